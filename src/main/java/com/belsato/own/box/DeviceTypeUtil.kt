package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate
import com.ixroto.base.utils.DeviceUtil

/**
 * The older version's device-type rules, on the device types the current version's [DeviceUtil]
 * names.
 */
object DeviceTypeUtil {
    /** A camera that runs on a battery: by its type, or by a low-power DID. */
    @JvmStatic
    fun isBatteryDevice(did: String?, devType: String?): Boolean =
        DeviceUtil.isWithBattery(devType) || (did != null && DeviceUtil.checkDidIsLowPower(did))

    /**
     * A battery camera, which sleeps unless the app keeps it awake: the screens send it keep-alives
     * while shown (callers also name this check, isDeviceType, isKeepAlive, isKeepAliveDevice,
     * needsKeepAlive, isLowPower, isPowerSaving and isCloudDevice).
     */
    @JvmStatic
    fun isBatteryDevice(camera: CameraMate?): Boolean = camera != null && isBatteryDevice(camera.did, camera.dev_type)

    @JvmStatic
    fun check(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isDeviceType(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isKeepAlive(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isKeepAliveDevice(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun needsKeepAlive(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isLowPower(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isPowerSaving(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isCloudDevice(camera: CameraMate?) = isBatteryDevice(camera)

    /** A battery camera needs no login command once connected (also named isNoLoginDevice). */
    @JvmStatic
    fun isSupported(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isNoLoginDevice(camera: CameraMate?) = isBatteryDevice(camera)

    @JvmStatic
    fun isP2pDevice(camera: CameraMate?) = isBatteryDevice(camera)

    /** A battery camera, whose card is shown on its own TF-card page (TFInfoAC) rather than formatted at once. */
    @JvmStatic
    fun isTfInfoDevice(did: String?, devType: String?) = isBatteryDevice(did, devType)

    /**
     * A camera whose fixed lens steers its dome lens to a moving target (gun-ball linkage): the
     * types [DeviceUtil.isSupportBallLinkage] names; the older screens ask it in three generations.
     */
    @JvmStatic
    fun isQqLdType(devType: String?) = devType != null && DeviceUtil.isSupportBallLinkage(devType)

    @JvmStatic
    fun isQqLdTypeV2(devType: String?) = isQqLdType(devType)

    @JvmStatic
    fun isQqLdTypeV3(devType: String?) = isQqLdType(devType)

    /**
     * A recorder of several cameras (an NVR): its month and day queries name the camera in the
     * command head's channel byte, with channel 0 in the request itself.
     */
    @JvmStatic
    fun isMultiChannel(devType: String?) = DeviceUtil.isNvr(devType)

    /**
     * A camera with a screen, shared with its video call right (access 2, one user at most): the
     * types [DeviceUtil.isHaveLcd] names.
     */
    @JvmStatic
    fun isVideoShareType(devType: String?) = devType != null && DeviceUtil.isHaveLcd(devType)

    // r3-add
    /**
     * A DID that announces a battery camera (type "09", the first low-power type): the add pages
     * ask it with no type yet (also named matchesDeviceType).
     */
    @JvmStatic
    fun isType09(did: String?, devType: String?) = isBatteryDevice(did, devType)

    @JvmStatic
    fun matchesDeviceType(did: String?, devType: String?) = isBatteryDevice(did, devType)

    /** A camera the P2P layer connects in mode 126 (low power or NVR), as [DeviceUtil.getConnectMode] tells. */
    @JvmStatic
    fun isIotcareDevice(camera: CameraMate?) =
        camera != null && DeviceUtil.getConnectMode(camera.did ?: "", camera.dev_type ?: "") == 126.toByte()

    /** A camera whose cloud recording is switched by command 39203, not asked by 33144 (as isCloudDevice). */
    @JvmStatic
    fun isNewDevice(camera: CameraMate?) = isBatteryDevice(camera)

    // r3-scan
    /** A low-power DID or type, asked with two strings (the camera form is [isSupported]). */
    @JvmStatic
    fun isSupported(did: String?, devType: String?) = isBatteryDevice(did, devType)

    /**
     * A device type that a scanned CID code is added with straight away, as the current scan
     * (`BleAddDeviceActivity`) adds every CID code that names a type.
     */
    @JvmStatic
    fun isAddableType(devType: String?) = !devType.isNullOrEmpty()

    // r3-play
    /** A recorder of several cameras (an NVR): [DeviceUtil.isNvr]. */
    @JvmStatic
    fun isNvrType(devType: String?) = isNvr(devType)

    // r3-main
    /** An NVR (a recorder of several cameras). */
    @JvmStatic
    fun isNvr(devType: String?) = DeviceUtil.isNvr(devType)

    /** A gun-ball linkage camera: the older ball-camera page and its calibration are for these. */
    @JvmStatic
    fun isBallCamera(devType: String?) = devType != null && DeviceUtil.isSupportBallLinkage(devType)

    /** A camera of two lenses. */
    @JvmStatic
    fun isDualLens(devType: String?) = devType != null && DeviceUtil.isDoubleCamera(devType)

    /** A camera of three lenses, real or made from fewer. */
    @JvmStatic
    fun isThreeLens(devType: String?) = DeviceUtil.isRealThree(devType) || DeviceUtil.isXc00RealThree(devType) ||
        DeviceUtil.isFakeThree(devType) || DeviceUtil.isXc00FakeThree(devType) || DeviceUtil.isFakeOneToThree(devType)

    /** A camera of four lenses, real or made from fewer. */
    @JvmStatic
    fun isFourLens(devType: String?) = DeviceUtil.isRealFour(devType) || DeviceUtil.isFakeFour(devType) ||
        DeviceUtil.isXc00FakeFour(devType) || DeviceUtil.isXc003FakeFour(devType) || DeviceUtil.is3FakeFour(devType)

    /** A camera of three lenses or more. */
    @JvmStatic
    fun isMultiLens(devType: String?) = isThreeLens(devType) || isFourLens(devType) || DeviceUtil.isFakeFive(devType) ||
        DeviceUtil.isXc00FakeFive(devType) || DeviceUtil.isXc004FakeSix(devType) || DeviceUtil.isXc00RealSix(devType)

    /** A camera that calls the phone (video call): one with a screen. */
    @JvmStatic
    fun isVideoCallDevice(devType: String?) = devType != null && DeviceUtil.isHaveLcd(devType)

    /** A camera without a pan-tilt head: the types the live page hides the PTZ controls of. */
    @JvmStatic
    fun isNonPtzType(devType: String?) = devType != null && DeviceUtil.shouldHindPtz(devType)

    // r4-wifi
    /**
     * A camera whose Wi-Fi name field the add pages lock to the phone's network: none, as the current
     * add flow (`WifiInfoInputFragment`) lets the Wi-Fi name be typed for every camera.
     */
    @JvmStatic
    fun isSsidLocked(did: String?, devType: String?) = false
}

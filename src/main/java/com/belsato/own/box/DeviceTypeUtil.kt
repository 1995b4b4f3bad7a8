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

    /** A low-power DID or type, asked with two strings (the camera form is [isSupported]). */
    @JvmStatic
    fun isSupported(did: String?, devType: String?) = isBatteryDevice(did, devType)

    /**
     * A device type that a scanned CID code is added with straight away, as the current scan
     * (`BleAddDeviceActivity`) adds every CID code that names a type.
     */
    @JvmStatic
    fun isAddableType(devType: String?) = !devType.isNullOrEmpty()

    /** A recorder of several cameras (an NVR): [DeviceUtil.isNvr]. */
    @JvmStatic
    fun isNvrType(devType: String?) = isNvr(devType)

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

    /**
     * A battery camera (as [isBatteryDevice]): the four-lens page connects it on its own, keeps it
     * awake only while watched (the stream's countdown), and shows its battery.
     */
    @JvmStatic
    fun isKeepConnectType(camera: CameraMate?) = isBatteryDevice(camera)

    /** A camera without a pan-tilt head (as [isNonPtzType]). */
    @JvmStatic
    fun isNoPtzType(devType: String?) = isNonPtzType(devType)

    /**
     * A camera the settings page connects itself, sends no login and keeps awake while shown: a
     * battery camera ([isBatteryDevice], the keep-alive rule).
     */
    @JvmStatic
    fun isHostMode(camera: CameraMate?) = isBatteryDevice(camera)

    /** A camera the title bar's share lets through whatever its state: a battery camera, as [isHostMode]. */
    @JvmStatic
    fun isAvailable(camera: CameraMate?) = isHostMode(camera)

    /**
     * A recorder type (an NVR, [DeviceUtil.isNvr]): the current settings page hides its Wi-Fi, PTZ,
     * work mode, voice and fault report rows, as the older page hides these rows for it.
     */
    @JvmStatic
    fun isRecordOnlyType(devType: String?) = DeviceUtil.isNvr(devType)

    /**
     * A type without the motion tracking row: the current settings page hides it for types without
     * a pan-tilt head ([DeviceUtil.shouldHindPtz], which holds the pet feeders that cannot move) and
     * for remote-control cars ([DeviceUtil.isTelecontrolCar]).
     */
    @JvmStatic
    fun isNoMotionFlowType(devType: String?) =
        devType != null && (DeviceUtil.shouldHindPtz(devType) || DeviceUtil.isTelecontrolCar(devType))

    /** A type with the pet tracking switch: the current settings page's pet feeders and remote-control cars. */
    @JvmStatic
    fun isPetTrackType(devType: String?) =
        DeviceUtil.isPetFeeder(devType) || (devType != null && DeviceUtil.isTelecontrolCar(devType))

    /** A street lamp ([DeviceUtil.isStreetLamp]). */
    @JvmStatic
    fun isStreetLampType(devType: String?) = DeviceUtil.isStreetLamp(devType)

    /** A type whose PTZ setting row is hidden: one without a pan-tilt head (as [isNonPtzType]). */
    @JvmStatic
    fun isYtHidden(devType: String?) = isNonPtzType(devType)

    /** A camera with a screen ([DeviceUtil.isHaveLcd]): it gets the screen timeout row. */
    @JvmStatic
    fun isLcdType(devType: String?) = devType != null && DeviceUtil.isHaveLcd(devType)

    /**
     * A screen type left without the screen timeout row: none, as the current settings page gives
     * that row to every type [DeviceUtil.isHaveLcd] names.
     */
    @JvmStatic
    fun isNotLcdType(devType: String?) = false

    /** A camera with a battery ([DeviceUtil.isWithBattery]): its level is asked after the login (also named supportsBattery). */
    @JvmStatic
    fun isBatteryType(devType: String?) = DeviceUtil.isWithBattery(devType)

    /** A camera with a battery, whose upgrade waits for a charge above 30 (the current info page: [DeviceUtil.isWithBattery]). */
    @JvmStatic
    fun supportsBattery(camera: CameraMate?) = camera != null && isBatteryType(camera.dev_type)

    /**
     * A type the list shows no cloud storage for: none, as the current device list shows every
     * camera's cloud state.
     */
    @JvmStatic
    fun isCloudUnsupported(devType: String?) = false

    /**
     * A 4G SIM the list offers a recharge for when its data runs out or expires: every one, as the
     * current device list shows the purchase and help buttons for every 4G camera in those states.
     */
    @JvmStatic
    fun isRechargeableSim(sim: String?) = true

    /**
     * A camera whose motion is sensed by PIR: the current alarm page gives low-power types
     * ([DeviceUtil.isLowPowerDevice]) its PIR row in place of the motion rows; they sleep unless kept
     * awake while the page is shown.
     */
    @JvmStatic
    fun isPirCamera(camera: CameraMate?) = camera != null && DeviceUtil.isLowPowerDevice(camera.dev_type)

    /** A camera with a strobe light (query 33030): [DeviceUtil.isLowPowerCameraHasLight]. */
    @JvmStatic
    fun isLightDevice(devType: String?) = devType != null && DeviceUtil.isLowPowerCameraHasLight(devType)

    /** A camera with a tamper (explosion-proof disassembly) alarm (query 1568): [DeviceUtil.isLowPowerCameraHasExplosionProofDisassembly]. */
    @JvmStatic
    fun isExplosionProofDevice(devType: String?) =
        devType != null && DeviceUtil.isLowPowerCameraHasExplosionProofDisassembly(devType)

    /**
     * A type that detects persons (humanoid): [DeviceUtil.isSupportPersonDetect]; types 33 and 40
     * count only with a firmware version, which the older page does not read.
     */
    @JvmStatic
    fun isHumanoidType(devType: String?) = DeviceUtil.isSupportPersonDetect(devType, null)

    /**
     * The current alarm page hides its AI (person / face) row for a type up to 55 that detects
     * neither; above 55 the camera's answers (1545 / 1559) decide.
     */
    @JvmStatic
    fun hidesAiSetting(devType: String?) = (devType?.toIntOrNull() ?: 0) <= 55 &&
        !isHumanoidType(devType) && !DeviceUtil.isSupportFaceDetect(devType)

    /**
     * A gun-ball camera, whose gun and ball lenses get their own detection settings (1544 / 1800...).
     * The current app tells no generations A, B, C, K of them apart: they are its gun-ball linkage
     * types, [isQqLdType].
     */
    @JvmStatic
    fun isQqTypeA(devType: String?) = isQqLdType(devType)

    @JvmStatic
    fun isQqTypeB(devType: String?) = isQqLdType(devType)

    @JvmStatic
    fun isQqTypeC(devType: String?) = isQqLdType(devType)

    @JvmStatic
    fun isQqTypeK(devType: String?) = isQqLdType(devType)

    /**
     * The current alarm page gives every camera its detection setting (motion, or PIR for a
     * low-power one), so every camera answers yes.
     */
    @JvmStatic
    fun supportsMotionSetting(did: String?, devType: String?) = true

    /**
     * A type without the motion, link and AI rows: the current alarm page takes none of them from
     * a camera by its type, so no type is one.
     */
    @JvmStatic
    fun isSimpleType(devType: String?) = false

    /**
     * A camera whose Wi-Fi name field the add pages lock to the phone's network: none, as the current
     * add flow (`WifiInfoInputFragment`) lets the Wi-Fi name be typed for every camera.
     */
    @JvmStatic
    fun isSsidLocked(did: String?, devType: String?) = false

    /**
     * A type whose live page writes the OSD time over its lenses: every three-lens type, as the
     * current ThreeLiveFragment does for each type it shows (also named isOsdTimeType).
     */
    @JvmStatic
    fun supportsOsdTime(devType: String?) = isThreeLens(devType)
}

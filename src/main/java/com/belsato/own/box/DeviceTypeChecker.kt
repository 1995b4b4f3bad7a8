package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate
import com.ixroto.base.utils.DeviceUtil

/** The device-type checks some older screens call under this name; the rules are [DeviceTypeUtil]'s. */
object DeviceTypeChecker {
    @JvmStatic
    fun isKeepAliveDevice(camera: CameraMate?) = DeviceTypeUtil.isBatteryDevice(camera)

    /** A battery camera: connected for the page and left again, logged in by the P2P layer itself. */
    @JvmStatic
    fun isSpecialType(camera: CameraMate?) = DeviceTypeUtil.isBatteryDevice(camera)

    /** A low-power camera by its DID or type (the 4G hint dialog asks it of 4G types). */
    @JvmStatic
    fun isMatch(did: String?, devType: String?) = DeviceTypeUtil.isBatteryDevice(did, devType)

    @JvmStatic
    fun isNvr(devType: String?) = DeviceTypeUtil.isNvr(devType)

    @JvmStatic
    fun isDoubleCamera(devType: String?) = DeviceTypeUtil.isDualLens(devType)

    @JvmStatic
    fun isTripleCamera(devType: String?) = DeviceTypeUtil.isThreeLens(devType)

    @JvmStatic
    fun isQuadCamera(devType: String?) = DeviceTypeUtil.isFourLens(devType)

    @JvmStatic
    fun isBallCamera(devType: String?) = DeviceTypeUtil.isBallCamera(devType)

    /** A camera with a pan-tilt head: every type the live page does not hide the PTZ controls of. */
    @JvmStatic
    fun isPtzCamera(devType: String?) = devType != null && !DeviceUtil.shouldHindPtz(devType)

    /**
     * A camera the message page does not ask for its motion detection setting. The current app's
     * alarm settings (DeviceAlarmSettingFragment) ask every camera, low-power ones included, so none is.
     */
    @JvmStatic
    fun isNoMotionQuery(devType: String?) = false

    /** One lens recorded as two channels: the current app's fake double types. */
    @JvmStatic
    fun isDualChannelType(devType: String?) = DeviceUtil.isFakeDouble(devType)

    /** A doorbell: the current app's door bell types. */
    @JvmStatic
    fun isDoorbell(devType: String?) = DeviceUtil.isDoorBee(devType)

    @JvmStatic
    fun isOsdTimeType(devType: String?) = DeviceTypeUtil.supportsOsdTime(devType)
}

package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate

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

    // r3-news
    /**
     * A camera the message page does not ask for its motion detection setting. The current app's
     * alarm settings (DeviceAlarmSettingFragment) ask every camera, low-power ones included, so none is.
     */
    @JvmStatic
    fun isNoMotionQuery(devType: String?) = false
}

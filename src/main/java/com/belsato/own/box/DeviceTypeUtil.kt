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
     * needsKeepAlive, isLowPower and isPowerSaving).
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
}

package com.belsato.own.box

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
}

package com.google.zxing.activity

import com.ixroto.base.utils.DeviceUtil

/**
 * The older version's 4G device check; the device types of 4G cameras are those the current
 * version's [DeviceUtil.isLTE] names.
 */
object GGGGUtil {
    @JvmStatic
    fun isGGGGType(devType: String?): Boolean = DeviceUtil.isLTE(devType)
}

package com.ixroto.base.utils

import android.os.Build

/**
 * The phone itself: its maker and the push channel that serves it.
 */
object PhoneDeviceUtil {
    /** The phone's maker, for example "HUAWEI" or "Xiaomi". */
    val phoneType: String
        get() = Build.MANUFACTURER ?: ""

    /**
     * The push channel of this phone as the server counts it: 1 Huawei/Honor, 2 Xiaomi/Redmi,
     * 3 OPPO, 4 vivo, 5 Meizu, 0 any other phone (FCM / MobPush).
     */
    fun getPushPhoneOs(): Int {
        val brand = Build.BRAND ?: ""
        return when {
            brand.endsWith("HUAWEI", true) || brand.equals("HONOR", true) -> 1
            brand.equals("Xiaomi", true) || brand.equals("Redmi", true) -> 2
            brand.equals("OPPO", true) -> 3
            brand.equals("VIVO", true) -> 4
            brand.equals("Meizu", true) -> 5
            else -> 0
        }
    }

    fun dip2px(dp: Float): Int = Screen.dip2px(null, dp)
}

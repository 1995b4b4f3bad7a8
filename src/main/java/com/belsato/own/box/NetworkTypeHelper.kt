package com.belsato.own.box

import android.app.AppGlobals
import android.content.Context
import android.net.ConnectivityManager

/**
 * The kind of network the phone is on, as the Wi-Fi setup screens read it: 0 none, 1 Wi-Fi,
 * 2 mobile data, 3 another kind (their "join a Wi-Fi" tip hides on 0 and 1).
 */
object NetworkTypeHelper {
    const val NONE = 0
    const val WIFI = 1
    const val MOBILE = 2
    const val OTHER = 3

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int {
        val cm = AppGlobals.getInitialApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        if (info == null || !info.isConnected) return NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> WIFI
            ConnectivityManager.TYPE_MOBILE -> MOBILE
            else -> OTHER
        }
    }
}

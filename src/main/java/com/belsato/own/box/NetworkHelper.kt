package com.belsato.own.box

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/**
 * The network state the older version's receivers read.
 */
class NetworkHelper private constructor() {

    /** True when the active network is connected. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /** The SSID of the joined Wi-Fi without its quotes, or "" when none is known. */
    @Suppress("DEPRECATION")
    fun getWifiSsid(context: Context): String {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val ssid = wm?.connectionInfo?.ssid ?: return ""
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.removeSurrounding("\"")
    }

    companion object {
        private val instance = NetworkHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Reads the SSID of the Wi-Fi network the device is currently using, or returns null when the
 * active network is not Wi-Fi or no source gives a usable name. getCurrentWifiHotspotName first
 * checks the active network's transport. It then tries four sources in order and stops at the
 * first non-null result: network capabilities' transport info (Android Q and later), WifiManager
 * connection info, the legacy Wi-Fi NetworkInfo extra info, and the configured network whose id
 * matches the current connection. Every source passes through normalizeSsid, so quoting and
 * placeholder names are handled in one place.
 */
package com.ixroto.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

object WifiHotspotUtil {
    const val UNKNOWN_SSID = "<unknown ssid>"

    fun getCurrentWifiHotspotName(context: Context): String? {
        val appContext = context.applicationContext
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Returns null whenever the active network is not Wi-Fi, even if one of the sources below
        // could still report an SSID.
        if (!isWifiConnected(connectivityManager)) return null

        return getSsidFromNetworkCapabilities(connectivityManager)
            ?: getSsidFromWifiInfo(wifiManager?.connectionInfo)
            ?: getSsidFromNetworkInfo(connectivityManager)
            ?: getSsidFromConfiguredNetworks(wifiManager)
    }

    /**
     * Same lookup, but a missing name becomes an empty string.
     */
    fun getCurrentWifiSsid(context: Context): String = getCurrentWifiHotspotName(context).orEmpty()

    fun normalizeSsid(rawSsid: String?): String? {
        val ssid = rawSsid ?: return null
        if (ssid.isBlank()) return null
        // Strips one pair of surrounding quotes, so "\"Home\"" becomes Home, while "\"\"" becomes
        // an empty string and is rejected below.
        val unquotedSsid = if (ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid.substring(1, ssid.length - 1)
        } else {
            ssid
        }
        // The placeholder UNKNOWN_SSID is treated the same as no name, so the next source in the
        // chain gets tried.
        return unquotedSsid.takeIf { it.isNotBlank() && it != UNKNOWN_SSID }
    }

    private fun isWifiConnected(connectivityManager: ConnectivityManager?): Boolean {
        val manager = connectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @Suppress("DEPRECATION")
    private fun getSsidFromNetworkCapabilities(connectivityManager: ConnectivityManager?): String? {
        val manager = connectivityManager ?: return null
        // transportInfo exists only from Android Q, so older devices skip straight to the
        // WifiManager source.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val network = manager.activeNetwork ?: return null
        val capabilities = manager.getNetworkCapabilities(network) ?: return null
        val wifiInfo = capabilities.transportInfo as? WifiInfo ?: return null
        return normalizeSsid(wifiInfo.ssid)
    }

    @Suppress("DEPRECATION")
    private fun getSsidFromWifiInfo(wifiInfo: WifiInfo?): String? {
        return normalizeSsid(wifiInfo?.ssid)
    }

    @Suppress("DEPRECATION")
    private fun getSsidFromNetworkInfo(connectivityManager: ConnectivityManager?): String? {
        val networkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return normalizeSsid(networkInfo?.extraInfo)
    }

    @Suppress("DEPRECATION")
    private fun getSsidFromConfiguredNetworks(wifiManager: WifiManager?): String? {
        val manager = wifiManager ?: return null
        // A missing connection info or network id means no entry can be matched.
        val currentNetworkId = manager.connectionInfo?.networkId ?: return null
        return try {
            manager.configuredNetworks
                ?.firstOrNull { it.networkId == currentNetworkId }
                ?.let { normalizeSsid(it.SSID) }
        } catch (_: SecurityException) {
            null
        }
    }
}

package com.belsato.own.box

import android.content.Context
import android.location.LocationManager
import android.provider.Settings

/**
 * The phone's location switch, which Wi-Fi scans (the joined SSID) need: whether it is on, and
 * switching it on, which only a phone that grants the app the secure settings does; otherwise it
 * stays as it was and the screen offers the location settings.
 */
object LocationUtil {
    @JvmStatic
    fun isLocationOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun openLocation(context: Context) {
        try {
            Settings.Secure.putInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        } catch (e: SecurityException) {
            // Only a system app may write the secure settings.
        }
    }
}

package com.ixroto.base.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.ixroto.base.app.App
import java.util.Locale

/**
 * The phone's country, as an upper-case ISO code ("CN", "US"): the SIM's country, else the mobile
 * network's, else the system locale's.
 */
object CountryUtil {
    fun getCountry(): String {
        val telephony = App.app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
        return country.uppercase(Locale.ENGLISH)
    }
}

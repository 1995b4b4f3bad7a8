package com.ixroto.base.third

import android.app.Activity
import android.content.Context

/**
 * The ad consent (privacy options) manager of the Google build. No consent SDK is part of this
 * build, so no privacy options form is ever required, and showing the form only reports back
 * that it was dismissed.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: String?)
    }

    val isPrivacyOptionsRequired: Boolean
        get() = false

    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}

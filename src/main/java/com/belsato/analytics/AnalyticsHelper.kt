package com.belsato.analytics

import android.app.AppGlobals
import com.ixroto.base.third.UmengManager

/**
 * The older version's usage statistics switch: the push settings screen turns collection on and
 * off as the user chooses.
 */
object AnalyticsHelper {
    /** Whether usage statistics are collected. */
    @JvmStatic
    var enabled = true
        private set

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun disable() {
        enabled = false
    }

    /** Starts usage statistics once the user has [granted] the privacy policy ([channel]: none). */
    @JvmStatic
    fun initAnalytics(granted: Boolean, channel: String?) {
        UmengManager.submitPolicyGrantResult(AppGlobals.getInitialApplication(), granted)
    }

    /** Counts a start of the app, when statistics are on. */
    @JvmStatic
    fun onLaunch() {
        if (enabled) UmengManager.onEvent("app_launch", "")
    }

    /** Counts an entry to the main screen, when statistics are on. */
    @JvmStatic
    fun onMainEnter() {
        if (enabled) UmengManager.onEvent("main_enter", "")
    }
}

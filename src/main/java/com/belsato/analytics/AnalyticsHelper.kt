package com.belsato.analytics

import android.app.AppGlobals
import com.umeng.analytics.MobclickAgent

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

    // r3-main
    /** The main page's start: collection on or off; [channel] names where the app came from (none here). */
    @JvmStatic
    fun setup(enabled: Boolean, channel: String?) {
        if (enabled) enable() else disable()
    }

    /** The main page is shown: one "main_page" event while collection is on. */
    @JvmStatic
    fun report() {
        if (enabled) MobclickAgent.onEvent(AppGlobals.getInitialApplication(), "main_page", "")
    }
}

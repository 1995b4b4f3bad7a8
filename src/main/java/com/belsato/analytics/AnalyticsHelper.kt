package com.belsato.analytics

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
}

package com.belsato.own.box

import android.os.SystemClock

/** Lets one tap through and drops the taps that follow it within half a second. */
object ClickGuard {
    private const val GAP_MS = 500L
    private var last = 0L

    @JvmStatic
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < GAP_MS) return false
        last = now
        return true
    }
}

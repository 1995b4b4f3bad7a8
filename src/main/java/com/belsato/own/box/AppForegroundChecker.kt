package com.belsato.own.box

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Whether the app's process is in the foreground, as the system's running-process list tells it
 * (the older screens ask this a few seconds after they pause, to let a battery camera sleep).
 * Callers name the question isForeground / isInForeground / check and its opposite isBackground /
 * isAppInBackground / isInBackground.
 */
object AppForegroundChecker {
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val me = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() } ?: return false
        return me.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    @JvmStatic
    fun isInForeground(context: Context) = isForeground(context)

    @JvmStatic
    fun check(context: Context) = isForeground(context)

    @JvmStatic
    fun isBackground(context: Context) = !isForeground(context)

    @JvmStatic
    fun isAppInBackground(context: Context) = isBackground(context)

    @JvmStatic
    fun isInBackground(context: Context) = isBackground(context)
}

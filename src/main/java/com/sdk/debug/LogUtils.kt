package com.sdk.debug

import android.util.Log

/**
 * Debug log of the app and its device layer: every message goes to logcat under one tag.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    @JvmStatic
    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun v(msg: Any?) {
        Log.v(TAG, msg.toString())
    }
}

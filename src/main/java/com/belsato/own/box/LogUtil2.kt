package com.belsato.own.box

import android.util.Log

/**
 * The older version's log: every call writes one line under the tag "OWN". The callers use the
 * names below for the same job; debug-like names log at DEBUG, info-like at INFO, error at ERROR.
 */
object LogUtil2 {
    private const val TAG = "OWN"

    @JvmStatic fun log(msg: String?) { Log.d(TAG, msg.toString()) }
    @JvmStatic fun debug(msg: String?) = log(msg)
    @JvmStatic fun logDebug(msg: String?) = log(msg)
    @JvmStatic fun d(msg: String?) = log(msg)
    @JvmStatic fun print(msg: String?) = log(msg)
    @JvmStatic fun verbose(msg: String?) { Log.v(TAG, msg.toString()) }
    @JvmStatic fun info(msg: String?) { Log.i(TAG, msg.toString()) }
    @JvmStatic fun logInfo(msg: String?) = info(msg)
    @JvmStatic fun i(msg: String?) = info(msg)
    @JvmStatic fun error(msg: String?) { Log.e(TAG, msg.toString()) }
}

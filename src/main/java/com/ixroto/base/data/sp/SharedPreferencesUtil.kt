package com.ixroto.base.data.sp

import android.app.AppGlobals
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file (of the process's Application, so it works before any screen). A put with isApply = false is held in a shared editor until
 * putMultiData (or the next applied put) writes all held values at once.
 */
object SharedPreferencesUtil {
    private val sp: SharedPreferences
        get() = AppGlobals.getInitialApplication().getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    private var editor: SharedPreferences.Editor? = null

    private fun edit(isApply: Boolean, put: SharedPreferences.Editor.() -> Unit) {
        synchronized(this) {
            val e = editor ?: sp.edit().also { editor = it }
            e.put()
            if (isApply) putMultiData()
        }
    }

    fun putMultiData() {
        synchronized(this) {
            editor?.apply()
            editor = null
        }
    }

    fun putString(key: String, value: String, isApply: Boolean = true) = edit(isApply) { putString(key, value) }

    fun putInt(key: String, value: Int, isApply: Boolean = true) = edit(isApply) { putInt(key, value) }

    fun putLong(key: String, value: Long, isApply: Boolean = true) = edit(isApply) { putLong(key, value) }

    fun putBoolean(key: String, value: Boolean, isApply: Boolean = true) = edit(isApply) { putBoolean(key, value) }

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)
}

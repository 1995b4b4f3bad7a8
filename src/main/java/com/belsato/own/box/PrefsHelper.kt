package com.belsato.own.box

import android.content.Context

/**
 * The older push receiver's settings, read and written in a named preferences file ("comm", the
 * file of [Prefs]); a string not stored reads as [DEFAULT_STRING] (null).
 */
object PrefsHelper {
    @JvmField
    val DEFAULT_STRING: String? = null

    private fun sp(context: Context, file: String) = context.getSharedPreferences(file, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(context: Context, file: String, key: String, default: Int) = sp(context, file).getInt(key, default)

    @JvmStatic
    fun putInt(context: Context, file: String, key: String, value: Int) = sp(context, file).edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(context: Context, file: String, key: String, default: String?): String? = sp(context, file).getString(key, default)

    @JvmStatic
    fun putString(context: Context, file: String, key: String, value: String?) = sp(context, file).edit().putString(key, value).apply()

    /** In [Prefs]' file. */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = Prefs.put(key, value)
}

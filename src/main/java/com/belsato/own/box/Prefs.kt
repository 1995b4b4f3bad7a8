package com.belsato.own.box

import android.app.AppGlobals
import android.content.Context
import android.content.SharedPreferences

/**
 * The older version's settings, kept in the "comm" preferences file (the file the current App
 * migrates the old sign-in from). Callers name the reads several ways: get, getValue, getStringOr,
 * getPref for text; contains and isSet ask whether a key is stored.
 */
object Prefs {
    private const val FILE = "comm"

    private val sp: SharedPreferences
        get() = AppGlobals.getInitialApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()
    @JvmStatic fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    @JvmStatic fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    @JvmStatic fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic fun putString(key: String, value: String?) = put(key, value)
    @JvmStatic fun putInt(key: String, value: Int) = put(key, value)
    @JvmStatic fun putLong(key: String, value: Long) = put(key, value)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic @JvmOverloads
    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default
    @JvmStatic @JvmOverloads
    fun getInt(key: String, default: Int = 0) = sp.getInt(key, default)
    @JvmStatic @JvmOverloads
    fun getLong(key: String, default: Long = 0) = sp.getLong(key, default)
    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false) = sp.getBoolean(key, default)

    /** The stored value of any type as text, or null when none is stored. */
    @JvmStatic fun get(key: String): String? = sp.all[key]?.toString()
    @JvmStatic fun get(key: String, default: String) = getString(key, default)
    @JvmStatic fun get(key: String, default: Int) = getInt(key, default)
    @JvmStatic fun get(key: String, default: Boolean) = getBoolean(key, default)
    @JvmStatic fun get(key: String, default: Long) = getLong(key, default)
    @JvmStatic fun getPref(key: String, default: String) = getString(key, default)
    @JvmStatic @JvmOverloads
    fun getValue(key: String, default: String = "") = getString(key, default)
    @JvmStatic fun getStringOr(key: String, default: String) = getString(key, default)

    @JvmStatic fun contains(key: String) = sp.contains(key)
    @JvmStatic fun isSet(key: String) = contains(key)

    @JvmStatic
    fun remove(context: Context, key: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}

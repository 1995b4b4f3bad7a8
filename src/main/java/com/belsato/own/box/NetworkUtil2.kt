package com.belsato.own.box

import android.content.Context
import android.util.Patterns
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The older version's network and input checks: whether a network is connected, URL encoding of
 * the values its requests carry, and the account, password and Wi-Fi text rules of its forms.
 */
object NetworkUtil2 {
    /** True when the active network is connected. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = context != null && NetworkHelper.getInstance().isConnected(context)

    /** The value URL-encoded as UTF-8 ("" for null). */
    @JvmStatic
    fun encode(value: String?): String = if (value == null) "" else URLEncoder.encode(value, "UTF-8")

    @JvmStatic
    fun decode(value: String?): String = if (value == null) "" else URLDecoder.decode(value, "UTF-8")

    /**
     * A Wi-Fi name or password the camera cannot take: a character outside printable ASCII, or a
     * quote, backslash or ampersand, which break the camera's configuration string.
     */
    @JvmStatic
    fun containsSpecialChar(text: String?): Boolean =
        text != null && text.any { it.code !in 0x20..0x7E || it in "\"'\\&" }

    @JvmStatic
    fun isValidEmail(account: String?): Boolean = account != null && Patterns.EMAIL_ADDRESS.matcher(account).matches()

    /** A phone number: 5 to 15 digits. */
    @JvmStatic
    fun isValidPhone(context: Context?, account: String?): Boolean = account != null && account.matches(Regex("\\d{5,15}"))

    /** A phone number or an e-mail address. */
    @JvmStatic
    fun isAccountValid(context: Context?, account: String?) = isValidPhone(context, account) || isValidEmail(account)

    /** A password of 6 to 16 letters, digits or ASCII symbols. */
    @JvmStatic
    fun isPasswordValid(password: String?): Boolean = password != null && password.matches(Regex("[\\x21-\\x7E]{6,16}"))
}

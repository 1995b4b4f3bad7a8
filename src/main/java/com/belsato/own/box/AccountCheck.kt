package com.belsato.own.box

import android.content.Context

/*
 * The account rules of the older version's register and account pages: an account is an e-mail
 * address or a phone number (NetworkUtil2's rules), and is shown masked.
 */

/** Whether [account] is an e-mail address. */
fun Context.isEmail(account: String?): Boolean = NetworkUtil2.isValidEmail(account)

/** Whether this text is a phone number. */
fun String?.isPhoneNumber(): Boolean = NetworkUtil2.isValidPhone(null, this)

/**
 * The account as shown in a hint: an e-mail address as [EmailUtils.mailShot] shows it, a phone
 * number with all but its first three and last four digits hidden.
 */
fun String?.maskAccount(): String {
    val account = this ?: return ""
    if (account.contains('@')) return EmailUtils.mailShot(account)
    if (account.length <= 7) return account
    return account.substring(0, 3) + "*".repeat(account.length - 7) + account.substring(account.length - 4)
}

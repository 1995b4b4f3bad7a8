package com.belsato.own.box

/**
 * E-mail addresses shown on the account page.
 */
object EmailUtils {
    /**
     * The address with its name part hidden but for the first two characters (one when the name
     * is shorter), e.g. "alexander@mail.com" as "al****@mail.com". Text without "@" is kept.
     */
    @JvmStatic
    fun mailShot(email: String): String {
        val at = email.indexOf('@')
        if (at <= 0) return email
        val keep = if (at > 2) 2 else 1
        return email.substring(0, keep) + "****" + email.substring(at)
    }
}

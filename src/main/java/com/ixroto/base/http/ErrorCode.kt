package com.ixroto.base.http

/**
 * The status codes the app itself handles (success, logged out, account moved, expected business
 * errors); ApiAlarm reports only backend codes outside this list.
 */
object ErrorCode {
    private val codes = setOf("0", "1", "200", "-3", "10002", "10003", "11050", "11051", "11052")

    fun contains(code: String?): Boolean = code in codes
}

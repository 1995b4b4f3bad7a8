package com.ixroto.base.bean

/**
 * The answer of an SMS code check: a token for the next step and the check's result ("PASS").
 */
data class CheckSms(
    val token: String,
    val result: String
)

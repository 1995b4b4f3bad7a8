/*
 * Pairs a did string with an integer sharedNum value, neither nullable.
 */
package com.ixroto.base.bean

data class UserDevShareNum(
    val did: String,
    val sharedNum: Int,
)

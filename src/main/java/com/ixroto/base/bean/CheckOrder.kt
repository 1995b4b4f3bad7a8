package com.ixroto.base.bean

/**
 * The server's check of a store purchase.
 */
data class CheckOrder(
    val orderNo: String,
    val status: Int
)

package com.ixroto.base.bean

/**
 * One advice sent for an emergency event: when, how, and its status.
 */
data class EventNoticeResult(
    val adviceTime: String,
    val adviceType: Int,
    val status: Int
)

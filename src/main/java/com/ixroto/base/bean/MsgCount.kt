package com.ixroto.base.bean

/**
 * A device's message count, and its smart alarm type (below 0: none opened).
 */
data class MsgCount(
    val did: String,
    val count: Int,
    val openIntellectType: Int
)

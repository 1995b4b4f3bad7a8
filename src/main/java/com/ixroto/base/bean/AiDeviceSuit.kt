package com.ixroto.base.bean

/**
 * A device's AI plan and its status.
 */
data class AiDeviceSuit(
    val did: String,
    val status: Int
)

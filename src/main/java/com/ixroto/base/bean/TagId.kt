package com.ixroto.base.bean

/**
 * A tag's id and event type, as the red-dot list names it.
 */
data class TagId(
    val tagId: Int,
    val etype: Int
)

package com.ixroto.base.bean

/**
 * Whether the data flow entry is shown.
 */
data class FlowDisplay(
    val ifShow: Int
)

/*
 * Pairs a did string with a cw string as a read-only value.
 */
package com.ixroto.base.bean

data class FlowShowConfig(
    val did: String,
    val cw: String
)

package com.ixroto.base.bean

/**
 * Whether ads are switched off, and whether the ad switch pops up.
 */
data class AdBlockConfig(
    val ifOff: Int,
    val ifPop: Int
)

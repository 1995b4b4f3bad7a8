package com.ixroto.base.bean

/**
 * Whether ads are switched off ("1"), whether the ad switch pops up ("1"), and the blocking
 * period shown in the hint dialog.
 */
data class AdBlockConfig(
    val ifOff: String,
    val ifPop: String,
    val cycle: String? = null
)

package com.ixroto.base.bean

/**
 * A device's free cloud storage state.
 */
data class CloudFreeState(
    val state: Boolean?
)

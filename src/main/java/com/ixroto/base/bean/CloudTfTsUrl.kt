package com.ixroto.base.bean

/**
 * The download address of one cloud card clip.
 */
data class CloudTfTsUrl(
    val tsUrl: String?
)

package com.ixroto.base.bean

/**
 * A device id the server hands out for a Wi-Fi token.
 */
data class PreDid(
    val did: String
)

package com.ixroto.base.bean

/**
 * The room left on a device's cloud card.
 */
data class CloudTfFree(
    val remainCapacity: String
)

package com.ixroto.base.bean

/**
 * One page of a feeder's feeding records.
 */
data class PetHandlePage(
    val total: Int,
    val list: List<PetHandleFoodMsg>
)

/**
 * One feeding: when (msgTime), how many portions and its type (1 by hand, 2 by plan).
 */
data class PetHandleFoodMsg(
    val msgTime: String,
    val feedCount: Int,
    val feedType: Int
)

/*
 * Outcome of a purchase attempt; stage holds a GoogleShopStage value.
 */
package com.ixroto.base.third

data class GoogleShopResult(
    val code: Int,
    val debugMessage: String,
    val stage: String,
)

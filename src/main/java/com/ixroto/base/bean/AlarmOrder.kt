/*
 * Holds one order package's prices, durations, status flags and display settings as read-only
 * properties, with generated equals, hashCode, toString and copy; prices and amounts are kept as
 * strings, not numbers.
 */
package com.ixroto.base.bean

/**
 * The constructor can leave out extraInfo, which then defaults to an empty read-only map.
 */
data class AlarmOrder(
    val packageName: String,
    val packageId: String,
    val storeDuration: Int,
    val did: String,
    val originalPrice: String,
    val currentPrice: String,
    val dailyPrice: String,
    val currency: String,
    val status: Int,
    val monthDuration: Int,
    val dayDuration: Int,
    val serviceStatus: String,
    val level: String,
    val autoRenew: String,
    val displayWx: String,
    val displayZfb: String,
    val currencySymbol: String,
    val localCurrency: String,
    val convertAmount: String,
    val convertPrice: String,
    val localCountry: String,
    val extraInfo: Map<String, Any> = mapOf()
)

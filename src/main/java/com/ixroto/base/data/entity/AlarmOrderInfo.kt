/*
 * Carries pricing, duration, status and currency-conversion values as immutable properties; being
 * a data class, its equality, hashing and copy use every constructor property.
 */
package com.ixroto.base.data.entity

/**
 * Required parameters follow extra, so callers must use named arguments to leave its default in
 * place.
 */
data class AlarmOrderInfo(
    val did: String,
    val packageName: String,
    val packageId: String,
    val storeDuration: Int,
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
    val extra: String = "",
    val currencySymbol: String,
    val localCurrency: String,
    val convertAmount: String,
    val convertPrice: String,
    val localCountry: String,
    val extraInfo: Map<String, Any> = emptyMap()
)

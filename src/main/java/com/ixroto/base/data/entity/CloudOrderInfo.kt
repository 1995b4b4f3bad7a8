/*
 * Holds one cloud order record in read-only properties. Every field except extraInfo is a String,
 * including prices, flags and times, so callers must parse those values themselves.
 */
package com.ixroto.base.data.entity

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * extraInfo map. Only extra and extraInfo have defaults, and only suitStoreDuration, beginTime,
 * endTime and expiresTime accept null.
 */
data class CloudOrderInfo(
    val did: String,
    val suitType: String,
    val suitId: String,
    val suitName: String,
    val autoRenew: String,
    val suitStoreDuration:String?,
    val orderNo: String,
    val price: String,
    val isActive: String,
    val activePrice: String,
    val buyTime: String,
    val orderState: String,
    val contract: String,
    val contractId: String,
    val beginTime: String?,
    val endTime: String?,
    val expiresTime: String?,
    val deviceSuitType: String,
    val free: String,
    val suitServiceDuration: String,
    val displayWx: String,
    val displayZfb: String,
    val extra: String = "",
    val currencySymbol: String,
    val localCurrency: String,
    val convertAmount: String,
    val convertPrice: String,
    val localCountry: String,
    val extraInfo: Map<String, Any> = emptyMap(),
)

/*
 * Immutable record describing one ad entry: links, language, state and pop-up timing.
 */
package com.ixroto.base.bean

/**
 * popDuration is an Int, but popInterval and popTotal are Strings.
 */
data class AdMarket(
    val codeName: String,
    val createTime: String,
    val fcode: String,
    val fgroup: String,
    val fname: String,
    val hrefUrl: String,
    val id: Int,
    val lang: String,
    val popDuration: Int,
    val state: Int,
    val type: String,
    val updateTime: String,
    val url: String,
    val popInterval: String,
    val popTotal: String,
    val urlType :String
)

/*
 * Carries one plan order as a flat set of strings: plan identity, renewal and activation flags,
 * prices, validity and expiry times, payment display switches and the price converted to local
 * currency.
 */
package com.ixroto.base.bean

/**
 * Flags, times and amounts stay as raw strings, so callers must parse them; only extraInfo has a
 * default, an empty map, so it can be left out when constructing.
 */
data class Order(
    val suitType: String,
    ///套餐id
    val suitId: String,
    ///套餐名称
    val suitName: String,
    val autoRenew: String, //是否续费
    val suitStoreDuration: String,
    val orderNo: String,
    val did: String,

    //开通套餐需要的货币
    val price: String,

    val isActive: String,
    ///套餐激活价格
    val activePrice: String,
    val buyTime: String,
    val orderState: String,
    val contract: String,
    val contractId: String,
    //套餐有效的开始时间
    val beginTime: String,
    //套餐有效果的结束时间
    val endTime: String,
    //套餐过期时间
    val expiresTime: String,
    val deviceSuitType: String, //套餐类型
    val free: String,
    val displayWx: String,
    val displayZfb: String,
    //套餐服务时长
    val suitServiceDuration: String,
    //用户所在国家的本地货币符号
    val currencySymbol: String,
    //所在国家的本地货币英文名称
    val localCurrency: String,
    //套餐开通价格转换后【本地货币】的数值部分；
    val convertAmount: String,
    //套餐开通价格转换后【本地货币】的完整名称
    val convertPrice: String,
    //用来转换本地货币区分的所在国家
    val localCountry: String,
    val extraInfo: Map<String, Any> = emptyMap(),
    )

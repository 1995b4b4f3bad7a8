package com.ixroto.base.bean

/**
 * Description: 套餐实体类
 */
data class Suit(
    val seconds: String,
    val suitName: String,
    val free: Int,
    val suitServiceDuration: Int,
    val suitStoreDuration: Int,
    val suitType: Int
)

/*
 * Immutable per-device record keyed by did; as a data class, equality and copy cover all eleven
 * fields.
 */
package com.ixroto.base.bean

data class DeviceAlarmState(
    val did: String,
    val userId: Int,
    val status: Int,
    val level: Int,
    val remainSeconds: Int,
    val freeClaim: String,
    val expiresTime: Long,
    val updateTime: Long,
    val lastBuyTime: Long,
    val storeDuration: Int,
    val createTime: Long,
)

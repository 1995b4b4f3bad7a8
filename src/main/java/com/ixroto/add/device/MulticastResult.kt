package com.ixroto.add.device

/**
 * 局域网搜索到的设备
 * @property isHave 设备是否已在本机设备列表中
 */
data class MulticastResult(
    val did: String,
    val devName: String,
    val ip: String,
    val isHave: Boolean
)

/**
 * 两个搜索结果是否为同一台设备（同一个did）
 */
fun checkIsLike(a: MulticastResult, b: MulticastResult): Boolean = a.did == b.did

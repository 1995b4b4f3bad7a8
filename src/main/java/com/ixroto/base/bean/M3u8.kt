package com.ixroto.base.bean

/**
 * One play list of a day's cloud record and its clips.
 */
data class M3u8(
    val date: String,
    val list: List<Ts>,
    val playUrl: String = ""
)

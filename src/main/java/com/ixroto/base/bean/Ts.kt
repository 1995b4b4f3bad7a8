package com.ixroto.base.bean

/**
 * One recorded clip of a day's cloud record. startTime counts seconds from the day's 00:00 and
 * recTime is the clip's length in seconds; type 1 is an alarm clip. moveIndex is the offset in
 * seconds where playback starts inside the clip.
 */
data class Ts(
    val startTime: Int,
    val recTime: Int,
    val type: Int,
    val playUrl: String,
    val tslt: String = "",
    var moveIndex: Int = 0
)

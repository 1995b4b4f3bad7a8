package com.ixroto.base.bean

/**
 * One recorded clip of a day's cloud record. startTime counts seconds from the day's 00:00 and
 * recTime is the clip's length in seconds; type 1 is an alarm clip. moveIndex is the offset in
 * seconds where playback starts inside the clip. ts names the clip (type digit, then HHmmss of its
 * start); realStartTime is its offset inside its play list.
 */
data class Ts(
    val ts: String = "",
    var startTime: Int = 0,
    var recTime: Int = 0,
    var type: Int = 0,
    var playUrl: String = "",
    val tslt: String = "",
    var realStartTime: Int = 0,
    var moveIndex: Int = 0
)

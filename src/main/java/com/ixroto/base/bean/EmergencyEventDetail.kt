package com.ixroto.base.bean

/**
 * The AI analysis of one emergency event and its clips. endTimestamp is in seconds.
 */
data class EmergencyEventDetail(
    val title: String,
    val overview: String,
    val endTimestamp: Long,
    val frequency: Int,
    val data: List<EventDetail>
)

/**
 * One clip of an analysed event.
 */
data class EventDetail(
    val title: String,
    val overview: String,
    val description: String,
    val imgPath: String,
    val videoUrl: String,
    val msgTime: String,
    val endTimestamp: Long,
    val frequency: Int,
    var isPlay: Boolean = false
)

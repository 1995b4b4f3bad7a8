/*
 * Holds one event's timing, media, risk and read state; msgDate and did default to empty, and only
 * did can be reassigned later.
 */
package com.ixroto.base.bean

data class Events(
    val eventId: String,
    val title: String,
    val overview: String,
    val beginTimestamp: String,
    val endTimestamp: String,
    val firstMediaId: String,
    val firstMediaUrl: String,
    val imgPath: String,
    val riskLevel: String,
    val read: Boolean,
    val frequency: Int,
    val labels: List<String>,
    val msgDate: String = "",
    var did: String = ""
)

package com.ixroto.base.bean

/**
 * One time period of a scene, from start to end ("HH:mm").
 */
data class PeriodsDesc(
    val start: String,
    val end: String
)

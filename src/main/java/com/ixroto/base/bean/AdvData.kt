package com.ixroto.base.bean

/**
 * One operation ad the server configures for a device: the picture, where it leads (openType,
 * goUrl, appletId, pageId), when it ends (endTime, seconds) and how often it may pop up
 * (popUpsTotal times, every popUpsInterval).
 */
data class AdvData(
    val advId: String = "",
    val did: String = "",
    val imgUrl: String = "",
    val goUrl: String = "",
    val openType: Int = 0,
    val marketType: Int = 0,
    val appletId: String = "",
    val pageId: String = "",
    val endTime: String? = null,
    val popUpsTotal: Int = 0,
    val popUpsInterval: Int = 0
)

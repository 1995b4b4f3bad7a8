package com.ixroto.media.bean

/**
 * Mutable row model. isTimeItem marks date header rows, which use only time.
 */
data class AlbumItem(
    var select: Boolean = false,
    var img: Int = 0,
    var isVideo: Boolean = false,
    var isEdit: Boolean = false,
    var path: String = "",
    var date: String = "",
    var time: String = "",
    var barTime: String = "",
    var timeStr: String = "",
    var devName: String = "",
    var isTimeItem: Boolean = false
)

/*
 * Mutable album row model, with extensions that fill date fields from path via parseDateStr.
 */
package com.ixroto.media.bean

import com.ixroto.media.helper.parseDateStr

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

/**
 * 本地相册文件扩展属性
 */
fun AlbumItem.localDate() =  path.parseDateStr("yyyyMMdd-HH:mm")

/**
 * Splits the formatted text on "|"; without a "|" in the result, date and barTime stay unchanged.
 */
fun AlbumItem.localTime() {
    val dateTime = path.parseDateStr("yyyy年MM月dd日|HH:mm")
    val datList = dateTime.split("|")
    if (datList.size > 1){
        date = datList[0]
        barTime = datList[1]
    }
}

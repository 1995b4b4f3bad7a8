package com.belsato.own.md.mate

/**
 * One day's group of saved photos in the album: the day ([time], "yyyy/MM/dd") and its photos,
 * newest first.
 */
class PhotoMate {
    var time: String = ""
    var mates: ArrayList<VideoMate> = ArrayList()
}

package com.belsato.own.md.mate

import android.graphics.Bitmap

/**
 * One saved photo or video of the album: file name and path, the camera name and time (epoch
 * milliseconds) taken from the name, its thumbnail once made, and its check state in the list
 * (-1 no box shown, 0 unchecked, 1 checked). mode 1 is a card recording, whose type tells its kind.
 * hostType is the host's type a card recording's name carries ("-1" when none).
 */
class VideoMate {
    var name: String? = null
    var path: String? = null
    var camName: String? = null
    var time: Long = 0
    var bitmap: Bitmap? = null
    var isCheckOrVisi = -1
    var mode = 0
    var type = 0
    var hostType: String? = null
}

package com.ixroto.live.videocall

import android.graphics.Bitmap
import android.media.MediaFormat

/**
 * The video call's H.264 path for devices with the new decoder: the phone's software H.264 encoder
 * (the hardware one where there is none), opened by [init]. Buffers end with the same key-frame
 * marker byte as [H265Encode]'s.
 */
class SoftEncode {
    private val encoder = H265Encode(listOf(MediaFormat.MIMETYPE_VIDEO_AVC), softwareOnly = true)

    fun init(width: Int, height: Int) {
        encoder.init(width, height)
        try {
            encoder.startEnCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The encoder did not start, or failed on a picture: the call sends JPEG instead. */
    val isNotSupport: Boolean get() = encoder.isNotSupport

    fun bitmapToH265(bitmap: Bitmap): List<ByteArray>? = encoder.bitmapToH265(bitmap, System.nanoTime())

    fun release() = encoder.stopEnCode()
}

package com.belsato.codec

import android.graphics.Bitmap
import com.ixroto.live.videocall.H265Encode

/**
 * The older video call's encoder of the phone's camera pictures, over the current call's
 * [H265Encode]: H.265 where the phone has that encoder ([isHevcFrame]), else H.264; each buffer
 * ends with its key-frame mark (1 key, 0 other). [hasHeader] tells that the encoder gave up (none
 * opened, or one failed on a picture): the call then sends JPEG pictures.
 */
class H265Encoder {
    private val encode = H265Encode()
    private var ready = false

    fun init(width: Int, height: Int): Boolean {
        encode.init(width, height)
        return width > 0 && height > 0
    }

    fun open(): Boolean = try {
        encode.startEnCode()
        ready = true
        true
    } catch (e: Exception) {
        false
    }

    fun isReady() = ready

    fun hasHeader() = encode.isNotSupport

    fun isHevcFrame() = encode.isH265

    /** The buffers for one picture taken at [timeStampNs]; none when the encoder failed on it. */
    fun encodeFrame(bitmap: Bitmap, timeStampNs: Long): List<ByteArray> = try {
        encode.bitmapToH265(bitmap, timeStampNs) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    fun release() {
        ready = false
        encode.stopEnCode()
    }
}

package com.belsato.own.app

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * The older version's media helpers: the cloud download joins the TS segments into one file, which
 * runTs2Mp4 rewrites as an MP4 (the same streams, re-packed with the platform's extractor and muxer).
 */
class JNI private constructor() {

    interface Ts2Mp4Listener {
        /** 0 when the MP4 was written, -1 when it was not (no partial file is left). */
        fun onFinish(code: Int)
    }

    /** Runs on the caller's thread and reports once through [listener]. */
    fun runTs2Mp4(tsPath: String, mp4Path: String, listener: Ts2Mp4Listener) {
        val code = try {
            remux(tsPath, mp4Path)
            0
        } catch (e: Exception) {
            File(mp4Path).delete()
            -1
        }
        listener.onFinish(code)
    }

    private fun remux(tsPath: String, mp4Path: String) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(tsPath)
            muxer = MediaMuxer(mp4Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val tracks = IntArray(extractor.trackCount)
            for (i in 0 until extractor.trackCount) {
                extractor.selectTrack(i)
                tracks[i] = muxer.addTrack(extractor.getTrackFormat(i))
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                info.offset = 0
                info.presentationTimeUs = extractor.sampleTime
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                muxer.writeSampleData(tracks[extractor.sampleTrackIndex], buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer?.release()
            extractor.release()
        }
    }

    companion object {
        private val jni = JNI()

        @JvmStatic
        fun getJni() = jni
    }
}

/*
 * Camera frames enter through analyze on the analysis thread, and picture files enter through
 * decodeImage. Both paths build a zxing luminance source and pass it to decode, which shares one
 * reader under a lock. Found text goes through deliver, which posts it to the main looper. After
 * destroy, posts still queued are dropped and later ones are skipped, so result is not called.
 * encodeQRCode works on its own and draws a bitmap from a text.
 */
package com.ixroto.base.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.sdk.debug.LogUtils

/**
 * Reads QR codes with zxing, from camera frames (the Y plane of YUV_420_888) or from a picture
 * file, and hands each text found to [result] on the main thread; also draws QR codes.
 */
class QRCodeAnalyzer(private val context: Context, private val result: (String) -> Unit) : ImageAnalysis.Analyzer {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The reader looks for QR codes only, and TRY_HARDER trades speed for more reliable reads.
     */
    private val reader = MultiFormatReader().apply {
        setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER to true,
                DecodeHintType.CHARACTER_SET to "UTF-8"
            )
        )
    }
    private var destroyed = false

    override fun analyze(image: ImageProxy) {
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            // rowStride serves as the data width, while image.width is the crop width, so padding
            // bytes at the end of each row are skipped. For example, a 640-wide frame with a 672
            // stride reads 640 of every 672 bytes.
            val width = plane.rowStride
            decode(PlanarYUVLuminanceSource(data, width, image.height, 0, 0, image.width, image.height, false))
        } finally {
            // The frame is closed in finally, because the camera sends no new frames until each
            // one is closed.
            image.close()
        }
    }

    /** Reads the picture at [path]; a picture without a code gives an empty text. */
    fun decodeImage(path: String) {
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap == null) {
            // An unreadable file gives the same empty text as a picture with no code in it.
            deliver("")
            return
        }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Only picture files report a miss as "". Camera frames without a code deliver nothing.
        if (!decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))) deliver("")
    }

    private fun decode(source: LuminanceSource): Boolean {
        // Decodes are serialized because decodeImage may run on a different thread from analyze.
        val text = synchronized(reader) {
            try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: Exception) {
                null
            } finally {
                reader.reset()
            }
        } ?: return false
        LogUtils.e("QRCodeAnalyzer: $text")
        deliver(text)
        return true
    }

    private fun deliver(text: String) {
        // The flag is checked when the post runs, so a post queued after destroy still does
        // nothing.
        mainHandler.post { if (!destroyed) result(text) }
    }

    /**
     * A size x size picture of content as a QR code, in foreground and background colours; null for
     * empty content.
     */
    fun encodeQRCode(content: String, size: Int, foreground: Int, background: Int): Bitmap? {
        if (content.isEmpty() || size <= 0) return null
        val matrix = QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
        // Index i maps to x = i % size and y = i / size, in row-major order. For example, with
        // size 200, i = 401 maps to (1, 2).
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) foreground else background
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    fun destroy() {
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
    }
}

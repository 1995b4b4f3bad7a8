package com.ixroto.base.qrcode

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Reads QR codes out of camera frames (their luminance plane), handing each code's text to
 * onResult, and draws QR codes.
 */
class QRCodeAnalyzer(private val context: Context, private val onResult: (String) -> Unit) {

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    /**
     * Looks for a QR code in a frame's luminance plane (Y of YUV_420_888, rowStride wide); the text
     * found goes to onResult. Frames without a code are passed over.
     */
    fun analyze(luminance: ByteArray, rowStride: Int, width: Int, height: Int) {
        try {
            val source = PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false)
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            onResult(result.text)
        } catch (e: Exception) {
            // No code in this frame.
        } finally {
            reader.reset()
        }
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
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) foreground else background
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}

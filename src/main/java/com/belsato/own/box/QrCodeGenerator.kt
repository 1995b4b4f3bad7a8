package com.belsato.own.box

import android.graphics.Bitmap
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

/** The QR code the Wi-Fi setup screens show the camera: [content] drawn [size] pixels square in [color] on white (ZXing); null on failure. */
object QrCodeGenerator {
    @JvmStatic
    fun createQrCode(content: String, size: Int, color: Int): Bitmap? = QRCodeEncoder.syncEncodeQRCode(content, size, color)
}

/*
 * Encodes the device DID with ZXing's QRCodeWriter into a 300 by 300 bit matrix, copies it pixel
 * by pixel into a bitmap and shows it beside the DID text.
 */
package com.ixroto.setting.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.setting.databinding.SettingDeviceQrcodeFragmentBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ixroto.base.BaseFragment
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * Shows the device's DID as a QR code and as text.
 */
class DeviceQrCodeFragment : BaseFragment<SettingDeviceQrcodeFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    override fun getViewBind(): SettingDeviceQrcodeFragmentBinding {
        return SettingDeviceQrcodeFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        val did = viewMode.deviceInfo.did
        binding.tvDid.text = did
        // The matrix is asked for at the bitmap's own size, so each matrix cell maps to exactly
        // one pixel.
        val matrix = QRCodeWriter().encode(did, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        // RGB_565 holds black and white with 2 bytes a pixel and no alpha.
        val bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565)
        for (x in 0 until QR_SIZE) {
            for (y in 0 until QR_SIZE) {
                // A true cell is a dark module and is drawn black; every other pixel is white.
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        binding.ivQrcode.setImageBitmap(bitmap)
    }

    companion object {
        private const val QR_SIZE = 300
    }
}

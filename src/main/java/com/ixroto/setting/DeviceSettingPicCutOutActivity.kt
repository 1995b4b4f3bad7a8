/*
 * Lets the user crop and rotate a picture for a device. The launcher builds its intent with the
 * companion function, passing a file path and the device's picture width and height. onDate loads
 * the file into the crop panel and locks the frame ratio, and confirming scales the crop to that
 * size and returns it as JPEG bytes. Cancel returns RESULT_CANCELED with no data.
 */
package com.ixroto.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.belsato.cloudbirds.setting.databinding.SettingDevicePicCutOutActivityBinding
import com.ixroto.base.BaseActivity
import java.io.ByteArrayOutputStream

/**
 * Crops a picture for the device screen: the frame keeps the device's width to height ratio, and
 * the crop, scaled to that size, goes back as JPEG bytes in the "data" extra.
 */
class DeviceSettingPicCutOutActivity : BaseActivity<SettingDevicePicCutOutActivityBinding>() {

    /**
     * A missing extra becomes the empty path, which decodeFile cannot read, so the panel then
     * stays empty.
     */
    private val picPath by lazy { intent.getStringExtra(PIC_PATH) ?: "" }
    /**
     * A size of 0 counts as unknown. Both width and height must be positive before they are used.
     */
    private val picW by lazy { intent.getIntExtra(PIC_WIDTH, 0) }
    private val picH by lazy { intent.getIntExtra(PIC_HEIGHT, 0) }

    override fun getViewBind(): SettingDevicePicCutOutActivityBinding {
        return SettingDevicePicCutOutActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        BitmapFactory.decodeFile(picPath)?.let { binding.civPanel.setImageBitmap(it) }
        // Until the device has told its picture size the frame is free.
        if (picW > 0 && picH > 0) {
            binding.civPanel.setAspectRatio(picW, picH)
        }
    }

    override fun onViewBing() {
        binding.ibtnRotate.setOnClickListener {
            // Each press turns the image a further 90 degrees.
            binding.civPanel.rotateImage(90)
        }
        binding.tvCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.tvSure.setOnClickListener {
            // With no crop available the press does nothing and the activity stays open.
            val cropped = binding.civPanel.getCroppedImage() ?: return@setOnClickListener
            // A known size forces the exact output, for example 240 by 320 whatever the pixel size
            // of the crop. Without one, the crop keeps its own size.
            val bitmap = if (picW > 0 && picH > 0) Bitmap.createScaledBitmap(cropped, picW, picH, true) else cropped
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            // The caller reads the JPEG bytes, encoded at quality 90, from the "data" extra.
            setResult(Activity.RESULT_OK, Intent().putExtra("data", out.toByteArray()))
            finish()
        }
    }

    companion object {
        private const val PIC_PATH = "picPath"
        private const val PIC_WIDTH = "picWidth"
        private const val PIC_HEIGHT = "picHeight"

        fun startDeviceSettingPicCutOutActivity(context: Context, picPath: String, width: Int, height: Int): Intent {
            return Intent(context, DeviceSettingPicCutOutActivity::class.java)
                .putExtra(PIC_PATH, picPath)
                .putExtra(PIC_WIDTH, width)
                .putExtra(PIC_HEIGHT, height)
        }
    }
}

package com.ixroto.web

import android.view.View
import com.belsato.cloudbirds.web.databinding.WebActivityBinding
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.saveToCache
import com.sdk.debug.LogUtils
import java.io.File

private fun DeviceListWebFragment.getImgListHandle() {
    // Does nothing while deviceInfo is null.
    deviceInfo?.let {
        val files = mutableListOf<File>()
        val bitmap = binding.ipcVideoPanel.getBitmap()!!
        // The current frame is cached under the device's did, and it is the only file uploaded.
        val imgPath = bitmap.saveToCache(it.did)
        files.add(File(imgPath))

        viewMode.uploadImage(files, { img ->
            runOnUI {
                webView.go("javascript:getImgListHandle($img)")
                binding.ipcVideoPanel.visibility =
                    View.GONE
                LogUtils.v("H5图片：${img}")
            }
        }, {})
    }
}

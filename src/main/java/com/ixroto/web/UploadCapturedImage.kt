/*
 * Captures the current frame of the video panel, uploads it, and on success passes the result to
 * the page's JavaScript handler; in both outcomes the panel is hidden on the UI thread.
 */
package com.ixroto.web

import android.view.View
import com.ixroto.base.extra.saveToCache
import com.sdk.debug.LogUtils
import java.io.File

fun WebActivity.uploadCapturedImage(){
    // Nothing happens when no device info is set.
    deviceInfo?.let {
        val imgList = ArrayList<File>()
        val bitmap = binding.ipcVideoPanel.bitmap
        imgList.add(
            File(bitmap!!.saveToCache(it.did))
        )
        viewMode.uploadImage(
            imgList,
            {
                runOnUiThread {
                    // The upload result is inserted into the script call exactly as received.
                    webView.go("javascript:getImgListHandle($it)")
                    binding.ipcVideoPanel.visibility = View.GONE
                    LogUtils.v("H5图片：" + it)
                }
            },
            {
                runOnUiThread {
                    binding.ipcVideoPanel.visibility = View.GONE
                    LogUtils.v("H5图片上传失败")
                }
            }
        )
    }
}

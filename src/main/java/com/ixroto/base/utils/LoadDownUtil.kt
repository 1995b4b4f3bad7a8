/*
 * Runs one download at a time through shared singleton state. downFile stores the target path,
 * deletes any old file there, builds a DownloadInfo and hands it to the manager with the one
 * shared listener. That listener passes each manager event to whichever LoadDownCallBack is
 * currently set, turns byte counts into a percentage, and deletes the file at filePath on removal
 * or failure. pauseDown and stopDown act on the last DownloadInfo, so a new downFile call points
 * them at the new job.
 */
package com.ixroto.base.utils

import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import com.ixroto.base.app.App
import java.io.File

object LoadDownUtil {
    var loadManager: DownloadManager? = null
    var downloadInfo: DownloadInfo? = null
    var loadDownCallBack: LoadDownCallBack? = null
    /**
     * Shared by every download started here, so events from any job use the current filePath and
     * the current callback.
     */
    var downloadListener: DownloadListener = object : DownloadListener {
        override fun onStart() {
            loadDownCallBack?.onStart()
        }

        override fun onWaited() {

        }

        override fun onPaused() {
            loadDownCallBack?.onPaused()

        }

        override fun onDownloading(progress: Long, size: Long) {
            // Worked example: 512 of 2048 bytes gives 25.0 percent.
            val percent = progress.toDouble() / size * 100
            loadDownCallBack?.onDownloading(percent.toFloat())
        }

        override fun onRemoved() {
            delFile()
            loadDownCallBack?.onRemoved()
        }

        override fun onDownloadSuccess() {
            loadDownCallBack?.onDownloadSuccess()
        }

        override fun onDownloadFailed(e: DownloadException?) {
            delFile()
            loadDownCallBack?.onDownloadFailed()

        }
    }
    var filePath = ""

    private fun delFile() {
        // Does nothing when no file exists at the path.
        File(filePath).takeIf { it.exists() }?.delete()
    }

    fun downFile(downUrl: String, path: String) {
        // An empty URL only reports onError, and the previous job, path and info are left as they
        // were.
        if (downUrl.isEmpty()) {
            loadDownCallBack?.onError()
            return
        }
        filePath = path
        delFile()
        loadManager = DownloadService.getDownloadManager(App.app)
        downloadInfo = com.ixuea.android.downloader.domain.DownloadInfo.Builder().setUrl(downUrl)
            .setPath(filePath).build()
        downloadInfo?.downloadListener = downloadListener
        loadManager?.download(downloadInfo)
    }

    fun pauseDown() {
        downloadInfo?.let {
            loadManager?.pause(it)
        }
    }

    fun stopDown() {
        downloadInfo?.let {
            loadManager?.remove(it)
        }
    }


    interface LoadDownCallBack {
        fun onDownloadSuccess()
        fun onStart()

        fun onPaused()

        fun onDownloading(process: Float)

        fun onRemoved()

        fun onDownloadFailed()

        fun onError()
    }
}

/*
 * Starts file downloads through the DownloadService manager, which is created lazily from the
 * application context, and forwards events to a simpler listener with three callbacks.
 * startDownLoad builds a DownloadInfo for the url and target path, attaches a listener adapter and
 * keeps the info in downLoadInfo while the download runs. Pause, removal and waiting events are
 * dropped. Both success and failure arrive as onDownloadSuccess, with a flag and the original
 * path.
 */
package com.ixroto.base.utils

import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import com.ixroto.base.app.App

object DownLoadManager {

    private val downLoadManager by lazy { DownloadService.getDownloadManager(App.app) }

    private val downLoadInfo by lazy { ArrayList<DownloadInfo>() }

    /**
     * onDownloadSuccess is also called on failure, with success set to false, so callers must
     * check the flag before using the file at filePath.
     */
    interface DownLoadInfoListener {
        //开始下载回调
        fun onStart()

        //下载中回调
        fun onDownloading(progress: Long, size: Long)

        //下载结束回调
        fun onDownloadSuccess(success: Boolean, filePath: String)
    }

    /**
     * The adapter captures the DownloadInfo so it can remove that exact instance from downLoadInfo
     * when the download ends.
     */
    private fun createListener(
        downloadInfo: DownloadInfo,
        filePath: String,
        listener: DownLoadInfoListener
    ): DownloadListener = object : DownloadListener {
        override fun onStart() {
            listener.onStart()
        }

        override fun onPaused() {
        }

        override fun onDownloading(progress: Long, size: Long) {
            listener.onDownloading(progress, size)
        }

        override fun onRemoved() {
        }

        override fun onDownloadSuccess() {
            downLoadInfo.remove(downloadInfo)
            listener.onDownloadSuccess(true, filePath)
        }

        override fun onDownloadFailed(e: DownloadException) {
            downLoadInfo.remove(downloadInfo)
            listener.onDownloadSuccess(false, filePath)
        }

        override fun onWaited() {
        }
    }

    /**
     * 开始下载文件到指定路径
     */
    fun startDownLoad(url: String, filePath: String, downLoadInfoListener: DownLoadInfoListener) {
        val downloadInfo = DownloadInfo.Builder()
            .setUrl(url)
            .setPath(filePath)
            .build()
        // The listener is attached before download is called, so the manager already has it when
        // it starts reporting events.
        downloadInfo.downloadListener = createListener(downloadInfo, filePath, downLoadInfoListener)
        // Entries are removed once their download succeeds or fails.
        downLoadInfo.add(downloadInfo)
        downLoadManager.download(downloadInfo)
    }
}

/*
 * Downloads segment URLs one at a time into numbered .ts files under the cache m3u8 folder and
 * shows progress in a seek bar. It then joins the segments, remuxes them to an mp4 and reports
 * through a callback. createDownLoadInfo must be called before the dialog is shown, because
 * onCreate starts the first download only when URLs are set. Three lists filled in the same order
 * hold the URLs, their DownloadInfo objects and their file paths, and downLoadIndex walks them.
 * The first failure pauses everything and reports finish(false, "").
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.belsato.cloudbirds.base.R
import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import com.ixroto.base.app.App
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createVideoPath
import com.sdk.debug.LogUtils
import com.sdk.media.util.MediaUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NormalDownLoadDialog(context: Context) : AppCompatDialog(context) {
    private var cancelListener: View.OnClickListener? = null
    private val downLoadManager: DownloadManager by lazy {
        DownloadService.getDownloadManager(context)
    }

    private var nowDownLoadUrls: List<String>? = null
    private var nowDownLoadInfo: DownloadInfo? = null

    //获取所有ts文件的下载链接
    private val m3u8DownLoadUrlList: ArrayList<String> by lazy { ArrayList<String>() }

    /**
     * This list is index-aligned with m3u8DownLoadUrlList, and startDownLoad reads from it by
     * downLoadIndex.
     */
    private val m3u8DownInfoList: ArrayList<DownloadInfo> by lazy { ArrayList<DownloadInfo>() }

    /**
     * Segment paths are kept in download order. toMp4 joins them in this order and clearTsCache
     * deletes them.
     */
    private val m3u8DownTsFilePathList: ArrayList<String> by lazy { ArrayList<String>() }

    private var downLoadIndex = 0

    //所有ts存储本地的位置
    private val allTsFilePath: String by lazy {
        App.app.cacheDir.absolutePath + "/m3u8/allTsFile.ts"
    }

    private var did = ""
    private var deviceName = ""

    //    当前mp4存储的位置
    private var toMp4FileName = ""
    /**
     * toMp4 sets this path, and copyToPicture copies the file from it.
     */
    private var toMp4FilePath = ""


    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val params = window.attributes

            window.attributes = params

            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.normal_download_dialog)
        // Each pause has its own try, so one error does not stop the remaining pauses. The segment
        // files are deleted before the listener runs and the dialog closes.
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            if (nowDownLoadUrls != null) {
                m3u8DownInfoList.forEach {
                    try {
                        downLoadManager.pause(it)
                    } catch (e: Exception) {
                        LogUtils.e("pause download error:${e.message}")
                    }
                }
                nowDownLoadInfo = null
                clearTsCache()
            }
            cancelListener?.onClick(it)
            dismiss()
        }
        if (nowDownLoadUrls != null) {
            startDownLoad(downLoadIndex)
        }
        findViewById<SeekBar>(R.id.seek_bar)?.isEnabled = false
    }

    fun progress(progress: Int) {
        LogUtils.e("progress:$progress")
        findViewById<SeekBar>(R.id.seek_bar)?.progress = progress
        findViewById<TextView>(R.id.tv_progress)?.text = "$progress%"
    }

    fun setCancelListener(cancelListener: View.OnClickListener) {
        this.cancelListener = cancelListener
    }

    /**
     * A second call appends after the first set instead of replacing it. URLs enter
     * m3u8DownLoadUrlList before createDownLoad runs, because createDownLoad names each file by
     * its index there.
     */
    fun createDownLoadInfo(downLoadUrls: List<String>, did: String, deviceName: String,finish: (Boolean, String) -> Unit): NormalDownLoadDialog {
        this.did = did
        nowDownLoadUrls = downLoadUrls
        this.deviceName = deviceName
        this.finish = finish
        m3u8DownLoadUrlList.addAll(downLoadUrls)
        downLoadUrls.forEach {
            m3u8DownInfoList.add(createDownLoad(it))
        }
        return this
    }

    /**
     * URLs a, b and c become 0.ts, 1.ts and 2.ts. A duplicate URL gets the index of its first
     * occurrence and shares that file.
     */
    private fun createDownLoad(downLoadUrl: String): DownloadInfo {
        val path =
            createFile("${m3u8DownLoadUrlList.indexOf(downLoadUrl)}.ts")
        m3u8DownTsFilePathList.add(path)
        val downloadInfo = DownloadInfo.Builder().setUrl(downLoadUrl).setPath(path).build()
        return downloadInfo
    }

    private fun startDownLoad(index: Int) {
        val downloadInfo = m3u8DownInfoList[index]
        downloadInfo.downloadListener = downloadListener
        downLoadManager.download(downloadInfo)
        nowDownLoadInfo = downloadInfo
    }

    /**
     * 创建下载目录
     */
    private fun createFile(fileName: String): String {
        // An existing file is kept, and its path is returned either way.
        val path = App.app.cacheDir.absolutePath + "/m3u8"
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdir()
        }
        val m3u8Path = "$path/$fileName"
        val m3u8File = File(m3u8Path)
        if (!m3u8File.exists()) {
            m3u8File.createNewFile()
        }
        return m3u8Path
    }

    /**
     * This is set on the first failure. After it, success callbacks are ignored and later failures
     * return early.
     */
    private var downLoadFail = false
    /**
     * The default is a no-op until createDownLoadInfo replaces it.
     */
    private var finish: (Boolean, String) -> Unit = { _, _ -> }

    //转换后的mp4保存到DCIM目录下
    fun copyToPicture(): String {
        // This copies whenever toMp4 has set a name, whatever the remux result was. Clearing the
        // name afterwards makes a second call return an empty string.
        if (toMp4FileName.isNotEmpty()) {
            val path = createVideoPath(toMp4FileName, did,false)
            copyFileToAnyWhere(toMp4FilePath, path)
            toMp4FileName = ""
            return path
        }
        return ""
    }

    //转mp4
    fun toMp4(): Int {
        // The remux result is returned, and onDownloadSuccess treats only 0 as success. Any
        // exception returns -1.
        try {
            val allTsFile = File(allTsFilePath)
            if (allTsFile.exists()) {
                allTsFile.delete()
            }
            allTsFile.createNewFile()
            // The joined file is deleted first because this stream opens in append mode. Segments
            // are joined as raw bytes in list order, and all of them are deleted after joining.
            FileOutputStream(allTsFile, true).use { outputStream ->
                m3u8DownTsFilePathList.forEach {
                    val tsFile = File(it)
                    outputStream.write(FileInputStream(tsFile).use { input -> input.readBytes() })
                }
                outputStream.flush()
            }
            clearTsCache()
            // With deviceName cam, the name is cam_ followed by the current milliseconds and .mp4.
            toMp4FileName = "${deviceName}_${System.currentTimeMillis()}.mp4"
            toMp4FilePath = createVideoPath(toMp4FileName, did)
            val mp4File = File(toMp4FilePath)
            if (mp4File.exists()) {
                mp4File.delete()
            }
            LogUtils.e("开始转换")
            return MediaUtil.remuxermp4(allTsFilePath, toMp4FilePath, false)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    private fun clearTsCache() {
        m3u8DownTsFilePathList.forEach {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private val downloadListener = object : DownloadListener {

        override fun onWaited() {

        }

        override fun onPaused() {
        }

        override fun onDownloading(progress: Long, size: Long) {
            // Byte progress is shown only for a single segment, so 512 of 2048 bytes gives
            // 512*100/2048 = 25. With more segments, progress moves as each segment finishes.
            if (m3u8DownLoadUrlList.size == 1) {
                this@NormalDownLoadDialog.progress((progress * 100 / size).toInt())
            }

        }

        override fun onRemoved() {

        }

        override fun onDownloadSuccess() {
            if (downLoadFail) {
                return
            }
            // With 5 URLs, finishing the second segment makes downLoadIndex 2. That is within
            // 0..4, so segment 2 starts and progress shows 2/4*100 = 50. The last success makes it
            // 5 and goes to conversion.
            downLoadIndex++
            if (downLoadIndex <= m3u8DownLoadUrlList.size - 1) {
                startDownLoad(downLoadIndex)
                this@NormalDownLoadDialog.progress((downLoadIndex.toFloat() / (m3u8DownLoadUrlList.size - 1).toFloat() * 100f).toInt())
            } else {
                // Joining and remuxing run on IO, and finish is switched back to Main.
                GlobalScope.launch(Dispatchers.IO) {
                    val success = toMp4() == 0
                    val path = copyToPicture()
                    withContext(Dispatchers.Main) {
                        finish(success, path)
                    }
                }
            }
        }

        // Cleanup runs on every failure callback, but only the first failure pauses the downloads
        // and calls finish.
        override fun onDownloadFailed(e: DownloadException?) {
            clearTsCache()
            downLoadIndex = -1
            if (downLoadFail) {
                return
            }
            downLoadFail = true
            GlobalScope.launch(Dispatchers.Main) {
                if (nowDownLoadUrls != null) {
                    m3u8DownInfoList.forEach {
                        try {
                            downLoadManager.pause(it)
                        } catch (e: Exception) {
                            LogUtils.e("pause download error:${e.message}")
                        }
                    }
                    nowDownLoadInfo = null
                }
                finish(false, "")
            }
        }

        override fun onStart() {

        }
    }

    /**
     * The download manager is destroyed when the dialog's window detaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downLoadManager.destroy()
    }
}

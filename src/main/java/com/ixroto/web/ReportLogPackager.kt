/*
 * Produces a log file for a fault report. When a device id is available, it streams that device's
 * log into a cache file and then zips it with the app's current release log on an IO coroutine;
 * otherwise it returns the app log alone. The collection state (busy flag, sequence number, output
 * stream, device id and pending callback) is shared by the chunk handler on the view model, a
 * 30-second timeout posted on the view, and the failure paths. Every path ends in finishDeviceLog,
 * which closes the stream, clears the flag, unregisters the command callback and fires the pending
 * callback once.
 */
package com.ixroto.web

import android.content.Context
import android.view.View
import com.ixroto.base.extra.aesDecrypt
import com.ixroto.base.log.ReleaseLog
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.web.viewmode.WebViewViewMode
import com.sdk.debug.LogUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * Callers use prepare; the result is the zip, the plain app log, or null when neither file exists.
 */
class ReportLogPackager(
    private val context: Context,
    private val timeoutView: View,
    private val viewMode: WebViewViewMode,
    private val didProvider: () -> String
) {
    /**
     * Set from the start of a collection until finishDeviceLog runs; it gates chunk writes and
     * turns a second prepare away.
     */
    private var isDeviceLogUploading = false
    /**
     * Bumped for each collection so that a timeout left over from an earlier run can see it no
     * longer owns the state.
     */
    private var deviceLogUploadSeq = 0
    private var deviceLogFilePath = ""
    private var deviceLogDid = ""
    private var deviceLogFileOutPutStream: FileOutputStream? = null
    /**
     * The pending consumer of the device log result, cleared after one call so that late chunks or
     * timeouts cannot call it a second time.
     */
    private var reportLogZipCallback: ((File?) -> Unit)? = null

    fun prepare(callback: (File?) -> Unit) {
        val did = didProvider()
        // Without a device id, no device log is requested.
        if (did.isEmpty()) {
            callbackOriginalLogFile(callback)
            return
        }

        startCollectDeviceLog(did) { deviceLogFile ->
            if (deviceLogFile?.exists() == true && deviceLogFile.length() > 0) {
                buildReportLogZip(deviceLogFile, callback)
            } else {
                callbackOriginalLogFile(callback)
            }
        }
    }

    private fun startCollectDeviceLog(did: String, callback: (File?) -> Unit) {
        val realDid = getRealDid(did)
        // While a collection is running, this call gets the app log and the running collection's
        // state is left alone.
        if (isDeviceLogUploading) {
            callbackOriginalLogFile(callback)
            return
        }
        // Stored before the try block so that every failure path, through finishDeviceLog, still
        // reaches this callback.
        reportLogZipCallback = callback

        try {
            setDeviceLogCallBack()
            isDeviceLogUploading = true
            deviceLogUploadSeq += 1
            deviceLogDid = realDid
            // The stream creates or truncates the file; any IOException goes to the catch block
            // below.
            deviceLogFilePath = buildDeviceLogFilePath(realDid, zip = false)
            deviceLogFileOutPutStream = FileOutputStream(deviceLogFilePath)
            // Registered before the log request so that the device's replies are routed to the
            // chunk handler.
            viewMode.setCmdCallBack(realDid)

            val device = viewMode.getDevice(realDid)
            // Only a connected device is asked for its log; otherwise the collection ends at once
            // with null and prepare falls back.
            if (device.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                viewMode.getDeviceLog(realDid)
                scheduleDeviceLogTimeout(deviceLogUploadSeq, realDid)
            } else {
                finishDeviceLog(null)
                LogUtils.e("一键报障设备离线，设备日志不打包:$realDid")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finishDeviceLog(null)
            LogUtils.e("一键报障设备日志获取失败:${e.message}")
        }
    }

    private fun setDeviceLogCallBack() {
        // Runs once for each received chunk and appends its bytes to the open stream.
        viewMode.getDeviceLogLiveData = setLog@{ deviceLog ->
            if (!isDeviceLogUploading) return@setLog
            try {
                deviceLogFileOutPutStream?.write(deviceLog.data)
                // The last chunk has arrived
                if (deviceLog.totalSqe == deviceLog.curSeq + 1) {
                    // Example: with totalSqe 5, the chunk with curSeq 4 is the last one, so curSeq
                    // counts from zero.
                    deviceLogFileOutPutStream?.flush()
                    finishDeviceLog(File(deviceLogFilePath))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishDeviceLog(null)
                LogUtils.e("一键报障设备日志写入失败:${e.message}")
            }
        }
    }

    private fun callbackOriginalLogFile(callback: (File?) -> Unit) {
        val originalLogFile = File(ReleaseLog.nowLogFilePath).takeIf { it.exists() }
        if (originalLogFile != null) {
            callback(originalLogFile)
        } else {
            callback(null)
        }
    }

    private fun buildReportLogZip(deviceLogFile: File, callback: (File?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            // The name gets a second timestamp, for example report_log_1000_1002.zip.
            val zipFilePath = buildDeviceLogFilePath("report_log_${System.currentTimeMillis()}", zip = true)
            try {
                val zipFile = ZipFile(zipFilePath)
                val zipParameters = ZipParameters().apply {
                    compressionMethod = CompressionMethod.DEFLATE
                    compressionLevel = CompressionLevel.NORMAL
                }
                // A missing file is skipped, so the zip may hold only one of the two logs.
                File(ReleaseLog.nowLogFilePath).takeIf { it.exists() }?.let {
                    zipFile.addFile(it, zipParameters)
                }
                deviceLogFile.takeIf { it.exists() }?.let {
                    zipFile.addFile(it, zipParameters)
                }
                // The callback always runs on the main thread, whether zipping succeeded or
                // failed.
                withContext(Dispatchers.Main) {
                    callback(File(zipFilePath))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        }
    }

    private fun notifyDeviceLogReady(deviceLogFile: File?) {
        reportLogZipCallback?.invoke(deviceLogFile)
        reportLogZipCallback = null
    }

    private fun scheduleDeviceLogTimeout(seq: Int, did: String) {
        // Example: a timer for seq 3 that fires after seq 4 has started does nothing.
        timeoutView.postDelayed({
            // Only time out the collection this timer was started for
            if (seq == deviceLogUploadSeq && isDeviceLogUploading && reportLogZipCallback != null) {
                finishDeviceLog(null)
                LogUtils.e("一键报障设备日志同步超时，设备日志不打包:$did")
            }
        }, 30 * 1000L)
    }

    /**
     * The stream is closed before the file is handed out, and the callback runs last, after the
     * state has been reset.
     */
    private fun finishDeviceLog(deviceLogFile: File?) {
        closeDeviceLogStream()
        isDeviceLogUploading = false
        removeDeviceLogCallBack()
        notifyDeviceLogReady(deviceLogFile)
    }

    private fun closeDeviceLogStream() {
        try {
            deviceLogFileOutPutStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        deviceLogFileOutPutStream = null
    }

    private fun removeDeviceLogCallBack() {
        // The empty check makes a repeated finish skip unregistering.
        if (deviceLogDid.isNotEmpty()) {
            viewMode.removeCmdCallBack(deviceLogDid)
            deviceLogDid = ""
        }
    }

    private fun buildDeviceLogFilePath(name: String, zip: Boolean): String {
        val fileName = if (zip) {
            "${name}_${System.currentTimeMillis()}.zip"
        } else {
            "${name}_${System.currentTimeMillis()}.tar.gz"
        }
        // Falls back to internal cache when external storage is unavailable.
        val dir = context.externalCacheDir ?: context.cacheDir
        return dir.absolutePath + File.separator + fileName
    }

    private fun getRealDid(did: String): String {
        // A did that checkDidIsMyDid accepts is used as is; otherwise it is decrypted, and the
        // original is kept if decryption yields an empty string.
        return if (DeviceUtil.checkDidIsMyDid(did)) did else did.aesDecrypt("YOUR_AES_KEY").ifEmpty { did }
    }
}

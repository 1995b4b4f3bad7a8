/*
 * Shows a full-screen progress dialog that the user cannot dismiss while a list of segment URLs is
 * downloaded into one file, which is then converted to an .mp4 through JNI. Creating the dialog
 * shows it and at once starts the download on a background thread through anko doAsync. Progress
 * goes back to the UI thread, and the outcome is posted as EventBus2 events. The cancel button and
 * the worker share the cancelled and errorHandled flags and the two channel fields, which decide
 * who cleans up the files and reports the result.
 */
package com.belsato.cloudbirds.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.JNI
import com.belsato.own.app.Opera
import com.belsato.own.box.LogUtil2
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import java.util.concurrent.Future

/**
 * results holds the segment URLs in the order they are appended. path receives their raw
 * concatenation and is deleted after conversion. path needs at least three characters, because
 * targetPath cuts the last three: "/x/clip.ts" gives "/x/clip.mp4".
 */
class CloudDownloadRunningDialog(
    val ac: Activity,
    val path: String,
    val results: ArrayList<String>
) : DialogInterface.OnKeyListener {

    private val runningView: CloudDownloadRunningView

    private val dialog: AlertDialog

    init {
        val builder =
            AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)

        runningView = CloudDownloadRunningView(ac)
        builder.setView(runningView)
        dialog = builder.create()
        // A transparent, unpadded, match-parent window lets the inflated layout fill the screen
        // instead of the default dialog frame.
        dialog.window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val padding = 0
            it.decorView.setPadding(padding, padding, padding, padding)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }
        showDialog()
    }

    // Consumes the back key so the dialog cannot be closed while downloading
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * If show throws, this falls back to hide and then to making the dialog cancelable, and the
     * download starts in every case. Each call starts a new download and reassigns running, and
     * init already calls it once.
     */
    fun showDialog() {
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e: Exception) {
                dialog.setCancelable(true)
            }
        }
        runningView.startDownload()
    }

    /**
     * The isShowing check turns a repeat call into a no-op, since both the cancel path and the
     * worker may call this.
     */
    fun dismissDialog() {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    @SuppressLint("ViewConstructor")
    inner class CloudDownloadRunningView(context: Context) : RelativeLayout(context) {

        private val viewCache = mutableMapOf<Int, View?>()

        /**
         * Blocks a second tap on the close button while one cancel is being handled.
         */
        private var cancelInProgress = false

        /**
         * Set by the cancel button and checked by the worker only before each segment.
         */
        private var cancelled = false

        /**
         * Whichever side sets this first, the cancel path or the doAsync exception handler, owns
         * cleanup and the result event. The other side skips both.
         */
        private var errorHandled = false

        private lateinit var running: Future<Unit>

        /**
         * Kept as fields so the cancel path can close them while the worker is copying.
         */
        private var writeChannel: WritableByteChannel? = null

        private var readChannel: ReadableByteChannel? = null

        // Output file: the downloaded path with its last three characters replaced by "mp4"
        private val targetPath = path.substring(
            0,
            path.length - 3
        ) + ".mp4"

        private val flyParams: ViewGroup.MarginLayoutParams
        /**
         * Full travel of the fly image at 100%. renderProgress scales it, so 200 px at 37% gives a
         * left margin of 74 px.
         */
        private val flyDistance =
            ac.dimen(R.dimen.dl_cloud_download_fly)

        init {
            LayoutInflater.from(context).inflate(R.layout.dl_cloud_download_running, this)
            flyParams =
                findCachedView<ImageView>(R.id.dlCloudDownloadRunningFly).layoutParams as ViewGroup.MarginLayoutParams

            findCachedView<TextView>(R.id.dlCloudDownloadRunningClose).setOnClickListener {
                onCancelClick(it)
            }

        }

        /**
         * Below Android M only the flag is set. The worker then throws at the next segment, and
         * its exception handler deletes the files and posts RealCloudDownloadRunningDialog(false).
         * From M up, errorHandled is set before the future is cancelled with interruption, so the
         * handler stays silent. The finally block then cleans up and posts SaveResult(1) and the
         * cancel event instead.
         */
        private fun onCancelClick(view: View) {
            if (cancelInProgress) return

            cancelInProgress = true

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                cancelled = true
                return
            }

            try {
                cancelled = true
                errorHandled = true
                running.cancel(true)

                LogUtil2.log(
                    "-----取消下载文件,path>" + path +
                            ",targetpath>" + targetPath
                )

            } catch (e: Exception) {
                e.printStackTrace()
                if (errorHandled) return
                errorHandled = true
                dismissDialog()
                EventBus2.get(ac).post(Opera.RealCloudDownloadRunningDialogCancel(false))
            } finally {
                cancelInProgress = false
                // Deletes the partial raw file and any .mp4, then closes the channels so that a
                // worker still reading or writing fails and leaves its loop.
                try {
                    LogUtil2.log("-----删除文件。")
                    val tsFile = File(path)
                    if (tsFile.exists()) tsFile.delete()
                    val mp4File = File(targetPath)
                    if (mp4File.exists()) mp4File.delete()
                    writeChannel?.close()
                    readChannel?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismissDialog()
                EventBus2.get(ac).post(Opera.SaveResult(1))
                EventBus2.get(ac).post(Opera.RealCloudDownloadRunningDialogCancel(false))
                cancelInProgress = false
            }
        }

        /**
         * Touches views, so it must run on the UI thread. The worker reaches it through uiThread.
         */
        private fun renderProgress(progress: Int) {
            findCachedView<ProgressBar>(R.id.dlCloudDownloadRunningProgress).progress = progress
            findCachedView<TextView>(R.id.dlCloudDownloadRunningText).text =
                "$progress" + "%"

            val flyImg = findCachedView<ImageView>(R.id.dlCloudDownloadRunningFly)
            flyParams.leftMargin = flyDistance * progress / 100
            flyImg.layoutParams = flyParams
            postInvalidateOnAnimation()
        }

        fun startDownload() {
            // The first lambda is the exception handler and runs when the task throws. It closes
            // the channels, deletes both files, dismisses the dialog and posts failure, unless
            // errorHandled shows the cancel path already did so.
            running = doAsync({
                if (errorHandled) return@doAsync
                errorHandled = true
                try {
                    writeChannel?.close()
                    readChannel?.close()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val tsFile = File(path)
                    if (tsFile.exists()) tsFile.delete()
                    val mp4File = File(targetPath)
                    if (mp4File.exists()) mp4File.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismissDialog()
                EventBus2.get(ac).post(Opera.RealCloudDownloadRunningDialog(false))
            }) {
                try {
                    // Only segments that answer HTTP 200 are counted, and other responses are
                    // skipped without error. With an empty list the loop does nothing, an empty
                    // file is written and the conversion still runs.
                    var downloadedCount = 0
                    val totalCount = results.size
                    val bytes = ByteBuffer.allocate(1024 * 4)
                    // All segments are appended into one file at path
                    writeChannel = Channels.newChannel(FileOutputStream(File(path)))
                    // Cancellation is checked only here, so a segment already downloading finishes
                    // unless the cancel path closes its channel.
                    for (it in results) {
                        // Cancellation is noticed only between segments; the exception handler
                        // above turns it into a failure event unless the cancel path handled it.
                        if (cancelled) throw Exception()
                        val url = URL(it)
                        val conn = url.openConnection() as HttpURLConnection
                        conn.connectTimeout = (4 * 1000)
                        conn.requestMethod = "GET"
                        conn.setRequestProperty("Charset", "utf-8")
                        conn.connect()
                        val responseCode: Int = conn.responseCode
                        LogUtil2.log("---responseCode:$responseCode")
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            readChannel = Channels.newChannel(conn.inputStream)
                            // Copies through the 4 KB buffer. flip before write and clear after it
                            // reset position and limit for the next read.
                            while (true) {
                                if (readChannel!!.read(bytes) == -1) break
                                bytes.flip()
                                writeChannel!!.write(bytes)
                                bytes.clear()
                            }
                            readChannel!!.close()
                            // Progress is counted segments over total, so 3 of 8 gives 3*100/8 =
                            // 37. Skipped segments keep the bar below 100 until the conversion
                            // finishes.
                            downloadedCount++
                            uiThread {
                                renderProgress(downloadedCount * 100 / totalCount)
                            }
                        } else {
                            continue
                        }
                    }
                    // The raw file is closed before the conversion reads it.
                    writeChannel!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrowing hands the error to the exception handler, which cleans up and
                    // reports failure.
                    throw e
                }

                // Runs after every segment has been tried. onFinish deletes the raw file, fills
                // the bar and dismisses the dialog on the UI thread. It reports success only if
                // the .mp4 exists, whatever code the conversion returned.
                JNI.getJni().runTs2Mp4(path, targetPath, object : JNI.Ts2Mp4Listener {
                    override fun onFinish(code: Int) {
                        LogUtil2.log("-----合成mp4 code：>$code")
                        cancelInProgress = false
                        val file = File(path)
                        LogUtil2.log("-----下载path>$path")
                        if (file.exists()) {
                            LogUtil2.log("-----下载path,file is exist")
                            file.delete()
                        } else {
                            LogUtil2.log("-----下载path,file is not exist")
                        }
                        this@doAsync.uiThread {
                            renderProgress(100)
                            dismissDialog()
                        }
                        val mp4File = File(targetPath)
                        LogUtil2.log("-----下载targetPath>$targetPath")
                        if (mp4File.exists()) {
                            EventBus2.get(ac).post(Opera.RealCloudDownloadRunningDialog(true))
                        } else {
                            EventBus2.get(ac).post(Opera.RealCloudDownloadRunningDialog(false))
                        }
                    }
                })
            }
        }

        /**
         * Looks each view up once and keeps it by id. A view that is not found is not cached, so
         * it is searched again on the next call.
         */
        private fun <T : View> findCachedView(id: Int): T {
            val cachedView = viewCache[id]
            val result: T?
            if (cachedView != null) {
                result = cachedView as T?
            } else {
                result = findViewById(id)
                if (result != null) {
                    viewCache[id] = result
                }
            }
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}

package com.belsato.own.box

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.DisplayMetrics
import android.view.Window
import com.belsato.cloudbirds.ac.Product_Introduction
import com.ixroto.base.app.App
import com.ixroto.base.third.WxManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The older version's window helpers. Its dialogs ask for the size of their window to lay
 * themselves out. It also opens a 4G card's recharge page: in the WeChat mini program the card's
 * seller names, or as a web page for the card's ICCID.
 */
class AppletLauncher {
    companion object {
        /** Opens the mini program [appletId] of WeChat at [path]. */
        @JvmStatic
        fun launchWithAppletId(activity: Activity, path: String?, appletId: String) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = appletId
            req.path = path
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            WXAPIFactory.createWXAPI(activity, WxManager.APP_ID, false).sendReq(req)
        }

        /** Opens the recharge page [url] for the card [iccid] in the browser. */
        @JvmStatic
        fun launchWithIccid(activity: Activity, iccid: String?, url: String) {
            val uri = Uri.parse(url).buildUpon().appendQueryParameter("iccid", iccid ?: "").build()
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        /** Width and height in pixels of the display the window shows on; null when there is no window. */
        @JvmStatic
        fun getWindowSizes(window: Window?): Array<Int>? {
            window ?: return null
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            return arrayOf(metrics.widthPixels, metrics.heightPixels)
        }

        /**
         * The storage keys of the older cloud download (the playback page reports a failed download
         * as such when they are missing). The current server answers a download with the files'
         * addresses (/access/DownTs) and hands out no keys, so none is set.
         */
        @JvmStatic
        var accessKey: String? = null

        @JvmStatic
        var secretKey: String? = null

        @JvmStatic
        var securityToken: String? = null
    }

    /**
     * The album's files of one camera (the folders of [AppState.getStoragePath]: <did>/image/ for
     * snapshots, <did>/video/ for downloads), the picture written there, and the size in pixels
     * of a full-screen frame, measured once from the window and forgotten by [reset].
     */
    object ImageSaver {
        private var frameSize = 0

        private fun folder(context: Context, did: String?, type: String): String? {
            val root = AppState.getStoragePath(context) ?: return null
            val dir = File("$root$did/$type/")
            if (!dir.exists()) dir.mkdirs()
            return if (dir.exists()) dir.path + "/" else null
        }

        /** The camera's snapshot folder (ending in "/"); null without external storage. */
        @JvmStatic
        fun getSaveDir(context: Context, did: String?): String? = folder(context, did, "image")

        /** The camera's download folder (ending in "/"); null without external storage. */
        @JvmStatic
        fun getStoragePath(context: Context, did: String?): String? = folder(context, did, "video")

        /** Writes [bitmap] as PNG to [dir]/[fileName]; [scan] makes it known to the phone's gallery. */
        @JvmStatic
        fun saveBitmap(bitmap: Bitmap, dir: String?, fileName: String, scan: Boolean): Boolean {
            dir ?: return false
            val file = File(dir, fileName)
            return try {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                if (scan) MediaScannerConnection.scanFile(App.app, arrayOf(file.path), arrayOf("image/png"), null)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun frameSize(activity: Activity): Int {
            if (frameSize == 0) {
                val size = getWindowSizes(activity.window) ?: return 0
                frameSize = size[0] * size[1]
            }
            return frameSize
        }

        @JvmStatic
        fun reset() {
            frameSize = 0
        }

        /**
         * The about page's user manual button: opens the user manual page ([Product_Introduction], as
         * the me page's manual entry does); [dismissLoading] takes down the busy indicator the
         * caller put up.
         */
        @JvmStatic
        fun openUserManual(activity: Activity, dismissLoading: Boolean) {
            activity.startActivity(Intent(activity, Product_Introduction::class.java))
            if (dismissLoading) LoadingUtil.dismiss()
        }
    }
}

package com.belsato.own.box

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.view.Window
import com.ixroto.base.third.WxManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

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
    }
}

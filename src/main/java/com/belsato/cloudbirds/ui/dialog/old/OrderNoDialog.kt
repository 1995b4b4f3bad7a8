package com.belsato.cloudbirds.ui.dialog.old

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belsato.own.app.Power
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.web.CryptoUtil

/**
 * The cloud storage purchase of a newly added camera: the plan's buy page (as the current add
 * flow opens after an add, `/cloudstorge/suit/addAndBuy`) in a dialog; the order the page places
 * comes back through its `webkit.payOrderNo` call as [onOrderNoResult], which the caller then
 * polls until it is paid.
 */
abstract class OrderNoDialog {
    private var dialog: AlertDialog? = null

    abstract fun onOrderNoResult(orderNo: String)

    @SuppressLint("SetJavaScriptEnabled")
    fun show(activity: Activity, did: String, devType: String?, isShare: String) {
        val url = Power.Url.CLOUD_STORGE_WEB + "/cloudstorge/suit/addAndBuy?token=" + Prefs.getString("token", "") +
                "&did=" + NetworkUtil2.encode(CryptoUtil.encrypt(did)) +
                "&devType=" + devType +
                "&appkey=" + activity.packageName +
                "&isShare=" + isShare +
                "&lang=" + (if (LocaleChecker.isChinese()) "ch" else "en")
        val web = WebView(activity)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.addJavascriptInterface(object {
            @JavascriptInterface
            fun payOrderNo(orderNo: String) {
                activity.runOnUiThread { onOrderNoResult(orderNo) }
            }
        }, "webkit")
        web.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        web.loadUrl(url)
        dialog = AlertDialog.Builder(activity).setView(web).setOnDismissListener { web.destroy() }.create()
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}

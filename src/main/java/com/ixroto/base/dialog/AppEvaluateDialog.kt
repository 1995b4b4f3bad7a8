/*
 * Shows a rating prompt whose title comes from an HTML-formatted string and closes on any of its
 * three buttons. Only the evaluate button goes further, opening this app's store page through
 * openAppInMarket.
 */
package com.ixroto.base.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

// 评价
class AppEvaluateDialog(context: Context) : AppCompatDialog(context) {
    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_evaluate_dialog)


        findViewById<View>(R.id.iv_close)?.setOnClickListener { this.dismiss() }
        findViewById<View>(R.id.tv_roast)?.setOnClickListener { this.dismiss() }
        findViewById<View>(R.id.tv_evaluate)?.setOnClickListener {
            this.dismiss()

            openAppInMarket(context)
        }

        // Html.fromHtml renders the markup in the string resource as styled text instead of
        // showing the tags.
        findViewById<TextView>(R.id.tv_title)?.text = Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.give_5star_review))
    }


    /**
     * Tries the market: scheme first; if no activity handles it, the ActivityNotFoundException
     * branch opens the web store URL for the same package name.
     */
    fun openAppInMarket(context: Context) {
        try {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the intent start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // 没有安装Google Play商店时，用浏览器打开Google Play的网页版本
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}

/*
 * Shows a centered dialog with a buy button, a go-to-format button, a close icon and notice texts.
 * The listener setters return the dialog for chaining. Buy and go-to-format clicks are forwarded
 * only to their listeners and leave the dialog open, while close dismisses it. onCreate reads the
 * buy button's visibility and the isCloudTf variant, so setBtnBuyState and isCloudTf must be set
 * before the first show.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

class TfFormatAdDialog(context: Context) : AppCompatDialog(context) {
    private var buyListener: View.OnClickListener? = null
    private var btnIsShow = false
    private var gotoFormatListener: View.OnClickListener? = null
    /**
     * When true, onCreate hides tv_notice, shows tv_notice_tf, and replaces the hint text and the
     * buy button's text with different strings.
     */
    var isCloudTf = false
    init {
        val window = window
        if (null != window) {
            window.decorView.setBackgroundColor(0)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tf_format_show_ad_dialog)
        findViewById<TextView?>(R.id.tv_now_try_it)?.setOnClickListener { v: View? ->
            if (buyListener != null) {
                buyListener!!.onClick(v)
            }
        }
        findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<TextView?>(R.id.tv_goto_format)?.setOnClickListener { v: View? ->
            if (gotoFormatListener != null) {
                gotoFormatListener!!.onClick(v)
            }
        }
        // The buy button stays GONE unless setBtnBuyState(true) ran before onCreate, because
        // btnIsShow starts false.
        findViewById<TextView?>(R.id.tv_now_try_it)?.visibility = if (btnIsShow) View.VISIBLE else View.GONE

        if (isCloudTf){
            findViewById<TextView?>(R.id.tv_notice)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tv_notice_tf)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tv_hint)?.text = context.getString(com.belsato.cloudbirds.res.R.string.storage_not_enough_detail_cloud_tf)
            findViewById<TextView?>(R.id.tv_now_try_it)?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_upgrage_try)
        }

      
    }

    fun setBuyListener(listener: View.OnClickListener): TfFormatAdDialog {
        buyListener = listener
        return this
    }

    fun setGoToFormatListener(listener: View.OnClickListener): TfFormatAdDialog {
        gotoFormatListener = listener
        return this
    }

    fun setBtnBuyState(isShow: Boolean) {
        btnIsShow = isShow
    }
}

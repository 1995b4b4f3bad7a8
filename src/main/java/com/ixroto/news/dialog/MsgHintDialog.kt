/*
 * Shows a centered confirmation dialog with a message, a configurable confirm label, an optional
 * cancel button and an optional "don't remind" checkbox. Chainable setters store the text,
 * visibility flags and listeners. onCreate applies them once, so they must be set before the first
 * show(). Confirm runs the caller's listener and then saves the checkbox state under
 * "msg_hint_not_show". Neither button dismisses the dialog here, so closing it is left to the
 * listeners.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.SharedPreferencesUtil

class MsgHintDialog(context: Context) : AppCompatDialog(context) {
    private var msg = ""
    /**
     * Read from resources at construction, so the default label follows the context's language at
     * that moment.
     */
    private var sureText = context.getString(R.string.sure)
    private var cancelIsIsShow = true
    private var notHintIsShow = true
    private var sureListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.belsato.cloudbirds.news.R.layout.news_msg_hint_dialog)
        findViewById<TextView?>(com.belsato.cloudbirds.news.R.id.tv_sure)?.run {
            setOnClickListener {
                sureListener?.onClick(it)
                // Written after the listener runs. A missing checkbox stores false, and cancel
                // never writes this key.
                SharedPreferencesUtil.putBoolean(
                    "msg_hint_not_show",
                    this@MsgHintDialog.findViewById<CheckBox?>(com.belsato.cloudbirds.news.R.id.cb_not_hint)?.isChecked ?: false
                )
            }
        }
        findViewById<View?>(com.belsato.cloudbirds.news.R.id.tv_cancel)?.run {
            setOnClickListener {
                cancelListener?.onClick(it)
            }
        }
        findViewById<TextView?>(com.belsato.cloudbirds.news.R.id.tv_sure)?.run {
            text = sureText
        }
        // Hiding the checkbox does not skip the save on confirm, because its checked state is
        // still read.
        findViewById<View?>(com.belsato.cloudbirds.news.R.id.cb_not_hint)?.run {
            visibility = if (notHintIsShow) View.VISIBLE else View.GONE
        }
        findViewById<View?>(com.belsato.cloudbirds.news.R.id.tv_cancel)?.run {
            visibility = if (cancelIsIsShow) View.VISIBLE else View.GONE
        }
        findViewById<TextView?>(com.belsato.cloudbirds.news.R.id.tv_msg)?.run {
            text = msg
        }
    }

    fun setMsg(msg: String): MsgHintDialog {
        this.msg = msg
        return this
    }

    fun setSureText(sureText: String): MsgHintDialog {
        this.sureText = sureText
        return this
    }

    fun setCancelIsIsShow(isShow: Boolean): MsgHintDialog{
        this.cancelIsIsShow = isShow
        return this
    }

    /**
     * Sets notHintIsShow, which controls whether the checkbox is visible.
     */
    fun setHotHintIsShow(isShow: Boolean): MsgHintDialog{
        this.notHintIsShow = isShow
        return this
    }

    fun setSureListener(listener: View.OnClickListener): MsgHintDialog{
        this.sureListener = listener
        return this
    }

    fun setCancelListener(listener: View.OnClickListener): MsgHintDialog{
        this.cancelListener = listener
        return this
    }
}

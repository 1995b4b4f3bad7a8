/*
 * Shows a centered dialog about the cloud service. It tells the user the device has no cloud plan,
 * the plan is about to expire, or the plan has expired, and offers a confirm button and a cancel
 * button. Callers choose the case with setType before show(), because the texts are picked once in
 * onCreate. Both buttons dismiss the dialog first and then call the optional listener for that
 * button. Each setter returns the dialog, so the calls can be chained.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R

class NoOpenCloudServerHintDialog(context: Context) : AppCompatDialog(context) {
    private var listener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * Defaults to NO_CLOUD, so a dialog shown without setType uses the no-cloud texts.
     */
    private var type = NO_CLOUD

    init {
        window?.also {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            // The attributes are read and written back unchanged, so the window keeps its default
            // size and only the background and gravity change.
            val lp = it.attributes
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_no_open_cloud_server_hint_dialog)
        // Dismissal happens before the callback, so the listener runs while the dialog is already
        // closing; with no listener set, the button only closes the dialog.
        findViewById<View>(R.id.tv_cancel)?.apply {
            setOnClickListener {
                dismiss()
                cancelListener?.onClick(it)
            }
        }
        findViewById<View>(R.id.tv_now_try_it)?.apply {
            setOnClickListener {
                dismiss()
                listener?.onClick(it)
            }
        }

        // A type outside the three constants matches no branch and leaves whatever texts the
        // layout defines.
        when (type) {
            NO_CLOUD -> {
                findViewById<TextView>(R.id.tv_msg)?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_device_no_cloud_can_not_check_history_record)
                findViewById<TextView>(R.id.tv_now_try_it)?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_update_cloud)
                findViewById<TextView>(R.id.tv_cancel)?.text = context.getString(com.belsato.cloudbirds.res.R.string.cancel)
            }
            WILL_EXPIRED -> {
                findViewById<TextView>(R.id.tv_msg)?.text = context.getString(com.belsato.cloudbirds.res.R.string.you_cloud_will_no)
                findViewById<TextView>(R.id.tv_now_try_it)?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_pay_last)
                findViewById<TextView>(R.id.tv_cancel)?.text = context.getString(com.belsato.cloudbirds.res.R.string.i_know)
            }
            BE_EXPIRED -> {
                findViewById<TextView>(R.id.tv_msg)?.text = context.getString(com.belsato.cloudbirds.res.R.string.you_cloud_be_no_need_pay)
                findViewById<TextView>(R.id.tv_now_try_it)?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_pay_last)
                findViewById<TextView>(R.id.tv_cancel)?.text = context.getString(com.belsato.cloudbirds.res.R.string.i_know)
            }
        }
    }

    fun setListener(listener: View.OnClickListener): NoOpenCloudServerHintDialog {
        this.listener = listener
        return this
    }

    fun setCancelListener(listener: View.OnClickListener): NoOpenCloudServerHintDialog {
        this.cancelListener = listener
        return this
    }

    fun setType(type: Int): NoOpenCloudServerHintDialog {
        this.type = type
        return this
    }

    companion object {
        /**
         * The constants start at 1, so passing 0 falls into the no-match case above.
         */
        const val NO_CLOUD = 1

        const val WILL_EXPIRED = 2

        const val BE_EXPIRED = 3
    }
}

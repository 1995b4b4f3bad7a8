/*
 * Centered dialog showing a scrollable message with close and keep buttons. setMessage and the
 * listeners must be set before the dialog is first created, since onCreate copies showMessage into
 * the view once. Each button calls its listener, if any, and then dismisses.
 */
package com.ixroto.mine.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.mine.R

class AdHintDialog(context: Context) : AppCompatDialog(context) {

    private var showMessage = ""
    private var closeListener: View.OnClickListener? = null
    private var keepListener: View.OnClickListener? = null

    init {
        val window = window
        if (null != window) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_ad_hint_dialog)

        findViewById<TextView>(R.id.tv_show_message)?.text = showMessage

        // Lets a message longer than the text view scroll inside it.
        findViewById<TextView>(R.id.tv_show_message)?.movementMethod = ScrollingMovementMethod.getInstance()

        findViewById<TextView>(R.id.tv_close_ad)?.setOnClickListener {
            // The listener runs before dismiss, so it still sees the dialog open.
            closeListener?.onClick(it)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_keep_ad)?.setOnClickListener {
            keepListener?.onClick(it)
            dismiss()
        }

    }

    /**
     * A null message is ignored, leaving whatever text was set before.
     */
    fun setMessage(message: String?) {
        if (message != null) {
            showMessage = message
        }
    }

    fun setCloseListener(closeListener: View.OnClickListener) {
        this.closeListener = closeListener
    }

    fun setKeepListener(keepListener: View.OnClickListener) {
        this.keepListener = keepListener
    }
}

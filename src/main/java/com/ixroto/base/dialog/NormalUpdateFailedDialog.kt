/*
 * Reports a failed update with retry and cancel buttons. Retry only forwards the click to the
 * listener set with setRetryListener and leaves the dialog open, so that listener decides whether
 * to dismiss it. Cancel just dismisses.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

class NormalUpdateFailedDialog(context: Context) : AppCompatDialog(context) {

    private var retryListener: View.OnClickListener? = null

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
        setContentView(R.layout.normal_update_faile_dialog)

        findViewById<View>(R.id.tv_retry)?.setOnClickListener {
            retryListener?.onClick(it)
        }

        findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * The click handler reads this field when clicked, so the listener can be set either before or
     * after the dialog is shown.
     */
    fun setRetryListener(listener: View.OnClickListener) {
        retryListener = listener
    }

}

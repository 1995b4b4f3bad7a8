/*
 * Shows a centered dialog from the popup_news_notification layout with a cancel view and a confirm
 * view. Callers attach optional click listeners through chained setters before showing it. Either
 * view dismisses the dialog, and a null listener only means nothing else runs.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.belsato.cloudbirds.base.R

class NewsNotificationDialog(context: Context) : AppCompatDialog(context) {
    private var sureListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    /**
     * This runs at construction, before onCreate, so the window already has a transparent
     * background and centered placement when the layout is set.
     */
    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val params = window.attributes

            window.attributes = params

            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_news_notification)

        // Cancel runs its listener before dismissing, while confirm below dismisses first and then
        // runs its listener.
        findViewById<View>(R.id.tv_notification_cancel)?.setOnClickListener {
            cancelListener?.onClick(it)
            dismiss()
        }

        findViewById<View>(R.id.tv_notification_sure)?.setOnClickListener{
            dismiss()
            sureListener?.onClick(it)
        }
    }

    fun setSureListener(listener: View.OnClickListener?): NewsNotificationDialog {
        this.sureListener = listener
        return this
    }

    fun setCancelListener(listener: View.OnClickListener?): NewsNotificationDialog {
        this.cancelListener = listener
        return this
    }
}

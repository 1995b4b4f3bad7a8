/*
 * A centered dialog that asks the user to turn on notifications. Three controls feed two listeners
 * that callers set through chainable setters. Enable dismisses the dialog first and then notifies,
 * while later and close notify first and then dismiss. Touches outside the dialog do not close it.
 * Each time the dialog starts, it sizes itself to its content and dims the screen behind it.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.news.R

/**
 * 对话框，用于提醒用户开启通知权限
 */
class NewsNotificationPermissionDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Both listeners are read at click time, so they may be set or replaced any time before the
     * click; null means the button only dismisses.
     */
    private var enableListener: View.OnClickListener? = null
    private var laterListener: View.OnClickListener? = null

    init {
        window?.apply {
            decorView?.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
        }

        // Outside touches are ignored, but the back key can still cancel the dialog, and that path
        // calls neither listener.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_notification_permission_dialog)

        findViewById<View>(R.id.tv_notification_enable)?.setOnClickListener {
            dismiss()
            enableListener?.onClick(it)
        }

        findViewById<View>(R.id.tv_notification_later)?.setOnClickListener {
            laterListener?.onClick(it)
            dismiss()
        }

        // The close icon behaves exactly like the later button.
        findViewById<View>(R.id.iv_notification_close)?.setOnClickListener {
            laterListener?.onClick(it)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Dimming needs FLAG_DIM_BEHIND; the attributes are then written back so dimAmount
            // 0.58 takes effect.
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attrs = attributes
            attrs.dimAmount = 0.58f
            attributes = attrs
        }
    }

    /**
     * Returns this so it can be chained with setLaterListener before show().
     */
    fun setEnableListener(listener: View.OnClickListener?): NewsNotificationPermissionDialog {
        this.enableListener = listener
        return this
    }

    fun setLaterListener(listener: View.OnClickListener?): NewsNotificationPermissionDialog {
        this.laterListener = listener
        return this
    }

}

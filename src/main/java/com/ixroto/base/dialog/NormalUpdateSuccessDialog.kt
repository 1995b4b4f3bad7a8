/*
 * Shows a success notice in a centered dialog whose single button, tv_now_update, only dismisses
 * it.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

class NormalUpdateSuccessDialog(context: Context) : AppCompatDialog(context) {

    init {
        val window = window
        if (null != window) {
            // Background color 0 is transparent, which leaves the layout's own background as the
            // visible frame.
            window.decorView.setBackgroundColor(0)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.normal_update_success_dialog)

        findViewById<View>(R.id.tv_now_update)?.setOnClickListener {
            dismiss()
        }

    }
}

/*
 * Shows a centered dialog on a transparent window with a fixed layout whose close icon and try-it
 * button each just dismiss it.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R

class SupportAiDialog constructor(context: Context):AppCompatDialog(context){

    /**
     * Runs at construction, before onCreate, so the transparent background and centering are
     * already set when the dialog first appears.
     */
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
        setContentView(R.layout.live_support_ai_dialog)
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.btn_now_try_it)?.setOnClickListener {
            dismiss()
        }

    }
}

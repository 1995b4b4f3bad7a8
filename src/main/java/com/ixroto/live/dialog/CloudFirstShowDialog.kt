/*
 * Shows a centred tip on a transparent background the first time cloud storage is viewed. Its
 * single button only dismisses it, and it has no listener or state.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R

/**
 * 云存储第一次查看提示弹窗
 */
class CloudFirstShowDialog(context: Context): AppCompatDialog(context) {
    
    init {
        this.window?.also {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_cloud_first_show_dialog)
        // The safe call skips wiring the button if the layout has no btn_i_know view.
        findViewById<TextView>(R.id.btn_i_know)?.setOnClickListener {
            dismiss()
        }

    }
}

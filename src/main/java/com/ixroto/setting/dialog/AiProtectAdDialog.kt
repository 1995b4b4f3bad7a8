/*
 * Shows a centred dialog with a transparent window background that inflates a fixed layout and
 * closes when the view with id iv_close is clicked. It keeps no state and reports nothing back to
 * the caller.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.setting.R

class AiProtectAdDialog(
    context: Context,
) : AppCompatDialog(context) {

    init {
        this.window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_protect_ad_dialog)
        // Because of the safe call, a layout without iv_close still opens, but that view gets no
        // close handler.
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }
}

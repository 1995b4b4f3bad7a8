/*
 * Shows a centered dialog on a transparent window that explains why a scan got no response, with
 * two hint strings on two lines, and closes when its button is tapped.
 */
package com.ixroto.add.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.add.R

class AddScanNoResponseDialog(context: Context) : AppCompatDialog(context) {
    init {
        // The window is nullable, so all of this styling is skipped when the dialog has none.
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            val attributes = this.attributes
            this.attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_scan_no_respone_dialog)
        findViewById<TextView>(R.id.tv_tip_know)?.run {
            // Both hints go into one TextView, joined by a newline so each starts its own line.
            text = this@AddScanNoResponseDialog.context.getString(com.belsato.cloudbirds.res.R.string.scan_no_resp_hint_1) + "\n" + this@AddScanNoResponseDialog.context.getString(com.belsato.cloudbirds.res.R.string.scan_no_resp_hint_2)
        }
        findViewById<View>(R.id.btn_i_know)?.run {
            setOnClickListener {
                dismiss()
            }
        }
    }

}

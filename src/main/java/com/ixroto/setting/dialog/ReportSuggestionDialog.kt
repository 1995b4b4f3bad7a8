/*
 * Shows a centered dialog in which the user can type a suggestion. On confirm, submit receives the
 * text only when it is non-empty. The dialog closes on both paths.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.setting.R

class ReportSuggestionDialog(context: Context) :
    AppCompatDialog(context) {
    /**
     * The default does nothing, so callers that never assign it can still confirm without error.
     */
    var submit: (result:String)->Unit={}
    init {
        window?.run {
            decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            attributes = this.attributes
            setGravity(Gravity.CENTER)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_device_report_suggestion)
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.btn_sure)?.setOnClickListener {
            val et=findViewById<EditText>(R.id.et_suggestion)
            val text=et?.text.toString()
            // A blank but non-empty entry, such as spaces, still counts as text and is submitted.
            if(text.isNotEmpty()){
                submit(text)
                dismiss()
            }else {
                dismiss()
            }
        }
    }
}

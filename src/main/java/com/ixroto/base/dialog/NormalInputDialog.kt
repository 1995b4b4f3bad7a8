/*
 * Asks for one line of text in a centered dialog with a title, a hint and optional preset text,
 * and reports that text through OnInputTextListener. The setters only store fields, and onCreate
 * applies them to the views, so they must be called before the first show. Cancel just dismisses
 * the dialog. Confirm trims the text, passes it to the listener if one is set, and then dismisses.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R

class NormalInputDialog(context: Context) : AppCompatDialog(context) {

    private var titleStr: String = context.getString(R.string.change_device_name)

    private var hint: String = context.getString(R.string.input_1_8_length_name)
    private var inputContent = ""

    private var onInputTextListener: OnInputTextListener? = null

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
        setContentView(com.belsato.cloudbirds.base.R.layout.normal_input_dialog)

        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_sure)?.setOnClickListener {
            // The text is read when the button is clicked and then trimmed, so "  abc " is
            // delivered as "abc" and input made only of spaces arrives as an empty string.
            val content = findViewById<EditText>(com.belsato.cloudbirds.base.R.id.et_input)?.text.toString().trim()
            onInputTextListener?.onInputText(content)
            dismiss()
        }
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_title)?.text = titleStr
        findViewById<EditText>(com.belsato.cloudbirds.base.R.id.et_input)?.hint = hint
        // This runs after the hint is set, so any preset content hides the hint, while the default
        // empty string leaves it visible.
        findViewById<EditText>(com.belsato.cloudbirds.base.R.id.et_input)?.setText(inputContent)

    }

    fun setTitle(title: String) {
        this.titleStr = title
    }

    fun setHint(hint: String) {
        this.hint = hint
    }
    fun setInputTextListener(onInputTextListener: OnInputTextListener) {
        this.onInputTextListener = onInputTextListener
    }

    fun setInputTextContent(content: String) {
        this.inputContent = content
    }


    interface OnInputTextListener {
        fun onInputText(text: String)
    }

}

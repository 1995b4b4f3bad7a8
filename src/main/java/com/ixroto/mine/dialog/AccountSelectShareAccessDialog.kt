/*
 * Dialog that collects an account string and a share access level, then reports both through
 * OnAccessSelectListener on confirm. Callers set the listener and call setCanNotSelectAllAuth
 * before the dialog is first shown, because onCreate reads those flags once when it builds the
 * view.
 */
package com.ixroto.mine.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.mine.R

class AccountSelectShareAccessDialog(context: Context) : AppCompatDialog(context) {

    private var onAccessSelectListener: OnAccessSelectListener? = null
    private var canNotSelectAllAuth: Boolean = false
    private var isHaveLcd: Boolean = false

    init {
        val window = window
        if (null != window) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_account_select_share_access_dialog)

        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }

        findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            // Only look maps to 1, and rb_look_all maps to 3 only when isHaveLcd is set. Every
            // other choice maps to 2, including rb_look_all without an LCD.
            val access =
                if (findViewById<RadioButton>(R.id.rb_only_look)?.isChecked == true) 1
                else if (isHaveLcd && findViewById<RadioButton>(R.id.rb_look_all)?.isChecked == true) 3
                else 2
            // The account is passed on as typed, with no trimming or validation here.
            val account = findViewById<EditText>(R.id.et_input_account)?.text.toString()
            onAccessSelectListener?.onAccess(access,account)
            dismiss()
        }

        // Restricted mode disables the look-and-call option and preselects only look, so
        // confirming without changes yields access 1.
        if (canNotSelectAllAuth) {
            findViewById<RadioButton>(R.id.rb_look_call)?.isEnabled = false
            findViewById<RadioButton>(R.id.rb_only_look)?.isChecked = true
        }

        if (isHaveLcd) {
            findViewById<RadioButton>(R.id.rb_look_call)?.visibility = View.VISIBLE
        }
    }


    fun setOnAccessSelectListener(onAccessSelectListener: OnAccessSelectListener) {
        this.onAccessSelectListener = onAccessSelectListener
    }

    fun setCanNotSelectAllAuth(canNotSelectAllAuth: Boolean,isHaveLcd: Boolean) {
        this.canNotSelectAllAuth = canNotSelectAllAuth
        this.isHaveLcd = isHaveLcd
    }

    interface OnAccessSelectListener {
        fun onAccess(access: Int,account: String)
    }
}

/*
 * Dialog that preselects a radio button from a stored access level and reports the level picked on
 * confirm. setAccess must run before the dialog is first created, because onCreate reads access
 * and isHaveLcd once. The listener receives 1, 2 or 3.
 */
package com.ixroto.mine.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.mine.R

class SelectShareAccessDialog(context: Context) : AppCompatDialog(context) {

    private var onAccessSelectListener: OnAccessSelectListener? = null
    /**
     * Defaults to 2 when setAccess is never called.
     */
    private var access = 2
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

        setContentView(R.layout.mine_select_share_access_dialog)

        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }

        // The look-and-call option is made visible only with an LCD.
        if (isHaveLcd) {
            findViewById<RadioButton>(R.id.rb_look_call)?.visibility = View.VISIBLE
        }

        // For preselection, 1 checks only look, and 2 checks look-and-call with an LCD or look-all
        // otherwise. Any other value checks look-all.
        when(access) {
            1 -> findViewById<RadioButton>(R.id.rb_only_look)?.isChecked = true
            2 -> {
                if (isHaveLcd) {
                    findViewById<RadioButton>(R.id.rb_look_call)?.isChecked = true
                }
                else {
                    findViewById<RadioButton>(R.id.rb_look_all)?.isChecked = true
                }
            }
            else -> findViewById<RadioButton>(R.id.rb_look_all)?.isChecked = true
        }
        findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            // Only look gives 1, look-all gives 3 only with an LCD, and anything else gives 2. So
            // setAccess(3, true) round-trips to 3, while setAccess(3, false) preselects look-all
            // but confirms as 2.
            val access =
                if (findViewById<RadioButton>(R.id.rb_only_look)?.isChecked == true) 1
                else if (isHaveLcd && findViewById<RadioButton>(R.id.rb_look_all)?.isChecked == true) 3
                else 2
            onAccessSelectListener?.onAccess(access)
            dismiss()
        }

    }

    fun setAccess(access: Int,isHaveLcd: Boolean) {
        this.access = access
        this.isHaveLcd = isHaveLcd
    }

    fun setOnAccessSelectListener(onAccessSelectListener: OnAccessSelectListener) {
        this.onAccessSelectListener = onAccessSelectListener
    }


    interface OnAccessSelectListener {
        fun onAccess(access: Int)
    }
}

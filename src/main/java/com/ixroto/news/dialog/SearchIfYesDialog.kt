/*
 * A centered dialog with a yes/no radio group and sure and cancel buttons. The current choice is
 * kept in yesOrNo, and the buttons only forward their clicks to listeners the caller assigns.
 * Neither button dismisses the dialog, so the caller must close it.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.news.R

/**
 * 是否有对话框
 */
class SearchIfYesDialog(context: Context) : AppCompatDialog(context){
    /**
     * Stays false until a button checks rb_yes, so false also means no choice was made; checking
     * any other id sets it back to false.
     */
    var yesOrNo = false
    var sureClickListener: View.OnClickListener? = null
    var cancelClickListener:View.OnClickListener? = null
    init {
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_search_if_yes_dialog)

        // No dismiss happens here; cancelClickListener must close the dialog if that is wanted.
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancelClickListener?.onClick(it)
        }

        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            sureClickListener?.onClick(it)
        }

        // Every change of checked button rewrites yesOrNo from the newly checked id.
        findViewById<RadioGroup>(R.id.rg_yes_type)?.setOnCheckedChangeListener { group, checkedId ->
            yesOrNo = if(R.id.rb_yes == checkedId){
                true
            } else{
                false
            }
        }
    }
}

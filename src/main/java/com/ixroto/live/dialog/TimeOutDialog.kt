/*
 * Shows a centered dialog with an image, a message and a confirm button, filled from fields that
 * default to a moon icon and a timeout tip string. onCreate copies those fields into the views
 * once, so the setters must be called before the first show. The close icon dismisses, but the
 * confirm button runs only the supplied listener and closes nothing by itself.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R

class TimeOutDialog constructor(context: Context): AppCompatDialog(context) {

    /**
     * Loaded from resources at construction; setMsg replaces the whole text, not a format
     * argument.
     */
    private var msgStr = context.getString(R.string.live_time_out_tip)
    private var titleImg = R.mipmap.ic_moon
    private var listener:View.OnClickListener? = null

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
        setContentView(com.belsato.cloudbirds.live.R.layout.live_time_out_dialog)
        findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<ImageView?>(com.belsato.cloudbirds.live.R.id.iv_title)?.setImageResource(titleImg)
        findViewById<TextView?>(com.belsato.cloudbirds.live.R.id.tv_msg)?.text = msgStr
        // If setListener was never called, null is passed and the button has no click action.
        findViewById<View?>(com.belsato.cloudbirds.live.R.id.tv_sure)?.setOnClickListener(listener)
    }

    /**
     * Expects a drawable resource id, applied with setImageResource in onCreate.
     */
    fun setTitleImage(@DrawableRes  titleImg:Int){
        this.titleImg = titleImg
    }

    fun  setListener(listener: View.OnClickListener){
        this.listener = listener
    }

    fun setMsg(msg:String){
        msgStr = msg
    }

}

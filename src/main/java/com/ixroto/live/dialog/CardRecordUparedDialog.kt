/*
 * Shows a centred upgrade prompt with one confirm control and two cancel controls. The setters
 * return the dialog so calls can be chained before show(). A null listener leaves only the
 * dismiss.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R

/**
 * 卡车升级
 */
class CardRecordUparedDialog(context: Context): AppCompatDialog(context) {

    private var sureListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_card_record_upgreade_dialog)
        // The confirm handler dismisses before calling its listener. The close icon and the cancel
        // text call the cancel listener first, then dismiss.
        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            dismiss()
            sureListener?.onClick(it)
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            cancelListener?.onClick(it)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancelListener?.onClick(it)
            dismiss()
        }

    }

    /**
     * Returns this for chaining, as in dialog.setSureListener(a).setCancelListener(b).show().
     */
    fun setSureListener(listener: View.OnClickListener?): CardRecordUparedDialog{
        this.sureListener = listener
        return this
    }

    fun setCancelListener(listener: View.OnClickListener?): CardRecordUparedDialog {
        this.cancelListener = listener
        return this
    }

}

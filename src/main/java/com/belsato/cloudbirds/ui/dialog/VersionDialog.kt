/*
 * Shows a non-cancelable dialog with a message and a top image chosen by language, and reports the
 * user's choice through a Handler. Yes always posts the single code, while No posts noSingle only
 * when it is nonzero. Either button then dismisses. The constructor shows the dialog at once.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.R
import com.belsato.own.box.StringUtils as StringUtil
import org.jetbrains.anko.backgroundColor

/**
 * single and noSingle are Handler message codes, and a noSingle of 0 means the No button posts
 * nothing.
 */
class VersionDialog(private val ac: AppCompatActivity, var text: String, var noText: String?, var isChina: Boolean, var handle: Handler, var single: Int, var noSingle: Int) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog
    init {
        val builder = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        builder.setView(VersionView(ac))
        dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        show()
    }

    // Swallows the back key so the dialog cannot be closed with it
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK
    }

    inner class VersionView constructor(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.dl_version, this)
            layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.backgroundColor = Color.TRANSPARENT
            // The same text goes into two views, so both stay in step whichever one the layout
            // displays.
            dlVersionTextGone.text = text
            dlVersionText.text = text
            // An empty or null noText leaves the label with the text from the layout.
            if (!StringUtil.isEmpty(noText)){
                dlVersionNoText.text = noText
            }
            if (isChina){
                // Glide loads the drawable into the image view, with the Chinese or English
                // variant picked by isChina.
                Glide.with(this).load(R.mipmap.dl_version_top).into(dlVersionTop)
            }else{
                Glide.with(this).load(R.mipmap.dl_version_top_en).into(dlVersionTop)
            }
            dlVersionYes.setOnClickListener {
                handle.sendMessage(handle.obtainMessage(single))
                dismiss()
            }
            dlVersionNo.setOnClickListener {
                if (noSingle != 0){
                    handle.sendMessage(handle.obtainMessage(noSingle))
                }
                dismiss()
            }
        }
    }

    fun show(){
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * The same fallback chain as show: hide if dismiss throws, and make the dialog cancelable if
     * hide throws too.
     */
    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e: Exception) {
                dialog.setCancelable(true)
            }
        }
    }
}

/**
 * Each property searches the receiver view's subtree on every access, and the VersionView init
 * uses them on itself.
 */
private val android.view.View.dlVersionNo get() = findViewById<android.widget.TextView>(R.id.dlVersionNo)
private val android.view.View.dlVersionNoText get() = findViewById<android.widget.TextView>(R.id.dlVersionNoText)
private val android.view.View.dlVersionText get() = findViewById<android.widget.TextView>(R.id.dlVersionText)
private val android.view.View.dlVersionTextGone get() = findViewById<android.widget.TextView>(R.id.dlVersionTextGone)
private val android.view.View.dlVersionTop get() = findViewById<android.widget.ImageView>(R.id.dlVersionTop)
private val android.view.View.dlVersionYes get() = findViewById<android.widget.TextView>(R.id.dlVersionYes)

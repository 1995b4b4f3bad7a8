/*
 * Builds a dialog that shows the ssid, an image and an input field, and passes every user action
 * back to the caller as a Handler message. Confirm sends code 100 with the trimmed input. The two
 * retry views send 200, and the close icon sends 300 and then dismisses. The caller updates the
 * dialog through setImage, setErrorText and the loading methods. Showing an error disables confirm
 * until the error text is touched.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.box.view.hide as gone
import com.belsato.own.box.view.show as visible
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.imageResource

/**
 * The constructor shows the dialog itself; point gives the window size in pixels, and back
 * receives every action, so the caller owns all follow-up such as checking the code or reloading
 * the image.
 */
class VDCodeDialog(val ac: BaseAC, private val point: Point, val ssid: String, val back: Handler) : DialogInterface.OnKeyListener {
    val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(ac, R.style.DialogStyle)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        builder.setView(WifiView())
        dialog = builder.create()
        // Window features must be requested before the content is installed, which for an
        // AlertDialog happens on first show, so this call comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        if (dialog.window != null) {
            dialog.window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = dialog.window!!.attributes
            lp.dimAmount = 0.0f // 去除黑色阴影
            dialog.window!!.attributes = lp
            dialog.window!!.setGravity(Gravity.CENTER) // 设置屏幕弹出位置
            val params = dialog.window!!.attributes
            // For point (800, 600) the window is laid out 800 pixels wide and 600 high, and the
            // wrap_content layout sits inside it.
            params.width = point.x // 宽度
            params.height = point.y //高度
            dialog.window!!.attributes = params
        }
        show()
    }

    // Swallows the back key so the dialog cannot be closed with it
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK
    }

    inner class WifiView : RelativeLayout(ac) {

        init {
            LayoutInflater.from(ac).inflate(R.layout.dl_vd_code, this)
            layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.backgroundColor = Color.TRANSPARENT
            // The View extensions apply here because this is the inflated view, so lookups search
            // this subtree and not the dialog window.
            tv_title.text = ssid
            img_iv.imageResource = R.mipmap.re_wait
            tv_right.setOnClickListener {
                // findViewById gives null when the layout lacks the id, and then an empty string
                // is sent.
                val input = when (et_input_mesg == null) {
                    true -> ""
                    false -> et_input_mesg.text.trim()
                }
                // Code 100 carries the trimmed input as a CharSequence in obj; the dialog stays
                // open so the caller can report an error or dismiss it.
                back.sendMessage(back.obtainMessage(
                        100, input))

            }
            error_txt.gone()
            // This undoes setErrorText, and returning false lets the touch go on to normal
            // handling. dialog is only read when the listener runs, after the outer constructor
            // has assigned it.
            error_txt.setOnTouchListener { v, event ->
                error_txt.gone()
                dialog.tv_right.isClickable = true
                false
            }
            re_xxx.setOnClickListener {
                dismissWithMessage()
            }
            re_img_rl.setOnClickListener { sendRetryMessage() }
            re_img_tv.setOnClickListener { sendRetryMessage() }
        }
    }

    /**
     * If showing throws, it tries to hide the dialog, and if that also throws it makes the dialog
     * cancelable so it can still be closed.
     */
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
    fun sendRetryMessage(){
        back.sendEmptyMessage(200)
    }
    /**
     * Code 300 is sent before dismissing, so the caller hears of the close even when dismiss
     * throws and the fallbacks run.
     */
    fun dismissWithMessage(){
        try {
            back.sendEmptyMessage(300)
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e: Exception) {
                dialog.setCancelable(true)
            }
        }

    }

    /**
     * A null bitmap restores the waiting placeholder and shows the reload marker again.
     */
    fun setImage(bitmap: Bitmap?){
        if (bitmap != null){
            dialog.img_wifi.imageBitmap = bitmap
            dialog.re_load_iv.gone()
        }else{
            dialog.img_wifi.imageResource = R.mipmap.re_wait
            dialog.re_load_iv.visible()
        }
    }

    fun setErrorText(error: String?){
        dialog.error_txt.text = error
        dialog.error_txt.visible()
        dialog.tv_right.isClickable = false
    }

    fun hideLoading(){
        dialog.loading_ll.gone()
    }

    fun showLoading(){
        dialog.loading_ll.visible()
    }
}

/**
 * Dialog receivers search the dialog window, so they find views only after show has installed the
 * content; each access does a fresh lookup.
 */
private val android.app.Dialog.error_txt get() = findViewById<android.widget.TextView>(R.id.error_txt)
private val android.app.Dialog.et_input_mesg get() = findViewById<android.widget.AutoCompleteTextView>(R.id.et_input_mesg)
private val android.app.Dialog.img_iv get() = findViewById<android.widget.ImageView>(R.id.img_iv)
private val android.app.Dialog.img_wifi get() = findViewById<android.widget.ImageView>(R.id.img_wifi)
private val android.app.Dialog.loading_ll get() = findViewById<android.widget.LinearLayout>(R.id.loading_ll)
private val android.app.Dialog.re_img_rl get() = findViewById<android.widget.RelativeLayout>(R.id.re_img_rl)
private val android.app.Dialog.re_img_tv get() = findViewById<android.widget.TextView>(R.id.re_img_tv)
private val android.app.Dialog.re_load_iv get() = findViewById<android.widget.ImageView>(R.id.re_load_iv)
private val android.app.Dialog.re_xxx get() = findViewById<android.widget.ImageView>(R.id.re_xxx)
private val android.app.Dialog.tv_right get() = findViewById<android.widget.TextView>(R.id.tv_right)
private val android.app.Dialog.tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)
private val android.view.View.error_txt get() = findViewById<android.widget.TextView>(R.id.error_txt)
private val android.view.View.et_input_mesg get() = findViewById<android.widget.AutoCompleteTextView>(R.id.et_input_mesg)
private val android.view.View.img_iv get() = findViewById<android.widget.ImageView>(R.id.img_iv)
private val android.view.View.img_wifi get() = findViewById<android.widget.ImageView>(R.id.img_wifi)
private val android.view.View.loading_ll get() = findViewById<android.widget.LinearLayout>(R.id.loading_ll)
private val android.view.View.re_img_rl get() = findViewById<android.widget.RelativeLayout>(R.id.re_img_rl)
private val android.view.View.re_img_tv get() = findViewById<android.widget.TextView>(R.id.re_img_tv)
private val android.view.View.re_load_iv get() = findViewById<android.widget.ImageView>(R.id.re_load_iv)
private val android.view.View.re_xxx get() = findViewById<android.widget.ImageView>(R.id.re_xxx)
private val android.view.View.tv_right get() = findViewById<android.widget.TextView>(R.id.tv_right)
private val android.view.View.tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)

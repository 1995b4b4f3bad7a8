/*
 * Asks for the password of a Wi-Fi network and passes what was typed back through a Handler. When
 * Wifi.onListTarget finds a saved entry for the ssid, its key is filled in with the cursor at the
 * end. Confirm posts code 0 with the trimmed text and dismisses. Cancel dismisses without a
 * message, and the back key is swallowed.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belsato.cloudbirds.R
import com.belsato.own.box.StringUtils as StringUtil
import com.belsato.own.md.db.Wifi
import org.jetbrains.anko.backgroundColor

class WifiDialog(val ac: AppCompatActivity, val ssid: String, val back: Handler) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog
    /**
     * This is set from WifiView's init while the builder view is made, so it is present once the
     * constructor returns.
     */
    private var inputView: AutoCompleteTextView? = null
    init {
        val builder = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        builder.setView(WifiView())
        dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        show()
    }

    fun setInputView(inputView: AutoCompleteTextView?) {
        this.inputView = inputView
    }

    // Swallows the back key so the dialog cannot be closed with it
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Changes the hint of the input field and does nothing if no input view has been set.
     */
    fun setHint(text: String) {
        inputView?.hint = text
    }


    inner class WifiView : RelativeLayout(ac) {

        init {
            LayoutInflater.from(ac).inflate(R.layout.dl_wifi, this)
            layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.backgroundColor = Color.TRANSPARENT
            tv_title.text = ac.getString(R.string.wifi_setting_connet_wifi) + "\n" +ssid
            // A null result means no saved entry, and the field is cleared; otherwise the saved
            // key is filled in and the cursor moved after it.
            val wifiBean = Wifi.onListTarget(ssid)
            if (wifiBean === null) {
                et_input_mesg.setText("")
            } else {
                et_input_mesg.setText(wifiBean.key)
                StringUtil.moveCursorToEnd(et_input_mesg)
            }
            setInputView(et_input_mesg)
            tv_right.setOnClickListener {
                // When the layout has no input field, an empty string is sent instead.
                val input = when (et_input_mesg == null) {
                    true -> ""
                    false -> et_input_mesg.text.trim()
                }
                // Code 0 carries the trimmed input as a CharSequence in obj, and the dialog then
                // closes.
                back.sendMessage(back.obtainMessage(
                        0, input
                ))
                dismiss()
            }
            // Cancel only closes the dialog, so the Handler never learns of it.
            tv_left.setOnClickListener { dismiss() }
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
     * If dismiss throws, the dialog is hidden, and if that throws as well, it is made cancelable
     * so the user can still close it.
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

private val android.view.View.et_input_mesg get() = findViewById<android.widget.AutoCompleteTextView>(R.id.et_input_mesg)
private val android.view.View.tv_left get() = findViewById<android.widget.TextView>(R.id.tv_left)
private val android.view.View.tv_right get() = findViewById<android.widget.TextView>(R.id.tv_right)
private val android.view.View.tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)

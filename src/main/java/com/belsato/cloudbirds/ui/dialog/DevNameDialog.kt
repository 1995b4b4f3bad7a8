/*
 * Shows a dialog titled with ssid where the user types a name, and hands the result back to the
 * caller through backHandler. Construction builds the dialog and shows it straight away. Submit
 * sends the trimmed input as the object of a message with what 0 and then closes, while cancel
 * only closes. The back key does nothing and the dialog is not cancelable, so the two buttons are
 * the only way to close it.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belsato.cloudbirds.R
import org.jetbrains.anko.backgroundColor

class DevNameDialog constructor(
    val activity: AppCompatActivity,
    val ssid: String,
    val backHandler: Handler
) : DialogInterface.OnKeyListener {
    private val dialog: AlertDialog

    init {
        val builder =
            AlertDialog.Builder(
                activity,
                R.style.ThemeOverlay_MaterialComponents_Dialog
            )
        builder.setOnKeyListener(this)
        builder.setCancelable(false)
        builder.setView(WifiView())
        dialog = builder.create()
        // Requested before showDialog runs, since window features have to be set before the
        // dialog's content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only clears the frame behind the layout; the window size is left to the theme.
        dialog.window?.decorView?.let { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        showDialog()
    }

    /**
     * Consuming the back key-down without dismissing keeps the dialog open; other keys and the
     * key-up pass through.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return false
    }


    fun showDialog() {
        // If showing fails, fall back to hiding, and at last to letting the user cancel it
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    fun dismissDialog() {
        // If dismissing fails, fall back to hiding, and at last to letting the user cancel it
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    inner class WifiView : RelativeLayout(activity) {
        private val views = mutableMapOf<Int, View?>()

        init {
            LayoutInflater.from(activity).inflate(R.layout.dl_dev_name, this)
            // Wrap-content params on the root so the view sizes to the inflated layout's content.
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            backgroundColor = Color.TRANSPARENT
            (findCachedView(R.id.tv_title) as TextView).setText(ssid)
            (findCachedView(R.id.tv_right) as TextView).setOnClickListener {
                onSubmitClick(
                    this@DevNameDialog,
                    this@WifiView,
                    it
                )
            }
            (findCachedView(R.id.tv_left) as TextView).setOnClickListener {
                onCancelClick(
                    this@DevNameDialog,
                    it
                )
            }
        }


        private fun DevNameDialog.WifiView.onSubmitClick(
            devNameDialog: DevNameDialog,
            wifiView: DevNameDialog.WifiView,
            it: View
        ) {
            // If the layout has no input field, an empty string is sent; otherwise its text with
            // leading and trailing whitespace removed, so typing "  Cam 1 " sends "Cam 1". The
            // message is queued before the dialog closes and is handled later on backHandler's
            // looper.
            backHandler.sendMessage(backHandler.obtainMessage(0, when (wifiView.findCachedView(R.id.et_input_mesg) as AutoCompleteTextView?) {
                null -> ""

                else -> (wifiView.findCachedView(R.id.et_input_mesg) as AutoCompleteTextView).text.trim()
            }))
            dismissDialog()
        }

        private fun DevNameDialog.WifiView.onCancelClick(
            devNameDialog: DevNameDialog,
            it: View
        ) {
            dismissDialog()
        }

        /**
         * Found views are stored by id; a missing id gives null, is not stored and is searched
         * again on each call.
         */
        fun findCachedView(id: Int): View? {
            var view = views[id]
            if (view == null) {
                view = findViewById(id)
                view?.let {
                    views[id] = it
                }
            }
            return view
        }

    }

}

/*
 * Shows the same non-cancelable yes/no dialog as SureDialog, built from the dl_sure layout and
 * shown from init, with two differences. The body can take a literal string through textString,
 * and a visible yes button gets a red background. Button taps post yesEvent or noEvent on the
 * activity's EventBus2 and then dismiss. The yes path also calls clickListener with the whole view
 * between those two steps.
 */
package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.box.view.hide
import org.jetbrains.anko.backgroundColorResource

/**
 * No argument has a default, so callers must pass all nine; textString is read only when text is
 * -1.
 */
class SureRedDialog(
        private val ac: Activity,
        val title: Int,
        val text: Int,
        val textString: String?,
        val yes: Int,
        val no: Int,
        val yesEvent: Any?,
        val noEvent: Any?,
        val clickListener: View.OnClickListener?
) :
        DialogInterface.OnKeyListener {
    /**
     * Built during property initialization, before init calls show(), so SureView already sees the
     * constructor arguments.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
            .apply {
                setOnKeyListener(this@SureRedDialog)
                setCancelable(false)
                setView(SureView(ac))
            }
            .create()
            .apply {
                // With no title bar and a transparent decor view, only the layout's own background
                // is drawn.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            }

    init {
        show()
    }

    /**
     * Consumes only the back key's ACTION_DOWN by returning true; everything else returns false
     * and is handled as usual.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> event.action == KeyEvent.ACTION_DOWN
            else -> false
        }
    }

    /**
     * If show() throws, the dialog tries hide(); if that also throws, it is made cancelable.
     * Nothing is rethrown to the caller.
     */
    fun show() {
        try {
            dialog.show()
        } catch (e1: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Uses the same fallback steps as show(); each button handler ends with this call.
     */
    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e1: Exception) {
            try {
                dialog.hide()
            } catch (e2: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    companion object {}

    inner class SureView(ac: Activity) : FrameLayout(ac) {

        init {
            LayoutInflater.from(ac).inflate(R.layout.dl_sure, this)
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(0)
            // -1 hides the view, 0 keeps the layout's own text, anything else is a string resource
            when (title) {
                0 -> {
                }
                -1 -> {
                    findViewById<TextView>(R.id.dlSureTitle).hide()
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureTitle).setText(title)
                }
            }
            when (text) {
                0 -> {
                }
                -1 -> if (textString == null) {
                    findViewById<TextView>(R.id.dlSureText).hide()
                } else {
                    findViewById<TextView>(R.id.dlSureText).text = textString
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureText).setText(text)
                }
            }
            when (yes) {
                0 -> {
                    // The red background is set in both branches where the button stays visible;
                    // the -1 branch hides it.
                    findViewById<TextView>(R.id.dlSureYes).backgroundColorResource = R.color.red
                    findViewById<TextView>(R.id.dlSureYes).setOnClickListener { onYesClick(ac, this, it) }
                }
                -1 -> {
                    findViewById<TextView>(R.id.dlSureYes).hide()
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureYes).backgroundColorResource = R.color.red
                    findViewById<TextView>(R.id.dlSureYes).setText(yes)
                    findViewById<TextView>(R.id.dlSureYes).setOnClickListener { onYesClickWithListener(ac, this, it) }
                }
            }
            // A 0 keeps the layout's label but still installs the no handler; only -1 leaves the
            // button hidden with no handler.
            when (no) {
                0 -> {
                    findViewById<TextView>(R.id.dlSureNo).setOnClickListener { onNoClick(ac, it) }
                }
                -1 -> {
                    findViewById<TextView>(R.id.dlSureNo).hide()
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureNo).setText(no)
                    findViewById<TextView>(R.id.dlSureNo).setOnClickListener { onNoClickWithEvent(ac, it) }
                }
            }
        }

        /**
         * The order is event, then clickListener with the whole SureView, then dismiss. So both
         * callbacks run before the dialog closes.
         */
        private fun onYesClick(ac: Activity, sureView: SureView?, it: View?) {
            if (yesEvent != null) {
                EventBus2.of(ac).post(yesEvent)
            }
            clickListener?.onClick(sureView)
            this@SureRedDialog.dismiss()
        }

        /**
         * Runs the same steps as onYesClick; only the button's label differs between the two
         * branches.
         */
        private fun onYesClickWithListener(ac: Activity, sureView: SureView?, it: View?) {
            if (yesEvent != null) {
                EventBus2.of(ac).post(yesEvent)
            }
            clickListener?.onClick(sureView)
            this@SureRedDialog.dismiss()
        }

        /**
         * The no path never calls clickListener; it posts noEvent, if set, and closes.
         */
        private fun onNoClick(ac: Activity, it: View?) {
            if (noEvent != null) {
                EventBus2.of(ac).post(noEvent)
            }
            this@SureRedDialog.dismiss()
        }

        private fun onNoClickWithEvent(ac: Activity, it: View?) {
            if (noEvent != null) {
                EventBus2.of(ac).post(noEvent)
            }
            this@SureRedDialog.dismiss()
        }
    }
}

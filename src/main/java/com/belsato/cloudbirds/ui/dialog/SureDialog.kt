/*
 * Shows a modal yes/no dialog as soon as it is constructed, built from the dl_sure layout with a
 * title, a body text and two buttons. Each Int argument sets one element: keep the layout's text,
 * hide the element, or load a string resource. The property initializer builds the AlertDialog and
 * its SureView before init calls show(). A yes tap posts yesEvent on the activity's EventBus2,
 * then calls clickListener, then dismisses; a no tap only posts noEvent and dismisses.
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

/**
 * Every argument has a default, so SureDialog(ac) shows the layout unchanged; either button then
 * only dismisses, because no events or listener are set.
 */
class SureDialog(
        private val ac: Activity,
        val title: Int = 0,
        val text: Int = 0,
        val yes: Int = 0,
        val no: Int = 0,
        val yesEvent: Any? = null,
        val noEvent: Any? = null,
        val clickListener: View.OnClickListener? = null
) :
        DialogInterface.OnKeyListener {
    /**
     * Property initializers run before init, so SureView already sees the constructor values when
     * show() is called.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
            .apply {
                setOnKeyListener(this@SureDialog)
                // Not cancelable, so touching outside does not close the dialog; the button
                // handlers' dismiss() is the way out.
                setCancelable(false)
                setView(SureView(ac))
            }
            .create()
            .apply {
                // With no title bar and a transparent decor view, only the inflated layout is
                // drawn.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            }

    init {
        show()
    }

    /**
     * Returns true only for the back key's ACTION_DOWN, which marks that event as handled; its
     * ACTION_UP and all other keys return false and are processed as usual.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> event.action == KeyEvent.ACTION_DOWN
            else -> false
        }
    }

    /**
     * If show() throws, the dialog falls back to hide(); if that also throws, it is made
     * cancelable instead. Exceptions are swallowed, not passed to the caller.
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
     * Uses the same fallback steps as show(); every button handler ends here.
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

    /**
     * An inner class, so the click handlers can read the outer dialog's events and listener and
     * call its dismiss().
     */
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
                -1 -> {
                    findViewById<TextView>(R.id.dlSureText).hide()
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureText).setText(text)
                }
            }
            // Unlike title and text, 0 here still wires a click handler, so the button keeps its
            // layout label and still works; -1 hides it and sets no handler.
            when (yes) {
                0 -> {
                    findViewById<TextView>(R.id.dlSureYes).setOnClickListener { onYesClick(ac, this, it) }
                }
                -1 -> {
                    findViewById<TextView>(R.id.dlSureYes).hide()
                }
                else -> {
                    findViewById<TextView>(R.id.dlSureYes).setText(yes)
                    findViewById<TextView>(R.id.dlSureYes).setOnClickListener { onYesClickWithListener(ac, this, it) }
                }
            }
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
         * The event is posted first, then clickListener receives the whole SureView rather than
         * the tapped button. Dismiss comes last, so both run while the dialog is still showing.
         */
        private fun onYesClick(ac: Activity, sureView: SureView?, it: View?) {
            if (yesEvent != null) {
                EventBus2.of(ac).post(yesEvent)
            }
            clickListener?.onClick(sureView)
            this@SureDialog.dismiss()
        }

        private fun onYesClickWithListener(ac: Activity, sureView: SureView?, it: View?) {
            if (yesEvent != null) {
                EventBus2.of(ac).post(yesEvent)
            }
            clickListener?.onClick(sureView)
            this@SureDialog.dismiss()
        }

        /**
         * The no path posts only noEvent; clickListener is never called for it.
         */
        private fun onNoClick(ac: Activity, it: View?) {
            if (noEvent != null) {
                EventBus2.of(ac).post(noEvent)
            }
            this@SureDialog.dismiss()
        }

        private fun onNoClickWithEvent(ac: Activity, it: View?) {
            if (noEvent != null) {
                EventBus2.of(ac).post(noEvent)
            }
            this@SureDialog.dismiss()
        }
    }
}

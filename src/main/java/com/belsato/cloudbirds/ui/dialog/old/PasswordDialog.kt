/*
 * Builds three password fields in a vertical box and keeps them in fields, so the getters can read
 * what was typed while the box is open or after it closes. The buttons hand their press to the
 * caller's listeners; a null listener just closes the box. Each show replaces the fields, so texts
 * from an earlier box are lost.
 */
package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.belsato.cloudbirds.R

/**
 * Asks for a device's old password and the new one twice; each button's listener decides whether
 * the box closes (the page checks the three texts first).
 */
class PasswordDialog {
    private var dialog: AlertDialog? = null
    /**
     * Slot 0 holds the old password, 1 the new one and 2 its repeat; before the first show every
     * slot is null and each getter returns "".
     */
    private val fields = arrayOfNulls<EditText>(3)

    fun show(context: Context, leftClick: View.OnClickListener?, rightClick: View.OnClickListener?) {
        // Closes a box still showing from an earlier call before its fields are replaced.
        dismiss()
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (i in 0..2) {
            fields[i] = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                box.addView(this)
            }
        }
        val d = AlertDialog.Builder(context).setView(box).setCancelable(false)
            .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, null).create()
        // The buttons only exist once the box is shown; setting their own click listeners replaces
        // the default press that would close the box by itself.
        d.setOnShowListener {
            d.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { leftClick?.onClick(it) ?: dismiss() }
            d.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { rightClick?.onClick(it) ?: dismiss() }
        }
        dialog = d
        d.show()
    }

    fun getOldPwd(): String = fields[0]?.text?.toString() ?: ""

    fun getNewPwd(): String = fields[1]?.text?.toString() ?: ""

    fun getConfirmPwd(): String = fields[2]?.text?.toString() ?: ""

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}

package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.belsato.cloudbirds.R

/**
 * Asks for the account (phone or e-mail) to share a device with and the right it gets: 1 watch
 * only, 2 everything; the second is offered only while no other user holds it (videoShareCount 0).
 * Each button's listener decides whether the box closes.
 */
class InputDialog {
    private var dialog: AlertDialog? = null
    private var input: EditText? = null
    private var all: RadioButton? = null

    fun show(
        context: Context, title: String?, left: String?, right: String?, videoShareCount: Int,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) {
        dismiss()
        val edit = EditText(context).apply { setHint(R.string.fm_login_account_hint) }
        val watch = RadioButton(context).apply { id = View.generateViewId(); setText(R.string.share_watch) }
        val full = RadioButton(context).apply { id = View.generateViewId(); setText(R.string.sensor_all); isEnabled = videoShareCount == 0 }
        val group = RadioGroup(context).apply { addView(watch); addView(full); check(watch.id) }
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(edit); addView(group) }
        input = edit
        all = full
        val d = AlertDialog.Builder(context).setTitle(title).setView(box).setCancelable(false)
            .setNegativeButton(left, null).setPositiveButton(right, null).create()
        d.setOnShowListener {
            d.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { leftClick?.onClick(it) ?: dismiss() }
            d.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { rightClick?.onClick(it) ?: dismiss() }
        }
        dialog = d
        d.show()
    }

    /** The account typed, without surrounding spaces. */
    fun getAccount(): String = input?.text?.toString()?.trim() ?: ""

    fun getSelectedAccess(): Int = if (all?.isChecked == true) 2 else 1

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}

package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.belsato.cloudbirds.R

/**
 * The older version's message box: a title (optional), a message and up to two buttons whose
 * listeners get the button's view. One instance may be shown again; [checked] holds the state of
 * the optional "do not show again" box.
 */
class MessageDialog {
    private var dialog: AlertDialog? = null
    var checked = false

    /** The plain hint: no title, the message, one OK button that closes it. */
    fun show(context: Context, title: String?, message: String) {
        show(context, title, message, null, context.getString(R.string.ok), null, View.OnClickListener { dismiss() })
    }

    /** The cloud comparison hint. */
    fun show(context: Context) {
        show(context, null, context.getString(R.string.msg_dialog_cloud_contrast))
    }

    /** The notification hint; [onSet] runs when its settings button is pressed. */
    fun show(context: Context, onSet: (View?) -> Unit) {
        show(context, context.getString(R.string.dialog_hint), context.getString(R.string.msg_dialog_push_tip),
            context.getString(R.string.cancel), context.getString(R.string.msg_dialog_push_set),
            View.OnClickListener { dismiss() }, View.OnClickListener { onSet(it) })
    }

    fun show(
        context: Context, title: String?, message: String, left: String?, right: String?,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) {
        build(context, title, message, left, right, leftClick, rightClick, null)
    }

    fun showConfirm(
        context: Context?, title: String?, message: String, left: String?, right: String?,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) {
        build(context ?: return, title, message, left, right, leftClick, rightClick, null)
    }

    /** With [showCheck] a "do not show again" box, read back through [checked]; the right button only if [rightVisible]. */
    fun show(
        context: Context, title: String?, message: String, left: String?, showCheck: Boolean, rightVisible: Boolean,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) {
        val box = if (showCheck) CheckBox(context).apply {
            setText(R.string.msg_dialog_no_more)
            setOnCheckedChangeListener { _, isChecked -> checked = isChecked }
        } else null
        checked = false
        build(context, title, message, left, if (rightVisible) context.getString(R.string.ok) else null, leftClick, rightClick, box)
    }

    private fun build(
        context: Context, title: String?, message: String, left: String?, right: String?,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?, extra: View?
    ) {
        dismiss()
        val builder = AlertDialog.Builder(context).setMessage(message).setCancelable(false)
        if (title != null) builder.setTitle(title)
        if (extra != null) builder.setView(extra)
        if (left != null) builder.setNegativeButton(left, null)
        if (right != null) builder.setPositiveButton(right, null)
        val d = builder.create()
        d.setOnShowListener {
            // The listeners decide whether the box closes, so the buttons do not close it themselves.
            d.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { leftClick?.onClick(it) ?: dismiss() }
            d.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { rightClick?.onClick(it) ?: dismiss() }
        }
        dialog = d
        d.show()
    }

    fun setCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)
    }

    fun isShowing() = dialog?.isShowing == true

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Colours the right button's text of the shown box. */
    fun setColor(color: Int) {
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
    }
}

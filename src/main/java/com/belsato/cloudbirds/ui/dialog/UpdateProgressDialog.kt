package com.belsato.cloudbirds.ui.dialog

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import com.belsato.cloudbirds.R

/**
 * The firmware upgrade wait of the older device pages: a bar the page moves a step a second up to
 * max, with a cancel button that only hides the wait ([UpdateProgressListener.onCancel]); [complete]
 * then tells whether the device came back with the new firmware, and its OK closes the box
 * ([UpdateProgressListener.onClose]).
 */
class UpdateProgressDialog {
    interface UpdateProgressListener {
        fun onCancel()
        fun onClose()
    }

    private var listener: UpdateProgressListener? = null
    private var dialog: ProgressDialog? = null
    private var result: AlertDialog? = null

    fun setListener(listener: UpdateProgressListener?) {
        this.listener = listener
    }

    fun show(context: Context, max: Int) {
        val d = ProgressDialog(context)
        d.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        d.setMessage(context.getString(R.string.update_ing))
        d.max = max
        d.setCancelable(false)
        d.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel)) { _, _ ->
            listener?.onCancel()
        }
        dialog = d
        d.show()
    }

    fun setProgress(progress: Int) {
        dialog?.progress = progress
    }

    /** Whether [show] has made the box. */
    fun isCreated() = dialog != null

    fun isShowing() = dialog?.isShowing == true || result?.isShowing == true

    /** Ends the wait: the bar full, then the outcome with an OK that closes it. */
    fun complete(success: Boolean, context: Context) {
        dialog?.let { it.progress = it.max; it.dismiss() }
        result = AlertDialog.Builder(context)
            .setMessage(if (success) R.string.old3_update_succeeded else R.string.old3_update_failed)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onClose() }
            .show()
    }

    /** [show]'s name in the older settings page. */
    fun init(context: Context, max: Int) = show(context, max)

    /** Whether the bar still runs (neither cancelled nor ended). */
    fun isUpdating() = dialog?.isShowing == true

    /** [complete]'s name in the older settings page. */
    fun show(success: Boolean, context: Context) = complete(success, context)
}

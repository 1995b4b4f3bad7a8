package com.belsato.own.box

import android.content.Context
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg

/** The older version's one busy indicator: [show] puts it up over a screen, [dismiss] takes it down. */
object LoadingUtil {
    private var dialog: ProgressDialogMesg? = null

    @JvmStatic
    fun show(context: Context?) {
        context ?: return
        dismiss()
        dialog = ProgressDialogMesg(context, context.getString(R.string.dialog_loading), false).also { it.show() }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}

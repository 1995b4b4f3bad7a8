package com.belsato.cloudbirds.ui.dialog.old

import android.content.Context
import android.view.View

/**
 * A question with two buttons, shown through a [MessageDialog]; each listener decides whether the
 * dialog closes.
 */
class ConfirmDialog2 {
    private val dialog = MessageDialog()

    fun show(
        context: Context, title: String?, message: String, left: String?, right: String?,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) = dialog.show(context, title, message, left, right, leftClick, rightClick)

    fun isShowing() = dialog.isShowing()

    fun dismiss() = dialog.dismiss()
}

package com.belsato.cloudbirds.ui.dialog.old

import android.content.Context
import android.view.View
import com.belsato.cloudbirds.R

/**
 * A question with two buttons, shown through a [MessageDialog]; an empty button text stands for
 * cancel (left) and OK (right). Each listener decides whether the dialog closes.
 */
class ConfirmDialog {
    private val dialog = MessageDialog()

    fun show(
        context: Context, title: String?, message: String, left: String?, right: String?,
        leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) = dialog.show(
        context, title, message,
        left.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.cancel),
        right.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.ok),
        leftClick, rightClick
    )

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun getInstance() = ConfirmDialog()
    }
}

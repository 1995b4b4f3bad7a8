package com.belsato.cloudbirds.ui.dialog.old

import android.content.Context
import android.view.View
import com.belsato.cloudbirds.R

/** A hint with a title and one OK button whose listener runs on press, shown through a [MessageDialog]. */
class HintDialog2 {
    private val dialog = MessageDialog()

    fun show(context: Context, title: String?, message: String, click: View.OnClickListener?) =
        dialog.show(context, title, message, null, context.getString(R.string.ok), null, click)

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun getInstance() = HintDialog2()
    }
}

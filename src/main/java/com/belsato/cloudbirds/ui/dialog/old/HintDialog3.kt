package com.belsato.cloudbirds.ui.dialog.old

import android.content.Context
import android.view.View

/**
 * A hint with one OK button whose listener runs on press; cancelable says whether back closes it.
 */
class HintDialog3 {
    private val dialog = MessageDialog()

    fun show(context: Context, title: String?, message: String, click: View.OnClickListener?, cancelable: Boolean) {
        dialog.show(context, title, message, null, context.getString(com.belsato.cloudbirds.R.string.ok), null, click)
        dialog.setCancelable(cancelable)
    }

    fun hide() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun getInstance() = HintDialog3()
    }
}

package com.belsato.cloudbirds.ui.dialog.old

import android.content.Context
import android.view.View

/**
 * A hint with one button, shown through a [MessageDialog]. Callers name the same calls several
 * ways: show / showHint / showDialog, dismiss / close / dismissHint / dismissDialog; showMessage and
 * showTip show a text without a button, for the caller to close.
 */
class HintDialog {
    private val dialog = MessageDialog()

    fun show(context: Context, title: String?, message: String, button: String?, click: View.OnClickListener?) {
        dialog.show(context, title, message, null, button, null, click ?: View.OnClickListener { dismiss() })
    }

    fun showHint(context: Context, title: String?, message: String, button: String?, click: View.OnClickListener?) =
        show(context, title, message, button, click)

    fun showDialog(context: Context, title: String?, message: String, button: String?, click: View.OnClickListener? = null) =
        show(context, title, message, button, click)

    fun showMessage(context: Context, message: String) = dialog.show(context, null, message, null, null, null, null)

    fun showTip(context: Context, message: String) = showMessage(context, message)

    fun isShowing() = dialog.isShowing()

    fun dismiss() = dialog.dismiss()

    fun close() = dismiss()

    fun dismissHint() = dismiss()

    fun dismissDialog() = dismiss()

    companion object {
        @JvmStatic
        fun getInstance() = HintDialog()

        @JvmStatic
        fun create() = HintDialog()

        @JvmStatic
        fun newInstance() = HintDialog()
    }
}

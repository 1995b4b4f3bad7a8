package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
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

    fun isShowing() = dialog.isShowing() || picture?.isShowing == true

    fun dismiss() {
        dialog.dismiss()
        picture?.takeIf { it.isShowing }?.dismiss()
    }

    private var picture: AlertDialog? = null

    /** A result with its picture [icon] and one [button] (of colour [colorRes]); [click] decides whether it closes. */
    fun show(context: Context, title: String?, button: String, icon: Int, colorRes: Int, click: View.OnClickListener?) {
        show(context, title, button, icon, click)
        picture?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(context.resources.getColor(colorRes))
    }

    fun show(context: Context, title: String?, button: String, icon: Int, click: View.OnClickListener?) {
        dismiss()
        val d = AlertDialog.Builder(context).setIcon(icon).setTitle(title).setCancelable(false)
            .setPositiveButton(button, null).create()
        d.setOnShowListener {
            d.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { click?.onClick(it) ?: dismiss() }
        }
        picture = d
        d.show()
    }

    /** Colours the confirm (right) button's text of the shown question. */
    fun setColor(color: Int) = dialog.setColor(color)

    /** The confirm of a notice: it closes. */
    fun onConfirm() = dismiss()

    /**
     * The first-time guide of an add page ([page] 1: the add-mode page), a notice telling to choose
     * how to add, with one OK button; [click] decides whether it closes.
     */
    fun show(context: Context, title: String?, page: Int, click: View.OnClickListener?) = dialog.show(
        context, title, context.getString(com.belsato.cloudbirds.R.string.host_add_type_choose), null,
        context.getString(com.belsato.cloudbirds.R.string.ok), null, click
    )
}

package com.belsato.cloudbirds.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * A list of texts to pick one from; the pick goes to the listener with the dialog's [setType] kind
 * and the text picked (the caller closes the box).
 */
class ChooseDialog {
    interface ChooseListener {
        fun onChoose(v: View?, type: String?, value: String?)
    }

    private var type: String? = null
    private var listener: ChooseListener? = null
    private var dialog: AlertDialog? = null

    fun setType(type: String?) {
        this.type = type
    }

    fun setListener(listener: ChooseListener?) {
        this.listener = listener
    }

    fun show(context: Context, items: List<String>, title: String?) {
        dismiss()
        val builder = AlertDialog.Builder(context)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        val d = builder.setItems(items.toTypedArray(), null).create()
        // The listener decides when the box closes, so a pick does not close it by itself.
        d.listView.setOnItemClickListener { _, view, position, _ -> listener?.onChoose(view, type, items[position]) }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}

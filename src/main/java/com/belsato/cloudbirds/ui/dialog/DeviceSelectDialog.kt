/*
 * Builds a new picker on each show call: a RecyclerView over a copy of the camera list, inside an
 * AlertDialog. The adapter's callbacks turn the dialog's confirm button on and off. The caller's
 * selected list object goes straight to the adapter and, on confirm, to the listener. Cancel only
 * closes the dialog.
 */
package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.SelectDevListAdapter
import com.belsato.own.md.mate.CameraMate

/**
 * The four-lens live page's camera picker: every camera in a [SelectDevListAdapter] list (at most
 * four checked, kept in the caller's [show] list), confirmed once two or more are checked; the
 * checked cameras go to the [OnSelectListener].
 */
class DeviceSelectDialog {
    interface OnSelectListener {
        fun onSelected(cameras: MutableList<CameraMate>)
    }

    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    fun show(context: Context, cameras: List<CameraMate>, selected: MutableList<CameraMate>, title: String?) {
        // The cameras are copied, while selected is passed as the same list object, so the caller
        // sees the checked cameras in its own list.
        val adapter = SelectDevListAdapter(ArrayList(cameras), selected)
        // A context that is not an Activity gives the adapter null here.
        adapter.setActivity(context as? Activity)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val dialog = AlertDialog.Builder(context)
            .setTitle(title.takeUnless { it.isNullOrEmpty() })
            .setView(list)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onSelected(selected) }
            .create()
        // The safe calls on getButton mean nothing throws if the button has not been created.
        adapter.setOnSelectDevListener(object : SelectDevListAdapter.SelectDevListener {
            override fun onInsufficientSelected() {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
            }

            override fun onEnoughSelected() {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
            }
        })
        dialog.show()
        // getButton returns null until the dialog is shown, so the starting state is set after
        // show. With one camera already in selected, confirm starts disabled until the adapter
        // reports enough.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = selected.size >= 2
    }
}

package com.belsato.cloudbirds.ui.dialog

import android.content.Context
import android.view.View
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog
import com.belsato.own.md.net.NetVersionBean

/**
 * The firmware update offer of the older device pages: the new firmware's notes ([content]) and
 * the devices the version answer offers it for, with a cancel and an update button; each listener
 * decides whether the box closes.
 */
class DialogEntry {
    private val dialog = MessageDialog()

    fun show(
        context: Context, devices: List<NetVersionBean>?, title: String?, content: String?, tip: String?,
        left: String?, right: String?, mode: Int, leftClick: View.OnClickListener?, rightClick: View.OnClickListener?
    ) {
        val text = StringBuilder(content ?: "")
        devices?.filter { it.version == "1" }?.forEach { text.append('\n').append(it.devName ?: it.did) }
        if (!tip.isNullOrEmpty()) text.append("\n\n").append(tip)
        dialog.show(context, title?.takeIf { it.isNotEmpty() }, text.toString().trim(), left, right, leftClick, rightClick)
    }

    fun dismiss() = dialog.dismiss()
}

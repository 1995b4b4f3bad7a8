package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
import android.content.Context
import com.belsato.own.md.old.MoreServiceDetailBean

/**
 * A list of choices, the checked one marked; picking a row closes the box and hands the row and
 * its position to [onItemSelected]. In a share's rights list (kind 3) a right no other row holds
 * yet is offered only while [videoShareCount] is 0 (one user may hold full rights).
 */
abstract class ItemSelectDialog {
    @JvmField
    var videoShareCount = 0
    private var dialog: AlertDialog? = null
    private var title: String? = null

    abstract fun onItemSelected(info: MoreServiceDetailBean, pos: Int)

    fun show(context: Context, items: List<MoreServiceDetailBean>, kind: Int) {
        val names = items.map { it.des ?: "" }.toTypedArray()
        val d = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(names, checked ?: items.indexOfFirst { it.isCheck }) { dlg, which ->
                val item = items[which]
                if (kind == 3 && which > 0 && videoShareCount > 0 && !item.isCheck) return@setSingleChoiceItems
                dlg.dismiss()
                onItemSelected(item, which)
            }
            .create()
        dialog = d
        d.show()
    }

    fun setTitle(title: String?) {
        this.title = title
        dialog?.setTitle(title)
    }

    private var checked: Int? = null

    /**
     * Shows row [position] checked, whatever the rows' own marks say (the older alarm page opens at
     * its current sensitivity); that page passes 0 as [other], whose use no caller tells.
     */
    fun select(position: Int, other: Int) {
        checked = position
    }
}

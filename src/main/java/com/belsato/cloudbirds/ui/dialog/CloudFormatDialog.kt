package com.belsato.cloudbirds.ui.dialog

import android.content.Context
import android.view.View
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog

/**
 * Asked before formatting the SD card of a device without cloud storage: formatting clears every
 * recording on the card, and cloud storage would keep them. [onCloud] runs for the cloud button,
 * [onFormat] for the format button; either closes the dialog.
 */
class CloudFormatDialog {
    private val dialog = MessageDialog()

    fun show(context: Context, onCloud: View.OnClickListener, onFormat: View.OnClickListener) {
        dialog.show(
            context, context.getString(R.string.dialog_hint), context.getString(R.string.format_sd_all_record_clear),
            context.getString(R.string.buy_cloud), context.getString(R.string.tf_format),
            View.OnClickListener { dialog.dismiss(); onCloud.onClick(it) },
            View.OnClickListener { dialog.dismiss(); onFormat.onClick(it) })
    }
}

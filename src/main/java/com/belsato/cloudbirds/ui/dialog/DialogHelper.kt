package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.CloudJumpActivity

/**
 * The message page's "functions upgraded" notice for one camera, in the current app's
 * msg_function_hint_dialog: the new message functions come with cloud storage, and its buy button
 * opens the camera's cloud storage page. Closing it is left to the page (and its close buttons).
 */
class DialogHelper {
    private var dialog: Dialog? = null

    fun show(activity: Activity, did: String?, cloudStatus: String?) {
        dismiss()
        val d = Dialog(activity)
        d.setContentView(R.layout.msg_function_hint_dialog)
        d.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        d.findViewById<TextView>(R.id.tv_title).setText(com.belsato.cloudbirds.res.R.string.news_all_function_upgrage)
        d.findViewById<TextView>(R.id.tv_msg).text = Html.fromHtml(activity.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint1))
        val buy = d.findViewById<Button>(R.id.btn_buy)
        buy.setText(com.belsato.cloudbirds.res.R.string.now_shop_lte)
        buy.setOnClickListener {
            activity.startActivity(Intent(activity, CloudJumpActivity::class.java).putExtra("did", did))
            dismiss()
        }
        d.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        d.findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        dialog = d
        d.show()
    }

    fun setCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}

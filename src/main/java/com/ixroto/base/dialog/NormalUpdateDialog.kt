/*
 * Offers an update prompt with an update-now button and a skip button in a centered dialog. Each
 * button dismisses the dialog first and then calls its listener, if one is set, with the clicked
 * view. The message text and the skip button's visibility come from fields that onCreate reads, so
 * setMsg and showSkip must be called before the first show.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R

class NormalUpdateDialog(context: Context) : AppCompatDialog(context) {

    private var sureListener: View.OnClickListener? = null
    private var skipListener: View.OnClickListener? = null
    private var msg = context.getString(R.string.update_msg)
    private var isShow = true

    init {
        val window = window
        if (null != window) {
            window.decorView.setBackgroundColor(0)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.belsato.cloudbirds.base.R.layout.normal_update_dialog)

        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_skip_update)?.setOnClickListener {
            dismiss()
            skipListener?.onClick(it)
        }

        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_now_update)?.setOnClickListener {
            dismiss()
            sureListener?.onClick(it)
        }

        // A blank message keeps whatever text the layout declares instead of clearing it.
        if (!msg.isNullOrBlank()) findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_msg)?.text = msg

        // When isShow is false the skip view becomes GONE, so it takes no space and only the
        // update button remains.
        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_skip_update)?.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    fun setSuerListener(sureListener: View.OnClickListener) {
        this.sureListener = sureListener
    }

    fun setSkipListener(skipListener: View.OnClickListener) {
        this.skipListener = skipListener
    }

    /**
     * 是否显示以后跳过更新
     */
    fun showSkip(isShow: Boolean) {
        this.isShow = isShow
    }

    fun setMsg(msg: String){
        this.msg = msg
    }
}

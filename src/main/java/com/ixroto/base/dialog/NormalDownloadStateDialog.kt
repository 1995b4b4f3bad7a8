/*
 * Shows a centered status dialog with an icon, a title, a description and a confirm button that
 * only dismisses it. Each setter stores a value in a field and returns the dialog, so calls can be
 * chained. onCreate copies those fields into the views, so the setters must run before the first
 * show to have any effect. The defaults are a blue title and button color, the finish title, the
 * media-page hint and the big check icon.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R

class NormalDownloadStateDialog(context: Context) : AppCompatDialog(context) {

    private var sureTextColor = context.getColor(R.color.color_2275FF)
    private var titleTextColor = context.getColor(R.color.color_2275FF)
    private var titleStr = context.getString(R.string.video_download_finish)
    private var desStr = context.getString(R.string.place_go_to_media_page_check)
    private var icon = R.mipmap.ic_yes_big

    init {
        val window = window
        if (null != window) {
            // Color 0 is fully transparent, so only the background drawn by the layout is visible
            // around the content.
            window.decorView.setBackgroundColor(0)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.belsato.cloudbirds.base.R.layout.normal_download_state_dialog)

        findViewById<ImageView>(com.belsato.cloudbirds.base.R.id.iv_icon)?.setImageResource(icon)
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_title)?.text = titleStr
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_des)?.text = desStr
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_sure)?.setTextColor(sureTextColor)
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_title)?.setTextColor(titleTextColor)


        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_sure)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Takes an ARGB color int rather than a color resource id, so pass a value that is already
     * resolved, as the defaults do with context.getColor.
     */
    fun setSureTextColor(textColor: Int): NormalDownloadStateDialog {
        this.sureTextColor = textColor
        return this
    }

    fun setDes(des: String): NormalDownloadStateDialog {
        this.desStr = des
        return this
    }


    /**
     * Called with a String, this overload only stores the text for tv_title and returns the dialog
     * for chaining.
     */
    fun setTitle(title: String): NormalDownloadStateDialog {
        this.titleStr = title
        return this
    }

    fun setIcon(icon: Int): NormalDownloadStateDialog {
        this.icon = icon
        return this
    }

    fun setTitleTextColor(textColor: Int): NormalDownloadStateDialog {
        this.titleTextColor = textColor
        return this
    }


}

/*
 * Shows a centered dialog that displays a count, with a close icon and a try-it button that
 * dismisses and records a point event. The count and device info are stored by chainable setters.
 * The count is read only in onCreate, so it must be set before the first show(), and later calls
 * do not change the displayed text.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.news.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil

class FreeSearchCountDialog(context: Context) : AppCompatDialog(context) {

    private var deviceInfo: DeviceInfo? = null
    /**
     * Stays 0 unless setCount runs before the dialog is created.
     */
    private var count = 0

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_free_search_count_dialog)
        findViewById<TextView?>(R.id.tv_count)?.run {
            // The number is followed by a localized string, so an unset count shows as "0" plus
            // that suffix.
            text = count.toString() + context.getString(com.belsato.cloudbirds.res.R.string.ci)
        }
        findViewById<View?>(R.id.iv_close)?.run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<View?>(R.id.btn_now_try_it)?.run {
            setOnClickListener {
                dismiss()
                // deviceInfo may still be null at this point; it is passed to PointUtil as it is.
                PointUtil.appPoint(deviceInfo, "a2", "A11", "Bj61", "2")
            }
        }
        // Outside Chinese the hint is hidden, but the next block still sets its text.
        if(!LanguageUtil.isLangChinese()){
            findViewById<TextView?>(R.id.tv_ai_check_hind)?.run {
                visibility = View.GONE
            }
        }
        findViewById<TextView?>(R.id.tv_ai_check_hind)?.run {
            text = AlarmTextManager.getText(context, com.belsato.cloudbirds.res.R.string.ai_search_hint)
        }

    }

    fun setCount(count: Int): FreeSearchCountDialog {
        this.count = count
        return this
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo): FreeSearchCountDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

/*
 * Shows a centered dialog whose button opens the AI alarm page for the configured device, records
 * a point event and dismisses. The device info is read only when the button is tapped, so
 * setDeviceInfo works any time before that tap. The description text comes from AlarmTextManager
 * instead of a plain resource lookup.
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
import com.ixroto.base.utils.WebViewUtil

class FreeSearchCountNoneDialog(context: Context) : AppCompatDialog(context) {

    private var deviceInfo: DeviceInfo? = null

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_free_search_count_none_dialog)
        findViewById<View?>(R.id.iv_close)?.run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<View?>(R.id.btn_now_try_it)?.run {
            setOnClickListener {
                // With no device set, the button only dismisses: no page opens and no point is
                // recorded.
                deviceInfo?.let {
                    // The same "Bj63" code goes to both the page and the point event, so they stay
                    // paired.
                    WebViewUtil.gotoByAiAlarm(context, it, "Bj63")
                    PointUtil.appPoint(deviceInfo, "a2", "A11", "Bj63", "2")
                }
                dismiss()
            }
        }
        findViewById<TextView?>(R.id.tv_desc)?.run {
            text =
                AlarmTextManager.getText(context, com.belsato.cloudbirds.res.R.string.buy_ai_alarm_and_use_search_service)
        }
    }


    fun setDeviceInfo(deviceInfo: DeviceInfo): FreeSearchCountNoneDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

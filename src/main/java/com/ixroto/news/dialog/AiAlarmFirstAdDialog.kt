/*
 * Shows a centred dialog about the AI alarm and picks one of two layouts from the device set with
 * setDeviceInfo. onCreate reads that device, so setDeviceInfo has to run before the dialog is
 * first shown; without it the second layout is used. Both layouts use the same ids for the action
 * button and the close icon, so the close handler at the end is wired whichever layout was
 * inflated.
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

class AiAlarmFirstAdDialog(context: Context) : AppCompatDialog(context) {
    private var deviceInfo: DeviceInfo? = null

    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val windowLp = window.attributes
            window.attributes = windowLp
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceInfo = deviceInfo
        // Devices that support the security alarm get the upgrade layout and report two points:
        // AI63 as soon as the content is built, and AI64 with "2" when the button is pressed.
        if (deviceInfo != null && deviceInfo.isSupportSecurityAlarm()) {
            setContentView(R.layout.news_ai_alarm_update_dialog)
            findViewById<TextView>(R.id.tv_desc)?.let {
                it.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.free_upgrade_urgent_guard)
            }
            findViewById<View>(R.id.btn_now_try_it)?.let {
                it.setOnClickListener {
                    dismiss()
                    //2:go
                    PointUtil.appPoint(this.deviceInfo, "", "", "AI64", "2")
                }
            }
            //ai变更弹框  曝光点
            PointUtil.appPoint(this.deviceInfo, "", "", "AI63", "1")
        } else {
            // Here the button opens a web page through WebViewUtil with the device and "0" before
            // closing, and both texts come from AlarmTextManager.
            setContentView(R.layout.news_ai_alarm_first_ad_dialog)
            findViewById<View>(R.id.btn_now_try_it)?.let {
                it.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(context, this.deviceInfo, "0")
                    dismiss()
                }
            }
            findViewById<TextView>(R.id.tv_ad_text)?.let {
                it.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.update_ai_msg)
            }
            findViewById<TextView>(R.id.tv_ai_title)?.let {
                it.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.update_ai_title)
            }
        }
        findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener { dismiss() }
        }
    }

    /**
     * Returns this dialog so the call can be chained before show().
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo): AiAlarmFirstAdDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

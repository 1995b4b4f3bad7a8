/*
 * Upgrade prompt with a fixed layout. It shows an HTML-formatted description and closes from
 * either of two close views. When a device has been set, it sends a tracking point on creation and
 * opens the AI alarm web page from the buy button. setDeviceInfo returns the dialog so it can be
 * chained before show, and it must run before onCreate for the buy wiring to happen.
 */
package com.ixroto.main.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.main.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class AiAlarmUpgradeDialog(context: Context) : AppCompatDialog(context) {
    private var deviceInfo: DeviceInfo? = null

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_ai_alarm_upgrade_dialog)

        findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        findViewById<View>(R.id.tv_close)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_content)?.let {
            // The string resource is parsed as HTML so any markup in it shows as styled text.
            it.text = Html.fromHtml( context.getString(com.belsato.cloudbirds.res.R.string.free_upgrade_ai_alarm))
        }

        // Without device info, the buy button gets no listener and no point is sent. Creation
        // reports "Gjbj5", while a click passes "Gjbj6" both to the web page and to the point call
        // before dismissing.
        deviceInfo?.let {
            findViewById<View>(R.id.btn_buy)?.let {
                it.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(context,deviceInfo,"Gjbj6")
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj6", "2")
                    dismiss()
                }
            }
            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj5", "1")
        }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo): AiAlarmUpgradeDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

/*
 * Shows a full-width bottom dialog that nudges the user toward an AI alarm purchase. Its message
 * depends on the device's alarm support and the language. setDeviceInfo must be called before
 * show(), because onCreate reads the device once.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isChinese
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class AiAnalysisCountEndDialog(context: Context) : AppCompatDialog(context)  {
    private var deviceInfo: DeviceInfo? = null

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_ai_analysis_count_end_hint_dialog)

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        // The default text is replaced only when the device supports security alarms and
        // isChinese() holds. With no deviceInfo, tv_content keeps its layout text.
        deviceInfo?.also { info ->
            var content = AlarmTextManager.getText(context, com.belsato.cloudbirds.res.R.string.enable_experience_feature)
            if(info.isSupportSecurityAlarm() && isChinese()) {
                content = AlarmTextManager.getText(context, com.belsato.cloudbirds.res.R.string.enable_experienc_ai)
            }
            findViewById<TextView>(R.id.tv_content)?.text = content
        }
        // The dialog is dismissed even without deviceInfo, but the purchase page and the click
        // point need a device.
        findViewById<View>(R.id.tv_go_buy_alarm)?.setOnClickListener {
            deviceInfo?.also {
                WebViewUtil.gotoByAiAlarm(context, it, "Gjbj158")
                PointUtil.appPoint(deviceInfo, "", "", "Gjbj158", "2")

            }
            dismiss()

        }

        // The show point is reported on every create, with a null device if none was set.
        PointUtil.appPoint(deviceInfo, "", "", "Gjbj157", "1")

    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

}

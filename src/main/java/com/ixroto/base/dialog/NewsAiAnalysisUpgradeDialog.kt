/*
 * Shows a centred upgrade dialog for one device, titled for fast security alarms when the device
 * supports them and for AI analysis otherwise. setDeviceInfo has to run before the first show,
 * because onCreate reads the device once; without it only the close icon works. Showing it with a
 * device reports a display event, and the buy button opens the AI alarm page, reports a click and
 * dismisses.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class NewsAiAnalysisUpgradeDialog(context: Context) : AppCompatDialog(context) {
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
        setContentView(R.layout.news_ai_analysis_upgrade_dialog)
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // The title, the buy button and the display event are all set up only when a device is
        // present.
        deviceInfo?.let {
            if (deviceInfo!!.isSupportSecurityAlarm()) {//支持安防告警的设备提示急速安防，否则提示AI分析
                findViewById<TextView>(R.id.tv_ai_upgrade_title)?.text = AlarmTextManager.getText(
                    context,
                    com.belsato.cloudbirds.res.R.string.urgent_guarding
                )
            } else {
                findViewById<TextView>(R.id.tv_ai_upgrade_title)?.text = AlarmTextManager.getText(
                    context,
                    com.belsato.cloudbirds.res.R.string.upgrade_ai_analysis
                )
            }
            findViewById<View>(R.id.btn_buy)?.setOnClickListener {
                // The same Gjbj10 code is passed to the page and to the click event, while the
                // display event uses Gjbj9.
                WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj10")
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj10", "2")
                dismiss()
            }
            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj9", "1")
        }


    }

    /**
     * Returns this so calls can be chained.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo): NewsAiAnalysisUpgradeDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

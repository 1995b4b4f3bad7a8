/*
 * Upgrade prompt whose layout depends on the device. Devices that support security alarms get a
 * layout with a description from AlarmTextManager, and others get the analysis upgrade layout.
 * Both the layout choice and the buy-button wiring read deviceInfo in onCreate, so setDeviceInfo,
 * which returns the dialog for chaining, must be called before the first show.
 */
package com.ixroto.main.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.main.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class AiAnalysisUpgradeDialog(context: Context) : AppCompatDialog(context) {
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
        // When deviceInfo is null, setContentView is not called here at all, and the buy block
        // below is skipped as well.
        deviceInfo?.let {
            if(it.isSupportSecurityAlarm()) {
                setContentView(R.layout.main_alarm_security_update_dialog)
                findViewById<TextView>(R.id.tv_desc)?.let {tv ->
                    tv.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.ai_major_update)
                }
            } else {
                setContentView(R.layout.main_ai_analysis_upgrade_dialog)
            }
        }

        // The same id is looked up whichever layout was chosen, and the safe call skips wiring if
        // the view is absent.
        findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        // Creation reports "Gjbj3". A buy click passes "Gjbj4" to both the web page and the point
        // call, then dismisses.
        deviceInfo?.let {
            findViewById<View>(R.id.btn_buy)?.let {
                it.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(context,deviceInfo,"Gjbj4")
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj4", "2")
                    dismiss()
                }
            }
            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj3", "1")
        }

    }

    fun setDeviceInfo(deviceInfo: DeviceInfo): AiAnalysisUpgradeDialog {
        this.deviceInfo = deviceInfo
        return this
    }
}

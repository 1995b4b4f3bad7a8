/*
 * Shows a centered dialog with a transparent background and three actions: close, confirm close,
 * and a button that opens a page through WebViewUtil. Each time onCreate runs, a point is reported
 * through PointUtil using the current deviceInfo. For that report to carry a device, setDeviceInfo
 * must be called before the dialog is first shown. The buy button reads deviceInfo when it is
 * clicked.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.setting.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class PushAlarmCloseHintDialog(context: Context) :
    AppCompatDialog(context) {
    private var deviceInfo:DeviceInfo?=null
    private var sureListener: View.OnClickListener? = null

    init {
        window?.run {
            decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            attributes = this.attributes
            setGravity(Gravity.CENTER)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_close_push_hint_dialog)
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_close)?.setOnClickListener {
            dismiss()
            // The dialog is already dismissed when the caller's listener runs.
            sureListener?.onClick(it)
        }
        findViewById<View>(R.id.tv_buy_ai_alarm)?.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj62")
            // Reported after the page is opened and before the dialog closes, with the same code
            // that was passed to WebViewUtil.
            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj62", "2")
            dismiss()
        }
        PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj61", "1")
    }
    fun setSureListener(listener:View.OnClickListener):PushAlarmCloseHintDialog{
        this.sureListener=listener
        return this
    }
    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }
}

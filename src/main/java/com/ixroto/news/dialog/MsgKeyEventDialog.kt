/*
 * Shows a centered dialog for a key event, with a close icon and a buy button that opens the AI
 * alarm page. Point events are recorded both when the dialog is created and when buy is tapped.
 * Device info must be set before the first show(), because onCreate decides from it whether to set
 * up buy at all.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.news.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class MsgKeyEventDialog(context: Context) : AppCompatDialog(context) {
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
        setContentView(R.layout.news_key_event_dialog)
        findViewById<View?>(R.id.iv_close)?.run {
            setOnClickListener {
                dismiss()
            }
        }
        // Without device info, buy gets no handler and no point is recorded, so only close does
        // anything.
        deviceInfo?.let { info ->
            findViewById<View?>(R.id.tv_ai_buy)?.run {
                setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj83")
                    PointUtil.appPoint(
                        info, "", "A12", "Gjbj83", "2"
                    )
                    dismiss()
                }
            }

            // Sent on each creation with the final argument "1"; a buy tap sends "Gjbj83" with
            // "2".
            PointUtil.appPoint(
                info, "", "A12", "Gjbj82", "1"
            )
        }
    }

    /**
     * Returns Unit and is read in onCreate, so it must be called before show().
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }
}

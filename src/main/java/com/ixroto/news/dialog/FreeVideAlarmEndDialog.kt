/*
 * Shows a centered dialog with a close icon and a buy button that opens the cloud purchase page
 * for the configured device and records a point event. The device's stored free-video type selects
 * the market code used for both calls. Device info is read only when the button is tapped.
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
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class FreeVideAlarmEndDialog(context: Context) : AppCompatDialog(context) {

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
        setContentView(R.layout.news_free_video_alarm_end_hint)
        findViewById<View?>(R.id.iv_close)?.run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<View?>(R.id.btn_buy)?.run {
            setOnClickListener {
                // The dialog closes first, so it also closes when no device is set and nothing
                // else runs.
                dismiss()
                deviceInfo?.let {
                    // A stored type of 2 selects "L207"; any other value, such as 0 or 1, selects
                    // "L199".
                    var freeVideo = DeviceInfoSp.getDeviceTypeFreeVideo(it.did)
                    WebViewUtil.gotoBuyCloud(
                        context,
                        it,
                        market = if(freeVideo == 2) "L207" else "L199"
                    )
                    PointUtil.appPoint(deviceInfo,
                        "a2", "A3", if(freeVideo == 2) "L207" else "L199", "2"
                    )
                }
            }
        }
    }

    /**
     * Unlike the other setters, this one returns Unit and cannot be chained.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

}

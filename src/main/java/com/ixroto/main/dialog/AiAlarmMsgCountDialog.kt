/*
 * Popup that shows a count of AI alarm messages for one device and offers a buy button that opens
 * a web page through WebViewUtil. setDeviceInfo and setMsgCount have to be called before the
 * dialog is first shown. onCreate reads both fields once to choose the layout, fill in the text
 * and wire the buttons. The layout and title depend on isSupportNewHomePage and on whether the
 * device supports security alarms. Each onCreate updates the stored home AI message count in
 * DeviceInfoSp, and closing through the close icon also stores the current time there.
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
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class AiAlarmMsgCountDialog(context: Context) : AppCompatDialog(context) {
    private var count: Int = 0
    private var deviceInfo: DeviceInfo? = null
    private var tvBuyTitle: TextView? = null

    init {
        // The decor view is made transparent so only the layout's own background shows, and the
        // dialog is centered in its window.
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the new home page, one layout is filled with the count, the device name, and button
        // and description texts from AlarmTextManager. Otherwise the layout is chosen by security
        // alarm support, and a missing device falls back to the AI count layout.
        if (isSupportNewHomePage()){
            setContentView(R.layout.main_alalm_news_total_dialog)
            findViewById<TextView>(R.id.tv_total)?.text = count.toString()
            deviceInfo?.let {
                findViewById<TextView>(R.id.tv_dev_name)?.text = it.devName
            }
            findViewById<TextView>(R.id.btn_buy)?.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.ai_btn_open)
            findViewById<TextView>(R.id.tv_desc)?.text = AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.ai_bottom_tip)

        } else{
            setContentView(
                deviceInfo?.let {
                    if(it.isSupportSecurityAlarm()) {
                        R.layout.main_alalm_msg_total_dialog
                    }else {
                        R.layout.main_ai_alarm_msg_count_dialog
                    }
                }?:R.layout.main_ai_alarm_msg_count_dialog
            )
        }

        // Looked up after whichever layout was set, so it is null if that layout lacks the view,
        // and the safe calls below then do nothing.
        tvBuyTitle = findViewById(R.id.tv_buy_title)

        // The title and the buy action are set only when a device is present and the count is
        // above zero. With a count of 0, the title keeps its inflated text and this code attaches
        // no listener to the buy button.
        deviceInfo?.let {
            if (count > 0) {
                if(it.isSupportSecurityAlarm()){
                    tvBuyTitle?.let {
                        // The count is formatted into the string resource, and the result is
                        // parsed as HTML. For example, a count of 5 replaces the resource's
                        // integer placeholder with "5" before any markup is applied.
                        it.text = Html.fromHtml( String.format(context.getString(com.belsato.cloudbirds.res.R.string.msg_alarm_total), count))
                    }
                    findViewById<View>(R.id.btn_buy)?.let {
                        it.setOnClickListener {
                            WebViewUtil.gotoByAiAlarm(context, deviceInfo, "AI31")
                            PointUtil.appPoint(deviceInfo, "", "A20", "AI31", "2")
                            dismiss()
                        }
                    }
                    // Sent once while the content is built. A buy click sends the same device with
                    // the "AI31" code and "2".
                    PointUtil.appPoint(deviceInfo, "", "A20", "AI30", "1")
                }else{
                    tvBuyTitle?.let {
                        it.text =
                            Html.fromHtml(String.format(context.getString(com.belsato.cloudbirds.res.R.string.ai_check_msg_total), count).replace("\n","<br>"))
                    }
                    findViewById<View>(R.id.btn_buy)?.let {
                        it.setOnClickListener {
                            WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj79")
                            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj79", "2")
                            dismiss()
                        }
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj78", "1")
                }
                // On the new home page this replaces whichever title was set above with
                // ai_popup_title. The buy listener and the point call from that branch still
                // stand.
                if (isSupportNewHomePage()) {
                    tvBuyTitle?.let {
                        it.text =
                            Html.fromHtml(String.format(context.getString(com.belsato.cloudbirds.res.R.string.ai_popup_title), count))
                    }
                }

            }
        }



        findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener {
                // Only the close icon records this time. The buy button dismisses without writing
                // it.
                DeviceInfoSp.setHomeAiMessageTimeShow(System.currentTimeMillis())
                dismiss()
            }
        }
        // Runs on every onCreate, whether or not the user then taps anything.
        DeviceInfoSp.setHomeAiMessageCount()

    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setMsgCount(count: Int) {
        this.count = count
    }
}

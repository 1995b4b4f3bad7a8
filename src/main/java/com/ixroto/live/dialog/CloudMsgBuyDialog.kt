/*
 * Shows a centered purchase prompt over a transparent window for one device, with a title that
 * carries a message count. The caller passes in the device with setDeviceInfo and the count with
 * setMsgCount. Both must be set before the dialog is first shown, because onCreate reads them only
 * once, when it inflates the layout. The buy button opens a web page for the device and sends a
 * tracking point. The close button stores the current time under the device id. Both buttons
 * cancel the timer and dismiss the dialog.
 */
package com.ixroto.live.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.WebViewUtil
import java.util.concurrent.TimeUnit

class CloudMsgBuyDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Set by setDeviceInfo and read in onCreate, where it gates the button listeners and is passed
     * to the web page and tracking calls.
     */
    private var deviceInfo : DeviceInfo? = null
    private var tvBuyTitle : TextView? = null
    /**
     * The number formatted into the title; zero or a negative value leaves the layout's default
     * title text untouched.
     */
    private var count = 0
    private var indextContent = 0

    private var llContentOne : LinearLayout? = null  // 1
    private var rlContentTwo : RelativeLayout? = null // 2
    private var llContentThree : LinearLayout? = null // 3
    private var tvContent : TextView? = null

    /**
     * Created on first access and set with setTime(3, 1, TimeUnit.SECONDS); both click handlers
     * cancel it before they dismiss the dialog.
     */
    private val aiCountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }

    init {
        // Clears the decor background so only the layout's own drawing shows, and centers the
        // window.
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_cloud_msg_buy_dialog)
        // The listeners are bound only inside this block, so if the dialog is shown without a
        // prior setDeviceInfo call, its buy and close buttons do nothing.
        deviceInfo?.let { info ->
            findViewById<View>(R.id.btn_buy)?.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj54")
                PointUtil.appPoint(info, "", "A12", "Gjbj54", "2")
                aiCountTime?.cancel()
                dismiss()
            }
            findViewById<View>(R.id.iv_close)?.setOnClickListener {
                // Stores the close time in milliseconds against the device id; this happens only
                // on close, not on buy.
                DeviceInfoSp.setAiCheckMsgHintShow(info.did, System.currentTimeMillis())
                aiCountTime?.cancel()
                dismiss()
            }
        }
        tvBuyTitle = findViewById(R.id.tv_buy_title)
        if (count > 0) {
            tvBuyTitle?.let {
                val string = context.getString(com.belsato.cloudbirds.res.R.string.ai_check_msg_title)
                // For example, with count 5 the format placeholder in the string resource receives
                // 5.
                val result = String.format(string, count)
                // Html.fromHtml treats a plain newline as whitespace, so each newline is first
                // turned into <br> to keep the line breaks of the resource text.
                it.text = Html.fromHtml(result.replace("\n", "<br>"))
            }
        }
    }

    /**
     * 开启定时
     */
    private fun startCountTime() {
        aiCountTime?.apply {
            call { time, unit ->
                when(time.toInt()) {
                    3 -> {
                        when(indextContent) {
                            0 -> {
                                indextContent = 1
                                llContentOne?.visibility = View.GONE
                                rlContentTwo?.visibility = View.VISIBLE
                                llContentThree?.visibility = View.GONE
                                tvContent?.text = context.getString(com.belsato.cloudbirds.res.R.string.one_click_position)
                                startCountTime()
                            }
                            1 -> {
                                indextContent = 2
                                llContentOne?.visibility = View.GONE
                                rlContentTwo?.visibility = View.GONE
                                llContentThree?.visibility = View.VISIBLE
                                tvContent?.text = context.getString(com.belsato.cloudbirds.res.R.string.dual_protection)
                                startCountTime()
                            }
                            2 -> {
                                indextContent = 0
                                llContentOne?.visibility = View.VISIBLE
                                rlContentTwo?.visibility = View.GONE
                                llContentThree?.visibility = View.GONE
                                tvContent?.text = context.getString(com.belsato.cloudbirds.res.R.string.report_event_analysis)
                                startCountTime()
                            }
                        }
                    }
                }
            }
            start()
        }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setMsgCount(count: Int) {
        this.count = count
    }
}

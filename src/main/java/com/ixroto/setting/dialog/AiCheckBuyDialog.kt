/*
 * A modal upsell dialog for AI detection, shown centered on a transparent window. Callers pass in
 * the device, button text and type through the setters before the dialog is shown, because
 * onCreate reads them only once. The type picks the second headline, the feature section to reveal
 * and the marks used for reporting. Showing the dialog sends one report, and pressing the buy
 * button opens the purchase web page, sends a second report and closes the dialog.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.setting.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class AiCheckBuyDialog(context: Context) : AppCompatDialog(context) {
    private var tvHint: TextView? = null
    private var tvTitleHintOne: TextView? = null
    private var tvTitleHintTwo: TextView? = null
    private var deviceInfo: DeviceInfo? = null
    private var btnMsg: String = ""
    //用于判断弹窗是从哪个页面弹出的
    private  var fromTyoe=FROM_ALARM
    /**
     * Chooses the branch in onCreate. Values other than NORMAL_TYPE, CUSTOM_TYPE and SOUND_TYPE
     * show no feature section and send no display report.
     */
    private var type = 0
    private var btnBuy: Button? = null
    // 点击购买按钮时上报的埋点标记
    var markTypeClike = "Gjbj64"

    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val CUSTOM_TYPE = 1
        const val SOUND_TYPE = 4
        const val FROM_NOTICE =2
        const val FROM_ALARM =3
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_ai_check_buy_dialog)
         btnBuy = findViewById<Button>(R.id.btn_buy)
         tvTitleHintOne = findViewById<TextView>(R.id.tv_title_hint_one)
        tvTitleHintTwo = findViewById<TextView>(R.id.tv_title_hint_two)
        tvHint = findViewById<TextView>(R.id.tv_hint)
         // btnMsg is empty unless setBtnMsg ran before show(), since onCreate runs only once.
         btnBuy?.text=btnMsg
        // If no device was set before the dialog was created, the buy button gets no listener and
        // does nothing.
        deviceInfo?.let { info ->
            btnBuy?.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(context, info, markTypeClike)
                // The same A12 report as on display, but with the click mark and "2" instead of
                // "1".
                PointUtil.appPoint(deviceInfo, "", "A12", markTypeClike,"2")
                this.dismiss()
            }
        }
        tvTitleHintOne?.text =Html.fromHtml( AlarmTextManager.getText(
            context,
            com.belsato.cloudbirds.res.R.string.upgrade_al_alert
        ))
        //根据不同开关显示提示文字，图片
        when (type) {
            NORMAL_TYPE -> {
                tvTitleHintTwo?.text =
                    Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.unlock_precise_function))
                findViewById<View>(R.id.ll_image_detection)?.visibility = View.VISIBLE
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj63", "1")
                markTypeClike = "Gjbj64"
            }
            CUSTOM_TYPE -> {
                tvTitleHintTwo?.text =
                    Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.accurate_detection))
                tvHint?.text = context.getString(com.belsato.cloudbirds.res.R.string.support_custom_tag)
                findViewById<View>(R.id.ll_customize)?.visibility = View.VISIBLE
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj65", "1")
                markTypeClike = "Gjbj66"
            }
            SOUND_TYPE -> {
                tvTitleHintTwo?.text =
                    Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.analysis_abnormality))
                findViewById<View>(R.id.ll_sound_detection)?.visibility = View.VISIBLE
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj67", "1")
                markTypeClike = "Gjbj68"
            }
        }
         findViewById<View>(R.id.iv_close)?.setOnClickListener {
             this.dismiss()
         }
    }
    /**
     * Has effect only if called before the first show(), because onCreate reads deviceInfo there.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setBtnMsg(msg: String) {
        this.btnMsg = msg
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setFromType(type: Int) {
        this.fromTyoe = type
    }
}

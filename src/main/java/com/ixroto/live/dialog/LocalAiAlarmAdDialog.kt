/*
 * Shows a bottom sheet that advertises the AI alarm purchase or, in ORDER_TYPE, a payment prompt
 * with the order text as its title. Callers configure it through the setters before it is first
 * shown, and onCreate reads the fields once to set the title, picture and button. In the non-order
 * case onCreate also records a display point. In ORDER_TYPE the buy button passes the click to
 * clickListener and dismisses; otherwise it opens the purchase page through WebViewUtil and
 * records a click point, leaving the dialog open.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class LocalAiAlarmAdDialog(context: Context) : AppCompatDialog(context) {
    companion object {
        const val NORMAL_TYPE = 0
        const val ORDER_TYPE = 1
        const val FROM_LOCAL = 2
        const val FROM_CLOUD = 3
    }

    private var deviceInfo: DeviceInfo? = null
    private var type = NORMAL_TYPE
    private var clickListener: View.OnClickListener? = null
    private var orderContent = ""
    /**
     * Any value other than FROM_LOCAL takes the cloud branch, with its own page code and point
     * values.
     */
    private var fromTyoe = FROM_LOCAL
    private var isSecurityAlarmAd=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_local_ai_alarm_ad_dialog)
        // The buy button gets a listener only when deviceInfo has been set. Without it, tapping
        // the button does nothing in either type.
        deviceInfo?.let {
            findViewById<View>(R.id.tv_buy_ai_alarm)?.setOnClickListener {
                if (type == ORDER_TYPE) {
                    clickListener?.onClick(it)
                    dismiss()
                    return@setOnClickListener
                }
                WebViewUtil.gotoByAiAlarm(context, deviceInfo, if (fromTyoe == FROM_LOCAL) "Bj87" else "Bj89")
                if (fromTyoe == FROM_LOCAL)
                    PointUtil.appPoint(deviceInfo, "a4", "A11", "Bj87", "2")
                else
                    PointUtil.appPoint(deviceInfo, "a5", "A11", "Bj89", "2")
            }
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // Title writes run in order, and the last one wins: first the default text, then the
        // security heading, then orderContent in ORDER_TYPE. For example, ORDER_TYPE with
        // isSecurityAlarmAd true ends with orderContent as the title and tv_ai_title hidden again,
        // while the security picture stays.
        findViewById<TextView>(R.id.tv_title)?.setText(AlarmTextManager.getText(context,com.belsato.cloudbirds.res.R.string.buy_ai_alarm_fast_find_care_event))
        if(isSecurityAlarmAd){
            findViewById<TextView>(R.id.tv_title)?.text=context.getString(com.belsato.cloudbirds.res.R.string.urgent_guard_alarm)
            findViewById<TextView>(R.id.tv_ai_title)?.visibility=View.VISIBLE
            findViewById<ImageView>(R.id.iv_ad_pic)?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_security_ai_list)
        }else{
            findViewById<TextView>(R.id.tv_ai_title)?.visibility=View.GONE
            findViewById<ImageView>(R.id.iv_ad_pic)?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_list)
        }
        if (type == ORDER_TYPE) {
            findViewById<TextView>(R.id.tv_title)?.text=orderContent
            findViewById<TextView>(R.id.tv_buy_ai_alarm)?.text=context.getString(com.belsato.cloudbirds.res.R.string.now_pay)
            findViewById<TextView>(R.id.tv_ai_title)?.visibility=View.GONE
        }else{
            if(fromTyoe== FROM_LOCAL) {
                PointUtil.appPoint(deviceInfo, "a4", "A11", "Bj86", "1")
            }else{
                PointUtil.appPoint(deviceInfo, "a5", "A11", "Bj88", "1")
            }
        }
    }

    init {
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            // Full width at the bottom of the screen, with a transparent decor so only the
            // layout's own background shows.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * The builder setters return the dialog for chaining; setOrderContent and setSecurityAlarmAd
     * do not.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo): LocalAiAlarmAdDialog {
        this.deviceInfo = deviceInfo
        return this
    }

    fun setType(type: Int): LocalAiAlarmAdDialog {
        this.type = type
        return this
    }
    fun setFromType(type: Int): LocalAiAlarmAdDialog {
        this.fromTyoe = type
        return this
    }

    fun setClickListener(listener: View.OnClickListener): LocalAiAlarmAdDialog {
        this.clickListener = listener
        return this
    }

    fun setOrderContent(content: String) {
        this.orderContent = content
    }
    fun setSecurityAlarmAd(isDisplay:Boolean) {
        this.isSecurityAlarmAd = isDisplay
    }
}

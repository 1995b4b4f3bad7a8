/*
 * Shows a centered dialog about AI alarm service for one device, picking one of two layouts by
 * whether the device supports security alarm. It calls PointUtil.appPoint once when the content is
 * built and again when the buy button is tapped. The layout branch picks which four keys are used,
 * and type picks the first argument and which key of the pair is sent. Callers set type, device
 * info and name before the first show, because onCreate reads them only once.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.LanguageUtil

class PlayBackAiFirstShowDialog constructor(context:Context): AppCompatDialog(context) {

    /**
     * Only equality with CLOUD_TYPE or LOCAL_TYPE is tested, so any other value gets the cloud
     * title but the non-cloud keys.
     */
    private var type = CLOUD_TYPE
    private var deviceInfo:DeviceInfo? = null
    /**
     * Read only in the Chinese-language branch, as the format argument of the update description.
     */
    private var deviceName:String  = "xxx"

    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys are for devices without security-alarm support; the branch below replaces all
        // four.
        var devicePointKey = "Bj94"
        var pointKey = "Bj96"
        var showPointKey = "Bj109"
        var onlyShowKey = "Bj95"
        // Null device info counts as no support and takes the second layout.
        if (deviceInfo!=null&&deviceInfo!!.isSupportSecurityAlarm()){
            devicePointKey = "AI92"
            pointKey ="AI94"
            showPointKey = "AI91"
            onlyShowKey = "AI93"
            setContentView(R.layout.live_playback_alarm_update_dialog)
            val hintOne = findViewById<TextView?>(R.id.tv_hint_one)
            // Both hints are parsed as legacy HTML so markup inside the string resources renders
            // as styled text.
            hintOne?.text = HtmlCompat.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.ai_instantly_alerts),FROM_HTML_MODE_LEGACY)
            val hintTwo = findViewById<TextView?>(R.id.tv_hint_two)
            hintTwo?.text = HtmlCompat.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.quick_search_event),FROM_HTML_MODE_LEGACY)
        }else{
            setContentView(R.layout.live_playback_ai_first_show_dialog)
            if (!LanguageUtil.isLangChinese()){
                findViewById<View?>(R.id.view_hint)?.visibility = View.GONE
            }
        }
        // Dismisses first, then logs the tap with "2"; for LOCAL_TYPE and an alarm-capable device
        // this is appPoint(deviceInfo, "a4", "A11", "AI92", "2").
        findViewById<View?>(R.id.tv_buy_ai_alarm)?.setOnClickListener {
            dismiss()
            if (type == CLOUD_TYPE){
                PointUtil.appPoint(deviceInfo,"a5","A11", pointKey,"2")
            }else{
                PointUtil.appPoint(deviceInfo,"a4","A11", devicePointKey,"2")
            }

        }
        // Any type but LOCAL_TYPE replaces the layout's own title.
        if (type != LOCAL_TYPE){
            val tvTitle = findViewById<TextView?>(R.id.tv_title)
            tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.cloud_free_service_upgrage)
        }
        // Outside Chinese the description is set without formatting, so deviceName is never
        // inserted.
        if (!LanguageUtil.isLangChinese()){
            findViewById<View?>(R.id.tv_hint_content)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tv_update_desc)?.text = context.getString(com.belsato.cloudbirds.res.R.string.luck_your_device_have_ai_alarm)
        }else{
            val tvUpdateDesc = findViewById<TextView?>(R.id.tv_update_desc)
            tvUpdateDesc?.text = String.format(context.getString(com.belsato.cloudbirds.res.R.string.luck_your_device_have_ai_alarm), deviceName)
        }
        // Logged once per onCreate with "1"; for example CLOUD_TYPE without alarm support sends
        // "a5", "A11", "Bj95", "1".
        if (type == CLOUD_TYPE){
            PointUtil.appPoint(deviceInfo,"a5","A11", onlyShowKey,"1")
        }else{
            PointUtil.appPoint(deviceInfo,"a4","A11", showPointKey,"1")
        }
    }

    /**
     * Returns this so it can be chained with setDeviceInfo before show().
     */
    fun  setType(type:Int):PlayBackAiFirstShowDialog{
        this.type = type
        return this
    }

    /**
     * Returns nothing, so unlike the other two setters it cannot be chained.
     */
    fun setDeviceName(name:String){
        deviceName = name
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo):PlayBackAiFirstShowDialog{
        this.deviceInfo = deviceInfo
        return this
    }

    companion object{
       const val CLOUD_TYPE = 0
       const val LOCAL_TYPE = 1
    }
}

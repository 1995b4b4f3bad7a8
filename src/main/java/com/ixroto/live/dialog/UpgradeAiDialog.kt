/*
 * Shows a centered offer to buy AI service in one of two modes chosen by setMsgEnd: trial ended or
 * upgrade. onCreate uses that flag to pick the title, whether the service message shows, and the
 * keys sent to PointUtil.appPoint, logging once with "1". The buy button opens
 * WebViewUtil.gotoByAiAlarm, logs with "2" and then dismisses. setDeviceInfo and setMsgEnd must
 * run before the first show, since onCreate reads them once.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.GradientTextView

class UpgradeAiDialog constructor(context: Context):AppCompatDialog(context){

    private var deviceInfo:DeviceInfo? = null
    /**
     * False by default, so without setMsgEnd the upgrade mode is shown.
     */
    private var isShowEnd:Boolean = false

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
        setContentView(R.layout.live_upgrade_ai_dialog)
        findViewById<TextView?>(R.id.tv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<Button?>(R.id.btn_buy)?.setOnClickListener {
            // Trial-ended mode passes "24" here and logs CQ2; upgrade mode passes "25" and logs
            // CQ4.
            WebViewUtil.gotoByAiAlarm(context,deviceInfo, if (isShowEnd) "24" else "25" )
            // Logging happens after the page is opened and before dismiss.
            PointUtil.appPoint(deviceInfo,"bj1","A11", if (isShowEnd) "CQ2" else "CQ4","2")
            dismiss()
        }
        // The service message shows only in upgrade mode.
        findViewById<TextView?>(R.id.tv_msg_service)?.visibility = if (isShowEnd) View.GONE else View.VISIBLE
        if (isShowEnd){
            findViewById<GradientTextView?>(R.id.tv_msg_title)?.text = context.getString(com.belsato.cloudbirds.res.R.string.free_trial_end)
            // Creation log: CQ1 in trial-ended mode, CQ3 in upgrade mode, both with "1".
            PointUtil.appPoint(deviceInfo,"bj1","A11", "CQ1","1")
        }else{
            findViewById<GradientTextView?>(R.id.tv_msg_title)?.text = context.getString(com.belsato.cloudbirds.res.R.string.upgreade_ai_service)
            PointUtil.appPoint(deviceInfo,"bj1","A11", "CQ3","1")
        }
        findViewById<ImageView?>(R.id.iv_ai_bg)

    }

    fun setDeviceInfo(deviceInfo: DeviceInfo){
        this.deviceInfo = deviceInfo
    }

    fun  setMsgEnd(isShow:Boolean){
        this.isShowEnd = isShow
    }

}

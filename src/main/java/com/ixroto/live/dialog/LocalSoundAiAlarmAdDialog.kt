/*
 * Shows a full-width dialog pinned to the bottom of the screen. In the default mode it advertises
 * an AI alarm feature; in order mode it asks the user to pay for an order. Callers configure it
 * with the setters before calling show(), because onCreate reads type, deviceInfo, orderContent
 * and clickListener once when it builds the views. In the default mode the buy button opens a web
 * page through WebViewUtil and records a point. In order mode the button passes the click to the
 * caller's listener and closes the dialog.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class LocalSoundAiAlarmAdDialog(context: Context) : AppCompatDialog(context) {
    private var deviceInfo: DeviceInfo? = null
    /**
     * Holds NORMAL_TYPE or ORDER_TYPE; any other value takes the default-mode branches, because
     * both checks compare only against ORDER_TYPE.
     */
    private var type = NORMAL_TYPE
    private var clickListener: View.OnClickListener? = null
    private var orderContent = ""

    init {
        // The transparent decor view and MATCH_PARENT width let the layout's own background run
        // edge to edge along the bottom.
        window?.also {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_local_sound_ai_alram_dialog)

        // In order mode the click is forwarded and the dialog is dismissed; otherwise the dialog
        // stays open after opening the web page and logs the "2" point.
        findViewById<View>(R.id.tv_buy_ai_alarm)?.setOnClickListener {
            if (type == ORDER_TYPE) {
                clickListener?.onClick(it)
                dismiss()
            } else {
                WebViewUtil.gotoByAiAlarm(context, deviceInfo, "Gjbj58")
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj58", "2")
            }
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // Title and button text are set only here, so calling setType or setOrderContent after the
        // first show() does not change what is displayed.
        if (type == ORDER_TYPE) {
            findViewById<TextView>(R.id.tv_title)?.apply { text = orderContent }
            findViewById<TextView>(R.id.tv_buy_ai_alarm)?.apply {
                text = context.getString(com.belsato.cloudbirds.res.R.string.now_pay)
            }
        } else {
            // This "1" point is logged each time the dialog is created in the default mode.
            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj57", "1")
        }
        findViewById<TextView>(R.id.tv_alarm_desc)?.apply {
            text = AlarmTextManager.getText(context, com.belsato.cloudbirds.res.R.string.provide_ai_protection)
        }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo): LocalSoundAiAlarmAdDialog {
        this.deviceInfo = deviceInfo
        return this
    }

    fun setType(type: Int): LocalSoundAiAlarmAdDialog {
        this.type = type
        return this
    }

    fun setClickListener(listener: View.OnClickListener): LocalSoundAiAlarmAdDialog {
        this.clickListener = listener
        return this
    }

    /**
     * Unlike the other setters, this one returns Unit, so it cannot be chained.
     */
    fun setOrderContent(content: String) {
        this.orderContent = content
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val ORDER_TYPE = 1
    }
}

/*
 * Shows a full-width, bottom-anchored dialog that displays either a report button or a processing
 * label for one device. The caller must set the device before the dialog is shown, because
 * onCreate reads it once to choose which view is visible. A tap hands the device to reportClick
 * and locks the button. The caller then calls showReportedProcessing, or restoreReportButton to
 * allow another try.
 */
package com.ixroto.main.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.main.R
import com.ixroto.base.data.entity.DeviceInfo

class OfflineHelpConfigDialog(
    context: Context
) : AppCompatDialog(context) {

    private var deviceInfo: DeviceInfo? = null
    private var activity: Activity?=null
    /**
     * Blocks repeat taps: it is set on the first accepted tap and cleared only by
     * restoreReportButton.
     */
    private var isReporting = false
    lateinit var reportClick: (DeviceInfo) -> Unit
    lateinit var startBuy: () -> Unit

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_offline_help_config_dialog)

        // With no device set, both views keep the visibility given in the layout.
        deviceInfo?.let { info ->
            if (info.reportState == "2") {
                findViewById<TextView>(R.id.tv_btn_buy_traffic)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_reported_processing)?.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_btn_buy_traffic)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_btn_reported_processing)?.visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.tv_btn_buy_traffic)?.setOnClickListener {
            deviceInfo?.let { info ->
                if (info.reportState == "1" && info.simState == "3" && !isReporting && ::reportClick.isInitialized) {
                    isReporting = true
                    // The button stays disabled until restoreReportButton enables it again.
                    findViewById<TextView>(R.id.tv_btn_buy_traffic)?.isEnabled = false
                    reportClick.invoke(info)
                }
            }
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun showReportedProcessing() {
        findViewById<TextView>(R.id.tv_btn_buy_traffic)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_btn_reported_processing)?.visibility = View.VISIBLE
    }

    fun restoreReportButton() {
        isReporting = false
        findViewById<TextView>(R.id.tv_btn_buy_traffic)?.isEnabled = true
    }

    fun setActivity(activity: Activity){
        this.activity=activity
    }
}

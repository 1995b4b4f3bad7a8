/*
 * Shows a centred ad popup for one device and closes it after a countdown. onCreate reads
 * adMarket, deviceInfo and activity once, so setAdMarket, setDeviceInfo and setActivity must be
 * called before show(). A tap on the ad image opens the ad's link when one exists. Otherwise it
 * picks a purchase flow from the device type. The checkbox and the "no prompt" text both store a
 * timestamp, or 0, under the device's did in DeviceInfoSp.
 */
package com.ixroto.live.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.live.R
import com.ixroto.base.bean.AdMarket
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import java.util.concurrent.TimeUnit

/**
 * 广告弹窗
 */
class AdMarketDialog(context: Context): AppCompatDialog(context) {
    private var deviceInfo: DeviceInfo? = null
    private var activity: Activity? = null
    private var adMarket: AdMarket? = null
    private var ivAdBg: ImageView? = null
    private var ivBuyHeart: ImageView? = null
    private var tvTime: TextView? = null
    private var cbAgree: CheckBox? = null
    /**
     * Created on the first startCountTime call, which only builds and starts it when adMarket is
     * set.
     */
    private val adCountTime: CountTime by lazy {
        CountTime()
    }

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_ad_market_dialog)

        cbAgree = findViewById(R.id.cb_agree)
        ivAdBg = findViewById(R.id.iv_bg)
        ivBuyHeart = findViewById(R.id.iv_buy_heart)
        tvTime = findViewById(R.id.tv_time)

        // With no adMarket, the image, time text and link icon stay as the layout defines them,
        // and no countdown runs.
        adMarket?.let { adMarket ->
            //显示热爱卡车
            if(!adMarket.hrefUrl.isNullOrEmpty()) {
                ivBuyHeart?.visibility = View.VISIBLE
            }
            //设置广告
            tvTime?.text = "${adMarket.popDuration}s"
            Glide.with(context).load(adMarket.url).into(ivAdBg!!)
        }

        // The animated icon is loaded whether or not the icon is visible.
        Glide.with(context)
            .asGif()
            .load(com.belsato.cloudbirds.res.R.mipmap.ic_buy_heart)
            .into(ivBuyHeart!!)

        cbAgree?.setOnCheckedChangeListener { compoundButton, b ->
            deviceInfo?.let {
                // Checked stores the current time in milliseconds and unchecked stores 0. Nothing
                // is saved when deviceInfo is null.
                val value = if (b) {
                    System.currentTimeMillis()
                } else {
                    0L
                }
                DeviceInfoSp.setAdMarketTimeShow(it.did, value)
            }
        }

        // Dismisses first, then reports the tap. With the link icon visible, it opens hrefUrl with
        // ACTION_VIEW. An LTE device missing simBuyUrl or iccid gets a one-button notice. An LTE
        // device with both goes to the traffic purchase page. Any other device goes to the cloud
        // purchase page.
        ivAdBg?.setOnClickListener {
            try {
                dismiss()
                PointUtil.appPoint(deviceInfo, "a3", "A10", "Gg8", "2")
                if(ivBuyHeart!!.visibility == View.VISIBLE) {
                    adMarket?.let {
                        context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse(it.hrefUrl)
                        ))
                        return@setOnClickListener
                    }
                } else {
                    deviceInfo?.also {
                        if(DeviceUtil.isLTE(it.devType)) {
                            if(it.simBuyUrl.isNullOrEmpty() || it.iccid.isNullOrEmpty()) {
                                NormalDialog(context).also { dialog ->
                                    dialog.setMsg(dialog.context.getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car))
                                    dialog.showCancelBtn(false)
                                    dialog.setSureListener {
                                        dialog.dismiss()
                                    }
                                }.show()
                                return@setOnClickListener
                            }
                            // Needs setActivity to have been called; otherwise the null check
                            // throws, and the catch below only prints it.
                            WebViewUtil.gotoBuyLteTraffic(activity!!, it)
                            return@setOnClickListener
                        }
                        WebViewUtil.gotoBuyCloud(context, it)
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as no app to handle the URI, is printed and swallowed after
                // the dialog has already closed.
                e.printStackTrace()
            }
        }

        ivBuyHeart?.setOnClickListener {
            try {
                dismiss()
                PointUtil.appPoint(deviceInfo, "a3", "A10", "Gg8", "2")
                adMarket?.let {
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(it.hrefUrl)
                    ))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<View>(R.id.tv_noprompt)?.setOnClickListener {
            // Toggling isChecked also fires the checkbox listener above, so the same kind of value
            // is written by both handlers.
            cbAgree?.isChecked = !cbAgree!!.isChecked
            deviceInfo?.let {
                val value = if (cbAgree!!.isChecked) {
                    System.currentTimeMillis()
                } else {
                    0L
                }
                DeviceInfoSp.setAdMarketTimeShow(it.did, value)
            }
        }

        findViewById<View>(R.id.iv_delet)?.setOnClickListener {
            dismiss()
        }

        // Started in onCreate, so the popup closes on its own after popDuration seconds unless
        // dismissed earlier.
        startCountTime()

        PointUtil.appPoint(deviceInfo, "a3", "A10", "Gg7", "1")
    }

    /**
     * The callback's time is treated as elapsed seconds. For example, with popDuration 5, a tick
     * of 2 shows "3s", and the tick of 5 shows "0s" and dismisses.
     */
    private fun startCountTime() {
        adMarket?.let { adMarket ->
            adCountTime.setTime(adMarket.popDuration.toLong(), 1, TimeUnit.SECONDS)
            adCountTime.call{ time, unit ->
                tvTime?.text = "${adMarket.popDuration - time}s"
                if(time.toInt() == adMarket.popDuration) {
                    dismiss()
                }
            }
            adCountTime.start()
        }
    }

    /**
     * Only stores the value; it must be set before show() to be used by onCreate.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setAdMarket(adMarket: AdMarket) {
        this.adMarket = adMarket
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

}

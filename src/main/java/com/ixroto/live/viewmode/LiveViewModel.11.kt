package com.ixroto.live.viewmode

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toObject
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack,
    LogCallBack, LaggingReConnectCallBack, AovStateCallBack {

    fun uploadDeviceTime(resp: CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
        val curData = DeviceInfoSp.getDeviceTimeData(deviceInfo.did)
        // Upload only when DST or GMT offset differs from the cached values; a change in
        // localUtcTime or the zone string alone sends nothing.
        if (curData.dstOn != resp.dstOn || curData.nGMTDiff != resp.gmtDiff) {
            val map = mapOf(
                "nGMTDiff" to resp.gmtDiff.toString(),
                "szTimeZoneString" to resp.timeZoneString,
                "localUtcTime" to resp.localUtcTime.toString(),
                "dstOn" to resp.dstOn.toString(),
                "did" to deviceInfo.did
            )
            httpRequest({ service.uploadDeviceTime(map) }, {
                // The cache is written only on success, so a failed upload is retried on the next
                // timezone response. The map goes through JSON so its keys must match DeviceTime's
                // fields.
                DeviceInfoSp.setDeviceTimeData(deviceInfo.did, map.toJson().toObject(DeviceTime::class.java))
                LogUtils.e("上报设备固件时间 $map")
            }, { _, _ -> }, {})
        }
    }

    //轮播文字
    private val carouselTexts = ArrayList<String>()

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    //开启轮播
    fun startCarousel(context: Context) {
        // Clearing first keeps repeated starts from duplicating the three texts.
        carouselTexts.clear()
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.quickly_attention))
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.proactive_judgment))
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.urgent_alerts_instantly))
        // The first switch happens after 10 seconds (10 * 1000 ms).
        handler.postDelayed(carouselRunnable, 10 * 1000L)
    }

    //移除轮播
    fun removeCarousel() {
        // Drops every pending post of carouselRunnable.
        handler.removeCallbacks(carouselRunnable)
    }

    override fun onAudioDataComeCall(did: String, ch: Int) {
    }

    data class DeviceFunction(
        val did: String,
        var faceValue: Int = -3,
        var humanoidValue: Int = -3,
        var petValue: Int = -3,
        var carValue: Int = -3,
        var isUpLoad: Boolean = false
    )

    data class Kbs(val kbs: Float, val chn: Int, val pts: Int)

    enum class PlayBackStatus {
        PlayBackIdle,
        PlayBackStart,
        PlayBackPause,
        PlayBackStop,
        PlayBackEnd
    }

    data class PlayBackTime(var time: Long, var isUseLowPowerWay: Boolean)

    enum class PlayMode {
        PlayLiveMode,
        SDLiveMode,
        CloudLiveMode
    }

    data class Shot(val shot: Int, val pts: Int)

}

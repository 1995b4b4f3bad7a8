package com.ixroto.live.viewmode

import android.content.Context
import androidx.lifecycle.ViewModel
import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp.getCloudDeviceSuitTimeDays
import com.ixroto.base.data.sp.device.DeviceInfoSp.getCloudDeviceSuitTimeShow
import com.ixroto.base.data.sp.device.DeviceInfoSp.getDeviceCloudOrderShow
import com.ixroto.base.data.sp.device.DeviceInfoSp.getDeviceFunctionUpload
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.PointUtil.appPoint
import com.ixroto.base.utils.DeviceUtil.isLTE
import com.ixroto.base.utils.DeviceUtil.isLowPowerDevice
import com.ixroto.base.utils.DeviceUtil.isNvr
import com.ixroto.base.utils.DeviceUtil.isPetFeeder
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack
import kotlin.math.abs

/**
 * Live view model: holds the device and playback state and handles
 * connection, playback, cloud-suit and order callbacks.
 */
class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack, LaggingReConnectCallBack, AovStateCallBack {

    private var nowPlayAvSent2: SAvEvent2? = null
    private var params = 0

    lateinit var deviceInfo: DeviceInfo

    enum class PlayMode {
        PlayLiveMode, SDLiveMode, CloudLiveMode
    }


    override fun onVideoDataComeCall(did: String, ch: Int) {
        videoDataComeLiveData.postValue(ch)
    }

    override fun onAovState(did: String, haveAov: Boolean) {
        LogUtils.e("AOV state callback did:$did,haveAov:$haveAov")
        // Events for other devices are ignored. deviceInfo must be set before any callback
        // arrives.
        if (did == deviceInfo.did) {
            aovStateLiveData.postValue(haveAov)
        }
    }

    override fun onLiveInfoCall(did: String, ch: Int, pts: Int, kbs: Float, online: Int) {
        kbsChannelLiveData.postValue(Kbs(kbs, ch, pts))
    }

    override fun onShot(shot: Int, pts: Int) {
        shotLiveData.postValue(Shot(shot, pts))
    }

    private var preventPlayback = false
    override fun onConnectStatus(did: String, status: ConnectStatus, isReConnect: Boolean) {
        when (status) {
            ConnectStatus.CONNECT_SUCCESS -> {
                LogUtils.e("did_success_:$did")
                queryAovState()
                // The connect-success requests and playback resume run only for low-power devices.
                if (isLowPowerDevice(deviceInfo.devType)) {
                    keepTimeActive()
                    when (playMode) {
                        PlayMode.PlayLiveMode -> {
                            startLive()
                            // The map entry is added before the detect queries, so later
                            // reconnects in this view model don't repeat them. They are also
                            // skipped once the device's functions are stored as uploaded.
                            if (!functionMap.containsKey(did) && !getDeviceFunctionUpload(did)) {
                                functionMap[did] = DeviceFunction(did)
                                getPersonDetect()
                                getFaceDetect()
                            }
                            getDeviceInfo_2()
                            getDeviceTimeZone()
                            getZoomInfo()
                            getVideoFlip()
                            getPtzInfo()
                            getPetLedSwitch()
                            getBattery()
                            getPetTrackSwitch()
                            if (isPetFeeder(deviceInfo.devType)) {
                                getFeedPetPlan()
                            }
                            if (isLowPowerDevice(deviceInfo.devType)) {
                                getSim()
                            }
                        }
                        PlayMode.SDLiveMode -> {
                            if (!preventPlayback) {
                                getDeviceInfo_2()
                                getDeviceTimeZone()
                                // Resumes the selected SD event with the saved params; with none
                                // selected, posts 1 so the view starts a search. preventPlayback
                                // blocks both.
                                nowPlayAvSent2?.run {
                                    startPlayBack(
                                        0,
                                        params,
                                        sTimeDay,
                                        event,
                                        nowPlayAvSent2!!.event.toInt()
                                    )
                                } ?: searchPlayBackLiveData.postValue(1)
                            }
                        }
                        else -> {
                        }
                    }
                }

            }
            ConnectStatus.CONNECTING -> {
                LogUtils.e("连接中：$isReConnect")
                // A null timeout value does not post; only an explicit false reports reconnecting.
                if (liveTimeOutData.value == false)
                    reConnectLiveData.postValue(isReConnect)
            }
            else -> {

            }
        }
        // Posted for every status, after any connect-success requests were issued.
        getDevStateData.postValue(status)
    }

    override fun onPlayBackTimeStampCall(timeStamp: Long, isUseLowPowerWay: Boolean) {
        // The same PlayBackTime instance is updated in place and reposted, so observers receive
        // one shared object.
        playBackTime?.run {
            time = timeStamp
            useLowPowerWay = isUseLowPowerWay
        } ?: run {
            playBackTime = PlayBackTime(timeStamp, isUseLowPowerWay)
        }
        playBackTimeStampLiveData.postValue(playBackTime)
    }

    private var playBackTime: PlayBackTime? = null

    //当前播放模式：直播、SD卡回放或云回放
    private var playMode = PlayMode.PlayLiveMode

    fun dealDeviceSuitTimeLiveData(context: Context): String {
        var hintTime = ""
        // With no suit value posted yet, the empty hint is returned.
        deviceSuitTimeLiveData.value?.run {
            //剩余多少秒
            var seconds = if (this.seconds.isEmpty()) 0 else abs(this.seconds.toInt())
            // An empty seconds string gives 0, so no hint is built; a non-numeric string makes
            // toInt throw. abs makes a negative count behave like a positive one.
            if (suitServiceDuration > 0 && seconds > 0) {
                // For example, 200000 seconds gives 2 days (172800 s), and 200000 / 3600 = 55
                // hours, and 55 % 24 = 7 hours.
                val days = seconds / 60 / 60 / 24 //剩余多少天
                var hours = seconds / 60 / 60 % 24 //剩余多少个小时

                // Less than a full hour left would give 0 days and 0 hours, so it is shown as 1
                // hour rather than "0".
                if (days == 0 && hours == 0) hours = 1

                LogUtils.v("云存储套餐剩余时间：${days} : ${hours}")
                when (deviceInfo.cstoSuitState) {
                    "-4" -> {
                        val show = getCloudDeviceSuitTimeShow(deviceInfo.did, "-4")
                        if (show) {
                            val showDays = getCloudDeviceSuitTimeDays(deviceInfo.did, "-4")

                            val needShow = if (free == 1) {
                                //2天内提醒
                                days <= 2
                            } else {
                                // Durations of 12 or more use the 30/14/7/3-day stages; shorter
                                // ones only warn within 7 days.
                                if (suitServiceDuration >= 12) {
                                    //到期前30/14/7/3天分阶段提醒
                                    days <= 30 &&
                                            (showDays == -1 ||
                                                    (days <= 14 && days > 7 && showDays > 14) ||
                                                    (days <= 7 && days > 3 && showDays > 7) ||
                                                    (days <= 3 && (showDays > 3 || showDays <= 3)))
                                } else {
                                    //到期前7/3天分阶段提醒
                                    days <= 7 &&
                                            (showDays == -1 ||
                                                    (days <= 3 && (showDays > 3 || showDays <= 3)))
                                }
                            }
                            if (needShow) {
                                // On the last day the hour count replaces the day count in the
                                // message.
                                hintTime = if (days == 0) {
                                    context.getString(R.string.cloud_be_expire_hour_hint).format(hours.toString())
                                } else {
                                    context.getString(R.string.cloud_be_expire_days_hint).format(days.toString())
                                }
                                appPoint(deviceInfo, "a3", "A10", "L154", "1")
                            }
                        }
                    }

                    "-1" -> {
                        val show = getCloudDeviceSuitTimeShow(deviceInfo.did, "-1")
                        if (show) {
                            val showDays = getCloudDeviceSuitTimeDays(deviceInfo.did, "-1")
                            val needShow = if (free == 1) {
                                if (days <= 7) {
                                    if (showDays == -1 || showDays < days) {
                                        true
                                    } else false
                                } else {//每7天提醒一次
                                    // Rounds days down to a multiple of 7, e.g. 20 days gives 14.
                                    // The hint shows only if the stored day count is below 14, so
                                    // once per 7-day step; -1 (never shown) always passes.
                                    val temp = days / 7 * 7 //向下取7的整数，再乘7
                                    if (showDays < days && showDays < temp) {
                                        true
                                    } else false
                                }
                            } else {
                                if (days <= 7) {
                                    if (showDays == -1 || showDays < days) {
                                        true
                                    } else false
                                } else if (days <= 14) {
                                    // Between 8 and 14 days the hint appears only at exactly 14
                                    // days, unless it was never shown.
                                    if (showDays == -1 || (days == 14 && showDays < 14)) {
                                        true
                                    } else false
                                } else {
                                    // Same as above with 30-day steps, e.g. 75 days gives 60, so
                                    // the hint shows only if the stored day count is below 60.
                                    val temp = days / 30 * 30 //向下取30的整数，再乘30
                                    if (showDays < days && showDays < temp) {
                                        true
                                    } else false
                                }
                            }
                            if (needShow) {
                                hintTime = if (days == 0) {
                                    context.getString(R.string.cloud_will_expire_hour_hint).format(hours.toString())
                                } else {
                                    context.getString(R.string.cloud_will_expire_days_hint).format(days.toString())
                                }
                                appPoint(deviceInfo, "a3", "A10", "L158", "1")
                            }
                        }
                    }
                }
            }
        }
        return hintTime
    }

    fun dealDeviceOrderLiveData(context: Context): String {
        var hint = ""
        deviceOrderLiveData.value?.run {
            // The order hint needs order state "-1", suit state "-2" and the stored show flag all
            // at once.
            if (orderState == "-1") {
                if (deviceInfo.cstoSuitState == "-2") {
                    val show = getDeviceCloudOrderShow(deviceInfo.did)
                    if (show) {
                        hint = context.getString(R.string.cloud_payment_order_hint)
                        appPoint(deviceInfo, "a3", "A10", "L150", "1")
                    }
                }
            }
        }
        return hint
    }

    fun getAiDeviceSuit(result: (aiDevice: AiDeviceSuit) -> Unit) {
        // result runs only from the success lambda; the failure and completion lambdas do nothing,
        // so the caller is not notified on error.
        httpRequest(
            { HttpClient.api.getAiDeviceSuit(deviceInfo.did.aesEncrypt("AES_KEY_16_BYTES")) },
            { data ->
                result.invoke(data)
            },
            {
            },
            {
            })
    }

    fun editDeviceIsCloud(isSupportCloud: Boolean) {
        var isCloud = isSupportCloud
        if (isLowPowerDevice(deviceInfo.devType) && !isNvr(deviceInfo.devType)) {
            // && binds tighter than ||. LTE devices update only when the flag changes; other
            // devices update only while their flag is false, and are then forced to true.
            if (isLTE(deviceInfo.devType) && deviceInfo.is4gSupportCloud != isCloud || !isLTE(deviceInfo.devType) && !deviceInfo.is4gSupportCloud) {
                if (!isLTE(deviceInfo.devType)) {//lte相机支持修改云存储支持，其他相机云存储恒定true
                    isCloud = true
                }
                EventBusUtil.eventBus.post(Event.Device4GCloudChange(deviceInfo.did, isCloud))
                // This local params shadows the playback params field. isCloud is sent as "1" for
                // true and "2" for false.
                val params = mapOf(
                    "platform" to "ANDROID",
                    "token" to SharedPreferencesUtil.getString("token"),
                    "did" to deviceInfo.did,
                    "isCloud" to if (isCloud) "1" else "2"
                )
                httpRequest({
                    HttpClient.api.editDeviceIsCloud(params)
                },
                    {
                    },
                    {
                    },
                    {

                    })
            }
        }
    }
}

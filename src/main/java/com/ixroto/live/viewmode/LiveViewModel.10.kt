package com.ixroto.live.viewmode

import android.content.Context
import androidx.lifecycle.ViewModel
import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.CloudTfTsUrl
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack,
    LiveInfoCallBack,
    PlayBackTimeStampCallBack, LogCallBack, LaggingReConnectCallBack, AovStateCallBack {

    private var pushFlag = false

    private var isHaveVideoPath: Boolean = false//是否有视频文件保存过

    /**
     * 获取智能报警内容文案
     */
    fun getSmartAlarmOrderHint(
        context: Context,
        result: (title: String, hint: String, hintList: String) -> Unit
    ) {
        var info = ""
        var hint = ""
        var tx = "AI117"
        if (deviceInfo.isSupportAiAlarm) {
            // A state other than "2", "3" or "" leaves info and hint empty.
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
                    // Texts are only filled when this per-device, per-state check for the "live"
                    // page allows showing. Otherwise both stay empty.
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "2", "live")) {
                        // A free-trial expiry and a paid expiry use different texts and point
                        // codes.
                        if (DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                            info = context.getString(R.string.home_free_expire_alarm_hint)
                            hint = context.getString(R.string.news_free_expire_alarm)
                            PointUtil.appPoint(deviceInfo, "", "A12", "AI148", "1")
                            tx = "AI149"
                        } else {
                            info = AlarmTextManager.getText(
                                context,
                                R.string.security_be_expire_alarm_hind
                            )
                            hint =
                                AlarmTextManager.getText(
                                    context,
                                    R.string.security_be_expire_alarm_day
                                )
                            PointUtil.appPoint(deviceInfo, "", "A12", "AI120", "1")
                            //正常到期
                            tx = "AI121"
                        }
                    }
                }

                "3" -> {
                    //快到期，7天内到期
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "3", "live")) {
                        info = context.getString(R.string.security_will_expire_alarm_hind)
                        hint =
                            AlarmTextManager.getText(context, R.string.security_will_expire_alarm_day)
                        tx = "AI119"
                        PointUtil.appPoint(deviceInfo, "", "A12", "AI118", "1")
                    }
                }

                "" -> {
                    if (deviceAlarmOrder.value != null) {
                        info = context.getString(R.string.security_will_activation_alarm_hind)
                        hint =
                            AlarmTextManager.getText(context, R.string.security_will_activation_alarm)
                        PointUtil.appPoint(deviceInfo, "", "A12", "AI116", "1")
                    } else {
                        // With no cached order, this only starts the order request with an empty
                        // callback. This call still returns empty texts.
                        getOrderReminders {
                        }
                    }
                }
            }
        }
        // The point code starts at "AI117" and is passed back even when no branch matched or the
        // device lacks AI alarm, so the callback always gets a code, while the two texts may be
        // empty.
        result(hint, info, tx)
    }

    /**
     * 后台回放进入提示文案
     */
    fun getPlayBackSmartAlarmOrderHint(
        context: Context,
        level: Int,
        result: (String) -> Unit
    ) {
        var hint = ""
        if (deviceInfo.isSupportAiAlarm) {
            // The day count is read for every state, but only the "2" branch uses it.
            val days = DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
                    // Zero whole days left means under a day remains, so the hour count is
                    // formatted instead.
                    hint = if (days == 0) {
                        val hours = DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                        String.format(context.getString(R.string.playback_be_expire_alarm_hour_hint),hours)
                    } else {
                        String.format(context.getString(R.string.playback_be_expire_alarm_hint), days)
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj138", "1")
                }

                "" -> {
                    if (deviceAlarmOrder.value != null) {
                        deviceAlarmOrder.value?.let {
                            // The "0" branch only runs when level is "0", so its point code is
                            // always "Gjbj134". The "1" branch always sends "Gjbj132". Any other
                            // level, or level "1" without senior AI alarm support, leaves the hint
                            // empty.
                            if ((it.level.equals("0") && level == 0)) {
                                hint = context.getString(R.string.playback_will_activation_alarm_hint)
                                PointUtil.appPoint(
                                    deviceInfo,
                                    "",
                                    "A12",
                                    if ("1".equals(it.level)) "Gjbj132" else "Gjbj134",
                                    "2"
                                )
                            } else if (it.level.equals("1") && deviceInfo.isSupportSeniorAiAlarm) {
                                hint = context.getString(
                                    R.string.playback_will_activation_alarm_hint
                                )
                                PointUtil.appPoint(
                                    deviceInfo,
                                    "",
                                    "A12",
                                    if ("1".equals(it.level)) "Gjbj132" else "Gjbj134",
                                    "2"
                                )
                            }
                            //进入回放提醒
                        }
                    } else {
                        // With no cached order, this only starts the order request. The hint stays
                        // empty for this call.
                        getOrderReminders {
                        }
                    }
                }
            }
        }
        result(hint)
    }

    /**
     * 获取弹窗内容
     */
    fun getSmartAlarmStateContent(context: Context, result: (String) -> Unit) {
        result(getAiAlarmOverview(deviceInfo, context))
    }

    /**
     * 获取设备免费图片描述次数
     */
    fun getFreeImageDescCount(result: (Int) -> Unit) {
        // Failures and completion are ignored, so result is only called on success.
        httpRequest(
            {
                HttpClient.api.getFreeImageDescCount(aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"))
            },
            { result(it) },
            { _, _ -> },
            {}
        )
    }

    /**
     * 云存提示文案
     */
    fun getCloudStateContent(context: Context, result: (String) -> Unit) {
        // If reading the upgrade info or a string throws, result is never invoked, so callers must
        // not rely on the callback always firing.
        try {
            val upgradInfo =
                DeviceInfoSp.getCloudUpgradableInfo(deviceInfo.did)
            // The upgrade text needs both upgradable == 1 and suit state "0". LTE and low-power
            // devices always get the 30-day cycle text, whatever their recordType.
            result(if (upgradInfo.upgradable == 1 && deviceInfo.cstoSuitState == "0") {
                if (DeviceUtil.isLTE(deviceInfo.devType) || DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                    context.getString(R.string.upgrade_30day_cycle)
                } else {
                    //可升级
                    if (upgradInfo.recordType == 0) {
                        context.getString(R.string.upgrade_30day_cycle)
                    } else {
                        context.getString(R.string.full_day_record)
                    }
                }
            } else {
                // Any suit state other than "-4", "-2" or "-1" yields an empty string.
                when (deviceInfo.cstoSuitState) {
                    "-4" ->
                        context.getString(R.string.will_expire)//即将到期
                    "-2" ->
                        context.getString(R.string.not_buy)//未购买
                    "-1" ->
                        context.getString(R.string.be_expire)//已到期
                    else -> ""
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 云存是否可以升级时间
     */
    fun getHaveUpdateCloudSevice(dateStr1: String, dateStr2: String): Boolean {
        try {
            val serverDate =
                LocalDate.parse(dateStr1, DateTimeFormatter.ISO_LOCAL_DATE)
            val upgradableEndDate =
                LocalDate.parse(dateStr2, DateTimeFormatter.ISO_LOCAL_DATE)
            // The result is positive when the server date is after the upgradable end date. For
            // example, a server date 10 days later gives 10, which beats a storeDuration of 7 and
            // returns true. A string that is not ISO yyyy-MM-dd throws and falls through to false.
            val surplusDays =
                ChronoUnit.DAYS.between(upgradableEndDate, serverDate).toInt()
            val upgradInfo = DeviceInfoSp.getCloudUpgradableInfo(deviceInfo.did)
            if (upgradInfo.upgradable == 1 && deviceInfo.cstoSuitState == "0" && surplusDays > upgradInfo.storeDuration) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * 是否展示推送广告
     */
    fun getIsShowPushAd(): Boolean {
        // All three conditions must hold before the cloud, alarm and show-count checks are
        // consulted.
        if (pushFlag && !isHaveVideoPath && deviceInfo.isSupportAiAlarm) {
            if (deviceInfo.isNotActivateCloud && deviceInfo.isNotActivateAlarm && DeviceInfoSp.getNewsPushAiAlarmFiveShow(
                    "live_push",
                    deviceInfo.did
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     *  查询云卡容量
     */
    fun getCloudCardCapacity(did: String,result: (Int) -> Unit) {
        // Only a successful response reaches result.
        httpRequest(
            { HttpClient.api.getCloudCardCapacity(did) },
            { result(it) },
            { _, _ -> },
            {})
    }

    /**
     * 获取云存TF录像模式
     */
    fun getCloudTfRecordMode(did: String,result: (Int) -> Unit){
        // Only a successful response reaches result.
        httpRequest(
            { HttpClient.api.getCloudTfRecordMode(did) },
            { result(it) },
            { _, _ -> },
            {}
        )
    }

    /**
     * 获取云存视频数据流
     */
    fun getCloudCardDownTs(date: String,ts: String,tslt: String,
                           result: (CloudTfTsUrl) -> Unit,
                           error:(String,String)->Unit ,
                           compiler:() -> Unit) {
        // Unlike the other requests here, errors and completion are forwarded to the caller.
        httpRequest(
            { HttpClient.api.getCloudCardDownTs(deviceInfo.did,date,ts, tslt) },
            { result(it) },
            { code, msg -> error(code, msg) },
            { compiler() })
    }
}

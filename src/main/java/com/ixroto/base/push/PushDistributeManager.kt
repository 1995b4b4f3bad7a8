/*
 * Routes a tapped or received push notification to the screen that matches its jumpType. Both
 * entry paths look the device up by did in the Room database and continue inside the asynchronous
 * onSelect callback. There, a 500 ms debounce is applied, and the first matching device is passed
 * to the chosen screen. distribute and startDeviceLive navigate through ARouter themselves.
 * disIntent instead hands an Intent to a callback for types 7, 2, 3 and unknown types, but
 * navigates directly for 5, 6 and 8. getMessage and gotoLiveActivity serve both modes through
 * needRun. A successful message fetch sets isJumpToNews, which checkGotoNews reads and clears.
 */
package com.ixroto.base.push

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.HttpClient
import com.sdk.debug.LogUtils

/**
 * A singleton, so lastClickTime and isJumpToNews are shared by every caller in the process, across
 * both the ARouter and the Intent paths.
 */
object PushDistributeManager {

    /**
     * 是否跳转到消息页面
     */
    private var isJumpToNews: Boolean = false

    /**
     * Epoch milliseconds of the last call that iSContinuousClick accepted. Starting at 0 means the
     * first call after launch always passes, because currentTime minus 0 is far above 500.
     */
    private var lastClickTime: Long = 0

    fun distribute(pushNotify: PushNotify,isActive:Boolean = false) {
        LogUtils.e("pushNotify:${pushNotify.toJson()}")
        // jumpType 5, 6 and 8 continue whatever isActive is. Any other type continues only when
        // isActive is true. For example, jumpType "3" with isActive false returns here without
        // touching the database.
        if (pushNotify.jumpType.safeToInt() != 5 && pushNotify.jumpType.safeToInt() != 6&&pushNotify.jumpType.safeToInt() != 8) {
            if(!isActive){
                return
            }
        }
        startDeviceLive(pushNotify)
    }

    /**
     * 根据推送类型跳转对应页面
     */
    private fun startDeviceLive(pushNotify: PushNotify) {
        try {
            // The lookup result arrives through onSelect rather than as a return value, so
            // everything below runs later. Any exception that propagates out of this call lands in
            // the catch, which falls back to the tab screen.
            RoomDataBase.getDeviceInfo(pushNotify.did, object : ObserverSelect{
                override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                    // The debounce is checked inside the callback, so of two lookups finishing
                    // within 500 ms, only the first navigates. The timestamp is shared with
                    // disIntent.
                    if(iSContinuousClick()){
                        return
                    }
                    // Only the first row is used. An empty list gives null, so nothing opens and
                    // no fallback screen is shown.
                    val deviceInfo = deviceList.getOrNull(0)
                    deviceInfo?.let {
                        when(pushNotify.jumpType.safeToInt()){
                            // Emergency event: the screen receives the push's msgDate and eventId
                            // along with the device.
                            7 -> {
                                ARouter.getInstance()
                                    .build("/news/EmergencyEventActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .withString("msgDate",pushNotify.msgDate)
                                    .withString("eventId",pushNotify.eventId)
                                    .navigation()
                            }
                            8 -> {      //视频语音通话
                                ARouter.getInstance()
                                    .build("/live/VoiceCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .withString("title", pushNotify.title)
                                    .navigation()
                            }
                            6 -> {      //绑定设备DoorLing呼叫
                                ARouter.getInstance()
                                    .build("/live/DoorLingCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .navigation()
                                return
                            }
                            5 -> {      //绑定设备视可对讲呼叫
                                ARouter.getInstance()
                                    .build("/live/VideoPhoneCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .navigation()
                                return
                            }
                            // Live view: navigation waits for the recording check in
                            // gotoLiveActivity.
                            2 -> {
                                gotoLiveActivity(pushNotify,deviceInfo)
                            }
                            // Message playback: navigation happens only after the message detail
                            // request succeeds.
                            3 -> {
                                getMessage(pushNotify,deviceInfo)
                            }
                            else -> {
                                // Any other jumpType, for example 1 or 4, opens the main tab
                                // screen.
                                ARouter.getInstance()
                                    .build("/main/TabActivity")
                                    .navigation()
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // The stack trace is printed, and the user still lands on the main tab screen.
            e.printStackTrace()
            ARouter.getInstance()
                .build("/main/TabActivity")
                .navigation()
        }
    }

    /**
     * 跳转到对应的Intent
     */
    fun disIntent(pushNotify: PushNotify,context:Context,result: (intent:Intent) -> Unit) {
        // result may be invoked later, after the database lookup and, for types 2, 3 and unknown
        // types, after a network request. It is never invoked for types 5, 6 and 8, when no device
        // matches, or when the debounce rejects the call.
        try {
            RoomDataBase.getDeviceInfo(pushNotify.did, object : ObserverSelect{
                override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                    if(iSContinuousClick()){
                        return
                    }
                    val deviceInfo = deviceList.getOrNull(0)
                    deviceInfo?.let {
                        when(pushNotify.jumpType.safeToInt()){
                            7 -> {
                                var intent = Intent()
                                // The target is addressed by its fully qualified class name rather
                                // than an ARouter path. The extras use the same keys as the
                                // ARouter branch for type 7.
                                intent.setClassName(context,"com.ixroto.news.EmergencyEventActivity")
                                intent.putExtra("deviceInfo", deviceInfo)
                                intent.putExtra("msgDate", pushNotify.msgDate)
                                intent.putExtra("eventId", pushNotify.eventId)
                                result.invoke(intent)
                            }
                            // Call types 8, 6 and 5 navigate here directly, the same way
                            // startDeviceLive does, instead of producing an Intent.
                            8 -> {      //视频语音通话
                                ARouter.getInstance()
                                    .build("/live/VoiceCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .withString("title", pushNotify.title)
                                    .navigation()
                            }
                            6 -> {      //绑定设备DoorLing呼叫
                                ARouter.getInstance()
                                    .build("/live/DoorLingCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .navigation()
                            }
                            5 -> {      //绑定设备视可对讲呼叫
                                ARouter.getInstance()
                                    .build("/live/VideoPhoneCallActivity")
                                    .withParcelable("deviceInfo", deviceInfo)
                                    .navigation()
                            }
                            2 -> {
                                gotoLiveActivity(pushNotify,deviceInfo,context,false,result)
                            }
                            3 -> {
                                getMessage(pushNotify,deviceInfo,context,false,result)
                            }
                            else -> {
                                // Unlike startDeviceLive, an unknown jumpType here leads to the
                                // live screen, not the tab screen.
                                gotoLiveActivity(pushNotify,deviceInfo,context,false,result)
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback Intent to the main tab screen, delivered through the same callback.
            var intent = Intent()
            intent.setClassName(context,"com.ixroto.main.TabActivity")
            result.invoke(intent)
        }
    }


    /**
     * 跳转到消息播放页面
     */
    fun getMessage(pushNotify: PushNotify,deviceInfo: DeviceInfo,context: Context? = null,needRun:Boolean = true,result: (intent:Intent) -> Unit = {}) {
        // userId, msgId and did are passed through aesEncrypt before sending. platform, msgDate
        // and msgTime are sent as plain values.
        val map = mapOf<String, String>(
            "userId" to (AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY")
            ),
            "msgId" to (pushNotify.msgId.aesEncrypt("YOUR_AES_KEY")),
            "platform" to "ANDROID",
            "msgDate" to pushNotify.msgDate,
            "msgTime" to pushNotify.msgTime,
            "did" to (deviceInfo.did.aesEncrypt("YOUR_AES_KEY"))

        )
        // On success, needRun true navigates via ARouter. needRun false builds an Intent, which
        // requires a non-null context; disIntent always passes one in that case. In both branches
        // isJumpToNews becomes true afterwards, so a later checkGotoNews reports it.
        httpRequest(
            { HttpClient.api.getMessageVideoUrl(map) },
            result = { detail: MessageDetail ->
                if(needRun){
                    ARouter.getInstance()
                        .build("/news/MessagePlayActivity")
                        .withParcelable("deviceInfo", deviceInfo)
                        .withSerializable("messageDetail", detail)
                        .withBoolean("isPush", true)
                        .withInt("fromType", 1)
                        .withParcelable("pushNotify", pushNotify)
                        .navigation()
                }else{
                    var intent = Intent()
                    intent.setClassName(context!!,"com.ixroto.news.MessagePlayActivity")
                    intent.putExtra("deviceInfo", deviceInfo)
                    intent.putExtra("messageDetail",detail)
                    intent.putExtra("isPush", true)
                    intent.putExtra("pushNotify",pushNotify)
                    result.invoke(intent)
                }

                isJumpToNews = true

            },
            error = { _, _ ->
                if(!needRun){
                    // On failure, only Intent mode gets a fallback, an Intent to the main tab
                    // screen. Navigation mode opens nothing.
                    var intent = Intent()
                    intent.setClassName(context!!,"com.ixroto.main.TabActivity")
                    result.invoke(intent)
                }
            } ,
            complete = {

            })
    }


    /**
     * 跳转到对应的实时视频页面
     */
    fun gotoLiveActivity(pushNotify: PushNotify,deviceInfo: DeviceInfo,context: Context? = null,needRun:Boolean = true,result: (intent:Intent) -> Unit = {}) {
        // The live screen opens in both modes whatever the check returns. hasVideoPath only fills
        // the isHaveVideoPath extra.
        getMessageVideoPath(pushNotify,deviceInfo) { hasVideoPath ->
            if(needRun){
                ARouter.getInstance()
                    .build("/live/LiveActivity")
                    .withParcelable("deviceInfo", deviceInfo)
                    .withBoolean("pushFlag", true)
                    .withBoolean("isHaveVideoPath", hasVideoPath)
                    .navigation()
            }else{
                var intent = Intent()
                intent.setClassName(context!!,"com.ixroto.live.LiveActivity")
                intent.putExtra("deviceInfo", deviceInfo)
                intent.putExtra("pushFlag", true)
                intent.putExtra("isHaveVideoPath",hasVideoPath)
                result.invoke(intent)
            }

        }
    }
    /**
     * 判断推送是否有录像
     */
    private fun getMessageVideoPath(pushNotify: PushNotify,deviceInfo: DeviceInfo,result: (hasVideoPath:Boolean) -> Unit) {
        // A request is made only when the device supports AI alarms, has neither cloud nor alarm
        // activated, and the "live_push" flag for this did is true. Otherwise the answer is false
        // immediately, with no network call.
        if(deviceInfo.isSupportAiAlarm && deviceInfo.isNotActivateCloud && deviceInfo.isNotActivateAlarm && DeviceInfoSp.getNewsPushAiAlarmFiveShow("live_push",deviceInfo.did)){
            val map = mapOf<String, String>(
                "userId" to (AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY")),
                "msgId" to (pushNotify.msgId.aesEncrypt("YOUR_AES_KEY")),
                "platform" to "ANDROID",
                "msgDate" to pushNotify.msgDate,
                "msgTime" to pushNotify.msgTime,
                "did" to (deviceInfo.did.aesEncrypt("YOUR_AES_KEY"))

            )
            // Same parameters as getMessage. The answer is true only when videoUrl is neither null
            // nor empty, and a request error yields false, so the live screen still opens.
            httpRequest({ HttpClient.api.getMessageVideoUrl(map) },
                result = {
                    result.invoke( !it.videoUrl.isNullOrEmpty())
                },
                error = { _, _ -> result.invoke(false) },
                complete = {})
        }else{
            result.invoke(false)
        }
    }



    // 是否是连续点击
    fun iSContinuousClick():Boolean{
        // A call is rejected without moving the timestamp, so the window counts from the last
        // accepted call. Example: accepted at 1000, rejected at 1300, then at 1501 the gap is 501,
        // so it is accepted and lastClickTime becomes 1501.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime
            return false
        } else {
            return true
        }
    }

    /**
     * 是否要跳转到消息
     */
    fun checkGotoNews(isReset:Boolean = true):Boolean{
        // With the default isReset true, this is read-and-clear: one successful message fetch
        // makes exactly one call return true. Pass false to check the flag without consuming it.
        val result = isJumpToNews
        if(isReset){
            isJumpToNews = false
        }
        return result
    }

}

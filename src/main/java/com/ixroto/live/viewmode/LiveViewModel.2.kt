package com.ixroto.live.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.bean.Suit
import com.ixroto.base.bean.SummariesList
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.sdk.debug.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack,
    LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack, LaggingReConnectCallBack,
    AovStateCallBack {
    val liveStartLiveData: MutableLiveData<CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP> by lazy {
        MutableLiveData<CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP>()
    }
    /**
     * Null means the device has not reported ultra-stream support yet; true or false once known.
     */
    private val liveUltraCapability = MutableStateFlow<Boolean?>(null)
    /**
     * An unknown capability (null) counts as unsupported here.
     */
    val supportsUltraStream: Boolean
        get() = liveUltraCapability.value == true

    /**
     * Unlike supportsUltraStream, the nullable value is passed through, so the policy decides how
     * an unknown capability is treated.
     */
    val canUseLiveSuperResolution: Boolean
        get() = LiveStreamResolutionPolicy.canUseAiHd(liveUltraCapability.value)

    /**
     * Suspends until the capability has been reported (non-null) and then applies the policy; if
     * it is never reported, this waits until the caller is cancelled.
     */
    suspend fun awaitLiveSuperResolutionCapability(): Boolean =
        LiveStreamResolutionPolicy.canUseAiHd(liveUltraCapability.first { it != null })

    val aovStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * AOV状态查询
     */
    private fun queryAovState() {
        // Only low-power devices are queried; for others this returns without calling the SDK, and
        // the call's result is only logged.
        if (!DeviceUtil.isLowPowerDevice(deviceInfo.devType)) return
        val channel = deviceInfo.did

        val ret = p2pSDK.getWorkMode(channel)
        LogUtils.e("AOV getWorkMode did:$channel,devType:${deviceInfo.devType},result:$ret")
    }

    val deviceTagListLiveData: MutableLiveData<Tags> by lazy {
        MutableLiveData<Tags>()
    }
    val summariesListData: MutableLiveData<SummariesList> by lazy {
        MutableLiveData<SummariesList>()
    }
    val getFeedPetPlanNodes: MutableLiveData<MutableList<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>> by lazy {
        MutableLiveData<MutableList<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>>()
    }
    val deviceAlarmOrder: MutableLiveData<AlarmOrderInfo> by lazy {
        MutableLiveData<AlarmOrderInfo>()
    }
    val carouselAlarmHint: MutableLiveData<String> by lazy { MutableLiveData() }

    private val countTimeHeart by lazy { CountTime().apply { setTime(-1, 1, TimeUnit.SECONDS) } }

    /**
     * 启动定时器
     */
    private fun keepTimeActive() {
        // Prevents a second start from registering another callback and doubling the keep-alive
        // traffic.
        if (countTimeHeart.isCountTiming) return
        // Low-power devices get an immediate keep-alive so they are covered before the timer's
        // first tick.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            p2pSDK.keepDeviceLive(deviceInfo.did, 10)
        }
        // The periodic keep-alive runs for every device type, not only low-power ones; with the
        // existing 5-count check, ticks 0, 5, 10 and so on send it.
        countTimeHeart.call { count, _ ->
            //每5秒保活一次
            val isStart = count % 5 == 0L
            if (isStart) {
                p2pSDK.keepDeviceLive(deviceInfo.did, 10)
            }
        }
        countTimeHeart.start()
    }

    /**
     * 停止心跳定时器
     */
    private fun keepStopActive() {
        // The timer is cancelled first so that no later tick can send a value of 10 after the
        // value of 1 below.
        countTimeHeart.cancel()
        p2pSDK.keepDeviceLive(deviceInfo.did, 1)
    }

    fun checkDeviceVer(did: String, version: String) {
        val map = mapOf("did" to did, "version" to version)
        val verList = JsonArray().apply {
            add(map.jsonObject())
        }
        val json = JsonObject().apply {
            add("verList", verList)
            addProperty("verType", "2")
        }
        // Failures and completion are ignored, so on error checkDeviceFlashUpdateLiveData keeps
        // its previous value.
        httpRequest({ checkDeviceVerRequest(json) }, {
            // The request carries a single did, so only the first returned entry is posted.
            checkDeviceFlashUpdateLiveData.postValue(it.first())
        }, { _, _ -> }, {})
    }

    fun query4GLimitSpeed() {
        // Non-LTE devices send no request, so limit4gStateLiveData is never posted for them.
        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            val map = mapOf(
                "token" to SharedPreferencesUtil.getString("token"),
                "iccid" to deviceInfo.iccid,
                "devType" to deviceInfo.devType,
                "simType" to deviceInfo.simType,
                "platform" to "ANDROID"
            )
            httpRequest({ query4GLimitSpeedRequest(map) }, {
                // Any other limitState leaves the lagging simulation unstarted and posts no state.
                if (it.limitState == "1") {
                    // Durations are passed in the order trigger, interval, limit, each converted
                    // with safeToInt.
                    startFakeLaggingNetWork(
                        it.triggerDu.safeToInt(), it.limitIntvlDu.safeToInt(), it.limitDu.safeToInt()
                    ) { state ->
                        limit4gStateLiveData.postValue(state)
                    }
                }
            }, { _, _ -> }, {})
        }
    }

    val getPetLedSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val getPetTrackSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val setPetTrackSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val getLightModeLiveData: MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP>()
    }
    val getDevStateData: MutableLiveData<DeviceConnectCallBack.ConnectStatus> by lazy {
        MutableLiveData<DeviceConnectCallBack.ConnectStatus>()
    }
    val messageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }
    val deviceSuitTimeLiveData: MutableLiveData<Suit> by lazy { MutableLiveData() }
    val deviceOrderLiveData: MutableLiveData<CloudOrderInfo> by lazy { MutableLiveData() }
    val messageMonthFlagLiveData: MutableLiveData<List<MonthFlg>> by lazy {
        MutableLiveData<List<MonthFlg>>()
    }
    val monthDayList: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }
    val tfLiveData: MutableLiveData<CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP> by lazy {
        MutableLiveData<CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP>()
    }
    val searchMessageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }
    val getPtzInfoLiveData: MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP>()
    }
    val userHandPetFoodLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val imageFocusStatusLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    val limit4gStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }

    /**
     * Stays a no-op until a caller assigns it.
     */
    var startLiveNvr: () -> Unit = {}
    val playbackLiveData: MutableLiveData<List<SAvEvent2>> by lazy {
        MutableLiveData<List<SAvEvent2>>()
    }

    /**
     * A concurrent map lets several threads read and write entries without external locking.
     */
    private val functionMap by lazy { ConcurrentHashMap<String, DeviceFunction>() }

    val setZoomInfoLiveData: MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_RESP> by lazy { MutableLiveData() }
    val getZoomInfoLiveData: MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP>()
    }

    val logLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
}

/*
 * Runs one camera screen on top of the P2P SDK singleton and a set of HTTP endpoints. openDev must
 * be called first: it sets the lateinit deviceInfo that nearly every other method reads, connects
 * the device and registers this model as each SDK callback for that did. Device replies arrive in
 * onCmdCall, keyed by cmdType, and connection changes arrive in onConnectStatus; both update the
 * mode and status fields and post results to LiveData or a StateFlow that the UI observes.
 * Low-power devices start live or resume playback on CONNECT_SUCCESS and get a keep-alive
 * heartbeat, while other devices do so on the login reply. release undoes the registrations.
 */
package com.ixroto.live.viewmode

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.CountTime
import com.ixroto.live.playback.LocalPlaybackSpeed
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP
import ppcs.sdk.cmd.CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_START
import ppcs.sdk.cmd.CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
import ppcs.sdk.cmd.CMD.IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP
import ppcs.sdk.cmd.CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.extra.json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.sdk.debug.LogUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.convertCloudOrderInfo
import com.ixroto.base.extra.convertAlalrmOrderInfo
import com.ixroto.base.http.HttpClient
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.sdk.bean.Device
import com.sdk.media.IPCVideoView
import com.sdk.media.MediaInterface
import ppcs.sdk.cmd.STimeDay
import ppcs.sdk.interfaces.DownLoadCallBack
import com.ixroto.base.view.Circular.CustomPZTCircleView
import com.sdk.media.audio.VoiceEffect
import ppcs.sdk.interfaces.FakeLaggingInterface
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.http.PointUtil
import android.content.Context
import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.bean.aiSrList
import com.ixroto.base.data.sp.device.DeviceInfoSp.getCloudDeviceSuitTimeDays
import com.ixroto.base.data.sp.device.DeviceInfoSp.getCloudDeviceSuitTimeShow
import com.ixroto.base.data.sp.device.DeviceInfoSp.getDeviceCloudOrderShow
import com.ixroto.base.data.sp.device.DeviceInfoSp.getDeviceFunctionUpload
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.http.PointUtil.appPoint
import com.ixroto.base.utils.DeviceUtil.isLTE
import com.ixroto.base.utils.DeviceUtil.isLowPowerDevice
import com.ixroto.base.utils.DeviceUtil.isNvr
import com.ixroto.base.utils.DeviceUtil.isPetFeeder
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import kotlin.math.abs
import android.app.Activity
import com.ixroto.base.app.App
import com.ixroto.base.bean.AdMarket
import com.ixroto.base.bean.DeviceConfig
import com.ixroto.base.bean.PetHandlePage
import com.ixroto.base.extra.toJson
import com.ixroto.base.third.UmengManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.dialog.AdMarketDialog
import com.ixroto.base.bean.CloudTfTsUrl
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.utils.AlarmTextManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.extra.toObject

/**
 * Implements every SDK callback interface so that openDev can pass `this` for each one. Most
 * callbacks only post to LiveData, so they may be called from any thread.
 */
class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack,
    LaggingReConnectCallBack, AovStateCallBack {

    /**
     * Posts the channel number each time the SDK reports that video data has arrived.
     */
    val videoDataComeLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Posted with 1 when a reconnect or login in SD playback mode has no nowPlayAvSent2 to resume,
     * so the observer searches the record list again.
     */
    val searchPlayBackLiveData by lazy { MutableLiveData<Any>() }

    /**
     * Only read in the CONNECTING branch of onConnectStatus. A reconnect is posted only when its
     * value is exactly false, so an unset (null) value also suppresses it.
     */
    val liveTimeOutData by lazy { MutableLiveData<Boolean>() }

    /**
     * Fed by onLiveInfoCall with bitrate, channel and pts.
     */
    val kbsChannelLiveData by lazy { MutableLiveData<Kbs>() }

    /**
     * Fed by onShot.
     */
    val shotLiveData by lazy { MutableLiveData<Shot>() }

    /**
     * Carries the isReConnect flag from CONNECTING events, subject to the liveTimeOutData gate.
     */
    val reConnectLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Mirrors the playBackStatus field; both are set together from cmdType 795 replies.
     */
    val playBackStatusLiveData by lazy { MutableLiveData<PlayBackStatus>() }

    //回放时线路忙
    val playBackLineBusyLiveData by lazy { MutableLiveData<Unit>() }

    /**
     * Receives only START replies whose result is not -2. A result of -2 goes to
     * playBackLineBusyLiveData instead.
     */
    val playbackControlRespLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP>()
    }

    /**
     * Always posts the single PlayBackTime instance that onPlayBackTimeStampCall mutates, so
     * observers see the same object each time.
     */
    val playBackTimeStampLiveData by lazy { MutableLiveData<PlayBackTime>() }

    /**
     * Fed by cmdType 913 after the level and USB charging state are saved per did.
     */
    val batteryInfoLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP>()
    }

    /**
     * Fed by cmdType 33151 after the SIM result, operator and signal level are cached.
     */
    val simStateLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP>()
    }

    val downLoadFileLiveData by lazy {
        MutableLiveData<IOTYPE_HOST_DOWNLOAD_FILE_RESP>()
    }

    val downLoadFileStopLiveData by lazy {
        MutableLiveData<IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP>()
    }

    /**
     * Fed by cmdType 817. The same reply is also kept in deviceInfoResp.
     */
    val deviceInfoLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_DEVINFO_RESP>()
    }

    /**
     * Fed by cmdType 1288 with the per-day record flags, unless preventPlayback is set.
     */
    val deviceExitRecordPlayBackLiveData by lazy {
        MutableLiveData<IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP>()
    }

    val videoCallLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP>()
    }


    /**
     * Fed by cmdType 6, the reply to starting talk.
     */
    val startSpeakLiveData by lazy {
        MutableLiveData<IOCTRL_TYPE_SPEAKER_START>()
    }

    /**
     * Gets the mode byte as an Int from cmdType 883. getVideoNvrFlipLiveData gets the full reply
     * from the same command.
     */
    val getVideoFlipLiveData by lazy {
        MutableLiveData<Int>()
    }

    val getVideoNvrFlipLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP>()
    }


    /**
     * Fed by cmdType 4111 with the result of initAdJustPtz.
     */
    val autoJustInitLiveData by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Fed by cmdType 4109 with the result of setAdJustPosition.
     */
    val setAutoJustPositionLiveData by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Decides what the login reply and CONNECT_SUCCESS do: start live, resume SD playback, or
     * nothing for CloudLiveMode.
     */
    var playMode = PlayMode.PlayLiveMode
    var playBackStatus =
        PlayBackStatus.PlayBackIdle //回放状态
    /**
     * Created on the first timestamp callback and then reused and mutated for every later one.
     */
    private var playBackTime //回放时间
            : PlayBackTime? = null
    /**
     * Quality code used by openDev and saved by startLive: 2 maps to STREAM_MIDDLE, 1 to
     * STREAM_HIGH and any other value to STREAM_ULTRA.
     */
    var nowVideoResolution = 2
    /**
     * Lens index used by flip, PTZ and the channel-aware startLive overload.
     */
    var nowChannel = 0
    /**
     * Set to true by a START playback reply with a non-zero speed. Nothing in this class sets it
     * back to false.
     */
    var nowPlayBackIsSupportContinue: Boolean = false
    /**
     * Holds the last speed passed to startPlayBack, which is the default for the next call.
     */
    var playbackSpeed: Byte = LocalPlaybackSpeed.X1.toProtocolByte()
    /**
     * When true, cmdType 793, 795 and 1288 replies are dropped, and reconnects or logins in SD
     * mode do not resume playback.
     */
    var preventPlayback: Boolean = false
    /**
     * Read only by getIsShowPushAd: a push entry that already has a video path never shows the
     * push ad.
     */
    var isHaveVideoPath = false
    /**
     * When it equals 4, release keeps the connect callback and does not close a low-power device's
     * connection.
     */
    var fromDeviceType = -1
    var isOpenVideoCall: Boolean = false //是否打开视频通话
    /**
     * Playback parameter that login and reconnect pass to startPlayBack when resuming
     * nowPlayAvSent2.
     */
    var params: Int = 0 //通话参数
    /**
     * Set by getDeviceTimeZone, so that only the next cmdType 1138 reply is uploaded; the flag is
     * cleared after that upload.
     */
    private var isChangeDeviceTime: Boolean = false
    var deviceInfoResp: IOTYPE_USER_IPCAM_DEVINFO_RESP? = null
    /**
     * Assigned only by openDev. Any method called before openDev throws because this is lateinit.
     */
    lateinit var deviceInfo: DeviceInfo
    var pushFlag: Boolean = false //是否是推送跳转过来的
    var isVoice: Boolean = false //是否是声音型
    // The quality menu's AI hint state: "switchAI" (AI HD was switched to before), "alreadyOpenAI"
    val qualityDialog = hashMapOf("switchAI" to false, "alreadyOpenAI" to false)
    var lightModeType: IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP? = null //设备灯光类型
    /**
     * The record being played. Login and reconnect in SD mode restart it from its sTimeDay and
     * event.
     */
    var nowPlayAvSent2: SAvEvent2? = null //当前正在播放的视频
    var formType: String = "Live" //类型
    /**
     * Day of month last requested by getPlayBack or getNvrPlayBack. Records in the 793 reply that
     * fall on any other day are discarded.
     */
    var localPlaySearchDay = -1
    val liveStartLiveData: MutableLiveData<CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP> by lazy {
        MutableLiveData<CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP>()
    }
    /**
     * Null means the ultra capability is unknown. openDev resets it to null, and a successful
     * start-live reply (cmdType 2) sets it.
     */
    val liveUltraCapability = MutableStateFlow<Boolean?>(null)


    /**
     * Chosen in openDev and sent by startLive. It is lateinit, so startLive needs openDev to have
     * run first.
     */
    lateinit var streamResolution: CMD.IOCTRL_LIVE.StreamResolution //开播修改分辨率

    /**
     * Only one dot animator exists at a time, because startDotAnimation cancels the old one before
     * creating a new one.
     */
    private var animator: ValueAnimator? = null

    /**
     * Process-wide SDK instance. Every call is keyed by deviceInfo.did, so several models can
     * share it.
     */
    internal val p2pSDK by lazy {
        P2pSDK.getInstance()
    }

    //每秒计时一次，不设上限
    private val countTimeHeart by lazy {
        CountTime().apply {
            setTime(-1L, 1L, TimeUnit.SECONDS)
        }
    }

    /**
     * No-op by default. An NVR screen assigns it, and the login reply calls it instead of
     * startLive for NVR devices in live mode.
     */
    var startLiveNvr: () -> Unit = {}

    /**
     * Index of the text currently shown. startCarousel does not reset it, so a restart continues
     * from the last index.
     */
    private var currentIndex = 0
    private val carouselTexts = ArrayList<String>()
    /**
     * The carousel runs on the main looper, because postDelayed on this handler always targets the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    //每10秒轮播下一条告警提示
    private val carouselRunnable = object : Runnable {
        override fun run() {
            // With three texts and currentIndex 2, the next tick gives (2 + 1) % 3 = 0, so the
            // rotation wraps back to the first text.
            currentIndex = (currentIndex + 1) % carouselTexts.size
            carouselAlarmHint.postValue(carouselTexts[currentIndex])
            handler.postDelayed(this, 10000L)
        }
    }

    /**
     * The play mode chosen by the UI: live stream, SD card playback or cloud playback.
     */
    enum class PlayMode {
        PlayLiveMode,
        SDLiveMode,
        CloudLiveMode
    }

    /**
     * Playback states, mapped from cmdType 795 commands in onCmdCall.
     */
    enum class PlayBackStatus {
        PlayBackIdle,
        PlayBackStart,
        PlayBackPause,
        PlayBackStop,
        PlayBackEnd
    }

    /**
     * False both while the capability is unknown (null) and when it is known to be unsupported.
     */
    val supportsUltraStream: Boolean
        get() = liveUltraCapability.value == true

    val canUseLiveSuperResolution: Boolean
        get() = LiveStreamResolutionPolicy.canUseAiHd(liveUltraCapability.value)

    /**
     * Suspends until liveUltraCapability becomes non-null, which happens after openDev only when a
     * start-live reply arrives. If no reply comes, it stays suspended.
     */
    suspend fun awaitLiveSuperResolutionCapability(): Boolean =
        LiveStreamResolutionPolicy.canUseAiHd(liveUltraCapability.first { it != null })

    val aovStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * AOV状态查询
     */
    private fun queryAovState() {
        // Only low-power devices are queried. The answer comes back either through onAovState or
        // as cmdType 1537 in onCmdCall.
        if (!DeviceUtil.isLowPowerDevice(deviceInfo.devType)) return
        val channel = deviceInfo.did

        val ret = p2pSDK.getWorkMode(channel)
        LogUtils.e("AOV getWorkMode did:$channel,devType:${deviceInfo.devType},result:$ret")
    }

    /**
     * Filled by getTagByDid.
     */
    val deviceTagListLiveData: MutableLiveData<Tags> by lazy {
        MutableLiveData<Tags>()
    }

    /**
     * Filled by getSummaryList.
     */
    val summariesListData: MutableLiveData<SummariesList> by lazy {
        MutableLiveData<SummariesList>()
    }

    /**
     * Filled by cmdType 33213, the reply to getFeedPetPlan.
     */
    val getFeedPetPlanNodes: MutableLiveData<MutableList<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>> by lazy {
        MutableLiveData<MutableList<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>>()
    }

    /**
     * Filled by getOrderReminders from the cache or the server. It is cleared to null
     * synchronously at the start of each call.
     */
    val deviceAlarmOrder: MutableLiveData<AlarmOrderInfo> by lazy {
        MutableLiveData<AlarmOrderInfo>()
    }

    /**
     * Carousel text, posted every 10 s while the carousel runs.
     */
    val carouselAlarmHint: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * 启动定时器
     */
    private fun keepTimeActive() {
        // The guard stops a second start while the timer is running. Low-power devices also get
        // one keep-alive right away instead of waiting for the first 5-second tick.
        if (countTimeHeart.isCountTiming) return
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            p2pSDK.keepDeviceLive(deviceInfo.did, 10)
        }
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
        // Cancels the ticks first, then sends one more keep-alive request with 1 instead of 10.
        countTimeHeart.cancel()
        p2pSDK.keepDeviceLive(deviceInfo.did, 1)
    }

    /**
     * Sends {"verList":[{"did":..., "version":...}], "verType":"2"} and posts only the first entry
     * of the reply to checkDeviceFlashUpdateLiveData. Errors are ignored.
     */
    fun checkDeviceVer(did: String, version: String) {
        val map = mapOf("did" to did, "version" to version)
        val verList = JsonArray().apply {
            add(map.jsonObject())
        }
        val json = JsonObject().apply {
            add("verList", verList)
            addProperty("verType", "2")
        }
        httpRequest({ checkDeviceVerRequest(json) }, {
            checkDeviceFlashUpdateLiveData.postValue(it.first())
        }, { _, _ -> }, {})
    }

    /**
     * Runs only for LTE devices. When the server returns limitState "1", fake lagging starts with
     * triggerDu as the delay, limitIntvlDu as the interval and limitDu as the sustain time. Each
     * lagging state change is then posted to limit4gStateLiveData.
     */
    fun query4GLimitSpeed() {
        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            val map = mapOf(
                "token" to SharedPreferencesUtil.getString("token"),
                "iccid" to deviceInfo.iccid,
                "devType" to deviceInfo.devType,
                "simType" to deviceInfo.simType,
                "platform" to "ANDROID"
            )
            httpRequest({ query4GLimitSpeed(map) }, {
                if (it.limitState == "1") {
                    startFakeLaggingNetWork(
                        it.triggerDu.safeToInt(), it.limitIntvlDu.safeToInt(), it.limitDu.safeToInt()
                    ) { _, state ->
                        limit4gStateLiveData.postValue(state)
                    }
                }
            }, { _, _ -> }, {})
        }
    }

    /**
     * Fed by cmdType 33181.
     */
    val getPetLedSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Fed by cmdType 33173. setPetTrackSwitchLiveData below is fed by 33175, although both carry
     * the same reply type.
     */
    val getPetTrackSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val setPetTrackSwitchLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val getLightModeLiveData: MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP>()
    }

    /**
     * Receives every status from onConnectStatus, after any status-specific handling is done.
     */
    val getDevStateData: MutableLiveData<DeviceConnectCallBack.ConnectStatus> by lazy {
        MutableLiveData<DeviceConnectCallBack.ConnectStatus>()
    }

    val messageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }

    val deviceSuitTimeLiveData: MutableLiveData<Suit> by lazy { MutableLiveData() }

    val deviceOrderLiveData: MutableLiveData<CloudOrderInfo> by lazy { MutableLiveData() }

    /**
     * Filled by getMessageMonthFlag.
     */
    val messageMonthFlagLiveData: MutableLiveData<List<MonthFlg>> by lazy {
        MutableLiveData<List<MonthFlg>>()
    }

    /**
     * Filled by getCouldCardMonthFlg with the month's flags.
     */
    val monthDayList: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }

    /**
     * Fed by cmdType 897, the reply to deviceFormatTf.
     */
    val tfLiveData: MutableLiveData<CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP> by lazy {
        MutableLiveData<CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP>()
    }

    val searchMessageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }

    /**
     * Fed by cmdType 4113. Once set, isHavePtz and ptz read their channel mapping from it.
     */
    val getPtzInfoLiveData: MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP>()
    }

    /**
     * Fed by cmdType 33205 with the result of handPetFood.
     */
    val userHandPetFoodLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Fed by cmdType 33159 with the focus scale.
     */
    val imageFocusStatusLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    val limit4gStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }

    /**
     * Gets the filtered, ordered and de-duplicated record list from cmdType 793, or an empty list
     * when the device reports no records.
     */
    val playbackLiveData: MutableLiveData<List<SAvEvent2>> by lazy {
        MutableLiveData<List<SAvEvent2>>()
    }

    /**
     * Keyed by did. An entry is created on the first live-mode CONNECT_SUCCESS for a did whose
     * functions were not yet uploaded. Replies 1559 and 1545 fill it, and reply 817 uploads it
     * once.
     */
    private val functionMap by lazy { ConcurrentHashMap<String, DeviceFunction>() }

    /**
     * Fed by cmdType 33219.
     */
    val setZoomInfoLiveData: MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_RESP> by lazy { MutableLiveData() }

    val getZoomInfoLiveData: MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP>()
    }

    /**
     * Receives every SDK log line from onSdkLog.
     */
    val logLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Posted with Unit once reportLimitSpeedPaying succeeds.
     */
    val reportLimitSpeedPayingSuccess by lazy {
        MutableLiveData<Unit?>()
    }


    /**
     * Runs only for LTE devices. It reports the paying state with the token, iccid and devType;
     * errors are ignored.
     */
    fun reportLimitSpeedPaying() {
        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            val map = mapOf(
                "token" to SharedPreferencesUtil.getString("token"),
                "iccid" to deviceInfo.iccid,
                "devType" to deviceInfo.devType,
                "platform" to "ANDROID",
            )
            httpRequest(
                {
                    HttpClient.api.reportLimitSpeedPaying(map)
                }, {
                    reportLimitSpeedPayingSuccess.postValue(Unit)
                }, { _, _ -> }, {}
            )
        }
    }

    /**
     * Does nothing for devices without cloud support. The did is AES-encrypted before it is sent.
     */
    fun queryDeviceSuitTime() {

        if (!deviceInfo.isSupportCloud()) {
            return
        }

        httpRequest(
            {
                HttpClient.api.queryDeviceSuitTime(deviceInfo.did.aesEncrypt("YOUR_AES_KEY"))
            }, { suit ->
                deviceSuitTimeLiveData.postValue(suit)
            }, { _, _ -> }, {}
        )
    }

    /**
     * Clears the LiveData synchronously, so dealDeviceOrderLiveData cannot read an earlier order.
     * Unsupported devices return without calling result. A cached order is used without a request;
     * otherwise only the first server order is converted, cached and returned. An empty list gives
     * result(null), and on error result is never called.
     */
    fun queryDeviceOrder(state: String, result: (CloudOrderInfo?) -> Unit) {

        deviceOrderLiveData.value = null

        if (!deviceInfo.isSupportCloud()) {
            return
        }

        // Use the cached order if there is one, otherwise ask the server
        OrderDataBase.getCloudOrderInfo(deviceInfo.did)?.apply {
            deviceOrderLiveData.postValue(this)
            result(this)
            return
        }

        httpRequest(
            {
                HttpClient.api.queryCloudOrderList(
                    deviceInfo.did.aesEncrypt("YOUR_AES_KEY"),
                    state,
                    if (deviceInfo.isSharedDev) "1" else "0",
                    deviceInfo.devType
                )
            },
            { orderList ->
                if (orderList.size > 0) {
                    orderList[0].convertCloudOrderInfo().apply {
                        OrderDataBase.insertCloudOrderInfo(this)
                        deviceOrderLiveData.postValue(this)
                        result(this)
                    }
                } else {
                    result(null)
                }

            }, { _, _ -> },
            {}
        )
    }

    /**
     * Gets the tags for a did for the logged-in user and posts them. Errors are ignored.
     */
    fun getTagByDid(did: String) {
        httpRequest(
            {
                HttpClient.api.getTagsByDid(did, AppSettingSp.loginInfo.id.toString())
            },
            { tags ->
                deviceTagListLiveData.postValue(tags)
            },
            { _, _ -> },
            {}
        )
    }

    /**
     * Requests one page of 10 messages for the day, filtered by tags. The time window is added
     * only when beginMsgTime is 0 or greater, so a negative value asks for the whole day.
     */
    fun getMessageList(
        did: String,
        currentDay: String,
        tags: JsonArray,
        page: Int,
        beginMsgTime: Long,
        endMsgTime: Long
    ) {
        // This local params shadows the params field, which is used for playback. The field is
        // unchanged here.
        val params = JsonObject()
        params.addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY"))
        params.addProperty("did", did.aesEncrypt("YOUR_AES_KEY"))
        params.addProperty("msgDate", currentDay)
        params.add("tags", tags)
        params.addProperty("page", page.toString())
        params.addProperty("count", "10")
        params.addProperty("msgTimeUTC", System.currentTimeMillis().toString())

        if (beginMsgTime >= 0) {
            params.addProperty("beginMsgTime", beginMsgTime)
            params.addProperty("endMsgTime", endMsgTime)
        }

        httpRequest(
            {
                // The JSON object goes out as an application/json request body, not as form
                // fields.
                HttpClient.api.getMessage(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            },
            { message -> messageListLiveData.postValue(message) },
            { _, _ -> },
            {}
        )
    }

    //全局搜索

    fun searchMessageByText(
        did: String, currentDay: String, searchText: String,beginMsgTime: Long, endMsgTime: Long,
        finish: () -> Unit
    ) {
        // Unlike getMessageList, every value here is sent as a string, including the time window,
        // and a window is always sent. finish runs through the complete slot whether the request
        // succeeds or fails.
        val map = mapOf(
            "did" to did.aesEncrypt("YOUR_AES_KEY"),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY"),
            "msgDate" to currentDay,
            "timeStamp" to System.currentTimeMillis().toString(),
            "searchText" to searchText,
            "beginMsgTime" to beginMsgTime.toString(),
            "endMsgTime" to endMsgTime.toString(),
            "platform" to "ANDROID",
        )

        httpRequest(
            {
                HttpClient.api.searchMsgByText(map.json())
            },
            { message -> searchMessageListLiveData.postValue(message) },
            { code, _ ->
                // Error code 10002 is shown as an empty result list
                if (code == "10002") {
                    searchMessageListLiveData.postValue(Message(0, 0, ArrayList()))
                }
            },
            { finish() }
        )
    }

    fun getMessageMonthFlag(did: String, currentDay: String) { //获取当月有消息的日期列表
        // Only userId is encrypted here; the did goes out in clear under the key "dids".
        val map = mapOf(
            "dids" to did,
            "msgDate" to currentDay,
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
        )
        httpRequest(
            { HttpClient.api.getMsgWithSign(map.json()) },
            {
                messageMonthFlagLiveData.postValue(it)
            },
            { _, _ -> },
            { })
    }

    /**
     * On success it calls result, resets the device only when it is owned rather than shared,
     * clears the password error count, and closes the connection one second later. Errors go to
     * error with a null message replaced by "". complete runs either way.
     */
    fun deleteDeviceInfo(
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val map = mapOf(
            "utoken" to SharedPreferencesUtil.getString("token"),
            "did" to AesUtil.encrypt(
                deviceInfo.did, "YOUR_AES_KEY_16B"
            ),
            "isShareDevice" to deviceInfo?.isSharedDev.toString(),
            "shareDeviceId" to deviceInfo.sharedDevId,
            "masterId" to deviceInfo.fromId,
            "platform" to "ANDROID"
        )
        httpRequest({ HttpClient.api.deleteDev(map) },
            {
                result.invoke()
                //不是分享的设备时重置设备
                if (!deviceInfo.isSharedDev) {
                    resetDevice()
                }
                //次数归零
                DeviceTempCache.addPasswordError(deviceInfo.did, false)
                GlobalScope.launch {
                    deleteDeviceInfoLaunch()
                }
            },
            { code, msg -> error.invoke(code, msg ?: "") },
            { complete.invoke() })
    }

    /** A second after the delete (the reset has gone out), the deleted device's connection is closed. */
    private suspend fun deleteDeviceInfoLaunch() {
        delay(1000L)
        // The connection is closed only after the 1 s delay, so the reset sent just before has
        // time to go out first.
        p2pSDK.disConnect(deviceInfo.did)
        p2pSDK.removeConnect(deviceInfo.did)
        p2pSDK.removeCallBack(deviceInfo.did, this)
    }

    /**
     * Returns the server's list of day flags for the year-month ym through result. Nothing is
     * posted to LiveData.
     */
    fun getCouldMonthFlg(
        ym: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {//获取当月有消息的天数据
        httpRequest(
            {
                HttpClient.api.getMonthFlg(
                    deviceInfo.did,
                    ym,
                    AppSettingSp.loginInfo.id.toString(),
                    SharedPreferencesUtil.getString("token")
                )
            },
            { result.invoke(it) },
            { code, msg -> error.invoke(code, msg ?: "") },
            { complete.invoke() }
        )
    }

    /**
     * Same as getCouldMonthFlg for the cloud card, but the flags are also posted to monthDayList
     * before result is called.
     */
    fun getCouldCardMonthFlg(
        ym: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {//获取当月有消息的天数据云卡
        httpRequest({ HttpClient.api.getCloudCardMonthFlg(deviceInfo.did, ym) }, {
            monthDayList.postValue(it.monthFlgs)
            result.invoke(it.monthFlgs)
        }, { code, msg -> error.invoke(code, msg ?: "") }, { complete.invoke() })
    }

    /**
     * Deletes one ts segment for the day. Success and failure are reported only through the
     * callbacks.
     */
    fun deleteTs(
        date: String,
        ts: String,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {//删除ts
        httpRequest({ HttpClient.api.deleteTs(deviceInfo.did, date, ts) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg ?: "") },
            { complete.invoke() })
    }

    /**
     * Returns the download URLs for the ts selection through result.
     */
    fun getDownTsUrl(
        date: String,
        ts: String,
        tslt: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {//下载部分ts
        httpRequest(
            { HttpClient.api.downTs(deviceInfo.did, date, ts, tslt) },
            { result.invoke(it) },
            { code, msg -> error.invoke(code, msg ?: "") },
            { complete.invoke() }
        )
    }

    /**
     * Wraps the server reply in M3u8Record before handing it to result.
     */
    fun getCloudPlay(
        date: String, result: (M3u8Record) -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {//获取云回播
        httpRequest({ HttpClient.api.getPlayUrl(deviceInfo.did, date) },
            { result.invoke(M3u8Record(it)) },
            { code, msg -> error.invoke(code, msg ?: "") },
            { complete.invoke() })
    }

    /**
     * Unlike getCloudPlay, the reply is passed to result as is, and devType is sent along with the
     * did and date.
     */
    fun getCloudCardPlay(
        date: String,
        result: (m3u8Obj: M3u8Record) -> Unit,
        error: (msg: String, msgCode: String) -> Unit,
        complete: () -> Unit
    ) {
        // complete is handed to httpRequest as onFinish.
        httpRequest(
            block = {
                HttpClient.api.getCloudCardPlayUrl(
                    deviceInfo.did,
                    date,
                    deviceInfo.devType
                )
            },
            result = { result(it) },
            error = { msg, msgCode -> error(msg, msgCode ?: "") },
            complete = { complete() }
        )
    }

    /**
     * Order matters: the capability is reset, deviceInfo is set, the resolution is picked, the
     * Device is connected and then every callback is registered. A video call forces the middle
     * stream and leaves nowVideoResolution unchanged.
     */
    fun openDev(deviceInfo: DeviceInfo, cameraMode: Device.CameraMode = Device.CameraMode.Single) {
        liveUltraCapability.value = null
        this.deviceInfo = deviceInfo
        if (isOpenVideoCall) {
            streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
        } else {
            // Real four-lens devices always start on the middle stream; others use the saved choice
            nowVideoResolution =
                if (DeviceUtil.isRealFour(deviceInfo.devType)) CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value else
                    DeviceInfoSp.getLiveHdType(
                        deviceInfo.did,
                        CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
                    )
            // Example: a saved quality of 1 gives STREAM_HIGH, and a saved quality of 3 falls to
            // the else branch and gives STREAM_ULTRA.
            streamResolution = (
                when (nowVideoResolution) {
                    2 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                    1 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                    else -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
                }
            )
        }

        val device = Device()
        device.cameraMode = cameraMode
        device.iccid = deviceInfo.iccid
        device.did = deviceInfo.did
        device.pwd = deviceInfo.pwd
        device.type = deviceInfo.devType
        device.isShareDevice = deviceInfo.isSharedDev
        // The connect mode depends on both the did and the device type.
        device.connectMode = DeviceUtil.getConnectMode(deviceInfo.did, deviceInfo.devType)
        device.userId = AppSettingSp.loginInfo.id
        device.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)
        p2pSDK.connect(device)
        p2pSDK.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSDK.setCmdCallBack(deviceInfo.did, this)
        p2pSDK.setAovStateCallBack(deviceInfo.did, this)
        p2pSDK.setVideoDataComeCallBack(deviceInfo.did, this)
        p2pSDK.setLiveInfoCallBack(deviceInfo.did, this)
        p2pSDK.setPlayBackTimeStampCallBack(deviceInfo.did, this)
        p2pSDK.setLogCallBack(deviceInfo.did, this)
        p2pSDK.setLaggingReConnectCallBack(deviceInfo.did, this)
    }

    /**
     * Registers this model again as the connect listener for the current did, without
     * reconnecting.
     */
    fun setDeviceConnectCallBack() {
        p2pSDK.setDeviceConnectCallBack(deviceInfo.did, this)
    }

    /**
     * If the device is already connected and logged in, live starts here. That way a view attached
     * after login still gets a stream; before login, the connect or login handler starts it.
     */
    fun setLiveMediaInterface(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface(deviceInfo.did, mediaInterface)
        val connectDevice = getConnectDevice()
        if (connectDevice.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS &&
            connectDevice.loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS
        ) {
            startLive()
            getVideoFlip()
        }
    }

    /**
     * Views for the extra lenses use setMediaInterface_2 through _6. release clears all six slots
     * together with the main one.
     */
    fun setLiveMediaInterfaceTwo(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_2(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceThree(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_3(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceFour(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_4(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceFive(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_5(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceSix(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_6(deviceInfo.did, mediaInterface)
    }

    /**
     * Hands the NVR channel views to the SDK for this did.
     */
    fun setNvrIpcVideoViewList(nvrIpcVideoViewList: List<IPCVideoView?>) {
        p2pSDK.setNvrIpcVideoViewList(deviceInfo.did, nvrIpcVideoViewList)
    }

    /**
     * Sends a reset with 1 as the argument. deleteDeviceInfo calls it for owned devices.
     */
    fun resetDevice() {
        p2pSDK.resetDevice(deviceInfo.did, 1)
    }

    fun setPositionPtz(x: Short, y: Short) {
        p2pSDK.setPtzPosition(deviceInfo.did, x, y)
    }

    /**
     * Its reply, cmdType 4111, goes to autoJustInitLiveData.
     */
    fun initAdJustPtz() {
        p2pSDK.autoAdjustInit(deviceInfo.did, 0)
    }

    /**
     * Its reply, cmdType 4109, goes to setAutoJustPositionLiveData.
     */
    fun setAdJustPosition(x: Short, y: Short) {
        p2pSDK.setAdJustPosition(deviceInfo.did, 1, x, y)
    }

    /**
     * The download reply arrives as cmdType 33069, and the stop reply as 33071.
     */
    fun downLoadFile(channel: Int, sTimeDay: STimeDay) {
        p2pSDK.downLoadFile(deviceInfo.did, channel, sTimeDay)
    }

    fun startDownLoadFile(downLoadFilePath: String) {
        p2pSDK.startDownLoadFile(deviceInfo.did, downLoadFilePath)
    }

    fun setDownLoadCallBack(downLoadCallBack: DownLoadCallBack) {
        p2pSDK.setDownLoadCallBack(deviceInfo.did, downLoadCallBack)
    }

    fun stopDownLoadFile(channel: Int) {
        p2pSDK.stopDownLoadFile(deviceInfo.did, channel)
    }

    fun setPlayBackMediaInterface(mediaInterface: MediaInterface) {
        p2pSDK.setPlayBackMediaInterface(deviceInfo.did, mediaInterface)
    }

    /**
     * Asks for device info with false as the flag. The reply, cmdType 817, saves the firmware
     * version and may trigger the function upload.
     */
    fun getDeviceInfo_2() {
        p2pSDK.getDeviceInfo(deviceInfo.did, false)
    }

    /**
     * Does nothing unless isGoogleTag() is true. The flag set here makes the next cmdType 1138
     * reply upload the device time.
     */
    fun getDeviceTimeZone() {
        if (isGoogleTag()) {
            isChangeDeviceTime = true
            p2pSDK.getDeviceTimeZone(deviceInfo.did)
        }
    }

    /**
     * Returns the Device the SDK holds for the current did, with its connect and login status.
     */
    fun getConnectDevice(): Device {
        return p2pSDK.getDevice(deviceInfo.did)
    }

    /**
     * Detaches every callback and media view for the did. When fromDeviceType is 4, the connect
     * callback stays. Low-power devices also stop the heartbeat and drop the connection, except
     * when fromDeviceType is 4. deviceInfo itself is kept.
     */
    fun release() {
        if (fromDeviceType != 4) {
            p2pSDK.setDeviceConnectCallBack(deviceInfo.did, null)
        }
        p2pSDK.removeCallBack(deviceInfo.did, this)
        p2pSDK.setAovStateCallBack(deviceInfo.did, null)
        p2pSDK.setVideoDataComeCallBack(deviceInfo.did, null)
        p2pSDK.setLiveInfoCallBack(deviceInfo.did, null)
        p2pSDK.removePlayBackTimeStampCallBack(deviceInfo.did, this)
        p2pSDK.setLiveDataCallBack(deviceInfo.did, null)
        p2pSDK.setMediaInterface(deviceInfo.did, null)
        p2pSDK.setMediaInterface_2(deviceInfo.did, null)
        p2pSDK.setMediaInterface_3(deviceInfo.did, null)
        p2pSDK.setMediaInterface_4(deviceInfo.did, null)
        p2pSDK.setMediaInterface_5(deviceInfo.did, null)
        p2pSDK.setMediaInterface_6(deviceInfo.did, null)
        p2pSDK.stopFakeLaggingNetWork(deviceInfo.did)
        p2pSDK.setLogCallBack(deviceInfo.did, null)
        p2pSDK.setLaggingReConnectCallBack(deviceInfo.did, null)
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType) && fromDeviceType != 4) {
            keepStopActive()
            p2pSDK.disConnect(deviceInfo.did)
            p2pSDK.removeConnect(deviceInfo.did)
        }
    }

    fun disConnect() {
        p2pSDK.disConnect(deviceInfo.did)
    }

    /**
     * Uses the Device the SDK already holds for this did, rather than building a new one as
     * openDev does.
     */
    fun connect() {
        p2pSDK.connect(p2pSDK.getDevice(deviceInfo.did))
    }

    fun startLiveAudio() {
        p2pSDK.startLiveAudio(deviceInfo.did, 0)
    }

    fun stopLiveAudio() {
        p2pSDK.stopLiveAudio(deviceInfo.did, 0)
    }

    /**
     * The stream is stopped first. With stopData true, the data flow is stopped as well.
     */
    fun stopLive(stopData: Boolean = false) {
        LogUtils.e("开启码流_停止码流:${deviceInfo.did}")
        p2pSDK.stopLive(deviceInfo.did)
        if (stopData) {
            p2pSDK.stopLiveData(deviceInfo.did)
        }
    }

    /**
     * Multi-sub variant: it stops only the given sub stream.
     */
    fun stopLive(sub: Int) {
        p2pSDK.stopLive(deviceInfo.did, sub.toByte())
    }

    /**
     * Flips the current lens (nowChannel). The sub overload always uses channel 0 and passes the
     * sub as a byte.
     */
    fun setVideoFlip(flip: Int) {
        p2pSDK.switchFlip(deviceInfo.did, nowChannel, flip.toByte())
    }

    fun setVideoFlip(flip: Int, sub: Int) {
        p2pSDK.switchFlip(deviceInfo.did, 0, flip.toByte(), sub.toByte())
    }

    /**
     * The reply, cmdType 883, feeds both flip LiveData.
     */
    fun getVideoFlip() {
        p2pSDK.getFlip(deviceInfo.did, nowChannel)
    }

    fun getVideoFlip(sub: Int) {
        p2pSDK.getFlip(deviceInfo.did, 0, sub.toByte())
    }

    /**
     * Before any PTZ info arrives, only channel 0 counts as having PTZ. Multi-lens types read
     * ptzInfoList[0].ptzChn[nowChannel]. Other types read ptzInfoList[nowChannel].ptzChn[0] and
     * return false when nowChannel is past the last entry. A channel value of -1 means no PTZ; for
     * example, nowChannel 1 with ptzChn [0, -1] in the first entry gives false.
     */
    fun isHavePtz(): Boolean {
        val isHavePtz = if (getPtzInfoLiveData.value == null) {
            LogUtils.e("ptzChannel:nowChannel:${nowChannel}")
            nowChannel == 0
        } else {
            // Multi-lens models list every lens channel in the first PTZ entry
            val channel = if (DeviceUtil.isXc00Double(deviceInfo.devType) || DeviceUtil.isXc00FakeFour(deviceInfo.devType) || DeviceUtil.isXc00RealThree(deviceInfo.devType) || DeviceUtil.isXc00FakeFive(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeThree(deviceInfo.devType)
                        || DeviceUtil.isXc003FakeFour(deviceInfo.devType) || DeviceUtil.is3FakeFour(deviceInfo.devType)
            ) {
                LogUtils.e(
                    "ptzChannel:nowChannel:${nowChannel} channel:${
                        getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel].toInt()
                    }"
                )
                getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel]
            } else {
                if (nowChannel > getPtzInfoLiveData.value!!.ptzInfoList.lastIndex) {
                    return false
                }
                LogUtils.e(
                    "ptzChannel:nowChannel:${nowChannel} channel:${
                        getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0].toInt()
                    }"
                )
                getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0]
            }
            channel.toInt() != -1
        }

        return isHavePtz
    }

    /**
     * Works out the SDK PTZ channel the same way as isHavePtz. It defaults to 1 for a telecontrol
     * car and 0 otherwise, and keeps that default when nowChannel is past the list.
     */
    fun ptz(ptz: Byte) {
        val ptzLeftRightMirror = DeviceInfoSp.getPtzLeftRightMirror(deviceInfo.did)
        val ptzUpDownMirror = DeviceInfoSp.getPtzUpDownMirror(deviceInfo.did)
        var channel = if (DeviceUtil.isTelecontrolCar(deviceInfo.devType)) 1 else 0
        if (getPtzInfoLiveData.value != null) {
            if (DeviceUtil.isXc00Double(deviceInfo.devType)
                || DeviceUtil.isXc00FakeFour(deviceInfo.devType)
                || DeviceUtil.isXc00RealThree(deviceInfo.devType)
                || DeviceUtil.isXc00FakeFive(deviceInfo.devType)
                || DeviceUtil.isXc00FakeThree(deviceInfo.devType)
                || DeviceUtil.isXc003FakeFour(deviceInfo.devType)
                || DeviceUtil.is3FakeFour(deviceInfo.devType)
            ) {
                channel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel].toInt()
                LogUtils.e("ptzChannel:nowChannel:$nowChannel channel:$channel")
            } else if (nowChannel <= getPtzInfoLiveData.value!!.ptzInfoList.lastIndex) {
                channel =
                    getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0].toInt()
                LogUtils.e("ptzChannel:nowChannel:$nowChannel channel:$channel")
            }
        }
        // Left-right mirroring swaps codes 3 and 6, the codes carPtz sends for left and right.
        // With the mirror on, a press of 3 is sent as 6 and the method returns.
        if (ptzLeftRightMirror) {
            if (ptz == 3.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 6.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            } else if (ptz == 6.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 3.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            }
        }
        // Up-down mirroring swaps 1 and 2, the codes carPtz sends for up and down. Other codes,
        // and codes already handled above, fall through to the plain call.
        if (ptzUpDownMirror) {
            if (ptz == 1.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 2.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            } else if (ptz == 2.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 1.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            }
        }
        p2pSDK.ptz(
            deviceInfo.did, ptz, channel.toByte(), 3.toByte(), 0.toByte()
        )
    }

    /**
     * Sub-device variant: channel 0 and no mirroring.
     */
    fun ptz(ptz: Byte, sub: Int) {
        p2pSDK.ptz(
            deviceInfo.did, ptz, 0.toByte(), 3.toByte(), 0.toByte(), sub.toByte()
        )
    }

    /**
     * Sends 1, 2, 3 and 6 for up, down, left and right, and 4, 7, 5 and 8 for the diagonals. Any
     * other direction sends 0. All of these pass 0 where ptz passes 3.
     */
    fun carPtz(motion: CustomPZTCircleView.CarViewDirection) {
        when (motion) {
            CustomPZTCircleView.CarViewDirection.DirectionUp -> {
                p2pSDK.ptz(
                    deviceInfo.did, 1.toByte(), 0.toByte(), 0.toByte(), 0.toByte()
                )
            }

            CustomPZTCircleView.CarViewDirection.DirectionDown -> {
                p2pSDK.ptz(deviceInfo.did, 2.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionLeft -> {
                p2pSDK.ptz(deviceInfo.did, 3.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionRight -> {
                p2pSDK.ptz(deviceInfo.did, 6.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionUpLeft -> {
                p2pSDK.ptz(deviceInfo.did, 4.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionUpRight -> {
                p2pSDK.ptz(deviceInfo.did, 7.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionDownLeft -> {
                p2pSDK.ptz(deviceInfo.did, 5.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionDownRight -> {
                p2pSDK.ptz(deviceInfo.did, 8.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            else -> {
                p2pSDK.ptz(deviceInfo.did, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }
        }
    }

    /**
     * Starts microphone recording before talk audio, and stopTalk stops them in that same order.
     * startTalkRecord and stopTalkRecord touch recording only.
     */
    fun startTalk() {
        p2pSDK.startAudioRecord(deviceInfo.did)
        p2pSDK.startTalkAudio(deviceInfo.did)
    }

    fun startTalk(sub: Int) {
        p2pSDK.startAudioRecord(deviceInfo.did)
        p2pSDK.startTalkAudio(deviceInfo.did, sub.toByte())
    }

    fun stopTalk() {
        p2pSDK.stopAudioRecord(deviceInfo.did)
        p2pSDK.stopTalkAudio(deviceInfo.did)
    }

    fun stopTalk(sub: Int) {
        p2pSDK.stopAudioRecord(deviceInfo.did)
        p2pSDK.stopTalkAudio(deviceInfo.did, sub.toByte())
    }

    fun startTalkRecord() {
        p2pSDK.startAudioRecord(deviceInfo.did)
    }

    fun stopTalkRecord() {
        p2pSDK.stopAudioRecord(deviceInfo.did)
    }

    /**
     * Stops the current stream before starting, so that two streams are never requested. Real
     * four-lens, xc004 fake six and xc00 real six devices with resolution value 1 use the overload
     * that takes nowChannel. Low-power devices send the password bytes, and other devices send
     * null. The chosen quality is saved per did, except during a video call.
     */
    fun startLive() {
        LogUtils.e("开启码流:" + deviceInfo.did + ",streamResolution:" + streamResolution)
        stopLive()
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            if ((DeviceUtil.isRealFour(deviceInfo.devType) || DeviceUtil.isXc004FakeSix(
                    deviceInfo.devType
                ) || DeviceUtil.isXc00RealSix(
                    deviceInfo.devType
                )) && streamResolution.value.toInt() == 1
            ) {
                LogUtils.e("nowChannel:$nowChannel")
                LogUtils.e("streamResolution:$streamResolution")
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    nowChannel,
                    deviceInfo.pwd.encodeToByteArray()
                )
            } else {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    deviceInfo.pwd.encodeToByteArray()
                )
            }
        } else {
            if ((DeviceUtil.isRealFour(deviceInfo.devType) || DeviceUtil.isXc004FakeSix(
                    deviceInfo.devType
                ) || DeviceUtil.isXc00RealSix(
                    deviceInfo.devType
                )) && streamResolution.value.toInt() == 1
            ) {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    nowChannel,
                    null
                )
            } else {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    null
                )
            }
        }
        p2pSDK.startLiveData(deviceInfo.did)
        if (!isOpenVideoCall) {
            LogUtils.e("nowVideoQuality:$nowVideoResolution")
            DeviceInfoSp.setLiveHdType(deviceInfo.did, nowVideoResolution)
        }
    }

    /**
     * Sub-stream start: it asks for all stream types, does not stop a running stream first and
     * does not save the quality.
     */
    fun startLive(sub: Int, hdType: CMD.IOCTRL_LIVE.StreamResolution) {
        p2pSDK.startLive(
            deviceInfo.did, hdType, CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_ALL, 0, null, sub.toByte()
        )
        p2pSDK.startLiveData(deviceInfo.did)
    }

    fun getBattery() {
        p2pSDK.getBattryValue(deviceInfo.did)
    }

    fun getSim() {
        p2pSDK.getSimState(deviceInfo.did)
    }

    /**
     * Asks for the whole day from 00:00:00 to 23:59:59. Setting localPlaySearchDay first means
     * that, for day 5, the cmdType 793 reply keeps only records on day 5.
     */
    fun getPlayBack(channel: Int, year: Int, month: Int, day: Int) {
        localPlaySearchDay = day
        val startTimeDay = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 0
            minute = 0
            second = 0
        }
        val endTimeDay = STimeDay().apply {
            this.year = startTimeDay.year
            this.month = startTimeDay.month
            this.day = startTimeDay.day
            hour = 23
            minute = 59
            second = 59
        }
        p2pSDK.getPlayBackListByDay(deviceInfo.did, channel, startTimeDay, endTimeDay)
    }

    fun getNvrPlayBack(channel: Int, year: Int, month: Int, day: Int, sub: Int) {
        localPlaySearchDay = day
        val startTimeDay = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 0
            minute = 0
            second = 0
        }
        val endTimeDay = STimeDay().apply {
            this.year = startTimeDay.year
            this.month = startTimeDay.month
            this.day = startTimeDay.day
            hour = 23
            minute = 59
            second = 59
        }
        p2pSDK.getPlayBackListByDay(deviceInfo.did, channel, startTimeDay, endTimeDay, sub.toByte())
    }

    /**
     * Passes 1 as the first request argument. The per-day record flags come back as cmdType 1288.
     */
    fun getMonthFlag(
        year: Int, month: Int, channel: Int
    ) {
        p2pSDK.getMonthFlag(deviceInfo.did, 1, year, month, channel)
    }

    fun getNvrMonthFlag(year: Int, month: Int, channel: Int, sub: Int) {
        p2pSDK.getMonthFlag(deviceInfo.did, 1, year, month, channel, sub.toByte())
    }

    /**
     * Saves the speed, so that later starts without a speed argument reuse it. The last argument
     * to playVideoRecord is always true here.
     */
    fun startPlayBack(
        channel: Int, params: Int, sTimeDay: STimeDay, event: Byte, type: Int,
        speed: Byte = playbackSpeed
    ) {
        LogUtils.e("channel:$channel")
        playbackSpeed = speed
        p2pSDK.playVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, type, speed, true
        )
    }

    /**
     * NVR variant: it neither takes nor saves a speed.
     */
    fun startNvrPlayBack(channel: Int, params: Int, sTimeDay: STimeDay, event: Byte, sub: Int) {
        LogUtils.e("channel:$channel")
        p2pSDK.playVideoRecord(deviceInfo.did, channel, params, sTimeDay, event, sub.toByte())
    }

    /**
     * With stopData true, the record data flow is also stopped after the stop command.
     */
    fun stopPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        type: Int,
        stopData: Boolean = false
    ) {
        LogUtils.e("channel:$channel")
        p2pSDK.stopVideoRecord(deviceInfo.did, channel, params, sTimeDay, event, type)
        if (stopData) {
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    fun stopNvrPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        stopData: Boolean = false,
        sub: Int
    ) {
        LogUtils.e("channel:$channel")
        p2pSDK.stopVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, sub.toByte()
        )
        if (stopData) {
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    /**
     * The four video-call methods differ only in the action code: 1 to call, 4 to open the camera,
     * 3 to close it, 0 to hang up. Each passes 1 when isPush is false and 0 when it is true.
     */
    fun videoPhoneCall(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 1, if (!isPush) 1 else 0)
    }

    fun videoPhoneOpenCamera(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 4, if (!isPush) 1 else 0)
    }

    fun videoPhoneCloseCamera(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 3, if (!isPush) 1 else 0)
    }

    fun hangUpVideoPhone(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 0, if (!isPush) 1 else 0)
    }

    /**
     * Sends the app's own video frames to the device during a video call.
     */
    fun writeVideoDate(byteArray: ByteArray, type: Int, count: Int) {
        p2pSDK.writeVideoData(deviceInfo.did, byteArray, type, count)
    }

    fun getPetLedSwitch() {
        p2pSDK.getPetLedSwitch(deviceInfo.did)
    }

    fun setPetLedSwitch(state: Int) {
        p2pSDK.setPetLedSwitch(deviceInfo.did, state)
    }

    fun getPetTrackSwitch() {
        p2pSDK.getPetTrackSwitch(deviceInfo.did)
    }

    fun setPetTrackSwitch(state: Int) {
        p2pSDK.setPetTrackSwitch(deviceInfo.did, state)
    }

    /**
     * Reads the mode back right after setting it, so getLightModeLiveData is refreshed by the
     * cmdType 33125 reply.
     */
    fun setLightMode(mode: Int, enDmLight: Byte = 0, brightness: Byte = 0) {
        p2pSDK.setDoubleLight(deviceInfo.did, mode, enDmLight, brightness)
        getLightMode()
    }

    fun getLightMode() {
        p2pSDK.getDoubleLight(deviceInfo.did)
    }

    /**
     * The reply, cmdType 39204, clears the CloudStorage now-buy flag for the did when the result
     * is 0.
     */
    fun notifyCloudStorage(open: Int) {
        p2pSDK.setRecordSwitch(deviceInfo.did, open)
    }

    fun deviceFormatTf() {
        p2pSDK.formatTf(deviceInfo.did)
    }

    /**
     * The reply, cmdType 4113, fills getPtzInfoLiveData.
     */
    fun getPtzInfo() {
        p2pSDK.getPtzChannel(deviceInfo.did)
    }

    /**
     * Its reply, cmdType 1559, fills faceValue in functionMap.
     */
    private fun getFaceDetect() {
        p2pSDK.getFaceDetect(deviceInfo.did)
    }

    /**
     * Queries channel 0. Its reply, cmdType 1545, fills the humanoid, pet and car values in
     * functionMap.
     */
    private fun getPersonDetect() {
        p2pSDK.getPersonDetect(deviceInfo.did, 0)
    }

    /**
     * delay, interval and sustain go to the SDK unchanged. release stops the lagging for the did.
     */
    fun startFakeLaggingNetWork(
        delay: Int, interval: Int, sustain: Int, fakeLaggingInterface: FakeLaggingInterface
    ) {
        p2pSDK.startFakeLaggingNetWork(
            deviceInfo.did, delay, interval, sustain, fakeLaggingInterface
        )
    }

    fun stopFakeLaggingNetWork() {
        p2pSDK.stopFakeLaggingNetWork(deviceInfo.did)
    }

    fun setCameraOptics(focus: Int) {
        p2pSDK.setCameraOptics(deviceInfo.did, focus)
    }

    /**
     * Reads the optics for channel 0. The focus reply arrives as cmdType 33159.
     */
    fun getCameraOptics() {
        p2pSDK.getCameraOptics(deviceInfo.did, 0)
    }

    fun updateDeviceFlash() {
        p2pSDK.updateDeviceFlash(deviceInfo.did)
    }

    /**
     * The manual feed result comes back as cmdType 33205.
     */
    fun handPetFood(foodCount: Int = 0) {
        p2pSDK.handPetFood(deviceInfo.did, foodCount)
    }

    fun getZoomInfo() {
        p2pSDK.getZoomInfo(deviceInfo.did)
    }

    fun setZoomInfo(videoChn: Int, zoomChn: Byte, zoomNum: Byte, addZoom: Byte) {
        p2pSDK.setZoomInfo(deviceInfo.did, videoChn, zoomChn, zoomNum, addZoom)
    }

    /**
     * Sets the voice effect on the SDK as a whole, not per did.
     */
    fun switchQnAudioVoiceEffect(effect: VoiceEffect) {
        p2pSDK.setVoiceType(effect)
    }

    // 按命令类型分发设备回复
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        // Only cmdType 2 compares did with deviceInfo.did. Every other branch uses the reply as it
        // is. Results go out through postValue, so this may run off the main thread.
        when (cmdType) {
            2 -> {
                //开启直播返回
                val resp = cmd as CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP
                if (did != deviceInfo.did) return
                // A successful start-live reply records whether the ultra stream is supported.
                // When it is, both the current quality and the saved quality are passed through
                // qualityForMenu.
                if (resp.nResult == 0) {
                    liveUltraCapability.value = LiveStreamResolutionPolicy.supportsUltra(resp.supportStream)
                    if (supportsUltraStream) {
                        nowVideoResolution = LiveStreamResolutionPolicy.qualityForMenu(nowVideoResolution, true)
                        val liveHdType = DeviceInfoSp.getLiveHdType(deviceInfo.did, 2)
                        DeviceInfoSp.setLiveHdType(
                            deviceInfo.did,
                            LiveStreamResolutionPolicy.qualityForMenu(liveHdType, true)
                        )
                    }
                }
                // For low-power devices, 0 clears the password error count, -2 leaves it unchanged
                // and any other result counts as an error.
                if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                    if (resp.nResult == 0) {
                        DeviceTempCache.addPasswordError(deviceInfo.did, false)
                    } else if (resp.nResult != -2) {
                        DeviceTempCache.addPasswordError(deviceInfo.did, true)
                    }
                }
                LogUtils.e("resp:${did}_${resp.nResult}")
                liveStartLiveData.postValue(resp)
                if (resp.nResult == 0) {
                    queryAovState()
                }
            }

            793 -> {
                //录像文件列表返回
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_RESP
                // Drops records from 1970, records with no length, month or day, and records from
                // another day than localPlaySearchDay. waitFor first collects the dropped records
                // and is then reused for the output.
                if (preventPlayback) return
                if (resp.count > 0) {
                    val avSentList = resp.stEvent.toMutableList()
                    val waitFor = arrayListOf<SAvEvent2>()
                    for (i in avSentList.indices) {
                        LogUtils.v(
                            "卡回放数据 $i : ${avSentList[i].sTimeDay.year.toInt()} : ${avSentList[i].sTimeDay.minute.toInt()} : " +
                                    " ${avSentList[i].sTimeDay.second.toInt()} :  ${avSentList[i].recTime.toInt()}"
                        )
                        if (1970 == avSentList[i].sTimeDay.year.toInt() || avSentList[i].recTime <= 0
                            || avSentList[i].sTimeDay.month <= 0 || avSentList[i].sTimeDay.day <= 0 ||
                            avSentList[i].sTimeDay.day.toInt() != localPlaySearchDay
                        )
                            waitFor.add(avSentList[i])
                    }
                    avSentList.removeAll(waitFor)
                    //至少2个数据时需要处理顺序问题
                    if (avSentList.size > 1 && (avSentList[0].sTimeDay.hour * 3600 + avSentList[0].sTimeDay.minute * 60 + avSentList[0].sTimeDay.second) >
                        (avSentList[1].sTimeDay.hour * 3600 + avSentList[1].sTimeDay.minute * 60 + avSentList[1].sTimeDay.second)
                    ) {
                        val test = arrayListOf<SAvEvent2>()
                        for (i in avSentList.indices) {
                            test.add(avSentList[avSentList.lastIndex - i])
                        }

                        avSentList.clear()
                        avSentList.addAll(test)
                        test.clear()
                    }
                    // Records with the same sTimeDay text are de-duplicated, keeping the first
                    // occurrence in the ordered list.
                    val map = HashMap<String, SAvEvent2>()
                    waitFor.clear()
                    for (item in avSentList) {
                        if (!map.containsKey(item.sTimeDay.toString())) {
                            map[item.sTimeDay.toString()] = item
                            waitFor.add(item)
                        }
                    }
                    playbackLiveData.postValue(waitFor)
                } else {
                    playbackLiveData.postValue(ArrayList())
                }
                LogUtils.v("卡回放数据 ${playbackLiveData}")
            }

            795 -> {
                if (preventPlayback) return
                //录像回放控制返回
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP
                // START with result -2 means the line is busy, and only that LiveData is posted.
                // Command 7 is treated as the end of playback.
                when (resp.command) {
                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_PAUSE -> {
                        playBackStatusLiveData.postValue(PlayBackStatus.PlayBackPause)
                        playBackStatus = PlayBackStatus.PlayBackPause
                    }

                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_START -> {
                        if (resp.result == -2) {
                            playBackLineBusyLiveData.postValue(Unit)
                        } else {
                            playBackStatusLiveData.postValue(PlayBackStatus.PlayBackStart)
                            playBackStatus = PlayBackStatus.PlayBackStart
                            playbackControlRespLiveData.postValue(resp)
                            if (resp.speed != 0) {
                                nowPlayBackIsSupportContinue = true
                            }
                        }
                    }

                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_STOP -> {
                        playBackStatusLiveData.postValue(PlayBackStatus.PlayBackStop)
                        playBackStatus = PlayBackStatus.PlayBackStop
                    }

                    7 -> {
                        playBackStatusLiveData.postValue(PlayBackStatus.PlayBackEnd)
                        playBackStatus = PlayBackStatus.PlayBackEnd
                    }

                    else -> {}
                }
            }

            817 -> {
                //获取设备信息返回
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                DeviceInfoSp.setDeviceFlashVersion(
                    did,
                    "V${resp.v1}.${resp.v2}.${resp.v3}.${resp.version}"
                )
                deviceInfoResp = resp
                deviceInfoLiveData.postValue(deviceInfoResp)
                editDevConfigXiaoDuAi(resp.isHaveBaiDuAi)
                // Uploads the collected function values once per did and marks the upload in
                // preferences, so later sessions skip creating an entry.
                if (functionMap.containsKey(did)) {
                    val deviceFunction = functionMap[did]
                    if (deviceFunction != null && !deviceFunction.isUpLoad) {
                        PointUtil.upDeviceFunctionPoint(
                            did,
                            deviceInfo.devType,
                            deviceFunction.faceValue,
                            deviceFunction.humanoidValue,
                            deviceFunction.petValue,
                            deviceFunction.carValue
                        )
                        deviceFunction.isUpLoad = true
                        DeviceInfoSp.setDeviceFunctionUpload(did, true)
                        LogUtils.e("deviceFunction:${did}_上传")
                    }
                }
            }

            1288 -> {
                //每天是否存在录像的标记返回
                val resp =
                    cmd as CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP
                if (preventPlayback) return
                deviceExitRecordPlayBackLiveData.postValue(resp)
            }

            16 -> {
                //登录返回
                val resp =
                    cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                // Only non-low-power devices act on login. Low-power devices do this work on
                // CONNECT_SUCCESS instead.
                if (!DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                    if (resp.ret == 0) {
                        when (playMode) {
                            PlayMode.PlayLiveMode -> {
                                //播放模式为直播模式
                                getDeviceInfo_2()
                                getDeviceTimeZone()
                                if (DeviceUtil.isNvr(deviceInfo.devType)) {
                                    startLiveNvr.invoke()
                                } else {
                                    startLive()
                                    getZoomInfo()
                                    getPtzInfo()
                                    getVideoFlip()
                                }
                            }

                            PlayMode.SDLiveMode -> {
                                if (!preventPlayback) {
                                    if (nowPlayAvSent2 != null) {
                                        startPlayBack(
                                            0,
                                            params,
                                            nowPlayAvSent2!!.sTimeDay,
                                            nowPlayAvSent2!!.event,
                                            nowPlayAvSent2!!.event.toInt()
                                        )
                                    } else {
                                        searchPlayBackLiveData.postValue(1)
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
                //代表该IPC在线，账号已登录
                if (resp.ret == 0) {
                    DeviceTempCache.addPasswordError(deviceInfo.did, false)
                } else if (resp.ret == 1) {
                    DeviceTempCache.addPasswordError(deviceInfo.did, true)
                }
            }

            913 -> {
                val resp =
                    cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
                DeviceInfoSp.setBatteryVolume(deviceInfo.did, resp.level)
                DeviceInfoSp.setDeviceBatteryUsbCharging(deviceInfo.did, resp.usbCharging)
                batteryInfoLiveData.postValue(resp)
            }

            897 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP
                tfLiveData.postValue(resp)
            }

            883 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP
                getVideoFlipLiveData.postValue(resp.mode.toInt())
                getVideoNvrFlipLiveData.postValue(resp)
            }

            1138 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP
                // Only the reply that follows getDeviceTimeZone is uploaded. The flag is cleared
                // afterwards, so later timezone replies are ignored.
                if (isChangeDeviceTime) {
                    uploadDeviceTime(resp)
                    isChangeDeviceTime = false
                }
            }

            6 -> {
                //对讲返回
                val resp =
                    cmd as CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_START
                startSpeakLiveData.postValue(resp)
                LogUtils.e("record start resp:${resp.result}")
            }

            7 -> {
                //对讲返回
                val resp =
                    cmd as CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_STOP
                LogUtils.e("record stop resp:${resp.result}")
            }

            else -> {
                // The remaining codes are dispatched by a nested when, with no else branch, so an
                // unknown code is ignored.
                when (cmdType) {
                    4113 -> {
                        val resp =
                            cmd as CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP
                        getPtzInfoLiveData.postValue(resp)
                    }

                    33221 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP
                        // A reply with an empty zoom list is not posted, so observers keep the
                        // last non-empty one.
                        if (resp.zoomInfoList.isNotEmpty())
                            getZoomInfoLiveData.postValue(resp)
                    }

                    33219 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_RESP
                        setZoomInfoLiveData.postValue(resp)
                    }

                    33213 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_GET_FEED_PET_PLAN_RESP
                        getFeedPetPlanNodes.postValue(resp.feedPetPlanNodeList)
                    }

                    33205 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_FEED_PET_MANUAL.IOTYPE_USER_FEED_PET_MANUAL_RESP
                        userHandPetFoodLiveData.postValue(resp.result)
                    }

                    33181 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_LED.IOTYPE_USER_SET_GET_PET_LED_RESP
                        getPetLedSwitchLiveData.postValue(resp.state)
                    }

                    // 33175 and 33173 carry the same reply type: 33175 goes to the set LiveData
                    // and 33173 to the get LiveData.
                    33175 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                        setPetTrackSwitchLiveData.postValue(resp.state)
                    }

                    33173 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                        getPetTrackSwitchLiveData.postValue(resp.state)
                    }

                    33159 -> {
                        val resp = cmd as CMD.IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS.IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS_RESP
                        imageFocusStatusLiveData.postValue(resp.scale)
                    }

                    39234 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP
                        videoCallLiveData.postValue(resp)
                    }

                    33151 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
                        // The SIM result is cached in memory, while the operator and signal level
                        // go to preferences.
                        DeviceTempCache.addSimCirClip(deviceInfo.did, resp.result)
                        DeviceInfoSp.setLteType(deviceInfo.did, resp.simOperator)
                        DeviceInfoSp.setLteSingle(deviceInfo.did, resp.signalLevel)
                        simStateLiveData.postValue(resp)
                    }

                    // The work mode answer to queryAovState: always-on video when it has a frame interval.
                    1537 -> onAovState(did, (cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP).aovFrameSeconds > 0)

                    4109 -> {
                        //云台校准返回
                        val resp = cmd as CMD.IOTYPE_ADJUST_PTZ.IOTYPE_ADJUST_PTZ_RESP
                        setAutoJustPositionLiveData.postValue(resp.result)
                    }

                    4111 -> {
                        //自动校准返回
                        val resp = cmd as CMD.IOTYPE_GOTO_PTZ_ORIGIN.IOTYPE_GOTO_PTZ_ORIGIN_RESP
                        LogUtils.e("adjustMode:自动校准resp_${resp.result}")
                        autoJustInitLiveData.postValue(resp.result)
                    }

                    33069 -> {
                        val resp = cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP
                        downLoadFileLiveData.postValue(resp)
                    }

                    33071 -> {
                        val resp = cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP
                        downLoadFileStopLiveData.postValue(resp)
                    }

                    39204 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP
                        //云存储刷新
                        LogUtils.e("云存储刷新:${resp.result}_did:${did}")
                        // Only a result of 0 clears the now-buy flag.
                        if (resp.result == 0) {
                            CloudStorage.setNowBuyDid(did, false)
                        }
                    }

                    33125 -> {
                        //获取双光模式
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP
                        getLightModeLiveData.postValue(resp)
                    }

                    1559 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP
                        LogUtils.e("_上传deviceFunction:faceValue:${did}_${resp.result}")
                        // Values are stored only when connect has already created a functionMap
                        // entry for the did.
                        if (functionMap.containsKey(did)) {
                            val deviceFunction = functionMap[did]
                            deviceFunction?.faceValue = resp.result
                        }
                    }

                    1545 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP
                        LogUtils.e("_上传deviceFunction:humanoidValue:${did}_${resp.result}_${resp.petOnOff}")
                        if (functionMap.containsKey(did)) {
                            val deviceFunction = functionMap[did]
                            deviceFunction?.humanoidValue = resp.result
                            deviceFunction?.petValue = resp.petOnOff
                            deviceFunction?.carValue = resp.carOnOff
                        }
                    }
                }
            }
        }
    }

    override fun onVideoDataComeCall(did: String, ch: Int) {
        // Only the channel is posted; the did is not passed on.
        videoDataComeLiveData.postValue(ch)
    }

    override fun onAovState(did: String, haveAov: Boolean) {
        LogUtils.e("AOV state callback did:$did,haveAov:$haveAov")
        // Events for other dids are ignored. The value is saved through the SDK's DeviceConfig
        // before it is posted.
        if (did == deviceInfo.did) {
            com.sdk.sp.DeviceConfig.setDeviceHaveAov(did, haveAov)
            aovStateLiveData.postValue(haveAov)
        }
    }

    override fun onLiveInfoCall(did: String, ch: Int, pts: Int, kbs: Float, online: Int) {
        // online is not used.
        kbsChannelLiveData.postValue(Kbs(kbs, ch, pts))
    }

    override fun onShot(shot: Int, pts: Int) {
        shotLiveData.postValue(Shot(shot, pts))
    }

    /**
     * On CONNECT_SUCCESS every device is asked for its AOV state, but only low-power devices start
     * the heartbeat and then start live or resume playback. On CONNECTING, a reconnect is posted
     * only while liveTimeOutData is false. The status is always posted last.
     */
    override fun onConnectStatus(did: String, status: ConnectStatus, isReConnect: Boolean) {
        when (status) {
            ConnectStatus.CONNECT_SUCCESS -> {
                LogUtils.e("did_success_:$did")
                queryAovState()
                if (isLowPowerDevice(deviceInfo.devType)) {
                    keepTimeActive()
                    when (playMode) {
                        PlayMode.PlayLiveMode -> {
                            startLive()
                            // The function entry is created once per did, and only if it was never
                            // uploaded, before the person and face detection queries that fill it
                            // are sent.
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
                if (liveTimeOutData.value == false)
                    reConnectLiveData.postValue(isReConnect)
            }
            else -> {

            }
        }
        getDevStateData.postValue(status)
    }

    /**
     * Updates the single PlayBackTime in place after it is first created, then posts it.
     */
    override fun onPlayBackTimeStampCall(timeStamp: Long, isUseLowPowerWay: Boolean) {
        playBackTime?.run {
            time = timeStamp
            this.isUseLowPowerWay = isUseLowPowerWay
        } ?: run {
            playBackTime = PlayBackTime(timeStamp, isUseLowPowerWay)
        }
        playBackTimeStampLiveData.postValue(playBackTime)
    }

    /**
     * Builds the expiry hint from the cached suit. For example, 200000 remaining seconds gives 2
     * days and (200000 / 3600) % 24 = 7 hours, while 3000 seconds gives 0 days and 0 hours, which
     * is raised to 1 hour. Only cstoSuitState "-4" and "-1" can give text, and they also need
     * their show preference. The stored shown-days preference is read here but never written, and
     * "" is returned otherwise.
     */
    fun dealDeviceSuitTimeLiveData(context: Context): String {
        var hintTime = ""
        deviceSuitTimeLiveData.value?.run {
            //剩余多少秒
            var seconds = if (this.seconds.isEmpty()) 0 else abs(this.seconds.toInt())
            if (suitServiceDuration > 0 && seconds > 0) {
                val days = seconds / 60 / 60 / 24 //剩余多少天
                var hours = seconds / 60 / 60 % 24 //剩余多少个小时

                if (days == 0 && hours == 0) hours = 1

                LogUtils.v("云存储套餐剩余时间：${days} : ${hours}")
                when (deviceInfo.cstoSuitState) {
                    "-4" -> {
                        val show = getCloudDeviceSuitTimeShow(deviceInfo.did, "-4")
                        if (show) {
                            val showDays = getCloudDeviceSuitTimeDays(deviceInfo.did, "-4")

                            // A free suit shows within 2 days. A paid suit of 12 or more shows
                            // within 30 days when nothing was shown yet (-1), or at each stage:
                            // for example, days 10 with showDays 20 shows, but days 10 with
                            // showDays 12 does not. Within 3 days, any showDays passes.
                            val needShow = if (free == 1) {
                                //2天内提醒
                                days <= 2
                            } else {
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
                            // Free suits within 7 days show when nothing was shown or showDays is
                            // below days. Beyond 7 days they round down to a multiple of 7, so
                            // days 20 gives 14 and shows when showDays is below 14. Paid suits use
                            // 14 as a step and then multiples of 30, so days 45 gives 30.
                            val needShow = if (free == 1) {
                                if (days <= 7) {
                                    if (showDays == -1 || showDays < days) {
                                        true
                                    } else false
                                } else {//每7天提醒一次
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
                                    if (showDays == -1 || (days == 14 && showDays < 14)) {
                                        true
                                    } else false
                                } else {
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

    /**
     * Gives the unpaid-order hint only when the cached order has orderState "-1", the suit state
     * is "-2" and the preference allows it. Otherwise it returns "".
     */
    fun dealDeviceOrderLiveData(context: Context): String {
        var hint = ""
        deviceOrderLiveData.value?.run {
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

    /** The AI HD first tap: reads the devices' image improvement services again, as the device list does at start. */
    fun aiServiceCheck() {
        // aiSrList is replaced only on success; on error the previous list stays.
        httpRequest({ HttpClient.api.checkDeviceSupportAiSr() }, { list ->
            aiSrList.clear()
            aiSrList.addAll(list)
        }, { _, _ -> }, {})
    }

    /**
     * result is called only on success; errors are ignored.
     */
    fun getAiDeviceSuit(result: (aiDevice: AiDeviceSuit) -> Unit) {
        httpRequest(
            { HttpClient.api.getAiDeviceSuit(deviceInfo.did.aesEncrypt("AES_KEY_16_BYTES")) },
            { data ->
                result.invoke(data)
            },
            { _, _ ->
            },
            {
            })
    }

    /**
     * Applies only to low-power devices that are not NVRs. LTE devices report when the requested
     * value differs from the stored flag. Other devices report only when the stored flag is false,
     * and always report true. The event is posted before the request, isCloud is sent as "1" or
     * "2", and deviceInfo's flag is not updated here.
     */
    fun editDeviceIsCloud(isSupportCloud: Boolean) {
        var isCloud = isSupportCloud
        if (isLowPowerDevice(deviceInfo.devType) && !isNvr(deviceInfo.devType)) {
            if (isLTE(deviceInfo.devType) && deviceInfo.is4gSupportCloud != isCloud || !isLTE(deviceInfo.devType) && !deviceInfo.is4gSupportCloud) {
                if (!isLTE(deviceInfo.devType)) {//lte相机支持修改云存储支持，其他相机云存储恒定true
                    isCloud = true
                }
                EventBusUtil.eventBus.post(Event.Device4GCloudChange(deviceInfo.did, isCloud))
                val params = mapOf(
                    "platform" to "ANDROID",
                    "token" to SharedPreferencesUtil.getString("token"),
                    "did" to deviceInfo.did,
                    "isCloud" to if (isCloud) "1" else "2"
                )
                httpRequest({
                    HttpClient.api.editDeviceIsCloud(params.json())
                },
                    {
                    },
                    { _, _ ->
                    },
                    {

                    })
            }
        }
    }

    /** 获取设备配置 */
    fun getDeviceConfig() {
        // Sends {"list":[{"did":..., "devType":...}]} and stores the fl value of the first
        // returned config, converted with safeToInt.
        val jsonObject = JsonObject()
        jsonObject.addProperty("did", deviceInfo.did)
        jsonObject.addProperty("devType", deviceInfo.devType)
        val jsonArray = JsonArray()
        jsonArray.add(jsonObject)
        val paramsJson = JsonObject()
        paramsJson.add("list", jsonArray)
        httpRequest(
            { HttpClient.api.getDeviceConfig(paramsJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType())) },
            { list: List<DeviceConfig> ->
                if (list.size > 0) {
                    DeviceInfoSp.setDeviceConfigOnCloud(deviceInfo.did, list[0].fl.safeToInt())
                }
            },
            { _, _ -> },
            { }
        )
    }

    fun getPublicFileList(result: (List<AdMarket>) -> Unit) {
        // Requests nothing when the ad time check fails or the screen was opened from a push.
        // ctype and iccid are added only when they are present.
        if (DeviceInfoSp.getAdMarketTimeShow(deviceInfo.did) && !pushFlag) {
            val params = mutableMapOf<String, String>()
            params["token"] = SharedPreferencesUtil.getString("token")
            params["platform"] = "ANDROID"
            params["fgroup"] = "marketAlert"
            params["type"] = "img"
            params["dtype"] = deviceInfo.devType
            params["did"] = deviceInfo.did
            params["lang"] = LanguageUtil.getNowLanguage()
            params["fcode"] = if (DeviceUtil.isLTE(deviceInfo.devType)) "4g" else "wifi"
            if (!deviceInfo.simType.isNullOrEmpty()) {
                params["ctype"] = deviceInfo.simType
            }
            if (!deviceInfo.iccid.isNullOrEmpty()) {
                params["iccid"] = deviceInfo.iccid
            }
            httpRequest(
                { HttpClient.api.getPublicFileList(params) },
                { result(it) },
                { _, _ -> },
                { }
            )
        }
    }

    /**
     * defaultAdMarket becomes the first ad with a link. forcedAdMarket changes only while it
     * equals defaultAdMarket, so it becomes the first state-0 ad for the current network only if
     * that ad comes before any linked ad. The linked ad wins when there is one.
     */
    fun dealPublicFileListResp(activity:Activity, adMarketList: List<AdMarket>) {
        var defaultAdMarket : AdMarket? = null
        var forcedAdMarket : AdMarket? = null
        // 优先显示第一个带链接的广告，否则显示第一个匹配当前网络类型且状态为0的广告
        adMarketList.forEach {adMarket ->
            val netType = if (DeviceUtil.isLTE(deviceInfo.devType)) "4G" else "WIFI"
            if (!adMarket.hrefUrl.isNullOrEmpty() && defaultAdMarket == null) {
                defaultAdMarket = adMarket
            }
            if (netType == adMarket.codeName) {
                if (adMarket.state == 0) {
                    if (forcedAdMarket == defaultAdMarket) {
                        forcedAdMarket = adMarket
                    }
                }
            }
        }

        if (defaultAdMarket != null) {
            val adMarketDialog = AdMarketDialog(activity)
            adMarketDialog.setDeviceInfo(deviceInfo)
            adMarketDialog.setAdMarket(defaultAdMarket)
            adMarketDialog.setActivity(activity)
            adMarketDialog.show()
        } else if (forcedAdMarket != null) {
            val adMarketDialog = AdMarketDialog(activity)
            adMarketDialog.setDeviceInfo(deviceInfo)
            adMarketDialog.setAdMarket(forcedAdMarket)
            adMarketDialog.setActivity(activity)
            adMarketDialog.show()
        }
    }

    /**
     * Gets the summaries for one day and posts them. Errors are ignored.
     */
    fun getSummaryList(did: String, msgDate: String) {
        val params = mapOf(
            "did" to did.aesEncrypt("PLACEHOLDER_KEY_"),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("PLACEHOLDER_KEY_"),
            "msgDate" to msgDate
        )

        httpRequest(
            { HttpClient.api.getSummaryList(params.json()) },
            { list: SummariesList ->
                summariesListData.postValue(list)
            },
            { _, _ -> },
            { }
        )
    }

    /**
     * Counts from 0 to 4 over 1.5 s and repeats until it is cancelled, calling result on each
     * frame with the current dot count.
     */
    fun startDotAnimation(result:(Int)->Unit) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 4).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val dotCount = animation.animatedValue as Int
                result(dotCount)
            }
        }
        animator?.start()
    }

    fun cancelDotAnimation() {
        animator?.cancel()
    }

    /**
     * Sends the AI state to the device with the given value.
     */
    fun setAiDeviceState(state: Int) {
        p2pSDK.setSIoctrlAIState(deviceInfo.did, state)
    }

    /**
     * 编辑设备配置
     *
     * @param isAiVoice true 小杜ai开启的
     */
    fun editDevConfigXiaoDuAi(isAiVoice: Boolean) {
        // Returns early when the device flag already matches. The local flag is set before the
        // request, so a failed request still leaves it changed. The value is sent as "1" or "2".
        if (deviceInfo.isAiVoice == isAiVoice) return
        val params = mapOf(
            "platform" to "ANDROID",
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to deviceInfo.did,
            "isAiVoice" to if (isAiVoice) "1" else "2"
        )
        deviceInfo.isAiVoice = isAiVoice

        httpRequest(
            { HttpClient.api.editDevConfigXiaoDuAi(params.json()) },
            { },
            { _, _ -> },
            { }
        )
    }

    /**
     * Any successful reply gives result(true). result is never called with false, and on error it
     * is not called at all.
     */
    fun getSdShowState(result: (Boolean) -> Unit) {
        httpRequest(
            { HttpClient.api.getSdShowState(deviceInfo.did) },
            { result(true) },
            { _, _ -> },
            { }
        )
    }

    override fun onSdkLog(log: String?) {
        logLiveData.postValue(log)
    }

    /**
     * Reports a lagging reconnect as an analytics event keyed by did. The event also includes the
     * phone's operator name and whether the phone is on wifi or a mobile network.
     */
    override fun onLaggingReConnectCallBack(
        did: String,
        devType: String,
        iccid: String,
        serviceIp: String,
        localIp: String
    ) {
        val jsonObject = JsonObject().also {
            it.addProperty("devType", devType)
            it.addProperty("iccid", iccid)
            it.addProperty("serviceIp", serviceIp)
            it.addProperty("localIp", localIp)
            it.addProperty("phoneNetType", App.app.getNetWorkOperatorName())
            it.addProperty("connectNetType", if (App.app.checkNetWorkIsWifi()) "wifi" else "lte")
        }
        UmengManager.onEvent(did,jsonObject.toJson())
    }

    /**
     * Requests one page of 20 manual feeding messages for the day. finish runs on success and on
     * failure.
     */
    fun getPetHandleFoodMsg(
        msgDate: String,
        page: Int,
        result: (PetHandlePage) -> Unit,
        finish: () -> Unit
    ) {
        val params = mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("PLACEHOLDER_KEY_"),
            "did" to deviceInfo.did.aesEncrypt("PLACEHOLDER_KEY_"),
            "msgDate" to msgDate,
            "count" to "20",
            "page" to "$page"
        )

        httpRequest(
            { HttpClient.api.getPetHandleFoodMsg(params.json()) },
            { result(it) },
            { _, _ -> },
            { finish() }
        )
    }

    /** 获取定时计划 */
    fun getFeedPetPlan() {
        p2pSDK.getFeedPetPlan(deviceInfo.did)
    }

    /**
     * Same cache-then-server flow as queryDeviceOrder, but for AI alarm orders. An empty server
     * list calls neither result nor postValue.
     */
    fun getOrderReminders(result:(AlarmOrderInfo)->Unit) {
        deviceAlarmOrder.value = null
        if (!deviceInfo.isSupportAiAlarm()) return
        val orderInfo =  OrderDataBase.getAlarmOrderInfo(deviceInfo.did)
        if (orderInfo != null) {
            deviceAlarmOrder.postValue(orderInfo)
            result.invoke(orderInfo)
            return
        }
        val userId = AppSettingSp.loginInfo.id.toString()
        val fromId = if (deviceInfo.isSharedDev) deviceInfo.fromId else userId
        val deviceInfoJsonArray = JsonArray().also {
            it.add(
                mapOf(
                    "did" to deviceInfo.did,
                    "devType" to deviceInfo.devType,
                    "fromId" to fromId
                ).jsonObject()
            )
        }
        val jsonObject = JsonObject().also {
            it.add("devices", deviceInfoJsonArray)
        }
        httpRequest(
            { HttpClient.api.getOrderReminders(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())) },
            { orders: List<AlarmOrder> ->
                val list = orders.map { it.convertAlalrmOrderInfo() }
                if (list.isNotEmpty()) {
                    OrderDataBase.insertAlarmOrderInfo(list[0])
                    deviceAlarmOrder.postValue(list[0])
                    result.invoke(list[0])
                }
            },
            { _, _ -> },
            { }
        )
    }

    /**
     * 获取智能报警内容文案
     */
    fun getSmartAlarmOrderHint(
        context: Context,
        result: (title: String, hint: String, hintList: String) -> Unit
    ) {
        // The state "2" branch depends on the free-alarm status, "3" needs the 7-day show
        // preference, and "" needs a cached alarm order. Without a cached order, a fetch starts
        // but empty texts are returned at once, so text appears only on a later call. result gets
        // hint, info and tx in that order, and tx keeps "AI117" unless a branch changes it.
        var info = ""
        var hint = ""
        var tx = "AI117"
        if (deviceInfo.isSupportAiAlarm) {
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "2", "live")) {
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
                        getOrderReminders {
                        }
                    }
                }
            }
        }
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
        // State "2" gives a days hint, or an hours hint when 0 days remain. State "" gives a hint
        // for a cached level "0" order when level is 0, or for a level "1" order on senior
        // devices. The first branch therefore reports "Gjbj134" and the second "Gjbj132". Without
        // a cached order, a fetch starts and "" is returned.
        var hint = ""
        if (deviceInfo.isSupportAiAlarm) {
            val days = DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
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
        // Passes on the overview text built from deviceInfo.
        result(deviceInfo.getAiAlarmOverview(context))
    }

    /**
     * 获取设备免费图片描述次数
     */
    fun getFreeImageDescCount(result: (Int) -> Unit) {
        httpRequest(
            {
                // The did is encrypted before the request; result gets the count on success only.
                HttpClient.api.getFreeImageDescCount(deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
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
        // Upgradable suits in state "0" get the 30-day cycle text for LTE and low-power devices,
        // and otherwise get text by recordType. Other states map "-4", "-2" and "-1" to their
        // texts, or "". If reading the preference throws, result is never called.
        try {
            val upgradInfo =
                DeviceInfoSp.getCloudUpgradableInfo(deviceInfo.did)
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
        // Counts the days from dateStr2 to dateStr1, both ISO dates. For example, a server date 40
        // days after the upgradable end, with storeDuration 30, returns true. A parse error
        // returns false.
        try {
            val serverDate =
                LocalDate.parse(dateStr1, DateTimeFormatter.ISO_LOCAL_DATE)
            val upgradableEndDate =
                LocalDate.parse(dateStr2, DateTimeFormatter.ISO_LOCAL_DATE)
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
        // True only for a push entry without a video path, on an AI-alarm device where neither
        // cloud nor alarm is activated and the five-time push preference still allows it.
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
        // result gets remainCapacity converted with safeToInt, only on success.
        httpRequest(
            { HttpClient.api.getCardCapacity(did) },
            { result(it.remainCapacity.safeToInt()) },
            { _, _ -> },
            {})
    }

    /**
     * 获取云存TF录像模式
     */
    fun getCloudTfRecordMode(did: String,result: (Int) -> Unit){
        // result gets sdCardRecordType, only on success.
        httpRequest(
            { HttpClient.api.getCloudRecord(did) },
            { result(it.sdCardRecordType) },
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
                           complete:() -> Unit) {
        // Errors pass on the code and the message, with null replaced by "".
        httpRequest(
            { HttpClient.api.getCloudCardDownTs(deviceInfo.did,date,ts, tslt) },
            { result(it) },
            { code, msg -> error(code, msg ?: "") },
            { complete() })
    }

    fun uploadDeviceTime(resp: CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
        val curData = DeviceInfoSp.getDeviceTimeData(deviceInfo.did)
        // Uploads only when the DST flag or the GMT offset differs from the stored values. The
        // stored values are updated only after success, so a failed upload is tried again on the
        // next timezone reply.
        if (curData.dstOn != resp.dstOn || curData.nGMTDiff != resp.gmtDiff) {
            val map = mapOf(
                "nGMTDiff" to resp.gmtDiff.toString(),
                "szTimeZoneString" to resp.timeZoneString,
                "localUtcTime" to resp.localUtcTime.toString(),
                "dstOn" to resp.dstOn.toString(),
                "did" to deviceInfo.did
            )
            // The uploadDeviceTime(map) in the block is not a call to this method, which takes a
            // timezone reply rather than a map.
            httpRequest({ uploadDeviceTime(map) }, {
                DeviceInfoSp.setDeviceTimeData(deviceInfo.did, map.toJson().toObject(DeviceTime::class.java))
                LogUtils.e("上报设备固件时间 $map")
            }, { _, _ -> }, {})
        }
    }

    //开启轮播
    fun startCarousel(context: Context) {
        // Refills the three texts and removes any pending run before posting, so that only one
        // loop is ever scheduled. The first change shows 10 s later.
        carouselTexts.clear()
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.quickly_attention))
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.proactive_judgment))
        carouselTexts.add(context.getString(com.belsato.cloudbirds.res.R.string.urgent_alerts_instantly))
        handler.removeCallbacks(carouselRunnable)
        handler.postDelayed(carouselRunnable, 10 * 1000L)
    }

    //移除轮播
    fun removeCarousel() {
        handler.removeCallbacks(carouselRunnable)
    }

    /**
     * Audio data callbacks are ignored.
     */
    override fun onAudioDataComeCall(did: String, ch: Int) {
    }

    /**
     * -3 remains in a field until a detection reply fills it. The upload on cmdType 817 sends
     * whatever values are present at that moment.
     */
    data class DeviceFunction(
        val did: String,
        var faceValue: Int = -3,
        var humanoidValue: Int = -3,
        var petValue: Int = -3,
        var carValue: Int = -3,
        var isUpLoad: Boolean = false
    )

    /**
     * Bitrate, channel and pts from one live info callback.
     */
    data class Kbs(val kbs: Float, val chn: Int, val pts: Int)

    /**
     * Mutable on purpose, because onPlayBackTimeStampCall updates one instance in place.
     */
    data class PlayBackTime(var time: Long, var isUseLowPowerWay: Boolean)

    /**
     * Shot value and pts from one onShot callback.
     */
    data class Shot(val shot: Int, val pts: Int)
}

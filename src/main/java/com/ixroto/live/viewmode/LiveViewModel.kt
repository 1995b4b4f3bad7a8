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

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack,
    LaggingReConnectCallBack, AovStateCallBack {

    /**
     * Each LiveData below is created lazily on first access, so an observer and a poster that
     * touch it first both get the same instance.
     */
    val videoDataComeLiveData by lazy { MutableLiveData<Int>() }

    val searchPlayBackLiveData by lazy { MutableLiveData<Any>() }

    val liveTimeOutData by lazy { MutableLiveData<Boolean>() }

    val kbsChannelLiveData by lazy { MutableLiveData<Kbs>() }

    val shotLiveData by lazy { MutableLiveData<Shot>() }

    val reConnectLiveData by lazy { MutableLiveData<Boolean>() }

    val playBackStatusLiveData by lazy { MutableLiveData<PlayBackStatus>() }

    //回放时线路忙
    val playBackLineBusyLiveData by lazy { MutableLiveData<Unit>() }

    val playbackControlRespLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP>()
    }

    val playBackTimeStampLiveData by lazy { MutableLiveData<PlayBackTime>() }

    val batteryInfoLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP>()
    }

    val simStateLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP>()
    }

    val downLoadFileLiveData by lazy {
        MutableLiveData<IOTYPE_HOST_DOWNLOAD_FILE_RESP>()
    }

    val downLoadFileStopLiveData by lazy {
        MutableLiveData<IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP>()
    }

    val deviceInfoLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_DEVINFO_RESP>()
    }

    val deviceExitRecordPlayBackLiveData by lazy {
        MutableLiveData<IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP>()
    }

    val videoCallLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP>()
    }


    val startSpeakLiveData by lazy {
        MutableLiveData<IOCTRL_TYPE_SPEAKER_START>()
    }

    val getVideoFlipLiveData by lazy {
        MutableLiveData<Int>()
    }

    val getVideoNvrFlipLiveData by lazy {
        MutableLiveData<IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP>()
    }


    val autoJustInitLiveData by lazy {
        MutableLiveData<Int>()
    }

    val setAutoJustPositionLiveData by lazy {
        MutableLiveData<Int>()
    }

    var playMode = PlayMode.PlayLiveMode
    var playBackStatus =
        PlayBackStatus.PlayBackIdle //回放状态
    private var playBackTime //回放时间
            : PlayBackTime? = null
    var nowVideoResolution = 2
    var nowChannel = 0
    var nowPlayBackIsSupportContinue: Boolean = false
    /**
     * Stored in the byte form used by the protocol, not as the LocalPlaybackSpeed enum. It
     * defaults to X1.
     */
    var playbackSpeed: Byte = LocalPlaybackSpeed.X1.toProtocolByte()
    var preventPlayback: Boolean = false
    var isHaveVideoPath = false
    var fromDeviceType = -1
    var isOpenVideoCall: Boolean = false //是否打开视频通话
    var params: Int = 0 //通话参数
    private var isChangeDeviceTime: Boolean = false
    var deviceInfoResp: IOTYPE_USER_IPCAM_DEVINFO_RESP? = null
    /**
     * Must be assigned before first read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceInfo: DeviceInfo
    var pushFlag: Boolean = false //是否是推送跳转过来的
    var isVoice: Boolean = false //是否是声音型
    var lightModeType: IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP? = null //设备灯光类型
    var nowPlayAvSent2: SAvEvent2? = null //当前正在播放的视频
    var formType: String = "Live" //类型
    var localPlaySearchDay = -1
    val liveStartLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Starts as null rather than false, so collectors can tell a capability that is not yet known
     * from one that is reported absent.
     */
    val liveUltraCapability = MutableStateFlow<Boolean?>(null)


    /**
     * Same lateinit rule as deviceInfo: it must be set before live start reads it.
     */
    lateinit var streamResolution: CMD.IOCTRL_LIVE.StreamResolution //开播修改分辨率

    private var animator: ValueAnimator? = null

    /**
     * Resolved on first use and shared through P2pSDK.getInstance(), not created per view model.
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
     * Starts as a no-op so it can be invoked safely before a real action is assigned.
     */
    private var startLiveNvr: () -> Unit = {}

    private var currentIndex = 0
    private val carouselTexts = ArrayList<String>()
    /**
     * Bound to the main looper, so carouselRunnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    //每10秒轮播下一条告警提示
    private val carouselRunnable = object : Runnable {
        override fun run() {
            // Requires carouselTexts to be non-empty whenever this runs, since taking the index
            // modulo a size of 0 throws ArithmeticException. The index is advanced before posting,
            // so with 3 texts and currentIndex at 0 the texts shown go 1, 2, 0, 1.
            currentIndex = (currentIndex + 1) % carouselTexts.size
            carouselAlarmHint.postValue(carouselTexts[currentIndex])
            // Re-posts itself, so the carousel keeps running every 10 seconds until the callback
            // is removed from handler.
            handler.postDelayed(this, 10000L)
        }
    }

    enum class PlayMode {
        PlayLiveMode,
        SDLiveMode,
        CloudLiveMode
    }

    enum class PlayBackStatus {
        PlayBackIdle,
        PlayBackStart,
        PlayBackPause,
        PlayBackStop,
        PlayBackEnd
    }


}

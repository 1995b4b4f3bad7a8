package com.ixroto.live.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.Gson
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.ixroto.live.playback.LocalPlaybackSpeedState
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.interfaces.DeviceConnectCallBack

class LocalPlayBackFragment: BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private val supportNewHomePage by lazy { isSupportNewHomePage() }
    private var seqPlayBack = 0 //拉流得到的流id
    private var isFirstCome = true //是否初次进入
    private var firstShowDialog = false //是否初次二次弹框
    private var popupCalendar2: PopupCalendar2? = null //日期选择
    private var scrollMonth: CalendarMonth? = null //当前选择的日期
    private var nowSelectDayTime = "" //当前展示的是时间哪一天
    private val flagDataArrayHashMap by lazy { HashMap<YearMonth, ArrayList<Int>>() } //某月的录像记录
    private var recordTimesPlayBack: MutableList<SAvEvent2>? = null //当前日期的录像记录
    private var lastChangeEndTime: Int = 0 //退出暂停录像后点击重新录像的时间
    private var screenShoting = false //是否在截图
    private var deviceInfo: DeviceInfo? = null
    private var downLoadEnable = false
    private val stateSelectedDay = "state_selected_day"
    private var isVideoRecord = false //是否正在录像
    private var pageStartTime: Long = 0 //统计事件：开始页面拉流时间
    private var viewChannel = 0 //当前的通道
    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null // 动态申请权限
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null // 动态申请权限

    private var newItemFragment: Fragment? = null //评论列表
    private var eventListFragment: Fragment? = null //新闻列表
    private var isShowNewsFragment = false//是否正显示新闻列表Fragment
    private var isChangeChannel = false//是否切换通道
    private var aiPromptBoxType = 0 //当前AI提示框类型，呼叫、拆除
    private var isShowAiAlarmAdDialog = false //是否显示了AI深度收费弹框
    private var isShowSoundAiAlarmAdDialog = false//是否显示了检测到声音深度收费弹框
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    private var playbackSpeedState: LocalPlaybackSpeedState = LocalPlaybackSpeedState()

    private var fromAdType = 2
    private var lastShowTagAndMessageState = false

    //低电量设备连接人数(发送次数)
    var lowPowerDeviceCount = 0

    private var pendingResumeAfterLTEStop = false
    private var isOnStop = false
    private var isLTEStopIntercepted = false
    private var isLocalPlaybackObserversSet = false

    private var controlsHidden = false
    private var isSearchState = false
    private var searchKey = ""
    private var isSecurityAlarmAd = false
    private var isShowSdState = false
    private var messageJump = false
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""

    private val recordTimeStringBuffer by lazy { StringBuffer() }
    private var isPlayBackLineBusy = false //是否需要排队播放数据
    private var isNeedRedoPlayBackView = false //是否需要重新刷新回放的时间轴
    private val countTime by lazy {
        CountTime().apply { setTime(-1,1, TimeUnit.SECONDS) } //初始化计时器
    }

    /**
     * 是否是选择具体消息事件进入回放的
     */
    private var isSelectMessage = false
    private var currentMessageDetail: MessageDetail? = null

    private var isPlaySound = false

    /**
     * 是否正在拖动时间轴
     */
    private var isSeeking = false

    /**
     * The scope is fixed on first access: inside a LiveFragment the model is shared with the
     * parent; otherwise it is activity-scoped when deviceInfo is null and fragment-scoped when it
     * is set. onDate assigns deviceInfo before anything here reads viewMode, so a fragment opened
     * with a device gets its own model.
     */
    val viewMode: LiveViewModel by lazy {
        (if(this.parentFragment != null && this.parentFragment is LiveFragment){
            ViewModelProvider(requireParentFragment())[LiveViewModel::class.java]
        }else{
            if(deviceInfo == null) ViewModelProvider(requireActivity())[LiveViewModel::class.java] else ViewModelProvider(this)[LiveViewModel::class.java]
        })
    }
    private fun getPlaybackSpeedView(): TextView {
        // Landscape uses the speed label inside the menu overlay; portrait uses the one in the
        // main layout.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.iHpMenu.tvPlaybackSpeedLandscape
        } else {
            binding.tvPlaybackSpeed
        }
    }

    override fun getViewBind(): LiveLocalPlayBackFragmentBinding {
        return LiveLocalPlayBackFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo = arguments?.getParcelable("deviceInfo")

        // Each onDate resets speed to X1, so a recreated fragment never keeps a speed the device
        // has not confirmed.
        playbackSpeedState = LocalPlaybackSpeedState()
        viewMode.playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
        clearMonthFlagCache()
        val messageDetailStr = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        // Priority is the saved state, then the "nowSelectDay" argument, then the current time.
        nowSelectDayTime = restoreLocalPlaybackDayTime(
            savedTime = if (savedInstanceState != null) {
                //如果当前有保存的时间就用保存即可
                savedInstanceState.getString(stateSelectedDay)
            } else {
                //当前没有时间没有保存的时间，说明是初次重建，如果有带入的时间，即使用带入的，否则使用当前时间即可
                null
            },
            argumentTime = nowSelectDay,
            fallbackTime = getNowTime()
        )

        if (messageDetailStr != null) {
            // Gson throws on malformed JSON, so a bad "messageDetail" argument stops onDate here.
            // Only a present argument marks playback as message-driven.
            currentMessageDetail = Gson().fromJson(messageDetailStr, MessageDetail::class.java)
            isSelectMessage = true
        }
        // Only the first ten characters of the day string are shown on the calendar button.
        binding.tvCalendar.text = nowSelectDayTime.take(10)

        deviceInfo?.let {
            isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(it)
            viewMode.setDeviceInfo(it) //初始化当前设备对象
            viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode //初始化当前播放模式
            //连接或初始化当前的设备对象
            if (!isLTEStopIntercepted) {
                viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            }
        }

        // While 4G is stopped, neither openDev nor these observers run, and the flag below stays
        // false to record that.
        if (!isLTEStopIntercepted) {
            isLocalPlaybackObserversSet = true
            viewMode.getDevStateData.observe(this) { status ->
                LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${status.value}")
                // Connection changes are ignored while local playback is not the active mode.
                if (isNoLocalPlay()) return@observe
                if (status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value) {
                    dealLocalErrorView(false)
                } else if (status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value ||
                    status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value) {
                    dealLocalErrorView(true)
                    // The cloud prompt is shown only when there are no playback records to fall
                    // back on.
                    if (viewMode.playbackLiveData.value.isNullOrEmpty()) {
                        dealCloudAdView(true)
                    }
                    hindLoading()
                }
            }


            /**
             * 录像状态
             */
            setPlayBacKStateLiveData()

            /**
             * 时间
             */
            setPlayBackTimeLiveData()

            //渲染列表数据
            setPlayBackListLiveData()

            viewMode.searchPlayBackLiveData.observe(this) {
                if (!isHidden) {
                    LogUtils.e("playback:会进入这里" + deviceInfo?.did)
                    binding.root.postDelayed({
                        if (!isHidden) {
                            getTodayPlayBack()
                        }
                    }, if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) 2000L else 0L)
                }
            }
            viewMode.deviceExitRecordPlayBackLiveData.observe(this) {
                // Month flags are cached and shown only while the calendar popup and a scrolled
                // month both exist; otherwise the reply is dropped.
                popupCalendar2?.let { pl ->
                    scrollMonth?.let { smt ->
                        smt.yearMonth?.let { yer ->
                            saveMonthFlag(yer, it.everyDay)
                            pl.setMonthFlagList(yer, it.everyDay)
                        }
                    }
                }
            }

        }

        viewMode.tfLiveData.observe(this) {
            if (!isOnStop) {
                hindLoading()
                // A result of 0 is the only success case. Playback is re-fetched only if the
                // fragment is visible.
                if (it.result == 0) {
                    showSuccessTfFormatDialog()
                    if (!isHidden) {
                        getTodayPlayBack(true)
                    }
                    dealLocalErrorView(false)
                } else {
                    showErrorTfFormatDialog()
                }
            }
            // These steps run for every format reply, success or failure and even after onStop, so
            // stale record times never survive a format attempt.
            recordTimesPlayBack = null
            //重新获取当前时间下的录像的信息
            binding.tbPlaybackBar.clearRecordTime()
            binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
            showTagAndMessage(false)
        }

        viewMode.searchMessageListLiveData.observe(this) { data ->
            if (isHidden) return@observe
            // Results are forwarded only while searching, so replies arriving after search ends
            // are ignored.
            if (isSearchState) {
                if (data.data.isEmpty()) {
                    binding.tvNoResultHint.visibility = View.VISIBLE
                    binding.tvNoResultHint.text =
                        String.format(getString(R.string.search_result_empty), searchKey)
                } else {
                    binding.tvNoResultHint.visibility = View.GONE
                }
                EventBusUtil.getEventBus().post(Event.SearchListMessageDetail(data.data))
            }
        }

        //收费提示弹框
        viewMode.deviceAlarmOrder.observe(this) {
            if (null != it) {
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    if (!isHidden) {
                        if (!supportNewHomePage) {
                            // ---------------------------------------- 旧版收费框逻辑 ----------------------------------------
                            if (isShowSoundAiAlarmAdDialog) {
                                localSoundAiAlarmAdDialog?.dismiss()
                                showSoundAiAlarmAdDialog()
                            } else if (isShowAiAlarmAdDialog) {
                                localAiAlarmAdDialog?.dismiss()
                                showAiAlarmAdDialog()
                            }

                        }

                    }
                }

            }
        }

        //倍速回放控制的响应
        viewMode.playbackControlRespLiveData.observe(this) {
            LogUtils.e("unsignedSpeed:" + it.unsignedSpeed)
            // confirmResponse returns the same state when the reply changes nothing. In that case
            // the control is hidden if speed is unsupported; if a request is still pending, the
            // view model's speed falls back to the last confirmed value.
            val state = playbackSpeedState.confirmResponse(it.unsignedSpeed)
            if (state != playbackSpeedState) {
                playbackSpeedState = state
                updatePlaybackSpeedView()
            } else if (!playbackSpeedState.supported) {
                getPlaybackSpeedView().visibility = View.GONE
            } else if (playbackSpeedState.pending != null) {
                viewMode.playbackSpeed = playbackSpeedState.confirmed.toProtocolByte()
            }
        }

    }

}

/*
 * Plays back the recordings stored on a camera's local card for one selected day, with a time bar,
 * channel switching, playback speed, snapshots, clip recording and several upsell panels. onDate
 * works out the selected day, opens the device through LiveViewModel and registers the LiveData
 * observers; onViewBing wires the controls and asks for the day's recording list. That list
 * arrives through playbackLiveData and is kept in recordTimesPlayBack as time-bar segments; one
 * SAvEvent2 is then started. After that, playBackTimeStampLiveData moves the time bar, keeps
 * viewMode.params as the offset into the current recording and hops to the next segment. Seeking,
 * calendar changes, channel switches and EventBus messages all go through stopPlayBack and then
 * startPlayBack or getTodayPlayBack, which share nowSelectDayTime, seqPlayBack and
 * viewMode.nowPlayAvSent2. While isLTEStopIntercepted is set, requests are replaced by a
 * traffic-exhausted panel until a DeviceInfoUpdated event lifts it.
 */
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
import android.content.pm.ActivityInfo
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.RefreshLayout
import com.ixroto.live.LiveActivity
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.delayAction
import androidx.lifecycle.coroutineScope
import com.ixroto.base.data.sp.setting.AppSettingSp
import kotlinx.coroutines.launch
import androidx.core.view.isVisible
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import android.view.Gravity
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.view.popup.PopupMenu.Menu
import com.ixroto.base.view.popup.PopupMenu.OnItemListener
import android.graphics.Color
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeSubstring
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.start3SecondShowHind
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.view.TimeBarView
import com.sdk.media.IPCVideoViewPanel
import java.util.Calendar
import android.os.SystemClock
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.toHHMMSSSTR
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import android.view.ViewGroup
import com.ixroto.live.viewmode.LiveViewModel.PlayMode
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialog.TfFormatAdDialog
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.bean.Tag
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import androidx.core.view.isGone
import com.ixroto.base.data.temp.DeviceTempCache
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime

class LocalPlayBackFragment: BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    /**
     * Read once on first use; it picks between the old and new home-page variants of the dialogs,
     * prompt texts and hosted list fragments.
     */
    private val supportNewHomePage by lazy { isSupportNewHomePage() }
    /**
     * Sequence number sent with every start and stop request. startPlayBack raises it before each
     * start, and stopPlayBack sends the same value, so a stop names the most recent start.
     */
    private var seqPlayBack = 0 //拉流得到的流id
    /**
     * Makes the first onResume skip the resume logic, because onViewBing has already requested the
     * day's recordings at that point.
     */
    private var isFirstCome = true //是否初次进入
    /**
     * Set once the AI first-show dialog has been shown; dealAdConfigList then shows no ad dialog,
     * so two popups never stack.
     */
    private var firstShowDialog = false //是否初次二次弹框
    /**
     * Kept so the month-flag observer can push day markers into the open calendar; it is null
     * until showCalendar runs the first time.
     */
    private var popupCalendar2: PopupCalendar2? = null //日期选择
    /**
     * Month the calendar was last scrolled to. The month-flag response is stored under this month
     * and drawn in it.
     */
    private var scrollMonth: CalendarMonth? = null //当前选择的日期
    /**
     * Selected day as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". getTodayPlayBack trims it to the date
     * after parsing; the date-only form is the usual resting state.
     */
    private var nowSelectDayTime = "" //当前展示的是时间哪一天
    /**
     * Cache of month to 1-based day numbers that have recordings, filled by saveMonthFlag and
     * cleared when the channel changes. deaLocalNoRecordHook and isBeforeCoverageBoundary read it
     * to word the "no record" panel.
     */
    private val flagDataArrayHashMap by lazy { HashMap<YearMonth, ArrayList<Int>>() } //某月的录像记录
    /**
     * Recordings of the selected day in device order. Seek, hop-to-next and message lookups scan
     * it; the tfLiveData observer sets it to null after a format result.
     */
    private var recordTimesPlayBack: MutableList<SAvEvent2>? = null //当前日期的录像记录
    /**
     * Last known play position in seconds since midnight, taken from a time-bar drag or from
     * playback timestamps. It is used to seek back after a channel change and to keep the offset
     * when the speed changes.
     */
    private var lastChangeEndTime: Int = 0 //退出暂停录像后点击重新录像的时间
    /**
     * Guard so a second snapshot tap is ignored until the panel's screenshot callback has
     * finished.
     */
    private var screenShoting = false //是否在截图
    private var deviceInfo: DeviceInfo? = null
    /**
     * Set true on every playback status change and back to false for any status other than start
     * or end.
     */
    private var downLoadEnable = false
    private val stateSelectedDay = "state_selected_day"
    /**
     * True between startVideoRecord and endVideoRecord; onPause, hiding and orientation changes
     * read it to stop the recording or move the timer label.
     */
    private var isVideoRecord = false //是否正在录像
    /**
     * Elapsed-realtime mark of the first PlayBackStart after each onResume, which resets it to 0;
     * the AI prompts measure "more than 30 s watched" from it.
     */
    private var pageStartTime: Long = 0 //统计事件：开始页面拉流时间
    /**
     * Index picked in the channel popup for multi-lens devices. Several indices can share one
     * stream, so it is kept apart from viewMode.nowChannel, which names the stream requested from
     * the device.
     */
    private var viewChannel = 0 //当前的通道
    /**
     * Both launchers are registered in onViewBing; videoPermissionLaunch starts recording when
     * granted, picturePermissionLaunch takes the snapshot.
     */
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String> // 动态申请权限
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String> // 动态申请权限

    /**
     * Child fragments built through ARouter by showTagAndMessage the first time the time bar is
     * shown; they sit in fl_news_fragment and fl_event_fragment.
     */
    private var newItemFragment: Fragment? = null //评论列表
    private var eventListFragment: Fragment? = null //新闻列表
    /**
     * Makes sure the two child fragments are created once. Later calls to showTagAndMessage post a
     * date-range event to them instead.
     */
    private var isShowNewsFragment = false//是否正显示新闻列表Fragment
    /**
     * Set by a channel switch that changes stream. The next recording list then seeks to
     * lastChangeEndTime instead of starting the default recording.
     */
    private var isChangeChannel = false//是否切换通道
    /**
     * Which AI prompt box is showing: 0 none, 1 the one opened from a message event, 2 the one
     * opened by seeking onto a recording whose event is 1. Each type blocks the other from
     * replacing it.
     */
    private var aiPromptBoxType = 0 //当前AI提示框类型，呼叫、拆除
    /**
     * Remember which of the two AI ad dialogs was shown last, so the deviceAlarmOrder observer can
     * reopen that same one when new order data arrives.
     */
    private var isShowAiAlarmAdDialog = false //是否显示了AI深度收费弹框
    private var isShowSoundAiAlarmAdDialog = false//是否显示了检测到声音深度收费弹框
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    /**
     * Kept so a new popup can dismiss the old one and resetPlaybackSpeed can close it when hidden
     * or destroyed.
     */
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null

    /** The speed control of the current orientation: the landscape menu's or the portrait one. */
    private val playbackSpeedView: TextView
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) binding.iHpMenu.tvPlaybackSpeedLandscape else binding.tvPlaybackSpeed
    /**
     * Speed negotiation state. request and confirmResponse return a new state that replaces this
     * one, and the observer compares old and new with != to decide whether to redraw.
     */
    private var playbackSpeedState: LocalPlaybackSpeedState = LocalPlaybackSpeedState()

    /**
     * Passed to AdConfigDialog and used to pick the fromType argument of the hosted list
     * fragments; setFromAdType sets it from outside.
     */
    private var fromAdType = AdConfigDialog.HOME_PLAYBACK_TYPE
    /**
     * Last value given to showTagAndMessage, reused when the fragment is resumed or unhidden under
     * the LTE-stop panel.
     */
    private var lastShowTagAndMessageState = false

    //低电量设备连接人数(发送次数)
    var lowPowerDeviceCount = 0

    /**
     * Set by onDeviceInfoUpdated when the LTE stop has just been lifted;
     * tryResumeAfterLTEStopWhenVisible consumes it once the fragment is visible.
     */
    private var pendingResumeAfterLTEStop = false
    /**
     * Between onStop and the next onResume, format results skip their dialogs and loading changes.
     */
    private var isOnStop = false
    /**
     * True while DeviceUtil.isOverseaStopped4G holds for the device; playback, list and file
     * requests are then replaced by dealLTEAnd4GStop.
     */
    private var isLTEStopIntercepted = false
    /**
     * Guards against registering the LiveData observers twice, which would run every callback
     * twice. They are registered in onDate or later in setLocalPlaybackObserversIfNeeded.
     */
    private var isLocalPlaybackObserversSet = false

    /**
     * Portrait-only toggle flipped by a single tap on the video; it hides or shows the landscape
     * button and speed label.
     */
    private var controlsHidden = false
    private var isSearchState = false
    private var searchKey = ""
    private var isSecurityAlarmAd = false
    /**
     * Result of viewMode.getSdShowState; dealSdStateView shows the card-space banner only when it
     * is true.
     */
    private var isShowSdState = false
    /**
     * One-shot flag: the next getTodayPlayBack call clears it and returns without requesting, so a
     * jump from a message does not reload a day already loaded.
     */
    private var messageJump = false
    /**
     * Epoch milliseconds of the first recording's start and of the last recording's end on the
     * selected day. They are passed to the message list and to the text search as the time window.
     */
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0
    /**
     * File name and path of the clip being recorded. endVideoRecord copies that file after the
     * panel stops, then clears the name.
     */
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""

    /**
     * Reused buffer for the "mm:ss" record timer, so no new string is built each tick.
     */
    private val recordTimeStringBuffer by lazy { StringBuffer() }
    /**
     * Set when the device reports the playback line busy and cleared by the next PlayBackStart.
     * While set, showPlayBackLineBusyHintIfNeeded blocks sound, snapshot, record, file, channel
     * and speed actions.
     */
    private var isPlayBackLineBusy = false //是否需要排队播放数据
    /**
     * Set by an AdSwitchHomeFromTypeFragment event of type 4; onResume then reapplies
     * initPlayBackView once.
     */
    private var isNeedRedoPlayBackView = false //是否需要重新刷新回放的时间轴
    /**
     * Timer whose callback, set in startVideoRecord, refreshes the record-time label and stops
     * recording past 600 s; endVideoRecord cancels it.
     */
    private val countTime by lazy {
        CountTime().apply { setTime(-1,1, TimeUnit.SECONDS) } //初始化计时器
    }

    /**
     * 是否是选择具体消息事件进入回放的
     */
    private var isSelectMessage = false
    private var currentMessageDetail: MessageDetail? = null

    /**
     * Mirrors the sound state of the panel; both sound buttons toggle it through the portrait
     * button's click handler.
     */
    private var isPlaySound = false

    /**
     * 是否正在拖动时间轴
     */
    private var isSeeking = false

    /**
     * The scope decides who shares this view model: the parent LiveFragment when hosted there, the
     * activity when no deviceInfo argument was given, otherwise this fragment alone. deviceInfo is
     * read on first access, so onDate must assign deviceInfo before touching viewMode.
     */
    val viewMode: LiveViewModel by lazy {
        (if(this.parentFragment != null && this.parentFragment is LiveFragment){
            ViewModelProvider(requireParentFragment())[LiveViewModel::class.java]
        }else{
            if(deviceInfo == null) ViewModelProvider(requireActivity())[LiveViewModel::class.java] else ViewModelProvider(this)[LiveViewModel::class.java]
        })
    }

    override fun getViewBind(): LiveLocalPlayBackFragmentBinding {
        return LiveLocalPlayBackFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Runs before view wiring. It decides the selected day, the message to jump to and the
     * LTE-stop state, then opens the device and registers the observers that drive the rest of the
     * fragment.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // Read before the first viewMode access below, because the view model's scope depends on
        // whether this is null.
        deviceInfo = arguments?.getParcelable("deviceInfo")

        // The view model may be shared with the parent, so its speed byte is reset to X1 here,
        // together with a fresh local state.
        playbackSpeedState = LocalPlaybackSpeedState()
        viewMode.playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
        clearMonthFlagCache()
        val messageDetailStr = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        // Priority is saved instance state, then the "nowSelectDay" argument, then the current
        // time. A date-only argument becomes "<date> 00:00:00"; an unparseable one falls back to
        // now.
        nowSelectDayTime = restoreLocalPlaybackDayTime(
            restoredTime = if (savedInstanceState != null) {
                //如果当前有保存的时间就用保存即可
                savedInstanceState.getString(stateSelectedDay)
            } else {
                //当前没有时间没有保存的时间，说明是初次重建，如果有带入的时间，即使用带入的，否则使用当前时间即可
                null
            },
            originalTime = nowSelectDay,
            currentTime = getNowTime()
        ) ?: getNowTime()

        // A message passed in makes the first PlayBackStart jump to the recording that holds that
        // message's time.
        if (messageDetailStr != null) {
            currentMessageDetail = Gson().fromJson(messageDetailStr, MessageDetail::class.java)
            isSelectMessage = true
        }
        // Shows only the date part; the string may still carry a time.
        binding.tvCalendar.text = nowSelectDayTime.take(10)

        // The LTE-stop check runs first, so a device with stopped cellular service is not opened
        // or asked for anything.
        deviceInfo?.let {
            isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(it)
            viewMode.deviceInfo = it //初始化当前设备对象
            viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode //初始化当前播放模式
            //连接或初始化当前的设备对象
            if (!isLTEStopIntercepted) {
                viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            }
        }

        if (!isLTEStopIntercepted) {
            // Marked here so setLocalPlaybackObserversIfNeeded does not register the same
            // observers a second time.
            isLocalPlaybackObserversSet = true
            viewMode.getDevStateData.observe(this) { status ->
                LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${status.value}")
                // Accounts without local playback rights keep the no-permission panel and ignore
                // connection changes.
                if (isNoLocalPlay()) return@observe
                if (status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value) {
                    dealLocalErrorView(false)
                } else if (status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value ||
                    status.value == DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value) {
                    dealLocalErrorView(true)
                    // Offline with no recordings loaded also shows the cloud-storage ad, but only
                    // if dealCloudAdView's cloud conditions hold.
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
                    // A search trigger reloads the selected day's list. Low-power devices wait 2 s
                    // first, and visibility is checked again when the delay ends.
                    binding.root.postDelayed({
                        if (!isHidden) {
                            getTodayPlayBack()
                        }
                    }, if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) 2000L else 0L)
                }
            }
            // Month-flag response: it is applied only while the calendar popup exists and a month
            // has been scrolled to. It is cached with saveMonthFlag and drawn as day markers.
            viewMode.deviceExitRecordPlayBackLiveData.observe(this) {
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

        // Format result. A result of 0 shows the success dialog, reloads today when visible and
        // clears the error panel; anything else shows the failure dialog. The dialogs are skipped
        // while stopped, but the old segments are always cleared.
        viewMode.tfLiveData.observe(this) {
            if (!isOnStop) {
                hindLoading()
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
            // The card was wiped or the format failed, so the cached recordings and time-bar
            // segments are dropped until the next list arrives.
            recordTimesPlayBack = null
            //重新获取当前时间下的录像的信息
            binding.tbPlaybackBar.clearRecordTime()
            binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
            showTagAndMessage(false)
        }

        // Search results are forwarded over EventBus to the message list only while in search
        // mode. An empty result shows the "no result" hint with the search key filled in.
        viewMode.searchMessageListLiveData.observe(this) { data ->
            if (isHidden) return@observe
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
            // New order data reopens whichever AI ad dialog was shown last, so it shows the fresh
            // order. This is done only on the old home page, while visible, and when the device's
            // stored smart-alarm state matches the checked value.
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
            // Device answer to a speed request. A changed state is redrawn. An unchanged state
            // that is unsupported hides the control. An unchanged state with a request still
            // pending puts the confirmed speed back into the view model, so later starts do not
            // reuse the refused speed.
            LogUtils.e("unsignedSpeed:" + it.unsignedSpeed)
            val state = playbackSpeedState.confirmResponse(it.unsignedSpeed)
            if (state != playbackSpeedState) {
                playbackSpeedState = state
                updatePlaybackSpeedView()
            } else if (!playbackSpeedState.supported) {
                playbackSpeedView.visibility = View.GONE
            } else if (playbackSpeedState.pending != null) {
                viewMode.playbackSpeed = playbackSpeedState.confirmed.toProtocolByte()
            }
        }

    }

    /**
     * Registers the same observers onDate registers when the device was LTE-stopped at creation
     * and the stop is lifted later. The flag keeps the registration to one.
     */
    private fun setLocalPlaybackObserversIfNeeded() {
        if (isLocalPlaybackObserversSet) return
        isLocalPlaybackObserversSet = true

        // 设备连接状态
        viewMode.getDevStateData.observe(this) { status ->
            LogUtils.e("设备-" + viewMode.deviceInfo.devName + " >>> 状态:" + status.value)
            // Same handling as in onDate: connected clears the error panel; offline shows it, plus
            // the cloud ad when no list is loaded.
            if (isNoLocalPlay()) return@observe
            when (status.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> dealLocalErrorView(false)
                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value,
                DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    dealLocalErrorView(true)
                    if (viewMode.playbackLiveData.value.isNullOrEmpty()) {
                        dealCloudAdView(true)
                    }
                    hindLoading()
                }
            }
        }
        setPlayBacKStateLiveData()
        setPlayBackTimeLiveData()
        setPlayBackListLiveData()

        // 搜索回放：低功耗设备延迟2秒再请求
        viewMode.searchPlayBackLiveData.observe(this) {
            // Same delayed reload as in onDate; low-power devices wait 2 s before the list
            // request.
            if (!isHidden) {
                LogUtils.e("playback:会进入这里" + deviceInfo?.did)
                binding.root.postDelayed({
                    if (!isHidden) getTodayPlayBack()
                }, if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) 2000L else 0L)
            }
        }

        // 每月的录像标记
        viewMode.deviceExitRecordPlayBackLiveData.observe(this) { resp ->
            popupCalendar2?.let { popup ->
                scrollMonth?.yearMonth?.let { yearMonth ->
                    saveMonthFlag(yearMonth, resp.everyDay)
                    popup.setMonthFlagList(yearMonth, resp.everyDay)
                }
            }
        }
    }

    /**
     * 回放通道忙时提示并返回true
     */
    private fun showPlayBackLineBusyHintIfNeeded(): Boolean {
        // Returns true after showing the "channel busy" toast, so callers can stop their action in
        // a single line.
        if (!isPlayBackLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Wires every control and issues the first list request. prepareStopMessageTimeRange runs
     * first so the LTE-stop panel and message list get a whole-day window even though no
     * recordings will load.
     */
    override fun onViewBing() {

        // 拦截了4G停播时先准备停播消息的时间范围
        if (isLTEStopIntercepted) {
            prepareStopMessageTimeRange()
        }


        // Device types with more than one lens or stream get the channel buttons in both
        // orientations; other types keep the layout's default visibility.
        if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType) || DeviceUtil.isDoubleCamera(viewMode.deviceInfo.devType)
            || DeviceUtil.isRealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)
            || DeviceUtil.isNvr(viewMode.deviceInfo.devType) || DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)
            || DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType)
            || DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
        ) {
            binding.iSpMenu.tvChannel.visibility = View.VISIBLE
            binding.iHpMenu.tvHpChannel.visibility = View.VISIBLE
        }
        // 本地回放隐藏对讲按钮，显示文件按钮
        binding.iSpMenu.tvCall.visibility = View.GONE
        // Local playback swaps the talk button for the recording-file list button.
        binding.iSpMenu.tvFile.visibility = View.VISIBLE

        // NVR或无本地回放时隐藏回放切换
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType) || isNoLocalPlay()) {
            // The local/cloud switch is hidden for NVR devices and for accounts without local
            // playback rights.
            binding.llSwitchPlaybackLayout.visibility = View.GONE
        }

        // Cloud playback is refused for devices that do not support it. Inside LiveActivity the
        // visible LiveFragment switches directly; elsewhere an EventBus event asks the host to
        // switch.
        binding.tvCloudPlayBack.setOnClickListener {
            if (!viewMode.deviceInfo.isSupportCloud) {
                showErrorMsg(getString(R.string.noSupportCsto))
                return@setOnClickListener
            }

            if (requireActivity() is LiveActivity) (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
            // 在LiveActivity内直接切换，否则投递事件进行切换
            if (requireActivity() is LiveActivity) {
                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchCloudPlayBackFragment()
            } else EventBusUtil.eventBus.post(Event.SwitchCloudPlayBackFragment())
        }

        // 获取sd卡显示状态
        if (!isLTEStopIntercepted) viewMode.getSdShowState {
            isShowSdState = it
        }

        // 初始化回放视图
        initPlayBackView()

        // 单屏ipc 界面拍照
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            // Snapshot goes through the permission check, which also honours the busy-line hint.
            checkPicturePermission()
        }

        // 切换到横屏
        binding.ivHp.setOnClickListener {
            // Only requests landscape; the relayout happens in onConfigurationChanged.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // 回放倍速切换
        binding.tvPlaybackSpeed.setOnClickListener {
            // Both speed labels open the same popup; it anchors to whichever label belongs to the
            // current orientation.
            showPlaybackSpeedPopup()
        }
        binding.iHpMenu.tvPlaybackSpeedLandscape.setOnClickListener {
            showPlaybackSpeedPopup()
        }

        // 竖屏声音开关
        binding.iSpMenu.tvSound.setOnClickListener {
            // Toggles panel audio and keeps both sound buttons' selected state in step; the
            // landscape button reuses this handler.
            if (showPlayBackLineBusyHintIfNeeded()) return@setOnClickListener
            if (isPlaySound) {
                binding.ipcVideoPanel.stopSound()
                binding.iSpMenu.tvSound.isSelected = false
                binding.iHpMenu.tvHpSound.isSelected = false
            } else {
                binding.ipcVideoPanel.playSound()
                binding.iSpMenu.tvSound.isSelected = true
                binding.iHpMenu.tvHpSound.isSelected = true
            }
            isPlaySound = !isPlaySound
        }

        // 横屏声音开关
        binding.iHpMenu.tvHpSound.setOnClickListener {
            // Delegates to the portrait handler so the two buttons never keep separate state.
            binding.iSpMenu.tvSound.callOnClick()
        }

        // ipc 切换通道
        binding.iSpMenu.tvChannel.setOnClickListener {
            // No channel switching while the error panel covers the video.
            if (binding.llErrorLayout.visibility == View.VISIBLE) return@setOnClickListener
            // The argument is a dp offset: used vertically in portrait and horizontally in
            // landscape.
            binding.iSpMenu.tvChannel.showChannelPopup(-5f)
        }

        binding.iHpMenu.tvHpChannel.setOnClickListener {
            if (binding.llErrorLayout.visibility == View.VISIBLE) return@setOnClickListener
            binding.iHpMenu.tvHpChannel.showChannelPopup(-10f)
        }

        // 录制视频
        binding.iSpMenu.tvRecordVideo.setOnClickListener {
            // The busy check applies only when starting; a recording already running can always be
            // stopped.
            if (!isVideoRecord && showPlayBackLineBusyHintIfNeeded()) return@setOnClickListener
            // Stopping toggles the flag before endVideoRecord, which also sets it false, so the
            // flag ends up false either way.
            if (!isVideoRecord) showRecordVideoStoragePermission()
            else {
                isVideoRecord = !isVideoRecord
                endVideoRecord()
            }
        }

        // 横屏录制
        binding.iHpMenu.tvHpRecordVideo.setOnClickListener {
            binding.iSpMenu.tvRecordVideo.callOnClick()
        }


        // A granted permission continues straight into the snapshot; a refusal does nothing.
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) screenShot()
        }
        // A granted permission starts recording; a refusal shows the storage-permission hint.
        videoPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) startVideoRecord()
            else showErrorMsg(getString(R.string.no_sd_permission_hint))
        }

        // 初始化日历文本
        initCalendarText(false)

        // 拦截了4G停播时处理停播并提示
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            showTagAndMessage(true)
        } else {
            // 请求当天回放列表
            if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                // 正常请求回放
                getTodayPlayBack()
            } else {
                // 低功耗设备判断是否连接成功，如果已连接则直接搜索
                val device = viewMode.getConnectDevice()
                // A low-power device is searched now only if already connected; otherwise the
                // search LiveData triggers the request after it connects.
                if (device != null && device.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                    getTodayPlayBack()
                }
            }
        }


        // Both arrows stop the current stream and reload the list for the neighbouring day.
        binding.ivLastCalendar.setOnClickListener {
            lastDay()
        }

        binding.ivNextCalendar.setOnClickListener {
            nextDay()
        }

        // Inside LiveActivity the AI result hint is lifted 52 dp, presumably above that activity's
        // bottom tab bar.
        if (requireActivity() is LiveActivity) {
            val layoutParams = binding.tvAiResultHint.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = (Screen.dip2px(requireContext(), 52f))
            binding.tvAiResultHint.layoutParams = layoutParams
        }

        // These run after the view model is set up because they read viewMode.deviceInfo;
        // initTfView is skipped under LTE stop so no card query is sent.
        setTimeBarOnChange()
        initHpView()
        if (!isLTEStopIntercepted) initTfView()
        initPlayStatueView()
        ifShowTimeBarHint()
        // Controls start disabled until a recording list arrives, while the date controls stay
        // usable so another day can be chosen.
        btnEnable(false, false)

        // 无本地回放权限：显示无权限提示，隐藏加载圈
        if (isNoLocalPlay()) {
            // Without playback rights the loading layer is hidden and the no-permission panel
            // replaces the video.
            binding.flLoadingLayout.visibility = View.GONE
            showNoAuthCheckPlayBack()
        }

        // Only the tab bar setup and the refresh wiring follow; they do not depend on the list
        // request.
        initPlayBackTabBar()
        // 下拉刷新 上滑加载更多
        initRefreshLayoutView()

        showHelpDialog()
    }

    /**
     * Pull-to-refresh has an empty handler. Reaching the bottom of the scroll view posts
     * MessagePlayRefreshState(0, 2) to ask the message list for more, except in search mode.
     */
    private fun initRefreshLayoutView() {
        //刷新
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            // Intentionally empty; refresh stopping is driven by onMessagePlayRefreshState.
            override fun onRefresh() {
            }
        })
        // 滑到底部时通知加载更多
        binding.nlScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, _, _, _, _ ->
            if (!v.canScrollVertically(1) && !isSearchState) {
                EventBusUtil.eventBus.post(
                    Event.MessagePlayRefreshState(0, 2)
                )
            }
        })
    }

    /**
     * Shows the error layout with the no-permission text and hides the date switcher, because no
     * day can be played.
     */
    private fun showNoAuthCheckPlayBack() {
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.visibility = View.VISIBLE
        binding.llSwitchPlaybackSwitchDateLayout.visibility = View.GONE
    }

    /**
     * Before asking the system, an explanation dialog is shown when the permission is missing; its
     * "open" button leads to the real request in checkVideoPermission.
     */
    private fun showRecordVideoStoragePermission() {
        if (showPlayBackLineBusyHintIfNeeded()) {
            return
        }
        // API 33 and newer ask for READ_MEDIA_VIDEO; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.WRITE_EXTERNAL_STORAGE

        val checkPermission =
            ActivityCompat.checkSelfPermission(requireContext(), permission)
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(
                getString(R.string.request_storage_permission_content),
                { checkVideoPermission() },
                {},
                getString(R.string.not_open),
                getString(R.string.open),
                R.color.color_666666,
                getString(R.string.request_storage_permission_title)
            )
        } else {
            checkVideoPermission()
        }
    }

    /**
     * Launches the system request when the permission for this API level is missing; otherwise
     * recording starts at once.
     */
    private fun checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                startVideoRecord()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startVideoRecord()
            }
        }
    }

    /**
     * Starts writing the current stream to a new mp4 and runs a per-tick timer that shows elapsed
     * "mm:ss". It is called only when not recording, so the toggle below sets isVideoRecord to
     * true.
     */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            binding.tvSpRecordVideos.visibility = View.VISIBLE
        } else {
            binding.tvHpRecordVideos.visibility = View.VISIBLE
        }
        //开始录像
        isVideoRecord = !isVideoRecord
        // The device name plus a millisecond timestamp keeps file names unique per device.
        val videoName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        val videoPath = createVideoPath(videoName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = videoName
        nowRecordVideoFilePath = videoPath
        binding.ipcVideoPanel.startRecord(videoPath)
        // Each tick formats the panel's record time. For example, 75 s gives minutes 1 and seconds
        // 15, shown as "01:15". Past 600 s the recording is ended automatically.
        countTime.call { _, _ ->
            val videoTotalTime = binding.ipcVideoPanel.recordTime
            recordTimeStringBuffer.setLength(0)
            val formatMinVideoTime = videoTotalTime % 60
            val formatMinuteTime = videoTotalTime / 60
            if (formatMinuteTime < 10) {
                recordTimeStringBuffer.append("0$formatMinuteTime")
            } else {
                recordTimeStringBuffer.append(formatMinuteTime)
            }
            recordTimeStringBuffer.append(":")
            if (formatMinVideoTime < 10) {
                recordTimeStringBuffer.append("0$formatMinVideoTime")
            } else {
                recordTimeStringBuffer.append(formatMinVideoTime)
            }
            binding.tvSpRecordVideos.text = recordTimeStringBuffer
            binding.tvHpRecordVideos.text = recordTimeStringBuffer
            if (videoTotalTime > 600) {
                endVideoRecord()
            }
        }
        countTime.start()
    }

    /**
     * Stops the panel recording, resets timer and buttons, then copies the clip 100 ms later. The
     * copy goes from the path used while recording to the location createVideoPath returns with
     * false.
     */
    private fun endVideoRecord() {
        binding.tvSpRecordVideos.visibility = View.GONE
        binding.tvHpRecordVideos.visibility = View.GONE
        binding.tvSpRecordVideos.text = "00:00"
        binding.tvHpRecordVideos.text = "00:00"
        // Panel recording stops before the delayed copy so the file is closed when it is copied.
        binding.ipcVideoPanel.stopRecord()
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        binding.root.delayAction(100, {
            // The name is cleared after copying, so a second call copies nothing; the success
            // toast still shows.
            if (nowRecordVideoFileName.isNotEmpty()) {
                val videoPath = createVideoPath(
                    nowRecordVideoFileName, viewMode.deviceInfo.did, false
                )
                copyFileToAnyWhere(nowRecordVideoFilePath, videoPath)
                nowRecordVideoFileName = ""
            }
            showSuccessMsg(getString(R.string.video_record_success))
        })
        isVideoRecord = false
    }

    /**
     * Only inside LiveActivity and for non-NVR devices: shows the Live/Playback/Messages tabs.
     * Picking another tab asks the visible LiveFragment to switch, and picking Messages also hides
     * the title bar.
     */
    private fun initPlayBackTabBar() {
        if (requireActivity() is LiveActivity) {
            if (!DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                binding.iTabBar.root.visibility = View.VISIBLE
                binding.iTabBar.rbPlayback.isChecked = true
                binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
                    if (checkedId == com.belsato.cloudbirds.live.R.id.rb_live) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLiveFragment()
                        }
                        (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchMessageFragment()
                        }
                        (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                        (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                    }
                }
            }
        }
    }

    // Chooses the render mode and OSD visibility for the device type and channel,
    // then wires up the decode callback and the playback media interface.
    private fun initPlayBackView() {
        // Double-lens types choose a render mode from viewChannel. The numbers are panel render
        // modes; the same mapping is repeated in the channel popup so both stay consistent.
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeDouble(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)
        ) {
            if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)) {
                if (viewChannel == 0) {
                    binding.ipcVideoPanel.setRenderMode(3)
                } else {
                    binding.ipcVideoPanel.setRenderMode(4)
                }
            } else {
                if (viewChannel == 0) {
                    binding.ipcVideoPanel.setRenderMode(10)
                } else {
                    binding.ipcVideoPanel.setRenderMode(0)
                }
            }
        }
        // One-to-three types: channel 0, 1 and others each get their own render mode.
        if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(
                viewMode.deviceInfo.devType
            )
        ) {
            when (viewChannel) {
                0 -> binding.ipcVideoPanel.setRenderMode(0)
                1 -> binding.ipcVideoPanel.setRenderMode(1)
                else -> binding.ipcVideoPanel.setRenderMode(2)
            }
        }
        // Each of the blocks below maps viewChannel to a render mode for one device type, and sets
        // whether the OSD time label shows; channel 0 hides it in the multi-lens types.
        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> binding.ipcVideoPanel.setRenderMode(7)
                1 -> binding.ipcVideoPanel.setRenderMode(8)
                else -> binding.ipcVideoPanel.setRenderMode(9)
            }
        }
        if (DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(3)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(5)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(6)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // Same mapping as the channel popup's FakeThree branch; the popup also restarts the stream
        // when the choice crosses streams.
        if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // Device-type blocks are independent ifs except the XcFakeFive chain below, so a type
        // matching several checks gets the render mode of the last matching block.
        if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(3)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(11)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(5)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(6)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // Positions 1 and 3 share one render mode, and so do 2 and 4; the stream behind them is
        // chosen in the channel popup.
        if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                1, 3 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2, 4 -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        }
        // The else-if chain below covers XcFakeFive, Xc003FakeFour, Xc004FakeSix and 3FakeFour;
        // only one of them is applied.
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(12)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(13)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(14)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(15)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(17)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(9)
                    binding.tvOsd.visibility = View.GONE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(16)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                4 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                }
            }
        } else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(7)
                    binding.tvOsd.visibility = View.GONE
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(18)
                    binding.tvOsd.visibility = View.GONE
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(8)
                    binding.tvOsd.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ipcVideoPanel.setRenderMode(9)
                    binding.tvOsd.visibility = View.GONE
                }
            }
        }

        // Unlike the other blocks, this one also sets the stream channel: channel 0 uses stream 0,
        // and channels 1 to 3 share stream 1.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            when (viewChannel) {
                0 -> {
                    binding.ipcVideoPanel.setRenderMode(0)
                    binding.tvOsd.visibility = View.GONE
                    viewMode.nowChannel = 0
                }

                1 -> {
                    binding.ipcVideoPanel.setRenderMode(10)
                    binding.tvOsd.visibility = View.VISIBLE
                    viewMode.nowChannel = 1
                }

                2 -> {
                    binding.ipcVideoPanel.setRenderMode(1)
                    binding.tvOsd.visibility = View.VISIBLE
                    viewMode.nowChannel = 1
                }

                else -> {
                    binding.ipcVideoPanel.setRenderMode(2)
                    binding.tvOsd.visibility = View.VISIBLE
                    viewMode.nowChannel = 1
                }
            }
        }

        // The AI frame hook is not installed for NVR devices.
        if (!DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            // Each decoded frame starts the delayed AI step only when AI is enabled for the device
            // and its stored live HD type is 3; the frame is handed over in the lifecycle scope.
            binding.ipcVideoPanel.setDecodeDone { yuv, w, h ->
                if (AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did) && DeviceInfoSp.getLiveHdType(
                        viewMode.deviceInfo.did
                    ) == 3
                ) { //是否支持AI
                    lifecycle.coroutineScope.launch {
                        initAiAfterDelay(yuv, w, h)
                    }
                }
            }
            binding.ipcVideoPanel.setUseAiNoAnim(false)
        }
        // Connects the panel's renderer to the view model, so playback streams are drawn here; the
        // renderer must already exist.
        viewMode.setPlayBackMediaInterface(binding.ipcVideoPanel.videoRender!!)
    }

    /**
     * The time-bar hint is shown the first time for a device and marked as shown in the same call.
     */
    private fun ifShowTimeBarHint() {
        // The stored flag is read before it is set, so only the first visit sees the hint.
        binding.tvTimeBarHint.isVisible = !DeviceInfoSp.getDeviceLocalPlayBackTimeBarHintShow(viewMode.deviceInfo.did)
        DeviceInfoSp.setDeviceLocalPlayBackTimeBarHintShow(viewMode.deviceInfo.did, true)
    }

    /**
     * 处理错误  视图逻辑
     */
    private fun dealLocalErrorView(isShow: Boolean) {
        // NVR devices do not use this panel.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }

        // Showing picks one of several causes in order: device offline; no card and no card fault;
        // card fault by error code; otherwise nothing is wrong, and the panel is hidden again.
        binding.llErrorLayout.isVisible = isShow
        if (isShow) {
            binding.iNoPlaybackRecord.root.isVisible = true
            // Clears the card "no record" overlay first so the two panels do not stack.
            deaLocalNoRecordHook(false)
            val value = viewMode.getConnectDevice()?.status?.value
            LogUtils.e("设备${viewMode.deviceInfo.did}->>value:${value}")
            // Offline and offline-while-reasoning both show the offline text with a link to the
            // optimisation page.
            if ( viewMode.getConnectDevice()?.status?.value ==  DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value ||
                 viewMode.getConnectDevice()?.status?.value ==  DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_offline)
                binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                    // 没联网
                    WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 1, 0, 0, "L95")
                    PointUtil.appPoint(deviceInfo,"a4", "A6", "L95",dataPointType = "2")
                }
                PointUtil.appPoint(deviceInfo,"a4", "A6", "L94", dataPointType ="1")
            } else {
                // Missing card without a reported fault: devices with active cloud storage are
                // pointed at cloud playback; others get the "no card" text.
                if (viewMode.deviceInfoResp != null && !viewMode.deviceInfoResp!!.isHaveTF && !viewMode.deviceInfoResp!!.tfIsAnomaly)  {
                    // Returns right after wiring the cloud button, so the "no card" text and its
                    // tracking point are skipped.
                    if (viewMode.deviceInfo.isHaveCloudStorage() && viewMode.deviceInfo.isSupportCloud()) {
                        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.video_video_record)
                        binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.see_cloud_playback)
                        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                            // 查看云回放
                            binding.tvCloudPlayBack.callOnClick()
                        }
                        return
                    }
                    binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_no_sd)
                    binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                    binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                        // 设备没录像
                        WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 2, 0, 0, if(isGoogleTag()) "Q89" else  "L97")
                        PointUtil.appPoint(deviceInfo,"a4", "A6", markType = if(isGoogleTag()) "Q89" else  "L97",dataPointType = "1")
                    }
                    PointUtil.appPoint(deviceInfo,"a4", "A6", "L96",dataPointType = "1")
                } else if(viewMode.deviceInfoResp != null && viewMode.deviceInfoResp!!.tfIsAnomaly) {
                    // Card fault: the total field carries an error code. -2 and -4 show the
                    // bad-card text; -1, -3 and -5 show the format offer; other codes leave the
                    // panel's previous text.
                    PointUtil.appPoint(deviceInfo,"a4", "A6", markType = if(isGoogleTag()) "Q92" else  "L100",dataPointType = "1")
                    when(viewMode.deviceInfoResp?.total) {
                        -2, -4 -> {
                            // These codes lead to the optimisation page with type 3.
                            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_bad_sd)
                            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                                WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 3, 0, 0, if(isGoogleTag()) "Q93" else  "L101")
                                PointUtil.appPoint(deviceInfo,"a4", "A6", markType = if(isGoogleTag()) "Q93" else  "L101",dataPointType = "1")
                            }
                        }
                        -1, -3, -5 -> {
                            // These codes offer a one-tap format, which goes through
                            // showTfFormatDialog.
                            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_need_format)
                            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.one_key_format)
                            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                                // 设备格式化操作
                                showTfFormatDialog()
                            }
                            PointUtil.appPoint(deviceInfo,"a4", "A6", markType = if(isGoogleTag()) "Q107" else  "L148",dataPointType = "1")
                        }
                    }
                } else {
                    // Connected with a working card: the error panel is hidden and the card "no
                    // record" overlay is evaluated instead.
                    binding.iNoPlaybackRecord.root.isVisible = false
                    binding.llErrorLayout.isVisible = false
                    deaLocalNoRecordHook(true)
                }
            }
        }
    }

    /**
     * 处理广告页面
     */

    private fun dealCloudAdView(isShow: Boolean) {
        // The ad appears only when asked for and when the device supports cloud storage but has
        // none; texts and the click handler are reset on every call.
        val showAd = isShow && viewMode.deviceInfo.isSupportCloud() && !viewMode.deviceInfo.isHaveCloudStorage()
        binding.flCloudAdLayout.isVisible = showAd
        binding.iCloudAdLayout.tvWhyCloud.isVisible = false
        binding.iCloudAdLayout.tvTitle.text = getString(R.string.upgrage_cloud)
        binding.iCloudAdLayout.tvTitle2.text = getString(R.string.every_see_playback)
        binding.iCloudAdLayout.btnNowTryIt.text = getString(R.string.now_upgrage_try)
        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val eventId = if(isGoogleTag()) "Q85" else  "L93"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, eventId)
            PointUtil.appPoint(deviceInfo,"a4", "A6", markType = eventId,dataPointType = "2", serviceType = "004", state = "1")
        }
        // The impression point is sent only when the ad is actually visible.
        if (showAd){
            PointUtil.appPoint(deviceInfo,"a4", "A6", markType = if(isGoogleTag()) "Q84" else  "L92",dataPointType = "1", serviceType = "004", state = "1")
        }
    }

    /**
     * 执行搜索
     */

    private fun searchMessage(searchKey: String) {
        // Stores the key so showTagAndMessage can run the same search again after a day change.
        this.searchKey = searchKey
        this.isSearchState = true

        showLoading()
        // Searches the selected day's messages inside the recordings' time window; results arrive
        // through searchMessageListLiveData.
        viewMode.searchMessageByText(viewMode.deviceInfo.did, nowSelectDayTime, searchKey, playbackStartTime, playbackEndTime) {
            hindLoading()
        }
    }

    /**
     * 退出搜索
     */
    private fun exitSearchMessage() {
        // Without playback rights no search was started, so there is nothing to leave.
        if(isNoLocalPlay()) {
            return
        }
        binding.tvAiResultHint.isVisible = false
        binding.tvNoResultHint.isVisible = false
        this.isSearchState = false
        // Clears the list's search results, then restores the normal list for the selected day and
        // time window.
        EventBusUtil.eventBus.post(Event.SearchListMessageDetail(arrayListOf(),true))
        EventBusUtil.eventBus.post(Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime))
    }
    /**
     * 回放状态
     */

    private fun initPlayStatueView() {
        // Pauses when playing; otherwise restarts the last selected recording at its stored
        // offset. With nothing selected, the tap does nothing.
        binding.ivPlayStatue.setOnClickListener {

            if(viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackStart) {
                stopPlayBack()
            } else {
                viewMode.nowPlayAvSent2?.let { startPlayBack(it, viewMode.params) }
            }
        }
    }

    /**
     * Builds one menu item per channel the device type offers and handles the choice. Some types
     * only change render mode; others switch stream and reload the day. The popup sits above the
     * button in portrait and beside it in landscape.
     */
    private fun View.showChannelPopup(marginBottom: Float) {
        if (showPlayBackLineBusyHintIfNeeded()) {
            return
        }
        // The selection mark compares against viewMode.nowChannel for NVR, RealThree, RealFour and
        // the default, and against viewChannel for the lens-mapped types.
        val data: ArrayList<Menu> = ArrayList<Menu>()
        // NVR channel count comes from storage; no items appear when it is 0.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            //主设备下子设备数量
            val subCount: Int = DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did)
            for (i in 0 until subCount) {
                // Labels are 1-based: item i reads as channel i + 1.
                val item = Menu(getString(R.string.channel) + (i + 1), viewMode.nowChannel == i)
                data.add(item)
            }
        } else if (DeviceUtil.isRealThree(viewMode.deviceInfo.devType)) {
            val item0 = Menu(getString(R.string.channel) + 1, viewMode.nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewMode.nowChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewMode.nowChannel == 2)
            data.add(item2)
        } else if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
        } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
        } else if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
        } else if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
            val item4 = Menu(getString(R.string.channel) + 5, viewChannel == 4)
            data.add(item4)
        } else if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            val item0 = Menu(getString(R.string.channel) + 1, viewMode.nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewMode.nowChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewMode.nowChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewMode.nowChannel == 3)
            data.add(item3)
        } else if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)
        ) {
            val item0 = Menu(getString(R.string.channel) + 1, viewChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewChannel == 1)
            data.add(item1)
            val item2 = Menu(getString(R.string.channel) + 3, viewChannel == 2)
            data.add(item2)
            val item3 = Menu(getString(R.string.channel) + 4, viewChannel == 3)
            data.add(item3)
            val item4 = Menu(getString(R.string.channel) + 5, viewChannel == 4)
            data.add(item4)
            val item5 = Menu(getString(R.string.channel) + 6, viewChannel == 5)
            data.add(item5)
        } else {
            // Any other type gets two channels.
            val item0 = Menu(getString(R.string.channel) + 1, viewMode.nowChannel == 0)
            data.add(item0)
            val item1 = Menu(getString(R.string.channel) + 2, viewMode.nowChannel == 1)
            data.add(item1)
        }
        val popupMenu: PopupMenu = PopupMenu(requireContext())
        popupMenu.onItemListener = (object : OnItemListener {
            //主动点击通道
            override fun onItem(position: Int, menu: Menu?) {
                // Types handled by render mode only keep the same stream, so no stop or reload
                // happens.
                if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType)
                    || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)
                ) {
                    viewChannel = position
                    if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)) {
                        if (viewChannel == 0) {
                            binding.ipcVideoPanel.setRenderMode(3)
                        } else {
                            binding.ipcVideoPanel.setRenderMode(4)
                        }
                    } else {
                        if (viewChannel == 0) {
                            binding.ipcVideoPanel.setRenderMode(10)
                        } else {
                            binding.ipcVideoPanel.setRenderMode(0)
                        }
                    }
                } else if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType)
                    || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
                ) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(1)
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                    }
                } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(8)
                    } else {
                        binding.ipcVideoPanel.setRenderMode(9)
                    }
                } else if (DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(3)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(5)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(6)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
                    // Positions 1 and 2 both use stream 1, so moving between them only changes
                    // render mode. Any other move, including to or from 0, stops, changes stream
                    // and reloads the day.
                    var isChangeStream: Boolean = false
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    // Stopped before viewChannel and nowChannel change, so the stop request names
                    // the stream being left.
                    if (isChangeStream) {
                        stopPlayBack()
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        viewMode.nowChannel = 0
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    }
                    // The reload clears month flags; isChangeChannel then makes the new list seek
                    // back to lastChangeEndTime.
                    if (isChangeStream) {
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(3)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(11)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(5)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(6)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
                    // Positions 1, 2 and 3 all map to stream 1, so moves among them keep the
                    // stream; moves to or from 0 restart.
                    var isChangeStream: Boolean = false
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 1 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 2) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        viewMode.nowChannel = 0
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(10)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    }
                    if (isChangeStream) {
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(12)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(13)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(14)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(15)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                } else if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
                    // Streams: 0 for position 0; 1 for positions 1 and 2; 2 for positions 3 and 4.
                    // For example, 1 to 2 keeps the stream, while 2 to 3 moves from stream 1 to 2
                    // and restarts.
                    var isChangeStream: Boolean = false
                    if (viewChannel == 1 && position == 2) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 1) {
                        isChangeStream = false
                    } else if (viewChannel == 3 && position == 4) {
                        isChangeStream = false
                    } else if (viewChannel == 4 && position == 3) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                    }
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        viewMode.nowChannel = 0
                    } else if (viewChannel == 1 || viewChannel == 3) {
                        // Positions 1 and 3 share a render mode but come from different streams.
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        if (viewChannel == 1) {
                            viewMode.nowChannel = 1
                        } else {
                            viewMode.nowChannel = 2
                        }
                    } else if (viewChannel == 2 || viewChannel == 4) {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        if (viewChannel == 2) {
                            viewMode.nowChannel = 1
                        } else {
                            viewMode.nowChannel = 2
                        }
                    }
                    if (isChangeStream) {
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(17)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(9)
                        binding.tvOsd.visibility = View.GONE
                    } else {
                        binding.ipcVideoPanel.setRenderMode(16)
                        binding.tvOsd.visibility = View.VISIBLE
                    }
                }else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(7)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(18)
                        binding.tvOsd.visibility = View.VISIBLE
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(8)
                        binding.tvOsd.visibility = View.GONE
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(9)
                        binding.tvOsd.visibility = View.GONE
                    }
                } else if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
                    // Streams: 0 for position 0, 2 for position 1, 3 for positions 2 and 5, and 1
                    // for positions 3 and 4. Only 3↔4 and 2↔5 keep the stream.
                    var isChangeStream: Boolean = false
                    if (viewChannel == 3 && position == 4) {
                        isChangeStream = false
                    } else if (viewChannel == 4 && position == 3) {
                        isChangeStream = false
                    } else if (viewChannel == 2 && position == 5) {
                        isChangeStream = false
                    } else if (viewChannel == 5 && position == 2) {
                        isChangeStream = false
                    } else {
                        isChangeStream = true
                    }
                    if (isChangeStream) {
                        stopPlayBack()
                    }
                    // The render mode depends on the position, the stream on the pairs above.
                    viewChannel = position
                    if (viewChannel == 0) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        viewMode.nowChannel = 0
                    } else if (viewChannel == 1) {
                        binding.ipcVideoPanel.setRenderMode(0)
                        binding.tvOsd.visibility = View.GONE
                        viewMode.nowChannel = 2
                    } else if (viewChannel == 2) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 3
                    } else if (viewChannel == 3) {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    } else if (viewChannel == 4) {
                        binding.ipcVideoPanel.setRenderMode(1)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 1
                    } else {
                        binding.ipcVideoPanel.setRenderMode(2)
                        binding.tvOsd.visibility = View.VISIBLE
                        viewMode.nowChannel = 3
                    }
                    if (isChangeStream) {
                        resetMonthFlagAndGetTodayPlayback()
                        isChangeChannel = true
                    }
                } else {
                    //其它设备切换通道后重新拉取回放
                    stopPlayBack()
                    // Default types use the picked position directly as the stream channel and
                    // always reload.
                    viewMode.nowChannel = position
                    resetMonthFlagAndGetTodayPlayback()
                    isChangeChannel = true
                }
                // The popup is closed after every choice, including ones that only change render
                // mode.
                popupMenu.dismiss()
            }
        })
        popupMenu.setMenuData(data)
        // Landscape opens the popup beside the button, shifted horizontally; portrait opens it
        // above, shifted vertically by the same dp value.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetX(Screen.dip2px(requireContext(), marginBottom)) //水平偏移值
            popupMenu //气泡弹出的位置
                .setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setBlurBackgroundEnable(false) //设置模糊背景
                .setBackground(0).showPopupWindow(this@showChannelPopup)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), marginBottom)) //垂直偏移值
            popupMenu //气泡弹出的位置
                .setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                .setBlurBackgroundEnable(false) //设置模糊背景
                .setBackground(0).showPopupWindow(this@showChannelPopup)
        }
    }

    /**
     * Sets up the landscape menu: title, white time-bar text, back-to-portrait, snapshot. It also
     * adds the tap handling on the video and the recording-file button.
     */
    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.apply {
            setTimeColor(Color.WHITE)
            setTimeBarBgColor(resources.getColor(R.color.color_333333))
        }

        // Back only requests portrait; onConfigurationChanged does the relayout.
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            checkPicturePermission()
        }

        binding.ipcVideoPanel.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                //单击
                if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // A landscape tap toggles the whole side menu; a portrait tap toggles the
                    // landscape and speed buttons.
                    if (binding.iHpMenu.root.visibility == View.GONE) {
                        binding.iHpMenu.root.visibility = View.VISIBLE
                    } else binding.iHpMenu.root.visibility = View.GONE
                } else {
                    controlsHidden = !controlsHidden
                    applyPortraitControlsVisibility(!controlsHidden)
                }
                // Once playback has begun, every tap also flashes the play/pause button for three
                // seconds.
                if (viewMode.playBackStatus != LiveViewModel.PlayBackStatus.PlayBackIdle) {
                    binding.ivPlayStatue.start3SecondShowHind()
                }
            }

            // Showing goes through updatePlaybackSpeedView, so the speed label comes back only
            // when speed is supported.
            private fun applyPortraitControlsVisibility(show: Boolean) {
                binding.ivHp.visibility = if (show) View.VISIBLE else View.GONE
                if (show) updatePlaybackSpeedView() else binding.tvPlaybackSpeed.visibility = View.GONE
            }

            override fun onDoubleClick() {
            }
        })
        // Opens the recording-file list for the current stream and lens and the selected day. File
        // access is blocked on a busy line, under LTE stop, and for shared devices whose
        // sharedAuth is 1.
        binding.iSpMenu.tvFile.setOnClickListener {
            if (showPlayBackLineBusyHintIfNeeded()) return@setOnClickListener
            if (isLTEStopIntercepted) return@setOnClickListener
            if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                return@setOnClickListener
            }
            PlayBackListActivity.startPlayBackListActivity(
                requireActivity(),
                viewMode.deviceInfo,
                viewMode.nowChannel,
                viewChannel,
                nowSelectDayTime
            )
            // Playback stops and preventPlayback is set before leaving, so the stream is not left
            // running behind the list screen.
            stopPlayBack()
            viewMode.preventPlayback = true
            // Sound is turned off through the button handler so both buttons and isPlaySound stay
            // in step.
            if (isPlaySound) binding.iSpMenu.tvSound.callOnClick()
        }
    }

    /**
     * Takes the snapshot when the media or storage permission for this API level is granted;
     * otherwise the launcher asks and continues on grant.
     */
    private fun checkPicturePermission() {
        if (showPlayBackLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            else screenShot()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else screenShot()
        }
    }

    private fun screenShot() {
        // Re-entry guard: cleared only in the panel callback.
        if (screenShoting) return
        screenShoting = true
        val name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.png"
        val path = createPicPath(name, viewMode.deviceInfo.did)
        showLoading()
        // The panel writes the picture to path. A non-null callback result is treated as success:
        // the file is copied to the location createPicPath returns with false, and a toast is
        // shown. Loading and the guard are reset on the UI thread either way.
        binding.ipcVideoPanel.screenShot(
            {
                it?.let {
                    runOnUI {
                        copyFileToAnyWhere(
                            path,
                            createPicPath(name, viewMode.deviceInfo.did, false)
                        )
                        showSuccessMsg(getString(R.string.shot_success))
                    }
                }
                runOnUI {
                    hindLoading()
                    screenShoting = false
                }
            } , path, true, true)
    }

    /**
     * With false, only the click listener is set, so a label set elsewhere is kept; with true, the
     * label is reset to today.
     */
    private fun initCalendarText(isInit: Boolean = true) {
        if (isInit) {
            binding.tvCalendar.text = System.currentTimeMillis().toYYYYMMDD_()
        }
        binding.tvCalendar.setOnClickListener { showCalendar() }
    }

    /**
     * Jump into playback for a message. A different day sets the new day and reloads it. The same
     * day stores the message, arms messageJump and resumes a stopped or ended stream. selectTime
     * must have at least 10 characters, because its date part is cut with subSequence.
     */
    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        // nowSelectDayTime is compared whole against the date part of selectTime, so a value still
        // carrying a time counts as a different day.
        if (nowSelectDayTime.isNotEmpty() && nowSelectDayTime != selectTime.subSequence(0, 10)) {
            this.nowSelectDayTime = selectTime
            getTodayPlayBack(false)
            messageDetail?.let {
                this.currentMessageDetail = it
                isSelectMessage = true
            }
            // The label keeps only the date when selectTime carries a time.
            if (nowSelectDayTime.isNotEmpty()) {
                if (nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = nowSelectDayTime
                }
            }
            return
        }
        nowSelectDayTime = selectTime
        // On the same-day path this makes the next getTodayPlayBack call a no-op, so no reload
        // interrupts the jump.
        this.messageJump = messageJump
        messageDetail?.let {
            this.currentMessageDetail = it
            isSelectMessage = true
        }
        // Resumes only a stopped or ended stream in card playback mode; a running stream keeps
        // playing and waits for the PlayBackStart jump.
        if (((viewMode.playBackStatusLiveData.value == LiveViewModel.PlayBackStatus.PlayBackStop ||
                    viewMode.playBackStatusLiveData.value == LiveViewModel.PlayBackStatus.PlayBackEnd)

                    && viewMode.playMode == LiveViewModel.PlayMode.SDLiveMode)
        ) {
            viewMode.preventPlayback = false
            val item = viewMode.nowPlayAvSent2
            if (item != null) {
                startPlayBack(item, viewMode.params)
            }

        }
    }

    /**
     * Epoch milliseconds of local midnight of the selected day. With no day selected it returns
     * the current instant, not midnight. For example, midnight plus 01:30:05 corresponds to adding
     * 5405 × 1000 ms to this value.
     */
    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        // 如果 nowSelectDayTime 不为空，解析日期并设置到 Calendar
        if (nowSelectDayTime.isNotEmpty()) {
            // Expects "yyyy-MM-dd" at the start of the string; a shorter value throws.
            val year = nowSelectDayTime.substring(0, 4).toInt()
            val month = nowSelectDayTime.substring(5, 7).toInt()
            val day = nowSelectDayTime.substring(8, 10).toInt()

            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1) // 月份从0开始
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return  calendar.timeInMillis
        } else {
            // Empty selection: the current instant is returned unchanged.
            return  calendar.timeInMillis
        }
    }

    /**
     * Turns each recording list into time-bar segments and decides what to play. After a channel
     * change it seeks back; for today it plays the newest recording, and for another day the
     * earliest. It also sets the day's time window. An empty list disables the controls and shows
     * the no-record and ad panels.
     */
    private fun setPlayBackListLiveData() {
        viewMode.playbackLiveData.observe(this) {
            hindLoading()
            // A copy is kept, so later list changes in the view model do not alter the seek and
            // hop scans.
            recordTimesPlayBack = it?.toMutableList()
            val list = ArrayList<TimeBarView.RecordTime>()
            // Segments are in seconds since midnight, with the start shifted by 2 and the end by 2
            // more. For example, start 08:00:00 with recTime 60 gives start 28802 and end 28864.
            it.forEach { item ->
                //默认滑动轴从天的 0点计算
                val startTime =
                    item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second + 2
                val endTime = item.recTime + startTime + 2
                val recordTime = TimeBarView.RecordTime(startTime, endTime, item.event.toInt())
                list.add(recordTime)
                LogUtils.e("recordTime:" + recordTime.toJson())
            }
            LogUtils.e("recordTime:" + viewMode.deviceInfo?.devName + it.size)
            // Both bars get the same segments so the two orientations stay consistent.
            binding.tbPlaybackBar.addRecordTimeList(list)
            binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(list)
            // Empty day: the selection is cleared so play, resume and speed changes have nothing
            // to restart, while the date controls stay enabled.
            if (it.isEmpty()) {
                switchMenuBtnToEnable(false)
                deaLocalNoRecordHook(true)
                dealCloudAdView(true)
                viewMode.nowPlayAvSent2 = null
                btnEnable(false, false)
                // The "no record today" toast needs a card that reports a positive total.
                if (viewMode.deviceInfoResp != null && viewMode.deviceInfoResp!!.isHaveTF) {
                    if ((viewMode.deviceInfoResp?.total ?: 0) > 0) {
                        showErrorMsg(getString(R.string.today_no_record))
                    }
                }
            } else {
                // A stream switch resumes at the last position; if no recording covers it,
                // selectPlayBackEventByTime picks the next one.
                if (isChangeChannel) {
                    isChangeChannel = false
                    selectPlayBackEventByTime(lastChangeEndTime)
                } else {
                    // The date parts are compared, so any time of day counts as "today".
                    if (getNowTime().subSequence(0, 10) == nowSelectDayTime.safeSubstring(0, 10)) {
                        // The last item is the newest recording of today; the time bar is placed
                        // on its start.
                        val item = it.last()
                        //默认设置从天开始计算
                        startPlayBack(item)
                        val currentTime =
                            (item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)
                        binding.tbPlaybackBar.setCurrentTime(currentTime)
                        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
                    } else {
                        //非当前日期 回放
                        val item = it.first()
                        // For past days playback begins at the first recording.
                        startPlayBack(item)
                        //设置开始时间
                        val currentTime =
                            (item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)
                        binding.tbPlaybackBar.setCurrentTime(currentTime)
                        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
                    }
                }
                switchMenuBtnToEnable(true)
                deaLocalNoRecordHook(false)
                dealCloudAdView(false)
                var item = it.first()
                // Window start is midnight plus the first recording's start, in ms. Window end is
                // midnight plus the last recording's start plus its recTime, in ms.
                playbackStartTime =  get0000Time()+(item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)*1000L
                item  = it.last()
                // For example, a last recording at 23:50:00 with recTime 300 gives midnight +
                // 86100 s.
                playbackEndTime = get0000Time()+(item.sTimeDay.hour * 3600
                        + item.sTimeDay.minute * 60
                        + item.sTimeDay.second+item.recTime)*1000L
                showTagAndMessage(true)
                btnEnable(true)
            }
            // Runs after every list, empty or not, because the card banner depends on both list
            // and card info.
            dealSdStateView()
            // A non-empty list may show the AI first-show dialog, which falls back to the ad
            // check; an empty list goes straight to the ad check.
            if (recordTimesPlayBack != null && recordTimesPlayBack!!.isNotEmpty()) {
                showPlayBackAiFirstShowDialog()
            } else {
                dealAdConfigList()
            }
        }
    }

    /**
     * Enables or disables the landscape button and the portrait menu actions together.
     */
    private fun switchMenuBtnToEnable(enable: Boolean) {
        if (enable) {
            binding.ivHp.isEnabled = true
            binding.iSpMenu.tvChannel.isEnabled = true
            binding.iSpMenu.tvSnapshot.isEnabled = true
            binding.iSpMenu.tvSound.isEnabled = true
            binding.iSpMenu.tvRecordVideo.isEnabled = true
        } else {
            binding.ivHp.isEnabled = false
            binding.iSpMenu.tvChannel.isEnabled = false
            binding.iSpMenu.tvSnapshot.isEnabled = false
            binding.iSpMenu.tvSound.isEnabled = false
            binding.iSpMenu.tvRecordVideo.isEnabled = false
        }
    }

    /**
     * Requests card info and reacts to each answer; NVR devices have no card panel.
     */
    private fun initTfView() {
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }
        // The request is sent before the observer is added; the result arrives asynchronously
        // through deviceInfoLiveData.
        viewMode.getDeviceInfo_2()
        viewMode.deviceInfoLiveData.observe(this) {
            if (isNoLocalPlay()) {
                return@observe
            }
            LogUtils.e("TF卡状态 ${it.isHaveTF} ${it.total} $isShowSdState")
            // A low-power device that reports no card is asked again twice, 3 s apart, before the
            // error is shown. Its first answer may come before the card is ready.
            if (!it.isHaveTF) { // 没有TF卡
                if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) { // 低功耗
                    // After two retries the counter is reset so a later session starts counting
                    // again.
                    if (lowPowerDeviceCount >= 2) {
                        lowPowerDeviceCount = 0
                        dealLocalErrorView(true)
                        dealSdStateView()
                    } else {
                        // The delay runs off the main thread. The fragment's state is checked
                        // again after it, and the retry is posted to the UI thread.
                        GlobalScope.launch {
                            delay(3000)
                            if (!isAdded || isHidden) {
                                return@launch
                            }
                            activity?.runOnUiThread {
                                lowPowerDeviceCount++
                                viewMode.getDeviceInfo_2()
                            }
                        }
                    }
                } else {
                    dealLocalErrorView(true)
                    dealSdStateView()
                }
            } else {
                // A card is present: the counter resets and dealLocalErrorView works out whether a
                // card error or the no-record overlay applies.
                lowPowerDeviceCount = 0
                dealLocalErrorView(true)
                dealSdStateView()
            }
        }
    }

    /** 控制顶部功能组件可用状态 */
    private fun btnEnable(enable: Boolean, isEnableDate: Boolean = true) {
        // The channel button stays enabled for NVR devices even when the other actions are
        // disabled.
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        binding.iSpMenu.tvChannel.isEnabled = if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            true
        } else {
            enable
        }
        binding.ivHp.isEnabled = enable

        // With isEnableDate false, the date controls stay enabled whatever enable is.
        if (isEnableDate) {
            binding.ivLastCalendar.isEnabled = enable
            binding.ivNextCalendar.isEnabled = enable
            binding.tvCalendar.isEnabled = enable
        } else {
            binding.ivLastCalendar.isEnabled = true
            binding.ivNextCalendar.isEnabled = true
            binding.tvCalendar.isEnabled = true
        }
    }

    /** 判断是否当天，初始化年月日时 */
    fun getTodayPlayBack(isToday: Boolean = true) {
        // Requests the selected day's recordings, with the time bar placed on the selected time.
        // It returns early when detached, when a message jump is pending, under LTE stop, and
        // without playback rights.
        if (!isAdded) {
            return
        }
        // Consumes the one-shot flag set by a same-day message jump.
        if (messageJump) {
            messageJump = false
            return
        }
        // Under LTE stop, the whole-day message window and the traffic-exhausted panel replace the
        // request.
        if (isLTEStopIntercepted) {
            prepareStopMessageTimeRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (isNoLocalPlay()) {
            return
        }
        // Old segments and the AI prompt are cleared before the new request so nothing from the
        // previous day stays on screen.
        binding.llAiPromptBox.isVisible = false
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()

        // Normalising: empty with isToday becomes the current time. Today's bare date becomes the
        // current time, so the bar points at now. Any other bare date gets " 00:00:00" appended.
        // Values that already carry a time are kept.
        if (isToday && nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            initCalendarText()
        } else {
            // Matches only a date-only value, because a value with a time is longer than ten
            // characters.
            val time1 = getNowTime().substring(0, 10)
            if (time1 == nowSelectDayTime) {
                nowSelectDayTime = getNowTime()
            } else if (nowSelectDayTime.length <= 10) {
                nowSelectDayTime += " 00:00:00"
            }
        }
        initCalendarText(false)

        // After normalising, the string must hold "yyyy-MM-dd HH:mm:ss"; fewer than 19 characters
        // would throw here.
        val year = nowSelectDayTime.substring(0, 4).toInt()
        val month = nowSelectDayTime.substring(5, 7).toInt()
        val day = nowSelectDayTime.substring(8, 10).toInt()
        val hour = nowSelectDayTime.substring(11, 13).toInt()
        val minute = nowSelectDayTime.substring(14, 16).toInt()
        val second = nowSelectDayTime.substring(17, 19).toInt()
        // Trimmed back to the date, which is the form later comparisons and child fragments
        // expect.
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)

        // NVR requests also send the 1-based channel number next to the 0-based one.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            viewMode.getNvrPlayBack(viewMode.nowChannel, year, month, day, viewMode.nowChannel + 1)
        } else {
            viewMode.getPlayBack(viewMode.nowChannel, year, month, day)
        }
        // Places both bars at the parsed time, for example 10:02:05 as 36125 s.
        binding.tbPlaybackBar.setCurrentTime(hour * 60 * 60 + minute * 60 + second)
        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(hour * 60 * 60 + minute * 60 + second)
        showTagAndMessage(false)
        // The list view is hidden until the answer comes, and a loading state is shown meanwhile.
        showLoading(false, 30)
    }

    /** 重置月份标志缓存并获取当天回放 */
    private fun resetMonthFlagAndGetTodayPlayback() {
        // Channel switches drop cached month flags, because they belong to the previous stream,
        // then reload the selected day.
        clearMonthFlagCache()
        getTodayPlayBack(false)
    }

    /**
     * Shows or hides the time bar and the hosted message and event lists together, and tells
     * listeners via SwitchPlayBackSearchIsShow. NVR devices are excluded.
     */
    private fun showTagAndMessage(isShow: Boolean) {
        // 排除nvr设备
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }
        // Stored so resume and unhide can restore the same state.
        lastShowTagAndMessageState = isShow
        binding.flTimeBarLayout.isVisible = isShow
        binding.flNewsFragment.isVisible = isShow

        // 判断是否支持智能策略，如支持才会显示事件列表
        binding.flEventFragment.isVisible = viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow

        // The first show creates the child fragments with the current day and window. Later shows
        // either run the stored search again or post the new day and window to them.
        if (isShow) {
            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()

                if (supportNewHomePage) {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                } else {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    binding.viewLineTop.isVisible = viewMode.deviceInfo.isSupportSecurityAlarm()
                }
            } else {
                if (isSearchState) {
                    // 日历搜索关键字
                    searchMessage(searchKey)
                } else {
                    // 调整消息拉取时间段
                    EventBusUtil.getEventBus().post(
                        Event.PlayBackSwitchDate(
                            nowSelectDayTime,
                            playbackStartTime,
                            playbackEndTime
                        )
                    )
                }
            }
        }
        EventBusUtil.getEventBus().post(Event.SwitchPlayBackSearchIsShow(isShow))
    }

    /**
     * True when the account may not view local playback; it gates the observers, search and the
     * resume paths.
     */
    private fun isNoLocalPlay(): Boolean {
        return checkNotPlayBack(viewMode.deviceInfo)
    }

    /**
     * AP devices (DeviceUtil.isApDev) are always allowed; otherwise the answer comes from
     * DeviceUtil.isNotPlayBack.
     */
    private fun checkNotPlayBack(dev: DeviceInfo): Boolean {
        val isForbidRole = DeviceUtil.isNotPlayBack(viewMode.deviceInfo)
        if (DeviceUtil.isApDev(dev.id)) return false
        return isForbidRole
    }

    /**
     * Registers the busy-line, playback-status and reconnect observers, which drive the play
     * button, the busy flag and the continuous playback.
     */
    private fun setPlayBacKStateLiveData() {

        viewMode.apply {
            // A busy answer blocks later actions via isPlayBackLineBusy until the next successful
            // start.
            playBackLineBusyLiveData.observe(this@LocalPlayBackFragment) {
                isPlayBackLineBusy = true
                hindLoading()
                showErrorMsg(getString(R.string.channel_busy_tip))
            }

            // Start clears the busy flag, shows pause, stamps the first start time and performs
            // any pending message jump. End moves to the next recording while visible. Every other
            // status shows the play icon.
            playBackStatusLiveData.observe(this@LocalPlayBackFragment) {
                LogUtils.e("playback:$it")
                downLoadEnable = true
                when (it) {
                    LiveViewModel.PlayBackStatus.PlayBackStart -> {
                        isPlayBackLineBusy = false
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                        // Only the first start after onResume is stamped, so the AI prompt's
                        // viewing time covers the whole visit.
                        if (pageStartTime == 0L) {
                            pageStartTime = SystemClock.elapsedRealtime()
                        }
                        // A pending message selection is applied only after the stream has really
                        // started.
                        selectCloudPanel()
                    }

                    // A hidden fragment does not chain to the next recording.
                    LiveViewModel.PlayBackStatus.PlayBackEnd -> {
                        if (isHidden) {
                            return@observe
                        }
                        nextPlayBack()
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    }

                    else -> {
                        downLoadEnable = false
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    }
                }
            }
            // A reconnect shows the loading layer and stops any download in progress.
            reConnectLiveData.observe(this@LocalPlayBackFragment) {
                if (it) {
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    stopDownLoadFile(0)
                }
            }
        }
    }

    /**
     * Starts one recording at params seconds into it, with the given speed byte. The recording and
     * offset are stored in the view model first, so resume, speed change and stop all know what is
     * playing.
     */
    private fun startPlayBack(
        sAvEvent2: SAvEvent2,
        params: Int = 0,
        speed: Byte = viewMode.playbackSpeed
    ) {
        LogUtils.e("unsignedSpeed:$speed")
        // Wraps from 255 to 1: the 256th start sends 1, so the value always fits an unsigned byte
        // and never returns to 0.
        seqPlayBack += 1
        if (seqPlayBack > 255) {
            seqPlayBack = 1
        }
        viewMode.params = params
        viewMode.nowPlayAvSent2 = sAvEvent2

        // Under LTE stop the choice is stored but no request is sent.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.flLoadingLayout.visibility = View.VISIBLE
        // Updates or hides the seek-type AI prompt for the recording now starting.
        setTvPromptContent(sAvEvent2)
        // NVR playback sends the event byte and a 1-based channel; other devices send the sequence
        // number and the speed.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            viewMode.startNvrPlayBack(
                viewMode.nowChannel,
                params,
                sAvEvent2.sTimeDay,
                sAvEvent2.event,
                viewMode.nowChannel + 1
            )
        } else {
            viewMode.startPlayBack(
                viewMode.nowChannel,
                params,
                sAvEvent2.sTimeDay,
                seqPlayBack.toByte(),
                sAvEvent2.event.toInt(),
                speed
            )
        }
    }

    /**
     * Opens the speed picker above the portrait label or below the landscape one. It does nothing
     * when speed is unsupported or the line is busy, and any previous popup is closed first.
     */
    private fun showPlaybackSpeedPopup() {
        if (!playbackSpeedState.supported) return
        if (showPlayBackLineBusyHintIfNeeded()) return
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = LocalPlaybackSpeedPopup(
            requireContext(),
            playbackSpeedState.confirmed
        ) { speed ->
            switchPlaybackSpeed(speed)
        }.apply {
            // A 4 dp gap downward in landscape and upward in portrait, matching the gravity chosen
            // below.
            setOffsetY(
                Screen.dip2px(
                    requireContext(),
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4f else -4f
                )
            )
            setBlurBackgroundEnable(false)
            setBackground(Color.TRANSPARENT)
            setPopupGravity(
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                else Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        }
        playbackSpeedPopup?.showPopupWindow(playbackSpeedView)
    }

    /**
     * Changes speed by restarting the current recording at the current position with the new speed
     * byte. The device's answer later confirms or refuses it through playbackControlRespLiveData.
     */
    private fun switchPlaybackSpeed(speed: LocalPlaybackSpeed) {
        // Picking the speed the user already has confirmed does nothing.
        if (playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed == speed) {
            return
        }
        // With nothing playing there is no position to keep, so nothing is requested.
        val event = viewMode.nowPlayAvSent2 ?: return
        val currentSeconds =
            event.sTimeDay.hour * 3600 + event.sTimeDay.minute * 60 + event.sTimeDay.second
        // Offset is the last position minus the recording's start, limited to 0..recTime. For
        // example, start 36000, position 36125 and recTime 300 give 125.
        val seekOffset = (lastChangeEndTime - currentSeconds).coerceIn(0, event.recTime.toInt().coerceAtLeast(0))
        // The state becomes pending before the stop, so a refusal can still be told apart from the
        // previous choice.
        playbackSpeedState = playbackSpeedState.request(speed)
        stopPlayBack()
        // The restart waits 500 ms after the stop and is dropped if the fragment was detached or
        // hidden meanwhile.
        binding.root.postDelayed({
            if (isAdded && !isHidden) {
                startPlayBack(event, seekOffset, speed.toProtocolByte())
            }
        }, 500)
    }

    /**
     * Shows the speed label of the current orientation. It reads "speed" at X1 or before any user
     * choice, and the chosen label otherwise. Renderer pacing is set to match. Unsupported speed
     * and NVR devices leave the views unchanged.
     */
    private fun updatePlaybackSpeedView() {
        val specEnabled = playbackSpeedState.supported && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)
        if (!specEnabled) {
            return
        }
        // X1 and "no choice yet" both show the generic text.
        val label = if (playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed != LocalPlaybackSpeed.X1) {
            playbackSpeedState.confirmed.label
        } else {
            getString(R.string.playback_speed)
        }
        binding.tvPlaybackSpeed.visibility =
            if (specEnabled && resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE
        binding.iHpMenu.tvPlaybackSpeedLandscape.visibility =
            if (specEnabled && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE
        binding.tvPlaybackSpeed.text = label
        binding.iHpMenu.tvPlaybackSpeedLandscape.text = label
        // Any speed other than X1 turns on the renderer's skip-sleep and turns off its decode
        // threads; X1 reverses both.
        val skipRenderSleep = playbackSpeedState.confirmed != LocalPlaybackSpeed.X1
        binding.ipcVideoPanel.videoRender.setSkipRenderSleep(skipRenderSleep)
        binding.ipcVideoPanel.videoRender.useDecodeVideoThreads(!skipRenderSleep)
    }

    /**
     * Back to X1 in both the local state and the view model. It is used on destroy and on hide, so
     * a shared view model does not carry a fast speed into live view.
     */
    private fun resetPlaybackSpeed() {
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = null
        playbackSpeedState = LocalPlaybackSpeedState()
        viewMode.playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
        // The binding may be gone when this runs from onDestroy, so the views are touched only
        // when it still exists.
        if (viewBingIsInit()) {
            playbackSpeedView.visibility = View.GONE
            binding.tvPlaybackSpeed.visibility = View.GONE
            binding.iHpMenu.tvPlaybackSpeedLandscape.visibility = View.GONE
            val defaultText = getString(R.string.playback_speed)
            binding.tvPlaybackSpeed.text = defaultText
            binding.iHpMenu.tvPlaybackSpeedLandscape.text = defaultText
            binding.ipcVideoPanel.videoRender.setSkipRenderSleep(false)
            binding.ipcVideoPanel.videoRender.useDecodeVideoThreads(true)
        }
    }

    /**
     * Stops the recording stored in the view model, with the sequence number of the last start. It
     * does nothing when detached or when nothing is selected.
     */
    fun stopPlayBack() {
        if (!isAdded) return
        // NVR devices use their own stop call, with the 1-based channel.
        viewMode.nowPlayAvSent2?.let { item ->
            if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                viewMode.stopNvrPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    item.sTimeDay,
                    item.event,
                    false,
                    viewMode.nowChannel + 1
                )
                return
            }
            // The same seqPlayBack value as the start lets the device match this stop to the
            // running stream.
            viewMode.stopPlayBack(viewMode.nowChannel,
                viewMode.params,
                item.sTimeDay,
                seqPlayBack.toByte(),
                item.event.toInt())
        }
    }

    /**
     * Called on PlayBackEnd: plays the recording after the current one. The last recording, or one
     * not in the list, ends playback.
     */
    private fun nextPlayBack() {
        //连续播放
        recordTimesPlayBack?.let {
            // Matches by equals against the copied list; -1 means the current item is not in it.
            val index = it.indexOf(viewMode.nowPlayAvSent2)
            if (index < 0) return
            if (index + 1 < it.size) {
                viewMode.nowPlayAvSent2 = it[index + 1]
                val sAvEvent2 = viewMode.nowPlayAvSent2 ?: return
                startPlayBack(sAvEvent2)
            }
        }
    }

    //设置选中时间段的回放时间值的数据回调监听
    private fun setPlayBackTimeLiveData() {
        // Turns each timestamp into seconds since midnight, moves both bars and the OSD clock, and
        // keeps viewMode.params as the offset into the current recording. Three branches follow,
        // because device types report time differently.
        viewMode.playBackTimeStampLiveData.observe(this) {
            LogUtils.e("playBackTimeValue:${it.time.toString()}")
            // Drops timestamps while a seek is waiting to restart, so the bar does not flick back.
            if (isSeeking) return@observe
            // The loading layer hides on the first timestamp after the panel has a frame.
            if (binding.flLoadingLayout.visibility == View.VISIBLE) {
                if (binding.ipcVideoPanel.isHaveImage()) {
                    binding.flLoadingLayout.visibility = View.GONE
                }
            }

            // Devices that are not low-power but report the low-power way: time × 1000 is
            // formatted by toHHMMSSSTR, and the parts are summed into seconds, for example
            // "10:02:05" as 36125.
            if (it.isUseLowPowerWay && !DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                val timeStrData:String = (it.time * 1000).toHHMMSSSTR()
                LogUtils.e("playBackTimeValue:$timeStrData")
                val timeList = timeStrData.split(":")
                val playBackTimeValue:Int = timeList[0].toInt() *3600 + timeList[1].toInt() *60 + timeList[2].toInt()

                // End of the current recording in seconds since midnight; 0 when nothing is
                // selected.
                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)
                // Past the current recording's end, playback follows into the recording that holds
                // the new position, but only when continuation is supported; otherwise the
                // timestamp is dropped.
                if (playBackTimeValue > nowEventEndTime) {
                    if (!viewMode.nowPlayBackIsSupportContinue) {
                        return@observe
                    }
                    // No matching recording leaves the current one selected; params is then
                    // measured from that one's start.
                    findPlayBackEvent(playBackTimeValue)?.let { s ->
                        viewMode.nowPlayAvSent2 = s
                        //重置参数
                        viewMode.params = 0
                    }

                }

                // Remembered for channel switches and speed changes, which seek back to here.
                lastChangeEndTime = playBackTimeValue

                //更新UI
                binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)

                binding.tvOsd.text = osdSwitch(it.time.toInt())

                //更新参数
                val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                } ?:0
                // Offset into the current recording. For example, position 36125 with a recording
                // starting at 36000 gives params 125, which resume uses.
                viewMode.params = playBackTimeValue - startTimeSecond
                return@observe
            }

            //region 其余设备
            else if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
                //region 其他设备
                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)

                // Other non-NVR, non-low-power devices report ms elapsed since the recording
                // began: position = start + time / 1000. The OSD shows the recording start's epoch
                // seconds plus that elapsed time.
                viewMode.nowPlayAvSent2?.run {
                    //秒数加到Hour
                    val playBackTimeValue = sTimeDay.hour * 3600 + sTimeDay.minute*60 + sTimeDay.second + (it.time / 1000).toInt()
                    // Same hand-over to the next recording as in the branch above.
                    if (playBackTimeValue > nowEventEndTime) {
                        if (!viewMode.nowPlayBackIsSupportContinue) {
                            return@observe
                        }
                        findPlayBackEvent(playBackTimeValue)?.let { s ->
                            viewMode.nowPlayAvSent2 = s
                            //重置参数
                            viewMode.params = 0
                        }
                    }

                    lastChangeEndTime = playBackTimeValue

                    binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                    binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)
                    // Calendar is set to the recording's start date and time; its epoch seconds
                    // plus elapsed seconds feed the OSD.
                    val calendar = Calendar.getInstance()
                    calendar.set(sTimeDay.year.toInt(), sTimeDay.month - 1, sTimeDay.day.toInt(), sTimeDay.hour.toInt(), sTimeDay.minute.toInt(), sTimeDay.second.toInt())
                    binding.tvOsd.text = osdSwitch((it.time/1000).toInt()+(calendar.timeInMillis /1000).toInt())

                    //更新参数
                    val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                        sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                    } ?:0

                    viewMode.params = playBackTimeValue - startTimeSecond
                }
                //endregion
            }
            //endregion

            //region 低功耗设备、可添加通道的设备
            else {
                // Low-power and NVR devices report the position directly; it is converted to
                // seconds since midnight the same way as in the first branch.
                val timeStrData:String = (it.time * 1000).toHHMMSSSTR()
                val timeList = timeStrData.split(":")
                val playBackTimeValue:Int = timeList[0].toInt() *3600 + timeList[1].toInt() *60 + timeList[2].toInt()
                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)
                if (playBackTimeValue > nowEventEndTime) {
                    if (!viewMode.nowPlayBackIsSupportContinue) {
                        return@observe
                    }
                    findPlayBackEvent(playBackTimeValue)?.let { s ->
                        viewMode.nowPlayAvSent2 = s
                        //重置参数
                        viewMode.params = 0
                    }
                }
                lastChangeEndTime = playBackTimeValue
                binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.tvOsd.text = osdSwitch(it.time.toInt())
                val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                } ?:0

                // Offset from the start of whichever recording is current after the hand-over
                // check.
                viewMode.params = playBackTimeValue - startTimeSecond
            }
            //endregion
        }
    }

    //设置时间条拖动改变监听
    private fun setTimeBarOnChange() {
        // One listener is shared by both bars. A drag start clears hints and the seek prompt; a
        // drag end seeks to the dropped position.
        val timeChangeListener = object : TimeBarView.OnTimeChangeListener{
            override fun onTimeChangedStart() {
                binding.tvTimeBarHint.visibility = View.GONE
                // A message prompt (type 1) stays during a drag; a seek prompt (type 2) or any
                // other prompt is hidden.
                if (aiPromptBoxType ==1){

                }else if (aiPromptBoxType ==2){
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.visibility = View.GONE
                }else{
                    binding.llAiPromptBox.visibility = View.GONE
                }
                // A drag can also show the AI slide hint for devices lacking the alarm features.
                ifShowAiAlarmSlideHint()
            }
            override fun onTimeChangeEnd(timeValue: Int) {
                // Stored before seeking, so later channel or speed changes reuse this position.
                lastChangeEndTime = timeValue
                selectPlayBackEventByTime(timeValue)
            }
            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {
            }

        }
        binding.tbPlaybackBar.setOnTimeChangeListener(timeChangeListener)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(timeChangeListener)
    }

    /**
     * Seeks to a position in seconds since midnight. Inside a recording, it plays from the
     * matching offset. In a gap, it plays the next recording from its start. Before the first
     * recording, it plays the first one. Each restart runs one second after the stop, and
     * isSeeking blocks timestamps until then.
     */
    private fun selectPlayBackEventByTime(timeValue: Int) {
        isSeeking = true
        // 遍历所有可以点播的点
        if (recordTimesPlayBack != null) {
            for (recordTime in recordTimesPlayBack!!) {
                val timeStartInSecond =
                    recordTime.sTimeDay.hour * 3600 + recordTime.sTimeDay.minute * 60 + recordTime.sTimeDay.second

                // Bounds are inclusive: a recording starting at 36000 with recTime 60 covers
                // 36000..36060.
                if (timeValue >= timeStartInSecond && timeValue <= timeStartInSecond + recordTime.recTime) {
                    //停止点播
                    stopPlayBack()
                    //从新开始
                    viewMode.nowPlayAvSent2 = recordTime
                    val pos = timeValue - timeStartInSecond

                    // Seeking onto a recording whose event is 1 may show the type-2 AI prompt.
                    if (recordTime.event.toInt() == 1) {
                        showAiAlarmPromptView(2)
                    }
                    // The delayed restart re-reads nowPlayAvSent2, so a selection made during that
                    // second wins.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        viewMode.nowPlayAvSent2?.let {
                            isSeeking = false
                            startPlayBack(it, pos)
                        }
                    }

                    return
                }
            }
        }


        // 遍历所有可以点播的点
        if (recordTimesPlayBack != null) {
            // Gap handling needs at least two recordings; with one, a drop outside it only clears
            // isSeeking.
            for (index in recordTimesPlayBack!!.indices) {
                if (index + 1 < recordTimesPlayBack!!.size) {
                    val currentIndex = recordTimesPlayBack!![index]
                    val nextIndex = recordTimesPlayBack!![index + 1]

                    val currentStartTime = currentIndex.sTimeDay.hour * 3600 + currentIndex.sTimeDay.minute * 60 + currentIndex.sTimeDay.second
                    val nextStarTime = nextIndex.sTimeDay.hour * 3600 + nextIndex.sTimeDay.minute * 60 + nextIndex.sTimeDay.second

                    // For example, recordings starting at 36000 (60 s) and 37000: a drop at 36500
                    // lies in the gap, so the second one starts from 0.
                    if (timeValue >= currentStartTime + 1 && timeValue < nextStarTime) {
                        //停止点播
                        stopPlayBack()
                        //从新开始
                        viewMode.nowPlayAvSent2 = recordTimesPlayBack!![index + 1]
                        GlobalScope.launch(Dispatchers.Main){
                            delay(1000)
                            viewMode.nowPlayAvSent2?.let {
                                isSeeking = false
                                startPlayBack(it,0)
                            }
                        }
                        return
                    } else if (timeValue <= currentStartTime && index == 0) {
                        //停止点播
                        stopPlayBack()
                        //从新开始
                        viewMode.nowPlayAvSent2 = recordTimesPlayBack!![index]
                        // A drop at or before the first recording's start starts the first
                        // recording from 0.
                        GlobalScope.launch(Dispatchers.Main){
                            delay(1000)
                            viewMode.nowPlayAvSent2?.let {
                                isSeeking = false
                                startPlayBack(it,0)
                            }
                        }
                        return
                    }
                }
            }
        }
        // Reached when the position lies after the last recording, or with one recording outside
        // it: nothing restarts, and timestamps flow again.
        isSeeking = false
    }

    /**
     * Returns the first recording with start+1 ≤ timeValue ≤ start+recTime, or null. A position
     * exactly on a start second is not matched, which keeps the timestamp hand-over from
     * re-selecting the recording that just ended.
     */
    private fun findPlayBackEvent(timeValue: Int): SAvEvent2? {
        LogUtils.e("timeValue:$timeValue")
        if (recordTimesPlayBack != null) {
            for (i in recordTimesPlayBack!!.indices) {
                val timeStartInSecond =
                    recordTimesPlayBack!![i].sTimeDay.hour * 3600 + recordTimesPlayBack!![i].sTimeDay.minute * 60 + recordTimesPlayBack!![i].sTimeDay.second

                if (timeValue in (timeStartInSecond+1)..(timeStartInSecond + recordTimesPlayBack!![i].recTime)){
                    return recordTimesPlayBack!![i]
                }
            }
        }

        return null
    }

    /**
     * Current local time in the "yyyy-MM-dd HH:mm:ss" form produced by toYYYYMMDD_HHMMSS.
     */
    private fun getNowTime():String{
        val time = Calendar.getInstance().timeInMillis
        return time.toYYYYMMDD_HHMMSS()
    }

    /**
     * Opens the calendar at the selected day or today. Scrolling asks for that month's recording
     * days, and picking a day stops playback and loads it. Any month-flag response already held is
     * drawn at once, and a fresh request follows.
     */
    private fun showCalendar() {
        if (nowSelectDayTime.isNullOrEmpty()){
            nowSelectDayTime = getNowTime()
        }

        // An unparseable selection falls back to today for the calendar's start.
        val popup = PopupCalendar2(
            requireContext(),
            false,
            localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
        )
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener {
            // 请求当月录像列表
            override fun onMonthChange(month: CalendarMonth) {
                // Remembered so the month-flag observer knows which month the answer belongs to.
                scrollMonth = month
                // NVR month requests add the 1-based channel.
                if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
                    viewMode.getNvrMonthFlag(
                        month.yearMonth.year,
                        month.yearMonth.monthValue,
                        viewMode.nowChannel,
                        viewMode.nowChannel + 1
                        )
                }else{
                     val  isHavaTF = viewMode.deviceInfoResp?.isHaveTF?:false
                    viewMode.getMonthFlag(month.yearMonth.year, month.yearMonth.monthValue, viewMode.nowChannel)
                }

            }
        })
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate, held: Boolean) {
                // The label shows the bare date, while the stored value gets midnight appended for
                // getTodayPlayBack.
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime += " 00:00:00"

                LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
                stopPlayBack()

                getTodayPlayBack(false)
                popup.dismiss()

            }

        })

        // The last response is drawn under the selected date's month before the fresh request
        // returns.
        if (viewMode.deviceExitRecordPlayBackLiveData.value != null) {
            val date = localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
            val yearMonth = date.yearMonth
            val everyDay = viewMode.deviceExitRecordPlayBackLiveData.value!!.everyDay!!
            saveMonthFlag(yearMonth, everyDay)
            popup.setMonthFlagList(yearMonth, everyDay)
        }

        popup
            .setBlurBackgroundEnable(false)
            .setBackground(0)
            .setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow()

        // Asks for the selected month's flags; the observer fills the cache and the popup when
        // they arrive.
        getMonthFlag()
    }

    /**
     * Moves to the next day's midnight, but only when that midnight is not in the future.
     * Calendar's lenient setting rolls past month ends, so day 31 + 1 becomes the 1st of the next
     * month.
     */
    private fun nextDay() {
        if (!nowSelectDayTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val year = nowSelectDayTime!!.substring(0, 4).toInt()
            val month = nowSelectDayTime!!.substring(5, 7).toInt()
            val day = nowSelectDayTime!!.substring(8, 10).toInt()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            // The day is set before the time fields; lenient mode normalises the overflow when
            // timeInMillis is read.
            calendar.set(Calendar.DAY_OF_MONTH, day + 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val nextDayTime = calendar.timeInMillis
            val nowTime = Calendar.getInstance().timeInMillis;
            // Blocks moving past today.
            if (nextDayTime <= nowTime) {
                binding.tvCalendar.text = (nextDayTime.toYYYYMMDD_())
                nowSelectDayTime = (nextDayTime.toYYYYMMDD_HHMMSS())
                stopPlayBack()

                getTodayPlayBack(false)
            }
        }
    }

    /**
     * Moves to the previous day's midnight with no lower limit; day 1 - 1 rolls back to the last
     * day of the previous month.
     */
    private fun lastDay() {
        if (!nowSelectDayTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val year = nowSelectDayTime!!.substring(0, 4).toInt()
            val month = nowSelectDayTime!!.substring(5, 7).toInt()
            val day = nowSelectDayTime!!.substring(8, 10).toInt()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, day - 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val nextDayTime = calendar.timeInMillis
            binding.tvCalendar.text =
                (nextDayTime.toYYYYMMDD_())
            nowSelectDayTime =  nextDayTime.toYYYYMMDD_HHMMSS()
            LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
            stopPlayBack()

            getTodayPlayBack(false)
        }
    }

    /**
     * Requests recording-day flags for the selected month; nowSelectDayTime must hold at least
     * "yyyy-MM".
     */
    private fun getMonthFlag() {

        //获得当前日期 年月
        val year = nowSelectDayTime!!.substring(0, 4).toInt()
        val month = nowSelectDayTime!!.substring(5, 7).toInt()

        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
            viewMode.getNvrMonthFlag(year, month, viewMode.nowChannel, viewMode.nowChannel + 1)
        }else{
            viewMode.getMonthFlag(year, month, viewMode.nowChannel)
        }
    }

    /**
     * 横屏的装饰
     */
    private fun landscapeView() {
        //画面充满屏幕
        val params = binding.ipcVideoPanel.layoutParams
        // Landscape fills the screen with the video and shows the side menu. The portrait bottom
        // area and the landscape button are hidden, and portrait's tap-hidden state is cleared.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        binding.ipcVideoPanel.layoutParams = params

        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)

        binding.ipcVideoPanel.layoutParams = params

        //横屏菜单栏
        binding.iHpMenu.root.visibility = View.VISIBLE
        //竖屏的菜单从底部横屏从右侧出来
        binding.llPlaybackBottomLayout.visibility = View.GONE

        binding.ivHp.visibility = View.GONE
        controlsHidden = false

        // Moves the speed label to the landscape menu.
        updatePlaybackSpeedView()
        //横竖屏切换录像
        if (isVideoRecord) {
            binding.tvSpRecordVideos.visibility = View.GONE
            binding.tvHpRecordVideos.visibility = View.VISIBLE
        }

    }

    /**
     * 竖屏的初始化装饰只是简单的装饰
     */
    private fun portraitView() {
        // Portrait restores the bottom area, a wrap-height video and the landscape button, and
        // moves the speed and timer labels back.
        setStatusBarColor(R.color.color_ffffff, true)

        binding.llPlaybackBottomLayout.visibility = View.VISIBLE

        val params = binding.ipcVideoPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.ipcVideoPanel.layoutParams = params

        //横屏菜单栏
        binding.iHpMenu.root.visibility = View.GONE
        //竖屏的菜单从底部横屏从右侧出来
        binding.llPlaybackBottomLayout.visibility = View.VISIBLE

        binding.ivHp.visibility = View.VISIBLE
        controlsHidden = false

        updatePlaybackSpeedView()
        //横竖屏切换录像
        if (isVideoRecord) {
            binding.tvSpRecordVideos.visibility = View.VISIBLE
            binding.tvHpRecordVideos.visibility = View.GONE
        }


    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientation changes relayout this fragment in place, without recreating it.
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }


    }

    /**
     * Leaving the screen while visible stops card playback and finishes any recording through the
     * button handler, so the copy and toast still happen.
     */
    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            if (viewMode.playMode == PlayMode.SDLiveMode) {
                stopPlayBack()
            }

            //正在录像则结束录像
            if (isVideoRecord) {
                binding.iSpMenu.tvRecordVideo.callOnClick()
            }
        }
    }

    /**
     * Restores the LTE-stop UI or resumes after it was lifted. On later resumes in card mode, it
     * reconnects and restarts the stored recording at its offset. It reloads the day when nothing
     * was selected and the device is connected.
     */
    override fun onResume() {
        super.onResume()
        // Clears a stale traffic-exhausted panel first if the stop no longer applies.
        restoreLTEStopUiIfNeeded()
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            showTagAndMessage(lastShowTagAndMessageState)
            return
        }
        tryResumeAfterLTEStopWhenVisible()
        if (!isHidden) {
            // Resets the viewing clock so the AI prompts count from this visit.
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE

            // The first resume follows onViewBing, which already requested the list.
            if (isFirstCome) {
                isFirstCome = false
            } else {
                if (viewMode.playMode == PlayMode.SDLiveMode) {
                    viewMode.setDeviceConnectCallBack()
                    // Clears the block set when the file list opened, so playback may start again.
                    viewMode.preventPlayback = false
                    viewMode.nowPlayAvSent2?.let {
                        startPlayBack(
                            it, viewMode.params
                        )
                    }

                    // Render modes are reapplied once after an ad-driven home switch.
                    if (isNeedRedoPlayBackView) {
                        isNeedRedoPlayBackView = false
                        initPlayBackView()
                    }
                    // No recording was ever selected, for example because the list arrived empty
                    // or not at all: the card info and the day are requested again.
                    if (viewMode.nowPlayAvSent2 == null) {
                        val status = viewMode.getConnectDevice()?.status
                        // 设备已连接时重新获取设备信息和当天的回放
                        if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                            viewMode.getDeviceInfo_2()
                            getTodayPlayBack()
                        }
                    }
                }
            }
        }
        isOnStop = false
    }

    /**
     * 选中消息时，找到对应时间的回放片段并播放
     */
    private fun selectCloudPanel() {
        // One-shot jump to the message's recording, run on the first PlayBackStart after a message
        // was given.
        if (isSelectMessage) {
            isSelectMessage = false
            val msgDetail = currentMessageDetail
            if (msgDetail != null) {

                // Message time in seconds since midnight of the selected day. For example, a
                // msgTime 36030000 ms after midnight gives 36030, which is looked up with
                // findPlayBackEvent.
                val offsetTime = (msgDetail.msgTime.toLong() - get0000Time()) / 1000

                val event = findPlayBackEvent(offsetTime.toInt())
                if (event != null) {
                    stopPlayBack()
                    // The recording starts from its beginning one second after the stop, and the
                    // message is then announced with PlayStateMessageDetail.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        startPlayBack(event)
                        EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(msgDetail))
                    }

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Suppresses format-result dialogs until the next onResume.
        isOnStop = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onDate can restore the same day after recreation.
        outState.putString(stateSelectedDay, nowSelectDayTime)
    }

    override fun onDestroy() {
        // Done before super, while the view model and views are still reachable.
        resetPlaybackSpeed()
        super.onDestroy()
        if (viewBingIsInit()) {
            // Release is skipped when the view model's fromDeviceType is 4; otherwise sound stops,
            // the panel is released and the stream is stopped.
            if (viewMode.fromDeviceType != 4) {
                binding.ipcVideoPanel.stopSound()
                binding.ipcVideoPanel.release()
                stopPlayBack()
            }

        }
    }

    /**
     * Hiding resets speed, releases a low-power device or stops the stream, and finishes any
     * recording. Showing restores LTE-stop state, reopens the device, restarts the stored
     * recording, reapplies render modes and checks ads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.e("onHiddenChanged >>>:" + hidden)
        if (hidden) {
            resetPlaybackSpeed()
        }
        // Clears a traffic-exhausted panel that no longer applies before anything else runs.
        if (!hidden) {
            restoreLTEStopUiIfNeeded()
        }
        // Under LTE stop only the panel and list visibility are restored; no device work happens.
        if (isLTEStopIntercepted) {
            if (!hidden) {
                dealLTEAnd4GStop()
                showTagAndMessage(lastShowTagAndMessageState)
            }
            return
        } else {
            if (!hidden) {
                tryResumeAfterLTEStopWhenVisible()
            }
            // A pending message jump is dropped when hidden, so a later reload is not skipped.
            if (isHidden) {
                messageJump = false
            }

            // Without a deviceInfo argument the device is owned by the host, and only the tab bar
            // is refreshed.
            if (deviceInfo != null) {
                if (hidden) {
                    // Low-power devices are released completely; others only stop the running
                    // stream.
                    if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {
                        viewMode.release()
                    } else {
                        //停止拉取的流
                        stopPlayBack()
                    }

                }

                if (!hidden) {
                    // Without playback rights nothing is reopened or requested.
                    if (isNoLocalPlay()) {
                        LogUtils.e(">>sd 11>>无回放权限，则不请求>>>>>>>")
                        return
                    }
                    showTagAndMessage(lastShowTagAndMessageState)
                    deviceInfo?.let {
                        viewMode.openDev(
                            it, DeviceUtil.checkDeviceCameraType(viewMode.deviceInfo.devType)
                        )
                        viewMode.playMode = PlayMode.SDLiveMode
                    }
                    //低功耗设备不作处理
                    if (!DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {
                        // Low-power devices are not restarted here; their list reload follows the
                        // reconnect through searchPlayBackLiveData.
                        viewMode.nowPlayAvSent2?.let {
                            startPlayBack(
                                it, viewMode.params
                            )
                        }
                    }
                    // Render modes are reapplied, in case the channel layout changed while hidden.
                    initPlayBackView()
                    //广告位拉取
                    dealAdConfigList()
                }
            } else {
                initPlayBackTabBar()
            }
            // Any recording is finished through the button handler so the clip is saved.
            if (hidden) {
                //正在录像则结束录像
                if (isVideoRecord) {
                    binding.iSpMenu.tvRecordVideo.callOnClick()
                }
            }


        }

    }

    /**
     * Shows the card banner: free space, or a bad-card state with a format button. Its buttons
     * lead to the optimisation page, to cloud purchase and to format. NVR devices hide it.
     */
    private fun dealSdStateView() {
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            binding.flSdStateTextLayout.visibility = View.GONE
            return
        }
        binding.flSdStateTextLayout.setOnClickListener {
            val deviceInfoResp = viewMode.deviceInfoResp
            if (deviceInfoResp != null) {
                // The optimisation page opens with type 5 for an abnormal card and type 4
                // otherwise, and receives the card's total and free values.
                WebViewUtil.gotoLocalPlayBackOptimize(
                    requireContext(), viewMode.deviceInfo,
                    if (deviceInfoResp.tfIsAnomaly) 5 else 4,
                    deviceInfoResp.total, deviceInfoResp.free, if (isGoogleTag()) "Q98" else "L106"
                )
            }
            PointUtil.appPoint(
                deviceInfo, "a4", "A6", if (isGoogleTag()) "Q98" else "L106", "2", cloudId = "005", serviceType = "1"
            )
        }
        // Nothing is shown until a recording list has arrived at least once.
        val list = viewMode.playbackLiveData.value
        if (null != list) {
            val deviceInfoResp = viewMode.deviceInfoResp
            if (null != deviceInfoResp) {
                // The free-space banner needs the SD-state flag, a positive total, at least one
                // recording, and a device that supports cloud storage but has none.
                if (isShowSdState
                    && deviceInfoResp.total > 0 && list.size > 0
                    && viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage){
                    binding.flSdStateTextLayout.visibility = View.VISIBLE
                    // Free percentage with one decimal. For example, free 3 of total 16 gives
                    // "18.8%", which is under 20 and turns red.
                    val freeStr = String.format("%.1f", deviceInfoResp.free.toFloat() / deviceInfoResp.total * 100) + "%"
                    val sdFreePercentStr = getString(com.belsato.cloudbirds.res.R.string.sd_care_free) + freeStr
                    // The outer layout shows only when the weekly close period has passed; the
                    // text layer shows regardless.
                    binding.flSdStateLayout.visibility =
                        if (checkShowSdState()){ View.VISIBLE }else{ View.GONE }
                    binding.iSdBad.root.visibility = View.GONE
                    //内存不足不足20%改变颜色
                    binding.iSdNormal.root.visibility = View.VISIBLE
                    binding.iSdNormal.tvFreePercent.text = SpannableString(sdFreePercentStr).apply {
                        if (deviceInfoResp.free.toFloat()/deviceInfoResp.total*100 < 20f) {
                            setSpan(ForegroundColorSpan(requireContext().getColor(com.belsato.cloudbirds.res.R.color.color_ff2525)),
                                sdFreePercentStr.indexOf(freeStr), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q96" else "L104", "1")
                    PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q97" else "L105", "1")
                }else{
                    binding.flSdStateTextLayout.visibility = View.GONE
                    binding.iSdNormal.root.visibility = View.GONE
                }
            }
            if (list.isNotEmpty()){
                val deviceInfoResp = viewMode.deviceInfoResp
                if (null != deviceInfoResp){
                    // Error codes -1, -2, -3 and -5 with a non-empty list switch the banner to the
                    // bad-card layout. This runs after the free-space branch, so the bad-card
                    // layout wins.
                    if (deviceInfoResp.total == -2 || deviceInfoResp.total == -3
                        ||deviceInfoResp.total == -1 || deviceInfoResp.total == -5){
                        binding.flSdStateLayout.visibility = View.VISIBLE
                        binding.iSdBad.root.visibility = View.VISIBLE
                        binding.iSdNormal.root.visibility = View.GONE
                        binding.flSdStateTextLayout.visibility = View.VISIBLE
                        PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q97" else "L105", "1")
                    }
                }
            }
        }
        // Closing either banner stores the time, so checkShowSdState hides it for a week.
        binding.iSdNormal.ivClose.setOnClickListener {
            DeviceInfoSp.setDeviceSdStateShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            binding.flSdStateLayout.visibility = View.GONE
        }
        binding.iSdBad.ivClose.setOnClickListener {
            DeviceInfoSp.setDeviceSdStateShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            binding.flSdStateLayout.visibility = View.GONE
        }
        binding.iSdNormal.tvUpdateCloud.setOnClickListener {
            val code = if (isGoogleTag()) "Q99" else "L107"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, code)
            PointUtil.appPoint(deviceInfo, "a4", "A6", code, "2", cloudId = "005", serviceType = "1")
        }
        binding.iSdBad.tvFormatting.setOnClickListener {
            showTfFormatDialog()
        }
    }

    // The SD card state banner shows again once a week has passed since it was closed
    private fun checkShowSdState(): Boolean {
        // A stored 0 means the banner was never closed, so it shows.
        val deviceSdStateShow = DeviceInfoSp.getDeviceSdStateShow(viewMode.deviceInfo.did)
        return if (0L == deviceSdStateShow) {
            true
        } else {
            System.currentTimeMillis() - deviceSdStateShow >= 604800000L // 7 days
        }
    }

    /**
     * Confirms a card format. A device with active cloud storage gets a plain confirm; others get
     * an ad dialog that can also lead to cloud purchase. Either way, deviceFormatTf runs and the
     * result comes back through tfLiveData.
     */
    private fun showTfFormatDialog() {
        if (viewMode.deviceInfo.isHaveCloudStorage && viewMode.deviceInfo.isSupportCloud){
            NormalDialog(requireContext()).apply{
                setTitle(getString(com.belsato.cloudbirds.res.R.string.one_key_format))
                setMsg(getString(com.belsato.cloudbirds.res.R.string.format_sd_all_record_clear))
                showCancelBtn(false)
                setCancelListener {
                    dismiss()
                }
                setSureListener {
                    dismiss()
                    showLoading()
                    viewMode.deviceFormatTf()
                }
                show()
            }
        }else{
            // The buy button's state depends on cloud being supported but not yet owned.
            val isHaveBuy = viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage
            TfFormatAdDialog(requireContext()).apply {
                setBtnBuyState(isHaveBuy)
                setGoToFormatListener {
                    dismiss()
                    showLoading()
                    viewMode.deviceFormatTf()
                }
                setBuyListener {
                    dismiss()
                    val code = if (isGoogleTag()) "Q108" else "L149"
                    WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, code)
                    PointUtil.appPoint(this@LocalPlayBackFragment.deviceInfo, "a4", "A6", code, "2")
                }
                show()
            }
        }

    }

    private fun showErrorTfFormatDialog() {
        NormalDialog(requireContext()).apply {
            setTitle(getString(com.belsato.cloudbirds.res.R.string.tf_format_fail))
            setMsg(getString(com.belsato.cloudbirds.res.R.string.format_fail_tip))
            showCancelBtn(false)
            setCancelListener {
                dismiss()
            }
            setSureListener {
                dismiss()
            }
            show()
        }
    }

    private fun showSuccessTfFormatDialog() {
        NormalDialog(requireContext()).apply {
            setTitle(getString(com.belsato.cloudbirds.res.R.string.tf_format_success))
            setMsg("")
            showCancelBtn(false)
            setCancelListener {
                dismiss()
            }
            setSureListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * Shows the AI alarm ad for hint type 0. An empty order hint gives the plain dialog; otherwise
     * the order dialog's button opens renewal. The flags record which dialog is showing, so new
     * order data reopens it.
     */
    private fun showAiAlarmAdDialog() {
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(),0) {
            // An empty hint means no order content, so the dialog has no renewal click.
            if (it.isEmpty()){
                localAiAlarmAdDialog = requireContext().let { it1 ->
                    LocalAiAlarmAdDialog(it1).apply {
                        setDeviceInfo(viewMode.deviceInfo)
                        setFromType(LocalAiAlarmAdDialog.FROM_LOCAL)
                        setSecurityAlarmAd(this@LocalPlayBackFragment.isSecurityAlarmAd)
                    }
                }
                localAiAlarmAdDialog?.show()
            }else{
                localAiAlarmAdDialog = requireContext().let { it1 ->
                    LocalAiAlarmAdDialog(it1).apply {
                        setOrderContent(it)
                        setDeviceInfo(viewMode.deviceInfo)
                        setType(LocalAiAlarmAdDialog.ORDER_TYPE)
                        setFromType(LocalAiAlarmAdDialog.FROM_LOCAL)
                        setSecurityAlarmAd(this@LocalPlayBackFragment.isSecurityAlarmAd)
                    }
                }
                localAiAlarmAdDialog?.setClickListener {
                    val smartType = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                    // The market code depends on the stored smart-alarm state and on the order
                    // level; it is sent with the renewal page and the click point.
                    var coreEvent = if ("2" == smartType) "Gjbj139" else "Gjbj135"
                    // Uses the cached order when there is one; otherwise the order is fetched
                    // first, and nothing opens if none comes back.
                    viewMode.deviceAlarmOrder.value?.let { info ->
                        if ("" == smartType) {
                            if ("1" == info.level){
                                coreEvent = "Gjbj133"
                            }
                        }
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, info.toJson(), market = coreEvent, orderType = "2")
                    } ?: run {
                        viewMode.getOrderReminders { orderInfo ->
                            orderInfo?.let { info ->
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, info.toJson(), market = coreEvent, orderType = "2")
                            }
                        }
                    }
                    PointUtil.appPoint(viewMode.deviceInfo, "", "A12", coreEvent, "2")
                }
                localAiAlarmAdDialog?.show()
            }
        }
    }

    /**
     * 显示声音AI告警推广弹窗
     */
    private fun showSoundAiAlarmAdDialog() {
        // Sound version of the ad dialog, using hint type 1, with the same renewal choice as the
        // AI dialog.
        isShowAiAlarmAdDialog = false
        isShowSoundAiAlarmAdDialog = true


        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                localSoundAiAlarmAdDialog =
                    LocalSoundAiAlarmAdDialog(requireContext()).apply {

                        setDeviceInfo(viewMode.deviceInfo)
                       show()
                    }
            } else {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(LocalSoundAiAlarmAdDialog.ORDER_TYPE)
                    // Same market-code choice as showAiAlarmAdDialog: the state and level pick the
                    // code, and renewal uses the cached or fetched order.
                    setClickListener { type ->
                        // 根据智能告警状态和订单等级选择续费来源
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(
                            viewMode.deviceInfo.did
                        )
                        var ref =
                            if (smartAlarmState == "2") "Gjbj139" else "Gjbj135"
                        val alarmOrderInfo = viewMode.deviceAlarmOrder.value
                        if (alarmOrderInfo != null) {
                            if (smartAlarmState == "" && alarmOrderInfo?.level == "1") {
                                ref = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                alarmOrderInfo.toJson(), false, ref, "2"
                            )
                        } else {
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo, it.toJson(), false, ref, "2"
                                    )
                                }
                            }
                        }

                        PointUtil.appPoint(viewMode.deviceInfo, "","A12", ref, "2")
                    }
                    show()
                }
            }
        }
    }

    /**
     * Ad for a selected tag. The hint type is 1 for tags whose trainType is 2 and 0 otherwise,
     * including a null tag; the tag's etype, or 0, sets the dialog's kind.
     */
    private fun showTagesAiAlarmDialog(tag: Tag?) {
        viewMode.getPlayBackSmartAlarmOrderHint(
            requireContext(),
            if (tag == null) 0 else if (tag.trainType == 2) 1 else 0
        ) {
            tagsAiAlarmAdDialog = TagsAiAlarmAdDialog(requireContext())
                .apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    setTagType(tag?.etype ?: 0)
                    it.run {
                        setOrderContent(it)
                    }
                    show()
                }
        }
    }

    /**
     * Sets the card's "no record" overlay. It is hidden when recordings exist. For devices that
     * could buy cloud storage, it explains why the day is empty. Otherwise only the background
     * image is toggled. Without card info or list nothing changes, and a reported missing card
     * returns at once.
     */
    private fun deaLocalNoRecordHook(
        isShow: Boolean
    ) {
        val deviceInfoResp = viewMode.deviceInfoResp
        // A missing card is handled by dealLocalErrorView, so this overlay stays untouched.
        if (null != deviceInfoResp && deviceInfoResp.isHaveTF.not()) return
        if (null != viewMode.deviceInfoResp) {
            val playbackList = viewMode.playbackLiveData.value ?: return
            // Any recording hides the overlay and the error layout.
            if (playbackList.isNotEmpty()) {
                binding.llErrorLayout.visibility = View.GONE
                binding.iSdNoPlaybackRecord.root.visibility = View.GONE
                binding.ivNoRecordBg.visibility = View.GONE
                LogUtils.e( "noRecord:3")
                return
            }
            // Only devices that support cloud storage without owning it get the explanatory text
            // and purchase button.
            if (isShow && viewMode.deviceInfo.isHaveCloudStorage.not() && viewMode.deviceInfo.isSupportCloud) {
                LogUtils.e( "noRecord:1")
                binding.iSdNoPlaybackRecord.root.visibility = View.VISIBLE
                binding.llErrorLayout.visibility = View.VISIBLE
                val playbackDayDate =
                    localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
                val yearMonth = playbackDayDate.yearMonth
                //是否包含这个月份
                var haveHea = flagDataArrayHashMap!!.containsKey(
                    yearMonth
                )
                //是否存在比所选日期更早的录像日
                var isBe = false
                //判断是否存在比这个日期早的录像日
               for(entry in flagDataArrayHashMap){
                   // Looks for any cached recording day earlier than the selected date, across all
                   // cached months.
                   val key = entry.key
                   val flag = entry.value
                   if (flag.isNullOrEmpty()) continue
                   for (flag in flag) {
                       val time = key.atDay(flag)
                       if (time.isBefore(playbackDayDate)) {
                           isBe = true
                           break
                       }
                   }
               }
                // True when the selected date is within the last three days.
                val isBeforeThreeDays = playbackDayDate.isAfter(LocalDate.now().minusDays(3))
               val isBeforeCoverageBoundary = isBeforeCoverageBoundary(playbackDayDate)

                // Order of messages: month not cached, or an earlier recording day exists, gives
                // "no record". Otherwise a date older than three days and on or before the
                // coverage boundary gives the "recorded over" text with the buy button. Anything
                // else gives "no record".
                if (!haveHea
                    ) {
                    //当前月份没有数据
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                } else if (isBe) {
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                } else if (isBeforeThreeDays.not()
                    &&
                    isBeforeCoverageBoundary
                ) {
                    // For example, with the earliest cached recording day on the 10th, a selected
                    // 8th older than three days shows the "recorded over" text.
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_video_be_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility =
                        View.VISIBLE
                } else {
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                }
                // The purchase handler is set in every case, but the button is visible only in the
                // "recorded over" case.
                binding.iSdNoPlaybackRecord.tvSolve.setOnClickListener {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), viewMode.deviceInfo, false, false,
                        if (isGoogleTag())  "Q104" else "L115"
                    )
                    PointUtil.appPoint(
                        deviceInfo, "a4",
                        "A6", if (isGoogleTag())  "Q104" else "L115",
                        "2"
                    )
                }
                PointUtil.appPoint(
                    deviceInfo, "a4",
                    "A6", if (isGoogleTag())  "Q103" else "L114",
                    "1"
                )
            } else {
                // Devices outside the cloud-upsell case only show or hide the plain background.
                binding.ivNoRecordBg.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

        /**
         * Shows the AI first-playback dialog once per device, when the device supports AI alarms
         * and has one. Otherwise the ad check runs. Setting firstShowDialog keeps the ad from
         * stacking on the dialog.
         */
        private fun showPlayBackAiFirstShowDialog() {
        if (viewMode.deviceInfo.isSupportAiAlarm && viewMode.deviceInfo.isHaveSmartAlarm) {
            if (DeviceInfoSp.getDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did)
                    .not() && !isHidden
            ) {
                PlayBackAiFirstShowDialog(requireContext()).run {
                    setType(PlayBackAiFirstShowDialog.LOCAL_TYPE)
                    setDeviceName(viewMode.deviceInfo.devName)
                    setDeviceInfo(viewMode.deviceInfo)
                    show()
                }
                // Stored right away, so the dialog does not return on later lists.
                DeviceInfoSp.setDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            } else {
                dealAdConfigList()
            }
        } else {
            dealAdConfigList()
        }
    }

    /**
     * Search requests of type 0 are handled here: a search key starts a search, and exit restores
     * the normal list. Hidden fragments ignore them.
     */
    @Subscribe
    fun onSearchMessage(event: Event.PlayBackSearchMessage) {
        if(isHidden){
            return
        }
        if (event.type == 0) {
            if (event.isSearch) {
                searchMessage(event.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }

    /**
     * Shows the AI slide hint during a time-bar drag for devices that support AI alarms but lack
     * the smart alarm, or lack the sound alarm while senior AI is supported. The text and tracking
     * codes depend on the home-page variant and on security-alarm support.
     */
    private fun ifShowAiAlarmSlideHint() {
        if (viewMode.deviceInfo.isSupportAiAlarm) {
            if (viewMode.deviceInfo.isHaveSmartAlarm.not() || (viewMode.deviceInfo.isHaveSoundSmartAlarm
                    .not() && viewMode.deviceInfo.isSupportSeniorAiAlarm)
            ) {
                var ref = "Gjbj56"
                // Visibility follows the stored hint flag; closing stores the time so that flag
                // can hide it.
                binding.rlAiAlarmSlideHint!!.visibility =
                    if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)
                    ) View.VISIBLE else View.GONE
                //是否支持新首页
                var keyId = "";
                if (supportNewHomePage) {
                    binding.tvAlarmSlide.text =
                        getString(R.string.ai_intro_playback_locate_key_event)
                    keyId = "Gjbj55"

                } else {
                    if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                        binding.tvAlarmSlide.text =
                            getString(R.string.playback_emergency_video)
                        keyId = "AI85"
                        ref = "AI86"
                    } else {
                        binding.tvAlarmSlide.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.accurately_locate_key_events
                            )
                        keyId = "Gjbj55"
                    }
                }
                // The impression point is sent only when the hint is actually visible.
                if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) {
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "", "A12", keyId,
                        "1"
                    )
                }
                binding.ivCloseHint.setOnClickListener {
                    binding.rlAiAlarmSlideHint.visibility = View.GONE
                    DeviceInfoSp.setAiAlarmSlideHintShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }
                // Captured after the branch above may have changed ref.
                val finalRef = ref
                binding.tvAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, finalRef)
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "", "A12", finalRef,
                        "2"
                    )
                }
            }
        }
    }

    /**
     * Replaces the playback area with the traffic-exhausted message and hides the time bar and
     * loading. restoreLTEStopUiIfNeeded recognises this panel by its message text.
     */
    private fun dealLTEAnd4GStop() {
        binding.flLoadingLayout.isVisible = false
        hindLoading()
        binding.llErrorLayout.isVisible = true
        binding.iNoPlaybackRecord.root.isVisible = false
        binding.iSdNoPlaybackRecord.root.isVisible = true
        binding.ivNoRecordBg.isVisible = false
        binding.iSdNoPlaybackRecord.tvMsg.text =
            getString(com.belsato.cloudbirds.res.R.string.traffic_exhausted_tip)
        binding.iSdNoPlaybackRecord.tvSolve.isVisible = false
        binding.flTimeBarLayout.isVisible = false
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // The same device's AI state changed: the ad dialogs and AI hints are closed.
        runOnUI {
            if (viewMode.deviceInfo.did == event.did) {
                localAiAlarmAdDialog?.dismiss()
                localSoundAiAlarmAdDialog?.dismiss()
                tagsAiAlarmAdDialog?.dismiss()
                // 隐藏ai提示信息
                binding.rlAiAlarmSlideHint.isGone = true
                binding.llAiPromptBox.isGone = true
            }
        }
    }

    /**
     * After a cloud purchase for this device, the state field of the shared device object is
     * updated and the cloud upsells are hidden.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    it.cstoSuitState = "0"
                    binding.iSdNormal.tvUpdateCloud.isVisible = false
                    binding.iSdNoPlaybackRecord.root.isVisible = false
                    binding.flCloudAdLayout.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                }
            }
        }
    }

    /**
     * Message and day from an EventBus event. The message is parsed and armed for the next start.
     * A different day is reloaded, and the label and stored value keep the day as given.
     */
    fun setCurrentMessageDetail(
        messageDetail: String?,
        nowSelectDay: String?,
    ) {
        // The label and the reload both need the view.
        if (!isAdded) {
            return
        }
        if (messageDetail != null) {
            currentMessageDetail =
                Gson().fromJson(
                    messageDetail,
                    MessageDetail::class.java,
                )
            isSelectMessage = true
        }
        nowSelectDay?.let {
            // Set before the reload, which trims it to the date.
            if (nowSelectDayTime != it) {
                nowSelectDayTime = it
                getTodayPlayBack(false)
            }
            // Set again after the reload, so the stored value is the day exactly as passed in.
            nowSelectDayTime = it
            binding.tvCalendar.text = it
        }
    }

    /**
     * Applies only to events for this fragment's device.
     */
    @Subscribe
    fun onSetPlayBackMessageDetail(event: Event.SetPlayBackMessageDetail) {
        if (event.did == viewMode.deviceInfo.did) {
            setCurrentMessageDetail(event.messageDetail, event.nowSelectDay)
        }
    }

    /**
     * Shows the AI alarm prompt box and sets its text, position and click handlers.
     */
    private fun showAiAlarmPromptView(type: Int) {
        // Hidden when AI is unsupported or the slide hint already shows.
        val deviceInfo = viewMode.deviceInfo
        if (!deviceInfo.isSupportAiAlarm || binding.rlAiAlarmSlideHint.isVisible) {
            return
        }
        // With a smart alarm already present, only continue when there is no sound alarm and senior AI is supported
        if (deviceInfo.isHaveSmartAlarm) {
            if (deviceInfo.isHaveSoundSmartAlarm) {
                return
            } else if (!deviceInfo.isSupportSeniorAiAlarm) {
                return
            }
        }
        // Type 1 (after a message selection) needs the stored time flag and no seek prompt
        // showing. Its margin depends on the card banner: 60 dp below the SD layout, otherwise 4
        // dp.
        if (type == 1) {
            val ifAiAlarmPromptTimeShow = DeviceInfoSp.getAiAlarmPromptTimeShow(
                viewMode.deviceInfo.did
            )
            if (ifAiAlarmPromptTimeShow && aiPromptBoxType != 2) {
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.isVisible = true
                aiPromptBoxType = 1
                if (binding.flSdStateLayout.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 60f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
                // Default tracking codes; the home-page and security-alarm variants replace them
                // together with the texts.
                var gotoInfo = "Gjbj91"
                var gotoInfo2 = "AI89"
                if (isSupportNewHomePage()) {
                    gotoInfo = "AI90"
                    binding.tvPromptTitle.text =
                        getString(R.string.reminder_caring_events)
                    binding.tvPromptContent.text =
                        getString(R.string.ai_monitor_tip_open_desc)
                } else if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                    gotoInfo = "AI90"
                    binding.tvPromptTitle.text =
                        getString(R.string.reminder_caring_events)
                    binding.tvPromptContent.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.activate_emergency_alarms
                        )
                } else {
                    binding.tvPromptTitle.text =
                        getString(R.string.alarm_reminder)
                    binding.tvPromptContent.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.mobile_alarm_event
                        )
                    gotoInfo2 = "Gjbj90"
                }

                // Counts the showing, then the close button stores the time that
                // getAiAlarmPromptTimeShow reads.
                DeviceInfoSp.setAiAlarmPromptCount(viewMode.deviceInfo.did)
                binding.icCloseHint.setOnClickListener {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.isVisible = false
                    DeviceInfoSp.setAiAlarmPromptTimeShow(
                        viewMode.deviceInfo.did, System.currentTimeMillis()
                    )
                }
                binding.tvAiPromptBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(
                        requireContext(),
                        viewMode.deviceInfo,
                        gotoInfo
                    )
                    PointUtil.appPoint(
                        this.deviceInfo,
                        "",
                        "A12",
                        gotoInfo,
                        "2"
                    )
                }
                PointUtil.appPoint(
                    this.deviceInfo,
                    "",
                    "A12",
                    gotoInfo2,
                    "1"
                )
                // The second placement overrides the first: 45 dp below a visible free-space
                // banner, 4 dp otherwise, with the width fixed at 240 dp.
                if (binding.iSdNormal.root.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 45f)
                        it.width = Screen.dip2px(requireContext(), 240f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 240f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
            }
        } else if (type == 2) {
            // Type 2 (after a seek) needs the slide hint hidden, the stored flag, more than 30 s
            // since playback began, and no message prompt showing.
            if (binding.rlAiAlarmSlideHint.isVisible) {
                return
            }
            val ifSecondAiAlarmPromptTimeShow =
                DeviceInfoSp.getSlidePlayBackAiTimeShow(viewMode.deviceInfo.did)
            val showTime = SystemClock.elapsedRealtime() - pageStartTime
            if (ifSecondAiAlarmPromptTimeShow && showTime > 30000L
                && aiPromptBoxType != 1
            ) {
                // Whole minutes watched. Under a minute the seconds text is used; for example 45 s
                // shows the seconds text with 45, and 95 s shows the minutes text with 1.
                val time = showTime / 60000
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.isVisible = true
                aiPromptBoxType = 2
                var gotoInfo = "Gjbj93"
                val gotoInfo2: String
                if (isSupportNewHomePage()) {
                    gotoInfo = "AI88"
                    gotoInfo2 = "AI87"

                    binding.tvPromptTitle.text =
                        getString(R.string.ai_open_intro)
                    binding.tvPromptContent.text =
                        getString(R.string.ai_event_identify_desc)
                } else if (!viewMode.deviceInfo.isSupportSecurityAlarm) {
                    gotoInfo2 = "Gjbj92"
                    binding.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                    if (time == 0L) {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.important_emergency_second,
                                showTime / 1000
                            )
                    } else {

                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.important_emergency,
                                time
                            )
                    }
                } else {
                    gotoInfo = "AI88"
                    gotoInfo2 = "AI87"
                    binding.tvPromptTitle.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.activate_abnormal_alarm
                        )
                    binding.tvPromptContent.text =
                        getString(R.string.jump_emergency_video)
                }
                // Same placement logic as type 1, at 264 dp wide; the card-banner checks run twice
                // and the second one wins.
                if (binding.flSdStateLayout.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 60f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
                // Counts this showing; closing stores the time that getSlidePlayBackAiTimeShow
                // reads.
                DeviceInfoSp.setSlidePlayBackAiCount(viewMode.deviceInfo.did)
                binding.icCloseHint.setOnClickListener {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.isVisible = false
                    DeviceInfoSp.setSlidePlayBackAiTimeShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }
                binding.tvAiPromptBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(
                        requireContext(),
                        viewMode.deviceInfo,
                        gotoInfo
                    )
                    PointUtil.appPoint(
                        this.deviceInfo,
                        "",
                        "A12",
                        gotoInfo,
                        "2"
                    )
                }
                PointUtil.appPoint(
                    this.deviceInfo,
                    "",
                    "A12",
                    gotoInfo2,
                    "1"
                )
                if (binding.iSdNormal.root.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 45f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
            }
        }

    }

    /**
     * Sets which ad placement this fragment reports as; it also selects the fromType of the hosted
     * lists.
     */
    fun setFromAdType(type: Int) {
        fromAdType = type
    }

    @Subscribe
    fun onSwitchHomeFromTypeFragment(event: Event.AdSwitchHomeFromTypeFragment) {
        // Type 4 marks the render setup to be redone on the next onResume.
        if (event.type == 4) {
            isNeedRedoPlayBackView = true
        }
    }

    /**
     * Refreshes the seek prompt when a recording starts. An event-1 recording updates the
     * watched-time text once past 30 s; any other recording hides the seek prompt.
     */
    private fun setTvPromptContent(event: SAvEvent2) {
        when {
            event.event.toInt() == 1 && aiPromptBoxType == 2 -> {
                val tempTime = SystemClock.elapsedRealtime() - pageStartTime
                // Under 30 s the old text is kept.
                if (tempTime > 30 * 1000) {

                    //_______________ 新首页 _______________
                    if (isSupportNewHomePage()) {
                        binding.tvPromptContent.text =
                            getString(com.belsato.cloudbirds.res.R.string.ai_event_identify_desc)
                        return
                    }

                    // 高级版
                    if (viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                        binding.tvPromptContent.text =
                            getString(com.belsato.cloudbirds.res.R.string.jump_emergency_video)
                    } else {
                        // Minutes watched, or seconds when under a minute, as in
                        // showAiAlarmPromptView.
                        val time = (tempTime / 60000)
                        when {
                            time == 0L -> {
                                val showTime = tempTime / 1000
                                binding.tvPromptContent.text = AlarmTextManager.getText(
                                    requireContext(),
                                    com.belsato.cloudbirds.res.R.string.important_emergency_second,
                                    showTime
                                )
                            }

                            else -> {
                                binding.tvPromptContent.text = AlarmTextManager.getText(
                                    requireContext(),
                                    com.belsato.cloudbirds.res.R.string.important_emergency,
                                    time
                                )
                            }
                        }
                    }
                }
            }

            event.event.toInt() != 1 && aiPromptBoxType == 2 -> {
                binding.llAiPromptBox.visibility = View.GONE
            }
        }
    }

    /**
     * Shows at most one advertising dialog per allowed period. It picks the first card-replay
     * entry for this device that passes the end-time comparison, the support checks and the stored
     * frequency limits. Errors are caught and printed, so malformed data cannot stop playback.
     */
    private fun dealAdConfigList() {
        try {
            val key = "card"
            // Skipped when the period flag is off, when the first-show dialog was just shown, or
            // while hidden.
            if (DeviceInfoSp.getAdPopupsPeriorShow(viewMode.deviceInfo.did, key) && !firstShowDialog && !isHidden) {
                val list = getAdvListData()
                list?.forEach {
                    val data = it.cardReplayList
                    if (data != null && data.isNotEmpty()) {
                        for (item in it.cardReplayList) {
                            if (item.did == viewMode.deviceInfo.did) {
                                // Entries without an end time are ignored; the end time is in
                                // seconds and is scaled to ms before formatting.
                                val endTime = item?.endTime
                                if (endTime != null && endTime.isNotEmpty()) {
                                    val endYYYYMMDD_HHMMSS =
                                        endTime.toLong().times(1000).toYYYYMMDD_HHMMSS()
                                    val currentIsMax =
                                        compareTimesByTimestamp(getCurrentTime(), endYYYYMMDD_HHMMSS)
                                    val showPopupContent = "${item.advId}_${item.did}"
                                    var dealData = false
                                    // Entries linking to the cloud or alarm purchase pages are
                                    // skipped for devices that do not support that feature.
                                    if (item.openType == 1 && item.goUrl.contains("/cloudstorge/birds/suit") && !viewMode.deviceInfo.isSupportCloud()) {
                                        dealData = true
                                    } else if (item.openType == 1 && item.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !viewMode.deviceInfo.isSupportAiAlarm()) {
                                        dealData = true
                                    }

                                    // Needs marketType 1, the end-time comparison to pass, and the
                                    // stored total and interval limits for this ad and device.
                                    if (!dealData && item.marketType == 1 && currentIsMax &&
                                        DeviceInfoSp.getAdPopupsConditionShow(
                                            showPopupContent,
                                            key,
                                            item.popUpsTotal,
                                            item.popUpsInterval
                                        )
                                    ) {
                                        val dialog = AdConfigDialog(requireContext()).apply {
                                            setAdvData(item)
                                            setDeviceInfo(viewMode.deviceInfo)
                                            setActivity(requireActivity())
                                            setFromType(fromAdType)
                                        }
                                        dialog.show()
                                        // Records the showing for the frequency limit and closes
                                        // the period, so the next list does not show another.
                                        DeviceInfoSp.setAdPopupsConditionShow(showPopupContent, key)
                                        DeviceInfoSp.setAdPopupsPeriorShow(
                                            viewMode.deviceInfo.did,
                                            key,
                                            false
                                        )
                                        // Ends the scan after one dialog, so no further
                                        // entries are shown in this period.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A parse failure such as a non-numeric endTime ends the scan without a dialog.
            e.printStackTrace()
        }

    }

    /**
     * A cancelled order for this device, with the checked smart-alarm state, refreshes the order
     * reminders.
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                viewMode.getOrderReminders {

                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did &&
                "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
            ) {
                // A new pending order is posted to deviceAlarmOrder, whose observer reopens the
                // last ad dialog with it.
                if (getPendingOrderAlarm().size > 0) {
                    viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                }
            }
        }
    }

    /**
     * After the card is cleared for this device, today is reloaded if visible and the error panel
     * is hidden.
     */
    @Subscribe
    fun switchToRepairFragmentEvent(event: Event.CloudCardClearTf) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if (!isHidden) {
                    getTodayPlayBack(true)
                }
                dealLocalErrorView(false)
            }
        }
    }

    private fun initNewsListDataView() {
        var fromType = 5
        // Placements from 3 upward give the list fromType 7 instead of 5.
        if (fromAdType >= 3) fromType = 7
        val startPath =
            if (isSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment"
        // The list fragment is built with the device, day and time window, and placed in the news
        // container.
        newItemFragment =
            ARouter.getInstance().build(startPath)
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withString("nowSelectDay", nowSelectDayTime)
                .withLong("playbackStartTime", playbackStartTime)
                .withLong("playbackEndTime", playbackEndTime)
                .withInt("fromType", fromType)
                .navigation() as Fragment
        showFragment(newItemFragment!!, R.id.fl_news_fragment)
    }

    private fun initEventListDataView() {
        var fromType = 3
        // Placements from 3 upward give the event list fromType 4 instead of 3.
        if (fromAdType >= 3) fromType = 4
        val startPath =
            if (isSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment"
        eventListFragment =
            ARouter.getInstance().build(startPath)
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withString("nowSelectDay", nowSelectDayTime)
                .withInt("fromType", fromType)
                .navigation() as Fragment
        showFragment(eventListFragment!!, R.id.fl_event_fragment)
    }

    /**
     * A message picked in the list plays the recording that holds its time and shows the
     * message-type AI prompt. It applies only while visible and resumed.
     */
    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        if (!isHidden && isResumed) {
            runOnUI {
                if (!isHidden) {
                    val messageDetail = event.messageDetail
                    if (messageDetail != null) {
                        currentMessageDetail = event.messageDetail
                        // Message time relative to midnight of the selected day, in seconds; see
                        // selectCloudPanel for a worked value.
                        val tempTime =
                            (messageDetail.msgTime.toLong().minus(get0000Time()).div(1000)).toInt()
                        val findEvent = findPlayBackEvent(tempTime)
                        if (findEvent != null) {
                            stopPlayBack()
                            // Restarts with the current viewMode.params as offset into the found
                            // recording.
                            GlobalScope.launch(Dispatchers.Main) {
                                startPlayBack(findEvent, viewMode.params)
                            }
                        }
                        // The prompt shows even when no recording holds the message time.
                        showAiAlarmPromptView(1)
                    }

                }
            }
        }
    }

    /**
     * A locked tag opens the AI ad, marking it as security-alarm when sound is also locked. A tag
     * locked only for sound opens the sound ad.
     */
    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagAd) {
        runOnUI {
            if (!isHidden) {
                isSecurityAlarmAd = false

                if (event.isLock) {
                    if (event.isSoundLock) {
                        isSecurityAlarmAd = true
                    }

                    showAiAlarmAdDialog()

                } else if (event.isSoundLock) {
                    showSoundAiAlarmAdDialog()
                }
            }
        }
    }

    //选中标签悬浮框
    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagsAd) {
        // A tag picked while visible opens the tag ad with that tag.
        runOnUI {
            if (!isHidden) {
                showTagesAiAlarmDialog(event.tag)
            }
        }
    }

    //刷新停止
    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        // State 1 stops the refresh animation and allows pulling again; other states are ignored.
        if (!isHidden && isResumed) {
            runOnUI {
                when (event.state) {
                    1 -> {
                        binding.rlRefreshLayout.setCanRefreshable(true)
                        binding.rlRefreshLayout.stopRefreshing()
                    }
                }
            }
        }
    }

    private fun showHelpDialog() {
        if (requireActivity() is LiveActivity) {
            return
        }
        isSupportNewHomePage()
    }

    /**
     * Whole-day window for the LTE-stop message list. The day is trimmed to "yyyy-MM-dd" (today
     * when empty); the window runs from midnight to midnight + 86399999 ms.
     */
    private fun prepareStopMessageTimeRange() {
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime().substring(0, 10)
            binding.tvCalendar.text = nowSelectDayTime
        } else if (nowSelectDayTime.length > 10) {
            nowSelectDayTime = nowSelectDayTime.substring(0, 10)
            binding.tvCalendar.text = nowSelectDayTime
        }

        playbackStartTime = get0000Time()
        // 86400 × 1000 − 1 keeps the end inside the same day.
        playbackEndTime = playbackStartTime + (86400 * 1000 - 1)
    }

    /**
     * Stores one month's recording days. Index i holding '1' means day i + 1, so "0110" gives days
     * 2 and 3. The month's list is replaced, not merged.
     */
    private fun saveMonthFlag(ym: YearMonth, data: String) {
        val daysWithFlag = flagDataArrayHashMap.getOrPut(ym) { ArrayList() }
        daysWithFlag.clear()

        for (i in data.indices) {
            if (data[i].toString() == "1") {
                daysWithFlag.add(i + 1)
            }
        }

    }

    /**
     * True when the date is at least two days before the earliest cached recording day, or when
     * nothing is cached. For example, with the earliest day on the 10th, the 8th gives true and
     * the 9th gives false.
     */
    private fun isBeforeCoverageBoundary(current: LocalDate): Boolean {
        val currentFlagData = flagDataArrayHashMap
        val result = ArrayList<LocalDate>()
        currentFlagData.forEach { (monthKey, days) ->
            val localDates = days.map {
                monthKey.atDay(it)
            }
            result.addAll(localDates)
        }

        // Earliest date over every cached month, or null when the cache is empty.
        val earliestDate = result.minOrNull()
        return if (earliestDate != null) {
            // 当前日期不晚于最早覆盖日期前 2 天
            !current.isAfter(earliestDate.minusDays(2))
        } else {
            true // 没有数据
        }
    }

    private fun clearMonthFlagCache() {
        flagDataArrayHashMap.clear()
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // Only the device shown here is updated. pendingResumeAfterLTEStop is set only when the
        // stop was just lifted.
        if (deviceInfo != null && deviceInfo?.did == event.deviceInfo.did) {
            val wasLTEStopIntercepted = isLTEStopIntercepted
            updateLTEStopState(event.deviceInfo)
            pendingResumeAfterLTEStop = wasLTEStopIntercepted && !isLTEStopIntercepted
            restoreLTEStopUiIfNeeded()
        }
    }

    /**
     * Resumes playback once after an LTE stop is lifted. It needs the fragment visible and
     * playback rights. It registers the observers, reconnects the device, then restarts the stored
     * recording or loads the day.
     */
    private fun tryResumeAfterLTEStopWhenVisible() {
        if (!pendingResumeAfterLTEStop || isLTEStopIntercepted || isHidden || isNoLocalPlay()) {
            return
        }
        // Cleared first, so re-entry from onResume and onHiddenChanged resumes once.
        pendingResumeAfterLTEStop = false

        // Observers were skipped in onDate while stopped, so they are added now, before the device
        // is opened.
        setLocalPlaybackObserversIfNeeded()
        viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
        viewMode.preventPlayback = false
        viewMode.setDeviceConnectCallBack()
        deviceInfo?.let {
            viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(viewMode.deviceInfo.devType))
        }
        binding.llAiPromptBox.isVisible = false
        showTagAndMessage(false)
        // A recording selected earlier resumes at its offset; otherwise the day's list is
        // requested.
        if (viewMode.nowPlayAvSent2 != null) {
            startPlayBack(viewMode.nowPlayAvSent2!!, viewMode.params)
        } else {
            getTodayPlayBack()
        }
    }

    /**
     * Copies the SIM state into both device objects and works out again whether playback is
     * stopped.
     */
    private fun updateLTEStopState(newDeviceInfo: DeviceInfo) {
        deviceInfo?.simState = newDeviceInfo.simState
        viewMode.deviceInfo.simState = newDeviceInfo.simState
        isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(viewMode.deviceInfo)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Undoes dealLTEAnd4GStop only when the stop is gone and the panel still shows its message, so
     * other errors in that panel stay.
     */
    private fun restoreLTEStopUiIfNeeded() {
        if (!isLTEStopIntercepted &&
            binding.iSdNoPlaybackRecord.tvMsg.text == getString(R.string.traffic_exhausted_tip)
        ) {
            binding.llErrorLayout.setVisibility(View.GONE)
            binding.iSdNoPlaybackRecord.root.setVisibility(View.GONE)
            binding.flTimeBarLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Parses the first ten characters as an ISO date; null, short or malformed input returns the
     * fallback.
     */
    private fun localPlaybackDateOrFallback(day: String?, fallbackDate: LocalDate): LocalDate {
        val dayKey = day.orEmpty().take(10)
        return runCatching { LocalDate.parse(dayKey) }.getOrElse { fallbackDate }
    }

    /**
     * Normalises a stored day. A valid date of exactly ten characters gets " 00:00:00". A longer
     * valid value is kept. An unparseable or missing value returns currentTime.
     */
    private fun localPlaybackDayTimeOrNow(savedTime: String?, currentTime: String?): String? {
        val dayKey = savedTime.orEmpty().take(10)
        val date = runCatching { LocalDate.parse(dayKey) }.getOrNull() ?: return currentTime
        return when {
            savedTime?.length == 10 -> "$date 00:00:00"
            savedTime == null -> ""
            else -> savedTime
        }
    }

    /**
     * Saved time first, with an empty fallback, so an invalid saved value falls through. Then the
     * original argument, with the current time as fallback. For example, saved null and argument
     * "<date>" give "<date> 00:00:00".
     */
    private fun restoreLocalPlaybackDayTime(
        restoredTime: String?,
        originalTime: String?,
        currentTime: String?,
    ): String? {
        val selectedTime = localPlaybackDayTimeOrNow(restoredTime, "")
        if (selectedTime.orEmpty().isNotEmpty()) return selectedTime
        return localPlaybackDayTimeOrNow(originalTime, currentTime)
    }
}

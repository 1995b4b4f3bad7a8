/*
 * Plays a device's cloud-card recordings for one selected day. It opens the device through a
 * shared LiveViewModel, waits for a successful connection, requests that day's M3u8Record, draws
 * its segments on a portrait and a landscape time bar, and drives vvCloudPanel through start, seek
 * and resume. nowSelectDayTime holds the selected day, while m3u8Record, nowPlayTs, nowPlayUrl and
 * moveIndex track what is loaded and where to seek. For an overseas stopped 4G device, nearly
 * every entry point shows a traffic-exhausted view instead of loading. List fragments, ads,
 * prompts and AI-alarm dialogs are coordinated through EventBus events and per-device preferences.
 */
package com.ixroto.live.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.Gson
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.time.YearMonth
import ppcs.sdk.interfaces.DeviceConnectCallBack
import android.content.res.Configuration
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.RefreshLayout
import com.ixroto.base.view.popup.PopupMenu
import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.saveToFile
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.live.PlayBackListActivity
import java.util.Calendar
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import androidx.core.view.isVisible
import com.ixroto.live.view.TimeBarView
import android.os.SystemClock
import com.ixroto.base.extra.start3SecondShowHind
import android.view.ViewGroup
import android.widget.LinearLayout
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.bean.Tag
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import com.ixroto.base.bean.advListData
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.live.dialog.CardRecordUparedDialog
import com.alibaba.android.arouter.launcher.ARouter


/**
 * Can be hosted inside a LiveFragment, a LiveActivity or another host. Several branches test
 * requireActivity() is LiveActivity, or parentFragment is LiveFragment, to decide whether to call
 * the host directly or to post an EventBus event for it.
 */
class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {
    /**
     * The model store is picked on first access. A LiveFragment parent's store lets live and
     * playback views share one LiveViewModel. The activity's store is used when no deviceInfo
     * argument has been read, and otherwise a store private to this fragment. Because deviceInfo
     * is read at that moment, and the first access in onDate comes after deviceInfo is set from
     * the arguments, a fragment given a device outside a LiveFragment gets its own model.
     */
    private val viewMode: LiveViewModel by lazy {
        if (parentFragment != null && parentFragment is LiveFragment) {
            ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
        } else {
            if (deviceInfo == null) {
                ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
            } else {
                ViewModelProvider(this).get(LiveViewModel::class.java)
            }
        }
    }
    /**
     * Device passed in the arguments. It stays null when the host supplies the device only through
     * the model, and then onHiddenChanged, checkPayResult and onDeviceInfoUpdated do little or
     * nothing.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * These two flags record which AI-alarm ad dialog was opened last, so the deviceAlarmOrder
     * observer can dismiss and reopen the same kind with order content. Showing one kind clears
     * the other flag.
     */
    private var isShowAiAlarmAdDialog: Boolean = false
    private var isShowSoundAiAlarmAdDialog: Boolean = false
    /**
     * Selected day, held either as "yyyy-MM-dd" or as "yyyy-MM-dd HH:mm:ss". Year, month and day
     * are read from the fixed offsets 0-4, 5-7 and 8-10, and getM3u8Play also reads the time from
     * offsets 11-19, so both shapes must keep those positions.
     */
    private var nowSelectDayTime: String = ""
    /**
     * Set when a payment event arrives for this device and read by checkPayResult on resume.
     * initAdView clears it again unless the upgrade card is still shown.
     */
    private var isCloudPay: Boolean = false
    private var isRequestM3u8: Boolean = false
    /**
     * True when DeviceUtil reports the device as an overseas 4G unit that has stopped. While it is
     * set, loading and playing are replaced by the traffic-exhausted view.
     */
    private var isLTEStopIntercepted: Boolean = false
    /**
     * First segment of the first record group of the loaded day; dealTimeRecordCloudAd compares
     * the playing segment's ts with it.
     */
    private var earliestPlayTs: Ts? = null
    /**
     * All segments of the loaded day in record order. setTimeBarRecord rebuilds it and the
     * single-argument findPlayBackEvent scans it by time.
     */
    private val m3u8AllTs: ArrayList<Ts> by lazy { ArrayList() }
    /**
     * Type 1 segments kept with at least 60 seconds between kept starts, stored newest first by
     * setTimeBarRecord.
     */
    private val filterM3u8AllTs: ArrayList<Ts> by lazy { ArrayList() }
    private var m3u8Record: M3u8Record? = null
    /**
     * URL currently handed to the player. A seek within the same URL avoids restarting the stream,
     * while a different URL triggers startPlay first.
     */
    private var nowPlayUrl: String = ""
    /**
     * Selected day as "yyyyMMdd", the form the cloud-card request takes. Its first six characters
     * give the month for the month-flag request.
     */
    private var nowM3u8Date: String = ""
    /**
     * Epoch milliseconds bounding the loaded day. They are passed to search requests,
     * PlayBackSwitchDate events and the news list fragment, and both are zeroed after a card-clear
     * event.
     */
    private var playbackStartTime: Long = 0L
    private var playbackEndTime: Long = 0L
    /**
     * Segment the player is on or is about to play. Seeks, the play-time callback (while the
     * position is inside a segment) and m3u8NextSwitch all update it.
     */
    private var nowPlayTs: Ts? = null
    /**
     * Message whose time should be played once playback starts. isSelectMessage makes this a
     * one-shot that selectCloudPanel handles.
     */
    private var currentMessageDetail: MessageDetail? = null
    private var isSelectMessage: Boolean = false
    /**
     * When true, the next getM3u8Play call is swallowed and the flag cleared, so a message jump on
     * the same day does not reload the record.
     */
    private var messageJump: Boolean = false
    private var isSearchState: Boolean = false
    private var searchKey: String = ""
    /**
     * The child list fragments are created only the first time the lists are shown; later shows
     * refresh them through search or a date event.
     */
    private var isShowNewsFragment: Boolean = false
    private var eventListFragment: Fragment? = null
    private var newItemFragment: Fragment? = null
    /**
     * Thirty minutes in milliseconds (30 × 60 × 1000 = 1,800,000). checkPayResult reloads a paid
     * device's record once lastShowTime is older than this.
     */
    private val showTimeInterval: Long = 30 * 60 * 1000L
    /**
     * Ad source type passed to AdConfigDialog. When it is 3 or more, it also switches the fromType
     * given to the child list fragments.
     */
    private var fromAdType: Int = AdConfigDialog.HOME_PLAYBACK_TYPE
    /**
     * Keeps the record-mode upgrade dialog to at most one request per fragment instance.
     */
    private var isShowRecordCloudAd: Boolean = false
    /**
     * elapsedRealtime when playback first reported state 1 after a resume, and zero until then.
     * The type 2 AI prompt needs more than 30 seconds since this mark.
     */
    private var pageStartTime: Long = 0L
    /**
     * Wall-clock time set once in onDate and compared with showTimeInterval in checkPayResult.
     */
    private var lastShowTime: Long = 0L
    //是否过滤了标签或者消息列表
    private var lastShowTagAndMessageState = false
    /**
     * Last calendar popup opened, kept so that month-flag results arriving later can mark its
     * days.
     */
    private var popupCalendar2: PopupCalendar2? = null
    //回放第一次显示提示
    private var firstShowDialog: Boolean = false
    /**
     * Offset in seconds from nowPlayTs.startTime. The state 7 handler seeks to startTime plus this
     * offset, so it must be reset to 0 whenever a new segment is started from its beginning.
     */
    private var moveIndex: Int = 0
    /**
     * Seconds of the day of the last seek target, written by findPlayBackEvent and
     * moveM3u8PreIndex.
     */
    private var playBackM3u8Params: Int = 0
    //当前选择画面的通道
    private var viewChannel: Int = 0
    //是否显示安全告警广告
    private var isSecurityAlarmAd = false
    //设备是否在线
    private var online: Boolean = true
    /**
     * Mirrors the play/pause icon. The icon click toggles it, state 8 sets it true, and state 9 or
     * the traffic-exhausted view sets it false.
     */
    private var isPlay: Boolean = false
    /**
     * Records whether onPause paused an active player, so onResume resumes only that case and
     * leaves a user's own pause alone.
     */
    private var pausedInOnPause: Boolean = false
    /**
     * Registered in onViewBing. Its callback takes the screenshot once the storage or media
     * permission is granted.
     */
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    /**
     * Month the calendar popup last scrolled to. getMonthRecordDay marks that month, falling back
     * to the selected day's month.
     */
    private var searchDateMonth: CalendarMonth? = null
    /**
     * Audio state shared by the portrait and landscape sound buttons. The player starts muted to
     * match false.
     */
    private var isPlaySound: Boolean = false
    /**
     * Recorded days per month as reported by the month-flag request; deaLocalNoRecordHook reads it
     * to pick the no-record message.
     */
    private val monthFlagDateMap: HashMap<YearMonth, MutableList<LocalDate>> by lazy {
        hashMapOf()
    }
    private val supportNewHomePage: Boolean by lazy { isSupportNewHomePage() }
    //是否启用回放打点页面引导试看弹窗
    private var aiPromptBoxType = 0

    override fun getViewBind(): LiveCloudCardPlayBackFragmentBinding {
        return LiveCloudCardPlayBackFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Reads the device, an optional message as JSON and an optional day from the arguments. It
     * opens the device unless it is a stopped 4G unit, then attaches observers for connection
     * state, search results and alarm orders.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo = arguments?.getParcelable("deviceInfo")
        val messageDetailStr = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        if (messageDetailStr != null) {
            currentMessageDetail = Gson().fromJson(messageDetailStr, MessageDetail::class.java)
            isSelectMessage = true
        }
        // Today is the default and a nowSelectDay argument replaces it. The calendar label shows
        // only the first ten characters, the date part.
        nowSelectDayTime = getNowTime()
        if (nowSelectDay != null) {
            nowSelectDayTime = nowSelectDay
            binding.tvCalendar.text = nowSelectDay
        }
        if (nowSelectDayTime.isNotEmpty()) {
            if (nowSelectDayTime.length >= 10) {
                binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                binding.tvCalendar.text = nowSelectDayTime
            }
        }

        deviceInfo?.let {
            //海外停售设备处理
            isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(it)
            // The model is given the device and SD live mode before opening. openDev is skipped
            // for a stopped device, so no connection is attempted.
            viewMode.deviceInfo = it
            viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
            if (!isLTEStopIntercepted) {
                viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            }
        }
        lastShowTime = System.currentTimeMillis()
        // online is refreshed on every state, even without playback permission. Loading starts
        // only on a successful connection while visible and before any record is loaded, so
        // reconnects do not reload the day.
        viewMode.getDevStateData.observe(this, {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            if (isLTEStopIntercepted) return@observe
            online = (it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
            if (checkNotPlayBack()) {
                return@observe
            }
            if (it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value && !isHidden && m3u8Record == null) {
                getM3u8Play()
                showUpgradeRecordCloudAd()
            }
            // Success clears the offline view. Either offline state shows it with a solve link and
            // stops the loading spinner. Other states leave the view as it is.
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    dealDeviceOfflineErrorView(false)
                }
                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value, DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    dealDeviceOfflineErrorView(true)
                    hindLoading()
                }
            }
        })
        // Search results are forwarded to the list fragment only while in search state. An empty
        // result shows the no-result hint built from searchKey.
        viewMode.searchMessageListLiveData.observe(this, {
            if (isHidden) return@observe
            if (isSearchState) {
                if (it.data.isEmpty()) {
                    binding.tvNoResultHint.visibility = View.VISIBLE
                    binding.tvNoResultHint.text =
                        String.format(getString(R.string.search_result_empty), searchKey)
                } else {
                    binding.tvNoResultHint.visibility = View.GONE
                }
                EventBusUtil.getEventBus()
                    .post(Event.SearchListMessageDetail(it.data))
            }
        })
        // When an alarm order arrives and the device's smart-alarm state is empty, the dialog kind
        // shown last is dismissed and rebuilt so it carries the order content. If neither flag is
        // set, nothing opens, and nothing happens on the new home page or while hidden.
        viewMode.deviceAlarmOrder.observe(this, {
            if (it != null) {
                if (DeviceInfoSp.getSmartAlarmState(
                        viewMode.deviceInfo.did
                    ) == "" && !isHidden && !supportNewHomePage
                ) {
                    if (isShowSoundAiAlarmAdDialog) {
                        localSoundAiAlarmAdDialog?.dismiss()
                        showSoundAiAlarmAdDialog()
                    } else if (isShowAiAlarmAdDialog) {
                        localAiAlarmAdDialog?.dismiss()
                        showAiAlarmAdDialog()
                    }
                }
            }
        })
    }

    /**
     * Wires all controls, lays out the player and starts the first load. The day label, menus,
     * time bars and ad card are set up before getM3u8Play can run, and the recorded days for the
     * selected month are requested alongside.
     */
    override fun onViewBing() {
        // Cloud playback requires cloud support. Inside LiveActivity the visible LiveFragment
        // switches directly; elsewhere a SwitchCloudPlayBackFragment event asks the host to
        // switch.
        binding.tvCloudPlayBack.setOnClickListener {
            if (!viewMode.deviceInfo.isSupportCloud()) {
                showErrorMsg(getString(R.string.noSupportCsto))
                return@setOnClickListener
            }
            if (requireActivity() is LiveActivity) {
                (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment
                (liveFragment as LiveFragment).switchCloudPlayBackFragment()
            } else {
                EventBusUtil.getEventBus().post(Event.SwitchCloudPlayBackFragment())
            }
        }

        // Activity result launchers have to be registered before the fragment reaches the started
        // state, which is why this happens during view setup rather than on the snapshot click.
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                screenShot()
            }
        }

        // Starts muted so the player matches isPlaySound being false.
        binding.vvCloudPanel.setIsMute(true)
        binding.ivLastCalendar.setOnClickListener {
            lastDay()
        }
        binding.ivNextCalendar.setOnClickListener {
            nextDay()
        }
        // On this page the side menu shows the file entry and hides the call and record buttons.
        binding.iSpMenu.tvCall.visibility = View.GONE
        binding.iSpMenu.tvFile.visibility = View.VISIBLE
        binding.iSpMenu.tvRecordVideo.visibility = View.GONE
        binding.iHpMenu.tvHpRecordVideo.visibility = View.GONE

        // Inside LiveActivity the AI result hint is lifted by a 52dp bottom margin.
        if(requireActivity() is LiveActivity){
            val params = binding.tvAiResultHint.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = Screen.dip2px(requireContext(), 52f)
            binding.tvAiResultHint.layoutParams = params
        }
        // Menus start disabled except for the date controls; the record response enables them.
        initCalendarText(false)
        switchMenuBtnToEnable(false, true)
        getCloudTfFree()
        countVideoView()
        initM3u8Player()
        initTimeBar()
        initHpView()
        initMenuView()
        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        // A stopped device loads nothing, and getM3u8Play goes straight to its traffic-exhausted
        // branch.
        if (isLTEStopIntercepted) {
            getM3u8Play()
        }
        // If the model already holds a connected device, loading starts here instead of waiting
        // for the state observer.
        viewMode.getConnectDevice()?.let {
            if (!isLTEStopIntercepted && it.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                getM3u8Play()
                showUpgradeRecordCloudAd()
            }
        }
        initAdView()
        // Builds nowM3u8Date from the selected day if it is still empty, then asks for the
        // recorded days of that month. "yyyy-MM-dd HH:mm:ss" gives "yyyyMMdd", and its first six
        // characters give "yyyyMM".
        if (!isLTEStopIntercepted && !checkNotPlayBack()) {
            if (nowM3u8Date.isEmpty()) {
                val y = nowSelectDayTime.substring(0, 4)
                val m = nowSelectDayTime.substring(5, 7)
                val d = nowSelectDayTime.substring(8, 10)
                nowM3u8Date = "$y${m}${d}"
            }
            val nowMonth = nowM3u8Date.substring(0, 6)
            getMonthRecordDay(nowMonth)
        }

        showPlayBackAiFirstShowDialog()
        portraitView()
        dealChannelUI()
        // Without playback permission, the switch bar and spinner are hidden and an error message
        // explains why.
        if (checkNotPlayBack()) {
            binding.llSwitchPlaybackLayout.visibility = View.GONE
            binding.flLoadingLayout.visibility = View.GONE
            showErrorMsg(getString(R.string.share_device_no_auth_check_playback))
        }
        initPlayBackTabBar()
        dealAdConfigList()
        initRefreshLayoutView()
        switchRenderMode(0)
    }

    /**
     * Pull-to-refresh and reaching the bottom of the scroll view both post MessagePlayRefreshState
     * events with type 0 for the list fragment. A reply with state 1 stops the spinner in
     * onMessagePlayRefreshState.
     */
    private fun initRefreshLayoutView() {
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 1))
            }
        })

        //滑动到底部且不在搜索状态时发送刷新状态事件
        binding.nlScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!v.canScrollVertically(1)) {
                if (!isSearchState) {
                    EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 2))
                }
            }
        })


    }

    /**
     * Shown only inside LiveActivity. Choosing live or news asks the visible LiveFragment to
     * switch and hides the AI-alarm search; news also hides the title bar. Other ids do nothing.
     */
    private fun initPlayBackTabBar() {
        if (requireActivity() is LiveActivity) {
            binding.iTabBar.root.visibility = View.VISIBLE
            binding.iTabBar.rbPlayback.isChecked = true

            binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_live) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLiveFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }
            }
        }

    }

    /**
     * The channel buttons become visible only for the listed multi-lens types. The click listeners
     * are attached for every device, which has no effect while the buttons stay hidden.
     */
    private fun dealChannelUI() {
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
        ) {
            binding.iSpMenu.tvChannel.visibility = View.VISIBLE
            binding.iHpMenu.tvHpChannel.visibility = View.VISIBLE
        }

        binding.iSpMenu.tvChannel.setOnClickListener {
            showChannelPopup(binding.iSpMenu.tvChannel,-5f)
        }
        binding.iHpMenu.tvHpChannel.setOnClickListener {
            showChannelPopup(binding.iHpMenu.tvHpChannel,-10f)
        }
    }

    /**
     * Lists two channels for the two-channel group and three for every other type. The tapped
     * index becomes viewChannel and selects a render mode. marginBottom becomes an X offset in
     * landscape, where the menu opens to the side, and a Y offset in portrait, where it opens
     * above the anchor.
     */
    private fun showChannelPopup(anchor: View,marginBottom: Float) {
        val menuData: MutableList<PopupMenu.Menu> = ArrayList<PopupMenu.Menu>()
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
        ) {
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "1",
                    viewChannel == 0)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "2",
                    viewChannel == 1)
            )

        }else{
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "1",
                    viewChannel == 0)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "2",
                    viewChannel == 1)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "3",
                    viewChannel == 2)
            )

        }

        val popupMenu = PopupMenu(requireContext())
        popupMenu.onItemListener = (object : PopupMenu.OnItemListener {
            override fun onItem(position: Int, menu: PopupMenu.Menu?) {
                viewChannel = position
                switchRenderMode(viewChannel)
                popupMenu.dismiss()
            }
        })
        popupMenu.setMenuData(ArrayList(menuData))
        popupMenu.apply {
            if (requireContext().getResources().configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                setOffsetX(Screen.dip2px(requireContext(), marginBottom))
                setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                    .setBlurBackgroundEnable(false)
                    .setBackground(0)
                    .showPopupWindow(anchor)
            } else {
                setOffsetY(Screen.dip2px(requireContext(), marginBottom))
                setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                    .setBlurBackgroundEnable(false)
                    .setBackground(0)
                    .showPopupWindow(anchor)
            }
        }
    }

    /**
     * Shows or hides the news list, the event list (only with senior AI alarm support) and the
     * portrait time bar together, and announces the change with SwitchPlayBackSearchIsShow. The
     * first show creates the child fragments. Later shows either rerun the active search or post
     * the day's range so the lists reload.
     */
    private fun showTagAndMessage(isShow: Boolean) {
        binding.flNewsFragment.visibility = if (isShow) View.VISIBLE else View.GONE
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow){
            binding.flEventFragment.visibility = View.VISIBLE
        }else{
            binding.flEventFragment.visibility = View.GONE
        }

        EventBusUtil.getEventBus().post(Event.SwitchPlayBackSearchIsShow(isShow))
        binding.tbPlaybackBar.visibility = if (isShow) View.VISIBLE else View.GONE

        // Remembered so onHiddenChanged can restore the same list state.
        lastShowTagAndMessageState = isShow
        if (isShow) {
            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()

                if (isSupportNewHomePage()){
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                }else{
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    binding.viewLineTop.visibility = if (viewMode.deviceInfo.isSupportSecurityAlarm())  View.VISIBLE else View.GONE
                }
            } else if (isSearchState) { //搜索状态
                searchMessage(searchKey)
            }else {
                EventBusUtil.getEventBus().post(Event.PlayBackSwitchDate(
                    nowSelectDayTime,
                    playbackStartTime,
                    playbackEndTime
                ))
            }
        }
    }

    /**
     * Shows the upgrade card when the model's device has cstoSuitState "-2" and supports cloud,
     * and logs its exposure. Any other state hides the card and clears isCloudPay. The local
     * deviceInfo shadows the field and is the model's device.
     */
    private fun initAdView() {
        //判断是否显示引导云播
        val deviceInfo = viewMode.deviceInfo
        if (deviceInfo != null) {
            if (deviceInfo.cstoSuitState == "-2" && deviceInfo.isSupportCloud()) {
                binding.flCloudAdLayout.visibility = View.VISIBLE
                binding.iCloudAdLayout.root.visibility = View.VISIBLE
                binding.iCloudAdLayout.tvTitle.text = getString(R.string.upgrage_cloud)
                binding.iCloudAdLayout.tvTitle2.text = getString(R.string.offline_can_playback)
                binding.iCloudAdLayout.btnNowTryIt.text=getString(R.string.now_upgrage_try)
                binding.iCloudAdLayout.llCloudLayout.visibility=View.GONE
                binding.iCloudAdLayout.tvWhyCloud.visibility=View.GONE
                binding.iCloudAdLayout.llCloudCardLayout.visibility=View.VISIBLE

                //日志
                PointUtil.appPoint(
                    this@CloudCardPlayBackFragment.deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q54" else "L122",
                    "1"
                )
            } else {
                binding.iCloudAdLayout.root.visibility = View.GONE
                isCloudPay = false
            }

            // The explanation link opens a web page and logs a click, with a source chosen by
            // isGoogleTag.
            binding.iCloudAdLayout.tvWhyCloud.setOnClickListener {
                val source = if(isGoogleTag()) "Q56" else "L124"
                WebViewUtil.gotoCloudPlayBackOptimize(
                    requireContext(),
                    viewMode.deviceInfo,
                    1,
                    source
                )

                //日志
                PointUtil.appPoint(
                    this@CloudCardPlayBackFragment.viewMode.deviceInfo,
                    "a5",
                    "A9",
                    source,
                    "2"
                )
            }

            //设置文字下划
            val contentTextView = binding.iCloudAdLayout.tvWhyCloud
            val contentSpannableString = SpannableString(getString(R.string.what_is_this_cloud))
            contentSpannableString.setSpan(UnderlineSpan(), 0, contentSpannableString.length, 0)
            contentTextView.text = contentSpannableString
        }

        // The try button opens the cloud purchase page and logs a click. It is wired even when the
        // card is hidden.
        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val source = if(isGoogleTag()) "Q55" else "L123"
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                viewMode.deviceInfo,
                market = source
            )

            //日志
            PointUtil.appPoint(
                this@CloudCardPlayBackFragment.deviceInfo,
                "a5",
                "A9",
                source,
                "2"
            )
        }
    }

    /**
     * Called by the host with a message and its time. The day shown is compared with the first ten
     * characters of selectTime. A different day reloads the record and lets selectCloudPanel jump
     * to the message once playing. The same day, or an empty nowSelectDayTime, stores the message
     * and restarts playback from state 9 or resumes it from state 2.
     */
    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        if (isLTEStopIntercepted) {
            this.nowSelectDayTime = selectTime
            //创建StopCloudPlaybackRange
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }

        //如果日期一致，那么播放里面的message
        if (this.nowSelectDayTime.length > 0 && this.nowSelectDayTime != selectTime.subSequence(0,10) ) {
            this.nowSelectDayTime = selectTime
            getM3u8Play(false)
            if (messageDetail != null) {
                this.currentMessageDetail = messageDetail
                isSelectMessage = true
            }

            if (this.nowSelectDayTime.length > 0) {
                if (this.nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = this.nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = this.nowSelectDayTime
                }
            }
        } else {
            // Same-day branch. messageJump is set only here, and it makes the next getM3u8Play
            // call return early once.
            this.nowSelectDayTime = selectTime
            this.messageJump = messageJump
            if (messageDetail != null) {
                this.currentMessageDetail = messageDetail
                isSelectMessage = true
            }

            if (isAdded()) {
                if (binding.vvCloudPanel.playState == 9) {
                    playM3u8()
                } else if (binding.vvCloudPanel.playState
                    == 2
                ) {
                    binding.vvCloudPanel.resume()
                }
            }

        }

    }

    /**
     * Enters search state and asks the model to search the selected day's range. The result
     * arrives through searchMessageListLiveData.
     */
    private fun searchMessage(key: String) {
        this.searchKey = key
        isSearchState = true
        showLoading()
        viewMode.searchMessageByText(viewMode.deviceInfo.did,nowSelectDayTime,key,playbackStartTime,playbackEndTime){
            hindLoading()
        }
    }

    /**
     * Leaves search only for AI-alarm devices that are online and allowed to play back. It clears
     * the hints, posts an empty result list with the exit flag and reposts the day range so the
     * lists reload.
     */
    private fun exitSearchMessage() {

        //离线不获取
        if (!viewMode.deviceInfo.isSupportAiAlarm || !online || checkNotPlayBack()) {
            return
        }
        //退出搜索，不可见
        binding.tvAiResultHint.visibility = View.GONE
        binding.tvNoResultHint.visibility = View.GONE
        isSearchState = false
        EventBusUtil.eventBus.post(Event.SearchListMessageDetail(mutableListOf(),true))
        EventBusUtil.eventBus.post(Event.PlayBackSwitchDate(nowSelectDayTime,playbackStartTime,playbackEndTime))
    }

    /**
     * Local midnight of the selected day in epoch milliseconds, in the default time zone.
     * Calendar.MONTH is zero-based, hence month - 1. Clearing hour through millisecond removes the
     * current time that getInstance starts with.
     */
    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return  calendar.timeInMillis
    }

    /**
     * Snapshot asks for storage access first. The landscape icon forces landscape orientation, and
     * onConfigurationChanged then swaps the layout.
     */
    private fun initMenuView() {
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            //截图
            showStoragePermission()
        }
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
        }
        // One flag drives both sound buttons, so portrait and landscape stay in the same state;
        // the landscape button forwards its click here.
        binding.iSpMenu.tvSound.setOnClickListener {
            if (isPlaySound) {
                binding.vvCloudPanel.setIsMute(true)
                binding.iSpMenu.tvSound.isSelected = false
                binding.iHpMenu.tvHpSound.isSelected = false
            } else {
                binding.vvCloudPanel.setIsMute(false)
                binding.iSpMenu.tvSound.isSelected = true
                binding.iHpMenu.tvHpSound.isSelected = true
            }
            isPlaySound = !isPlaySound
        }
        // Ignored for stopped devices and for shared devices whose sharedAuth is 1. It opens the
        // playback list and sets preventPlayback on the model. It mutes by replaying the sound
        // click, so the buttons and the flag change together.
        binding.iSpMenu.tvFile.setOnClickListener{
            if (isLTEStopIntercepted) return@setOnClickListener
            if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) return@setOnClickListener//回放权限为1时不给看
            PlayBackListActivity.startPlayBackListActivity(
                requireActivity(),
                viewMode.deviceInfo,
                viewMode.nowChannel,
                viewChannel
            )
            viewMode.preventPlayback = true
            //有声音则切换为静音
            if (isPlaySound) {
                binding.iSpMenu.tvSound.callOnClick()
            }
        }
    }

    /**
     * Chooses READ_MEDIA_IMAGES from API 33 (TIRAMISU) and WRITE_EXTERNAL_STORAGE below it. When
     * the permission is missing, an explanation dialog comes first and its confirm action leads to
     * the system request; otherwise the snapshot path starts directly.
     */
    private fun showStoragePermission() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val title = getString(R.string.request_storage_permission_title)
            val content = getString(R.string.request_storage_permission_content)
            showConfirmDialog(
                content,
                {
                    checkPicturePermission()
                },
                {
                },
                getString(R.string.not_open),
                getString(R.string.open),
                R.color.color_666666,
                title
            )
        } else {
            checkPicturePermission()
        }
    }

    /**
     *isInit-为true时先显示当天日期
     */
    private fun initCalendarText(isInit:Boolean=true) {
        if (isInit){
            binding.tvCalendar.text = System.currentTimeMillis().toYYYYMMDD_()
        }
        binding.tvCalendar.setOnClickListener {
            showCalendar()
        }
    }

    /**
     * Truncates the selected day to its date and opens a calendar on it. Scrolling to another
     * month requests that month's recorded days. Picking a day sets the label, stores the day with
     * a midnight time so getM3u8Play can read a full time, and reloads.
     */
    private fun showCalendar() {
        if(nowSelectDayTime.isNullOrEmpty()){
            nowSelectDayTime = getNowTime()
        }
        nowSelectDayTime = nowSelectDayTime.substring(0,10)
        val popup = PopupCalendar2(requireContext(), nowSelectDay = LocalDate.of(nowSelectDayTime.split("-")[0].safeToInt(),nowSelectDayTime.split("-")[1].safeToInt(),nowSelectDayTime.split("-")[2].safeToInt()))
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener{
            override fun onMonthChange(month: CalendarMonth) {
                searchDateMonth = month
                // YearMonth prints as "yyyy-MM", so removing the dash gives the "yyyyMM" form the
                // flag request takes.
                val yearMonthStr = month.yearMonth.toString().replace("-", "").substring(0, 6)
                getMonthRecordDay(yearMonthStr)
            }

        })
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate, hasRecord: Boolean) {
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime += " 00:00:00"
                popup.dismiss()
                getM3u8Play(false)
            }

        })
        popup.setBlurBackgroundEnable(false).setBackground(0)
            .setPopupGravity(Gravity.BOTTOM).showPopupWindow()
    }

    /**
     * Builds midnight of the following day. Calendar is lenient by default, so day + 1 past the
     * month's end rolls into the next month: the 31st becomes the 1st of the next month. A day
     * later than now is ignored, so today is the last reachable day.
     */
    private fun nextDay() {
        val calendar = Calendar.getInstance()
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day + 1)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        val nextTime = calendar.timeInMillis
        val nowTime = Calendar.getInstance().timeInMillis
        if (nextTime <= nowTime) {
            binding.tvCalendar.text = nextTime.toYYYYMMDD_()
            nowSelectDayTime = nextTime.toYYYYMMDD_HHMMSS()
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            getM3u8Play(false)
        }
    }

    /**
     * Same construction with day - 1, which rolls back across month and year starts; there is no
     * lower bound.
     */
    private fun lastDay() {
        val calendar = Calendar.getInstance()
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day - 1)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        val lastTime = calendar.timeInMillis
        binding.tvCalendar.text = lastTime.toYYYYMMDD_()
        nowSelectDayTime = lastTime.toYYYYMMDD_HHMMSS()
        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        getM3u8Play(false)
    }

    /**
     * Asks for the recorded days of a "yyyyMM" month, stores them as LocalDates and turns them
     * into a 31-character mask for the popup. Day N sets character N - 1 to 1, so days "03" and
     * "15" set characters 2 and 14. Dates whose month differs from the requested one are skipped.
     */
    private fun getMonthRecordDay(currentDay: String) {
        viewMode.getCouldCardMonthFlg(
            currentDay,
            { list ->
                val currentMonth = currentDay.substring(4, 6)
                val monthYear = currentDay.substring(0, 4)
                val yearMonth = YearMonth.of(monthYear.safeToInt(), currentMonth.safeToInt())
                saveMonthFlagDate(yearMonth, list)
                // 每月最多31天，有录像的日期置为1
                var everyDay = "0000000000000000000000000000000"
                for (date in list) {
                    val month = date.substring(5, 7)
                    if (currentMonth == month) {
                        val day = date.substring(8, 10)
                        everyDay = everyDay.replaceRange(
                            day.safeToInt() - 1,
                            day.safeToInt(),
                            "1"
                        )
                    }
                }
                LogUtils.e("everyDay:$everyDay")
                popupCalendar2?.run {
                    // The mask goes to the month the popup last scrolled to, or to the selected
                    // day's month when it has not scrolled.
                    val yearMonth2 = searchDateMonth?.yearMonth?:LocalDate.of(nowSelectDayTime.split("-")[0].safeToInt(),nowSelectDayTime.split("-")[1].safeToInt(),nowSelectDayTime.split("-")[2].safeToInt()).yearMonth
                    setMonthFlagList(yearMonth2,everyDay)
                }
            },
            { _, _ ->
            },
            {
            }
        )
    }

    /**
     * 截图权限判断
     */
    private fun checkPicturePermission() {
        // The snapshot proceeds only in player states 0, 9, 1 and 2; any other state returns
        // silently.
        LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
        if (binding.vvCloudPanel.playState != 0 && binding.vvCloudPanel.playState != 9 && binding.vvCloudPanel.playState != 1 && binding.vvCloudPanel.playState != 2)
            return

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    screenShot()
                }
            }
            else -> {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    screenShot()
                }
            }
        }
    }

    /**
     * 截图
     */
    private fun screenShot() {
        val pic1 =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did
            )
        val pic2 =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did, false
            )
        val bitmap = binding.vvCloudPanel.doScreenShot()
        if (bitmap != null) {
            bitmap.saveToFile(pic1)
            copyFileToAnyWhere(pic1, pic2)
            showSuccessMsg(getString(R.string.shot_success))
        }

    }

    /**
     * The landscape menu shows the device name on a dark bar. Its back button returns to portrait,
     * and its sound button forwards to the portrait button so there is one state.
     */
    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.setTimeColor(Color.WHITE)
        binding.iHpMenu.tbvHpPlaybackBar.setTimeBarBgColor(
            binding.iHpMenu.tbvHpPlaybackBar.resources.getColor(
                R.color.color_333333
            )
        )
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpSound.setOnClickListener {
            binding.iSpMenu.tvSound.callOnClick()
        }
    }

    /**
     * One listener serves both bars. Starting a drag may show the AI slide hint and drops the drag
     * prompt; releasing seeks to the chosen second with prompts enabled.
     */
    private fun initTimeBar() {
        val onTimeChange = object : TimeBarView.OnTimeChangeListener {
            override fun onTimeChangedStart() {
                ifShowAiAlarmSlideHint()
                if (aiPromptBoxType == 2) {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.visibility = View.GONE
                }

            }

            override fun onTimeChangeEnd(timeValue: Int) {
                findPlayBackEvent(timeValue, true)
            }

            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {

            }

        }
        binding.tbPlaybackBar.setOnTimeChangeListener(onTimeChange)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(onTimeChange)
    }

    /**
     * Returns the first segment whose range holds timeValue, with the start excluded and the end
     * included. A segment starting at 3600 and lasting 60 matches 3601 to 3660 but not 3600. Null
     * means timeValue lies in a gap.
     */
    private fun findPlayBackEvent(timeValue: Int): Ts? {
        var targetTs: Ts? = null
        for (i in 0..<m3u8AllTs.size) {
            val ts: Ts = m3u8AllTs[i]
            if (timeValue > ts.startTime && timeValue <= ts.startTime + ts.recTime) {
                targetTs = ts
                break
            }
        }
        return targetTs
    }

    /**
     * Player positions here are seconds of the day in milliseconds, so the seek goes to timeValue
     * × 1000. Each group is searched for a segment that contains the time: on the same URL the
     * player only seeks, on a new URL it starts and then seeks. A group with no match is scanned
     * from latest to earliest, and each segment starting after timeValue is applied in turn, so
     * the last one applied is the nearest later segment.
     */
    private fun findPlayBackEvent(timeValue: Int, isShow: Boolean) {
        var hasFind = false
        if ((m3u8Record?.records?.size ?: 0) >= 1) {
            m3u8Record!!.records!!.forEach { m3u8 ->
                m3u8?.list?.forEach { ts ->

                    if (timeValue > ts.startTime && timeValue <= ts.startTime + ts.recTime) {
                        nowPlayTs = ts
                        ts.moveIndex = 0
                        playBackM3u8Params = timeValue
                        moveIndex = timeValue - ts.startTime
                        if (nowPlayTs?.playUrl == nowPlayUrl) {
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        } else {
                            nowPlayUrl = nowPlayTs!!.playUrl
                            binding.vvCloudPanel.startPlay(nowPlayUrl)
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        }

                        if (isShow) {
                            if (ts.type == 1) {
                                showAiAlarmPromptView(2)
                            }
                        }
                        hasFind = true
                        dealTimeRecordCloudAd()
                    }
                }
                // This gap fallback runs per group, so when no segment in the group contains the
                // time, playback lands at the start of the next recorded stretch.
                if (!hasFind) {
                    m3u8?.list?.reversed()?.run {
                        this.forEach { ts ->
                            if (timeValue < ts.startTime) {
                                nowPlayTs = ts
                                ts.moveIndex = 0
                                playBackM3u8Params = ts.startTime
                                moveIndex = 0

                                if (nowPlayTs?.playUrl == nowPlayUrl) {
                                    binding.vvCloudPanel.seekTo(timeValue * 1000L)
                                } else {
                                    nowPlayUrl = nowPlayTs!!.playUrl
                                    binding.vvCloudPanel.startPlay(nowPlayUrl)
                                    binding.vvCloudPanel.seekTo(timeValue * 1000L)
                                }

                                if (isShow) {
                                    if (ts.type == 1) {
                                        showAiAlarmPromptView(2)
                                    }
                                }
                                dealTimeRecordCloudAd()
                                //播放最近合适的那段录像

                                hasFind = true
                            }
                        }
                    }
                }
                // The search stops after the first group in which a segment was applied; later
                // groups are not examined.
                if (hasFind) return
            }
        }
    }

    /**
     * Loads the selected day's record. The guards run in order: not attached, a pending message
     * jump (consumed once), a stopped device, no playback permission, no cloud support, then
     * offline, which does nothing. Only after these is the date normalized and the request issued.
     */
    fun getM3u8Play(isToday: Boolean = true) {
        if (!isAdded) return
        if (messageJump) {
            messageJump = false
            return
        }
        // For a stopped device, the day range is built without a request and the stop view is
        // drawn with the lists shown, so the lists still get the day's range.
        if (isLTEStopIntercepted) {
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (checkNotPlayBack()) {
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            return
        }
        if (!viewMode.deviceInfo.isSupportCloud()) {
            binding.flLoadingLayout.visibility = View.GONE
            LogUtils.e(">>>>不支持云回放，则不请求>>>>>>>")
            return
        }
        if (online) {
            binding.llAiPromptBox.visibility = View.GONE
            // An empty day becomes now, with the current time. A date-only value gains " 00:00:00"
            // so the time offsets below exist.
            if (isToday && nowSelectDayTime.isEmpty()) {
                nowSelectDayTime = getNowTime()
                initCalendarText()
            } else {
                if (nowSelectDayTime.length <= 10) {
                    nowSelectDayTime += " 00:00:00"
                }
                initCalendarText(false)
            }

            LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
            val year= nowSelectDayTime.substring(0,4)
            val month= nowSelectDayTime.substring(5,7)
            val day= nowSelectDayTime.substring(8,10)
            // Seconds of the day for the bars: 08:30:15 gives 8 × 3600 + 30 × 60 + 15 = 30615.
            val hour = nowSelectDayTime.substring(11, 13).toInt()
            val minute = nowSelectDayTime.substring(14, 16).toInt()
            val second = nowSelectDayTime.substring(17, 19).toInt()
            val allTime = hour * 3600 + minute * 60 + second
            binding.tbPlaybackBar.setCurrentTime(allTime)
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(allTime)
            // From here on nowSelectDayTime holds only the date, until another path adds a time
            // again.
            nowSelectDayTime = nowSelectDayTime.substring(0, 10)
            nowM3u8Date = "$year${month}${day}"
            binding.ivLiveBg.visibility = View.VISIBLE
            showLoading()
            binding.tbPlaybackBar.clearRecordTime()
            // An empty record shows the no-record view, disables every menu except dates and hides
            // the lists. A record with segments fills the bars, starts playback and shows the
            // lists and the SD panel. Errors appear as a message, and the final callback always
            // hides loading.
            viewMode.getCloudCardPlay(nowM3u8Date, { it ->
                if (!isAdded) return@getCloudCardPlay

                isRequestM3u8 = true
                if (it.records.isEmpty()) {
                    binding.flLoadingLayout.visibility = View.GONE
                    switchMenuBtnToEnable(false, true)
                    showTagAndMessage(false)
                    deaLocalNoRecordHook(true)
                    dealSdStateView(false)
                } else {
                    switchMenuBtnToEnable(true, true)
                    setTimeBarRecord(it)
                    playM3u8()
                    binding.ivLiveBg.visibility = View.GONE
                    binding.llErrorLayout.visibility = View.GONE
                    showTagAndMessage(true)
                    deaLocalNoRecordHook(false)
                    dealSdStateView(true)
                }
            }, { _, msg ->
                showErrorMsg(msg)
            }) {
                hindLoading()
            }
            // Hides the lists while the request is pending; a response with records shows them
            // again.
            showTagAndMessage(false)
        }
    }

    /**
     * Shows or hides the no-record view and the ad container together. When shown, the upgrade
     * hint is used only if all of these hold: the selected month's flags are loaded, no flagged
     * day in any loaded month is earlier than the selected day, the selected day is not within the
     * last three days, and it lies at least two days before the earliest flagged day. Otherwise
     * the plain no-record text is used.
     */
    private fun deaLocalNoRecordHook(isShow: Boolean) {
        binding.llErrorLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.iNoPlaybackRecord.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            val nowSelectDate = LocalDate.parse(nowSelectDayTime.substring(0, 10))
            val nowSelectMonth = nowSelectDate.yearMonth
            val hasMonthFlagDateList = monthFlagDateMap.containsKey(nowSelectMonth)
            val selectDateIsBeforeMonthFlag = hasBeforeMonthFlag(nowSelectDate)
            // isAfter(today - 3) is false only for days three or more days back, so the upgrade
            // hint cannot show for today, yesterday or the day before.
            val isAfter = nowSelectDate.isAfter(LocalDate.now().minusDays(3))
            val isHistory = isBeforeCoverageBoundary(nowSelectDate)
            if (hasMonthFlagDateList && !selectDateIsBeforeMonthFlag && !isAfter && isHistory) {
                binding.iNoPlaybackRecord.tvMsg.text =
                    getString(R.string.video_not_record_goto_upgrade)
                // The upgrade button appears only for cloud-capable devices without cloud storage,
                // and gets gold styling when visible.
                binding.iNoPlaybackRecord.tvSolve.visibility =
                    if (viewMode.deviceInfo.isSupportCloud() && !viewMode.deviceInfo.isHaveCloudStorage()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (binding.iNoPlaybackRecord.tvSolve.isVisible) {
                    binding.iNoPlaybackRecord.tvSolve.text =
                        getString(R.string.now_upgrage_try)
                    binding.iNoPlaybackRecord.tvSolve.setTextColor(
                        requireContext().getColor(
                            R.color.color_614001
                        )
                    )
                    binding.iNoPlaybackRecord.tvSolve.setBackgroundResource(R.drawable.shape_gradient_dfad6d_ffcf91_4)
                }
            } else {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.select_day_no_record)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
            }
        }
        // The button is wired on every call, whether shown or not. A click opens the purchase page
        // and logs it; an exposure is logged only when the view is shown.
        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
            val tag = if (isGoogleTag()) "Q104" else "L115"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, tag)
            PointUtil.appPoint(
                deviceInfo, "a4", "A6", if (isGoogleTag()) "Q104" else "L115", "2"
            )
        }
        if (isShow)
            PointUtil.appPoint(
                deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q103" else "L114",
                "1"
            )
    }

    /**
     * Replaces the month's dates rather than appending. Text that fails to parse or belongs to
     * another month is dropped, so a month may map to an empty list.
     */
    private fun saveMonthFlagDate(month: YearMonth, dates: List<String>) {
        val localDates = monthFlagDateMap.getOrPut(month) { mutableListOf() }
        localDates.clear()
        dates.forEach { dateText ->
            runCatching { LocalDate.parse(dateText) }
                .getOrNull()
                ?.takeIf { it.yearMonth == month }
                ?.let(localDates::add)
        }
    }

    /**
     * 判断是否存在早于 beginTime 的有标记日期
     */
    private fun hasBeforeMonthFlag(beginTime: LocalDate): Boolean {
        val map = monthFlagDateMap
        if (map.isEmpty()) return false
        for ((_, days) in map) {
            if (days.isEmpty()) continue
            days.forEach {
                if (it.isBefore(beginTime)) return true
            }
        }
        return false
    }

    /**
     * 是否不晚于最早可用日期的前 2 天
     */
    private fun isBeforeCoverageBoundary(beginTime: LocalDate): Boolean {
        val minAvailable = monthFlagDateMap
            .values
            .flatten()
            .minOrNull()
        return minAvailable?.let {
            // beginTime 不晚于（之前）X 天前，说明就是那条边界或更远
            !beginTime.isAfter(it.minusDays(2))
        } ?: true // 都没区域，就当作已到边界
    }

    /**
     * True when DeviceUtil rules out playback for the model's device. getM3u8Play, the connection
     * observer and exitSearchMessage all stop on it.
     */
    private fun checkNotPlayBack(): Boolean = viewMode.let {
        DeviceUtil.isNotPlayBack(it.deviceInfo)
    }

    /**
     * 切换菜单按钮是否可用
     */
    private fun switchMenuBtnToEnable(playBackEnable: Boolean, dateEnable: Boolean) {
        //  日期选择
        binding.ivLastCalendar.isEnabled = dateEnable
        binding.ivNextCalendar.isEnabled = dateEnable
        binding.tvCalendar.isEnabled = dateEnable
        binding.iSpMenu.tvFile.isEnabled = dateEnable

        // 播放菜单
        if (playBackEnable) {
            binding.iSpMenu.run {
                tvSnapshot.isEnabled = true // 快照
                tvSound.isEnabled = true // 声音
                tvChannel.isEnabled = true  // 码流
            }
            binding.ivHp.isEnabled = true // 横屏缩放
        } else {
            binding.iSpMenu.run {
                tvSnapshot.isEnabled = false // 快照
                tvSound.isEnabled = false // 声音
                tvChannel.isEnabled = false // 码流
            }
            binding.ivHp.isEnabled = false // 横屏缩放
        }
    }

    /**
     * Normalizes the selected day the way getM3u8Play does, but without a request: today when
     * empty, and " 00:00:00" appended to a bare date. It then sets the range from midnight to
     * 86,400,000 - 1 ms later, which is 23:59:59.999, and stores the date and its "yyyyMMdd" form.
     */
    private fun prepareStopCloudPlaybackRange() {
        // 判断当前是否有值，有的话日期就用这个
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        } else {
            if (nowSelectDayTime.length > 10) {
                binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime = "$nowSelectDayTime 00:00:00"
            }
        }

        playbackStartTime = get0000Time()
        playbackEndTime = playbackStartTime + 86400000 - 1 // 23:59:59
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)

        nowM3u8Date = nowSelectDayTime.replace("-", "")
    }

    /**
     * Stops and releases the player and shows the traffic-exhausted text with no solve button.
     * restoreLTEStopUiIfNeeded checks for this text before undoing the view. Dates stay enabled
     * and the time bar is hidden.
     */
    private fun dealLTEAnd4GStop() {
        binding.vvCloudPanel.pause()
        binding.vvCloudPanel.release()
        binding.flLoadingLayout.visibility = View.GONE
        hindLoading()
        isPlay = false
        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.GONE
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
        binding.ivLiveBg.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.traffic_exhausted_tip)
        binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
        switchMenuBtnToEnable(playBackEnable = false, dateEnable = true)
        dealSdStateView(isShowSd = false)
    }

    /**
     * Public pause for the host; does nothing before the fragment is attached.
     */
    fun stopPlay() {
        if (!isAdded) {
            return
        }
        binding.vvCloudPanel.pause()
    }

    /**
     * 设置时间轴录像片段
     */
    private fun setTimeBarRecord(m3u8Record: M3u8Record) {
        val recordTimes = ArrayList<TimeBarView.RecordTime>()
        val filterRecord = ArrayList<Ts>()
        this.m3u8Record = m3u8Record
        m3u8AllTs.clear()
        var temp: Ts? = null
        for (item in m3u8Record.records) {
            for (ts in item.list) {
                recordTimes.add(
                    TimeBarView.RecordTime(
                        startTime = ts.startTime,
                        endTime = (ts.startTime + ts.recTime),
                        recordType = ts.type
                    )
                )
                // 判断 type & 时间间隔
                if (ts.type == 1) {
                    if (temp == null) {
                        filterRecord.add(ts)
                    } else {
                        // temp moves only on a kept segment, so a skipped segment does not push
                        // the next comparison forward.
                        if (ts.startTime - temp.startTime < 60) {
                            continue
                        }
                        filterRecord.add(ts)
                    }
                    temp = ts
                }
            }
            m3u8AllTs.addAll(item.list)
        }
        // The start is midnight plus the first segment's start. The end is midnight plus the
        // start, not the end, of the last segment of the last group. With one group, the first and
        // last group are the same, so both branches give that value.
        playbackStartTime = get0000Time() + m3u8Record.records.first().list.first().startTime * 1000L
        earliestPlayTs = m3u8Record.records.first().list.first()

        if (m3u8Record.records.size == 1) {
            playbackEndTime = get0000Time() + m3u8Record.records.first().list.last().startTime * 1000L
        } else {
            playbackEndTime = get0000Time() + m3u8Record.records.last().list.last().startTime * 1000L
        }

        filterM3u8AllTs.clear()
        filterM3u8AllTs.addAll(filterRecord.asReversed())

        binding.tbPlaybackBar.addRecordTimeList(recordTimes = recordTimes)
        binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(recordTimes = recordTimes)
    }

    private fun initM3u8Player() {
        binding.vvCloudPanel.setOnClickListener {
            // Tapping the video flashes the play icon for three seconds except in state 5, and in
            // landscape it toggles the overlay menu.
            if (binding.vvCloudPanel.playState != 5)
                binding.ivPlayStatue.start3SecondShowHind()

            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (binding.iHpMenu.root.visibility == View.VISIBLE) {
                    binding.iHpMenu.root.visibility = View.GONE
                } else {
                    binding.iHpMenu.root.visibility = View.VISIBLE
                }
            }
        }
        // For a stopped device the icon only reapplies the traffic-exhausted view. Otherwise it
        // pauses or resumes according to isPlay and flips the icon.
        binding.ivPlayStatue.setOnClickListener {
            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return@setOnClickListener
            }
            LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
            if (isPlay) {
                binding.vvCloudPanel.pause()
                binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
            } else {
                binding.vvCloudPanel.resume()
                binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
            }
            isPlay = !isPlay
        }
        // State 7 shows loading and re-seeks to startTime plus moveIndex, so a new stream opens at
        // the intended point. State 8 hides loading and marks playing. State 1 sets pageStartTime
        // once and plays a pending message. State 9 tries the next record group and shows the play
        // icon. States 2 and 6 only log.
        binding.vvCloudPanel.setOnPlayStateInterface {
            when (it) {
                7 -> {
                    LogUtils.e("m3u8 准备中")
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    moveM3u8PreIndex()
                }
                8 -> {
                    LogUtils.e("m3u8 准备播放")
                    binding.flLoadingLayout.visibility = View.GONE
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                    isPlay = true
                }
                1 -> {
                    if (pageStartTime == 0L) {
                        pageStartTime = SystemClock.elapsedRealtime()
                    }
                    selectCloudPanel()
                    LogUtils.e("m3u8 播放中")
                }
                9 -> {
                    LogUtils.e("m3u8 播放完成")
                    m3u8NextSwitch()
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    isPlay = false
                }
                2 -> {
                    LogUtils.e("暂停播放")
                }
                6 -> {
                    LogUtils.e("m3u8 播放出错")
                }
            }
        }

        // The position arrives in milliseconds and is shown as whole seconds of the day. nowPlayTs
        // follows the position only while it is inside a segment, so across a gap it keeps the
        // last segment.
        binding.vvCloudPanel.setOnPlayTimeInterface {
            val currentTime = (it / 1000).toInt()
            binding.tbPlaybackBar.setCurrentTime(currentTime)
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
            findPlayBackEvent(currentTime)?.let { ts ->
                nowPlayTs = ts
            }
        }
    }

    /**
     * Runs when a stream finishes and there is more than one group. It finds the group whose last
     * segment is nowPlayTs and shares its URL with that group's first segment, then starts the
     * next group's first segment from offset 0. The return leaves the whole function because
     * forEachIndexed is inline. If nowPlayTs is instead among the first three segments of the next
     * group, it is moved back to this group's last segment and the function runs again to take
     * that path.
     */
    private fun m3u8NextSwitch() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        if ((m3u8Record?.records?.size ?: 0) > 1) {
            m3u8Record?.records?.forEachIndexed { index, _ ->
                if (m3u8Record?.records?.get(index)?.list?.last() == nowPlayTs) {
                    val url = m3u8Record!!.records[index].list[0].playUrl
                    if (nowPlayTs?.playUrl == url) {
                        val nextIndex = index + 1
                        if (nextIndex < m3u8Record?.records!!.size) {
                            val next = m3u8Record!!.records[nextIndex].list[0]
                            nowPlayTs = next
                            moveIndex = 0
                            nowPlayTs?.apply {
                                binding.vvCloudPanel.startPlay(playUrl)
                                nowPlayUrl = playUrl
                            }
                            return
                        }
                    }
                } else if (m3u8Record?.records?.size!! > (index + 1) &&
                    matchesFirstThree(m3u8Record!!.records[(index + 1)].list, nowPlayTs)
                ) {
                    nowPlayTs = m3u8Record?.records?.get(index)?.list?.last()
                    m3u8NextSwitch()
                }
            }
        }
    }

    /**
     * Turns the stored offset into an absolute seek; nothing happens when no segment is set.
     */
    private fun moveM3u8PreIndex() {
        nowPlayTs?.let {
            binding.vvCloudPanel.seekTo((it.startTime + moveIndex) * 1000L)
            playBackM3u8Params =  it.startTime + moveIndex
        }
    }

    /**
     * For today, picks the last segment of the last group, so viewing starts near the present. For
     * other days, picks the first segment of the first group. It starts the URL at offset 0,
     * leaves the state 7 handler to seek to the segment's start, and moves both bars there.
     */
    private fun playM3u8() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        if (m3u8Record != null && (m3u8Record!!.records.size > 0)) {
            val nowTimes = getNowTime().substring(0, 10)
            val nowSelectDay = nowSelectDayTime.substring(0, 10)
            if (nowTimes == nowSelectDay) {
                nowPlayTs = m3u8Record!!.records.last().list.last()
            } else {
                nowPlayTs = m3u8Record!!.records.first().list.first()
            }

            LogUtils.e("startPlay:${nowPlayTs?.playUrl}")
            moveIndex = 0
            binding.vvCloudPanel.startPlay(nowPlayTs?.playUrl)
            nowPlayUrl = nowPlayTs?.playUrl!!
            if (null != nowPlayTs) {
                //更新数据
                binding.tbPlaybackBar.setCurrentTime(nowPlayTs!!.startTime)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(nowPlayTs!!.startTime)

            }
        }
    }

    /**
     * Sets the player to the screen width and a 16:9 height using integer math: width 1080 gives
     * 1080 × 9 / 16 = 607.
     */
    private fun countVideoView() {
        val width = Screen.getWindowSize(requireContext()).width
        val height = width * 9 / 16
        val params = binding.vvCloudPanel.layoutParams
        params.width = width
        params.height = height
        binding.vvCloudPanel.layoutParams = params
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the full form getM3u8Play can parse.
     */
    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDD_HHMMSS()
    }

    /**横竖屏切换代码*/
    private fun landscapeView() {
        val params = binding.llPlayerLayout.layoutParams
        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = params

        val height = Screen.getWindowSize(requireContext()).height
        //横屏时宽度按 16:9 由高度计算
        val params1 = binding.vvCloudPanel.layoutParams
        params1.width = (height / 0.5625F).toInt()
        params1.height = height
        binding.vvCloudPanel.layoutParams = params1
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.llCloudBottomLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
    }

    /**
     * The height is width / (16/9), truncated: 1080 gives 607. The outer player layout is set to
     * the same height so the two match.
     */
    private fun portraitView() {
        setStatusBarColor(R.color.color_ffffff, true)
        val width = Screen.getWindowSize(requireContext()).width
        val height =  (width / 1.7777777777777777F)
        val params = binding.vvCloudPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height.toInt()
        val heighted = params.height
        binding.vvCloudPanel.layoutParams = params
        val layoutParams = binding.llPlayerLayout.layoutParams
        (layoutParams as LinearLayout.LayoutParams).height = heighted
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams

        binding.iHpMenu.root.visibility = View.GONE
        binding.llCloudBottomLayout.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
    }

    /**
     * Maps the selected channel to a render mode for two device groups. A channel or device type
     * with no entry leaves the render mode unchanged.
     */
    private fun switchRenderMode(channel: Int) {
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) ||DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            when (channel) {
                0 -> {
                    binding.vvCloudPanel.setRenderMode(3)
                    return
                }

                1 -> {
                    binding.vvCloudPanel.setRenderMode(4)
                    return
                }
            }
        } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(
                viewMode.deviceInfo.devType
            ) ||  DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)){
            when (channel) {
                0 -> {
                    binding.vvCloudPanel.setRenderMode(7)
                    return
                }
                1 -> {
                    binding.vvCloudPanel.setRenderMode(8)
                    return
                }
                2-> {
                    binding.vvCloudPanel.setRenderMode(9)
                    return
                }

            }
        }
    }

    /**
     * Lays the screen out for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    /**
     * Releases the player only when the binding was created, since the view may be destroyed
     * before it existed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (viewBingIsInit()) {
            binding.vvCloudPanel.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment was already paused in onHiddenChanged. onResume resumes only what was
        // paused here.
        pausedInOnPause = false
        if (!isHidden) {
            val playState = binding.vvCloudPanel.playState
            // States 1, 7 and 8 count as active. A paused or finished player is paused again but
            // will not be resumed.
            pausedInOnPause = playState == 1 || playState == 7 || playState == 8
            binding.vvCloudPanel.pause()
        }
    }

    /**
     * Acts only while visible. It clears an outdated traffic-exhausted view and restarts the page
     * timer and prompt box. It then either redraws the stop view for a stopped device, or resumes
     * what onPause paused and rechecks a pending payment.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            restoreLTEStopUiIfNeeded()
            //新的页面。将 pageStartTime 设置为0
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE
            if (isLTEStopIntercepted) {
                // 海外设备已停机欠费：显示"流量耗尽"提示，不播放也不请求云卡数据
                prepareStopCloudPlaybackRange()
                dealLTEAnd4GStop()
                showTagAndMessage(true)
                return
            }
            if (pausedInOnPause) binding.vvCloudPanel.resume()
            checkPayResult()
        }
    }

    /**
     * Entry used by the SetPlayBackMessageDetail event, with the message as JSON. A changed day
     * reloads the record; an unchanged one only stores the message. A player in state 5 restarts
     * playback of the loaded record.
     */
    fun setCurrentMessageDetail(messageDetail: String?, nowSelectDay: String?) {
        if (!isAdded) return
        if (isLTEStopIntercepted) {
            if (nowSelectDay != null) {
                nowSelectDayTime = nowSelectDay
                binding.tvCalendar.text = nowSelectDay
            }
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (messageDetail != null) {
            currentMessageDetail = Gson().fromJson(messageDetail, MessageDetail::class.java)
            isSelectMessage = true
        }
        if (nowSelectDay != null) {
            if (nowSelectDayTime != nowSelectDay) {
                nowSelectDayTime = nowSelectDay
                getM3u8Play(false)
            }
            // Runs in both cases, so a day equal to the stored value still refreshes the label.
            nowSelectDayTime = nowSelectDay
            binding.tvCalendar.text = nowSelectDay
        }
        LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
        if (binding.vvCloudPanel.playState == 5) {
            playM3u8()
        }
    }

    /**
     * Runs on state 1 after playback begins, so the seek lands on a playing stream. The message
     * time is in epoch milliseconds. Subtracting the selected day's midnight and dividing by 1000
     * gives seconds of the day: midnight + 3,600,000 ms gives 3600.
     */
    fun selectCloudPanel() {
        if (isSelectMessage) {
            isSelectMessage = false
            currentMessageDetail?.run {
                findPlayBackEvent(((msgTime.toLong() - get0000Time()) / 1000).toInt(), false)
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(this))
            }
        }
    }

    /**
     * Acts after a payment on this page. It reloads when no record is loaded and the device now
     * has cloud storage, or when a cloud-storage device's record is older than 30 minutes by
     * lastShowTime. initAdView then reapplies the card and clears isCloudPay unless the card is
     * still shown.
     */
    private fun checkPayResult() {
        if (isCloudPay) {
            val currentTimeMillis = System.currentTimeMillis()
            if (m3u8Record == null && deviceInfo != null && deviceInfo!!.isHaveCloudStorage) {
                LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                getM3u8Play(false)
            } else if (deviceInfo != null && deviceInfo!!.isHaveCloudStorage && currentTimeMillis - lastShowTime >= showTimeInterval) {
                LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                getM3u8Play(false)
            }
            initAdView()
        }
    }

    /**
     * Hiding pauses playback and drops a pending message jump. Showing first handles a stopped
     * device. Otherwise, when online, it restores the list state, resumes, reloads and refreshes
     * ads; when offline it only hides the lists. Without a deviceInfo argument only the tab bar is
     * refreshed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) messageJump = false
        if (deviceInfo != null) {
            if (hidden) {
                binding.vvCloudPanel.pause()
            } else {
                restoreLTEStopUiIfNeeded()
                if (isLTEStopIntercepted) {
                    // 海外设备已停机欠费：不播放也不拉取云卡数据，直接渲染"流量耗尽"提示
                    prepareStopCloudPlaybackRange()
                    dealLTEAnd4GStop()
                    showTagAndMessage(true)
                    return
                }
                if (online) {
                    showTagAndMessage(this.lastShowTagAndMessageState)
                    binding.vvCloudPanel.resume()
                    getM3u8Play(false)
                } else {
                    showTagAndMessage(false)
                }
                //重新加载广告相关视图
                initAdView()
                dealAdConfigList()
            }
        } else {
            initPlayBackTabBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Handles updates for the same device only. It copies the SIM state into the held device and
     * recomputes the stop flag. It then clears the stop view if it no longer applies, and resumes
     * loading if the device has just left the stopped state.
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        val dev = deviceInfo ?: return
        if (dev.did != event.deviceInfo.did) return

        val wasLTEStopIntercepted = isLTEStopIntercepted

        // 更新 simState，判断海外设备是否处于流量耗尽停机状态
        dev.simState = event.deviceInfo.simState
        isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(dev)
        restoreLTEStopUiIfNeeded()
        resumeCloudCardPlaybackAfterLTEStopIfNeeded(wasLTEStopIntercepted)
    }

    private fun resumeCloudCardPlaybackAfterLTEStopIfNeeded(wasLTEStopIntercepted: Boolean) {
        // Continues only on a change from stopped to not stopped while visible and allowed to play
        // back. onDate skipped openDev for a stopped device, so the connection has to be set up
        // now.
        if (!wasLTEStopIntercepted || isLTEStopIntercepted || isHidden || checkNotPlayBack()) return

        viewMode.setDeviceConnectCallBack()
        deviceInfo?.let {
            viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
        }
        if (online) {
            getM3u8Play(false)
        }
    }

    /**
     * Undoes the traffic-exhausted view once the device is no longer stopped. The message text is
     * compared with that tip so other error views, such as offline or no record, are left
     * untouched.
     */
    private fun restoreLTEStopUiIfNeeded() {
        if (isLTEStopIntercepted) return
        if (binding.iNoPlaybackRecord.tvMsg.text != getString(R.string.traffic_exhausted_tip)) return

        binding.llErrorLayout.visibility = View.GONE
        binding.iNoPlaybackRecord.root.visibility = View.GONE
        binding.ivLiveBg.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.VISIBLE
        switchMenuBtnToEnable(true, true)
    }

    /**
     * For this device, sets cstoSuitState to "0" on the model's device and hides the pay, ad,
     * error and SD panels; type 6 also hides the service update panel. The offline view is redrawn
     * if the device is offline, since the error layout was just hidden.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            //支付成功
            if (viewMode.deviceInfo != null && viewMode.deviceInfo!!.did == event.did) {
                viewMode.deviceInfo!!.cstoSuitState = "0"
                if (event.type == 6) binding.iUpdateCloudService.root.visibility = View.GONE
                //标记已支付状态，当次有效
                isCloudPay = true
                //如果再支付页面，则隐藏，如果在广告页面，则隐藏
                binding.iCloudWaitPay.root.visibility = View.GONE
                binding.iCloudAdLayout.root.visibility = View.GONE
                binding.llErrorLayout.visibility = View.GONE
                binding.flSdStateTextLayout.visibility = View.GONE
                binding.iSdNormal.root.visibility = View.GONE
                binding.flCloudAdLayout.visibility = View.GONE
                DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                if (!online) dealDeviceOfflineErrorView(true)
            }
        }
    }

    /**
     * Sets the flags first, so the order observer knows which kind to rebuild, then fetches order
     * hint type 0. An empty hint gives a plain dialog. A non-empty hint gives a dialog in order
     * mode whose click picks a market point and opens the renew page, using the cached order or,
     * when none is cached, a freshly fetched one.
     */
    private fun showAiAlarmAdDialog() {
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 0) {
            if (it.isEmpty()) {
                val dialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    setFromType(LocalAiAlarmAdDialog.FROM_LOCAL)
                    setSecurityAlarmAd(this@CloudCardPlayBackFragment.isSecurityAlarmAd)
                }
                dialog.show()
                localAiAlarmAdDialog = dialog
            } else {
                val localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(LocalAiAlarmAdDialog.ORDER_TYPE)
                    setFromType(LocalAiAlarmAdDialog.FROM_LOCAL)
                    setSecurityAlarmAd(this@CloudCardPlayBackFragment.isSecurityAlarmAd)
                    setClickListener {
                        // "Gjbj135" is the default point. It becomes "Gjbj139" when the
                        // smart-alarm state is "2", and "Gjbj133" when the state is empty and the
                        // cached order's level is "1".
                        var point = "Gjbj135"
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        if ("2" == smartAlarmState) {
                            point = "Gjbj139"
                        }
                        val orderValue = viewMode.deviceAlarmOrder.value
                        if (orderValue != null) {
                            if ("" == smartAlarmState && "1" == orderValue.level) {
                                point = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, orderValue.toJson(), market = point, orderType = "2")
                        } else {
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = point, orderType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
                    }
                    show()
                }
                this.localAiAlarmAdDialog = localAiAlarmAdDialog
            }
        }
    }

    /**
     * Same flow as the picture AI dialog, with order hint type 1 and the sound dialog class; the
     * two flags are set the other way round.
     */
    private fun showSoundAiAlarmAdDialog() {
        isShowSoundAiAlarmAdDialog = true
        isShowAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                val dialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                }
                dialog.show()
                localSoundAiAlarmAdDialog = dialog
            } else {
                val localSoundAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(LocalSoundAiAlarmAdDialog.ORDER_TYPE)
                    setClickListener {
                        var point = "Gjbj135"
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        if ("2" == smartAlarmState) {
                            point = "Gjbj139"
                        }
                        val orderValue = viewMode.deviceAlarmOrder.value
                        if (orderValue != null) {
                            if ("" == smartAlarmState && "1" == orderValue.level) {
                                point = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, orderValue.toJson(), market = point, orderType = "2")
                        } else {
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = point, orderType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
                    }
                    show()
                }
                this.localSoundAiAlarmAdDialog = localSoundAlarmAdDialog
            }
        }
    }

    /**
     * The hint type is 1 for a tag with trainType 2 and 0 otherwise, including a null tag; the tag
     * type defaults to 0.
     */
    private fun showTagesAiAlarmDialog(play : Tag?) {
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext() ,  if(play != null  && play.trainType == 2) 1 else 0 ){
            val dialog = TagsAiAlarmAdDialog(requireContext()).apply {
                setDeviceInfo(viewMode.deviceInfo)
                setTagType(play?.etype ?: 0)
                setOrderContent(it)
            }
            dialog.show()
            this.tagsAiAlarmAdDialog = dialog
        }
    }

    /**
     * Shown once per device, to AI-alarm devices that have smart alarm, and recorded in
     * preferences. firstShowDialog then keeps dealAdConfigList from stacking an ad on top of it.
     */
    private fun showPlayBackAiFirstShowDialog(){
        if (viewMode.deviceInfo.isSupportAiAlarm() && viewMode.deviceInfo.isHaveSmartAlarm()){
            if (!DeviceInfoSp.getDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did) && !isHidden){
                val dialog = PlayBackAiFirstShowDialog(requireContext())
                dialog.setType(PlayBackAiFirstShowDialog.LOCAL_TYPE)
                dialog.setDeviceName(viewMode.deviceInfo.devName)
                dialog.setDeviceInfo(viewMode.deviceInfo)
                dialog.show()
                DeviceInfoSp.setDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            }
        }
    }

    /**
     * Only type 0 events concern this page; others are ignored here.
     */
    @Subscribe
    fun onSearchMessage(searchMessage: Event.PlayBackSearchMessage) {
        if (isHidden){
            return
        }
        if (searchMessage.type == 0){
            if (searchMessage.isSearch){
                searchMessage(searchMessage.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }

    /**
     * The condition groups as: supports AI and (no smart alarm or (no sound smart alarm and
     * supports senior AI)), since && binds tighter than ||. Visibility and the exposure log both
     * follow the preference flag. The text and click point depend on the home page style and on
     * security alarm support.
     */
    private fun ifShowAiAlarmSlideHint() {
        if (viewMode.deviceInfo.isSupportAiAlarm() && (!viewMode.deviceInfo.isHaveSmartAlarm() || !viewMode.deviceInfo.isHaveSoundSmartAlarm() && viewMode.deviceInfo.isSupportSeniorAiAlarm())) {

            binding.rlAiAlarmSlideHint.visibility = if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE

            // point 用于点击购买埋点，showPoint 用于提示展示埋点
            var point = "Gjbj56"
            val showPoint: String
            if (isSupportNewHomePage()){
                binding.tvAlarmSlide.text = getString(R.string.ai_intro_playback_locate_key_event)
                showPoint = "Gjbj55"
            } else {
                if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
                    point = "AI86"
                    binding.tvAlarmSlide.text = getString(R.string.playback_emergency_video)
                    showPoint = "AI85"
                } else {
                    binding.tvAlarmSlide.text = AlarmTextManager.getText(requireContext(), R.string.accurately_locate_key_events)
                    showPoint = "Gjbj55"
                }
            }
            if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) {
                PointUtil.appPoint(viewMode.deviceInfo, "", "A12", showPoint, "1")
            }
            // Closing stores the current time under this device in preferences.
            binding.ivCloseHint.setOnClickListener {
                binding.rlAiAlarmSlideHint.visibility = View.GONE
                DeviceInfoSp.setAiAlarmSlideHintShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            }
            binding.tvAiBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo , point)
                PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
            }
        }
    }

    /**
     * AI告警刷新：关闭相关弹窗和提示
     */
    @Subscribe
    fun onAiAlarmRefresh(aiAlarmRefresh: Event.AiAlarmRefresh){
        // Limited to this device. The ?. calls skip dialogs that were never created, and both hint
        // views are hidden.
        runOnUI {
            if (viewMode.deviceInfo.did == aiAlarmRefresh.did){
                localAiAlarmAdDialog?.dismiss()
                localSoundAiAlarmAdDialog?.dismiss()
                tagsAiAlarmAdDialog?.dismiss()
                binding.rlAiAlarmSlideHint.visibility = View.GONE
                binding.llAiPromptBox.visibility = View.GONE
            }
        }

    }

    @Subscribe
    fun onSetPlayBackMessageDetail(setPlayBackMessageDetail: Event.SetPlayBackMessageDetail){
        if (setPlayBackMessageDetail.did == viewMode.deviceInfo.did){
            setCurrentMessageDetail(setPlayBackMessageDetail.messageDetail, setPlayBackMessageDetail.nowSelectDay)
        }
    }

    /**
     * Two prompts share llAiPromptBox. Type 1, after a message selection, needs its preference
     * flag and no drag prompt showing. Type 2, after a drag onto a type 1 segment, needs its flag,
     * no message prompt and more than 30 seconds since pageStartTime; while pageStartTime is still
     * 0, that difference is the whole elapsedRealtime. Both require AI support, a hidden slide
     * hint, and a missing smart alarm or a missing sound alarm with senior AI support.
     */
    private fun showAiAlarmPromptView(promptBoxType: Int) {
        if (viewMode.deviceInfo.isSupportAiAlarm && !binding.rlAiAlarmSlideHint.isVisible) {
            if (!viewMode.deviceInfo.isHaveSmartAlarm || (!viewMode.deviceInfo.isHaveSoundSmartAlarm && viewMode.deviceInfo.isSupportSeniorAiAlarm)) {
                if ((promptBoxType == 1 && DeviceInfoSp.getAiAlarmPromptTimeShow(viewMode.deviceInfo.did)) && aiPromptBoxType != 2) {
                    binding.llAiPromptBox.bringToFront()
                    binding.llAiPromptBox.visibility = View.VISIBLE
                    aiPromptBoxType = 1
                    binding.tvPromptTitle.text = getString(R.string.alarm_reminder)
                    var url = "Gjbj91"
                    var pointDemand = "AI89"
                    if (supportNewHomePage) {
                        url = "AI90"
                        pointDemand = "AI89"
                        binding.tvPromptTitle.text = getString(R.string.reminder_caring_events)
                        binding.tvPromptContent.text = getString(R.string.ai_monitor_tip_open_desc)
                    } else if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                        url = "AI90"
                        pointDemand = "AI89"
                        binding.tvPromptContent.text = AlarmTextManager.getText(requireContext(), R.string.activate_emergency_alarms)
                    } else {
                        pointDemand = "Gjbj90"
                        binding.tvPromptContent.text = AlarmTextManager.getText(requireContext(), R.string.mobile_alarm_event)
                    }
                    DeviceInfoSp.setAiAlarmPromptCount(viewMode.deviceInfo.did)
                    binding.icCloseHint.setOnClickListener {
                        aiPromptBoxType = 0
                        binding.llAiPromptBox.visibility = View.GONE
                        DeviceInfoSp.setAiAlarmPromptTimeShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                    }
                    binding.tvAiPromptBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, url)
                        PointUtil.appPoint(deviceInfo, "", "A12", url, "2")
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", pointDemand, "1")
                    // The box sits 45dp from the top when the SD panel is visible and 4dp
                    // otherwise. It is 240dp wide here and 264dp for the drag prompt.
                    if (binding.iSdNormal.root.isVisible) {
                        val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                        val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                        mLayoutParams.topMargin = Screen.dip2px(requireContext(), 45F)
                        mLayoutParams.width = Screen.dip2px(requireContext(), 240F)
                        binding.llAiPromptBox.layoutParams = mLayoutParams
                    } else {
                        val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                        val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                        mLayoutParams.topMargin = Screen.dip2px(requireContext(), 4F)
                        mLayoutParams.width = Screen.dip2px(requireContext(), 240F)
                        binding.llAiPromptBox.layoutParams = mLayoutParams
                    }
                    return
                }
                if ((promptBoxType == 2 && !binding.rlAiAlarmSlideHint.isVisible) && DeviceInfoSp.getSlidePlayBackAiTimeShow(viewMode.deviceInfo.did)) {
                    val diffTime = SystemClock.elapsedRealtime() - pageStartTime
                    if (diffTime > 30000 && aiPromptBoxType != 1) {
                        binding.llAiPromptBox.bringToFront()
                        binding.llAiPromptBox.visibility = View.VISIBLE
                        aiPromptBoxType = 2
                        var url = "Gjbj93"
                        var pointDemand = "AI87"
                        if (supportNewHomePage) {
                            url = "AI88"
                            pointDemand = "AI87"
                            binding.tvPromptTitle.text = getString(R.string.ai_open_intro)
                            binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                        } else if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                            url = "AI88"
                            pointDemand = "AI87"
                            binding.tvPromptTitle.text = AlarmTextManager.getText(requireContext(), R.string.urgent_guarding)
                            binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                        } else {
                            // Minutes are whole. 95,000 ms gives 1, so the minute text is used;
                            // 45,000 ms gives 0, so the seconds text is used with 45.
                            val diffMinute = diffTime / 60 / 1000
                            pointDemand = "Gjbj92"
                            binding.tvPromptTitle.text = AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                            if (diffMinute == 0L) {
                                binding.tvPromptContent.text =
                                    AlarmTextManager.getText(requireContext(), R.string.important_emergency_second, diffTime / 1000)
                            } else {
                                binding.tvPromptContent.text =
                                    AlarmTextManager.getText(requireContext(), R.string.important_emergency, diffMinute)
                            }
                        }
                        DeviceInfoSp.setSlidePlayBackAiCount(viewMode.deviceInfo.did)
                        binding.icCloseHint.setOnClickListener {
                            aiPromptBoxType = 0
                            binding.llAiPromptBox.visibility = View.GONE
                            DeviceInfoSp.setSlidePlayBackAiTimeShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                        }
                        binding.tvAiPromptBuy.setOnClickListener {
                            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, url)
                            PointUtil.appPoint(deviceInfo, "", "A12", url, "2")
                        }
                        PointUtil.appPoint(deviceInfo, "", "A12", pointDemand, "1")
                        if (binding.iSdNormal.root.isVisible) {
                            val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                            val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.topMargin = Screen.dip2px(requireContext(), 45F)
                            mLayoutParams.width = Screen.dip2px(requireContext(), 264F)
                            binding.llAiPromptBox.layoutParams = mLayoutParams
                        } else {
                            val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                            val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.topMargin = Screen.dip2px(requireContext(), 4F)
                            mLayoutParams.width = Screen.dip2px(requireContext(), 264F)
                            binding.llAiPromptBox.layoutParams = mLayoutParams
                        }
                    }
                }
            }
        }
    }

    /**
     * For an open drag prompt, refreshes the text while a type 1 segment plays and more than 30
     * seconds have passed. It hides the box when any other segment type is playing.
     */
    private fun setTvPromptContent() {
        if (nowPlayTs == null) return
        if (nowPlayTs!!.type == 1 && aiPromptBoxType == 2) {
            val diffTime = SystemClock.elapsedRealtime() - pageStartTime
            if (diffTime > 30_000) {
                if (supportNewHomePage) {
                    binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                } else if (viewMode.deviceInfo.isSupportSeniorAiAlarm) {
                    binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                } else {
                    val diffMinute = diffTime / 60 / 1000
                    if (diffMinute == 0L) {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(requireContext(), R.string.important_emergency_second, diffTime / 1000)
                    } else {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(requireContext(), R.string.important_emergency, diffMinute)
                    }
                }
            }
        } else if (nowPlayTs!!.type != 1 && aiPromptBoxType == 2) {
            binding.llAiPromptBox.visibility = View.GONE
        }
    }

    /**
     * Set by the host. It is read when AdConfigDialog is built and when the child list routes are
     * built.
     */
    fun setFromAdType(type: Int){
        this.fromAdType = type
    }

    /**
     * Shows at most one card-replay ad per period. The period flag must be set, the first-show
     * dialog not shown, and the page visible. An entry must match this device, have an end time,
     * pass the support checks for its target page, have marketType 1, pass
     * compareTimesByTimestamp, and pass the per-ad count and interval check. Showing one records
     * it and clears the period flag. Any exception is printed and ends the scan.
     */
    private fun dealAdConfigList() {
        try {
            if (DeviceInfoSp.getAdPopupsPeriorShow(viewMode.deviceInfo.did, "card") && !firstShowDialog) {
                if (isHidden) { //不显示就等了
                } else {
                    advListData?.let {
                        for (data in it) {
                            val cardReplayList = data.cardReplayList
                            if (cardReplayList == null || cardReplayList.size == 0) {
                                continue
                            }
                            for (cardData in cardReplayList) {
                                if (cardData.did == viewMode.deviceInfo.did) {
                                    if (cardData.endTime.isNullOrEmpty()) {
                                        continue
                                    }
                                    // endTime is in seconds; multiplying by 1000 gives epoch
                                    // milliseconds for the formatter.
                                    val time =
                                        (cardData.endTime.toLong() * 1000).toYYYYMMDD_HHMMSS()//根据广告时间判断是否显示广告
                                    val res = compareTimesByTimestamp(getCurrentTime(), time)
                                    val adDid = cardData.advId + "_" + cardData.did
                                    if ((cardData.openType == 1 && cardData.goUrl.contains("/cloudstorge/birds/suit") && !viewMode.deviceInfo.isSupportCloud) ||
                                        (cardData.openType == 1 && cardData.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !viewMode.deviceInfo.isSupportAiAlarm)
                                    ) {
                                        //套餐购买页 不支持云存储就不再显示
                                        continue
                                    }
                                    if (cardData.marketType != 1 || !res) {
                                        continue
                                    }
                                    val unionId = adDid
                                    if (DeviceInfoSp.getAdPopupsConditionShow(
                                            unionId,
                                            "card",
                                            cardData.popUpsTotal,
                                            cardData.popUpsInterval
                                        )
                                    ) {
                                        val dialog = AdConfigDialog(requireContext())
                                        dialog.setAdvData(cardData)
                                        dialog.setDeviceInfo(viewMode.deviceInfo)
                                        dialog.setActivity(requireActivity())
                                        dialog.setFromType(fromAdType)
                                        dialog.show()

                                        DeviceInfoSp.setAdPopupsConditionShow(
                                            unionId,
                                            "card"
                                        )
                                        DeviceInfoSp.setAdPopupsPeriorShow(
                                            viewMode.deviceInfo.did,
                                            "card",
                                            false
                                        )
                                        // This ends the scan, so no further entries are shown in
                                        // this period.
                                        return
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //智能告警购买延迟
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        // For this device with an empty smart-alarm state, asks the model for order reminders
        // again; the callback itself does nothing.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    viewMode.getOrderReminders {
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        // Posting the first pending order into deviceAlarmOrder wakes the observer in onDate,
        // which rebuilds the AI ad dialog with that order.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    if (pendingOrderAlarm.size > 0) {
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm.get(0))
                    }
                }
            }
        }
    }

    /**
     * The offline view disables playback controls, hides the SD panel and the lists, and shows the
     * offline text with a solve link to the local playback help page; both exposure and click are
     * logged. The hide branch clears only the error containers, not the SD panel or the lists.
     */
    private fun dealDeviceOfflineErrorView(isShow: Boolean) {
        if (isShow) {
            switchMenuBtnToEnable(false, true)
            dealSdStateView(false)
            showTagAndMessage(false)
            binding.llErrorLayout.visibility = View.VISIBLE
            binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
            binding.iCloudWaitPay.root.visibility = View.GONE
            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_offline)
            binding.iNoPlaybackRecord.tvSolve.visibility = View.VISIBLE
            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                //去卡回放
                WebViewUtil.gotoLocalPlayBackOptimize(
                    requireContext(),
                    viewMode.deviceInfo, 1, 0, 0,"L95",2
                )
                PointUtil.appPoint(deviceInfo,"a4","A6", "L95", "2")
            }
            PointUtil.appPoint(deviceInfo,"a4","A6", "L94", "1",)
        } else {
            binding.llErrorLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.iCloudWaitPay.root.visibility = View.GONE
        }
    }

    /**
     * 处理sd样式以及 点击跳卡回放
     */
    private fun dealSdStateView(isShowSd: Boolean) {
        //不处理nvr的
        if(DeviceUtil.isNvr(viewMode.deviceInfo.devType))
            return
        // NVR types return before any of these listeners is attached. The SD text opens the SD
        // playback page with the last stored free space and clears the red dot. When free space is
        // 0 to 19 percent, it also stores the time under "SdState".
        binding.flSdStateTextLayout.setOnClickListener {
            if (binding.llAiPromptBox.isVisible) {
                return@setOnClickListener
            }
            val lastFreeSpace =
                DeviceInfoSp.getDeviceSdCardFree(viewMode.deviceInfo.did)
            binding.vRedHint.visibility = View.GONE
            //跳转sd卡回放
            WebViewUtil.gotoLocalPlayBackOptimize(
                requireContext(),
                viewMode.deviceInfo,
                4,
                100,
                lastFreeSpace,
                if (isGoogleTag()) "Q98" else "L106",
                2
            )
            PointUtil.appPoint(
                deviceInfo,"a4","A6", if (isGoogleTag()) "Q98" else "L106", "2",cloudId = "005",serviceType = "1"
            )
            if (lastFreeSpace in 0..19) {
                DeviceInfoSp.setDeviceCloudCardStateShow(
                    viewMode.deviceInfo.did,
                    System.currentTimeMillis(),
                    "SdState"
                )
            }
        }

        // Upgrade opens the purchase page with a source chosen by isGoogleTag. Closing the panel
        // stores a time under "SdTotal".
        binding.iSdNormal.tvUpdateCloud.setOnClickListener {
            //更新套餐页
            val cloudType = if (isGoogleTag()) "Q99" else "L107"
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                viewMode.deviceInfo,
                false,
                false,cloudType
            )
            PointUtil.appPoint(
                deviceInfo,"a4","A6", cloudType, "2",cloudId = "005",serviceType = "1"
            )

        }
        binding.iSdNormal.ivClose.setOnClickListener {
            binding.iSdNormal.root.visibility = View.GONE
            DeviceInfoSp.setDeviceCloudCardStateShow(
                viewMode.deviceInfo.did,
                System.currentTimeMillis(),
                "SdTotal"
            )
        }

        //如果存储卡剩余容量少于20%和已满显示脸上的小红点
        if (isShowSd && viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage) {
            // The panel appears only with isShowSd, on cloud-capable devices without cloud
            // storage. The red dot needs free space of 0 to 19 percent and its "SdState" flag, and
            // the panel follows its "SdTotal" flag. Both exposure points are logged on each call.
            val lastFreeSpace =
                DeviceInfoSp.getDeviceSdCardFree(viewMode.deviceInfo.did)
            if (lastFreeSpace in 0..19) {
                //说明未查看小红点
                binding.vRedHint.visibility =
                    if (DeviceInfoSp.getDeviceCloudCardStateShow(viewMode.deviceInfo.did,"SdState")) View.VISIBLE else View.GONE
            } else {
                binding.vRedHint.visibility = View.GONE

            }
            binding.flSdStateTextLayout.visibility = View.VISIBLE
            binding.iSdNormal.root.visibility =
                if (DeviceInfoSp.getDeviceCloudCardStateShow(viewMode.deviceInfo.did,"SdTotal")) View.VISIBLE else View.GONE
            binding.iSdNormal.tvContent.text = getString(R.string.sd_full_record_hint)
            binding.iSdNormal.tvUpdateCloud.text = getString(R.string.upgrade_capacity)
            binding.iSdNormal.tvFreePercent.text =
                getString(R.string.sd_card_total).format("$lastFreeSpace%")
            PointUtil.appPoint(deviceInfo,"a4","A6", if (isGoogleTag()) "Q96" else "L104", "1",)
            PointUtil.appPoint(deviceInfo,"a4","A6", if (isGoogleTag()) "Q97" else "L105", "1",)
        } else {
            binding.flSdStateTextLayout.visibility = View.GONE
            binding.iSdNormal.root.visibility = View.GONE
        }

    }

    /**
     * The gates run in order: the time preference, once per instance, cloud support, no cloud
     * storage, and free space of 0 to 49 percent. The flag is set before the request, so calls
     * from the connect observer and from getCloudTfFree make only one request. Record mode 0 opens
     * the dialog and stores its time in preferences.
     */
    private fun showUpgradeRecordCloudAd(){
        val anException = DeviceInfoSp.getDeviceCloudRecordTimeShow(viewMode.deviceInfo.did)
        if(!anException)
            return
        if (isShowRecordCloudAd) {
            return
        }
        //不支持云存储   直接返回
        if(!viewMode.deviceInfo.isSupportCloud)
            return
        //有云存储套餐的  直接返回
        if (viewMode.deviceInfo.isHaveCloudStorage) {
            return
        }
        val freePercent = DeviceInfoSp.getDeviceSdCardFree(viewMode.deviceInfo.did)
        if (freePercent !in 0..49) {
            return
        }
        isShowRecordCloudAd = true
        viewMode.getCloudTfRecordMode(viewMode.deviceInfo.did){
            if(it.toInt() == 0) {
                //显示弹框
                val dialog = CardRecordUparedDialog(requireContext())
                dialog.setSureListener {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        viewMode.deviceInfo,
                        DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)
                    )
                }
                dialog.setCancelListener {

                }
                dialog.show()
                DeviceInfoSp.setDeviceCloudRecordTimeShow(
                    viewMode.deviceInfo.did,
                    System.currentTimeMillis()
                )
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * 满足条件时显示升级云存储提示
     */
    private fun dealTimeRecordCloudAd() {
        // Runs after each timeline seek. For cloud-capable devices without storage whose
        // "CloudUpgreade" flag allows it, the selected day is compared with the first entry of the
        // model's month day list, which is requested when the model has none. The prompt shows
        // when that matches and the playing segment's ts equals earliestPlayTs.
        var isTheLatestDayOfRecord: Boolean = false
        if (DeviceInfoSp.getDeviceCloudCardStateShow(viewMode.deviceInfo.did, "CloudUpgreade") && viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage) {
            if (viewMode.monthDayList.value === null) {
                val year: String = nowSelectDayTime.substring(0, 4)
                val month: String = nowSelectDayTime.substring(5, 7)
                viewMode.getCouldCardMonthFlg(year + month, { dayList ->
                    if (dayList.first() == nowSelectDayTime.substring(0, 10)) {
                        isTheLatestDayOfRecord = true
                    }
                }, { _, _ -> }, {})
            } else {
                val firstDay = viewMode.monthDayList.value?.first()
                if (firstDay != null && firstDay == nowSelectDayTime.substring(0, 10)) {
                    isTheLatestDayOfRecord = true
                }
            }
            if (nowPlayTs !== null && earliestPlayTs !== null && nowPlayTs!!.ts == earliestPlayTs!!.ts && isTheLatestDayOfRecord) {
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.visibility = View.VISIBLE
                binding.tvPromptTitle.text = getString(R.string.storage_7day)
                binding.tvPromptContent.text = getString(R.string.upgrade_7day_storage)
                binding.icCloseHint.setOnClickListener {
                    binding.llAiPromptBox.visibility = View.GONE
                    DeviceInfoSp.setDeviceCloudCardStateShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis(),
                        "CloudUpgreade"
                    )
                }
                // Close stores a time under "CloudUpgreade"; buy opens the purchase page with an
                // empty source.
                binding.tvAiPromptBuy.setOnClickListener { WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, "") }

                val sdCardCapacitySp =
                    binding.iSdNormal.root.visibility
                if (sdCardCapacitySp == View.VISIBLE) {
                    val params: RelativeLayout.LayoutParams =
                        binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = Screen.dip2px(requireContext(), 45f)
                    params.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.setLayoutParams(params)
                } else {
                    val params: RelativeLayout.LayoutParams =
                        binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = Screen.dip2px(requireContext(), 4f)
                    params.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.setLayoutParams(params)
                }
            }
        }
    }

    /**
     * 获取免费空间
     */
    private fun getCloudTfFree() {
        // Shows the red dot below 20 percent free when its flag allows, and writes the free-space
        // text. One second later it tries the record upgrade dialog if the device is online.
        viewMode.getCloudCardCapacity(viewMode.deviceInfo.did) { remaining ->
            if (remaining < 20) {
                binding.vRedHint.visibility =
                    if (DeviceInfoSp.getDeviceCloudCardStateShow(
                            viewMode.deviceInfo.did,
                            "SdState"
                        )
                    ) View.VISIBLE else View.GONE
            } else {
                binding.vRedHint.visibility = View.GONE
            }
            binding.iSdNormal.tvFreePercent.text =
                getString(R.string.sd_care_free) + " " + remaining
            binding.vRedHint.postDelayed({
                if (online) {
                    showUpgradeRecordCloudAd()
                }
            }, 1000)
        }
    }

    @Subscribe
    fun switchToRepairFragmentEvent(event: Event.CloudCardClearTf) {
        // For this device after a card-clear event: releases the player, shows the no-record view
        // with only dates enabled, hides the SD panel and the lists, zeroes the range and clears
        // the portrait bar.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                binding.vvCloudPanel.release()
                deaLocalNoRecordHook(true)
                switchMenuBtnToEnable(false, true)
                dealSdStateView(false)
                showTagAndMessage(false)
                playbackStartTime = 0L
                playbackEndTime = 0L
                binding.tbPlaybackBar.clearRecordTime()
            }
        }

    }

    /**
     * 初始化新闻列表布局
     */
    private fun initNewsListDataView() {
        // The route depends on the home page style. The child receives the device, the day, the
        // time range, and fromType 7 when fromAdType is 3 or more (else 5), and is shown in the
        // news container.
        val path = if (isSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment"
        newItemFragment = ARouter.getInstance().build(path)
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withLong("playbackStartTime", playbackStartTime)
            .withLong("playbackEndTime", playbackEndTime)
            .withInt("fromType", if (fromAdType >= 3) 7 else 5)
            .navigation() as Fragment
        showFragment(newItemFragment!!, com.belsato.cloudbirds.live.R.id.fl_news_fragment)
    }

    /**
     * 初始化事件列表布局
     */
    private fun initEventListDataView() {
        // Same pattern for the event list, without the range; fromType is 4 or 3.
        val eventPath = if (isSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment"
        eventListFragment = ARouter.getInstance().build(eventPath)
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withInt("fromType", if (fromAdType >= 3) 4 else 3)
            .navigation() as Fragment
        showFragment(eventListFragment!!, com.belsato.cloudbirds.live.R.id.fl_event_fragment)
    }

    @Subscribe
    fun onPlayBackMessageDetail( event: Event.PlayBackMessageDetail) {
        // Checked both before and inside runOnUI, since visibility can change before the posted
        // block runs. The block converts the message time to seconds of the day, seeks without the
        // drag prompt and offers the message prompt.
        if (isHidden || !isResumed){
            return
        }
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            var messageDetail=event.messageDetail?:return@runOnUI
            currentMessageDetail=event.messageDetail
            var timeInfo = (messageDetail.msgTime.toLong() - get0000Time()) / 1000
            findPlayBackEvent(timeInfo.toInt(), false)
            showAiAlarmPromptView(1)

        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd( event: Event.PlayBackSelectTagAd) {
        // isLock opens the picture AI dialog, flagged as a security alarm when isSoundLock is also
        // set. isSoundLock alone opens the sound dialog, and neither opens nothing.
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            isSecurityAlarmAd=false
            if (event.isLock){
                if(event.isSoundLock){
                    isSecurityAlarmAd=true
                }
                showAiAlarmAdDialog()
            }else{
                if(event.isSoundLock){
                    showSoundAiAlarmAdDialog()
                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd( event: Event.PlayBackSelectTagsAd) {
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            showTagesAiAlarmDialog(event.tag)
        }
    }

    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        // State 1 re-enables refreshing and stops the spinner; other states are ignored.
        if (isHidden || !isResumed){
            return
        }
        runOnUI {
            if (event.state==1){
                binding.rlRefreshLayout.setCanRefreshable(true)
                binding.rlRefreshLayout.stopRefreshing()
            }
        }
    }

    /**
     * 前三个元素内是否出现过 target
     */
    private fun <T> matchesFirstThree(items: List<T>, target: T): Boolean {
        // take(3) tolerates lists shorter than three, and the comparison uses equals.
        for (v in items.take(3)) {
            if (v == target) return true
        }
        return false
    }

    private fun nextM3u8Index(
        currentIndex: Int,
        lastIndex: Int,
        playBackM3u8Params: Int,
        startTimeAt: (Int) -> Int,
    ): Int? {
        // Returns null unless currentIndex is in 0 until lastIndex. Otherwise it returns the next
        // index, or the one after it when the next start is less than 13 seconds past
        // playBackM3u8Params and still within lastIndex. Example: current 2, last 5, param 1000
        // and start(3) 1005 give 4.
        if (currentIndex !in 0 until lastIndex) return null
        val candidateNext = currentIndex + 1
        val candidateAfter = currentIndex + 2
        if (startTimeAt(candidateNext) - playBackM3u8Params < 13 && candidateAfter <= lastIndex) {
            return candidateAfter
        }
        return candidateNext
    }
}

/*
 * Plays one device's cloud recordings one day at a time. The selected day comes from the
 * arguments, the calendar popup, the previous/next arrows or message events, and is kept in
 * nowSelectDayTime. getM3u8Play normalises that day and requests its record list from
 * LiveViewModel. setTimeBarRecord then draws the segments on the portrait and landscape time bars,
 * and playM3u8 starts the panel. The panel's state and position callbacks lead back into seeking,
 * moving to the next record, and the one-shot message jump in selectCloudPanel. When no records
 * come back, cstoSuitState together with the model's order and suit LiveData picks which pay or
 * no-record panel is shown. Event-bus handlers tie the fragment to the child list fragments,
 * search, payment results and AI alarm ads, and the isLTEStopIntercepted flag sends most entry
 * points to a stopped screen instead.
 */
package com.ixroto.live.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.Gson
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.RefreshLayout
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import android.Manifest
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.live.dialog.NoOpenCloudServerHintDialog
import java.time.LocalDate
import java.util.Calendar
import android.content.pm.ActivityInfo
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.saveToFile
import com.ixroto.base.extra.toHHMMSS
import com.ixroto.live.view.TimeBarView
import com.ixroto.base.extra.getDayInYear
import kotlin.math.abs
import android.os.SystemClock
import androidx.core.view.isVisible
import com.ixroto.base.extra.start3SecondShowHind
import android.widget.LinearLayout
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.runOnUI
import com.ixroto.live.dialog.CloudFirstShowDialog
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import com.ixroto.base.utils.AlarmTextManager
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.isCloudTfCard


class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {

    /**
     * Elapsed-realtime millis of the first playing callback (state 1) since onResume last reset it
     * to 0. showAiAlarmPromptView subtracts it from the current elapsed time to decide whether the
     * drag prompt may appear, which needs more than 30 seconds.
     */
    private var pageStartTime = 0L
    /**
     * Offset in seconds inside nowPlayTs at which playback should continue. When the panel reports
     * state 7, moveM3u8PreIndex seeks to startTime + moveIndex. Starting a segment from its
     * beginning sets it to 0. A drag that lands inside a segment sets it to timeValue - startTime,
     * so 3725 - 3600 gives 125.
     */
    private var moveIndex = 0
    /**
     * Selected day as eight digits with the dashes removed. It is the key for getCloudPlay,
     * getDownTsUrl and deleteTs, its first six digits are the key for the month-flag query, and
     * the delete dialog formats it. It stays empty until getM3u8Play or
     * prepareStopCloudPlaybackRange has run.
     */
    private var nowM3u8Date = ""
    /**
     * Second of the day most recently sought to; findPlayBackEvent and moveM3u8PreIndex write it.
     */
    private var playBackM3u8Params = 0
    /**
     * One-shot flag. It is set when a message comes in through the arguments or through
     * setCurrentMessageDetail. selectCloudPanel clears it on the next playing callback and seeks
     * to the message time.
     */
    private var isSelectMessage = false
    private var currentMessageDetail: MessageDetail? = null
    private var deviceInfo: DeviceInfo? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    /**
     * Only one of the two ad flags is true at a time: showAiAlarmAdDialog and
     * showSoundAiAlarmAdDialog each set their own and clear the other. The deviceAlarmOrder
     * observer in onDate reads them to reopen whichever dialog was shown last, with fresh order
     * content.
     */
    private var isShowAiAlarmAdDialog = false
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var isShowSoundAiAlarmAdDialog = false
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    /**
     * Tracks which prompt box is up: 0 for none, 1 for the message-click prompt, 2 for the drag
     * prompt, as set in showAiAlarmPromptView. Neither type replaces the other while it is open,
     * and the start of a drag clears only type 2.
     */
    private var aiPromptBoxType = 0
    /**
     * Last search text. showTagAndMessage runs it again while isSearchState is set, and the
     * empty-result hint shows it.
     */
    private var searchKey = ""
    /**
     * Set once in onDate. checkPayResult and onHiddenChanged reload the day only when at least
     * showTimeInterval has passed since then, unless no record list has been stored yet.
     */
    private var lastShowTime: Long = 0
    /**
     * Because this is lazy, the first access fixes the owner. Inside a LiveFragment the model is
     * shared with that parent. Without a deviceInfo argument the activity's model is used.
     * Otherwise this fragment owns its own model. onDate assigns deviceInfo from the arguments
     * before the first access, so the argument decides the branch.
     */
    private val viewMode: LiveViewModel by lazy {
        if (parentFragment != null && parentFragment is LiveFragment) {
            ViewModelProvider(requireParentFragment())[LiveViewModel::class.java]
        } else if (deviceInfo == null) {
            ViewModelProvider(requireActivity())[LiveViewModel::class.java]
        } else {
            ViewModelProvider(this)[LiveViewModel::class.java]
        }
    }

    /**
     * Selected day, either as a 10-character date or with a " HH:mm:ss" part after it. getM3u8Play
     * reads the time part to place the time bars and then cuts the value back to 10 characters.
     * All date parsing here uses fixed positions: year at 0-4, month at 5-7, day at 8-10.
     */
    private var nowSelectDayTime = ""
    /**
     * URL currently loaded in the panel. findPlayBackEvent seeks within it when the target segment
     * has the same URL, and calls startPlay only when the URL changes.
     */
    private var nowPlayUrl = ""
    /**
     * Segment treated as current. m3u8NextSwitch compares it by equality against record
     * boundaries, and the position callback replaces it whenever the playing second falls inside a
     * known segment.
     */
    private var nowPlayTs: Ts? = null
    private var playbackSpeed: LocalPlaybackSpeed = LocalPlaybackSpeed.X1
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    /**
     * Download range in seconds of the day. initTimeRect sets the start from the time bar and the
     * end 60 seconds later. The duration buttons and the start-time wheel keep end - start equal
     * to the chosen length.
     */
    private var startTimeRect: Int = 0

    private var endTimeRect: Int = 0

    /**
     * Epoch millis covering the loaded day's recordings. They are carried by PlayBackSwitchDate
     * events, search requests and the news list arguments. deleteTs sets both to 0.
     */
    private var playbackStartTime: Long = 0

    private var playbackEndTime: Long = 0
    /**
     * Every segment of the loaded day, with the records joined in order. setTimeBarRecord fills
     * it; the position callback lookup and deleteTs read it.
     */
    private val m3u8AllTs: ArrayList<Ts> by lazy {
        ArrayList()
    }
    /**
     * Type-1 segments that start at least 60 seconds apart, newest first, built in
     * setTimeBarRecord.
     */
    private val filterM3u8AllTs: ArrayList<Ts> by lazy {
        ArrayList()
    }
    /**
     * 30 minutes, that is 30 * 60 * 1000 = 1,800,000 ms.
     */
    private val showTimeInterval = 30 * 60 * 1000L
    private var eventListFragment: Fragment? = null
    /**
     * Ensures the news and event child fragments are created only once, in showTagAndMessage.
     * Later shows reuse them and only post the date or rerun the search.
     */
    private var isShowNewsFragment = false
    private var newItemFragment: Fragment? = null
    /**
     * Channel index picked in the channel popup. It decides which item is checked and which render
     * mode switchRenderMode applies.
     */
    private var viewChannel = 0
    /**
     * Passed to LocalAiAlarmAdDialog. onPlayBackSelectTagAd sets it only when both the lock and
     * the sound-lock flags of the event are on.
     */
    private var isSecurityAlarmAd = false
    /**
     * Passed to AdConfigDialog. It also picks the fromType given to the child list fragments: 3 or
     * more selects 7 and 4, anything lower selects 5 and 3.
     */
    private var fromAdType = AdConfigDialog.HOME_PLAYBACK_TYPE
    /**
     * Set the first time the record request succeeds. Until then the order and suit observers in
     * onDate do not draw the error view.
     */
    private var isRequestM3u8 = false
    /**
     * Used in portrait only. A tap on the panel toggles it to hide the fullscreen button and the
     * speed label, and both orientation layouts reset it to false.
     */
    private var controlsHidden = false
    /**
     * Set by onCloudPayResult, after which checkPayResult on the next onResume reloads the day and
     * rebuilds the ad area. initAdView clears it whenever it does not show the ad.
     */
    private var isCloudPay = false
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    /**
     * Last value passed to showTagAndMessage; onHiddenChanged restores it when the fragment is
     * shown again.
     */
    private var lastShowTagAndMessageState = false
    /**
     * Mirrors the panel's playing state from its callbacks and from the play button. The button
     * decides between pause and resume from this flag, so the flag has to stay in step with the
     * panel.
     */
    private var isPlay = false
    /**
     * True when onPause paused an active player (state 1, 7 or 8), so onResume resumes only what
     * onPause itself paused. Every onResume clears it at the end.
     */
    private var pausedInOnPause = false
    /**
     * Sound toggle state. It starts false, matching the mute that initM3u8Player sets on the
     * panel.
     */
    private var isPlaySound = false
    /**
     * Record list of the loaded day, stored by setTimeBarRecord. Null means no list with records
     * has been stored; several paths treat that as a reason to load, or keep the error view.
     */
    private var m3u8Record: M3u8Record? = null
    private var m3U8DownLoadDialog: NormalDownLoadDialog? = null
    /**
     * The open calendar popup, which receives month flags when getMonthRecordDay returns.
     * searchDateMonth is the month last paged to; when it is null the month of nowSelectDayTime is
     * used.
     */
    private var popupCalendar2: PopupCalendar2? = null
    private var searchDateMonth: CalendarMonth? = null

    /**
     * Speed label that is visible in the current orientation. It serves as the popup anchor and as
     * the enabled check in showPlaybackSpeedPopup.
     */
    private val playbackSpeedView: TextView
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.iHpMenu.tvPlaybackSpeedLandscape
        } else {
            binding.tvPlaybackSpeed
        }
    /**
     * When true, the entry points skip loading and playing and call dealLTEAnd4GStop to show the
     * traffic-exhausted screen instead.
     */
    private var isLTEStopIntercepted = false
    /**
     * Set when either first-show dialog opens, so that dealAdConfigList does not open an ad popup
     * on top of it.
     */
    private var firstShowDialog = false
    /**
     * True between searchMessage and exitSearchMessage. While it is set, bottom-scroll paging is
     * suppressed and search results are shown.
     */
    private var isSearchState = false
    /**
     * Set by the three-argument setCurrentMessageDetail. The next getM3u8Play clears it and
     * returns without loading, and hiding the fragment also clears it.
     */
    private var messageJump = false
    private val supportNewHomePage: Boolean by lazy {
        isSupportNewHomePage()
    }

    override fun getViewBind(): LiveCloudPlayBackFragmentBinding {
        return LiveCloudPlayBackFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Reads the arguments, points the view model at the device, and registers LiveData observers
     * tied to this fragment. It then starts the subscription query. The binding is already usable
     * here, since tvCalendar is written.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // Must run before viewMode is first used, because the lazy owner choice checks deviceInfo.
        deviceInfo = arguments?.getParcelable("deviceInfo")
        val fromJson = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        if (fromJson != null) {
            // A message given as JSON picks a moment to jump to. isSelectMessage makes
            // selectCloudPanel seek to it once playback starts.
            currentMessageDetail = Gson().fromJson(fromJson, MessageDetail::class.java)
            isSelectMessage = true
        }
        if (nowSelectDay != null) {
            nowSelectDayTime = nowSelectDay
            binding.tvCalendar.text = nowSelectDay
        }
        // Shows only the date: a value of 10 or more characters is cut to its first 10, and a
        // shorter value is shown as it is.
        if (nowSelectDayTime.isNotEmpty()) {
            if (nowSelectDayTime.length >= 10) {
                binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                binding.tvCalendar.text = nowSelectDayTime
            }
        }

        // With a device argument, the model switches to cloud mode and opens the device unless the
        // LTE stop applies. Without one, the device already set on the shared model is used.
        if (deviceInfo != null) {
            viewMode.deviceInfo = deviceInfo!!
            viewMode.playMode = LiveViewModel.PlayMode.CloudLiveMode
            if (!isLTEStopIntercepted) {
                viewMode.openDev(deviceInfo!!, DeviceUtil.checkDeviceCameraType(deviceInfo!!.devType))
            }
        }

        lastShowTime = System.currentTimeMillis()

        // An order result can arrive after the record request has finished. If that request left
        // no record list stored, the error view is redrawn so the pay or no-record panel uses the
        // new order.
        viewMode.deviceOrderLiveData.observe(this) {
            if(isRequestM3u8){
                if (m3u8Record == null) {
                    dealCloudErrorView(true)
                }
            }


        }
        // Same rule for the suit-time result, which dealSuitTimeLiveData reads when the error view
        // is drawn.
        viewMode.deviceSuitTimeLiveData.observe(this) {
            if(isRequestM3u8){
                if (m3u8Record == null) {
                    dealCloudErrorView(true)
                }
            }

        }

        // Search results are handled only while visible and in search state. An empty result shows
        // the hint with the search key, and the list is posted to the child list fragment in both
        // cases.
        viewMode.searchMessageListLiveData.observe(this) {
            if (isHidden) {
                return@observe
            }
            if (isSearchState) {
                if (it.data.isEmpty()) {
                    binding.tvNoResultHint.visibility = View.VISIBLE
                    binding.tvNoResultHint.text =
                        String.format(getString(R.string.search_result_empty), searchKey)
                } else {
                    binding.tvNoResultHint.visibility = View.GONE
                }
                EventBusUtil.eventBus.post(Event.SearchListMessageDetail(it.data))
            }

        }

        // Reopens the ad dialog that was shown last, with the new order, only when the stored
        // smart alarm state is empty, the fragment is visible and the new home page is off. If
        // neither ad flag is set, nothing opens.
        viewMode.deviceAlarmOrder.observe(this) {
            if (it != null) {
                // This local shadows the lastShowTime field; it holds the stored smart alarm state
                // string for the device.
                val lastShowTime = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                if ("" == lastShowTime) {
                    if (!isHidden && !supportNewHomePage) {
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
        // Starts the suit or order query; the observers above redraw the error view when the
        // result arrives.
        queryDeviceSuitInfo()
    }

    /**
     * Wires the views, then starts loading. getM3u8Play only sends an asynchronous request, and
     * the player callbacks are registered by initM3u8Player right after it in the same pass.
     */
    override fun onViewBing() {
        // Inside LiveActivity the switch goes directly to the visible fragment, which the cast
        // requires to be a LiveFragment. Anywhere else the switch is requested through an
        // event-bus post.
        binding.tvLocalPlayBack.setOnClickListener {
            if (requireActivity() is LiveActivity) {
                (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
            } else {
                EventBusUtil.eventBus.post(Event.SwitchLocalPlayBackFragment())
            }
        }
        // Registered during setup, as the activity result API requires. A granted permission goes
        // straight to screenShot, and a refusal does nothing.
        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                }
            }
        binding.ivLastCalendar.setOnClickListener {
            lastDay()
        }
        binding.ivNextCalendar.setOnClickListener {
            nextDay()
        }
        // The cloud menu offers delete and download, but neither call nor recording.
        binding.iSpMenu.tvDelete.visibility = View.VISIBLE
        binding.iSpMenu.tvDownload.visibility = View.VISIBLE
        binding.iSpMenu.tvCall.visibility = View.GONE
        binding.iSpMenu.tvRecordVideo.visibility = View.GONE
        binding.iHpMenu.tvHpRecordVideo.visibility = View.GONE
        // Inside LiveActivity the AI result hint is raised 52 dp from the bottom;
        // initPlayBackTabBar shows the tab bar in the same case.
        if (requireActivity() is LiveActivity) {
            val params =
                binding.tvAiResultHint.layoutParams as RelativeLayout.LayoutParams

            params.bottomMargin = Screen.dip2px(requireContext(), 52f)
            binding.tvAiResultHint.layoutParams = params
        }
        countVideoView()

        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        // Passing false keeps the date already placed on the label by onDate and only attaches the
        // click listener.
        initCalendarText(false)
        getM3u8Play()
        initM3u8Player()
        initTimeBar()
        initHpView()
        binding.tvPlaybackSpeed.setOnClickListener {
            showPlaybackSpeedPopup()
        }
        binding.iHpMenu.tvPlaybackSpeedLandscape.setOnClickListener {
            showPlaybackSpeedPopup()
        }
        updatePlaybackSpeedView()

        initDownLoadView()
        initMenuView()
        initAdView()
        // nowM3u8Date has eight digits only if getM3u8Play got past its early returns. Its first
        // six digits give the month whose recorded days are fetched.
        if (!isLTEStopIntercepted) {
            if ((viewMode.deviceInfo.isSupportCloud || checkNotPlayBack()) && nowM3u8Date.length >= 6) {
                var m3u8Date = nowM3u8Date
                m3u8Date = m3u8Date.substring(0, 6)
                getMonthRecordDay(m3u8Date)

            }
        }

        // Both first-show dialogs run before dealAdConfigList, so firstShowDialog can hold back
        // the ad popup in the same pass.
        showCloudFirstShowDialog()
        showCloudBackAiFirstShowDialog()
        // Applies the render mode for channel 0, which matches the initial viewChannel.
        switchRenderMode(0)
        dealChannelUI()
        // Without playback permission, getM3u8Play has already returned without a request; here
        // the switch and loading layers are hidden and a message is shown.
        if (checkNotPlayBack()) {
            binding.llSwitchPlaybackLayout.visibility = View.GONE
            binding.flLoadingLayout.visibility = View.GONE
            showErrorMsg(getString(R.string.share_device_no_auth_check_playback))
        }
        initPlayBackTabBar()
        dealAdConfigList()
        initRefreshLayoutView()
    }

    /**
     * Pull-to-refresh and reaching the bottom both signal the child list through
     * MessagePlayRefreshState events.
     */
    private fun initRefreshLayoutView() {
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                // The first argument is the state read by onMessagePlayRefreshState, where state 1
                // re-enables the layout and stops the refresh indicator.
                EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1, 2))
            }
        })
        binding.nlScrollView.setOnScrollChangeListener { v, _, _, _, _ ->
            // Reached the bottom of the list: ask for the next page of messages
            if (!v.canScrollVertically(1) && !isSearchState) {
                EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(0, 2))
            }
        }
    }

    /**
     * Only inside LiveActivity. The playback tab is pre-checked; choosing live or news tells the
     * visible LiveFragment to switch and hides the AI search, and news also hides the title bar.
     */
    private fun initPlayBackTabBar() {
        if (requireActivity() is LiveActivity) {
            binding.iTabBar.root.visibility = View.VISIBLE
            binding.iTabBar.rbPlayback.isChecked = true
            // The listener is attached after isChecked is set, so pre-checking the playback tab
            // does not trigger a switch.
            binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, i ->
                if (i == com.belsato.cloudbirds.live.R.id.rb_live) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLiveFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                } else if (i == com.belsato.cloudbirds.live.R.id.rb_news) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Shows the channel buttons for the listed device types and attaches the popup to both
     * buttons, with a -5 dp offset from the portrait menu and -10 dp from the landscape menu.
     */
    private fun dealChannelUI() {
        // Only multi-channel device types show the channel switch
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
        ) {
            binding.iSpMenu.tvChannel.visibility = View.VISIBLE
            binding.iHpMenu.tvHpChannel.visibility = View.VISIBLE
        }
        binding.iSpMenu.tvChannel.setOnClickListener {
            showChannelPopup(binding.iSpMenu.tvChannel, -5f)
        }
        binding.iHpMenu.tvHpChannel.setOnClickListener {
            showChannelPopup(binding.iHpMenu.tvHpChannel, -10.0f)
        }
    }

    /**
     * Builds two channel items for the device types that switchRenderMode maps to modes 3 and 4,
     * and three items for all others, checking the item equal to viewChannel. The picked position
     * becomes viewChannel directly, so item order must match channel numbers.
     */
    private fun showChannelPopup(anchor: View, marginBottom: Float) {
        val list = ArrayList<PopupMenu.Menu>()
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                viewMode.deviceInfo.devType
            )
        ) {
            list.add(PopupMenu.Menu(getString(R.string.channel) + "1", viewChannel == 0))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "2", viewChannel == 1))
        } else {
            list.add(PopupMenu.Menu(getString(R.string.channel) + "1", viewChannel == 0))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "2", viewChannel == 1))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "3", viewChannel == 2))
        }
        val popupMenu = PopupMenu(requireContext())
        popupMenu.onItemListener = (object : PopupMenu.OnItemListener {
            override fun onItem(position: Int, menu: PopupMenu.Menu?) {
                viewChannel = position
                switchRenderMode(viewChannel)
                popupMenu.dismiss()
            }
        })
        popupMenu.setMenuData(list)
        // In landscape the offset is applied on X and the popup opens to the start side of the
        // anchor; in portrait it is applied on Y and the popup opens above.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetX(Screen.dip2px(requireContext(), marginBottom))
            popupMenu.setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL).setBlurBackgroundEnable(false)
                .setBackground(Color.TRANSPARENT).showPopupWindow(anchor)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), marginBottom))
            popupMenu.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL).setBlurBackgroundEnable(false)
                .setBackground(Color.TRANSPARENT).showPopupWindow(anchor)
        }
    }

    /**
     * Shows or hides the message list, the event list (only with senior AI alarm support) and the
     * portrait time bar, and broadcasts the state through SwitchPlayBackSearchIsShow. NVR devices
     * return before any change. The first show creates both child fragments; later shows either
     * rerun the active search or post PlayBackSwitchDate so the lists follow the current day and
     * range.
     */
    private fun showTagAndMessage(isShow: Boolean) {
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) return
        binding.flNewsFragment.visibility = if (isShow) View.VISIBLE else View.GONE
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow) {
            binding.flEventFragment.visibility = View.VISIBLE
        } else {
            binding.flEventFragment.visibility = View.GONE
        }
        if (isShow) {
            EventBusUtil.getEventBus()
                .post(com.ixroto.base.event.Event.SwitchPlayBackSearchIsShow(true))
        } else {
            EventBusUtil.getEventBus()
                .post(com.ixroto.base.event.Event.SwitchPlayBackSearchIsShow(false))
        }
        binding.tbPlaybackBar.visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Kept so onHiddenChanged can restore the same state.
        lastShowTagAndMessageState = isShow

        if (isShow) {

            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()
                // The list background depends on the home page variant; in the old variant the top
                // divider appears only with security alarm support.
                if (supportNewHomePage) {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                } else {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    binding.viewLineTop.visibility =
                        if (viewMode.deviceInfo.isSupportSecurityAlarm()) View.VISIBLE else View.GONE
                }
            } else if (isSearchState) {
                searchMessage(searchKey)
            } else {
                EventBusUtil.getEventBus()
                    .post(
                        Event.PlayBackSwitchDate(
                            nowSelectDayTime,
                            playbackStartTime,
                            playbackEndTime
                        )
                    )
            }
        }
    }

    /**
     * States -4 and -1 load the suit time used by dealSuitTimeLiveData. State -2 loads the order
     * used by dealOrderLiveData with an empty callback, because the observer in onDate reacts to
     * the result. Other states query nothing.
     */
    private fun queryDeviceSuitInfo() {
        //判断设备信息套餐状态
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            //检实设备Id是否关联订单
            viewMode.queryDeviceOrder("0") {
            }
        }
    }

    /**
     * Shows the cloud ad only for state -2 on a cloud-capable device, with texts chosen by
     * isCloudCard. Both text variants hide and show the same sub-layouts. In every other case the
     * ad is hidden and isCloudPay is cleared.
     */
    private fun initAdView() {
        val deviceInfo = viewMode?.deviceInfo
        if (deviceInfo != null) {
            if (deviceInfo.cstoSuitState.equals("-2") && deviceInfo.isSupportCloud()) {
                binding.flCloudAdLayout.visibility = View.VISIBLE
                binding.iCloudAdLayout.root.visibility = View.VISIBLE
                binding.iCloudAdLayout.apply {
                    if (isCloudCard()) {
                        this.tvTitle.text = getString(R.string.upgrage_cloud)
                        this.tvTitle2.text = getString(R.string.offline_can_playback)
                        this.btnNowTryIt.text = getString(R.string.now_upgrage_try)
                        this.llCloudLayout.visibility = View.GONE
                        this.tvWhyCloud.visibility = View.GONE
                        this.llCloudCardLayout.visibility = View.VISIBLE
                    } else {
                        this.tvTitle.text = getString(R.string.at_home_see_baby_old_man)
                        this.tvTitle2.text = getString(R.string.safe_and_good_cloud)
                        this.btnNowTryIt.text = getString(R.string.now_update_cloud)
                        this.llCloudLayout.visibility = View.GONE
                        this.tvWhyCloud.visibility = View.GONE
                        this.llCloudCardLayout.visibility = View.VISIBLE
                    }
                }
                val page_id = if (isGoogleTag()) "Q54" else "L122"
                // Reports the impression with a final argument of "1"; the click handlers below
                // report "2" for the same ad, and each variant has its own page code pair.
                PointUtil.appPoint(this.deviceInfo, "a5", "A9", page_id, "1")
            } else {
                binding.iCloudAdLayout.root.visibility = View.GONE
                isCloudPay = false
            }

            binding.iCloudAdLayout.tvWhyCloud.setOnClickListener {
                val page_id = if (isGoogleTag()) "Q56" else "L124"
                WebViewUtil.gotoCloudPlayBackOptimize(requireContext(), viewMode.deviceInfo, 1, page_id)
                PointUtil.appPoint(viewMode.deviceInfo, "a5", "A9", page_id, "2")
            }
            binding.iCloudAdLayout.tvWhyCloud.text =
                SpannableString(getString(R.string.what_is_this_cloud)).apply {
                    setSpan(
                        UnderlineSpan(),
                        0,
                        this.length,
                        0
                    )
                }
        }

        // This listener is attached even when the view model has no device, and it reads the
        // device only at click time.
        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val page_id = if (isGoogleTag()) "Q55" else "L123"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, page_id)
            PointUtil.appPoint(this.deviceInfo, "a5", "A9", page_id, "2")
        }
    }

    /**
     * Called from outside with a moment to select. If the date part of selectTime (its first 10
     * characters, so it must have at least 10) differs from the loaded day, it reloads that day
     * and only stores the message; the seek happens later in selectCloudPanel. On the same day it
     * stores messageJump and, while attached, starts playback from state 5 or resumes from state
     * 2.
     */
    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        // Playback was stopped by the LTE/4G limit: only refresh the stopped state
        if (isLTEStopIntercepted) {
            nowSelectDayTime = selectTime
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        // The comparison happens only when a day is already loaded; an empty nowSelectDayTime
        // takes the same-day path below.
        if (nowSelectDayTime.isNotEmpty() && nowSelectDayTime != selectTime.subSequence(0, 10)) {
            nowSelectDayTime = selectTime
            // Called with false and a value that can still hold a time part, so getM3u8Play places
            // the time bars at that time before cutting it back to the date.
            getM3u8Play(false)
            messageDetail?.let {
                currentMessageDetail = messageDetail
                isSelectMessage = true
            }
            if (nowSelectDayTime.isNotEmpty()) {
                if (nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = nowSelectDayTime
                }
            }
            return
        }
        // Keeps selectTime whole, time part included, until the next getM3u8Play cuts it back.
        // That next call is skipped when messageJump is true.
        nowSelectDayTime = selectTime
        this.messageJump = messageJump
        messageDetail?.let {
            currentMessageDetail = messageDetail
            isSelectMessage = true
        }
        if (isAdded) {
            if (binding.vvCloudPanel.playState == 5) {
                playM3u8()
            } else if (binding.vvCloudPanel.playState == 2) {
                binding.vvCloudPanel.resume()
            }
        }
    }

    /**
     * Enters search state and asks the model to search the selected day's range. Results arrive
     * through searchMessageListLiveData, and the callback only hides the loading layer.
     */
    private fun searchMessage(searchKey: String) {
        this.searchKey = searchKey
        isSearchState = true
        showLoading()
        viewMode.searchMessageByText(
            viewMode.deviceInfo.did,
            nowSelectDayTime,
            searchKey,
            this.playbackStartTime,
            this.playbackEndTime
        ) {
            hindLoading()
        }
    }

    /**
     * Devices without AI alarm support return here and stay in search state. Otherwise the hints
     * are hidden, an empty list flagged true is posted, and then the current date and range are
     * posted so the list reloads.
     */
    private fun exitSearchMessage() {
        if (!viewMode.deviceInfo.isSupportAiAlarm()) {
            return
        }
        binding.tvAiResultHint.visibility = View.GONE
        binding.tvNoResultHint.visibility = View.GONE
        isSearchState = false
        EventBusUtil.getEventBus()
            .post(com.ixroto.base.event.Event.SearchListMessageDetail(ArrayList(), true))
        EventBusUtil.getEventBus()
            .post(Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime))
    }

    /**
     * 初始化菜单
     */
    private fun initMenuView() {
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        // Opens the download sheet, starting from the current time bar position.
        binding.iSpMenu.tvDownload.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.VISIBLE
            initTimeRect()
        }
        binding.iSpMenu.tvDelete.setOnClickListener {
            showSureDeleteDialog()
        }
        // Only requests landscape; onConfigurationChanged lays out the views for it.
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
        // Toggles the panel's mute and keeps the portrait and landscape sound buttons selected
        // together; the landscape button forwards its clicks here.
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
    }

    /**
     * 截屏
     */
    private fun showStoragePermission() {
        // Checks the storage permission for the SDK level: media images from API 33, external
        // storage write below it. If it is missing, an explanation dialog comes first and only its
        // confirm continues; otherwise the flow continues at once.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                content = getString(R.string.request_storage_permission_content),
                sureListener = {
                    checkPicturePermission()
                },
                cancelListener = {
                },
                cancel = getString(R.string.not_open),
                sure = getString(R.string.open),
                title = getString(R.string.request_storage_permission_title)
            )
        } else {
            checkPicturePermission()
        }

    }

    /**
     * 初始化日历文字
     */
    private fun initCalendarText(isInit: Boolean = true) {
        // With the default true, the label is set to today's date; with false, the current label
        // stays. The click listener is attached in both cases.
        if (isInit) {
            binding.tvCalendar.text = System.currentTimeMillis().toYYYYMMDD_()
        }
        binding.tvCalendar.setOnClickListener {
            showCalendar()
        }
    }

    /**
     * 显示日历
     */
    private fun showCalendar()
    {
        // Opens the calendar at the selected day, using now when no day is set. The first 10
        // characters must be a dashed date, because they are split on "-" into year, month and
        // day.
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
        }
        nowSelectDayTime = nowSelectDayTime.substring(0,10)
        val date = LocalDate.of(
            nowSelectDayTime.split("-")[0].safeToInt(),
            nowSelectDayTime.split("-")[1].safeToInt(),
            nowSelectDayTime.split("-")[2].safeToInt()
        )
        val popup = PopupCalendar2(requireContext(),false,date)//日历
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:"+nowSelectDayTime)
        //日历切换月份
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener{
            override fun onMonthChange(month: CalendarMonth) {
                searchDateMonth = month
                // yearMonth prints as year, dash, month; removing the dash and keeping six
                // characters gives the key getMonthRecordDay expects.
                getMonthRecordDay(month.yearMonth.toString().replace("-","").substring(0,6))
            }

        })
        //日历选择日期
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener{
            // The picked day is written with a midnight time part before anything else. On cloud
            // devices in state -4, -1 or -2, a day that is not out of date opens dialog type 2, 3
            // or 1 instead of loading it; every other case loads the day.
            override fun onDaySelect(day: LocalDate, isOutDate: Boolean) {
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime = "$nowSelectDayTime 00:00:00"
                popup.dismiss()
                if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-4"&&!isOutDate){//回放到期套餐
                    showNoOpenCloudServerHintDialog(2)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q71" else "L141", "1")
                }else if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-1"&&!isOutDate){//无回放套餐
                    showNoOpenCloudServerHintDialog(3)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q73" else "L143", "1")
                }else if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-2"&&!isOutDate){//无回放权限
                    showNoOpenCloudServerHintDialog(1)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q59" else "L129", "1")
                }else {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
        })
        popup.setBlurBackgroundEnable(false).setBackground(0)
            .setPopupGravity(Gravity.BOTTOM).showPopupWindow()
    }

    /**
     * 下一天
     */
    private fun nextDay() {
        // Moves to the next day, but only if that day's midnight is not in the future. Calendar is
        // lenient by default, so day 31 plus one rolls into the first of the next month. The new
        // value carries a midnight time, so getM3u8Play puts the time bars at 0.
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, nowSelectDayTime.substring(0, 4).toInt())
        c.set(Calendar.MONTH, nowSelectDayTime.substring(5, 7).toInt() - 1)
        c.set(Calendar.DAY_OF_MONTH, nowSelectDayTime.substring(8, 10).toInt() + 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)

        val time = c.timeInMillis
        // Today's midnight is not later than now, but tomorrow's is, so the arrow does nothing
        // while today is selected.
        if (time <= Calendar.getInstance().timeInMillis){
            binding.tvCalendar.text = time.toYYYYMMDD_()
            nowSelectDayTime = time.toYYYYMMDD_HHMMSS()
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            getM3u8Play(false)
        }
    }

    /**
     * 上一天
     */
    private fun lastDay() {
        // Same steps as nextDay, going back a day with no lower bound. Day 1 minus one gives day
        // 0, which the lenient Calendar resolves to the last day of the previous month.
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, nowSelectDayTime.substring(0, 4).toInt())
        c.set(Calendar.MONTH, nowSelectDayTime.substring(5, 7).toInt() - 1)
        c.set(Calendar.DAY_OF_MONTH, nowSelectDayTime.substring(8, 10).toInt() - 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)

        val time = c.timeInMillis
        binding.tvCalendar.text = time.toYYYYMMDD_()
        nowSelectDayTime = time.toYYYYMMDD_HHMMSS()
        getM3u8Play(false)
    }

    /**
     * Local midnight in epoch millis for the day in nowSelectDayTime. Subtracting it from an epoch
     * time and dividing by 1000 gives the second-of-day used on the time bars. The first 10
     * characters must hold the fixed-position date.
     */
    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        // 年
        val year = Integer
            .parseInt(nowSelectDayTime.substring(0, 4))
        // 月
        val month = Integer
            .parseInt(nowSelectDayTime.substring(5, 7))
        // 日
        val day = Integer
            .parseInt(nowSelectDayTime.substring(8, 10))

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val time = calendar.timeInMillis
        return  time
    }

    /**
     * 显示无回放权限/回放/不足弹窗
     */
    private fun showNoOpenCloudServerHintDialog(type: Int) {
        NoOpenCloudServerHintDialog(requireContext())
            .setType(type)
            .setListener {
                if (type == 1) {
                    // 无回放权限：购买云存储
                    val buyPoint = if (isGoogleTag()) "Q60" else "L130"
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        viewMode.deviceInfo,
                        DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
                        market = buyPoint
                    )
                    PointUtil.appPoint(deviceInfo, "a5", "A9", buyPoint, "2")
                } else {
                    var renewPoint = when (type) {
                        2 -> if (isGoogleTag()) "Q72" else "L142"
                        3 -> if (isGoogleTag()) "Q74" else "L144"
                        else -> "0"
                    }
                    if (viewMode.deviceOrderLiveData.value == null
                        && (viewMode.deviceInfo.cstoSuitState == "-4"
                                || viewMode.deviceInfo.cstoSuitState == "-1")
                    ) {
                        // 订单未加载时先查询再跳转续费
                        viewMode.queryDeviceOrder("2") { info ->
                            if (info != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    viewMode.deviceInfo,
                                    info.toJson(),
                                    market = renewPoint
                                )
                            }
                        }
                    } else {
                        viewMode.deviceOrderLiveData.value?.let { order ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                order.toJson(),
                                market = renewPoint
                            )
                        }
                    }
                    PointUtil.appPoint(deviceInfo, "a5", "A9", renewPoint, "2")
                }
            }
            .setCancelListener {
                // Cancelling type 2 still loads the day; cancelling types 1 and 3 loads nothing.
                if (type == 2) {        // 回放到期
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
            .show()
    }

    /**
     * 获取一个月的有录像的日期
     */
    private fun getMonthRecordDay(currentDay :String) {
        // Fetches the recorded days of a six-digit month and turns them into a 31-character flag
        // string: day d sets character d-1 to '1', so days 3 and 15 set indexes 2 and 14. Each
        // entry must parse to 1 to 31 for replaceRange to accept it. The string goes to the open
        // calendar popup for the paged month, or else the month of nowSelectDayTime. Errors and
        // completion are ignored.
        viewMode.getCouldMonthFlg(currentDay,{
            /**
             * 组装数据
             */
            var everyDay = "0000000000000000000000000000000"
            it.forEach{dayStr->
                val positon = dayStr.safeToInt()
                everyDay=everyDay.replaceRange(positon - 1, positon, "1")
            }
            LogUtils.e("everyDay:"+everyDay)
            /**
             * 设置日历数据
             */
            popupCalendar2?.setMonthFlagList(
                searchDateMonth?.yearMonth ?: LocalDate.of(
                    nowSelectDayTime.split("-")[0].safeToInt(),
                    nowSelectDayTime.split("-")[1].safeToInt(),
                    nowSelectDayTime.split("-")[2].safeToInt()
                ).yearMonth,
                everyDay
            )
        },{ _, _ -> },{})
    }

    /**
     * 检查写文件权限
     */
    private fun checkPicturePermission() {
        LogUtils.e("currentPlayState:"+binding.vvCloudPanel.playState)
        // 仅在这些播放状态下允许截图
        if (binding.vvCloudPanel.playState != 0
            && binding.vvCloudPanel.playState != 5
            && binding.vvCloudPanel.playState != 1
            && binding.vvCloudPanel.playState != 2
        ) {
            return
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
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

    /**
     * Saves the current frame to a path built from the device name and time, then copies it to a
     * second path built with the extra false argument. When the panel returns no frame, nothing is
     * saved and no message appears.
     */
    private fun screenShot() {
        val picPath =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did
            )
        val finalPath =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did,
                false
            )
        binding.vvCloudPanel.doScreenShot()?.let {
            it.saveToFile(picPath)
            copyFileToAnyWhere(picPath, finalPath)
            showSuccessMsg(getString(R.string.shot_success))
        }
    }

    /**
     * Sets up the download sheet. The start is the time bar position in seconds and the end is 60
     * seconds later. The listeners switch between the main sheet and its start-time and duration
     * sub-sheets.
     */
    private fun initTimeRect() {
        binding.tvNowDay.text = getString(R.string.now_dates) + nowSelectDayTime
        var timeStr = binding.tbPlaybackBar.getCurrentTime().toLong().toHHMMSS()
        startTimeRect = binding.tbPlaybackBar.getCurrentTime()
        endTimeRect = startTimeRect + 60
        binding.tvStartTimeCount.text = timeStr
        binding.llStartTimeLayout.setOnClickListener {
            binding.llDownloadLayout.visibility = View.GONE
            binding.llDownloadStartTimeLayout.visibility = View.VISIBLE
        }
        binding.tvStartTimeCancel.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadStartTimeLayout.visibility = View.GONE
        }
        binding.llLongLayout.setOnClickListener {
            binding.llDownloadLayout.visibility = View.GONE
            binding.llDownloadLongLayout.visibility = View.VISIBLE
        }
        binding.tvTimeLongCancel.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
        }
        binding.tvStartTimeSure.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadStartTimeLayout.visibility = View.GONE
            // Converts the wheel to seconds of the day, e.g. 01:02:05 gives 3725. The end keeps
            // the chosen length, counted from the new start.
            val timeLength = endTimeRect - startTimeRect
            startTimeRect = binding.twlStartTimeSelect.selectedHour * 60 * 60 +
                    binding.twlStartTimeSelect.selectedMinute * 60 +
                    binding.twlStartTimeSelect.selectedSecond
            binding.tvStartTimeCount.text = startTimeRect.toLong().toHHMMSS()
            endTimeRect = startTimeRect + timeLength
        }
        // Reads the wheel's default back from the formatted text at characters 0-2, 3-5 and 6-8,
        // which assumes two-digit fields; 45296 seconds gives 12, 34 and 56.
        var hourInt = timeStr.substring(0, 2).safeToInt()
        var minutesInt = timeStr.substring(3, 5).safeToInt()
        var secondsInt = timeStr.substring(6, 8).safeToInt()
        binding.twlStartTimeSelect.setDefaultValue(
            TimeEntity.target(
                hourInt,
                minutesInt,
                secondsInt
            )
        )
    }

    /**
     * Each duration button sets the end 60, 180, 300 or 600 seconds after the current start and
     * copies its label into the summary.
     */
    private fun initDownLoadView() {
        // The empty listener makes the sheet consume taps, so they do not reach the views
        // underneath it.
        binding.llCloudMenuLayout.setOnClickListener { }
        binding.tvOne.setOnClickListener {
            endTimeRect = startTimeRect + 60
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvOne.text
        }
        binding.tvThree.setOnClickListener {
            endTimeRect = startTimeRect + 180
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvThree.text
        }
        binding.tvFive.setOnClickListener {
            endTimeRect = startTimeRect + 300
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvFive.text
        }
        binding.tvTen.setOnClickListener {
            endTimeRect = startTimeRect + 600
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvTen.text
        }
        binding.tvCancel.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.GONE
        }
        binding.tvDownloadTs.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.GONE
            downLoadTs()
        }
    }

    /**
     * Requires a range that is not empty and not longer than 600 seconds, then picks a segment for
     * it. A segment qualifies if the start lies strictly inside it or if it lies wholly within the
     * range. For a range of 3600 to 3660, a segment starting at 3590 for 30 seconds matches,
     * because 3590 < 3600 < 3620.
     */
    private fun downLoadTs() {
        if (endTimeRect <= startTimeRect) {
            showErrorMsg(getString(R.string.end_time_should_big_start_time))
            return
        }
        if (endTimeRect - startTimeRect > 600) {
            showErrorMsg(getString(R.string.download_time_can_not_more_ten_min))
            return
        }
        var findTs: Ts? = null
        m3u8Record?.records?.let {
            for (temp in it) {
                for (temp2 in temp.list) {
                    if ((startTimeRect > temp2.startTime
                                && startTimeRect < temp2.startTime + temp2.recTime)
                        || (temp2.startTime >= startTimeRect
                                && (temp2.startTime + temp2.recTime <= endTimeRect))
                    ) {
                        findTs = temp2
                        // break leaves only the inner loop, so a match in a later record replaces
                        // one found earlier.
                        break
                    }
                }
            }
        }

        if (findTs != null) {
            showLoading()
            // Requests download URLs using the chosen segment's ts name and the range length in
            // seconds; loading stays visible until the completion callback.
            viewMode.getDownTsUrl(
                nowM3u8Date, findTs!!.ts, (endTimeRect - startTimeRect).toString(),
                {
                    showDownLoadM3u8Dialog(it.toMutableList())
                },
                { _, it ->
                    showErrorMsg(it)
                },
                {
                    hindLoading()
                }
            )
        } else {
            showErrorMsg(getString(R.string.this_time_no_playback))
        }
    }

    /**
     * Hands the URLs to the download dialog. When the dialog reports back, it closes and a success
     * dialog or a red failure dialog opens, depending on the boolean.
     */
    private fun showDownLoadM3u8Dialog(
        downLoadUrls: MutableList<String>,
    ) {
        m3U8DownLoadDialog = NormalDownLoadDialog(requireContext())
        m3U8DownLoadDialog?.createDownLoadInfo(
            downLoadUrls,
            viewMode.deviceInfo.did,
            viewMode.deviceInfo.devName
        ) { b, s ->
            m3U8DownLoadDialog?.dismiss()
            if (b) {
                NormalDownloadStateDialog(requireContext()).show()
            } else {
                NormalDownloadStateDialog(requireContext()).apply {
                    setIcon(R.mipmap.ic_no_big)
                    setDes(getString(R.string.place_again_one))
                    setTitle(getString(R.string.video_download_fail))
                    setTitleTextColor(requireContext().getColor(R.color.color_ff2525))
                    setSureTextColor(requireContext().getColor(R.color.color_333333))
                }.show()
            }
        }
        m3U8DownLoadDialog?.show()
    }

    /**
     * Sets up the landscape overlay. Back forces portrait, the snapshot button shares the portrait
     * flow, and the sound button forwards to the portrait one so a single state drives both.
     */
    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.let {
            it.setTimeColor(Color.WHITE)
            it.setTimeBarBgColor(it.resources.getColor(R.color.color_333333))
        }
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpSound.setOnClickListener {
            binding.iSpMenu.tvSound.callOnClick()
        }
    }

    /**
     * Both bars share one listener. Drag start may show the AI slide hint and hides the prompt box
     * unless it is the message prompt (type 1), resetting a drag prompt (type 2) to 0. Drag end
     * seeks through findPlayBackEvent with the drag prompt allowed.
     */
    private fun initTimeBar() {
        val listener = object : TimeBarView.OnTimeChangeListener {
            override fun onTimeChangedStart() {
                ifShowAiAlarmSlideHint()
                if (aiPromptBoxType != 1) {
                    if (aiPromptBoxType == 2) {
                        aiPromptBoxType = 0
                    }
                    binding.llAiPromptBox.visibility = View.GONE
                }
            }

            override fun onTimeChangeEnd(timeValue: Int) {
                findPlayBackEvent(timeValue, true)
            }

            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {
            }
        }
        binding.tbPlaybackBar.setOnTimeChangeListener(listener)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(listener)
    }

    /**
     * Returns the first segment whose interval (start, start + length] holds the given second, or
     * null. The lower end is open, so a segment starting at 100 for 60 seconds covers 101 to 160,
     * and 100 itself does not match.
     */
    private fun findPlayBackEvent(timeValue: Int): Ts? {
        for (index in m3u8AllTs.indices) {
            val temp = m3u8AllTs[index]
            if (timeValue > temp.startTime && timeValue <= temp.startTime + temp.recTime) {
                return temp
            }
        }
        return null
    }

    /**
     * 查找这秒对应的ts 播放：如果这秒在录像的中间时间，则播放当前ts录像，否则播放下一个录像片段
     */
    private fun findPlayBackEvent(timeValue: Int, isShow: Boolean) {
        // 这里判断获取录像数据是否不少于1 如果少于 直接返回
        if ((m3u8Record?.records?.size ?: 0) < 1) {
            return
        }

        var traverseTimeBlock = false // 遍历所有的时间段,返回一个结果
        for (i in 0 until m3u8Record!!.records!!.size) {
            val m3u = m3u8Record!!.records!![i]
            m3u?.list?.forEach { ts: Ts ->
                if (timeValue > ts.startTime && timeValue <= (ts.startTime + ts.recTime)) {
                    // ts.moveIndex is reset on the segment itself, while the field moveIndex holds
                    // the offset inside it for moveM3u8PreIndex.
                    nowPlayTs = ts
                    ts.moveIndex = 0
                    playBackM3u8Params = timeValue
                    moveIndex = timeValue - ts.startTime
                    if (nowPlayTs?.playUrl == nowPlayUrl) {
                        binding.vvCloudPanel.seekTo(timeValue * 1000L)
                    } else { // 播放该录像片段
                        nowPlayUrl = nowPlayTs!!.playUrl
                        binding.vvCloudPanel.startPlay(nowPlayUrl)
                        binding.vvCloudPanel.seekTo(timeValue * 1000L)
                    }
                    // 当前录像ai 提示
                    if (isShow) {
                        if (ts.type == 1) {
                            showAiAlarmPromptView(2)
                        }
                    }
                    traverseTimeBlock = true
                }
            }

            if (!traverseTimeBlock) {
                m3u?.list?.reversed()?.forEach { ts: Ts ->
                    if (timeValue < ts.startTime) {
                        nowPlayTs = ts
                        ts.moveIndex = 0
                        playBackM3u8Params = ts.startTime
                        moveIndex = 0
                        if (nowPlayTs?.playUrl == nowPlayUrl) {
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        } else { // 播放下一个录像片段
                            nowPlayUrl = nowPlayTs!!.playUrl
                            binding.vvCloudPanel.startPlay(nowPlayUrl)
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        }
                        // 当前录像ai 提示
                        if (isShow) {
                            if (ts.type == 1) {
                                showAiAlarmPromptView(2)
                            }
                        }

                        traverseTimeBlock = true
                    }
                }
            }

            // The first record that gives a hit ends the scan.
            if (traverseTimeBlock) {
                break
            }
        }
    }

    /**
     * 获取云回放列表播放
     */
    fun getM3u8Play(isToday: Boolean = true) {
        if (!isAdded) return
        if (messageJump) {
            messageJump = false
            return
        }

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
        if (!viewMode.deviceInfo.isSupportCloud) {
            // 不支持云回放
            binding.flLoadingLayout.visibility = View.GONE
            LogUtils.e(">>>>不支持云回放，则不请求>>>>>>>")
            return
        } else {
            binding.llAiPromptBox.visibility = View.GONE
        }

        // With isToday and no day set, now is used and the label is reset to today.
        if (isToday && nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            initCalendarText()
        } else {
            // A bare 10-character date gains midnight; the value needs 19 characters after this
            // step for the time substrings below.
            if (nowSelectDayTime.length <= 10) {
                nowSelectDayTime += " 00:00:00"
            }
            initCalendarText(false)
        }
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        val y = nowSelectDayTime.substring(0, 4)
        val m = nowSelectDayTime.substring(5, 7)
        val d = nowSelectDayTime.substring(8, 10)

        val hour = nowSelectDayTime.substring(11, 13).toInt()
        val minute = nowSelectDayTime.substring(14, 16).toInt()
        val second = nowSelectDayTime.substring(17, 19).toInt()
        // Second of the day: 10:30:15 gives 10*3600 + 30*60 + 15 = 37815.
        val time = hour * 3600 + minute * 60 + second
        binding.tbPlaybackBar.setCurrentTime(time)
        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(time)

        nowSelectDayTime = nowSelectDayTime.substring(0, 10)
        nowM3u8Date = y + m + d
        binding.ivLiveBg.visibility = View.VISIBLE
        showLoading()
        binding.tbPlaybackBar.clearRecordTime()
        // Drops the current media and the bar ranges before the request, so the previous day is
        // cleared while the new list loads.
        binding.vvCloudPanel.releaseCurrentMedia()
        viewMode.getCloudPlay(
            nowM3u8Date,
            success@{
                if (!isAdded) return@success
                // Marks that a response arrived, which lets the order and suit observers draw the
                // error view.
                isRequestM3u8 = true
                if (it.records.isEmpty()) {
                    binding.flLoadingLayout.visibility = View.GONE
                    switchMenuBtnToEnable(false)
                    dealCloudErrorView(true)
                    showTagAndMessage(false)
                } else {
                    switchMenuBtnToEnable(true)
                    dealCloudErrorView(false)
                    setTimeBarRecord(it)
                    playM3u8()
                    binding.ivLiveBg.visibility = View.GONE
                    binding.llErrorLayout.visibility = View.GONE
                    showTagAndMessage(true)
                }
            },
            error = { code, msg ->
                showErrorMsg(msg)
            },
            complete = {
                hindLoading()
            }
        )
        // Runs right after the request is sent, so the lists stay hidden until a successful
        // response shows them again.
        showTagAndMessage(false)
    }

    /**
     * 没有云回放记录错误提示UI
     */
    private fun dealCloudErrorView(isShow: Boolean) {
        deviceInfo?.let {
            if (it.isHaveCloudStorage && isShow) {
                binding.llErrorLayout.visibility = View.VISIBLE
            } else {
                binding.llErrorLayout.visibility = View.GONE
            }
        }
        if (isShow) {
            // 处理如果没播放权限
            if (viewMode.deviceInfo.cstoSuitState == "-2") {
                dealOrderLiveData()
            } else if (viewMode.deviceInfo.cstoSuitState == "-4"
                || viewMode.deviceInfo.cstoSuitState == "-1"
            ) {
                dealSuitTimeLiveData()
            } else {
                showNoRecordView()
            }
        } else {
            binding.flCloudAdLayout.visibility = View.GONE
        }
    }

    /**
     * Order state "-1" shows the pay panel; any other order state, or no order, shows the
     * no-record panel.
     */
    private fun dealOrderLiveData() {
        val data = viewMode.deviceOrderLiveData.value
        if (data != null) {
            if (data.orderState == "-1") { // 订单状态为-1时提示去支付云回放订单
                showCloudOrderSuitTimeView()
            } else {
                showNoRecordView()
            }
        } else {
            showNoRecordView()
        }
    }

    /**
     * seconds is the absolute value of the suit's seconds text, with empty counting as 0. With a
     * positive service duration and positive seconds, the day gap between today and the selected
     * day (from getDayInYear) decides. In state -4, the no-record panel shows when the store
     * duration covers the gap; otherwise the pay panel shows. Missing data shows the no-record
     * panel.
     */
    private fun dealSuitTimeLiveData() {
        val suit = viewMode.deviceSuitTimeLiveData.value
        if (suit != null) {
            val seconds = if (suit.seconds.isEmpty()) {
                0
            } else {
                abs(suit.seconds.toInt())
            }
            if (suit.suitServiceDuration > 0 && seconds > 0) {
                val nowTime = getDayInYear(System.currentTimeMillis().toYYYYMMDD_())
                val selectTime = getDayInYear(nowSelectDayTime)
                if (viewMode.deviceInfo.cstoSuitState == "-4") { // 选择时间小于储存日期
                    if (suit.suitStoreDuration >= (nowTime - selectTime)) {
                        showNoRecordView()
                    } else {
                        showCloudOrderSuitTimeView()
                    }
                } else if (viewMode.deviceInfo.cstoSuitState == "-1") {
                    // Whole days of seconds minus the gap: 864000 s is 10 days, so a 3-day gap
                    // leaves 7. A store duration of 7 then shows the pay panel, because 7 >= 7.
                    val nowExpireTime = (if (seconds > 0) {
                        seconds / 86400
                    } else {
                        0
                    }) - (nowTime - selectTime) // 当前到期日期
                    if (nowExpireTime < 0 || nowExpireTime >= suit.suitStoreDuration) {
                        showCloudOrderSuitTimeView()
                    } else {
                        showNoRecordView()
                    }
                }
            } else {
                showNoRecordView()
            }
        } else {
            showNoRecordView()
        }
    }

    /**
     * Picks the message and button text for state -2, -4 or -1 and reports an impression. Any
     * other state leaves the message empty and changes nothing.
     */
    private fun showCloudOrderSuitTimeView() {
        var message = ""
        var payMessage = ""
        when {
            viewMode.deviceInfo.cstoSuitState == "-2" -> {
                message = getString(R.string.you_have_cloud_pay_you_can_check_cloud)
                payMessage = getString(R.string.now_pay)
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q57" else "L127",
                    "1"
                )
            }
            viewMode.deviceInfo.cstoSuitState == "-4" -> {
                message = getString(R.string.you_cloud_will_no)
                payMessage = getString(R.string.now_pay_last)
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q67" else "L137",
                    "1"
                )
            }
            viewMode.deviceInfo.cstoSuitState == "-1" -> {
                message = getString(R.string.you_cloud_is_no_pay_and_yes)
                payMessage = getString(R.string.now_pay_last)
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q69" else "L139",
                    "1"
                )
            }
        }
        if (message.isNotEmpty()) {
            binding.llErrorLayout.visibility = View.VISIBLE
            binding.iCloudWaitPay.root.visibility = View.VISIBLE
            binding.flCloudAdLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.iCloudWaitPay.tvPlayMsg.text = message
            binding.iCloudWaitPay.tvNowPay.text = payMessage
            // Same order handling as showNoOpenCloudServerHintDialog: in states -4 and -1 a
            // missing order is loaded with query "2" first; otherwise renewal opens only when an
            // order is present. The click is reported either way.
            binding.iCloudWaitPay.tvNowPay.setOnClickListener {
                var phonePoint = "0"
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    phonePoint = if (isGoogleTag()) "Q58" else "L128"
                } else if (viewMode.deviceInfo.cstoSuitState == "-4") {
                    phonePoint = if (isGoogleTag()) "Q68" else "L138"
                } else if (viewMode.deviceInfo.cstoSuitState == "-1") {
                    phonePoint = if (isGoogleTag()) "Q70" else "L140"
                }
                if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                    viewMode.queryDeviceOrder("2") {
                        if (it != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                it.toJson(),
                                false,
                                phonePoint,
                            )
                        }
                    }
                } else {
                    val data = viewMode.deviceOrderLiveData.value
                    if (data != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            data.toJson(),
                            false,
                            phonePoint
                        )
                    }
                }
                PointUtil.appPoint(deviceInfo, "a5", "A9", phonePoint, "2")
            }
        }
    }

    /**
     * Shows the no-record panel and the ad container and hides the pay panel.
     * getHaveUpdateCloudSevice, given today's and the selected date, splits two layouts: true
     * offers a cloud upgrade, false offers browsing other days. A device that has not activated
     * cloud gets the activation text in both layouts. Listeners are attached again and an
     * impression is reported on every call.
     */
    private fun showNoRecordView() {
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.VISIBLE
        val nowDate = getNowTime().substring(0, 10)
        val selectDate = nowSelectDayTime.substring(0, 10)

        if (viewMode.getHaveUpdateCloudSevice(nowDate, selectDate)) {

            if (viewMode.deviceInfo.isNotActivateCloud()) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.activated_cloud_storage)
            } else {
                binding.iNoPlaybackRecord.tvMsg.text =
                    getString(R.string.sorry_selected_date_out)
            }
            binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE

            binding.iUpdateCloudService.root.visibility = View.VISIBLE
            binding.iCheckOtherRecord.root.visibility = View.GONE
        }

        else {

            if (viewMode.deviceInfo.isNotActivateCloud()) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.activated_cloud_storage)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
            } else {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.now_day_no_record_tip)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.VISIBLE
            }

            binding.iUpdateCloudService.root.visibility = View.GONE
            binding.iCheckOtherRecord.root.visibility = View.VISIBLE
        }

        binding.iUpdateCloudService.tvUpdateCloud.setOnClickListener {
            WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "")
        }
        val msgGoHomepage = SpannableString(getString(R.string.check_other_record))
        msgGoHomepage.setSpan(UnderlineSpan(), 0, msgGoHomepage.length, 0)
        binding.iCheckOtherRecord.tvCheckOtherRecord.text = msgGoHomepage
        binding.iCheckOtherRecord.tvCheckOtherRecord.setOnClickListener {
            // Reopens the calendar at the selected day so another date can be picked.
            showCalendar()

            PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q65" else "L135","2")
        }



        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
            WebViewUtil.gotoCloudPlayBackOptimize(requireContext(), viewMode.deviceInfo,2,if (isGoogleTag()) "Q64" else "L134")
            PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q64" else "L134","2")
        }



        PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q63" else "L133","1")
    }

    private fun checkNotPlayBack(): Boolean {
        return DeviceUtil.isNotPlayBack(viewMode.deviceInfo)
    }

    /**
     * Toggles the speed labels and the snapshot, sound, download, delete and fullscreen controls
     * together.
     */
    private fun switchMenuBtnToEnable(enable: Boolean) {

        binding.tvPlaybackSpeed.isEnabled = enable
        binding.iHpMenu.tvPlaybackSpeedLandscape.isEnabled = enable
        if (!enable) {
            // An open speed popup is closed when the labels are disabled, and
            // showPlaybackSpeedPopup will not reopen it while they stay disabled.
            dismissPlaybackSpeedPopup()
        }
        if (enable) {
            binding.iSpMenu.tvSnapshot.isEnabled = true
            binding.iSpMenu.tvSound.isEnabled = true
            binding.iSpMenu.tvDownload.isEnabled = true
            binding.iSpMenu.tvDelete.isEnabled = true
            binding.ivHp.isEnabled = true
        } else {
            binding.iSpMenu.tvSnapshot.isEnabled = false
            binding.iSpMenu.tvSound.isEnabled = false
            binding.iSpMenu.tvDownload.isEnabled = false
            binding.iSpMenu.tvDelete.isEnabled = false
            binding.ivHp.isEnabled = false
        }

    }

    /**
     * Sets the day and its range without loading. An empty day becomes now, and a bare date gains
     * midnight so get0000Time can parse it. The range runs from midnight to 86,399,999 ms later,
     * one millisecond before the next midnight. Afterwards nowSelectDayTime holds the date and
     * nowM3u8Date its eight digits.
     */
    private fun prepareStopCloudPlaybackRange() {
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        } else if (nowSelectDayTime.length <= 10) {
            binding.tvCalendar.text = nowSelectDayTime
            nowSelectDayTime += " 00:00:00"
        } else {
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        }
        playbackStartTime = get0000Time()
        playbackEndTime = playbackStartTime + (24 * 3600 * 1000) - 1
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)
        nowM3u8Date = nowSelectDayTime.replace("-", "")
    }

    /**
     * Pauses and shows the traffic-exhausted screen, with the bars cleared and the menu disabled.
     */
    private fun dealLTEAnd4GStop() {
        binding.vvCloudPanel.pause()
        binding.flLoadingLayout.visibility = View.GONE
        hindLoading()
        isPlay = false
        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.iUpdateCloudService.root.visibility = View.GONE
        binding.iCheckOtherRecord.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.GONE
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
        binding.ivLiveBg.visibility = View.VISIBLE
        // restoreLTEStopUiIfNeeded detects this screen by comparing against this same string
        // resource.
        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.traffic_exhausted_tip)
        binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
        switchMenuBtnToEnable(false)
    }

    /**
     * Pause for outside callers; it does nothing while the fragment is not added.
     */
    fun stopPlay() {
        if (!isAdded) return
        binding.vvCloudPanel.pause()
    }

    /**
     * Stores the record list and turns it into time bar ranges and the flat segment list. Every
     * record must contain at least one segment, since first() and last() are read on them;
     * getM3u8Play calls this only when the list of records is not empty. A type-1 segment is kept
     * when it starts at least 60 s after the last kept one: starts at 100, 130 and 170 keep 100
     * and 170.
     */
    private fun setTimeBarRecord(m3u8Record: M3u8Record) {
        val recordTimeList = arrayListOf<TimeBarView.RecordTime>()
        val filterList: ArrayList<Ts> = arrayListOf()
        this.m3u8Record = m3u8Record
        m3u8AllTs.clear()
        var lastTs: Ts? = null
        m3u8Record.records.forEach { m3u8 ->
            m3u8.list.forEach {
                recordTimeList.add(TimeBarView.RecordTime(it.startTime, it.startTime + it.recTime, it.type))

                if (it.type == 1){
                    if(lastTs == null){
                        filterList.add(it)
                        lastTs = it
                    }else if((it.startTime - lastTs!!.startTime) >= 60){
                        filterList.add(it)
                        lastTs = it
                    }
                }

            }
            m3u8AllTs.addAll(m3u8.list)

        }

        // The range starts at midnight plus the first segment's start. It ends at midnight plus
        // the start of the last record's last segment; with one record, first and last are the
        // same record.
        playbackStartTime = get0000Time() + (m3u8Record.records.first().list.first().startTime * 1000L)
        //只有一个m3u8时，结束时间为其最后一条ts的开始时间
        if (m3u8Record.records.size == 1) {
            playbackEndTime = get0000Time() + (m3u8Record.records.first().list.last().startTime * 1000L)
        }
        //有多个m3u8时，结束时间为最后一个m3u8最后一条ts的开始时间
        else
            playbackEndTime =
                get0000Time() + (m3u8Record.records.last().list.last().startTime * 1000L)

        filterM3u8AllTs.clear()
        filterM3u8AllTs.addAll(filterList.asReversed())


        // The same ranges go to both bars so portrait and landscape show identical recordings.
        binding.tbPlaybackBar.addRecordTimeList(recordTimeList)
        binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(recordTimeList)

    }

    private fun initM3u8Player() {
        // Starts muted, matching isPlaySound = false.
        binding.vvCloudPanel.setIsMute(true)


        // A tap flashes the play button unless the panel is in state 5. In landscape it toggles
        // the overlay; in portrait it toggles the fullscreen button and the speed label. Popups
        // close whenever the controls are hidden.
        binding.vvCloudPanel.setOnClickListener {
            if (binding.vvCloudPanel.playState != 5) {
                binding.ivPlayStatue.start3SecondShowHind()
            }

            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (binding.iHpMenu.root.visibility == View.VISIBLE) {
                    binding.iHpMenu.root.visibility = View.GONE
                    dismissPlaybackSpeedPopup()
                } else {
                    binding.iHpMenu.root.visibility = View.VISIBLE
                }
            } else {
                controlsHidden = !controlsHidden
                binding.ivHp.isVisible = !controlsHidden
                updatePlaybackSpeedView()
                if (controlsHidden) {
                    dismissPlaybackSpeedPopup()
                }
            }
        }

        // Toggles pause and resume from isPlay. Under the LTE stop it only redraws the stopped
        // screen.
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
        // State 1 marks playing and lets selectCloudPanel apply a pending message jump. State 7
        // shows loading and seeks to the saved offset. State 8 applies the chosen speed to the new
        // media and hides loading. State 9 tries the next record. State 2 only clears isPlay, and
        // state 6 only logs.
        binding.vvCloudPanel.setOnPlayStateInterface {
            when (it) {
                1 -> {
                    // The page timer starts only once until onResume sets it back to 0.
                    if (pageStartTime == 0L) {
                        pageStartTime = SystemClock.elapsedRealtime().toLong()
                    }

                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                    selectCloudPanel()
                    LogUtils.e("m3u8 播放中")
                    isPlay = true
                }
                2 -> {
                    LogUtils.e("m3u8 暂停播放")
                    isPlay = false
                }
                7 -> {
                    LogUtils.e("m3u8 播放准备中")
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    moveM3u8PreIndex()
                }
                8 -> {
                    LogUtils.e("m3u8 准备播放")
                    applyPlaybackSpeed()
                    binding.flLoadingLayout.visibility = View.GONE
                    isPlay = true
                }
                9 -> {
                    LogUtils.e("m3u8 播放完成")
                    m3u8NextSwitch()
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    isPlay = false
                }
                6 -> {
                    LogUtils.e("m3u8 播放出错")
                }
            }
            LogUtils.e("playState:$it")
        }

        // Position arrives in milliseconds; both bars follow it in seconds, and nowPlayTs changes
        // only when a segment holds that second.
        binding.vvCloudPanel.setOnPlayTimeInterface {
            binding.tbPlaybackBar.setCurrentTime((it / 1000).toInt())
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime((it / 1000).toInt())

            val event = findPlayBackEvent((it / 1000).toInt())
            if (event != null) {
                nowPlayTs = event
            }

        }
    }

    /**
     * Refuses while the visible label is disabled or the fragment is hidden, and otherwise
     * replaces any open popup. Landscape places it below the label with +4 dp; portrait places it
     * above with -4 dp. Picking a speed stores it, applies it and relabels.
     */
    private fun showPlaybackSpeedPopup() {
        if (!playbackSpeedView.isEnabled || isHidden) {
            return
        }
        dismissPlaybackSpeedPopup()
        playbackSpeedPopup = LocalPlaybackSpeedPopup(
            requireContext(),
            playbackSpeed,
            { speed ->
                playbackSpeed = speed
                applyPlaybackSpeed()
                updatePlaybackSpeedView()
            }
        ).apply {
            offsetY = Screen.dip2px(
                requireContext(),
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    4f
                } else {
                    -4f
                }
            )
            setBlurBackgroundEnable(false)
            setBackground(0)
            popupGravity = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            showPopupWindow(playbackSpeedView)
        }
    }

    /**
     * Maps the enum to the float the panel takes. The when is exhaustive, so a new speed value
     * needs a new branch here.
     */
    private fun applyPlaybackSpeed() {
        val speed = when (playbackSpeed) {
            LocalPlaybackSpeed.X1 -> 1f
            LocalPlaybackSpeed.X2 -> 2f
            LocalPlaybackSpeed.X4 -> 4f
            LocalPlaybackSpeed.X8 -> 8f
            LocalPlaybackSpeed.X16 -> 16f
        }
        binding.vvCloudPanel.quicklyPlay(speed)
    }

    /**
     * X1 shows the generic label instead of its own. The portrait label is hidden in landscape or
     * when the controls are hidden, and the landscape label shows only in landscape.
     */
    private fun updatePlaybackSpeedView() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val label = if (playbackSpeed == LocalPlaybackSpeed.X1) {
            getString(R.string.playback_speed)
        } else {
            playbackSpeed.label
        }
        binding.tvPlaybackSpeed.text = label
        binding.iHpMenu.tvPlaybackSpeedLandscape.text = label
        binding.tvPlaybackSpeed.visibility = if (!isLandscape && !controlsHidden) View.VISIBLE else View.GONE
        binding.iHpMenu.tvPlaybackSpeedLandscape.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }

    private fun dismissPlaybackSpeedPopup() {
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = null
    }

    /**
     * Runs when a media finishes, and only when more than one record exists. If nowPlayTs is the
     * last segment of a record whose first segment has the same URL, and a following record
     * exists, that record's first segment starts from offset 0.
     */
    private fun m3u8NextSwitch() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        val size = m3u8Record?.records?.size ?: 0
        if (size > 1) {
            val recordsSize = m3u8Record?.records?.size ?: 0
            for (m3u8Index in 0 until recordsSize) {
                val lastTs = m3u8Record?.records?.get(m3u8Index)?.list?.last()
                if (lastTs == nowPlayTs) {
                    //当前一天
                    if (m3u8Record?.records?.get(m3u8Index)?.list?.get(0)?.playUrl == nowPlayTs?.playUrl) {
                        if (m3u8Index + 1 < m3u8Record!!.records.size) {
                            //下一天
                            nowPlayTs = m3u8Record?.records?.get(m3u8Index + 1)?.list?.get(0)
                            nowPlayTs?.let {
                                moveIndex = 0
                                binding.vvCloudPanel.startPlay(it.playUrl)
                                nowPlayUrl = it.playUrl
                            }
                            return
                        }
                    }
                } else {
                    // If nowPlayTs is among the next record's first three segments, it is set to
                    // this record's last segment and the method runs again from there, so the
                    // branch above can start the next record.
                    if (m3u8Record?.records?.size!! > m3u8Index + 1) {
                        if (m3u8Record?.records!![m3u8Index + 1].list.matchesFirstThree(nowPlayTs)) {
                            //当前一天
                            nowPlayTs = m3u8Record?.records?.get(m3u8Index)?.list?.last()
                            m3u8NextSwitch()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on state 7. It seeks the newly loaded media to startTime + moveIndex of nowPlayTs and
     * records that second; with no current segment, nothing happens.
     */
    private fun moveM3u8PreIndex() {
        nowPlayTs?.let {
            binding.vvCloudPanel.seekTo((it.startTime + moveIndex) * 1000L)
            playBackM3u8Params = it.startTime + moveIndex
        }
    }

    /**
     * Starts the default segment from offset 0: for today, the last segment of the last record;
     * for any other day, the first segment of the first record. Both bars move to its start, and
     * nowSelectDayTime needs at least 10 characters for the comparison.
     */
    private fun playM3u8() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        m3u8Record?.let {
            if (it.records.isNotEmpty()) {
                nowPlayTs = if (getNowTime().substring(0, 10) == nowSelectDayTime.substring(0, 10)) {
                    //播放今天时间
                    it.records.last().list.last()

                } else {
                    it.records.first().list.first()
                }
                val tsUrl = nowPlayTs?.playUrl
                LogUtils.e("startPlay:$tsUrl")
                moveIndex = 0
                binding.vvCloudPanel.startPlay(nowPlayTs?.playUrl)
                nowPlayUrl = nowPlayTs?.playUrl!!

                nowPlayTs?.let {
                    binding.tbPlaybackBar.setCurrentTime(it.startTime)
                    binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(it.startTime)
                }
            }
        }
    }

    /**
     * Initial 16:9 height from the window width with integer math: 1080 * 9 / 16 = 607.
     */
    private fun countVideoView() {
        val size = Screen.getWindowSize(requireContext())
        val width = size.width
        val height: Int = width * 9 / 16
        val layoutParams = binding.vvCloudPanel.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        binding.vvCloudPanel.layoutParams = layoutParams
    }

    private fun getNowTime(): String {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis.toYYYYMMDD_HHMMSS()
    }

    /**
     * Formats nowM3u8Date for the confirm text. In the Chinese locale the year and month markers
     * go in at index 4 and then 7, which after the first insertion falls just past the month
     * digits, and the day marker is appended. Other locales insert a quote character at the same
     * places.
     */
    private fun showSureDeleteDialog() {
        val delStringBuffer = StringBuffer(nowM3u8Date)
        val delTimeString: String = if (Locale.CHINA == Locale.getDefault()) {
            delStringBuffer.insert(4, "年")
            delStringBuffer.insert(7, "月")
            delStringBuffer.append("日")
            delStringBuffer.toString()
        } else {
            delStringBuffer.insert(4, "\"")
            delStringBuffer.insert(7, "\"")
            delStringBuffer.toString()
        }
        LogUtils.e("willDeleteTime:$delTimeString")
        showConfirmDialog(
            String.format(
                Locale.ENGLISH,
                getString(R.string.sure_delete_date_ts),
                delTimeString,
            ),
            {
                deleteTs()
            }
        )
    }

    /**
     * Sends the last loaded segment's ts name with the day; with no segments loaded nothing is
     * sent. On success it releases the player, clears both bars, zeroes the range and posts
     * PlayBackSwitchDate for the day. Error code "-10" shows a fixed failure text, and other codes
     * show the server message.
     */
    private fun deleteTs() {
        val lastTs = m3u8AllTs.lastOrNull() ?: return
        showLoading()
        viewMode.deleteTs(
            nowM3u8Date,
            lastTs.ts, //当前天需要删除的Ts文件
            {
                showSuccessMsg(getString(R.string.del_success))
                //无文件 清空数据
                binding.vvCloudPanel.release()
                binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
                binding.tbPlaybackBar.clearRecordTime()
                playbackStartTime = 0L
                playbackEndTime = 0L

                //只单独过刷新当前天日历数据提示
                val postEvent =
                    Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime)
                EventBusUtil.eventBus.post(postEvent)
            },
            { code, msg ->
                if (code == "-10") {
                    showErrorMsg(getString(R.string.del_fail))
                } else {
                    //其他异常显示
                    showErrorMsg(msg)
                }
            },
            {
                hindLoading()
            }
        )
    }

    /**
     * The player container fills the screen, and the video width comes from the window height at
     * 16:9: a height of 1080 px gives 1080 / 0.5625 = 1920 px.
     */
    private fun landscapeView() {
        val layoutParams = binding.llPlayerLayout.layoutParams
        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams
        val size = Screen.getWindowSize(requireContext())
        val height = size.height
        val videoViewLayoutParams = binding.vvCloudPanel.layoutParams
        val divisor = 0.5625f
        videoViewLayoutParams.width = (height / divisor).toInt()
        videoViewLayoutParams.height = height
        binding.vvCloudPanel.layoutParams = videoViewLayoutParams

        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.llCloudBottomLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
        controlsHidden = false
        updatePlaybackSpeedView()
    }

    /**
     * Video and container take the full width, with height set to width / (16/9): 1080 px gives
     * 607.5, stored as 607.
     */
    private fun portraitView() {
        setStatusBarColor(R.color.color_ffffff, true)
        val size = Screen.getWindowSize(requireContext())
        val ratio = 16f / 9f
        val height: Float = size.width / ratio
        val videoViewLayoutParams = binding.vvCloudPanel.layoutParams
        videoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        videoViewLayoutParams.height = height.toInt()
        binding.vvCloudPanel.layoutParams = videoViewLayoutParams

        val layoutParams: LinearLayout.LayoutParams =
            binding.llPlayerLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = height.toInt()
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams

        binding.iHpMenu.root.visibility = View.GONE
        binding.llCloudBottomLayout.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
        controlsHidden = false
        updatePlaybackSpeedView()
    }

    /**
     * Maps a channel index to a panel render mode for each device group: 0 and 1 map to 3 and 4
     * for the first group, and 0 to 2 map to 7 to 9 for the second. Any other index, or a device
     * type outside both groups, leaves the mode unchanged.
     */
    private fun switchRenderMode(channelNo: Int) {
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
        ) {
            if (channelNo == 0) {
                binding.vvCloudPanel.setRenderMode(3)
            } else if (channelNo == 1) {
                binding.vvCloudPanel.setRenderMode(4)
            }
        } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) ||
            DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
        ) {
            if (channelNo == 0) {
                binding.vvCloudPanel.setRenderMode(7)
            } else if (channelNo == 1) {
                binding.vvCloudPanel.setRenderMode(8)
            } else if (channelNo == 2) {
                binding.vvCloudPanel.setRenderMode(9)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The popup is closed first because its anchor label switches with the orientation.
        dismissPlaybackSpeedPopup()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    /**
     * The popup and the portrait flag are reset before the view goes away. The player is released
     * after super, and only when viewBingIsInit reports a bound view.
     */
    override fun onDestroyView() {
        dismissPlaybackSpeedPopup()
        controlsHidden = false
        super.onDestroyView()
        if (viewBingIsInit())
            binding.vvCloudPanel.release()
    }

    override fun onPause() {
        // Popup is closed before the rest of the pause handling, whether or not the fragment is
        // hidden.
        dismissPlaybackSpeedPopup()
        super.onPause()
        // A hidden fragment's player is left as is; onResume applies the same check and resumes
        // only what was paused here.
        if (!isHidden) {
            val playState = binding.vvCloudPanel.playState
            // Remembers whether the player was playing, preparing or prepared (states 1, 7 or 8)
            // before it is paused.
            pausedInOnPause = playState == 1 || playState == 7 || playState == 8
            binding.vvCloudPanel.pause()
        }
    }

    /**
     * While visible, this clears a leftover stop screen, resets the prompt timer and box, and then
     * either redraws the stop screen or resumes only what onPause paused and checks for a pay
     * result. pausedInOnPause is cleared whether or not the fragment is visible.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            restoreLTEStopUiIfNeeded()
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE
            if (isLTEStopIntercepted) {
                prepareStopCloudPlaybackRange()
                dealLTEAnd4GStop()
                showTagAndMessage(true)
            } else {
                if (pausedInOnPause) binding.vvCloudPanel.resume()
                checkPayResult()
            }
        }
        pausedInOnPause = false
    }

    /**
     * Event-driven version that takes the message as JSON. Unlike the three-argument form, it
     * loads whenever the given value differs from nowSelectDayTime as a whole string, time part
     * included, and it never sets messageJump. In the end it starts playback from state 5.
     */
    fun setCurrentMessageDetail(messageDetail: String?, nowSelectDay: String?) {
        if (isAdded) {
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
                nowSelectDayTime = nowSelectDay
                binding.tvCalendar.text = nowSelectDay
            }
            LogUtils.e("currentPlayState:" + binding.vvCloudPanel.playState)
            if (binding.vvCloudPanel.playState == 5) {
                playM3u8()
            }
        }
    }

    /**
     * Called on each playing callback, and acts only while a message jump is pending. The message
     * time minus midnight gives the target second (3,723,000 ms after midnight gives 3723). The
     * jump runs without the drag prompt, and the message is posted back as the one being played.
     */
    fun selectCloudPanel() {
        if (isSelectMessage) {
            isSelectMessage = false
            currentMessageDetail?.also {
                findPlayBackEvent(
                    ((it.msgTime.toLong() - get0000Time()) / 1000).toInt(), false
                )
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(it))
            }
        }
    }

    /**
     * Acts only after onCloudPayResult. It reloads when no record list is stored and the argument
     * device has cloud storage, or when 30 minutes have passed since lastShowTime. initAdView then
     * clears isCloudPay, because onCloudPayResult has set the state to "0".
     */
    private fun checkPayResult() {
        if (isCloudPay) {
            val nowTime = System.currentTimeMillis()
            deviceInfo?.also {
                if (m3u8Record == null && it.isHaveCloudStorage) {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                } else if (deviceInfo?.isHaveCloudStorage == true &&
                    nowTime - lastShowTime >= showTimeInterval
                ) {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
            initAdView()
        }
    }

    /**
     * Shows the dialog once per device, when the stored flag is off and the device both has and
     * supports cloud storage, then stores the flag.
     */
    private fun showCloudFirstShowDialog() {
        if (!DeviceInfoSp.getDeviceCloudFirstShow(viewMode.deviceInfo.did) &&
            viewMode.deviceInfo.isHaveCloudStorage && viewMode.deviceInfo.isSupportCloud
        ) {
            CloudFirstShowDialog(requireContext()).show()
            DeviceInfoSp.setDeviceCloudFirstShow(viewMode.deviceInfo.did, true)
            firstShowDialog = true
        }
    }

    /**
     * Hiding closes the popup, clears messageJump and pauses. Showing, with a device argument,
     * clears a leftover stop screen, restores the lists, queries the subscription again and
     * resumes. It also reloads the day if no records are stored and the device has cloud storage
     * or state -1, or once 30 minutes have passed, then refreshes the ads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) { //隐藏Fragment
            dismissPlaybackSpeedPopup()
        }
        if (isHidden) {
            messageJump = false
        }
        deviceInfo?.also {
            if (hidden) {
                binding.vvCloudPanel.pause()
            } else {
                restoreLTEStopUiIfNeeded()
                if (isLTEStopIntercepted) {
                    prepareStopCloudPlaybackRange()
                    dealLTEAnd4GStop()
                    showTagAndMessage(true)
                    return
                }
                showTagAndMessage(lastShowTagAndMessageState)
                queryDeviceSuitInfo()
                binding.vvCloudPanel.resume()
                val nowTime = System.currentTimeMillis()
                if (m3u8Record == null && (deviceInfo?.isHaveCloudStorage == true ||
                            deviceInfo?.cstoSuitState == "-1")) {
                    getM3u8Play(false)
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                } else if (deviceInfo?.isHaveCloudStorage == true &&
                    nowTime - lastShowTime >= showTimeInterval
                ) {
                    getM3u8Play(false)
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                }
                initAdView()
                dealAdConfigList()
            }
        } ?: run {
            initPlayBackTabBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * For the argument device only, copies the SIM state, then clears the stop screen if the stop
     * flag is off.
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        deviceInfo?.takeIf {
            it.did == event.deviceInfo.did
        }?.also {
            it.simState = event.deviceInfo.simState
            restoreLTEStopUiIfNeeded()
        }
    }

    /**
     * Detects a leftover stop screen by its message text. When the stop flag is off, it hides the
     * error layers and background, shows the time bar and enables the menu again. The other error
     * layouts are left as they are.
     */
    private fun restoreLTEStopUiIfNeeded() {
        if (!isLTEStopIntercepted &&
            binding.iNoPlaybackRecord.tvMsg.text == getString(R.string.traffic_exhausted_tip)
        ) {
            LogUtils.e("EventBusPost buy info restoreLTEStopUiIfNeeded")
            binding.llErrorLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.ivLiveBg.visibility = View.GONE
            binding.tbPlaybackBar.visibility = View.VISIBLE
            switchMenuBtnToEnable(true)
        }
    }

    /**
     * On the UI thread, for the matching device: sets the state to "0", hides the pay, ad and
     * error layers (and the upgrade panel for type 6), and sets isCloudPay so the next onResume
     * runs checkPayResult.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.takeIf {
                it.did == event.did
            }?.also {
                it.cstoSuitState = "0"
                if (event.type == 6) {
                    binding.iUpdateCloudService.root.visibility = View.GONE
                }
                isCloudPay = true
                binding.iCloudWaitPay.root.visibility = View.GONE
                binding.iCloudAdLayout.root.visibility = View.GONE
                binding.llErrorLayout.visibility = View.GONE
                DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
            }
        }
    }

    /**
     * Opens the image AI ad with hint type 0. An empty hint leaves the dialog's built-in content;
     * otherwise the order content is used and a click handler is attached.
     */
    private fun showAiAlarmAdDialog() {
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 0) {
            if (it.isEmpty()) {
                //使用本地文案
                localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    setFromType(LocalAiAlarmAdDialog.FROM_CLOUD)
                    setSecurityAlarmAd(this@CloudPlayBackFragment.isSecurityAlarmAd)
                }
                localAiAlarmAdDialog?.show()
            } else {
                localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(LocalAiAlarmAdDialog.ORDER_TYPE)
                    setFromType(LocalAiAlarmAdDialog.FROM_CLOUD)
                    setSecurityAlarmAd(this@CloudPlayBackFragment.isSecurityAlarmAd)
                    setClickListener {
                        // A stored state of "2" picks one tracking source and anything else the
                        // default. An empty state with an order of level "1" picks a third.
                        // Renewal uses the cached alarm order, or loads the reminders first when
                        // none is cached.
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        var sourId: String = if ("2" == smartAlarmState) {
                            "Gjbj139"
                        } else {
                            "Gjbj135"
                        }
                        val orderInfo = (viewMode.deviceAlarmOrder.value)
                        if (orderInfo != null) {
                            if (
                                "" == smartAlarmState
                                && "1" == orderInfo.level
                            ) {
                                sourId = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                orderInfo.toJson(),
                                false,
                                sourId,
                                "2"
                            )
                        } else {
                            viewMode.getOrderReminders {
                                it?.also {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        it.toJson(),
                                        false,
                                        sourId,
                                        "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(
                            viewMode.deviceInfo,
                            "",
                            "A12",
                            sourId,
                            "2"
                        )
                    }
                }
                localAiAlarmAdDialog?.show()
            }
        }
    }

    /**
     * Same flow as showAiAlarmAdDialog, for sound, with hint type 1; the fallback dialog gets only
     * the device.
     */
    private fun showSoundAiAlarmAdDialog() {
        isShowSoundAiAlarmAdDialog = true
        isShowAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                }
                localSoundAiAlarmAdDialog?.show()
            } else {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(LocalSoundAiAlarmAdDialog.ORDER_TYPE)
                    setClickListener {
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        var sourId: String = if ("2" == smartAlarmState) {
                            "Gjbj139"
                        } else {
                            "Gjbj135"
                        }
                        val orderInfo = viewMode.deviceAlarmOrder.value
                        if (orderInfo != null) {
                            if (
                                "" == smartAlarmState
                                        && "1" == orderInfo.level
                            ) {
                                sourId = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                orderInfo.toJson(),
                                false,
                                sourId,
                                "2"
                            )
                        } else {
                            viewMode.getOrderReminders {
                                it?.also {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        it.toJson(),
                                        false,
                                        sourId,
                                        "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", sourId, "2")
                    }
                }
                localSoundAiAlarmAdDialog?.show()
            }
        }
    }

    /**
     * A tag with trainType 2 requests hint type 1, and any other tag or no tag requests type 0.
     * The dialog always gets the order content and the tag's etype, or 0 without a tag.
     */
    private fun showTagesAiAlarmDialog(tag: Tag?) {
        viewMode.getPlayBackSmartAlarmOrderHint(
            requireContext(),
            if (tag != null && tag.trainType == 2) {
                1
            } else {
                0
            }
        ) {
            tagsAiAlarmAdDialog = TagsAiAlarmAdDialog(requireContext()).apply {
                setDeviceInfo(viewMode.deviceInfo)
                setTagType(tag?.etype ?: 0)
                setOrderContent(it)
            }
            tagsAiAlarmAdDialog?.show()
        }
    }

    /**
     * Shows once per device, for devices that support AI alarm and have both cloud storage and
     * smart alarm, and only while the fragment is visible. The stored flag is set as soon as the
     * dialog shows.
     */
    private fun showCloudBackAiFirstShowDialog() {
        if (viewMode.deviceInfo.isSupportAiAlarm && viewMode.deviceInfo.isHaveCloudStorage
            && viewMode.deviceInfo.isHaveSmartAlarm
        ) {
            if (!DeviceInfoSp.getDeviceCloudPlayBackAiFirstShow(
                    viewMode.deviceInfo.did
                ) &&
                !isHidden //展示时处于显示状态才继续展示
            ) {
                PlayBackAiFirstShowDialog(requireContext()).apply {
                    setType(PlayBackAiFirstShowDialog.CLOUD_TYPE)
                    setDeviceName(viewMode.deviceInfo.devName)
                    setDeviceInfo(viewMode.deviceInfo)
                }.show()
                DeviceInfoSp.setDeviceCloudPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            }
        }
    }

    @Subscribe
    fun onSearchMessage(event: Event.PlayBackSearchMessage) {
        // Only type 1 events, and only while visible, start or leave a search.
        if (!isHidden && event.type == 1) {
            if (event.isSearch) {
                searchMessage(event.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }

    /**
     * For AI-capable devices that lack smart alarm, or lack sound smart alarm while supporting
     * senior AI alarm, shows the slide hint when the stored per-device check allows it. Texts and
     * tracking codes depend on the home page and security alarm variant, and an impression is
     * reported only when the hint shows.
     */
    private fun ifShowAiAlarmSlideHint() {
        if (viewMode!!.deviceInfo!!.isSupportAiAlarm && (!viewMode!!.deviceInfo!!.isHaveSmartAlarm || (!viewMode!!.deviceInfo!!.isHaveSoundSmartAlarm && viewMode!!.deviceInfo!!.isSupportSeniorAiAlarm))) {
            binding!!.rlAiAlarmSlideHint.visibility =
                if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did)) View.VISIBLE else View.GONE
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "Gjbj55"
                pageCode = "Gjbj56"
                binding!!.tvAlarmSlide.text = getString(R.string.ai_intro_playback_locate_key_event)
            } else if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                pointPage = "AI85"
                pageCode = "AI86"
                binding!!.tvAlarmSlide.text = getString(R.string.playback_emergency_video)
            } else {
                pointPage = "Gjbj55"
                pageCode = "Gjbj56"
                binding!!.tvAlarmSlide.text =
                    AlarmTextManager.getText(requireContext(), R.string.accurately_locate_key_events)
            }
            if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did)) PointUtil.appPoint(
                viewMode!!.deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
            // Closing stores the current time for the device, and the buy button opens the
            // purchase page with the variant's page code.
            binding!!.ivCloseHint.setOnClickListener {
                binding!!.rlAiAlarmSlideHint.visibility = View.GONE
                DeviceInfoSp.setAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    viewMode!!.deviceInfo,
                    "",
                    "A12",
                    pageCode,
                    "2"
                )
            }
        }
    }

    @Subscribe
    fun onSetPlayBackMessageDetail(event: Event.SetPlayBackMessageDetail) {
        // Only events for this device; they are passed on to the two-argument
        // setCurrentMessageDetail.
        if (event.did == viewMode!!.deviceInfo!!.did) {
            setCurrentMessageDetail(event.messageDetail, event.nowSelectDay)
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // For the matching device, closes all three ad dialogs and hides both AI hints.
        runOnUI {
            if (viewMode!!.deviceInfo!!.did == event.did) {
                if (localAiAlarmAdDialog != null) localAiAlarmAdDialog!!.dismiss()
                if (localSoundAiAlarmAdDialog != null) localSoundAiAlarmAdDialog!!.dismiss()
                if (tagsAiAlarmAdDialog != null) tagsAiAlarmAdDialog!!.dismiss()
                binding!!.rlAiAlarmSlideHint.visibility = View.GONE
                binding!!.llAiPromptBox.visibility = View.GONE
            }
        }
    }

    /**
     * Returns unless the device supports AI alarm, the slide hint is hidden, and smart alarm is
     * missing or sound smart alarm is missing while senior AI is supported. Type 1 needs the
     * stored time check and gives way to an open type 2. Both types set texts and tracking by
     * variant, count the display, set the box width and attach the close and buy handlers.
     */
    private fun showAiAlarmPromptView(promptBoxType: Int) {
        if (!viewMode!!.deviceInfo!!.isSupportAiAlarm) return
        if (binding!!.rlAiAlarmSlideHint.visibility == View.VISIBLE) return
        if (viewMode!!.deviceInfo!!.isHaveSmartAlarm && ((viewMode!!.deviceInfo!!.isHaveSoundSmartAlarm || !viewMode!!.deviceInfo!!.isSupportSeniorAiAlarm))) return
        if (promptBoxType == 1 && DeviceInfoSp.getAiAlarmPromptTimeShow(viewMode!!.deviceInfo!!.did)) {
            // 手机告警推送提示
            if (aiPromptBoxType == 2) return
            binding!!.llAiPromptBox.bringToFront()
            binding!!.llAiPromptBox.visibility = View.VISIBLE
            aiPromptBoxType = 1
            binding!!.tvPromptTitle.text = getString(R.string.alarm_reminder)
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "AI89"
                pageCode = "AI90"
                binding!!.tvPromptTitle.text = getString(R.string.reminder_caring_events)
                binding!!.tvPromptContent.text = getString(R.string.ai_monitor_tip_open_desc)
            } else {
                if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                    pointPage = "AI89"
                    pageCode = "AI90"
                    binding!!.tvPromptContent.text = AlarmTextManager.getText(
                        requireContext(),
                        R.string.activate_emergency_alarms
                    )
                } else {
                    pointPage = "Gjbj90"
                    pageCode = "Gjbj91"
                    binding!!.tvPromptContent.text =
                        AlarmTextManager.getText(requireContext(), R.string.mobile_alarm_event)
                }
            }
            DeviceInfoSp.setAiAlarmPromptCount(viewMode!!.deviceInfo!!.did)
            binding!!.icCloseHint.setOnClickListener {
                aiPromptBoxType = 0
                binding!!.llAiPromptBox.visibility = View.GONE
                DeviceInfoSp.setAiAlarmPromptTimeShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiPromptBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    deviceInfo, "", "A12", pageCode, "2"
                )
            }
            // The message prompt is 240 dp wide and the drag prompt 264 dp; the width is set again
            // on each display.
            val layoutParams = binding!!.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = Screen.dip2px(requireContext(), 240f)
            binding!!.llAiPromptBox.layoutParams = layoutParams
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
        } else if (promptBoxType == 2 && binding!!.rlAiAlarmSlideHint.visibility != View.VISIBLE && DeviceInfoSp.getSlidePlayBackAiTimeShow(
                viewMode!!.deviceInfo!!.did
            )
        ) {
            // Needs its own stored check, more than 30 s since pageStartTime, and no open type 1.
            val duration = SystemClock.elapsedRealtime() - pageStartTime
            if (duration <= 30 * 1000) return
            if (aiPromptBoxType == 1) return
            // Whole minutes: 95,000 ms gives 1, and 45,000 ms gives 0, so the seconds text then
            // shows 45.
            val minutes = duration / (60 * 1000)
            // 拖动回放 30s 后展示
            binding!!.llAiPromptBox.bringToFront()
            binding!!.llAiPromptBox.visibility = View.VISIBLE
            aiPromptBoxType = 2
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "AI87"
                pageCode = "AI88"
                binding!!.tvPromptTitle.text = getString(R.string.ai_open_intro)
                binding!!.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
            } else {
                if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                    pointPage = "AI87"
                    pageCode = "AI88"
                    binding!!.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guarding)
                    binding!!.tvPromptContent.text = getString(R.string.jump_emergency_video)
                } else {
                    pointPage = "Gjbj92"
                    pageCode = "Gjbj93"
                    binding!!.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                    if (minutes == 0L) {
                        binding!!.tvPromptContent.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.important_emergency_second, duration / 1000
                        )
                    } else {
                        binding!!.tvPromptContent.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.important_emergency, minutes
                        )
                    }
                }
            }
            DeviceInfoSp.setSlidePlayBackAiCount(viewMode!!.deviceInfo!!.did)
            binding!!.icCloseHint.setOnClickListener {
                aiPromptBoxType = 0
                binding!!.llAiPromptBox.visibility = View.GONE
                DeviceInfoSp.setSlidePlayBackAiTimeShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiPromptBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    deviceInfo, "", "A12", pageCode, "2"
                )
            }
            val layoutParams =
                binding!!.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = Screen.dip2px(requireContext(), 264f)
            binding!!.llAiPromptBox.layoutParams = layoutParams
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
        }
    }

    private fun setTvPromptContent() {
        nowPlayTs?.let {
            if (it.type == 1 && aiPromptBoxType == 2) {
                val records = SystemClock.elapsedRealtime() - pageStartTime
                if (records > 30000L) {
                    if (isSupportNewHomePage()) {
                        binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                    } else if (viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                        binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                    } else {
                        val tim = records / (60 * 1000)
                        if (tim == 0L) {
                            binding.tvPromptContent.text =
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.important_emergency_second, records / 1000
                                )
                        } else {
                            binding.tvPromptContent.text =
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.important_emergency,
                                    tim
                                )
                        }
                    }
                    val param = binding.llAiPromptBox.layoutParams
                    val realParam = param as RelativeLayout.LayoutParams
                    realParam.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.layoutParams = realParam
                    return
                }
            } else if (it.type != 1 && aiPromptBoxType == 2) {
                binding.llAiPromptBox.visibility = View.GONE
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        // Tells the base class that this fragment takes part in event-bus registration, so the
        // @Subscribe handlers below can receive posts.
        return true
    }

    /**
     * Must be called before the child lists are created and before an ad popup opens, since both
     * read fromAdType at that point.
     */
    fun setFromAdType(type: Int) {
        fromAdType = type
    }

    /**
     * Shows at most one ad popup per period, and only when the device's cloud period flag allows
     * it, no first-show dialog has opened and the fragment is visible. An entry qualifies if it
     * targets this device, has an end time that passes compareTimesByTimestamp against now, has
     * market type 1 and passes the per-ad count and interval check. Suit or alarm page links are
     * skipped for devices lacking that feature. Any exception is printed and ignored.
     */
    private fun dealAdConfigList() {
        try {
            if (DeviceInfoSp.getAdPopupsPeriorShow(
                    viewMode.deviceInfo.did,
                    "cloud"
                ) && !firstShowDialog && !isHidden
            ) {
                val advList = getAdvListData()
                if (advList != null) {
                    for (item in advList) {
                        if (item.cloudReplayList != null && item.cloudReplayList.isNotEmpty()) {
                            for (adv in item.cloudReplayList) {
                                if (adv.did == viewMode.deviceInfo.did) {
                                        if (!adv.endTime.isNullOrEmpty()) {
                                            // endTime is read as seconds, multiplied by 1000 and
                                            // formatted before the comparison.
                                            val advEndTime = adv.endTime.toLong().times(1000).toYYYYMMDD_HHMMSS()
                                            val isAvailable = compareTimesByTimestamp(getCurrentTime(), advEndTime)
                                            val advSp = "${adv.advId}_${adv.did}"
                                            if (!(adv.openType == 1 && adv.goUrl.contains("/cloudstorge/birds/suit") && !viewMode.deviceInfo.isSupportCloud()) && !(adv.openType == 1 && adv.goUrl.contains(
                                                    "/cloudstorge/birds/intelligentAlarm"
                                                ) && !viewMode.deviceInfo.isSupportAiAlarm()) && adv.marketType == 1 && isAvailable && DeviceInfoSp.getAdPopupsConditionShow(
                                                    advSp, "cloud", adv.popUpsTotal, adv.popUpsInterval
                                                )
                                            ) {
                                                val adConfigDialog = AdConfigDialog(requireContext())
                                                adConfigDialog.setAdvData(adv)
                                                adConfigDialog.setDeviceInfo(viewMode.deviceInfo)
                                                adConfigDialog.setActivity(requireActivity())
                                                adConfigDialog.setFromType(fromAdType)
                                                adConfigDialog.show()
                                                // Records this display for the ad's own count and
                                                // clears the device's period flag, which blocks
                                                // further popups until the flag is set again.
                                                DeviceInfoSp.setAdPopupsConditionShow(advSp, "cloud")
                                                DeviceInfoSp.setAdPopupsPeriorShow(viewMode.deviceInfo.did, "cloud", false)
                                                // Ends the scan, so no further entries are shown in
                                                // this period.
                                                return
                                            }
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

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {
                    if (it == null) {
                        binding.iCloudWaitPay.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(
                    viewMode.deviceInfo.did
                )
            ) {
                viewMode.getOrderReminders {

                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                if (getPendingOrderAlarm().size > 0) {
                    viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                }
            }
        }
    }

    private fun isCloudCard() = isCloudTfCard(viewMode.deviceInfo.did)

    /**
     * Creates the message list with ARouter, choosing the route by home page variant. The day and
     * range are copied in at creation; later changes reach the list only through
     * PlayBackSwitchDate events.
     */
    private fun initNewsListDataView() {
        val fromType = if (fromAdType >= 3) {
            7
        } else {
            5
        }
        newItemFragment = ARouter.getInstance()
            .build(if (isSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment")
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withLong("playbackStartTime", playbackStartTime)
            .withLong("playbackEndTime", playbackEndTime)
            .withInt("fromType", fromType)
            .navigation() as Fragment
        showFragment(newItemFragment!!, com.belsato.cloudbirds.live.R.id.fl_news_fragment)
    }

    /**
     * Creates the event list the same way, passing the day but no range.
     */
    private fun initEventListDataView() {
        val fromType = if (fromAdType >= 3) {
            4
        } else {
            3
        }
        eventListFragment = ARouter.getInstance()
            .build(if (isSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment")
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withInt("fromType", fromType)
            .navigation() as Fragment
        showFragment(eventListFragment!!, com.belsato.cloudbirds.live.R.id.fl_event_fragment)
    }

    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        // isHidden is checked again inside the posted block, because it can change before the
        // block runs. The message becomes current, playback jumps to its time, and the message
        // prompt is offered.
        if (!isHidden && isResumed) {
            runOnUI {
                if (isHidden) {
                    return@runOnUI
                }
                event.messageDetail?.let { messageDetail ->
                    currentMessageDetail = event.messageDetail
                    // Offset of the message from the start of the day, in seconds
                    val playbackTime =
                        (messageDetail.msgTime.toLong() - get0000Time()) / 1000
                    findPlayBackEvent(playbackTime.toInt(), false)
                    showAiAlarmPromptView(1)
                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagAd) {
        // Lock together with sound lock opens the image AI dialog marked as a security ad, lock
        // alone opens it unmarked, and sound lock alone opens the sound dialog.
        runOnUI {
            if (isHidden) {
                return@runOnUI
            }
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

    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagsAd) {
        // Visible-only: opens the tag dialog for the event's tag, which may be null.
        runOnUI {
            if (isHidden) {
                return@runOnUI
            }
            showTagesAiAlarmDialog(event.tag)
        }
    }

    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        // Only while visible and resumed; state 1 re-enables and stops the refresh, and other
        // states are ignored.
        if (!isHidden && isResumed) {
            runOnUI {
                if (event.state == 1) {
                    binding.rlRefreshLayout.setCanRefreshable(true)
                    binding.rlRefreshLayout.stopRefreshing()
                }
            }
        }
    }

    private fun nextM3u8Index(
        currentIndex: Int,
        lastIndex: Int,
        playBackM3u8Params: Int,
        startTimeAt: (Int) -> Int
    ): Int? {
        if (currentIndex < 0 || currentIndex >= lastIndex) return null
        val next = currentIndex + 1
        val nextNext = currentIndex + 2
        return if (startTimeAt(next) - playBackM3u8Params >= 13 || nextNext > lastIndex) {
            next
        } else {
            nextNext
        }
    }

    /**
     * Compares by equality against at most the first three items; a shorter list is checked in
     * full.
     */
    private fun <T> List<T>.matchesFirstThree(target: T): Boolean {
        return take(3).any { it == target }
    }
}

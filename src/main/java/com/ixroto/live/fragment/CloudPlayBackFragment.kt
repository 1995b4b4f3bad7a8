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

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {

    private var pageStartTime = 0L
    private var moveIndex = 0
    private var nowM3u8Date = ""
    private var playBackM3u8Params = 0
    private var isSelectMessage = false
    private var currentMessageDetail: MessageDetail? = null
    private var deviceInfo: DeviceInfo? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var isShowAiAlarmAdDialog = false
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var isShowSoundAiAlarmAdDialog = false
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    private var aiPromptBoxType = 0
    private var searchKey = ""
    private var lastShowTime: Long = 0
    /**
     * Scope choice runs once, on first access. onDate reads deviceInfo from the arguments before
     * touching viewMode, so a supplied device gets a fragment-scoped model, a LiveFragment parent
     * shares its own, and otherwise the activity's model is shared.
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

    private var nowSelectDayTime = ""
    private var nowPlayUrl = ""
    private var nowPlayTs: Ts? = null
    private var playbackSpeed: LocalPlaybackSpeed = LocalPlaybackSpeed.X1
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    private var startTimeRect: Int = 0

    private var endTimeRect: Int = 0

    private var playbackStartTime: Long = 0

    private var playbackEndTime: Long = 0
    private val m3u8AllTs: ArrayList<Ts> by lazy {
        ArrayList()
    }
    private val filterM3u8AllTs: ArrayList<Ts> by lazy {
        ArrayList()
    }
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes.
     */
    private val showTimeInterval = 30 * 60 * 1000L
    private var eventListFragment: Fragment? = null
    private var isShowNewsFragment = false
    private var newItemFragment: Fragment? = null
    private var viewChannel = 0
    private var isSecurityAlarmAd = false
    private var fromAdType = 2
    private var isRequestM3u8 = false
    private var controlsHidden = false
    private var isCloudPay = false
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null
    private var lastShowTagAndMessageState = false
    private var isPlay = false
    private var isPlaySound = false
    private var m3u8Record: M3u8Record? = null
    private var m3U8DownLoadDialog: NormalDownLoadDialog? = null
    private var popupCalendar2: PopupCalendar2? = null
    private var searchDateMonth: CalendarMonth? = null

    /**
     * The getter runs on every access, so after a rotation it returns the label for the current
     * orientation.
     */
    private val playbackSpeedView: TextView
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.iHpMenu.tvPlaybackSpeedLandscape
        } else {
            binding.tvPlaybackSpeed
        }
    private var isLTEStopIntercepted = false
    private var firstShowDialog = false
    private var isSearchState = false
    private var messageJump = false
    private val supportNewHomePage: Boolean by lazy {
        isSupportNewHomePage()
    }

    override fun getViewBind(): LiveCloudPlayBackFragmentBinding {
        return LiveCloudPlayBackFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo = arguments?.getParcelable("deviceInfo")
        val fromJson = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        if (fromJson != null) {
            currentMessageDetail = Gson().fromJson(fromJson, MessageDetail::class.java)
            // isSelectMessage is set only when a message detail was passed in.
            isSelectMessage = true
        }
        if (nowSelectDay != null) {
            nowSelectDayTime = nowSelectDay
            binding.tvCalendar.text = nowSelectDay
        }
        if (nowSelectDayTime.isNotEmpty()) {
            // Only the first ten characters go on the calendar label; the length check keeps
            // substring from throwing on shorter values.
            if (nowSelectDayTime.length >= 10) {
                binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                binding.tvCalendar.text = nowSelectDayTime
            }
        }

        if (deviceInfo != null) {
            viewMode.deviceInfo = deviceInfo!!
            viewMode.setPlayMode(LiveViewModel.PlayMode.CloudLiveMode)
            // While LTE stop is intercepted the device is not opened, and onViewBing skips the
            // month query for the same reason.
            if (!isLTEStopIntercepted) {
                viewMode.openDev(deviceInfo!!, DeviceUtil.checkDeviceCameraType(deviceInfo!!.devType))
            }
        }

        // Records when the page opened.
        lastShowTime = System.currentTimeMillis()

        // This observer and the suit-time one below do the same thing: once an m3u8 request is
        // under way and no record has arrived, the cloud error view is shown.
        viewMode.deviceOrderLiveData.observe(this) {
            if(isRequestM3u8){
                if (m3u8Record == null) {
                    dealCloudErrorView(true)
                }
            }


        }
        viewMode.deviceSuitTimeLiveData.observe(this) {
            if(isRequestM3u8){
                if (m3u8Record == null) {
                    dealCloudErrorView(true)
                }
            }

        }

        viewMode.searchMessageListLiveData.observe(this) {
            // A hidden fragment ignores search results, so neither the hint nor the event is
            // touched while another tab is shown.
            if (isHidden) {
                return@observe
            }
            if (isSearchState) {
                // An empty result shows the no-result hint with the search key filled in; the list
                // event is posted either way.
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

        viewMode.deviceAlarmOrder.observe(this) {
            if (it != null) {
                // This local shadows the lastShowTime field and holds the stored smart-alarm
                // state; an empty string means the prompt is re-offered.
                val lastShowTime = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                if ("" == lastShowTime) {
                    if (!isHidden && !supportNewHomePage) {
                        // The open dialog is dismissed before showing it again, so two copies
                        // never stack.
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
        queryDeviceSuitInfo()
    }

    override fun onViewBing() {
        binding.tvLocalPlayBack.setOnClickListener {
            // Inside LiveActivity the switch is made directly; in any other host it is requested
            // over the event bus.
            if (requireActivity() is LiveActivity) {
                (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment).switchLocalPlayBackFragment()
            } else {
                EventBusUtil.eventBus.post(Event.SwitchLocalPlayBackFragment())
            }
        }
        // The launcher is registered during view setup; a granted permission takes the screenshot,
        // and a refusal does nothing.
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
        binding.iSpMenu.tvDelete.visibility = View.VISIBLE
        binding.iSpMenu.tvDownload.visibility = View.VISIBLE
        binding.iSpMenu.tvCall.visibility = View.GONE
        binding.iSpMenu.tvRecordVideo.visibility = View.GONE
        binding.iHpMenu.tvHpRecordVideo.visibility = View.GONE
        if (requireActivity() is LiveActivity) {
            // Only inside LiveActivity does the AI result hint get a 52dp bottom margin.
            val params =
                binding.tvAiResultHint.layoutParams as RelativeLayout.LayoutParams

            params.bottomMargin = Screen.dip2px(requireContext(), 52f)
            binding.tvAiResultHint.layoutParams = params
        }
        countVideoView()

        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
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
        if (!isLTEStopIntercepted) {
            if (viewMode.deviceInfo.isSupportCloud || checkNotPlayBack()) {
                var m3u8Date = nowM3u8Date
                // nowM3u8Date must hold at least six characters here, or substring throws; the
                // first six are passed as the month to query.
                m3u8Date = m3u8Date.substring(0, 6)
                getMonthRecordDay(m3u8Date)

            }
        }

        showCloudFirstShowDialog()
        showCloudBackAiFirstShowDialog()
        switchRenderMode(0)
        dealChannelUI()
        // Without playback permission the switch bar and loading view are hidden and only the
        // error message stays.
        if (checkNotPlayBack()) {
            binding.llSwitchPlaybackLayout.visibility = View.GONE
            binding.flLoadingLayout.visibility = View.GONE
            showErrorMsg(getString(R.string.share_device_no_auth_check_playback))
        }
        initPlayBackTabBar()
        dealAdConfigList()
        initRefreshLayoutView()
    }

    private fun initRefreshLayoutView() {
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh posts state 1, while reaching the bottom below posts state 0;
                // both carry 2 as the second value.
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

}

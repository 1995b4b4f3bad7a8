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

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {
    /**
     * The scope is chosen once, at first access, and reads deviceInfo at that moment. onDate
     * assigns deviceInfo before touching viewMode. An earlier access would see null and bind the
     * activity-scoped model for the fragment's whole life.
     */
    private val viewMode: LiveViewModel by lazy {
        // Inside a LiveFragment the parent's model is shared. Standalone use with a device gets a
        // private model, and without one falls back to the activity's.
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
    private var deviceInfo: DeviceInfo? = null
    private var isShowAiAlarmAdDialog: Boolean = false
    private var isShowSoundAiAlarmAdDialog: Boolean = false
    private var nowSelectDayTime: String = ""
    private var isCloudPay: Boolean = false
    private var isRequestM3u8: Boolean = false
    private var isLTEStopIntercepted: Boolean = false
    private var earliestPlayTs: Ts? = null
    private val m3u8AllTs: ArrayList<Ts> by lazy { ArrayList() }
    private val filterM3u8AllTs: ArrayList<Ts> by lazy { ArrayList() }
    private var m3u8Record: M3u8Record? = null
    private var nowPlayUrl: String = ""
    private var nowM3u8Date: String = ""
    private var playbackStartTime: Long = 0L
    private var playbackEndTime: Long = 0L
    private var nowPlayTs: Ts? = null
    private var currentMessageDetail: MessageDetail? = null
    private var isSelectMessage: Boolean = false
    private var messageJump: Boolean = false
    private var isSearchState: Boolean = false
    private var searchKey: String = ""
    private var isShowNewsFragment: Boolean = false
    private var eventListFragment: Fragment? = null
    private var newItemFragment: Fragment? = null
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes.
     */
    private val showTimeInterval: Long = 30 * 60 * 1000L
    private var fromAdType: Int = 2
    private var isShowRecordCloudAd: Boolean = false
    private var pageStartTime: Long = 0L
    private var lastShowTime: Long = 0L
    //是否过滤了标签或者消息列表
    private var lastShowTagAndMessageState = false
    private var popupCalendar2: PopupCalendar2? = null
    //回放第一次显示提示
    private var firstShowDialog: Boolean = false
    private var moveIndex: Int = 0
    private var playBackM3u8Params: Int = 0
    //当前选择画面的通道
    private var viewChannel: Int = 0
    //是否显示安全告警广告
    private var isSecurityAlarmAd = false
    //设备是否在线
    private var online: Boolean = true
    private var isPlay: Boolean = false
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    private var searchDateMonth: CalendarMonth? = null
    private var isPlaySound: Boolean = false
    private val monthFlagDateMap: HashMap<YearMonth, List<LocalDate>> by lazy {
        hashMapOf()
    }
    private val supportNewHomePage: Boolean by lazy { isSupportNewHomePage() }
    //是否启用回放打点页面引导试看弹窗
    private var aiPromptBoxType = 0

    override fun getViewBind(): LiveCloudCardPlayBackFragmentBinding {
        return LiveCloudCardPlayBackFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo = arguments?.getParcelable("deviceInfo")
        val messageDetailStr = arguments?.getString("messageDetail")
        val nowSelectDay = arguments?.getString("nowSelectDay")
        if (messageDetailStr != null) {
            currentMessageDetail = Gson().fromJson(messageDetailStr, MessageDetail::class.java)
            isSelectMessage = true
        }
        // The current time is the default; a "nowSelectDay" argument overrides it. Only the first
        // 10 characters are shown when the string is long enough.
        nowSelectDayTime = getNowTime()
        if (nowSelectDay != null) {
            nowSelectDayTime = nowSelectDay
            getBinding().tvCalendar.text = nowSelectDay
        }
        if (nowSelectDayTime.isNotEmpty()) {
            if (nowSelectDayTime.length >= 10) {
                getBinding().tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                getBinding().tvCalendar.text = nowSelectDayTime
            }
        }

        deviceInfo?.let {
            //海外停售设备处理
            isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(it)
            viewMode.setDeviceInfo(it)
            viewMode.setPlayMode(LiveViewModel.PlayMode.SDLiveMode)
            if (!isLTEStopIntercepted) {
                viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            }
        }
        lastShowTime = System.currentTimeMillis()
        viewMode.getDevStateData.observe(this, {
            LogUtils.e("设备-${viewMode.getDeviceInfo().devName} >>> 状态:${it.value}")
            if (isLTEStopIntercepted) return@observe
            // online is updated before the permission check, so it stays current even when
            // playback is not allowed.
            online = (it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
            if (checkNotPlayBack()) {
                return@observe
            }
            // A fetch happens only on a successful connection while visible and with no record
            // loaded yet, so reconnects after a load do not refetch.
            if (it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value && !isHidden && m3u8Record == null) {
                getM3u8Play()
                showUpgradeRecordCloudAd()
            }
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    dealDeviceOfflineErrorView(false)
                }
                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value, DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    dealDeviceOfflineErrorView(true)
                    // Going offline also clears the loading indicator, which would otherwise stay
                    // up with no playback coming.
                    hindLoading()
                }
            }
        })
        viewMode.searchMessageListLiveData.observe(this, {
            // Results arriving while hidden are dropped, both the hint and the event post.
            if (isHidden) return@observe
            if (isSearchState) {
                if (it.data.isEmpty()) {
                    getBinding().tvNoResultHint.visibility = View.VISIBLE
                    getBinding().tvNoResultHint.text =
                        String.format(getString(R.string.search_result_empty), searchKey)
                } else {
                    getBinding().tvNoResultHint.visibility = View.GONE
                }
                EventBusUtil.getEventBus()
                    .post(Event.SearchListMessageDetail(it.data))
            }
        })
        viewMode.deviceAlarmOrder.observe(this, {
            if (it != null) {
                if (DeviceInfoSp.getSmartAlarmState(
                        viewMode.getDeviceInfo().did
                    ) == "" && !isHidden && !supportNewHomePage
                ) {
                    // The sound dialog takes precedence. Each is dismissed before being shown
                    // again so the same dialog never stacks.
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

    override fun onViewBing() {
        getBinding().tvCloudPlayBack.setOnClickListener {
            if (!viewMode.getDeviceInfo().isSupportCloud()) {
                showErrorMsg(getString(R.string.noSupportCsto))
                return@setOnClickListener
            }
            // Under LiveActivity the switch goes straight to the visible LiveFragment; elsewhere
            // it is requested through the event bus.
            if (requireActivity() is LiveActivity) {
                (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment
                (liveFragment as LiveFragment).switchCloudPlayBackFragment()
            } else {
                EventBusUtil.getEventBus().post(Event.SwitchCloudPlayBackFragment())
            }
        }

        // The launcher is registered during view setup, before the fragment starts. A denied
        // permission simply skips the screenshot.
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                screenShot()
            }
        }

        // The cloud panel player starts muted.
        getBinding().vvCloudPanel.setIsMute(true)
        getBinding().ivLastCalendar.setOnClickListener {
            lastDay()
        }
        getBinding().ivNextCalendar.setOnClickListener {
            nextDay()
        }
        getBinding().iSpMenu.tvCall.visibility = View.GONE
        getBinding().iSpMenu.tvFile.visibility = View.VISIBLE
        getBinding().iSpMenu.tvRecordVideo.visibility = View.GONE
        getBinding().iHpMenu.tvHpRecordVideo.visibility = View.GONE

        if(requireActivity() is LiveActivity){
            val params = getBinding().tvAiResultHint.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = Screen.dip2px(requireContext(), 52f)
            getBinding().tvAiResultHint.layoutParams = params
        }
        initCalendarText(false)
        switchMenuBtnToEnable(false, true)
        getCloudTfFree()
        countVideoView()
        initM3u8Player()
        initTimeBar()
        initHpView()
        initMenuView()
        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        // Stopped devices request playback here without any connection, since the state observer
        // returns early for them.
        if (isLTEStopIntercepted) {
            getM3u8Play()
        }
        // Covers a connection that already succeeded before this fragment began observing.
        viewMode.connectDevice?.let {
            if (!isLTEStopIntercepted && it.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                getM3u8Play()
                showUpgradeRecordCloudAd()
            }
        }
        initAdView()
        if (!isLTEStopIntercepted && !checkNotPlayBack()) {
            // nowSelectDayTime must be at least 10 characters with the year at 0..3, month at 5..6
            // and day at 8..9, or substring throws. "yyyy-MM-dd" becomes "yyyyMMdd".
            if (nowM3u8Date.isEmpty()) {
                val y = nowSelectDayTime.substring(0, 4)
                val m = nowSelectDayTime.substring(5, 7)
                val d = nowSelectDayTime.substring(8, 10)
                nowM3u8Date = "$y${m}${d}"
            }
            // The first six characters, "yyyyMM", select the month whose recorded days are loaded.
            val nowMonth = nowM3u8Date.substring(0, 6)
            getMonthRecordDay(nowMonth)
        }

        showPlayBackAiFirstShowDialog()
        portraitView()
        dealChannelUI()
        // Without playback permission the switch layout and loading view are hidden and only the
        // no-permission message is shown.
        if (checkNotPlayBack()) {
            getBinding().llSwitchPlaybackLayout.visibility = View.GONE
            getBinding().flLoadingLayout.visibility = View.GONE
            showErrorMsg(getString(R.string.share_device_no_auth_check_playback))
        }
        initPlayBackTabBar()
        dealAdConfigList()
        initRefreshLayoutView()
        switchRenderMode(0)
    }

}

package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.RefreshLayout
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.LiveActivity
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var isPlaySound = false
    private var isVideoRecord = false
    private var isShowSdState = false


    // 标记本地回放相关observer是否已注册
    private var isLocalPlaybackObserversSet = false

    // 日历当前滚动到的月份，收到录像标记后刷新该月的日期标记
    private var scrollMonth: CalendarMonth? = null

    // 标记是否拦截了4G停播
    private var isLTEStopIntercepted = false

    // 标记回放通道是否忙
    private var isPlayBackLineBusy = false

    private var isSearchState = false

    private var deviceInfo: DeviceInfo? = null

    private var popupCalendar2: PopupCalendar2? = null

    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null

    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null

    private fun setLocalPlaybackObserversIfNeeded() {
        // The flag is set before any observer is registered, so a second call never adds duplicate
        // observers that would each react to the same update.
        if (isLocalPlaybackObserversSet) return
        isLocalPlaybackObserversSet = true

        // 设备连接状态
        viewMode.getDevStateData.observe(this) { status ->
            LogUtils.e("设备-" + viewMode.deviceInfo.devName + " >>> 状态:" + status.value)
            // Without local playback permission, connection changes must not replace the
            // no-permission view with the error or cloud views.
            if (isNoLocalPlay()) return@observe
            when (status.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> dealLocalErrorView(false)
                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value,
                DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    dealLocalErrorView(true)
                    // The cloud ad appears only when no playback list has been loaded, so an
                    // offline device keeps its already-fetched recordings visible.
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
            if (!isHidden) {
                LogUtils.e("playback:会进入这里" + deviceInfo?.did)
                // The 2000 ms wait for low-power devices runs after isHidden is checked, so the
                // fragment may be hidden by the time it fires; the inner check stops a search for
                // a fragment the user has left.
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
                    // A flag response is dropped when the calendar popup or the scrolled month is
                    // null; otherwise it is stored and also applied to the open popup.
                    popup.setMonthFlagList(yearMonth, resp.everyDay)
                }
            }
        }
    }

    /**
     * 回放通道忙时提示并返回true
     */
    private fun showPlayBackLineBusyHintIfNeeded(): Boolean {
        // Returns false without showing anything when the channel is free.
        if (!isPlayBackLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    override fun onViewBing() {

        // 拦截了4G停播时先准备停播消息的时间范围
        if (isLTEStopIntercepted) {
            // The stop-message time range is prepared before the views below are set up, because
            // the later 4G-stop handling in this method runs when the same flag is set.
            prepareStopMessageTimeRange()
        }


        // Each of these device types gets the channel switch in both portrait and landscape menus.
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
        binding.iSpMenu.tvFile.visibility = View.VISIBLE

        // NVR或无本地回放时隐藏回放切换
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType) || isNoLocalPlay()) {
            binding.llSwitchPlaybackLayout.visibility = View.GONE
        }

        binding.tvCloudPlayBack.setOnClickListener {
            if (!viewMode.deviceInfo.isSupportCloud) {
                showErrorMsg(getString(R.string.noSupportCsto))
                return@setOnClickListener
            }

            // Any AI alarm search is hidden before leaving for cloud playback.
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
            checkPicturePermission()
        }

        // 切换到横屏
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // 回放倍速切换
        binding.tvPlaybackSpeed.setOnClickListener {
            showPlaybackSpeedPopup()
        }
        binding.iHpMenu.tvPlaybackSpeedLandscape.setOnClickListener {
            showPlaybackSpeedPopup()
        }

        // 竖屏声音开关
        binding.iSpMenu.tvSound.setOnClickListener {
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
            // The flag flips after both orientation buttons are updated, so portrait and landscape
            // always show the same selection.
            isPlaySound = !isPlaySound
        }

        // 横屏声音开关
        binding.iHpMenu.tvHpSound.setOnClickListener {
            // Landscape taps reuse the portrait listener, so the busy-channel check and the shared
            // isPlaySound state are handled in one place.
            binding.iSpMenu.tvSound.callOnClick()
        }

        // ipc 切换通道
        binding.iSpMenu.tvChannel.setOnClickListener {
            // The channel popup is blocked while the error layout is visible.
            if (binding.llErrorLayout.visibility == View.VISIBLE) return@setOnClickListener
            binding.iSpMenu.tvChannel.showChannelPopup(-5f)
        }

        binding.iHpMenu.tvHpChannel.setOnClickListener {
            if (binding.llErrorLayout.visibility == View.VISIBLE) return@setOnClickListener
            binding.iHpMenu.tvHpChannel.showChannelPopup(-10f)
        }

        // 录制视频
        binding.iSpMenu.tvRecordVideo.setOnClickListener {
            if (showPlayBackLineBusyHintIfNeeded()) return@setOnClickListener
            // Starting goes through a storage permission request, while stopping only flips the
            // flag and ends the recording.
            if (!isVideoRecord) showRecordVideoStoragePermission()
            else {
                isVideoRecord = !isVideoRecord
                endVideoRecord()
            }
        }

        // 横屏录制
        binding.iHpMenu.tvHpRecordVideo.setOnClickListener {
            // Landscape taps reuse the portrait listener, so recording state is only tracked once.
            binding.iSpMenu.tvRecordVideo.callOnClick()
        }


        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) screenShot()
        }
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
                val device = viewMode.connectDevice
                // A low-power device that is not yet connected gets no request here, so the list
                // stays empty until another trigger starts a search.
                if (device != null && device.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                    getTodayPlayBack()
                }
            }
        }


        binding.ivLastCalendar.setOnClickListener {
            lastDay()
        }

        binding.ivNextCalendar.setOnClickListener {
            nextDay()
        }

        if (requireActivity() is LiveActivity) {
            val layoutParams = binding.tvAiResultHint.layoutParams as RelativeLayout.LayoutParams
            // The hint is raised 52 dp only inside LiveActivity, for example about 156 px at a
            // density of 3.
            layoutParams.bottomMargin = (Screen.dip2px(requireContext(), 52f))
            binding.tvAiResultHint.layoutParams = layoutParams
        }

        setTimeBarOnChange()
        initHpView()
        if (!isLTEStopIntercepted) initTfView()
        initPlayStatueView()
        ifShowTimeBarHint()
        btnEnable(false, false)

        // 无本地回放权限：显示无权限提示，隐藏加载圈
        if (isNoLocalPlay()) {
            // Hiding the loading layer lets the no-permission view show instead of a loading
            // spinner that would never finish.
            binding.flLoadingLayout.visibility = View.GONE
            showNoAuthCheckPlayBack()
        }

        initPlayBackTabBar()
        // 下拉刷新 上滑加载更多
        initRefreshLayoutView()

        showHelpDialog()
    }

    private fun initRefreshLayoutView() {
        //刷新
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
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
}

/*
 * Drives a live-view screen that shows up to five camera video panels, either in a portrait grid
 * (five-screen or three-screen layout) or in landscape as one large panel with a strip of
 * thumbnails. It shares a LiveViewModel with its parent fragment: onDate subscribes to the model's
 * LiveData (connection state, stream start, flip, bit rate, light mode, orders and purchase
 * state), and onViewBing wires up the views, permission launchers, PTZ pads, zoom controls and
 * purchase banners. User actions such as snapshot, recording, talk, PTZ and quality change first
 * pass the isLiveLineBusy guard, then the permission checks, and then reach the view model or the
 * video panels. onPause ends any recording or talk, caches the last frames and stops the stream,
 * onResume restarts the stream on every resume after the first, and onDestroy releases the panels.
 * The zoom fields (zoomInfo, currentZoomNum, maxZoomNum, isSwitchZoom) turn the device's optical
 * zoom steps into digital scale on the first panel.
 */
package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.live.LiveActivity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.ixroto.base.utils.WebViewUtil
import android.content.res.Configuration
import com.ixroto.base.extra.slicing
import com.sdk.media.IPCVideoViewPanel
import android.content.pm.ActivityInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.coroutineScope
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.SupportAiDialog
import kotlinx.coroutines.launch
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.ixroto.base.app.App
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import com.ixroto.live.dialog.LightSettingDialog
import android.Manifest
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.view.popup.PopupMenu.Menu
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.ixroto.base.extra.ptzRtlRes
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import java.io.File
import kotlin.math.abs
import android.graphics.Bitmap
import androidx.core.view.isGone
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import android.animation.Animator
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.view.animation.LinearInterpolator
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.extra.toJson
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import android.graphics.RectF
import com.ixroto.base.utils.AlarmTextManager
import androidx.lifecycle.lifecycleScope
import android.text.Html
import android.util.Size
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog


/**
 * Holds the per-screen UI state for the live view; the stream, device data and commands all live
 * in the shared view model, so this class mostly maps LiveData results and taps onto view changes
 * and model calls.
 */
class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    /**
     * Supplies the view binding that every `binding.` reference in this class reads; it is
     * inflated with this fragment's own layoutInflater.
     */
    override fun getViewBind(): LiveFiveLiveFragmentBinding {
        return LiveFiveLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * viewModel，取自父 Fragment
     */
    val viewMode by lazy { ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java) }

    /**
     * 录制
     */
    private var isVideoRecord = false

    /**
     * True when the current channel's zoomFlexed entry is above zero; when false, the optical zoom
     * add, minus and reset handlers do nothing.
     */
    private var isZoomFlexed=false

    /**
     * Cleared to false by disableUltraSuperResolution, which runs whenever a stream start reports
     * ultra stream support; it is not set to true anywhere in this class.
     */
    var is960Or480=false
    /**
     * 当前是否是高清模式 或者标清
     */
    var lastVideoQuality=0
    /**
     * Quality code for the live stream, read back from stored settings; the labels used below map
     * 1 to HD, 2 to SD, 3 to AI HD and 4 to ultra HD, and any other value shows the SD label.
     */
    var nowVideoQuality=0

    /**
     * Set by the calibration button and consumed once by the device-info observer, which clears
     * it, starts calibration and opens the progress dialog; a device-info reply that arrives
     * without a pending tap changes nothing.
     */
    private var nowIsAutoAdjust = false

    /**
     * 是否翻转打开
     */
    private var isVideoFlip = false

    /**
     * True between startRecord and endRecord; in click-to-talk mode the talk button reads it to
     * decide whether a tap starts or ends the talk session.
     */
    private var isTalk = false

    /**
     * Tracks whether live sound is on; recording reads it so that it starts live audio only when
     * sound is off and later stops only the audio it started itself.
     */
    private var isPlaySound = false

    /**
     * Keeps the most recent calibration dialog so the calibration-success observer can switch that
     * same dialog to its success state.
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    /**
     * Set the first time the screen turns to landscape; onDestroy uses it to choose release() or
     * directRelease() for the five thumbnail panels.
     */
    private var isBeBig = false
    /**
     * Portrait three-screen "expanded" layout, toggled by tvExpandRetract; it is checked again
     * after rotating back to portrait so the stacked layout is re-applied.
     */
    private var isThreeExpandMode = false

    /**
     * Highest optical zoom step index, computed as zoomMaxNum * 2 - 1; for example, a channel
     * reporting zoomMaxNum 3 gives steps 0 to 5.
     */
    internal var maxZoomNum = 0
    /**
     * First entry of the zoom info reply, or null until that reply arrives; many click handlers
     * treat null as "no optical zoom" and show the digital scale bar instead of the zoom bars.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * Set when a stream start fails with a line-busy result and cleared on a successful start;
     * while true, almost every control shows the retry hint instead of acting.
     */
    private var isLiveLineBusy = false

    /**
     * Free AI analysis count fetched on each AI button tap; each analysis started from the
     * snapshot overlay lowers it by one locally and updates the remaining-count label.
     */
    private var freeDescCount = 0

    /**
     * Set when the web-page AI analysis is opened, so the onPause that follows leaves the stream
     * running; onResume clears it.
     */
    private var isH5AiSmartAnalysis = false

    /**
     * 当前是否是第一次进来
     */
    private var isFirstCome = true


    /**
     * Reused buffer for the mm:ss recording clock, cleared before each tick and again when
     * recording ends.
     */
    private val recordTimeStringBuffer by lazy { StringBuffer() }

    /**
     * Set only by the flip button, so that the next flip reply sends the opposite flip value;
     * replies that come without a pending tap just update isVideoFlip.
     */
    private var needFlip=false

    /**
     * 是否在截图
     */
    private var screenShoting = false

    /**
     * Set when the AI service has run out and the device has no smart alarm; it adds the upgrade
     * hint and the red point to the quality popup and is cleared by disableUltraSuperResolution or
     * an AI alarm purchase.
     */
    internal var isAiServiceHint = false

    /**
     * 码率统计
     */
    private var allKbs = 0f
    /**
     * Per-channel bit rates; only an update for channel 0 recomputes allKbs and refreshes the
     * labels, so changes on channels 1 and 2 show up at the next channel-0 update.
     */
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f

    /***
     * 权限申请
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    /**
     * Called back with the result of the storage request made before a video recording starts; a
     * grant starts the recording at once.
     */
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    /**
     * Called back with the result of the storage request made before a snapshot; a grant takes the
     * snapshot at once.
     */
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    
    /**
     * 计时器  录屏时间
     */
    private val countTime by lazy {
        // Drives the recording clock; the tick callback set in startVideoRecord ends the recording
        // itself once the recorded time passes ten minutes.
        CountTime().apply {
            // Ticks once per second; the first argument appears to be the tick count, as in the
            // other timers, whose callbacks stop at 3 and 8.
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * 计时器  变焦
     */
    private val zoomCountTime by lazy {
        // Its callback hides the zoom-level label when the tick value reaches 3, so the label
        // stays about three seconds after the last zoom change.
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }
    /**
     *抓拍或者录屏之后没有ai 文件回来的计时方式
     */
    private val aiCountTime by lazy {
        // Drives the AI upgrade banner countdown: the label shows 8 - t seconds and the banner
        // hides when t reaches 8.
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Every 500 ms the callback set in startOsdCountTime copies the first panel's OSD value onto
     * the four OSD labels.
     */
    private val osdCountTime by lazy {
        CountTime().apply {
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * One timer shared by every digital zoom press-and-hold button; each ACTION_DOWN cancels it
     * before re-registering its callback, so only the last pressed button repeats.
     */
    private val touchZoomCountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }
    
    /**
     * 现在的录制文件名称 拍照 录像
     */
    private var nowRecordVideoFileName = ""
    /**
     * Private path that the first panel records into; endVideoRecord copies it to the public
     * location after a delay, and clearing the name to "" afterwards stops a second end from
     * copying it again.
     */
    private var nowRecordVideoFilePath = ""
    /**
     * Second and third recording targets, used only for fake-five devices, where panels two and
     * four are recorded as well.
     */
    private var nowRecordVideoFileName1 = ""
    private var nowRecordVideoFilePath1 = ""

    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""
    /**
     * Makes initAiServiceHint run its checks once per fragment instance, even though it is called
     * from several places.
     */
    private var fistAiHint = true

    /**
     * Current optical zoom step, from 0 up to maxZoomNum; steps above zoomMaxNum belong to the
     * second lens, and the step equal to zoomMaxNum is where the lenses switch.
     */
    private var currentZoomNum = 1

    /**
     * Lens-switch state: -1 idle, 1 switching forward after an add, 2 switching back after a
     * minus; it stays set until the shot callback reports the expected lens, and while it is set
     * further zoom taps only show a loading message.
     */
    private var isSwitchZoom = -1
    /**
     * Repeat timer for the optical zoom buttons, separate from touchZoomCountTime so optical and
     * digital holds do not cancel each other.
     */
    private val touchCountTIme by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Lets defOpenVoice apply the stored default sound state only on the first successful stream
     * start, so later restarts keep whatever the user chose.
     */
    private var isDefVoiceSuc = true

    /**
     * Registers every LiveData observer with this fragment as the lifecycle owner; the PTZ info
     * request is sent in the middle of registration, after the calibration observers are in place.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // Any decoded video proves the stream is alive, so the offline overlay and the loading
        // cover are both hidden.
        viewMode.videoDataComeLiveData.observe(this) {
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            binding.flLoadingLayout.visibility = View.GONE
        }


        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            // Only success and the two offline states are handled; other connection states leave
            // the overlay as it is.
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.isVisible = false
                }

                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value, DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {//离线提示
                    // bringToFront keeps the offline overlay above the video panels, which are
                    // added to the same parent.
                    binding.iOfflineLayout.root.isVisible = true
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q82" else "L90", "1"
                    )
                }

            }
        }


        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()

            // A reply of 0x03 counts as flipped and anything else, including null, as not flipped;
            // with a pending tap, a reply of 3 sends 0 and a reply of 0 sends 3.
            isVideoFlip = it != null && it == 0x03
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }


        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()

            // Calibration starts only after the device info needed by autoAdjust is present; the
            // init reply is handled by the next observer.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()

                showAutoAdjustLoadingDialog()
            }

        }

        viewMode.autoJustInitLiveData.observe(this) { init ->
            if (init == 0) {
                viewMode.deviceInfoResp?.apply {
                    autoAdjust(this)
                }
            }
        }

        viewMode.liveStartLiveData.observe(this) {
            // Runs before the result check, so the AI and ultra state is cleared on both
            // successful and failed starts whenever the stream supports ultra.
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            // A zero result means the stream started: the busy flag is cleared, light mode is
            // fetched, the default sound state is applied, and a pending voice request taps the
            // call and sound buttons once before isVoice is cleared.
            if (it.nResult == 0) {
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()
                if (viewMode.isVoice) {
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.isVoice = false
                }
            } else {
                // Only line-busy results set the busy flag and show the message; other failures
                // just fall through.
                if (LiveControlState.isLineBusyResult(it.nResult)) {
                    isLiveLineBusy = true
                    showErrorMsg(getString(R.string.channel_busy_tip))
                }
                DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)
            }
        }

        viewMode.startSpeakLiveData.observe(this) {
            // A non-zero talk result means the talk channel is taken; the talk recorder stops and
            // all three call buttons are deselected so the UI matches.
            if (it.result != 0) {
                viewMode.stopTalkRecord()

                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }

        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()
            viewMode.lightModeType = it
            // The light button stays hidden until the first light-mode reply, which also stores
            // the value showLightSettingDialog reads.
            binding.iNormalMenu.tvLight.isVisible = true
        }


        viewMode.kbsChannelLiveData.observe(this) {
            when (it.chn) {
                0 -> {
                    kbs1 = it.kbs
                    // For example, 12.5, 8 and 4 KB/s on channels 0, 1 and 2 give "24.50KB/s";
                    // Locale.ENGLISH keeps a dot as the decimal mark in every language.
                    allKbs = kbs1 + kbs2 + kbs3
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)

                }

                1 -> {
                    kbs2 = it.kbs
                }

                2 -> {
                    kbs3 = it.kbs
                }
            }
        }

        viewMode.reConnectLiveData.observe(this) {
            if (it) {
                // Only a true value shows the loading cover; the next video data hides it again.
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }

        viewMode.liveTimeOutData.observe(this) {
            if (it) {

                // On a timeout the replay button is shown; its handler picks reconnect or restart
                // by device type.
                showRePlayBtb()
            }
        }

        viewMode.limit4gStateLiveData.observe(this) {
            // The lag banner follows the 4G limit state exactly, and an analytics point is sent
            // each time the limit turns on.
            binding.iLteLaggingLayout.root.isVisible = it
            if (it) {
                PointUtil.appPoint(
                    viewMode.deviceInfo, "a3", "A8", "Q30", "1"
                )
            }
        }

        viewMode.setAutoJustPositionLiveData.observe(this) {
            autoCalibrationDialog?.showSuccess()
        }
        // Asks for PTZ info once, while the observers are being registered.
        viewMode.getPtzInfo()

        viewMode.deviceOrderLiveData.observe(this) {
            // An empty text means there is no cloud order to show; the alarm-order hint is then
            // checked, but only for devices in the "-2" cloud state.
            val dealDeviceOrderLiveData = viewMode.dealDeviceOrderLiveData(requireContext())
            if (dealDeviceOrderLiveData.isEmpty()) {
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    dealSmartAlarmOrderHint()
                }
            } else {
                // The cloud banner is not shown over the push AI ad, and the alarm banner is
                // always hidden here, so at most one of the order banners is visible.
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = dealDeviceOrderLiveData
            }
        }

        viewMode.deviceSuitTimeLiveData.observe(this) {
            val dealDeviceOrderLiveData = viewMode.dealDeviceSuitTimeLiveData(requireContext())
            // Same banner handling as the order observer, except that an empty suit-time text
            // always falls through to the alarm-order hint.
            if (dealDeviceOrderLiveData.isEmpty()) {
                dealSmartAlarmOrderHint()
            } else {
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = dealDeviceOrderLiveData
            }
        }

        viewMode.deviceAlarmOrder.observe(this) {
            // A smart alarm state of "" (nothing purchased yet) plus a pending alarm order leads
            // to the alarm-order hint.
            if (it != null && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                dealSmartAlarmOrderHint()
            }
        }
    }

    // Shows the retry hint while the live line is busy; returns whether it was busy.
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        // Every gated click handler calls this first and returns when it yields true, so a busy
        // line blocks the action and shows the hint exactly once.
        if (!isLiveLineBusy) {
            return false
        }
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    // Consumes touches while the live line is busy, showing the retry hint on release.
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        // Only the release shows the hint, so one press gives one message, but every event is
        // consumed, so a PTZ move or talk never starts on a busy line.
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    /**
     * 否是五分屏模式 true 五分屏  false 三分屏
     */
    private var isFiveMode = false

    /**
     * Order matters: initLiveView sets render modes and thumbnail links before portraitView
     * measures the grid, and initPermission registers the result launchers while the fragment is
     * still being set up, as the Activity Result API requires. The AI service hint runs here only
     * when it was already shown on an earlier visit.
     */
    override fun onViewBing() {
        initLiveView()
        initTitleBarView()
        portraitView()
        initPermission()
        initMenuView()
        initPtzListener()
        initVideoPanelListener()
        loadLastPicture()
        initLteLagging()
        initBatteryView()
        initLteView()
        initCloudOrderView()
        initZoomInfo()
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }
        initBottomBar()
        initBuyView()
        startOsdCountTime()
        initAiSmartAnalysis()
        dealPushAiAlarmAd()
    }

    /**
     * While the first panel's liveOsd value is above zero, each tick writes its osdSwitch text
     * onto the four OSD labels.
     */
    private fun startOsdCountTime() {
        var ref = 0
        osdCountTime.call { time, _ ->
            if (ref < binding.ipcVideoOne.videoRender.liveOsd) {
                binding.tvOneOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvTwoOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvThreeOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvFourOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
            }
        }
        osdCountTime.start()
    }

    /**
     * Called from onDestroy so the 500 ms OSD timer stops writing to views.
     */
    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }

    /**
     * 切换三分屏
     */
    private fun switchToThreeMode() {
        // The container height comes from the measured heights of row one and row two, so this
        // only works after the first layout; for a 1080 px wide screen, 607 + 303 gives 910 px.
        // Fake-five devices give panels two and three new render modes and hide panels four and
        // five, while other devices move panel five to the right of row two and hide panels three
        // and four.
        isFiveMode = false
        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams
                as LinearLayout.LayoutParams).apply {
            height = binding.slVideoTwoLayout.height + binding.slVideoOneLayout.height
        }
        binding.tvExpandRetract.isVisible = true
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.renderMode = 8
            binding.ipcVideoThree.renderMode = 9
            binding.iHpMenu.ipcSmall2.renderMode = 8
            binding.iHpMenu.ipcSmall3.renderMode = 9
            binding.slVideoFourLayout.isVisible = false
            binding.slVideoFiveLayout.isVisible = false
            binding.tvTwoOsd.isVisible = false
            binding.tvOneOsd.isVisible = false
        } else {
            binding.ipcVideoTwo.renderMode = 0
            binding.ipcVideoFive.renderMode = 0
            binding.iHpMenu.ipcSmall2.renderMode = 0
            binding.iHpMenu.ipcSmall5.renderMode = 0
            // topMargin equal to row one's height puts panel five in row two, next to panel two on
            // the END side.
            binding.slVideoFiveLayout.layoutParams = (binding.slVideoFiveLayout.layoutParams
                    as FrameLayout.LayoutParams).apply {
                topMargin = binding.slVideoOneLayout.height
                marginStart = 0
                gravity = Gravity.END
                bottomMargin = 0
            }
            binding.slVideoThreeLayout.isVisible = false
            binding.slVideoFourLayout.isVisible = false
            binding.tvFourOsd.isVisible = false
            binding.tvOneOsd.isVisible = false
        }
    }

    /**
     * 切换五分屏
     */
    private fun switchToFiveMode() {
        // The container holds row one plus two small rows: with 607 and 303 px rows that is 607 +
        // 2 * 303 = 1213 px. Non-fake devices move panel five back below row two and show panels
        // three and four again.
        isFiveMode = true
        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams
                as LinearLayout.LayoutParams).apply {
            height = binding.slVideoTwoLayout.height * 2 + binding.slVideoOneLayout.height
        }
        binding.tvExpandRetract.isVisible = false
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.renderMode = 12
            binding.ipcVideoThree.renderMode = 13
            binding.iHpMenu.ipcSmall2.renderMode = 12
            binding.iHpMenu.ipcSmall3.renderMode = 13
            binding.slVideoFourLayout.isVisible = true
            binding.slVideoFiveLayout.isVisible = true
            binding.tvTwoOsd.isVisible = true
            binding.tvOneOsd.isVisible = true
        } else {
            binding.ipcVideoTwo.renderMode = 1
            binding.ipcVideoFive.renderMode = 2
            binding.iHpMenu.ipcSmall2.renderMode = 1
            binding.iHpMenu.ipcSmall5.renderMode = 2
            binding.slVideoFiveLayout.layoutParams =
                (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin =
                        binding.slVideoTwoLayout.height + binding.slVideoOneLayout.height
                    marginStart = 0
                    gravity = Gravity.END
                    bottomMargin = 0
                }
            binding.slVideoThreeLayout.isVisible = true
            binding.slVideoFourLayout.isVisible = true
            binding.tvFourOsd.isVisible = true
            binding.tvOneOsd.isVisible = true
        }
    }

    /**
     * Ignores tab changes while the activity has no visible fragment; each branch casts that
     * fragment to LiveFragment and switches its inner page.
     */
    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            if ((requireActivity() as LiveActivity).currentVisibleFragment == null) {
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.rb_news -> {
                    (requireActivity() as LiveActivity).currentVisibleFragment
                        .let { it as LiveFragment }
                        .switchMessageFragment()
                    // Leaving the live tab ends any recording or talk first, and the news tab also
                    // clears the AI smart success red dot.
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.isVisible = false
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                }

                R.id.rb_playback -> {
                    // Shared devices with sharedAuth 1 always open local playback; otherwise cloud
                    // playback opens when the device supports cloud and either has storage or is
                    // in the "-1" state, and every other case opens local playback.
                    if (viewMode.deviceInfo.isSharedDev &&
                        viewMode.deviceInfo.sharedAuth.safeToInt() == 1
                    ) {
                        (requireActivity() as LiveActivity).currentVisibleFragment
                            .let { it as LiveFragment }
                            .switchLocalPlayBackFragment()
                    } else {
                        if (viewMode.deviceInfo.isSupportCloud()) {
                            if (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1") {
                                (requireActivity() as LiveActivity).currentVisibleFragment
                                    .let { it as LiveFragment }
                                    .switchCloudPlayBackFragment()
                            } else {
                                (requireActivity() as LiveActivity).currentVisibleFragment
                                    .let { it as LiveFragment }
                                    .switchLocalPlayBackFragment()
                            }
                        } else {
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let { it as LiveFragment }
                                .switchLocalPlayBackFragment()
                        }
                    }
                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6",
                        if (isGoogleTag()) "Q80" else "L88",
                        "2"
                    )
                }
            }
        }
    }

    private fun showOfflineTip() {
        // Tailors the offline help dialog by whether the device is low power and whether it is a
        // 4G device.
        showOfflineTipDialog(
            parentFragmentManager,
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g,
            false
        )
    }

    /**
     * Stores the dialog so the calibration-success observer can update it later.
     */
    private fun showAutoAdjustLoadingDialog() {
        AutoCalibrationDialog(requireContext()).apply {
            autoCalibrationDialog = this
            show()
        }
    }

    /**
     * Chooses the calibration position from the device model bytes: models starting with 'P' use x
     * 50 and a y taken from the second character ('4' gives 50, '3' gives 35, '2' gives 100,
     * anything else gives 0), and all other models use (50, 0). For example, a model starting "P3"
     * sends (50, 35).
     */
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        val horizontal = 50
        val vertically = 0
        if (deviceInfo.model[0] == 'P'.code.toByte()) {
            viewMode.setAdJustPosition(
                x = 50.toShort(),
                y = when (deviceInfo.model[1]) {
                    '4'.code.toByte() -> 50
                    '3'.code.toByte() -> 35
                    '2'.code.toByte() -> 100
                    '0'.code.toByte(), '1'.code.toByte() -> 0
                    else -> {
                        0
                    }
                }.toShort()
            )
        } else {
            viewMode.setAdJustPosition(horizontal.toShort(), vertically.toShort())
        }
    }

    /**
     * The upgrade tap opens the 4G purchase, reports the paying action, stops the simulated lag
     * and hides the banner.
     */
    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()

            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    /**
     * Opens the 4G purchase page and reports a limit-speed payment to the view model.
     */
    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        // An empty purchase URL means there is nowhere to buy 4G data, so only a notice dialog is
        // shown.
        if (viewMode.deviceInfo.simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else {
            WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
        }
    }

    /**
     * 加载最后的图片
     */
    private fun loadLastPicture() {
        // Shows each panel's last cached frame as its background until live video arrives; panels
        // with an empty stored path are skipped, and any exception while decoding is caught, so
        // the screen still opens without backgrounds.
        try {
            val one = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (one.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(one)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoOneLayout.background = drawableBackground
            }
            val two = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (two.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(two)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoTwoLayout.background = drawableBackground
            }
            val three = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (three.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(three)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoThreeLayout.background = drawableBackground
            }
            val four = DeviceInfoSp.getPicture4(viewMode.deviceInfo.did)
            if (four.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(four)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoFourLayout.background = drawableBackground
            }
            val five = DeviceInfoSp.getPicture5(viewMode.deviceInfo.did)
            if (five.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(five)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoFiveLayout.background = drawableBackground
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun initVideoPanelListener() {
        /**
         * 五个视频Panel的点击事件
         */
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Panel one is channel 0. In landscape the tap toggles the landscape menu and the info
            // bar, and the digital scale bar is toggled only when there is no optical zoom. In
            // portrait the info bar is toggled first and the other controls then follow its new
            // visibility.
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 0

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    if (zoomInfo == null) {
                        binding.iScale.root.visibility = if (binding.iScale.root.isVisible) View.GONE else View.VISIBLE
                    } else {
                        binding.iScale.root.visibility = View.GONE
                    }
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    // iDevInfo has to change before the lines below, because the scale, zoom and
                    // expand controls copy its new visibility.
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    } else {
                        binding.iScale.root.visibility = View.GONE

                        // A zoomChn[0] of -1 means this channel has no optical zoom, so both zoom
                        // bars hide; otherwise iZoom shows and iZoom2 follows the info bar unless
                        // the PTZ menu is open.
                        if (zoomInfo?.zoomChn?.get(0)?.toInt() != -1) {
                            binding.iZoom.root.visibility = View.VISIBLE
                            if (binding.rlPtzMenuLayout.isVisible) {
                                binding.iZoom2.root.visibility = View.GONE
                            } else {
                                binding.iZoom2.root.visibility =
                                    if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                                // Showing the zoom bar also restarts the zoom-level label and its
                                // three-second hide timer.
                                if (binding.iZoom2.root.isVisible) startZoomCountTime()
                            }
                        } else {
                            binding.iZoom.root.visibility = View.GONE
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }

                    // The expand/retract button exists only in three-screen mode, so in
                    // five-screen mode its visibility is left alone.
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                // PTZ is always enabled for channel 0, unlike the other panels, which check
                // isHavePtz.
                enablePtz(true)
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Panel two is channel 1; in portrait the digital scale bar follows the info bar only
            // without optical zoom, and both optical zoom bars are hidden because they act on the
            // first panel.
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 1

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale2.root.visibility = if (binding.iScale2.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                // Panel three maps to channel 1 in five-screen mode and to channel 2 in
                // three-screen mode.
                if (isFiveMode) viewMode.nowChannel = 1 else viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale3.root.visibility = if (binding.iScale3.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Panel four is channel 2; unlike panels two, three and five it does not update the
            // expand/retract button in portrait.
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale4.root.visibility = if (binding.iScale4.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoFive.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Panel five is channel 2, the same channel as panel four.
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale5.root.visibility = if (binding.iScale5.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        /**
         * 小图标的Panel点击事件
         */
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Thumbnail taps in landscape show only the matching large panel and hide the other
            // four, mirror the selection on both rows, and set the channel with the same mapping
            // the large panels use.
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 0

                enablePtz(true)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = true
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 1

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall3.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = true
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                if (isFiveMode) viewMode.nowChannel = 1 else viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall4.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = true
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall5.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = true

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.VISIBLE
                viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        // A selected state means the thumbnail row is hidden; each tap flips the state, the row
        // visibility and the button text together.
        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            if (binding.iHpMenu.tvExpandRetractScreen.isSelected) {
                binding.iHpMenu.tvExpandRetractScreen.isSelected = false
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.VISIBLE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.retract_screen)
            } else {
                binding.iHpMenu.tvExpandRetractScreen.isSelected = true
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.GONE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.expand_screen)
            }
        }

        binding.ipcVideoOne.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = "${newScale.slicing()}x"
            }
        }
        // The add and cut click listeners here are overridden in effect by the touch listeners
        // installed at the end of this method, which consume every event.
        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.ipcVideoOne.addScaleAnimation()
        }
        binding.iScale.ivZoomCut.setOnClickListener {
            binding.ipcVideoOne.cutScaleAnimation()
        }
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoOne.resetScale()
        }

        binding.ipcVideoTwo.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.text = "${newScale.slicing()}x"
            }
        }
        binding.iScale2.ivZoomAdd.setOnClickListener {
            binding.ipcVideoTwo.addScaleAnimation()
        }
        binding.iScale2.ivZoomCut.setOnClickListener {
            binding.ipcVideoTwo.cutScaleAnimation()
        }
        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.ipcVideoTwo.resetScale()
        }

        binding.ipcVideoThree.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.text = "${newScale.slicing()}x"
            }
        }
        binding.iScale3.ivZoomAdd.setOnClickListener {
            binding.ipcVideoThree.addScaleAnimation()
        }
        binding.iScale3.ivZoomCut.setOnClickListener {
            binding.ipcVideoThree.cutScaleAnimation()
        }
        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.ipcVideoThree.resetScale()
        }

        binding.ipcVideoFour.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale4.ivZoomReset.visibility = View.VISIBLE
                binding.iScale4.tvZoom.visibility = View.GONE
            } else {
                binding.iScale4.ivZoomReset.visibility = View.GONE
                binding.iScale4.tvZoom.visibility = View.VISIBLE
                binding.iScale4.tvZoom.text = "${newScale.slicing()}x"
            }
        }
        binding.iScale4.ivZoomAdd.setOnClickListener {
            binding.ipcVideoFour.addScaleAnimation()
        }
        binding.iScale4.ivZoomCut.setOnClickListener {
            binding.ipcVideoFour.cutScaleAnimation()
        }
        binding.iScale4.ivZoomReset.setOnClickListener {
            binding.ipcVideoFour.resetScale()
        }

        binding.ipcVideoFive.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale5.ivZoomReset.visibility = View.VISIBLE
                binding.iScale5.tvZoom.visibility = View.GONE
            } else {
                binding.iScale5.ivZoomReset.visibility = View.GONE
                binding.iScale5.tvZoom.visibility = View.VISIBLE
                binding.iScale5.tvZoom.text = "${newScale.slicing()}x"
            }
        }
        binding.iScale5.ivZoomAdd.setOnClickListener {
            binding.ipcVideoFive.addScaleAnimation()
        }
        binding.iScale5.ivZoomCut.setOnClickListener {
            binding.ipcVideoFive.cutScaleAnimation()
        }
        binding.iScale5.ivZoomReset.setOnClickListener {
            binding.ipcVideoFive.resetScale()
        }

        // Installs press-and-hold repeat on each digital add and cut button; because these
        // listeners return true, the click listeners above never fire and the timer does all the
        // zooming.
        touchAddVideo(binding.iScale.ivZoomAdd, binding.ipcVideoOne)
        touchCutVideo(binding.iScale.ivZoomCut, binding.ipcVideoOne)
        touchAddVideo(binding.iScale2.ivZoomAdd, binding.ipcVideoTwo)
        touchCutVideo(binding.iScale2.ivZoomCut, binding.ipcVideoTwo)
        touchAddVideo(binding.iScale3.ivZoomAdd, binding.ipcVideoThree)
        touchCutVideo(binding.iScale3.ivZoomCut, binding.ipcVideoThree)
        touchAddVideo(binding.iScale4.ivZoomAdd, binding.ipcVideoFour)
        touchCutVideo(binding.iScale4.ivZoomCut, binding.ipcVideoFour)
        touchAddVideo(binding.iScale5.ivZoomAdd, binding.ipcVideoFive)
        touchCutVideo(binding.iScale5.ivZoomCut, binding.ipcVideoFive)
    }

    /**
     * Renamed for the JVM because the View extensions below take the same (View,
     * IPCVideoViewPanel) parameters and the two functions would otherwise clash.
     */
    @JvmName("touchAddVideoOf") private fun touchAddVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) = view.touchAddVideo(ipcVideoPanel)
    @JvmName("touchCutVideoOf") private fun touchCutVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) = view.touchCutVideo(ipcVideoPanel)

    private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel) {
        // ACTION_DOWN cancels any running repeat, re-targets the shared timer to this panel and
        // starts it; ACTION_UP or ACTION_CANCEL stops it. Returning true keeps the gesture's later
        // events coming here.
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel) {
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /**
     * Enables or disables all three PTZ pads (portrait, landscape and the small one) at once,
     * swapping each pad's background between the normal and the disabled image.
     */
    private fun enablePtz(enable: Boolean) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        binding.iSpPtz.root.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable
        )

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        )

        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        binding.rlSpSmallPtzLayout.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        )
    }

    private fun initPermission() {
        // A microphone grant starts talking only in speak mode 0; in mode 1 (press-and-hold) the
        // finger has already lifted, so the next press starts talking instead.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did).apply {
                    if (this == 0) {
                        startRecord()
                    }
                }
            } else {
                getString(R.string.no_record_permission_hint).apply {
                    showErrorMsg(this)
                }
            }
        }

        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else {
                    getString(R.string.no_sd_permission_hint).apply {
                        showErrorMsg(this)
                    }
                }
            }

        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else {
                    getString(R.string.no_sd_permission_hint).apply {
                        showErrorMsg(this)
                    }
                }
            }
    }

    private fun initTitleBarView() {
        // The landscape back arrow only turns the screen back to portrait; onConfigurationChanged
        // then rebuilds the portrait layout.
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initLiveView() {
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoOneLayout.setHpCanSelect(true)

        binding.slVideoTwoLayout.setHpCanSelect(true)

        binding.slVideoThreeLayout.setHpCanSelect(true)

        binding.slVideoFourLayout.setHpCanSelect(true)

        binding.slVideoFiveLayout.setHpCanSelect(true)

        // After panel one reports its decoded size, FiveLiveAiInit runs in the lifecycle's
        // coroutine scope; it is skipped when the fragment has no activity anymore.
        binding.ipcVideoOne.setDecodeDone { width, height, decodeType ->
            if (safeRequireActivity() == null) return@setDecodeDone
            lifecycle.coroutineScope.launch {
                FiveLiveAiInit(this@FiveLiveFragment, width, height, decodeType)(this)
            }
        }

        // Registers each large panel's renderer with the view model, in panel order one to five.
        viewMode.setLiveMediaInterface(
            binding.ipcVideoOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(
            binding.ipcVideoTwo.videoRender)
        viewMode.setLiveMediaInterfaceThree(
            binding.ipcVideoThree.videoRender)
        viewMode.setLiveMediaInterfaceFour(
            binding.ipcVideoFour.videoRender)
        viewMode.setLiveMediaInterfaceFive(
            binding.ipcVideoFive.videoRender)

        // 特殊处理某些xc00
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            // Fake-five devices use their own render mode numbers for the large panels, the
            // thumbnails and the AI snapshot panel; other devices keep panel one's default mode
            // and alternate 1 and 2 on the others.
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(12)
            binding.ipcVideoThree.setRenderMode(13)
            binding.ipcVideoFour.setRenderMode(14)
            binding.ipcVideoFive.setRenderMode(15)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(12)
            binding.iHpMenu.ipcSmall3.setRenderMode(13)
            binding.iHpMenu.ipcSmall4.setRenderMode(14)
            binding.iHpMenu.ipcSmall5.setRenderMode(15)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        } else {
            binding.ipcVideoTwo.setRenderMode(1)
            binding.ipcVideoThree.setRenderMode(2)
            binding.ipcVideoFour.setRenderMode(1)
            binding.ipcVideoFive.setRenderMode(2)

            binding.iHpMenu.ipcSmall2.setRenderMode(1)
            binding.iHpMenu.ipcSmall3.setRenderMode(2)
            binding.iHpMenu.ipcSmall4.setRenderMode(1)
            binding.iHpMenu.ipcSmall5.setRenderMode(2)
        }

        binding.iHpMenu.slSmall1Layout.isVisible = true
        binding.iHpMenu.slSmall2Layout.isVisible = true
        binding.iHpMenu.slSmall3Layout.isVisible = true
        binding.iHpMenu.slSmall4Layout.isVisible = true
        binding.iHpMenu.slSmall5Layout.isVisible = true
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall5Layout.setHpCanSelect(true)
        // Links each thumbnail's video media to the matching large panel's renderer, so every
        // thumbnail is fed from its large panel.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall1.videoRender.videoMedia
        )
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall2.videoRender.videoMedia
        )
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall3.videoRender.videoMedia
        )
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall4.videoRender.videoMedia
        )
        binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall5.videoRender.videoMedia
        )

        val params = binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        // Fixes the landscape thumbnail strip at 268 dp, converted to pixels for this screen.
        params.height = Screen.dip2px(requireContext(), 268f)
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = params
        binding.iNormalMenu.tvFiveThreeMode.isVisible = true
    }

    /**
     * Returns 1 for fake-five devices and 3 for all others.
     */
    fun howChannel(): Int = if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) 1 else 3

    private fun showSupportAiDialog() {
        // Runs on the UI thread because it can be called from callbacks; the quality red dots stay
        // until the "new" state has been stored, and the first-use dialog is shown once per device
        // and then recorded.
        runOnUI {
            if (viewMode.canUseLiveSuperResolution.not()) return@runOnUI
            binding.iDevInfo.tvQualityNew.isVisible =
                DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()
            binding.iHpMenu.tvHpQualityNew.isVisible =
                DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()

            if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did).not()) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }

    private fun initMenuView() {
        // Reads the stored quality for this device, defaulting to the middle stream value, and
        // passes both the code and its matching stream resolution to the view model before any
        // stream starts.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(
            viewMode.deviceInfo.did,
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        )
        viewMode.nowVideoResolution = nowVideoQuality
        viewMode.streamResolution = (
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        )

        lastVideoQuality = nowVideoQuality
        // Both quality labels use the same code-to-label mapping; an unknown code shows SD.
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> {
                getString(R.string.hd)
            }

            2 -> {
                getString(R.string.sd)
            }

            3 -> {
                getString(R.string.ai_hd)
            }

            4 -> {
                getString(R.string.ultra_hd)
            }

            else -> {
                getString(R.string.sd)
            }
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }

        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> {
                getString(R.string.hd)
            }

            2 -> {
                getString(R.string.sd)
            }

            3 -> {
                getString(R.string.ai_hd)
            }

            4 -> {
                getString(R.string.ultra_hd)
            }

            else -> {
                getString(R.string.sd)
            }
        }
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // The PTZ panel and the bottom menu swap places, and the floating zoom bar is hidden
            // so it does not cover the PTZ panel.
            if (binding.rlPtzMenuLayout.visibility == View.VISIBLE) {
                binding.rlPtzMenuLayout.visibility = View.GONE
                binding.nlBottomMenuLayout.visibility = View.VISIBLE
            } else {
                binding.rlPtzMenuLayout.visibility = View.VISIBLE
                binding.nlBottomMenuLayout.visibility = View.GONE
            }
            //隐藏缩放条
            binding.iZoom2.root.visibility = View.GONE
        }
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        voiceEvent(binding.iSpMenu.tvSound)
        autoAdjust(binding.iNormalMenu.tvCalibration)
        // The flip request only reads the current state; the reply observer, seeing needFlip,
        // sends the opposite value.
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            needFlip = true
            viewMode.getVideoFlip()
        }
        talkEvent(binding.iSpMenu.tvCall)
        recordEvent(binding.iSpMenu.tvRecordVideo)
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLightSettingDialog()
        }

        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        talkEvent(binding.iHpMenu.tvHpCall)
        voiceEvent(binding.iHpMenu.tvHpSound)

        //五画面与三画面切换
        binding.iNormalMenu.tvFiveThreeMode.setOnClickListener {
            // The button text names the mode a tap will switch to, so it reads "five scenes" while
            // three-screen mode is showing.
            if (isFiveMode) {
                switchToThreeMode()
                binding.iNormalMenu.tvFiveThreeMode.isSelected = true
                binding.iNormalMenu.tvFiveThreeMode.text = App.app.getString(R.string.five_scenes)
            } else {
                switchToFiveMode()
                binding.iNormalMenu.tvFiveThreeMode.isSelected = false
                binding.iNormalMenu.tvFiveThreeMode.text = App.app.getString(R.string.three_scenes)
            }
        }
        binding.tvExpandRetract.isSelected = true //默认收起
        binding.tvExpandRetract.setOnClickListener {
            // Collapsing restores the grid with portraitView and brings back both menus and hides
            // the small PTZ; expanding stacks the panels full width and shows the PTZ toggle.
            if (isThreeExpandMode) {
                portraitView()
                binding.iHsMenu.root.visibility = View.VISIBLE
                binding.iNormalMenu.root.visibility = View.VISIBLE

                binding.tvExpandRetract.isSelected = true
                binding.iSpMenu.tvPtz.visibility = View.GONE
                binding.iSpMenu.tvPtz.isSelected = false
                binding.rlSpSmallPtzLayout.visibility = View.GONE

                binding.tvExpandRetract.text = getString(R.string.expand_screen)
            } else {
                portraitThreeCountView()
                binding.tvExpandRetract.isSelected = false
                binding.tvExpandRetract.text = getString(R.string.retract_screen)
                binding.iSpMenu.tvPtz.visibility = View.VISIBLE
            }
            isThreeExpandMode = isThreeExpandMode.not()
        }

        binding.iNormalMenu.llIndexLayout.visibility = View.VISIBLE
        binding.iNormalMenu.hsv.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
            if (oldScrollX > 230){
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
            }else{
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
            }
        }

        binding.iSpMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // The selected state on tvPtz mirrors whether the small PTZ pad is showing.
            if (binding.iSpMenu.tvPtz.isSelected.not()) {
                binding.rlSpSmallPtzLayout.visibility = View.VISIBLE
            } else {
                binding.rlSpSmallPtzLayout.visibility = View.GONE
            }
            binding.iSpMenu.tvPtz.isSelected = binding.iSpMenu.tvPtz.isSelected.not()
        }
    }

    private fun showLightSettingDialog() {
        // Nothing opens before the first light-mode reply has filled lightModeType.
        val lightModeType = viewMode.lightModeType
        if (lightModeType != null) {
            val lightSettingDialog = LightSettingDialog(requireContext()).apply {
                setLightMode(lightModeType.mode)
                setBrightness(lightModeType.brightness)
                setIsOpenDmLight(lightModeType.isOpenDimLight)
                setIsSupportDmLight(lightModeType.supportDimLight)
                // The dim-light switch is sent as byte 1 or 0, and brightness is sent as 0 for
                // modes below 20; for example, mode 10 with brightness 80 sends brightness 0.
                setResultListener { mode, isDmOpen, brightness ->
                    viewMode.setLightMode(
                        mode,
                        if (isDmOpen) (1).toByte() else (0).toByte(),
                        if (mode < 20) (0).toByte() else brightness.toByte()
                    )
                }
            }
            lightSettingDialog.show()
        }
    }

    /**
     * 是否开启相册存储权限
     */
    private fun showStoragePermission() {
        // On Android 13 (TIRAMISU) and later the image permission is checked, and before that
        // external storage write. Without permission a rationale dialog comes first, and its
        // confirm button leads to checkPicturePermission, which makes the system request.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) { //没有权限，提示开启权限
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "\u4f7f\u7528\u573a\u666f\u4e0e\u76ee\u7684\uff1a\n1.\u9009\u53d6\u76f8\u518c\u4e2d\u4fdd\u5b58\u7684\u4e8c\u7ef4\u7801\u56fe\u7247\uff0c\u626b\u7801\u8bc6\u522b\u4e8c\u7ef4\u7801\u6dfb\u52a0\u8bbe\u5907\n2.\u4fdd\u5b58\u89c6\u9891\u548c\u56fe\u7247\u5185\u5bb9\uff1a\u5c06\u6444\u50cf\u673a\u622a\u56fe\u548c\u5f55\u50cf\u4fdd\u5b58\u81f3\u624b\u673a\u76f8\u518c\n\u4e0b\u4e00\u6b65\u64cd\u4f5c\uff1a \u70b9\u51fb\"\u7acb\u5373\u5f00\u542f\"\u540e\uff0c\u8bf7\u5728\u7cfb\u7edf\u5f39\u7a97\u4e2d\u9009\u62e9\"\u5141\u8bb8\"\n\u60a8\u53ef\u968f\u65f6\u5728\u624b\u673a\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5173\u95ed\u6216\u4fee\u6539\u6b64\u6743\u9650\u3002" else getString(R.string.request_storage_permission_content),
                { checkPicturePermission() },
                {},
                cancel = getString(R.string.cancel),
                sure = getString(R.string.start_now),
                contentColorId = R.color.color_666666,
                title = if (LanguageUtil.isLangChinese()) "开启存储权限" else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkPicturePermission()
        }
    }

    /**
     * 验证相册权限
     * 保存图片
     */
    private fun checkPicturePermission() {
        // The busy check is repeated because this also runs later, from the rationale dialog's
        // confirm button.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Launches the system request when the permission is missing and takes the snapshot at
        // once when it is granted; the launcher takes the snapshot after a later grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //13
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                screenShot()
            }
        }
    }

    /**
     * Same flow as the snapshot permission but for video, using READ_MEDIA_VIDEO on Android 13 and
     * later.
     */
    private fun showRecordVideoStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        val storagePermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
            else Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ActivityCompat.checkSelfPermission(requireContext(), storagePermission) != PackageManager.PERMISSION_GRANTED) {
            val message = if (!LanguageUtil.isLangChinese()) {
                getString(R.string.request_storage_permission_content)
            } else {
                "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
            }
            showConfirmDialog(
                message,
                { checkVideoPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (!LanguageUtil.isLangChinese()) getString(R.string.request_storage_permission_title) else "开启存储权限",
                true
            )
        } else {
            checkVideoPermission()
        }
    }

    /**
     * Launches the video permission request or starts recording directly; the launcher starts
     * recording after a later grant.
     */
    private fun checkVideoPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                startVideoRecord()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startVideoRecord()
            }
        }
    }

    /**
     * The microphone rationale dialog is shown only when RECORD_AUDIO is missing; confirming leads
     * to checkRecordPermission.
     */
    private fun showRecordAudioDialog() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val message = if (!LanguageUtil.isLangChinese()) {
                getString(R.string.request_record_audio_permission_content)
            } else {
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
            }
            showConfirmDialog(
                message,
                { checkRecordPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_424F5C,
                if (!LanguageUtil.isLangChinese()) getString(R.string.request_record_audio_permission_title) else "开启麦克风权限",
                true
            )
        } else {
            checkRecordPermission()
        }
    }

    /**
     * Starts talking directly when the microphone is allowed; otherwise the launcher's callback
     * decides by speak mode.
     */
    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    /**
     * Quality cannot change while recording. The AI HD entry is offered only when live super
     * resolution is usable and the policy allows it.
     */
    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) return
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        var remoteAiShowLiveNewState = false
        if (viewMode.canUseLiveSuperResolution) {
            remoteAiShowLiveNewState = LiveStreamResolutionPolicy.shouldShowAiHd(
                viewMode.supportsUltraStream,
                DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)
                        || DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
            )
        }

        // When the policy says the current quality is not valid for this menu, the stream falls
        // back to HD (1, STREAM_HIGH), both labels change, and AI is turned off on every panel
        // before the menu opens.
        if (nowVideoQuality != LiveStreamResolutionPolicy.qualityForMenu(
                nowVideoQuality,
                viewMode.supportsUltraStream
            )
        ) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.ipcVideoOne.setUseAiNoAnim(false)
            binding.ipcVideoTwo.setUseAiNoAnim(false)
            binding.ipcVideoThree.setUseAiNoAnim(false)
            binding.ipcVideoFour.setUseAiNoAnim(false)
            binding.ipcVideoFive.setUseAiNoAnim(false)
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
            binding.ipcVideoFive.useAi(false)
        }

        // The AI upgrade banner appears only when AI HD is offered and the AI service has expired.
        if (remoteAiShowLiveNewState && isAiServiceHint) {
            showAiUpgrageHint()
        }

        val menuList: ArrayList<Menu> = ArrayList()
        // Menu order is AI HD, ultra (if supported), HD, SD when AI HD is offered, and ultra (if
        // supported), HD, SD otherwise; for example, an ultra-capable device without AI HD shows
        // [Ultra HD, HD, SD]. The checked item is the one matching nowVideoQuality.
        if (viewMode.supportsUltraStream && !remoteAiShowLiveNewState) {
            menuList.add(
                Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == QUALITY_ULTRA
                )
            )
        }

        if (remoteAiShowLiveNewState) {
            menuList.add(Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(
                    Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == QUALITY_ULTRA
                    )
                )
            }
            menuList.add(Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(Menu(getString(R.string.sd), nowVideoQuality == 2))
        }
        val popupMenu = PopupMenu(requireContext())
        popupMenu.showPoint = (object: PopupMenu.ShowPoint {
            override fun showPoint(): Boolean {
                return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
            }

        })

        popupMenu.showPointHint = (object : PopupMenu.ShowPointHint {
            override fun showPointHint(): Boolean {
                if (isAiServiceHint) {
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                }
                return isAiServiceHint
            }

        })
        // FiveVideoQualityItemListener receives the offered menu, so it can map a chosen index
        // back to a quality with the same order.
        popupMenu.onItemListener = FiveVideoQualityItemListener(remoteAiShowLiveNewState, this, popupMenu, menuList)
        popupMenu.onDismissListener = (object : PopupMenu.OnDismissListener{
            override fun onDismiss() {
                // Closing the popup turns the arrow back down, and once the first AI dialog has
                // been shown the AI HD red dot is stored as seen and hidden.
                expendQvIcon(false, showView as TextView)

                // 只要点击一次AI高清，再次打开清晰度菜单时AI高清的红点不再显示
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }

        })
        popupMenu.setMenuData(menuList)
        popupMenu.setBlurBackgroundEnable(false)
            .setBackground(0)
        // In landscape the popup opens 5 dp below the label, and in portrait 5 dp above it.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), 5F))
            popupMenu.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), -5F))
            popupMenu.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        }
        expendQvIcon(true, showView as TextView)
    }

    /**
     * setCompoundDrawables draws only drawables whose bounds are set, so the bounds are taken from
     * each icon's minimum size.
     */
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawable: Drawable? = null
            if (expend) {
                drawable = resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                drawable = resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Binds both sets of PTZ arrows and the close button that swaps the PTZ panel back for the
     * bottom menu.
     */
    private fun initPtzListener() {
        smallPtz()
        hpPtz()
        binding.ivPtzClose.setOnClickListener {
            binding.rlPtzMenuLayout.visibility = View.GONE
            binding.nlBottomMenuLayout.visibility = View.VISIBLE
        }

    }

    private fun smallPtz() {
        // Direction codes passed are 1 for up, 2 for down, 3 for left and 6 for right; releasing
        // any arrow sends 0.
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press)
        binding.iSpPtz.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press)
        binding.ivSmallPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.ivSmallPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        binding.ivSmallPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press)
        binding.ivSmallPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press)
    }

    private fun hpPtz() {
        // The landscape left and right images go through ptzRtlRes, so they can follow
        // right-to-left layouts.
        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        binding.iHpMenu.ivPtzLeft.ptzAction(3, ptzRtlRes(R.mipmap.ic_ptz_left_press))
        binding.iHpMenu.ivPtzRight.ptzAction(6, ptzRtlRes(R.mipmap.ic_ptz_right_press))
    }

    /**
     * ACTION_DOWN sends the direction and shows the pressed image; ACTION_UP or ACTION_CANCEL
     * sends 0 and sets upBgRes, which defaults to 0 and so clears the image. A busy line swallows
     * all events.
     */
    private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int = 0) {
        setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    setImageResource(downBgRes)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    setImageResource(upBgRes)
                }
            }
            true
        }
    }

    /**
     * Stopping and starting sound both change the first panel's playback and the model's audio
     * stream, and keep both sound buttons in step.
     */
    private fun stopVoice() {
        binding.ipcVideoOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.ipcVideoOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    /**
     * Toggles sound and flips isPlaySound after acting, so the flag matches the new state.
     */
    private fun voiceEvent(voiceEvent: View) {
        voiceEvent.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            isPlaySound = !isPlaySound
        }
    }

    /**
     * The tap only requests device info; the device-info observer, seeing nowIsAutoAdjust, starts
     * calibration.
     */
    private fun autoAdjust(autoAdjust: View) {
        autoAdjust.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    private fun recordEvent(recordEvent: View) {
        recordEvent.setOnClickListener {
            // Stopping a running recording is allowed even on a busy line; only starting one is
            // blocked.
            if (!isVideoRecord && showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            if (isVideoRecord) {
                endVideoRecord()
            } else {
                showRecordVideoStoragePermission()
            }
        }
    }

    private fun talkEvent(talkEvent: View) {
        // Speak mode 1 is press-and-hold: pressing asks for or starts the talk and releasing ends
        // it. Any other mode is click-to-toggle, and the touch listener is removed first because
        // this is called again whenever the mode changes.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            talkEvent.setOnTouchListener { _, event ->
                if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        showRecordAudioDialog()
                        true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        endRecord()
                        false
                    }

                    else -> false
                }
            }
        } else {
            talkEvent.setOnTouchListener(null)
            talkEvent.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
        }
    }

    /**
     * Stacks three full-width 16:9 panels; on a 1080 px screen each is 607 px, the second and
     * third start at 607 and 1214, and the container is 1821 px. Fake-five devices use panel three
     * as the third row and others use panel five, and both menus are hidden to make room.
     */
    private fun portraitThreeCountView() {
        val width = Screen.getWindowSize(requireContext()).width
        val height = width * 9 / 16
        binding.slVideoTwoLayout.updateLayoutParams<FrameLayout.LayoutParams> {
            this.width = width
            gravity = Gravity.START
            topMargin = height
            marginStart = 0
            bottomMargin = 0
            this.height = height
        }
        // XC00 伪五目设备用第三个画面，其他用第五个
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.slVideoThreeLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                this.width = width
                gravity = Gravity.END
                topMargin = height * 2
                marginStart = 0
                bottomMargin = 0
                this.height = height
            }
        } else {
            binding.slVideoFiveLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                this.width = width
                gravity = Gravity.END
                topMargin = height * 2
                marginStart = 0
                bottomMargin = 0
                this.height = height
            }
        }
        binding.flAllVideoLayout.updateLayoutParams<LinearLayout.LayoutParams> {
            this.height = height * 3
        }
        binding.iHsMenu.root.visibility = View.GONE
        binding.iNormalMenu.root.visibility = View.GONE
    }

    /**
     * Builds the portrait grid from the window width: row one is full width at 16:9 and the small
     * panels are half width at 16:9. On a 1080 px screen that gives 607 px for row one, 540 x 303
     * px for small panels, tops of 607 and 910, and a container of 1213 px in five-screen mode or
     * 910 px otherwise.
     */
    private fun portraitView() {
        binding.iHpMenu.root.isVisible = false
        binding.iDevInfo.tvKbs.isVisible = true
        binding.iDevInfo.ivHp.isVisible = true
        binding.iDevInfo.frVideoQualityLayout.isVisible = true
        binding.iHpZoom.root.isVisible = false
        // 宽度
        // 第一行视频View高度 = 宽度 * 9 / 16
        val mWidth: Int = Screen.getWindowSize(requireContext()).width
        val mVideoOneHeight: Int = mWidth * 9 / 16
        var layoutParams = binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = mVideoOneHeight
        layoutParams.leftMargin = 0
        layoutParams.gravity = Gravity.NO_GRAVITY
        binding.slVideoOneLayout.layoutParams = layoutParams
        val mVideoWidth: Int = mWidth / 2
        val mVideoHeight: Int = mVideoWidth * 9 / 16
        //第一行视频View高度 = mVideoOneHeight
        layoutParams = binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = mVideoOneHeight
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.START
        layoutParams.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = layoutParams
        // 第一行视频View固定高度 = mVideoOneHeight
        layoutParams = binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = mVideoOneHeight
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.END
        layoutParams.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = layoutParams
        // 第一行视频View固定高度 =  mVideoOneHeight
        // 第二/三行 视频View 高度 = mVideoHeight
        layoutParams = binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = (mVideoOneHeight + mVideoHeight)
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.START
        layoutParams.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = layoutParams
        layoutParams = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = (mVideoOneHeight + mVideoHeight)
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.END
        layoutParams.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = layoutParams
        // flAllVideoLayout 的高度：五画面模式为第一行 + 两行小视频，否则为第一行 + 一行小视频
        var mContainerHeight = if (isFiveMode) mVideoOneHeight + 2 * mVideoHeight else mVideoOneHeight + mVideoHeight
        var params = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        params.height = mContainerHeight
        binding.flAllVideoLayout.layoutParams = params
        // 底部
        layoutParams = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.marginEnd = 0
        layoutParams.topMargin = 0
        layoutParams.gravity = Gravity.BOTTOM
        binding.iLteLaggingLayout.root.layoutParams = layoutParams
        // 让 LTE 卡顿提示显示在最上面
        binding.iLteLaggingLayout.root.bringToFront()
        binding.slVideoOneLayout.visibility = View.VISIBLE
        // 这里判断不同情况时控制View的显示 GONE VISIBILITY
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        // In three-screen mode fake-five devices hide panels four and five, while others hide
        // three and four and move panel five up beside panel two.
        if (isFiveMode) {
            binding.slVideoFourLayout.visibility = View.VISIBLE
            binding.slVideoFiveLayout.visibility = View.VISIBLE
        } else if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            //假5
            binding.slVideoFourLayout.visibility = View.GONE
            binding.slVideoFiveLayout.visibility = View.GONE
        } else {
            binding.slVideoThreeLayout.visibility = View.GONE
            binding.slVideoFourLayout.visibility = View.GONE
            binding.slVideoFiveLayout.visibility = View.VISIBLE

            layoutParams = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = (mVideoOneHeight)
            binding.slVideoFiveLayout.layoutParams = layoutParams
        }
        // A running recording moves its clock to the portrait label.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }
        // 还原缩放提示和缩放控件的位置
        layoutParams = (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 15f)
        binding.tvZoomScale.layoutParams = layoutParams
        layoutParams = (binding.iScale.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale.root.layoutParams = layoutParams

        layoutParams = (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale2.root.layoutParams = layoutParams

        layoutParams = (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale3.root.layoutParams = layoutParams

        layoutParams = (binding.iScale4.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale4.root.layoutParams = layoutParams

        layoutParams = (binding.iScale5.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale5.root.layoutParams = layoutParams

        // Only the first panel's scale bar is managed outside landscape; the other four are
        // hidden, and every panel's scale is reset.
        binding.iScale2.root.visibility = View.GONE
        binding.iScale3.root.visibility = View.GONE
        binding.iScale4.root.visibility = View.GONE
        binding.iScale5.root.visibility = View.GONE


        if (!isFiveMode) {
            // 跟随设备信息栏的显示状态
            binding.tvExpandRetract.isVisible = binding.iDevInfo.root.isVisible
        }

        binding.ipcVideoOne.resetScale()
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.ipcVideoFive.resetScale()
    }

    // Lays out the five-video screen for landscape orientation
    private fun landscapeView() {
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iZoom2.root.visibility = View.GONE
        singleClickChangeHpMenuStatue()
        var lp = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        binding.flAllVideoLayout.layoutParams = lp


        var mp = binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.topMargin = 0
        mp.gravity=Gravity.NO_GRAVITY
        binding.slVideoOneLayout.layoutParams = mp

        mp = binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = mp

        mp = binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = mp


        mp = binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = mp


        mp = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = mp
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        mp = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        // The LTE lag banner becomes a 375 dp card at the top end corner instead of a full-width
        // bottom bar.
        mp.width = Screen.dip2px(requireContext(), 375f)
        mp.topMargin = Screen.dip2px(requireContext(), 34f)
        mp.marginEnd = Screen.dip2px(requireContext(), 20f)
        mp.gravity = Gravity.END
        binding.iLteLaggingLayout.root.layoutParams = mp
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }

        mp = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        mp.gravity = Gravity.CENTER
        mp.bottomMargin = 0
        binding.tvZoomScale.layoutParams = mp


        mp = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale.root.layoutParams = mp

        mp = binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale2.root.layoutParams = mp

        mp = binding.iScale3.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale3.root.layoutParams = mp

        mp = binding.iScale4.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale4.root.layoutParams = mp

        mp = binding.iScale5.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale5.root.layoutParams = mp
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE
        binding.iScale5.root.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        binding.iHpMenu.slSmall5Layout.setSelect(false)
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        binding.ipcVideoOne.resetScale()
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.ipcVideoFive.resetScale()
        if (!isHidden) {
            viewMode.nowChannel = 0
        }
        // This must run after the five scale controls are made visible above. Otherwise the first
        // control would be shown again even when zoomInfo has a zoom channel.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            //has sys zoom function
            binding.iScale.root.visibility = View.GONE
        }
        // PTZ is enabled because panel one, which is always channel 0, is the one shown.
        enablePtz(true)

        // The thumbnails for the panels hidden in three-screen mode follow the mode: four and five
        // for fake-five devices, three and four for others.
        if (isFiveMode) {
            if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
                binding.iHpMenu.slSmall5Layout.visibility = View.VISIBLE
            } else {
                binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
                binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
            }
        } else {
            if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                binding.iHpMenu.slSmall4Layout.visibility = View.GONE
                binding.iHpMenu.slSmall5Layout.visibility = View.GONE
            } else {

                binding.iHpMenu.slSmall3Layout.visibility = View.GONE
                binding.iHpMenu.slSmall4Layout.visibility = View.GONE
            }
        }
        binding.tvExpandRetract.visibility = View.GONE
    }

    /** 截图 */
    private fun screenShot() {
        if (screenShoting) {
            return
        }
        screenShoting = true

        var lastFileOnePath = ""
        var lastFileTwoPath = ""

        val fileName3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        val filePath3 = createPicPath(fileName3, viewMode.deviceInfo.did)
        binding.ipcVideoOne.screenShot({
            if (it != null) {
                copyFileToAnyWhere(filePath3, createPicPath(fileName3, viewMode.deviceInfo.did, false))
            }
            val fileName4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            val filePath4 = createPicPath(fileName4, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({ bitmap ->
                if (bitmap != null) {
                    copyFileToAnyWhere(filePath4, createPicPath(fileName4, viewMode.deviceInfo.did, false))
                }
                val fileName1 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
                val filePath1 = createPicPath(fileName1, viewMode.deviceInfo.did)
                // The two file paths tracked here are deleted after a three-screen snapshot:
                // panels three and four for most devices, panels four and five for fake-five
                // devices, matching the panels hidden in that mode.
                lastFileOnePath = filePath1
                binding.ipcVideoThree.screenShot({
                    if (it != null) {
                        copyFileToAnyWhere(filePath1, createPicPath(fileName1, viewMode.deviceInfo.did, false))
                    }

                    val fileName2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
                    val filePath2 = createPicPath(fileName2, viewMode.deviceInfo.did)
                    lastFileTwoPath = filePath2
                    if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                        lastFileOnePath = filePath2
                    }
                    binding.ipcVideoFour.screenShot({
                        if (it != null) {
                            copyFileToAnyWhere(filePath2, createPicPath(fileName2, viewMode.deviceInfo.did, false))
                        }

                        val fileName5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.jpeg"
                        val filePath5 = createPicPath(fileName5, viewMode.deviceInfo.did)
                        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                            lastFileTwoPath = filePath5
                        }
                        // 最后一路截图，完成后提示并清理多余的截图文件
                        binding.ipcVideoFive.screenShot({ bitmap ->
                            if (bitmap != null) {
                                copyFileToAnyWhere(filePath5, createPicPath(fileName5, viewMode.deviceInfo.did, false))
                                runOnUI {
                                    screenShoting = false
                                    showSuccessMsg(getString(R.string.shot_success))
                                }

                                // In five-screen mode every capture is kept; in three-screen mode
                                // the two hidden panels' files are removed, and any file error is
                                // only printed.
                                if (isFiveMode) {
                                    return@screenShot
                                }

                                // 非五分屏模式下删除多余的截图
                                try {
                                    var temp = File(lastFileOnePath)
                                    if (temp.exists()) {
                                        temp.delete()
                                    }

                                    temp = File(lastFileTwoPath)
                                    if (temp.exists()) {
                                        temp.delete()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // A failed last capture shows no success message but still clears
                                // the flag so a later snapshot can run.
                                runOnUI { screenShoting = false }
                            }
                        }, filePath5, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)
                    }, filePath2, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
                }, filePath1, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, DeviceUtil.isFakeFive(viewMode.deviceInfo.devType))
            }, filePath4, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
        }, filePath3, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }

    /** 开始通话 */
    private fun startRecord(){
        // Starts the talk session and marks both call buttons; endRecord does the reverse.
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /** 结束通话 */
    private fun endRecord(){
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /** 开始录制视频 */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        var fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        var filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = fileName
        nowRecordVideoFilePath = filePath
        binding.ipcVideoOne.startRecord(filePath)

        if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
            fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
            nowRecordVideoFileName1 = fileName
            nowRecordVideoFilePath1 = filePath
            binding.ipcVideoTwo.startRecord(filePath)

            fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
            filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
            nowRecordVideoFileName2 = fileName
            nowRecordVideoFilePath2 = filePath
            binding.ipcVideoFour.startRecord(filePath)
        }

        /** 录制时间小于上次或跳变超过五秒时忽略本次更新；超过十分钟自动结束录制 */
        var tempRecordTime: Long = 0
        countTime.call { _, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            // Readings that go backwards or jump more than 5 s from the last accepted value are
            // ignored; for example, after 12 a reading of 20 is skipped.
            if (recordTime < tempRecordTime || abs(recordTime - tempRecordTime) > 5) {
                return@call
            }
            tempRecordTime = recordTime

            recordTimeStringBuffer.setLength(0)
            // Formats whole seconds as mm:ss, so 75 gives "01:15" and 605 gives "10:05".
            val second = recordTime % 60
            val minute = recordTime / 60
            if (minute < 10) {
                recordTimeStringBuffer.append("0$minute")
            } else {
                recordTimeStringBuffer.append(minute)
            }
            recordTimeStringBuffer.append(":")

            if (second < 10) {
                recordTimeStringBuffer.append("0$second")
            } else {
                recordTimeStringBuffer.append(second)
            }
            binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
            binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer

            // Past 600 s the recording ends itself with the usual success message.
            if (recordTime > 10 * 60L) {
                endVideoRecord()
            }
        }
        countTime.start()
        // Turns on live audio when sound is off; endVideoRecord turns it off again under the same
        // condition.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /** 结束录制视频 */
    private fun endVideoRecord(toShowSuccessMsg : Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        binding.ipcVideoOne.stopRecord()
        if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
            binding.ipcVideoFour.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath, filePath)
                nowRecordVideoFileName = ""
            }
        }
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName1.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath1, filePath)
                nowRecordVideoFileName1 = ""
            }
        }
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath2, filePath)
                nowRecordVideoFileName2 = ""
            }
        }
        if (toShowSuccessMsg) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    /** 处理录制视频和录制语音，在退出时的逻辑 */
    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    /** 开始直播 */
    fun startLive() {
        // Ignored when the fragment is not attached; otherwise it shows the loading cover until
        // video data arrives.
        if (!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()
    }

    /** 结束直播 */
    fun stopLive() {
        if (!isAdded) return
        viewMode.stopLive(false)
    }

    /**
     * 保存相关的画面1~5
     */
    private fun savePictureCache() {
        if (binding.ipcVideoOne.isHaveImage) {
            val bitmap1: Bitmap = binding.ipcVideoOne.bitmap!!
            val fileName: String = bitmap1.saveToCache(viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            val bitmap2: Bitmap = binding.ipcVideoTwo.bitmap!!
            val fileName: String = bitmap2.saveToCache(viewMode.deviceInfo.did + 1)
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val bitmap3: Bitmap = binding.ipcVideoThree.bitmap!!
            val fileName: String = bitmap3.saveToCache(viewMode.deviceInfo.did + 2)
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val bitmap4: Bitmap = binding.ipcVideoFour.bitmap!!
            val fileName: String = bitmap4.saveToCache(viewMode.deviceInfo.did + 3)
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, fileName)
        }
        if (binding.ipcVideoFive.isHaveImage) {
            val bitmap5: Bitmap = binding.ipcVideoFive.bitmap!!
            val fileName: String = bitmap5.saveToCache(viewMode.deviceInfo.did + 4)
            DeviceInfoSp.setPicture5(viewMode.deviceInfo.did, fileName)
        }
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape marks isBeBig and closes the small PTZ pad; returning to portrait rebuilds the
        // grid and re-applies the stacked layout when three-screen expanded mode was on.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBeBig = true
            landscapeView()
            binding.iSpMenu.tvPtz.isSelected = false
            binding.rlSpSmallPtzLayout.isGone = true
        } else {
            portraitView()
            if (!isFiveMode && isThreeExpandMode) {
                portraitThreeCountView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Acts only when this fragment is visible and in live mode; the stream keeps running when
        // the web AI analysis page is in front.
        if (!isHidden && viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
            dealRecordVideoingAndTalkingExit()
            savePictureCache()
            if (!isH5AiSmartAnalysis) stopLive()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            // The first resume after creation only clears isFirstCome; later resumes re-set the
            // connection callback and restart the stream in live mode.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                startLive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips cleanup when the binding was never created.
        if(!viewBingIsInit()) return
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        binding.ipcVideoFive.release()
        // Thumbnails use release() once landscape has been shown, and directRelease() otherwise.
        if (isBeBig) {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
            binding.iHpMenu.ipcSmall5.release()
        } else {
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
        }
        binding.iHpMenu.ipcSmall6.directRelease()
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        stopOsdCountTime()
        viewMode.removeCarousel()
    }

    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            // Low-power devices reconnect, LTE devices restart the stream, and other device types
            // only hide the button.
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    private fun initBatteryView() {
        // Battery observation is set up only for battery devices. Only the exact levels 100, 85,
        // 75, 65, 55, 45, 35, 25 and 0 have their own icon; any other level, for example 90, shows
        // ic_battery_1.
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                //更新充电状态
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (it.usbCharging == 1) View.VISIBLE else View.GONE
                val level = it.level.parseBatteryLevel()
                binding.iDevInfo.tvBatteryValue.text = "$level"
                when (level) {
                    100 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                    }
                    85 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                    }
                    75 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                    }
                    65 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                    }
                    55 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                    }
                    45 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                    }
                    35 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                    }
                    25 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                    }
                    0 -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                    }
                    else -> {
                        binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                    }
                }
            }
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                //检查Sim卡
                if (it.result < 0) {
                    viewMode.release()
                    viewMode.disConnect()
                    var msg = getString(R.string.sim_not_mate_device)
                    if (it.result == -2) {
                        msg = getString(R.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        msg = getString(R.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        msg = getString(R.string.did_error_hint)
                    }
                    this.showConfirmDialog(msg, {
                        requireActivity().finish()
                    })
                    return@observe
                }
                binding.iDevInfo.tvLte.text = getString(it.simOperator.lteType())
                //更新信号质量
                val drawable = when (it.signalLevel) {
                    in 1..25 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_1)
                    }
                    in 26..50 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_2)
                    }
                    in 51..75 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_3)
                    }
                    in 76..100 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_4)
                    }
                    else -> {
                        requireContext().getDrawable(R.mipmap.ic_single_0)
                    }
                }
                drawable?.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                binding.iDevInfo.tvLte.setCompoundDrawables(
                    drawable,
                    null,
                    null,
                    null
                )
                //保存运营商、信号质量
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }

    /**
     * 切换对讲模式事件
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        // Re-binds both call buttons so they follow the new speak mode.
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }

    /**
     * 云存储购买回调
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // Ignores purchases for other devices; a matching one sets the cloud state to "0",
        // refreshes the cloud text and hides the cloud order banner.
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo == null || deviceInfo.did != event.did) return@runOnUI
            deviceInfo.cstoSuitState = "0"
            viewMode.getCloudStateContent(requireContext()) {
                if (it.isEmpty()) {
                    binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                } else {
                    binding.iHsMenu.tvBuyCloudState.text = it
                    binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                }
            }
            binding.flCloudOrder.visibility = View.GONE
        }
    }

    /**
     * aiAlarm购买回调
     */
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        // A matching AI alarm purchase stores state "1", clears the AI expiry hint and hides every
        // AI purchase prompt and banner.
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo == null || deviceInfo.did != event.did) return@runOnUI
            deviceInfo.smartAlarmState = "1"
            isAiServiceHint = false
            DeviceInfoSp.setSmartAlarmState(event.did, "1")
            binding.flAlarmOrder.visibility = View.GONE
            binding.iTabBar.tvDefenses.visibility = View.VISIBLE

            binding.iSpMenu.tvAiSmart.visibility = View.GONE
            binding.iPushAlAlarm.root.visibility = View.GONE
            viewMode.getSmartAlarmStateContent(requireContext()) {
                binding.iHsMenu.tvBuyAiState.text = it
            }
        }
    }

    /**
     * Sends the cloud state query first, then wires the banner's close and tap actions.
     */
    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            //(-2:未购买;-4:试用云存储(购买完毕后变-4);-1:试用到期(30天或券));0:正在使用云存储;(-3:试用不支持)
            //提示关闭的时候 记录当前时间、剩余多少天
            val suit = viewMode.deviceSuitTimeLiveData.value
            // Remaining days are the absolute seconds divided by 86400, for example "259200" gives
            // 3; missing seconds give 0.
            val mDay = if (suit?.seconds.isNullOrEmpty()) 0 else (abs(suit!!.seconds.toInt()) / 86400)
            // The close time, and for trial states the remaining days, are stored per cloud state,
            // so the banner can be held back until those values call for it again.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", mDay)
                }
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", mDay)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The market code depends on the cloud state; in trial states without a cached order,
            // a type "2" order is fetched before the renew page opens, and otherwise the cached
            // order is used.
            var ref = ""
            if (viewMode.deviceInfo?.cstoSuitState == "-4") {
                ref = "L155"
            } else if (viewMode.deviceInfo?.cstoSuitState == "-1") {
                ref = "L159"
            }else{
                ref = "L151"
            }
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo?.cstoSuitState == "-4" || viewMode.deviceInfo?.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), false, ref)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let { it1 ->WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it1.toJson(), false, ref) }

            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", ref, "2")
        }
    }

    /**
     * Skipped while the push AI ad is shown; trial states ("-4", "-1") query the suit time, "-2"
     * queries the order, and every other state goes straight to the alarm-order hint.
     */
    private fun queryDeviceSuitInfo() {
        if (viewMode.getIsShowPushAd()) {
            return
        }
        if (viewMode.deviceInfo?.cstoSuitState == "-4"|| viewMode.deviceInfo?.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo?.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {
            }
        }else{
            dealSmartAlarmOrderHint()
        }
    }

    /**
     * 禁用超清  恢复到高清
     */
    private fun disableUltraSuperResolution() {
        is960Or480 = false
        isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE

        binding.ipcVideoOne.setUseAiNoAnim(false)
        binding.ipcVideoTwo.setUseAiNoAnim(false)
        binding.ipcVideoThree.setUseAiNoAnim(false)
        binding.ipcVideoFour.setUseAiNoAnim(false)
        binding.ipcVideoFive.setUseAiNoAnim(false)

        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        binding.ipcVideoFive.useAi(false)

        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    /**
     * Runs on the UI thread and only once per instance. With free use over and expired, and no
     * smart alarm on a device that supports it, the expiry dialog shows once per device and later
     * reminders show when the seven-day check allows; in every other case the support dialog path
     * runs.
     */
    internal fun initAiServiceHint() {
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            if (fistAiHint) {
                fistAiHint = false
                val aiSrBean = AiSrData(viewMode.deviceInfo.did)
                if (aiSrBean != null) {
                    if (aiSrBean.improveFree == 0 && aiSrBean.ifOverTime == 1 && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                        isAiServiceHint = true
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiSrBean.did)) {//有没弹到期提示  弹一次
                            val upgradeAiDialog = UpgradeAiDialog(requireContext())
                            upgradeAiDialog.setDeviceInfo(viewMode.deviceInfo)
                            upgradeAiDialog.setMsgEnd(true)
                            upgradeAiDialog.show()
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiSrBean.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiSrBean.did)) {
                                val upgradeAiDialog = UpgradeAiDialog(requireContext())
                                upgradeAiDialog.setDeviceInfo(viewMode.deviceInfo)
                                upgradeAiDialog.setMsgEnd(false)
                                upgradeAiDialog.show()
                                DeviceInfoSp.setDevice7DayAiServiceHint(aiSrBean.did, System.currentTimeMillis())
                            }
                        }
                    } else {
                        isAiServiceHint = false
                        showSupportAiDialog()
                    }
                }
            }
        }
    }

   /**
    * Shows the upgrade banner at most once per day: an eight-second countdown, a sweep animation
    * and the close and buy actions.
    */
   private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                aiCountTime.call { t, int ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - t}s"
                    if (t.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                val iAiUpgrade: LiveUpgradeAiFragmentBinding = binding.iAiUpgrade
                // The sweep image starts 173 dp off to the start side and moves 423 px in one
                // second at a steady speed, then jumps back to 0.
                val param: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), ViewGroup.LayoutParams.MATCH_PARENT)
                param.marginStart = DpUtil.dp2px(context, -173)
                iAiUpgrade.ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                iAiUpgrade.ivAiAnim.layoutParams = param
                iAiUpgrade.ivAiAnim.animate()
                        .translationX(423f)
                        .setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // 扫光结束后回到起点
                            iAiUpgrade.ivAiAnim.translationX = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                        .start()
                binding.iAiUpgrade.ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    // Closing stores today's time, so the banner stays hidden until the daily
                    // check allows it again.
                    DeviceInfoSp.setDeviceTodayAiServiceHint(viewMode.deviceInfo.did, System.currentTimeMillis())
                }
                binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                }
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
              
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Coming back into view selects the live tab; when the AI snapshot overlay was left
            // open, the video area and menus are restored and the title bar stays hidden.
            binding.iTabBar.rbLive.isChecked = true
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE) {
                binding.flAllVideoLayout.visibility = View.VISIBLE
                binding.iSpMenu.root.visibility = View.VISIBLE
                binding.nlBottomMenuLayout.visibility = View.VISIBLE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }

    }

    /**
     * 返回新闻标签上方的区域（窗口坐标）
     */
    fun getShowBarViewLocal(): RectF {
        // Returns the area above the news tab in window coordinates; for example, a 200 x 120 px
        // tab at (100, 1800) gives left 100, top 1710, right 400 and bottom 1800.
        val location = IntArray(2)
        binding.iTabBar.rbNews.getLocationInWindow(location) //获取在当前窗口内的绝对坐标

        val rect = RectF()
        rect.left = location[0].toFloat()
        rect.top = location[1].toFloat() - binding.iTabBar.rbNews.height + 30
        rect.right = rect.left + binding.iTabBar.rbNews.width * 2 - 100
        rect.bottom = location[1].toFloat()
        return rect
    }

    private fun initBuyView() {
        // An id of -1 hides the whole purchase menu and skips the carousel and all entries.
        if (viewMode.deviceInfo.id == -1L) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
        // Cloud and AI message entries follow device support, and the hint lines show only in
        // Chinese.
        binding.iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
            binding.iHsMenu.tvAiHint.visibility = View.GONE
        }

        if (viewMode.deviceInfo.isSupportCloud()) {//显示购买云存入口
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L74", "1", cloudId = "020", serviceType = "1")
        }
        if (binding.iHsMenu.flBuyAiMessage.visibility == View.VISIBLE) {
            val tag = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", tag, "1")
        }
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {//显示4G充值入口
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L76", "1")
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerexp", "1", cloudId = "021", serviceType = "3")
        }

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, market = "L75")
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L75", "2", cloudId = "020", serviceType = "1")
        }
        if (!DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).isNullOrEmpty()) {
            binding.iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }
        binding.iHsMenu.flBuy4g.setOnClickListener {
            toBuy4G()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L77", "2")
        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerclick", "2", cloudId = "021", serviceType = "3")
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            val action = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "Gjbj52" else "AI72"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, action)
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", action, "2")
        }
        binding.iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        // The purchase menu shows when at least one of cloud, 4G or AI voice is visible.
        binding.iHsMenu.root.visibility =
            if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        viewMode.getCloudStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
            }
        }
        viewMode.getSmartAlarmStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyAiState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.visibility = View.VISIBLE
            }
        }
        val flowStr = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
        // Falls back to the stored LTE show config, then to the default top-up text, when nothing is
        // stored for this device.
        binding.iHsMenu.tvBuy4gHead.text = if (flowStr.isNullOrEmpty()) DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.takeIf { it.isNotEmpty() } ?: getString(R.string.data_top_up) else flowStr
    }

    /**
     * Toggles the landscape menu, and also toggles the landscape zoom bar when the first entry's
     * channel has optical zoom, restarting the label timer when the bar appears.
     */
    private fun singleClickChangeHpMenuStatue() {
        binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        zoomInfo?.let {
         
            if (it.zoomChn[0].toInt() != -1) {
                binding.iHpZoom.root.visibility = if (binding.iHpZoom.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                    startZoomCountTime()
                }
            }
        }
    }

    private fun initZoomInfo() {
        // Low-power devices never request zoom info, so zoomInfo stays null and the digital scale
        // controls are used.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) {
            // Only the first entry of the reply is kept, and the checks below index it by the
            // current channel.
            val zoomInfo = it.zoomInfoList[0]
            this.zoomInfo = zoomInfo
            zoomInfo?.let { info ->
                if (info.zoomChn[viewMode.nowChannel].toInt() != -1) {
                    binding.iZoom.root.visibility = View.VISIBLE
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                    binding.iZoom2.root.visibility = View.VISIBLE
                    binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    // Optical zoom replaces pinch scaling on panel one; in landscape the landscape
                    // zoom bar takes the place of the floating one.
                    binding.ipcVideoOne.enableGestureScale = false
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iHpZoom.root.visibility = View.VISIBLE
                        binding.iZoom2.root.visibility = View.GONE
                    }
                    binding.iScale.root.visibility = View.GONE
                    if (binding.rlPtzMenuLayout.visibility == View.VISIBLE) binding.iZoom2.root.visibility = View.GONE
                }
                // For a flexed channel the step range is 2 * zoomMaxNum - 1, and a reported step
                // of 1 counts as 0; for example, zoomMaxNum 3 with zoomNum 1 gives currentZoomNum
                // 0 and maxZoomNum 5.
                isZoomFlexed = info.zoomFlexed[viewMode.nowChannel] > 0
                if (isZoomFlexed) {
                    currentZoomNum = info.zoomNum[viewMode.nowChannel].toInt()
                    maxZoomNum = info.zoomMaxNum[viewMode.nowChannel] * 2 - 1
                    if (currentZoomNum == 1) currentZoomNum = 0
                    startZoomCountTime()
                    setCurrentZoomNum()
                }
                LogUtils.e("获取长短变焦 isZoomFlexed：" + info.zoomFlexed[viewMode.nowChannel] + " videoChn：" + info.videoChn + " zoomChn：" + info.zoomChn[viewMode.nowChannel] + " zoomNum：" + info.zoomNum[viewMode.nowChannel] + " MaxNum：" + info.zoomMaxNum[viewMode.nowChannel])
            }
        }
        viewMode.setZoomInfoLiveData.observe(this) {
            LogUtils.e("设置长短变焦 state：" + it.result + " videoChn：" + it.videoChn + " zoomChn：" + it.zoomChn + " zoomNum：" + it.zoomNum + " ")
        }
        binding.ipcVideoOne.setShotCallBack { currEnlargementLens ->
            runOnUI {
                // Finishes a lens switch only when the reported lens matches its direction (lens 1
                // after an add, lens 0 after a minus); forward resets the digital scale, backward
                // sets 1 + 0.25 * currentZoomNum, and the frozen overlay then fades out over one
                // second.
                if (isZoomFlexed) {
                    if ((isSwitchZoom == 1 && currEnlargementLens == 1) || (isSwitchZoom == 2 && currEnlargementLens == 0)) {
                        //更新当前镜头
                        LogUtils.e("长短变焦当前镜头 $currEnlargementLens")
                        if (isSwitchZoom == 1) {
                            binding.ipcVideoOne.resetScale()
                        } else {
                            binding.ipcVideoOne.setScale(1f + 0.25f * currentZoomNum)
                        }
                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                            .withEndAction { binding.ivVideoPanelOne.visibility = View.GONE }
                            .start()
                    }
                }
            }
        }
        videoZoomAdd(binding.iZoom.ivZoomAdd)
        videoZoomMinus(binding.iZoom.ivZoomCut)
        videoZoomReset(binding.iZoom.ivZoomReset)
        videoZoomAdd(binding.iZoom2.ivZoomAdd)
        videoZoomMinus(binding.iZoom2.ivZoomCut)
        videoZoomReset(binding.iZoom2.ivZoomReset)
        videoZoomAdd(binding.iHpZoom.ivZoomAdd)
        videoZoomMinus(binding.iHpZoom.ivZoomCut)
        videoZoomReset(binding.iHpZoom.ivZoomReset)
    }

    /**
     * Both steps do nothing unless the channel supports flexed zoom.
     */
    private fun zoomAdd() {
        if (isZoomFlexed) setAddLengthZoom()
    }

    private fun zoomMinus() {
        if (isZoomFlexed) setMinusLengthZoom()
    }

    //长短变焦加
    private fun videoZoomAdd(view: View) {
        // Holding the button repeats zoomAdd through touchCountTIme until ACTION_UP or
        // ACTION_CANCEL. Returning true consumes the event, so no click fires.
        view.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> touchCountTIme.let { time ->
                    time.cancel()
                    time.call { _, _ -> zoomAdd() }
                    time.start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchCountTIme.cancel()
            }
            true
        }
    }

    //长短变焦减
    private fun videoZoomMinus(view: View) {
        view.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> touchCountTIme.let { time ->
                    time.cancel()
                    time.call { _, _ -> zoomMinus() }
                    time.start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchCountTIme.cancel()
            }
            true
        }
    }

    //长短变焦重置
    private fun videoZoomReset(view: View) {
        // Reset goes to the lens switch point when already at or past it, else to step 0; for
        // example, with zoomMaxNum 3 a step of 5 becomes 3 and a step of 2 becomes 0. The digital
        // scale is then reset.
        view.setOnClickListener {
            if (isZoomFlexed) {
                zoomInfo?.let {
                    if (currentZoomNum >= it.zoomMaxNum[viewMode.nowChannel]) {
                        currentZoomNum = it.zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0.toByte()
                    )
                    binding.ipcVideoOne.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    /**
     * Turns the step into a digital scale on panel one: above zoomMaxNum the scale is 1 + 0.25 *
     * (step - zoomMaxNum), for example 5 with max 3 gives 1.5; steps 1 to max-1 use 1 + 0.25 *
     * step; step 0 or exactly max resets.
     */
    private fun setCurrentZoomNum() {
        zoomInfo?.let {
            when {
                //短镜头区域
                currentZoomNum > it.zoomMaxNum[viewMode.nowChannel] -> {
                    val num =
                        currentZoomNum - it.zoomMaxNum[viewMode.nowChannel]
                    binding.ipcVideoOne.setScale(1f + 0.25f * num)
                }

                //长镜头区域【1~maxZoomNum-1】
                currentZoomNum in 1..<it.zoomMaxNum[viewMode.nowChannel] -> {
                    binding.ipcVideoOne.setScale(1f + 0.25f * currentZoomNum)
                }
                //长镜头最小区域
                else -> {
                    binding.ipcVideoOne.resetScale()
                }
            }
        }
    }

    /**
     * 长短变焦+
     */
    private fun setAddLengthZoom() {
        zoomInfo?.let {
            //处于正在切换过程中，不可在切换
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }
            //如果当前设备已经是长镜头最大了，取消长短变焦
            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }
            //先+一
            if (currentZoomNum < maxZoomNum) currentZoomNum += 1
            val currentMax = it.zoomMaxNum[viewMode.nowChannel].toInt()
            //单机切换
            if (currentZoomNum == currentMax) {
                isSwitchZoom = 1
                viewMode.setZoomInfo(
                    it.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentMax.toByte(),
                    0.toByte()
                )
                switchLengthZoomSecalXy(1f + 0.25f * (currentZoomNum - 1))
            } else {
                viewMode.setZoomInfo(
                    it.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0.toByte()
                )
                setLengthZoomSecalXy(true)
            }
        }
    }

    /**
     * 长短变焦-
     */
    private fun setMinusLengthZoom() {
        zoomInfo?.let {
            //处于正在切换过程中，不可在切换
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }
            //如果当前长短变焦已经是短镜头最小值，就取消长短变焦
            if (currentZoomNum == 0) {
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }
            //先-一
            if (currentZoomNum > 0) currentZoomNum -= 1
            val currentMax = it.zoomMaxNum[viewMode.nowChannel].toInt() - 1
            //单机再次点击-
            if (currentZoomNum == currentMax) {
                isSwitchZoom = 2
                viewMode.setZoomInfo(
                    it.videoChn,
                    viewMode.nowChannel.toByte(),
                    1.toByte(),
                    0.toByte()
                )
                switchLengthZoomSecalXy(1f)
            } else {
                viewMode.setZoomInfo(
                    it.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0.toByte()
                )
                setLengthZoomSecalXy(false)
            }
        }
    }

    /**
     * Pivot for the channel zoom, given as fractions of the panel size; (0.5, 0.5) is the centre.
     */
    private var centerXy = Pair(0.5f, 0.5f)

    /** Scales the panel's picture about the point (x, y), given as fractions of its width and height. */
    private fun IPCVideoViewPanel.setScale(scale: Float, x: Float, y: Float) {
        // Fractions become pixels, so x 0.5 on a 1080 px wide view puts the pivot at 540.
        videoView.pivotX = x * videoView.width
        videoView.pivotY = y * videoView.height
        setScale(scale)
    }

    /**
     * 设置 指定通道的 数字变比
     */
    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        startZoomCountTime()
            when(viewMode.nowChannel){
            0 -> setDeviceZoomScaleXy(binding.ipcVideoOne,binding.ivVideoPanelOne,isAdd)

            1 -> setDeviceZoomScaleXy(binding.ipcVideoTwo,binding.ivVideoPanelOne,isAdd)

            2 -> setDeviceZoomScaleXy(binding.ipcVideoThree,binding.ivVideoPanelOne,isAdd)

            3 -> setDeviceZoomScaleXy(binding.ipcVideoFour,binding.ivVideoPanelOne,isAdd)

            4 -> setDeviceZoomScaleXy(binding.ipcVideoFive,binding.ivVideoPanelOne,isAdd)
        }
    }

    /**
     * 按系数缩放截图面板 并显示 第一路画面的截图
     */
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        val ivBitmap = binding.ipcVideoOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(ivBitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1f
    }

    /**
     * Posts a 50 ms delayed update that rescales all five panels about centerXy and copies a 1280
     * x 720 frame of the given panel into the overlay image.
     */
    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        var timeUse = 1000
        videoPanel.postDelayed({
                // 缩放所有通道面板 并把当前画面同步到截图面板
                if (isAdd && timeUse <= 300) {
                    binding.ipcVideoOne.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(2f, centerXy.first, centerXy.second)
                    val bitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(bitmap)
                } else if (isAdd) {
                    binding.ipcVideoOne.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(0.9996f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                } else if (timeUse <= 300) {
                    binding.ipcVideoOne.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(0.002f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                } else {
                    binding.ipcVideoOne.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(2f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                }
        }, 50L)
    }

    /**
     * Does nothing without zoomInfo. The label shows step times the cloud zoom factor, which falls
     * back to 10 when the stored value is 0 or less; for example, step 3 gives "30x", and step 0
     * shows "1x". The hide timer then restarts.
     */
    private fun startZoomCountTime() {
        zoomInfo?.apply {
            val offsetZoom = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did)
            val demoZoom = if(offsetZoom <= 0) 10 else offsetZoom
            if(currentZoomNum == 0){
                binding.tvZoomScale.text = "1x"
            }else{
                binding.tvZoomScale.text = "${currentZoomNum * demoZoom}x"
            }
            zoomCountTime.cancel()
            binding.tvZoomScale.visibility = View.VISIBLE
            zoomCountTime.call { time, _ ->
                if (time.toInt() == 3){
                    binding.tvZoomScale.visibility = View.GONE
                }
            }
            zoomCountTime.start()
        }
    }

    /**
     * 处理 智能报警 7天订单提醒
     */
    private fun dealSmartAlarmOrderHint() {
        // Shown only when the title is not empty and neither the cloud banner nor the push ad is
        // visible; a smart alarm state of "" labels the button as pay, and any other state as
        // renew.
        viewMode.getSmartAlarmOrderHint(requireContext()){
                contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() && binding.flCloudOrder.visibility != View.VISIBLE &&
                binding.iPushAlAlarm.root.visibility != View.VISIBLE){
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    if ("" == smartAlarmState){
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    }else{
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener{
                        // Uses the cached alarm order when there is one; otherwise it fetches
                        // reminders and opens the renew page only when one comes back.
                        val deviceOrder: AlarmOrderInfo? = viewMode.deviceAlarmOrder.value
                        if (deviceOrder != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, deviceOrder.toJson(),
                                market = markClike, orderType = "2")
                        }else{
                            viewMode.getOrderReminders {  alarmOrder ->
                                alarmOrder ?: return@getOrderReminders
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, alarmOrder.toJson(),
                                    market = markClike, orderType = "2")
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markClike,"2")
                    }
                    // Closing stores the state, the "live" source and the time, so the seven-day
                    // hint is held back for this device.
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.visibility = View.GONE
                        //标记不再显示
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, smartAlarmState,
                            "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * When a cancelled cloud order belongs to this device in state "-2", the order is queried
     * again and the banner hides if none is left.
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder){
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState == "-2"){
                viewMode.queryDeviceOrder("0") {
                    if (it == null){
                        binding.flCloudOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * When a smart alarm order for this device is cancelled and nothing has been purchased,
     * reminders are re-fetched and the banner hides if none is left.
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder){
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)){
                viewMode.getOrderReminders {
                    if (it == null){
                        binding.flAlarmOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Posts the first pending alarm order into deviceAlarmOrder, whose observer then shows the
     * order hint because the state is still "".
     */
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm){
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)){
                if (pendingOrderAlarm.size > 0){
                    viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                }
            }
        }
    }

    /**
     * Returns a point in window coordinates at the AI button's horizontal centre and 50 px below
     * half its height above the top; for example, a 120 x 80 px button at (300, 1500) gives (360,
     * 1510).
     */
    fun getShowAiSmartView(): Size {
        val point = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(point)
        return Size(point[0] + binding.iSpMenu.tvAiSmart.width / 2, point[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * The analytics codes switch when the device supports security alarms; the AI button is shown
     * only for senior-AI devices that are not yet activated, have no sound alarm, and allow
     * analysis or a trial.
     */
    private fun initAiSmartAnalysis() {
        var pAiSmart = "Gjbj149"
        var pAiSmart0 = "Gjbj148"
        if (viewMode.deviceInfo.isSupportSecurityAlarm) {
            pAiSmart = "AI70"
            pAiSmart0 = "AI69"
        }
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm && viewMode.deviceInfo.isNotActivateAlarm && !viewMode.deviceInfo.isHaveSoundSmartAlarm && (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))) {
            binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
            PointUtil.appPoint(
                viewMode.deviceInfo, "",
                "", pAiSmart0, "1"
            )
        }
        binding.iTabBar.tvDefenses.visibility = if (DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // Needs a live frame on panel one; with free uses left it either opens the web
            // analysis, keeping panel one in the temp cache, or shows the snapshot overlay fed
            // from panel one. With none left it shows the count-end dialog.
            if (binding.ipcVideoOne.isHaveImage) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) {
                            isH5AiSmartAnalysis = true
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pAiSmart)
                        } else {
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.flAllVideoLayout.visibility = View.GONE
                            binding.iSpMenu.root.visibility = View.GONE
                            binding.nlBottomMenuLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = getString(R.string.experience_remaining).format(freeDescCount)
                            PointUtil.appPoint(
                                viewMode.deviceInfo, "",
                                "", "Gjbj150", "1"
                            )
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).let { dialog->
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.show()
                        }
                    }
                }
                PointUtil.appPoint(
                    viewMode.deviceInfo, "",
                    "", pAiSmart, "2"
                )
            }
        }
        val inSnapshotAiSmartAnalysis = binding.inSnapshotAiSmartAnalysis
        inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            // Each analysis needs a frame and a free use; the count goes down by one and the
            // overlay's bitmap goes to the parent fragment's analysis page.
            if (inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage && freeDescCount > 0) {
                freeDescCount = freeDescCount.minus(1)
                binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = getString(R.string.experience_remaining).format(freeDescCount)
                (requireActivity() as LiveActivity).run {
                    (currentVisibleFragment as LiveFragment).switchAiSmartAnalysisFragment(inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap)
                }
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
            }
        }
        // Closing the overlay restores the video area, the menus and the title bar; the
        // back-to-live button reuses it.
        inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.flAllVideoLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.nlBottomMenuLayout.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }
        inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            inSnapshotAiSmartAnalysis.ivClose.callOnClick()
        }
    }

    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Ignored while hidden; otherwise it shows or hides the analysis overlay and swaps the
        // video area, menus and title bar to match.
        runOnUI {
            if (!isHidden) {
                if (event.isShow) {
                    binding.flAllVideoLayout.visibility = View.GONE
                    binding.iSpMenu.root.visibility = View.GONE
                    binding.nlBottomMenuLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.flAllVideoLayout.visibility = View.VISIBLE
                    binding.iSpMenu.root.visibility = View.VISIBLE
                    binding.nlBottomMenuLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Shows the push AI alarm ad when the view model allows it, counts each showing, and stores
     * the close time so it can be held back later.
     */
    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(
                    viewMode.deviceInfo, "",
                    "", "AI11", "1"
                )
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push", viewMode.deviceInfo.did, System.currentTimeMillis())
            }
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(
                viewMode.deviceInfo, "",
                "", "AI10", "1"
            )
        }
    }

    /**
     * Applies the stored default sound state on the first successful start only, then syncs
     * isPlaySound with it.
     */
    private fun defOpenVoice() {
        val isOpen = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (isOpen) {
                startVoice()
            } else {
                stopVoice()
            }
            isPlaySound = isOpen
        }
    }
}

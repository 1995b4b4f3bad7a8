/*
 * Runs the live-view screen for a multi-lens camera. Three IPCVideoViewPanel panels show the
 * device's channels: stacked or split in portrait, or merged into one full-screen panel with
 * thumbnails in landscape. All stream and device state lives in a LiveViewModel taken from the
 * parent fragment, and onDate subscribes to its LiveData so replies drive the views. Those replies
 * cover stream start, connection status, flip, light mode, orders and zoom. onViewBing registers
 * the permission launchers and wires every button; recording, snapshots, talk, sound, PTZ and zoom
 * call into the panels or the view model, and nearly every user entry point first passes the
 * isLiveLineBusy check. Lifecycle callbacks end recording and talk, cache the last frames, stop
 * and restart the stream, and release the panels on destroy.
 */
package com.ixroto.live.fragment

import com.sdk.util.DpUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.http.PointUtil
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack
import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.lifecycle.coroutineScope
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.slicing
import com.sdk.media.IPCVideoViewPanel
import android.content.pm.ActivityInfo
import android.graphics.Color
import com.ixroto.live.dialog.LightSettingDialog
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import java.util.Locale
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.SupportAiDialog
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.view.popup.PopupMenu
import java.util.ArrayList
import android.text.TextUtils
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.extra.toJson
import com.ixroto.live.dialog.UpgradeAiDialog
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.RectF
import android.util.Size
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.ixroto.base.utils.AlarmTextManager
import kotlin.Lazy
import android.text.Html
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog


class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    /**
     * Values of nowVideoPanelMode. SP_THREE_VIDEO_MODE stacks three equal full-width panels;
     * SP_ORIGIN_VIDEO_MODE keeps panel one full width with panels two and three side by side under
     * it. The expand/retract button flips between them, and onConfigurationChanged rebuilds
     * whichever is current on return to portrait.
     */
    companion object {

        //三目主视频模式
        const val SP_THREE_VIDEO_MODE = 0

        //原画主视频模式
        const val SP_ORIGIN_VIDEO_MODE = 1

    }

    /**
     * Latest per-channel rates from kbsChannelLiveData, kept by chn 0, 1 and 2. allKbs is their
     * sum but is recomputed and shown only when a channel-0 report arrives, so a change on channel
     * 1 or 2 appears with the next channel-0 report.
     */
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var allKbs = 0f

    /**
     * Set by the flip button just before it asks for the current flip state. The flip reply
     * observer only sends a new flip while this is true and then clears it, so flip replies not
     * started by the button change nothing.
     */
    private var needFlip = false

    /**
     * First entry of the last zoom info reply, null until getZoomInfoLiveData fires. Many handlers
     * treat null as no lens zoom and fall back to the plain scale control. A zoomChn entry of -1
     * marks a channel without lens zoom.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    //view模型 放到父fregment 类，保持几个三目页面数据同一个
    val viewMode: LiveViewModel by lazy {
        // Scoped to the parent fragment, so sibling fragments asking the same provider share one
        // LiveViewModel instance. requireParentFragment throws IllegalStateException when this
        // fragment is not nested in another, and the lazy delegate defers that until first use.
        ViewModelProvider(requireParentFragment()).get(
            LiveViewModel::class.java
        )
    }

    //当前横屏视频播放模式
    private var nowVideoPanelMode = SP_ORIGIN_VIDEO_MODE

    //记录原画模式的画质
    var nowVideoQuality=0
    /**
     * Quality codes as initVideoQualityView labels them: 1 HD, 2 SD, 3 AI HD, QUALITY_ULTRA ultra
     * HD. nowVideoQuality is the current choice and lastVideoQuality the previous one. Both start
     * from the stored value, and disableUltraSuperResolution moves both from 3 to 1.
     */
    var lastVideoQuality=0

    //是否播放门铃声音
    private var isPlaySound = false

    /**
     * Makes onResume skip its stream restart the first time it runs after creation; it is cleared
     * there and never set again.
     */
    private var isFirstCome = true

    /**
     * Set when a stream start reply carries a result that LiveControlState.isLineBusyResult
     * accepts, and cleared on a successful start. While it is true, every control guarded by
     * showLiveLineBusyHintIfNeeded or handleLiveLineBusyTouch only shows the retry hint.
     */
    private var isLiveLineBusy = false

    /**
     * Only ever emptied, in endVideoRecord; the elapsed-time labels are written directly by the
     * recording timer callback, not through this buffer.
     */
    val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    }
    /**
     * True between startVideoRecord and endVideoRecord. It decides stop versus start in
     * recordEvent, blocks the quality popup, and tells the layout methods which elapsed-time label
     * to reveal after a rotation or mode switch.
     */
    private var isVideoRecord = false

    //当前设备支持的倍数
    var maxZoomNum = 0

    /**
     * True when the zoom info reply has zoomFlexed above 0 for the current channel. The lens zoom
     * buttons and the reset button do nothing unless it is set, and the shot callback only
     * finishes lens switches while it is set.
     */
    private var isZoomFlexed = false

    /**
     * Set the first time the screen turns landscape and never cleared. onDestroy uses it to choose
     * release() over directRelease() for the three landscape thumbnails.
     */
    private var isBeBig = false

    /**
     * One-second ticker for the recording time. startVideoRecord installs a new callback and
     * starts it; endVideoRecord cancels it.
     */
    private val countTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,1, TimeUnit.SECONDS)
        time
    }

    /**
     * Three one-second ticks; startZoomCountTime cancels and restarts it, and the tick that
     * reports 3 hides the zoom label.
     */
    private val zoomCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(3,1, TimeUnit.SECONDS)
        time
    }

    /**
     * Eight one-second ticks driving the AI upgrade banner countdown; the tick that reports 8
     * hides the banner.
     */
    private val aiCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(8,1, TimeUnit.SECONDS)
        time
    }

    /**
     * 500 ms poll that copies panel one's OSD value into the two OSD labels; stopOsdCountTime
     * cancels it from onDestroy.
     */
    private val osdCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,500,TimeUnit.MILLISECONDS)
        time
    }

    /**
     * Starts true, so the settingLiveUI(false) call in initLiveUI passes the early return and
     * actually puts the screen in its offline state. Portrait panel taps are ignored while this is
     * false.
     */
    private var liveOnline = true

    /**
     * One timer shared by all six scale +/- buttons. A press on any of them cancels whatever hold
     * is already running before installing its own callback, so only one button zooms at a time.
     */
    private val touchZoomCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,1,TimeUnit.SECONDS)
        time
    }

    /**
     * Name and path of panel one's recording file; the pairs suffixed 1 and 2 belong to panels two
     * and three. endVideoRecord copies each file whose name is non-empty after 500 ms and then
     * clears that name, so a later call does not copy the same file again.
     */
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""

    private var nowRecordVideoFileName1 = ""
    private var nowRecordVideoFilePath1 = ""

    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""

    /**
     * Set by the calibrate button before it requests device info. The next deviceInfoLiveData
     * reply clears it and starts calibration, so device info replies from other requests never
     * open the calibration dialog.
     */
    private var nowIsAutoAdjust = false

    /**
     * Lets initAiServiceHint evaluate the AI service prompt only once per fragment instance.
     */
    private var fistAiHint = true

    /**
     * Lens zoom step for the current channel, from 0 to maxZoomNum. A reported zoomNum of 1 is
     * stored as 0. The step methods treat steps below zoomMaxNum as the short lens and steps from
     * zoomMaxNum upward as the long lens.
     */
    private var currentZoomNum = 1

    /**
     * Lens switch state: -1 idle, 1 while switching to the long lens, 2 while switching back to
     * the short one. The step methods set it and refuse further steps while it is positive; the
     * shot callback returns it to -1 once the panel reports the expected lens.
     */
    private var isSwitchZoom = -1

    /**
     * Hold-to-repeat timer shared by the lens zoom +/- buttons in iZoom, iZoom2 and iHpZoom. It is
     * separate from touchZoomCountTime, so a lens zoom hold and a scale hold cancel only their own
     * kind.
     */
    private val touchCountTIme by lazy {
        CountTime().apply {
            setTime(-1,1,TimeUnit.SECONDS)
        }
    }

    /**
     * True while two-way talk runs. It lets the tap-to-talk mode toggle, and lets
     * dealRecordVideoingAndTalkingExit end talk when the user leaves the live tab or the fragment
     * pauses.
     */
    private var isTalk = false

    /**
     * Blocks a second screenShot while the three-panel capture chain is running; cleared on the UI
     * thread from the third panel's callback.
     */
    private var screenShoting = false

    /**
     * Last flip state from the device: true when the reply value was 3.
     */
    private var isVideoFlip = false

    /**
     * Registered in onViewBing, during view creation. Each grant callback continues into the
     * action that asked for the permission, and each refusal shows a hint.
     */
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    /**
     * Lets defOpenVoice apply the stored default sound setting only on the first successful stream
     * start of this instance.
     */
    private var isDefVoiceSuc = true

    /**
     * Set when the AI analysis button opens the web page. onPause then leaves the stream running,
     * and onResume clears the flag.
     */
    private var isH5AiSmartAnalysis = false

    /**
     * True when initAiServiceHint finds the free AI improvement used up and no smart alarm. It
     * adds the upgrade hint to the quality popup. The AI alarm refresh event and
     * disableUltraSuperResolution clear it.
     */
    var isAiServiceHint = false

    var is960Or480 = false
    /**
     * Dialog shown when calibration starts; the set-position reply calls showSuccess on it when
     * one exists.
     */
    private var autoCalibrationDialog:AutoCalibrationDialog? = null

    /**
     * Remaining free AI analysis uses as last fetched by getFreeImageDescCount. The snapshot
     * analysis button decrements it locally and does nothing once it reaches 0.
     */
    private var freeDescCount = 0

    override fun getViewBind(): LiveThreeLiveFragmentBinding {
        return LiveThreeLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Subscribes to the view model's LiveData with this fragment as lifecycle owner, so every
     * block below runs on the main thread and only while the fragment is at least started.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        with(viewMode) {
            // Any video data means the stream is up: hide the offline and loading layers and
            // switch the UI online.
            videoDataComeLiveData.observe(this@ThreeLiveFragment) {
                if (binding.iOfflineLayout.root.isVisible) binding.iOfflineLayout.root.visibility = View.GONE
                binding.flLoadingLayout.visibility = View.GONE
                settingLiveUI(true)
            }
            // Every flip reply hides the loading from the flip button. Flipping takes two round
            // trips: the button only reads the current value, and here a reply of 3 sends 0 while
            // any other value sends 3.
            getVideoFlipLiveData.observe(this@ThreeLiveFragment) {
                LogUtils.e("videoFlip:$it")
                hindLoading()
                isVideoFlip = it == 3
                if (needFlip) {
                    viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                    needFlip = false
                }
            }

            // Calibration step two. The device info requested by the calibrate button has arrived,
            // so initAdJustPtz is sent and the progress dialog opens; step three is the
            // autoJustInitLiveData reply.
            deviceInfoLiveData.observe(this@ThreeLiveFragment) { info ->
                hindLoading()
                if (nowIsAutoAdjust) {
                    nowIsAutoAdjust = false
                    viewMode.initAdJustPtz()
                    showAutoAdjustLoadingDialog()
                }
            }

            autoJustInitLiveData.observe(this@ThreeLiveFragment) {
                // A reply of 0 sends the target position chosen from the cached device model; any
                // other value ends calibration here, and the dialog stays open.
                if (it == 0) viewMode.deviceInfoResp?.let { autoAdjust(model = it) }
            }

            liveStartLiveData.observe(this@ThreeLiveFragment) {
                // Each stream start reply first turns AI super resolution off when the device
                // supports the ultra stream, whatever the result. On success the busy flag clears,
                // light mode is requested and the stored default sound applies. A pending
                // viewMode.isVoice then replays clicks on the call and sound buttons and clears
                // the flag.
                if (viewMode.supportsUltraStream) {
                    disableUltraSuperResolution()
                }
                if (it.nResult == 0) {
                    isLiveLineBusy = false
                    LogUtils.e("直播的码流开启成功")
                    getLightMode()
                    defOpenVoice()
                    LogUtils.e("灯光设置 >>>")
                    if (viewMode.isVoice) {
                        binding.iSpMenu.tvCall.callOnClick()
                        binding.iSpMenu.tvSound.callOnClick()
                        viewMode.isVoice = false
                    }
                } else {
                    // A busy result sets isLiveLineBusy and calls settingLiveUI(true), which hides
                    // the loading layer, before the busy tip. Other failures are only logged.
                    if (LiveControlState.isLineBusyResult(it.nResult)) {
                        isLiveLineBusy = true
                        settingLiveUI(true)
                        showErrorMsg(getString(R.string.channel_busy_tip))
                    }
                    LogUtils.e("直播的码流开启失败:${it.nResult}")
                }
            }
            startSpeakLiveData.observe(this@ThreeLiveFragment) {
                // A nonzero talk result means talk could not start: the local talk recording stops
                // and every call button is unselected. isTalk keeps its value.
                if (it.result != 0) {
                    viewMode.stopTalkRecord()
                    binding.iSpMenu.tvCall.isSelected = false
                    binding.iHpMenu.tvHpCall.isSelected = false
                    binding.iSpMenu.tvVideoCall.isSelected = false
                    showErrorMsg(getString(R.string.speak_be_used))
                }
            }
            getLightModeLiveData.observe(this@ThreeLiveFragment) {
                // Caches the light mode for LightSettingDialog and reveals the light button;
                // showLightSettingDialog does nothing while lightModeType is null.
                hindLoading()
                viewMode.lightModeType = it
                binding.iNormalMenu.tvLight.isVisible = true
            }
            getDevStateData.observe(this@ThreeLiveFragment) {
                LogUtils.e("设备-${deviceInfo.devName} >>> 状态:${it.value}")
                // Any status other than CONNECT_SUCCESS puts the UI offline. The two offline
                // statuses also raise the offline layer above the video and call
                // PointUtil.appPoint with a code chosen by isGoogleTag; other statuses leave that
                // layer as it was.
                settingLiveUI(it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
                when (it.value) {
                    DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                        binding.iOfflineLayout.root.visibility = View.GONE
                    }

                    DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value,
                    DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                        binding.iOfflineLayout.root.visibility = View.VISIBLE
                        binding.iOfflineLayout.root.bringToFront()
                        PointUtil.appPoint(
                            viewMode.deviceInfo,
                            "a4",
                            "A6",
                            if (isGoogleTag()) "Q82" else "L90",
                            "1"
                        )
                    }
                }
            }

            deviceOrderLiveData.observe(this@ThreeLiveFragment) {
                // dealDeviceOrderLiveData turns the pending order into banner text. Empty text
                // falls back to the smart alarm hint only when cstoSuitState is "-2". Non-empty
                // text hides the alarm banner and fills the cloud order banner, which becomes
                // visible only if the push AI alarm banner is not showing.
                dealDeviceOrderLiveData(requireContext()).let {
                    if (it.isEmpty()) {
                        if (viewMode.deviceInfo.cstoSuitState == "-2")
                            dealSmartAlarmOrderHint()
                    } else {
                        if (!binding.flPushAlAlarm.isVisible) {
                            binding.flCloudOrder.visibility = View.VISIBLE
                        }
                        binding.flAlarmOrder.visibility = View.GONE
                        binding.cloudOrderView.tvOrderHint.text = it
                    }
                }
            }

            deviceSuitTimeLiveData.observe(this@ThreeLiveFragment) {
                // Same banner rule as the order observer above, for suit-time text, except that
                // empty text always falls back to the smart alarm hint.
                dealDeviceSuitTimeLiveData(requireContext()).let {
                    if (it.isEmpty()) {
                        dealSmartAlarmOrderHint()
                    } else {
                        if (!binding.flPushAlAlarm.isVisible) {
                            binding.flCloudOrder.visibility = View.VISIBLE
                        }
                        binding.flAlarmOrder.visibility = View.GONE
                        binding.cloudOrderView.tvOrderHint.text = it
                    }
                }
            }

            viewMode.getPtzInfo()

            liveTimeOutData.observe(this@ThreeLiveFragment) {
                // A timeout shows the replay button; showRePlayBtb decides per device type what a
                // tap on it does.
                if (it) showRePlayBtb()
            }

            limit4gStateLiveData.observe(this@ThreeLiveFragment) {
                // The slow-network layer follows the flag, and PointUtil.appPoint is called each
                // time it is shown.
                binding.iLteLaggingLayout.root.visibility = if (it) View.VISIBLE else View.GONE
                if (it) PointUtil.appPoint(
                    viewMode.deviceInfo, "a3", "A8", "Q30", "1"
                )
            }
            setAutoJustPositionLiveData.observe(this@ThreeLiveFragment) {
                // Calibration's last step: the set-position reply switches the open dialog to its
                // success state.
                autoCalibrationDialog?.showSuccess()
            }

            deviceAlarmOrder.observe(this@ThreeLiveFragment) {
                // A non-null alarm order refreshes the smart alarm banner only while no smart
                // alarm state is stored for the device; onPaymentOrdersSmartAlarm posts into this
                // LiveData.
                it?.let {
                    if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                        dealSmartAlarmOrderHint()
                    }
                }
            }
        }
    }

    /**
     * 直播通道被占用时提示稍后重试，返回是否已拦截。
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        // Used by click handlers; it shows the retry hint once per click and tells the caller to
        // stop.
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Touch version of the busy check: while busy it consumes every event of the gesture, so
     * press-and-hold actions never start. The hint appears only on ACTION_UP, giving one message
     * per tap instead of one per event.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    override fun onViewBing() {
        // Registers the launchers first, then builds the UI, restores cached frames, starts the
        // OSD poll and sets up the AI and purchase views. A microphone grant starts talk only in
        // speak mode 0; in hold-to-talk mode a grant does not start talk.
        permissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) startRecord()
                } else {
                    showErrorMsg(getString(R.string.no_record_permission_hint))
                }
            }

        // Storage grant for video continues straight into recording; the picture launcher below
        // does the same for snapshots. Both show the storage hint on refusal.
        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else {
                    showErrorMsg(getString(R.string.no_sd_permission_hint))
                }
            }

        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else {
                    showErrorMsg(getString(R.string.no_sd_permission_hint))
                }
            }
        initLiveUI()

        loadLastPicture()

        initLteLagging()
        initBuyView()
        startOsdCountTime()
        initAiSmartAnalysis()

        dealPushAiAlarmAd()
    }

    private fun startOsdCountTime() {
        var ref = 0
        // ref stays 0, so every tick with a positive liveOsd rewrites both labels, and both show
        // panel one's value through osdSwitch.
        osdCountTime.call { _, _ ->
            if (ref < binding.videoPanelOne.videoRender.liveOsd) {
                binding.tvOneOsd.text =
                    osdSwitch(binding.videoPanelOne.videoRender.liveOsd)

                binding.tvTwoOsd.text =
                    osdSwitch(binding.videoPanelOne.videoRender.liveOsd)
            }
        }
        osdCountTime.start()
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }

    private fun initLteLagging() {
        // Upgrade from the slow-network layer: opens the traffic purchase flow, reports the paying
        // intent, calls stopFakeLaggingNetWork and hides the layer.
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    /**
     * 套餐升级
     */
    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    /**
     * 普通跳转购买流量
     */
    private fun toBuy4G() {
        val url = viewMode.deviceInfo.simBuyUrl
        // With no purchase URL a confirm dialog explains there is nothing to buy; otherwise
        // WebViewUtil opens the purchase page from deviceInfo, not from url.
        if (url.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else {
            WebViewUtil.gotoBuyLteTraffic(
                requireActivity(),
                viewMode.deviceInfo
            )
        }
    }

    private fun loadLastPicture() {
        // Shows the frames saved by savePictureCache as panel backgrounds, one stored file per
        // panel, until live video covers them. Any exception while decoding or building the
        // drawables is caught and printed, so onViewBing carries on.
        try {
            var file = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelOne.background = bitmapDrawable
            }
            file = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelTwo.background = bitmapDrawable
            }
            file = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelThree.background = bitmapDrawable
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initLiveUI() {

        // Order matters here: initLiveView attaches the panel renders before countOriginSpView
        // lays out the panels. settingLiveUI(false) runs after the listeners are set, so the
        // screen starts offline with PTZ disabled. initAiServiceHint runs only when the AI service
        // hint has been shown before for this device.
        initLiveView()
        countOriginSpView()

        initKBSView()

        initVideoQualityView()

        initBatteryView()

        initLteView()

        initMenuView()

        initTitleBarView()

        initVideoPanelListener()

        initPtzListener()

        initHpMenuView()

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

        settingLiveUI(false)

        initCloudOrderView()

        initZoomInfo()

        //显示ai服务的提示
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }

        initBottomBar()
    }

    private fun initBottomBar() {
        // Tab changes go through LiveActivity's current LiveFragment and do nothing while it is
        // null. Leaving for messages or playback ends any running recording and talk first.
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, id ->
            if ((requireActivity() as LiveActivity).currentVisibleFragment != null) {
                when (id) {
                    com.belsato.cloudbirds.live.R.id.rb_news -> {
                        ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment() // 消息
                        dealRecordVideoingAndTalkingExit()
                        binding.iTabBar.tvDefenses.visibility = View.GONE
                        DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_playback -> {
                        // Shared devices whose sharedAuth is 1 always get local playback. Other
                        // devices get cloud playback when cloud is supported and the device has
                        // storage or cstoSuitState is "-1". For example, a cloud-capable device
                        // with no storage and state "0" falls to local playback.
                        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                            ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                        }else {
                            if (viewMode.deviceInfo.isSupportCloud() && (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1")) {
                                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchCloudPlayBackFragment()
                            }else {
                                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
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
    }

    /**
     * Picks the calibration target from the first two model bytes; the first argument is 50 in
     * every case. For example, model[0] 80 with model[1] 51 sends (50, 35), and 80 with 50 sends
     * (50, 100). 80 with 52 sends (50, 50), and every other pair sends (50, 0).
     */
    private fun autoAdjust(model: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        when(model.model[0].toInt()) {
            80 -> {
                when(model.model[1].toInt()) {
                    48, 49 -> {
                        viewMode.setAdJustPosition(50, 0)
                    }
                    50 -> {
                        viewMode.setAdJustPosition(50, 100)
                    }
                    51 -> {
                        viewMode.setAdJustPosition(50, 35)
                    }
                    52 -> {
                        viewMode.setAdJustPosition(50, 50)
                    }
                    else -> {
                        viewMode.setAdJustPosition(50, 0)
                    }
                }
            }
            else -> {
                viewMode.setAdJustPosition(50, 0)
            }
        }
    }

    private fun showRecordVideoStoragePermission() {
        // Video recording entry point. The explanation dialog appears only when the permission is
        // missing: READ_MEDIA_VIDEO on API 33 and above, WRITE_EXTERNAL_STORAGE below. Its confirm
        // action and the granted path both go to checkVideoPermission. Texts are inline Chinese
        // when the app language is Chinese and string resources otherwise.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_VIDEO
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }) != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                     "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                } else {
                     getString(R.string.request_storage_permission_content)
                },
                {
                    checkVideoPermission()
                },
                {},
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (LanguageUtil.isLangChinese()) {
                     "开启存储权限"
                } else {
                     getString(R.string.request_storage_permission_title)
                },
                true
            )
        }else {
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission() {
        // Checks the same permission again. Without a grant it asks through videoPermissionLaunch,
        // whose callback calls startVideoRecord; with a grant it records at once.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            }else {
                startVideoRecord()
            }
        }else {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }else {
                startVideoRecord()
            }
        }
    }

    /**
     * Starts one file per recorded panel. Devices passing isXc00RealThree or isFakeOneToThree
     * record one, isFakeThree devices two, and every other device three. Panels two and three add
     * 1 and 2 to their own time reading: a device named cam at time 1000 gives cam_1000.mp4,
     * cam_1001.mp4 and cam_1002.mp4.
     */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true

        // Only the label for the current orientation shows. countThreeSpView, countOriginSpView
        // and landscapeView swap the two labels while isVideoRecord is set.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true


        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
            val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
            val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
            this.nowRecordVideoFileName = nowRecordVideoFileName
            this.nowRecordVideoFilePath = nowRecordVideoFilePath
            binding.videoPanelOne.startRecord(nowRecordVideoFilePath)
        }else {
            if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
                val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
                val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName = nowRecordVideoFileName
                this.nowRecordVideoFilePath = nowRecordVideoFilePath
                binding.videoPanelOne.startRecord(nowRecordVideoFilePath)

                val nowRecordVideoFileName1 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".mp4"
                val nowRecordVideoFilePath1 = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName1 = nowRecordVideoFileName1
                this.nowRecordVideoFilePath1 = nowRecordVideoFilePath1
                binding.videoPanelTwo.startRecord(nowRecordVideoFilePath1)
            }else {
                val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
                val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName = nowRecordVideoFileName
                this.nowRecordVideoFilePath = nowRecordVideoFilePath
                binding.videoPanelOne.startRecord(nowRecordVideoFilePath)

                val nowRecordVideoFileName1 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".mp4"
                val nowRecordVideoFilePath1 = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName1 = nowRecordVideoFileName1
                this.nowRecordVideoFilePath1 = nowRecordVideoFilePath1
                binding.videoPanelTwo.startRecord(nowRecordVideoFilePath1)

                val nowRecordVideoFileName2 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+2)+".mp4"
                val nowRecordVideoFilePath2 = createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName2 = nowRecordVideoFileName2
                this.nowRecordVideoFilePath2 = nowRecordVideoFilePath2
                binding.videoPanelThree.startRecord(nowRecordVideoFilePath2)
            }
        }


        // lastVideoQuality is not involved here; lastTime is the record time shown last. A new
        // value is shown only if it did not go backwards and moved at most 5: with 10 shown, 12 is
        // shown while 30 or 8 are skipped. The value 125 shows as 02:05, posted to the main
        // dispatcher of the lifecycle scope.
        var lastTime = 0L
        countTime.call { _, _ ->
            val recordTime = binding.videoPanelOne.recordTime
            if (recordTime >= lastTime && abs(recordTime-lastTime) <= 5) {
                lastTime = recordTime
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    // 显示录像时长
                    val time = "%02d:%02d".format(recordTime / 60, recordTime % 60)
                    binding.iDevInfo.tvSpRecordVideo.text = time
                    binding.iDevInfo.tvHpRecordVideo.text = time
                }
            }
        }
        countTime.start()

        // Recording needs live audio, so it is started when the user has sound off; endVideoRecord
        // stops it again under the same condition, leaving sound the user turned on alone.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /**
     * Stops the same panel set that startVideoRecord started for this device type and resets both
     * time labels. settingLiveUI calls it with showSuc false on going offline, whether or not a
     * recording runs, so it must tolerate no recording in progress.
     */
    internal fun endVideoRecord(showSuc: Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        recordTimeStringBuffer.setLength(0)

        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false

        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
        ) {
            binding.videoPanelOne.stopRecord()
        } else if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.stopRecord()
            binding.videoPanelTwo.stopRecord()
        } else {
            binding.videoPanelOne.stopRecord()
            binding.videoPanelTwo.stopRecord()
            binding.videoPanelThree.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        // Each panel's copy is scheduled 500 ms after stopRecord on the root view. It copies from
        // the createVideoPath(name, did) path to the createVideoPath(name, did, false) path, then
        // clears the name.
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath,
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName1.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath1,
                    createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName1 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2,
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        if (showSuc) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false

        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    private fun showRecordAudioDialog() {
        // Talk entry point. The explanation dialog appears only when RECORD_AUDIO is missing; both
        // its confirm action and the granted path go to checkRecordPermission, which starts talk
        // directly or through permissionLaunch.
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                    "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
                } else {
                    getString(R.string.request_record_audio_permission_content)
                },
                {
                    checkRecordPermission()
                },
                {},
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_424F5C,
                if (LanguageUtil.isLangChinese()) {
                    "开启麦克风权限"
                } else {
                    getString(R.string.request_record_audio_permission_title)
                },
                true
            )
        } else {
            checkRecordPermission()
        }
    }

    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        //麦克风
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

    private fun startRecord() {
        // Starts two-way talk, not video recording; endRecord reverses it. Both keep the portrait
        // and landscape call buttons selected in step with isTalk.
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    private fun endRecord() {
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    private fun showStoragePermission() {
        // Snapshot entry point, shaped like the video one: READ_MEDIA_IMAGES on API 33 and above,
        // WRITE_EXTERNAL_STORAGE below, with the explanation only when not granted, then
        // checkPicturePermission.
        if (showLiveLineBusyHintIfNeeded()) return
        //存储
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_MEDIA_IMAGES.takeIf { Build.VERSION.SDK_INT >= 33 }
                    ?: Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                    "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                } else {
                    getString(R.string.request_storage_permission_content)
                },
                {
                    checkPicturePermission()
                },
                {},
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (LanguageUtil.isLangChinese()) {
                    "开启存储权限"
                } else {
                    getString(R.string.request_storage_permission_title)
                },
                true
            )
        } else {
            checkPicturePermission()
        }
    }

    private fun checkPicturePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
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

    private fun screenShot() {
        // The flag set here is cleared only in the last callback, so a second tap during capture
        // is ignored. Each capture writes to a new createPicPath(name, did) path and, when its
        // callback result is non-null, copies it to the createPicPath(name, did, false) path. The
        // high-resolution argument of every capture is true only when streamResolution is
        // STREAM_HIGH.
        if (screenShoting) {
            return
        }
        screenShoting = true
        showLoading()
        var fileName =
            viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".jpeg"
        var filePath = createPicPath(fileName, viewMode.deviceInfo.did)
        // The three panels are captured one after another, each starting in the previous one's callback
        binding.videoPanelOne.screenShot(
            {
                if (it != null) {
                    copyFileToAnyWhere(
                        filePath,
                        createPicPath(fileName, viewMode.deviceInfo.did, false)
                    )
                }

                // fileName and filePath are vars captured by the nested callbacks, so they are
                // reassigned before each next capture; the two later names both add 1 to a fresh
                // time reading.
                fileName =
                    viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1)
                        .toString() + ".jpeg"
                filePath = createPicPath(fileName, viewMode.deviceInfo.did)
                binding.videoPanelTwo.screenShot(
                    {
                        if (it != null) {
                            copyFileToAnyWhere(
                                filePath,
                                createPicPath(fileName, viewMode.deviceInfo.did, false)
                            )
                        }

                        fileName =
                            viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1)
                                .toString() + ".jpeg"
                        filePath = createPicPath(fileName, viewMode.deviceInfo.did)
                        binding.videoPanelThree.screenShot(
                            {
                                // Only the third panel's result decides the success toast, while
                                // loading and the guard are cleared whatever the third result was.
                                if (it != null) {
                                    copyFileToAnyWhere(
                                        filePath,
                                        createPicPath(fileName, viewMode.deviceInfo.did, false)
                                    )
                                    runOnUI {
                                        showSuccessMsg(getString(R.string.shot_success))
                                    }

                                }
                                runOnUI {
                                    screenShoting = false
                                    hindLoading()
                                }
                            },
                            filePath,
                            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                            true
                        )
                    }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false
                )
            }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false
        )
    }

    private fun initHpMenuView() {
        // The landscape menu uses the same helpers as the portrait menu, so both act on one set of
        // flags: isVideoRecord, isTalk and isPlaySound.
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpRecordVideo.recordEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
        binding.iHpMenu.tvHpSound.voiceEvent()
    }

    private fun singleClickChangeHpMenuStatue() {
        // Landscape tap toggles the menu. The landscape zoom panel toggles with it only when zoom
        // info marks channel 0 as having lens zoom, and showing it restarts the zoom label timer.
        binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        zoomInfo?.let { info ->
            if (info.zoomChn[0].toInt() != -1) {
                binding.iHpZoom.root.visibility =
                    if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                    startZoomCountTime()
                }
            }
        }
    }

    private fun initVideoPanelListener() {
        // Tapping a portrait panel selects it, sets viewMode.nowChannel and toggles the info
        // overlays. Taps are ignored while offline. In landscape the menu toggles as well; in
        // portrait the expand/retract button does.
        binding.videoPanelOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(true)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(false)
                viewMode.nowChannel = 0
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                // Without zoom info the plain scale control toggles. With zoom info, a lens-zoom
                // channel 0 shows iZoom, and in portrait iZoom2 follows the info overlay unless
                // the small PTZ layout is open. Otherwise both lens zoom controls hide and the
                // plain scale control toggles.
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    if (zoomInfo!!.zoomChn[0].toInt() != -1) {
                        binding.iZoom.root.visibility = View.VISIBLE
                        if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                            binding.iZoom2.root.visibility = View.GONE
                        } else if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            if (binding.iZoom2.root.visibility == View.VISIBLE) {
                                startZoomCountTime()
                            }
                        }
                    } else {
                        binding.iZoom.root.visibility = View.GONE
                        binding.iZoom2.root.visibility = View.GONE
                        binding.iScale.root.visibility =
                            if (binding.iScale.root.visibility == View.VISIBLE) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
                // Scale controls for panels two and three follow the info overlay only in the
                // stacked mode or in landscape; in the split portrait layout countOriginSpView
                // keeps them hidden.
                if (nowVideoPanelMode == SP_THREE_VIDEO_MODE || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                // PTZ enablement is refreshed from isHavePtz on every tap, after the toggles
                // above.
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.videoPanelTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(true)
                binding.slVideoPanelThree.setSelect(false)
                // Fake one-to-three devices use channel 0 for every panel
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                } else {
                    viewMode.nowChannel = 1
                }
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    // Panels two and three never show lens zoom controls; with zoom info present
                    // both are hidden, and iZoom is hidden again right after either way.
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                binding.iZoom.root.visibility = View.GONE
                if (nowVideoPanelMode == SP_THREE_VIDEO_MODE || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.videoPanelThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(true)
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                } else {
                    viewMode.nowChannel = 2
                }
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (nowVideoPanelMode == SP_THREE_VIDEO_MODE || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // Landscape thumbnails choose which single panel fills the screen. The chosen wrapper
            // becomes visible and the other two hide, with nowChannel set the same way a portrait
            // tap sets it; these handlers do not check liveOnline.
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(true)
                binding.iHpMenu.slSmall2Layout.setSelect(false)
                binding.iHpMenu.slSmall3Layout.setSelect(false)
                binding.slVideoPanelOne.setSelect(true)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(false)
                viewMode.nowChannel = 0
                binding.slVideoPanelOne.visibility = View.VISIBLE
                binding.slVideoPanelTwo.visibility = View.GONE
                binding.slVideoPanelThree.visibility = View.GONE
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(false)
                binding.iHpMenu.slSmall2Layout.setSelect(true)
                binding.iHpMenu.slSmall3Layout.setSelect(false)
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(true)
                binding.slVideoPanelThree.setSelect(false)
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                } else {
                    viewMode.nowChannel = 1
                }
                binding.slVideoPanelOne.visibility = View.GONE
                binding.slVideoPanelTwo.visibility = View.VISIBLE
                binding.slVideoPanelThree.visibility = View.GONE
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.ipcSmall3.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(false)
                binding.iHpMenu.slSmall2Layout.setSelect(false)
                binding.iHpMenu.slSmall3Layout.setSelect(true)
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(true)
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                } else {
                    viewMode.nowChannel = 2
                }
                binding.slVideoPanelOne.visibility = View.GONE
                binding.slVideoPanelTwo.visibility = View.GONE
                binding.slVideoPanelThree.visibility = View.VISIBLE
                enablePtz(viewMode.isHavePtz())
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // Toggles the landscape thumbnail strip; isSelected true means the strip is collapsed.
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

        // Panel one's scale feedback. Above 5 the label gives way to a reset button. Otherwise the
        // label shows scale.slicing(), and the outer scroll view scrolls only while that reads 1,
        // so drags at higher zoom move the picture. Panels two and three repeat this rule with
        // their own controls.
        binding.videoPanelOne.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = "${scale.slicing()}x"
                if (scale.slicing() == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.videoPanelOne.addScaleAnimation()
        }

        binding.iScale.ivZoomCut.setOnClickListener {
            binding.videoPanelOne.cutScaleAnimation()
        }

        binding.iScale.ivZoomReset.setOnClickListener {
            binding.videoPanelOne.resetScale()
        }

        binding.videoPanelTwo.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.text = "${scale.slicing()}x"
                if (scale.slicing() == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale2.ivZoomAdd.setOnClickListener {
            binding.videoPanelTwo.addScaleAnimation()
        }

        binding.iScale2.ivZoomCut.setOnClickListener {
            binding.videoPanelTwo.cutScaleAnimation()
        }

        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.videoPanelTwo.resetScale()
        }

        binding.videoPanelThree.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.text = "${scale.slicing()}x"
                if (scale.slicing() == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale3.ivZoomAdd.setOnClickListener {
            binding.videoPanelThree.addScaleAnimation()
        }

        binding.iScale3.ivZoomCut.setOnClickListener {
            binding.videoPanelThree.cutScaleAnimation()
        }

        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.videoPanelThree.resetScale()
        }

        // These touch listeners zoom repeatedly while a button is held, driven by
        // touchZoomCountTime.
        binding.iScale.ivZoomAdd.touchAddVideo(binding.videoPanelOne)
        binding.iScale.ivZoomCut.touchCutVideo(binding.videoPanelOne)
        binding.iScale2.ivZoomAdd.touchAddVideo(binding.videoPanelTwo)
        binding.iScale2.ivZoomCut.touchCutVideo(binding.videoPanelTwo)
        binding.iScale3.ivZoomAdd.touchAddVideo(binding.videoPanelThree)
        binding.iScale3.ivZoomCut.touchCutVideo(binding.videoPanelThree)

    }

    @JvmName("touchAddVideoOn") private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel) = touchAddVideo(this, ipcVideoPanel)

    private fun touchAddVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) {
        // Press cancels the shared timer, installs a zoom-in callback and starts it; release or
        // cancel stops it. Returning true for every event keeps the gesture on this view through
        // ACTION_UP.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        //放大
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

    @JvmName("touchCutVideoOn") private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel) = touchCutVideo(this, ipcVideoPanel)

    private fun touchCutVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) {
        // Zoom-out twin of touchAddVideo. It shares touchZoomCountTime, so pressing any scale
        // button stops a hold running on another.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        //缩小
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
     * 是否可以控制ptz，true可以控制，false不可以
     */
    private fun enablePtz(enable: Boolean) {
        //小屏的方向控制
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        // Besides enabling, this swaps the pad backgrounds and covers the small PTZ layout,
        // neither of which ptzEnable touches.
        binding.iSpPtz.root.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_sp
            } else {
                R.mipmap.ic_ptz_sp_enable
            }
        )
        //小屏横屏的方向控制
        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_hp
            } else {
                R.mipmap.ic_ptz_hp_enable
            }
        )
        //小屏ptz新布局
        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        binding.rlSpSmallPtzLayout.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_hp
            } else {
                R.mipmap.ic_ptz_hp_enable
            }
        )
    }

    private fun initTitleBarView() {
        // Back in landscape requests portrait rather than leaving the screen;
        // onConfigurationChanged then rebuilds the portrait layout.
        binding.iHpMenu.ivBack.setOnClickListener {
            //返回竖屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initMenuView() {
        // The portrait PTZ button starts visible and the normal menu's PTZ button hidden. Record,
        // sound and talk go through the shared helpers so portrait and landscape stay in step.
        binding.iSpMenu.tvPtz.visibility = View.VISIBLE
        binding.iNormalMenu.tvPtz.visibility = View.GONE
        //横屏模式
        binding.iDevInfo.ivHp.setOnClickListener {
            //横屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            if (binding.iSpMenu.tvPtz.isSelected) {
                //选中的话，进行收起
                binding.iSpMenu.tvPtz.callOnClick()
            }
        }
        //录像
        recordEvent(binding.iSpMenu.tvRecordVideo)
        //校准
        autoAdjust(binding.iNormalMenu.tvCalibration)
        //快照
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            //需要存储权限
            showStoragePermission()
        }
        //声音
        voiceEvent(binding.iSpMenu.tvSound)
        //对讲
        talkEvent(binding.iSpMenu.tvCall)
        //灯光
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        //翻转
        binding.iNormalMenu.tvFlip.setOnClickListener {
            // Flipping takes two round trips: this reads the current flip, and the
            // getVideoFlipLiveData observer sends the opposite value once needFlip is set.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            needFlip = true
            viewMode.getVideoFlip()
        }
        binding.tvExpandRetract.setOnClickListener {
            //展开或收起
            when (nowVideoPanelMode) {
                SP_THREE_VIDEO_MODE -> {
                    countOriginSpView()
                }

                else -> {
                    countThreeSpView()
                }
            }
            // After the relayout, panels two and three are covered by snapshots that fade out over
            // 500 ms.
            dealSwitchAnimation(1)
            dealSwitchAnimation(2)
            //取消掉ptz的选中
            binding.iSpMenu.tvPtz.isSelected = false
        }
        binding.iSpMenu.tvPtz.setOnClickListener {
            // In stacked mode the button toggles the compact PTZ pad. In split mode it swaps the
            // bottom normal menu for the small PTZ layout, and on opening hides iZoom2 when
            // channel 0 has lens zoom. Enablement is then refreshed from isHavePtz.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            val isShow = if (nowVideoPanelMode == SP_THREE_VIDEO_MODE) {
                binding.rlSpSmallPtzLayout.visibility == View.VISIBLE
            } else {
                binding.flSmallPtzLayout.visibility == View.VISIBLE
            }
            if (nowVideoPanelMode == SP_THREE_VIDEO_MODE) {
                binding.rlSpSmallPtzLayout.visibility =
                    if (binding.rlSpSmallPtzLayout.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                binding.iSpMenu.tvPtz.isSelected =
                    binding.rlSpSmallPtzLayout.visibility == View.VISIBLE
            } else {
                if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                    binding.flSmallPtzLayout.visibility = View.GONE
                    binding.iSpMenu.tvPtz.isSelected = false
                    binding.iNormalMenu.root.visibility = View.VISIBLE
                } else {
                    binding.flSmallPtzLayout.visibility = View.VISIBLE
                    binding.iSpMenu.tvPtz.isSelected = true
                    binding.iNormalMenu.root.visibility = View.GONE
                    zoomInfo?.apply {
                        if (zoomChn[0].toInt() != -1) {
                            //有zoom的话
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }
                }
            }
            //是否可以开启
            enablePtz(viewMode.isHavePtz())
        }
        //复位按钮图标着白色
        binding.iZoom2.ivZoomReset.setColorFilter(Color.WHITE)

        // FakeOneToThree: 隐藏 iNormalMenu 的 tvCalibration
        if (DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
            // Calibration is hidden for isFakeOneToThree devices.
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
    }

    private fun dealSwitchAnimation(type: Int) {
        // type 1 uses panel two and any other value panel three. A 1280x720 bitmap of the panel
        // goes into its overlay, shown at full opacity and faded over 500 ms, then hidden at the
        // end.
        val view = if (type == 1) {
            binding.ivVideoTwo.setImageBitmap(binding.videoPanelTwo.getBitmap(1280, 720))
            binding.ivVideoTwo
        } else {
            binding.ivVideoThree.setImageBitmap(binding.videoPanelThree.getBitmap(1280, 720))
            binding.ivVideoThree
        }
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.animate().setDuration(500).alpha(0f).withEndAction {
            view.visibility = View.GONE
        }.start()
    }

    private fun showLightSettingDialog() {
        // Opens the dialog prefilled from lightModeType and does nothing until a light mode reply
        // has arrived. The result sends brightness 0 for any mode below 20: mode 10 with
        // brightness 80 sends 0, while mode 20 with 80 sends 80.
        viewMode.lightModeType?.apply {
            val lightSettingDialog = LightSettingDialog(requireContext())
            lightSettingDialog.setLightMode(mode.toInt())
            lightSettingDialog.setBrightness(brightness.toInt())
            lightSettingDialog.setIsOpenDmLight(isOpenDimLight)
            lightSettingDialog.setIsSupportDmLight(supportDimLight)
            lightSettingDialog.setResultListener { mode, dmLightOpen, brightness ->
                val brightnessF = if (mode < 20) 0 else brightness
                viewMode.setLightMode(
                    mode,
                    if (dmLightOpen) {
                        1
                    } else {
                        0
                    },
                    brightnessF.toByte()
                )
            }
            lightSettingDialog.show()
        }
    }

    private fun initPtzListener() {

        // Binds both PTZ pads, then disables them until settingLiveUI switches online. Long/short
        // focal devices also get the lens zoom controls and lose gesture scaling on panel one, as
        // a lens-zoom reply in initZoomInfo would set.
        hpPtz()//横屏ptz
        smallPtz()//小屏ptz

        ptzEnable(false)

        //关闭小屏ptz
        binding.ivSmallPtzClose.setOnClickListener {
            binding.flSmallPtzLayout.visibility = View.GONE
            binding.iSpMenu.tvPtz.isSelected = false
            binding.iNormalMenu.root.visibility = View.VISIBLE
        }
        val isLongShorFocal = DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)
        if (isLongShorFocal) {
            //长短焦需要关闭自由拖拽视频结果
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.iZoom2.root.visibility = View.VISIBLE
            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.videoPanelOne.setEnableGestureScale(false)
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                binding.iHpZoom.root.visibility = View.VISIBLE
                binding.iZoom2.root.visibility = View.GONE
            }
            binding.iScale.root.visibility = View.GONE
            if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                //ptz展示
                binding.iZoom2.root.visibility = View.GONE
            }
        }
    }

    private fun initLteView() {
        // Only LTE devices show the SIM label and observe SIM state.
        if (!DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.GONE
            return
        }

        binding.iDevInfo.tvLte.visibility = View.VISIBLE
        val simStateLiveData = viewMode.simStateLiveData
        simStateLiveData.observe(this) {
            // A negative SIM result ends the session: the view model releases and disconnects, and
            // a dialog whose confirm finishes the activity shows the reason. -2, -3 and -4 pick
            // their own texts; any other negative gives the generic mismatch text.
            if (it.result < 0) {
                viewMode.release()
                viewMode.disConnect()
                var contentStr = getString(R.string.sim_not_mate_device)
                if (it.result == -2) {
                    contentStr = getString(R.string.imei_validation_failed_hint)
                } else if (it.result == -3) {
                    contentStr = getString(R.string.region_not_supported_hint)
                } else if (it.result == -4) {
                    contentStr = getString(R.string.did_error_hint)
                }
                showConfirmDialog(contentStr, {
                    requireActivity().finish()
                })
                return@observe
            } else {

                // Signal level to icon: 1-25, 26-50, 51-75 and 76-100 pick one to four bars, while
                // 0, negatives and values over 100 pick the empty icon. For example, 60 gives
                // ic_single_3. Operator and level are also stored in DeviceInfoSp.
                val icon =
                    when (it.signalLevel) {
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

                binding.iDevInfo.tvLte.text = getString(it.simOperator.lteType())
                icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(icon, null, null, null)
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        }
    }

    private fun initBatteryView() {
        // Only battery devices show the battery views; the charging badge follows usbCharging ==
        // 1.
        if (!DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.GONE
            return
        }

        binding.iDevInfo.ivBattery.visibility = View.VISIBLE
        val batteryInfoLiveData = viewMode.batteryInfoLiveData
        batteryInfoLiveData.observe(this) {

            binding.iDevInfo.ivBatteryRecharge.apply {
                visibility = if (it.usbCharging == 1) View.VISIBLE else View.GONE
            }
            val batteryLevel = it.level.parseBatteryLevel()
            binding.iDevInfo.tvBatteryValue.text = batteryLevel.toString()
            // Icons match exact values from parseBatteryLevel: 0, 25, 35, 45, 55, 65, 75, 85 and
            // 100 each have one, and any other value, such as 15 or 90, shows ic_battery_1.
            when (batteryLevel) {
                0 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                }

                25 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                }

                35 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                }

                45 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                }

                55 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                }

                65 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                }

                75 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                }

                85 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                }

                100 -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                }

                else -> {
                    binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                }
            }
        }
    }

    private fun initVideoQualityView() {
        // Restores the stored quality, using STREAM_MIDDLE's value when none is stored, copies it
        // into the view model and maps it to a stream resolution through
        // LiveStreamResolutionPolicy. Labels: 1 HD, 2 SD, 3 AI HD, QUALITY_ULTRA ultra HD,
        // anything else SD. Both quality labels open the same popup.
        nowVideoQuality =
            DeviceInfoSp.getLiveHdType(
                viewMode.deviceInfo.did,
                CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
            )
        viewMode.nowVideoResolution = nowVideoQuality
        viewMode.streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(
            nowVideoQuality
        )
        lastVideoQuality = nowVideoQuality

        val clickListener = View.OnClickListener {
            showVideoQualityPopup(it)
        }
        LogUtils.e("nowVideoQuality:" + nowVideoQuality)
        binding.iDevInfo.tvVideoQuality.apply {
            setOnClickListener(clickListener)
            text = when (nowVideoQuality) {
                1 -> getString(R.string.hd)
                2 -> getString(R.string.sd)
                3 -> getString(R.string.ai_hd)
                QUALITY_ULTRA -> getString(R.string.ultra_hd)
                else -> getString(R.string.sd)
            }
        }

        binding.iHpMenu.tvHpVideoQuality.apply {
            text = when (nowVideoQuality) {
                1 -> getString(R.string.hd)
                2 -> getString(R.string.sd)
                3 -> getString(R.string.ai_hd)
                QUALITY_ULTRA -> getString(R.string.ultra_hd)
                else -> getString(R.string.sd)
            }
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener(clickListener)

    }

    private fun initKBSView() {
        val kbsChannelLiveData = viewMode.kbsChannelLiveData
        kbsChannelLiveData.observe(this) {
            when (it.chn) {
                0 -> {
                    this.kbs1 = it.kbs
                    allKbs = kbs1 + kbs2 + kbs3
                    binding.iDevInfo.tvKbs.text =
                        String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                    binding.iHpMenu.tvHpKbs.text =
                        String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                }

                1 -> {
                    this.kbs2 = it.kbs
                }

                2 -> {
                    this.kbs3 = it.kbs
                }

                else -> {

                }
            }
        }
        val reConnectLiveData = viewMode.reConnectLiveData
        // A reconnect shows the loading layer; video data or the first decoded frame hides it
        // again.
        reConnectLiveData.observe(this) {
            if (it) {
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }

    }

    private fun initLiveView() {
        // Render modes are picked per device family by the DeviceUtil checks. The OSD labels show
        // for isFakeThree, isFakeOneToThree and isXc00FakeThree devices. Panel one keeps its
        // default mode for isFakeThree devices.
        if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
        ) {
            binding.videoPanelTwo.setRenderMode(1)
            binding.videoPanelThree.setRenderMode(2)
            binding.iHpMenu.ipcSmall2.setRenderMode(1)
            binding.iHpMenu.ipcSmall3.setRenderMode(2)
            binding.tvOneOsd.visibility = View.VISIBLE
            binding.tvTwoOsd.visibility = View.VISIBLE
        }
        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(7)
            binding.videoPanelTwo.setRenderMode(8)
            binding.videoPanelThree.setRenderMode(9)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(8)
            binding.iHpMenu.ipcSmall3.setRenderMode(9)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        }
        if (DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(3)
            binding.videoPanelTwo.setRenderMode(5)
            binding.videoPanelThree.setRenderMode(6)

            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(5)
            binding.iHpMenu.ipcSmall3.setRenderMode(6)
            binding.tvOneOsd.visibility = View.VISIBLE
            binding.tvTwoOsd.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }


        // Hides loading on panel one's first decoded frame; it returns early when
        // safeRequireActivity gives null, before touching the binding.
        binding.videoPanelOne.setDecodeDone { width, height, frameRate ->
            safeRequireActivity() ?: return@setDecodeDone
            lifecycle.coroutineScope.launch {
                // first frame decoded: the loading layer is no longer needed
                binding.flLoadingLayout.visibility = View.GONE
            }
        }

        binding.slVideoPanelOne.setSelect(true)
        // The three panel renders go to the view model; each landscape thumbnail is then attached
        // to its main panel's render through onlyAddRenderBufferMedia rather than to the view
        // model.
        viewMode.setLiveMediaInterface(binding.videoPanelOne.getVideoRender())
        viewMode.setLiveMediaInterfaceTwo(
            binding.videoPanelTwo.getVideoRender())
        viewMode.setLiveMediaInterfaceThree(
            binding.videoPanelThree.getVideoRender())
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.slVideoPanelOne.setHpCanSelect(true)
        binding.slVideoPanelTwo.setHpCanSelect(true)
        binding.slVideoPanelThree.setHpCanSelect(true)

        //单独分离
        binding.videoPanelOne.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.getVideoRender().getVideoMedia())
        binding.videoPanelTwo.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.getVideoRender().getVideoMedia())
        binding.videoPanelThree.getVideoRender()
            .onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.getVideoRender().getVideoMedia())
    }

    fun howChannel(): Int {
        // Returns 1 for isXc00RealThree, isXc00FakeThree or isFakeOneToThree devices, 2 for
        // isFakeThree, and 3 for every other device; the first matching test wins.
        return if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)){
            1
        }else if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)){
            2
        }else{
            3
        }
    }

    private fun showSupportAiDialog(){
        // Only when live super resolution is usable. The "new" badges show until their seen state
        // is stored on popup dismiss, and SupportAiDialog opens once per device, with that
        // recorded in DeviceInfoSp before PointUtil.appPoint.
        runOnUI {
            if(!viewMode.canUseLiveSuperResolution){
                return@runOnUI//不支持超分
            }



            val flag = !DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)
            binding.iDevInfo.tvQualityNew.visibility = if (flag) View.VISIBLE else View.GONE
            binding.iHpMenu.tvHpQualityNew.visibility = if (flag) View.VISIBLE else View.GONE

            if(!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)){
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did,true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3","Q113", "2")
            }
        }
    }

    //设置三画面视图
    private fun countThreeSpView(){
        // Stacked layout; the landscape menu and the small PTZ layout are hidden first.
        binding.iHpMenu.root.visibility = View.GONE
        binding.flSmallPtzLayout.visibility = View.GONE

        nowVideoPanelMode = SP_THREE_VIDEO_MODE
        binding.videoPanelOne.visibility = View.VISIBLE
        binding.videoPanelTwo.visibility = View.VISIBLE
        binding.videoPanelThree.visibility = View.VISIBLE
        // Each panel is full width at 16:9 with integer division. A 1080 px wide window gives 607
        // px panels at top margins 0, 607 and 1214, in a 1821 px container.
        val oneH = Screen.getWindowSize(requireContext()).width * 9/16
        val h = oneH

        var pp1 = binding.slVideoPanelOne.layoutParams
        // The casts assume the panel wrappers sit in a FrameLayout and the container in a
        // LinearLayout; other parent types throw ClassCastException here.
        pp1 = pp1 as FrameLayout.LayoutParams
            pp1.width = FrameLayout.LayoutParams.MATCH_PARENT
            pp1.height = h
            pp1.gravity = Gravity.NO_GRAVITY
            pp1.topMargin = 0
            pp1.leftMargin = 0
            pp1.rightMargin = 0
            pp1.bottomMargin = 0
        binding.slVideoPanelOne.layoutParams = pp1

        var pp2 = binding.slVideoPanelTwo.layoutParams
        pp2.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp2.height = h
        pp2 = pp2 as FrameLayout.LayoutParams
        pp2.topMargin = h
        pp2.leftMargin = 0
        pp2.rightMargin = 0
        pp2.bottomMargin = 0
        pp2.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelTwo.layoutParams = pp2


        var pp3 = binding.slVideoPanelThree.layoutParams
        pp3.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp3.height = h
        pp3 = pp3 as FrameLayout.LayoutParams
        pp3.topMargin = h * 2
        pp3.leftMargin = 0
        pp3.rightMargin = 0
        pp3.bottomMargin = 0
        pp3.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelThree.layoutParams = pp3

        var pp4 = binding.frVideoContainerLayout.layoutParams
        pp4.width = LinearLayout.LayoutParams.MATCH_PARENT
        pp4.height = h * 3
        pp4 = pp4 as LinearLayout.LayoutParams

        binding.frVideoContainerLayout.layoutParams = pp4
        binding.flLoadingLayout.bringToFront()
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.VISIBLE
        binding.slVideoPanelOne.visibility = View.VISIBLE
        binding.slVideoPanelTwo.visibility = View.VISIBLE
        binding.slVideoPanelThree.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        // A running recording keeps its time label, moved to the portrait one.
        if(this.isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        // Scale controls for panels two and three copy the visibility of panel one's control.
        binding.iScale2.root.visibility = if(binding.iScale.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.iScale3.root.visibility = if(binding.iScale.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE



        binding.tvExpandRetract.isSelected = false
        binding.tvExpandRetract.setText(R.string.retract_screen)
        binding.llRetractMenuLayout.visibility = View.GONE
    }

    //设置扩展画面视图
    private fun countOriginSpView(){
        // Split layout; the landscape menu and the small PTZ layout are hidden first, as in
        // countThreeSpView.
        binding.iHpMenu.root.visibility = View.GONE
        binding.flSmallPtzLayout.visibility = View.GONE

        nowVideoPanelMode = SP_ORIGIN_VIDEO_MODE
        binding.videoPanelOne.visibility = View.VISIBLE
        binding.videoPanelTwo.visibility = View.VISIBLE
        binding.videoPanelThree.visibility = View.VISIBLE

        // Panel one keeps full width at 16:9, and panels two and three split the row under it at
        // half size. With a 1080 px window: panel one 1080x607, panels two and three 540x303 at
        // top margin 607 on the left and right, and a 910 px container (607 x 1.5 truncated).
        val oneH = Screen.getWindowSize(requireContext()).width * 9/16
        val oneW = Screen.getWindowSize(requireContext()).width
        val h = oneH

        var pp1 = binding.slVideoPanelOne.layoutParams
        pp1 = pp1 as FrameLayout.LayoutParams
        pp1.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp1.height = oneH
        pp1.leftMargin = 0
        pp1.rightMargin = 0
        pp1.bottomMargin = 0
        pp1.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelOne.layoutParams = pp1

        var pp2 = binding.slVideoPanelTwo.layoutParams
        pp2.width = oneW / 2
        pp2.height = h/2
        pp2 = pp2 as FrameLayout.LayoutParams
        pp2.gravity = Gravity.LEFT
        pp2.topMargin = h
        pp2.leftMargin = 0
        pp2.rightMargin = 0
        pp2.bottomMargin = 0
        binding.slVideoPanelTwo.layoutParams = pp2


        var pp3 = binding.slVideoPanelThree.layoutParams
        pp3.width = oneW / 2
        pp3.height = h/2
        pp3 = pp3 as FrameLayout.LayoutParams
        pp3.gravity = Gravity.RIGHT
        pp3.topMargin = h
        pp3.leftMargin = 0
        pp3.rightMargin = 0
        pp3.bottomMargin = 0
        binding.slVideoPanelThree.layoutParams = pp3

        var pp4 = binding.frVideoContainerLayout.layoutParams
        pp4.width = LinearLayout.LayoutParams.MATCH_PARENT
        pp4.height = (h * 1.5f).toInt()
        pp4 = pp4 as LinearLayout.LayoutParams

        binding.frVideoContainerLayout.layoutParams = pp4
        binding.flLoadingLayout.bringToFront()
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.VISIBLE
        binding.slVideoPanelOne.visibility = View.VISIBLE
        binding.slVideoPanelTwo.visibility = View.VISIBLE
        binding.slVideoPanelThree.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        if(this.isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        binding.iScale2.root.visibility = View.GONE
        binding.iScale3.root.visibility = View.GONE



        binding.tvExpandRetract.isSelected = true
        binding.tvExpandRetract.setText(R.string.expand_screen)
        binding.llRetractMenuLayout.visibility = View.VISIBLE
        binding.rlSpSmallPtzLayout.visibility = View.GONE
    }

    private fun landscapeView() {
        // Turns the portrait layouts into one full-screen panel. All three wrappers match parent
        // with only panel one shown, scales reset, scale controls lift 94 dp above the landscape
        // menu, and the zoom label centres. nowChannel returns to 0 while visible.
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall2Layout.setSelect(false)

        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
        binding.videoPanelThree.resetScale()
        binding.slVideoPanelOne.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }
        binding.slVideoPanelTwo.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }
        binding.slVideoPanelThree.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }

        binding.slVideoPanelTwo.visibility = View.GONE
        binding.slVideoPanelThree.visibility = View.GONE

        binding.frVideoContainerLayout.layoutParams =
            (binding.frVideoContainerLayout.layoutParams as LinearLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
            }
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        binding.iScale.root.layoutParams =
            (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        binding.iScale2.root.layoutParams =
            (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        binding.iScale3.root.layoutParams =
            (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        // Zoom info whose zoom channel is not -1 swaps the first scale control for the landscape
        // zoom panel. The second and third scale controls are shown either way.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iHpZoom.root.visibility = View.VISIBLE
        } else {
            binding.iScale.root.visibility = View.VISIBLE
        }
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.slVideoPanelOne.setSelect(true)

        binding.tvZoomScale.layoutParams =
            (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
                bottomMargin = 0
            }
        if (!isHidden) {
            viewMode.nowChannel = 0
        }
    }

    private fun showAutoAdjustLoadingDialog(){
        // Each call makes a new dialog and replaces the reference the set-position reply uses.
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Portrait rebuilds the layout of the current nowVideoPanelMode, drops scale controls to
        // 10 dp, docks the slow-network layer at the bottom at full width and resets every panel
        // scale. It then shows the smart AI icon under the same conditions initAiSmartAnalysis
        // uses.
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (nowVideoPanelMode == SP_THREE_VIDEO_MODE) {
                countThreeSpView()
            } else {
                countOriginSpView()
            }

            binding.iScale.root.layoutParams =
                (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.iScale2.root.layoutParams =
                (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.iScale3.root.layoutParams =
                (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.tvZoomScale.layoutParams =
                (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    bottomMargin = Screen.dip2px(requireContext(), 15f)
                }
            binding.iLteLaggingLayout.root.layoutParams =
                (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    marginEnd = 0
                    topMargin = 0
                    gravity = Gravity.BOTTOM
                }
            binding.iLteLaggingLayout.root.bringToFront()
            binding.clBottomLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.iHpZoom.root.visibility = View.GONE
            binding.videoPanelOne.resetScale()
            binding.videoPanelTwo.resetScale()
            binding.videoPanelThree.resetScale()
            val sp = DeviceInfoSp.getLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did)
            if (sp && viewMode.deviceInfo.isSupportSeniorAiAlarm() &&
                viewMode.deviceInfo.isNotActivateAlarm() &&
                !viewMode.deviceInfo.isHaveSoundSmartAlarm() &&
                (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
            ) {
                binding.ivSmartAi.visibility = View.VISIBLE
            }

        } else {
            //横屏
            isBeBig = true
            landscapeView()
            binding.iLteLaggingLayout.root.layoutParams =
                (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
                    width = Screen.dip2px(requireContext(), 375f)
                    topMargin = Screen.dip2px(requireContext(), 34f)
                    marginEnd = Screen.dip2px(requireContext(), 20f)
                    gravity = Gravity.END
                }
            binding.iLteLaggingLayout.root.bringToFront()
            binding.clBottomLayout.visibility = View.GONE
            binding.iSpMenu.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            binding.ivSmartAi.visibility = View.GONE
            enablePtz(viewMode.isHavePtz())
        }
    }

    fun startLive() {
        // Shows loading until video data or the first frame hides it; stopLive below also returns
        // when the fragment is not attached.
        if(!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()
    }

    fun stopLive() {
        if (!isAdded) return
        viewMode.stopLive(false)
    }

    override fun onPause() {
        // Only the visible fragment in live play mode reacts. Recording and talk end, the last
        // frames are cached for the next visit, and the stream stops unless the web AI analysis
        // page was opened from this fragment.
        super.onPause()
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation returns without restarting; later resumes in live play
        // mode set the connect callback again and start the stream.
        if (!isHidden) {
            isH5AiSmartAnalysis = false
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
        // Runs only if the binding was created. Thumbnails get release() after a landscape session
        // and directRelease() otherwise; thumbnails four to six always use directRelease, the AI
        // snapshot panel release. The OSD poll stops last.
        super.onDestroy()
        if (viewBingIsInit()) {
            binding.videoPanelOne.release()
            binding.videoPanelTwo.release()
            binding.videoPanelThree.release()

            if (isBeBig) {
                binding.iHpMenu.ipcSmall1.release()
                binding.iHpMenu.ipcSmall2.release()
                binding.iHpMenu.ipcSmall3.release()
            } else {
                binding.iHpMenu.ipcSmall1.directRelease()
                binding.iHpMenu.ipcSmall2.directRelease()
                binding.iHpMenu.ipcSmall3.directRelease()
            }
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()


            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()

            stopOsdCountTime()
        }
    }

    private fun savePictureCache() {
        // Saves each panel that has an image under did, did+"1" and did+"2", the files
        // loadLastPicture restores as backgrounds. LiveLastImageChange is posted whether or not
        // anything was saved.
        if (binding.videoPanelOne.isHaveImage()) {
            val path1 = binding.videoPanelOne.bitmap!!.saveToCache(viewMode.deviceInfo.did)
            LogUtils.e("path1:$path1")
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, path1)
        }
        if (binding.videoPanelTwo.isHaveImage()) {
            val path2 = binding.videoPanelTwo.bitmap!!.saveToCache(viewMode.deviceInfo.did + "1")
            LogUtils.e("path2:$path2")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, path2)
        }
        if (binding.videoPanelThree.isHaveImage()) {
            val path3 = binding.videoPanelThree.bitmap!!.saveToCache(viewMode.deviceInfo.did + "2")
            LogUtils.e("path3:$path3")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, path3)
        }

        //通知刷新最后一张图片
        EventBusUtil.getEventBus().post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    private fun showVideoQualityPopup(showView: View) {
        // Refused while the channel is busy or a recording runs. AI HD is offered only when super
        // resolution is usable and LiveStreamResolutionPolicy.shouldShowAiHd agrees, given ultra
        // support and whether either AI hint was shown before.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }

        val isSupportSuperResolution = viewMode.canUseLiveSuperResolution
        val isShowAiServiceFirstTips =
            isSupportSuperResolution &&
                    LiveStreamResolutionPolicy.shouldShowAiHd(
                        viewMode.supportsUltraStream,
                        DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                                DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                    )
        // 当前档位不在菜单中时，重置为高清
        val normalizedStoredQuality =
            LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)
        // When the stored quality is not what qualityForMenu returns, the choice resets to HD with
        // STREAM_HIGH and AI off on all three panels, whatever value qualityForMenu gave.
        if (nowVideoQuality != normalizedStoredQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.videoPanelOne.setUseAiNoAnim(false)
            binding.videoPanelTwo.setUseAiNoAnim(false)
            binding.videoPanelThree.setUseAiNoAnim(false)
            binding.videoPanelOne.useAi(false)
            binding.videoPanelTwo.useAi(false)
            binding.videoPanelThree.useAi(false)
        }

        // 显示ai升级提示
        if (isShowAiServiceFirstTips && isAiServiceHint) {
            showAiUpgrageHint()
        }

        val menuList = ArrayList<PopupMenu.Menu>()

        // With AI HD the rows are AI HD, ultra (when supported), HD, SD; without it they are ultra
        // (when supported), HD, SD. Each row is marked selected when it matches nowVideoQuality.
        if (viewMode.supportsUltraStream && !isShowAiServiceFirstTips) {
            menuList.add(
                PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == QUALITY_ULTRA
                )
            )
        }

        if (isShowAiServiceFirstTips) {
            menuList.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(
                    PopupMenu.Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == QUALITY_ULTRA
                    )
                )
            }
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        }

        val videoQualityPopupMenu = PopupMenu(requireContext())
        //显示new
        videoQualityPopupMenu.showPoint = (object : PopupMenu.ShowPoint {
            override fun showPoint(): Boolean = binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
        })
        //显示ai升级提示
        videoQualityPopupMenu.showPointHint = (object : PopupMenu.ShowPointHint {
            override fun showPointHint(): Boolean {
                if (isAiServiceHint) {
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                }
                return isAiServiceHint
            }
        })
        // Selection is handled by ThreeVideoQualityItemListener, which gets the AI HD flag, this
        // fragment, the popup and the menu list built above.
        videoQualityPopupMenu.onItemListener = (ThreeVideoQualityItemListener(isShowAiServiceFirstTips, this, videoQualityPopupMenu, menuList))

        videoQualityPopupMenu.onDismissListener = (object : PopupMenu.OnDismissListener {
            // Dismiss turns the arrow back down. Once the first AI dialog has been shown, it also
            // stores that the "new" badge was seen and hides both badges.
            override fun onDismiss() {
                //降低view
                expendQvIcon(false, showView as TextView)
                //去掉隐藏new
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }
        })

        videoQualityPopupMenu.setMenuData(menuList)
        videoQualityPopupMenu.setBlurBackgroundEnable(false).setBackground(0)

        // In landscape the popup opens 5dp below the view; in portrait it opens 5dp above.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoQualityPopupMenu.setOffsetY(Screen.dip2px(requireContext(), 5f))
                .setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        } else {
            videoQualityPopupMenu.setOffsetY(Screen.dip2px(requireContext(), -5f))
                .setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        }

        //凸起view
        expendQvIcon(true, showView as TextView)


    }

    /**
    设置textview的icon是朝上还是朝下*/
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        // Posted through runOnUI. setCompoundDrawables draws with the bounds a drawable already
        // has, so bounds are set from its minimum size first.
        runOnUI {
            val drawable: Drawable? = if (expend) {
                resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun stopVoice() {
        // Sound off stops panel one's playback and the view model's live audio; startVoice below
        // is the reverse. Both keep the portrait and landscape sound buttons in step.
        binding.videoPanelOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.videoPanelOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    @JvmName("voiceEventOn") private fun View.voiceEvent() = voiceEvent(this)

    private fun voiceEvent(voiceView: View) {
        // isPlaySound flips after the action runs, so afterwards it describes the state just
        // applied.
        voiceView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            isPlaySound = !isPlaySound
        }
    }

    @JvmName("recordEventOn") private fun View.recordEvent() = recordEvent(this)

    private fun recordEvent(recordView: View) {
        // Busy hint first; otherwise a running recording stops, or the storage permission path
        // starts a new one.
        recordView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (isVideoRecord) {
                endVideoRecord()
            } else {
                showRecordVideoStoragePermission()
            }
        }
    }

    @JvmName("talkEventOn") private fun View.talkEvent() = talkEvent(this)

    private fun talkEvent(talkView: View) {
        // Speak mode 1 is hold-to-talk: press asks for the microphone and starts talk, release or
        // cancel ends it, and release returns false so the view still handles it. Other modes
        // toggle on tap after clearing the touch listener. onSwitchSpeakMode rebinds both call
        // buttons when the mode changes.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            //按住说话
            talkView.setOnTouchListener { v, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        showRecordAudioDialog()
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        endRecord()
                    }
                }
                false
            }
            //按住说话
        } else {
            talkView.setOnTouchListener(null)
            //点击说话
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
            //点击说话
        }
    }

    private fun autoAdjust(autoAdjustView: View) {
        // Calibration step one: shows loading and requests device info with nowIsAutoAdjust set;
        // the deviceInfoLiveData observer continues from there.
        autoAdjustView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    private fun getLightMode() {
        viewMode.getLightMode()
    }

    /**
    云台按钮：按下时转动并显示按下图，抬起或取消时停止并恢复*/
    @JvmName("ptzActionOn") private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int) = ptzAction(this, downPtz, downBgRes, upBgRes)

    private fun ptzAction(ptzView: ImageView, downPtz: Byte, downBgRes: Int, upBgRes: Int) {
        // Press sends the direction byte and shows the pressed image; release or cancel sends 0
        // and sets upBgRes, which every caller passes as 0. The busy check consumes the whole
        // gesture before any command is sent.
        ptzView.setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) {
                return@setOnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    ptzView.setImageResource(downBgRes)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0.toByte())
                    ptzView.setImageResource(upBgRes)
                }
            }
            true
        }
    }

    /**
    横屏*/
    private fun hpPtz() {
        // Direction bytes are 1 up, 2 down, 3 left and 6 right, the same in smallPtz; only this
        // pad maps its left and right images through ptzRtlRes.
        ptzAction(binding.iHpMenu.ivPtzUp, 1.toByte(), R.mipmap.ic_ptz_up_press, 0)
        ptzAction(binding.iHpMenu.ivPtzDown, 2.toByte(), R.mipmap.ic_ptz_down_press, 0)
        ptzAction(binding.iHpMenu.ivPtzLeft, 3.toByte(), ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        ptzAction(binding.iHpMenu.ivPtzRight, 6.toByte(), ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)
    }

    /**
    启用或禁用云台按钮*/
    private fun ptzEnable(enabled: Boolean = false) {
        // Enables or disables the landscape and small-screen pads only, without background changes
        // and without the small PTZ layout. settingLiveUI uses it to follow the online state.
        binding.iHpMenu.ivPtzUp.isEnabled = enabled
        binding.iHpMenu.ivPtzDown.isEnabled = enabled
        binding.iHpMenu.ivPtzLeft.isEnabled = enabled
        binding.iHpMenu.ivPtzRight.isEnabled = enabled

        binding.iSpPtz.ivPtzUp.isEnabled = enabled
        binding.iSpPtz.ivPtzDown.isEnabled = enabled
        binding.iSpPtz.ivPtzRight.isEnabled = enabled
        binding.iSpPtz.ivPtzLeft.isEnabled = enabled
    }

    private fun smallPtz() {
        binding.apply {
            iSpPtz.apply {
                ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
                ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
                ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press, 0)
                ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press, 0)
            }
            ivSmallPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
            ivSmallPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
            ivSmallPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press, 0)
            ivSmallPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press, 0)
        }
    }

    private fun showOfflineTip() {
        // The offline help dialog varies with whether the device is low-power and whether it is a
        // 4G device.
        showOfflineTipDialog(parentFragmentManager,
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g
        )
    }

    private fun settingLiveUI(online: Boolean) {
        // Returns at once when the state is unchanged, comparing against liveOnline before it is
        // updated at the end. Going offline ends talk and ends recording without a toast. The
        // loading layer is hidden in landscape and otherwise shown only offline, and panel scaling
        // follows the state.
        if (liveOnline == online) return

        //按在线状态启用或禁用PTZ
        ptzEnable(online)

        if (!online) {
            endRecord()
            endVideoRecord(false)
        }
        binding.apply {
            flLoadingLayout.bringToFront()
            if (requireActivity().isLandscape()) flLoadingLayout.visibility = View.GONE
            else flLoadingLayout.visibility = if (online) View.GONE else View.VISIBLE
        }
        binding.videoPanelOne.setEnableScale(online)
        binding.videoPanelTwo.setEnableScale(online)
        binding.videoPanelThree.setEnableScale(online)
        liveOnline = online
    }

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        binding.iSpMenu.tvCall.talkEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // For this device only: marks cloud storage state "0", refreshes the buy label from
        // getCloudStateContent and hides the cloud order banner.
        runOnUI {
            if (viewMode.deviceInfo == null || viewMode.deviceInfo.did != event.did) return@runOnUI
            viewMode.deviceInfo.cstoSuitState = "0"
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

    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        // For this device only: stores smart alarm state "1" in memory and in DeviceInfoSp, clears
        // the AI service hint, and hides the alarm banner, the smart AI icon and the push banner.
        // It shows the defenses badge and refreshes the AI buy label.
        runOnUI {
            if (viewMode.deviceInfo == null || viewMode.deviceInfo.did != event.did) return@runOnUI
            viewMode.deviceInfo.smartAlarmState = "1"
            isAiServiceHint = false
            DeviceInfoSp.setSmartAlarmState(event.did, "1")
            binding.flAlarmOrder.visibility = View.GONE
            binding.iTabBar.tvDefenses.visibility = View.VISIBLE
            binding.ivSmartAi.visibility = View.GONE
            binding.flPushAlAlarm.visibility = android.view.View.GONE
            viewMode.getSmartAlarmStateContent(requireContext()) {
                binding.iHsMenu.tvBuyAiState.text = it
            }
        }
    }

    private fun initCloudOrderView() {
        // Queries the order or suit time first; their observers decide whether the cloud banner
        // appears.
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val cloudLiveDeviceSuitBean = viewMode.deviceSuitTimeLiveData.value
            // Days left are whole days of the absolute seconds value: "-172800" gives 2, while a
            // missing or empty value gives 0. toInt throws on text that is not a number.
            val timeDay =
                if (cloudLiveDeviceSuitBean == null || cloudLiveDeviceSuitBean.seconds.isEmpty()) 0 else {
                    val secondsLong = cloudLiveDeviceSuitBean.seconds.toInt()
                    abs(secondsLong) / (24 * 3600)
                }
            // Closing stores the time per state, and for "-1" and "-4" also the days left, in
            // DeviceInfoSp; other states store nothing.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", timeDay)
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", timeDay)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The market code follows cstoSuitState: L155 for "-4", L159 for "-1", L151 otherwise.
            // With no cached order, states "-4" and "-1" query one with type "2" first. In other
            // states with no cached order nothing opens, though PointUtil.appPoint is still
            // called.
            var refBicker = "L151"
            if ("-4" == viewMode.deviceInfo.cstoSuitState) {
                refBicker = "L155"
            } else if ("-1" == viewMode.deviceInfo.cstoSuitState) {
                refBicker = "L159"
            }
            if (viewMode.deviceOrderLiveData.value == null && ("-4" == viewMode.deviceInfo.cstoSuitState || "-1" == viewMode.deviceInfo.cstoSuitState)
            ) {
                viewMode.queryDeviceOrder("2") {
                    it?.apply {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, this.toJson(), market = refBicker)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.apply {
                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, this.toJson(), market = refBicker)
                }
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refBicker, "2")
        }
    }

    private fun queryDeviceSuitInfo() {
        // Skipped while the push AI alarm ad is shown. State "-2" queries the pending order and
        // "-1" and "-4" the suit time, whose observers fill the banner; any other state goes
        // straight to the smart alarm hint.
        if (viewMode.getIsShowPushAd()) return
        when (viewMode.deviceInfo.cstoSuitState) {
            "-2" -> viewMode.queryDeviceOrder("0") {}
            "-1", "-4" -> viewMode.queryDeviceSuitTime()
            else -> dealSmartAlarmOrderHint()
        }
    }

    private fun showRePlayBtb() {
        // Replay reconnects low-power devices and restarts the stream on LTE devices; for other
        // types a tap only hides the button.
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) viewMode.connect()
            else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) viewMode.startLive()
            binding.ivReplay.visibility = View.GONE
        }
    }

    private fun disableUltraSuperResolution() {
        // Turns AI off on all three panels without animation, hides the AI badges and the upgrade
        // banner, and clears both AI flags. When AI HD (3) was selected, both quality fields and
        // both labels fall back to HD.
        is960Or480 = false
        isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.videoPanelOne.setUseAiNoAnim(false)
        binding.videoPanelTwo.setUseAiNoAnim(false)
        binding.videoPanelThree.setUseAiNoAnim(false)
        binding.videoPanelOne.useAi(false)
        binding.videoPanelTwo.useAi(false)
        binding.videoPanelThree.useAi(false)
        //超分画质回退为高清
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = nowVideoQuality
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    /*-----------------------------AI超分业务提示-----------------------------*/
    internal fun initAiServiceHint() {
        // Runs once per instance and only when live super resolution is usable. improveFree 0 with
        // ifOverTime 1, no smart alarm and AI alarm support set isAiServiceHint. The first time
        // opens an upgrade dialog with setMsgEnd(true); later ones open with setMsgEnd(false) only
        // when the 7-day check passes, which is then stamped again.
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            if (fistAiHint) {
                fistAiHint = false

                val aiSr = AiSrData(viewMode.deviceInfo.did)
                if (null != aiSr) {
                    if (aiSr.improveFree == 0 && aiSr.ifOverTime == 1
                        && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm
                    ) {
                        isAiServiceHint = true
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiSr.did)) {
                            UpgradeAiDialog(requireContext()).apply {
                                setDeviceInfo(viewMode.deviceInfo)
                                setMsgEnd(true)
                                show()
                            }
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiSr.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiSr.did)) {
                                UpgradeAiDialog(requireContext()).apply {
                                    setDeviceInfo(viewMode.deviceInfo)
                                    setMsgEnd(false)
                                    show()
                                }
                                DeviceInfoSp.setDevice7DayAiServiceHint(aiSr.did, System.currentTimeMillis())
                            }
                        }
                    } else {
                        // When the upgrade conditions do not hold, the support dialog path runs
                        // instead.
                        isAiServiceHint = false
                        showSupportAiDialog()
                    }
                }
            }
        }
    }

    private fun showAiUpgrageHint() {
        // Needs super resolution and a passing daily check; the close button stores the current
        // time through setDeviceTodayAiServiceHint.
        if (!viewMode.canUseLiveSuperResolution) {
            return
        }
        if (!DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
            return
        }
        binding.flAiUpgrade.run {
            isVisible = true
            bringToFront()
        }
        // Counts down from 8: tick t shows 8 - t seconds, so t 3 shows 5s, and t 8 hides the
        // banner.
        aiCountTime.call { t, _ ->
            binding.iAiUpgrade.tvAiTime.text = "${8 - t}s"
            if (t.toInt() == 8) {
                binding.flAiUpgrade.isVisible = false
            }
        }
        aiCountTime.start()
        binding.iAiUpgrade.run {

            // The shine image is 173 dp wide with a -173 dp start margin, so it begins left of its
            // parent. Each 1 s linear pass moves it 423 px right, and the end listener resets it
            // and starts the pass again with the same listener.
            val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
            params.marginStart = DpUtil.dp2px(context, -173)
            ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
            ivAiAnim.layoutParams = params
            ivAiAnim
                .animate()
                .translationX(423f)
                .setDuration(1000)
                .setInterpolator(LinearInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Restart the sweep from the left edge
                        ivAiAnim.translationX = 0f
                        ivAiAnim
                            .animate()
                            .translationX(423f)
                            .setDuration(1000)
                            .setInterpolator(LinearInterpolator())
                            .setListener(this)
                            .start()
                    }
                })
                .start()

        }
        binding.iAiUpgrade.ivAiClose.setOnClickListener {
            binding.flAiUpgrade.isVisible = false
            DeviceInfoSp.setDeviceTodayAiServiceHint(
                viewMode.deviceInfo.did,
                System.currentTimeMillis()
            )
        }
        binding.iAiUpgrade.btnAiBuy.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "bj1",
                "A11",
                "CQ8",
                "2"
            )
        }
        PointUtil.appPoint(
            viewMode.deviceInfo,
            "bj1",
            "A11",
            "CQ7",
            "1"
        )

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible checks the live tab, selects panel one and channel 0, and keeps the AI
        // snapshot overlay full-screen when it is open.
        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            binding.slVideoPanelOne.setSelect(true)
            binding.slVideoPanelTwo.setSelect(false)
            binding.slVideoPanelThree.setSelect(false)
            viewMode.nowChannel = 0
            if (binding.inSnapshotAiSmartAnalysis.root.isVisible) {
                binding.qnScrollView.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    fun getShowBarViewLocal(): RectF {
        // Rectangle in window coordinates around the news tab. A 150x120 tab at (200, 1800) gives
        // left 200, top 1710 (1800 - 120 + 30), right 400 (200 + 300 - 100) and bottom 1800.
        val location = IntArray(2) { 0 }
        binding.iTabBar.rbNews.getLocationInWindow(location)
        val rect = RectF()
        rect.left = location[0].toFloat()
        rect.top = location[1].toFloat() - binding.iTabBar.rbNews.height + 30f
        rect.right = rect.left + (binding.iTabBar.rbNews.width * 2) - 100f
        rect.bottom = location[1].toFloat()
        return rect
    }

    fun getShowAiSmartView(): Size {
        // Point at the icon's horizontal centre, half its height above its top edge: a 120x120
        // icon at (900, 1500) gives (960, 1440).
        val location = IntArray(2) { 0 }
        binding.ivSmartAi.getLocationInWindow(location)
        return Size(
            location[0] + (binding.ivSmartAi.width / 2),
            location[1] - (binding.ivSmartAi.height / 2)
        )
    }

    private fun initBuyView() {
        binding.run {
            // Devices whose id is -1 hide the whole menu. Others start the carousel and set which
            // tiles show: cloud, AI message and 4G. PointUtil.appPoint is called for each shown
            // offer, and the tiles are wired.
            if (viewMode.deviceInfo.id == -1L) {
                iHsMenu.root.isVisible = false
                return@run
            }
            viewMode.startCarousel(requireContext())

            viewMode.carouselAlarmHint.observe(this@ThreeLiveFragment) {
                iHsMenu.tvAiHint.text = it
            }

            iHsMenu.flBuyCloudStorage.isVisible = viewMode.deviceInfo.isSupportCloud
            iHsMenu.flBuyAiMessage.isVisible = viewMode.deviceInfo.isSupportAiAlarm

            if (!LanguageUtil.isLangChinese()) {
                iHsMenu.tvCloudHint.isVisible = false
                iHsMenu.tvAiHint.isVisible = false
            }
            iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())

            if (viewMode.deviceInfo.isSupportCloud) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A5",
                    "L74",
                    "1",
                    cloudId = "020",
                    serviceType = "1"
                )
            }
            if (iHsMenu.flBuyAiMessage.isVisible) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "",
                    "A12",
                    if (viewMode.deviceInfo.isSupportSecurityAlarm) "AI69" else "Gjbj51",
                    "1"
                )
            }
            if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A5",
                    "L76",
                    "1"
                )
            }
            if (viewMode.deviceInfo.isAiVoice) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A7",
                    "bannerexp",
                    "1",
                    cloudId = "021",
                    serviceType = "3"
                )
            }


            iHsMenu.flBuyCloudStorage.setOnClickListener {
                // Cloud tile: upgrade when the stored cloud info has upgradable 1 and
                // cstoSuitState is "0", otherwise the buy page; either way market L75.
                if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1
                    && viewMode.deviceInfo.cstoSuitState == "0"
                ) {
                    WebViewUtil.gotoUpgradeCloud(
                        requireContext(),
                        viewMode.deviceInfo,
                        "L75"
                    )
                } else {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        viewMode.deviceInfo,
                        market = "L75"
                    )
                }
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A5",
                    "L75",
                    "2",
                    cloudId = "020",
                    serviceType = "1"
                )
            }
            if (!DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
                    .isNullOrEmpty()
            ) {
                iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
            }
            iHsMenu.flBuy4g.setOnClickListener {
                toBuy4G()
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A5",
                    "L77",
                    "2"
                )
            }

            iHsMenu.flBuyAi.setOnClickListener {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3",
                    "A7",
                    "bannerclick",
                    "2",
                    cloudId = "021",
                    serviceType = "3"
                )
            }
            iHsMenu.flBuyAiMessage.setOnClickListener {
                val category = if (viewMode.deviceInfo.isSupportSecurityAlarm)
                    "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    viewMode.deviceInfo,
                    category
                )
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "",
                    "A12",
                    category,
                    "2"
                )
            }
            iHsMenu.flBuyCloudStorage.run {
                isVisible = viewMode.deviceInfo.isSupportCloud
            }
            iHsMenu.flBuy4g.run {
                isVisible = DeviceUtil.isLTE(viewMode.deviceInfo.devType)
            }

            // The menu root follows the cloud, 4G and AI tiles; the AI message tile is not part of
            // this test.
            iHsMenu.root.isVisible = iHsMenu.flBuyCloudStorage.isVisible
                    || iHsMenu.flBuy4g.isVisible
                    || iHsMenu.flBuyAi.isVisible

            viewMode.getCloudStateContent(requireContext()) {
                if (it.isEmpty()) {
                    iHsMenu.tvBuyCloudState.isVisible = false
                } else {
                    iHsMenu.tvBuyCloudState.text = it
                    iHsMenu.tvBuyCloudState.isVisible = true
                }
            }
            viewMode.getSmartAlarmStateContent(requireContext()) {
                if (it.isEmpty()) {
                    iHsMenu.tvBuyAiState.isVisible = false
                } else {
                    iHsMenu.tvBuyAiState.text = it
                    iHsMenu.tvBuyAiState.isVisible = true
                }
            }
            // This runs last, so the 4G header ends up as the stored recharge tips, else the stored
            // LTE show config, or the default top-up text when neither is stored.
            val creTips =
                DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
            binding.iHsMenu.tvBuy4gHead.text = if (creTips.isNullOrEmpty()) {
                DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).takeIf { !it.isNullOrEmpty() } ?: getString(R.string.data_top_up)
            } else {
                creTips
            }
        }
    }


    private fun initZoomInfo() {
        // Low-power devices skip the request but still observe replies. Each reply stores entry 0
        // as zoomInfo. When the current channel has lens zoom, the reply shows the lens controls
        // and disables gesture scaling on panel one; when zoomFlexed is positive, it restores the
        // step and shows the label.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) {
            it.run {
                val info = zoomInfoList[0]
                zoomInfo = info
                info?.let {
                    val isZoom = it.zoomChn[viewMode.nowChannel].toInt() != -1
                    if (isZoom) {
                        binding.iZoom.root.apply {
                            visibility = View.VISIBLE
                            setBackgroundResource(R.drawable.shape_d6e7fb_30)
                        }
                        binding.iZoom2.root.visibility = View.VISIBLE
                        binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                        binding.videoPanelOne.setEnableGestureScale(false)
                        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.iHpZoom.root.visibility = View.VISIBLE
                            binding.iZoom2.root.visibility = View.GONE
                        }
                        binding.iScale.root.visibility = View.GONE
                        if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }

                    isZoomFlexed = it.zoomFlexed[viewMode.nowChannel] > 0

                    if (isZoomFlexed) {
                        currentZoomNum = it.zoomNum[viewMode.nowChannel].toInt()
                        // maxZoomNum counts steps over both lenses: zoomMaxNum 4 gives 7, so steps
                        // run from 0 to 7, with the long lens from step 4 upward.
                        maxZoomNum = it.zoomMaxNum[viewMode.nowChannel] * 2 - 1

                        if (currentZoomNum == 1) {
                            currentZoomNum = 0
                        }
                        startZoomCountTime()
                        setCurrentZoomNum()
                    }
                    LogUtils.e("获取长短变焦 isZoomFlexed："+it.zoomFlexed[viewMode.nowChannel]+" videoChn："+it.videoChn+" zoomChn："+it.zoomChn[viewMode.nowChannel]+" zoomNum："+it.zoomNum[viewMode.nowChannel]
                            +" MaxNum："+it.zoomMaxNum[viewMode.nowChannel])
                }
            }
        }

        viewMode.setZoomInfoLiveData.observe(this){
            it.run {
                LogUtils.e("设置长短变焦 state："+it.result+" videoChn："+it.videoChn+" zoomChn："+it.zoomChn+" zoomNum："+it.zoomNum+" ")
            }
        }

        binding.videoPanelOne.setShotCallBack {
            // Finishes a lens switch. The panel reports which lens is live, and when it matches
            // the pending switch (1 after a long-lens request, 0 after a short-lens one) the scale
            // is applied. Back at step 3 the short lens shows 3 x 0.25 + 1 = 1.75; the covering
            // snapshot then fades over 1 s.
            runOnUI {
                if (isZoomFlexed) {
                    if (isSwitchZoom == 1 && it == 1 || isSwitchZoom == 2 && it == 0){
                        LogUtils.e("长短变焦当前镜头 $it")
                        if (isSwitchZoom == 1){
                            binding.videoPanelOne.resetScale()
                        }else{
                            binding.videoPanelOne.setScale(currentZoomNum * 0.25f + 1)
                        }
                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.run {
                            animate().alpha(0f).setDuration(1000).withEndAction { visibility = View.GONE }.start()
                        }
                    }
                }
            }
        }

        // An empty click listener makes the small PTZ layout clickable, so taps on its empty areas
        // stop there instead of reaching views underneath.
        binding.flSmallPtzLayout.setOnClickListener { }


        binding.iZoom.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }
        binding.iZoom2.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }

        binding.iHpZoom.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }
    }

    /**
     * 监听-放大
     */
    private fun zoomAdd() {
        if (isZoomFlexed) setAddLengthZoom()
    }

    /**
     * 监听-缩小
     */
    private fun zoomMinus() {
        if (isZoomFlexed) setMinusLengthZoom()
    }

    /**
     * 监听触屏事件
     */
    private fun videoZoomAdd(target:View){
        // Same hold pattern as the scale buttons but on touchCountTIme; each tick steps the lens
        // zoom through zoomAdd, which does nothing unless isZoomFlexed.
        target.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN ->{
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomAdd()
                    }
                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                    touchCountTIme.cancel()
                }
            }
            true
        }

    }

    /**
     * 监听触屏事件
     */
    private fun videoZoomMinus(target:View){
        // Zoom-out twin of videoZoomAdd on the same timer, so a hold on one lens button stops a
        // hold on another.
        target.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN ->{
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomMinus()
                    }
                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                    touchCountTIme.cancel()
                }
            }
            true
        }
    }

    /**
     * 监听-复位
     */
    private fun videoZoomReset(target:View) {
        // Reset snaps to the base of the current lens: steps at or above zoomMaxNum go to
        // zoomMaxNum, lower steps to 0. With zoomMaxNum 4, step 6 becomes 4 and step 2 becomes 0.
        // The step is sent to the device, panel one's scale resets and the label restarts.
        target.setOnClickListener {
            if (isZoomFlexed) {
                zoomInfo?.run {
                    if (currentZoomNum >= zoomMaxNum[viewMode.nowChannel]) {
                        currentZoomNum = zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0.toByte()
                    )
                    binding.videoPanelOne.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    /**
     * 根据当前 zoomNum 恢复画面放大倍数
     */
    private fun setCurrentZoomNum(){

        // Digital scale is 0.25 per step, counted from each lens's base. With zoomMaxNum 4, step 6
        // gives 1 + 2 x 0.25 = 1.5 and step 2 also gives 1.5; steps 0 and 4 reset the scale.
        zoomInfo?.run {
            if (currentZoomNum > zoomMaxNum[viewMode.nowChannel]) {
                val width = currentZoomNum - zoomMaxNum[viewMode.nowChannel]
                binding.videoPanelOne.setScale(width * 0.25f + 1)
            } else if (currentZoomNum >= 1 && currentZoomNum < zoomMaxNum[viewMode.nowChannel]) {
                binding.videoPanelOne.setScale(currentZoomNum * 0.25f + 1)
            } else {
                binding.videoPanelOne.resetScale()
            }
        }
    }

    /**
     * 放大
     */

    private fun setAddLengthZoom() {
        // Blocked while a lens switch is pending or at maxZoomNum. Reaching zoomMaxNum sends
        // zoomMax and switches lenses: with zoomMaxNum 4, going from step 3 to 4 sets isSwitchZoom
        // to 1 and freezes a snapshot at 1.75 until the shot callback confirms. Other steps send
        // the step and wait for the new scale.
        zoomInfo?.run {
            if (isSwitchZoom > 0){
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == maxZoomNum){
                //已达到最大变焦范围
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum++
            }

            val zoomMax = zoomMaxNum[viewMode.nowChannel]
            if (currentZoomNum == zoomMax.toInt()) {
                //要变为长焦的时候
                isSwitchZoom = 1
                viewMode.setZoomInfo(videoChn, viewMode.nowChannel.toByte(), zoomMax, 0.toByte())
                switchLengthZoomSecalXy((currentZoomNum - 1) * 0.25f + 1)

            } else {
                viewMode.setZoomInfo(videoChn,viewMode.nowChannel.toByte(),currentZoomNum.toByte(), 0.toByte())
                //其他情况下
                setLengthZoomSecalXy(true)
            }
        }
    }

    /**
     * 缩小
     */
    private fun setMinusLengthZoom() {
        // Blocked while switching or at 0. Stepping down onto zoomMaxNum - 1 switches back to the
        // short lens: the device gets zoom 1 rather than the step, isSwitchZoom becomes 2 and the
        // snapshot covers the video at 1x. With zoomMaxNum 4 this happens going from step 4 to 3.
        zoomInfo?.run {
            if (isSwitchZoom > 0){
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == 0){
                //已无法变小
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }
            if (currentZoomNum>0){
                currentZoomNum--
            }

            val zoomMax = zoomMaxNum[viewMode.nowChannel]
            if ( currentZoomNum == zoomMax - 1) {
                //变为短焦
                isSwitchZoom = 2
                viewMode.setZoomInfo(videoChn, viewMode.nowChannel.toByte(), 1.toByte(), 0.toByte())
                switchLengthZoomSecalXy(1f)

            }else{
                viewMode.setZoomInfo(videoChn,viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0.toByte())
                //其他情况下
                setLengthZoomSecalXy(false)
            }

        }
    }

    /**
     * 其他情况下 按当前通道更新画面缩放
     */
    private fun setLengthZoomSecalXy(isAdd:Boolean) {
        // Every channel uses ivVideoPanelOne as its overlay, whichever panel is polled.
        startZoomCountTime()
        when (viewMode.nowChannel) {
            0 -> setDeviceZoomScaleXy(binding.videoPanelOne,binding.ivVideoPanelOne,isAdd)
            1 -> setDeviceZoomScaleXy(binding.videoPanelTwo,binding.ivVideoPanelOne,isAdd)
            2 -> setDeviceZoomScaleXy(binding.videoPanelThree,binding.ivVideoPanelOne,isAdd)
        }
    }

    /**
     * 切换长变焦/短变焦的时候走这里 用截图覆盖画面
     */
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        // The overlay is scaled before the frame is copied in, so the frozen picture keeps the
        // zoom the live video has until the lens switch; the shot callback fades it away.
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1.0f
    }

    /**
     * Zooming in waits until the playhead scale differs from the previous sample, starting from 1;
     * zooming out waits for a scale of 1. Then a 1280x720 frame fills the overlay, the panel scale
     * resets and drag becomes horizontal only. While waiting the overlay stays INVISIBLE, and
     * after 1000 polls it gives up silently.
     */
    private fun setDeviceZoomScaleXy(videoPanel:IPCVideoViewPanel,ivVideoPanel:ImageView,isAdd: Boolean){
        // 剩余重试次数，每 50ms 检查一次画面缩放
        var retry = 1000
        videoPanel.postDelayed(object : Runnable {
            private var scaleXY = 1f
            override fun run() {
                if (retry == 0) return
                retry--
                val scaleX = videoPanel.videoPlayheadScaleXy()
                val scaleY = videoPanel.videoPlayheadScaleXy()
                val isAddScaleXY = scaleXY.compareTo(scaleX)!=0 || scaleXY.compareTo(scaleY)!=0
                val isMinusScaleXY = scaleX.compareTo(1f)==0 || scaleY.compareTo(1f)==0
                scaleXY = scaleX
                if (isAdd && isAddScaleXY || !isAdd && isMinusScaleXY){
                    videoPanel.getBitmap(1280, 720)?.let {
                        ivVideoPanel.setImageBitmap(it)
                        if (View.VISIBLE != ivVideoPanel.visibility) {
                            ivVideoPanel.visibility = View.VISIBLE
                        }
                        videoPanel.resetScale()
                        videoPanel.setEnableOnlyHorizontalDrag(true)
                    }
                    return
                }

                if (View.INVISIBLE != ivVideoPanel.visibility) {
                    ivVideoPanel.visibility = View.INVISIBLE
                }
                videoPanel.postDelayed(this, 50)
            }
        }, 50)
    }

    private fun startZoomCountTime() {
        // Does nothing without zoomInfo. The label shows step times the cloud factor, 10 when that
        // factor is 0 or less: step 3 with no config shows 30x, and step 0 shows 1x.
        if (zoomInfo != null) {
            var zoomFactor = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did)
            if (zoomFactor <= 0) {
                zoomFactor = 10
            }
            if (currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            } else {
                binding.tvZoomScale.text = "${currentZoomNum * zoomFactor}x"
            }
            zoomCountTime.cancel()
            binding.tvZoomScale.isVisible = true
            // hide the zoom scale after 3 seconds
            zoomCountTime.call { second, delay ->
                if (second.toInt() == 3) {
                    binding.tvZoomScale.isVisible = false
                }
            }
            zoomCountTime.start()
        }
    }

    private fun dealSmartAlarmOrderHint() {
        // At most one banner at a time: the alarm banner is skipped while the cloud order banner
        // or the push alarm layout is visible. The buy label reads pay when the stored state is
        // empty and renew otherwise. Buy uses the cached alarm order or fetches reminders; close
        // stores the time with the state and "live".
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty()) {
                if (binding.flCloudOrder.isVisible) {
                    return@getSmartAlarmOrderHint
                }
                if (binding.iPushAlAlarm.root.isVisible) {
                    return@getSmartAlarmOrderHint
                }
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.isVisible = true

                with(binding.iAlarmOrderLayout) {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    if ("".equals(smartAlarmState)) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener {
                        val value = viewMode.deviceAlarmOrder.value
                        if (value != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, params = value.toJson(), market = markClike, orderType = "2")
                        } else {
                            viewMode.getOrderReminders { orderAlarm ->
                                if (orderAlarm != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, params = orderAlarm.toJson(), market = markClike, orderType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markClike, "2")
                    }

                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.isVisible = false
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, smartAlarmState, "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            // Only for this device while cloud state is "-2": the banner hides when re-querying
            // finds no order.
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState.equals("-2")){
                viewMode.queryDeviceOrder("0") {
                    if (it == null) {
                        binding.flCloudOrder.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * @desc 取消智能告警支付后处理7天智能告警租赁提示
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        // Only for this device while no smart alarm state is stored: the banner hides when
        // re-querying finds no reminder.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("".equals(DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did))) {
                    viewMode.getOrderReminders { orderRemindersBean ->
                        if (orderRemindersBean == null) {
                            binding.flAlarmOrder.isVisible = false
                        }
                    }
                }
            }
        }
    }

    /**
     * @desc 支付完成后刷新7天告警租赁提示
     */
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        // Re-posts the first pending alarm order; postValue lets the deviceAlarmOrder observer
        // redraw the banner on the main thread.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("".equals(DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did))) {
                    if (pendingOrderAlarm.size > 0) {
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                    }
                }
            }
        }
    }

    private fun initAiSmartAnalysis() {

        val saleHook: String
        val point: String
        if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
            point = "AI71"
            saleHook = "AI72"
        } else {
            point = "Gjbj148"
            saleHook = "Gjbj149"
        }

        if (DeviceInfoSp.getLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did) && viewMode.deviceInfo.isSupportSeniorAiAlarm()
            && viewMode.deviceInfo.isNotActivateAlarm() && !viewMode.deviceInfo.isHaveSoundSmartAlarm()
        ) {
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)) {
                binding.ivSmartAi.isVisible = true
                PointUtil.appPoint(viewMode.deviceInfo,"", "", point, "1")
            }
        }

        binding.iTabBar.tvDefenses.isVisible = DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)

        // Needs a frame on panel one. With free uses left it either opens the web page, keeping
        // the stream through isH5AiSmartAnalysis and passing panel one to DeviceTempCache, or
        // shows the in-page snapshot overlay fed from panel one's render. With none left it shows
        // the count-end dialog.
        binding.ivSmartAi.setOnClickListener {
            if (binding.videoPanelOne.isHaveImage()) {

                binding.ivSmartAi.isVisible = false
                DeviceInfoSp.setLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did, System.currentTimeMillis())
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) {
                            isH5AiSmartAnalysis = true
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.videoPanelOne)

                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, saleHook)
                        } else {
                            freeDescCount = it.toInt()
                            binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                            binding.qnScrollView.isVisible = false
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(getString(R.string.experience_remaining), freeDescCount)

                            PointUtil.appPoint(viewMode.deviceInfo,"", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }

                PointUtil.appPoint(viewMode.deviceInfo,"", "", saleHook, "2")
            }
        }

        with(binding.inSnapshotAiSmartAnalysis) {
            llSnapshotAnalysis.setOnClickListener {
                // Each analysis spends one local use and passes the overlay's bitmap to the
                // analysis fragment; nothing happens without a frame or with no uses left.
                if (ipcOneVideoPanel.isHaveImage() && freeDescCount > 0) {
                    freeDescCount -= 1
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(getString(R.string.experience_remaining), freeDescCount)
                    (requireActivity() as LiveActivity).let {
                        (it.currentVisibleFragment as LiveFragment).switchAiSmartAnalysisFragment(ipcOneVideoPanel.bitmap)
                        PointUtil.appPoint(viewMode.deviceInfo,"", "", "Gjbj151", "2")
                    }
                }
            }
            ivClose.setOnClickListener {
                binding.qnScrollView.isVisible = true
                binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }

            llBackLive.setOnClickListener { ivClose.callOnClick() }
        }
    }

    override fun isRegisterEvent() = true

    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Only the visible fragment swaps the scroll view for the snapshot overlay and back,
        // hiding the activity title bar while the overlay shows.
        runOnUI {
            if (!isHidden) {
                if (event.isShow) {
                    binding.qnScrollView.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.qnScrollView.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun dealPushAiAlarmAd() {
        // When getIsShowPushAd is true: shows the push banner, counts the display in DeviceInfoSp
        // and wires buy and close, with close storing the time under "live_push".
        if (viewMode.getIsShowPushAd()) {
            binding.flPushAlAlarm.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1");
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.flPushAlAlarm.visibility = View.GONE
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push", viewMode.deviceInfo.did, System.currentTimeMillis());
            }
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1");
        }
    }

    private fun defOpenVoice() {
        // Applies the stored default sound on the first successful stream start only, and sets
        // isPlaySound to match so the sound buttons toggle from the right state.
        val isPlayVoice = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (isPlayVoice) startVoice() else stopVoice()
            isPlaySound = isPlayVoice
        }
    }
}

/*
 * Runs a dual-panel live view for one camera device: it builds the portrait and landscape menus,
 * forwards user actions such as talk, sound, recording, snapshots, quality, PTZ, zoom, light and
 * pet controls to LiveViewModel, and redraws itself from that view model's LiveData. Setup happens
 * in onViewBing, which registers the permission launchers and builds every control, and in onDate,
 * which attaches the observers. A few flags carry state between the two paths: liveOnline decides
 * whether controls are enabled through settingLiveUI, isLiveLineBusy makes most actions stop at a
 * busy-channel tip, and isTalk, isVideoRecord and isPlaySound track what is running. Lifecycle
 * callbacks stop talk and recording, cache the last frames and stop the stream on pause, and
 * reattach the connect callback on later resumes. Orientation changes swap the layout between
 * portraitView and landscapeView, and greenrobot EventBus handlers refresh the order and payment
 * banners.
 */
package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.toast.CustomToast
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import androidx.activity.result.contract.ActivityResultContracts
import com.ixroto.base.utils.WebViewUtil
import androidx.core.view.isVisible
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.view.Circular.CustomPZTCircleView
import android.content.res.Configuration
import android.content.pm.ActivityInfo
import com.ixroto.base.extra.slicing
import com.sdk.media.IPCVideoViewPanel
import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.core.app.ActivityCompat
import com.ixroto.base.extra.createVideoPath
import com.ixroto.live.LiveActivity
import kotlin.math.abs
import android.os.Build
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.runOnUI
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import java.util.Locale
import android.graphics.Color
import androidx.lifecycle.coroutineScope
import com.ixroto.live.dialog.SupportAiDialog
import com.sdk.media.audio.VoiceEffect
import kotlinx.coroutines.launch
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixroto.live.dialog.LightSettingDialog
import android.view.ViewGroup
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import android.widget.ImageView
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import android.animation.Animator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.ixroto.base.bean.AiSrData
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import android.graphics.RectF
import android.util.Size
import ppcs.sdk.cmd.CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo
import android.text.Html
import kotlin.jvm.internal.Ref
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog


/**
 * A BaseFragment bound to LiveDoubleLiveFragmentBinding. Almost every control is wired in code
 * rather than in XML, and many portrait controls have a landscape twin under iHpMenu that must be
 * kept in the same selected or enabled state by hand.
 */
class DoubleLiveFragment :
        BaseFragment<LiveDoubleLiveFragmentBinding>() {

    // Shared with the parent fragment, which owns the view model store
    internal val viewMode: LiveViewModel by lazy {
        // requireParentFragment throws IllegalStateException when the fragment is not nested in
        // another fragment, so the first read of viewMode must come after attachment to a parent.
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }

    override fun getViewBind(): LiveDoubleLiveFragmentBinding {
        // Inflated without a parent view group, so the root takes no layout params from a
        // container at inflation time.
        return LiveDoubleLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Remaining free AI snapshot analyses. It is filled from getFreeImageDescCount when the in-app
     * analysis overlay opens, and each analysis tap lowers it by one and rewrites
     * tvExperienceCount.
     */
    private var freeDescCount = 0

    /**
     * Lateinit launchers assigned in onViewBing. Launching one before that assignment throws
     * UninitializedPropertyAccessException. The three launchers resume talk, video recording and
     * snapshots respectively once the user grants the permission.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>


    /**
     * True from startVideoRecord until endVideoRecord. While it is set, the quality popup refuses
     * to open, and the orientation layouts choose which of the two timer labels is visible.
     */
    private var isVideoRecord = false
    /**
     * Set by startRecord and cleared by endRecord. The click-to-talk toggle and the video-call
     * button read it to decide between starting and stopping.
     */
    private var isTalk = false
    /**
     * Set only when the user picks video call in the bottom sheet, so the videoCallLiveData
     * observer opens VideoPhoneCallActivity for calls started from here. It is cleared as soon as
     * that navigation happens.
     */
    private var isVideoPhoneCall = false
    /**
     * Whether live sound is on. Recording reads it so that starting or ending a recording leaves
     * live audio alone when the user already has sound running.
     */
    private var isPlaySound = false
    /**
     * True when the device reports a flip value of 3. With needFlip set, the flip observer writes
     * the opposite value, 0 or 3.
     */
    private var isVideoFlip = false
    /**
     * Set the first time landscape is entered, and nothing in this class resets it. onDestroy uses
     * it to choose release() over directRelease() for the two landscape thumbnails.
     */
    private var isBeBig = false
    /**
     * Mirrors zoomFlexed > 0 for the selected channel. When true, zoom buttons step currentZoomNum
     * locally and repeat while held. When false, each press and release sends a device zoom
     * command.
     */
    private var isZoomFlexed = false
    /**
     * Makes onResume skip its reattach work the first time, because the initial setup in
     * onViewBing and onDate has already done it.
     */
    private var isFirstCome = true


    /**
     * Reused mm:ss text for the recording timer. It is cleared with setLength(0) before each write
     * and again when recording ends.
     */
    private val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    }

    /**
     * Selects the joystick (true) or the arrow PTZ pad (false). initCarPtz overwrites the default
     * from the device type, and the mode buttons flip it before calling initSwitchPtz.
     */
    private var nowIsCarMotionPtz = true

    /**
     * Starts as true on purpose: settingLiveUI returns early when the value is unchanged, so the
     * settingLiveUI(false) in initLiveUI is what first disables the controls until video arrives.
     */
    private var liveOnline = true

    /**
     * Quality level last applied. It is set from the saved preference in initMenuPage and forced
     * to 1 when AI HD is turned off in disableUltraSuperResolution.
     */
    internal var lastVideoQuality = 0

    /**
     * True while the AI upgrade reminder applies to this device. It decides whether the quality
     * popup shows the hint dot and whether opening the popup also shows the AI upgrade banner.
     */
    internal var isAiServiceHint = false

    /**
     * One timer shared by the add and cut buttons of both pinch-scale overlays. A new press on any
     * of them cancels the repeat started by the previous press.
     */
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Ticks the recording timer label. The callback set in startVideoRecord reads the panel's own
     * record time instead of counting ticks.
     */
    private val countTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Drives the countdown on the AI upgrade banner. Its callback receives a count that reaches 8,
     * and at that point the banner is hidden.
     */
    private val aiCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Hides the zoom label tvZoomScale once the tick count reaches 3. It is cancelled and
     * restarted on every zoom change, so the label stays while the user keeps zooming.
     */
    private val zoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Recording file name and path for panel one. The name is cleared after the delayed copy, and
     * its emptiness is what stops a second copy when endVideoRecord runs again.
     */
    private var nowRecordVideoFileName = ""

    private var nowRecordVideoFilePath = ""

    /**
     * Same pair for panel two. They stay empty on device types where only panel one records, so
     * the delayed copy for panel two does nothing there.
     */
    private var nowRecordVideoFileName2 = ""

    private var nowRecordVideoFilePath2 = ""

    /**
     * Set by the flip button before it asks the device for the current flip. The flip observer
     * then sends the inverse value and clears the flag, which turns a read into a toggle.
     */
    private var needFlip = false

    /**
     * One-shot guard so initAiServiceHint runs its dialog logic at most once per fragment
     * instance.
     */
    private var fistAiHint = true

    /**
     * Blocks a second snapshot while both panels are still capturing. It is cleared on the UI
     * thread after panel two's callback returns.
     */
    private var screenShoting = false

    /**
     * Null until the first getZoomInfoLiveData result arrives. Much of the click and layout code
     * treats null as "no device zoom" and shows the pinch-scale controls instead. A zoomChn entry
     * of -1 means the same for that channel.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * In flexed mode, the top step index: zoomMaxNum × 2 − 1. For example, a zoomMaxNum of 3 gives
     * steps 0 to 5.
     */
    internal var maxZoomNum = 0

    /**
     * Current zoom step. Flexed mode uses 0 for 1x, and the byte overload of startZoomCountTime
     * also writes the device zoom number into it.
     */
    private var currentZoomNum = 1

    /**
     * Tracks a switch between the two zoom ranges: -1 idle, 1 entering the range above zoomMaxNum,
     * 2 returning below it. The shot callback resets it to -1 once the reported value matches, and
     * new steps are refused while it is positive.
     */
    private var isSwitchZoom = -1

    /**
     * Kept so the setAutoJustPositionLiveData observer can switch the open dialog to its success
     * state.
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    /**
     * Set by the calibration button. The deviceInfoLiveData observer uses it to start calibration
     * only when the device info was requested for that purpose.
     */
    private var nowIsAutoAdjust = false

    /**
     * Repeats flexed zoom steps while a zoom button is held. It is shared by add and minus on all
     * three zoom overlays.
     */
    private val touchCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * One-shot guard so the saved default-sound setting is applied only on the first successful
     * stream start.
     */
    private var isDefVoiceSuc = true

    private var isPetTrackOpen = false

    private var isOpenPetLed = false

    /**
     * Set when the stream start result is a line-busy code and cleared on a successful start. Most
     * buttons then show a retry tip instead of acting.
     */
    private var isLiveLineBusy = false

    /**
     * Selected quality: 1 HD, 2 SD, 3 AI HD, or LiveStreamResolutionPolicy.QUALITY_ULTRA. The menu
     * labels and the popup checkmarks are derived from it.
     */
    internal var nowVideoQuality = 0

    internal var is960Or480 = false

    /**
     * Rate shown in the KB/s labels: channel 0's latest value plus the last value stored for
     * channel 1.
     */
    private var kbs1 = 0f

    /**
     * Last rate reported for channel 1. It is added into kbs1 only when channel 0 reports next.
     */
    private var kbs2 = 0f

    /**
     * Portrait panel height, 9/16 of the window width. For a width of 1080, integer math gives
     * 9720 / 16 = 607.
     */
    private var readY = 0

    private var realX = 0

    /**
     * Set when the AI analysis is opened as an H5 page, so onPause keeps the stream running while
     * that page is in front. The next visible onResume clears it.
     */
    private var isH5AiSmartAnalysis = false

    /**
     * Non-flexed zoom only: true when the device zoom number equals zoomMaxNum for the selected
     * channel. When true, label updates after a zoom response are skipped.
     */
    private var iszoomMaxNum = false

    /**
     * Attaches every LiveData observer, using the fragment itself as lifecycle owner, so updates
     * stop when the fragment is destroyed. Observers for pet tracking are attached only for
     * remote-control car devices.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // First video data: hide the loading and offline overlays and mark the live view online,
        // which enables the controls.
        viewMode.videoDataComeLiveData.observe(this, {
            binding.flLoadingLayout.visibility = View.GONE
            if (binding.iOfflineLayout.root.visibility == View.VISIBLE) {
                binding.iOfflineLayout.root.visibility = View.GONE
            }
            settingLiveUI(true)
        })

        viewMode.getVideoFlipLiveData.observe(this, {
            hindLoading()
            // A null value counts as not flipped. Only exactly 3 counts as flipped.
            isVideoFlip = it?.run { it == 3 } ?: false
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        })

        viewMode.deviceInfoLiveData.observe(this, {
            hindLoading()
            // Calibration only starts when the device info was requested by the calibration
            // button. Other device info updates just hide the loading state.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        })

        viewMode.autoJustInitLiveData.observe(this, {
            it?.run {
                // Result 0 from initAdJustPtz moves on to setting the model-specific position.
                // Nothing happens while deviceInfoResp is still null.
                if (it == 0) {
                    viewMode.deviceInfoResp?.run {
                        autoAdjust(this)
                    }
                }
            }
        })

        viewMode.liveStartLiveData.observe(this, {
            // Runs on every start result, successful or not, before nResult is checked, so AI
            // super resolution is switched off whenever the ultra stream is supported.
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            LogUtils.e("width:" + it.VideoWidth + "_height:" + it.VideoHeight)
            // nResult 0 is success: clear the busy flag, then load the light mode and apply the
            // default sound setting.
            if (it.nResult == 0) {
                isLiveLineBusy = false
                LogUtils.e("直播的码流开启成功")
                getLightMode()
                defOpenVoice()
                LogUtils.e("灯光设置 >>>")
                if (viewMode.isVoice) {
                    // callOnClick runs the click listeners that talkEvent and voiceEvent
                    // installed, so the simulated taps pass through the same busy and permission
                    // checks as real taps. isVoice is cleared afterwards so this happens once.
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.isVoice = false
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
                // The channel is busy: the flag gates later actions, settingLiveUI(true) removes
                // the loading overlay in portrait, and the tip explains why nothing plays.
                isLiveLineBusy = true
                settingLiveUI(true)
                showErrorMsg(getString(R.string.channel_busy_tip))
            }
        })

        viewMode.getPetLedSwitchLiveData.observe(this, {
            // The device value 1 means on. initPetDrawable copies the result to all three lamp
            // buttons.
            isOpenPetLed = it == 1
            LogUtils.e("开启开关:" + it)
            initPetDrawable()
        })

        viewMode.getLightModeLiveData.observe(this, {
            hindLoading()
            // The light button only becomes visible once a mode has been received, because
            // showLightSettingDialog does nothing while lightModeType is null.
            viewMode.lightModeType = it
            LogUtils.e("lightModeType:" + it.toJson())
            binding.iNormalMenu.tvLight.visibility = View.VISIBLE
        })

        viewMode.getDevStateData.observe(this, {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            // Any status other than CONNECT_SUCCESS disables the controls. Only the two offline
            // statuses show the offline layout; other statuses leave it as it is.
            settingLiveUI(it.value == ConnectStatus.CONNECT_SUCCESS.value)
            when (it.value) {
                ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.visibility = View.GONE
                }
                ConnectStatus.CONNECT_OFFLINE.value, ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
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
        })

        viewMode.deviceOrderLiveData.observe(this, {
            val orderInfo = viewMode.dealDeviceOrderLiveData(requireContext())
            // An empty text means no cloud order to show, and the fallback depends on the
            // subscription state. A non-empty text shows the cloud banner, unless the push AI
            // alarm ad already holds that slot, and hides the alarm banner so the two never stack.
            if (orderInfo.toString().isEmpty()) {
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    //如果套餐是没有订阅的，云存的订单时间为空，现在调用这个接口显示智能报警的订阅情况
                    dealSmartAlarmOrderHint()
                }
            } else {
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = orderInfo
            }
        })

        viewMode.deviceSuitTimeLiveData.observe(this, {
            val suitTime = viewMode.dealDeviceSuitTimeLiveData(requireContext())
            // An empty suit-time text falls back to the smart alarm hint. Otherwise this follows
            // the same banner rules as the order observer above.
            if (suitTime.toString().isEmpty()) {
                dealSmartAlarmOrderHint()
            } else {
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = suitTime
            }
        })

        viewMode.liveTimeOutData.observe(this, {
            // Only a true timeout shows the replay button; false changes nothing.
            if (it) {
                showRePlayBtb()
            }
        })

        viewMode.limit4gStateLiveData.observe(this, {
            // Shows or hides the 4G lag banner. The point is reported only when it becomes
            // visible.
            binding.iLteLaggingLayout.root.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        })

        viewMode.setAutoJustPositionLiveData.observe(this, {
            // Does nothing when no calibration dialog has been created.
            autoCalibrationDialog?.showSuccess()
        })

        viewMode.videoCallLiveData.observe(this, {
            LogUtils.e("视频通话:" + it.result)
            hindLoading()
            // Result 0 with a call started from this screen opens the call activity and marks it
            // as the active side. Any nonzero result is reported as the speaker being in use.
            if (it.result == 0) {
                if (isVideoPhoneCall) {
                    isVideoPhoneCall = false
                    ARouter.getInstance().build("/live/VideoPhoneCallActivity")
                        .withParcelable("deviceInfo", viewMode.deviceInfo)
                        .withBoolean("isActiveVideoCall", true)
                        .navigation()
                }
            } else {
                showErrorMsg(getString(R.string.speak_be_used))
            }
        })

        viewMode.startSpeakLiveData.observe(this, {
            // A failed talk start undoes what startRecord set optimistically: it stops talk
            // recording and clears all three call buttons. For door bells it also brings back the
            // normal bottom menu.
            if (it.result != 0) {
                viewMode.stopTalkRecord()
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
                if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
                    switchDoorBeeMenu(false)
                }
            }
        })

        viewMode.userHandPetFoodLiveData.observe(this, {
            it?.run {
                // Only a result of 0 shows the success toast. Null and failure results show
                // nothing.
                if (it == 0) {
                    CustomToast.makeText(
                        getString(R.string.feeding_successful),
                        R.mipmap.ic_yes_big,
                        requireContext()
                    )
                }
            }
        })

        // Pet tracking exists only on remote-control cars, so the state is fetched and observed
        // only for them.
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            viewMode.getPetTrackSwitch()
            viewMode.getPetTrackSwitchLiveData.observe(this, {
                isPetTrackOpen = it == 1
                LogUtils.e("isPetTrackOpen:$isPetTrackOpen")
                binding.iNormalMenu.tvPetTrack.isSelected = isPetTrackOpen
                binding.tvSpPetTrack.isSelected = isPetTrackOpen
            })
            viewMode.setPetTrackSwitchLiveData.observe(this, {
                hindLoading()
                // The click handler flipped isPetTrackOpen before the device answered. A null or
                // nonzero result flips it back and leaves the buttons as they were.
                if (it == null || it != 0) {
                    showErrorMsg(getString(R.string.setting_fail))
                    isPetTrackOpen = !isPetTrackOpen
                } else {
                    showSuccessMsg(getString(R.string.setting_success))
                    binding.iNormalMenu.tvPetTrack.isSelected = isPetTrackOpen
                    binding.tvSpPetTrack.isSelected = isPetTrackOpen
                }
                LogUtils.e("isPetTrackOpen:$isPetTrackOpen")
            })
        }

        viewMode.deviceAlarmOrder.observe(this, {
            it?.run {
                // The device alarm order is only used for the hint when no smart alarm state is
                // stored for this device.
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    dealSmartAlarmOrderHint()
                }
            }
        })
    }

    /**
     * Shows the busy-channel retry tip and returns true while the line is busy. Callers return
     * right away on true, so nothing else runs.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * The touch version for press-and-hold controls. While busy it consumes every event so talk or
     * PTZ never starts, and it shows the tip once on ACTION_UP rather than on each move event.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    /**
     * registerForActivityResult throws if the fragment has moved past CREATED, so the launchers
     * are registered here during view setup. The build calls follow.
     */
    override fun onViewBing() {
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                // Only speak mode 0, click to talk, resumes talk after the grant. In hold-to-talk
                // mode the press is over by the time the result arrives, so the user has to press
                // again.
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }
        videoPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        // Order matters: initLiveUI builds the panels and menus that the later init calls and
        // observers write to.
        initLiveUI()
        initLteLagging()
        initZoomInfo()
        initAiSmartAnalysis()
        dealPushAiAlarmAd()
    }

    private fun initLteLagging() {
        // Opening the upgrade also stops the simulated lagging network and hides the banner, so it
        // does not come back while the purchase page is open.
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        // With no SIM purchase link for this device, a dialog is shown instead of a web page.
        if (viewMode.deviceInfo.simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    //初始化界面:设备离线界面，菜单数据，电量，信号，按钮
    private fun initLiveUI() {
        // initLiveView runs portraitView before initMenuPage sets up the quality labels.
        // initHpMenuView runs later than initMenuPage, so listeners it sets on shared views
        // replace earlier ones.
        initPtzLayout()
        initLiveView()
        initMenuPage()
        initKBSView()
        initPtz()

        initBatteryView()
        initLteView()


        initHpMenuView()
        initPermissionFunctionView()
        initCarPtz()
        initBuyView()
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
        // Works only because liveOnline starts as true. Otherwise the unchanged-value guard in
        // settingLiveUI would return, and the controls would stay enabled before any video
        // arrives.
        settingLiveUI(false)
        loadLastPicture()
        initCloudOrderView()
        // Called here only when the per-device hint flag is already set, so this path gives the
        // repeat reminder rather than the first-time dialog.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did))
            initAiServiceHint()
        initBottomBar()

    }

    /**
     * Shows the last saved pictures of both channels as the backgrounds of the video panels.
     */
    private fun loadLastPicture() {
        try {
            var url = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (url.isNotEmpty()) {
                // decodeFile returns null for a missing or unreadable file. The background is then
                // set from a drawable with no bitmap instead of failing. Other exceptions are
                // printed and skipped.
                val bitmapOne = BitmapFactory.decodeFile(url)
                val bitmapOneBg = BitmapDrawable(resources, bitmapOne)
                binding.videoPanelOne.background = bitmapOneBg
            }
            // Panel two reads its own stored path, which savePictureCache saves under a separate
            // key.
            url = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (url.isNotEmpty()) {
                val bitmapTwo = BitmapFactory.decodeFile(url)
                val bitmapTwoBg = BitmapDrawable(resources, bitmapTwo)
                binding.videoPanelTwo.background = bitmapTwoBg
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPtzLayout() {
        // Remote-control cars get the PTZ mode switch, the lamp and tracking items, and a paged
        // menu with an indicator. Other devices lose the standalone lamp, track and feeding
        // buttons.
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            binding.llPtzSwitch.visibility = View.VISIBLE
            binding.iNormalMenu.tvPetLamp.visibility = View.VISIBLE
            binding.iNormalMenu.tvPetTrack.visibility = View.VISIBLE
            binding.iNormalMenu.llIndexLayout.visibility = View.VISIBLE
            // Move the page indicator once the menu has been scrolled past its first page
            binding.iNormalMenu.hsv.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
                if (oldScrollX > 230) {
                    binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                    binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                } else {
                    binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                    binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                }
            }
            if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
                // Pet feeders get feeding in the menu and no standalone track button. Other cars
                // keep standalone track but lose standalone feeding.
                binding.iNormalMenu.tvManualFeeding.visibility = View.VISIBLE
                binding.tvSpPetTrack.visibility = View.GONE
            } else {
                binding.tvSpManualFeeding.visibility = View.GONE
            }

        } else {
            binding.tvSpPetLamp.visibility = View.GONE
            binding.tvSpPetTrack.visibility = View.GONE
            binding.tvSpManualFeeding.visibility = View.GONE
        }
    }

    private fun initBuyView() {
        // An id of -1 hides the whole purchase strip and returns before the carousel or any
        // listener is set up.
        if (viewMode.deviceInfo.id ==-1L){
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(this.requireContext())
        // The carousel pushes alarm hint text into tvAiHint for as long as this fragment is alive.
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
        binding.iHsMenu.flBuyCloudStorage.isVisible = viewMode.deviceInfo.isSupportCloud()
        binding.iHsMenu.flBuyAiMessage.isVisible = viewMode.deviceInfo.isSupportAiAlarm()
        // The cloud and AI hint lines are only kept for a Chinese UI.
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
            binding.iHsMenu.tvAiHint.visibility = View.GONE
        }
        if (viewMode.deviceInfo.isSupportCloud()) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A5",
                markType = "L74",
                dataPointType = "1",
                cloudId = "020",
                serviceType = "1"
            )
        }


        if (binding.iHsMenu.flBuyAiMessage.isVisible) {
            // The point code depends on security alarm support. The click handler below picks its
            // code the same way.
            val markType = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                openPointId = "",
                projectId = "A12",
                markType = markType,
                dataPointType = "1"
            )
        }

        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A5",
                markType = "L76",
                dataPointType = "1"
            )
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A7",
                markType = "bannerexp",
                dataPointType = "1",
                cloudId = "021",
                serviceType = "3"
            )
        }

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // An upgradable cloud plan in state "0" goes to the upgrade page. Every other case
            // goes to the purchase page, with the same market code.
            if (DeviceInfoSp.getCloudUpgradableInfo(this.viewMode.deviceInfo.did).upgradable == 1 && this.viewMode.deviceInfo.cstoSuitState == "0") {
                //提示升级页面
                WebViewUtil.gotoUpgradeCloud(
                    requireContext(),
                    this.viewMode.deviceInfo,
                    market = "L75"
                )
            } else {
                //提示购买页面
                WebViewUtil.gotoBuyCloud(
                    requireContext(),
                    this.viewMode.deviceInfo,
                    market = "L75"
                )
            }
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A5",
                markType = "L75",
                dataPointType = "2",
                cloudId = "020",
                serviceType = "1"
            )
        }
        // Sets the 4G header only when the stored config is non-empty. The last statement of this
        // method overwrites it again.
        DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.takeIf { it.isNotEmpty() }?.let {
            binding.iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }

        binding.iHsMenu.flBuy4g.setOnClickListener {
            toBuy4G()
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A5",
                markType = "L77",
                dataPointType = "2"
            )

        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            PointUtil.appPoint(
                deviceInfo = this.viewMode.deviceInfo,
                openPointId = "a3",
                projectId = "A7",
                markType = "bannerclick",
                dataPointType = "2",
                cloudId = "021",
                serviceType = "3"
            )
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            val markType = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, markType)
            PointUtil.appPoint(
                deviceInfo = viewMode.deviceInfo,
                openPointId = "",
                projectId = "A12",
                markType = markType,
                dataPointType = "2",
            )
        }
        // Visibility is assigned again, and the strip as a whole is shown only if at least one of
        // cloud, 4G or AI is visible. flBuyAi keeps whatever visibility the layout gives it.
        binding.iHsMenu.flBuyCloudStorage.isVisible = viewMode.deviceInfo.isSupportCloud()
        binding.iHsMenu.flBuy4g.isVisible = DeviceUtil.isLTE(viewMode.deviceInfo.devType)
        binding.iHsMenu.root.isVisible =
            binding.iHsMenu.flBuyCloudStorage.isVisible || binding.iHsMenu.flBuy4g.isVisible || binding.iHsMenu.flBuyAi.isVisible
        // Results come back through callbacks. An empty string hides the state label rather than
        // showing a blank.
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
        // This runs last. A null or empty stored value falls back to the LTE show config set
        // above, and then to data_top_up.
        binding.iHsMenu.tvBuy4gHead.text =
            DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
                .takeIf { !it.isNullOrEmpty() } ?: DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.takeIf { it.isNotEmpty() } ?: getString(R.string.data_top_up)
    }

    private fun initPermissionFunctionView() {
        // Video calling is wired up for owned devices and for shared devices with sharedAuth 2.
        // Other shared devices keep the plain call button.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 2) {
            initVideoCall()
        } else if (!viewMode.deviceInfo.isSharedDev) {
            initVideoCall()
        }
    }

    private fun initVideoCall() {
        // LCD devices replace the call button with the video-call button. Tapping it during a talk
        // ends the talk instead of opening the call menu.
        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            binding.iSpMenu.tvVideoCall.visibility = View.VISIBLE
            binding.iSpMenu.tvCall.visibility = View.GONE
            binding.iSpMenu.tvVideoCall.setOnClickListener {
                if (isTalk) {
                    endRecord()
                } else {
                    showVideoCallMenuDialog()
                }
            }
        }
    }

    private fun initCarPtz() {
        // Cars and pet feeders start in joystick mode. Other devices start with the arrow pad.
        nowIsCarMotionPtz =
            DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType) || DeviceUtil.isPetFeeder(
                viewMode.deviceInfo.devType
            )
        initSwitchPtz()
        // The portrait and landscape mode buttons write the same flag, and initSwitchPtz redraws
        // both sets, so the two orientations stay in step.
        binding.ibCarPtz.setOnClickListener {
            nowIsCarMotionPtz = false
            initSwitchPtz()
        }
        binding.ibCarMotion.setOnClickListener {
            nowIsCarMotionPtz = true
            initSwitchPtz()
        }
        binding.iHpMenu.ibHpCarPtz.setOnClickListener {
            nowIsCarMotionPtz = false
            initSwitchPtz()
        }
        binding.iHpMenu.ibHpCarMotion.setOnClickListener {
            nowIsCarMotionPtz = true
            initSwitchPtz()
        }
        binding.tvSpPetLamp.setOnClickListener {
            // Flips optimistically and sends 1 or 0. A later getPetLedSwitchLiveData value
            // overwrites the flag with the device state.
            isOpenPetLed = !isOpenPetLed
            viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
            initPetDrawable()
        }
        binding.iNormalMenu.tvPetLamp.setOnClickListener {
            binding.tvSpPetLamp.callOnClick()
        }
        // The menu item forwards to this standalone button, so feeding goes through one call path.
        binding.tvSpManualFeeding.setOnClickListener {
            viewMode.handPetFood()
        }
        binding.iNormalMenu.tvManualFeeding.setOnClickListener {
            binding.tvSpManualFeeding.callOnClick()
        }
        binding.viewCarMotionPet.apply {
            // Both joysticks send the same carPtz direction commands. The landscape one also sets
            // a background color and an offset.
            setBackgroundImage(BitmapFactory.decodeResource(resources, R.mipmap.ic_ptz_bg_pet_tag))
            delegate = object : CustomPZTCircleView.CarViewDirectionListener {
                override fun joystickType(type: CustomPZTCircleView.CarViewDirection) {
                    type?.let { viewMode.carPtz(it) }
                }
            }
        }
        binding.iHpMenu.viewHpCarMotion.apply {
            setBackgroundImage(BitmapFactory.decodeResource(resources, R.mipmap.ic_ptz_bg_pet_tag))
            setPtzBackgroundColor(requireContext().getColor(R.color.color_88000000))
            setOffsetDistance(30)
            delegate = object : CustomPZTCircleView.CarViewDirectionListener {
                override fun joystickType(type: CustomPZTCircleView.CarViewDirection) {
                    type?.let { viewMode.carPtz(it) }
                }
            }
        }
    }

    private fun initPetDrawable() {
        // Copies isOpenPetLed into the portrait menu, the standalone button and the landscape
        // button.
        if (isOpenPetLed) {
            binding.iNormalMenu.tvPetLamp.isSelected = true
            binding.tvSpPetLamp.isSelected = true
            binding.iHpMenu.tvHpPetLamp.isSelected = true
        } else {
            binding.iNormalMenu.tvPetLamp.isSelected = false
            binding.tvSpPetLamp.isSelected = false
            binding.iHpMenu.tvHpPetLamp.isSelected = false
        }
    }

    private fun initSwitchPtz() {
        // Joystick mode highlights the motion button and hides the arrow pad. The landscape pieces
        // are switched here only when already in landscape; landscapeView sets them when rotating.
        if (nowIsCarMotionPtz) {
            binding.ibCarPtz.setBackgroundResource(0)
            binding.ibCarMotion.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.ibCarPtz.setTextColor(requireContext().getColor(R.color.color_666666))
            binding.ibCarMotion.setTextColor(requireContext().getColor(R.color.color_ffffff))
            leftDrawable(binding.ibCarPtz, R.mipmap.ic_no_live_pzt)
            leftDrawable(binding.ibCarMotion, R.mipmap.ic_live_car)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
                binding.iHpMenu.viewHpCarMotion.visibility = View.VISIBLE
            }
            binding.iSpPtz.root.visibility = View.GONE
            binding.viewCarMotionPet.visibility = View.VISIBLE
            binding.iHpMenu.ibHpCarPtz.setBackgroundColor(Color.TRANSPARENT)
            binding.iHpMenu.ibHpCarMotion.setBackgroundResource(R.drawable.shape_2275ff_4)
            leftDrawable(binding.iHpMenu.ibHpCarPtz, R.mipmap.ic_no_live_pzt)
            leftDrawable(binding.iHpMenu.ibHpCarMotion, R.mipmap.ic_live_car)
            binding.iHpMenu.ibHpCarPtz.setTextColor(requireContext().getColor(R.color.color_666666))
            binding.iHpMenu.ibHpCarMotion.setTextColor(requireContext().getColor(R.color.color_ffffff))
        } else {
            binding.ibCarPtz.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.ibCarMotion.setBackgroundResource(0)
            binding.ibCarPtz.setTextColor(requireContext().getColor(R.color.color_ffffff))
            binding.ibCarMotion.setTextColor(requireContext().getColor(R.color.color_666666))
            leftDrawable(binding.ibCarPtz, R.mipmap.ic_live_pzt)
            leftDrawable(binding.ibCarMotion, R.mipmap.ic_no_live_car)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpMenu.rlHpPtzLayout.visibility = View.VISIBLE
                binding.iHpMenu.viewHpCarMotion.visibility = View.GONE
            }
            binding.iSpPtz.root.visibility = View.VISIBLE
            binding.viewCarMotionPet.visibility = View.GONE
            binding.iHpMenu.ibHpCarPtz.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.iHpMenu.ibHpCarMotion.setBackgroundColor(Color.TRANSPARENT)
            binding.iHpMenu.ibHpCarPtz.setTextColor(requireContext().getColor(R.color.color_ffffff))
            binding.iHpMenu.ibHpCarMotion.setTextColor(requireContext().getColor(R.color.color_666666))
            leftDrawable(binding.iHpMenu.ibHpCarPtz, R.mipmap.ic_live_pzt)
            leftDrawable(binding.iHpMenu.ibHpCarMotion, R.mipmap.ic_no_live_car)
        }
    }

    // Models "P0".."P4" get their own adjust position; all others use the default.
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // Only a model whose first byte is 80 is looked up further. Any other first byte uses (50,
        // 0). An empty model array throws here.
        if (deviceInfo.model[0].toInt() != 80) {
            viewMode.setAdJustPosition(50, 0)
            return
        }
        // Second bytes 50, 51 and 52 send 100, 35 and 50 as the second argument. 48, 49 and every
        // other value send 0.
        when (deviceInfo.model[1].toInt()) {
            48 -> {
                viewMode.setAdJustPosition(50, 0)
            }
            49 -> {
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

  /**
   * 水平 流布局
   */
  private fun initHpMenuView() {
    // Only requests portrait. The layout swap happens when the configuration change reaches
    // onConfigurationChanged.
    binding.iHpMenu.ivBack.setOnClickListener {
      requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    binding.videoPanelOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        // While offline, taps on panel one change nothing. Otherwise panel one becomes the
        // selected panel on channel 0, and the device info overlay toggles.
        if (!liveOnline) {
          //如果直播收不到视频,不响应相关点击事件
          return
        }
        viewMode.nowChannel = 0
        binding.flVideoPanelOne.isSelect = true
        binding.flVideoPanelTwo.isSelect = false
        binding.iDevInfo.root.apply {
          visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //是横屏，控制底部弹出对应的view
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // In landscape the tap toggles the bottom menu. When it opens, cars show the joystick or
          // the arrow pad by the current mode, and door bells hide the pad.
          binding.iHpMenu.root.apply {
            if (visibility == View.VISIBLE) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
              //如果是遥控小车，则判断当前选中的是否为巡航，还是方向盘加速
              if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
                if (nowIsCarMotionPtz) {
                  binding.iHpMenu.viewHpCarMotion.visibility = View.VISIBLE
                  binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
                } else {
                  binding.iHpMenu.viewHpCarMotion.visibility = View.GONE
                  binding.iHpMenu.rlHpPtzLayout.visibility = View.VISIBLE
                }
              }
              //如果玲狗，则隐藏方向盘
              if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
                binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
              }
            }
          }
          // The landscape zoom bar exists only when channel 0 supports device zoom. Showing it
          // restarts the label timer.
          if (null != zoomInfo && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iHpZoom.root.apply {
              visibility = if (binding.iHpZoom.root.visibility == View.VISIBLE) View.GONE
              else View.VISIBLE
            }
            if (binding.iHpZoom.root.visibility == View.VISIBLE) {
              startZoomCountTime()
            }
          }
        }
        //都显示竖屏的界面
        if (null == zoomInfo) {
          // Without zoom info, the tap toggles the pinch-scale controls for panel one.
          binding.iScale.root.apply {
            visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
          }
        } else {
          //不为空，就默认有两个电子变焦
          if (zoomInfo!!.zoomChn[0].toInt() != -1) {
            // iZoom2 follows the device info overlay but stays hidden while the PTZ panel is open,
            // because both use the same area.
            binding.iZoom.root.visibility = View.VISIBLE
            //圆盘云台也要显示
            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
              binding.iZoom2.root.visibility = View.GONE
            } else {
              binding.iZoom2.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE)
                View.VISIBLE else View.GONE
              if (binding.iZoom2.root.visibility == View.VISIBLE) {
                startZoomCountTime()
              }
            }
          } else {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            //显示旧电子变焦
            binding.iScale.root.apply {
              visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
              else View.VISIBLE
            }
          }
        }
        //下双鱼眼
        binding.iScale2.root.apply {
          // Panel two's pinch controls toggle on every tap of either panel, whatever the zoom
          // state.
          visibility = if (binding.iScale2.root.visibility == View.VISIBLE) View.GONE
          else View.VISIBLE
        }
        // Arrow pads are enabled or disabled from isHavePtz after each selection change.
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )
    binding.videoPanelTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        if (!liveOnline) {
          //如果直播收不到视频,不响应相关点击事件
          return
        }
        //伪双鱼眼点击后，选中主码流
        if (DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType) ||
          DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
        ) {
          // These two device types keep the selection on channel 0 even for panel two, matching
          // howChannel, which reports one channel for them.
          viewMode.nowChannel = 0
        } else {
          viewMode.nowChannel = 1
        }
        binding.flVideoPanelOne.isSelect = false
        binding.flVideoPanelTwo.isSelect = true
        binding.iDevInfo.root.apply {
          visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //是横屏，控制底部弹出对应的view
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          binding.iHpMenu.root.apply {
            if (visibility == View.VISIBLE) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
            }
          }
        }
        //都显示竖屏的界面
        if (null == zoomInfo) {
          binding.iScale.root.apply {
            visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
          }
        } else {
          //不为空，就默认有两个电子变焦
          binding.iZoom.root.visibility = View.GONE
          binding.iZoom2.root.visibility = View.GONE
        }
        //下双鱼眼
        binding.iScale2.root.apply {
          visibility = if (binding.iScale2.root.visibility == View.VISIBLE) View.GONE
          else View.VISIBLE
        }
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.tvHpSnapshot.setOnClickListener {
      // The landscape snapshot reuses the portrait handler, so both go through the same permission
      // check.
      binding.iSpMenu.tvSnapshot.callOnClick()
    }
    voiceEvent(binding.iHpMenu.tvHpSound)
    //录像事件
    recordEvent(binding.iHpMenu.tvHpRecordVideo)
    //通话
    talkEvent(binding.iHpMenu.tvHpCall)

    //宠物灯
    binding.iHpMenu.tvHpPetLamp.setOnClickListener {
      isOpenPetLed = !isOpenPetLed
      viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
      initPetDrawable()
    }

    //手动喂食
    binding.iHpMenu.tvHpManualFeeding.setOnClickListener {
      viewMode.handPetFood()
    }

    binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        // The landscape thumbnails choose which full-screen panel is shown and which channel is
        // selected. Only one large panel is visible at a time.
        binding.iHpMenu.slSmall1Layout.isSelect = true
        binding.iHpMenu.slSmall2Layout.isSelect = false

        binding.flVideoPanelOne.isSelect = true
        binding.flVideoPanelTwo.isSelect = false
        binding.flVideoPanelOne.visibility = View.VISIBLE
        binding.flVideoPanelTwo.visibility = View.GONE
        viewMode.nowChannel = 0
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {

        binding.iHpMenu.slSmall1Layout.isSelect = false
        binding.iHpMenu.slSmall2Layout.isSelect = true

        binding.flVideoPanelOne.isSelect = false
        binding.flVideoPanelTwo.isSelect = true
        binding.flVideoPanelOne.visibility = View.GONE
        binding.flVideoPanelTwo.visibility = View.VISIBLE
        // Unlike the panel two click handler above, this checks only the fake-double type before
        // keeping channel 0.
        if (DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType)) {
          viewMode.nowChannel = 0
        } else {
          viewMode.nowChannel = 1
        }
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
      // When selected, the thumbnails are hidden, and the label shows the action that brings them
      // back.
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

    binding.videoPanelOne.setOnScaleListener {
      // Above 5x the label is replaced by the reset button. At 3x the label reads 3.slicing()
      // followed by "x".
      if (it > 5) {
        // Above 5x the reset button replaces the zoom label.
        binding.iScale.ivZoomReset.apply { visibility = View.VISIBLE }
        binding.iScale.tvZoom.apply { visibility = View.GONE }
      } else {
        binding.iScale.ivZoomReset.apply { visibility = View.GONE }
        binding.iScale.tvZoom.apply { visibility = View.VISIBLE }
        binding.iScale.tvZoom.text = "${it.slicing()}x"
      }
      if (it > 1) {
        // While the panel is zoomed past 1x, the outer scroll view is locked so drags pan the
        // video instead of scrolling the page.
        binding.slLiveLayout.canScroll(false)
      } else {
        binding.slLiveLayout.canScroll(true)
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
    binding.videoPanelTwo.setOnScaleListener {
      // Same rule for panel two, using its own overlay.
      if (it > 5) {
        binding.iScale2.ivZoomReset.apply { visibility = View.VISIBLE }
        binding.iScale2.tvZoom.apply { visibility = View.GONE }
      } else {
        binding.iScale2.ivZoomReset.apply { visibility = View.GONE }
        binding.iScale2.tvZoom.apply { visibility = View.VISIBLE }
        binding.iScale2.tvZoom.text = "${it.slicing()}x"
      }
      if (it > 1) {
        binding.slLiveLayout.canScroll(false)
      } else {
        binding.slLiveLayout.canScroll(true)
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
    // Touch listeners on the add and cut buttons make a held press repeat the scale step on each
    // timer tick.
    touchAddVideo(binding.iScale.ivZoomAdd, binding.videoPanelOne)
    touchCutVideo(binding.iScale.ivZoomCut, binding.videoPanelOne)
    touchAddVideo(binding.iScale2.ivZoomAdd, binding.videoPanelTwo)
    touchCutVideo(binding.iScale2.ivZoomCut, binding.videoPanelTwo)
  }

    private fun touchAddVideo(view: View, ipcPlayer: IPCVideoViewPanel) {
        // The press handler cancels any running repeat before installing its own block, so only
        // one button repeats at a time. Returning true consumes the whole gesture.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }

                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcPlayer.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
            }
            true
        }
    }

    private fun touchCutVideo(view: View, ipcPlayer: IPCVideoViewPanel) {
        // The cut twin of touchAddVideo, sharing the same timer.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }

                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcPlayer.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
            }
            true
        }
    }

    private fun enablePtz(boolean: Boolean) {
        // Enables or disables every arrow, portrait and landscape, and picks the matching
        // background art for each pad.
        binding.iSpPtz.ivPtzUp.isEnabled = boolean
        binding.iSpPtz.ivPtzDown.isEnabled = boolean
        binding.iSpPtz.ivPtzLeft.isEnabled = boolean
        binding.iSpPtz.ivPtzRight.isEnabled = boolean
        binding.iSpPtz.root.setBackgroundResource(if (boolean) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable)

        binding.iHpMenu.ivPtzUp.isEnabled = boolean
        binding.iHpMenu.ivPtzDown.isEnabled = boolean
        binding.iHpMenu.ivPtzLeft.isEnabled = boolean
        binding.iHpMenu.ivPtzRight.isEnabled = boolean

        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(if (boolean) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable)
    }

    private fun initBottomBar() {
        // Tab clicks call methods on the activity's currentVisibleFragment, which is cast to
        // LiveFragment. Any other fragment there throws ClassCastException.
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment
            if (liveFragment != null) {
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    (requireActivity() as LiveActivity).currentVisibleFragment.let {
                        (it as LiveFragment).switchMessageFragment()
                    }
                    // Leaving for messages ends talk and recording, hides the defenses badge and
                    // clears the stored success hint.
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    DeviceInfoSp.setAiSmartSuccessHint(
                        viewMode.deviceInfo.did,
                        false
                    )
                } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_playback) {
                    // Shared devices with sharedAuth 1 go to local playback. Devices with cloud
                    // support and storage, or in cloud state "-1", go to cloud playback.
                    // Everything else goes to local playback.
                    if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLocalPlayBackFragment()
                        }
                    } else if (viewMode.deviceInfo.isSupportCloud && (viewMode.deviceInfo.isHaveCloudStorage || viewMode.deviceInfo.cstoSuitState == "-1")) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchCloudPlayBackFragment()
                        }
                    } else {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLocalPlayBackFragment()
                        }
                    }

                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q80" else "L88", "2")
                }
            }
        }
    }

    private fun showRecordAudioDialog() {
        // If the microphone permission is missing, an explanation dialog comes first and its
        // confirm button continues to checkRecordPermission. If the permission is granted, it
        // continues straight away.
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissionText = if (LanguageUtil.isLangChinese()) {
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
            } else {
                getString(R.string.request_record_audio_permission_content)
            }
            showConfirmDialog(
                content = permissionText,
                { checkRecordPermission() },
                {

                },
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
        // Checks again because the dialog may have been open a long time. A missing permission
        // goes to the launcher, whose callback starts talk.
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        startRecord()
    }

    private fun startRecord() {
        // The flag and button states are set before the device answers. The startSpeakLiveData
        // observer reverts the buttons on failure.
        isTalk = true
        viewMode.startTalk()
        binding.iHpMenu.tvHpCall.isSelected = true
        binding.iSpMenu.tvCall.isSelected = true
        binding.iSpMenu.tvVideoCall.isSelected = true
        // Door bells in portrait replace the bottom menu with the voice effects menu while
        // talking.
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)&& requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT){
            switchDoorBeeMenu(true)
        }
    }

    private fun endRecord() {
        // Calls stopTalk even when no talk is active. settingLiveUI and the hold-to-talk release
        // path rely on being able to call it unconditionally.
        viewMode.stopTalk()
        isTalk = false
        binding.iHpMenu.tvHpCall.isSelected = false
        binding.iSpMenu.tvCall.isSelected = false
        binding.iSpMenu.tvVideoCall.isSelected = false
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)&& requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            switchDoorBeeMenu(false)
        }
    }

    private fun switchDoorBeeMenu(isShowVoiceMenu: Boolean) {
        // The bottom menu and banner are swapped with the voice menu. Passing false restores them.
        binding.rlBottomLayout.visibility = if (isShowVoiceMenu) View.GONE else View.VISIBLE
        binding.flBottomBannerContainer.visibility = if (isShowVoiceMenu) View.GONE else View.VISIBLE
        binding.llVoiceLayout.visibility = if (!isShowVoiceMenu) View.GONE else View.VISIBLE
    }

    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        // Only the timer label for the current orientation is shown. The layout methods swap them
        // if the device rotates mid-recording.
        if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else{
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        // Name is devName_millis.mp4. Panel two uses millis + 1, so the two names differ even
        // within the same millisecond, for example …_1000.mp4 and …_1001.mp4.
        nowRecordVideoFileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".mp4"
        nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName!!, viewMode.deviceInfo.did)
        binding.videoPanelOne.startRecord(nowRecordVideoFilePath)
        // Xc00 double and fake double devices record only panel one.
        if (!DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)&& !DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)){
            nowRecordVideoFileName2 = viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1) + ".mp4"
            nowRecordVideoFilePath2 = createVideoPath(nowRecordVideoFileName2!!, viewMode.deviceInfo.did)
            binding.videoPanelTwo.startRecord(nowRecordVideoFilePath2)
        }
        var recordTime = 0L
        countTime.call { _, _ ->
            val time = binding.videoPanelOne.recordTime
            // Ignore readings that go backwards or jump ahead by more than 5 seconds
            if (time >= recordTime && abs(time - recordTime) <= 5) {
                // The timer reads seconds from the panel and formats them as mm:ss. For example,
                // 125 gives mm 2 and sc 5, shown as "02:05".
                recordTime = time
                recordTimeStringBuffer.setLength(0)
                val sc = time % 60
                val mm = time / 60
                if (mm < 10) {
                    recordTimeStringBuffer.append("0" + mm)
                } else {
                    recordTimeStringBuffer.append(mm)
                }
                recordTimeStringBuffer.append(":")
                if (sc < 10) {
                    recordTimeStringBuffer.append("0" + sc)
                } else {
                    recordTimeStringBuffer.append(sc)
                }
                binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
                binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer
                // Recording stops by itself once the reading passes 600 seconds, which also keeps
                // minutes at two digits.
                if (time > 600) {
                    endVideoRecord()
                }
            }
        }
        countTime.start()
        // If live sound is off, live audio is started for the recording. endVideoRecord stops it
        // again under the same condition.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /**
     * Pass isShowTip = false for silent stops, such as settingLiveUI going offline. Stopping panel
     * two follows the same device-type rule as starting.
     */
    private fun endVideoRecord(isShowTip: Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.isVisible = false
        binding.iDevInfo.tvHpRecordVideo.isVisible = false

        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"

        binding.videoPanelOne.stopRecord()

        if (!DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) && !DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.videoPanelTwo.stopRecord()
        }

        recordTimeStringBuffer.setLength(0)

        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false

       countTime.cancel()

        // Copy the finished recordings into the album after a short delay
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                val destFilePath =
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath, destFilePath)
                nowRecordVideoFileName = ""
            }
        }

        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                val destFilePath2 =
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath2, destFilePath2)
                nowRecordVideoFileName2 = ""
            }
        }
        // Always clears isVideoRecord, even when nothing was recording.
        if (isShowTip)
            showSuccessMsg(getString(R.string.video_record_success))
        isVideoRecord = false
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    private fun showRecordVideoStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        // Android 13 (API 33) and later check READ_MEDIA_VIDEO. Older versions check
        // WRITE_EXTERNAL_STORAGE. The explanation dialog runs only when that permission is
        // missing.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                else getString(R.string.request_storage_permission_content),
                {
                    checkVideoPermission()
                }, {

                }, getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                if (LanguageUtil.isLangChinese()) "开启存储权限"
                else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission() {
        // Requests the version-specific permission through videoPermissionLaunch, whose callback
        // starts recording when granted.
        if (showLiveLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= 33) {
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

    private fun showStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        // Same flow as recording, but for READ_MEDIA_IMAGES on API 33 and later, ending in
        // screenShot.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                else getString(R.string.request_storage_permission_content),
                {
                    checkPicturePermission()
                }, {

                }, getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                if (LanguageUtil.isLangChinese()) "开启存储权限"
                else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkPicturePermission()
        }
    }

    private fun checkPicturePermission() {
        // The picture launcher's callback runs screenShot on grant, or shows the storage tip on
        // refusal.
        if (showLiveLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_IMAGES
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
        // Files are named like the recordings, with .jpeg. The guard stops a second capture until
        // both panels have finished.
        if (screenShoting)
            return
        screenShoting = true
        val fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        val filePath = createPicPath(fileName, viewMode.deviceInfo.did)
        showLoading()

        binding.videoPanelOne.screenShot({ photoPath ->
            if (photoPath != null) {
                val filePath1 = createPicPath(fileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(filePath, filePath1)
            }

            val fileName2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            val filePath2 = createPicPath(fileName2, viewMode.deviceInfo.did)
            // Panel two is captured only from inside panel one's callback, so the two captures
            // never overlap. The success toast depends only on panel two returning a path.
            binding.videoPanelTwo.screenShot({ photoPath2 ->
                if (photoPath2 != null) {
                    val filePath3 =
                        createPicPath(fileName2, viewMode.deviceInfo.did, false)
                    copyFileToAnyWhere(filePath2, filePath3)
                    runOnUI {
                        showSuccessMsg(getString(R.string.shot_success))
                    }
                }
                // Runs on the UI thread whatever the outcome, so the guard and the loading state
                // are always released after panel two answers.
                runOnUI {
                    screenShoting = false
                    hindLoading()
                }

            }, filePath2, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)

        }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }

    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                // A negative SIM result releases the stream, disconnects, and shows a dialog whose
                // confirm finishes the activity. Results -2, -3 and -4 get specific messages;
                // other negatives get the generic mismatch text.
                if (it.result < 0) {

                    viewMode.release()
                    viewMode.disConnect()

                    var errMsg = getString(R.string.sim_not_mate_device)

                    if (it.result == -2) {
                        errMsg = getString(R.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        errMsg = getString(R.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        errMsg = getString(R.string.did_error_hint)
                    }
                    showConfirmDialog(errMsg, {
                        requireActivity().finish()
                    })
                    return@observe
                }
                // Signal level to icon: 1–25, 26–50, 51–75 and 76–100 give one to four bars. 0,
                // negatives and values over 100 give the no-signal icon. For example, 60 shows
                // ic_single_3.
                val singleRes = when (it.signalLevel) {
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
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                singleRes?.setBounds(0, 0, singleRes.minimumWidth, singleRes.minimumHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(singleRes, null, null, null)
                // The operator and signal are saved for this device.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }

    private fun initBatteryView() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                // usbCharging 1 shows the charging overlay.
                val rinsefullPower = it.usbCharging == 1
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (rinsefullPower) View.VISIBLE else View.GONE
                val parseBatteryLevel = it.level.parseBatteryLevel()
                binding.iDevInfo.tvBatteryValue.text = "$parseBatteryLevel"
                // Only the exact levels 0, 25, 35, 45, 55, 65, 75, 85 and 100 have their own icon.
                // Any other value parseBatteryLevel returns shows ic_battery_1.
                when (parseBatteryLevel) {
                    0 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                    25 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                    35 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                    45 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                    55 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                    65 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                    75 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                    85 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                    100 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                    else -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                }
            }
        }
    }

    private fun initPtz() {
        hpPtz()
        spPtz()

        // Long/short focal devices use zoom buttons instead of pinch. Landscape shows the
        // landscape zoom bar, and the PTZ panel hides iZoom2.
        if (DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)) {
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.iZoom2.root.visibility = View.VISIBLE
            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.videoPanelOne.setEnableGestureScale(false)
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpZoom.root.visibility = View.VISIBLE
                binding.iZoom2.root.visibility = View.GONE
            }
            binding.iScale.root.visibility = View.GONE

            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                binding.iZoom2.root.visibility = View.GONE
            }
        }
    }

    private fun showVideoQualityPopup(showView: TextView) {
        // The popup is refused while the line is busy or while recording.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        // The AI HD entry is offered only when super resolution is usable and the policy allows it
        val showPrivateAi = viewMode.canUseLiveSuperResolution &&
                LiveStreamResolutionPolicy.shouldShowAiHd(
                    viewMode.supportsUltraStream,
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                            DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                )
        // A quality the menu would not offer for this stream support is replaced with HD (1), not
        // with the normalized value, and AI is turned off on both panels.
        val normalizedQuality = LiveStreamResolutionPolicy.qualityForMenu(
            nowVideoQuality,
            viewMode.supportsUltraStream
        )
        if (nowVideoQuality != normalizedQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.videoPanelOne.setUseAiNoAnim(false)
            binding.videoPanelTwo.setUseAiNoAnim(false)
            binding.videoPanelOne.useAi(false)
            binding.videoPanelTwo.useAi(false)
        }

        // Opening the popup while the AI reminder applies also shows the AI upgrade banner.
        if (showPrivateAi && this.isAiServiceHint) {
            showAiUpgrageHint()
        }
        val menus = arrayListOf<PopupMenu.Menu>()
        // Menu order: without the AI entry it is [Ultra (if supported), HD, SD]. With it, it is
        // [AI HD, Ultra (if supported), HD, SD]. The listener receives the same list and flag, so
        // its item positions match this order.
        if (viewMode.supportsUltraStream && !showPrivateAi) {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == QUALITY_ULTRA
                )
            )
        }
        if (showPrivateAi) {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.ai_hd),
                    nowVideoQuality == 3
                )
            )
            if (viewMode.supportsUltraStream) {
                menus.add(
                    PopupMenu.Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == QUALITY_ULTRA
                    )
                )
            }
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.hd),
                    nowVideoQuality == 1
                )
            )
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.sd), nowVideoQuality == 2
                )
            )
        } else {
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.hd),
                    nowVideoQuality == 1
                )
            )
            menus.add(
                PopupMenu.Menu(
                    getString(R.string.sd), nowVideoQuality == 2
                )
            )
        }

        val popupMenu = PopupMenu(requireContext())
        popupMenu.showPoint = (object : PopupMenu.ShowPoint {
            override fun showPoint(): Boolean {
                // The dot follows the visibility of the "new" badge in the device info bar.
                return binding.iDevInfo.tvQualityNew.isVisible
            }
        })
        popupMenu.showPointHint = (object : PopupMenu.ShowPointHint {
            override fun showPointHint(): Boolean {
                // The point is reported each time the popup asks for the hint, as long as the AI
                // reminder applies.
                if (isAiServiceHint) {
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "bj1",
                        "A11",
                        "CQ5",
                        "1"
                    )
                }
                return isAiServiceHint
            }
        })
        popupMenu.onItemListener = (
            VideoQualityPopupListener(
                showPrivateAi,
                this@DoubleLiveFragment,
                popupMenu,
                menus
            )
        )
        popupMenu.onDismissListener = (object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                expendQvIcon(false, showView)
                val privateAiFirstDialog =
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)
                // Once the first AI dialog has been shown, closing the popup marks the "new" badge
                // as seen and hides it in both orientations.
                if (privateAiFirstDialog) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }
        })
        popupMenu.setMenuData(menus)
        popupMenu.setOffsetY(
            Screen.dip2px(
                requireContext(), -5f
            )
        )

        val showAT = popupMenu.setBlurBackgroundEnable(false).setBackground(0)
        val orientation = requireContext().resources.configuration.orientation
        // Landscape opens the popup below the anchor; portrait opens it above, with a 5 dp upward
        // offset.
        showAT.setPopupGravity(if (orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER else Gravity.TOP or Gravity.CENTER)
        showAT.showPopupWindow(showView)

        // The anchor's arrow points up while the popup is open. The dismiss listener switches it
        // back.
        expendQvIcon(true, showView)
    }

    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        // Runs through runOnUI because it is also called from the popup's dismiss listener. The
        // bounds are set for setCompoundDrawables.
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

    private fun initKBSView() {
        viewMode.kbsChannelLiveData.observe(this) {
            // Only channel 0 reports refresh the label. If channel 1 reports 30.5 and then channel
            // 0 reports 100.25, the label reads "130.75KB/s".
            if (it.chn == 0) {
                kbs1 = it.kbs + kbs2
                binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", kbs1)
                binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", kbs1)
            } else {
                kbs2 = it.kbs
            }
        }

        viewMode.reConnectLiveData.observe(this) {
            // A reconnect shows the loading overlay. Nothing here hides it for a false value.
            if (it) {
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化视频面板
     */
    private fun initLiveView() {
        // Fake double devices use render mode 10 on the main, thumbnail and AI-analysis panels.
        // Xc00 double devices use 3 for panel one and 4 for panel two.
        portraitView()
        if (DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(10)
            binding.iHpMenu.ipcSmall1.setRenderMode(10)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(10)
        }
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(3)
            binding.videoPanelTwo.setRenderMode(4)
            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(4)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }
        binding.videoPanelOne.setDecodeDone { width, height, time ->
            LogUtils.e("videoWH:$width,$height")
            // Stops if the activity is already gone. The work is launched in the lifecycle
            // coroutine scope, so it is cancelled on destroy.
            safeRequireActivity() ?: return@setDecodeDone
            lifecycle.coroutineScope.launch {
                initAiSuperResolution(width, height, time)
            }
        }
        // Both panel renderers are handed to the view model. onResume later hands over panel one's
        // renderer again.
        viewMode.setLiveMediaInterface(binding.videoPanelOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(binding.videoPanelTwo.videoRender)

        binding.flVideoPanelOne.setHpCanSelect(true)
        binding.flVideoPanelTwo.setHpCanSelect(true)
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        // The landscape thumbnails are registered with the main panels' renderers, in the same way
        // the AI snapshot panel is.
        binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.videoMedia)
        binding.videoPanelTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.videoMedia)
        binding.flVideoPanelOne.setSelect(true)
    }

    fun howChannel(): Int {
        // Xc00 double and fake double devices count as one channel, all others as two. Recording
        // and panel selection use the same split.
        return if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            1
        } else {
            2
        }
    }

    private fun showSupportAiDialog() {
        // Runs on the UI thread and does nothing unless super resolution is usable. The "new"
        // badges stay until the live-new flag is stored.
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            binding.iDevInfo.tvQualityNew.visibility =
                if (DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.GONE else View.VISIBLE
            binding.iHpMenu.tvHpQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
            // The first AI dialog appears once per device: the flag is stored right after show().
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }

    /**
     *
     * 初始化菜单面板
     */
    private fun initMenuPage() {
        // The saved quality for this device, defaulting to the STREAM_MIDDLE value. It also sets
        // the view model's resolution and stream type and seeds lastVideoQuality.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value)
        viewMode.nowVideoResolution = nowVideoQuality
        viewMode.streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        lastVideoQuality = nowVideoQuality
        // Labels: 1 HD, 2 SD, 3 AI HD, QUALITY_ULTRA Ultra HD. Any other value is shown as SD.
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        //对讲
        talkEvent(binding.iSpMenu.tvCall)
        // initHpMenuView runs later in initLiveUI and replaces this listener through recordEvent,
        // because a view keeps only one click listener.
        binding.iHpMenu.tvHpRecordVideo.setOnClickListener {
            showStoragePermission()
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }


        binding.iDevInfo.tvVideoQuality.setOnClickListener { view ->
            showVideoQualityPopup(view as TextView)
        }

        binding.iHpMenu.tvHpVideoQuality.setOnClickListener { view ->
            showVideoQualityPopup(view as TextView)
        }

        //全屏
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        voiceEvent(binding.iSpMenu.tvSound)
        //录制
        recordEvent(binding.iSpMenu.tvRecordVideo)

        // A flip is a read followed by a write: the getVideoFlipLiveData observer sends the
        // inverse because needFlip is set.
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            needFlip = true
            viewMode.getVideoFlip()
        }
        //画面校准
        autoAdjust(binding.iNormalMenu.tvCalibration)

        // Cars and fake double devices hide calibration, and cars also show the landscape lamp
        // button.
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            binding.iNormalMenu.tvCalibration.visibility = View.GONE

            binding.iHpMenu.tvHpPetLamp.visibility = View.VISIBLE
        }

        if (DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
        //云台
        binding.frSvPtzCarLayout.setOnClickListener {

        }
        binding.ivClose.setOnClickListener {
            binding.frSvPtzCarLayout.visibility = View.GONE
            binding.rlBottomLayout.visibility = View.VISIBLE
        }
        /**云台操作、开关云台菜单**/
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            // The toggle hides the bottom menu with INVISIBLE, which keeps its space, and hides
            // iZoom2 when device zoom covers channel 0.
            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                binding.frSvPtzCarLayout.visibility = View.GONE
                binding.rlBottomLayout.visibility = View.VISIBLE

            } else {
                binding.frSvPtzCarLayout.visibility = View.VISIBLE
                binding.rlBottomLayout.visibility = View.INVISIBLE
                if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
                    binding.iZoom2.root.visibility = View.GONE
                }
            }
            enablePtz(viewMode.isHavePtz())
        }
        //灯
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }

        binding.iNormalMenu.tvPetTrack.setOnClickListener {
            // Sends the inverse state and flips the flag optimistically. setPetTrackSwitchLiveData
            // flips it back on failure. The loading state is passed time = 7.
            if (isPetTrackOpen) {
                viewMode.setPetTrackSwitch(0)
            } else {
                viewMode.setPetTrackSwitch(1)
            }
            isPetTrackOpen = !isPetTrackOpen
            showLoading(time = 7)
        }


        binding.tvSpPetTrack.setOnClickListener {
            binding.iNormalMenu.tvPetTrack.callOnClick()
        }


        // Tints the portrait reset icon white.
        binding.iZoom2.ivZoomReset.setColorFilter(Color.WHITE)


        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            // Door bells map the three voice options to NORMAL, ALIEN and MALE effects and drop
            // PTZ and calibration from the menu.
            binding.rgLayout.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    com.belsato.cloudbirds.live.R.id.rb_original -> {
                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_funny -> {
                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.ALIEN)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_uncle -> {

                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.MALE)
                    }
                }
            }
            binding.iNormalMenu.tvPtz.visibility = View.GONE
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
    }

    private fun showLightSettingDialog() {
        // Does nothing until a light mode has been received. The dialog opens with the current
        // mode, brightness and dim-light settings.
        viewMode.lightModeType?.let {
            val dialog = LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                // Brightness is only sent for modes 20 and above. Lower modes send 0. For example,
                // mode 20, checked, progress 60 sends (20, 1, 60).
                setResultListener { mode, check, progress ->
                    viewMode.setLightMode(
                        mode,
                        (if (check) 1 else 0).toByte(),
                        (if (mode >= 20) progress else 0).toByte()
                    )
                }
            }
            dialog.show()
        }
    }

    /**
     * 竖屏布局
     */
    private fun portraitView() {

        // 竖屏区域的宽高固定
        val width = Screen.getWindowSize(requireContext()).width
        // Both panels are 16:9 at full width and stacked, with panel two offset by one panel
        // height, inside a container twice as tall. A width of 1080 gives two 607-pixel panels in
        // a 1214-pixel container.
        val rh = 9 * width / 16
        realX = width
        readY = rh

        val layoutParamsOne = binding.flVideoPanelOne.layoutParams as FrameLayout.LayoutParams
        layoutParamsOne.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParamsOne.height = readY
        layoutParamsOne.gravity = Gravity.NO_GRAVITY
        layoutParamsOne.rightMargin = 0
        layoutParamsOne.leftMargin = 0
        layoutParamsOne.topMargin = 0
        layoutParamsOne.bottomMargin = 0
        binding.flVideoPanelOne.layoutParams = layoutParamsOne

        val twoLP = binding.flVideoPanelTwo.layoutParams as FrameLayout.LayoutParams
        twoLP.width = FrameLayout.LayoutParams.MATCH_PARENT
        twoLP.height = readY
        twoLP.topMargin = readY
        twoLP.rightMargin = 0
        twoLP.leftMargin = 0
        twoLP.bottomMargin = 0
        binding.flVideoPanelTwo.setLayoutParams(twoLP)

        val flAllVideoLayout = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        flAllVideoLayout.height = readY * 2
        binding.flAllVideoLayout.setLayoutParams(flAllVideoLayout)

        // 设备信息区域
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE

        binding.iSpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.flVideoPanelOne.visibility = View.VISIBLE
        binding.flVideoPanelTwo.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        // 视频内-专用网络
        val lteLayoutParams = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        lteLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        lteLayoutParams.marginEnd = 0
        lteLayoutParams.topMargin = 0
        lteLayoutParams.gravity = Gravity.NO_GRAVITY
        binding.iLteLaggingLayout.root.layoutParams = lteLayoutParams
        binding.iLteLaggingLayout.root.bringToFront()


        // A running recording keeps its timer visible but moves it to the portrait label.
        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        val scaleLP = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        // Portrait puts the scale controls 10 dp above the bottom. landscapeView uses 94 dp to
        // clear the landscape menu.
        scaleLP.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale.root.layoutParams = scaleLP

        val scaleLP2 = binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        scaleLP2.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale2.root.layoutParams = scaleLP2

        val scaleLP3 = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        scaleLP3.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        scaleLP3.bottomMargin = Screen.dip2px(requireContext(), 15f)
        binding.tvZoomScale.layoutParams = scaleLP3

        binding.iHpZoom.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.VISIBLE
        binding.flBottomBannerContainer.visibility = View.VISIBLE
        binding.frSvPtzCarLayout.visibility = View.GONE

        binding.iSpMenu.root.visibility = View.VISIBLE
        binding.iTabBar.root.visibility = View.VISIBLE

        // The zoom is reset and scrolling unlocked, because the panel sizes have just changed.
        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()

        binding.slLiveLayout.canScroll(true)

        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            // Door bells show the voice menu again if a talk is still running.
            switchDoorBeeMenu(isTalk)
        }
    }

    private fun landscapeView(){
        // Landscape shows a single full-screen panel. Panel two is hidden, and selection resets to
        // panel one and its thumbnail.
        binding.flAllVideoLayout.layoutParams= (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.height= ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.flVideoPanelOne.layoutParams =(binding.flVideoPanelOne.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.flVideoPanelTwo.layoutParams =(binding.flVideoPanelTwo.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            topMargin=0
        }

        binding.flVideoPanelTwo.visibility =View.GONE
        binding.iHpMenu.root.visibility= View.VISIBLE
        binding.iDevInfo.tvKbs.visibility =View.GONE

        // Cars get the mode switch and show the joystick or the arrow pad by the current mode. The
        // feeding button appears only for pet feeders. Other devices show the arrow pad.
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
            binding.iHpMenu.llHpPtzSwitch.visibility=View.VISIBLE
            if (nowIsCarMotionPtz){
                binding.iHpMenu.viewHpCarMotion.visibility=View.VISIBLE
                binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            }else{
                binding.iHpMenu.viewHpCarMotion.visibility=View.GONE
                binding.iHpMenu.rlHpPtzLayout.visibility=View.VISIBLE
            }

            binding.iHpMenu.tvHpManualFeeding.visibility=if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        }else{
            binding.iHpMenu.rlHpPtzLayout.visibility=View.VISIBLE
        }

        // Door bells have no PTZ pad and no voice menu in landscape.
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            binding.llVoiceLayout.visibility=View.GONE
        }


        binding.iSpMenu.root.visibility= View.GONE
        binding.iDevInfo.tvKbs.visibility=View.GONE
        binding.iDevInfo.ivHp.visibility=View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility=View.GONE
        settingLiveUI(liveOnline)

        //卡顿提示布局靠右
        binding.iLteLaggingLayout.root.layoutParams= (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = Screen.dip2px(requireContext(),375f)
            topMargin=Screen.dip2px(requireContext(),34f)
            marginEnd = Screen.dip2px(requireContext(),20f)
            this.gravity= Gravity.END
        }
        binding.iLteLaggingLayout.root.bringToFront()

        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility= View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }

        binding.iScale.root.layoutParams= (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            bottomMargin= Screen.dip2px(requireContext(),94f)
        }
        binding.iScale2.root.layoutParams= (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
            bottomMargin= Screen.dip2px(requireContext(),94f)
        }
        binding.flVideoPanelOne.visibility= View.VISIBLE
        binding.flVideoPanelTwo.visibility= View.GONE
        binding.flVideoPanelOne.isSelect = true
        binding.iHpMenu.slSmall1Layout.isSelect = true
        binding.iHpMenu.slSmall2Layout.isSelect = false
        // Device zoom on channel 0 shows the landscape zoom bar. Without zoom info, or with
        // zoomChn[0] at -1, the pinch-scale controls are shown.
        zoomInfo?.let {
            if (it.zoomChn[0].toInt()!=-1) binding.iHpZoom.root.visibility =View.VISIBLE else binding.iScale.root.visibility = View.VISIBLE
        }?:run {
            binding.iScale.root.visibility = View.VISIBLE
        }

        //取消缩放适配
        (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
            gravity =Gravity.CENTER
            bottomMargin =0
        }.also { binding.tvZoomScale.layoutParams = it }

        // Resets the selected channel to 0 only while this fragment is visible.
        if (!isHidden) viewMode.nowChannel=0

        binding.iZoom2.root.visibility =View.GONE
        binding.rlBottomLayout.visibility =View.GONE
        binding.flBottomBannerContainer.visibility = View.GONE
        binding.frSvPtzCarLayout.visibility =View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iTabBar.root.visibility = View.GONE

        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
        binding.slLiveLayout.canScroll(false)
    }

    private fun showAutoAdjustLoadingDialog(){
        // The dialog is kept in autoCalibrationDialog so the position observer can show success on
        // it.
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // This runs only when rotation does not recreate the activity. isBeBig is set on the first
        // landscape switch.
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
            isBeBig = true
        } else {
            portraitView()
        }
        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when the binding was never created. Voice effects are reset and every panel is
        // released.
        if (viewBingIsInit()){
            viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
            viewMode.release()
            binding.videoPanelOne.release()
            binding.videoPanelTwo.release()
            // The two main thumbnails are released with release() after landscape was used, and
            // with directRelease() otherwise. The extra thumbnails are released with
            // directRelease() either way.
            if (isBeBig){
                binding.iHpMenu.ipcSmall1.release()
                binding.iHpMenu.ipcSmall2.release()
            }else{
                binding.iHpMenu.ipcSmall1.directRelease()
                binding.iHpMenu.ipcSmall2.directRelease()
            }
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
            viewMode.removeCarousel()
        }
    }

    //保存图片
    private fun savePictureCache() {
        // The check makes the bitmap!! below non-null. The refresh event is still posted when
        // neither panel had an image.
        if (binding.videoPanelOne.isHaveImage()){
            // Panel two saves its cache under did + "1", so the two frames never overwrite each
            // other. The stored paths feed loadLastPicture.
            val p1Path = binding.videoPanelOne.bitmap!!.saveToCache(viewMode.deviceInfo.did)
            LogUtils.e("path1:$p1Path")
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did,p1Path)
        }

        if (binding.videoPanelTwo.isHaveImage()){
            val p2Path = binding.videoPanelTwo.bitmap!!.saveToCache(viewMode.deviceInfo.did+"1")
            LogUtils.e("path2:$p2Path")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did,p2Path)
        }

        //通知刷新
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    fun startLive() {
        // Does nothing if the fragment is not added. Otherwise it shows loading and asks the view
        // model to start.
        if (!isAdded){
            return
        }
        binding.flLoadingLayout.visibility=View.VISIBLE
        viewMode.startLive()
    }

    fun stopLive() {
        if (!isAdded) return
        viewMode.stopLive(false)
    }

    override fun onPause() {
        super.onPause()
        // Only a visible fragment in live mode cleans up: talk and recording end and the last
        // frames are cached. The stream keeps running while the H5 AI analysis page is open.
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
        // Called before switching tabs or pausing, so talk and recording never continue
        // off-screen.
        if (isTalk) endRecord()
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each visible resume clears the H5 flag. The first resume returns early because setup
        // already did this work.
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                // Later resumes reattach the connect callback and panel one's renderer, and
                // refetch pet tracking for cars.
                viewMode.setDeviceConnectCallBack()
                viewMode.setLiveMediaInterface(binding.videoPanelOne.videoRender)
                if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
                    viewMode.getPetTrackSwitch()
                }
            }
        }
    }

    private fun stopVoice() {
        // Neither sound method changes isPlaySound. voiceEvent and defOpenVoice keep it in step.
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

    private fun voiceEvent(voiceView: View) {
        // Toggles sound and then flips isPlaySound. A busy line stops it first.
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

    private fun recordEvent(recordView: View) {
        recordView.setOnClickListener {
            // The busy check applies only when starting, so a recording can always be stopped.
            if (!isVideoRecord && showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isVideoRecord) {
                showRecordVideoStoragePermission()
            } else {
                endVideoRecord()
            }
        }
    }

    private fun talkEvent(talkView: View) {
        //长按录音
        val did = viewMode.deviceInfo.did
        val deviceSpeakMod = DeviceInfoSp.getDeviceSpeakMod(did)
        if (deviceSpeakMod == 1) {
            // Hold-to-talk: DOWN opens the permission path and returns true to receive the rest of
            // the gesture. UP or CANCEL ends the talk.
            talkView.setOnTouchListener { _, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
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
            // Click-to-talk: the touch listener is removed, so a switch from hold mode does not
            // leave the old behavior active, and a tap toggles talk.
            talkView.setOnTouchListener(null)
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) endRecord()
                else showRecordAudioDialog()
            }
        }
    }

    private fun autoAdjust(adjustView: View) {
        // Calibration starts by refetching device info. The deviceInfoLiveData and
        // autoJustInitLiveData observers continue the sequence.
        adjustView.setOnClickListener {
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

    private fun leftDrawable(target: TextView, res: Int) {
        // Bounds are set because setCompoundDrawables draws nothing without them.
        val drawable = requireContext().getDrawable(res)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        target.setCompoundDrawables(drawable, null, null, null)
    }

    private fun ptzAction(
        targetView: ImageView,
        downPtz: Byte,
        downBgRes: Int,
        upBgRes: Int,
        carPtz: CustomPZTCircleView.CarViewDirection = CustomPZTCircleView.CarViewDirection.DirectionNone
    ) {
        // DOWN sends the car direction when one is given, otherwise the PTZ byte. UP and CANCEL
        // send ptz(0) either way and restore the normal image.
        targetView.setOnTouchListener { view, motionEvent ->
            if (handleLiveLineBusyTouch(motionEvent)) {
                return@setOnTouchListener true
            }
            when (motionEvent!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (carPtz != CustomPZTCircleView.CarViewDirection.DirectionNone) {
                        viewMode.carPtz(carPtz)
                    } else {
                        viewMode.ptz(downPtz)
                    }
                    targetView.setImageResource(downBgRes)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    targetView.setImageResource(upBgRes)
                }
                else -> {}
            }
            true
        }
    }

    private fun spPtz() {
        //判断是否智能车
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            val layoutParams =
                binding.iSpPtz.root.layoutParams as FrameLayout.LayoutParams
            with(layoutParams) {
                topMargin = Screen.dip2px(requireContext(), 23f)
                width = Screen.dip2px(requireContext(), 155f)
                height = Screen.dip2px(requireContext(), 155f)
                gravity = Gravity.CENTER_HORIZONTAL
            }
            binding.iSpPtz.root.layoutParams = layoutParams
        }

        binding.iSpPtz.apply {

            // Left and right send car directions on cars. Up and down always send PTZ bytes.
            ptzAction(ivPtzUp, 0x01, R.mipmap.ic_ptz_up_press, 0)
            ptzAction(ivPtzDown, 0x02, R.mipmap.ic_ptz_down_press, 0)
            ptzAction(
                ivPtzLeft, 0x03, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionLeft else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
            ptzAction(
                ivPtzRight, 0x06, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionRight else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
        }
    }

    private fun hpPtz() {
        binding.iHpMenu.apply {
            // The landscape pad uses the same mapping as the portrait pad.
            ptzAction(ivPtzUp, 0x01, R.mipmap.ic_ptz_up_press, 0)
            ptzAction(ivPtzDown, 0x02, R.mipmap.ic_ptz_down_press, 0)
            ptzAction(
                ivPtzLeft, 0x03, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionLeft else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
            ptzAction(
                ivPtzRight, 0x06, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionRight else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
        }
    }

    private fun ptzEnable(enabled: Boolean = false) {
        // Follows online state and also toggles joystick touch. enablePtz follows isHavePtz and
        // changes the pad backgrounds.
        binding.apply {
            iSpPtz.ivPtzUp.isEnabled = enabled
            iSpPtz.ivPtzDown.isEnabled = enabled
            iSpPtz.ivPtzLeft.isEnabled = enabled
            iSpPtz.ivPtzRight.isEnabled = enabled
            iHpMenu.ivPtzUp.isEnabled = enabled
            iHpMenu.ivPtzDown.isEnabled = enabled
            iHpMenu.ivPtzLeft.isEnabled = enabled
            iHpMenu.ivPtzRight.isEnabled = enabled
            viewCarMotionPet.enableTouch(enabled)
            iHpMenu.viewHpCarMotion.enableTouch(enabled)
        }
    }

    private fun showOfflineTip() {
        // Low-power and 4G devices get different offline tips.
        val lowPeriod = DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)
        showOfflineTipDialog(parentFragmentManager, lowPeriod, viewMode.deviceInfo.iS4g)

    }

    private fun showVideoCallMenuDialog() {

        val bottomDialogFragment = BottomDialogFragment.create(childFragmentManager)
        // Video call sets isVideoPhoneCall before calling. Voice call takes the normal talk
        // permission path.
        bottomDialogFragment.setViewListener { v ->
            val cancelView = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_cancel)
            cancelView.setOnClickListener {
                bottomDialogFragment.dismiss()
            }
            val btnVideoPhoneCall = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.ll_video_call_layout)
            btnVideoPhoneCall.setOnClickListener {
                showLoading()
                isVideoPhoneCall = true
                viewMode.videoPhoneCall(false)
                bottomDialogFragment.dismiss()
            }

            val btnVoiceCall = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.ll_voice_call_layout)
            btnVoiceCall.setOnClickListener {
                showRecordAudioDialog()
                bottomDialogFragment.dismiss()
            }
        }.setLayoutRes(com.belsato.cloudbirds.live.R.layout.live_video_call_layout)
            .setCancelOutside(true)
            .setWidthMatch(true)
            .show()
    }

    /**
     * 连接成功设置UI界面
     * @param isSuccess true 行驶设备在线，false 设备不在线
     */
    private fun settingLiveUI(isSuccess: Boolean) {
        // Nothing happens if the state is unchanged. Going offline ends talk and stops any
        // recording without a toast.
        if (liveOnline == isSuccess) return
        ptzEnable(isSuccess)
        if (!isSuccess) {
            endRecord()
            endVideoRecord(false)
        }
        switchMenuBtnToEnable(isSuccess)

        // Landscape always hides the loading overlay. Portrait shows it while offline.
        if (requireActivity().isLandscape()) {
            binding.flLoadingLayout.visibility = View.GONE
        } else {
            binding.flLoadingLayout.isVisible = isSuccess.not()
        }
        binding.flLoadingLayout.bringToFront()
        binding.videoPanelOne.setEnableScale(isSuccess)
        binding.videoPanelTwo.setEnableScale(isSuccess)
        // liveOnline is written last, so the guard above sees the previous value on the next call.
        liveOnline = isSuccess
    }

    private fun switchMenuBtnToEnable(enable: Boolean) {
        // Only portrait menu and device info controls are toggled here. ptzEnable covers the pads.
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvCall.isEnabled = enable
        binding.iDevInfo.tvVideoQuality.isEnabled = enable
        binding.iDevInfo.ivHp.isEnabled = enable
    }

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        // Reinstalls the talk handlers so both call buttons follow the new speak mode.
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }

    //记录-云存储支付结果--events
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                // Ignores events for other devices and stores cloud state "0" locally before
                // refreshing the label.
                if (it.did != event.did) return@runOnUI
                it.cstoSuitState = "0"
                viewMode.getCloudStateContent(requireContext()) { state ->
                    if (state.isEmpty()) {
                        binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                    } else {
                        binding.iHsMenu.tvBuyCloudState.text = state
                        binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                    }
                }
                binding.flCloudOrder.visibility = View.GONE
            }
        }
    }

    //记录-智能报警支付结果--events
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                // Marks the smart alarm as paid for this device and hides every purchase prompt
                // for it.
                if (it.did != event.did) return@runOnUI
                it.smartAlarmState = "1"
                isAiServiceHint = false
                DeviceInfoSp.setSmartAlarmState(event.did, "1")
                binding.flAlarmOrder.visibility = View.GONE
                binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                binding.iSpMenu.tvAiSmart.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                viewMode.getSmartAlarmStateContent(requireContext()) { state ->
                    binding.iHsMenu.tvBuyAiState.text = state
                }
            }
        }
    }

    private fun initCloudOrderView() {
        // The banner data is requested before the close and click handlers are set up.
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val suit = viewMode.deviceSuitTimeLiveData.value
            // The seconds string is turned into whole days, and toInt throws on a non-numeric
            // string. For example, "-259200" gives 3.
            val day = if (suit != null && suit.seconds.isNotEmpty()) {
                abs(suit.seconds.toInt()) / (24 * 3600)
            } else {
                0
            }
            // Close stores the dismissal time for states -2, -1 and -4, and also the day count for
            // -1 and -4. Other states store nothing.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }

                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        "-1",
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        "-1",
                        day
                    )
                }

                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        "-4",
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        "-4",
                        day
                    )
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // Market code: -4 uses L155, -1 uses L159, anything else L151.
            val code = if (viewMode.deviceInfo.cstoSuitState == "-4") "L155"
            else if (viewMode.deviceInfo.cstoSuitState == "-1") "L159" else "L151"
            // With no cached order for states -4 and -1, the order is fetched first. A null result
            // opens nothing, but the point is still reported.
            if (viewMode.deviceOrderLiveData.value == null
                && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")
            ) {
                viewMode.queryDeviceOrder("2") { info ->
                    if (info != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            info.toJson(),
                            market = code
                        )
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        viewMode.deviceInfo,
                        it.toJson(),
                        market = code
                    )
                }
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", code, "2")
        }

    }

    //查询是否云套餐或AI套餐信息
    private fun queryDeviceSuitInfo() {
        // The push AI ad takes priority, so no banner data is requested while it shows.
        if (viewMode.getIsShowPushAd()) {
            return
        }
        // States -4 and -1 fetch suit time, and -2 fetches the order. The direct callback is
        // ignored. Other states go to the smart alarm hint.
        if (viewMode.deviceInfo.cstoSuitState == "-4"
            || viewMode.deviceInfo.cstoSuitState == "-1"
        ) {
            viewMode.queryDeviceSuitTime()
            return
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {

            }
            return
        }
        dealSmartAlarmOrderHint()
    }

    //播放结束后开启重播按钮
    private fun showRePlayBtb() {
        // Low-power devices reconnect, and LTE devices restart the stream. Either way the button
        // and the loading overlay are hidden.
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
            binding.flLoadingLayout.visibility = View.GONE
        }
    }

    private fun disableUltraSuperResolution() {
        // Turns AI off on both panels and hides the AI badges and banner. AI HD (3) drops to HD in
        // both now and last quality.
        is960Or480 = false
        isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.videoPanelOne.setUseAiNoAnim(false)
        binding.videoPanelTwo.setUseAiNoAnim(false)
        binding.videoPanelOne.useAi(false)
        binding.videoPanelTwo.useAi(false)
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    internal fun initAiServiceHint() = runOnUI {
        // Does nothing unless super resolution is usable, and runs its logic once per instance.
        if (!viewMode.canUseLiveSuperResolution) return@runOnUI
        if (fistAiHint) {
            fistAiHint = false
            AiSrData(viewMode.deviceInfo.did)?.let {
                // The reminder applies only when the free period is over and no smart alarm is
                // bought on a device that supports it. Otherwise the support dialog may show.
                if (it.improveFree == 0 && it.ifOverTime == 1 && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                    // The first time, the end-of-trial dialog is shown and the flag is stored.
                    // After that, a reminder dialog appears when the 7-day check allows, and the
                    // time is recorded.
                    if (!DeviceInfoSp.getDeviceAiServiceHintShow(it.did)) {
                        val dialog = UpgradeAiDialog(requireContext())
                        dialog.setDeviceInfo(viewMode.deviceInfo)
                        dialog.setMsgEnd(true)
                        dialog.show()
                        isAiServiceHint = true
                        DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                    } else {
                        isAiServiceHint = true
                        if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                            val dialog = UpgradeAiDialog(requireContext())
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.setMsgEnd(false)
                            dialog.show()
                            DeviceInfoSp.setDevice7DayAiServiceHint(
                                it.did,
                                System.currentTimeMillis()
                            )
                        }
                    }
                } else {
                    isAiServiceHint = false
                    showSupportAiDialog()
                }
            }
        }
    }

    private fun showAiUpgrageHint() {
        // Shows the banner only if today's reminder is allowed. Its countdown reads "${8 - l}s",
        // so l = 3 shows "5s", and it closes at 8.
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                aiCountTime.call { l, timeUnit ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                    if (l.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                binding.iAiUpgrade.apply {
                    // A 173 dp image starts 173 dp before the start edge, slides 423 px in one
                    // second, and snaps back when it ends.
                    val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
                    params.marginStart = DpUtil.dp2px(context, -173)
                    ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    ivAiAnim.layoutParams = params
                    ivAiAnim.animate().translationX(423f).setDuration(1000).setInterpolator(
                        LinearInterpolator()
                    ).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Return the sweep image to its start position when it finishes
                        override fun onAnimationEnd(animation: Animator) {
                            ivAiAnim.translationX = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }).start()
                    // Close stores today's dismissal. Buy opens the AI alarm page.
                    ivAiClose.setOnClickListener {
                        binding.flAiUpgrade.visibility = View.GONE
                        DeviceInfoSp.setDeviceTodayAiServiceHint(
                            viewMode.deviceInfo.did,
                            System.currentTimeMillis()
                        )
                    }
                    btnAiBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                    }
                }
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: the live tab is rechecked, and the bars are hidden again if the AI snapshot
        // overlay is still open.
        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE){
                binding.iTabBar.root.visibility = View.GONE
                binding.slLiveLayout.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }

    }

    fun getShowViewLocal(): Size {
        // Returns the horizontal center of the video-call button and a point half its height above
        // its top, plus 50 px. At (100, 1500) with size 200 × 80 this gives (200, 1510).
        val ints = intArrayOf(0, 0)
        binding.iSpMenu.tvVideoCall.getLocationInWindow(ints)
        return Size(
            ints[0] + binding.iSpMenu.tvVideoCall.width / 2,
            ints[1] - binding.iSpMenu.tvVideoCall.height / 2 + 50
        )
    }

    fun getShowAiSmartView(): Size {
        // Same calculation for the AI analysis button.
        val ints = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(ints)
        return Size(
            ints[0] + binding.iSpMenu.tvAiSmart.width / 2,
            ints[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50
        )
    }

    fun getShowBarViewLocal(): RectF {
        // Rectangle over the messages tab: from its top edge minus its height plus 30, to twice
        // its width minus 100. At (0, 1800) with size 180 × 120 this gives (0, 1710, 260, 1800).
        val ints = intArrayOf(0, 0)
        binding.iTabBar.rbNews.getLocationInWindow(ints)
        return RectF(
            ints[0].toFloat(),
            ints[1].toFloat() - binding.iTabBar.rbNews.height + 30,
            ints[0] + binding.iTabBar.rbNews.width * 2f - 100,
            ints[1].toFloat()
        )
    }

    private fun initZoomInfo() {
        // long/short zoom info
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            // Low-power devices never request zoom info, but the observer is still attached.
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) { zoomInfoResp ->
            val zoomInfo = zoomInfoResp.zoomInfoList[0]
            // Only the first list entry is used, and an empty list throws. Controls switch to
            // device zoom when the selected channel's zoomChn is not -1.
            this.zoomInfo = zoomInfo
            if (zoomInfo != null) {
                if (zoomInfo.zoomChn[viewMode.nowChannel] != (-1).toByte()) {
                    // zoom control UI
                    binding.iZoom.root.visibility = View.VISIBLE
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                    binding.iZoom2.root.visibility = View.VISIBLE
                    binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    binding.videoPanelOne.enableGestureScale = false

                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iHpZoom.root.visibility = View.VISIBLE
                        binding.iZoom2.root.visibility = View.GONE
                    }
                    binding.iScale.root.visibility = View.GONE
                    if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                        binding.iZoom2.root.visibility = View.GONE
                    }
                }
                // Flexed: max = zoomMaxNum × 2 − 1, and a device zoom of 1 becomes step 0. With
                // zoomMaxNum 3 and zoomNum 1 this gives max 5 and current 0.
                isZoomFlexed =
                    zoomInfo.zoomFlexed[viewMode.nowChannel] > 0
                if (isZoomFlexed) {
                    currentZoomNum = zoomInfo.zoomNum[viewMode.nowChannel].toInt()
                    maxZoomNum = zoomInfo.zoomMaxNum[viewMode.nowChannel] * 2 - 1
                    if (currentZoomNum == 1) {
                        currentZoomNum = 0
                    }
                    startZoomCountTime()
                    setCurrentZoomNum()
                }
                // Non-flexed: the label shows the device number and iszoomMaxNum is recalculated.
                if (!isZoomFlexed) {
                    startZoomCountTime(zoomInfo.zoomNum[viewMode.nowChannel])
                    iszoomMaxNum =
                        zoomInfo.zoomMaxNum[viewMode.nowChannel] == zoomInfo.zoomNum[viewMode.nowChannel]
                }
                LogUtils.e("\u83b7\u53d6\u957f\u77ed\u53d8\u7126" + " zoomFlexed\uff1a${zoomInfo.zoomFlexed[viewMode.nowChannel]}" + " videoChn\uff1a${zoomInfo.videoChn}" + " zoomChn\uff1a${zoomInfo.zoomChn[viewMode.nowChannel]}" + " zoomNum\uff1a${zoomInfo.zoomNum[viewMode.nowChannel]}" + " MaxNum\uff1a${zoomInfo.zoomMaxNum[viewMode.nowChannel]}" + " ")
            }
        }
        // Only non-flexed mode uses set responses. The cached zoomNum is updated, and the label is
        // skipped when the zoom is at max.
        viewMode.setZoomInfoLiveData.observe(this) { setZoomInfoResp ->
            zoomInfo?.let {
                if (!isZoomFlexed) {
                    iszoomMaxNum =
                        it.zoomMaxNum[viewMode.nowChannel] == setZoomInfoResp.zoomNum
                    it.zoomNum[viewMode.nowChannel] = setZoomInfoResp.zoomNum
                    if (!iszoomMaxNum) {
                        startZoomCountTime(setZoomInfoResp.zoomNum)
                    }
                }
            }
            LogUtils.e("\u8bbe\u7f6e\u957f\u77ed\u53d8\u7126" + " videoChn\uff1a${setZoomInfoResp.videoChn}" + " zoomChn\uff1a${setZoomInfoResp.zoomChn}" + " zoomNum\uff1a${setZoomInfoResp.zoomNum}" + " ")
        }
        binding.videoPanelOne.setShotCallBack {
            runOnUI {
                // Finishes a range switch once the reported value matches: 1 with 1 resets scale,
                // and 2 with 0 rescales to 1 + current × 0.25, for example current 2 gives 1.5.
                // The overlay then fades out over one second.
                if (isZoomFlexed && ((isSwitchZoom == 1 && it == 1) || (isSwitchZoom == 2 && it == 0))) {
                    LogUtils.e("\u957f\u77ed\u53d8\u7126\u5f53\u524d\u955c\u5934 $it")
                    if (isSwitchZoom == 1) {
                        binding.videoPanelOne.resetScale()
                    } else {
                        binding.videoPanelOne.setScale(1 + currentZoomNum * 0.25f)
                    }
                    isSwitchZoom = -1
                    binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                        .withEndAction {
                            binding.ivVideoPanelOne.visibility = View.GONE
                        }.start()
                }
            }
        }
        // All three zoom bars share the same handlers.
        binding.iZoom.ivZoomAdd.videoZoomAdd()
        binding.iZoom.ivZoomCut.videoZoomMinus()
        binding.iZoom.ivZoomReset.videoZoomReset()
        binding.iZoom2.ivZoomAdd.videoZoomAdd()
        binding.iZoom2.ivZoomCut.videoZoomMinus()
        binding.iZoom2.ivZoomReset.videoZoomReset()
        binding.iHpZoom.ivZoomAdd.videoZoomAdd()
        binding.iHpZoom.ivZoomCut.videoZoomMinus()
        binding.iHpZoom.ivZoomReset.videoZoomReset()
    }

    private fun zoomAdd(isTouch: Boolean = false, isCancel: Boolean = false) {
        // touch zoom
        if (isTouch) {
            zoomInfo?.let {
                if (isCancel) {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        2
                    )
                } else {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        1
                    )
                }
            }
        } else {
            // local click
            if (isZoomFlexed) {
                setAddLengthZoom()
            } else {
                zoomInfo?.let {
                    val zoomNum = it.zoomNum[viewMode.nowChannel]
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        1
                    )

                    if (iszoomMaxNum) {
                        when (viewMode.nowChannel) {
                            0 -> {
                                binding.videoPanelOne.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    addScale()
                                }
                            }

                            1 -> {
                                binding.videoPanelTwo.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    addScale()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private fun zoomMinus(isTouch: Boolean = false, isCancel: Boolean = false) {
        // touch zoom
        if (isTouch) {
            if (isCancel) {
                zoomInfo?.let {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        2
                    )
                }
            } else {
                zoomInfo?.let {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        -1
                    )
                }
            }
        } else {
            // local click
            if (isZoomFlexed) {
                // Flexed mode steps down locally.
                setMinusLengthZoom()
            } else {
                zoomInfo?.let {
                    val zoomNum = it.zoomNum[viewMode.nowChannel]
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        -1
                    )
                    if (iszoomMaxNum) {
                        when (viewMode.nowChannel) {
                            0 -> {
                                binding.videoPanelOne.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    cutScale()
                                }
                            }

                            1 -> {
                                binding.videoPanelTwo.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    cutScale()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmName("videoZoomAddOn") private fun View.videoZoomAdd() = videoZoomAdd(this)

    private fun videoZoomAdd(target: View) {
        // Flexed mode repeats zoomAdd on each tick while the button is held. Otherwise press and
        // release send commands. The gesture is always consumed.
        target.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                        touchCountTime.call { l, time ->
                            //按住时持续放大
                            LogUtils.e("addView:增加陪数")
                            zoomAdd()
                        }
                        touchCountTime.start()
                    } else {
                        zoomAdd(true, false)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                    } else {
                        zoomAdd(true, true)
                    }
                }
            }
            true
        }
    }

    @JvmName("videoZoomMinusOn") private fun View.videoZoomMinus() = videoZoomMinus(this)

    /**
     * The minus twin of videoZoomAdd, sharing touchCountTime.
     */
    private fun videoZoomMinus(target: View) {
        target.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                        touchCountTime.call { l, time ->
                            //按住时持续缩小
                            zoomMinus()
                        }
                        touchCountTime.start()
                    } else {
                        zoomMinus(true, false)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                    } else {
                        zoomMinus(true, true)
                    }
                }
            }
            true
        }
    }

    @JvmName("videoZoomResetOn") private fun View.videoZoomReset() = videoZoomReset(this)

    private fun videoZoomReset(target: View) {
        // Flexed only: at or above zoomMaxNum it snaps to zoomMaxNum, otherwise to 0. With
        // zoomMaxNum 3, step 4 becomes 3 and step 2 becomes 0.
        target.setOnClickListener {
            if (isZoomFlexed && zoomInfo != null) {
                if (currentZoomNum >= zoomInfo!!.zoomMaxNum[viewMode.nowChannel]) {
                    currentZoomNum = zoomInfo!!.zoomMaxNum[viewMode.nowChannel].toInt()
                } else {
                    currentZoomNum = 0
                }
                viewMode.setZoomInfo(zoomInfo!!.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                binding.videoPanelOne.resetScale()
                startZoomCountTime()
            }
        }
    }

    private fun setCurrentZoomNum() {
        zoomInfo?.let {
            // Above max the scale is 1 + 0.25 × (current − max), so max 3 and step 5 gives 1.5.
            // Steps 1 to max − 1 use 1 + 0.25 × current. Step 0 and max reset the scale.
            if (currentZoomNum > it.zoomMaxNum[viewMode.nowChannel]) { //数码变焦需要放大
                val zoomNum = currentZoomNum - it.zoomMaxNum[viewMode.nowChannel]
                val secalXY = 1f + 0.25f * zoomNum
                binding.videoPanelOne.setScale(secalXY)
            } else if (currentZoomNum in 1 until it.zoomMaxNum[viewMode.nowChannel]) {//光学变焦
                val secalXY = 1f + 0.25f * currentZoomNum
                binding.videoPanelOne.setScale(secalXY)
            } else {
                binding.videoPanelOne.resetScale()
            }
        }
    }

    private fun setAddLengthZoom() {
        zoomInfo?.let {
            // Refuses while a switch is running. At maxZoomNum it shows the maximum message and
            // returns.
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return@setAddLengthZoom
            }
            if (currentZoomNum == maxZoomNum) { //当前已经是最大倍数
                //最大倍数
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return@setAddLengthZoom
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }
            // Reaching zoomMaxNum starts a switch: it sends zoomMaxNum and overlays a snapshot at
            // 1 + 0.25 × (current − 1). With max 3, step 2 to 3 gives 1.5.
            if (currentZoomNum == it.zoomMaxNum[viewMode.nowChannel].toInt()) { //设置数码变焦, 本地来伪装
                isSwitchZoom = 1 //切换开始
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), it.zoomMaxNum[viewMode.nowChannel], 0)
                val secalXY = 1f + 0.25f * (currentZoomNum - 1)
                switchLengthZoomSecalXy(secalXY)
            } else {
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                setLengthZoomSecalXy(true)
            }
        }
    }

    private fun setMinusLengthZoom() {
        zoomInfo?.let {
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return@setMinusLengthZoom
            }
            // At 0 it shows the minimum message. Falling to zoomMaxNum − 1 sends 1 and switches
            // back with a 1x overlay; with max 3, step 3 to 2 does this.
            if (currentZoomNum == 0) {
                //最小倍数
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return@setMinusLengthZoom
            }
            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }
            if (currentZoomNum == it.zoomMaxNum[viewMode.nowChannel].toInt() - 1) { //切回光学变焦, 本地来伪装
                isSwitchZoom = 2 //切换开始
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), 1, 0)
                switchLengthZoomSecalXy(1f)
            } else {
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                setLengthZoomSecalXy(false)
            }
        }
    }

    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        startZoomCountTime()
        // Both channels fade through panel one's overlay image. Other channel numbers only restart
        // the label.
        when (viewMode.nowChannel) {
            0 -> {
                setDeviceZoomScaleXy(binding.videoPanelOne, binding.ivVideoPanelOne, isAdd)
            }
            1 -> {
                setDeviceZoomScaleXy(binding.videoPanelTwo, binding.ivVideoPanelOne, isAdd)
            }
            else -> {

            }
        }
    }

    private fun switchLengthZoomSecalXy(secalXy: Float) {
        // The overlay is panel one's 1280 × 720 frame scaled to match. It stays until the shot
        // callback fades it.
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1F
    }

    /**
     * The step starts at 1000 and drops by 100 per run, every 100 ms, so 10 scale steps run before
     * the stop check returns.
     */
    private inner class DeviceZoomScaleRunnable(
        private val count: Ref.IntRef,
        private val videoPanel: IPCVideoViewPanel,
        private val doubleLiveFragment: DoubleLiveFragment,
        private val isAdd: Boolean,
        private val ivVideoPanelOne: ImageView
    ) : Runnable {
        override fun run() {
            if (count.element <= 0) {
                return
            }
            count.element = count.element - 100
            if (isAdd) {
                videoPanel.scaleEx(1f)
            } else {
                videoPanel.scaleEx(-1f)
            }
            // The next run is posted before the overlay update. A count of 0 or less ends the loop
            // on the next run.
            videoPanel.postDelayed(this, 100)
            if (doubleLiveFragment.isSwitchZoom > 0) {
                if (count.element in 801..899) {
                    val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
                    ivVideoPanelOne.setImageBitmap(bitmap)
                    ivVideoPanelOne.visibility = View.VISIBLE
                    ivVideoPanelOne.alpha = 1F
                }
                // During a switch the overlay fades as count / 800: 800 gives 1.0, 400 gives 0.5
                // and 100 gives 0.125.
                if (count.element <= 800 && count.element > 40) {
                    ivVideoPanelOne.visibility = View.VISIBLE
                    val alpha = count.element / 800F
                    ivVideoPanelOne.alpha = alpha
                }
            }
        }
    }

    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        val count = Ref.IntRef()
        count.element = 1000
        // The first step waits 50 ms. The count lives in an IntRef so each run sees the remaining
        // budget.
        videoPanel.postDelayed(DeviceZoomScaleRunnable(count, videoPanel, this, isAdd, ivVideoPanel), 50)
    }

    private fun startZoomCountTime() {
        if (zoomInfo != null) {
            // Cloud config if positive, otherwise 10. The flexed label is 1x at step 0, and
            // maxZoom × step after that; config 0 and step 3 show "30x".
            val maxZoom = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did).takeIf { it > 0 } ?: 10
            if (isZoomFlexed.not()) {
                startZoomCountTime(currentZoomNum.toByte())
            } else {
                if (currentZoomNum == 0) {
                    binding.tvZoomScale.text = "1x"
                } else {
                    binding.tvZoomScale.text = (maxZoom * currentZoomNum).toString() + "x"
                }
                // The timer restarts on every change and hides the label after 3 ticks.
                zoomCountTime.cancel()
                binding.tvZoomScale.visibility = View.VISIBLE
                zoomCountTime.call { l, time ->
                    if (l.toInt() == 3) {
                        binding.tvZoomScale.visibility = View.GONE
                    }
                }
                zoomCountTime.start()
            }
        }
    }

    private fun startZoomCountTime(zoomNum: Byte) {
        // Also sets currentZoomNum from the device value. Chinese UIs use a Chinese suffix, others
        // "x".
        this.currentZoomNum = zoomNum.toInt()
        if (zoomInfo != null) {
            if (LanguageUtil.isLangChinese()) {
                binding.tvZoomScale.text = zoomNum.toString() + "倍"
            } else {
                binding.tvZoomScale.text = zoomNum.toString() + "x"
            }
            zoomCountTime.cancel()
            binding.tvZoomScale.visibility = View.VISIBLE
            zoomCountTime.call { l, time ->
                if (l.toInt() == 3) {
                    binding.tvZoomScale.visibility = View.GONE
                }
            }
            zoomCountTime.start()
        }
    }

    private fun dealSmartAlarmOrderHint() {
        // Shown only when the title is non-empty and neither the cloud banner nor the push ad is
        // visible.
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() &&
                binding.flCloudOrder.visibility != View.VISIBLE &&
                binding.iPushAlAlarm.root.visibility != View.VISIBLE
            ) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    // An empty stored alarm state shows pay, anything else shows renew.
                    if ("".equals(smartAlarmState)) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener {
                        //跳转H5
                        val deviceAlarmOrder = viewMode.deviceAlarmOrder.value
                        // Uses the cached alarm order or fetches reminders. A null result opens
                        // nothing, but the point is still reported.
                        if (null != deviceAlarmOrder) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                deviceAlarmOrder.toJson(),
                                market = markClike,
                                orderType = "2"
                            )
                        } else {
                            viewMode.getOrderReminders { orderInfo ->
                                orderInfo?.let { alarm ->
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        alarm.toJson(),
                                        market = markClike,
                                        orderType = "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markClike, "2")
                    }
                    ivAlarmClose.setOnClickListener {
                        // Close stores the dismissal with the current state under the live key.
                        binding.flAlarmOrder.visibility = View.GONE
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(
                            viewMode.deviceInfo.did,
                            smartAlarmState,
                            "live",
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            // Cancelling the cloud order hides the banner only when no other order remains. This
            // applies only for the matching device in state -2.
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState.equals("-2")) {
                //云服务取消，再检查是否还有其他的支付订单，没有就直接隐藏
                viewMode.queryDeviceOrder("0") { info ->
                    if (info == null) {
                        binding.flCloudOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            // For the matching device with no alarm state, the banner hides when no reminder
            // remains.
            if (event.did == viewMode.deviceInfo.did) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                if ("".equals(smartAlarmState)) {
                    viewMode.getOrderReminders { orderInfo ->
                        if (orderInfo == null) {
                            binding.flAlarmOrder.visibility = View.GONE
                        }
                    }

                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                // Posts the first pending order, and the deviceAlarmOrder observer shows the hint.
                if (DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did).isEmpty() && pendingOrderAlarm.size > 0) {
                    viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                }
            }
        }
    }

    private fun initAiSmartAnalysis() {
        // 点击埋点编码
        var pointCode = "Gjbj149"
        // 展示埋点编码
        val showPointCode: String
        // Security-alarm devices use AI71/AI72, others Gjbj148/Gjbj149.
        if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
            pointCode = "AI72"
            showPointCode = "AI71"
        } else {
            showPointCode = "Gjbj148"
        }

        // Shown only for an inactive senior AI alarm with no sound alarm, when analysis or trial
        // is supported.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && viewMode.deviceInfo.isNotActivateAlarm() && !viewMode.deviceInfo.isHaveSoundSmartAlarm()) {
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)) {
                binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
                PointUtil.appPoint(viewMode.deviceInfo, "", "", showPointCode, "1")
            }
        }
        binding.iTabBar.tvDefenses.visibility =
            if (DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE

        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // Needs a frame. A count above 0 opens the H5 page or the in-app overlay; 0 or less
            // shows the end dialog.
            if (binding.videoPanelOne.isHaveImage()) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()){
                            isH5AiSmartAnalysis=true
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did,binding.videoPanelOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pointCode)
                        }else{
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.iTabBar.root.visibility = View.GONE
                            binding.slLiveLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                                getString(R.string.experience_remaining),
                                freeDescCount
                            )
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            setDeviceInfo(viewMode.deviceInfo)
                            show()
                        }
                    }
                }
                //点点埋点 --- 点击
                PointUtil.appPoint(viewMode.deviceInfo, "", "", pointCode, "2")
            }
        }
        binding.inSnapshotAiSmartAnalysis.apply {
            llSnapshotAnalysis.setOnClickListener {
                // Each analysis needs a frame and a remaining count. It lowers the count and hands
                // the bitmap to LiveFragment.
                if (ipcOneVideoPanel.isHaveImage()) {
                    if (freeDescCount > 0) {
                        freeDescCount--
                        binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                            String.format(getString(R.string.experience_remaining), freeDescCount)

                        ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment)
                            .switchAiSmartAnalysisFragment(ipcOneVideoPanel.bitmap)

                        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                    }
                }
            }
            // Close restores the live page, and back to live reuses close.
            ivClose.setOnClickListener {
                binding.iTabBar.root.visibility = View.VISIBLE
                binding.slLiveLayout.visibility = View.VISIBLE
                binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }
            llBackLive.setOnClickListener {
                ivClose.callOnClick()
            }
        }
    }

    /**
     * 是否展示 AI智能分析
     */
    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Only a visible fragment toggles between the overlay and the live page.
        runOnUI {
            if (!isHidden) {
                if (event.isShow) {
                    binding.iTabBar.root.visibility = View.GONE
                    binding.slLiveLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.iTabBar.root.visibility = View.VISIBLE
                    binding.slLiveLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }

            }
        }
    }

    private fun dealPushAiAlarmAd() {
        // Shows the push ad and records one display per call. Close stores the time.
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                //点点埋点 --- 点击
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "",
                    "",
                    "AI11",
                    "1"
                );
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                DeviceInfoSp.setNewsPushAiAlarmTime(
                    "live_push",
                    viewMode.deviceInfo.did,
                    System.currentTimeMillis()
                )
            }

            //记录数量
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)

            //点点埋点 --- 弹窗展示
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "",
                "",
                "AI10",
                "1"
            )
        }

    }

    private fun defOpenVoice() {
        // Runs on the first successful start only, turning sound on or off from the saved default.
        if (DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)) {
            if (isDefVoiceSuc) {
                isDefVoiceSuc = false
                startVoice()
                isPlaySound = true
            }
        } else {
            if (isDefVoiceSuc) {
                isDefVoiceSuc = false
                stopVoice()
                isPlaySound = false
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        // The @Subscribe handlers here need the fragment registered on the event bus, which this
        // flag asks BaseFragment to do.
        return true
    }
}

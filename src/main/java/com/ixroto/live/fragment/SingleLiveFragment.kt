/*
 * Runs the live view for one device. It connects the video panel, the portrait and landscape
 * menus, the PTZ and lens-zoom controls, talk, sound, snapshots and recording, and the purchase
 * and order banners to a LiveViewModel shared with the parent fragment. User actions call
 * view-model commands, and the results come back through LiveData observers registered in onDate,
 * which update views and a set of flags on this fragment. onViewBing builds the controls,
 * onConfigurationChanged swaps between portraitView and landscapeView, and onPause and onResume
 * stop the stream and attach it again. Flags such as isTalk, isVideoRecord, isPlaySound and
 * isLiveLineBusy are read by handlers in both layouts, which keeps the two copies of each control
 * in step, and EventBus subscribers refresh the banners when payment events arrive for the same
 * device id.
 */
package com.ixroto.live.fragment

import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack
import android.graphics.BitmapFactory
import android.view.MotionEvent
import androidx.lifecycle.coroutineScope
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.Circular.CustomPZTCircleView
import com.ixroto.live.dialog.LightSettingDialog
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.SupportAiDialog
import java.util.Calendar
import ppcs.sdk.cmd.CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import android.content.pm.ActivityInfo
import com.ixroto.base.extra.slicing
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import com.sdk.media.IPCVideoViewPanel
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.ixroto.base.extra.lteType
import com.ixroto.base.view.popup.PopupMenu
import razerdp.basepopup.BasePopupWindow
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.parseBatteryLevel
import android.widget.FrameLayout
import com.ixroto.base.app.App
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import android.widget.ImageView
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.sdk.sp.DeviceConfig
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.belsato.cloudbirds.live.R as LiveR
import android.animation.Animator
import android.util.Size
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.ixroto.base.bean.AiSrData
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import android.text.Html
import com.ixroto.base.bean.getPendingOrderAlarm
import kotlin.jvm.internal.Ref
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog

/**
 * 单设备直播
 */
class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {
    // Shared with the parent fragment, which owns the view model store
    internal val viewMode: LiveViewModel by lazy {
        // Lazy because requireParentFragment() throws until this fragment is attached under a
        // parent fragment.
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }

    /**
     * The first visible onResume sets this to false and returns early. Later visible resumes in
     * live mode attach the connection callback and the render target again.
     */
    private var isFirstCome = true

    /**
     * Repeating timer behind press-and-hold on the scale bar's plus and minus buttons.
     * touchAddVideo and touchCutVideo cancel it before they re-arm it, so only one direction steps
     * the panel at a time.
     */
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    /**
     * Hides the zoom-factor label. startZoomCountTime restarts it on each zoom change, and
     * tvZoomScale is hidden when its callback reports 3, so the label stays up for three ticks
     * after the last change.
     */
    private val zoomCountTime: CountTime by lazy {
        CountTime().apply { setTime(3L, 1L, TimeUnit.SECONDS) }
    }

    /**
     * Reused for the mm:ss recording label. Its length is reset before each format and in
     * endVideoRecord, so no text from an earlier tick or recording remains.
     */
    private val recordTimeStringBuffer: StringBuffer by lazy { StringBuffer() }

    /**
     * Per-tick driver of the recording label set up in startVideoRecord. endVideoRecord cancels
     * it.
     */
    private val countTime: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    /**
     * Countdown for the AI upgrade banner in showAiUpgrageHint. The label shows 8 minus the tick
     * value, and the banner hides when the tick value reaches 8.
     */
    private val aiCountTime: CountTime by lazy {
        CountTime().apply { setTime(8L, 1L, TimeUnit.SECONDS) }
    }

    /**
     * Last state applied by settingLiveUI, which returns early when asked for the same state. It
     * starts true so that the settingLiveUI(false) call in onViewBing goes through and the
     * controls begin disabled.
     */
    private var liveOnline = true
    /**
     * Name of the recording whose copy is still pending. While it is non-empty, the delayed step
     * in endVideoRecord copies the file and then clears it.
     */
    private var nowRecordVideoFileName = ""
    /**
     * Path of the recording as written by the panel. It is the source of the copy to the second
     * path built by createVideoPath with its last argument false.
     */
    private var nowRecordVideoFilePath = ""
    /**
     * One-shot guard: initAiServiceHint runs its checks and dialogs at most once for this fragment
     * instance.
     */
    private var fistAiHint = true
    /**
     * Lens zoom step. 0 is the widest step, and 1 to zoomMaxNum-1 scale the first lens digitally.
     * zoomMaxNum is the step at which setAddLengthZoom switches lenses, and steps up to maxZoomNum
     * scale the second lens.
     */
    private var currentZoomNum = 1
    /**
     * Pending lens switch: -1 none, 1 switching up (setAddLengthZoom), 2 switching back
     * (setMinusLengthZoom). The shot callback clears it once the device reports the matching lens,
     * and both zoom steps refuse to run while it is positive.
     */
    private var isSwitchZoom = -1

    /**
     * Repeating timer for press-and-hold on the lens zoom buttons. The portrait and landscape zoom
     * bars share it, and each press cancels and re-arms it.
     */
    private val touchCountTIme: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    /**
     * One-shot guard for defOpenVoice. The stored default sound state is applied on the first
     * successful stream start and not on later restarts.
     */
    private var isDefVoiceSuc = true

    /**
     * Whether live audio playback is on. voiceEvent toggles it, and the recording code reads it:
     * recording starts or stops device audio itself only while this is false.
     */
    private var isPlaySound = false
    /**
     * Display scale for scroll-scale devices, derived from the lens focus value. It is 0 until the
     * first focus report, and the shotLiveData observer ignores frames until then.
     */
    private var needScale = 0f
    /**
     * Pet light state. A click flips it before setPetLedSwitch is sent, and reports from
     * getPetLedSwitchLiveData overwrite it.
     */
    private var isOpenPetLed = false

    /**
     * Highest lens zoom step, set to zoomMaxNum * 2 - 1. For zoomMaxNum 3 it is 5.
     */
    internal var maxZoomNum = 0

    /**
     * True between startVideoRecord and endVideoRecord. It blocks quality changes and decides
     * which record-time label each orientation shows.
     */
    private var isVideoRecord = false

    /**
     * initPermissionLaunch assigns all three launchers from onViewBing. registerForActivityResult
     * must be called before the fragment is started, and reading a launcher before assignment
     * throws on the uninitialized lateinit.
     */
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    /**
     * The radio button currently drawn at full size in the pet feeding row. Its text is parsed as
     * the portion count that the feed button sends.
     */
    private var rbButton: RadioButton? = null

    /**
     * When both are set, monthly message flags from messageMonthFlagLiveData are pushed into the
     * calendar for that month.
     */
    private var calendarPopup: PopupCalendar? = null
    private var calendarMonth: CalendarMonth? = null

    /**
     * Arms the one-time scale drop in the shotLiveData observer. Ruler moves and frames reporting
     * shot 0 set it, and it is cleared after the reduced scale has been applied once.
     */
    private var needChange = false

    /**
     * Pet tracking state. A click flips it before the device replies, and it is flipped back if
     * setPetTrackSwitchLiveData reports failure.
     */
    private var isPetTrackOpen = false

    /**
     * The flip buttons set this so that the next getVideoFlipLiveData reply writes the opposite
     * flip state back to the device instead of only recording it.
     */
    private var needFlip = false// 展示图片是否需要翻转
    /**
     * Zoom capabilities taken from the first entry of getZoomInfoLiveData, with arrays indexed by
     * viewMode.nowChannel. When zoomChn is -1, the scale bar is used in place of the lens zoom
     * bar.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * Quality code of the current stream: 1 HD, 2 SD, 3 AI HD, QUALITY_ULTRA ultra HD. It is
     * loaded from the stored live HD type, with the middle stream value as the default.
     */
    internal var nowVideoQuality = 0
    /**
     * Previous quality. It is set equal to nowVideoQuality on load and is reset to 1 together with
     * it when AI HD is dropped.
     */
    internal var lastVideoQuality = 0

    /**
     * Set when a live start fails with a line-busy result and cleared on the next successful
     * start. While it is set, the click and touch handlers only show a retry hint.
     */
    private var isLiveLineBusy = false
    /**
     * Set when the user picks a video call. The next successful videoCallLiveData result then
     * opens the call screen once and clears it.
     */
    private var isVideoPhoneCall = false
    /**
     * Re-entrancy guard for screenShot. It is cleared on the UI thread when the panel's capture
     * callback returns, whether or not a file was produced.
     */
    private var screenShoting = false
    /**
     * Last flip state read from the device. It is true when the device reported 3.
     */
    private var isVideoFlip = false

    /**
     * Dialog shown while auto calibration runs. It is replaced on each run and dismissed on
     * failure and in onDestroy.
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    /**
     * Gates both calibration observers, so replies that arrive when no calibration was started are
     * ignored. It is cleared when the position result arrives or when initialisation fails.
     */
    private var isAutoCalibrationRunning = false
    /**
     * Set from zoomFlexed[nowChannel] > 0. Only when it is true do the lens zoom buttons, the
     * reset button and the shot callback act.
     */
    private var isZoomFlexed = false                 // 是否进行过变焦
    internal var is960Or480 = false
    /**
     * Set when a cloud order or suit-time message fills the cloud banner. A cloud payment event
     * for this device clears it.
     */
    private var isOrderHint = false

    /**
     * Set when the AI analysis button hands the panel to the web page. onPause then keeps the
     * stream running, and the next visible onResume clears it.
     */
    private var isH5AiSmartAnalysis = false
    /**
     * True when the AI service has lapsed for this device. It makes the quality popup show the
     * upgrade banner and its hint marker. disableUltraSuperResolution and a successful AI alarm
     * purchase clear it.
     */
    internal var isAiServiceHint = false
    /**
     * Remaining free image descriptions, reported when the snapshot analysis view opens. Each
     * re-analysis decrements it locally.
     */
    private var freeDescCount: Int = 0

    /**
     * Whether two-way talk is on. It decides whether the talk buttons and the video-call button
     * end talk or start it.
     */
    private var isTalk = false
    /**
     * Marks the next deviceInfoLiveData reply as part of an auto-calibration request. The observer
     * then starts calibration instead of only hiding the loading view.
     */
    private var nowIsAutoAdjust = false

    override fun getViewBind(): LiveSingleLiveFragmentBinding {
        return LiveSingleLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Registers every LiveData observer with this fragment as owner and sends the first PTZ info
     * request. Car-type devices also get pet-track and pet-light observers and a pet-track read.
     * Observers that several layouts share update both the portrait and the landscape views.
     */
    override fun onDate(savedInstanceState: Bundle?) {

        //视频数据到来观察
        viewMode.videoDataComeLiveData.observe(this) {
            // The first video data hides the offline layout and marks the view online, and
            // settingLiveUI then enables the controls.
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            settingLiveUI(true)
        }
        //网络流量观察
        viewMode.kbsChannelLiveData.observe(this) {
            // The rate is shown with two decimals in both layouts, so 3.5 becomes 3.50KB/s.
            binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", it.kbs)
            binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", it.kbs)
        }
        viewMode.shotLiveData.observe(this) { it ->
            if (DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)) {
                // Frames are ignored until the first focus report sets needScale, so nothing is
                // drawn with scale 0.
                if (needScale == 0f) return@observe
                binding.tvOsd.text = osdSwitch(it.pts)
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.tvOsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                } else {
                    binding.tvOsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                }
                // On shot 1, with a pending change and a scale of at least 3, the panel scale
                // drops by 1.2 once; for example, 3.5 becomes 2.3. Shot 0 re-arms the drop and
                // restores the full scale.
                if (it.shot == 1 && needChange && needScale >= 3f) {
                    binding.ipcVideoPanel.setScale(needScale - 1.2f)
                    needChange = false
                } else if (it.shot == 0) {
                    needChange = true
                    binding.ipcVideoPanel.setScale(needScale)
                }
                // The timestamp overlay shows only above scale 1.1; at the lowest ruler position
                // the scale is 1.0 and the overlay is hidden.
                binding.tvOsd.visibility =
                    if (needScale < 1.1f) View.GONE else View.VISIBLE
            }
        }

        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()
            // 3 is the flipped state. When needFlip is set, the opposite state is written back, so
            // a flip click first reads the state and then toggles it.
            isVideoFlip = (it == 3)
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }
        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()
            // During auto calibration this reply starts the device-side initialisation and opens
            // the progress dialog. autoJustInitLiveData continues the flow from there.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }
        viewMode.autoJustInitLiveData.observe(this) {
            if (!isAutoCalibrationRunning) {
                return@observe
            }
            // A null or non-zero value means initialisation failed: the run ends, the dialog
            // closes and an error shows.
            if (it == null || it != 0) {
                isAutoCalibrationRunning = false
                autoCalibrationDialog?.dismiss()
                showErrorMsg(getString(R.string.setting_fail))
                return@observe
            }
            // On success the flow moves to the position step, which picks a target from the model
            // bytes of the stored device info response.
            viewMode.deviceInfoResp?.also { deviceInfoResp ->
                autoAdjust(deviceInfoResp)
            }
        }
        // 处理设备回应自动校准位置结果
        viewMode.setAutoJustPositionLiveData.observe(this) {
            if (!isAutoCalibrationRunning) {
                return@observe
            }
            // The run ends here whatever the result, so a later duplicate reply is ignored by the
            // guard above.
            isAutoCalibrationRunning = false
            if (it == null || it != 0) {
                autoCalibrationDialog?.dismiss()
                showErrorMsg(getString(R.string.setting_fail))
                return@observe
            }
            autoCalibrationDialog?.showSuccess()
        }

        viewMode.videoCallLiveData.observe(this) {
            LogUtils.e("视频通话:${it.result}")
            hindLoading()
            // Result 0 opens the call screen only when this fragment asked for the video call. Any
            // non-zero result shows the line-in-use message.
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
        }
        viewMode.startSpeakLiveData.observe(this) {
            // A failed talk start stops the talk recording and clears the selected state of all
            // three talk buttons that startRecord set.
            if (it.result != 0) {
                viewMode.stopTalkRecord()
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }
        viewMode.liveStartLiveData.observe(this) { monitorStart ->
            if (viewMode.supportsUltraStream) disableUltraSuperResolution()
            // When ultra stream is supported, each stream start first resets the AI
            // super-resolution state. On success the busy flag clears, the light mode is read and
            // the default sound is applied, and a pending isVoice request clicks the talk and
            // sound buttons once before it is cleared.
            if (monitorStart.nResult == 0) {
                isLiveLineBusy = false
                LogUtils.e("直播的码流开启成功:${viewMode.deviceInfo.did}")
                getLightMode()
                defOpenVoice()
                LogUtils.e("灯光设置 >>>")
                if (viewMode.isVoice) {
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.isVoice = false
                }
            } else {
                // A busy line still marks the controls online, but every guarded handler then only
                // shows the retry hint until a later start succeeds.
                if (LiveControlState.isLineBusyResult(monitorStart.nResult)
                ) {
                    isLiveLineBusy = true
                    settingLiveUI(true)
                    showErrorMsg(getString(R.string.channel_busy_tip))
                }
                LogUtils.e("直播的码流开启失败:${monitorStart.nResult}")
            }
        }
        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()
            viewMode.lightModeType = it
            // The light setting is offered only when the device reports a mode above 0.
            binding.iNormalMenu.tvLight.visibility = if (it.mode <= 0) View.GONE else View.VISIBLE
            LogUtils.e("lightModeType:${it.toJson()}")
        }
        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            // Controls are enabled only for CONNECT_SUCCESS. Both offline states show the offline
            // layout and send a tracking event, and any other state only disables the controls.
            settingLiveUI(it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
            when {
                it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.isVisible = false
                }

                /**
                 **设备离线
                 */
                it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value ||
                        it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    binding.iOfflineLayout.root.isVisible = true
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6", isGoogleTag().let {
                            if (it) "Q82" else "L90"
                        }, "1"
                    )
                }

            }
        }
        viewMode.aovStateLiveData.observe(this) {
            // A change in AOV state can change both the calibration button and the AI button,
            // since both checks read isAovDevice.
            updateCalibrationVisibility()
            updateAiSmartVisibility()
        }
        viewMode.messageMonthFlagLiveData.observe(this) {
            calendarMonth?.also { calendarMonth ->
                calendarPopup?.setMonthFlagList(calendarMonth.yearMonth, it)
            }
        }
        //当前是否有订单
        viewMode.deviceOrderLiveData.observe(this) {
            // An empty message with suit state -2 falls back to the smart alarm hint. A non-empty
            // message fills the cloud order banner and hides the alarm order banner.
            val message = viewMode.dealDeviceOrderLiveData(requireContext())
            if (message.isEmpty()) {
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    dealSmartAlarmOrderHint()
                }
            } else {
                isOrderHint = true
                // The cloud banner stays hidden while the paid push banner shows. Otherwise it
                // follows the menu layout's visibility, so pet feeders, whose menu is hidden,
                // never get it.
                if (!binding.iPushAlAlarm.root.isVisible) {
                    binding.flCloudOrder.visibility =
                        if (binding.flMenuLayout.isVisible) View.VISIBLE else View.GONE
                }
                binding.flAlarmOrder.isVisible = false
                binding.cloudOrderView.tvOrderHint.text = message
            }
        }

        viewMode.deviceSuitTimeLiveData.observe(this) {
            // Uses the same banner rules as the order reply, except that an empty message always
            // falls back to the smart alarm hint, whatever the suit state.
            val message = viewMode.dealDeviceSuitTimeLiveData(requireContext())
            if (message.isNotEmpty()) {
                isOrderHint = true
                if (!binding.iPushAlAlarm.root.isVisible) {
                    binding.flCloudOrder.visibility =
                        if (binding.flMenuLayout.isVisible) View.VISIBLE else View.GONE
                }
                binding.flAlarmOrder.isVisible = false
                binding.cloudOrderView.tvOrderHint.text = message
            } else {
                dealSmartAlarmOrderHint()
            }
        }

        //直播超时
        viewMode.liveTimeOutData.observe(this) {
            // A timeout only shows the replay button; its click handler decides how to restart.
            if (it) {
                showRePlayBtb()
            }
        }
        //4g流量限制
        viewMode.limit4gStateLiveData.observe(this) { isLt ->
            binding.iLteLaggingLayout.root.visibility = if (isLt) View.VISIBLE else View.GONE
            if (isLt) PointUtil.appPoint(
                viewMode.deviceInfo,
                "a3",
                "A8",
                "Q30",
                "1"
            )
        }
        viewMode.imageFocusStatusLiveData.observe(this) {
            LogUtils.e("双目:$it")
            // Values below 10 are ignored. For a value of 30, needScale is ((30 + 10) / 10) / 2 =
            // 2.0, the portrait ruler shows 100 - 30 = 70 and the landscape ruler 30 - 10 = 20.
            // These are the same numbers the ruler listeners produce in reverse.
            if (it >= 10) {
                needScale = ((it + 10) / 10f) / 2

                binding.mrScale.setValue(
                    100 - it
                )
                binding.mrHpScale.setValue(
                    it - 10
                )
            }
        }
        viewMode.deviceAlarmOrder.observe(this) {
            // The alarm order hint is built only when no smart alarm state is stored for this
            // device, meaning nothing has been bought yet.
            if (it == null) return@observe
            val did = viewMode.deviceInfo.did
            if (DeviceInfoSp.getSmartAlarmState(did) == "")
                dealSmartAlarmOrderHint()
        }
        // The request is sent before the observer is added. LiveData still delivers its latest
        // value to an observer once it is active, so an early reply is not lost.
        viewMode.getPtzInfo()
        viewMode.getPtzInfoLiveData.observe(this) {
            val devType = viewMode.deviceInfo.devType
            // The PTZ layouts follow isHavePtz unless the device type hides PTZ. Calibration and
            // AI visibility are recomputed because both depend on PTZ info having arrived.
            if (!DeviceUtil.shouldHindPtz(devType)) {
                binding.iSpPtz.root.visibility = if (viewMode.isHavePtz()) View.VISIBLE else View.GONE
                binding.iHpMenu.rlHpPtzLayout.visibility =
                    if (!viewMode.isHavePtz()) View.GONE else View.VISIBLE
            }
            updateCalibrationVisibility()
            updateAiSmartVisibility()
            LogUtils.e("ptzChannel")
        }
        val devType = viewMode.deviceInfo.devType
        // Pet tracking and pet light observers exist only for car-type devices; other types never
        // read these switches here.
        if (DeviceUtil.isTelecontrolCar(devType)) {
            viewMode.getPetTrackSwitch()
            viewMode.getPetTrackSwitchLiveData.observe(this) {
                isPetTrackOpen = it == 1
                LogUtils.e("isPetTrackOpen:$isPetTrackOpen")
                binding.iNormalMenu.tvPetTrack.isSelected = isPetTrackOpen
                binding.tvSpPetTrack.isSelected = isPetTrackOpen
            }
            viewMode.setPetTrackSwitchLiveData.observe(this) {
                hindLoading()
                // On failure the flip made by the click is undone. The buttons were not changed by
                // the click, so they keep their old selection.
                if (it == null || it != 0) {
                    showErrorMsg(getString(R.string.setting_fail))
                    isPetTrackOpen = !isPetTrackOpen
                } else {
                    showSuccessMsg(getString(R.string.setting_success))
                    binding.iNormalMenu.tvPetTrack.isSelected = isPetTrackOpen
                    binding.tvSpPetTrack.isSelected = isPetTrackOpen
                }
                LogUtils.e("isPetTrackOpen:$isPetTrackOpen")
            }

            viewMode.getPetLedSwitchLiveData.observe(this) {
                isOpenPetLed = it == 1
                LogUtils.e("开启开关:$it")
                initPetDrawable()
            }
        }
    }

    /**
     * Guard for click paths. While the line is busy it shows the retry hint and returns true, and
     * callers then stop.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Touch version of the busy guard. While busy it consumes every event but shows the hint only
     * on ACTION_UP, so one gesture gives one message.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    /**
     * Builds the UI in a fixed order. The permission launchers come first because they must be
     * registered before start. Then come the controls, the initial disabled state, the panel
     * hooks, the scroll ruler and the portrait layout, followed by the AI button, the car controls
     * and the push banner.
     */
    override fun onViewBing() {

        //权限申请
        initPermissionLaunch()
        //初始化UI
        initLiveUI()
        // Disables the controls until the stream or the device state reports online. This works
        // only because liveOnline starts true.
        settingLiveUI(false)
        //初始化LiveView
        initLiveView()
        //初始化LTE龟速
        initLteLagging()
        //初始化变焦滑动
        initScrollScale()
        //竖屏布局
        portraitView()

        initAiSmartAnalysis()

        //车载Ui处理
        dealCarViewUi()

        dealPushAiAlarmAd()

    }

    /**
     * For car-type devices, replaces the PTZ pad with a joystick panel, shows the pet light and
     * tracking buttons and the page dots, and binds the flip and light buttons again. Other device
     * types return at once.
     */
    private fun dealCarViewUi() {
        if (!DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            return
        }
        //普通布局
        binding.iNormalMenu.tvCarMove.isVisible = true
        binding.iNormalMenu.tvPtz.isVisible = false
        binding.iNormalMenu.tvPetLamp.isVisible = true
        binding.iNormalMenu.tvPetTrack.isVisible = true
        //横屏布局
        binding.iSpMenu.tvCalibration.isVisible = false
        //全屏布局
        binding.iHpMenu.tvHpPetLamp.isVisible = true

        binding.iNormalMenu.llIndexLayout.isVisible = true
        //适配banner位
        binding.iNormalMenu.hsv.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
            if (oldScrollX > 230) {
                // The page dots follow the menu scroll: when the previous scroll offset exceeds
                // 230 px, the second dot is highlighted, otherwise the first.
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
            } else {
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
            }
        }
        // The empty click listener makes the joystick panel clickable, so taps on it are consumed
        // instead of reaching the views below.
        binding.flCarLayout.setOnClickListener { }
        binding.ivCarClose.setOnClickListener {
            binding.flCarLayout.isVisible = false
            binding.iNormalMenu.root.isVisible = true
        }
        binding.iNormalMenu.tvCarMove.setOnClickListener {
            binding.flCarLayout.isVisible = true
            binding.iNormalMenu.root.isVisible = false
        }
        binding.iNormalMenu.root.isVisible = true
        binding.iSpPtz.root.isVisible = false

        //宠物灯开关
        binding.tvSpPetLamp.setOnClickListener {
            // The light is flipped locally and sent at once. initPetDrawable copies the state onto
            // all three buttons; the device's reply later overwrites the flag.
            isOpenPetLed = !isOpenPetLed
            viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
            initPetDrawable()
        }
        // The landscape and normal-menu buttons call the same handler, so the flag is flipped in
        // one place only.
        binding.iHpMenu.tvHpPetLamp.setOnClickListener { binding.tvSpPetLamp.callOnClick() }
        binding.iNormalMenu.tvPetLamp.setOnClickListener { binding.tvSpPetLamp.callOnClick() }

        //智能跟踪开关
        binding.tvSpPetTrack.setOnClickListener {
            // Sends the opposite of the current state and flips the flag before the reply, then
            // shows loading with time 7. The reply observer reverts the flag on failure and
            // updates the buttons on success.
            if (isPetTrackOpen) {
                viewMode.setPetTrackSwitch(0)
            } else {
                viewMode.setPetTrackSwitch(1)
            }
            isPetTrackOpen = !isPetTrackOpen
            showLoading(time = 7)
        }
        binding.iNormalMenu.tvPetTrack.setOnClickListener { binding.tvSpPetTrack.callOnClick() }

        // Replaces the flip listener set earlier in initMenuView with one that has the same
        // behaviour.
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            needFlip = true
            viewMode.getVideoFlip()
        }

        //车载摇杆圆盘
        binding.viewCarMotionPet.setBackgroundImage(BitmapFactory.decodeResource(
            binding.viewCarMotionPet.resources, R.mipmap.ic_ptz_bg_pet_tag))
        binding.viewCarMotionPet.delegate = (object : CustomPZTCircleView.CarViewDirectionListener {
            override fun joystickType(type: CustomPZTCircleView.CarViewDirection) {
                viewMode.carPtz(type ?: return)
            }
        })
        binding.iHpMenu.viewHpCarMotion.setBackgroundImage(BitmapFactory.decodeResource(binding.iHpMenu.viewHpCarMotion.resources,
            R.mipmap.ic_ptz_bg_pet_tag))
        binding.iHpMenu.viewHpCarMotion.setPtzBackgroundColor(requireContext().getColor(R.color.color_88000000))
        binding.iHpMenu.viewHpCarMotion.setOffsetDistance(30)
        binding.iHpMenu.viewHpCarMotion.delegate = (object : CustomPZTCircleView.CarViewDirectionListener {
            override fun joystickType(type: CustomPZTCircleView.CarViewDirection) {
                viewMode.carPtz(type ?: return)
            }
        })

        // The light button starts hidden. getLightModeLiveData shows it once the device reports a
        // mode above 0.
        binding.iNormalMenu.tvLight.isVisible = false
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLightSettingDialog()
        }
    }

    /**
     * Opens only after a light mode has been read. Brightness is sent as 0 for modes below 20, and
     * dimming is sent as 1 or 0.
     */
    private fun showLightSettingDialog() {
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                this.setLightMode(it.mode)
                this.setBrightness(it.brightness)
                this.setIsOpenDmLight(it.isOpenDimLight)
                this.setIsSupportDmLight(it.supportDimLight)
                this.setResultListener { mode, dim, brightness ->
                    viewMode.setLightMode(mode, if (dim) 1 else 0, if (mode < 20) 0 else brightness.toByte())
                }
            }.show()
        }
    }

    /**
     * Keeps the selected state of the three pet light buttons equal to isOpenPetLed.
     */
    private fun initPetDrawable() {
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

    /**
     * Formats pts as seconds since the epoch in the default time zone. pts 0 gives a date in 1969
     * or 1970, which starts with 19, so the current time is shown instead.
     */
    private fun osdSwitch(pts: Int): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)
        var startTime = format.format(pts * 1000L)
        // A timestamp that falls back to 19xx is invalid, show the current time instead
        if (startTime.startsWith("19")) {
            startTime = format.format(System.currentTimeMillis())
        }
        return startTime
    }

    /**
     * For scroll-scale devices, swaps pinch zoom for two rulers from 0 to 90 in steps of 10 that
     * set the lens optics. Both rulers write needScale and needChange, and the shotLiveData
     * observer applies them on the next frame.
     */
    private fun initScrollScale() {
        if (DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)) {
            binding.ipcVideoPanel.isEnableScale = false
            binding.mrScale.isVisible = true

            binding.mrScale.apply {
                min = 0
                max = 90
                interval = 10
                textOffset = 10
                direction = 0
            }
            binding.mrHpScale.apply {
                min = 0
                max = 90
                interval = 10
                textOffset = 20
                direction = 1
            }

            // Both rulers run in opposite directions, so keep them mirrored
            binding.mrScale.setRuleListener { _, any ->
                needScale = (110 - any) / 10.0f / 2
                // For a ruler value of 70, needScale is (110 - 70) / 10 / 2 = 2.0, the optics
                // value sent is 100 - 70 = 30, and the landscape ruler is set to 90 - 70 = 20.
                needChange = true
                val needValue = 110 - 10
                viewMode.setCameraOptics(needValue - any)
                binding.mrScale.value = any
                binding.mrHpScale.value = 90 - any
            }

            // The landscape ruler runs the other way, so its value v is first turned into 90 - v.
            // v = 20 therefore gives the same scale of 2.0 and optics value of 30.
            binding.mrHpScale.setRuleListener { _, any ->
                needScale = (110 - (90 - any)) / 10.0f / 2
                needChange = true
                val needValue = 110 - 10
                viewMode.setCameraOptics(needValue - (90 - any))
                binding.mrScale.value = 90 - any
                binding.mrHpScale.value = any
            }

            // Reads the current optics value. imageFocusStatusLiveData positions both rulers from
            // the reply.
            viewMode.getCameraOptics()
        }
    }

    /**
     * The upgrade button opens the data purchase, reports the paying click, calls
     * stopFakeLaggingNetWork and hides the banner, in that order.
     */
    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.isVisible = false
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    /**
     * Devices without a purchase URL get a notice dialog instead of the web page.
     */
    private fun toBuy4G() {
        if (viewMode.deviceInfo.simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
            return
        }
        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    private fun initLiveView() {

        // Once a frame is decoded, its width, height and timeout go to initAiSuperResolution in a
        // lifecycle coroutine. The call is skipped when no activity is attached.
        binding.ipcVideoPanel.setDecodeDone { width, height, timeOut ->
            LogUtils.e("width_height:${width}")
            if (safeRequireActivity() == null) {
                return@setDecodeDone
            }
            lifecycle.coroutineScope.launch {
                initAiSuperResolution(width, height, timeOut)
            }
        }
        // Sends stream frames to the panel's renderer. onResume repeats this after the stream was
        // stopped on pause.
        viewMode.setLiveMediaInterface(binding.ipcVideoPanel.videoRender)

        binding.iHpMenu.tvExpandRetractScreen.isVisible = false
    }

    /**
     * Runs on the UI thread and only when live super-resolution is usable. The new badges show
     * until the per-device new-state flag is stored, and the introduction dialog appears once per
     * device: its flag is stored right after it is shown.
     */
    private fun showSupportAiDialog() {
        runOnUI {
            if (viewMode.canUseLiveSuperResolution) {
                LogUtils.e("DeviceAiShowLiveNewState:" + DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did))
                binding.iDevInfo.tvQualityNew.isVisible =
                    !DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)
                binding.iHpMenu.tvHpQualityNew.isVisible =
                    DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did).not()) {
                    SupportAiDialog(requireContext()).show()
                    DeviceInfoSp.setDeviceAiFirstDialogShowState(
                        viewMode.deviceInfo.did,
                        true
                    )
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S3",
                        "Q113",
                        "2"
                    )
                }
            }
        }
    }

    private fun initLiveUI() {
        initMenuView()
        initPtz()
        initHpMenuView()
        initBatteryView()
        initLteView()
        initPermissionFunctionView()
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
        loadLastPicture()
        initBottomBar()
        initCloudOrderView()
        // initAiServiceHint is called here only when the stored service-hint flag is already set
        // for this device.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        initZoomInfo()
        dealPetUi()
    }

    /**
     * Pet feeders replace the menu with the feeding panel. It shows today's feed count, the next
     * planned feed time and the feeding controls.
     */
    private fun dealPetUi() {
        if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
            binding.iPetUi.root.visibility = View.VISIBLE
            binding.iPetUi.tvFeedPlan.append(">")
            binding.iPetUi.tvFeedRecord.append(">")
            binding.flMenuLayout.visibility = View.GONE
            initPetMenuListener()
            viewMode.getPetHandleFoodMsg(
                Calendar.getInstance().timeInMillis.toYYYYMMDD_(), 1, {
                    binding.iPetUi.tvFeedCount.text =
                        "${getString(R.string.today)}：${it.total}${getString(R.string.ci)}"
                }, {

                }
            )
            viewMode.getFeedPetPlan()
            viewMode.getFeedPetPlanNodes.observe(this) {
                val hours: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                val minute: Int = Calendar.getInstance().get(Calendar.MINUTE)
                LogUtils.e("hour:" + hours + ":" + minute)
                // After the list is reversed, the last match wins, which is the first entry in
                // received order whose time is later than now. At 08:30 with entries 07:00, 12:00
                // and 18:00 the result is 12:00. With no later entry, the label shows without a
                // time.
                it.reverse()
                var bean: FeedPetPlanNode? = null
                it.forEach {
                    LogUtils.e("hour_min:" + it.hour.toInt())
                    if (it.hour > hours || (it.hour.toInt() == hours && it.min > minute)) {
                        bean = it
                    }
                }
                if (bean != null) {
                    // Pads single digits, so hour 7 and minute 5 give 07:05.
                    val hh = if (bean!!.hour < 10) "0${bean!!.hour}" else "${bean!!.hour}"
                    val mm = if (bean!!.min < 10) "0${bean!!.min}" else "${bean!!.min}"
                    binding.iPetUi.tvFeedNext.text =
                        "${getString(R.string.next_time)}：$hh:$mm"
                } else {
                    binding.iPetUi.tvFeedNext.text = getString(R.string.next_time)
                }
            }
        }
    }

    /**
     * The checked button is drawn at 52 dp and the previously checked one shrinks to 40 dp;
     * rbButton keeps track of which is which. rbTwo starts enlarged and checked.
     */
    private fun initPetMenuListener() {
        val buttonSize: Int = 52
        val params = binding.iPetUi.rbTwo.layoutParams
        params.width = Screen.dip2px(requireContext(), buttonSize.toFloat())
        params.height = Screen.dip2px(requireContext(), buttonSize.toFloat())
        binding.iPetUi.rbTwo.layoutParams = params
        rbButton = binding.iPetUi.rbTwo
        binding.iPetUi.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            val cancelParams = rbButton!!.layoutParams
            cancelParams.width = Screen.dip2px(requireContext(), buttonSize - 12f)
            cancelParams.height = Screen.dip2px(requireContext(), buttonSize - 12f)
            rbButton!!.layoutParams = cancelParams
            val btn = binding.iPetUi.root.findViewById<RadioButton>(checkedId)
            val p: ViewGroup.LayoutParams = btn.layoutParams
            p.width = Screen.dip2px(requireContext(), buttonSize.toFloat())
            p.height = Screen.dip2px(requireContext(), buttonSize.toFloat())
            btn.layoutParams = p
            rbButton = btn
        }
        binding.iPetUi.tvHandleFood.setOnClickListener {
            // The portion count is the checked button's text passed through safeToInt.
            viewMode.handPetFood(rbButton?.text.toString().safeToInt())
        }
        binding.iPetUi.rlHandleFoodPlan.setOnClickListener {
            // Plan and record open the same settings screen, told apart by fromType 5 and 6.
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withInt("fromType",5).navigation()
        }
        binding.iPetUi.rlHandleFoodRecord.setOnClickListener {
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withInt("fromType",6).navigation()
        }

    }

    /**
     * Tab changes away from live hand off to the parent LiveFragment and first end any talk or
     * recording. When no fragment is visible, the change is ignored.
     */
    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            val activity = (requireActivity() as LiveActivity)
            val fragment = activity.currentVisibleFragment ?: return@setOnCheckedChangeListener
            if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                (activity.currentVisibleFragment as LiveFragment).switchMessageFragment()
                dealRecordVideoingAndTalkingExit()
                binding.iTabBar.tvDefenses.isVisible = false
                DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                return@setOnCheckedChangeListener
            }
            if (checkedId == com.belsato.cloudbirds.live.R.id.rb_playback) {
                // Shared devices with auth 1 get local playback. Otherwise cloud playback opens
                // when cloud is supported and either storage exists or the suit state is -1; every
                // other case opens local playback.
                if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                    (activity.currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                } else if (viewMode.deviceInfo.isSupportCloud() &&
                    (viewMode.deviceInfo.isHaveCloudStorage() || (viewMode.deviceInfo.cstoSuitState == "-1"))
                ) {
                    (activity.currentVisibleFragment as LiveFragment).switchCloudPlayBackFragment()
                } else {
                    (activity.currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                }
                dealRecordVideoingAndTalkingExit()
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a4",
                    "A6",
                    if (isGoogleTag()) "Q80" else "L88",
                    "2"
                )

                return@setOnCheckedChangeListener
            }
        }
    }

    /**
     * Applies the online or offline state to the controls, but only when it changes. Going offline
     * ends talk and stops recording without the success prompt. The loading overlay shows only in
     * portrait, and pinch scaling is allowed only when online and without the scroll ruler.
     */
    private fun settingLiveUI(online: Boolean) {
        if (liveOnline == online) {
            return
        }

        ptzEnable(online)

        if (online.not()) {
            endRecord()
            endVideoRecord(false)
        }
        switchMenuBtnToEnable(online)
        if (requireActivity().isLandscape()) {
            binding.flLoadingLayout.isVisible = false
        } else {
            binding.flLoadingLayout.isVisible = online.not()
        }
        binding.ipcVideoPanel.isEnableScale = online && !DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)
        liveOnline = online

    }

    /**
     * Shows the last saved frame as the panel background until video arrives. Exceptions while
     * loading are printed and otherwise ignored.
     */
    private fun loadLastPicture() {
        try {
            val pic1 = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (pic1.isNotEmpty()) {
                val bm = BitmapFactory.decodeFile(pic1)
                val drawable = BitmapDrawable(resources, bm)
                binding.ipcVideoPanel.background = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取AI设备套餐状态
     */
    private fun getAiHelperSetting() {
        // Status 0 shows the lock icon, 2 or 3 the warning icon, and any other value hides the
        // icon.
        viewMode.getAiDeviceSuit {
            if (0 == it.status) {
                binding.iHsMenu.ivAiState.visibility = View.VISIBLE
                binding.iHsMenu.ivAiState.setImageResource(R.mipmap.ic_cloud_lock)
            } else if (2 == it.status || 3 == it.status) {
                binding.iHsMenu.ivAiState.visibility = View.VISIBLE
                binding.iHsMenu.ivAiState.setImageResource(R.mipmap.ic_cloud_warn)
            } else {
                binding.iHsMenu.ivAiState.visibility = View.GONE
            }
        }
    }

    /**
     * 初始化购买入口
     */
    private fun initBuyView() {
        // A device id of -1 hides the whole purchase row and skips the rest of the setup.
        if (viewMode.deviceInfo.id == -1L) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        // The rotating hint text comes from the carousel, which onDestroy removes.
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) {
            binding.iHsMenu.tvAiHint.text = it
        }
        binding.iHsMenu.tvAlarmTitle.text =  AlarmTextManager.getAlarmName(requireContext())
        binding.iHsMenu.flBuyCloudStorage.visibility =  if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.isVisible = false
            binding.iHsMenu.tvAiHint.isVisible = false
        }
        // 购买推广埋点
        if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE) {
            // Exposure events are sent only for entries that are visible at this point in the
            // setup.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L74", "1", cloudId = "020", serviceType = "1")
        }
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L76", "1")
        }
        if (viewMode.deviceInfo.isAiVoice) {
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A7", "bannerexp", "1", cloudId = "021", serviceType = "3")
        }
        if (binding.iHsMenu.flBuyAiMessage.visibility == View.VISIBLE) {
            val markType = if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markType, "1")
        }
        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // An upgradable cloud with suit state 0 opens the upgrade page; every other case opens
            // the purchase page.
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, market = "L75")
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L75", "2", cloudId = "020", serviceType = "1")
        }

        if(DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).isNullOrEmpty().not()) {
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
            val markType=if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo,markType)
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markType, "2")
        }
        binding.iHsMenu.flBuyCloudStorage.visibility =  if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAi.visibility = if (viewMode.deviceInfo.isAiVoice) View.VISIBLE else View.GONE
        getAiHelperSetting()
        // The row shows when the cloud, 4G or AI voice entry is visible; the AI alarm entry is not
        // part of this check.
        binding.iHsMenu.root.visibility = if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        viewMode.getCloudStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.isVisible = false
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.isVisible = true
            }
        }
        viewMode.getSmartAlarmStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyAiState.isVisible = false
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.isVisible = true
            }
        }
        // This runs last. A null or empty stored value falls back to the LTE show config, and then
        // to the default top-up string.
        binding.iHsMenu.tvBuy4gHead.text=DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did).takeIf { it.isNullOrEmpty().not() }?:DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did).takeIf { it.isNullOrEmpty().not() }?:getString(R.string.data_top_up)
    }

    /**
     * For LCD devices the talk button is replaced by the video-call button, unless the device is
     * shared with an auth other than 2.
     */
    private fun initPermissionFunctionView(){
        // 分享设备仅在权限为2时显示通话入口
        if(!viewMode.deviceInfo.isSharedDev || (viewMode.deviceInfo.sharedAuth.safeToInt()==2)){
            if(DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)){
                binding.iSpMenu.tvCall.isVisible=false
                binding.iSpMenu.tvVideoCall.isVisible=true
            }
        }
    }

    private fun initMenuView() {
        binding.iNormalMenu.tvCalibration.visibility = View.GONE
        binding.iSpMenu.tvCalibration.visibility = View.GONE
        // Restores the stored quality and derives the stream resolution from it. A stored 3, for
        // example, labels both quality buttons AI HD.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(
            viewMode.deviceInfo.did,
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        )
        viewMode.nowVideoResolution = nowVideoQuality
        viewMode.streamResolution = (
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        )
        lastVideoQuality = nowVideoQuality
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
        //切换横屏
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        //设备名称
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
        //流畅清晰度选择
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        //声音
        binding.iSpMenu.tvSound.apply {
            voiceEvent(this)
        }
        //录屏
        binding.iSpMenu.tvRecordVideo.apply {
            recordEvent(this)
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        //对讲
        binding.iSpMenu.tvCall.apply {
            talkEvent(this)
        }
        //视频
        binding.iSpMenu.tvVideoCall.setOnClickListener {
            // While talk is on, this button ends it. Otherwise it opens the menu offering a video
            // or a voice call.
            if (isTalk) {
                endRecord()
            } else {
                showVideoCallMenuDialog()
            }
        }
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Binds the portrait calibration button to the auto-calibration flow.
        binding.iSpMenu.tvCalibration.apply {
            this.autoAdjust()
        }
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            needFlip = true
            viewMode.getVideoFlip()
        }
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        binding.iNormalMenu.tvLight.visibility =View.GONE
        // Taps on the video do nothing while offline. In landscape they toggle the menu, the zoom
        // bar when zoomChn is not -1, and the car joystick. In both orientations they toggle the
        // device info and either the scale bar or the zoom label.
        binding.ipcVideoPanel.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if(!liveOnline){
                    return
                }
                if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏的情况
                    //画面点击
                    binding.iHpMenu.root.apply {
                        if (this.visibility == View.GONE) {
                            // When the menu appears, PTZ visibility follows isHavePtz for
                            // XcOOSignal types, or once PTZ info has arrived; before that it
                            // follows the device-type rule.
                            this.visibility = View.VISIBLE
                            //判断云台
                            if(DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)){
                                if(viewMode.isHavePtz()) {
                                    binding.iHpMenu.rlHpPtzLayout.visibility =View.VISIBLE
                                }else{
                                    binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                                }
                            }else {
                                if(viewMode.getPtzInfoLiveData.value!=null){
                                    if(viewMode.isHavePtz()) {
                                        binding.iHpMenu.rlHpPtzLayout.visibility =View.VISIBLE
                                    }else{
                                        binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                                    }
                                }else {
                                    binding.iHpMenu.rlHpPtzLayout.apply {
                                        this.visibility =
                                            if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) View.GONE else View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            this.visibility = View.GONE
                        }
                    }
                    if (zoomInfo != null&&zoomInfo!!.zoomChn[0].toInt() != -1) {
                        binding.iHpZoom.root.visibility =
                            if (binding.iHpZoom.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    }
                    //判断是否为对应的小车
                    if(DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
                        binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                        binding.iHpMenu.viewHpCarMotion.visibility = if (binding.iHpMenu.viewHpCarMotion.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }

                }
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                // With no zoomInfo, or with zoomChn -1, the scale bar toggles. Otherwise only the
                // zoom label is shown again for three ticks.
                if (zoomInfo != null) {
                        if(zoomInfo!!.zoomChn[0].toInt() == -1){
                            binding.iScale.root.visibility =
                                if (binding.iScale.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        }else{
                            startZoomCountTime()
                        }
                }else{
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                }

            }

            override fun onDoubleClick() {
            }
        })
        // Above 5x only the reset button shows. Otherwise the label shows the slicing() value
        // followed by x.
        binding.ipcVideoPanel.setOnScaleListener {
            if (it > 5.0f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = it.slicing().toString() + "x"
            }
        }
        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.ipcVideoPanel.addScaleAnimation()
        }
        binding.iScale.ivZoomCut.setOnClickListener {
            binding.ipcVideoPanel.cutScaleAnimation()
        }
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoPanel.resetScale()
        }
        binding.iScale.ivZoomAdd.touchAddVideo(binding.ipcVideoPanel)
        binding.iScale.ivZoomCut.touchCutVideo(binding.ipcVideoPanel)
    }

    /**
     * Press-and-hold zoom: each timer tick calls addScaleAnimation until the finger lifts or the
     * gesture is cancelled. Every event is consumed.
     */
    private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel) {
        this.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                //触摸事件
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    //按住时持续放大
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                //松手
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /**
     * Same as touchAddVideo, but each tick calls cutScaleAnimation. Both share touchZoomCountTime,
     * so a new press always cancels the previous direction.
     */
    private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel) {
        this.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                //触摸事件
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    //按住时持续缩小
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                //松手
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /**
     * Each launcher retries its blocked action when the permission is granted and shows a message
     * when it is denied. A granted audio permission starts talk only when the stored speak mode is
     * 0.
     */
    private fun initPermissionLaunch() {
        permissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }

        picturePermissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }

        videoPermissionLaunch = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
    }

    /**
     * Builds the quality menu and blocks it while busy or recording. If qualityForMenu maps the
     * current quality to another value, it first falls back to HD. With AI offered the order is AI
     * HD, ultra HD if supported, HD, SD; without it, ultra HD if supported, HD, SD.
     */
    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        val showAi = viewMode.canUseLiveSuperResolution && LiveStreamResolutionPolicy.shouldShowAiHd(
            viewMode.supportsUltraStream,
            DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                    DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
        )
        val displayedQuality =
            LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)
        // The fallback switches the stream to high, relabels both buttons HD and turns AI
        // rendering off without animation.
        if (nowVideoQuality != displayedQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.ipcVideoPanel.setUseAiNoAnim(false)
            binding.ipcVideoPanel.useAi(false)
        }
        if (showAi && isAiServiceHint) {
            showAiUpgrageHint()
        }
        val menus = ArrayList<PopupMenu.Menu>()
        if (viewMode.supportsUltraStream && !showAi) {
            menus.add(PopupMenu.Menu(
                getString(R.string.ultra_hd),
                nowVideoQuality == QUALITY_ULTRA
            ))
        }
        if (showAi) {
            menus.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menus.add(PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == QUALITY_ULTRA
                ))
            }
            menus.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            menus.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        } else {
            menus.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            menus.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        }
        val popupMenu = PopupMenu(requireContext())
        // The menu's marker follows the portrait new badge.
        popupMenu.showPoint = (object :PopupMenu.ShowPoint{
            override fun showPoint(): Boolean {
                return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
            }
        })
        popupMenu.showPointHint = (object :PopupMenu.ShowPointHint{
            override fun showPointHint(): Boolean {
                if (isAiServiceHint){
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1","A11", "CQ5","1")
                }
                return isAiServiceHint
            }

        })
        // Selection is handled by SingleVideoQualityItemListener, which gets the same showAi flag
        // and menu list used to build the menu.
        popupMenu.onItemListener = (SingleVideoQualityItemListener(showAi, this, popupMenu, menus))
        popupMenu.onDismissListener = (object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                // On close the arrow turns back down. Once the first AI dialog has been shown,
                // opening this menu counts as having seen the new badges.
                expendQvIcon(false, showView as TextView)
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }

            }
        })
        popupMenu.setMenuData(menus)
        popupMenu.setOffsetY(Screen.dip2px(requireContext(), -5f))
        val popupWindow: BasePopupWindow =
            popupMenu.setBlurBackgroundEnable(false).setBackground(Color.TRANSPARENT)
        // Opens below the button in landscape and above it in portrait.
        popupWindow.setPopupGravity(if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        popupWindow.showPopupWindow(showView)
        expendQvIcon(true, showView as TextView)
    }

    /**
     * Posts to the UI thread and sets the right-hand arrow at its minimum size: up while the menu
     * is open, down when it is closed.
     */
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawable = if (expend) {
                resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            val size = drawable?.minimumWidth ?: 0
            val height = drawable?.minimumHeight ?: 0
            drawable?.setBounds(0, 0, size, height)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun initLteView() {
        if (!DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.GONE
            return
        }

        binding.iDevInfo.tvLte.visibility = View.VISIBLE
        viewMode.simStateLiveData.observe(this) {
            // A negative result releases the stream, disconnects and shows a reason. -2, -3 and -4
            // have their own text and other values a generic one; confirming closes the activity.
            if (it.result < 0) {
                viewMode.release()
                viewMode.disConnect()
                var hintStr: String = getString(R.string.sim_not_mate_device)
                if (it.result == -2) {
                    hintStr = getString(R.string.imei_validation_failed_hint)
                } else if (it.result == -3) {
                    hintStr = getString(R.string.region_not_supported_hint)
                } else if (it.result == -4) {
                    hintStr = getString(R.string.did_error_hint)
                }
                showConfirmDialog(hintStr, { requireActivity().finish() })
            } else {
                // Signal 1-25, 26-50, 51-75 and 76-100 pick icons 1 to 4, and 0, negative values
                // or values above 100 pick icon 0. For example, 60 gives icon 3.
                var simStateImg: Drawable? = when (it.signalLevel) {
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
                val simStatesize = simStateImg?.minimumWidth ?: 0
                val simStateHeight = simStateImg?.minimumHeight ?: 0
                simStateImg?.setBounds(0, 0, simStatesize, simStateHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(simStateImg, null, null, null)

                // The operator and signal level are stored per device on each non-negative report.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        }
    }

    /**
     * 电量显示
     */
    private fun initBatteryView() {
        // The label shows parseBatteryLevel(level), and the icon is picked from that parsed value.
        // Values with no match fall to icon 1.
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this){
                //是否充电中
                val isUsbCharging =
                    it.usbCharging == 1
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (isUsbCharging) View.VISIBLE else View.GONE

                // The parsed value is read once and used both for the label and for the icon
                // choice below.
                val parseBatteryLevel = it.level.parseBatteryLevel()
                binding.iDevInfo.tvBatteryValue.text =
                    StringBuilder().append(parseBatteryLevel).toString()
                //设备类型63、135的电池图标
                if (viewMode.deviceInfo.devType == "63" || viewMode.deviceInfo.devType == "135") {
                    // Types 63 and 135 overwrite the label from the raw level: 70-75 shows 75,
                    // 76-80 shows 85 and above 80 shows 100, so a raw 78 reads 85. For these
                    // types, 75 maps to icon 8 and 85 to icon 9.
                    if (it.level in 70..75) {
                        binding.iDevInfo.tvBatteryValue.text = "75"
                    } else if (it.level in 76..80) {
                        binding.iDevInfo.tvBatteryValue.text = "85"
                    } else if (it.level > 80) {
                        binding.iDevInfo.tvBatteryValue.text = "100"
                    }

                    when (parseBatteryLevel) {
                        0 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                        25 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                        35 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                        45 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                        55 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                        65 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                        75 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)

                        85 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                        100 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                        else -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                    }
                } else {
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
    }

    /**
     * 横屏菜单
     */
    private fun initHpMenuView() {
        // The landscape buttons use the portrait handlers, so the shared flags keep both sets in
        // step.
        voiceEvent(binding.iHpMenu.tvHpSound)
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        //点击截图
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        talkEvent(binding.iHpMenu.tvHpCall)
    }

    /**
     * 停止播放声音
     */
    private fun stopVoice() {
        // Stops panel playback and device audio and deselects both sound buttons. Callers update
        // isPlaySound themselves.
        binding.ipcVideoPanel.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    /**
     * 开始播放声音
     */
    private fun startVoice() {
        // Mirror of stopVoice: starts panel playback and device audio and selects both sound
        // buttons.
        binding.ipcVideoPanel.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    /**
     * 打开或者关闭监听
     */
    private fun voiceEvent(target: View) {
        // Toggles based on isPlaySound, which flips only after the start or stop call has run.
        target.setOnClickListener { _ ->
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

    /**
     * 录像
     */
    private fun recordEvent(target: View) {
        // Starting goes through the storage permission flow. Stopping ends the recording with the
        // success prompt.
        target.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isVideoRecord) {
                //开始录像
                showRecordVideoStoragePermission()
                return@setOnClickListener
            }
            //结束录像
            endVideoRecord()
        }
    }

    /**
     * Extension form used by onSwitchSpeakMode to bind a button again after the speak mode
     * changes.
     */
    @JvmName("talkEventOn") private fun View.talkEvent() = talkEvent(this)

    /**
     * Binds talk according to the stored speak mode. In mode 1 a press checks permission and
     * starts talk, and release or cancel ends it. Other modes toggle on click, with a rationale
     * dialog before the system request. In click mode the touch listener is cleared, which removes
     * a hold binding left from an earlier mode.
     */
    private fun talkEvent(target: View) {
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1
        ) {
            target.setOnTouchListener { _, event ->
                if (DeviceUtil.noTalk(viewMode.deviceInfo.devType)) {
                    showErrorMsg(getString(R.string.device_not_support_intercom))
                    return@setOnTouchListener true
                }
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        checkRecordPermission()
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> endRecord()
                    else -> {}
                }
                // Events other than down are returned unconsumed.
                return@setOnTouchListener false
            }
        } else {
            target.setOnTouchListener(null)
            target.setOnClickListener {
                if (DeviceUtil.noTalk(viewMode.deviceInfo.devType)) {
                    showErrorMsg(getString(R.string.device_not_support_intercom))
                    return@setOnClickListener
                }
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
        }
    }

    /**
     * 对讲、检查是否有录音权限
     */
    private fun showRecordAudioDialog() {
        // Without the audio permission, shows a rationale dialog whose confirm runs
        // checkRecordPermission. With it, goes straight to checkRecordPermission.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val messageContent = if (!LanguageUtil.isLangChinese())
                getString(R.string.request_record_audio_permission_content)
            else
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
           val titleContent =if (!LanguageUtil.isLangChinese())
               getString(R.string.request_record_audio_permission_title)
           else
               "开启麦克风权限"
            showConfirmDialog(
                messageContent,
                {
                    checkRecordPermission()
                }, {

                },
                getString(R.string.cancel),
                getString(R.string.start_now), R.color.color_424F5C,
               titleContent,
                true
            )
            return
        }
        checkRecordPermission()
    }

    /**
     * 对讲检查是否有录音权限
     */
    private fun checkRecordPermission() {
        // Requests RECORD_AUDIO through permissionLaunch when it is missing, otherwise starts
        // talk.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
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
     * 开始对讲
     */
    private fun startRecord() {
        // Marks all three talk buttons selected before asking the view model to start.
        // startSpeakLiveData clears them again if the start fails.
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
        binding.iSpMenu.tvVideoCall.isSelected = true
        isTalk = true
        viewMode.startTalk()
    }

    /**
     * 结束对讲
     */
    private fun endRecord() {
        // Stops talk and clears the three buttons and isTalk. It is also called when going offline
        // and when leaving the live tab.
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        binding.iSpMenu.tvVideoCall.isSelected = false
        isTalk = false
    }

    /**
     * 发起截图
     */
    private fun screenShot() {
        // Skips while a capture is pending. The file is named from the device name and the current
        // milliseconds. A non-null result is copied to a second location and a success message
        // shows; in every case the loading view and the guard are cleared on the UI thread.
        if (screenShoting) return
        screenShoting = true
        val prefix = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".jpeg"
        val picturePath =
            createPicPath(prefix, viewMode.deviceInfo.did)
        showLoading()
        binding.ipcVideoPanel.screenShot({
            it?.apply {
                copyFileToAnyWhere(
                    picturePath,
                    createPicPath(prefix, viewMode.deviceInfo.did,false)
                )
                runOnUI {
                    showSuccessMsg(getString(R.string.shot_success))
                }
            }
            runOnUI {
                hindLoading()
                screenShoting = false
            }
        }, picturePath,
            //判断当前清晰度是否是高清
            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
            true
        )
    }

    /**
     * 截图、检查存储权限
     */
    private fun showStoragePermission() {
        // The permission checked is READ_MEDIA_IMAGES on API 33 and above, and
        // WRITE_EXTERNAL_STORAGE below. When it is missing, a rationale dialog comes first, and
        // its confirm leads to checkPicturePermission.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val messageContent = if (!LanguageUtil.isLangChinese())
                getString(R.string.request_storage_permission_content)
            else
                """
使用场景与目的：
1.选取相册中保存的二维码图片，扫码识别二维码添加设备
2.保存视频和图片内容：将摄像机截图和录像保存至手机相册
下一步操作： 点击"立即开启"后，请在系统弹窗中选择"允许"
您可随时在手机系统设置中关闭或修改此权限。
                """.trimIndent()
            val titleContent =if (!LanguageUtil.isLangChinese())
                getString(R.string.request_storage_permission_title)
            else
                "开启存储权限"
            showConfirmDialog(
                messageContent,
                { checkPicturePermission() }, {},
                getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                titleContent,
                true
            )
            return
        }
        checkPicturePermission()
    }

    //截图
    private fun checkPicturePermission(){
        // Launches the system request for the permission that fits the API level when it is
        // missing. The launcher's callback then takes the screenshot.
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            val mediaImagePermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
            if (mediaImagePermission!= PackageManager.PERMISSION_GRANTED){
                picturePermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return
            }
        }else{
            val sdPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (sdPermission!= PackageManager.PERMISSION_GRANTED){
                picturePermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        screenShot()
    }

    //视频录制
    private fun showRecordVideoStoragePermission(){
        // The same flow as for snapshots, but it checks READ_MEDIA_VIDEO on API 33 and above and
        // ends in checkVideoPermission.
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        val permission = ActivityCompat.checkSelfPermission(
            requireContext(),
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_VIDEO
            }else{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        )
        if (permission!= PackageManager.PERMISSION_GRANTED){
            val content = if (!LanguageUtil.isLangChinese()){
                getString(R.string.request_storage_permission_content)
            }else{
                val tip="使用场景与目的：\n" +
                        "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                        "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                        "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                        "您可随时在手机系统设置中关闭或修改此权限。"
                tip
            }
            showConfirmDialog(
                content,
                { checkVideoPermission() },
                { },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (LanguageUtil.isLangChinese())"开启存储权限" else getString(R.string.request_storage_permission_title),
                true
            )
        }else{
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission(){
        if (showLiveLineBusyHintIfNeeded()){
            return
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            val mediaVideoPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_MEDIA_VIDEO
            )
            if (mediaVideoPermission!= PackageManager.PERMISSION_GRANTED){
                videoPermissionLaunch.launch(android.Manifest.permission.READ_MEDIA_VIDEO)
                return
            }
        }else{
            val sdPermission = ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (sdPermission!= PackageManager.PERMISSION_GRANTED){
                videoPermissionLaunch.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        startVideoRecord()
    }

    /**
     * Marks the record buttons, shows the timer label for the current orientation, records to a
     * new mp4 in the device folder and starts a timer that formats the panel's record time.
     */
    private fun startVideoRecord(){
        binding.iSpMenu.tvRecordVideo.isSelected=true
        binding.iHpMenu.tvHpRecordVideo.isSelected=true
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else{
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }
        isVideoRecord=true
        val tempFileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".mp4"
        val videoPath=createVideoPath(tempFileName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = tempFileName
        nowRecordVideoFilePath = videoPath
        binding.ipcVideoPanel.startRecord(videoPath)
        var count=0L
        countTime.call { time, unit ->
            val recordTime = binding.ipcVideoPanel.recordTime
            // A reading counts only if it did not go back and moved by at most 5, so jumps are
            // skipped. A reading of 125 shows 02:05.
            if (recordTime>=count && Math.abs(recordTime- count) <=5){
                count=recordTime
                recordTimeStringBuffer.setLength(0)
                //秒
                val seconds=recordTime %60
                //分
                val minutes=recordTime/60
                if (minutes<10){
                    recordTimeStringBuffer.append("0${minutes}")
                }else{
                    recordTimeStringBuffer.append(minutes)
                }
                recordTimeStringBuffer.append(":")
                if (seconds<10){
                    recordTimeStringBuffer.append("0${seconds}")
                }else{
                    recordTimeStringBuffer.append(seconds)
                }
                binding.iDevInfo.tvSpRecordVideo.text=recordTimeStringBuffer
                binding.iDevInfo.tvHpRecordVideo.text=recordTimeStringBuffer
                if (count>600){//超过十分钟结束录制
                    endVideoRecord()
                }
            }
        }
        countTime.start()
        // With playback off, device audio is started here for the recording, and endVideoRecord
        // stops it again under the same condition.
        if (!isPlaySound){
            viewMode.startLiveAudio()
        }
    }

    /**
     * Stops the panel recording and resets the labels and buttons. 500 ms later it copies the
     * finished file to the second path and, if hasPrompt is set, shows the success prompt. The
     * name is cleared after copying, so a repeated call copies nothing.
     */
    private fun endVideoRecord(hasPrompt:Boolean=true){
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility= View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        binding.ipcVideoPanel.stopRecord()
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        binding.iSpMenu.tvRecordVideo.isSelected=false
        binding.iHpMenu.tvHpRecordVideo.isSelected=false
        binding.root.delayAction(500){
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(nowRecordVideoFilePath, createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did,false))
                nowRecordVideoFileName = ""
            }
            if (hasPrompt){
                showSuccessMsg(App.app.getString(R.string.video_record_success))
            }
        }
        isVideoRecord=false
        if (!isPlaySound){
            viewMode.stopLiveAudio()
        }
    }

    /**
     * Makes the panel fill the screen and shows the landscape menu. PTZ, zoom bar and joystick
     * visibility follow the same rules as a tap on the video. The floating AI button is hidden,
     * and the 4G banner is narrowed to 375 dp at the top end.
     */
    private fun landscapeView() {
        settingLiveUI(liveOnline)
        binding.ivAiSmart.visibility = View.GONE
        val params = binding.ipcVideoPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.ipcVideoPanel.layoutParams = params
        binding.iHpMenu.root.visibility = View.VISIBLE

        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility=View.GONE
        if (DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
        }else{
            if (viewMode.getPtzInfoLiveData.value != null) {
                binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
            } else {
                binding.iHpMenu.rlHpPtzLayout.isVisible =
                    !DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)
            }
        }

        // 是否正在录制视频
        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }

        val marginParam = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        marginParam.width = Screen.dip2px(requireContext(), 375f)

        marginParam.topMargin = Screen.dip2px(requireContext(), 34f)
        marginParam.marginEnd = Screen.dip2px(requireContext(), 20f)
        marginParam.gravity = Gravity.END
        binding.iLteLaggingLayout.root.layoutParams = marginParam

        if (DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)){
            binding.mrHpScale.visibility=View.VISIBLE
        }

        val params1 = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        params1.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale.root.layoutParams = params1
        // Zoom controls replace the scale bar when zoom info is known and its zoom channel is not
        // -1.
        if (zoomInfo!=null && zoomInfo!!.zoomChn[0].toInt() != -1){
            binding.iHpZoom.root.visibility=View.VISIBLE
        }else{
            binding.iScale.root.visibility = View.VISIBLE
        }
        val layoutParam = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        layoutParam.gravity = Gravity.CENTER
        layoutParam.bottomMargin = 0
        binding.tvZoomScale.layoutParams = layoutParam
        binding.ipcVideoPanel.resetScale()

        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            binding.iHpMenu.viewHpCarMotion.visibility=View.VISIBLE
        }
    }

    /**
     * A missing AOV value counts as false.
     */
    private fun isAovDevice(): Boolean {
        return DeviceConfig.getDeviceHaveAov(viewMode.deviceInfo.did) == true
    }

    /**
     * Calibration shows only for AOV devices whose PTZ info has arrived, that have PTZ, and that
     * are neither PTZ-hidden types nor car types.
     */
    private fun updateCalibrationVisibility() {
        val hasPtzInfo = viewMode.getPtzInfoLiveData.value != null
        binding.iSpMenu.tvCalibration.isVisible = isAovDevice() && hasPtzInfo &&
                viewMode.isHavePtz() &&
                !DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType) &&
                !DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)
    }

    /**
     * Picks the calibration target from the model bytes. With a first byte of 'P', a second byte
     * of 48 or 49 sends (50, 0), 50 sends (50, 100), 51 sends (50, 35) and 52 sends (50, 50).
     * Anything else sends (50, 0), and setAutoJustPositionLiveData then reports the outcome.
     */
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {

        if (deviceInfo.model[0].toChar() == 'P') {
            when (deviceInfo.model[1].toInt()) {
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
        } else {
            viewMode.setAdJustPosition(50, 0)
        }
    }

    /**
     * Dismisses any earlier dialog before showing a new one, so the field always refers to the
     * latest.
     */
    private fun showAutoAdjustLoadingDialog() {
        autoCalibrationDialog?.dismiss()
        val dialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog = dialog
        dialog.show()
    }

    /**
     * Starts calibration by reading device info. The two flags make the deviceInfoLiveData and
     * calibration observers carry out the rest.
     */
    private fun View.autoAdjust() {
        setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            nowIsAutoAdjust = true
            isAutoCalibrationRunning = true
            viewMode.getDeviceInfo_2()
        }
    }

    /**
     * 竖屏布局
     */
    private fun portraitView() {
        settingLiveUI(liveOnline)
        updateAiSmartVisibility()
        val size = Screen.getWindowSize(requireContext())
        // Sizes the panel to a 16:9 box at window width: 1080 px wide gives 1080 * 9 / 16 = 607 px
        // high after integer division.
        val height = size.width * 9 / 16
        val layoutParams = binding.ipcVideoPanel.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height
        binding.ipcVideoPanel.layoutParams = layoutParams
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }
        val linkParam = binding.iLteLaggingLayout.root
            .layoutParams as FrameLayout.LayoutParams

        linkParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        linkParam.marginEnd = 0
        linkParam.topMargin = 0
        linkParam.gravity = Gravity.NO_GRAVITY
        binding.iLteLaggingLayout.root.layoutParams = linkParam

        binding.mrHpScale.visibility = View.GONE
        val scaleParam = binding.iScale.root
            .layoutParams as FrameLayout.LayoutParams
        scaleParam.bottomMargin = Screen.dip2px(requireContext(), 10F)
        binding.iScale.root.layoutParams = scaleParam
        binding.iHpZoom.root.visibility = View.GONE
        val scaleTvParams = binding.tvZoomScale
            .layoutParams as FrameLayout.LayoutParams
        scaleTvParams.gravity = Gravity.CENTER or Gravity.BOTTOM
        scaleTvParams.bottomMargin = Screen.dip2px(requireContext(), 15F)
        binding.tvZoomScale.layoutParams = scaleTvParams
        binding.ipcVideoPanel.resetScale()
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            binding.iSpPtz.root.visibility = View.GONE
        }
    }

    /**
     * PTZ设置
     */
    private fun initPtz() {
        // XcOOSignal types hide PTZ until the PTZ info reply shows whether it exists, and
        // PTZ-hidden types hide it outright. Magic cameras disable up and down. ptzEnable() with
        // its default then disables every PTZ button until settingLiveUI enables them.
        if (DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)) {
            viewMode.getPtzInfoLiveData.observe(this) {
                binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
                binding.iSpPtz.root.isVisible = viewMode.isHavePtz()
                updateCalibrationVisibility()
                updateAiSmartVisibility()
            }
            viewMode.getPtzInfo()
            binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
            binding.iSpPtz.root.visibility = View.GONE

        } else if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) {
            binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
            binding.iSpPtz.root.visibility = View.GONE
        }
        if (DeviceUtil.isMagicCamera(viewMode.deviceInfo.devType)) {
            binding.iHpMenu.ivPtzUp.isEnabled = false
            binding.iHpMenu.ivPtzDown.isEnabled = false
            binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(R.mipmap.ic_margin_ptz_hp_bg)
            binding.iSpPtz.ivPtzUp.isEnabled = false
            binding.iSpPtz.ivPtzDown.isEnabled = false
            binding.iSpPtz.root.setBackgroundResource(R.mipmap.ic_margin_ptz_bg)
        }
        hpPtz()
        spPtz()
        ptzEnable()
        //长焦、
        if (DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)) {
            // Long/short focal devices use the zoom bar instead of the scale bar and lose pinch
            // scaling; the landscape zoom bar shows at once if already in landscape.
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iScale.root.visibility = View.GONE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.ipcVideoPanel.setEnableGestureScale(false)
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpZoom.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing unless the fragment is added.
     */
    fun stopLive() {
        if (!isAdded) {
            return
        }
        viewMode.stopLive()
    }

    /**
     * Does nothing unless added. It also checks the live tab so the tab bar matches the stream.
     */
    fun startLive() {
        if (!isAdded) {
            return
        }
        binding.iTabBar.rbLive.isChecked = true
        viewMode.startLive()
    }

    /**
     * Applies the layout for the new orientation and resets the panel scale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()

        } else {
            portraitView()
        }
        binding.ipcVideoPanel.resetScale()
    }

    /**
     * Dismisses the calibration dialog first. If the binding was created, it then releases the
     * main panel, the six small landscape panels and the snapshot panel, and stops the carousel.
     */
    override fun onDestroy() {
        autoCalibrationDialog?.dismiss()
        super.onDestroy()
        if (viewBingIsInit()) {
            binding.ipcVideoPanel.release()
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
            viewMode.removeCarousel()
        }
    }

    /**
     * Saves the current frame under did_picture_1_<did> when there is one. The change event is
     * posted either way.
     */
    private fun savePictureCache() {
        if (binding.ipcVideoPanel.isHaveImage()) {
            val bitmap = binding.ipcVideoPanel.bitmap!!
            val path =
                bitmap.saveToCache(viewMode.deviceInfo.did)
            LogUtils.e("path:$path")
            SharedPreferencesUtil.putString(
                "did_picture_1_${viewMode.deviceInfo.did}",
                path
            )
        }
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    /**
     * Acts only when visible and in live mode. It ends talk and recording, saves the frame, and
     * stops the stream unless the AI web page is using it.
     */
    override fun onPause() {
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

    /**
     * Skips the first visible resume. Later ones in live mode attach the connection callback and
     * the render target again, and refresh the feeding plan for feeders.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                viewMode.setLiveMediaInterface(binding.ipcVideoPanel.videoRender)
                if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
                    viewMode.getFeedPetPlan()
                }
            }
        }
    }

    /**
     * 获取灯光设置模式
     */
    private fun getLightMode() {
        viewMode.getLightMode()
    }

    /**
     * @param ptzCommand 云台指令
     * @param bgResIdDown 按下显示图片
     * @param bgResIdUp 放开显示图
     */
    private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int) {
        // A press sends the direction code and shows the pressed image. Release or cancel sends 0
        // and sets image resource 0. While the line is busy, events are consumed without sending
        // anything.
        setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    this.setImageResource(downBgRes)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    this.setImageResource(upBgRes)
                }
            }
            return@setOnTouchListener true
        }
    }

    //云台控制
    private fun spPtz() {
        // Up sends 1, down 2, left 3 and right 6. The left and right pressed images go through
        // ptzRtlRes.
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        binding.iSpPtz.ivPtzRight.ptzAction(6, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)
    }

    //云台控制
    private fun hpPtz() {
        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iHpMenu.ivPtzLeft.ptzAction(3, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        binding.iHpMenu.ivPtzRight.ptzAction(6, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)
    }

    /**
     * The default is false, so the bare call in initPtz disables every PTZ button until
     * settingLiveUI enables them.
     */
    private fun ptzEnable(enable: Boolean = false) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
    }

    /**
     * settingLiveUI turns these on and off together with the online state.
     */
    private fun switchMenuBtnToEnable(enable: Boolean) {
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvCall.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvAiSmart.isEnabled = enable
        binding.ivAiSmart.isEnabled = enable
        binding.iSpMenu.tvCalibration.isEnabled = enable

        binding.iDevInfo.ivHp.isEnabled = enable
        binding.iDevInfo.tvVideoQuality.isEnabled = enable
    }

    /**
     * The dialog is told whether the device is low-power and whether iS4g is set.
     */
    private fun showOfflineTip() {
        showOfflineTipDialog(parentFragmentManager, DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType), viewMode.deviceInfo.iS4g)
    }

    /**
     * Bottom sheet. Video call shows loading and sets isVideoPhoneCall so that videoCallLiveData
     * opens the call screen. Voice call goes through the audio permission check.
     */
    private fun showVideoCallMenuDialog() {
        val dialog = BottomDialogFragment.create(childFragmentManager).apply {
            setViewListener {
                it.findViewById<View>(LiveR.id.tv_cancel).setOnClickListener { dismiss() }
                it.findViewById<View>(LiveR.id.ll_video_call_layout).setOnClickListener {
                    this@SingleLiveFragment.showLoading()
                    isVideoPhoneCall = true
                    viewMode.videoPhoneCall(false)
                    dismiss()
                }
                it.findViewById<View>(LiveR.id.ll_voice_call_layout).setOnClickListener {
                    checkRecordPermission()
                    dismiss()
                }
            }
            setLayoutRes(LiveR.layout.live_video_call_layout)
            setCancelOutside(true)
            setWidthMatch(true)
        }
        dialog.show()
    }

    /**
     * Binds both talk buttons again so a new speak mode takes effect immediately.
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        binding.iSpMenu.tvCall.talkEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
    }

    /**
     * Acts only for the matching device: marks its suit state 0, refreshes the cloud status text
     * and hides the cloud order banner.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo != null && deviceInfo.did == event.did) {
                deviceInfo.cstoSuitState = "0"
                isOrderHint = false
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
    }

    //购买AI报警服务成功后刷新
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        // Acts only for the matching device. It stores alarm state 1 and hides the alarm order, AI
        // analysis and push banners, since the service is now owned.
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo != null && deviceInfo.did == event.did) {
                deviceInfo.smartAlarmState = "1"
                isAiServiceHint = false
                DeviceInfoSp.setSmartAlarmState(event.did, "1")
                binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                binding.flAlarmOrder.visibility = View.GONE
                binding.iSpMenu.tvAiSmart.visibility = View.GONE
                binding.ivAiSmart.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                //不支持声音智能报警但支持高级AI时提示升级
                if (!viewMode.deviceInfo.isHaveSoundSmartAlarm() && viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                    binding.iHsMenu.tvBuyAiState.setText(R.string.intelligent_upgrade)
                } else {
                    binding.iHsMenu.tvBuyAiState.setText(R.string.defenses)
                }
            }
        }
    }

    /**
     * Acts only for the matching device: hides the AI status icon and records state 1 in the view
     * model.
     */
    @Subscribe
    fun onXiaoDuAiRefresh(event: Event.XiaoDuAiRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo != null && deviceInfo.did == event.did) {
                binding.iHsMenu.ivAiState.visibility = View.GONE
                viewMode.setAiDeviceState(1)
            }
        }
    }

    //订单View
    private fun initCloudOrderView() {
        // Closing the banner stores the time, and for states -1 and -4 also the remaining days,
        // under the suit state. Seconds of -172800 give 172800 / 86400 = 2 days.
        queryDeviceSuitInfo()
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            var day = 0
            viewMode.deviceSuitTimeLiveData.value?.apply {
                if (seconds.isNotEmpty()) {
                    day = Math.abs(seconds.toInt()) / (60 * 60 * 24)
                }
            }
            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", day)
                }

                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                }

                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", day)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // Market code is L155 for -4, L159 for -1 and L151 otherwise. For -4 and -1 with no
            // cached order, it first queries with type 2.
            val refCode = when {
                viewMode.deviceInfo.cstoSuitState.equals("-4") -> "L155"
                viewMode.deviceInfo.cstoSuitState.equals("-1") -> "L159"
                else -> "L151"
            }
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = refCode)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let {
                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = refCode)
                }
            }
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refCode, "2")
        }
    }

    /**
     * 查询设备套餐订单信息
     */
    private fun queryDeviceSuitInfo() {
        if (viewMode.getIsShowPushAd()) return//如果正在显示推送广告不执行
        // States -4 and -1 query the suit time, -2 queries the order with type 0, and every other
        // state goes to the smart alarm hint.
        if (viewMode.deviceInfo.cstoSuitState != "-4" && viewMode.deviceInfo.cstoSuitState != "-1") {
            if (viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {}
            } else {//智能报警订单提醒
                dealSmartAlarmOrderHint()
            }
        } else {
            viewMode.queryDeviceSuitTime()
        }
    }

    /**
     * Replay reconnects low-power devices and restarts the stream on LTE devices. For other types
     * it only hides the button.
     */
    private fun showRePlayBtb() {
        //显示重播按钮
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            //懒电或LTE
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                //电池设备直接连接
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                //LTE设备直接直播
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    /**
     * Resets the AI state. AI HD (3) falls back to HD (1), and both labels are updated.
     */
    private fun disableUltraSuperResolution() {
        is960Or480 = false
        isAiServiceHint = false
        // 隐藏超分清晰度相关的UI视图
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        // 通知视频面板禁用超分处理
        binding.ipcVideoPanel.setUseAiNoAnim(false)
        binding.ipcVideoPanel.useAi(false)
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    /**
     * 显示AI服务到期提示弹窗
     */
    fun initAiServiceHint() {
        // Runs once per instance on the UI thread. When free improvement is 0, the service is over
        // time and the device supports smart alarm without having it, isAiServiceHint is set and
        // UpgradeAiDialog opens: in its end form the first time, and afterwards only when the
        // 7-day check passes. Otherwise showSupportAiDialog runs.
        runOnUI {
            if (viewMode.canUseLiveSuperResolution.not()) return@runOnUI
            if (fistAiHint) {
                fistAiHint = false
                AiSrData(viewMode.deviceInfo.did)?.let {
                    if (it.improveFree == 0 && it.ifOverTime == 1 && (viewMode.deviceInfo.isHaveSmartAlarm().not() && viewMode.deviceInfo.isSupportAiAlarm())) {
                        isAiServiceHint = true //AI服务提示弹窗
                        if (DeviceInfoSp.getDeviceAiServiceHintShow(it.did).not()) {
                            UpgradeAiDialog(requireContext()).apply {
                                this.setDeviceInfo(viewMode.deviceInfo)
                                setMsgEnd(true)
                                show()
                            }
                            DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                                UpgradeAiDialog(requireContext()).apply {
                                    this.setDeviceInfo(viewMode.deviceInfo)
                                    setMsgEnd(false)
                                    show()
                                }
                                DeviceInfoSp.setDevice7DayAiServiceHint(
                                    it.did, System.currentTimeMillis()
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
    }

    /**
     * Shows the upgrade banner only when today's hint check passes. It runs an 8-tick countdown
     * and slides the highlight 423 px over 1 s before snapping it back. Closing stores today's
     * time.
     */
    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                aiCountTime.call { l, _ ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                    if (l.toInt() == 8) binding.flAiUpgrade.visibility = View.GONE
                }
                aiCountTime.start()
                //动画效果
                binding.iAiUpgrade.apply {
                    val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), ViewGroup.LayoutParams.MATCH_PARENT)
                    params.marginStart = DpUtil.dp2px(context, -173)
                    ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    ivAiAnim.layoutParams = params
                    //动画步骤 从左向右平移
                    ivAiAnim.animate().translationX(423f).setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                ivAiAnim.translationX = 0f
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        }).start()
                }
                binding.iAiUpgrade.ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    DeviceInfoSp.setDeviceTodayAiServiceHint(
                        viewMode.deviceInfo.did, System.currentTimeMillis()
                    )
                }
                binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "27")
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
        }
    }

    /**
     * When shown again, checks the live tab and keeps the snapshot analysis view full-screen if it
     * was open.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            val root = binding.inSnapshotAiSmartAnalysis.root
            if (root.isVisible) {
                binding.llLiveLayout.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    //获取视频通话所在位置
    fun getShowViewLocal(): Size {
        // Returns the button's centre x, and a y 50 px below the point half a height above its
        // top. Location (100, 800) with size 60 x 40 gives (130, 830).
        val iss = intArrayOf(0, 0)
        binding.iSpMenu.tvVideoCall.getLocationInWindow(iss)
        return Size(
            iss[0] + binding.iSpMenu.tvVideoCall.width / 2,
            iss[1] - binding.iSpMenu.tvVideoCall.height / 2 + 50
        )
    }

    /**
     * Same calculation as getShowViewLocal, applied to the AI button.
     */
    fun getShowAiSmartView(): Size {
        val iss = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(iss)
        return Size(
            iss[0] + binding.iSpMenu.tvAiSmart.width / 2,
            iss[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50
        )
    }

    /**
     * Low-power devices skip the zoom request. The reply keeps its first entry as zoomInfo. When
     * lens zoom is supported, the current step is read, with 1 mapped to 0, and the panel scale
     * and label are updated to match.
     */
    private fun initZoomInfo() {
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType).not()) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) { bean ->
            bean.zoomInfoList[0].also { zoomInfo = it
                if (it != null) {
                    if (it.zoomChn[viewMode.nowChannel].toInt() != -1) {
                        //支持长短焦
                        binding.iZoom.root.visibility = View.VISIBLE
                        //进度条不显示
                        binding.iScale.root.visibility = View.GONE
                        //镜头调节按钮背景
                        binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                        //关闭手势缩放
                        binding.ipcVideoPanel.setEnableGestureScale(false)
                        //显示横屏比例缩放按钮
                        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) binding.iHpZoom.root.visibility =
                            View.VISIBLE
                    }
                    //当前是否支持长短焦0:不支持 >0:支持
                    isZoomFlexed = it.zoomFlexed[viewMode.nowChannel].toInt() > 0
                    if (isZoomFlexed) {
                        currentZoomNum = it.zoomNum[viewMode.nowChannel].toInt()
                        // A zoomMaxNum of 3 gives a maxZoomNum of 5.
                        maxZoomNum = it.zoomMaxNum[viewMode.nowChannel].toInt() * 2 - 1
                        if (currentZoomNum == 1) currentZoomNum = 0
                        startZoomCountTime()
                        setCurrentZoomNum()
                    }
                    LogUtils.e("获取长短变焦 isZoomFlexed：${it.zoomFlexed[viewMode.nowChannel].toInt()} videoChn：${it.videoChn} zoomChn：${it.zoomChn[viewMode.nowChannel].toInt()} zoomNum：${it.zoomNum[viewMode.nowChannel].toInt()} MaxNum：${it.zoomMaxNum[viewMode.nowChannel].toInt()}")
                }
            }
        }
        viewMode.setZoomInfoLiveData.observe(this) { bean ->
            LogUtils.e("设置长短变焦 state：${bean.result} videoChn：${bean.videoChn} zoomChn：${bean.zoomChn.toInt()} zoomNum：${bean.zoomNum.toInt()} ")
        }
        // Finishes a lens switch. When the reported lens matches the pending direction (1 after
        // switching up, 0 after switching back), the panel scale is set, isSwitchZoom is cleared
        // and the frozen frame fades over 1 s. Switching back to step 2 sets a scale of 1 + 0.25 *
        // 2 = 1.5.
        binding.ipcVideoPanel.setShotCallBack { int ->
            runOnUI {
                if (isZoomFlexed && ((isSwitchZoom == 1 && int == 1) || (isSwitchZoom == 2 && int == 0))) {
                    LogUtils.e("长短变焦当前镜头 $int")
                    if (isSwitchZoom == 1) binding.ipcVideoPanel.resetScale() else binding.ipcVideoPanel.setScale(
                        1 + 0.25f * currentZoomNum
                    )
                    isSwitchZoom = -1
                    binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000).withEndAction {
                        binding.ivVideoPanelOne.visibility = View.GONE
                    }.start()
                }
            }
        }
        binding.iZoom.ivZoomAdd.videoZoomAdd()
        binding.iZoom.ivZoomCut.videoZoomMinus()
        binding.iZoom.ivZoomReset.videoZoomReset()
        //横屏
        binding.iHpZoom.ivZoomAdd.videoZoomAdd()
        binding.iHpZoom.ivZoomCut.videoZoomMinus()
        binding.iHpZoom.ivZoomReset.videoZoomReset()
    }

    private fun zoomAdd() {
        // 当前设备或者摄像头支持长短焦
        if (isZoomFlexed) setAddLengthZoom()
    }

    private fun zoomMinus() {
        // 当前设备或者摄像头支持长短焦
        if (isZoomFlexed) setMinusLengthZoom()
    }

    /**
     * Holding repeats zoomAdd on each tick; release or cancel stops it.
     */
    private fun View.videoZoomAdd() {
        setOnTouchListener { _, er ->
            when (er.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ -> zoomAdd() }
                    touchCountTIme.start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchCountTIme.cancel()
                }
            }
            true
        }
    }

    private fun View.videoZoomMinus() {
        setOnTouchListener { _, er ->
            when (er.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ -> zoomMinus() }
                    touchCountTIme.start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchCountTIme.cancel()
                }
            }
            true
        }
    }

    @JvmName("videoZoomResetOn") private fun View.videoZoomReset() = videoZoomReset(this)

    /**
     * Works only when isZoomFlexed is set. A step at or above zoomMaxNum goes to zoomMaxNum, and a
     * lower one goes to 0: with zoomMaxNum 3, step 5 becomes 3 and step 2 becomes 0. The new step
     * is sent and the panel scale reset.
     */
    private fun videoZoomReset(targetView: View) {
        targetView.setOnClickListener {
            if(isZoomFlexed) {
                zoomInfo?.let { zi ->
                    if (currentZoomNum >= zi.zoomMaxNum[viewMode.nowChannel].toInt()) {
                        currentZoomNum =
                            zi.zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        zi.videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0
                    )
                    binding.ipcVideoPanel.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    /**
     * 根据当前倍数设置画面缩放
     */
    private fun setCurrentZoomNum() {
        // Above zoomMaxNum the scale is 1 + (step - zoomMaxNum) * 0.25, so step 5 of 3 gives 1.5.
        // Steps 1 to zoomMaxNum - 1 give 1 + step * 0.25. Steps 0 and zoomMaxNum reset the scale.
        zoomInfo?.let { zi ->
            if(currentZoomNum > zi.zoomMaxNum[viewMode.nowChannel]) {
                val sNum = currentZoomNum - zi.zoomMaxNum[viewMode.nowChannel]
                binding.ipcVideoPanel.setScale(1f + sNum * 0.25f)

            }else if(currentZoomNum in 1 until zi.zoomMaxNum[viewMode.nowChannel]) {
                binding.ipcVideoPanel.setScale(1f + currentZoomNum * 0.25f)
            }else {
                binding.ipcVideoPanel.resetScale()
            }
        }
    }

    /**
     * 放大
     */
    private fun setAddLengthZoom() {
        // Refused while a switch is pending or at maxZoomNum. Reaching zoomMaxNum switches lenses:
        // with zoomMaxNum 3, step 3 is sent and a frozen frame at (3 - 1) * 0.25 + 1 = 1.5 covers
        // the view until the shot callback. Other steps are sent and the panel scale is animated
        // up.
        zoomInfo?.let { zi ->
            if(isSwitchZoom > 0 ) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_loading))
                return
            }
            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_maximum))
                return
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }
            //监听操作后当前倍数是否转到长焦最小
            val changeLengthNum: Byte = zi.zoomMaxNum[viewMode.nowChannel]
            if (currentZoomNum == changeLengthNum.toInt()) {
                isSwitchZoom = 1
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    changeLengthNum,
                    0
                )
                switchLengthZoomSecalXy((currentZoomNum - 1) * 0.25f + 1f)
            } else {
                //无需切换调用设备采集画面
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0
                )
                setLengthZoomSecalXy(true)
            }
        }
    }

    /**
     *  缩小
     */
    private fun setMinusLengthZoom() {
        // Refused while a switch is pending or at step 0. Dropping to zoomMaxNum - 1 switches back
        // by sending 1, with a frozen frame at scale 1. Other steps are sent and the panel scale
        // is animated down.
        zoomInfo?.let { zi ->

            if(isSwitchZoom > 0 ) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_loading))
                return
            }
            if (currentZoomNum == 0) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_minimum))
                return
            }
            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }
            //监听操作后当前倍数是否从长焦切回广角
            val changeLengthNum = zi.zoomMaxNum[viewMode.nowChannel] - 1
            if (currentZoomNum == changeLengthNum.toInt()) {
                isSwitchZoom = 2
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    1,
                    0
                )
                switchLengthZoomSecalXy(1f)
            } else {
                //无需切换调用设备采集画面
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0
                )
                setLengthZoomSecalXy(false)
            }
        }
    }

    /**
     *  无需切换镜头倍数放大/缩小  isAdd true 为放大 ， false 缩小
     * @param isAdd Boolean
     */
    private fun setLengthZoomSecalXy(isAdd : Boolean) {
        // Only channel 0 animates the panel scale; the label timer restarts for any channel.
        startZoomCountTime()
        if (viewMode.nowChannel == 0) {
            setDeviceZoomScaleXy(binding.ipcVideoPanel, binding.ivVideoPanelOne, isAdd)
        }
    }

    /**
     *  切换镜头的倍数
     */
    private fun switchLengthZoomSecalXy(secalXy : Float) {
        // Covers the video with a 1280x720 capture of the panel at the given scale. The shot
        // callback fades it once the device reports the new lens.
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy;
        binding.ivVideoPanelOne.scaleY = secalXy;
        val srcBitmap = binding.ipcVideoPanel.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(srcBitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1F

    }

    /**
     * Steps the panel's zoom every 100 ms for about a second; while a lens switch is pending, the
     * frozen frame over the picture fades out as the live picture catches up.
     */
    private inner class DeviceZoomScaleRunnable(
        private val count: Ref.IntRef,
        private val videoPanel: IPCVideoViewPanel,
        private val singleLiveFragment: SingleLiveFragment,
        private val isAdd: Boolean,
        private val ivVideoPanelOne: ImageView
    ) : Runnable {
        /**
         * Starting from a count of 1000, each run subtracts 100 and steps the scale: ten steps
         * from 900 down to 0, and the next run stops. While a switch is pending, the frozen
         * frame's alpha is count / 800 for counts from 800 down to 100, so 400 gives 0.5.
         */
        override fun run() {
            if (count.element <= 0) {
                return
            }
            count.element = count.element - 100
            videoPanel.scaleEx(if (isAdd) 1f else -1f)
            videoPanel.postDelayed(this, 100)
            if (singleLiveFragment.isSwitchZoom > 0) {
                if (count.element in 801..899) {
                    ivVideoPanelOne.setImageBitmap(binding.ipcVideoPanel.getBitmap(1280, 720))
                    ivVideoPanelOne.visibility = View.VISIBLE
                    ivVideoPanelOne.alpha = 1F
                }
                if (count.element <= 800 && count.element > 40) {
                    ivVideoPanelOne.visibility = View.VISIBLE
                    ivVideoPanelOne.alpha = count.element / 800F
                }
            }
        }
    }

    /**
     * Starts a new runnable after 50 ms with a fresh count of 1000, so the zoom steps run for
     * about one second.
     */
    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel:ImageView,isAdd:Boolean) {
        val count = Ref.IntRef().apply { element = 1000 }
        //延迟50ms后处理画面缩放
        videoPanel.postDelayed(
            DeviceZoomScaleRunnable(
                count,
                videoPanel,
                this,
                isAdd,
                ivVideoPanel
            ), 50
        )
    }

    /**
     * The label reads 1x at step 0 and step × lengthIndex otherwise. lengthIndex is the cloud
     * config value, or 10 when that is 0 or less, so step 3 shows 30x. Without zoomInfo nothing
     * happens.
     */
    private fun startZoomCountTime() {
        //显示当前倍数，计时到3时隐藏
        zoomInfo?.let {
            val lengthIndex =
                DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did).let {
                    if (it <= 0) 10 else it
                }
            if(currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            }else {
                binding.tvZoomScale.text =  "${currentZoomNum * lengthIndex}x"
            }
            zoomCountTime.cancel()
            binding.tvZoomScale.isVisible = true
            zoomCountTime.call { time, _ ->
                if (time.toInt() == 3) {
                    binding.tvZoomScale.isVisible = false
                }

            }
            zoomCountTime.start()
        }
    }

    /**
     * Shows the alarm banner only with a non-empty title and while neither the cloud banner nor
     * the push banner is visible. The button says pay when no alarm state is stored and renew
     * otherwise. Buy uses the cached order or fetches reminders first; close stores the time under
     * the stored state.
     */
    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle ,contentHint,markClike ->
            if(contentTitle.isNotEmpty() && binding.flCloudOrder.isVisible.not() && binding.iPushAlAlarm.root.isVisible.not()) {
                val id = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.isVisible = true
                binding.iAlarmOrderLayout.run {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    if("" == id) {
                        tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_pay)
                    }else {
                        tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_renew)
                    }
                    tvAlarmBuy.setOnClickListener {
                        val order = viewMode.deviceAlarmOrder.value
                        if (order != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(),viewMode.deviceInfo, order.toJson(), false,markClike, "2")
                        } else {
                            viewMode.getOrderReminders { info ->
                                if (info != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        info.toJson(),
                                        false,
                                        markClike,
                                        "2"
                                    )
                                }
                            }

                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12",markClike,"2")
                    }
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.isVisible = false
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, id, "live" ,System.currentTimeMillis()  )
                    }
                }
            }
        }
    }

    /**
     * For this device in suit state -2, queries the order again and hides the cloud banner when
     * none is left.
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            if(event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {
                    it?:run {
                        binding.flCloudOrder.isVisible = false
                    }
                }
            }
        }

    }

    /**
     * For this device with no alarm state stored, fetches reminders again and hides the alarm
     * banner when none is left.
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did
                && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did) ) {
                viewMode.getOrderReminders {
                    it?:run {
                        binding.flAlarmOrder.isVisible = false
                    }
                }
            }
        }

    }

    /**
     * Posts the first pending alarm order; the deviceAlarmOrder observer then builds the banner
     * from it.
     */
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if(event.did == viewMode.deviceInfo.did &&
                "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did) &&
                (getPendingOrderAlarm().size) > 0) {
                viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
            }
        }
    }

    /**
     * Both buttons need senior AI alarm support, no activated alarm, no sound alarm, and analysis
     * or trial support. The floating button shows in portrait when ptzEnable holds. The menu entry
     * shows when ptzEnable does not hold.
     */
    private fun updateAiSmartVisibility() {
        val showAiAnalysis  = viewMode.deviceInfo .isSupportSeniorAiAlarm()
                && viewMode.deviceInfo .isNotActivateAlarm() &&
                !viewMode.deviceInfo.isHaveSoundSmartAlarm() &&
                (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did)
                || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
        val ptzEnable = (isAovDevice() && viewMode.getPtzInfoLiveData.value != null && viewMode.isHavePtz()) &&!DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)

        binding.ivAiSmart.isVisible = showAiAnalysis && ptzEnable && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        binding.iSpMenu.tvAiSmart.isVisible = showAiAnalysis && !ptzEnable

    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Both AI buttons share one handler. With a frame on screen it asks for the free count. Above
     * 0 it opens either the web page, after storing the panel in DeviceTempCache, or the in-page
     * snapshot view fed from the live renderer. At 0 it shows the count-end dialog.
     */
    private fun initAiSmartAnalysis() {
        val (trackId, trackId2) = if (viewMode.deviceInfo.isSupportSecurityAlarm) Pair("AI72", "AI71") else Pair("Gjbj149", "Gjbj148")
        updateAiSmartVisibility()
        if (binding.ivAiSmart.isVisible || binding.iSpMenu.tvAiSmart.isVisible) {
            PointUtil.appPoint(viewMode.deviceInfo, "", "", trackId2, "1")
        }
        binding.iTabBar.tvDefenses.isVisible = DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)

        val listener = View.OnClickListener {
            if (binding.ipcVideoPanel.isHaveImage()) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) {//跳转h5
                            isH5AiSmartAnalysis = true//H5正在AI分析
                            //保存IPCVideoViewPanel 以便浏览和管理
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoPanel)
                            //跳转web
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, trackId)
                        } else {//跳转ai识别
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                            binding.llLiveLayout.isVisible = false
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            binding.ipcVideoPanel.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            val s = getString(R.string.experience_remaining)
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(s, freeDescCount)
                            //统计ai分析
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).also { dia ->
                            dia.setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }
                //统计ai分析
                PointUtil.appPoint(viewMode.deviceInfo, "", "", trackId, "2")
            }
        }
        //画面
        binding.ivAiSmart.setOnClickListener(listener)
        //预置点
        binding.iSpMenu.tvAiSmart.setOnClickListener(listener)

        //抓拍的图片再次分析
        binding.inSnapshotAiSmartAnalysis.let { snView ->
            snView.llSnapshotAnalysis.setOnClickListener {
                // Re-analysis needs a captured image and a remaining count. It decrements the
                // count locally and passes the bitmap to the parent LiveFragment.
                if (snView.ipcOneVideoPanel.isHaveImage()) {//截图对象
                    if (freeDescCount > 0) {
                        freeDescCount--
                        val s = getString(R.string.experience_remaining)
                        binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(s, freeDescCount)
                        (requireActivity() as LiveActivity).currentVisibleFragment.let { fra ->
                            (fra as LiveFragment).switchAiSmartAnalysisFragment(snView.ipcOneVideoPanel.bitmap)
                        }
                        //统计ai分析
                        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                    }
                }
            }
            // Closing restores the live layout and the title bar. The back-to-live button does the
            // same.
            snView.ivClose.setOnClickListener {
                binding.llLiveLayout.isVisible = true
                binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }
            snView.llBackLive.setOnClickListener {
                snView.ivClose.callOnClick()
            }
        }
    }

    //显示ai识别返回直播
    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Ignored while hidden. Otherwise it switches between the live view and the snapshot view
        // and shows or hides the title bar to match.
        runOnUI {
            if (!isHidden) {//显示隐藏
                if (event.isShow) {
                    binding.llLiveLayout.isVisible = false
                    binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.llLiveLayout.isVisible = true
                    binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    //付费推送
    private fun dealPushAiAlarmAd() {
        // The push banner adds one to its display count for each display per device. Closing
        // stores the time under live_push.
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.isVisible = true
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1")//点击
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.isVisible = false

                DeviceInfoSp.setNewsPushAiAlarmTime(
                    "live_push",
                    viewMode.deviceInfo.did, System.currentTimeMillis()
                )
            }
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1")//展示
        }
    }

    /**
     * Applies the stored default once. It starts or stops sound and sets isPlaySound to match, so
     * the sound buttons toggle correctly afterwards.
     */
    private fun defOpenVoice() {
        val defOPen = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (defOPen) startVoice() else stopVoice()
            isPlaySound = defOPen
        }
    }
}

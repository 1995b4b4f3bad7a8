/*
 * Drives a four-channel camera live screen. Four grid tiles (IPCVideoViewPanel) also push their
 * decoded frames to a ViewPager2 of enlarged pages and to landscape thumbnails, and all of it is
 * controlled through one LiveViewModel shared with the parent fragment. onDate subscribes to the
 * view model's LiveData for stream start, talk, bitrate, connection, calibration, order and zoom
 * replies, while onViewBing builds the layout, listeners and purchase banners. Most user actions
 * first pass the isLiveLineBusy guard, then set viewMode.nowChannel by tile and device type before
 * sending a command. Recording, talk, sound, expanded and enlarged modes are plain flags here that
 * the orientation layouts, onPause and the EventBus handlers read.
 */
package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.adapter.four.FourLivePageAdapter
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
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack
import androidx.viewpager2.widget.ViewPager2
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.utils.DeviceUtil
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import android.view.Gravity
import android.widget.FrameLayout
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import com.ixroto.live.dialog.LightSettingDialog
import ppcs.sdk.cmd.CMD.IOCTRL_LIVE.StreamResolution
import android.widget.LinearLayout
import androidx.lifecycle.coroutineScope
import com.ixroto.base.extra.runOnUI
import com.ixroto.live.dialog.SupportAiDialog
import kotlinx.coroutines.launch
import android.view.ViewGroup
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.delayAction
import kotlin.math.abs
import com.ixroto.base.extra.slicing
import com.sdk.media.IPCVideoViewPanel
import android.widget.ImageView
import com.belsato.cloudbirds.live.R as LiveR
import ppcs.sdk.cmd.CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.bean.AiSr
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.extra.toJson
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import android.graphics.RectF
import android.text.Html
import android.util.Size
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.utils.AlarmTextManager
import com.belsato.cloudbirds.live.databinding.LiveSnapshotAiSmartAnalysisBinding
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog

/**
 * Live view with four video tiles (ipcVideoOne to ipcVideoFour). A quality change is applied to
 * all four tiles at once, and a screenshot is taken from each of the four tiles in turn.
 */
class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    /**
     * Resolved lazily against requireParentFragment(), so this fragment and its parent share one
     * LiveViewModel instance: device info, the current channel, stream resolution and all command
     * LiveData. The first access must happen while the fragment is attached under a parent
     * fragment, or requireParentFragment throws.
     */
    val viewMode: LiveViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    } // 拿到使用的同一个ViewModel
    /**
     * Read and cleared only in onResume, so the first resume after creation does not restart the
     * stream and every later visible resume does.
     */
    private var isFirstCome = true // 是否第一次进入该页面

    /**
     * One buffer is reused for every once-per-second update of the recording label in
     * startVideoRecord. It is emptied with setLength(0) before each new text and again when
     * recording ends, so a fresh recording never shows stale digits.
     */
    private val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    } // 录制时间
    /**
     * Ticks once per second while a recording runs. Its callback ignores its own tick count and
     * reads ipcVideoOne.recordTime instead, so the label follows the recorder rather than this
     * timer; endVideoRecord cancels it.
     */
    private val countTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }
    /**
     * Hides the zoom multiplier label in startZoomCountTime: the callback hides tvZoomScale when
     * the tick value reaches 3. Each call cancels and restarts it first, so the label disappears
     * about three seconds after the last zoom change, not the first.
     */
    private val zoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }
    /**
     * Drives the countdown of the AI upgrade banner in showAiUpgrageHint. Each tick writes 8 minus
     * the tick value followed by "s", and the tick with value 8 hides the banner.
     */
    private val aiCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    } // AI图标显示倒计时
    /**
     * Polls every 500 ms from startOsdCountTime, copying the first tile's OSD value into the OSD
     * labels and pager pages; stopOsdCountTime cancels it in onDestroy.
     */
    private val osdCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    } // OSD时间显示用到的
    /**
     * Shared repeat timer for the digital zoom buttons built by touchAddVideo and touchCutVideo.
     * ACTION_DOWN cancels any previous run before installing the new step callback, so only one
     * button repeats at a time and a second press replaces the first.
     */
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    } // 点击zoom按钮后zoom倍数数字的显示和隐藏

    /**
     * Owns the four enlarged pages of vpLiveFour, their scale overlays and the focus image used
     * during lens switching. Its texture views get frames from the grid tiles through
     * onlyAddRenderBufferMedia in initScrollView, and onDestroy releases them.
     */
    val pageAdapter: FourLivePageAdapter by lazy {
        FourLivePageAdapter(requireContext())
    }

    /**
     * Set only by the flip button just before getVideoFlip. The flip observer then writes the
     * opposite state and clears it, so a flip value read for any other reason is stored without
     * toggling the picture.
     */
    private var needFlip = false // 是否需要水平翻转
    /**
     * Last flip state reported by the device; true when the reported value equals 3.
     */
    private var isVideoFlip = false // 是否水平翻转
    /**
     * True while one channel is shown enlarged in vpLiveFour instead of the 2x2 grid. The digital
     * zoom handlers then scale the selected pager page instead of a tile, tile clicks show scale
     * bars, and onPageSelected restarts live on each page change.
     */
    var nowVideoPanelIsBig = false // 是否是大屏

    /**
     * Launcher for the RECORD_AUDIO request. On grant, talk starts only when the stored speak mode
     * is 0, the mode talkEvent wires as a click toggle; a denial shows the no-permission hint.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String> // 相册视频权限
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String> // 相册图片权限

    /**
     * Name and app-private path of the first tile's recording. The name also works as a pending
     * marker: endVideoRecord copies the file to the public video location only while the name is
     * non-empty, then clears it so a second stop does not copy it again.
     */
    private var nowRecordVideoFileName = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath = "" // 当前录制的文件全路径

    /**
     * Second tile's recording, filled only for fake-four and real-four device types. Its timestamp
     * is one millisecond ahead of the first tile's so both names differ even when created in the
     * same millisecond.
     */
    private var nowRecordVideoFileName2 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath2 = "" // 当前录制的文件全路径

    /**
     * Third tile's recording, filled only for real-four devices, with a timestamp two milliseconds
     * ahead of the first.
     */
    private var nowRecordVideoFileName3 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath3 = "" // 当前录制的文件全路径

    /**
     * Fourth tile's recording, filled only for real-four devices, with a timestamp three
     * milliseconds ahead of the first.
     */
    private var nowRecordVideoFileName4 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath4 = "" // 当前录制的文件全路径

    /**
     * Set by startRecord and cleared by endRecord. The click-mode talk toggle and
     * dealRecordVideoingAndTalkingExit read it to decide whether talk must be ended.
     */
    private var isTalk = false // 是否通话

    /**
     * Whether the user has live sound on. Recording starts live audio itself only when this is
     * false and stops it under the same condition, so ending a recording never mutes sound the
     * user turned on.
     */
    private var isPlaySound = false // 是否播放音频

    /**
     * While true, the quality popup refuses to open, and the orientation layouts swap which
     * record-time label (portrait or landscape) is visible.
     */
    private var isVideoRecord = false // 是否录制视频
    private var screenShoting = false // 是否正在截屏

    /**
     * Set from zoomFlexed of the current channel in the zoom info reply. Every optical zoom
     * button, the reset button and the lens-switch callback do nothing while it is false.
     */
    private var isZoomFlexed = false // 当前是否有zoom弹出框

    /**
     * Set when the AI analysis button opens the web page instead of the in-page snapshot view.
     * onPause then leaves the live stream running, and onResume clears the flag.
     */
    private var isH5AiSmartAnalysis = false // 是否有网页AI能力
    /**
     * True when initAiServiceHint found the AI upgrade conditions. It enables the hint dot inside
     * the quality popup and the upgrade banner when the popup opens; disableUltraSuperResolution
     * and an AI alarm refresh clear it.
     */
    var isAiServiceHint = false // 是否有AI智能开启提示效果
    /**
     * Set the first time the fragment switches to landscape. onDestroy then calls release on the
     * landscape thumbnails instead of directRelease.
     */
    private var isBeBig = false // 是否被缩小了，videoPanel状态下
    /**
     * True while the four tiles are stacked full-width in a scrolling column by expandScreen. Tile
     * double-clicks are ignored then, and returning to portrait re-applies the expanded layout
     * after portraitView.
     */
    private var isExpandScreen = false // 是否展开双控制器，横屏状态下
    /**
     * Set when a stream start returns a line-busy result and cleared on a successful start. While
     * true, showLiveLineBusyHintIfNeeded and handleLiveLineBusyTouch turn most buttons into a
     * retry hint.
     */
    private var isLiveLineBusy = false // 是否直播线路阻塞
    /**
     * First entry of the latest zoom info reply. It stays null until the device answers and is
     * never requested for low-power devices (see initZoomInfo). Zoom bars are shown for a channel
     * only when its zoomChn byte is not -1, which is 0xFF as a byte.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    /**
     * Highest zoom step, computed as zoomMaxNum * 2 - 1 for the current channel. For example,
     * zoomMaxNum 3 gives 5, so steps run 0 to 5 and step 3 is where the lens switch starts.
     */
    var maxZoomNum = 0 // 最大zoom倍数
    /**
     * Free AI analysis uses left, taken from getFreeImageDescCount when the snapshot view opens.
     * Each analysis decrements it locally and rewrites tvExperienceCount.
     */
    private var freeDescCount = 0
    /**
     * Makes initAiServiceHint run its check at most once per fragment instance, whichever caller
     * reaches it first.
     */
    private var fistAiHint = true // 第一次是AI开启提示
    var is960Or480 = false // 是否是960P或者480P
    /**
     * Set by the calibration button before getDeviceInfo_2. The device-info observer consumes it
     * once to start PTZ calibration, so any other device-info reply does not trigger calibration.
     */
    private var nowIsAutoAdjust = false

    /**
     * Loaded per device in initMenuPage, defaulting to STREAM_MIDDLE's value. The quality labels,
     * the popup's checked row, the AI flags on the tiles and realStartLive's stream choice all
     * derive from it.
     */
    var nowVideoQuality = 0 // 当前视频清晰度
    /**
     * Set from the view model's resolution at start and moved to 1 when
     * disableUltraSuperResolution drops an AI HD selection.
     */
    var lastVideoQuality = 0 // 上一次数据清晰度
    /**
     * Index of the last selected pager page. The digital zoom buttons in enlarged mode scale this
     * page through pageAdapter.
     */
    private var nowSelectIndex = 0 // 当前选中的第几个fragment
    /**
     * Kept so the calibration-position observer can switch the shown dialog to its success state.
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    /**
     * Current optical or digital zoom step, from 0 (shown as 1x) up to maxZoomNum. The add and
     * minus buttons move it by one step per repeat tick.
     */
    private var currentZoomNum = 1
    /**
     * Lens switch state: -1 when idle, 1 or 2 while a switch started by setAddLengthZoom or
     * setMinusLengthZoom is waiting for the lens report. The shot callback sets it back to -1, and
     * both zoom directions only show a loading hint meanwhile.
     */
    private var isSwitchZoom = -1

    /**
     * Lets defOpenVoice apply the stored default sound only once per instance, on the first
     * successful stream start; later starts keep whatever the user chose.
     */
    private var isDefVoiceSuc = true

    /**
     * Repeat timer for the optical zoom buttons built in videoZoomAdd and videoZoomMinus, separate
     * from touchZoomCountTime so optical and digital zoom never cancel each other's callback.
     */
    private val touchCountTIme: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    override fun getViewBind(): LiveFourLiveFragmentBinding {
        return LiveFourLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Bitrate total over four channels. kbs1 to kbs4 keep the last value per channel, and the
     * labels are rewritten only when a channel 0 report arrives, using whatever the other channels
     * last sent.
     */
    private var allKbs = 0f
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var kbs4 = 0f

    /**
     * Registers the observers on the shared view model with this fragment as lifecycle owner, so
     * LiveData delivers to them only while the fragment is at least started and removes them when
     * it is destroyed. The PTZ info request is sent after all observers are in place.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // The first video data hides the offline overlay and the loading cover that startLive
        // shows.
        viewMode.videoDataComeLiveData.observe(this) {
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            binding.flLoadingLayout.isVisible = false
        }

        // Reply to getVideoFlip. When the flip button asked (needFlip), the inverse is written at
        // once: a reported 3 sends 0 and any other value sends 3, then the flag is cleared.
        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()
            isVideoFlip = it == 3
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }
        // Caches the light mode for showLightSettingDialog and makes the light button visible,
        // since that dialog does nothing without a cached mode.
        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()
            viewMode.lightModeType = it
            binding.iNormalMenu.tvLight.isVisible = true
        }
        // Stream start result. Ultra-capable devices first turn AI super-resolution off on every
        // start. Result 0 clears the busy flag, asks for the light mode and applies the default
        // sound; if viewMode.isVoice was set, talk and sound are switched on by simulating taps on
        // their buttons, and the flag is cleared so this happens once. A line-busy result sets
        // isLiveLineBusy and shows the busy tip.
        viewMode.liveStartLiveData.observe(this) {
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            LogUtils.e("liveStart:" + it.sReserved[0].toInt())
            if (it.nResult == 0) {
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()
                if (viewMode.isVoice) {
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.isVoice = false
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
                isLiveLineBusy = true
                showErrorMsg(getString(R.string.channel_busy_tip))
            }

        }
        // Talk start reply. Any non-zero result stops talk recording in the view model, unselects
        // the talk and video-call buttons in both menus and shows the speaker-in-use message.
        viewMode.startSpeakLiveData.observe(this) {

            if (it.result != 0) {
                viewMode.stopTalkRecord()
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }
        // Device info reply. Only when the calibration button asked (nowIsAutoAdjust) does it
        // start the PTZ calibration init and show the calibration dialog; autoJustInitLiveData
        // then delivers the init result.
        viewMode.deviceInfoLiveData.observe(this) {

            hindLoading()
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }

        // Calibration init result. Only 0 continues, using the cached deviceInfoResp to choose the
        // target position by model; without cached info nothing is sent.
        viewMode.autoJustInitLiveData.observe(this) {
            if (it == 0) {
                viewMode.deviceInfoResp?.let { deviceInfo ->
                    autoAdjust(deviceInfo)

                }
            }
        }
        viewMode.kbsChannelLiveData.observe(this) {
            when (it.chn) {
                0 -> {
                    kbs1 = it.kbs
                    // Example: stored values 10, 20, 30 and 40 KB/s give the text "100.00KB/s".
                    // Locale.ENGLISH keeps a dot as decimal separator in every app language.
                    allKbs = kbs1 + kbs2 + kbs3 + kbs4
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s", allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s", allKbs)
                }

                1 -> {
                    kbs2 = it.kbs
                }

                2 -> {
                    kbs3 = it.kbs
                }

                3 -> {
                    kbs4 = it.kbs
                }
            }
        }
        // A live timeout shows the replay button; showRePlayBtb decides what a tap on it does for
        // each device type.
        viewMode.liveTimeOutData.observe(this) {
            if (it) {
                showRePlayBtb()
            }
        }

        // Shows or hides the LTE speed-limit banner as the view model reports, logging an exposure
        // point only when it becomes visible.
        viewMode.limit4gStateLiveData.observe(this) {
            binding.iLteLaggingLayout.root.isVisible = it
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        }
        // Calibration position accepted: the dialog kept in autoCalibrationDialog switches to its
        // success state, and nothing happens if none was shown.
        viewMode.setAutoJustPositionLiveData.observe(this) {
            autoCalibrationDialog?.showSuccess()
        }
        // Cloud order reply. Empty text in suit state "-2" falls back to the smart alarm order
        // hint. Non-empty text fills the cloud banner, shows it unless the push AI ad is visible,
        // and hides the alarm banner, so the two banners never show together from here.
        viewMode.deviceOrderLiveData.observe(this) {
            val content = viewMode.dealDeviceOrderLiveData(requireContext())
            if (content.isEmpty()) {
                if(viewMode.deviceInfo.cstoSuitState == "-2"){
                    dealSmartAlarmOrderHint()
                }
            } else {
                if (!binding.iPushAlAlarm.root.isVisible){
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE

                binding.cloudOrderView.tvOrderHint.text = content
            }
        }

        // Same banner handling for the suit-time reply, except that an empty text always falls
        // back to the smart alarm hint, whatever the suit state.
        viewMode.deviceSuitTimeLiveData.observe(this) {
            val content = viewMode.dealDeviceSuitTimeLiveData(requireContext())
            if (content.isEmpty()) {
                dealSmartAlarmOrderHint()
            } else {
                if (!binding.iPushAlAlarm.root.isVisible){
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = content
            }
        }

        // Connection state. Success hides the offline overlay; both offline states show it above
        // other views and log a point whose code depends on isGoogleTag(). Other states leave the
        // overlay unchanged.
        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.isVisible = false
                }

                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value,
                DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value,
                -> {
                    binding.iOfflineLayout.root.isVisible = true
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q82" else "L90", "1")
                }
            }
        }

        // A non-null alarm order shows the alarm order hint only while the stored smart alarm
        // state for this device is empty.
        viewMode.deviceAlarmOrder.observe(this){
            if (it!=null){
                val alarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
               if("" == alarmState){
                   dealSmartAlarmOrderHint()
               }
            }

        }

        viewMode.getPtzInfo()

    }

    /**
     * Stores the new dialog so the setAutoJustPosition observer can call showSuccess on it.
     */
    private fun showAutoAdjustLoadingDialog() {
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    // The calibration position depends on the model code ("P0".."P4").
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {

        // Compares the first two model bytes with ASCII codes. "P2" gives position (50, 100), "P3"
        // gives (50, 35) and "P4" gives (50, 50); "P0", "P1", any other second byte, and models
        // not starting with 'P' all give (50, 0). A model starting with 'P' must have at least two
        // bytes.
        if (deviceInfo.model[0] == 'P'.code.toByte()) {
            when (deviceInfo.model[1]) {
                '0'.code.toByte(),
                '1'.code.toByte(),
                -> {
                    viewMode.setAdJustPosition(50, 0)
                }

                '2'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 100)
                }

                '3'.code.toByte() -> {
                    viewMode.setAdJustPosition(50, 35)
                }

                '4'.code.toByte() -> {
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
     * Guard used at the top of click handlers: while the line is busy it shows the retry tip and
     * returns true so the caller returns early; otherwise it returns false and does nothing.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Touch variant of the guard. While busy it consumes every event but shows the tip only on
     * ACTION_UP, so one tap gives one message instead of one per move event; when not busy it
     * returns false and the caller handles the event.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    /**
     * Builds the screen after inflation. initMenuPage runs before portraitView because
     * portraitView's realStartLive reads nowVideoQuality, and initLiveView runs before
     * initScrollView so the tile render modes are set before the pages are linked to the tiles.
     * initPermission registers the result launchers during this setup, before the fragment is
     * started.
     */
    override fun onViewBing() {
        initLiveView()
        initMenuPage()
        initPtzListener()
        portraitView()
        initPermission()
        initVideoPanelListener()
        initTitleBarView()
        initBatteryView()
        initLteView()
        loadLastPicture()
        initLteLagging()
        dealCloudHook()
        dealAiAlarmHook()
        initCloudOrderView()
        // The AI service check is started here only when the hint was already shown once for this
        // device.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q83" else "L91", "2")
        }
        initBottomBar()
        initBuyView()
        initScrollView()
        startOsdCountTime()
        //ai智能分析赋值
        initAiSmartAnalysis()
        //推送内容处理广告
        dealPushAiAlarmAd()
        //zoom参数信息拿取
        initZoomInfo()
    }

    /**
     * Every 500 ms copies the first tile's OSD value, formatted by osdSwitch, into the three OSD
     * labels, and for non-real-four devices also into pager pages 1 to 3. The labels change only
     * while the value is above start (0), so a value of 0 leaves the last text in place.
     */
    private fun startOsdCountTime() {
        var start = 0
        osdCountTime.call { _, _ ->
            if (start < binding.ipcVideoOne.getVideoRender().getLiveOsd()) {
                binding.tvOneOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                binding.tvTwoOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                binding.tvThreeOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                if (!DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    pageAdapter.setOsd(1, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                    pageAdapter.setOsd(2, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                    pageAdapter.setOsd(3, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                }
            }
        }
        osdCountTime.start()
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }

    /** 视频切换协议 */
    private fun initScrollView() {
        binding.vpLiveFour.adapter = pageAdapter
        // An offscreen limit of 4 keeps all four pager pages created while swiping.
        binding.vpLiveFour.offscreenPageLimit = 4
        // Page render modes per device type match the modes initLiveView gives the grid tile of
        // the same index, so an enlarged page draws its stream the same way as its tile. Real-four
        // devices keep the default mode.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(1).setVideoRender(10)
            pageAdapter.getTextureCameraView(2).setVideoRender(1)
            pageAdapter.getTextureCameraView(3).setVideoRender(2)
        }
        else if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(3)
            pageAdapter.getTextureCameraView(1).setVideoRender(11)
            pageAdapter.getTextureCameraView(2).setVideoRender(5)
            pageAdapter.getTextureCameraView(3).setVideoRender(6)
        }
        else if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(7)
            pageAdapter.getTextureCameraView(1).setVideoRender(17)
            pageAdapter.getTextureCameraView(2).setVideoRender(9)
            pageAdapter.getTextureCameraView(3).setVideoRender(16)
        }
        else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(7)
            pageAdapter.getTextureCameraView(1).setVideoRender(18)
            pageAdapter.getTextureCameraView(2).setVideoRender(8)
            pageAdapter.getTextureCameraView(3).setVideoRender(9)
        }
        // Each grid tile also forwards its frames to the matching pager page, so the enlarged view
        // shows the same pictures the grid receives.
        binding.ipcVideoOne.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(0).getVideoRender().getVideoMedia())
        binding.ipcVideoTwo.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(1).getVideoRender().getVideoMedia())
        binding.ipcVideoThree.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(2).getVideoRender().getVideoMedia())
        binding.ipcVideoFour.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(3).getVideoRender().getVideoMedia())
        // Pages left of the current one (position -1 to 0) stay in place at full size and full
        // opacity. The incoming page on the right is pinned under the current one by translationX
        // = width * -position and fades and grows as it arrives. Example: at position 0.4, alpha
        // is 0.6 and scale is 0.75 + 0.6 * 0.25 = 0.9.
        binding.vpLiveFour.setPageTransformer { view, position ->
            val width = view.width
            when {
                //左侧边界页面
                position < -1 -> {
                    // alpha 0
                    view.alpha = 0f
                }
                // [-1,0]
                position <= 0 -> {
                    // alpha 1
                    view.alpha = 1f
                    // Counteract the default slide transition
                    view.translationX = 0f
                    // 设置缩放
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
                // (0,1]
                position <= 1 -> {
                    // alpha 1 ~ 0
                    view.alpha = 1 - position
                    // 抵消默认的滑动位移，使页面叠在当前页下面
                    view.translationX = width * -position
                    // 缩放 0.75f ~ 1f
                    val scale = 0.75f + (1 - Math.abs(position)) * 0.25f
                    view.scaleX = scale
                    view.scaleY = scale
                }
                else -> {
                    view.alpha = 0f
                }
            }
        }
        // A single tap on an enlarged page toggles the info bar and that page's scale controls,
        // marks the matching grid tile as selected, moves nowChannel to the page's channel and
        // enables PTZ only when the view model reports PTZ.
        pageAdapter.onClickItemListener = (object : FourLivePageAdapter.OnClickItemListener {
            override fun onSingleTap(view: View, index: Int) {
                binding.iDevInfo.root.isVisible = !binding.iDevInfo.root.isVisible
                // Devices of the is3FakeFour type never show page scale controls, so the
                // visibility set just before is overridden.
                pageAdapter.setScaleIsVisible(binding.vpLiveFour.currentItem, binding.iDevInfo.root.isVisible)
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    pageAdapter.setScaleIsVisible(binding.vpLiveFour.currentItem, false)
                }
                // Pages map to channels the same way as in onPageSelected below.
                when (binding.vpLiveFour.currentItem) {
                    // Example mappings of pages 0, 1, 2, 3 to channels: real-four gives 0, 1, 2,
                    // 3; is3FakeFour gives 0, 0, 1, 2; Xc003 fake-four gives 0, 1, 2, 1; fake-four
                    // and Xc00 fake-four give 0, 1, 1, 1.
                    0 -> {
                        viewMode.nowChannel = 0
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    1 -> {
                        if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 0
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    2 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 2
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    3 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 3
                        }
                        else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 2
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                    }
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                }
                else {
                    enablePtz(false)
                }
            }

            // A double tap on an enlarged page returns to the four-tile grid.
            override fun onDoubleTap(view: View, index: Int) {
                switchSmallVideo(binding.vpLiveFour.currentItem)
            }
        })
        binding.vpLiveFour.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Page changes also change the channel. Only page 0 may show the optical zoom bar, and
            // only when zoomInfo says channel 0 has zoom; other pages hide both zoom bars. Without
            // zoomInfo, page 0 leaves the bars as they were.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //滑动时，将的zoom和onScaleVisible去掉
                if (position == 0) {
                    if (zoomInfo != null) {
                        if (zoomInfo!!.zoomChn[0].toInt() != -1) {
                            binding.iZoom.root.isVisible = true
                            binding.iZoomClick.root.isVisible = false
                        }
                    }
                }
                else {
                    binding.iZoom.root.isVisible = false
                    binding.iZoomClick.root.isVisible = false
                }
                // For is3FakeFour devices only page 1 shows its OSD, and no page shows scale
                // controls.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (position == 1) {
                        pageAdapter.setOsdIsVisible(1, true)
                    } else {
                        pageAdapter.setOsdIsVisible(position, false)
                    }
                    pageAdapter.setScaleIsVisible(position, false)
                }
                when (position) {
                    0 -> {
                        viewMode.nowChannel = 0
                    }
                    1 -> {
                        if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 0
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                    }
                    2 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 2
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                    }
                    3 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 3
                        }
                        else {
                            if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                                viewMode.nowChannel = 2
                            }
                            else {
                                viewMode.nowChannel = 1
                            }
                        }
                    }
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                }
                else {
                    enablePtz(false)
                }
                // In enlarged mode every page change restarts live so a real-four device switches
                // to the quality-based stream; realStartLive does nothing for other device types.
                if (nowVideoPanelIsBig) {
                    realStartLive()
                }
                // Page 3 of an Xc003 fake-four device never gets PTZ, even when the check above
                // enabled it. nowSelectIndex is the page the enlarged digital zoom buttons act on.
                if (position == 3 && DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) enablePtz(false)
                nowSelectIndex = position
            }
        })
    }

    /**
     * Bottom tab changes switch the visible parent LiveFragment to messages or playback, then end
     * any running talk or recording. Nothing happens while the activity has no visible fragment.
     */
    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, i ->
            if ((requireActivity() as LiveActivity).currentVisibleFragment != null) {
                // Opening messages also clears the stored defence-zone hint for this device, so
                // initAiSmartAnalysis keeps tvDefenses hidden on the next launch.
                if (i == R.id.rb_news) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment)
                        .switchMessageFragment()
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)

                } else if (i == R.id.rb_playback) {
                    // Shared devices with sharedAuth 1 always open local playback. Otherwise cloud
                    // playback opens when the device supports cloud and either has storage or is
                    // in suit state "-1"; every other case opens local playback.
                    if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                        ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment)
                            .switchLocalPlayBackFragment()
                    } else {
                        if (viewMode.deviceInfo.isSupportCloud() &&
                            (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1")
                        ) {
                            ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment)
                                .switchCloudPlayBackFragment()
                        } else {
                            ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment)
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

    /**
     * The offline help dialog is chosen by whether the device is low-power and whether it is a 4G
     * device.
     */
    private fun showOfflineTip() {
        showOfflineTipDialog(
            parentFragmentManager,
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g
        )
    }

    /**
     * The upgrade link opens the 4G purchase page, reports the speed-limit payment, stops the
     * lagging-network state in the view model and hides the banner; the click is logged in
     * between.
     */
    private fun initLteLagging() {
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

    /**
     * An empty simBuyUrl shows a no-card notice and opens nothing. Otherwise WebViewUtil receives
     * the whole deviceInfo rather than the URL read here.
     */
    private fun toBuy4G() {
        val url = viewMode.deviceInfo.simBuyUrl
        if (url.isEmpty()) {
            showConfirmDialog(getString(ResR.string.no_out_lte_car))
            return
        }

        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    /**
     * Shows the frames cached by savePictureCache as tile backgrounds until video arrives. Empty
     * stored paths are skipped; any exception is printed and stops the remaining tiles from
     * loading, since one try covers all four.
     */
    private fun loadLastPicture(){
        try {
            val Picture1 = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (Picture1.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture1)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoOneLayout.background = bitmapDrawable
            }

            val Picture2 = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (Picture2.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture2)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoTwoLayout.background = bitmapDrawable
            }

            val Picture3 = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (Picture3.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture3)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoThreeLayout.background = bitmapDrawable
            }

            val Picture4 = DeviceInfoSp.getPicture4(viewMode.deviceInfo.did)
            if (Picture4.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture4)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoFourLayout.background = bitmapDrawable
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only LTE devices show the operator label and observe SIM state. A negative result releases
     * the player, disconnects and shows a dialog whose confirm button finishes the activity; -2,
     * -3 and -4 pick their own message and any other negative value the generic SIM mismatch text.
     */
    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                if (it.result < 0) {
                    viewMode.release()
                    viewMode.disConnect()
                    var hintValue = getString(ResR.string.sim_not_mate_device)
                    if (it.result == -2) {
                        //imei
                        hintValue = getString(ResR.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        //区域
                        hintValue = getString(ResR.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        //did
                        hintValue = getString(ResR.string.did_error_hint)
                    }

                    showConfirmDialog(hintValue, {
                        requireActivity().finish()
                    })
                    return@observe
                }

                // Signal level buckets of 25. For example, a level of 60 falls in 51..75 and picks
                // ic_single_3; 0, negative values and anything above 100 pick ic_single_0.
                val singleIcon = when (it.signalLevel) {
                    in 1..25 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_1)
                    }

                    in 26..50 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_2)
                    }

                    in 51..75 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_3)
                    }

                    in 76..100 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_4)
                    }

                    else -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_0)
                    }
                }
                binding.iDevInfo.tvLte.text = getString(it.simOperator.lteType())
                // setCompoundDrawables draws a drawable only within bounds it was given, so the
                // icon is bounded to its minimum size first.
                singleIcon?.setBounds(
                    0,
                    0,
                    singleIcon.minimumWidth,
                    singleIcon.minimumHeight
                )
                binding.iDevInfo.tvLte.setCompoundDrawables(singleIcon, null, null, null)

                // The latest operator and signal level are stored per device id.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)

            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }

    /**
     * Battery devices show the charging mark when usbCharging is 1 and the parsed level as text.
     * The icon table matches exact values only: 0, 25, 35, 45, 55, 65, 75, 85 and 100 have their
     * own icons, and any other level, for example 50, shows ic_battery_1. Other devices hide the
     * battery icon.
     */
    private fun initBatteryView() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {

                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (it.usbCharging == 1) View.VISIBLE else View.GONE

                val level = it.level.parseBatteryLevel()
                binding.iDevInfo.tvBatteryValue.text = level.toString()
                when (level) {
                    0 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_0)
                    }

                    25 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_2)
                    }

                    35 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_3)
                    }

                    45 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_4)
                    }


                    55 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_5)
                    }

                    65 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_6)
                    }


                    75 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_7)
                    }

                    85 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_8)
                    }

                    100 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_9)
                    }

                    else -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_1)
                    }
                }

            }
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    /**
     * The landscape back arrow only requests portrait orientation; onConfigurationChanged rebuilds
     * the layout once the orientation has changed.
     */
    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    /**
     * Registers the three permission launchers during setup, before the fragment starts, as
     * registerForActivityResult requires. Each grant resumes the action that asked for it (talk,
     * recording or screenshot) and a denial shows a hint instead.
     */
    private fun initPermission() {
        permissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                        startRecord()
                    }

                } else
                    showErrorMsg(getString(ResR.string.no_record_permission_hint))
            }

        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else
                    showErrorMsg(getString(ResR.string.no_sd_permission_hint))
            }

        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else
                    showErrorMsg(getString(ResR.string.no_sd_permission_hint))
            }
    }

    private fun initMenuPage() {
        // The saved quality defaults to STREAM_MIDDLE's value. Real-four devices start with
        // STREAM_MIDDLE as the view model's resolution whatever was saved; other types use the
        // saved quality directly.
        nowVideoQuality =
            DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, StreamResolution.STREAM_MIDDLE.value)
        viewMode.nowVideoResolution = if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            StreamResolution.STREAM_MIDDLE.value
        } else nowVideoQuality
        lastVideoQuality = viewMode.nowVideoResolution
        // The starting stream comes from LiveStreamResolutionPolicy for the saved quality, and
        // both quality labels show SD for any code outside 1, 2, 3 and QUALITY_ULTRA.
        viewMode.streamResolution =
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            2 -> getString(R.string.sd)
            1 -> getString(R.string.hd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            2 -> getString(R.string.sd)
            1 -> getString(R.string.hd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener { showVideoQualityPopup(it) }
        binding.iDevInfo.tvVideoQuality.setOnClickListener { showVideoQualityPopup(it) }
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
        // The extension wrappers attach the same sound, talk and record handlers to the portrait
        // buttons here and to the landscape buttons below.
        binding.iSpMenu.tvSound.voiceEvent()
        binding.iSpMenu.tvCall.talkEvent()
        // Flip is read-then-write: the button only reads the current state, and the flip observer
        // writes the inverse because needFlip is set.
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
        // The empty click listener makes flPtzLayout consume taps, so they do not fall through to
        // the views beneath the PTZ panel.
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.flPtzLayout.isVisible = true
            binding.flPtzLayout.setOnClickListener { }
        }
        binding.ivClose.setOnClickListener {
            binding.flPtzLayout.isVisible = false
        }
        binding.iSpMenu.tvRecordVideo.recordEvent()
        // This is the View overload of autoAdjust, which only wires the calibration button; the
        // model-based overload picks the position later.
        autoAdjust(binding.iNormalMenu.tvCalibration)
        binding.iSpMenu.tvSnapshot.setOnClickListener { showStoragePermission() }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener { showStoragePermission() }

        binding.iHpMenu.tvHpRecordVideo.recordEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
        binding.iHpMenu.tvHpSound.voiceEvent()
        binding.tvExpandRetract.isSelected = true
        // Toggles between the 2x2 grid and the stacked column. On retract, 3-fake-four devices
        // show the button only with the info bar and put the zoom label back at bottom centre, 15
        // dp up.
        binding.tvExpandRetract.setOnClickListener {
            if (isExpandScreen) {
                retractScreen()
                binding.tvExpandRetract.isSelected = true
                binding.tvExpandRetract.setText(R.string.expand_screen)
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    binding.tvExpandRetract.visibility =
                        if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                        val params =
                            binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
                        params.topMargin = 0
                        params.bottomMargin = Screen.dip2px(requireContext(), 15f)
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        binding.tvZoomScale.layoutParams = params
                    }
                }
            } else {
                expandScreen()
                binding.tvExpandRetract.isSelected = false
                binding.tvExpandRetract.setText(R.string.retract_screen)
                binding.iZoomClick.root.isVisible = false
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    val params =
                        binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
                    // expandScreen has already resized tile one, so its height here is the
                    // expanded height. For example, a 1080 px wide window gives 607 px, and with
                    // 35 dp = 105 px the label sits 502 px from the top.
                    params.topMargin =
                        (binding.slVideoOneLayout.layoutParams.height - Screen.dip2px(
                            requireContext(), 35f))
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvZoomScale.layoutParams = params
                }
            }
        }
        // The small PTZ pad is offered only in expanded mode, where expandScreen shows this
        // button; the button's selected state mirrors the pad's visibility.
        binding.iSpMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.rlSpSmallPtzLayout.isVisible = !binding.rlSpSmallPtzLayout.isVisible
            binding.iSpMenu.tvPtz.isSelected = binding.rlSpSmallPtzLayout.isVisible
        }
        // Xc003 and 3-fake-four devices show the expand button from the start.
        if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(
                viewMode.deviceInfo.devType)
        ) {
            binding.tvExpandRetract.isVisible = true
        }
    }

    /**
     * 灯光设置二级页面
     */
    private fun showLightSettingDialog() {
        // Does nothing until the light mode reply has been cached. The dialog opens with the
        // cached mode, brightness and dim-light flags.
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                // Light types below 20 always send brightness 0, and higher types send the chosen
                // brightness as a byte; the dim-light switch is sent as 1 or 0.
                setResultListener { type, isOpenDmLight, brightness ->
                    viewMode.setLightMode(
                        type,
                        if (isOpenDmLight) 1 else 0,
                        if (type < 20) 0 else brightness.toByte()
                    )
                }
                show()
            }
        }
    }

    /**
     * Direction bytes 1, 2, 3 and 6 go out on press and 0 on release (see ptzAction). The portrait
     * and landscape left and right press images go through ptzRtlRes, while the small
     * expanded-mode pad uses the plain images. The release image resource 0 clears the pressed
     * image.
     */
    private fun initPtzListener() {
        binding.apply {
            iSpPtz.ivPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            iSpPtz.ivPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            iSpPtz.ivPtzLeft.ptzAction(
                3,
                ptzRtlRes(R.mipmap.ic_ptz_left_press), 0
            )
            iSpPtz.ivPtzRight.ptzAction(
                6,
                ptzRtlRes(R.mipmap.ic_ptz_right_press), 0
            )

            iHpMenu.ivPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            iHpMenu.ivPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            iHpMenu.ivPtzLeft.ptzAction(
                3,
                ptzRtlRes(R.mipmap.ic_ptz_left_press), 0
            )
            iHpMenu.ivPtzRight.ptzAction(
                6, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0
            )

            ivSmallPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            ivSmallPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            ivSmallPtzLeft.ptzAction(
                3,
                R.mipmap.ic_ptz_left_press, 0
            )
            ivSmallPtzRight.ptzAction(
                6,
                R.mipmap.ic_ptz_right_press, 0
            )

        }
    }

    private fun initLiveView(){
        binding.slVideoOneLayout.setSelect(true)
        // Double-tap scaling is off on every tile because each tile's double-click callback
        // switches between grid and enlarged view instead.
        binding.ipcVideoOne.setEnableDoubleScale(false)
        binding.ipcVideoTwo.setEnableDoubleScale(false)
        binding.ipcVideoThree.setEnableDoubleScale(false)
        binding.ipcVideoFour.setEnableDoubleScale(false)

        // Render modes per device type. The landscape thumbnails get the same mode as the tile
        // they mirror, and the AI snapshot panel gets tile one's mode where one is set; real-four
        // devices keep the default everywhere.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.setRenderMode(10)
            binding.ipcVideoThree.setRenderMode(1)
            binding.ipcVideoFour.setRenderMode(2)

            binding.iHpMenu.ipcSmall2.setRenderMode(10)
            binding.iHpMenu.ipcSmall3.setRenderMode(1)
            binding.iHpMenu.ipcSmall4.setRenderMode(2)
        } else if(DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)){
            binding.ipcVideoOne.setRenderMode(3)
            binding.ipcVideoTwo.setRenderMode(11)
            binding.ipcVideoThree.setRenderMode(5)
            binding.ipcVideoFour.setRenderMode(6)

            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(11)
            binding.iHpMenu.ipcSmall3.setRenderMode(5)
            binding.iHpMenu.ipcSmall4.setRenderMode(6)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }else if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(17)
            binding.ipcVideoThree.setRenderMode(9)
            binding.ipcVideoFour.setRenderMode(16)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(17)
            binding.iHpMenu.ipcSmall3.setRenderMode(9)
            binding.iHpMenu.ipcSmall4.setRenderMode(16)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        } else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(18)
            binding.ipcVideoThree.setRenderMode(8)
            binding.ipcVideoFour.setRenderMode(9)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(18)
            binding.iHpMenu.ipcSmall3.setRenderMode(8)
            binding.iHpMenu.ipcSmall4.setRenderMode(9)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)

            // 3-fake-four devices show the zoom-click bar at once with the translucent style, and
            // tapping it only shows a focal-length tip.
            binding.iZoomClick.root.visibility = View.VISIBLE
            binding.iZoomClick.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.iZoomClick.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)

            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.iZoom2.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)

            binding.iZoomClick.root.setOnClickListener {
                showSuccessMsg(getString(R.string.live_focal_click_tip))
            }
        }

        //视频解码完成后触发
        binding.ipcVideoOne.setDecodeDone { width, height, renderStart ->
            LogUtils.e("widthHeight:" + width + " _" + height)
            // Runs once tile one knows its decoded size. It returns when safeRequireActivity()
            // gives null, otherwise it starts the AI setup in the lifecycle coroutine scope, which
            // is cancelled when the fragment's lifecycle is destroyed.
            safeRequireActivity() ?:return@setDecodeDone
            lifecycle.coroutineScope.launch {
                initAiIfSupported(width, height, renderStart)
            }
        }

        // Registers the four tiles' renderers with the view model, one per tile in tile order.
        viewMode.setLiveMediaInterface(binding.ipcVideoOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(binding.ipcVideoTwo.videoRender)
        viewMode.setLiveMediaInterfaceThree(binding.ipcVideoThree.videoRender)
        viewMode.setLiveMediaInterfaceFour(binding.ipcVideoFour.videoRender)
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE

        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)

        binding.slVideoOneLayout.setHpCanSelect(true)
        binding.slVideoTwoLayout.setHpCanSelect(true)
        binding.slVideoThreeLayout.setHpCanSelect(true)
        binding.slVideoFourLayout.setHpCanSelect(true)

        // Each tile also pushes its frames to the matching landscape thumbnail, so the thumbnails
        // need no stream of their own.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.videoMedia)
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.videoMedia)
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.videoRender.videoMedia)
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall4.videoRender.videoMedia)

        // The landscape thumbnail strip is fixed at 268 dp tall.
        val layoutParams = binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = Screen.dip2px(requireContext(), 268F)
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = layoutParams

        // OSD labels: real-four devices hide all three, Xc003 fake-four devices hide label two,
        // and 3-fake-four devices hide labels two and three.
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            binding.tvOneOsd.visibility = View.GONE
            binding.tvTwoOsd.visibility = View.GONE
            binding.tvThreeOsd.visibility = View.GONE
        } else if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.tvTwoOsd.visibility = View.GONE
        }else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            binding.tvTwoOsd.visibility = View.GONE
            binding.tvThreeOsd.visibility = View.GONE
        }

    }

    /**
     * Returns 1 for Xc00 fake-four and real-four devices, 3 for 3-fake-four devices and 2 for
     * every other type.
     */
    fun howChannel(): Int {
        return when {
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)||DeviceUtil.isRealFour(viewMode.deviceInfo.devType) -> 1
            DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType) -> 3
            else -> 2
        }
    }

    /**
     * Posted to the UI thread and skipped when super-resolution is unavailable. The NEW markers
     * stay until the live new-state is stored, which the quality popup's dismiss does, and the
     * introduction dialog appears only once per device, after which its shown flag is stored and
     * an exposure is logged.
     */
    private fun showSupportAiDialog() {
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }

            binding.iDevInfo.tvQualityNew.visibility = if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
            binding.iHpMenu.tvHpQualityNew.visibility = if (DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.GONE else View.VISIBLE
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }

    // Lays out the fragment for landscape: shows only the first video with the horizontal
    // menu and scale controls, and hides the portrait menus and bottom layout.
    private fun landscapeView() {
        // The landscape menu replaces the portrait menus, purchase strip, bottom bar and expand
        // button, and the pager is hidden, so only the large tile and its thumbnails remain.
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.vpLiveFour.visibility = View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iHsMenu.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.GONE
        binding.tvExpandRetract.visibility = View.GONE
        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).run {
            // Wrap-content height lets the single full-size tile set the video area's height in
            // landscape.
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.flAllVideoLayout.layoutParams = this
        }
        (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            gravity = Gravity.NO_GRAVITY
            binding.slVideoOneLayout.layoutParams = this
        }
        (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoTwoLayout.layoutParams = this
        }
        (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoThreeLayout.layoutParams = this
        }
        (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoFourLayout.layoutParams = this
        }
        (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).let {
            // The LTE lag banner becomes a 375 dp box at the top end, 34 dp down and 20 dp from
            // the edge.
            it.width = Screen.dip2px(requireContext(), 375f)
            it.topMargin = Screen.dip2px(requireContext(), 34f)
            it.marginEnd = Screen.dip2px(requireContext(), 20f)
            it.gravity = Gravity.END
            binding.iLteLaggingLayout.root.layoutParams = it
        }
        // A running recording keeps its timer on screen by switching to the landscape label.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale.root.layoutParams = this
        }
        (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale2.root.layoutParams = this
        }
        (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale3.root.layoutParams = this
        }
        (binding.iScale4.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale4.root.layoutParams = this
        }
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        // Tile one keeps its scale when optical zoom info exists, so the scale applied by the zoom
        // steps is not undone; the other tiles always reset.
        if (zoomInfo == null) {
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.nsv.canScroll(false)
        // nowChannel returns to 0 only while the fragment is visible; a hidden fragment keeps its
        // channel.
        if (!isHidden) {
            viewMode.nowChannel = 0
        }
        // Landscape shows one channel large, so realStartLive without needSD gives real-four
        // devices the quality-based stream; PTZ buttons are then enabled.
        realStartLive()
        enablePtz(true)
        (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).run {
            gravity = Gravity.CENTER
            bottomMargin = 0
            binding.tvZoomScale.layoutParams = this
        }

        // With zoom support on channel 0, the landscape zoom bar replaces the second zoom bar and
        // tile one's digital scale bar.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iHpZoom.root.visibility = View.VISIBLE
            binding.iZoom2.root.visibility = View.GONE
            binding.iScale.root.visibility = View.GONE
        }
    }

    /**竖屏时的四路布局：两行两列排列视频面板，并重新开始直播*/
    private fun portraitView(){

        // Portrait restores the info bar, quality switch, landscape button and portrait menu,
        // hiding the landscape menu.
        binding.iHpMenu.root.visibility=View.GONE
        binding.iDevInfo.tvKbs.visibility= View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility= View.VISIBLE
        binding.iDevInfo.ivHp.visibility= View.VISIBLE
        binding.iSpMenu.root.visibility= View.VISIBLE
        // The purchase strip shows only for bound devices (id not -1) that have at least one
        // visible purchase entry.
        binding.iHsMenu.root.visibility= if (viewMode.deviceInfo.id != -1L && (binding.iHsMenu.flBuyCloudStorage.isVisible || binding.iHsMenu.flBuy4g.isVisible || binding.iHsMenu.flBuyAi.isVisible)) View.VISIBLE else View.GONE
        binding.rlBottomLayout.visibility= View.VISIBLE
        /*假四路*/
        if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.tvExpandRetract.visibility= View.VISIBLE
        }
        val widthOfWH=binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        // Each tile is half the window width at 16:9. Example: a 1080 px wide window gives 540 x
        // 303 px tiles (540 * 9 / 16 = 303 with integer division); tiles three and four sit 303 px
        // down, and the container below is 606 px tall.
        val width=Screen.getWindowSize(requireContext()).width/2
        val height=width*9/16
        with(widthOfWH){
            this.width=width
            this.height=height
            gravity=Gravity.START
            topMargin=0
            marginStart=0
            bottomMargin=0
        }
        /*一号视频*/
        binding.slVideoOneLayout.layoutParams=widthOfWH

        val widthOfWH2=binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH2){
            this.width=width
            this.height=height
            gravity=Gravity.END
            topMargin=0
            marginStart=0
            bottomMargin=0
        }
        /*二号视频*/
        binding.slVideoTwoLayout.layoutParams=widthOfWH2

        val widthOfWH3=binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH3){
            this.width=width
            this.height=height
            gravity=Gravity.START
            topMargin=height
            marginStart=0
            bottomMargin=0
        }
        /*三号视频*/
        binding.slVideoThreeLayout.layoutParams=widthOfWH3

        val widthOfWH4=binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH4){
            this.width=width
            this.height=height
            gravity=Gravity.END
            topMargin=height
            marginStart=0
            bottomMargin=0
        }
        /*四号视频*/
        binding.slVideoFourLayout.layoutParams=widthOfWH4



        /*对于四路，就把低延时的面积扩充*/
        val lagWidthOfWH=binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        // Gravity 0 and zero margins undo the top-end box that landscapeView gave the lag banner,
        // so it spans the full width above the videos.
        with(lagWidthOfWH){
            this.width=ViewGroup.LayoutParams.MATCH_PARENT
            this.marginEnd=0
            this.topMargin=0
            gravity=0
        }
        binding.iLteLaggingLayout.root.layoutParams=lagWidthOfWH
        binding.iLteLaggingLayout.root.bringToFront()


        val layoutParams=binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height=2*height
        binding.flAllVideoLayout.layoutParams=layoutParams

        binding.ipcVideoOne.setEnableScale(true)
        binding.ipcVideoTwo.setEnableScale(true)
        binding.ipcVideoThree.setEnableScale(true)
        binding.ipcVideoFour.setEnableScale(true)

        binding.slVideoOneLayout.visibility= View.VISIBLE
        binding.slVideoTwoLayout.visibility= View.VISIBLE
        binding.slVideoThreeLayout.visibility= View.VISIBLE
        binding.slVideoFourLayout.visibility= View.VISIBLE

        if(isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility= View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.GONE
        }

        /*缩放*/
        val sParams=binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        sParams.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale.root.layoutParams=sParams

        val sParams2=binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        sParams2.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale2.root.layoutParams=sParams2

        val sParams3=binding.iScale3.root.layoutParams as FrameLayout.LayoutParams
        sParams3.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale3.root.layoutParams=sParams3

        val sParams4=binding.iScale4.root.layoutParams as FrameLayout.LayoutParams
        sParams4.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale4.root.layoutParams=sParams4

        binding.iScale.root.visibility= View.GONE
        binding.iScale2.root.visibility= View.GONE
        binding.iScale3.root.visibility= View.GONE
        binding.iScale4.root.visibility= View.GONE

        if(null==zoomInfo){
            //界面重置，缩放也要重置
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.nsv.canScroll(false)
        nowVideoPanelIsBig=false
        binding.iHpZoom.root.visibility= View.GONE

        // realStartLive(true) puts real-four devices back on the middle stream for the grid; the
        // zoom label then returns to bottom centre, 15 dp up.
        realStartLive(true)
        val flp=binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        flp.gravity= Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        flp.bottomMargin= Screen.dip2px(requireContext(),15f)
        binding.tvZoomScale.layoutParams=flp
    }

    //视频画质 1高清 2标清 3AI 4超清
    @SuppressLint("ClickableViewAccessibility")
    private fun showVideoQualityPopup(showV: View){
        // A quality change restarts the stream, so the popup is refused while the line is busy or
        // a recording runs.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        // The AI HD row appears only when super-resolution is usable and
        // LiveStreamResolutionPolicy allows it, given ultra support and whether the AI dialog or
        // service hint was already shown for this device.
        val used4Channels = viewMode.canUseLiveSuperResolution
        val showAiHdMenu = used4Channels && LiveStreamResolutionPolicy.shouldShowAiHd(
            viewMode.supportsUltraStream,
            DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
        )
        // The current quality is not offered by the menu: fall back to HD
        if (nowVideoQuality != LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.ipcVideoOne.useAiNoAnim = false
            binding.ipcVideoTwo.useAiNoAnim = false
            binding.ipcVideoThree.useAiNoAnim = false
            binding.ipcVideoFour.useAiNoAnim = false
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
        }
        // Opening the menu with the AI HD row and an active AI service hint also starts the
        // upgrade banner.
        if (showAiHdMenu && isAiServiceHint) {
            showAiUpgrageHint()
        }
        // Rows are added in the order the onItem mapping below expects; each row is marked checked
        // when its code equals nowVideoQuality.
        val list = arrayListOf<PopupMenu.Menu>()
        if (viewMode.supportsUltraStream && !showAiHdMenu) {
            list.add(
                PopupMenu.Menu(
                getString(R.string.ultra_hd),
                nowVideoQuality == QUALITY_ULTRA
                )
            )
        }
        if (showAiHdMenu) {
            list.add(PopupMenu.Menu(
                getString(R.string.ai_hd),
                nowVideoQuality == 3
            ))
            if (viewMode.supportsUltraStream){
                list.add(
                    PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == QUALITY_ULTRA
                    )
                )
            }
            list.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            list.add(PopupMenu.Menu(
                getString(R.string.sd),
                nowVideoQuality == 2
            ))
        }else{
            list.add(PopupMenu.Menu(
                getString(R.string.hd),
                nowVideoQuality == 1
            ))
            list.add(
                PopupMenu.Menu(
                    getString(R.string.sd),
                    nowVideoQuality == 2
                )
            )
        }

        val popup = PopupMenu(requireContext()).apply {
            // The hint dot inside the popup follows the NEW marker in the portrait info bar.
            showPoint = (object : PopupMenu.ShowPoint{
                override fun showPoint(): Boolean {
                    return binding.iDevInfo.tvQualityNew.isVisible
                }
            })
            // Each time the popup asks for the hint while isAiServiceHint is true, an exposure is
            // logged.
            showPointHint = (object : PopupMenu.ShowPointHint{
                override fun showPointHint(): Boolean {
                    if (isAiServiceHint){
                       PointUtil.appPoint(viewMode.deviceInfo,
                           "bj1", "A11", "CQ5","1")
                    }
                    return isAiServiceHint
                }
            })
            onItemListener = (object : PopupMenu.OnItemListener{
                @SuppressLint("SetTextI18n")
                override fun onItem(position: Int, menu: PopupMenu.Menu?) {
                    // Maps the tapped row back to a quality code. This relies on the row order
                    // built above. For the AI menu with ultra support, the rows are AI HD, Ultra
                    // HD, HD, SD, so positions 0, 1, 2, 3 become 3, 4, 1, 2. With only HD and SD
                    // rows, position + 1 gives 1 or 2. AI HD, HD, SD give 3, 1, 2 and Ultra HD,
                    // HD, SD give 4, 1, 2.
                    val temp = if (showAiHdMenu) {
                        when (position) {
                            0 -> 3
                            1 -> {
                                if (viewMode.supportsUltraStream) {
                                    4
                                } else {
                                    1
                                }
                            }
                            2 -> {
                                if (viewMode.supportsUltraStream) {
                                    1
                                } else {
                                    2
                                }
                            }
                            3 -> 2
                            else -> nowVideoQuality
                        }
                    } else if (viewMode.supportsUltraStream) {
                        when (position) {
                            0 -> 4
                            1 -> 1
                            2 -> 2
                            else -> nowVideoQuality
                        }
                    } else {
                        position + 1
                    }
                    // Picking the row that is already current skips this block, but the popup
                    // still closes, live restarts and loading shows.
                    if (nowVideoQuality != temp){
                        nowVideoQuality = temp
                        viewMode.nowVideoResolution = nowVideoQuality
                        // Only codes 4 and 1 have their own streams; SD and AI HD both use
                        // STREAM_NORMAL, and AI HD differs by turning useAi on for all four tiles.
                        viewMode.streamResolution = when(temp){
                            4 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
                            1 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                            else -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_NORMAL
                        }
                        when(nowVideoQuality){
                            3 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.ai_hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.ai_hd)
                                binding.ipcVideoOne.useAi(true)
                                binding.ipcVideoTwo.useAi(true)
                                binding.ipcVideoThree.useAi(true)
                                binding.ipcVideoFour.useAi(true)

                            }
                            4 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.ultra_hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.ultra_hd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)

                            }
                            1 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.hd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.hd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)
                            }
                            2 -> {
                                binding.iDevInfo.tvVideoQuality.text = getString(R.string.sd)
                                binding.iHpMenu.tvHpVideoQuality.text = getString(R.string.sd)
                                binding.ipcVideoOne.useAiNoAnim = false
                                binding.ipcVideoTwo.useAiNoAnim = false
                                binding.ipcVideoThree.useAiNoAnim = false
                                binding.ipcVideoFour.useAiNoAnim = false
                                binding.ipcVideoOne.useAi(false)
                                binding.ipcVideoTwo.useAi(false)
                                binding.ipcVideoThree.useAi(false)
                                binding.ipcVideoFour.useAi(false)
                            }
                        }
                        // For AI HD the top hint gets the success icon when the view model's
                        // switchAI entry is false, which also sets alreadyOpenAI to false, and the
                        // switch-AI icon otherwise; the icon is bounded before it is attached.
                        if (nowVideoQuality == 3){
                            val drawable5 = if (!viewMode.qualityDialog["switchAI"]!!) {
                                viewMode.qualityDialog["alreadyOpenAI"] = false
                                resources.getDrawable(R.mipmap.ic_success)
                            } else {
                                resources.getDrawable(R.mipmap.ic_switch_ai)
                            }
                            runOnUI{
                                drawable5.setBounds(0, 0, drawable5.minimumWidth, drawable5.minimumHeight)
                                if (position == 0){
                                    binding.iLiveRootHp.tvTopHint.setCompoundDrawables(null,null, drawable5, null)
                                }else{
                                    binding.iLiveRoot.tvTopHint.setCompoundDrawables(null,null, drawable5, null)
                                }
                            }
                        }
                    }
                    // The pick closes the menu and restarts live with the chosen stream.
                    dismiss()
                    viewMode.startLive()
                    showLoading()
                }
            })
            // Closing the popup turns the arrow back down and, once the AI introduction dialog has
            // been seen, stores the new-state and hides both NEW markers.
            onDismissListener = (object : PopupMenu.OnDismissListener{
                override fun onDismiss() {
                    expendQvIcon(false, showV as TextView)
                    if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                        DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                        binding.iDevInfo.tvQualityNew.isVisible = false
                        binding.iHpMenu.tvHpQualityNew.isVisible = false
                    }
                }
            })
            setMenuData(list)
        }

        // The popup is centred below in landscape and above in portrait, without blur or
        // background, and the anchor's arrow turns up while it is open.
        popup.setBlurBackgroundEnable(false)
            .setBackground(0)
            .setPopupGravity(
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Gravity.CENTER or Gravity.BOTTOM
                } else {
                    Gravity.CENTER or Gravity.TOP
                }
            )
         .showPopupWindow(showV)
         expendQvIcon(true,showV as TextView)
    }

    /**
     * Posted to the UI thread. setCompoundDrawables needs explicit bounds, so the arrow is bounded
     * to its minimum size first.
     */
    private fun expendQvIcon(isExpend: Boolean, view: TextView){
        runOnUI{
            val drawable = if (isExpend) resources.getDrawable(R.mipmap.ic_quality_up)
            else resources.getDrawable(R.mipmap.ic_quality_dowon)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.setCompoundDrawables(null,null,drawable,null)
        }
    }

    /**
     * Storage check for screenshots: READ_MEDIA_IMAGES on API 33 and later, WRITE_EXTERNAL_STORAGE
     * before. Without it, an explanation dialog comes first (Chinese text inline, other languages
     * from resources), and only its confirm button continues to checkPicturePermission; cancel
     * does nothing.
     */
    private fun showStoragePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ){
            showConfirmDialog(
                content = if (LanguageUtil.isLangChinese()){
                    "使用场景与目的：\n" +
                            "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                            "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                            "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                            "您可随时在手机系统设置中关闭或修改此权限。"
                } else{
                    getString(R.string.request_storage_permission_content)
                },
                sureListener = {
                    checkPicturePermission()
                },
                cancelListener = {},
                cancel = getString(R.string.cancel),
                sure = getString(R.string.start_now),
                contentColorId = R.color.color_666666,
                title = if (LanguageUtil.isLangChinese()){
                    "开启存储权限"
                }else{
                    getString(R.string.request_storage_permission_title)
                },
                showCancel = true
            )
        }else{
            checkPicturePermission()
        }
    }

    private fun checkPicturePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Launches the system request when the permission is still missing, and
        // picturePermissionLaunch calls screenShot on grant; with the permission already held, the
        // capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                //有相册权限
                screenShot()
            }
        }else{
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                //有相册权限
                screenShot()
            }
        }
    }

    private fun showRecordVideoStoragePermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Same explain-then-request flow as screenshots, for recording: READ_MEDIA_VIDEO on API 33
        // and later, WRITE_EXTERNAL_STORAGE before, continuing to checkVideoPermission.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ){
            showConfirmDialog(
                content = if (LanguageUtil.isLangChinese()){
                    "使用场景与目的：\n" +
                            "1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n" +
                            "2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n" +
                            "下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n" +
                            "您可随时在手机系统设置中关闭或修改此权限。"
                } else{
                    getString(R.string.request_storage_permission_content)
                },
                sureListener = {
                    checkVideoPermission()
                },
                cancelListener = {},
                cancel = getString(R.string.cancel),
                sure = getString(R.string.start_now),
                contentColorId = R.color.color_666666,
                title = if (LanguageUtil.isLangChinese()){
                    "开启存储权限"
                }else{
                    getString(R.string.request_storage_permission_title)
                },
                showCancel = true
            )
        }else{
            checkVideoPermission()
        }
    }

    private fun checkVideoPermission(){
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Launches the request when missing, and videoPermissionLaunch starts the recording on
        // grant; otherwise recording starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                //有相册权限
                startVideoRecord()
            }
        }else{
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                //有相册权限
                startVideoRecord()
            }
        }
    }

    //画质自适应
    private fun autoAdjust(view: View){
        // Calibration begins with a fresh device-info read. nowIsAutoAdjust tells the device-info
        // observer to start PTZ calibration, and the init result then selects the position by
        // model.
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    //录像
    @JvmName("recordEventOn")
    private fun View.recordEvent() = recordEvent(this)

    private fun recordEvent(view: View){
        // A tap starts recording through the storage permission flow, or stops a running recording
        // at once.
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isVideoRecord){
                showRecordVideoStoragePermission()
            }else{
                endVideoRecord()
            }
        }
    }

    //截屏
    private fun screenShot(){
        // Ignores repeat taps while a capture is running. The flag is cleared only inside the
        // fourth tile's callback (onFourShot).
        if (screenShoting) {
            return
        }
        screenShoting = true
        // Names use the current time plus 0, 1, 2 and 3 ms across the four tiles, so captures in
        // the same millisecond still differ. Each file is written to the per-device app path, and
        // copied to the public picture path only when the capture's bitmap is non-null.
        val fileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".jpeg"
        val filePath = createPicPath(fileName, viewMode.deviceInfo.did)
        showLoading()

        // Each tile's capture starts from the previous tile's callback, so the four captures run
        // strictly in tile order; the flag argument is true when the stream is STREAM_HIGH.
        binding.ipcVideoOne.screenShot({
            if (it != null){
                //拷贝到系统相册中
                copyFileToAnyWhere(filePath, createPicPath(fileName, viewMode.deviceInfo.did, false))
            }
            val fileNameTwo = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".jpeg"
            val filePathTwo = createPicPath(fileNameTwo, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({
                // The chain goes on with the third and fourth tiles, and its end hides the loading.
                onTwoShot(filePathTwo, fileNameTwo, this, it)
            },filePathTwo, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
        },filePath,viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped. Later resumes while visible in live-play mode reconnect the
        // device callback and restart the stream that onPause stopped; the web AI flag is cleared
        // on every visible resume.
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            if (isFirstCome) {
                isFirstCome = false
            } else {
                //不是第一次
                if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                    viewMode.setDeviceConnectCallBack()
                    startLive()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // While visible in live-play mode: ends talk and recording, so their files are saved,
        // caches the current frames, then stops live unless the AI analysis web page was opened
        // from this screen.
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                //保存图片
                savePictureCache()
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    //保存缓存界面图片
    private fun savePictureCache() {
        //保存缓存图片
        if (binding.ipcVideoOne.isHaveImage) {
            // isHaveImage is checked before the bitmap is dereferenced. Cache names are did, did +
            // "1", did + "2" and did + "3" for tiles one to four, and loadLastPicture reads the
            // stored paths back through getPicture1 to getPicture4.
            val picture =
                binding.ipcVideoOne.bitmap!!.saveToCache(viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            val picture =
                binding.ipcVideoTwo.bitmap!!.saveToCache("${viewMode.deviceInfo.did}1")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val picture =
                binding.ipcVideoThree.bitmap!!.saveToCache("${viewMode.deviceInfo.did}2")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val picture =
                binding.ipcVideoFour.bitmap!!.saveToCache("${viewMode.deviceInfo.did}3")
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, picture)
        }
        // Posts LiveLastImageChange for this device after the paths are stored, even when no tile
        // had an image.
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    /**
     * 停止各种模式的播放
     */
    fun stopLive() {
        if (isAdded) {
            //判断是否在显示
            viewMode.stopLive()
        }
    }

    /**
     * 摄像头播放视频
     */
    fun startLive() {
        if (isAdded) {
            //判断是否在显示
            binding.flLoadingLayout.visibility = View.VISIBLE
            // Shows the loading cover, which the first video data observer hides; nothing happens
            // while the fragment is not added.
            viewMode.startLive()
        }
    }

    companion object {
        /**
         * Static steps of the screenshot chain. They take the fragment as a parameter, read the
         * view model and binding through it, and use its runOnUI for view changes, so the
         * callbacks capture no fragment reference of their own.
         */
        private fun onTwoShot(
            sourcePath: String,
            fileName: String,
            fragment: FourLiveFragment,
            result: Bitmap?
        ) {
            // A null result only skips the public copy; the chain still moves on to the next tile,
            // so one failed capture does not stop the others.
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, fragment.viewMode.deviceInfo.did, false)
                )
            }
            val fileNameThree =
                "${fragment.viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
            val tempFilePathThree = createPicPath(fileNameThree, fragment.viewMode.deviceInfo.did)
            fragment.binding.ipcVideoThree.screenShot(
                { result -> onThreeShot(tempFilePathThree, fileNameThree, fragment, result) },
                tempFilePathThree,
                fragment.viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                false
            )
        }

        private fun onThreeShot(
            sourcePath: String,
            fileName: String,
            fragment: FourLiveFragment,
            result: Bitmap?
        ) {
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, fragment.viewMode.deviceInfo.did, false)
                )
            }
            val fileNameFour =
                "${fragment.viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
            val tempFilePathFour = createPicPath(fileNameFour, fragment.viewMode.deviceInfo.did)
            // The fourth capture is the only one that passes true as its last argument.
            fragment.binding.ipcVideoFour.screenShot({ result ->
                onFourShot(
                    tempFilePathFour,
                    fileNameFour,
                    fragment,
                    result
                )
            }, tempFilePathFour, fragment.viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)
        }

        private fun onFourShot(
            sourcePath: String,
            fileName: String,
            fragment: FourLiveFragment,
            result: Bitmap?
        ) {
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, fragment.viewMode.deviceInfo.did, false)
                )
                // The success toast depends only on the fourth tile's result; earlier results do
                // not affect it.
                fragment.runOnUI {
                    fragment.showSuccessMsg(fragment.getString(R.string.shot_success))
                }
            }
            // Always runs, so loading hides and screenShoting clears even when the last capture
            // failed, which allows the next capture.
            fragment.runOnUI {
                fragment.hindLoading()
                fragment.screenShoting = false
            }
        }
    }

    /**
     * 准备语音对讲任务
     */
    private fun startRecord() {
        // The talk flag and button selection are set before the device replies; the startSpeak
        // observer clears the buttons again on a non-zero result.
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /**
     * 结束语音对讲
     */
    private fun endRecord() {
        // Stops talk in the view model, unselects both talk buttons and clears the flag.
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /**
     * 准备监控录制视频任务
     */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        // Only the label for the current orientation is shown; landscapeView and portraitView swap
        // them while recording.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            //横屏
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        nowRecordVideoFileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        nowRecordVideoFilePath =
            createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
        // Tile one always records. Fake-four devices also record tile two and real-four devices
        // all four tiles; every other type records tile one only.
        binding.ipcVideoOne.startRecord(nowRecordVideoFilePath)
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            nowRecordVideoFileName2 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            nowRecordVideoFilePath2 =
                createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.startRecord(nowRecordVideoFilePath2)
        }
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            nowRecordVideoFileName2 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            nowRecordVideoFilePath2 =
                createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.startRecord(nowRecordVideoFilePath2)
            nowRecordVideoFileName3 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
            nowRecordVideoFilePath3 =
                createVideoPath(nowRecordVideoFileName3, viewMode.deviceInfo.did)
            binding.ipcVideoThree.startRecord(nowRecordVideoFilePath3)
            nowRecordVideoFileName4 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.mp4"
            nowRecordVideoFilePath4 =
                createVideoPath(nowRecordVideoFileName4, viewMode.deviceInfo.did)
            binding.ipcVideoFour.startRecord(nowRecordVideoFilePath4)
        }
        // oldTime filters the recorder's time: a value that goes backwards or jumps more than 5 s
        // from the last shown value is skipped. For example, after 42, a reading of 48 is skipped
        // and 45 is shown. The first reading must be 5 or less to be shown.
        var oldTime = 0L
        countTime.call { nowTime, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            if (recordTime < oldTime || abs(recordTime - oldTime) > 5) {
                return@call
            }
            oldTime = recordTime
            recordTimeStringBuffer.setLength(0)
            // Example: 125 s gives minute 2 and second 5, shown as "02:05". Recording stops on its
            // own once the time exceeds 600 s.
            val secondTime = recordTime % 60
            val minuteTime = recordTime / 60
            if (minuteTime < 10) {
                recordTimeStringBuffer.append("0$minuteTime")
            } else {
                recordTimeStringBuffer.append("$minuteTime")
            }
            recordTimeStringBuffer.append(":")
            if (secondTime < 10) {
                recordTimeStringBuffer.append("0$secondTime")
            } else {
                recordTimeStringBuffer.append("$secondTime")
            }
            binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
            binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer
            if (recordTime > 60 * 10) {
                //超过了10分钟别录了
                endVideoRecord()
            }
        }
        countTime.start()
        // Recording needs live audio, so it is switched on here only when the user has sound off;
        // endVideoRecord switches it off under the same condition.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /**
     * 结束监控录制视频任务
     */
    private fun endVideoRecord(showTip: Boolean = true) {
        // Resets both labels to "00:00", then stops the same set of tiles that startVideoRecord
        // started for this device type.
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        binding.ipcVideoOne.stopRecord()
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
        }
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
            binding.ipcVideoThree.stopRecord()
            binding.ipcVideoFour.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        countTime.cancel()
        // Each public copy runs 500 ms after stopRecord and clears its name afterwards, so a
        // second stop copies nothing. A name left empty by startVideoRecord skips its copy.
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath,
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2,
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName3.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath3,
                    createVideoPath(nowRecordVideoFileName3, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName3 = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName4.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath4,
                    createVideoPath(nowRecordVideoFileName4, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName4 = ""
            }
        }
        // Every caller in this class uses the default, so the success toast always shows.
        if (showTip) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    private fun dealRecordVideoingAndTalkingExit() {
        // Ends talk and recording before the tab changes or the fragment pauses.
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    private fun showRecordAudioDialog() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Same explain-then-request flow for RECORD_AUDIO, with inline escaped text in Chinese and
        // resource strings otherwise. Only the confirm button continues to checkRecordPermission.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(
                if (!LanguageUtil.isLangChinese()) {
                    getString(R.string.request_record_audio_permission_content)
                } else {
                    "\u7528\u9014\uff1a \u4e0e\u6444\u50cf\u673a\u8fdb\u884c\u8bed\u97f3\u5bf9\u8bb2\u3001\u89c6\u9891\u901a\u8bdd\n\u64cd\u4f5c\u6307\u5f15\uff1a\u70b9\u51fb\u201c\u7acb\u5373\u5f00\u542f\u5728\u7cfb\u7edf\u5f39\u7a97\u4e2d\u9009\u62e9\u201c\u4ec5\u5728\u4f7f\u7528\u4e2d\u5141\u8bb8\u540e\u7eed\u53ef\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u7ba1\u7406\u6b64\u6743\u9650"
                },
                { checkRecordPermission() },
                {

                },
                cancel = getString(R.string.cancel),
                sure = getString(R.string.start_now),
                contentColorId = R.color.color_424F5C,
                title = if (!LanguageUtil.isLangChinese()) {
                    getString(R.string.request_record_audio_permission_title)
                } else {
                    "\u5f00\u542f\u9ea6\u514b\u98ce\u6743\u9650"
                },
                showCancel = true,
            )
        } else {
           checkRecordPermission()
        }
    }

    /**
     * 检查录制权限,然后再申请录制权限
     */
    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // When the permission is missing, the launcher's callback starts talk on grant, but only
        // in speak mode 0. When it is held, talk starts at once in any mode.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        }else{
            startRecord()
        }
    }

    /**
     * 视频面板监听
     */
    private fun initVideoPanelListener() {
        //实时1视频
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            // A single click on tile one selects it, moves nowChannel to 0 and toggles the info
            // bar. In landscape it also toggles the landscape menu and the scale bar. In portrait,
            // scale bars follow the info bar only in enlarged or expanded mode, and Xc003 devices
            // show the expand button with the info bar.
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                viewMode.nowChannel = 0
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                //是否是3代假四
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                        binding.iScale.root.visibility = View.GONE
                        binding.iHpZoom.root.visibility =
                            if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                }
                // Tile one always enables PTZ, while the other tiles ask the view model through
                // isHavePtz.
                enablePtz(true)
            }

            override fun onDoubleClick() {
                // Double clicks are ignored in expanded mode. In portrait they toggle between the
                // grid and the enlarged pager at this tile's page; in landscape they only select
                // the tile.
                if (isExpandScreen) {
                    return
                }
                viewMode.nowChannel = 0
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(0)
                        binding.iScale.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(0)
                        binding.iScale.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
            }
        })
        //实时2视频
        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                // On 3-fake-four devices, tile two's channel is moved to 0 further down, matching
                // the pager mapping.
                viewMode.nowChannel = 1
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale2.root.visibility =
                        if (binding.iScale2.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                //是否是3代假四
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                    viewMode.nowChannel = 0
                }

                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                viewMode.nowChannel = 1
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(1)
                        binding.iScale2.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(1)
                        binding.iScale2.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }
        })
        //实时3视频
        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                // Tile three maps to channel 2 on real-four and Xc003 devices and to channel 1 on
                // all other types.
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.nowChannel = 2
                } else {
                    viewMode.nowChannel = 1
                }
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale3.root.visibility =
                        if (binding.iScale3.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        // On Xc003 devices, tiles three and four also toggle the second zoom bar
                        // together with the info bar.
                        binding.iZoom2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                }

                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.nowChannel = 2
                } else {
                    viewMode.nowChannel = 1
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(2)
                        binding.iScale3.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(2)
                        binding.iScale3.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
            }
        })
        //实时4视频
        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                // Tile four maps to channel 3 on real-four devices, otherwise to 1; on 3-fake-four
                // devices it is changed to 2 further down.
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 3
                } else {
                    viewMode.nowChannel = 1
                }
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale4.root.visibility =
                        if (binding.iScale4.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iZoom2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                    viewMode.nowChannel = 2
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // Tile four of an Xc003 device never gets PTZ, overriding the check above.
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 3
                } else {
                    viewMode.nowChannel = 1
                }
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 2
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(3)
                        binding.iScale4.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(3)
                        binding.iScale4.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true

            }
        })
        //横屏小视频切换
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                // Landscape thumbnails: a tap makes the matching large tile the only visible one,
                // selects it in both sets, sets nowChannel by device type and restarts live, which
                // only affects real-four devices.
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                // The landscape zoom bar appears for tile one only on 3-fake-four devices; the
                // other thumbnails always hide it.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    binding.iHpZoom.root.visibility = View.VISIBLE
                }
                viewMode.nowChannel = 0
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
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
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 0
                } else {
                    viewMode.nowChannel = 1
                }
                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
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
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.nowChannel = 2
                } else {
                    viewMode.nowChannel = 1
                }
                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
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
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 3
                } else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.nowChannel = 2
                } else {
                    viewMode.nowChannel = 1
                }

                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        //展开收起
        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // A selected button means the thumbnail strip is hidden. The text names the action the
            // next tap performs: retract while the strip shows, expand while it is hidden.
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

        binding.ipcVideoOne.setOnScaleListener {
            // Above 5x the reset icon replaces the zoom label. At 5x or below, the label shows
            // scale.slicing() followed by "x", and the reset icon is hidden.
            if (it > 5f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.setText(it.slicing().toString() + "x")
            }
        }
        // Reset buttons under each tile restore that tile's scale only.
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.setOnScaleListener {
            if (it > 5f) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.setText(it.slicing().toString() + "x")
            }
        }
        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.ipcVideoTwo.resetScale()
        }
        binding.ipcVideoThree.setOnScaleListener {
            if (it > 5f) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.setText(it.slicing().toString() + "x")
            }
        }
        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.ipcVideoThree.resetScale()
        }
        binding.ipcVideoFour.setOnScaleListener {
            if (it > 5f) {
                binding.iScale4.ivZoomReset.visibility = View.VISIBLE
                binding.iScale4.tvZoom.visibility = View.GONE
            } else {
                binding.iScale4.ivZoomReset.visibility = View.GONE
                binding.iScale4.tvZoom.visibility = View.VISIBLE
                binding.iScale4.tvZoom.setText(it.slicing().toString() + "x")
            }
        }
        binding.iScale4.ivZoomReset.setOnClickListener {
            binding.ipcVideoFour.resetScale()
        }

        // Runs 500 ms after setup, looking up each page's add, cut and reset controls with
        // findViewById at that time. The add and cut controls get repeat handlers without a panel,
        // so they act only in enlarged mode on the selected page; reset sets the page back to 1x
        // and shows "1x".
        binding.root.postDelayed({
            for (i in 0 until 4) {
                var zoomAdd = pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_add)
                zoomAdd.touchAddVideo()
                var zoomCut = pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_cut)
                zoomCut.touchCutVideo()
                pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_reset).setOnClickListener {
                        pageAdapter.resetScale(i)
                        pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_reset).visibility =
                            View.GONE
                        pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_zoom).visibility =
                            View.VISIBLE
                        (pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_zoom) as TextView).setText(
                            "1x"
                        )
                    }
            }
        }, 500)

        // The grid scale bars act on their own tile while not enlarged, through the tile's scale
        // animations.
        binding.iScale.ivZoomAdd.touchAddVideo(binding.ipcVideoOne)
        binding.iScale.ivZoomCut.touchCutVideo(binding.ipcVideoOne)
        binding.iScale2.ivZoomAdd.touchAddVideo(binding.ipcVideoTwo)
        binding.iScale2.ivZoomCut.touchCutVideo(binding.ipcVideoTwo)
        binding.iScale3.ivZoomAdd.touchAddVideo(binding.ipcVideoThree)
        binding.iScale3.ivZoomCut.touchCutVideo(binding.ipcVideoThree)
        binding.iScale4.ivZoomAdd.touchAddVideo(binding.ipcVideoFour)
        binding.iScale4.ivZoomCut.touchCutVideo(binding.ipcVideoFour)
    }

    @JvmName("touchAddVideoOn")
    private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel? = null) = touchAddVideo(this, ipcVideoPanel)

    private fun touchAddVideo(targetView: View, ipcVideoPanel: IPCVideoViewPanel? = null) {
        // In enlarged mode, each repeat tick scales the selected page through addScale and updates
        // its label the same way as the grid scale listener; otherwise the given tile runs one
        // zoom-in animation step. Returning true consumes the touch, so these views never get
        // click events.
        targetView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN-> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { l, i ->
                        if (nowVideoPanelIsBig) {
                            val addScale = pageAdapter.addScale(nowSelectIndex)
                            if (addScale > 5f) {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.GONE
                            } else {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.GONE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<TextView>(LiveR.id.tv_zoom)
                                    .text =
                                    (addScale.slicing().toString()) + "x"
                            }
                        } else {
                            ipcVideoPanel?.addScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Release or cancel stops the repeated zoom step.
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    @JvmName("touchCutVideoOn")
    private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel? = null) = touchCutVideo(this, ipcVideoPanel)

    private fun touchCutVideo(targetView: View, ipcVideoPanel: IPCVideoViewPanel? = null) {
        // Mirror of touchAddVideo using cutScale and cutScaleAnimation: in enlarged mode each tick
        // zooms the selected page out, otherwise the given tile animates one step out; release or
        // cancel stops the repeat.
        targetView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { l, i ->
                        if (nowVideoPanelIsBig) {
                            val cutScale = pageAdapter.cutScale(nowSelectIndex)
                            if (cutScale > 5f) {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.GONE
                            } else {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.GONE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<TextView>(LiveR.id.tv_zoom)
                                    .text =
                                    (cutScale.slicing().toString()) + "x"
                            }
                        } else {
                            ipcVideoPanel?.cutScaleAnimation()
                        }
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

    private fun enablePtz(enable: Boolean) {
        // Enables or disables all three PTZ pads together and swaps their backgrounds; the
        // resources ending in _enable are used when disabled.
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        val spBg = if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable
        binding.iSpPtz.root.setBackgroundResource(spBg)

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        val hpBg = if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(hpBg)

        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        val smBg = if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        binding.rlSpSmallPtzLayout.setBackgroundResource(smBg)
    }

    @JvmName("talkEventOn")
    private fun View.talkEvent() = talkEvent(this)

    private fun talkEvent(targetView: View) {
        // Speak mode 1 is push-to-talk: ACTION_DOWN starts the permission and talk flow, and
        // ACTION_UP or CANCEL ends talk. Any other mode removes the touch listener and toggles
        // talk on click. onSwitchSpeakMode re-runs this, so a mode change rewires both buttons.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            targetView.setOnTouchListener { v, event ->
                if (handleLiveLineBusyTouch(event)) {
                    true
                } else {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            showRecordAudioDialog()
                            true
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            endRecord()
                            // Returning false on release leaves the event to the view's own touch
                            // handling.
                            false
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        } else {
            targetView.setOnTouchListener(null)
            targetView.setOnClickListener {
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

    private fun stopVoice() {
        // Only tile one's panel stops or plays sound locally, while the view model turns the
        // stream's live audio off or on; both sound buttons mirror the state.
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

    @JvmName("voiceEventOn")
    private fun View.voiceEvent() = voiceEvent(this)

    private fun voiceEvent(targetView: View) {
        targetView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag flips after the call, so it holds the state the call just set.
            isPlaySound = !isPlaySound
        }
    }

    @JvmName("ptzActionOn")
    private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int) = ptzAction(this, downPtz, downBgRes, upBgRes)

    private fun ptzAction(
         targetView: ImageView,
         downPtz: Byte,
         downBgRes: Int,
         upBgRes: Int
    ) {
        // A press sends the direction byte and shows the pressed image; release or cancel sends 0
        // to stop and sets upBgRes. Every event is consumed, so a move that leaves the view still
        // ends with the release command.
        targetView.setOnTouchListener { v, event ->
            if (handleLiveLineBusyTouch(event)) {
                true
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        viewMode.ptz(downPtz)
                        targetView.setImageResource(downBgRes)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        viewMode.ptz(0)
                        targetView.setImageResource(upBgRes)
                    }
                }

                true
            }
        }
    }

    private fun realStartLive(needSD:Boolean = false) {
        // Only real-four devices restart here; other types keep their stream. needSD forces
        // STREAM_MIDDLE for the grid; otherwise HD (1) and AI HD (3) use STREAM_HIGH and anything
        // else STREAM_MIDDLE. For example, quality 3 in the enlarged view starts STREAM_HIGH and
        // quality 2 starts STREAM_MIDDLE. The resolution code is set from nowVideoQuality either
        // way.
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            if (needSD) {
                viewMode.streamResolution = StreamResolution.STREAM_MIDDLE
            } else {
                if (nowVideoQuality == 1 || nowVideoQuality == 3) {
                    viewMode.streamResolution = StreamResolution.STREAM_HIGH
                } else {
                    viewMode.streamResolution = StreamResolution.STREAM_MIDDLE
                }
            }
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.startLive()
            LogUtils.e("streamResolution:${viewMode.streamResolution}")
        }
    }

    /**
     * Stacks the four tiles full-width in a column four video-heights tall inside the scrollable
     * nsv, hiding the purchase strip and normal menu. Example: a 1080 px wide window gives 607 px
     * tiles (1080 * 9 / 16 with integer division) and a 2428 px column.
     */
    private fun expandScreen() {
        isExpandScreen = true

        binding.iHsMenu.root.visibility = View.GONE
        binding.iNormalMenu.root.visibility = View.GONE
        binding.iSpMenu.tvPtz.visibility = View.VISIBLE
        val videoHeight = Screen.getWindowSize(requireContext()).width * 9 / 16
        binding.slVideoOneLayout.layoutParams = (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).apply {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = videoHeight
            gravity = Gravity.NO_GRAVITY
        }
        // 3-fake-four devices order the column as tiles one, three, four, two by topMargin; other
        // types keep the order one to four.
        if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {       //3+1通道布局
            binding.slVideoTwoLayout.layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 3
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoThreeLayout.layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoFourLayout.layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 2
                gravity = Gravity.NO_GRAVITY
            }
        } else {
            binding.slVideoTwoLayout.layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoThreeLayout.layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 2
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoFourLayout.layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 3
                gravity = Gravity.NO_GRAVITY
            }
        }

        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            height = videoHeight * 4
        }
        // A fading snapshot of each tile covers the jump to the new layout.
        dealSwitchAnimation(0)
        dealSwitchAnimation(1)
        dealSwitchAnimation(2)
        dealSwitchAnimation(3)
        binding.nsv.canScroll(true)
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE

        // With zoom on the current channel, the second optical zoom bar replaces tile one's
        // digital scale bar and the other zoom bars hide.
        zoomInfo?.let {
            if (it.zoomChn[viewMode.nowChannel].toInt() != -1) {
                binding.iZoom.root.visibility = View.GONE
                binding.iZoom2.root.visibility = View.VISIBLE
                binding.iZoomClick.root.visibility = View.GONE
                binding.iScale.root.visibility = View.GONE
            }
        }

    }

    /**
     * Restores the menus and hides the small PTZ pad and scale bars before portraitView rebuilds
     * the grid and restarts real-four devices on the middle stream.
     */
    private fun retractScreen() {
        isExpandScreen = false
        binding.apply {
            rlSpSmallPtzLayout.visibility = View.GONE
            iHsMenu.root.visibility = View.VISIBLE
            iNormalMenu.root.visibility = View.VISIBLE
            iSpMenu.tvPtz.visibility = View.GONE
            iSpMenu.tvPtz.isSelected = false
            iScale.root.visibility = View.GONE
            iScale2.root.visibility = View.GONE
            iScale3.root.visibility = View.GONE
            iScale4.root.visibility = View.GONE

        }
        portraitView()
        dealSwitchAnimation(0)
        dealSwitchAnimation(1)
        dealSwitchAnimation(2)
        dealSwitchAnimation(3)
        // With zoom on channel 0, only the zoom-click bar stays visible in the grid.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            binding.iZoomClick.root.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the pager at the tapped index in place of the grid. realStartLive without needSD gives
     * real-four devices the quality-based stream. Only index 0 shows the zoom bars, and only when
     * channel 0 supports zoom.
     */
    private fun switchBigVideo(index: Int) {
        nowVideoPanelIsBig = true
        realStartLive()
        binding.vpLiveFour.visibility = View.VISIBLE
        binding.vpLiveFour.setCurrentItem(index, true)
        binding.slVideoOneLayout.visibility = View.GONE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.tvExpandRetract.visibility = View.GONE
        if (index == 0 && zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoomClick.root.visibility=View.VISIBLE
        }
    }

    /**
     * Hides the pager and shows all four tiles again. realStartLive(true) drops real-four devices
     * to the middle stream, and Xc003 and 3-fake-four devices get the expand button back.
     */
    private fun switchSmallVideo(index: Int) {
        nowVideoPanelIsBig = false
        realStartLive(true)
        binding.vpLiveFour.visibility = View.GONE
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(
                viewMode.deviceInfo.devType
            )
        ) {
            binding.tvExpandRetract.visibility = View.VISIBLE
        }
        if (zoomInfo != null && zoomInfo!!.zoomChn[0].toInt() != -1) {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoomClick.root.visibility = View.VISIBLE
        }
    }

    /**
     * Covers the tile with a 1280x720 snapshot of its current frame, then fades the snapshot out
     * over 700 ms and hides it.
     */
    private fun dealSwitchAnimation(index: Int) {
        var vAnimation: View = when (index) {
            0 -> {
                binding.ivVideoOne.setImageBitmap(binding.ipcVideoOne.getBitmap(1280, 720))
                binding.ivVideoOne
            }

            1 -> {
                binding.ivVideoTwo.setImageBitmap(binding.ipcVideoTwo.getBitmap(1280, 720))
                binding.ivVideoTwo
            }

            2 -> {
                binding.ivVideoThree.setImageBitmap(binding.ipcVideoThree.getBitmap(1280, 720))
                binding.ivVideoThree
            }

            else -> {
                binding.ivVideoFour.setImageBitmap(binding.ipcVideoFour.getBitmap(1280, 720))
                binding.ivVideoFour
            }
        }
        vAnimation.visibility = View.VISIBLE
        vAnimation.alpha = 1f
        vAnimation.animate().alpha(0f).setDuration(700).withEndAction {
            vAnimation.visibility = View.GONE
        }.start()
    }

    /**
     * Rebuilds the layout for the new orientation. Landscape records isBeBig for onDestroy, and
     * 3-fake-four devices hide the zoom-click bar there; portrait re-applies the expanded column
     * if it was active.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBeBig = true
            landscapeView()
            if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                binding.iZoomClick.root.visibility = View.GONE
            }
        } else {
            portraitView()
            if (isExpandScreen) {
                expandScreen()
            }
        }

    }

    /**
     * Returns early when the binding was never created. Otherwise it releases every video panel,
     * thumbnail and pager texture view, stops the OSD poll and the view model's carousel.
     * Thumbnails one to four use release after landscape was shown and directRelease otherwise;
     * thumbnails five and six always use directRelease.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!viewBingIsInit()) {
            return
        }
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        if (isBeBig) {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
        } else {
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
        }
        binding.iHpMenu.ipcSmall5.directRelease()
        binding.iHpMenu.ipcSmall6.directRelease()
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        pageAdapter.getTextureCameraView(0).release()
        pageAdapter.getTextureCameraView(1).release()
        pageAdapter.getTextureCameraView(2).release()
        pageAdapter.getTextureCameraView(3).release()
        stopOsdCountTime()
        viewMode.removeCarousel()
    }

    /**
     * The replay button reconnects low-power devices and restarts live for LTE devices; for any
     * other type a tap only hides it. Each timeout installs the listener again.
     */
    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    /**
     * The cloud entry opens the upgrade page when upgradable is 1 and suit state is "0", otherwise
     * the purchase page. The state text arrives asynchronously from getCloudStateContent, and an
     * empty text hides it.
     */
    private fun dealCloudHook() {
        binding.iHsMenu.apply {
            this.tvBuyCloudState.visibility =
                if (viewMode.deviceInfo.isHaveCloudStorage()) View.GONE else View.VISIBLE
            flBuyCloudStorage.visibility =
                if (!viewMode.deviceInfo.isSupportCloud()) View.GONE else View.VISIBLE
            flBuyCloudStorage.setOnClickListener {
                if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1
                    && viewMode.deviceInfo.cstoSuitState == "0"
                ) {
                    WebViewUtil.gotoUpgradeCloud(
                        requireContext(), viewMode.deviceInfo, "L75"
                    )
                } else {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), viewMode.deviceInfo, false, false, "L75"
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
            if (!LanguageUtil.isLangChinese()) {
                tvCloudHint.visibility = View.GONE
            }
        }
        viewMode.getCloudStateContent(requireContext()) {
            if (it.isEmpty()) {
                binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
            } else {
                binding.iHsMenu.tvBuyCloudState.text = it
                binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The AI alarm entry shows only for AI-alarm devices; security-alarm devices use the first
     * point code of each pair for both exposure and click.
     */
    private fun dealAiAlarmHook() {
        binding.iHsMenu.apply {
            flBuyAiMessage.visibility =
                if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            if (flBuyAiMessage.visibility == View.VISIBLE) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "",
                    "A12",
                    if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51",
                    "1"
                )
            }
            flBuyAiMessage.setOnClickListener {
                val point =
                    if (viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, point)
                PointUtil.appPoint(
                    viewMode.deviceInfo, "",
                    "A12",
                    point,
                    "2"
                )
            }
            if (!LanguageUtil.isLangChinese()) {
                tvAiHint.visibility = View.GONE
            }
        }
    }

    /**
     * Rewires both talk buttons for the speak mode now stored, since talkEvent reads the mode when
     * it runs.
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }

    /**
     * For this device only, on the UI thread: marks cloud state "0", refreshes the state text and
     * hides the cloud order banner.
     */
    @Subscribe
    fun onCloudPayResult(
        event: Event.CloudStorageRefresh,
    ) {
        this@FourLiveFragment.runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    it.cstoSuitState = "0"
                    viewMode.getCloudStateContent(requireContext()) { content ->
                        if (content.isNotEmpty()) {
                            binding.iHsMenu.tvBuyCloudState.text = content
                            binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                        } else {
                            binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                        }
                    }
                    binding.flCloudOrder.visibility = View.GONE
                }
            }
        }
    }

    /**
     * For this device only: sets the smart alarm state to "1" in memory and in storage, turns off
     * the AI hint, hides the alarm banners, AI button and push ad, shows the defence-zone hint and
     * refreshes the AI state text.
     */
    @Subscribe
    fun onAiAlarmPlayResult(
        event: Event.AiAlarmRefresh,
    ) {
        this@FourLiveFragment.runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    it.smartAlarmState = "1"
                    isAiServiceHint = false
                    DeviceInfoSp.setSmartAlarmState(event.did, "1")
                    binding.flAlarmOrder.visibility = View.GONE
                    binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                    binding.iSpMenu.tvAiSmart.visibility = View.GONE
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    viewMode.getSmartAlarmStateContent(requireContext(), result = {
                        binding.iHsMenu.tvBuyAiState.text = it
                    })
                }
            }
        }
    }

    /**
     * Starts the suit query, then styles the cloud banner and wires its close and click handlers.
     */
    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val resultData = viewMode.deviceSuitTimeLiveData.value

            // Closing the banner stores the close time per suit state; in "-1" and "-4" it also
            // stores the remaining days. Example: seconds "-172800" gives 172800 / 86400 = 2 days,
            // and empty or missing seconds give 0.
            val seconds = if (resultData?.seconds.isNullOrEmpty()) {
                0
            } else {
                abs(resultData?.seconds!!.toInt()) / (24 * 60 * 60)
            }

            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did, "-1", System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did, "-1", seconds
                    )
                }
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(
                        viewMode.deviceInfo.did, System.currentTimeMillis()
                    )
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did, "-4", System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did, "-4", seconds
                    )
                }
            }
        }
        // The referrer code depends on the suit state ("-4", "-1", else). Without a cached order
        // in states "-4" or "-1", the order is fetched with state "2" first and nothing opens when
        // none comes back. The click is logged either way.
        binding.flCloudOrder.setOnClickListener {
            val refeffer =
                if (viewMode.deviceInfo.cstoSuitState.equals("-4")) "L155" else if (viewMode.deviceInfo.cstoSuitState.equals(
                        "-1"
                    )
                ) "L159" else "L151"


            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(), viewMode.deviceInfo, it.toJson(), false, refeffer
                        )
                    }
                };
            } else {
                val cloudOrderInfo: CloudOrderInfo? = viewMode.deviceOrderLiveData.value

                if (cloudOrderInfo != null) {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        viewMode.deviceInfo,
                        cloudOrderInfo.toJson(),
                        false,
                        refeffer
                    )
                }
            }

            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refeffer, "2")
        }

    }

    //套餐查询(续费购买)
    private fun queryDeviceSuitInfo() {
        // Nothing is queried while the push AI ad is shown. Suit states "-4" and "-1" query suit
        // time, "-2" queries orders with state "0", and any other state goes straight to the smart
        // alarm hint; replies land in the observers registered in onDate.
        if (viewMode.getIsShowPushAd()) return
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {}
        } else {
            dealSmartAlarmOrderHint()
        }
    }

    /**
     * Runs on every stream start for ultra-capable devices. Turns AI off on all tiles, hides the
     * NEW markers and the AI banner, and moves an AI HD selection (3) to HD (1) in both labels;
     * the stream resolution is left unchanged.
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
        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = nowVideoQuality
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)

        }
    }

    /**
     * Posted to the UI thread, skipped without super-resolution, and runs its check once per
     * instance. The hint is on when improveFree is "0", ifOverTime is "1", the device supports AI
     * alarm and has no smart alarm.
     */
    internal fun initAiServiceHint() {
        this@FourLiveFragment.runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            if (fistAiHint) {
                fistAiHint = false
                val did = viewMode.deviceInfo.did
                val aiData: AiSr? = AiSrData(did)
                if (aiData != null) {
                    if (aiData.improveFree.equals("0") && aiData.ifOverTime.equals("1") &&
                        !viewMode.deviceInfo.isHaveSmartAlarm() && viewMode.deviceInfo.isSupportAiAlarm()) {
                        isAiServiceHint = true
                        // The first time per device the dialog opens with setMsgEnd(true) and the
                        // shown flag is stored; later it opens with setMsgEnd(false) only when the
                        // stored seven-day check allows, and the time is stored again. When the
                        // hint conditions fail, the plain AI introduction path runs instead.
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiData.did)) {
                            val dialog = UpgradeAiDialog(requireContext())
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.setMsgEnd(true)
                            dialog.show()
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiData.did, true)
                        } else { //7天后提示。
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiData.did)) {
                                val dialog = UpgradeAiDialog(requireContext())
                                dialog.setDeviceInfo(viewMode.deviceInfo)
                                dialog.setMsgEnd(false)
                                dialog.show()
                                DeviceInfoSp.setDevice7DayAiServiceHint(
                                    aiData.did, System.currentTimeMillis()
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
     * Shows only when super-resolution is usable and the stored today-check allows it; the close
     * button stores the time for that check. The banner counts down 8 s via aiCountTime, and the
     * buy button opens the AI purchase page.
     */
    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                aiCountTime.call { t, _ ->
                    binding.iAiUpgrade.tvAiTime.text = (8 - t).toString() + "s"
                    if (t.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                // The sweep image is 173 dp wide, starts 173 dp to the left, and moves 423 px to
                // the right in one second at linear speed; afterwards its translation returns to
                // 0.
                binding.iAiUpgrade.let {
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            DpUtil.dp2px(context, 173),
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                    layoutParams.marginStart = DpUtil.dp2px(context, -173)
                    it.ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    it.ivAiAnim.layoutParams = layoutParams
                    it.ivAiAnim.animate()
                        .translationX((423).toFloat())
                        .setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                it.ivAiAnim.translationX = 0f
                            }
                        }).start()

                    it.ivAiClose.setOnClickListener {
                        binding.flAiUpgrade.visibility = View.GONE
                        DeviceInfoSp.setDeviceTodayAiServiceHint(
                            viewMode.deviceInfo.did, System.currentTimeMillis()
                        )
                    }
                    binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                    }
                }
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
            }
        }
    }

    /**
     * On becoming visible, selects the live tab and tile one and sets nowChannel back to 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            binding.iTabBar.rbLive.isChecked = true
            binding.slVideoOneLayout.setSelect(true)
            binding.slVideoTwoLayout.setSelect(false)
            binding.slVideoThreeLayout.setSelect(false)
            binding.slVideoFourLayout.setSelect(false)
            viewMode.nowChannel = 0
            // 智能分析界面显示时隐藏滚动区域和标题栏
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE) {
                binding.nsv.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    /**
     * Window-space rectangle built from the messages tab. Example: a 150 x 120 tab at (200, 1800)
     * gives left 200, top 1800 - 120 + 30 = 1710, right 200 + 300 - 100 = 400 and bottom 1800.
     */
    fun getShowBarViewLocal(): RectF {
        val location = intArrayOf(0, 0)
        binding.iTabBar.rbNews.getLocationInWindow(location)
        val rectF = RectF()
        rectF.left = location[0].toFloat()
        rectF.top = location[1].toFloat() - binding.iTabBar.rbNews.height + 30
        rectF.right = rectF.left + binding.iTabBar.rbNews.width * 2 - 100
        rectF.bottom = location[1].toFloat()
        return rectF
    }

    /**
     * Unbound devices (id -1) get no purchase strip and no carousel. Otherwise it starts the alarm
     * text carousel, logs exposure points for each supported service, and wires the 4G, AI voice
     * and AI alarm entries.
     */
    @SuppressLint("SetTextI18n")
    private fun initBuyView() {
        val binding = binding
        if (-1L == viewMode.deviceInfo.id) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) { str: String? ->
            this@FourLiveFragment.binding.iHsMenu.tvAiHint.setText(str)
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext());

        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.deviceInfo.isSupportCloud) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility =
            if (viewMode.deviceInfo.isSupportAiAlarm) View.VISIBLE else View.GONE

        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = (View.GONE)
            binding.iHsMenu.tvAiHint.visibility = (View.GONE)
        }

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
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a3",
                "A5",
                "L76",
                "1",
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
                serviceType = "3",
            )
        }
        val lteLocalDisplay =
            DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        if (!lteLocalDisplay.isNullOrEmpty()) {
            binding.iHsMenu.tvBuy4gHead.text =
                DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
        }
        binding.iHsMenu.flBuy4g.setOnClickListener {

            toBuy4G()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A5", "L77", "2",)
        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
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
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            //根据服务id打开对应页面
            val serverType =
                if (viewMode.deviceInfo.isSupportSecurityAlarm) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(
                requireContext(),
                viewMode.deviceInfo,
                serverType
            )
            PointUtil.appPoint(viewMode.deviceInfo, "", "A12", serverType, "2")

        }
        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.deviceInfo.isSupportCloud) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility =
            if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        // The strip shows when at least one of the cloud, 4G or AI voice entries is visible.
        binding.iHsMenu.root.visibility =
            if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE
                || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE
                || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE

        // An empty or null AI state text hides the label.
        viewMode.getSmartAlarmStateContent(requireContext()) {
            if (it.isNullOrEmpty()) {
                binding.iHsMenu.tvBuyAiState.visibility = (View.GONE)
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.visibility = (View.VISIBLE)
            }
        }
        val deviceLocalDisplayFlowRecharge =
            DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
        // This assignment always runs last, so the flow-recharge value, else the LTE show config,
        // else the data_top_up string is the text that stays.
        binding.iHsMenu.tvBuy4gHead.text =
            if (deviceLocalDisplayFlowRecharge.isNullOrEmpty()) lteLocalDisplay.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.data_top_up)
            else deviceLocalDisplayFlowRecharge
    }

    /**
     * Fetches the hint text asynchronously and shows the alarm banner only when a title arrives
     * and neither the cloud banner nor the push ad is visible. An empty stored alarm state labels
     * the button go_pay, any other state go_renew.
     */
    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() && binding.flCloudOrder.visibility != View.VISIBLE && binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                val layout = binding.iAlarmOrderLayout
                layout.tvAlarmTitle.text = Html.fromHtml(contentTitle)
                layout.tvAlarmHint.text = contentHint
                if ("".equals(smartAlarmState)) {
                    layout.tvAlarmBuy.text = getString(R.string.go_pay)
                } else {
                    layout.tvAlarmBuy.text = getString(R.string.go_renew)
                }
                // Buying uses the cached alarm order, or fetches order reminders first and opens
                // nothing when none comes back; the click is logged either way.
                layout.tvAlarmBuy.setOnClickListener {
                    val alarmOrder = viewMode.deviceAlarmOrder.value
                    if (alarmOrder != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            alarmOrder.toJson(),
                            false,
                            markClike,
                            orderType = "2"
                        )
                    } else {
                        viewMode.getOrderReminders {
                            it?.let {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    viewMode.deviceInfo,
                                    it.toJson(),
                                    false,
                                    markClike,
                                    orderType = "2"
                                )
                            }
                        }
                    }
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "",
                        "A12",
                        markClike,
                        "2",
                    )
                }
                // Closing stores a seven-day close mark keyed by the alarm state and the "live"
                // source.
                layout.ivAlarmClose.setOnClickListener {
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

    /**
     * After a cancelled cloud order for this device in suit state "-2", orders are queried again
     * and the banner hides when none remain.
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did
                && viewMode.deviceInfo.cstoSuitState.equals("-2")
            ) {
                viewMode.queryDeviceOrder(state = "0") {
                    if (it == null) {
                        binding.flCloudOrder.visibility = (
                                View.GONE
                                )
                    }
                }
            }
        }
    }

    /**
     * After a cancelled alarm order for a device with empty alarm state, reminders are fetched
     * again and the alarm banner hides when none remain.
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did
                && "".equals(
                    DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                )
            ) {
                viewMode.getOrderReminders {
                    if (it == null) {
                        binding.flAlarmOrder.visibility = (
                                View.GONE
                                )
                    }
                }
            }
        }
    }

    /**
     * For a device with empty alarm state, the first pending alarm order becomes deviceAlarmOrder,
     * whose observer shows the alarm hint.
     */
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did
                && "".equals(
                    DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                )
            ) {
                if (pendingOrderAlarm.size>0){
                    viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                }
            }
        }
    }

    /**
     * 获取ai智能视图位置
     */
     fun getShowAiSmartView(): Size {
        // Window point at the AI button's horizontal centre, half its height above its top plus 50
        // px, returned as a Size with x as width and y as height. Example: a 100 x 60 button at
        // (300, 1500) gives (350, 1520).
        val location = IntArray(2) // 用于存储控件在窗口中的 X, Y 坐标
        binding.iSpMenu.tvAiSmart.getLocationInWindow(location);

        return Size(location[0] + binding.iSpMenu.tvAiSmart.width / 2,
            location[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50)
    }

    /**
     * When the view model allows it, shows the push AI ad, stores one more display in the count
     * under the "live_push" key and logs an exposure; closing stores the close time under the same
     * key.
     */
    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1")
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push",viewMode.deviceInfo.did, System.currentTimeMillis())

            }
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push",viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1")
        }
    }

    /**
     * ai分析
     */
    private fun initAiSmartAnalysis() {
        // The exposure and entry point codes switch to the second pair for security-alarm devices.
        var pointPI = "Gjbj148"
        var pointEnter = "Gjbj149"
        if (viewMode.deviceInfo.isSupportSecurityAlarm) {
            pointEnter = "AI72"
            pointPI = "AI71"
        }
        // The AI button appears only for senior-AI devices whose alarm is not activated, without a
        // sound smart alarm, and with stored analysis or trial support.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm &&
            viewMode.deviceInfo.isNotActivateAlarm &&
            !viewMode.deviceInfo.isHaveSoundSmartAlarm &&
            (DeviceInfoSp.getDeviceIsSupportAiAnalysis(did = viewMode.deviceInfo.did)
                    || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
        ) {
            binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "",
                "",
                pointPI,
                "1"
            )
        }
        binding.iTabBar.tvDefenses.visibility = if(DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE // ai智能分析需要手动打开防区提示
        // Needs a frame on tile one. With free uses left it either opens the web page, keeping
        // live running through isH5AiSmartAnalysis and handing tile one to DeviceTempCache, or
        // shows the in-page snapshot view fed from tile one; with none left it shows the count-end
        // dialog.
        binding.iSpMenu.tvAiSmart.setOnClickListener {
            if (binding.ipcVideoOne.isHaveImage) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) { //H5逻辑
                            isH5AiSmartAnalysis = true
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pointEnter)
                        } else {
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.nsv.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                                String.format(getString(R.string.experience_remaining), freeDescCount)
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }
                PointUtil.appPoint(viewMode.deviceInfo, "", "", pointEnter, "2")
            }
        }
        val inSnapshotAiSmartAnalysis: LiveSnapshotAiSmartAnalysisBinding = binding.inSnapshotAiSmartAnalysis
        // Each analysis spends one local use and hands the snapshot panel's bitmap to the parent's
        // analysis fragment; without an image or uses left, the tap does nothing.
        inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            if (inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage) {
                if (freeDescCount > 0) {
                    freeDescCount--
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                        String.format(getString(R.string.experience_remaining), freeDescCount)
                    (requireActivity() as LiveActivity).currentVisibleFragment.apply {
                        (this as LiveFragment).switchAiSmartAnalysisFragment(
                            inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap
                        )
                    }
                    PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                }
            }
        }
        // Closing the snapshot view restores the scroll area and the activity title bar; the
        // back-to-live button does the same by simulating this click.
        inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.nsv.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }
        inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            inSnapshotAiSmartAnalysis.ivClose.callOnClick() }
    }

    /**
     * Shows or hides the snapshot analysis layer and the activity title bar, only while this
     * fragment is visible.
     */
    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        runOnUI {
            if (!isHidden) {
                if (event.isShow) {
                    binding.nsv.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.nsv.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun initZoomInfo() {
        // Low-power devices never ask for zoom info, so zoomInfo stays null and every optical zoom
        // control stays inactive for them.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }

        /*获取长短变焦*/
        viewMode.getZoomInfoLiveData.observe(this) {
            // Only the first zoom entry is used, indexed by the current channel. With zoom on that
            // channel, the zoom bar gets its style, tile one loses gesture scaling and its digital
            // scale bar hides, so zooming goes through the device.
            zoomInfo = it.zoomInfoList[0]
            zoomInfo?.let { zoom ->

                if (zoom.zoomChn[viewMode.nowChannel] != 0xFF.toByte()) {
                    if (isExpandScreen) {
                        //小窗全屏
                        binding.iZoom.root.isVisible = true
                    }
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    binding.iZoom.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)
                    binding.ipcVideoOne.setEnableGestureScale(false)
                    binding.iScale.root.isVisible = false
                }

                isZoomFlexed = zoom.zoomFlexed[viewMode.nowChannel] > 0
                if (isZoomFlexed) {

                    // Loads the step and the top step. For example, device zoomNum 1 becomes step
                    // 0 (shown as 1x), and zoomMaxNum 3 gives maxZoomNum 5; the label and view
                    // scale then match the loaded step.
                    currentZoomNum = zoom.zoomNum[viewMode.nowChannel].toInt()
                    maxZoomNum = (zoom.zoomMaxNum[viewMode.nowChannel] * 2) - 1

                    /*当等倍率的时候，就是1，应该是0才表示那个倍率x*/
                    if (currentZoomNum == 1) {
                        currentZoomNum = 0
                    }

                    startZoomCountTime()
                    setCurrentZoomNum()
                }

                LogUtils.e("获取长短变焦 isZoomFlexed：${zoom.zoomFlexed[viewMode.nowChannel]} videoChn：${zoom.videoChn} zoomChn：${zoom.zoomChn[viewMode.nowChannel]} zoomNum：${zoom.zoomNum[viewMode.nowChannel]} MaxNum：${zoom.zoomMaxNum[viewMode.nowChannel]}")
            }
        }

        /*设置长短变焦*/
        viewMode.setZoomInfoLiveData.observe(this) {
            LogUtils.e("设置长短变焦 state：${it.result} videoChn：${it.videoChn} zoomChn：${it.zoomChn} zoomNum：${it.zoomNum} ")
        }

        binding.ipcVideoOne.setShotCallBack {
            runOnUI {
                // A lens report that matches the pending switch ends it. Arriving at the long lens
                // resets the scale; returning to the wide lens re-applies currentZoomNum * 0.25 +
                // 1, e.g. 1.5 for step 2. The frozen snapshots then fade over one second and hide;
                // reports that do not match are ignored.
                if (isZoomFlexed) {
                    /*镜头=0为广角镜头，镜头=1为长焦镜头。
                    isSwitchZoom=1为正在切换到长焦镜头，isSwitchZoom=2为正在切换到广角镜头*/
                    if ((isSwitchZoom == 1 && it == 1) || ((isSwitchZoom == 2 && it == 0))) {
                        LogUtils.e("长短变焦当前镜头 $it")
                        if (isSwitchZoom == 1) {
                            binding.ipcVideoOne.resetScale()
                            pageAdapter.resetScale(0)
                        } else {
                            binding.ipcVideoOne.setScale(((currentZoomNum) * 0.25f) + 1f)
                            pageAdapter.setScale(0, ((currentZoomNum) * 0.25f) + 1f)
                        }

                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                            .withEndAction {
                                binding.ivVideoPanelOne.setVisibility(View.GONE)
                                pageAdapter.getFocusImageView().setVisibility(View.GONE)
                            }.start()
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

    private fun zoomAdd() {
        if (isZoomFlexed) {
            setAddLengthZoom()
        }
    }

    private fun zoomMinus() {
        if (isZoomFlexed) {
            setMinusLengthZoom()
        }
    }

    /**
     * Holding the button repeats one zoom-in step per second of touchCountTIme until release or
     * cancel; every event is consumed.
     */
    private fun videoZoomAdd(videoZoomAdd: View) {
        videoZoomAdd.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomAdd()
                    }

                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchCountTIme.cancel()
                }
                else -> {}
            }
            true
        }
    }

    private fun videoZoomMinus(videoZoomMinus: View) {
        videoZoomMinus.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomMinus()
                    }

                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchCountTIme.cancel()
                }
                else -> {}
            }
            true
        }
    }

    /**
     * Reset keeps the current lens: a step at or above zoomMaxNum goes to zoomMaxNum, anything
     * lower goes to 0. That step is sent to the device, the digital scale of tile one and page 0
     * resets, and the label shows.
     */
    private fun videoZoomReset(videoZoomReset: View) {
        videoZoomReset.setOnClickListener {
            /*重置放大缩小*/
            if (isZoomFlexed) {
                zoomInfo?.let { info ->
                    if (currentZoomNum >= info.zoomMaxNum[viewMode.nowChannel]) {
                        currentZoomNum = info.zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        info.videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0
                    )

                    binding.ipcVideoOne.resetScale()
                    pageAdapter.resetScale(0)
                    startZoomCountTime()
                }
            }
        }
    }

    /*设置当前缩放*/
    private fun setCurrentZoomNum() {
        // Maps a step to a view scale. Steps above zoomMaxNum use (step - zoomMaxNum) * 0.25 + 1,
        // steps 1 to zoomMaxNum - 1 use step * 0.25 + 1, and step 0 or exactly zoomMaxNum resets.
        // Example with zoomMaxNum 3: step 2 gives 1.5, step 3 resets and step 5 gives 1.5.
        zoomInfo?.let { info ->
            if (currentZoomNum > info.zoomMaxNum[viewMode.nowChannel]) {
                val i = currentZoomNum - info.zoomMaxNum[viewMode.nowChannel]
                /*设置数字焦*/
                binding.ipcVideoOne.setScale((i * 0.25f) + 1f)
                pageAdapter.setScale(0, (i * 0.25f) + 1f)
            } else {
                if (currentZoomNum >= 1 && currentZoomNum < info.zoomMaxNum[viewMode.nowChannel]) {
                    /*设置光学焦*/
                    binding.ipcVideoOne.setScale(((currentZoomNum) * 0.25f) + 1f)
                    pageAdapter.setScale(0, ((currentZoomNum) * 0.25f) + 1f)
                } else {
                    binding.ipcVideoOne.resetScale()
                    pageAdapter.resetScale(0)
                }
            }
        }
    }

    /*长短变焦 放大*/
    private fun setAddLengthZoom() {
        // Blocked while a lens switch is pending or at maxZoomNum. Reaching exactly zoomMaxNum
        // starts the switch (isSwitchZoom 1), sends zoomMaxNum and freezes a snapshot at (step -
        // 1) * 0.25 + 1, e.g. 1.5 for zoomMaxNum 3. Any other step is sent as is and animated up.
        zoomInfo?.let { info ->
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }

            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }

            if (currentZoomNum == info.zoomMaxNum[viewMode.nowChannel].toInt()) {

                isSwitchZoom = 1

                viewMode.setZoomInfo(
                    info.videoChn,
                    viewMode.nowChannel.toByte(),
                    info.zoomMaxNum[viewMode.nowChannel],
                    0
                )
                switchLengthZoomSecalXy(((currentZoomNum - 1) * 0.25f) + 1f)
                return
            }

            viewMode.setZoomInfo(
                info.videoChn,
                viewMode.nowChannel.toByte(),
                currentZoomNum.toByte(),
                0
            )

            setLengthZoomSecalXy(true)
        }
    }

    /*长短变焦 缩小*/
    private fun setMinusLengthZoom() {
        // Blocked while a switch is pending or at step 0. Dropping to zoomMaxNum - 1, e.g. from 3
        // to 2, starts the switch back (isSwitchZoom 2), sends step 1 and freezes at 1x until the
        // shot callback applies 2 * 0.25 + 1. Other steps are sent as is and animated down.
        zoomInfo?.let { info ->

            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == 0) {
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }

            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }

            if (currentZoomNum == info.zoomMaxNum[viewMode.nowChannel] - 1) {

                isSwitchZoom = 2

                viewMode.setZoomInfo(
                    info.videoChn,
                    viewMode.nowChannel.toByte(),
                    1,
                    0
                )
                switchLengthZoomSecalXy(1f)
                return
            }

            viewMode.setZoomInfo(
                info.videoChn,
                viewMode.nowChannel.toByte(),
                currentZoomNum.toByte(),
                0
            )
            setLengthZoomSecalXy(false)
        }
    }

    /*长短焦单镜头的放大缩小*/
    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        // Shows the label, then animates the scale only for channel 0; other channels only get the
        // label.
        startZoomCountTime()

        when (viewMode.nowChannel) {
            0 -> {
                setDeviceZoomScaleXy(binding.ipcVideoOne, binding.ivVideoPanelOne, isAdd)
            }
        }
    }

    /*切换镜头的放大缩小*/
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        // Scales tile one's view through scaleX and scaleY and page 0 through the adapter, then
        // overlays a 1280x720 snapshot on both. The shot callback fades the overlays when the lens
        // report arrives.
        startZoomCountTime()

        binding.ipcVideoOne.scaleX = secalXy
        binding.ipcVideoOne.scaleY = secalXy
        pageAdapter.setScale(0, secalXy)
        val bitmap = binding.ipcVideoOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.setVisibility(View.VISIBLE)
        binding.ivVideoPanelOne.alpha = 1f
        pageAdapter.getFocusImageView().setImageBitmap(bitmap)
        pageAdapter.getFocusImageView().setVisibility(View.VISIBLE)
        pageAdapter.getFocusImageView().alpha = 1f
    }

    /**
     * Every 50 ms nudges the scale by 0.01 and refreshes both overlay snapshots; time falls by 50
     * per tick and ticks go on while it stays at 0 or above, giving 21 ticks, 0.21 in total, over
     * about 1.05 s. Gesture scaling is off from the third tick and back on at the end.
     */
    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        var time = 1000
        videoPanel.postDelayed(object : Runnable {
            override fun run() {
                if (isAdd) {
                    videoPanel.setScale(videoPanel.scale + 0.01f)
                } else {
                    videoPanel.setScale(videoPanel.scale - 0.01f)
                }

                time -= 50

                if (time < 900) {
                    binding.ipcVideoOne.setEnableGestureScale(false)
                }

                if (time >= 0) {
                    val bitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(bitmap)
                    pageAdapter.getFocusImageView().setImageBitmap(bitmap)
                    videoPanel.postDelayed(this, 50)
                } else {
                    videoPanel.setEnableGestureScale(true)
                }
            }
        }, 50)
    }

    /**
     * The label shows step times a factor from cloud config, or 10 when that is not positive; step
     * 0 shows "1x". For example, step 3 with the default shows "30x". It hides three ticks after
     * the last call, and nothing happens without zoom info.
     */
    private fun startZoomCountTime() {
        if (zoomInfo != null) {
            var times = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did)
            if (times <= 0) {
                times = 10
            }

            if (currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            } else {
                binding.tvZoomScale.text = (currentZoomNum * times).toString() + "x"
            }

            zoomCountTime.cancel()
            binding.tvZoomScale.setVisibility(View.VISIBLE)
            zoomCountTime.call { times1, _ ->
                if (times1.toInt() == 3) {
                    binding.tvZoomScale.setVisibility(View.GONE)
                }
            }
            zoomCountTime.start()
        }
    }

    //默认声音
    private fun defOpenVoice() {


        // The stored default applies only on the first successful stream start; isPlaySound then
        // matches it, so the next sound tap toggles from that state.
        val devDefVoice = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)


        if (isDefVoiceSuc) {
            isDefVoiceSuc = false

            if (devDefVoice) {
                startVoice()
            } else {
                stopVoice()
            }

            isPlaySound = devDefVoice
        }
    }

    override fun isRegisterEvent() = true
}

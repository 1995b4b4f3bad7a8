/*
 * Drives a six-pane live view for one device, showing the same decoded streams in three ways: a
 * portrait grid of six IPCVideoViewPanel panes, a ViewPager2 of full-size pages, and a strip of
 * small panels in the landscape menu. All device work goes through the LiveViewModel shared with
 * the parent fragment; onDate subscribes to its LiveData for stream start, talk, bitrate, flip,
 * light, device state and order hints. onViewBing builds views and listeners in a fixed order, and
 * initLiveView must fill videoPanelList before initVideoPanelListener attaches scale listeners to
 * it. Pane taps keep selectViewIndex (pane 0..5), viewMode.nowChannel and the selection frames in
 * step, while nowVideoPanelIsBig decides whether zoom acts on a grid panel or a pager page.
 * Recording, snapshots and talk pass through the busy-line guard and the permission launchers
 * registered in initPermission, and the lifecycle callbacks stop and restart the stream, cache
 * last frames and release every renderer.
 */
package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.adapter.six.SixLivePageAdapter
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.media.IPCVideoViewPanel
import java.util.concurrent.TimeUnit
import android.os.Bundle
import android.view.MotionEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import androidx.core.view.isVisible
import com.ixroto.base.extra.slicing
import android.annotation.SuppressLint
import androidx.viewpager2.widget.ViewPager2
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.ixroto.base.bean.Suit
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.extra.toJson
import ppcs.sdk.cmd.CMD
import kotlin.math.abs
import android.content.pm.ActivityInfo
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import com.ixroto.live.dialog.LightSettingDialog
import androidx.lifecycle.coroutineScope
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.runOnUI
import com.ixroto.live.dialog.UpgradeAiDialog
import kotlinx.coroutines.launch
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.dialog.SupportAiDialog
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.saveToCache
import android.view.ViewGroup
import android.animation.Animator
import android.graphics.RectF
import android.text.Html
import android.util.Size
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.sdk.util.DpUtil
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.live.dialog.AiAnalysisCountEndDialog

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    /**
     * Supplies the one binding instance that every binding.* access in this class goes through; it
     * is inflated from the fragment's own layoutInflater with no parent container.
     */
    override fun getViewBind(): LiveSixLiveFragmentBinding {
        return LiveSixLiveFragmentBinding.inflate(layoutInflater)
    }

    // 与父 Fragment 共享的 ViewModel
    val viewMode: LiveViewModel by lazy {
        // requireParentFragment throws when this fragment is hosted directly by an activity, so it
        // must live inside a parent fragment. The lazy delegate resolves the view model on first
        // use, which is the first observe call in onDate.
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }

    /**
     * The first visible onResume clears this and returns early without calling startLive. Later
     * resumes restart the stream.
     */
    private var isFirstCome = true /// 是否是第一次进入

    /**
     * Public flag. Within this class it is only ever written, and disableUltraSuperResolution sets
     * it to false.
     */
    var is960Or480 = false

    /**
     * True when the AI-service purchase hint applies. initAiServiceHint sets it, an AI alarm
     * payment result clears it, and the quality popup reads it to show the upgrade banner and the
     * hint point. The first AI HD pick sets it after calling aiServiceCheck instead of switching
     * quality.
     */
    internal var isAiServiceHint = false

    /**
     * Pane index 0..5 used to index videoPanelList and the pager pages. It is not the device
     * channel: viewMode.nowChannel is mapped from it, and panes four and five both map to channel
     * 1.
     */
    private var selectViewIndex = 0

    /**
     * Set by the flip button just before it asks for the current flip state. The getVideoFlip
     * observer then writes the inverse state and clears the flag, so a plain state refresh does
     * not toggle the image.
     */
    private var needFlip = false //是否需要翻转


    /***
     * ai开启（H5端）
     */
    private var isH5AiSmartAnalysis = false


    /////////录屏部分
    private var isVideoRecord = false

    /**
     * True exactly when the last reported flip value was 3. The flip observer uses it to send 0 in
     * that case and 3 otherwise.
     */
    private var isVideoFlip = false


    /**
     * Reused buffer for the mm:ss record label. It is cleared with setLength(0) before each tick
     * builds a new string and again when recording ends.
     */
    private val recordTimeStringBuffer by lazy {
        StringBuffer()
    }
    /**
     *  录屏倒计时
     */
    private val countTime by lazy {
        // Record-time ticker, one tick per second. Each tick rebuilds the label from the first
        // panel's own recordTime rather than counting ticks, and only endVideoRecord cancels it.
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /***
     * AI分析倒计时
     */
    private val aiCountTime by lazy {
        // The callback in showAiUpgrageHint shows 8 - l seconds and hides the banner when l
        // reaches 8. The banner therefore counts down from 8 at one tick per second.
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * OSD补发
     */
    private val osdCountTime by lazy {
        // Every 500 ms its callback copies the first panel's OSD time to the extra OSD labels. It
        // is started only for isXc004FakeSix devices and cancelled in onDestroy.
        CountTime().apply {
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    }

    ///平滑缩放
    private val touchZoomCountTime by lazy {
        // Shared by the zoom-in and zoom-out buttons. Each ACTION_DOWN cancels it, installs its
        // own callback and restarts it, so holding a button repeats one zoom step per tick until
        // ACTION_UP or ACTION_CANCEL, and pressing one button stops the other's steps.
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Sum of kbs1..kbs4 shown on both bitrate labels. It is recomputed only when channel 0 or
     * channel 7 reports; every other channel just stores its value for the next sum.
     */
    private var allKbs = 0f

    /***
     * 线路忙碌
     */
    private var isLiveLineBusy = false


    /**
     * Backs vpLiveSix. initScrollView links its six texture camera views to the six grid panels,
     * and it keeps a zoom scale per page separate from the grid panels' scale.
     */
    private val pageAdapter by lazy {
        SixLivePageAdapter(requireContext())
    }

    /**
     * Filled by initLiveView in pane order one to six, so each index equals selectViewIndex for
     * that pane. It stays empty until then, and every index into it assumes six entries.
     */
    private val videoPanelList by lazy {
        ArrayList<IPCVideoViewPanel>()
    }

    /**
     * Menu quality code, read from DeviceInfoSp in initMenuPage. The labels map 1 to HD, 2 to SD,
     * 3 to AI HD and QUALITY_ULTRA to ultra HD; the popup stores 4 when ultra HD is picked.
     */
    var nowVideoQuality = 0

    /**
     * Set from viewMode.nowVideoResolution in initMenuPage, and set to 1 when
     * disableUltraSuperResolution drops AI HD back to HD.
     */
    var lastVideoQuality = 0

    /**
     * True while the pager shows one pane at full width. The zoom buttons and initScaleView then
     * use pageAdapter's scale; otherwise they use the grid panel's scale.
     */
    internal var nowVideoPanelIsBig = false

    /**
     * Set the first time the fragment goes to landscape and never cleared. onDestroy uses it to
     * choose release over directRelease for the small landscape panels.
     */
    private var isBeBig = false

    /**
     * RECORD_AUDIO launcher registered in initPermission. After a grant, talk starts only when the
     * stored speak mode is 0.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    /**
     * Launcher for the storage or media-video permission; a grant calls startVideoRecord directly.
     */
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    /**
     * Launcher for the storage or media-images permission; a grant calls screenShot directly.
     */
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>


    /**
     * Makes the body of initAiServiceHint run at most once per fragment instance.
     */
    private var fistAiHint = true

    /**
     * True from startRecord until endRecord. In click mode the call buttons toggle on it, and
     * leaving the live tab ends talk when it is set.
     */
    private var isTalk = false


    /**
     * 是否正在截图
     */
    private var screenShoting = false

    /**
     * Name and path pairs 1..6 hold the current recording file of each panel. endVideoRecord
     * copies each path after 500 ms and then blanks the name, so an empty name means nothing is
     * left to copy.
     */
    private var nowRecordVideoFileName = ""

    private var nowRecordVideoFilePath = ""


    private var nowRecordVideoFileName2 = ""

    private var nowRecordVideoFilePath2 = ""


    private var nowRecordVideoFileName3 = ""

    private var nowRecordVideoFilePath3 = ""


    private var nowRecordVideoFileName4 = ""

    private var nowRecordVideoFilePath4 = ""


    /**
     * Pairs 5 and 6 are filled and copied only on isXc00RealSix devices.
     */
    private var nowRecordVideoFileName5 = ""

    private var nowRecordVideoFilePath5 = ""


    private var nowRecordVideoFileName6 = ""

    private var nowRecordVideoFilePath6 = ""


    /**
     * Last bitrate per slot. Which slot a channel updates depends on the device type; see the
     * kbsChannelLiveData observer in onDate.
     */
    private var kbs1 = 0F
    private var kbs2 = 0F
    private var kbs3 = 0F
    private var kbs4 = 0F

    /**
     * Set by the calibration button before getDeviceInfo_2. The next device-info reply clears it
     * and starts calibration, so ordinary device-info refreshes do not start calibration.
     */
    private var nowIsAutoAdjust = false

    /**
     * 是否声音播放
     */
    private var isPlaySound = false

    /**
     * Remaining free analysis count, fetched when the snapshot analysis view opens. Each analysis
     * decrements it and its label, and no analysis starts once it is 0.
     */
    private var freeDescCount = 0

    /**
     * Created when calibration starts. The position-set observer calls showSuccess on it and does
     * nothing while it is null.
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    /**
     * Lets defOpenVoice apply the stored default voice setting only once, on the first successful
     * stream start.
     */
    private var isDefVoiceSuc = true

    /**
     * Every observer uses the fragment itself as the lifecycle owner rather than the view's owner,
     * so each stays registered until the fragment is destroyed and can fire while the fragment is
     * hidden.
     */
    override fun onDate(savedInstanceState: Bundle?) {


        // Any frame arrival hides both the offline layer and the loading layer; the visibility
        // check only avoids a redundant write to the offline view.
        viewMode.videoDataComeLiveData.observe(this) {
            if (binding.iOfflineLayout.root.visibility == VISIBLE) {
                // 视频来了，离线布局就要隐藏
                binding.iOfflineLayout.root.visibility = GONE
            }

            // 隐藏loading
            binding.flLoadingLayout.visibility = GONE
        }

        // 镜像翻转
        viewMode.getVideoFlipLiveData.observe(this) {

            // Flip data answers the flip button, which showed loading first, so the loading view
            // is cleared before anything else.
            hindLoading()

            // 是否镜像
            this.isVideoFlip = (it == 3)
            // 翻转
            if (needFlip) {
                // Example: the device reports 3, so 0 is sent; any other reported value sends 3.
                // needFlip is cleared right away, so only one write follows each button press.
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }

        // 获取照明模式数据
        viewMode.getLightModeLiveData.observe(this) {
            // getLightMode is requested after a successful stream start. The light button is
            // revealed only once a light mode is known, and showLightSettingDialog builds its
            // dialog from the lightModeType stored here.
            hindLoading()

            // 设置照明模式
            viewMode.lightModeType = it

            // 显示
            binding.iNormalMenu.tvLight.visibility = VISIBLE
        }


        // 开始视频回调
        viewMode.liveStartLiveData.observe(this) {
            // Devices with supportsUltraStream have AI super-resolution switched off on every
            // start report, before the result code is checked.
            if (viewMode.supportsUltraStream) disableUltraSuperResolution()
            LogUtils.e("liveStart:${it.sReserved[0]}")
            // Result 0 clears the busy flag, asks for the light mode and applies the stored
            // default voice once.
            if (it.nResult == 0) {
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()

                // viewMode.isVoice asks for talk and sound to come on as soon as the stream
                // starts. callOnClick runs the same click handlers as a user tap, including the
                // busy check, and the flag is reset so it fires only once.
                if (viewMode.isVoice) {
                    // 自动开启通话功能
                    binding.iSpMenu.tvCall.callOnClick()
                    // 自动开启声音
                    binding.iSpMenu.tvSound.callOnClick()
                    // 重置
                    viewMode.isVoice = false
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
                // Only results that LiveControlState.isLineBusyResult accepts set the busy flag;
                // any other non-zero result leaves it unchanged and shows nothing here.
                isLiveLineBusy = true
                showErrorMsg(getString(R.string.channel_busy_tip))
            }
        }

        // 对讲功能
        viewMode.startSpeakLiveData.observe(this) {
            // 非0时，语音被占用
            if (it.result != 0) {
                // 对讲失败，关闭对讲
                viewMode.stopTalkRecord()
                // A non-zero talk result means the voice channel is taken: talk recording stops
                // and every call button is shown unselected, in both the portrait and landscape
                // menus.
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }

        // 获取设备信息回调
        viewMode.deviceInfoLiveData.observe(this) {
            // Device info answers both ordinary refreshes and the calibration button. Only the
            // calibration path, marked by nowIsAutoAdjust, goes on to initAdJustPtz and the
            // progress dialog.
            hindLoading()
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }

        // 自动校准初始化结果
        viewMode.autoJustInitLiveData.observe(this) {
            // Initialisation code 0 sends the model-specific position through
            // autoAdjust(deviceInfo) when device info is cached; other codes leave the dialog open
            // as it is.
            if (it == 0) {
                viewMode.deviceInfoResp?.let { it1 -> autoAdjust(it1) }
            }
        }

        // 传输速率
        viewMode.kbsChannelLiveData.observe(this) {

            // Channel-to-slot mapping: 0 fills kbs1, 1 and 5 fill kbs2, 6 fills kbs3, 7 fills
            // kbs4; 2 and 3 fill kbs1 and kbs3 on isXc00RealSix devices and kbs3 and kbs4
            // otherwise. Example on a non-isXc00RealSix device: chn 0=100, 1=50, 2=30, 3=20 in
            // that order shows 100.00KB/s after chn 0, and 200.00KB/s only at the next chn 0 or
            // chn 7 report.
            when (it.chn) {
                0 -> {
                    kbs1 = it.kbs
                    allKbs = kbs1 + kbs2+kbs3+kbs4
                    // Locale.ENGLISH keeps a dot as the decimal mark in every language; 123.456 is
                    // shown as 123.46KB/s.
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                }
                1 -> kbs2 = it.kbs
                2 -> {
                    if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
                        kbs1 = it.kbs
                    } else {
                        kbs3 = it.kbs
                    }
                }
                3 -> {
                    if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
                        kbs3 = it.kbs
                    } else {
                        kbs4 = it.kbs
                    }
                }
                // Channels 5, 6 and 7 overwrite the same slots as 1, 3 and 4 on non-isXc00RealSix
                // devices; channel 4 is not handled.
                5 -> kbs2 = it.kbs
                6 -> kbs3 = it.kbs
                7 -> {
                    kbs4 = it.kbs
                    allKbs = kbs1 + kbs2+kbs3+kbs4
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                }
            }
        }


        // 指令超时监听
        viewMode.liveTimeOutData.observe(this) {
            // Only a true timeout shows the replay button; false values are ignored, so the button
            // is hidden only by its own click.
            if (it) {
                showRePlayBtb()
            }
        }


        // 流量超限监听
        viewMode.limit4gStateLiveData.observe(this) {
            // The lagging banner follows the flag directly, and an exposure point is reported
            // every time true arrives.
            binding.iLteLaggingLayout.root.visibility = if (it) VISIBLE else GONE
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        }

        // 自动校准回调
        viewMode.setAutoJustPositionLiveData.observe(this) {
            // Fires once the calibration position has been set, and does nothing if no calibration
            // dialog was created.
            autoCalibrationDialog?.showSuccess()
        }

        // limit order
        viewMode.deviceOrderLiveData.observe(this) {
            // dealDeviceOrderLiveData turns the stored order into hint text. An empty string means
            // there is no cloud order hint, and the alarm-order hint is tried instead only when
            // cstoSuitState is "-2".
            val orderStr = viewMode.dealDeviceOrderLiveData(requireContext())

            if (orderStr.isEmpty()) {
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    // 没有套餐
                    dealSmartAlarmOrderHint()
                }
            } else {
                // The cloud banner yields to the push-alarm ad and is shown only when the ad is
                // hidden. The alarm-order banner is hidden in either case, so this path never
                // leaves both order banners showing.
                if (binding.iPushAlAlarm.root.visibility != VISIBLE) {
                    // 推送告警布局未显示时显示订单提示
                    binding.flCloudOrder.visibility = VISIBLE
                }
                binding.flAlarmOrder.visibility = GONE
                // 有套餐
                binding.cloudOrderView.tvOrderHint.text = orderStr
            }
        }

        // alarm order
        viewMode.deviceSuitTimeLiveData.observe(this) {
            // Same display rule as the order observer above, except that an empty suit-time text
            // always falls back to the alarm-order hint, whatever cstoSuitState is.
            val orderStr = viewMode.dealDeviceSuitTimeLiveData(requireContext())

            if (orderStr.isEmpty()) {
                // 没有套餐
                dealSmartAlarmOrderHint()
            } else {
                if (binding.iPushAlAlarm.root.visibility != VISIBLE) {
                    // 推送告警布局未显示时显示订单提示
                    binding.flCloudOrder.visibility = VISIBLE
                }
                binding.flAlarmOrder.visibility = GONE
                // 有套餐
                binding.cloudOrderView.tvOrderHint.text = orderStr
            }
        }

        // 设备状态
        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            // Only the success, offline and reasoning-offline states are handled; any other
            // connect state leaves the offline overlay as it is.
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    // 隐藏离线界面
                    binding.iOfflineLayout.root.visibility = GONE
                }

                // bringToFront raises the offline layout above its siblings so it covers the video
                // panes.
                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value -> {
                    // 显示离线界面
                    binding.iOfflineLayout.root.visibility = VISIBLE
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6",
                        if (isGoogleTag()) "Q82" else "L90",
                        "1"
                    )
                }

                // Handled exactly like CONNECT_OFFLINE, including the same point report.
                DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    // 显示离线界面
                    binding.iOfflineLayout.root.visibility = VISIBLE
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

        // 增值服务订单
        viewMode.deviceAlarmOrder.observe(this) {
            // A non-null alarm order shows the alarm-order hint only when no smart-alarm state is
            // stored for this did; payOrder events reach this observer through postValue.
            if (it != null) {
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    // 显示增值服务提示点
                    dealSmartAlarmOrderHint()
                }
            }
        }
    }

    /**
     * Guard placed at the top of click handlers. It returns true, after showing the retry hint,
     * while the line is busy, and callers then return without acting.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Touch form of the busy guard. While busy it consumes every event, so ACTION_DOWN never
     * reaches the PTZ or talk logic, and it shows the hint once per gesture on ACTION_UP.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    /**
     * Order matters: initLiveView fills videoPanelList and links panel media before
     * initVideoPanelListener loops over that list. initPermission runs during view setup because
     * registerForActivityResult must be called before the fragment is started, and the lateinit
     * launchers throw if a button fires earlier.
     */
    override fun onViewBing() {
        initLiveView()

        countPortraitView()

        //初始化功能菜单
        initMenuPage()

        //云台点击监听
        initPtzListener()

        //初始化设备权限
        initPermission()

        //初始化视频面板监听
        initVideoPanelListener()

        //初始化标题栏
        initTitleBarView()

        //初始化电量信息
        initBatteryView()

        //初始化4G信息
        initLteView()

        //加载上次的图片
        loadLastPicture()

        //初始化4G卡顿提示
        initLteLagging()

        //处理云存储与AI告警相关监听
        dealCloudHook()
        // initBuyView, called later in this method, sets flBuyAiMessage's visibility and click
        // listener again, and its listener replaces the one set here.
        dealAiAlarmHook()

        //初始化云存储订购提示
        initCloudOrderView()

        //初始化AI服务提示
        val did = viewMode.deviceInfo.did

        // From here initAiServiceHint runs only when the stored show flag for this did is already
        // set.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(did)) {
            initAiServiceHint()
        }

        //初始化断网提示点击info
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            // The help link opens the offline tip dialog, which is told whether the device is
            // low-power and whether it is 4G, and reports a click point.
            showOfflineTip()
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }

        //底部按钮监听事件
        initBottomBar()

        //初始化设备商城
        initBuyView()

        //初始化布局滚动监听
        initScrollView()

        //初始化定时器
        startOsdCountTime()

        //初始化AI智能分析信息
        initAiSmartAnalysis()

        //处理AI推送告警广告位
        dealPushAiAlarmAd()
    }

    /**
     * 初始化视频面板监听
     */
    private fun initVideoPanelListener() {

        // Every grid pane gets a single-tap and double-tap handler that differ only in pane index,
        // channel and PTZ rule. Pane to channel: one 0, two 2, three 3, four 1, five 1, six 3. The
        // pager's tap and page callbacks repeat the same table, so a change must be made in all
        // three places.
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                // Exactly one selection frame is set and the other five are cleared explicitly.
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 0
                // A single tap toggles the info overlay. In landscape the scale bar follows the
                // landscape menu's new visibility; in portrait it follows the info overlay's new
                // visibility.
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                // Pane one always enables PTZ, unlike the other panes, which ask isHavePtz.
                enablePtz(true)
                selectViewIndex = 0
                // initScaleView refreshes the zoom label for the newly selected pane.
                initScaleView(selectViewIndex)
            }

            // A double tap switches between grid and pager only in portrait. In landscape it still
            // selects the pane and updates the zoom label.
            override fun onDoubleClick() {
                viewMode.nowChannel = 0
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(0)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 0
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 2
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 2
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(1)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 3
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 2
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 3
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(2)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 2
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 1
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                // On isXc003FakeFour devices, single taps on panes four, five and six always
                // disable PTZ, overriding isHavePtz.
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 3
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 1
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(3)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 3
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoFive.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false
                // Pane five uses channel 1, the same channel as pane four.
                viewMode.nowChannel = 1
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 4
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 1
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(4)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 4
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoSix.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true
                // Pane six uses channel 3, the same channel as pane three.
                viewMode.nowChannel = 3
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 3
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(5)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }
        })


        // Landscape strip: a tap selects the matching small panel and big pane, shows only that
        // big pane, sets the channel and calls realStartLive. Double taps on the small panels do
        // nothing.
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                // Only the chosen big pane stays visible, because landscapeView lays every pane
                // out as MATCH_PARENT and they would otherwise overlap.
                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 0
                // realStartLive acts only on isXc004FakeSix devices, restarting the stream after
                // nowChannel has been set; on other devices this call does nothing.
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 0
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 2
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 3
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 2
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 1
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 3
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.VISIBLE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 1
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)

                }
                selectViewIndex = 4
                initScaleView(selectViewIndex)

            }

            override fun onDoubleClick() {

            }
        })
        binding.iHpMenu.ipcSmall6.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false
                binding.iHpMenu.slSmall6Layout.isSelect = true

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.VISIBLE

                viewMode.nowChannel = 3
                realStartLive()
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {

            }
        })

        // isSelected records the collapsed state. When selected, the small-panel strip is hidden
        // and the button offers to expand it.
        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            if (binding.iHpMenu.tvExpandRetractScreen.isSelected) {
                //需要伸出 已经伸缩
                binding.iHpMenu.tvExpandRetractScreen.isSelected = false
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.VISIBLE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.retract_screen)
            } else {
                //需要伸缩已经伸出
                binding.iHpMenu.tvExpandRetractScreen.isSelected = true
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.GONE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.expand_screen)
            }
        }

        binding.iScale.ivZoomReset.setOnClickListener {
            // Reset clears the zoom of both the grid panel and the pager page for the selected
            // pane, so the two views agree whichever one is shown.
            videoPanelList[selectViewIndex]?.resetScale()
            pageAdapter.resetScale(selectViewIndex)
        }

        // Runs after initLiveView has filled the list, so all six panels get a scale listener. The
        // label always reflects the panel that reported the change.
        for (item in videoPanelList) {
            item.setOnScaleListener {
                // Above 5 the numeric label is replaced by the reset button. At exactly 5 or
                // below, the label shows it.slicing() followed by "x".
                if (it > 5) {
                    binding.iScale.ivZoomReset.visibility = View.VISIBLE
                    binding.iScale.tvZoom.visibility = View.GONE
                } else {
                    binding.iScale.ivZoomReset.visibility = View.GONE
                    binding.iScale.tvZoom.visibility = View.VISIBLE
                    binding.iScale.tvZoom.text = it.slicing().toString() + "x"
                }
            }
        }
        // Both buttons consume their own touches to repeat zoom steps while held; see the two
        // extension functions below.
        binding.iScale.ivZoomAdd.touchAddVideo()
        binding.iScale.ivZoomCut.touchCutVideo()
    }

    /**
     * Turns a view into a hold-to-zoom-in button. The listener returns true for every event, so a
     * click listener on the same view never fires. In pager mode it adds scale through pageAdapter
     * and updates the label from the returned value; in grid mode it only starts the panel's scale
     * animation.
     */
    private fun View.touchAddVideo() {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        if (nowVideoPanelIsBig) {
                            // Example: a returned scale of 6 hides the number and shows the reset
                            // button; any value of 5 or less shows slicing() of it followed by x.
                            val scale = pageAdapter.addScale(selectViewIndex)
                            if (scale > 5) {
                                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                                binding.iScale.tvZoom.visibility = View.GONE
                            } else {
                                binding.iScale.ivZoomReset.visibility = View.GONE
                                binding.iScale.tvZoom.visibility = View.VISIBLE
                                binding.iScale.tvZoom.text = "${scale.slicing()}x"
                            }
                        } else {
                            videoPanelList[selectViewIndex].addScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                // Release or cancel stops the repeating step; a cancelled gesture keeps the steps
                // already applied.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /**
     * Mirror of touchAddVideo that uses cutScale and cutScaleAnimation. Both share
     * touchZoomCountTime, so pressing one button stops the other's repeating step.
     */
    private fun View.touchCutVideo() {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        if (nowVideoPanelIsBig) {
                            val scale = pageAdapter.cutScale(selectViewIndex)
                            if (scale > 5) {
                                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                                binding.iScale.tvZoom.visibility = View.GONE
                            } else {
                                binding.iScale.ivZoomReset.visibility = View.GONE
                                binding.iScale.tvZoom.visibility = View.VISIBLE
                                binding.iScale.tvZoom.text = "${scale.slicing()}x"
                            }
                        } else {
                            videoPanelList[selectViewIndex].cutScaleAnimation()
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

    /** 初始化缩放 view */
    private fun initScaleView(index: Int) {
        // Reads the pane's zoom from the view that is currently shown: the pager page in pager
        // mode, the grid panel otherwise.
        val videoScale = if (nowVideoPanelIsBig) pageAdapter.getScale(index)
        else videoPanelList[index].scale

        // Same threshold as the scale listeners: above 5 the reset button replaces the numeric
        // label.
        if (videoScale > 5) {
            binding.iScale.ivZoomReset.visibility = View.VISIBLE
            binding.iScale.tvZoom.visibility = View.GONE
        } else {
            binding.iScale.ivZoomReset.visibility = View.GONE
            binding.iScale.tvZoom.visibility = View.VISIBLE
            binding.iScale.tvZoom.text = "${videoScale.slicing()}x"
        }
    }

    private fun initScrollView() {
        // The pager holds the six full-size pages that switchBigVideo reveals.
        binding.vpLiveSix.adapter = pageAdapter

        // A limit of 6 keeps every page bound on either side of the current one, so paging does
        // not drop and recreate the page renderers.
        binding.vpLiveSix.offscreenPageLimit = 6

        // isXc004FakeSix devices give pages 2..5 render values 1 and 2, the same values
        // initLiveView passes to setRenderMode on grid panes three to six.
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(2).setVideoRender(1)
            pageAdapter.getTextureCameraView(3).setVideoRender(1)

            pageAdapter.getTextureCameraView(4).setVideoRender(2)
            pageAdapter.getTextureCameraView(5).setVideoRender(2)
        }

        // Each grid panel's render is linked to the media of the page with the same index, page 0
        // with pane one through page 5 with pane six. initLiveView links the same panels to the
        // landscape small panels.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(0).videoRender.videoMedia
        )
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(1).videoRender.videoMedia
        )
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(2).videoRender.videoMedia
        )
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(3).videoRender.videoMedia
        )
        binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(4).videoRender.videoMedia
        )
        binding.ipcVideoSix.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(5).videoRender.videoMedia
        )

        // Page taps use the pager's current item rather than the index argument. The channel table
        // is the same as for the grid panes.
        pageAdapter.onClickItemListener = (object : SixLivePageAdapter.OnClickItemListener {
            override fun onSingleTap(view: View, index: Int) {
                when (binding.vpLiveSix.currentItem) {

                    0 -> {
                        viewMode.nowChannel = 0
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    1 -> {
                        viewMode.nowChannel = 2
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    2 -> {
                        viewMode.nowChannel = 3
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    3 -> {
                        viewMode.nowChannel = 1
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    4 -> {
                        viewMode.nowChannel = 1
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(true)
                        binding.slVideoSixLayout.setSelect(false)
                    }

                    5 -> {
                        viewMode.nowChannel = 3
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(true)
                    }
                }

                // PTZ follows isHavePtz for every page; the isXc003FakeFour override used by the
                // grid panes does not apply here.
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // selectViewIndex follows the pager's current item, 0..5.
                selectViewIndex = binding.vpLiveSix.currentItem

                initScaleView(selectViewIndex)

                // Toggle the device info panel; the scale panel follows its new visibility
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE){
                    View.GONE
                }else{
                    View.VISIBLE
                }
                binding.iScale.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }

            // A double tap on any page returns to the six-pane grid.
            override fun onDoubleTap(view: View, index: Int) {
                switchSmallVideo()
            }
        })

        // Swiping updates the channel and frames in the same way as a tap.
        binding.vpLiveSix.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                when (position) {
                    0 -> {
                        viewMode.nowChannel = 0
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    1 -> {
                        viewMode.nowChannel = 2
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    2 -> {
                        viewMode.nowChannel = 3
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    3 -> {
                        viewMode.nowChannel = 1
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    4 -> {
                        viewMode.nowChannel = 1
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(true)
                        binding.slVideoSixLayout.setSelect(false)
                    }

                    5 -> {
                        viewMode.nowChannel = 3
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(true)
                    }
                }

                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // Only in pager mode does a page change restart the stream. switchBigVideo sets
                // nowVideoPanelIsBig before setCurrentItem, so a page change made from there also
                // runs realStartLive here.
                if (nowVideoPanelIsBig){
                    realStartLive()
                }

                selectViewIndex = binding.vpLiveSix.currentItem

                initScaleView(selectViewIndex)
            }
        })

    }

    /**
     * Enters pager mode: the flag is set first so that onPageSelected sees it, then the pager is
     * shown at the pane's page without animation and all six grid panes are hidden.
     */
    private fun switchBigVideo(index: Int) {
        nowVideoPanelIsBig = true
        // With the default needSD of false, realStartLive picks STREAM_HIGH when nowVideoQuality
        // is 1 or 3 and STREAM_MIDDLE otherwise, on isXc004FakeSix devices only.
        realStartLive()

        binding.vpLiveSix.visibility = View.VISIBLE
        binding.vpLiveSix.setCurrentItem(index, false)

        binding.slVideoOneLayout.visibility = View.GONE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        binding.slVideoSixLayout.visibility = View.GONE

        // The zoom bar is always shown on entering pager mode.
        binding.iScale.root.visibility = View.VISIBLE
    }

    /**
     * Returns to the grid. realStartLive(true) forces STREAM_MIDDLE on isXc004FakeSix devices,
     * whatever quality is chosen.
     */
    private fun switchSmallVideo() {
        nowVideoPanelIsBig = false
        realStartLive(true)

        binding.vpLiveSix.visibility = View.GONE

        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        binding.slVideoFiveLayout.visibility = View.VISIBLE
        binding.slVideoSixLayout.visibility = View.VISIBLE

        // The zoom bar is always hidden in grid mode until a single tap shows it.
        binding.iScale.root.visibility = View.GONE
    }

    /**
     * Only the news and playback tab ids do anything; other ids fall through.
     */
    private fun initBottomBar() {
        // The outer let runs only when the activity has a visible fragment. The cast to
        // LiveFragment throws if that fragment is of another type.
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            (requireActivity() as LiveActivity).currentVisibleFragment?.let {
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    (requireActivity() as LiveActivity).currentVisibleFragment
                        .let {
                            (it as LiveFragment).switchMessageFragment()
                        }
                    // Talk and recording are stopped before switching to messages.
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    // The AI success dot is cleared both on screen and in storage, so it stays
                    // hidden on the next visit.
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did,false)
                }else if(checkedId == com.belsato.cloudbirds.live.R.id.rb_playback){
                    // Shared devices whose sharedAuth parses to 1 always go to local playback.
                    if(viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt()==1){
                        (requireActivity() as LiveActivity).currentVisibleFragment
                            .let {
                                (it as LiveFragment).switchLocalPlayBackFragment()
                            }
                    }else{
                        // Otherwise cloud playback is chosen when the device supports cloud and
                        // either has cloud storage or has cstoSuitState "-1"; every other case
                        // falls back to local playback.
                        if(viewMode.deviceInfo.isSupportCloud()
                            && (
                                viewMode.deviceInfo.isHaveCloudStorage() || (viewMode.deviceInfo.cstoSuitState=="-1")
                              )
                            ){
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let {
                                    (it as LiveFragment).switchCloudPlayBackFragment()
                                }
                        }else{
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let {
                                    (it as LiveFragment).switchLocalPlayBackFragment()
                                }
                        }
                    }
                    // Talk and recording are stopped after switching to playback, whichever
                    // playback fragment was chosen.
                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(viewMode.deviceInfo,openPointId = "a4", projectId = "A6", markType = if (isGoogleTag()) "Q80" else "L88",dataPointType = "2")
                }
            }
        }
    }

    /**
     * A device id of -1 hides the whole purchase section and skips all of its setup, including the
     * carousel.
     */
    private fun initBuyView() {
        binding.apply {
          if(viewMode.deviceInfo.id == -1L ){
              iHsMenu.root.visibility = View.GONE
              return
          }
            // startCarousel feeds carouselAlarmHint, and removeCarousel in onDestroy stops it.
            viewMode.startCarousel(requireContext())
            viewMode.carouselAlarmHint.observe(this@SixLiveFragment){
              iHsMenu.tvAiHint.text = it
            }
            // Row visibility follows device support. The hint texts are hidden when the UI
            // language is not Chinese.
            iHsMenu.flBuyCloudStorage.visibility = if(viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            iHsMenu.flBuyAiMessage.visibility = if(viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            if(!LanguageUtil.isLangChinese()){
                iHsMenu.tvCloudHint.visibility = View.GONE
                iHsMenu.tvAiHint.visibility = View.GONE
            }
            iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())
            if (viewMode.deviceInfo.isSupportCloud()){
                PointUtil.appPoint(viewMode.deviceInfo, openPointId = "a3", projectId = "A5", markType = "L74", dataPointType = "1",cloudId = "020",serviceType = "1")
            }
            if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)){
                PointUtil.appPoint(viewMode.deviceInfo, openPointId = "a3", projectId = "A5", markType = "L76", dataPointType = "1")
            }
            if (viewMode.deviceInfo.isAiVoice){//AI小度banner曝光
                PointUtil.appPoint(viewMode.deviceInfo, openPointId = "a3", projectId = "A7", markType = "bannerexp", dataPointType = "1",cloudId = "021",serviceType = "3")
            }

            // A non-empty stored LTE config text replaces the 4G row title; the rule is applied
            // again at the end of this block together with the flow recharge text.
            if(DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.isNotEmpty() == true){
                iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)
            }
            iHsMenu.flBuy4g.setOnClickListener {
                toBuy4G()
                PointUtil.appPoint(viewMode.deviceInfo, openPointId = "a3", projectId = "A5", markType = "L77", dataPointType = "2")
            }
            iHsMenu.flBuyAi.setOnClickListener {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(),viewMode.deviceInfo)
                PointUtil.appPoint(viewMode.deviceInfo, openPointId = "a3", projectId = "A7", markType = "bannerclick", dataPointType = "2",cloudId = "021",serviceType = "3")
            }

            // This listener replaces the one dealAiAlarmHook set earlier. The page sub-code
            // depends on isSupportSecurityAlarm().
            iHsMenu.flBuyAiMessage.setOnClickListener {
                val subCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(),viewMode.deviceInfo,subCode)
                PointUtil.appPoint(viewMode.deviceInfo, projectId = "A12", markType = subCode, dataPointType = "2",openPointId = "")
            }
            //如果没有一个显示 GONE的情况下 重置一下显示
            iHsMenu.flBuyCloudStorage.visibility = if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            iHsMenu.flBuy4g.visibility = if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
            // The section root is shown only if at least one of the cloud, 4G or AI rows is
            // visible. portraitView applies the same rule, plus the id check.
            iHsMenu.root.visibility = if (iHsMenu.flBuyCloudStorage.isVisible || iHsMenu.flBuy4g.isVisible || iHsMenu.flBuyAi.isVisible) View.VISIBLE else View.GONE
            // The AI state line is hidden when the returned text is empty.
            viewMode.getSmartAlarmStateContent(requireContext()) { text ->
                if (text.isEmpty()) {
                    iHsMenu.tvBuyAiState.visibility = View.GONE
                } else {
                    iHsMenu.tvBuyAiState.text = text
                    iHsMenu.tvBuyAiState.visibility = View.VISIBLE
                }
            }
            //初始化流量充值按钮文字
            val flowRecharge = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.deviceInfo.did)
            // When the stored flow recharge text is null or empty, the label falls back to the
            // stored LTE show config, and then to data_top_up.
            iHsMenu.tvBuy4gHead.text = if(!flowRecharge.isNullOrEmpty()) flowRecharge else DeviceInfoSp.getLteShowConfig(viewMode.deviceInfo.did)?.takeIf { it.isNotEmpty() } ?: getString(R.string.data_top_up)
        }
    }

    /**
     * Reports the AI message exposure point only when its row is visible. The exposure and click
     * codes each depend on isSupportSecurityAlarm().
     */
    private fun dealAiAlarmHook() {
        binding.apply {
            iHsMenu.flBuyAiMessage.visibility = if (viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            if (iHsMenu.flBuyAiMessage.isVisible) {
                val pageSubCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
                PointUtil.appPoint(viewMode.deviceInfo, projectId = "A12", markType = pageSubCode, dataPointType = "1",openPointId = "")
            }
            iHsMenu.flBuyAiMessage.setOnClickListener {
                val subCode = if(viewMode.deviceInfo.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(requireContext(),viewMode.deviceInfo,subCode)
                PointUtil.appPoint(viewMode.deviceInfo, projectId = "A12", markType = subCode, dataPointType = "2",openPointId = "")
            }
            // In any UI language other than Chinese the AI hint text stays hidden.
            if (!LanguageUtil.isLangChinese()){
                iHsMenu.tvAiHint.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the suit or order query, then styles the cloud banner and wires its close and tap
     * handlers. Query replies come back through the observers in onDate.
     */
    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            // Remaining days come from the suit's seconds string: abs(seconds) / 86400, so
            // "172800" and "-172800" both give 2, and a null suit or empty string gives 0. toInt
            // throws on a non-numeric string.
            val curSuitTime: Suit? = viewMode.deviceSuitTimeLiveData.value
            val days: Int =
                if (curSuitTime == null || curSuitTime.seconds.isEmpty()) 0 else abs(curSuitTime.seconds.toInt()) / (3600 * 24)
            // Closing stores the dismissal per did and state. States "-1" and "-4" store both the
            // time and the day count, "-2" stores only the time, and other states store nothing.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        days
                    )
                }
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        viewMode.deviceInfo.cstoSuitState,
                        days
                    )
                }
            }
        }

        binding.flCloudOrder.setOnClickListener {
            // The location code sent to the renew page and to the point depends on cstoSuitState;
            // "L151" is both the initial value and the fallback.
            var location: String = "L151"

            when {
                viewMode.deviceInfo.cstoSuitState.equals("-4") -> {
                    location = "L155"
                }
                viewMode.deviceInfo.cstoSuitState.equals("-1") -> {
                    location = "L159"
                }
                else -> {
                    location = "L151"
                }
            }
            //如果是到期了，没有查询服务端数据，需要去查询一下
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                // With no cached order and state "-4" or "-1", the order is queried with "2" and
                // the page opens only when the reply is non-null. With no order in any other
                // state, only the point below is reported.
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            it.toJson(),
                            false,
                            location
                        )
                    }
                }
            } else if (viewMode.deviceOrderLiveData.value != null) {
                // The value is known to be non-null from the branch test; the cast fails if the
                // LiveData holds another type.
                val cloudOrder = viewMode.deviceOrderLiveData.value as CloudOrderInfo
                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, cloudOrder.toJson(), false,
                    location)
            }

            // The point is reported on every tap, even when no page was opened.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", location, "2")
        }
    }

    /**
     * Skipped entirely while the push AI ad is shown. States "-4" and "-1" query the remaining
     * suit time, "-2" queries the order with "0", and any other state goes straight to the
     * smart-alarm hint.
     */
    private fun queryDeviceSuitInfo() {
        if (viewMode.getIsShowPushAd()) return
        //查询套餐剩余时间
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {}
        } else {
            dealSmartAlarmOrderHint()
        }
    }

    /**
     * The cloud state label first follows isHaveCloudStorage and is then overwritten by
     * getCloudStateContent's text, or hidden when that text is empty.
     */
    private fun dealCloudHook() {
        binding.iHsMenu.tvBuyCloudState.visibility =
            if (viewMode.deviceInfo.isHaveCloudStorage()) View.GONE else View.VISIBLE
        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE

        binding.iHsMenu.flBuyCloudStorage.setOnClickListener {
            // The upgrade page is used only when the stored info has upgradable == 1 and
            // cstoSuitState is "0"; otherwise the buy page opens. Both report the same point.
            if (DeviceInfoSp.getCloudUpgradableInfo(viewMode.deviceInfo.did).upgradable == 1 && viewMode.deviceInfo.cstoSuitState == "0") {
                WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "L75")
            } else {
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, "L75")
            }
            PointUtil.appPoint(
                viewMode.deviceInfo, "a3", "A5", "L75", "2",
                "", "", "", "", "", "", "", "", "", "",
                "020", "1"
            )
        }

        // In any UI language other than Chinese the cloud hint text stays hidden.
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = View.GONE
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
     * The dialog is told whether the device is low-power and whether it is 4G, and the tip shown
     * depends on those two flags.
     */
    private fun showOfflineTip() {
        showOfflineTipDialog(parentFragmentManager, DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType), viewMode.deviceInfo.iS4g)
    }

    /**
     * The upgrade tap opens the 4G purchase, reports the paying state, calls
     * stopFakeLaggingNetWork and hides the banner.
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
     * With an empty simBuyUrl only the no_out_lte_car confirm dialog is shown and no page opens.
     */
    private fun toBuy4G() {
        //检查互联是否支持LTE服务套餐
        val url = viewMode.deviceInfo.simBuyUrl
        if (url.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
            return
        }
        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    /**
     * Shows each pane's last cached frame as its background until live video covers it; the paths
     * are written by savePictureCache. decodeFile returns null for a missing or unreadable file,
     * which gives an empty BitmapDrawable. Any exception stops the panes after it from loading.
     */
    private fun loadLastPicture() {
        try {
            var path = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoOneLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoTwoLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoThreeLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture4(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoFourLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture5(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoFiveLayout.background = drawable
            }

            path = DeviceInfoSp.getPicture6(viewMode.deviceInfo.did)
            if (path.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(path)
                val drawable = BitmapDrawable(resources, bitmap)
                binding.slVideoSixLayout.background = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only LTE devices observe SIM state. Other devices just hide the LTE tag.
     */
    private fun initLteView() {
        //显示LTE设备标识
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.isVisible = true
            viewMode.simStateLiveData.observe(
                this
            ) { simState: CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP? ->
                if (simState!!.result < 0) {
                    // A negative SIM result releases and disconnects the device before the error
                    // dialog; confirming the dialog finishes the activity, and no signal icon is
                    // drawn.
                    viewMode.release()
                    viewMode.disConnect()
                    var errorMsg = getString(R.string.sim_not_mate_device)
                    // -2, -3 and -4 each have their own message; any other negative result uses
                    // sim_not_mate_device.
                    errorMsg = if (simState.result == -2) {
                        getString(R.string.imei_validation_failed_hint)
                    } else if (simState.result == -3) {
                        getString(R.string.region_not_supported_hint)
                    } else if (simState.result == -4) {
                        getString(R.string.did_error_hint)
                    } else {
                        getString(R.string.sim_not_mate_device)
                    }
                    showConfirmDialog(errorMsg, { requireActivity().finish() })
                    return@observe
                }
                var drawable: Drawable?
                val level = simState!!.signalLevel
                // Signal buckets: 1..25, 26..50, 51..75 and 76..100 pick icons 1 to 4, while 0,
                // negatives and values above 100 pick icon 0. Example: 60 falls in 51..75 and
                // shows ic_single_3.
                drawable = if (1 <= level && level < 26) {
                    requireContext().getDrawable(R.mipmap.ic_single_1)
                } else if (26 <= level && level < 51) {
                    requireContext().getDrawable(R.mipmap.ic_single_2)
                } else if (51 <= level && level < 76) {
                    requireContext().getDrawable(R.mipmap.ic_single_3)
                } else if (76 <= level && level < 101) {
                    requireContext().getDrawable(R.mipmap.ic_single_4)
                } else {
                    requireContext().getDrawable(R.mipmap.ic_single_0)
                }
                binding.iDevInfo.tvLte.text = getString(simState!!.simOperator.lteType())
                if (drawable != null) {
                    // setCompoundDrawables does not size the drawable itself, so bounds are set
                    // from its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
                binding.iDevInfo.tvLte.setCompoundDrawables(drawable, null, null, null)
                // Operator and signal level are stored per did.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, simState!!.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, simState.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.isVisible = false
        }
    }

    /**
     * Battery devices observe battery info; other devices hide the battery icon.
     */
    private fun initBatteryView() {
        //是否带电池
        val withBattery = DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)
        if (withBattery) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                binding.iDevInfo.ivBatteryRecharge.visibility = if (it.usbCharging == 1) View.VISIBLE else View.GONE
                // parseBatteryLevel turns the raw value into the level used for the icon and text.
                val level = it.level.parseBatteryLevel()
                binding.iDevInfo.tvBatteryValue.text = level.toString()
                // Only the exact levels 0, 25, 35, 45, 55, 65, 75, 85 and 100 have their own
                // icons; every other value shows ic_battery_1. Example: 85 shows ic_battery_8,
                // while 80 shows ic_battery_1.
                when (level) {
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
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back only requests portrait orientation; portraitView rebuilds the layout when
            // onConfigurationChanged reports the change.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initMenuPage() {
        // The stored quality defaults to STREAM_MIDDLE's value when nothing is stored for this
        // did.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value)
        // isXc004FakeSix devices always start at STREAM_MIDDLE's resolution while still showing
        // the stored quality label.
        viewMode.nowVideoResolution = if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType))
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        else
            nowVideoQuality
        lastVideoQuality = viewMode.nowVideoResolution
        // streamResolution is derived from the stored quality through LiveStreamResolutionPolicy,
        // not from the forced resolution above.
        viewMode.streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        // Labels: 1 HD, 2 SD, 3 AI HD, QUALITY_ULTRA ultra HD, anything else SD. The landscape and
        // portrait labels always get the same text.
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            QUALITY_ULTRA -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // The portrait and landscape sound and call buttons get identical handlers. startVoice,
        // stopVoice, startRecord and endRecord update the selected state of both copies together.
        voiceEvent(binding.iSpMenu.tvSound)
        talkEvent(binding.iSpMenu.tvCall)
        //视频翻转
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flip takes two steps: read the current state here, then the getVideoFlip
            // observer writes its inverse.
            needFlip = true
            viewMode.getVideoFlip()
        }
        //补光灯
        binding.iNormalMenu.tvLight.setOnClickListener {
            // The light dialog opens only once a light mode has been received.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        //云台
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.flPtzLayout.visibility = View.VISIBLE
            //拦截点击，避免穿透到下层
            binding.flPtzLayout.setOnClickListener {

            }
        }
        //关闭云台布局
        binding.ivClose.setOnClickListener {
            binding.flPtzLayout.visibility = View.GONE
        }
        //录像
        recordEvent(binding.iSpMenu.tvRecordVideo)
        //校准
        autoAdjust(binding.iNormalMenu.tvCalibration)
        //截图
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            // Portrait and landscape snapshot buttons both go through the busy guard and the
            // permission check before screenShot.
            checkPicturePermission()
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            checkPicturePermission()
        }
        //录制
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        //对讲
        talkEvent(binding.iHpMenu.tvHpCall)
        //语音
        voiceEvent(binding.iHpMenu.tvHpSound)
    }

    //打开补光灯弹窗
    private fun showLightSettingDialog() {
        // Nothing opens until a light mode has been received. The result sends dimLight as 1 or 0
        // and sends brightness only for modes 20 and above, 0 otherwise; for example mode 10 with
        // brightness 80 sends brightness 0.
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                setResultListener { mode, dimLight, brightness ->
                    viewMode.setLightMode(mode, if (dimLight) 1 else 0, if (mode < 20) 0 else brightness.toByte())
                }
                show()
            }
        }
    }

    /**
     * Called from onViewBing so that the three launchers are registered before the fragment is
     * started, as registerForActivityResult requires.
     */
    private fun initPermission() {
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // After a grant, talk starts only in speak mode 0. In speak mode 1 the user
                // presses again to talk.
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }
        videoPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
    }

    //设置竖屏显示六分屏
    private fun countPortraitView() {
        // Builds a three-column grid from the window width: pane one spans 2x2 cells at top-start,
        // panes two and three stack at top-end, and panes four to six form the bottom row.
        // Example: width 1080 gives 360 x 202 cells (360*9/16 in integer math), pane one 720 x
        // 404, and a container 606 tall.
        val width = Screen.getWindowSize(requireContext()).width / 3
        val height = (width * 9 / 16)
        // Each pane's params are cast to FrameLayout.LayoutParams, so the panes must sit directly
        // inside a FrameLayout; landscapeView changes these params and this method restores them.
        var layoutParams = (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width * 2
        layoutParams.height = height * 2
        layoutParams.gravity = (Gravity.START)
        layoutParams.topMargin = (0)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoOneLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = (Gravity.END)
        layoutParams.topMargin = (0)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = layoutParams


        // Pane three sits one cell down at the end side, below pane two.
        layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = (Gravity.END)
        layoutParams.topMargin = (height)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = layoutParams


        // Pane four starts the bottom row, two cells down at the start side.
        layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = (height * 2)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = layoutParams


        // Pane five takes the middle column of the bottom row through a marginStart of one cell.
        layoutParams = (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = (height * 2)
        layoutParams.marginStart = (width)
        layoutParams.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoSixLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.END
        layoutParams.topMargin = (height * 2)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoSixLayout.layoutParams = layoutParams

        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            // The container is exactly three cells tall, so the grid leaves no gap below the
            // bottom row.
            this.height = 3 * height
            binding.flAllVideoLayout.layoutParams = this
        }
    }

    /**
     * howChannel returns singleChannel for isXc00FakeFour and isXc004FakeSix devices and
     * minChannel otherwise.
     */
    companion object {
        //常用通道
        const val minChannel = 2
        //单通道时的通道
        const val singleChannel = 1

    }

    /**
     * 开始视频osd时间
     */
    private fun startOsdCountTime() {
        // Only isXc004FakeSix devices run the OSD copier. Every 500 ms it copies the first panel's
        // liveOsd to the four OSD labels and to pager pages 2..5.
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            // lastOsd stays 0, so the labels are rewritten on every tick where liveOsd is
            // positive.
            var lastOsd = 0
            osdCountTime.call { _, _ ->
                if (lastOsd < binding.ipcVideoOne.videoRender.liveOsd) {
                    binding.tvTwoOsd.text =
                        osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                    binding.tvThreeOsd.text =
                        osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                    binding.tvFourOsd.text =
                        osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                    binding.tvFiveOsd.text =
                        osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)

                    pageAdapter.setOsd(2,osdSwitch(binding.ipcVideoOne.videoRender.liveOsd))
                    pageAdapter.setOsd(3,osdSwitch(binding.ipcVideoOne.videoRender.liveOsd))
                    pageAdapter.setOsd(4,osdSwitch(binding.ipcVideoOne.videoRender.liveOsd))
                    pageAdapter.setOsd(5,osdSwitch(binding.ipcVideoOne.videoRender.liveOsd))
                }
            }
            osdCountTime.start()
        }
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }

    /**
     * 初始化视频
     */
    private fun initLiveView() {
        // Double taps are handled by the click listeners to switch between grid and pager, and
        // double-tap scaling is turned off on every grid panel.
        binding.slVideoOneLayout.setSelect(true)

        binding.ipcVideoOne.setEnableDoubleScale(false)
        binding.ipcVideoTwo.setEnableDoubleScale(false)
        binding.ipcVideoThree.setEnableDoubleScale(false)
        binding.ipcVideoFour.setEnableDoubleScale(false)
        binding.ipcVideoFive.setEnableDoubleScale(false)
        binding.ipcVideoSix.setEnableDoubleScale(false)

        // isXc004FakeSix devices give grid panes three to six render modes 1 and 2, matching the
        // pager pages and the small panels below.
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            binding.ipcVideoThree.setRenderMode(1)
            binding.ipcVideoFour.setRenderMode(1)
            binding.ipcVideoFive.setRenderMode(2)
            binding.ipcVideoSix.setRenderMode(2)
        }

        // Each decoded frame of pane one passes its size and YUV data to initLiveAiSupport. Frames
        // are dropped while the fragment has no activity, and the call runs in the lifecycle
        // coroutine scope, which is cancelled when the fragment is destroyed.
        binding.ipcVideoOne.setDecodeDone { width, height, yuvData ->
            LogUtils.e("widthHeight:" + width + " _" + height)
            if (safeRequireActivity() == null) {
                return@setDecodeDone
            }
            lifecycle.coroutineScope.launch {
                initLiveAiSupport(width, height, yuvData)
            }
        }

        // The view model gets each grid panel's render, one to six, for its matching media
        // interface.
        viewMode.setLiveMediaInterface(binding.ipcVideoOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(binding.ipcVideoTwo.videoRender)
        viewMode.setLiveMediaInterfaceThree(binding.ipcVideoThree.videoRender)
        viewMode.setLiveMediaInterfaceFour(binding.ipcVideoFour.videoRender)
        viewMode.setLiveMediaInterfaceFive(binding.ipcVideoFive.videoRender)
        viewMode.setLiveMediaInterfaceSix(binding.ipcVideoSix.videoRender)

        // All six small landscape panels are shown and made selectable.
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall5Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall6Layout.visibility = View.VISIBLE

        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall5Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall6Layout.setHpCanSelect(true)

        binding.slVideoOneLayout.setHpCanSelect(true)
        binding.slVideoTwoLayout.setHpCanSelect(true)
        binding.slVideoThreeLayout.setHpCanSelect(true)
        binding.slVideoFourLayout.setHpCanSelect(true)
        binding.slVideoFiveLayout.setHpCanSelect(true)
        binding.slVideoSixLayout.setHpCanSelect(true)

       // The small landscape panels use the same render modes as the grid for isXc004FakeSix
       // devices.
       if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            binding.iHpMenu.ipcSmall3.setRenderMode(1)
            binding.iHpMenu.ipcSmall4.setRenderMode(1)
            binding.iHpMenu.ipcSmall5.setRenderMode(2)
            binding.iHpMenu.ipcSmall6.setRenderMode(2)
        }
        
        // Each grid panel is also linked to the media of its landscape small panel, pane one with
        // small panel one through pane six with small panel six.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.getVideoMedia())
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.getVideoMedia())
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.videoRender.getVideoMedia())
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall4.videoRender.getVideoMedia())
        binding.iHpMenu.ipcSmall5.videoRender.getVideoMedia()
            .let { binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(it) }
        binding.iHpMenu.ipcSmall6.videoRender.getVideoMedia()
            .let { binding.ipcVideoSix.videoRender.onlyAddRenderBufferMedia(it) }

        //设置视频高度
        val layoutParamsIHPAll =
            (binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
                // The landscape strip of small panels is fixed at 268 dp high.
                height = Screen.dip2px(requireContext(), 268f)
            }
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = layoutParamsIHPAll

         // The extra OSD labels appear only for isXc004FakeSix devices, the same devices
         // startOsdCountTime updates.
         if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            binding.tvTwoOsd.visibility = View.VISIBLE
            binding.tvThreeOsd.visibility = View.VISIBLE
            binding.tvFourOsd.visibility = View.VISIBLE
            binding.tvFiveOsd.visibility = View.VISIBLE
        }
        // The list must stay in pane order one to six, because selectViewIndex, initScaleView and
        // the zoom buttons index it directly.
        videoPanelList.add(binding.ipcVideoOne)
        videoPanelList.add(binding.ipcVideoTwo)
        videoPanelList.add(binding.ipcVideoThree)
        videoPanelList.add(binding.ipcVideoFour)
        videoPanelList.add(binding.ipcVideoFive)
        videoPanelList.add(binding.ipcVideoSix)
    }

    fun howChannel() = if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
        || DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)
    ) singleChannel
    else minChannel

    /**
     * 设备不支持超分
     */
    private fun disableUltraSuperResolution() {
        // Turns AI processing off on all six panels and hides the AI badges and the upgrade
        // banner. Called on every stream start report for devices with supportsUltraStream.
        this.is960Or480 = false
        this.isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.ipcVideoOne.setUseAiNoAnim(false)
        binding.ipcVideoTwo.setUseAiNoAnim(false)
        binding.ipcVideoThree.setUseAiNoAnim(false)
        binding.ipcVideoFour.setUseAiNoAnim(false)
        binding.ipcVideoFive.setUseAiNoAnim(false)
        binding.ipcVideoSix.setUseAiNoAnim(false)
        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        binding.ipcVideoFive.useAi(false)
        binding.ipcVideoSix.useAi(false)
        // If AI HD (3) was selected it falls back to HD (1), updating both labels and
        // lastVideoQuality; any other quality is kept.
        this.nowVideoQuality = if (nowVideoQuality == 3) {
            this.lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            this.lastVideoQuality
        } else {
            nowVideoQuality
        }
    }

    /**
     * 是否有AI服务的提示
     */
    internal fun initAiServiceHint() {
        // Runs on the UI thread and only once per instance. When onViewBing calls it, the stored
        // show flag is already set, so that call can only reach the near-expiry branch.
        runOnUI {
            // Without live super-resolution nothing happens and fistAiHint stays true, so a later
            // call can still run the body.
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            if (fistAiHint) {
                fistAiHint = false
                val serviceObj = AiSrData(viewMode.deviceInfo.did)
                serviceObj?.let {
                    // The hint applies when improveFree is 0, ifOverTime is 1, the device has no
                    // smart alarm and supports AI alarm. In every other case the hint is off and
                    // showSupportAiDialog runs.
                    if (it.improveFree == 0 && it.ifOverTime == 1 && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                        isAiServiceHint = true
                        //是否自己关闭 购买AI服务提示
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(it.did)) {
                            //未找到相关的关闭设备AI服务信息
                            UpgradeAiDialog(requireContext())
                                .apply {
                                    this.setDeviceInfo(viewMode.deviceInfo)
                                    this.setMsgEnd(true)
                                }
                                .show()
                            // The show flag is stored right after the first dialog, so later calls
                            // take the near-expiry branch.
                            DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                        } else {
                            //快要过期提示
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                                UpgradeAiDialog(requireContext())
                                    .apply {
                                        this.setDeviceInfo(viewMode.deviceInfo)
                                        this.setMsgEnd(false)
                                    }
                                    .show()
                                // Storing the time makes getDevice7DayAiServiceHint decide when
                                // the near-expiry dialog may show again.
                                DeviceInfoSp.setDevice7DayAiServiceHint(it.did, System.currentTimeMillis())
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
     * A new dialog is created for each calibration, and the field keeps it so the position-set
     * observer can report success to it.
     */
    private fun showAutoAdjustLoadingDialog() {
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    // The calibration position is chosen from the second byte of "P" model codes
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // model is a byte array. For models starting with 'P', the second byte '2' sends (50,
        // 100), '3' sends (50, 35), '4' sends (50, 50), and '0', '1' or anything else sends (50,
        // 0). Example: "P3..." sends (50, 35), and a model not starting with 'P' sends (50, 0).
        if (deviceInfo.model[0] == 'P'.code.toByte()) {
            when (deviceInfo.model[1]) {
                '0'.code.toByte(), '1'.code.toByte() -> {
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
     * Runs on the UI thread and does nothing without live super-resolution. The "new" badges show
     * until the live-new flag is stored, and SupportAiDialog appears once per device with its flag
     * stored immediately.
     */
    private fun showSupportAiDialog() {
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            // The badge is cleared for good by the popup's onDismiss once the first AI dialog has
            // been shown.
            binding.iDevInfo.tvQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.iHpMenu.tvHpQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }

    /**
     * Refuses to open while the line is busy or while recording. It then normalises the current
     * quality, builds the menu from AI and ultra support, and applies the chosen quality to both
     * labels and to viewMode.streamResolution.
     */
    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }
        // AI HD is offered only with live super-resolution and when shouldShowAiHd accepts the
        // ultra support flag together with whether either stored AI dialog flag is set.
        val isAiHdAvailable = viewMode.canUseLiveSuperResolution &&
                LiveStreamResolutionPolicy.shouldShowAiHd(
                    viewMode.supportsUltraStream,
                    DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                            DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                )
        val normalizedQuality = LiveStreamResolutionPolicy.qualityForMenu(
            nowVideoQuality,
            viewMode.supportsUltraStream
        )

        // When qualityForMenu gives a different value, the current quality cannot be shown in this
        // menu, so it is forced to HD and STREAM_HIGH, and AI is turned off on panes one to four.
        if (nowVideoQuality != normalizedQuality) {
            nowVideoQuality = 1
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd);
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd);

            binding.ipcVideoOne.setUseAiNoAnim(false)
            binding.ipcVideoTwo.setUseAiNoAnim(false)
            binding.ipcVideoThree.setUseAiNoAnim(false)
            binding.ipcVideoFour.setUseAiNoAnim(false)
            binding.ipcVideoOne.useAi(false)
            binding.ipcVideoTwo.useAi(false)
            binding.ipcVideoThree.useAi(false)
            binding.ipcVideoFour.useAi(false)
        }
        // The upgrade banner is shown only when AI HD is offered and the AI service hint is on.
        if (isAiHdAvailable && isAiServiceHint) {
            showAiUpgrageHint()
        }

        val menuList = ArrayList<PopupMenu.Menu>()
        // Menu order without AI HD: ultra (if supported), HD, SD. With AI HD: AI HD, ultra (if
        // supported), HD, SD. The checked item is the one matching nowVideoQuality.
        if (viewMode.supportsUltraStream && !isAiHdAvailable) {
            menuList.add(PopupMenu.Menu(getString(R.string.ultra_hd), nowVideoQuality == QUALITY_ULTRA))
        }
        if (isAiHdAvailable) {
            menuList.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(PopupMenu.Menu(getString(R.string.ultra_hd), nowVideoQuality == QUALITY_ULTRA))
            }
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        }
        PopupMenu(requireContext()).apply {
            // The red point on the menu mirrors the portrait "new" badge.
            showPoint = (object : PopupMenu.ShowPoint {
                override fun showPoint(): Boolean {
                    return binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
                }
            })
            // Each time the popup asks for the point hint while the service hint is on, an
            // exposure point is reported.
            showPointHint = (object : PopupMenu.ShowPointHint {
                override fun showPointHint(): Boolean {
                    if (isAiServiceHint) {
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                    }
                    return isAiServiceHint
                }
            })
            onItemListener = (object : PopupMenu.OnItemListener {
                override fun onItem(position: Int, menu: PopupMenu.Menu?) {
                    // Items are matched by comparing menu text with string resources, so the
                    // labels must match the menu texts above. An unmatched text keeps the current
                    // quality.
                    var quality = nowVideoQuality
                    if (menu?.text == getString(R.string.hd)) {
                        quality = 1
                    } else if (menu?.text == getString(R.string.sd)) {
                        quality = 2
                    } else if (menu?.text == getString(R.string.ultra_hd)) {
                        quality = 4
                    } else if (menu?.text == getString(R.string.ai_hd)) {
                        // The first AI HD pick only calls aiServiceCheck and sets isAiServiceHint,
                        // leaving the quality unchanged; a later pick stores 3.
                        if (!isAiServiceHint) {
                            viewMode.aiServiceCheck()
                            isAiServiceHint = true
                            return
                        }
                        quality = 3
                    }
                    nowVideoQuality = quality
                    // Quality 3 falls into the else branch, so AI HD streams at STREAM_HIGH with
                    // the HD label; 2 maps to STREAM_HLOW and 4 to STREAM_UHIGH.
                    when (quality) {
                        2 -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.sd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.sd);
                            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HLOW
                        }
                        4 -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.ultra_hd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.ultra_hd);
                            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_UHIGH
                        }
                        else -> {
                            binding.iDevInfo.tvVideoQuality.setText(R.string.hd);
                            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd);
                            viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                        }
                    }
                }
            })
            // Closing turns the arrow back down. Once the first AI dialog has been shown, it also
            // stores the live-new flag and hides both "new" badges.
            onDismissListener = (object : PopupMenu.OnDismissListener {
                override fun onDismiss() {
                    expendQvIcon(false, showView as TextView)
                    if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                        DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                        binding.iDevInfo.tvQualityNew.visibility = View.GONE
                        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                    }
                }
            })
            setMenuData(menuList)
            setBlurBackgroundEnable(false)
            setBackground(0)
            // The popup opens below the anchor in landscape and above it in portrait, centred
            // horizontally.
            setPopupGravity(
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                } else {
                    Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
            )
        }.showPopupWindow(showView)
        // The arrow turns up right after the popup opens. showView must be a TextView or this cast
        // throws.
        expendQvIcon(true, showView as TextView)
    }

    /**
     * Swaps only the end compound drawable, on the UI thread, keeping the view's other compound
     * drawables cleared.
     */
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawableUp: Drawable? = null
            if (expend) {
                drawableUp = resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                drawableUp = resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables does not size the drawable, so bounds come from its minimum
            // size.
            drawableUp?.setBounds(
                0, 0,
                drawableUp.minimumWidth,
                drawableUp.minimumHeight
            )
            textView.setCompoundDrawables(
                null,
                null,
                drawableUp,
                null
            )
        }

    }

    /**
     * Direction codes: up 1, down 2, left 3, right 6, and 0 on release. The left and right press
     * images go through ptzRtlRes, and the release resource 0 clears the image.
     */
    private fun initPtzListener() {
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        binding.iSpPtz.ivPtzRight.ptzAction(6, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)

        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iHpMenu.ivPtzLeft.ptzAction(3, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        binding.iHpMenu.ivPtzRight.ptzAction(6, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)
    }

    /**
     * Moves the camera for as long as the finger is down: DOWN sends the code and UP or CANCEL
     * sends 0. Every event is consumed, including while busy, so the view never produces clicks.
     */
    private fun ImageView.ptzAction(
        downPtz: Byte,
        downBgRes: Int,
        upBgRes: Int
    ) {
        setOnTouchListener { view, event ->
            if (handleLiveLineBusyTouch(event)) {
                true
            } else when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    setImageResource(downBgRes)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    setImageResource(upBgRes)
                    true
                }
                else -> true
            }
        }
    }

    /**
     * A missing RECORD_AUDIO permission is requested and talk starts from the launcher callback;
     * otherwise talk starts at once.
     */
    private fun checkRecordPermission() {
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

    private fun checkPicturePermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // API 33 and above request READ_MEDIA_IMAGES, older versions request
        // WRITE_EXTERNAL_STORAGE; either way a grant leads to screenShot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

    private fun checkVideoPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Same version split as the snapshot check, with READ_MEDIA_VIDEO on API 33 and above.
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
     * The extension View.talkEvent() and talkEvent(View) compile to the same JVM signature, so the
     * extension gets a separate JVM name.
     */
    @JvmName("talkEventOn") private fun View.talkEvent() = talkEvent(this)

    private fun talkEvent(talkView: View) {
        // Speak mode 1 is push-to-talk: DOWN checks permission and starts talk, UP or CANCEL ends
        // it. Any other mode removes the touch listener and toggles talk on each click according
        // to isTalk.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            talkView.setOnTouchListener { view, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        checkRecordPermission()
                        true
                    }

                    // UP returns false, so the event still reaches the view's own handling after
                    // talk ends.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        endRecord()
                        false
                    }

                    else -> {
                        false
                    }
                }

            }
        } else {
            talkView.setOnTouchListener(null)
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    checkRecordPermission()
                }
            }
        }
    }

    /**
     * Only pane one stops local sound; the view model stops live audio, and both sound buttons
     * show it as off.
     */
    private fun stopVoice() {
        binding.ipcVideoOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    /**
     * Only pane one plays local sound; the view model starts live audio, and both sound buttons
     * show it as on.
     */
    private fun startVoice() {
        binding.ipcVideoOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    private fun voiceEvent(view: View) {
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag flips after the action, so it always records the state just applied.
            isPlaySound = !isPlaySound
        }
    }

    /**
     * Calibration takes three steps: getDeviceInfo_2 here, initAdJustPtz when the device-info
     * reply arrives, then the position from autoAdjust(deviceInfo) once initialisation reports 0.
     */
    private fun autoAdjust(view: View) {
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    /**
     * The same button starts recording (through the permission check) or ends it with the success
     * tip.
     */
    private fun recordEvent(view: View) {
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isVideoRecord) {

                checkVideoPermission()
            } else {
                endVideoRecord(true)
            }
        }
    }

    /**
     * Takes one snapshot per panel in the order one, two, three, six, four, five, each started
     * from the previous callback, so they run one after another. Each successful capture is copied
     * from createPicPath's default path to the path built with false, and only pane five's success
     * shows the toast.
     */
    private fun screenShot() {
        if (screenShoting) {
            return
        }
        screenShoting = true
        // Each name uses the current time at the moment its capture starts, plus 0..5 for panels
        // later in the chain.
        var name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        var pathWrite = createPicPath(name, viewMode.deviceInfo.did)
        showLoading()
        // The last two arguments pass whether the stream is STREAM_HIGH and, for panes six and
        // five only, whether the device is not isXc00RealSix.
        binding.ipcVideoOne.screenShot({
            if (it != null) {
                copyFileToAnyWhere(pathWrite, createPicPath(name, viewMode.deviceInfo.did, false))
            }

            var name2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            var pathWrite2 = createPicPath(name2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({
                if (it != null) {
                    copyFileToAnyWhere(
                        pathWrite2,
                        createPicPath(name2, viewMode.deviceInfo.did, false)
                    )
                }

                var name3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
                var pathWrite3 = createPicPath(name3, viewMode.deviceInfo.did)
                binding.ipcVideoThree.screenShot({
                    if (it != null) {
                        copyFileToAnyWhere(
                            pathWrite3,
                            createPicPath(name3, viewMode.deviceInfo.did, false)
                        )
                    }

                    var name4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
                    var pathWrite4 = createPicPath(name4, viewMode.deviceInfo.did)
                    binding.ipcVideoSix.screenShot({
                        if (it != null) {
                            copyFileToAnyWhere(
                                pathWrite4,
                                createPicPath(name4, viewMode.deviceInfo.did, false)
                            )
                        }

                        var name5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.jpeg"
                        var pathWrite5 = createPicPath(name5, viewMode.deviceInfo.did)
                        binding.ipcVideoFour.screenShot({
                            if (it != null) {
                                copyFileToAnyWhere(
                                    pathWrite5,
                                    createPicPath(name5, viewMode.deviceInfo.did, false)
                                )
                            }

                            var name6 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 5}.jpeg"
                            var pathWrite6 = createPicPath(name6, viewMode.deviceInfo.did)

                            binding.ipcVideoFive.screenShot({
                                if (it != null) {
                                    copyFileToAnyWhere(
                                        pathWrite6,
                                        createPicPath(name6, viewMode.deviceInfo.did, false)
                                    )
                                    runOnUI {
                                        showSuccessMsg(getString(R.string.shot_success))
                                    }
                                }

                                // Loading and the guard are cleared whether or not the last
                                // capture succeeded, which ends the chain.
                                runOnUI {
                                    hindLoading()
                                    screenShoting = false
                                }


                            },
                                pathWrite6,
                                viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                                !DeviceUtil.isXc00RealSix(
                                    viewMode.deviceInfo.devType
                                )
                            )

                        },
                            pathWrite5,
                            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                            false
                        )

                    },
                        pathWrite4,
                        viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                        !DeviceUtil.isXc00RealSix(
                            viewMode.deviceInfo.devType
                        )
                    )


                },
                    pathWrite3,
                    viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                    false
                )


            },
                pathWrite2,
                viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                false
            )

        },
            pathWrite,
            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
            false
        )


    }

    /**
     * Panes one to four always record; panes five and six record only on isXc00RealSix devices,
     * and endVideoRecord uses the same split. Live audio is started when the user has sound off.
     */
    private fun startVideoRecord() {


        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }



        isVideoRecord = true
        // File names take the current time plus 0..5, so the six names are built in one pass and
        // kept in the name and path fields for endVideoRecord.
        var name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        var pathWrite = createVideoPath(name, viewMode.deviceInfo.did)
        nowRecordVideoFileName = name
        nowRecordVideoFilePath = pathWrite
        binding.ipcVideoOne.startRecord(pathWrite)


        var name2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
        var pathWrite2 = createVideoPath(name2, viewMode.deviceInfo.did)
        nowRecordVideoFileName2 = name2
        nowRecordVideoFilePath2 = pathWrite2
        binding.ipcVideoTwo.startRecord(pathWrite2)


        var name3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
        var pathWrite3 = createVideoPath(name3, viewMode.deviceInfo.did)
        nowRecordVideoFileName3 = name3
        nowRecordVideoFilePath3 = pathWrite3
        binding.ipcVideoThree.startRecord(pathWrite3)


        var name4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.mp4"
        var pathWrite4 = createVideoPath(name4, viewMode.deviceInfo.did)
        nowRecordVideoFileName4 = name4
        nowRecordVideoFilePath4 = pathWrite4
        binding.ipcVideoFour.startRecord(pathWrite4)


        if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
            var name5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.mp4"
            var pathWrite5 = createVideoPath(name5, viewMode.deviceInfo.did)
            nowRecordVideoFileName5 = name5
            nowRecordVideoFilePath5 = pathWrite5
            binding.ipcVideoFive.startRecord(pathWrite5)


            var name6 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 5}.mp4"
            var pathWrite6 = createVideoPath(name6, viewMode.deviceInfo.did)
            nowRecordVideoFileName6 = name6
            nowRecordVideoFilePath6 = pathWrite6
            binding.ipcVideoSix.startRecord(pathWrite6)


        }


        /*
        监听视频时间显示
         */
        var ref = 0L
        // Each tick reads the first panel's recordTime and ignores values that go backwards or
        // jump more than 5 from the last accepted one.
        countTime.call { _, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            if (recordTime < ref || abs(recordTime - ref) > 5) {
                return@call
            }
            ref = recordTime
            recordTimeStringBuffer.setLength(0)
            // Example: 75 shows 01:15 and 605 shows 10:05. Minutes are not capped, so 125 minutes
            // would show 125:00.
            val space = 60L
            val second = recordTime % space
            val minute = recordTime / space

            if (minute < 10) {
                recordTimeStringBuffer.append("0${minute}")
            } else {
                recordTimeStringBuffer.append(minute)
            }
            recordTimeStringBuffer.append(":")
            if (second < 10) {
                recordTimeStringBuffer.append("0${second}")
            } else {
                recordTimeStringBuffer.append(second)
            }
            binding.iDevInfo.run {
                tvSpRecordVideo.text = recordTimeStringBuffer
                tvHpRecordVideo.text = recordTimeStringBuffer
            }
            // 601 is the first accepted value that ends the recording and shows the success tip.
            if (recordTime > 60 * 10) {
                // 录制最大10分钟，超过时自动保存
                endVideoRecord(true)
            }
        }
        countTime.start()
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }

    }

    /**
     * 结束视频录像
     */
    private fun endVideoRecord(showTip: Boolean = false) {
        // Hides and resets both record labels, stops the same panels startVideoRecord started,
        // cancels the tick, and after 500 ms copies each finished file to the path built with
        // false.
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE

        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"

        binding.ipcVideoOne.stopRecord()
        binding.ipcVideoTwo.stopRecord()
        binding.ipcVideoThree.stopRecord()
        binding.ipcVideoFour.stopRecord()
        if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
            binding.ipcVideoFive.stopRecord()
            binding.ipcVideoSix.stopRecord()
        }


        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        countTime.cancel()

        // Each copy runs 500 ms after stopRecord returns. A copy is skipped if its name is already
        // empty, and the name is blanked after copying.
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath!!,
                    createVideoPath(nowRecordVideoFileName!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2!!,
                    createVideoPath(nowRecordVideoFileName2!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName3?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath3!!,
                    createVideoPath(nowRecordVideoFileName3!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName3 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName4?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath4!!,
                    createVideoPath(nowRecordVideoFileName4!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName4 = ""
            }
        }
        if(DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)){
            binding.root.delayAction(500) {
                if (nowRecordVideoFileName5?.isNotEmpty() == true) {
                    copyFileToAnyWhere(
                        nowRecordVideoFilePath5!!,
                        createVideoPath(nowRecordVideoFileName5!!, viewMode.deviceInfo.did, false)
                    )
                    nowRecordVideoFileName5 = ""
                }
            }
            binding.root.delayAction(500) {
                if (nowRecordVideoFileName6?.isNotEmpty() == true) {
                    copyFileToAnyWhere(
                        nowRecordVideoFilePath6!!,
                        createVideoPath(nowRecordVideoFileName6!!, viewMode.deviceInfo.did, false)
                    )
                    nowRecordVideoFileName6 = ""
                }
            }
        }

        //需要时给出录像成功提示
        if (showTip) {
            // The tip is shown only for user stops and the automatic stop; exits through
            // dealRecordVideoingAndTalkingExit pass no tip.
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        // Audio started only for recording is stopped here; audio the user turned on keeps
        // playing.
        if (!isPlaySound) {
            //进行停止
            viewMode.stopLiveAudio()
        }
    }

    /**
     * 开始说话
     */
    private fun startRecord() {
        // Both call buttons show selected. A failure comes back through startSpeakLiveData, which
        // clears them.
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /**
     * 结束说话
     */
    private fun endRecord() {
        // Both call buttons are cleared and isTalk reset after the view model stops talk.
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /**
     * 退出时结束正在进行的说话和视频录像
     */
    private fun dealRecordVideoingAndTalkingExit() {
        // Ends talk and recording, without the recording tip, before leaving the live tab or
        // pausing.
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    /**
     * 开始直播
     */
    fun startLive() {
        // Returns without effect when the fragment is not added. The loading overlay stays until
        // videoDataComeLiveData hides it.
        if (!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()

    }

    /**
     * 停止直播
     */
    fun stopLive() {
        // Returns without effect when the fragment is not added.
        if (!isAdded) return
        viewMode.stopLive()
    }

    /**
     * For each pane that has an image, saves its bitmap under the cache keys did, did+"1" up to
     * did+"5" and stores the path for loadLastPicture. The event then reports that this did's last
     * images changed.
     */
    private fun savePictureCache() {
        // bitmap!! relies on isHaveImage being true only when the panel holds a bitmap.
        if (binding.ipcVideoOne.isHaveImage) {
            val path = binding.ipcVideoOne.bitmap!!.saveToCache(viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            val path = binding.ipcVideoTwo.bitmap!!.saveToCache(viewMode.deviceInfo.did + "1")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val path = binding.ipcVideoThree.bitmap!!.saveToCache(viewMode.deviceInfo.did + "2")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val path = binding.ipcVideoFour.bitmap!!.saveToCache(viewMode.deviceInfo.did + "3")
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoFive.isHaveImage) {
            val path = binding.ipcVideoFive.bitmap!!.saveToCache(viewMode.deviceInfo.did + "4")
            DeviceInfoSp.setPicture5(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoSix.isHaveImage) {
            val path = binding.ipcVideoSix.bitmap!!.saveToCache(viewMode.deviceInfo.did + "5")
            DeviceInfoSp.setPicture6(viewMode.deviceInfo.did, path)
        }
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    /**
     * Only isXc004FakeSix devices restart here. needSD forces STREAM_MIDDLE; otherwise quality 1
     * or 3 gives STREAM_HIGH and any other quality gives STREAM_MIDDLE. Example: quality 2 in
     * pager mode streams STREAM_MIDDLE, quality 1 streams STREAM_HIGH.
     */
    private fun realStartLive(needSD: Boolean = false) {
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            if (needSD) {
                viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            } else {
                if (nowVideoQuality == 1 || nowVideoQuality == 3) {
                    viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                } else {
                    viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                }
            }
            // nowVideoResolution is set to the menu quality before startLive.
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.startLive()
            LogUtils.e("streamResolution:${viewMode.streamResolution}")
        }

    }

    /**
     * 可用云台操作
     */
    private fun enablePtz(enable: Boolean) {
        // Both PTZ pads are switched together, and their backgrounds swap with the state.
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        binding.iSpPtz.root.setBackgroundResource(if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable)

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable)
    }

    /**
     * 横屏视图
     */
    private fun landscapeView() {
        // Resets to pane one: pager mode off, every pane MATCH_PARENT with only pane one visible,
        // selections and zoom reset, and PTZ enabled.
        nowVideoPanelIsBig = false
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE

        binding.vpLiveSix.visibility = View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iHsMenu.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.GONE

        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            // WRAP_CONTENT lets the single full-size pane set the container height instead of the
            // portrait three-cell height.
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.run {
            binding.flAllVideoLayout.layoutParams = this
        }

        //本地多视图
        (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoOneLayout.layoutParams = this
        }
        (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoTwoLayout.layoutParams = this
        }
        (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoThreeLayout.layoutParams = this
        }
        (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoFourLayout.layoutParams = this
        }
        (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            // Pane five also loses the middle-column margin that countPortraitView gave it.
            this.leftMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoFiveLayout.layoutParams = this
        }
        (binding.slVideoSixLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoSixLayout.layoutParams = this
        }
        //LTE-Lagging
        (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
            // In landscape the lagging banner is 375 dp wide and offset by 34 dp from the top and
            // 20 dp from the end.
            this.width = Screen.dip2px(requireContext(), 375f)
            this.topMargin = Screen.dip2px(requireContext(), 34f)
            this.marginEnd = Screen.dip2px(requireContext(), 20f)
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.iLteLaggingLayout.root.layoutParams = this
        }
        // A running recording keeps its time display, moved to the landscape label.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }

        //缩放比例layout
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            // The zoom bar sits 94 dp from the bottom in landscape and 10 dp in portrait.
            this.bottomMargin = Screen.dip2px(requireContext(), 94f)
        }.run {
            binding.iScale.root.layoutParams = this
        }
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        binding.slVideoSixLayout.visibility = View.GONE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        binding.slVideoSixLayout.setSelect(false)
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        binding.iHpMenu.slSmall5Layout.setSelect(false)
        binding.iHpMenu.slSmall6Layout.setSelect(false)
        // All grid panels lose their zoom, so selectViewIndex 0 starts at the default scale.
        videoPanelList.forEach {
            it.resetScale()
        }
        selectViewIndex = 0
        // nowChannel is reset only while this fragment is not hidden, so a hidden live tab leaves
        // the shared channel unchanged.
        if (!isHidden) {
            viewMode.nowChannel = 0
        }
        // realStartLive with needSD false picks the stream from the chosen quality on
        // isXc004FakeSix devices.
        realStartLive()
        enablePtz(true)
        binding.iScale.root.visibility = View.VISIBLE
    }

    /**
     * 竖屏视图
     */
    private fun portraitView() {
        // Rebuilds the portrait grid through countPortraitView, shows all six panes with pane one
        // selected, resets zoom and leaves pager mode.
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iSpMenu.root.visibility = View.VISIBLE
        // Same rule as initBuyView: a device id of -1 or no visible purchase row keeps the section
        // hidden.
        binding.iHsMenu.root.visibility = if (viewMode.deviceInfo.id != -1L && (binding.iHsMenu.flBuyCloudStorage.isVisible || binding.iHsMenu.flBuy4g.isVisible || binding.iHsMenu.flBuyAi.isVisible)) View.VISIBLE else View.GONE
        binding.rlBottomLayout.visibility = View.VISIBLE
        countPortraitView()
        // Scaling is enabled again on every grid panel.
        binding.ipcVideoOne.setEnableScale(true)
        binding.ipcVideoTwo.setEnableScale(true)
        binding.ipcVideoThree.setEnableScale(true)
        binding.ipcVideoFour.setEnableScale(true)
        binding.ipcVideoFive.setEnableScale(true)
        binding.ipcVideoSix.setEnableScale(true)

        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        binding.slVideoFiveLayout.visibility = View.VISIBLE
        binding.slVideoSixLayout.visibility = View.VISIBLE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        binding.slVideoSixLayout.setSelect(false)

        // A running recording moves its time display to the portrait label.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        //缩放比例layout
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            this.bottomMargin = Screen.dip2px(requireContext(), 10f)
        }.run {
            binding.iScale.root.layoutParams = this
        }

        videoPanelList.forEach {
            it.resetScale()
        }
        nowVideoPanelIsBig = false
        // realStartLive(true) returns isXc004FakeSix devices to STREAM_MIDDLE for the grid.
        realStartLive(true)
        initScaleView(0)
        // The zoom bar is hidden in the portrait grid until a single tap shows it.
        binding.iScale.root.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // isBeBig stays true from the first landscape switch on and decides how onDestroy
            // releases the small panels.
            isBeBig = true
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Acts only while this fragment is visible and the view model is in live play mode.
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                // The stream keeps running while the web AI analysis page is open.
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Returning from the web analysis page clears the flag, so the next pause stops the
            // stream again.
            isH5AiSmartAnalysis = false
            // The first visible resume only clears isFirstCome and does not start the stream.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            // Later resumes in live play mode re-register the connect callback and start the
            // stream.
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                startLive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns when the binding was never created, since every call below goes through it.
        if (!viewBingIsInit()) {
            return
        }
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        binding.ipcVideoFive.release()
        binding.ipcVideoSix.release()
        // After a landscape visit the small panels are released with release; otherwise
        // directRelease is used.
        if (isBeBig)
        {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
            binding.iHpMenu.ipcSmall5.release()
            binding.iHpMenu.ipcSmall6.release()
        } else{
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
        }
        // The snapshot analysis panel and the six pager texture views are released as well.
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        pageAdapter.getTextureCameraView(0).release()
        pageAdapter.getTextureCameraView(1).release()
        pageAdapter.getTextureCameraView(2).release()
        pageAdapter.getTextureCameraView(3).release()
        pageAdapter.getTextureCameraView(4).release()
        pageAdapter.getTextureCameraView(5).release()
        // The OSD timer is stopped and the carousel started by initBuyView is removed.
        stopOsdCountTime()
        viewMode.removeCarousel()
    }

    /**
     * The replay button reconnects low-power devices and restarts the stream for LTE devices;
     * other devices get no action, but the button still hides.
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
     *  Ai超分升级服务
     */
    private fun showAiUpgrageHint() {
        // Shown only with live super-resolution and when today's stored check allows it. The
        // banner counts down 8 s, and its image slides 423 px right over 1 s from a start 173 dp
        // before its edge.
        if (viewMode.canUseLiveSuperResolution && DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
            binding.flAiUpgrade.visibility = View.VISIBLE
            binding.flAiUpgrade.bringToFront()

            // Example: tick l = 3 shows "5s", and l = 8 hides the banner.
            aiCountTime.call { l, _ ->
                binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                if (l.toInt() == 8) {
                    binding.flAiUpgrade.visibility = View.GONE;
                }
            }
            aiCountTime.start()

            binding.iAiUpgrade.apply {
                // Width is 173 dp and height -1, which is MATCH_PARENT; the negative marginStart
                // places the image fully before the banner's start edge.
                val viewLayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
                viewLayoutParams.marginStart = DpUtil.dp2px(context, -173)

                ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                ivAiAnim.layoutParams = viewLayoutParams

                ivAiAnim.animate()
                    .translationX(423f)
                    .setDuration(1 * 1000L)
                    .setInterpolator(LinearInterpolator())
                    .setListener(AiUpgradeAnimListener(this))
                    .start()

                // Closing stores today's time, so getDeviceTodayAiServiceHint can suppress the
                // banner for the rest of the day.
                ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    DeviceInfoSp.setDeviceTodayAiServiceHint(viewMode.deviceInfo.did, System.currentTimeMillis())
                }

                // The buy button opens the AI purchase page and reports a click point; the banner
                // stays open.
                btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo,"CQ8")
                    PointUtil.appPoint(viewMode.deviceInfo,"bj1","A11","CQ8","2")
                }
            }
            PointUtil.appPoint(viewMode.deviceInfo,"bj1","A11","CQ7","1")
        }
    }

    /**
     * Returns a rectangle in window pixels around the news tab. getLocationInWindow and the view
     * sizes are zero before layout, which collapses the rectangle.
     */
    fun getShowBarViewLocal(): RectF {
        val local = IntArray(2)
        binding.iTabBar.rbNews.getLocationInWindow(local)

        return RectF().run {

            this@run.left = local[0].toFloat()

            // Example: a tab at (200, 1800) sized 150 x 120 gives left 200, top 1710 (1800 - 120 +
            // 30), right 400 (200 + 300 - 100) and bottom 1800.
            this@run.top = local[1].toFloat() - binding.iTabBar.rbNews.height +30
            this@run.right =this@run.left + binding.iTabBar.rbNews.width*2 -100
            this@run.bottom = local[1].toFloat()
            return@run this
        }
    }

    /**
     * Returns a point packed into Size: x is the centre of tvAiSmart, and y is its top minus half
     * its height plus 50. Example: a view at (40, 1500) sized 100 x 80 gives (90, 1510).
     */
    fun getShowAiSmartView(): Size {
        val local = IntArray(2)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(local)
        return Size(local[0] + binding.iSpMenu.tvAiSmart.width / 2,
            local[1] - binding.iSpMenu.tvAiSmart.height / 2 +50)
    }

    /**
     * On becoming visible, the live tab is checked, pane one selected and the channel reset to 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            binding.iTabBar.rbLive.isChecked = true

            binding.slVideoOneLayout.setSelect(true)
            binding.slVideoTwoLayout.setSelect(false)
            binding.slVideoThreeLayout.setSelect(false)
            binding.slVideoFourLayout.setSelect(false)
            binding.slVideoFiveLayout.setSelect(false)
            binding.slVideoSixLayout.setSelect(false)
            viewMode.nowChannel = 0
            // If the snapshot analysis view is still open, the normal live layout and the title
            // bar stay hidden.
            if (binding.inSnapshotAiSmartAnalysis.root.visibility==View.VISIBLE)
            {
                binding.flAllVideoLayout.visibility = View.GONE;
                binding.iSpMenu.root.visibility = View.GONE;
                binding.iHsMenu.root.visibility = View.GONE;
                binding.rlBottomLayout.visibility =View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }

        }

    }

    /**
     * Re-applies talkEvent to both call buttons so a new speak mode takes effect at once.
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        binding.iSpMenu.apply {
            tvCall.talkEvent()
        }
        binding.iHpMenu.apply {
            tvHpCall.talkEvent()
        }
    }

    /**
     * Runs on the UI thread. For the matching did it sets cstoSuitState to "0" in memory,
     * refreshes the cloud state label and hides the cloud order banner.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let { deviceInfo ->
                if (deviceInfo.did == event.did) {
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
        }
    }

    /**
     * For the matching did it marks the smart alarm active in memory and storage, turns the AI
     * service hint off, hides the alarm banner, AI smart button and push ad, shows the success dot
     * and refreshes the AI state text.
     */
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let { deviceInfo ->
                if (deviceInfo.did == event.did) {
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
        }
    }

    /**
     * Shows the alarm-order banner unless the title is empty or the cloud banner or push ad is
     * already visible.
     */
    private fun dealSmartAlarmOrderHint() {
        // The callback supplies the title (as HTML), the hint text and the market code used for
        // both the renew page and the click point.
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHit, markClike ->
            if (contentTitle.isEmpty() || binding.flCloudOrder.visibility == View.VISIBLE || binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                return@getSmartAlarmOrderHint
            } else {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHit
                    // go_pay is shown when no smart-alarm state is stored for this did, go_renew
                    // otherwise.
                    if ("" == smartAlarmState) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }
                    tvAlarmBuy.setOnClickListener {
                        // A cached alarm order opens the renew page directly. Otherwise reminders
                        // are fetched and the page opens only when they return non-null.
                        viewMode.deviceAlarmOrder.value?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = markClike, orderType = "2")
                        } ?: run {
                            viewMode.getOrderReminders {
                                it?.let {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), market = markClike, orderType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo,"","A12",markClike,"2")
                    }
                    // Closing records the dismissal under "live" with the current state and time,
                    // which the stored seven-day check reads.
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.visibility = View.GONE
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, smartAlarmState, "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * Holds only the banner binding. When the slide ends, it moves the image 173 dp past the start
     * edge with FIT_END scaling; start, cancel and repeat do nothing.
     */
    internal class AiUpgradeAnimListener(iAiUpgrade: LiveUpgradeAiFragmentBinding) : Animator.AnimatorListener {

        private val fbinding = iAiUpgrade

        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * A new params object replaces the one showAiUpgrageHint set, with the same 173 dp width
         * and MATCH_PARENT (-1) height.
         */
        override fun onAnimationEnd(animation: Animator) {
            val viewLayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(fbinding.root.context, 173), -1)
            viewLayoutParams.marginStart = DpUtil.dp2px(fbinding.root.context, 173)

            fbinding.ivAiAnim.scaleType = ImageView.ScaleType.FIT_END
            fbinding.ivAiAnim.layoutParams = viewLayoutParams
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    override fun isRegisterEvent(): Boolean = true

    @Subscribe
    fun onCancelCloudPayOrder(cloudPayOrder: Event.CancelCloudPayOrder) {
        runOnUI {
            if (cloudPayOrder.did == viewMode.deviceInfo.did) {
                // Only state "-2" re-queries the order with "0", and a null reply hides the cloud
                // banner.
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    viewMode.queryDeviceOrder("0") {
                        it ?: let {
                            binding.flCloudOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(smartAlarmPayOrder: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (smartAlarmPayOrder.did == viewMode.deviceInfo.did) {
                // Only when no smart-alarm state is stored are reminders re-fetched; a null reply
                // hides the alarm banner.
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    viewMode.getOrderReminders {
                        it ?: let {
                            binding.flAlarmOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(paymentOrdersSmartAlarm: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (paymentOrdersSmartAlarm.did == viewMode.deviceInfo.did) {
                // Posting the first pending alarm order triggers the deviceAlarmOrder observer in
                // onDate, which shows the alarm hint.
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did) && pendingOrderAlarm.size > 0) {
                    viewMode.deviceAlarmOrder.postValue(
                        pendingOrderAlarm[0]
                    )
                }
            }
        }
    }

    private fun initAiSmartAnalysis(){
        // Point codes differ for security-alarm devices: the exposure code and page code are
        // swapped to AI71 and AI72.
        var appPointId = "Gjbj148"
        var pageId = "Gjbj149"
        if(viewMode.deviceInfo.isSupportSecurityAlarm){
            appPointId ="AI71"
            pageId ="AI72"
        }
        //如果没开智能告警，是否支持显示AI智能分析
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm && viewMode.deviceInfo.isNotActivateAlarm && !viewMode.deviceInfo.isHaveSoundSmartAlarm) {
            // The AI smart button appears only for senior-AI devices that have no active alarm and
            // no sound smart alarm, and only when analysis or a trial is stored as supported.
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)){
                binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
                PointUtil.appPoint(viewMode.deviceInfo,"","",appPointId,"1")
            }
        }
        //成功显示
        binding.iTabBar.tvDefenses.visibility = if (DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE

        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // Nothing happens until pane one has a frame. The page point is reported before the
            // count reply arrives.
            if (binding.ipcVideoOne.isHaveImage()){
                //查询AI智能剩余的体验次数
                viewMode.getFreeImageDescCount {
                    // A positive count opens either the web page or the in-place snapshot view;
                    // zero or less shows the count-ended dialog.
                    if (it > 0){
                        // For the web page, pane one is handed to DeviceTempCache and
                        // isH5AiSmartAnalysis is set, so onPause leaves the stream running.
                        if(DeviceInfoSp.isLiveAiAnalysisH5()){
                            isH5AiSmartAnalysis = true
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did,binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo,pageId)
                        }else{
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.flAllVideoLayout.visibility = View.GONE
                            binding.iSpMenu.root.visibility = View.GONE
                            binding.iHsMenu.root.visibility = View.GONE
                            binding.rlBottomLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)

                            // Pane one's render is linked to the snapshot panel so that the
                            // snapshot view shows the live picture.
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                                getString(R.string.experience_remaining), freeDescCount
                            )

                            PointUtil.appPoint(viewMode.deviceInfo,"","","Gjbj150","1")
                        }
                    }else{
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            this.setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }

                PointUtil.appPoint(viewMode.deviceInfo,"","",pageId,"2")
            }
        }

        binding.inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            if (binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage()){
                // Each analysis decrements the local count before handing the snapshot bitmap to
                // switchAiSmartAnalysisFragment; nothing happens at 0 or without a frame.
                if (freeDescCount > 0){
                    freeDescCount--
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                        getString(R.string.experience_remaining), freeDescCount
                    )
                    (requireActivity() as LiveActivity).currentVisibleFragment.let{
                        (it as LiveFragment).switchAiSmartAnalysisFragment(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap)
                    }
                    PointUtil.appPoint(viewMode.deviceInfo,"","","Gjbj151","2")
                }
            }
        }
        // Closing restores the live layout and title bar; the back-to-live button reuses this
        // handler through callOnClick.
        binding.inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.flAllVideoLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.iHsMenu.root.visibility = View.VISIBLE
            binding.rlBottomLayout.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }

        binding.inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            binding.inSnapshotAiSmartAnalysis.ivClose.callOnClick()
        }
    }

    @Subscribe
    fun onDisplayAiSmartAnalysis(displayAiSmartAnalysis: Event.DisplayAiSmartAnalysis){
        runOnUI {
            // Acts only while this fragment is visible. isShow toggles between the snapshot
            // analysis view and the normal live layout.
            if(!isHidden){
                if(displayAiSmartAnalysis.isShow){
                    binding.flAllVideoLayout.visibility = View.GONE
                    binding.iSpMenu.root.visibility = View.GONE
                    binding.iHsMenu.root.visibility = View.GONE
                    binding.rlBottomLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }else{
                    binding.flAllVideoLayout.visibility = View.VISIBLE
                    binding.iSpMenu.root.visibility = View.VISIBLE
                    binding.iHsMenu.root.visibility = View.VISIBLE
                    binding.rlBottomLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun dealPushAiAlarmAd(){
        // Shown only when getIsShowPushAd is true. queryDeviceSuitInfo skips its queries in the
        // same case, so the order banners are not requested while the ad is up.
        if(viewMode.getIsShowPushAd()){
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(this@SixLiveFragment.requireContext(),viewMode.deviceInfo,"AI11")
                PointUtil.appPoint(viewMode.deviceInfo,"","","AI11","1")

            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                // Closing stores the time under the "live_push" key.
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push",viewMode.deviceInfo.did,System.currentTimeMillis())
            }
            // Each time the ad is shown its count under the same key goes up and an exposure point
            // is reported.
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push",viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo,"","","AI10","1")

        }
    }

    private fun defOpenVoice(){
        val isDefVoice = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        // Applies the stored default voice setting only once, on the first successful start.
        if(isDefVoiceSuc){
            isDefVoiceSuc = false
            if(isDefVoice){
                startVoice()
            }else {
                stopVoice()
            }
            // isPlaySound is set to match what was applied, so the next sound button tap toggles
            // from the right state.
            isPlaySound = isDefVoice
        }
    }
}

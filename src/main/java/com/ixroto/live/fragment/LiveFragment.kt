/*
 * Hosts one device's viewing screen and swaps a single container between child fragments: a live
 * view picked by camera layout (single, double, three, four, five, six or NVR), SD or cloud-card
 * playback, cloud playback, a message player and an AI analysis page. onDate copies the launch
 * arguments into the fragment-scoped LiveViewModel, opens the device and wires LiveData observers
 * for start results, firmware updates, battery readings and SDK logs; onViewBing then shows the
 * first child according to liveType. The public switch methods stop the other children's playback
 * when a device is present, update liveType (and, for live and playback, viewMode.playMode) and
 * show their target; EventBus handlers call the same methods. Entering live mode starts a chain of
 * hint dialogs gated by persisted per-device flags that ends in a message-function hint or an
 * advertising popup. Two CountTime timers enforce viewing limits on low-power and LTE devices and
 * poll battery and SIM state.
 */
package com.ixroto.live.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.live.R as LiveR
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.advListData
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.dialog.MsgFunctionHintDialog
import com.ixroto.base.dialog.NormalUpdateDialog
import com.ixroto.base.dialog.NormalUpdateDownloadDialog
import com.ixroto.base.dialog.NormalUpdateFailedDialog
import com.ixroto.base.dialog.NormalUpdateSuccessDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.FirstStepLiveHintDialog
import com.ixroto.live.dialog.NextStepLiveHintDialog
import com.ixroto.live.dialog.TimeOutDialog
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * Container fragment whose child fragments all share the same fl_fragment_container slot, so
 * showing one child through showFragment is how every mode change becomes visible.
 */
class LiveFragment : BaseFragment<LiveLiveFragmentBinding>() {
    /**
     * Scoped to this fragment by ViewModelProvider(this) and created on first access, which
     * happens inside onDate; it carries the device, playMode, nowChannel and the request methods
     * used throughout this class.
     */
    private val viewMode by lazy {
        ViewModelProvider(this)[LiveViewModel::class.java]
    }
    /**
     * Inflates with the fragment's own layoutInflater and no parent, the plain ViewBinding form.
     */
    override fun getViewBind(): LiveLiveFragmentBinding =
        LiveLiveFragmentBinding.inflate(layoutInflater)

    /**
     * Each child is built lazily on first access. The switch methods also call stop methods on
     * children that were never shown (for example cloudPlayBackFragment.stopPlay() in
     * switchLocalPlayBackFragment), and that call alone creates the instance.
     */
    private val singleLiveFragment by lazy {
        SingleLiveFragment()
    }
    private val doubleLiveFragment by lazy {
        DoubleLiveFragment()
    }
    private val threeLiveFragment by lazy {
        ThreeLiveFragment()
    }
    private val fourLiveFragment by lazy {
        FourLiveFragment()
    }
    /**
     * NVR child; unlike the other live children it is restarted through switchModeLive() and keeps
     * its selected sub-view in nowSelectSub / lastNowSelectSub.
     */
    private val nvrLiveFragment by lazy {
        NvrLiveFragment()
    }
    private val fiveLiveFragment by lazy {
        FiveLiveFragment()
    }
    private val sixLiveFragment by lazy {
        SixLiveFragment()
    }
    /**
     * Local SD playback child, used when isCloudTfCard(did) is false for the device.
     */
    private val localPlayBackFragment by lazy {
        LocalPlayBackFragment()
    }
    private val cloudPlayBackFragment by lazy {
        CloudPlayBackFragment()
    }
    /**
     * Cloud-card playback child, chosen instead of localPlayBackFragment when isCloudTfCard(did)
     * is true.
     */
    private val cloudCardPlayBackFragment by lazy {
        CloudCardPlayBackFragment()
    }
    /**
     * Resolved through ARouter by route path and cast with as Fragment, so the cast throws if the
     * route returns null or a non-Fragment object. The same instance is reused, and
     * switchMessageFragment replaces its arguments on every call.
     */
    private val messagePlayerFragment by lazy {
        ARouter.getInstance().build("/news/MessagePlayFragment").navigation() as Fragment
    }
    /**
     * Also resolved through ARouter; switchAiSmartAnalysisFragment replaces its arguments with a
     * fresh JPEG byte array and the device on every call.
     */
    private val aiSmartAnalysisFragment by lazy {
        ARouter.getInstance().build("/live/AiSmartAnalysisFragment").navigation() as Fragment
    }

    /**
     * Tracks which kind of content the container is showing. Other classes can read it, but only
     * this class writes it: onDate sets it from the arguments and every switch method overwrites
     * it.
     */
    var liveType = LiveActivity.LIVE_TYPE
        private set
    /**
     * Parcelable device from the arguments; it may be null. When it is null, the switch methods
     * skip both stopping and showing the device-specific children, while code elsewhere reads
     * viewMode.deviceInfo instead.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * Viewing-limit countdown. showDeviceTimeOut configures it per device type, and onStop,
     * onDestroy and every switch away from live cancel it.
     */
    private val countTime by lazy {
        CountTime()
    }
    /**
     * Polling timer set up once at creation with a count of -1 and a step of 1 second.
     * countBatteryAndSim only attaches a callback and starts it for low-power or LTE devices, and
     * onDestroy cancels it.
     */
    private val bsCountTime by lazy {
        CountTime().apply {
            // The first argument of setTime is -1 here, while showDeviceTimeOut passes 300 or 600
            // to the other timer.
            this.setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    //当前升级设备的版本号
    private var lashVersion = ""

    //是否第一次显示广告
    private var isFirstAdShow = true

    //当前设备是从推送还是首页进入
    private var pushFlag = false

    //当前设备是否直接能开启语音
    private var isVoice = false

    //是否在直播的时候直接开启视频通话
    private var isOpenVideoCall = false

    //SD卡回放是否有当前路径闹钟路径
    private var isHaveVideoPath = false

    //正在升级设备中
    private var nowDeviceUpdating = false

    //是否含有AI分析的弹窗
    private var isHaveAiAnalysisHint = false

    //是否显示过当前错误的log
    private var isShowLog = false

    //进入播放进度页面的消息详情
    private var currentMessageDetail: MessageDetail? = null

    //当前选择播放日期
    private var nowSelectDayTime = ""

    /**
     * Reads the launch arguments. liveType falls back to LIVE_TYPE, fromType to -1 and the boolean
     * flags to false whenever arguments or keys are absent. It then opens the device, registers
     * observers and issues the initial queries.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        liveType = arguments?.getInt("liveType", LiveActivity.LIVE_TYPE) ?: LiveActivity.LIVE_TYPE
        deviceInfo = arguments?.getParcelable("deviceInfo")
        pushFlag = arguments?.getBoolean("pushFlag", false) ?: false
        isOpenVideoCall = arguments?.getBoolean("isOpenVideoCall", false) ?: false
        // Written straight into the view model with no local copy, unlike the flags that follow.
        viewMode.fromDeviceType = arguments?.getInt("fromType", -1) ?: -1
        isHaveVideoPath = arguments?.getBoolean("isHaveVideoPath", false) ?: false
        isVoice = arguments?.getBoolean("isVoice", false) ?: false
        deviceInfo?.run {
            // openDev receives the device together with the camera type derived from devType; the
            // customer-service view is bound to the same did.
            viewMode.openDev(this, DeviceUtil.checkDeviceCameraType(this.devType))
            binding.customerService.setDid(this.did)
        }
        // The entry flags reach the view model only after openDev has been called above.
        viewMode.pushFlag = pushFlag
        viewMode.isOpenVideoCall = isOpenVideoCall
        viewMode.isHaveVideoPath = isHaveVideoPath
        viewMode.isVoice = isVoice
        deviceInfo?.run {
            // If the temp cache holds a password error for this did, a dialog the user cannot
            // cancel offers only one action, and that action finishes the hosting activity.
            if (DeviceTempCache.getPasswordError(this.did)) {
                // 设备已经被重置，需要重新绑定
                showConfirmDialog(getString(R.string.device_be_reset), {
                    requireActivity().finish()
                }, canCancel = false)
            }
        }
        // Start-result handling. nResult 0 starts the viewing-limit countdown through
        // showDeviceTimeOut. Any other value on a low-power device shows the finish-only reset
        // dialog, unless LiveControlState counts it as a line-busy result. Example: nResult 0 on
        // an LTE device arms the 600-second limit, while a non-busy failure on a non-low-power
        // device does nothing here.
        viewMode.liveStartLiveData.observe(this) {
            LogUtils.e("it.nResult ${it.nResult}")
            if (it.nResult == 0) {
                showDeviceTimeOut()
            } else {
                if (!LiveControlState.isLineBusyResult(it.nResult) && DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                    // 设备已经被重置，需要重新绑定
                    showConfirmDialog(getString(R.string.device_be_reset), {
                        requireActivity().finish()
                    }, canCancel = false)
                }
            }
        }
        //获取4G限速信息
        viewMode.query4GLimitSpeed()
        // Registers the firmware and battery observers and may request device info, so it must run
        // after openDev has populated viewMode.deviceInfo.
        liveFlashUpdate()
        // Starts the battery and SIM polling, but only for device types that qualify.
        countBatteryAndSim()
        // The extra config fetch is done only for long/short focal device types.
        if (DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)) {
            viewMode.getDeviceConfig()
        }
        // Every SDK log is passed on, but showSdkLog lets only the first one through.
        viewMode.logLiveData.observe(this) {
            showSdkLog(it)
        }
    }

    //显示错误的log
    private fun showSdkLog(log: String) {
        // One-shot gate: the first log message becomes a confirm dialog, and later messages are
        // dropped for the rest of this fragment's life.
        if (!isShowLog) {
            isShowLog = true
            showConfirmDialog(log)
        }
    }

    /**
     * Runs only for low-power or LTE types. The callback fires on every tick, and work happens
     * only when the tick value is a multiple of 10 (0, 10, 20, …). On those ticks it reads the
     * battery if the type has one and reads the SIM if the type is LTE, so an LTE device with a
     * battery does both on the same tick.
     */
    private fun countBatteryAndSim() {
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) || DeviceUtil.isLTE(
                viewMode.deviceInfo.devType
            )
        ) {
            // The callback is attached before start(), and toInt() truncates the Long tick value
            // before the modulo.
            bsCountTime.call { l, _ ->
                if (l.toInt() % 10 == 0) {
                    if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
                        viewMode.getBattery()
                    }
                    if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                        viewMode.getSim()
                    }
                }
            }
            bsCountTime.start()
        }
    }

    /**
     * Only hides the customer-service view. When globalServerState is true the view keeps whatever
     * visibility the layout gave it.
     */
    private fun checkShowCustomerService() {
        if (!AppSettingSp.globalServerState) {
            binding.customerService.visibility = View.GONE
        }
    }

    /**
     * Firmware-update flow. lashVersion holds the baseline version, and nowDeviceUpdating marks an
     * update in progress. After updateDeviceFlash sets the flag, the next device-info emission
     * compares the stored flash version with the baseline: the same version means failure and a
     * different one means success. Example: baseline "1.0", the update starts, and device info
     * then reports "1.1", so the success dialog appears and the flag clears.
     */
    private fun liveFlashUpdate() {
        viewMode.checkDeviceFlashUpdateLiveData.observe(this) {
            // The dialog is offered only for mode "1" or "2", a version other than "0", and
            // popupPosition "2". Any other combination is ignored silently.
            if ((it.mode == "1" || it.mode == "2") && it.version != "0" && it.popupPosition == "2") {
                showDeviceFlashUpdateDialog(it.mode, it.details)
            }
        }
        // For non-low-power devices the first emission captures the baseline. Later emissions
        // judge the update result while one is running, and every emission re-checks the version
        // with the server.
        viewMode.deviceInfoLiveData.observe(this) {
            if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                val version = DeviceInfoSp.getDeviceFlashVersion(viewMode.deviceInfo.did)
                // An empty string means no baseline yet. If the stored version is itself empty,
                // lashVersion stays empty and the next emission tries to capture it again.
                if (lashVersion.isEmpty()) {
                    lashVersion = version
                } else {
                    if (nowDeviceUpdating) {
                        if (lashVersion == version) {
                            //升级失败
                            showUpdateFailedDialog()
                        } else {
                            //升级成功
                            showUpdateSuccessDialog()
                        }
                    }
                }
                // Runs on every emission in this branch, including the one that reports an update
                // result, so the check can raise a new update dialog.
                viewMode.checkDeviceVer(viewMode.deviceInfo.did, version)
            } else {
                // Low-power devices take no baseline and make no server check here. Their baseline
                // comes from the battery observer, and this branch only judges the result of an
                // update in progress.
                val version = DeviceInfoSp.getDeviceFlashVersion(viewMode.deviceInfo.did)
                if (nowDeviceUpdating) {
                    if (lashVersion == version) {
                        //升级失败
                        showUpdateFailedDialog()
                    } else {
                        //升级成功
                        showUpdateSuccessDialog()
                    }
                }
            }
        }
        // Captures the baseline and checks the version at most once: only when the battery is at
        // 25 or above, the stored version is non-empty and no baseline exists yet. Example: level
        // 30, version "2.0" and an empty lashVersion set the baseline to "2.0"; a level of 20
        // waits for a later reading.
        viewMode.batteryInfoLiveData.observe(this) {
            val version = DeviceInfoSp.getDeviceFlashVersion(viewMode.deviceInfo.did)
            if (it.level >= 25 && version.isNotEmpty() && lashVersion.isEmpty()) {
                lashVersion = version
                viewMode.checkDeviceVer(viewMode.deviceInfo.did, version)
            }
        }
        // Device info is requested up front only for non-low-power devices. Low-power ones depend
        // on battery readings from countBatteryAndSim before any version check.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getDeviceInfo_2()
        }
    }

    /**
     * Shows the first child. LIVE_TYPE goes through switchLiveFragment, which also starts live
     * playback and the hint chain. SD playback picks the cloud-card or local child from
     * isCloudTfCard, and shows nothing when deviceInfo is null. Cloud playback shows its child
     * directly. Any other liveType leaves the container empty.
     */
    override fun onViewBing() {
        when (liveType) {
            LiveActivity.LIVE_TYPE -> {
                viewMode.playMode = LiveViewModel.PlayMode.PlayLiveMode
                switchLiveFragment()
            }

            // Both SD branches set SDLiveMode. Unlike switchLocalPlayBackFragment, this entry path
            // neither requests the day's playback list nor sets the ad source type.
            LiveActivity.SD_PLAYBACK_TYPE -> {
                deviceInfo?.run {
                    if (isCloudTfCard(this.did)) {
                        //进入云端插卡播放
                        viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
                        showFragment(cloudCardPlayBackFragment, LiveR.id.fl_fragment_container)
                    } else {
                        //直接进入SD卡回放
                        viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
                        showFragment(localPlayBackFragment, LiveR.id.fl_fragment_container)
                    }
                }
            }

            // Unlike switchCloudPlayBackFragment, this entry path does not call getM3u8Play or
            // setFromAdType, and it leaves the status bar colour unchanged.
            LiveActivity.CLOUD_PLAYBACK_TYPE -> {
                //直接进入云存储回放
                viewMode.playMode = LiveViewModel.PlayMode.CloudLiveMode
                showFragment(cloudPlayBackFragment, LiveR.id.fl_fragment_container)
            }
        }
        checkShowCustomerService()
    }

    //显示有新版本更新弹窗
    private fun showDeviceFlashUpdateDialog(mode: String, msg: String) {
        // Mode "2" always shows the dialog, with no skip button and no cancel. Mode "1" shows only
        // while the per-did temp flag is true, and pressing skip clears that flag, so the optional
        // prompt stays hidden for this did as long as the cache keeps false.
        if (DeviceTempCache.getNowDeviceFlashShowState(viewMode.deviceInfo.did) || mode != "1") {
            NormalUpdateDialog(requireContext()).apply {
                if (mode == "2") {
                    this.showSkip(false)
                    this.setCancelable(false)
                }
                // Confirming starts the update and the download-progress dialog.
                this.setSuerListener {
                    updateDeviceFlash()
                }
                this.setSkipListener {
                    DeviceTempCache.setNowDeviceFlashShowState(viewMode.deviceInfo.did, false)
                }
                this.setMsg(msg)
                show()
            }
        }
    }

    //升级设备
    private fun updateDeviceFlash() {
        // Asks the view model to update and shows a download dialog that ignores outside touches.
        // It then sets nowDeviceUpdating so the next device-info emission is read as the update
        // result. A retry from the failure dialog comes back here and replaces the stored dialog
        // reference.
        viewMode.updateDeviceFlash()
        normalUpdateDownloadDialog = NormalUpdateDownloadDialog(requireContext()).apply {
            this.setCanceledOnTouchOutside(false)
            show()
        }
        nowDeviceUpdating = true
    }

    /**
     * Kept as fields so the success path can dismiss the download dialog and avoid stacking a
     * second success dialog.
     */
    private var normalUpdateDownloadDialog: NormalUpdateDownloadDialog? = null
    private var normalUpdateSuccessDialog: NormalUpdateSuccessDialog? = null

    //升级成功
    private fun showUpdateSuccessDialog() {
        // Clears the updating flag first, so later device-info emissions are not treated as
        // results. A success dialog that is already on screen makes this return early.
        nowDeviceUpdating = false
        normalUpdateDownloadDialog?.dismiss()
        if (normalUpdateSuccessDialog?.isShowing == true) {
            return
        }
        normalUpdateSuccessDialog = NormalUpdateSuccessDialog(requireContext()).apply {
            show()
        }
    }

    //升级失败
    private fun showUpdateFailedDialog() {
        // Clears the updating flag. Retry from the failure dialog starts the whole update again
        // through updateDeviceFlash.
        nowDeviceUpdating = false
        NormalUpdateFailedDialog(requireContext()).apply {
            this.setRetryListener {
                updateDeviceFlash()
            }
            show()
        }
    }

    /**
     * Cancels and restarts countTime: 300 one-second steps for low-power devices and 600 for LTE
     * devices, so a repeated zero start result restarts the limit. It then attaches a callback
     * that passes every tick value on. Other device types get neither a timer nor a callback.
     */
    private fun showDeviceTimeOut() {
        deviceInfo?.apply {
            if (DeviceUtil.isLowPowerDevice(deviceInfo!!.devType)) {
                countTime.cancel()
                countTime.setTime(300, 1, TimeUnit.SECONDS)
                countTime.start()
            } else if (DeviceUtil.isLTE(deviceInfo!!.devType)) {
                countTime.cancel()
                countTime.setTime(600, 1, TimeUnit.SECONDS)
                countTime.start()
            }
        }
        if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType) || DeviceUtil.isLTE(deviceInfo?.devType)) {
            // Every tick reaches showTimeOutDialog, which acts only on the single value matching
            // the device's limit.
            countTime.call { l, _ ->
                showTimeOutDialog(l)
            }
        }
    }

    /**
     * Acts only when the tick equals the limit: 300 for low-power, 600 for LTE. The low-power path
     * disconnects the device, and the LTE path uses its own image and message and stops the live
     * stream. Both publish true on liveTimeOutData, and their only button finishes the activity.
     */
    private fun showTimeOutDialog(time: Long) {
        deviceInfo?.apply {
            if (DeviceUtil.isLowPowerDevice(this.devType)) {
                if (time == 300L) {
                    TimeOutDialog(requireContext()).apply {
                        this.setListener {
                            //退出页面
                            requireActivity().finish()
                        }
                        this.setCanceledOnTouchOutside(false)
                        this.show()
                        viewMode.disConnect()
                        viewMode.liveTimeOutData.value = true
                    }
                }
            } else if (DeviceUtil.isLTE(this.devType)) {
                if (time == 600L) {
                    TimeOutDialog(requireContext()).apply {
                        setTitleImage(R.mipmap.ic_nine_time)
                        this.setMsg(getString(R.string.you_see_more_ten))
                        this.setListener {
                            //退出页面
                            requireActivity().finish()
                        }
                        this.setCanceledOnTouchOutside(false)
                        this.show()
                        viewMode.stopLive()
                        viewMode.liveTimeOutData.value = true
                    }
                }
            }
        }
    }

    /**
     * Moves to SD or cloud-card playback. It cancels the viewing limit, saves the live channel in
     * lastVideoChannel for switchLiveFragment and resets nowChannel to 0. It stops the live child
     * chosen by the same first-match type chain as switchLiveFragment (six, four, double, three,
     * five, NVR, then single) and stops cloud playback. The chains must stay in the same order, or
     * a different child would be stopped than the one started.
     */
    fun switchLocalPlayBackFragment(isNvr: Boolean = false, channel: Int = 0) {
        countTime.cancel()
        // Example: watching NVR channel 3 saves 3 here, and switchLiveFragment later puts 3 back
        // into nowChannel.
        lastVideoChannel = viewMode.nowChannel
        viewMode.nowChannel = 0
        deviceInfo?.apply {
            if (DeviceUtil.isXc004FakeSix(this.devType) || DeviceUtil.isXc00RealSix(this.devType)) {
                sixLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFour(this.devType) || DeviceUtil.isXc00FakeFour(this.devType) || DeviceUtil.isRealFour(this.devType) || DeviceUtil.isXc003FakeFour(
                    this.devType
                ) || DeviceUtil.is3FakeFour(this.devType)
            ) {
                fourLiveFragment.stopLive()
            } else if (DeviceUtil.isDoubleCamera(this.devType) || DeviceUtil.isFakeDouble(
                    this.devType
                ) || DeviceUtil.isXc00Double(this.devType)
            ) {
                doubleLiveFragment.stopLive()
            } else if (DeviceUtil.isRealThree(this.devType) || DeviceUtil.isFakeThree(this.devType) || DeviceUtil.isFakeOneToThree(
                    this.devType
                ) || DeviceUtil.isXc00RealThree(this.devType) || DeviceUtil.isXc00FakeThree(this.devType)
            ) {
                threeLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFive(this.devType) || DeviceUtil.isXc00FakeFive(this.devType)) {
                fiveLiveFragment.stopLive()
            } else if (DeviceUtil.isNvr(this.devType)) {
                nvrLiveFragment.stopLive()
            } else {
                singleLiveFragment.stopLive()
            }
            cloudPlayBackFragment.stopPlay()
        }
        // The mode and liveType change even when deviceInfo is null, although no child is shown in
        // that case.
        viewMode.playMode = LiveViewModel.PlayMode.SDLiveMode
        liveType = LiveActivity.SD_PLAYBACK_TYPE
        // The caller's channel applies only for NVR and overrides the reset to 0 just above.
        if (isNvr) {
            viewMode.nowChannel = channel
        }
        deviceInfo?.run {
            // Cloud-card devices get an m3u8 request and the local path gets today's list; both
            // record LIVE_PLAYBACK_TYPE as their ad source.
            if (isCloudTfCard(this.did)) {
                //进入云端插卡播放
                showFragment(cloudCardPlayBackFragment, LiveR.id.fl_fragment_container)
                cloudCardPlayBackFragment.getM3u8Play()
                cloudCardPlayBackFragment.setFromAdType(AdConfigDialog.LIVE_PLAYBACK_TYPE)
            } else {
                //直接进入SD卡回放
                showFragment(localPlayBackFragment, LiveR.id.fl_fragment_container)
                localPlayBackFragment.getTodayPlayBack()
                localPlayBackFragment.setFromAdType(AdConfigDialog.LIVE_PLAYBACK_TYPE)
            }
        }
        //回放 广告点
        PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q79" else "L87", "1")
        //设置显示隐藏标题栏Bar
        (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
    }

    /**
     * Moves to cloud playback. It stops the matching live child, local playback and cloud-card
     * playback. It leaves nowChannel and lastVideoChannel untouched, so a later return to live
     * restores whatever switchLocalPlayBackFragment last saved (0 if it never ran).
     */
    fun switchCloudPlayBackFragment() {
        countTime.cancel()
        deviceInfo?.apply {
            if (DeviceUtil.isXc004FakeSix(this.devType) || DeviceUtil.isXc00RealSix(this.devType)) {
                sixLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFour(this.devType) || DeviceUtil.isXc00FakeFour(this.devType) || DeviceUtil.isRealFour(this.devType) || DeviceUtil.isXc003FakeFour(
                    this.devType
                ) || DeviceUtil.is3FakeFour(this.devType)
            ) {
                fourLiveFragment.stopLive()
            } else if (DeviceUtil.isDoubleCamera(this.devType) || DeviceUtil.isFakeDouble(
                    this.devType
                ) || DeviceUtil.isXc00Double(this.devType)
            ) {
                doubleLiveFragment.stopLive()
            } else if (DeviceUtil.isRealThree(this.devType) || DeviceUtil.isFakeThree(this.devType) || DeviceUtil.isFakeOneToThree(
                    this.devType
                ) || DeviceUtil.isXc00RealThree(this.devType) || DeviceUtil.isXc00FakeThree(this.devType)
            ) {
                threeLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFive(this.devType) || DeviceUtil.isXc00FakeFive(this.devType)) {
                fiveLiveFragment.stopLive()
            } else if (DeviceUtil.isNvr(this.devType)) {
                nvrLiveFragment.stopLive()
            } else {
                singleLiveFragment.stopLive()
            }
            localPlayBackFragment.stopPlayBack()
            cloudCardPlayBackFragment.stopPlay()
        }
        // Set outside the deviceInfo block, so cloud mode applies even without a device.
        viewMode.playMode = LiveViewModel.PlayMode.CloudLiveMode
        liveType = LiveActivity.CLOUD_PLAYBACK_TYPE
        //直接进入云存储回放
        showFragment(cloudPlayBackFragment, LiveR.id.fl_fragment_container)
        // This log runs on every call and gates nothing; the list request below is made
        // unconditionally.
        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        //直接去获取云存储回放的列表
        cloudPlayBackFragment.getM3u8Play()
        cloudPlayBackFragment.setFromAdType(AdConfigDialog.LIVE_PLAYBACK_TYPE)
        //回放 广告点
        PointUtil.appPoint(
            deviceInfo, "y_1", "Y1", if (isGoogleTag()) "Q51" else "L120", "1"
        )
        //设置显示隐藏标题栏Bar
        (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        // Cloud playback and live restore a white status bar, while the hint dialogs switch it to
        // a dim colour.
        setStatusBarColor(R.color.color_ffffff, true)
    }

    /**
     * Returns to live. It stops all three playback children, restores nowChannel from
     * lastVideoChannel, then shows and starts the live child chosen by the same first-match type
     * chain used when leaving live. The title bar is marked as live only when deviceInfo exists;
     * without one, no child is shown, but the mode, liveType and hint chain still run.
     */
    fun switchLiveFragment() {
        deviceInfo?.apply {
            localPlayBackFragment.stopPlayBack()
            cloudPlayBackFragment.stopPlay()
            cloudCardPlayBackFragment.stopPlay()
            // Must happen before the child starts so that it starts on the saved channel; the
            // value is 0 if live was never left through switchLocalPlayBackFragment.
            viewMode.nowChannel = lastVideoChannel
            if (DeviceUtil.isXc004FakeSix(this.devType) || DeviceUtil.isXc00RealSix(this.devType)) {
                showFragment(sixLiveFragment, LiveR.id.fl_fragment_container)
                sixLiveFragment.startLive()
            } else if (DeviceUtil.isFakeFour(this.devType) || DeviceUtil.isXc00FakeFour(this.devType) || DeviceUtil.isRealFour(
                    this.devType
                ) || DeviceUtil.isXc003FakeFour(this.devType) || DeviceUtil.is3FakeFour(this.devType)
            ) {
                showFragment(fourLiveFragment, LiveR.id.fl_fragment_container)
                fourLiveFragment.startLive()
            } else if (DeviceUtil.isDoubleCamera(this.devType) || DeviceUtil.isFakeDouble(
                    this.devType
                ) || DeviceUtil.isXc00Double(this.devType)
            ) {
                showFragment(doubleLiveFragment, LiveR.id.fl_fragment_container)
                doubleLiveFragment.startLive()
            } else if (DeviceUtil.isRealThree(this.devType) || DeviceUtil.isFakeThree(this.devType) || DeviceUtil.isFakeOneToThree(
                    this.devType
                ) || DeviceUtil.isXc00RealThree(this.devType) || DeviceUtil.isXc00FakeThree(this.devType)
            ) {
                showFragment(threeLiveFragment, LiveR.id.fl_fragment_container)
                threeLiveFragment.startLive()
            } else if (DeviceUtil.isFakeFive(this.devType) || DeviceUtil.isXc00FakeFive(this.devType)) {
                showFragment(fiveLiveFragment, LiveR.id.fl_fragment_container)
                fiveLiveFragment.startLive()
            } else if (DeviceUtil.isNvr(this.devType)) {
                showFragment(nvrLiveFragment, LiveR.id.fl_fragment_container)
                // NVR resumes through switchModeLive instead of startLive, and its previous
                // sub-view selection is copied back from lastNowSelectSub.
                nvrLiveFragment.switchModeLive()
                nvrLiveFragment.nowSelectSub = nvrLiveFragment.lastNowSelectSub
            } else {
                showFragment(singleLiveFragment, LiveR.id.fl_fragment_container)
                singleLiveFragment.startLive()
            }
            (requireActivity() as LiveActivity).setTitleBarIsLiveOrPlayBack(true)
        }
        viewMode.playMode = LiveViewModel.PlayMode.PlayLiveMode
        liveType = LiveActivity.LIVE_TYPE
        //设置显示隐藏标题栏Bar
        (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        //检查弹窗
        showLiveHintDialog()
        setStatusBarColor(R.color.color_ffffff, true)
    }

    /**
     * Moves to the message player. It cancels the limit and stops every live and playback child
     * for the device type. The ARouter fragment gets fresh arguments holding the device, and the
     * title bar is hidden. viewMode.playMode is not changed, so getPlayMode keeps reporting the
     * previous mode.
     */
    fun switchMessageFragment() {
        countTime.cancel()
        deviceInfo?.apply {
            if (DeviceUtil.isXc004FakeSix(this.devType) || DeviceUtil.isXc00RealSix(this.devType)) {
                sixLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFour(this.devType) || DeviceUtil.isXc00FakeFour(this.devType) || DeviceUtil.isRealFour(
                    this.devType
                ) || DeviceUtil.isXc003FakeFour(this.devType) || DeviceUtil.is3FakeFour(this.devType)
            ) {
                fourLiveFragment.stopLive()
            } else if (DeviceUtil.isDoubleCamera(this.devType) || DeviceUtil.isFakeDouble(
                    this.devType
                ) || DeviceUtil.isXc00Double(this.devType)
            ) {
                doubleLiveFragment.stopLive()
            } else if (DeviceUtil.isRealThree(this.devType) || DeviceUtil.isFakeThree(this.devType) || DeviceUtil.isFakeOneToThree(
                    this.devType
                ) || DeviceUtil.isXc00RealThree(this.devType) || DeviceUtil.isXc00FakeThree(this.devType)
            ) {
                threeLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFive(this.devType) || DeviceUtil.isXc00FakeFive(this.devType)) {
                fiveLiveFragment.stopLive()
            } else if (DeviceUtil.isNvr(this.devType)) {
                nvrLiveFragment.stopLive()
            } else {
                singleLiveFragment.stopLive()
            }
            localPlayBackFragment.stopPlayBack()
            cloudPlayBackFragment.stopPlay()
            cloudCardPlayBackFragment.stopPlay()
        }
        messagePlayerFragment.arguments = Bundle().apply {
            this.putParcelable("deviceInfo", deviceInfo)
        }
        liveType = LiveActivity.MESSAGE_TYPE
        //设置隐藏标题栏Bar
        (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
        //直接进入消息播放页面
        showFragment(messagePlayerFragment, LiveR.id.fl_fragment_container)
        // The grey status bar is set only for devices that support security alarms; otherwise the
        // colour is left as it was.
        if (deviceInfo?.isSupportSecurityAlarm() == true) {
            setStatusBarColor(R.color.color_F3F5F6, true)
        }
    }

    /**
     * Moves to AI analysis with a snapshot. After stopping playback as the other switches do, it
     * encodes the bitmap as JPEG at quality 80 of 100. The bytes go into the target's arguments
     * with the device, and the snapshot travels inside that Bundle rather than as a Bitmap.
     * playMode is left unchanged.
     */
    fun switchAiSmartAnalysisFragment(bitmap: Bitmap) {
        countTime.cancel()
        deviceInfo?.apply {
            if (DeviceUtil.isXc004FakeSix(this.devType) || DeviceUtil.isXc00RealSix(this.devType)) {
                sixLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFour(this.devType) || DeviceUtil.isXc00FakeFour(this.devType) || DeviceUtil.isRealFour(
                    this.devType
                ) || DeviceUtil.isXc003FakeFour(this.devType) || DeviceUtil.is3FakeFour(this.devType)
            ) {
                fourLiveFragment.stopLive()
            } else if (DeviceUtil.isDoubleCamera(this.devType) || DeviceUtil.isFakeDouble(
                    this.devType
                ) || DeviceUtil.isXc00Double(this.devType)
            ) {
                doubleLiveFragment.stopLive()
            } else if (DeviceUtil.isRealThree(this.devType) || DeviceUtil.isFakeThree(this.devType) || DeviceUtil.isFakeOneToThree(
                    this.devType
                ) || DeviceUtil.isXc00RealThree(this.devType) || DeviceUtil.isXc00FakeThree(this.devType)
            ) {
                threeLiveFragment.stopLive()
            } else if (DeviceUtil.isFakeFive(this.devType) || DeviceUtil.isXc00FakeFive(this.devType)) {
                fiveLiveFragment.stopLive()
            } else if (DeviceUtil.isNvr(this.devType)) {
                nvrLiveFragment.stopLive()
            } else {
                singleLiveFragment.stopLive()
            }
            localPlayBackFragment.stopPlayBack()
            cloudPlayBackFragment.stopPlay()
            cloudCardPlayBackFragment.stopPlay()
        }
        //将位图转成字节数组
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream) // 80 是压缩质量
        val byteArray = stream.toByteArray()
        aiSmartAnalysisFragment.arguments = Bundle().apply {
            this.putByteArray("byteArray", byteArray)
            this.putParcelable("deviceInfo", deviceInfo)
        }
        liveType = LiveActivity.AI_SMART_ANALYSIS
        //设置隐藏标题栏Bar
        (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
        //直接进入AI智能分析页面
        showFragment(aiSmartAnalysisFragment, LiveR.id.fl_fragment_container)
    }

    /**
     * Refreshes the 4G speed-limit information every time the fragment resumes, in addition to the
     * query made in onDate.
     */
    override fun onResume() {
        super.onResume()
        //获取4G限速信息
        viewMode.query4GLimitSpeed()
    }

    /**
     * Stopping cancels only the viewing limit. The limit is not restarted on return; it comes back
     * only when liveStartLiveData again emits an nResult of 0. bsCountTime keeps polling until
     * onDestroy.
     */
    override fun onStop() {
        super.onStop()
        countTime.cancel()
    }

    /**
     * The view model is released only if the binding was initialized, then both timers are
     * cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            viewMode.release()
        }
        countTime.cancel()
        bsCountTime.cancel()
    }

    /**
     * Reads the view model's mode. After switchMessageFragment or switchAiSmartAnalysisFragment
     * this is still the mode from before that switch.
     */
    fun getPlayMode(): LiveViewModel.PlayMode {
        return viewMode.playMode
    }

    /**
     * Starts at 0. Only switchLocalPlayBackFragment writes it and only switchLiveFragment reads
     * it.
     */
    private var lastVideoChannel = 0

    //检查直播进入是否要显示弹窗
    private fun showLiveHintDialog() {
        // NVR devices skip the tours and go straight to the ad check. For other devices the AI
        // hint is queued only when alarms are not activated, senior AI alarms are supported, there
        // is no sound-smart alarm, the first AI hint for this did has not been shown, and the did
        // supports either AI analysis or an AI trial.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            dealAdConfigList()
        } else {
            isHaveAiAnalysisHint =
                if (viewMode.deviceInfo.isNotActivateAlarm() && viewMode.deviceInfo.isSupportSeniorAiAlarm() && !viewMode.deviceInfo.isHaveSoundSmartAlarm()) {
                    if (DeviceInfoSp.getFirstAiSmartDialogHint(viewMode.deviceInfo.did)) {
                        false
                    } else {
                        if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did)) {
                            true
                        } else {
                            DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)
                        }
                    }
                } else {
                    false
                }
            // Waits 500 ms, presumably so the child's views exist before their positions are read.
            // The isAdded check stops requireContext() from throwing if the fragment was detached
            // during the delay.
            binding.root.postDelayed({
                if (!isAdded) return@postDelayed
                // Skips the tour when it has already been shown for this did, unless the device
                // passes the four-camera test and the four-camera new-hint flag is still false.
                // Only three four-camera checks count here, so Xc003FakeFour and 3FakeFour types
                // count as non-four in this test. Example: tour shown before, a RealFour device
                // and the flag false, so the tour runs again.
                if (DeviceInfoSp.getDeviceShowHintDialog(viewMode.deviceInfo.did) && (DeviceInfoSp.getFourDeviceShowNewHintDialog(
                        viewMode.deviceInfo.did
                    ) || !(DeviceUtil.isFakeFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                        viewMode.deviceInfo.devType
                    ) || DeviceUtil.isRealFour(viewMode.deviceInfo.devType)))
                ) {
                    liveMsgFuntionHint()
                } else {
                    // Marked as shown before any dialog appears, so the tour is not repeated even
                    // if it is interrupted.
                    DeviceInfoSp.setDeviceShowHintDialog(viewMode.deviceInfo.did, true)
                    // Double-camera tours follow one pattern: dim the status bar, show
                    // FirstStepLiveHintDialog anchored to views read from doubleLiveFragment,
                    // restore white on dismiss, show NextStepLiveHintDialog with index 2, and on
                    // its dismiss continue with liveMsgFuntionHint. The first-step index depends
                    // on the LCD and sharing checks below.
                    if (DeviceUtil.isDoubleCamera(viewMode.deviceInfo.devType) || DeviceUtil.isFakeDouble(
                            viewMode.deviceInfo.devType
                        ) || DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
                    ) {
                        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                            if (viewMode.deviceInfo.isSharedDev) {
                                // isSharedDev is already true inside this branch, so the
                                // sharedAuth value alone decides: 2 gives index 3 with the picture
                                // and bar anchors, and any other value gives index 1 with the bar
                                // anchor only.
                                if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 2) {
                                    setStatusBarColor(R.color.color_9a000000)
                                    FirstStepLiveHintDialog(
                                        requireContext(),
                                        3,
                                        doubleLiveFragment.getShowViewLocal(),
                                        doubleLiveFragment.getShowBarViewLocal(),
                                        isHaveAiAnalysisHint
                                    ).apply {
                                        this.setOnDismissListener {
                                            setStatusBarColor(R.color.color_ffffff, true)
                                            NextStepLiveHintDialog(
                                                requireContext(),
                                                2,
                                                isHaveAiAnalysisHint
                                            ).apply {
                                                this.setOnDismissListener {
                                                    liveMsgFuntionHint()
                                                }
                                                show()
                                            }
                                        }
                                        this.show()
                                    }
                                } else {
                                    setStatusBarColor(R.color.color_9a000000)
                                    FirstStepLiveHintDialog(
                                        requireContext(),
                                        1,
                                        showBarViewLocal = doubleLiveFragment.getShowBarViewLocal(),
                                        isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                    ).apply {
                                        this.setOnDismissListener {
                                            setStatusBarColor(R.color.color_ffffff, true)
                                            NextStepLiveHintDialog(
                                                requireContext(),
                                                2,
                                                isHaveAiAnalysisHint
                                            ).apply {
                                                this.setOnDismissListener {
                                                    liveMsgFuntionHint()
                                                }
                                                show()
                                            }
                                        }
                                        this.show()
                                    }
                                }
                            } else {
                                // A non-shared double device with an LCD gets the same index-3
                                // tour as a shared device with auth 2.
                                setStatusBarColor(R.color.color_9a000000)
                                FirstStepLiveHintDialog(
                                    requireContext(),
                                    3,
                                    doubleLiveFragment.getShowViewLocal(),
                                    doubleLiveFragment.getShowBarViewLocal(),
                                    isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        setStatusBarColor(R.color.color_ffffff, true)
                                        NextStepLiveHintDialog(
                                            requireContext(),
                                            2,
                                            isHaveAiAnalysisHint
                                        ).apply {
                                            this.setOnDismissListener {
                                                liveMsgFuntionHint()
                                            }
                                            show()
                                        }
                                    }
                                    this.show()
                                }
                            }
                        } else {
                            // A double device without an LCD always gets the bar-only index 1
                            // tour, whatever its sharing state.
                            setStatusBarColor(R.color.color_9a000000)
                            FirstStepLiveHintDialog(
                                requireContext(),
                                1,
                                showBarViewLocal = doubleLiveFragment.getShowBarViewLocal(),
                                isHaveAiAnalysisHint = isHaveAiAnalysisHint
                            ).apply {
                                this.setOnDismissListener {
                                    setStatusBarColor(R.color.color_ffffff, true)
                                    NextStepLiveHintDialog(
                                        requireContext(),
                                        2,
                                        isHaveAiAnalysisHint
                                    ).apply {
                                        this.setOnDismissListener {
                                            liveMsgFuntionHint()
                                        }
                                        show()
                                    }
                                }
                                this.show()
                            }
                        }
                    } else if (DeviceUtil.isRealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeThree(
                            viewMode.deviceInfo.devType
                        ) || DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeThree(
                            viewMode.deviceInfo.devType
                        ) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
                    ) {
                        // Three-camera tour: index 1 anchored to threeLiveFragment's bar, followed
                        // by NextStep index 3. This branch lists all five three-camera checks, the
                        // same set as the switch methods.
                        setStatusBarColor(R.color.color_9a000000)
                        FirstStepLiveHintDialog(
                            requireContext(),
                            1,
                            showBarViewLocal = threeLiveFragment.getShowBarViewLocal(),
                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                        ).apply {
                            this.setOnDismissListener {
                                setStatusBarColor(R.color.color_ffffff, true)
                                NextStepLiveHintDialog(
                                    requireContext(),
                                    3,
                                    isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        liveMsgFuntionHint()
                                    }
                                    show()
                                }
                            }
                            this.show()
                        }
                    } else if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                            viewMode.deviceInfo.devType
                        ) || DeviceUtil.isRealFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
                    ) {
                        // Four-camera tour. The flag is set first so the skip test above stops the
                        // tour from coming back for this did. The tour has three steps: FirstStep
                        // index 4, NextStep index 4, then a NextStep with default arguments, after
                        // which liveMsgFuntionHint runs.
                        DeviceInfoSp.setFourDeviceShowNewHintDialog(
                            viewMode.deviceInfo.did, true
                        )
                        setStatusBarColor(R.color.color_9a000000)
                        FirstStepLiveHintDialog(
                            requireContext(),
                            4,
                            showBarViewLocal = fourLiveFragment.getShowBarViewLocal(),
                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                        ).apply {
                            this.setOnDismissListener {
                                setStatusBarColor(R.color.color_ffffff, true)
                                NextStepLiveHintDialog(
                                    requireContext(),
                                    4,
                                    isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        NextStepLiveHintDialog(
                                            requireContext(),
                                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                        ).apply {
                                            this.setOnDismissListener {
                                                liveMsgFuntionHint()
                                            }
                                            this.show()
                                        }
                                    }
                                    show()
                                }
                            }
                            this.show()
                        }
                    } else if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType) || DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
                        // This branch covers both six-camera types. It writes the same four-camera
                        // flag and runs the same three-step chain as the four-camera branch.
                        DeviceInfoSp.setFourDeviceShowNewHintDialog(
                            viewMode.deviceInfo.did, true
                        )
                        setStatusBarColor(R.color.color_9a000000)
                        // Six-camera first step uses index 5 and the bar location from
                        // sixLiveFragment; the later steps match the four-camera chain.
                        FirstStepLiveHintDialog(
                            requireContext(),
                            5,
                            showBarViewLocal = sixLiveFragment.getShowBarViewLocal(),
                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                        ).apply {
                            this.setOnDismissListener {
                                setStatusBarColor(R.color.color_ffffff, true)
                                NextStepLiveHintDialog(
                                    requireContext(),
                                    4,
                                    isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        NextStepLiveHintDialog(
                                            requireContext(),
                                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                        ).apply {
                                            this.setOnDismissListener {
                                                liveMsgFuntionHint()
                                            }
                                            this.show()
                                        }
                                    }
                                    show()
                                }
                            }
                            this.show()
                        }
                    } else if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFive(
                            viewMode.deviceInfo.devType
                        )
                    ) {
                        // Five-camera tour: index 1 anchored to fiveLiveFragment's bar, then
                        // NextStep index 2.
                        setStatusBarColor(R.color.color_9a000000)
                        FirstStepLiveHintDialog(
                            requireContext(),
                            1,
                            showBarViewLocal = fiveLiveFragment.getShowBarViewLocal(),
                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                        ).apply {
                            this.setOnDismissListener {
                                setStatusBarColor(R.color.color_ffffff, true)
                                NextStepLiveHintDialog(
                                    requireContext(),
                                    2,
                                    isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        liveMsgFuntionHint()
                                    }
                                    show()
                                }
                            }
                            this.show()
                        }
                    } else {
                        //单目
                        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                            // Single-camera devices with an LCD: shared with auth 2, or not
                            // shared, gets the two-step tour anchored to singleLiveFragment's
                            // picture with default indexes. Shared with any other auth gets only
                            // NextStep index 5.
                            if (viewMode.deviceInfo.isSharedDev) {
                                if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 2) {
                                    setStatusBarColor(R.color.color_9a000000)
                                    FirstStepLiveHintDialog(
                                        requireContext(),
                                        showViewLocal = singleLiveFragment.getShowViewLocal(),
                                        isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                    ).apply {
                                        this.setOnDismissListener {
                                            setStatusBarColor(R.color.color_ffffff, true)
                                            NextStepLiveHintDialog(
                                                requireContext(),
                                                isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                            ).apply {
                                                this.setOnDismissListener {
                                                    liveMsgFuntionHint()
                                                }
                                                show()
                                            }
                                        }
                                        this.show()
                                    }
                                } else {
                                    // Only a NextStep dialog appears here, with no FirstStep
                                    // overlay, so the status bar is neither dimmed nor restored.
                                    NextStepLiveHintDialog(
                                        requireContext(),
                                        5,
                                        isHaveAiAnalysisHint
                                    ).apply {
                                        this.setOnDismissListener {
                                            liveMsgFuntionHint()
                                        }
                                        show()
                                    }
                                }
                            } else {
                                setStatusBarColor(R.color.color_9a000000)
                                FirstStepLiveHintDialog(
                                    requireContext(),
                                    showViewLocal = singleLiveFragment.getShowViewLocal(),
                                    isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                ).apply {
                                    this.setOnDismissListener {
                                        setStatusBarColor(R.color.color_ffffff, true)
                                        NextStepLiveHintDialog(
                                            requireContext(),
                                            isHaveAiAnalysisHint = isHaveAiAnalysisHint
                                        ).apply {
                                            this.setOnDismissListener {
                                                liveMsgFuntionHint()
                                            }
                                            show()
                                        }
                                    }
                                    this.show()
                                }
                            }
                        } else {
                            // Single-camera devices without an LCD get only NextStep index 5,
                            // whatever their sharing state.
                            NextStepLiveHintDialog(
                                requireContext(),
                                5,
                                isHaveAiAnalysisHint
                            ).apply {
                                this.setOnDismissListener {
                                    liveMsgFuntionHint()
                                }
                                show()
                            }
                        }
                    }
                }
            }, 500)
        }
    }

    //展示智能分析弹窗
    private fun showLiveAiSmartHintDialog() {
        // Shows the one-time AI-analysis hint anchored to the AI view of the matching live child.
        // Index 6 is used for six, four and single types, 7 for double and five, and 8 for three.
        // The persisted flag is set before showing, so showLiveHintDialog later computes no AI
        // hint for this did. Dismissal restores the white bar and goes back to liveMsgFuntionHint.
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType) || DeviceUtil.isXc00RealSix(
                viewMode.deviceInfo.devType
            )
        ) {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                6,
                sixLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        } else if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isRealFour(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(
                viewMode.deviceInfo.devType
            )
        ) {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                6,
                fourLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        } else if (DeviceUtil.isDoubleCamera(viewMode.deviceInfo.devType) || DeviceUtil.isFakeDouble(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
        ) {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                7,
                doubleLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        } else if (DeviceUtil.isRealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeThree(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isFakeOneToThree(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeThree(
                viewMode.deviceInfo.devType
            )
        ) {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                8,
                threeLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        } else if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFive(
                viewMode.deviceInfo.devType
            )
        ) {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                7,
                fiveLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        } else {
            DeviceInfoSp.setFirstAiSmartDialogHint(
                viewMode.deviceInfo.did, true
            )
            FirstStepLiveHintDialog(
                requireContext(),
                6,
                singleLiveFragment.getShowAiSmartView()
            ).apply {
                this.setOnDismissListener {
                    setStatusBarColor(R.color.color_ffffff, true)
                    liveMsgFuntionHint()
                }
                show()
            }
        }
    }

    //查看下一个弹框
    private fun liveMsgFuntionHint() {
        // Step selector for the end of the hint chain. A queued AI hint is shown first. The flag
        // is cleared right after show() returns, before the user can dismiss the dialog, so the
        // dismiss callback's re-entry takes the other branch. That branch shows the
        // message-function hint once for cloud-storage devices, or otherwise falls through to the
        // ad popup.
        if (isHaveAiAnalysisHint) {
            //显示AI分析弹窗
            showLiveAiSmartHintDialog()
            isHaveAiAnalysisHint = false
        } else {
            // When the message hint is shown, the method returns and the ad check is skipped for
            // this pass. onHiddenChanged can trigger the ad check later.
            if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.isHaveCloudStorage()) {
                if (!DeviceInfoSp.getFirstShowMsgFunctionHint(
                        viewMode.deviceInfo.did, viewMode.formType
                    )
                ) {
                    showMsgFunctionHintdialog(1)
                    return
                }
            }
            dealAdConfigList()
        }
    }

    //获取广告信息
    private fun getPublicFileList() {
        if (isFirstAdShow) {
            isFirstAdShow = false
            viewMode.getPublicFileList {
                viewMode.dealPublicFileListResp(requireActivity(), it)
            }
        }
    }

    /**
     * Shows the hint only while the persisted flag for this did and viewMode.formType is false.
     * currentType is passed straight through to the dialog.
     */
    private fun showMsgFunctionHintdialog(currentType: Int) {
        if (!DeviceInfoSp.getFirstShowMsgFunctionHint(
                viewMode.deviceInfo.did, viewMode.formType
            )
        ) {
            MsgFunctionHintDialog(requireContext()).apply {
                this.setDeviceInfo(viewMode.deviceInfo)
                this.setFormType(viewMode.formType)
                this.setCurrentType(currentType)
                show()
            }
        }
    }


    @Subscribe
    fun onSwitchLiveFragment(event: Event.SwitchLiveFragment) {
        switchLiveFragment()
        //直播 广告点
        PointUtil.appPoint(viewMode.deviceInfo, "a3_a2", "A5", "L80", "2")
    }

    /**
     * Forwards the event straight to switchMessageFragment.
     */
    @Subscribe
    fun onSwitchMessageFragment(event: Event.AdSwitchMessageFragment) {
        switchMessageFragment()
    }

    /**
     * A shared device with sharedAuth 1 always goes to local or cloud-card playback. Otherwise
     * devices with cloud support and storage go to cloud playback, and the rest go to SD playback.
     * Event type 1 first hands the saved message detail and day to the target child, telling it
     * whether it is already added, then switches after 300 ms. Other types switch at once.
     * Example: type 1, a cloud user, child not yet added, so the child gets (detail, day, false)
     * and shows 300 ms later.
     */
    @Subscribe
    fun onSwitchPlayBackFragment(event: Event.SwitchPlayBackFragment) {
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            switchLocalPlayBackFragment()
        } else {
            if (viewMode.deviceInfo.isHaveCloudStorage() && viewMode.deviceInfo.isSupportCloud()) {
                if (event.type == 1) {
                    // The two calls differ only in the last argument, which equals
                    // cloudPlayBackFragment.isAdded, the same value the SD branch passes inline.
                    if (cloudPlayBackFragment.isAdded) {
                        cloudPlayBackFragment.setCurrentMessageDetail(
                            currentMessageDetail, nowSelectDayTime, true
                        )
                    } else {
                        cloudPlayBackFragment.setCurrentMessageDetail(
                            currentMessageDetail, nowSelectDayTime, false
                        )
                    }
                    binding.root.postDelayed({
                        switchCloudPlayBackFragment()
                    }, 300)
                } else {
                    switchCloudPlayBackFragment()
                }
            } else {
                //直接切换到SD回放
                if (event.type == 1) {
                    // If deviceInfo is null, no detail is handed over, but the delayed switch
                    // still runs.
                    deviceInfo?.run {
                        if (isCloudTfCard(this.did)) {
                            cloudCardPlayBackFragment.setCurrentMessageDetail(
                                currentMessageDetail,
                                nowSelectDayTime,
                                cloudCardPlayBackFragment.isAdded
                            )
                        } else {
                            localPlayBackFragment.setCurrentMessageDetail(
                                currentMessageDetail,
                                nowSelectDayTime,
                                localPlayBackFragment.isAdded
                            )
                        }
                    }
                    binding.root.postDelayed({
                        switchLocalPlayBackFragment()
                    }, 300)
                } else {
                    switchLocalPlayBackFragment()
                }
            }
        }
        PointUtil.appPoint(
            viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q80" else "L88", "2"
        )
    }

    /**
     * Stores the message detail and selected day for a later type-1 playback event. They stay
     * until the next event overwrites them, and the detail may be null.
     */
    @Subscribe
    fun onSetCurrentMessageDetail(event: Event.SetCurrentMessageDetail) {
        currentMessageDetail = event.messageDetail
        nowSelectDayTime = event.nowSelectDay
    }

    /**
     * Each time the fragment becomes visible again, the ad popup check is retried.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            dealAdConfigList()
        }
    }

    //处理广告弹框
    private fun dealAdConfigList() {
        // Runs only while the per-did "live" ad flag is true and the fragment is visible. It walks
        // the stored advListData for ads aimed at this did. An ad needs a non-empty endTime, a
        // true compareTimesByTimestamp result against the current time, marketType 1, no unmet
        // cloud or AI prerequisite, and a pass from the per-ad total and interval limits. The
        // first ad that qualifies is shown and the search ends.
        try {
            if (DeviceInfoSp.getAdPopupsPeriorShow(
                    viewMode.deviceInfo.did, "live"
                ) && !isHidden
            ) {
                //获取本地存储的广告数据
                advListData?.run {
                    // The label lets the break after a shown ad leave both the outer item loop and
                    // the inner ad loop.
                    adLoop@ for (item in this) {
                        if (!item.liveList.isNullOrEmpty()) {
                            for (ad in item.liveList) {
                                if (ad.did == viewMode.deviceInfo.did) {
                                    if (!ad.endTime.isNullOrEmpty()) {
                                        // endTime is read as seconds and converted to milliseconds
                                        // before formatting, e.g. "1700000000" becomes
                                        // 1700000000000. A non-numeric value makes toLong() throw,
                                        // and the catch block below absorbs it, so no ad appears
                                        // on that pass.
                                        val advTime = (ad.endTime.toLong() * 1000).toYYYYMMDD_HHMMSS()
                                        val compare = compareTimesByTimestamp(
                                            getCurrentTime(), advTime
                                        )
                                        // Key for the frequency counters, made of the ad id and
                                        // the did, e.g. advId 12 and did "abc" give "12_abc".
                                        val advKey = ad.advId.toString() + "_" + ad.did
                                        var isHaveShowAd = true
                                        // An ad of openType 1 whose goUrl points at the
                                        // cloud-storage suit page is dropped for devices without
                                        // cloud support. The next check drops intelligent-alarm
                                        // links for devices without AI alarm support.
                                        if (ad.openType == 1 && ad.goUrl.contains("/cloudstorge/birds/suit")) {
                                            //有没有开通云存储
                                            if (!viewMode.deviceInfo.isSupportCloud()) {
                                                isHaveShowAd = false
                                            }
                                        }
                                        if (ad.openType == 1 && ad.goUrl.contains("/cloudstorge/birds/intelligentAlarm")) {
                                            //有没有开通AI智能检测
                                            if (!viewMode.deviceInfo.isSupportAiAlarm()) {
                                                isHaveShowAd = false
                                            }
                                        }
                                        // All three conditions must hold: marketType 1, a true
                                        // time comparison and no failed prerequisite.
                                        if (ad.marketType == 1 && compare && isHaveShowAd) {
                                            //广告没有过期
                                            if (DeviceInfoSp.getAdPopupsConditionShow(
                                                    advKey, "live", ad.popUpsTotal, ad.popUpsInterval
                                                )
                                            ) {
                                                // Uses requireContext() and requireActivity(). If
                                                // the fragment is detached, these throw inside the
                                                // try and the popup is skipped.
                                                AdConfigDialog(requireContext()).apply {
                                                    setAdvData(ad)
                                                    setDeviceInfo(viewMode.deviceInfo)
                                                    setActivity(requireActivity())
                                                    setFromType(AdConfigDialog.LIVE_TYPE)
                                                    show()
                                                }
                                                // Records the show for this ad's total and interval
                                                // limits, then clears the per-did "live" flag. The
                                                // gate at the top of this method then stops further
                                                // ads until something sets that flag again.
                                                DeviceInfoSp.setAdPopupsConditionShow(
                                                    advKey, "live"
                                                )
                                                //设置广告只能弹一次
                                                DeviceInfoSp.setAdPopupsPeriorShow(
                                                    viewMode.deviceInfo.did, "live", false
                                                )
                                                // Stops looking at further ads once one is shown.
                                                break@adLoop
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception here only prints its stack trace, so a bad ad entry or a detached
            // fragment leaves the screen without a popup instead of crashing.
            e.printStackTrace()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }
}

/*
 * Builds and runs the settings screen for one device. onViewBing picks which items to show from
 * the device type, id and sharing rights, wires their click handlers and sends the first requests.
 * onDate subscribes to the activity-scoped SettingViewMode, whose replies then reveal items, fill
 * in labels and drive the connection banner. Most items open a page through the hosting
 * DeviceSettingActivity, and many check isConnect before doing so. For low-power devices, each
 * connection status change reruns part of the init steps, so those steps register their observers
 * only once. A hidden tap sequence on the avatar streams the device log into a file, then packs it
 * into an encrypted zip and shares it.
 */
package com.ixroto.setting.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.res.R as RR
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceSettingFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.BannerAd
import com.ixroto.base.ad.InformationFlowAd
import com.ixroto.base.app.App
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.NormalInputDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.copyToClipboard
import com.ixroto.base.extra.isChineseLang
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.saveTopTime
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toMMDDHHSS_
import com.ixroto.base.extra.isHaveEmojiChar
import com.ixroto.base.extra.isHaveSpecialChar
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.third.WxManager
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.base.view.MenuItemView
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * Every init step reads viewMode.deviceInfo, so the shared view model must already hold the
 * selected device by the time the view is bound.
 */
class DeviceSettingFragment : BaseFragment<SettingDeviceSettingFragmentBinding>() {
    /**
     * The ad instances are kept so that the next adLoad can destroy the previous one before
     * loading again; onDestroy releases both.
     */
    private var flowAdLoad: InformationFlowAd? = null
    private var bannerAdLoad: BannerAd? = null
    /**
     * Set at the start of onViewBing, before any init step that depends on it; onHiddenChanged
     * also reads it, so NVR devices never get the notice label refresh.
     */
    private var isNvr = false
    /**
     * The three observed flags guard observers registered inside initBgSettingView,
     * initDeviceRepair and initPetDeviceFollow. Those steps can run many times for low-power
     * devices, and without the flags every connection change would add another observer and repeat
     * each UI update.
     */
    private var devicePicObserved = false
    private var environmentObserved = false
    private var petTrackObserved = false

    /**
     * Scoped to the activity, so sibling fragments that ask the same provider get this instance
     * and see the same deviceInfo and LiveData.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Holds the raw log target path; it stays empty until the avatar sequence fires, and the log
     * callback ignores chunks while it is empty.
     */
    private var logFilePath = ""

    /**
     * Opened by buildLogFilePath, written chunk by chunk by the log callback, and closed after the
     * last chunk or in onDestroy.
     */
    private var logFileOutPutStream: FileOutputStream? = null


    override fun getViewBind(): SettingDeviceSettingFragmentBinding {
        return SettingDeviceSettingFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Sends the work mode and PTZ requests and registers observers for the view model replies; all
     * observers except the light mode one use the fragment itself as lifecycle owner.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getWorkMode()
        /*
            更新设备名称
         */
        viewMode.updateDevNameLiveData.observe(this) { devName ->
            binding.tvDeviceName.text = devName
        }
        /*
            获取设备信息
         */
        viewMode.deviceInfoLiveData.observe(this) { deviceInfo ->
            hindLoading()
            // The TF label takes the first match: a present card reads as normal, otherwise a
            // negative total reads as abnormal, otherwise the no-card hint is shown. A cloud TF
            // card then overrides all three with normal.
            LogUtils.e("isHaveTF:" + deviceInfo.isHaveTF)
            when {
                deviceInfo.isHaveTF -> {
                    binding.mivTf.setArrowContentAndColor(getString(RR.string.tf_normal))
                }

                deviceInfo.total < 0 -> {
                    binding.mivTf.setArrowContentAndColor(getString(RR.string.tf_abnormal))
                }

                else -> {
                    binding.mivTf.setArrowContentAndColor(getString(RR.string.sd_nouse_hint))
                }
            }
            if (!isChineseLang()) {
                binding.mivTf.subLineStr(binding.mivTf.tvArrow)
            }
            if (isCloudCard()) {
                binding.mivTf.setArrowContentAndColor(getString(RR.string.tf_normal))
            }
            //设备固件版本检测
            val newVer =
                "V${deviceInfo.v1}.${deviceInfo.v2}.${deviceInfo.v3}.${deviceInfo.version}"
            DeviceInfoSp.setDeviceFlashVersion(viewMode.deviceInfo.did, newVer)
            dealDeviceFlashUpdate(newVer)
            viewMode.editDevConfigXiaoDuAi(deviceInfo.isHaveBaiDuAi)
        }
        viewMode.checkDeviceFlashUpdateLiveData.observe(this) {
            // Only mode "3" with a version other than "0" marks the device info item with a point;
            // any other reply leaves an earlier point in place.
            if (it.mode == "3" && it.version != "0") {
                binding.mivDeviceInfo.showPoint(true)
            }
        }
        /*
            获取移动侦测(设置界面状态)
         */
        viewMode.getMotionDetectLiveData.observe(this) {
            // The notice label reads as opened only when the stored push switch is on and the
            // reported sensitivity is non-zero, for example sensitivity 0 shows unopened even with
            // push on.
            val pushSwitch = DeviceInfoSp.getPushSwitch(viewMode.deviceInfo.did)
            if (pushSwitch && it.sensitivity != 0) {
                binding.mivNotice.setArrowContentAndColor(getString(RR.string.notice_opened))
            } else {
                binding.mivNotice.setArrowContentAndColor(getString(RR.string.notice_unopened))
            }
        }
        /*
            低功耗设备连接状态变化后重新获取设置
         */
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            // Each status emission repeats these init steps and resends the device requests, so
            // that a low-power device that wakes and reconnects refreshes its settings; the
            // observed flags keep this from stacking observers.
            viewMode.deviceConnectStatus.observe(this) {
                initAiSettingView()
                initBgSettingView()
                initDeviceRepair()
                initPetDeviceFollow()
                getDeviceSendInstructions()
            }
        }
        /*
            获取日志
         */
        viewMode.getDeviceLogLiveData = { data ->
            try {
                // getDeviceLogLiveData is a plain callback invoked once per log chunk, not
                // LiveData. Chunks are appended in arrival order only while a stream is open and a
                // path is set.
                if (logFileOutPutStream != null && logFilePath.isNotEmpty()) {
                    logFileOutPutStream?.let {
                        LogUtils.e("日志过来:" + data.buffer.size)
                        it.write(data.buffer)
                    }
                    // The last chunk is the one where totalSqe equals curSeq + 1; for example,
                    // with totalSqe 3 the chunk with curSeq 2 flushes and closes the file and
                    // starts the zip step. Earlier chunks keep the loading indicator up through
                    // runOnUI.
                    if (data.totalSqe == data.curSeq + 1) {
                        LogUtils.e("日志过来:下载完成")
                        logFileOutPutStream?.flush()
                        logFileOutPutStream?.close()
                        // With true, no stream is opened and the result is a .zip path in the same
                        // cache folder, with a new timestamp.
                        val zipFileName = buildLogFilePath(true)
                        LogUtils.e("日志过来:${zipFileName}")
                        buildZipFile(zipFileName)
                    } else {
                        runOnUI {
                            showLoading(false)
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed write or zip start is only printed; the stream and path keep their
                // current state.
                e.printStackTrace()
            }

        }

        viewMode.getDeviceVoiceLiveData.observe(this) {
            // The device voice item is shown only when the reply state is 0; any other state hides
            // it.
            binding.mivDeviceVoice.visibility = if (it.state == 0) View.VISIBLE else View.GONE
        }
        /*
            设备连接状态 用于判断是否在线
         */
        viewMode.connectStatusLiveData.observe(this) {
            // The online text follows every status, while the banner changes only for the three
            // handled statuses; other statuses leave it as it was.
            setOnline(it == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS)
            when (it) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS -> {
                    binding.llDeviceConnectStateLayout.visibility = View.GONE
                }

                DeviceConnectCallBack.ConnectStatus.CONNECTING -> {
                    connectStateSwitch(true)
                }


                DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE -> {
                    connectStateSwitch(false)
                }

                else -> {
                }
            }
        }
        /*
                云台标记
             */
        viewMode.getPtzInfo() //获取云台
        viewMode.getPtzInfoLiveData.observe(this) {
            // Only device types for which isXcOOSignal is true react to the PTZ reply; the others
            // keep the visibility chosen by initPtzControlView.
            if (DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)) {
                binding.mivPtz.visibility = if (viewMode.isHavePtz()) View.VISIBLE else View.GONE
            }
        }
        /*
            获取电量
         */
        viewMode.getBatteryLiveData.observe(this) {
            // setBattery reads the level from DeviceInfoSp rather than from the emitted value, so
            // the store must be updated before this fires.
            setBattery()
        }
        /*
            获取SIM
         */
        viewMode.simStateLiveData.observe(this) {
            // setLte likewise reads the signal strength from DeviceInfoSp, not from the emitted
            // value.
            setLte()
        }
        /**
         * 获取补光状态
         */
        viewMode.getLightModeLiveData.observe(viewLifecycleOwner) {
            // The light item appears only for mode values above 0; for example, mode 0 hides it
            // again.
            binding.mivLight.visibility = if (it.mode > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * The shared steps run for every device. NVR devices then only get items hidden, while all
     * other devices get the full set of type-specific steps. Later steps can override the
     * visibility set by earlier ones, so the order matters.
     */
    override fun onViewBing() {
        isNvr = DeviceUtil.isNvr(viewMode.deviceInfo.devType)
        initNormalSettingView()
        initDeleteView()
        initResetView()
        initShareDeviceView()
        initDeviceInfoView()
        initAiSettingView()
        initAiServiceView()
        if (isNvr) {
            initNvrDevUI()
        } else {
            initFlowMotionView()
            initDidIccidView()
            initPtzControlView()
            initPictureFlipView()
            initWorkModeView()
            initScreenCloseSettingView()
            initLedView()
            initBgSettingView()
            initApDevUI()
            initDeviceRepair()
            initStreamLamp()
            initPetDeviceFollow()
            getDeviceSendInstructions()
            initDeviceVoice()
            initAiStableView()
        }
        initLogDownloadClick()
    }

    /**
     * Shows the banner in either style. Connecting uses blue text and the loading animation, with
     * no tap action. Offline uses red text and the refresh icon, and a tap only switches the
     * banner to the connecting style.
     */
    private fun connectStateSwitch(isConnecting: Boolean) {
        if (binding.llDeviceConnectStateLayout.visibility != View.VISIBLE) {
            binding.llDeviceConnectStateLayout.visibility = View.VISIBLE
        }

        if (isConnecting) {
            binding.tvDeviceConnectState.text = getString(RR.string.connecting)
            binding.tvDeviceConnectState.setTextColor(App.app.getColor(RR.color.color_2275FF))
            binding.ivRefresh.visibility = View.GONE
            binding.lavLoading.visibility = View.VISIBLE
            binding.llDeviceConnectStateLayout.setOnClickListener(null)
        } else {
            // The banner was already made visible above, so this check never changes anything in
            // this branch.
            if (binding.llDeviceConnectStateLayout.visibility != View.VISIBLE) {
                binding.llDeviceConnectStateLayout.visibility = View.VISIBLE
            }
            binding.tvDeviceConnectState.text = getString(RR.string.device_offline_reconnect)
            binding.tvDeviceConnectState.setTextColor(App.app.getColor(RR.color.color_fa2d2a))
            binding.ivRefresh.visibility = View.VISIBLE
            binding.lavLoading.visibility = View.GONE
            binding.llDeviceConnectStateLayout.setOnClickListener {
                connectStateSwitch(true)
            }
        }
    }

    /**
     * The counter lives in this closure, not in a field, so it persists across taps but restarts
     * when the view is rebuilt.
     */
    private fun initLogDownloadClick() {
        var clickCount = 1
        val resetClickCount = {
            clickCount = 1
        }
        // 5秒内点击头像15次开始下载设备日志
        binding.ivAvatar.setOnClickListener {
            LogUtils.e("点击次数:$clickCount")
            // The counter starts at 1 and is checked before it is incremented, so the fifteenth
            // tap sees 15 and starts the download. The first tap of a round schedules a reset to 1
            // after 5000 ms, so a slower sequence starts over.
            if (clickCount == 15) {
                // The path must be set and the stream opened before getDeviceLog, or the first
                // chunks would be dropped by the callback.
                logFilePath = buildLogFilePath()
                LogUtils.e("logFilePath:$logFilePath")
                viewMode.getDeviceLog()
                clickCount = 1
                showSuccessMsg("日志开始下载")
                return@setOnClickListener
            }
            if (clickCount == 1) {
                binding.ivAvatar.postDelayed({
                    resetClickCount.invoke()
                }, 5000)
            }
            clickCount++
        }

    }

    /**
     * Sends the voice query up front; the reply decides through getDeviceVoiceLiveData whether
     * this item is shown.
     */
    private fun initDeviceVoice() {
        viewMode.getDeviceVoice()
        binding.mivDeviceVoice.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceSettingVoiceFragment()
        }
    }

    private fun initAiStableView() {
        DeviceUtil.isHaveAiStable(viewMode.deviceInfo.devType)
        binding.mivAiStable.setOnCheckedChangeListener { _, _ -> }
    }

    /**
     * With false (the default), the method returns a .tar.gz path in the external cache folder and
     * also opens logFileOutPutStream on it. With true, it returns a .zip path only. The name is
     * the did plus a formatted timestamp, for example "<did>_<stamp>.tar.gz".
     */
    private fun buildLogFilePath(onlyFileName: Boolean = false): String {
        val fileName =
            "${viewMode.deviceInfo.did}_${System.currentTimeMillis().toMMDDHHSS_()}.${if (onlyFileName) "zip" else "tar.gz"}"
        val fileDir = requireContext().externalCacheDir?.absolutePath
        val fileFullPath = "$fileDir/" + fileName
        if (!onlyFileName) {
            try {
                // If the file cannot be opened, the stream stays null and the log callback ignores
                // every chunk.
                logFileOutPutStream = FileOutputStream(fileFullPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fileFullPath
    }

    /**
     * Runs on the IO dispatcher in the fragment's lifecycle scope. It compresses the raw log at
     * logFilePath into an AES-encrypted archive at destFilePath, then hands that archive to
     * ShareFileUtil. Any failure is only printed.
     */
    private fun buildZipFile(destFilePath: String) {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            try {
                //begin log file operation.
                val zipPsd = viewMode.deviceInfo.did.split("-").last() + "!@"
                LogUtils.e("日志过来:${zipPsd}")
                // The archive password is built from the device's did, so each device gets its own
                // password.
                val zipFile = ZipFile(destFilePath, zipPsd.toCharArray())
                val zipParameters = ZipParameters()
                zipParameters.compressionMethod = CompressionMethod.DEFLATE;
                zipParameters.compressionLevel = CompressionLevel.NORMAL;
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.AES
                // With isRunInThread off, addFile returns only after compression has finished. The
                // fixed 4 s delay follows before the archive is shared.
                zipFile.isRunInThread = false
                zipFile.addFile(logFilePath, zipParameters)
                delay(4000)
                hindLoading()
                with(ShareFileUtil) { destFilePath.shareZip(requireContext()) {} }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getDeviceSendInstructions() {
        // Person detect channel 0 and face detect go to every non-low-power device, and to
        // low-power devices only when fromDeviceType is FROM_DEVICE_LIVE. The remaining requests
        // always go out.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) || (DeviceUtil.isLowPowerDevice(
                viewMode.deviceInfo.devType
            ) && viewMode.fromDeviceType == DeviceSettingActivity.FROM_DEVICE_LIVE)
        ) {
            viewMode.getPersonDetect(0)
            viewMode.getFaceDetect()
        }
        // These requests are sent on every call, including each rerun for low-power devices after
        // a connection change.
        viewMode.getMotionDetect_2()
        viewMode.getSoundSource()
        viewMode.getPersonDetect(1)
        viewMode.getPersonOsd(0)
        viewMode.getPersonOsd(1)
        viewMode.getFaceOsd()
        viewMode.getLinkMoveTrackerOnOFF()
    }

    /**
     * AI4设置提示
     */
    private fun showAI4HintDialog() {
        // The hint shows at most until the user taps next, and only on the new home page layout
        // while the my-care item is visible.
        if (!isSupportNewHomePage() || DeviceInfoSp.getAI4SettingHintShowDialog()) {
            return
        }
        if (binding.mivMyCare.visibility != View.VISIBLE) {
            return
        }
        // Posted so that the item has been laid out; the visibility and height are checked again
        // because they may have changed before the post runs.
        binding.root.post {
            if (binding.mivMyCare.visibility == View.VISIBLE && binding.mivMyCare.height > 0) {
                val dialog = Dialog(requireContext())
                dialog.window?.let { window ->
                    window.decorView.setBackgroundColor(Color.TRANSPARENT)
                    window.setGravity(Gravity.CENTER)
                }
                dialog.setContentView(R.layout.setting_ai_4_hint)
                val anchorView = dialog.findViewById<View>(R.id.ll_my_care_anchor)
                // The copy of the my-care row in the dialog takes the page row's measured height,
                // so the highlighted row lines up in size.
                val myCareView: View? = dialog.findViewById<View>(R.id.miv_my_care)
                val rootView = dialog.window?.decorView
                myCareView?.apply {
                    layoutParams?.apply {
                        height = binding.mivMyCare.height
                        layoutParams = this
                    }
                }
                // The flag is stored only on this button; closing the dialog any other way lets
                // the hint appear again next time.
                dialog.findViewById<View>(R.id.tv_next)?.setOnClickListener {
                    DeviceInfoSp.setAI4SettingHintShowDialog(true)
                    dialog.dismiss()
                }
                dialog.show()
                // The window is made full screen after show, so that the dialog's decor view spans
                // the whole screen when the anchor is measured.
                dialog.window?.apply {
                    setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // A one-shot pre-draw listener runs after the dialog is laid out. It sets the
                // anchor's top margin to the page row's screen y minus the dialog root's screen y.
                // For example, a row at y 640 and a root at y 0 give a margin of 640.
                if (anchorView != null) {
                    // 提示框内的锚点对齐到页面上“我的关注”条目的位置
                    anchorView.viewTreeObserver?.addOnPreDrawListener(
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                anchorView.viewTreeObserver.removeOnPreDrawListener(this)
                                val myCareLocation = IntArray(2)
                                binding.mivMyCare.getLocationOnScreen(myCareLocation)
                                val rootLocation = IntArray(2)
                                rootView?.getLocationOnScreen(rootLocation)
                                setAnchorTopMargin(anchorView, myCareLocation[1] - rootLocation[1])
                                return true
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * FrameLayout.LayoutParams is a MarginLayoutParams subclass, so both branches set the same
     * margin. Any other params type, or a null anchor, leaves the view untouched. Reassigning
     * layoutParams asks the view for a new layout.
     */
    internal fun setAnchorTopMargin(anchor: View?, topMargin: Int) {
        anchor?.apply {
            when (val params = layoutParams) {
                is FrameLayout.LayoutParams -> {
                    params.topMargin = topMargin
                    layoutParams = params
                }

                is ViewGroup.MarginLayoutParams -> {
                    params.topMargin = topMargin
                    layoutParams = params
                }
            }
        }
    }

    /**
     * The dialog opens pre-filled with the current name. Only a name that passes every check
     * reaches updateDevName, and the updateDevNameLiveData observer then shows the new name.
     */
    private fun showChangeDeviceNameDialog() {
        NormalInputDialog(requireContext()).apply {
            setTitle(getString(RR.string.change_device_name))
            setHint(getString(RR.string.please_input_dev_name))
            setInputTextContent(binding.tvDeviceName.text.toString())
            setInputTextListener(object : NormalInputDialog.OnInputTextListener {
                override fun onInputText(text: String) {
                    // The checks run in order (special characters, emoji, then more than 100
                    // characters) and only the first failure is reported; empty input gets the
                    // please-enter message.
                    if (text.isNotEmpty()) {
                        if (text.isHaveSpecialChar()) {
                            showErrorMsg(getString(RR.string.device_name_no_space_char))
                        } else if (text.isHaveEmojiChar()) {
                            showErrorMsg(getString(RR.string.device_name_no_emoji))
                        } else if (text.length > 100) {
                            showErrorMsg(getString(RR.string.device_name_no_length_100))
                        } else if (text.isEmpty()) {
                            showErrorMsg(getString(RR.string.please_input_dev_name))
                        } else {
                            showLoading()
                            // complete also runs after an error, so it shows success only when
                            // no error came.
                            var failed = false
                            viewMode.updateDevName(text, error = { i, s ->
                                failed = true
                                showErrorMsg(s)
                            }, complete = {
                                if (!failed) showSuccessMsg(getString(RR.string.setting_success))
                                hindLoading()
                            })
                        }
                    } else {
                        showErrorMsg(getString(RR.string.please_input_dev_name))
                    }
                }
            })
        }.show()
    }

    /**
     * Sends the assembled version string with the did to checkDeviceVer; the reply arrives through
     * checkDeviceFlashUpdateLiveData.
     */
    private fun dealDeviceFlashUpdate(v: String) {
        viewMode.checkDeviceVer(viewMode.deviceInfo.did, v)
    }

    /*
        宠物佩戴追踪
     */
    private fun initPetDeviceFollow() {
        // Shared devices whose sharedAuth converts to 1 skip this step entirely, so they get
        // neither the observers nor the click handler.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        if (!petTrackObserved) {
            petTrackObserved = true
            // A reply of 1 checks the switch and any other value unchecks it; a set reply of 0
            // counts as success.
            viewMode.getPetTrackSwitchLiveData.observe(this) {
                binding.mivPetTrack.switchChecked(it == 1)
            }
            viewMode.setPetTrackSwitchLiveData.observe(this) {
                if (it == 0) {
                    showSuccessMsg(getString(RR.string.setting_success))
                } else {
                    showErrorMsg(getString(RR.string.setting_fail))
                }
            }
        }
        val isPetFeeder = DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)
        val isTelecontrolCar = DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)
        // The pet track item is shown, and its state requested, only for pet feeders and
        // telecontrol cars. The listener below is attached for every device, and it sends 1 for
        // checked and 0 for unchecked.
        if (isPetFeeder || isTelecontrolCar) {
            binding.mivPetTrack.visibility = View.VISIBLE
            viewMode.getPetTrackSwitch()
        }
        binding.mivPetTrack.setOnCheckedChangeListener { onlySwitch, ifChecked ->
            viewMode.setPetTrackSwitch(if (ifChecked) 1 else 0)
        }
        // The regular feeding entry exists only for pet feeders.
        if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
            binding.mivPetFood.visibility = View.VISIBLE
            binding.mivPetFood.setOnClickListener {
                (requireActivity() as DeviceSettingActivity).showDeviceRegularFeedingFragment()
            }
        }
    }

    /*
        人体感应环境
     */
    private fun initDeviceRepair() {
        // The same shared-device check as the other steps; when it passes, the environment request
        // is sent on every call, including the reruns for low-power devices.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        viewMode.getEnvironment()
        if (!environmentObserved) {
            environmentObserved = true
            // Any reply reveals the item, whatever its content; door bee devices show it without
            // waiting for a reply.
            viewMode.getEnvironmentLiveData.observe(this) {
                binding.mivDeviceRepair.visibility = View.VISIBLE
            }
        }
        binding.mivDeviceRepair.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceRepairFragment()
        }

        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            binding.mivDeviceRepair.visibility = View.VISIBLE
        }
    }

    /*
            初始化路灯控制
     */
    private fun initStreamLamp() {
        // The street lamp item is revealed only for street lamp types. The click handler is
        // attached anyway but is reachable only when the item is visible.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        if (DeviceUtil.isStreetLamp(viewMode.deviceInfo.devType)) {
            binding.mivStreetLamp.visibility = View.VISIBLE
        }
        binding.mivStreetLamp.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showStreetLightSettingFragment()
        }
    }

    /*
        AP设备隐藏删除与WiFi设置
     */
    private fun initApDevUI() {
        // This runs after initNormalSettingView and overrides its Wi-Fi visibility for AP devices,
        // which are recognised by id rather than by type. The delete button is hidden for AP
        // devices as well.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        binding.btnDeleteDevice.visibility =
            if (DeviceUtil.isApDev(viewMode.deviceInfo.id)) View.GONE else View.VISIBLE
        if (!DeviceUtil.isLTE(viewMode.deviceInfo.devType) && !DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            binding.mivWifi.visibility =
                if (DeviceUtil.isApDev(viewMode.deviceInfo.id)) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only hides items and adds no handlers; the check repeats the condition onViewBing already
     * uses to call it.
     */
    private fun initNvrDevUI() {
        if (isNvr) {
            binding.mivAlarm.visibility = View.GONE
            binding.mivTf.visibility = View.GONE
            binding.mivMove.visibility = View.GONE
            binding.llIccidLayout.visibility = View.GONE
            binding.mivPtz.visibility = View.GONE
            binding.mivWifi.visibility = View.GONE
            binding.mivVoiceSetting.visibility = View.GONE
            binding.mivPictureFlip.visibility = View.GONE
            binding.mivLedLight.visibility = View.GONE
            binding.mivDeviceBg.visibility = View.GONE
            binding.mivScreenCloseSettting.visibility = View.GONE
            binding.mivAiHelperSettting.visibility = View.GONE
            binding.mivWorkMode.visibility = View.GONE
            binding.mivPetTrack.visibility = View.GONE
            binding.mivPetFood.visibility = View.GONE
            binding.mivStreetLamp.visibility = View.GONE
            binding.mivDeviceRepair.visibility = View.GONE
            binding.mivReportError.visibility = View.GONE
            binding.mivAiService.visibility = View.GONE
            binding.mivLight.visibility = View.GONE
        }
    }

    private fun initAiServiceView() {
        // The AI service entry is shown only when isGoogleTag is false and the device is a 4G
        // device that is not shared. Its tap calls WxManager.startWxAccount, and the given lambda
        // shows the not-installed message.
        if (!isGoogleTag() && viewMode.deviceInfo.iS4g && !viewMode.deviceInfo.isSharedDev) {
            binding.mivAiService.visibility = View.VISIBLE
        }
        binding.mivAiService.setOnClickListener {
            WxManager.startWxAccount(requireActivity()) {
                showErrorMsg(getString(RR.string.wechat_not_install))
            }
        }
    }

    private fun initBgSettingView() {
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        // Requests the device picture setting on every call; a reply with state 0 reveals the
        // background item.
        viewMode.getDevicePic(1090)
        if (!devicePicObserved) {
            devicePicObserved = true
            viewMode.getDevicePicLiveData.observe(this) {
                if (it.state == 0) {
                    binding.mivDeviceBg.visibility = View.VISIBLE
                }
            }
        }
        binding.mivDeviceBg.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceSetPicFragment()
        }
    }

    private fun initAiSettingView() {
        // The AI helper item is shown for devices with isAiVoice. getDeviceInfo_2 is skipped for
        // AP devices here, although initDeviceInfoView sends it regardless.
        if (viewMode.deviceInfo.isAiVoice) {
            binding.mivAiHelperSettting.visibility = View.VISIBLE
        }
        if (!DeviceUtil.isApDev(viewMode.deviceInfo.id)) {
            viewMode.getDeviceInfo_2()
        }
    }

    private fun initLedView() {
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        // Any LED status reply makes the item visible. This step is called once from onViewBing,
        // so it has no observed flag.
        viewMode.getLedStatus()
        viewMode.getLedStateLiveData.observe(this) {
            binding.mivLedLight.visibility = View.VISIBLE
        }

    }

    private fun initScreenCloseSettingView() {
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        // Only devices with an LCD get the item and its handler; other devices return early and
        // leave it at its layout default.
        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            binding.mivScreenCloseSettting.visibility = View.VISIBLE
        } else {
            return
        }
        binding.mivScreenCloseSettting.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceScreenTimeOutFragment()
        }
    }

    private fun initNormalSettingView() {
        // Shows the banner right away if the device is already connecting or offline, before the
        // first status emission reaches onDate.
        if (viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECTING || viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE) {
            binding.llDeviceConnectStateLayout.visibility = View.VISIBLE
        }
        // Copies the did as plain text with the label "did"; the success message is shown before
        // the copy.
        binding.tvCopy.setOnClickListener {
            showSuccessMsg(getString(RR.string.copy_success))
            context?.getSystemService(Context.CLIPBOARD_SERVICE)
                .let { it as ClipboardManager }
                .setPrimaryClip(ClipData.newPlainText("did", viewMode.deviceInfo.did))
        }
        if (!viewMode.deviceInfo.isSharedDev) {
            binding.tvDeviceName.setOnClickListener {
                showChangeDeviceNameDialog()
            }
        }
        binding.mivNotice.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showAlarmNoticeFragment()
        }
        binding.mivTf.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceRecordVideoManagerFragment()
            }
        }
        binding.mivAlarm.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceAlarmFragment()
            }
        }
        // On the new home page the guardian page opens without a connection check; otherwise the
        // detection page needs a connection. Either path marks the update as seen for this did,
        // hides the hook and sends point AI78.
        binding.flAiProtectLayout.setOnClickListener {
            when {
                isSupportNewHomePage() -> {
                    (requireActivity() as DeviceSettingActivity).showDeviceAiGuardianFragment()
                    DeviceInfoSp.setDeviceAiProtectUpdateIsClick(viewMode.deviceInfo.did, true)
                    binding.tvAiProtectHook.visibility = View.GONE
                    PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI78", "2")
                }

                isConnect() -> {
                    (requireActivity() as DeviceSettingActivity).showDeviceAiAlarmDetectionFragment()
                    DeviceInfoSp.setDeviceAiProtectUpdateIsClick(viewMode.deviceInfo.did, true)
                    binding.tvAiProtectHook.visibility = View.GONE
                    PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI78", "2")
                }
            }
        }
        binding.mivAiDetection.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceAiAlarmDetectionFragment()
            }
        }
        binding.mivMyCare.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceMyCareFragment()
        }
        binding.mivVoiceSetting.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showVoiceSettingFragment()
        }
        binding.mivWifi.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceWifiSettingFragment()
            }
        }
        binding.mivAiHelperSettting.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceAiHelperFragment()
        }
        binding.mivDeviceInfo.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceInfoFragment()
        }
        binding.mivLedLight.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceLedSettingFragment()
            }
        }
        binding.mivReportError.setOnClickListener {
            // The support page receives the stored token, the language, the did and whether the
            // device supports security alarms, as 1 or 0, and opens in a web activity without a
            // title bar.
            val params =
                "tk=${SharedPreferencesUtil.getString("token")}&appType=1&lang=${LanguageUtil.getNowLanguage()}&deviceId=${viewMode.deviceInfo.did}&isNewAI=${if (viewMode.deviceInfo.isSupportSecurityAlarm()) 1 else 0}&topStatusHeight=20&navHeight=60"
            val url = "${URLConfig.SUPPORT_API}/support/question?$params"
            ARouter.getInstance().build("/web/WebActivity").withString("url", url)
                .withBoolean("isShowTitleBar", false)
                .navigation()
        }
        binding.mivQrcode.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceQrCodeFragment()
        }
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType) && !viewMode.deviceInfo.isSharedDev) {
            binding.mivQrcode.visibility = View.VISIBLE
        }
        // Wi-Fi settings are offered only to devices that are neither LTE nor low-power;
        // initApDevUI may hide the item again later for AP devices.
        if (!DeviceUtil.isLTE(viewMode.deviceInfo.devType) && !DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            binding.mivWifi.visibility = View.VISIBLE
        } else {
            binding.mivWifi.visibility = View.GONE
        }
        // Devices with AI alarms get either the AI protect block, when they support security
        // alarms, or the plain detection item. The hook stays visible until the block is first
        // tapped, and each time it is shown point AI77 is sent.
        if (viewMode.deviceInfo.isSupportAiAlarm()) {
            if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
                binding.flAiProtectLayout.visibility = View.VISIBLE
                binding.tvAiProtectHook.visibility =
                    if (DeviceInfoSp.getDeviceAiProtectUpdateIsClick(viewMode.deviceInfo.did)
                            .not()
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                binding.mivAiDetection.visibility = View.GONE
                if (binding.tvAiProtectHook.visibility == View.VISIBLE) {
                    PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI77", "1")
                }
            } else {
                binding.mivAiDetection.visibility = View.VISIBLE
            }
            binding.mivMyCare.visibility = if (isSupportNewHomePage()) View.VISIBLE else View.GONE
            showAI4HintDialog()

            if (isSupportNewHomePage()) {
                binding.mivAiProtect.setTitletStr(
                    AlarmTextManager.getText(
                        requireContext(), RR.string.ai_abnormal_alarm_settings
                    )
                )
            } else {
                binding.mivAiProtect.setTitletStr(getString(RR.string.ai_detection_settings))
            }
        } else {
            binding.flAiProtectLayout.visibility = View.GONE
            binding.mivAiDetection.visibility = View.GONE
            binding.mivMyCare.visibility = View.GONE
        }
        // For shared devices whose sharedAuth is 1, this block runs last and hides several items
        // whatever was decided above; the TF item stays visible unless the card is a cloud card.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            binding.mivWifi.visibility = View.GONE
            binding.mivAlarm.visibility = View.GONE
            binding.flAiProtectLayout.visibility = View.GONE
            binding.mivAiDetection.visibility = View.GONE
            binding.mivTf.visibility = if (isCloudCard()) View.GONE else View.VISIBLE
            binding.mivDeviceInfo.visibility = View.GONE
            binding.mivAiHelperSettting.visibility = View.GONE
        }
        binding.tvDid.text = viewMode.deviceInfo.did
        binding.mivLight.setOnClickListener {
            if (isConnect()) {
                (requireActivity() as DeviceSettingActivity).showDeviceLightModeFragment()
            }
        }
        viewMode.getLightMode()
        // Sets the online text from the current status, so it is correct before any status
        // emission; going online also triggers the SIM query.
        setOnline(viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS)
    }

    private fun initWorkModeView() {
        // Only low-power devices get the work mode item, and opening it requires a connection.
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            binding.mivWorkMode.visibility = View.VISIBLE
            binding.mivWorkMode.setOnClickListener {
                if (isConnect()) {
                    (requireActivity() as DeviceSettingActivity).showDeviceWorkModeFragment()
                }
            }
        } else {
            binding.mivWorkMode.visibility = View.GONE
        }
    }

    private fun initShareDeviceView() {
        // AP devices and shared devices cannot share further; for all others the share page
        // receives deviceInfo as a parcelable.
        if (DeviceUtil.isApDev(viewMode.deviceInfo.id) || viewMode.deviceInfo.isSharedDev) {
            binding.mivShared.visibility = View.GONE
        } else {
            binding.mivShared.setOnClickListener {
                ARouter.getInstance()
                    .build("/mine/ShareDeviceActivity")
                    .withParcelable("deviceInfo", viewMode.deviceInfo)
                    .navigation()
            }
        }
    }

    private fun initPictureFlipView() {
        // The item starts hidden and appears only once a flip reply arrives. The observers are
        // registered before getVideoFlip so the reply is not missed.
        binding.mivPictureFlip.visibility = View.GONE
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            return
        }
        viewMode.getVideoFlipLiveData.observe(this) {
            // The code maps 3 to checked and 0 to unchecked in both directions; any other reply
            // value shows unchecked.
            binding.mivPictureFlip.switchChecked(it == 3)
            binding.mivPictureFlip.visibility = View.VISIBLE
        }
        viewMode.setVideoFlipLiveData.observe(this) {
            hindLoading()
        }
        // Each toggle shows loading until the set reply arrives through setVideoFlipLiveData,
        // which only hides the loading indicator.
        binding.mivPictureFlip.setOnCheckedChangeListener { onlySwitch, ifChecked ->
            showLoading()
            viewMode.setVideoFlip(if (ifChecked) 3 else 0)
        }
        viewMode.getVideoFlip()
    }

    private fun initPtzControlView() {
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            binding.mivPtz.visibility = View.GONE
            return
        }
        // Types for which shouldHindPtz is true lose the PTZ item. The PTZ reply in onDate can
        // still reveal it for types where isXcOOSignal is true.
        if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) {
            binding.mivPtz.visibility = View.GONE
            return
        } else {
            binding.mivPtz.setOnClickListener {
                (requireActivity() as DeviceSettingActivity).showDevicePtzControlFragment()
            }
        }
    }

    private fun initDidIccidView() {
        // Only LTE devices show the ICCID row; a tap copies the ICCID only when it is not null or
        // empty.
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.tvIccid.text = viewMode.deviceInfo.iccid
            binding.llIccidLayout.setOnClickListener {
                if (viewMode.deviceInfo.iccid.isNullOrEmpty().not()) {
                    copyToClipboard(requireContext(), viewMode.deviceInfo.iccid)
                    showSuccessMsg(getString(RR.string.copy_iccid_success))
                }
            }
        } else {
            binding.llIccidLayout.visibility = View.GONE
        }
    }

    private fun initFlowMotionView() {
        LogUtils.e("flowMotion：获取移动跟踪")
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            binding.mivMove.visibility = View.GONE
            return
        }
        // Types that hide PTZ, and telecontrol cars, skip motion tracking and hide the item,
        // unless the type is a pet feeder that cannot move; those go on to the request.
        if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType) || DeviceUtil.isTelecontrolCar(
                viewMode.deviceInfo.devType
            )
        ) {
            if (!DeviceUtil.isCanNotMovePetFeeder(viewMode.deviceInfo.devType)) {
                binding.mivMove.visibility = View.GONE
                return
            }
        }
        viewMode.getFlowMotion()
        LogUtils.e("flowMotion：获取移动跟踪")
        viewMode.getFlowMotionLiveData.observe(this) {
            LogUtils.e("flowMotion:$it")
            // A status of 0 or more counts as supported. Pet feeders that cannot move then show
            // the pet track item, and all other types show the move item. A negative status hides
            // pet track only for those feeders; for example, status -1 on another type leaves the
            // move item hidden.
            if (it.status >= 0) {
                if (DeviceUtil.isCanNotMovePetFeeder(viewMode.deviceInfo.devType)) {
                    binding.mivPetTrack.visibility = View.VISIBLE
                } else {
                    binding.mivMove.visibility = View.VISIBLE
                    binding.mivMove.setOnClickListener {
                        (requireActivity() as DeviceSettingActivity).showDeviceMoveCheckFragment()
                    }
                }
            } else {
                if (DeviceUtil.isCanNotMovePetFeeder(viewMode.deviceInfo.devType)) {
                    binding.mivPetTrack.visibility = View.GONE
                }
            }
        }
    }

    private fun initDeleteView() {
        binding.btnDeleteDevice.setOnClickListener {
            // The Chinese text is inline, while other languages use the string resource.
            val hint = if (!LanguageUtil.isLangChinese()) {
                getString(RR.string.please_sure_delete_device)
            } else {
                "此操作将会清除此设备的所有的快照与本地录像文件,请确认是否删除设备?\n删除后如未听见设备语音提示，请您手动恢复出厂设置。"
            }
            showConfirmDialog(hint, sureListener = {
                showLoading()
                viewMode.deleteDeviceInfo({
                    RoomDataBase.deleteDeviceInfo(viewMode.deviceInfo.did)
                    saveTopTime(viewMode.deviceInfo.did, 0L)
                    showSuccessMsg(getString(RR.string.delete_device_success))
                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            hindLoading()
                            finishDeleteAfterDelay()
                        }
                    }
                }, error = { code, errorMsg ->
                    showErrorMsg(errorMsg)
                    hindLoading()
                }, complete = {})
            }, showCancel = true)
        }
    }

    /**
     * Suspends for 2.5 s so the success message stays visible. It then decrements the stored
     * device count (for example 3 becomes 2), posts DeleteDeviceFinish with the did so other
     * screens can react, and closes the activity.
     */
    private suspend fun finishDeleteAfterDelay() {
        delay(2500L)
        val allCount = SharedPreferencesUtil.getInt("device_all_count")
        SharedPreferencesUtil.putInt("device_all_count", allCount - 1)
        EventBusUtil.eventBus.post(
            Event.DeleteDeviceFinish(
                viewMode.deviceInfo.did
            )
        )
        requireActivity().finish()
    }

    private fun initResetView() {
        // Shared devices whose sharedAuth is 1 lose the restart button; for others, a reboot needs
        // a connection and confirmation.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
            binding.btnRestartDevice.visibility = View.GONE
            return
        }
        binding.btnRestartDevice.setOnClickListener {
            if (isConnect()) {
                showConfirmDialog(getString(RR.string.please_sure_device_reboot), sureListener = {
                    showLoading()
                    viewMode.rebootDevice()
                })
            }
        }
        // A reboot reply of 0 means success; any other value shows the failure message. Both hide
        // the loading indicator.
        viewMode.resetDeviceLiveData.observe(this) {
            hindLoading()
            if (it == 0) {
                showSuccessMsg(getString(RR.string.device_reboot_success))
            } else {
                showErrorMsg(getString(RR.string.device_reboot_fail))
            }
        }

    }

    private fun initDeviceInfoView() {
        // Shows the cached name at once; getDeviceInfo_2 then refreshes the TF state and version
        // through deviceInfoLiveData.
        binding.tvDeviceName.text = viewMode.deviceInfo.devName
        viewMode.getDeviceInfo_2()
    }

    /**
     * Delivered through EventBus, since isRegisterEvent returns true. The handler fetches the
     * account data, fills the event message's url with the returned wxUin and subscribes with the
     * returned accessToken. A missing accessToken key turns into the text "null" through toString.
     */
    @Suppress("unused")
    @Subscribe
    fun onWeChatAccountEvent(event: Event.WeChatAccountEvent) {
        requireActivity().runOnUiThread {
            viewMode.getWeChatAccount(requireContext()) {
                val result = it.jsonToMap()
                val accessToken = result["accessToken"].toString()
                val wxUid = result["wxUin"]
                event.wxMsg.url =
                    "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=${wxUid}&scene=1000#wechat_redirect"
                viewMode.subscribeWxAccount(accessToken, event.wxMsg.toJson())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the ad each time the fragment resumes; adLoad destroys the previous instance, so
        // ads do not pile up.
        adLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also closes a log stream that a download left open, so the file handle is released; a
        // failure while closing is only printed.
        flowAdLoad?.destroy()
        bannerAdLoad?.destroy()
        try {
            logFileOutPutStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logFileOutPutStream = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, the ad is reloaded and the notice label is rebuilt
        // from the stored detection and push switches. Both must be on for the label to read as
        // opened.
        if (hidden.not()) {
            adLoad()
            if (!isNvr) {
                val detectionNoticeOk =
                    DeviceInfoSp.getDeviceDetectionSwitch(viewMode.deviceInfo.did) && DeviceInfoSp.getPushSwitch(
                        viewMode.deviceInfo.did
                    )
                if (detectionNoticeOk) {
                    binding.mivNotice.setArrowContentAndColor(getString(RR.string.notice_opened))
                } else {
                    binding.mivNotice.setArrowContentAndColor(getString(RR.string.notice_unopened))
                }
            }
        }
    }

    private fun adLoad() {
        // When isGoogleTag is true a banner ad is used, otherwise a native flow ad, each only if
        // its AppSettingSp flag is on. Both load into frFlowContainer and pass 2 as the second
        // argument.
        if (isGoogleTag()) {
            if (AppSettingSp.getAdShowBanner()) {
                // Any earlier banner is destroyed and the container emptied before the new load,
                // so repeated resumes show one ad.
                if (bannerAdLoad != null) {
                    bannerAdLoad?.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                bannerAdLoad = BannerAd().apply {
                    load(
                        requireContext(), 2, object : AdInterface {
                            override fun onAdSuccess(adView: Any) {
                                LogUtils.e("广告：广告添加")
                                binding.frFlowContainer.addView(adView as View)
                            }

                            override fun onAdFailed() {

                            }

                            override fun onAdClick() {
                            }

                            override fun onAdClose() {
                            }

                        })
                }
            }
        } else {
            if (AppSettingSp.getAdShowNative()) {
                if (flowAdLoad != null) {
                    flowAdLoad?.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                flowAdLoad = InformationFlowAd().apply {
                    load(
                        requireContext(),
                        2,
                        object : AdInterface {
                            override fun onAdSuccess(adView: Any) {
                                LogUtils.e("广告：广告添加")
                                // The container is cleared again on success, so only the newest
                                // flow ad view stays.
                                binding.frFlowContainer.removeAllViews()
                                binding.frFlowContainer.addView(adView as View)
                            }

                            override fun onAdFailed() {
                            }

                            override fun onAdClick() {
                                LogUtils.e("广告：广告点击")

                            }

                            override fun onAdClose() {
                            }

                        })
                }
            }
        }
    }

    /**
     * Besides answering the question, this shows the reason to the user. A password error shows
     * the device-reset message, and any other non-connected status shows the try-later message, so
     * callers only need to check the result.
     */
    private fun isConnect(): Boolean {
        return when {
            viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS -> {
                true
            }

            viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_PASSWORD_ERROR -> {
                showErrorMsg(getString(RR.string.device_be_reset))
                false
            }

            else -> {
                showErrorMsg(getString(RR.string.device_connecting_ple_try_later))
                false
            }
        }
    }

    /**
     * isCloudTfCard decides from the did alone.
     */
    private fun isCloudCard(): Boolean {
        return isCloudTfCard(viewMode.deviceInfo.did)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }


    private fun setLte() {
        // Signal levels map to icons in steps of 25, for example 60 falls in 51..75 and selects
        // the third icon. Zero, negative values and values over 100 use the empty icon.
        val num = DeviceInfoSp.getLteSingle(viewMode.deviceInfo.did)
        val drawable = when (num) {
            in 1..25 -> {
                requireContext().getDrawable(RR.mipmap.ic_single_1_state)
            }

            in 26..50 -> {
                requireContext().getDrawable(RR.mipmap.ic_single_2_state)
            }

            in 51..75 -> {
                requireContext().getDrawable(RR.mipmap.ic_single_3_state)
            }

            in 76..100 -> {
                requireContext().getDrawable(RR.mipmap.ic_single_4_state)
            }

            else -> {
                requireContext().getDrawable(RR.mipmap.ic_single_0_state)
            }
        }
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.tvSettingLte.setCompoundDrawables(null, null, null, null)
        // The label is the signal prefix followed by the raw stored number and a percent sign, for
        // example 60%. It is visible only for LTE devices.
        binding.tvSettingLte.text =
            getString(RR.string.curr_signal) + num + "%"
        binding.tvSettingLte.visibility =
            if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
    }

    private fun setOnline(online: Boolean) {
        val onlineStr = if (online) {
            // The SIM query is sent only on the online path; its reply reaches setLte through
            // simStateLiveData.
            viewMode.getSim()
            RR.string.online
        } else {
            RR.string.offline
        }
        // The online or offline word is inserted into the device state format string.
        binding.tvSettingOnline.text = String.format(
            getString(RR.string.device_state), getString(onlineStr)
        )
    }

    private fun setBattery() {
        val num = DeviceInfoSp.getBatteryVolume(viewMode.deviceInfo.did)
        DeviceInfoSp.getDeviceBatteryUsbCharging(viewMode.deviceInfo.did)
        // The stored value goes through parseBatteryLevel before a percent sign is added; the
        // label is visible only for device types with a battery.
        binding.tvSettingBattery.text =
            getString(RR.string.quantity_of_electricity) + num.parseBatteryLevel() + "%"
        binding.tvSettingBattery.visibility =
            if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
    }
}

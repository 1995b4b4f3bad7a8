package com.ixroto.live.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.http.PointUtil
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {
    private var needFlip = false
    private var isVideoFlip = false
    private var nowIsAutoAdjust = false
    private var isLiveLineBusy = false

    private var permissionLaunch: ActivityResultLauncher<String>? = null
    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null

    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    override fun onDate(savedInstanceState: Bundle?) {
        with(viewMode) {
            videoDataComeLiveData.observe(this@ThreeLiveFragment) {
                if (binding.iOfflineLayout.root.isVisible) binding.iOfflineLayout.root.visibility = View.GONE
                binding.flLoadingLayout.visibility = View.GONE
                settingLiveUI(true)
            }
            getVideoFlipLiveData.observe(this@ThreeLiveFragment) {
                LogUtils.e("videoFlip:$it")
                hindLoading()
                // A flip value of 3 counts as flipped; any other value counts as not flipped.
                isVideoFlip = it == 3
                // A pending flip request sends the opposite of the state just read (3 becomes 0,
                // anything else becomes 3). The flag is cleared so each request toggles only once.
                if (needFlip) {
                    viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                    needFlip = false
                }
            }

            deviceInfoLiveData.observe(this@ThreeLiveFragment) { info ->
                hindLoading()
                // The flag is cleared before acting, so only the first device info reply after an
                // auto-adjust request starts the PTZ init and its loading dialog.
                if (nowIsAutoAdjust) {
                    nowIsAutoAdjust = false
                    viewMode.initAdJustPtz()
                    showAutoAdjustLoadingDialog()
                }
            }

            autoJustInitLiveData.observe(this@ThreeLiveFragment) {
                // Calibration only runs when the init result is 0 and a device info reply is
                // already held; otherwise nothing happens.
                if (it == 0) viewMode.deviceInfoResp?.let { autoAdjust(deviceInfo = it) }
            }

            liveStartLiveData.observe(this@ThreeLiveFragment) {
                // Ultra super resolution is turned off on every start result, success or failure.
                if (viewMode.supportsUltraStream) {
                    disableUltraSuperResolution()
                }
                if (it.nResult == 0) {
                    isLiveLineBusy = false
                    LogUtils.e("直播的码流开启成功")
                    getLightMode()
                    defOpenVoice()
                    LogUtils.e("灯光设置 >>>")
                    // A pending voice request is replayed as taps on call and then sound. It is
                    // reset so the taps happen only once.
                    if (viewMode.isVoice) {
                        binding.iSpMenu.tvCall.callOnClick()
                        binding.iSpMenu.tvSound.callOnClick()
                        viewMode.isVoice = false
                    }
                } else {
                    // On a busy line the UI stays enabled so touches reach the busy interceptors,
                    // which show the retry tip. Other failure codes are only logged.
                    if (LiveControlState.isLineBusyResult(it.nResult)) {
                        isLiveLineBusy = true
                        settingLiveUI(true)
                        showErrorMsg(getString(R.string.channel_busy_tip))
                    }
                    LogUtils.e("直播的码流开启失败:${it.nResult}")
                }
            }
            startSpeakLiveData.observe(this@ThreeLiveFragment) {
                // A non-zero result undoes the talk state: recording stops and all three call
                // buttons are deselected.
                if (it.result != 0) {
                    viewMode.stopTalkRecord()
                    binding.iSpMenu.tvCall.isSelected = false
                    binding.iHpMenu.tvHpCall.isSelected = false
                    binding.iSpMenu.tvVideoCall.isSelected = false
                    showErrorMsg(getString(R.string.speak_be_used))
                }
            }
            getLightModeLiveData.observe(this@ThreeLiveFragment) {
                hindLoading()
                viewMode.setLightModeType(it)
                binding.iNormalMenu.tvLight.isVisible = true
            }
            getDevStateData.observe(this@ThreeLiveFragment) {
                LogUtils.e("设备-${deviceInfo.devName} >>> 状态:${it.value}")
                // The UI is enabled only on CONNECT_SUCCESS. Other states that are not offline
                // disable it but leave the offline layout as it is.
                settingLiveUI(it.value == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
                when (it.value) {
                    DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                        binding.iOfflineLayout.root.visibility = View.GONE
                    }

                    DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value,
                    DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                        binding.iOfflineLayout.root.visibility = View.VISIBLE
                        // Brought to front so the offline layout draws above the video panel.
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
                dealDeviceOrderLiveData(requireContext()).let {
                    if (it.isEmpty()) {
                        // For orders, an empty text shows the smart alarm hint only when
                        // cstoSuitState is "-2". The suit time path shows it on any empty text.
                        if (viewMode.deviceInfo.cstoSuitState == "-2")
                            dealSmartAlarmOrderHint()
                    } else {
                        // The cloud order bar is not shown while the push AI alarm is visible. The
                        // alarm order bar is hidden either way.
                        if (!binding.flPushAlAlarm.isVisible) {
                            binding.flCloudOrder.visibility = View.VISIBLE
                        }
                        binding.flAlarmOrder.visibility = View.GONE
                        binding.cloudOrderView.tvOrderHint.text = it
                    }
                }
            }

            deviceSuitTimeLiveData.observe(this@ThreeLiveFragment) {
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
                if (it) showRePlayBtb()
            }

            limit4gStateLiveData.observe(this@ThreeLiveFragment) {
                binding.iLteLaggingLayout.root.visibility = if (it) View.VISIBLE else View.GONE
                if (it) PointUtil.appPoint(
                    viewMode.deviceInfo, "a3", "A8", "Q30", "1"
                )
            }
            setAutoJustPositionLiveData.observe(this@ThreeLiveFragment) {
                autoCalibrationDialog?.showSuccess()
            }

            deviceAlarmOrder.observe(this@ThreeLiveFragment) {
                it?.let {
                    // A null alarm order is ignored. The hint shows only when the stored smart
                    // alarm state for this did is an empty string.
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
        // A true return tells the caller the action was blocked and must not go on.
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * While busy, every touch event is consumed. The tip is shown only on ACTION_UP, so one tap
     * gives one message, not one per DOWN or MOVE.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    override fun onViewBing() {
        // Launchers are registered here, during view setup. AndroidX requires registration before
        // the fragment is started.
        permissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    // Recording starts only when the speak mode for this did is 0.
                    if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) startRecord()
                } else {
                    showErrorMsg(getString(R.string.no_record_permission_hint))
                }
            }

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

}

package com.ixroto.live.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.toast.CustomToast
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    /**
     * This is set true by a busy result and cleared by a successful stream start.
     */
    private var isLiveLineBusy: Boolean = false

    //自动标定
    private var nowIsAutoAdjust: Boolean = false
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    //标记反转
    private var needFlip: Boolean = false
    private var isVideoFlip: Boolean = false

    //是否开启精灵球
    private var isOpenPetLed: Boolean = false

    private var isVideoPhoneCall: Boolean = false
    private var isPetTrackOpen: Boolean = false

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.videoDataComeLiveData.observe(this, {
            binding.flLoadingLayout.visibility = View.GONE
            if (binding.iOfflineLayout.root.visibility == View.VISIBLE) {
                binding.iOfflineLayout.root.visibility = View.GONE
            }
            settingLiveUI(true)
        })

        viewMode.getVideoFlipLiveData.observe(this, {
            hindLoading()
            // A pending flip is applied only after the current state arrives: 3 means flipped, so
            // 3 is sent as 0 and anything else as 3. needFlip is cleared so later refreshes do not
            // toggle again.
            isVideoFlip = it?.run { it == 3 } ?: false
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        })

        viewMode.deviceInfoLiveData.observe(this, {
            hindLoading()
            // The flag is cleared before calibration starts, so a later device info update does
            // not start a second calibration or open another dialog.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        })

        viewMode.autoJustInitLiveData.observe(this, {
            it?.run {
                // Calibration continues only when init returns 0 and deviceInfoResp is non-null.
                // Any other result does nothing.
                if (it == 0) {
                    viewMode.deviceInfoResp?.run {
                        autoAdjust(this)
                    }
                }
            }
        })

        viewMode.liveStartLiveData.observe(this, {
            // This runs for every stream start result, whether it succeeded or failed.
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            LogUtils.e("width:" + it.VideoWidth + "_height:" + it.VideoHeight)
            if (it.nResult == 0) {
                isLiveLineBusy = false
                LogUtils.e("直播的码流开启成功")
                getLightMode()
                defOpenVoice()
                LogUtils.e("灯光设置 >>>")
                if (viewMode.isVoice) {
                    // These simulated clicks on the call and sound buttons run once per request.
                    // Clearing isVoice keeps a later stream start from clicking them again.
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.isVoice = false
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
                isLiveLineBusy = true
                settingLiveUI(true)
                showErrorMsg(getString(R.string.channel_busy_tip))
            }
        })

        viewMode.getPetLedSwitchLiveData.observe(this, {
            isOpenPetLed = it == 1
            LogUtils.e("开启开关:" + it)
            initPetDrawable()
        })

        viewMode.getLightModeLiveData.observe(this, {
            hindLoading()
            viewMode.setLightModeType(it)
            LogUtils.e("lightModeType:" + it.toJson())
            binding.iNormalMenu.tvLight.visibility = View.VISIBLE
        })

        viewMode.getDevStateData.observe(this, {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            // The live UI is enabled only on CONNECT_SUCCESS. States other than success and the
            // two offline values leave the offline layer as it is.
            settingLiveUI(it.value == ConnectStatus.CONNECT_SUCCESS.value)
            when (it.value) {
                ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.visibility = View.GONE
                }
                ConnectStatus.CONNECT_OFFLINE.value, ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {
                    binding.iOfflineLayout.root.visibility = View.VISIBLE
                    // This raises the offline layer above its siblings so it covers the video
                    // area.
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
            // With empty order text, the smart alarm hint is shown only when cstoSuitState is
            // "-2".
            if (orderInfo.toString().isEmpty()) {
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    //如果套餐是没有订阅的，云存的订单时间为空，现在调用这个接口显示智能报警的订阅情况
                    dealSmartAlarmOrderHint()
                }
            } else {
                // The cloud order banner stays hidden while the push alarm layout is visible. The
                // alarm banner is hidden in both cases.
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = orderInfo
            }
        })

        viewMode.deviceSuitTimeLiveData.observe(this, {
            val suitTime = viewMode.dealDeviceSuitTimeLiveData(requireContext())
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
            if (it) {
                showRePlayBtb()
            }
        })

        viewMode.limit4gStateLiveData.observe(this, {
            binding.iLteLaggingLayout.root.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        })

        viewMode.setAutoJustPositionLiveData.observe(this, {
            autoCalibrationDialog?.showSuccess()
        })

        viewMode.videoCallLiveData.observe(this, {
            LogUtils.e("视频通话:" + it.result)
            hindLoading()
            if (it.result == 0) {
                // The flag is cleared before navigating, so a repeated success result does not
                // open the call screen twice.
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
            // Any non-zero result stops talk recording and deselects all three call buttons
            // together, so they stay consistent.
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
                if (it == 0) {
                    CustomToast.makeText(
                        getString(R.string.feeding_successful),
                        R.mipmap.ic_yes_big,
                        requireContext()
                    )
                }
            }
        })

        // The pet track request and observers are set up only for telecontrol car devices.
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
                // A null result counts as a failure. The flag is flipped back, and button
                // selection changes only on success.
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
                // The hint is shown only when the stored smart alarm state for this did is an
                // empty string.
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    dealSmartAlarmOrderHint()
                }
            }
        })
    }

}

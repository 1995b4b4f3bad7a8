package com.ixroto.live.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    /**
     * 自动校准弹框
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    /**
     * 自动校准是否进行中
     */
    private var isAutoCalibrationRunning = false

    /**
     * 设备信息返回后是否开始自动校准
     */
    private var nowIsAutoAdjust = false

    /**
     * 视频流转屏
     */
    private var needChange = false
    private var isVideoFlip = false
    private var needFlip = false

    /**
     * 视频比例
     */
    private var needScale = 0f

    /**
     * 直播通道是否占线
     */
    private var isLiveLineBusy = false

    /**
     * 日历的弹框
     */
    private var calendarPopup: PopupCalendar? = null

    /**
     * 日历的当前月
     */
    private var calendarMonth: CalendarMonth? = null

    /**
     * 宠物追踪是否打开
     */
    private var isPetTrackOpen = false

    /**
     * 是否打开宠物灯
     */
    private var isOpenPetLed = false

    /**
     * 是否为电话视频控制
     */
    private var isVideoPhoneCall = false

    /**
     * 是否显示订单提示
     */
    private var isOrderHint = false


    override fun onDate(savedInstanceState: Bundle?) {

        //视频数据到来观察
        viewMode.videoDataComeLiveData.observe(this) {
            // The first video data hides the offline layout.
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            settingLiveUI(true)
        }
        //网络流量观察
        viewMode.kbsChannelLiveData.observe(this) {
            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale, so
            // 12.3456 shows as "12.35KB/s".
            binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", it.kbs)
            binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", it.kbs)
        }
        viewMode.shotLiveData.observe(this) { it ->
            if (DeviceUtil.isHaveScrollScale(viewMode.getDeviceInfo().devType)) {
                // needScale stays 0 until a focus value of at least 10 arrives, so shot updates
                // before that change nothing.
                if (needScale == 0f) return@observe
                binding.tvOsd.text = osdSwitch(it.pts)
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.tvOsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                } else {
                    binding.tvOsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                }
                // Shot 1 shrinks the scale by 1.2 only once (3.0 becomes 1.8) and only when
                // needScale is at least 3. Shot 0 re-arms the shrink and restores the full scale.
                if (it.shot == 1 && needChange && needScale >= 3f) {
                    binding.ipcVideoPanel.setScale(needScale - 1.2f)
                    needChange = false
                } else if (it.shot == 0) {
                    needChange = true
                    binding.ipcVideoPanel.setScale(needScale)
                }
                // The OSD is hidden below 1.1, which means focus values 10 and 11 (12 gives
                // exactly 1.1).
                binding.tvOsd.visibility =
                    if (needScale < 1.1f) View.GONE else View.VISIBLE
            }
        }

        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()
            isVideoFlip = (it == 3)
            // A pending flip request is applied only after the current state is read. It toggles
            // between 0 and 3 and is cleared, so one request makes one toggle.
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }
        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()
            // The flag is consumed here, so calibration starts once per device info request.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }
        viewMode.autoJustInitLiveData.observe(this) {
            // Replies that arrive outside a calibration run are ignored. Null or non-zero ends the
            // run with an error.
            if (!isAutoCalibrationRunning) {
                return@observe
            }
            if (it == null || it != 0) {
                isAutoCalibrationRunning = false
                autoCalibrationDialog?.dismiss()
                showErrorMsg(getString(R.string.setting_fail))
                return@observe
            }
            viewMode.deviceInfoResp?.also { deviceInfoResp ->
                autoAdjust(deviceInfoResp)
            }
        }
        // 处理设备回应自动校准位置结果
        viewMode.setAutoJustPositionLiveData.observe(this) {
            if (!isAutoCalibrationRunning) {
                return@observe
            }
            // The run ends on any reply, success or failure, so later replies are ignored.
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
            if (it.result == 0) {
                // Navigation happens only for a call started as a video phone call. The flag is
                // reset so one reply opens one screen.
                if (isVideoPhoneCall) {
                    isVideoPhoneCall = false
                    ARouter.getInstance().build("/live/VideoPhoneCallActivity")
                        .withParcelable("deviceInfo", viewMode.getDeviceInfo())
                        .withBoolean("isActiveVideoCall", true)
                        .navigation()
                }
            } else {
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }
        viewMode.startSpeakLiveData.observe(this) {
            // On failure, talk recording stops and the call buttons in both menus are deselected,
            // so the UI does not show an active call.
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
            if (monitorStart.nResult == 0) {
                // A successful start clears any earlier busy state.
                isLiveLineBusy = false
                LogUtils.e("直播的码流开启成功:${viewMode.getDeviceInfo().did}")
                getLightMode()
                defOpenVoice()
                LogUtils.e("灯光设置 >>>")
                // The pending voice request is replayed as clicks on call and sound once the
                // stream is up, then cleared so it runs only once.
                if (viewMode.isVoice()) {
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.setVoice(false)
                }
            } else {
                // Only line-busy results mark the channel busy and enable the live UI to show the
                // tip. Other failures are only logged.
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
            viewMode.setLightModeType(it)
            // A light mode of 0 or below hides the light button.
            binding.iNormalMenu.tvLight.visibility = if (it.mode <= 0) View.GONE else View.VISIBLE
            LogUtils.e("lightModeType:${it.toJson()}")
        }
        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.getDeviceInfo().devName} >>> 状态:${it.value}")
            // The live UI is enabled only on CONNECT_SUCCESS. States that are neither success nor
            // offline leave the offline layout as it is.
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
                        viewMode.getDeviceInfo(),
                        "a4",
                        "A6", isGoogleTag().let {
                            if (it) "Q82" else "L90"
                        }, "1"
                    )
                }

            }
        }
        viewMode.aovStateLiveData.observe(this) {
            updateCalibrationVisibility()
            updateAiSmartVisibility()
        }
        viewMode.messageMonthFlagLiveData.observe(this) {
            // Month flags are applied only after a calendar month has been chosen. Replies that
            // arrive earlier are dropped.
            calendarMonth?.also { calendarMonth ->
                calendarPopup?.setMonthFlagList(calendarMonth.yearMonth, it)
            }
        }
        //当前是否有订单
        viewMode.deviceOrderLiveData.observe(this) {
            val message = viewMode.dealDeviceOrderLiveData(requireContext())
            // With no order message, the smart alarm hint is used only when cstoSuitState is "-2".
            if (message.isEmpty()) {
                if (viewMode.getDeviceInfo().cstoSuitState == "-2") {
                    dealSmartAlarmOrderHint()
                }
            } else {
                isOrderHint = true
                // The cloud order hint is shown only when the push alarm layout is hidden, and it
                // follows the menu visibility. The alarm order hint is always hidden in favour of
                // it.
                if (!binding.iPushAlAlarm.root.isVisible) {
                    binding.flCloudOrder.visibility =
                        if (binding.flMenuLayout.isVisible) View.VISIBLE else View.GONE
                }
                binding.flAlarmOrder.isVisible = false
                binding.cloudOrderView.tvOrderHint.text = message
            }
        }

        viewMode.deviceSuitTimeLiveData.observe(this) {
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
                // With no suit time message, the smart alarm hint is always tried.
                dealSmartAlarmOrderHint()
            }
        }

        //直播超时
        viewMode.liveTimeOutData.observe(this) {
            if (it) {
                showRePlayBtb()
            }
        }
        //4g流量限制
        viewMode.limit4gStateLiveData.observe(this) { isLt ->
            binding.iLteLaggingLayout.root.visibility = if (isLt) View.VISIBLE else View.GONE
            if (isLt) PointUtil.appPoint(
                viewMode.getDeviceInfo(),
                "a3",
                "A8",
                "Q30",
                "1"
            )
        }
        viewMode.imageFocusStatusLiveData.observe(this) {
            LogUtils.e("双目:$it")
            if (it >= 10) {
                // Only focus values of 10 or more are used. For example, 30 gives needScale
                // (30+10)/10/2 = 2.0, mrScale 70 and mrHpScale 20; 50 gives needScale 3.0, mrScale
                // 50 and mrHpScale 40.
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
            if (it == null) return@observe
            val did = viewMode.getDeviceInfo().did
            if (DeviceInfoSp.getSmartAlarmState(did) == "")
                dealSmartAlarmOrderHint()
        }
        // LiveData delivers its latest value when an observer becomes active, so a reply set
        // before this observe call is still received.
        viewMode.getPtzInfo()
        viewMode.getPtzInfoLiveData.observe(this) {
            val devType = viewMode.getDeviceInfo().devType
            // For these types the PTZ views keep their existing visibility. Calibration and AI
            // visibility are still refreshed.
            if (!DeviceUtil.shouldHindPtz(devType)) {
                binding.iSpPtz.root.visibility = if (viewMode.isHavePtz()) View.VISIBLE else View.GONE
                binding.iHpMenu.rlHpPtzLayout.visibility =
                    if (!viewMode.isHavePtz()) View.GONE else View.VISIBLE
            }
            updateCalibrationVisibility()
            updateAiSmartVisibility()
            LogUtils.e("ptzChannel")
        }
        val devType = viewMode.getDeviceInfo().devType
        // Pet track and pet LED observers exist only for telecontrol car types.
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
                if (it == null || it != 0) {
                    showErrorMsg(getString(R.string.setting_fail))
                    // On failure the flag is inverted back and the buttons keep their previous
                    // selection. On success the buttons take the flag.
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
}

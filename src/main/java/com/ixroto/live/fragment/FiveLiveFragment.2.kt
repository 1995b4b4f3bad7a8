package com.ixroto.live.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    private var isVideoFlip = false//是否画面翻转

    private var allKbs = 0f
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f

    //是否需要翻转，默认是
    private var needFlip = true

    private var nowIsAutoAdjust = false
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    private var isLiveLineBusy = false

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.videoDataComeLiveData.observe(this) {
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            binding.flLoadingLayout.visibility = View.GONE
        }


        viewMode.getDevStateData.observe(this) {
            LogUtils.e("设备-${viewMode.deviceInfo.devName} >>> 状态:${it.value}")
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    binding.iOfflineLayout.root.isVisible = false
                }

                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value, DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value -> {//离线提示
                    binding.iOfflineLayout.root.isVisible = true
                    // Raised above its siblings so the overlay covers the video area.
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q82" else "L90", "1"
                    )
                }

            }
        }


        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()

            // Only exactly 0x03 counts as flipped. A null value counts as not flipped.
            isVideoFlip = it != null && it == 0x03
            // Runs once per fragment instance: the first report toggles the picture (0x03 becomes
            // 0, anything else becomes 3), and later reports only update isVideoFlip.
            if (needFlip) {
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }


        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()

            if (nowIsAutoAdjust) {
                // Cleared before calibration starts so that later device info updates do not start
                // it again.
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()

                showAutoAdjustLoadingDialog()
            }

        }

        viewMode.autoJustInitLiveData.observe(this) { init ->
            if (init == 0) {
                viewMode.deviceInfoResp?.apply {
                    autoAdjust(this)
                }
            }
        }

        viewMode.liveStartLiveData.observe(this) {
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            if (it.nResult == 0) {
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()
                if (viewMode.isVoice()) {
                    // These clicks run the buttons' own handlers to open the call and sound.
                    // setVoice(false) then keeps this from repeating on a later start.
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.setVoice(false)
                }
            } else {
                if (LiveControlState.isLineBusyResult(it.nResult)) {
                    // Only line-busy results set the flag. Other failures leave it as it was, and
                    // only a successful start clears it.
                    isLiveLineBusy = true
                    showErrorMsg(getString(R.string.channel_busy_tip))
                }
                DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)
            }
        }

        viewMode.startSpeakLiveData.observe(this) {
            if (it.result != 0) {
                viewMode.stopTalkRecord()

                // The call button is deselected in every menu so that none of them still shows
                // talking after the talk stops.
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }

        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()
            viewMode.setLightModeType(it)
            binding.iNormalMenu.tvLight.isVisible = true
        }


        viewMode.kbsChannelLiveData.observe(this) {
            when (it.chn) {
                0 -> {
                    kbs1 = it.kbs
                    allKbs = kbs1 + kbs2 + kbs3
                    // Only a channel 0 report refreshes the label. Channels 1 and 2 are only
                    // stored and get added in on the next channel 0 report. For example, 10.5 + 3
                    // + 0 shows "13.50KB/s". Locale.ENGLISH keeps the decimal point a dot.
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH, "%.2fKB/s", allKbs)

                }

                1 -> {
                    kbs2 = it.kbs
                }

                2 -> {
                    kbs3 = it.kbs
                }
            }
        }

        viewMode.reConnectLiveData.observe(this) {
            if (it) {
                // Only shows the loading layout. The first video data after this hides it again.
                binding.flLoadingLayout.visibility = View.VISIBLE
            }
        }

        viewMode.liveTimeOutData.observe(this) {
            if (it) {

                showRePlayBtb()
            }
        }

        viewMode.limit4gStateLiveData.observe(this) {
            binding.iLteLaggingLayout.root.isVisible = it
            if (it) {
                PointUtil.appPoint(
                    viewMode.deviceInfo, "a3", "A8", "Q30", "1"
                )
            }
        }

        viewMode.setAutoJustPositionLiveData.observe(this) {
            autoCalibrationDialog?.showSuccess()
        }
        viewMode.getPtzInfo()

        viewMode.deviceOrderLiveData.observe(this) {
            val dealDeviceOrderLiveData = viewMode.dealDeviceOrderLiveData(requireContext())
            if (dealDeviceOrderLiveData.isEmpty()) {
                // With no order text, the smart alarm hint is shown only for suit state "-2".
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    dealSmartAlarmOrderHint()
                }
            } else {
                // The cloud order banner is not shown while the push alarm layout is visible. The
                // alarm order banner is hidden either way.
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = dealDeviceOrderLiveData
            }
        }

        viewMode.deviceSuitTimeLiveData.observe(this) {
            val dealDeviceOrderLiveData = viewMode.dealDeviceSuitTimeLiveData(requireContext())
            if (dealDeviceOrderLiveData.isEmpty()) {
                dealSmartAlarmOrderHint()
            } else {
                if (binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                    binding.flCloudOrder.visibility = View.VISIBLE
                }
                binding.flAlarmOrder.visibility = View.GONE
                binding.cloudOrderView.tvOrderHint.text = dealDeviceOrderLiveData
            }
        }

        viewMode.deviceAlarmOrder.observe(this) {
            // The hint is shown only when the stored smart alarm state is an empty string.
            if (it != null && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                dealSmartAlarmOrderHint()
            }
        }
    }

    // Shows the retry hint while the live line is busy; returns whether it was busy.
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    // Consumes touches while the live line is busy, showing the retry hint on release.
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        // Every event is consumed while the line is busy, but the hint is shown only on release,
        // so there is one message per gesture.
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

}

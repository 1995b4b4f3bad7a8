package com.ixroto.live.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.DeviceConnectCallBack

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var allKbs = 0f
    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    private var isLiveLineBusy = false
    private var isVideoFlip = false
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var kbs4 = 0f
    private var needFlip = false
    private var nowIsAutoAdjust = false

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.videoDataComeLiveData.observe(this) {
            if (binding.iOfflineLayout.root.isVisible) {
                binding.iOfflineLayout.root.isVisible = false
            }
            binding.flLoadingLayout.isVisible = false
        }

        viewMode.getVideoFlipLiveData.observe(this) {
            hindLoading()
            // A reported value of 3 means the picture is flipped.
            isVideoFlip = it == 3
            if (needFlip) {
                // A pending flip request writes the opposite state (3 becomes 0, anything else
                // becomes 3). The flag is then cleared, so each request toggles only once.
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }
        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()
            viewMode.setLightModeType(it)
            binding.iNormalMenu.tvLight.isVisible = true
        }
        viewMode.liveStartLiveData.observe(this) {
            if (viewMode.supportsUltraStream) {
                disableUltraSuperResolution()
            }
            LogUtils.e("liveStart:" + it.sReserved[0].toInt())
            if (it.nResult == 0) {
                // Only a zero result clears the busy state that the touch and hint helpers check.
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()
                if (viewMode.isVoice()) {
                    // Clicking call and sound reproduces the saved voice state. The flag is reset
                    // so this happens once per saved request.
                    binding.iSpMenu.tvCall.callOnClick()
                    binding.iSpMenu.tvSound.callOnClick()
                    viewMode.setVoice(false)
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
                isLiveLineBusy = true
                showErrorMsg(getString(R.string.channel_busy_tip))
            }

        }
        viewMode.startSpeakLiveData.observe(this) {

            if (it.result != 0) {
                // When talk fails to start, recording stops and every call button is deselected,
                // so no view still shows talk as active.
                viewMode.stopTalkRecord()
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }
        viewMode.deviceInfoLiveData.observe(this) {

            hindLoading()
            // This is a one-shot flag. Only a device-info reply that follows an auto-adjust
            // request starts PTZ init and the calibration dialog.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }

        viewMode.autoJustInitLiveData.observe(this) {
            // Calibration runs only when init returns 0 and the device info reply is available.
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
                    allKbs = kbs1 + kbs2 + kbs3 + kbs4
                    // Only a channel-0 report recomputes and shows the total. Channels 1–3 just
                    // store their rate, which is counted the next time channel 0 reports. For
                    // example 10.5 + 3 + 0 + 1.25 shows "14.75KB/s". Locale.ENGLISH keeps the dot
                    // as the decimal separator.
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
        viewMode.liveTimeOutData.observe(this) {
            if (it) {
                showRePlayBtb()
            }
        }

        viewMode.limit4gStateLiveData.observe(this) {
            binding.iLteLaggingLayout.root.isVisible = it
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        }
        viewMode.setAutoJustPositionLiveData.observe(this) {
            // This does nothing if no calibration dialog has been created.
            autoCalibrationDialog?.showSuccess()
        }
        viewMode.deviceOrderLiveData.observe(this) {
            val content = viewMode.dealDeviceOrderLiveData(requireContext())
            // An empty order text shows the smart-alarm hint only when cstoSuitState is "-2".
            // Otherwise the cloud banner appears unless the push-alarm layout is showing, and the
            // alarm banner is always hidden.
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
                    // Raised above the other views so the overlay is not covered by the video.
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q82" else "L90", "1")
                }
            }
        }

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


    private fun showAutoAdjustLoadingDialog() {
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }


    // The calibration position depends on the model code ("P0".."P4").
    private fun autoAdjust(it: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {

        // Bytes are compared with ASCII codes. Any model not starting with 'P', or with an
        // unlisted second character, gets the same position as P0/P1.
        if (it.model[0] == 'P'.code.toByte()) {
            when (it.model[1]) {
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
     * Returns true when busy, so the caller can skip its action.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * While the line is busy every touch event is consumed. The hint shows only on ACTION_UP, so
     * it appears once per gesture rather than once per move event.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }
}

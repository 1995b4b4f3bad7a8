package com.ixroto.live.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveControlState
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.sdk.debug.LogUtils
import java.util.Locale
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    // 视频镜像
    private var isVideoFlip: Boolean = false
    private var needFlip: Boolean = false // 是否需要镜像翻转
    private var isLiveLineBusy = false

    private var kbs1 = 0f;private var kbs2 = 0f;private var kbs3 = 0f;private var kbs4 = 0f;private var allKbs = 0f

    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    private var nowIsAutoAdjust = false

    override fun onDate(savedInstanceState: Bundle?) {


        viewMode.videoDataComeLiveData.observe(this) {
            // The first video data means the device is reachable, so the offline and loading
            // layers are dropped.
            if (binding.iOfflineLayout.root.visibility == VISIBLE) {
                // 视频来了，离线布局就要隐藏
                binding.iOfflineLayout.root.visibility = GONE
            }

            // 隐藏loading
            binding.flLoadingLayout.visibility = GONE
        }

        // 镜像翻转
        viewMode.getVideoFlipLiveData.observe(this) {

            hindLoading()

            // 是否镜像
            this.isVideoFlip = (it == 3)
            // 翻转
            if (needFlip) {
                // A reported value of 3 means mirrored, so this sends the opposite state. Clearing
                // needFlip makes the next flip response only record the state instead of toggling
                // again.
                viewMode.setVideoFlip(if (isVideoFlip) 0 else 3)
                needFlip = false
            }
        }

        // 获取照明模式数据
        viewMode.getLightModeLiveData.observe(this) {
            hindLoading()

            // 设置照明模式
            viewMode.setLightModeType(it)

            // 显示
            binding.iNormalMenu.tvLight.visibility = VISIBLE
        }


        // 开始视频回调
        viewMode.liveStartLiveData.observe(this) {
            // Runs for every start result, not just successful ones.
            if (viewMode.supportsUltraStream) disableUltraSuperResolution()
            LogUtils.e("liveStart:${it.sReserved[0]}")
            // On success the busy flag is cleared. Only a line-busy result sets it, and other
            // failures leave it as it was.
            if (it.nResult == 0) {
                isLiveLineBusy = false
                viewMode.getLightMode()
                defOpenVoice()

                if (viewMode.isVoice) {
                    // 自动开启通话功能
                    binding.iSpMenu.tvCall.callOnClick()
                    // 自动开启声音
                    binding.iSpMenu.tvSound.callOnClick()
                    // 重置
                    viewMode.setVoice(false)
                }
            } else if (LiveControlState.isLineBusyResult(it.nResult)) {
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
                // All three call buttons are deselected so no menu still shows talking after the
                // failure.
                binding.iSpMenu.tvCall.isSelected = false
                binding.iHpMenu.tvHpCall.isSelected = false
                binding.iSpMenu.tvVideoCall.isSelected = false
                showErrorMsg(getString(R.string.speak_be_used))
            }
        }

        // 获取设备信息回调
        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()
            // The flag is cleared before initAdJustPtz, so later device-info responses do not
            // restart calibration.
            if (nowIsAutoAdjust) {
                nowIsAutoAdjust = false
                viewMode.initAdJustPtz()
                showAutoAdjustLoadingDialog()
            }
        }

        // 自动校准初始化结果
        viewMode.autoJustInitLiveData.observe(this) {
            // Calibration proceeds only on result 0, and only if a device-info response is held.
            if (it == 0) {
                viewMode.deviceInfoResp?.let { it1 -> autoAdjust(it1) }
            }
        }

        // 传输速率
        viewMode.kbsChannelLiveData.observe(this) {

            // Rates from each channel are only stored; the total and both labels refresh only when
            // channel 0 or 7 reports. Example: 10 + 5 + 0 + 2.5 gives "17.50KB/s". Locale.ENGLISH
            // keeps the decimal point a dot.
            when (it.chn) {
                0 -> {
                    kbs1 = it.kbs
                    allKbs = kbs1 + kbs2+kbs3+kbs4
                    binding.iDevInfo.tvKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                    binding.iHpMenu.tvHpKbs.text = String.format(Locale.ENGLISH,"%.2fKB/s",allKbs)
                }
                1 -> kbs2 = it.kbs
                2 -> {
                    // For this device type, channels 2 and 3 fill kbs1 and kbs3 instead of kbs3
                    // and kbs4.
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
            if (it) {
                showRePlayBtb()
            }
        }


        // 流量超限监听
        viewMode.limit4gStateLiveData.observe(this) {
            binding.iLteLaggingLayout.root.visibility = if (it) VISIBLE else GONE
            if (it) {
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q30", "1")
            }
        }

        // 自动校准回调
        viewMode.setAutoJustPositionLiveData.observe(this) {
            autoCalibrationDialog?.showSuccess()
        }

        // limit order
        viewMode.deviceOrderLiveData.observe(this) {
            val orderStr = viewMode.dealDeviceOrderLiveData(requireContext())

            if (orderStr.isEmpty()) {
                // From this observer, the smart-alarm hint is shown only for this one suit state.
                if (viewMode.deviceInfo.cstoSuitState == "-2") {
                    // 没有套餐
                    dealSmartAlarmOrderHint()
                }
            } else {
                // The order hint must not cover the push alarm layout. The alarm-order view is
                // hidden either way.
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
            when (it.value) {
                DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value -> {
                    // 隐藏离线界面
                    binding.iOfflineLayout.root.visibility = GONE
                }

                DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value -> {
                    // 显示离线界面
                    binding.iOfflineLayout.root.visibility = VISIBLE
                    // Brought to front so the offline overlay draws above the video and loading
                    // layers.
                    binding.iOfflineLayout.root.bringToFront()
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6",
                        if (isGoogleTag()) "Q82" else "L90",
                        "1"
                    )
                }

                // Handled the same as CONNECT_OFFLINE, including the same point event.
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
            if (it != null) {
                if ("" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                    // 显示增值服务提示点
                    dealSmartAlarmOrderHint()
                }
            }
        }
    }

    /**
     * Returns true when the caller should stop because the line is busy.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        // While busy, every touch event is consumed. The tip is shown only on ACTION_UP, so a
        // gesture gives one message rather than one per move event.
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

}

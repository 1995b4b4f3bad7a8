package com.ixroto.live.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.belsato.cloudbirds.live.R as LiveR

/**
 * 单设备直播
 */
class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var isAiServiceHint = false//是否显示了AI推送服务提醒框
    private var isOrderHint = false//是否显示了云服务服务提醒框

    private var isVideoPhoneCall = false//是否是视频对讲呼叫


    //云台控制
    private fun spPtz() {
        // Both PTZ panels must send the same direction codes; left and right images go through
        // ptzRtlRes.
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0)
        binding.iSpPtz.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0)
    }

    //云台控制
    private fun hpPtz() {
        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
        binding.iHpMenu.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0)
        binding.iHpMenu.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0)
    }

    /**
     * Each press sends its direction code on ACTION_DOWN and 0 on ACTION_UP or ACTION_CANCEL, so
     * the camera moves only while the finger is held. Returning true consumes the gesture so this
     * view keeps receiving UP and CANCEL. A touch taken by handleLiveLineBusyTouch sends no
     * command and leaves the image unchanged.
     */
    private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int) {
        setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    this.setImageResource(downBgRes)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    this.setImageResource(upBgRes)
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Called without an argument, this disables the arrows on both panels.
     */
    private fun ptzEnable(enable: Boolean = false) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
    }

    private fun switchMenuBtnToEnable(enable: Boolean) {
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvCall.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvAiSmart.isEnabled = enable
        binding.ivAiSmart.isEnabled = enable
        binding.iSpMenu.tvCalibration.isEnabled = enable

        binding.iDevInfo.ivHp.isEnabled = enable
        binding.iDevInfo.tvVideoQuality.isEnabled = enable
    }

    private fun showOfflineTip() {
        showOfflineTipDialog(parentFragmentManager, DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType), viewMode.deviceInfo.iS4g)
    }

    private fun showVideoCallMenuDialog() {
        val dialog = BottomDialogFragment.create(childFragmentManager).apply {
            setViewListener {
                it.findViewById<View>(LiveR.id.tv_cancel).setOnClickListener { dismiss() }
                it.findViewById<View>(LiveR.id.ll_video_call_layout).setOnClickListener {
                    this@SingleLiveFragment.showLoading()
                    isVideoPhoneCall = true
                    viewMode.videoPhoneCall(false)
                    dismiss()
                }
                it.findViewById<View>(LiveR.id.ll_voice_call_layout).setOnClickListener {
                    checkRecordPermission()
                    dismiss()
                }
            }
            setLayoutRes(LiveR.layout.live_video_call_layout)
            setCancelOutside(true)
            setWidthMatch(true)
        }
        dialog.show()
    }

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        // Both menus' talk buttons are updated so they stay in step.
        binding.iSpMenu.tvCall.talkEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            // Events for other devices are ignored; only the device shown here is updated.
            if (deviceInfo != null && deviceInfo.did == event.did) {
                // Clearing the state to "0" and resetting isOrderHint stops the order banner,
                // which is hidden below, from being treated as pending.
                deviceInfo.cstoSuitState = "0"
                isOrderHint = false
                viewMode.getCloudStateContent(requireContext()) {
                    // An empty text hides the label instead of showing a blank one.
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

    //购买AI报警服务成功后刷新
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo != null && deviceInfo.did == event.did) {
                deviceInfo.smartAlarmState = "1"
                isAiServiceHint = false
                // The state is also written to DeviceInfoSp, so it outlasts this in-memory
                // deviceInfo.
                DeviceInfoSp.setSmartAlarmState(event.did, "1")
                binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                binding.flAlarmOrder.visibility = View.GONE
                binding.iSpMenu.tvAiSmart.visibility = View.GONE
                binding.ivAiSmart.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                //不支持声音智能报警但支持高级AI时提示升级
                if (!viewMode.deviceInfo.isHaveSoundSmartAlarm() && viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                    binding.iHsMenu.tvBuyAiState.setText(R.string.intelligent_upgrade)
                } else {
                    binding.iHsMenu.tvBuyAiState.setText(R.string.defenses)
                }
            }
        }
    }

    @Subscribe
    fun onXiaoDuAiRefresh(event: Event.XiaoDuAiRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo != null && deviceInfo.did == event.did) {
                binding.iHsMenu.ivAiState.visibility = View.GONE
                viewMode.setAiDeviceState(1)
            }
        }
    }


    //订单View
    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            var day = 0
            viewMode.deviceSuitTimeLiveData.value?.apply {
                if (seconds.isNotEmpty()) {
                    // Only the size of the remaining seconds is kept, as whole days. For example,
                    // "-172800" gives 2 and "90000" gives 1.
                    day = Math.abs(seconds.toInt()) / (60 * 60 * 24)
                }
            }
            // Closing the banner stores per-state records in DeviceInfoSp. States "-1" and "-4"
            // store the close time and day count keyed by the state, "-2" stores only the close
            // time, and any other state stores nothing.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", day)
                }

                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                }

                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", day)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The ref code follows the suit state: "-4" gives L155, "-1" gives L159, and any other
            // state gives L151.
            val refCode = when {
                viewMode.deviceInfo.cstoSuitState.equals("-4") -> "L155"
                viewMode.deviceInfo.cstoSuitState.equals("-1") -> "L159"
                else -> "L151"
            }
            // With no cached order in state "-4" or "-1", the order is fetched with "2" and the
            // page opens only for a non-null result. Otherwise the cached order is used, and
            // nothing opens if it is null.
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), pointCode = refCode)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let {
                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), pointCode = refCode)
                }
            }
            // The point is recorded on every click, with the same refCode as the page, whether or
            // not a page opened.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refCode, "2")
        }
    }

    /**
     * 查询设备套餐订单信息
     */
    private fun queryDeviceSuitInfo() {
        // Nothing is queried while the push ad is showing.
        if (viewMode.getIsShowPushAd()) return//如果正在显示推送广告不执行
        // States "-4" and "-1" query the suit time, "-2" queries the order with "0", and every
        // other state falls through to the smart alarm hint.
        if (viewMode.deviceInfo.cstoSuitState != "-4" && viewMode.deviceInfo.cstoSuitState != "-1") {
            if (viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {}
            } else {//智能报警订单提醒
                dealSmartAlarmOrderHint()
            }
        } else {
            viewMode.queryDeviceSuitTime()
        }
    }

    private fun showRePlayBtb() {
        //显示重播按钮
        binding.ivReplay.visibility = View.VISIBLE
        // This draws the button above its siblings so it stays clickable over the video.
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            //懒电或LTE
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                //电池设备直接连接
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                //LTE设备直接直播
                viewMode.startLive()
            }
            // The button hides on every click, whichever branch ran.
            binding.ivReplay.visibility = View.GONE
        }
    }

}

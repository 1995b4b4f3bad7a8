package com.ixroto.live.fragment

import android.text.TextUtils
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.UpgradeAiDialog
import kotlin.math.abs

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    /**
     * Compared in settingLiveUI so that repeated reports of the same state skip the UI work. It is
     * set only after that work is done.
     */
    private var liveOnline = false

    /**
     * Cleared on the first initAiServiceHint pass, so the AI hint logic runs at most once per
     * fragment instance.
     */
    private var fistAiHint = true
    internal var is960Or480 = false

    //AI超分业务提示
    internal var isAiServiceHint = false

    //直播视频质量
    internal var lastVideoQuality = 0
    internal var nowVideoQuality = 0

    /**
     * The full-screen pad and the small pad send the same action codes, so both control the camera
     * the same way.
     */
    private fun smallPtz() {
        binding.apply {
            iSpPtz.apply {
                ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
                ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
                ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press, 0)
                ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press, 0)
            }
            ivSmallPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press, 0)
            ivSmallPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press, 0)
            ivSmallPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press, 0)
            ivSmallPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press, 0)
        }
    }

    private fun showOfflineTip() {
        parentFragmentManager.showOfflineTipDialog(
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g
        )
    }

    private fun settingLiveUI(online: Boolean) {
        // This is a no-op when the state has not changed, so it is safe to call on every status
        // update.
        if (liveOnline == online) return

        //按在线状态启用或禁用PTZ
        ptzEnable(online)

        // Recording is stopped before the UI is switched, so nothing keeps writing from a stream
        // that has gone offline.
        if (!online) {
            endRecord()
            endVideoRecord(false)
        }
        binding.apply {
            flLoadingLayout.bringToFront()
            // In landscape the loading overlay stays hidden whatever the online state is.
            if (requireActivity().isLandscape()) flLoadingLayout.visibility = View.GONE
            else flLoadingLayout.visibility = if (online) View.GONE else View.VISIBLE
        }
        binding.videoPanelOne.setEnableScale(online)
        binding.videoPanelTwo.setEnableScale(online)
        binding.videoPanelThree.setEnableScale(online)
        liveOnline = online
    }

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        binding.iSpMenu.tvCall.talkEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            // Events for other devices are ignored. The work is posted to the UI thread because
            // the bus may deliver events on another thread.
            if (viewMode.deviceInfo == null || viewMode.deviceInfo.did != event.did) return@runOnUI
            // Marks the suit as paid, which sends later queryDeviceSuitInfo calls to the
            // smart-alarm branch.
            viewMode.deviceInfo.cstoSuitState = "0"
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

    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            if (viewMode.deviceInfo == null || viewMode.deviceInfo.did != event.did) return@runOnUI
            viewMode.deviceInfo.smartAlarmState = "1"
            isAiServiceHint = false
            // Persisted as well, so the paid alarm state is kept after this screen closes.
            DeviceInfoSp.setSmartAlarmState(event.did, "1")
            binding.flAlarmOrder.visibility = View.GONE
            binding.iTabBar.tvDefenses.visibility = View.VISIBLE
            binding.ivSmartAi.visibility = View.GONE
            binding.flPushAlAlarm.visibility = android.view.View.GONE
            viewMode.getSmartAlarmStateContent(requireContext()) {
                binding.iHsMenu.tvBuyAiState.text = it
            }
        }
    }

    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val cloudLiveDeviceSuitBean = viewMode.deviceSuitTimeLiveData.value
            val timeDay =
                if (cloudLiveDeviceSuitBean == null || cloudLiveDeviceSuitBean.seconds.isEmpty()) 0 else {
                    val secondsLong = cloudLiveDeviceSuitBean.seconds.toInt()
                    // The sign is dropped before converting to whole days, for example "-172800"
                    // becomes 2.
                    abs(secondsLong) / (24 * 3600)
                }
            // The close time, and for -1 and -4 the day count, are stored per device so the banner
            // can be held back later. Other states store nothing.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", timeDay)
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", timeDay)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The default tag is used for every state except -4 and -1.
            var refBicker = "L151"
            if ("-4" == viewMode.deviceInfo.cstoSuitState) {
                refBicker = "L155"
            } else if ("-1" == viewMode.deviceInfo.cstoSuitState) {
                refBicker = "L159"
            }
            // A fresh order is fetched only when none is cached and the state is -4 or -1.
            // Otherwise the cached order is used, and if it is null no page opens.
            if (viewMode.deviceOrderLiveData.value == null && ("-4" == viewMode.deviceInfo.cstoSuitState || "-1" == viewMode.deviceInfo.cstoSuitState)
            ) {
                viewMode.queryDeviceOrder("2") {
                    it?.apply {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, this.toJson(), refBicker = refBicker)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.apply {
                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, this.toJson(), refBicker = refBicker)
                }
            }
            // The point is logged on every click, even when no renew page opens.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refBicker, "2")
        }
    }

    private fun queryDeviceSuitInfo() {
        // No suit or order query is made while the push ad is shown.
        if (viewMode.getIsShowPushAd()) return
        when (viewMode.deviceInfo.cstoSuitState) {
            "-2" -> viewMode.queryDeviceOrder("0") {}
            "-1", "-4" -> viewMode.queryDeviceSuitTime()
            else -> dealSmartAlarmOrderHint()
        }
    }

    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) viewMode.connect()
            else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) viewMode.startLive()
            // The button hides even when the device is neither low-power nor LTE and nothing
            // restarts.
            binding.ivReplay.visibility = View.GONE
        }
    }

    private fun disableUltraSuperResolution() {
        is960Or480 = false
        isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.videoPanelOne.setUseAiNoAnim(false)
        binding.videoPanelTwo.setUseAiNoAnim(false)
        binding.videoPanelThree.setUseAiNoAnim(false)
        binding.videoPanelOne.useAi(false)
        binding.videoPanelTwo.useAi(false)
        binding.videoPanelThree.useAi(false)
        //超分画质回退为高清
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = nowVideoQuality
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    /*-----------------------------AI超分业务提示-----------------------------*/
    internal fun initAiServiceHint() {
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            if (fistAiHint) {
                fistAiHint = false

                val aiSr = AiSrData(viewMode.deviceInfo.did)
                if (null != aiSr) {
                    if (TextUtils.equals("0", aiSr.improveFree) && TextUtils.equals("1", aiSr.ifOverTime)
                        && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm
                    ) {
                        isAiServiceHint = true
                        // The first qualifying visit shows the dialog with msgEnd set and records
                        // that it was shown. Later visits show it only when the stored 7-day check
                        // returns true, and then save the current time.
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiSr.did)) {
                            UpgradeAiDialog(requireContext()).apply {
                                deviceInfo = viewMode.deviceInfo
                                msgEnd = true
                                show()
                            }
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiSr.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiSr.did)) {
                                UpgradeAiDialog(requireContext()).apply {
                                    deviceInfo = viewMode.deviceInfo
                                    msgEnd = false
                                    show()
                                }
                                DeviceInfoSp.setDevice7DayAiServiceHint(aiSr.did, System.currentTimeMillis())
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
}

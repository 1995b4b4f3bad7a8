package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import kotlin.math.abs

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    //是否使用 480 或者 960 清晰度
    var is960Or480 = false

    //记录-云存储支付结果--events
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                // Refresh events can arrive for any device, so only the device shown here is
                // updated.
                if (it.did != event.did) return@runOnUI
                // A completed payment moves the local cloud state to "0" before the state text is
                // refreshed, so the order banner's states "-1", "-2" and "-4" no longer match.
                it.cstoSuitState = "0"
                viewMode.getCloudStateContent(requireContext()) { state ->
                    if (state.isEmpty()) {
                        binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                    } else {
                        binding.iHsMenu.tvBuyCloudState.text = state
                        binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                    }
                }
                binding.flCloudOrder.visibility = View.GONE
            }
        }
    }

    //记录-智能报警支付结果--events
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did != event.did) return@runOnUI
                it.smartAlarmState = "1"
                isAiServiceHint = false
                // Also stored per device, so the paid state holds beyond this in-memory device
                // info.
                DeviceInfoSp.setSmartAlarmState(event.did, "1")
                binding.flAlarmOrder.visibility = View.GONE
                binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                binding.iSpMenu.tvAiSmart.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                viewMode.getSmartAlarmStateContent(requireContext()) { state ->
                    binding.iHsMenu.tvBuyAiState.text = state
                }
            }
        }
    }

    private fun initCloudOrderView() {
        queryDeviceSuitInfo()
        binding.cloudOrderView.llCloudOrder.setBackgroundColor(resources.getColor(R.color.color_99000000))
        binding.cloudOrderView.ivOrdearClose.setImageResource(R.mipmap.ic_close_000000)
        binding.cloudOrderView.ivOrdearClose.setOnClickListener {
            binding.flCloudOrder.visibility = View.GONE
            val suit = viewMode.deviceSuitTimeLiveData.value
            val day = if (suit != null && suit.seconds.isNotEmpty()) {
                // Converts the remaining seconds to whole days, ignoring sign. For example,
                // "-259200" gives 259200 / 86400 = 3. A non-numeric string throws here.
                abs(suit.seconds.toInt()) / (24 * 3600)
            } else {
                0
            }
            // Only states "-2", "-1" and "-4" record the dismissal. Any other state just hides the
            // banner.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }

                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        "-1",
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        "-1",
                        day
                    )
                }

                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did,
                        "-4",
                        System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did,
                        "-4",
                        day
                    )
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The point code follows the state: "-4" gives L155, "-1" gives L159, and anything
            // else gives L151.
            val code = if (viewMode.deviceInfo.cstoSuitState == "-4") "L155"
            else if (viewMode.deviceInfo.cstoSuitState == "-1") "L159" else "L151"
            // The order is queried only when none is cached and the state is "-4" or "-1".
            // Otherwise the cached order is used, and when that is null nothing opens.
            if (viewMode.deviceOrderLiveData.value == null
                && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")
            ) {
                viewMode.queryDeviceOrder("2") { info ->
                    if (info != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.deviceInfo,
                            info.toJson(),
                            pointCode = code
                        )
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        viewMode.deviceInfo,
                        it.toJson(),
                        pointCode = code
                    )
                }
            }
            // This runs whether or not a page opens, and before the async order query returns.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", code, "2")
        }

    }

    //查询是否云套餐或AI套餐信息
    private fun queryDeviceSuitInfo() {
        // No suit query is made while the push ad is shown.
        if (viewMode.isShowPushAd) {
            return
        }
        // States "-4" and "-1" load the suit time, and "-2" loads the order. Only other states
        // reach the smart alarm hint.
        if (viewMode.deviceInfo.cstoSuitState == "-4"
            || viewMode.deviceInfo.cstoSuitState == "-1"
        ) {
            viewMode.queryDeviceSuitTime()
            return
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {

            }
            return
        }
        dealSmartAlarmOrderHint()
    }

    //播放结束后开启重播按钮
    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            // Low-power devices reconnect and LTE devices restart the live view. Other types only
            // hide the button and the loading layout.
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
            binding.flLoadingLayout.visibility = View.GONE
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
        binding.videoPanelOne.useAi(false)
        binding.videoPanelTwo.useAi(false)
        // Quality 3 falls back to 1 once AI is off. Both trackers are reset so a later restore
        // cannot return to 3.
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    //判断是否需要向用户提示AI免费服务即将到期
    private var fistAiHint = false
    var isAiServiceHint = false
    var nowVideoQuality = 1
    var lastVideoQuality = 1
    internal fun initAiServiceHint() = runOnUI {
        if (!viewMode.canUseLiveSuperResolution) return@runOnUI
        // This is a one-shot check: the flag is cleared before the dialog logic, so it runs once
        // each time the flag is set.
        if (fistAiHint) {
            fistAiHint = false
            AiSrData(viewMode.deviceInfo.did)?.let {
                // The dialog path needs improveFree "0", ifOverTime "1", no smart alarm yet, and
                // AI alarm support.
                if (it.improveFree == "0" && it.ifOverTime == "1" && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                    // The first showing uses the end message and marks the hint as shown. Later
                    // showings depend on the 7-day check, which is reset with the current time.
                    if (!DeviceInfoSp.getDeviceAiServiceHintShow(it.did)) {
                        val dialog = UpgradeAiDialog(requireContext())
                        dialog.setDeviceInfo(viewMode.deviceInfo)
                        dialog.setMsgEnd(true)
                        dialog.show()
                        isAiServiceHint = true
                        DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                    } else {
                        // This is set even when the 7-day check suppresses the dialog.
                        isAiServiceHint = true
                        if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                            val dialog = UpgradeAiDialog(requireContext())
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.setMsgEnd(false)
                            dialog.show()
                            DeviceInfoSp.setDevice7DayAiServiceHint(
                                it.did,
                                System.currentTimeMillis()
                            )
                        }
                    }
                } else {
                    isAiServiceHint = false
                    showSupportAiDialog()
                }
            }
        }
    }

    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                // The label counts down from 8 seconds. For example, l = 3 shows "5s". The banner
                // hides at l = 8.
                aiCountTime.call { l, timeUnit ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                    if (l.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                binding.iAiUpgrade.apply {
                    // A 173 dp image with a -173 dp start margin begins fully off the left edge.
                    // It then sweeps 423 px right over 1 s.
                    val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
                    params.marginStart = DpUtil.dp2px(context, -173)
                    ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    ivAiAnim.layoutParams = params
                    ivAiAnim.animate().translationX(423f).setDuration(1000).setInterpolator(
                        LinearInterpolator()
                    ).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Return the sweep image to its start position when it finishes
                        override fun onAnimationEnd(animation: Animator) {
                            // Resetting the sweep image here lets the next animation start from
                            // its off-screen position.
                            ivAiAnim.translationX = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }).start()
                    ivAiClose.setOnClickListener {
                        binding.flAiUpgrade.visibility = View.GONE
                        DeviceInfoSp.setDeviceTodayAiServiceHint(
                            viewMode.deviceInfo.did,
                            System.currentTimeMillis()
                        )
                    }
                    btnAiBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                    }
                }
                // CQ7 is logged when the banner is shown, and CQ8 when buy is tapped.
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
            }
        }
    }

}

package com.ixroto.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSr
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import kotlin.math.abs

/**
 * Live screen with four video views (ipcVideoOne to ipcVideoFour); reacts to cloud-storage and
 * AI-alarm purchase events for the current device only.
 */
class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {
    var nowVideoQuality = 0//当前播放清晰度  1:HD 3:SR

    private var is960Or480 = false
    var isAiServiceHint: Boolean = false
    private var fistAiHint = false

    private var lastVideoQuality = 0

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }

    @Subscribe
    fun onCloudPayResult(
        event: Event.CloudStorageRefresh,
    ) {
        // Guava EventBus calls subscribers on the posting thread, so view changes are moved onto
        // the UI thread here.
        this@FourLiveFragment.runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    // Setting "0" takes the device out of the "-1", "-2" and "-4" states that
                    // drive the cloud order banner, so the banner is hidden below.
                    it.cstoSuitState = "0"
                    viewMode.getCloudStateContent(requireContext()) { content ->
                        if (content.isNotEmpty()) {
                            binding.iHsMenu.tvBuyCloudState.text = content
                            binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                        } else {
                            binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                        }
                    }
                    binding.flCloudOrder.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe
    fun onAiAlarmPlayResult(
        event: Event.AiAlarmRefresh,
    ) {
        this@FourLiveFragment.runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    it.smartAlarmState = "1"
                    isAiServiceHint = false
                    // The state is stored per did as well as set in memory, so it is still there
                    // after this screen is rebuilt.
                    DeviceInfoSp.setSmartAlarmState(event.did, "1")
                    binding.flAlarmOrder.visibility = View.GONE
                    binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                    binding.iSpMenu.tvAiSmart.visibility = View.GONE
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    viewMode.getSmartAlarmStateContent(requireContext(), success = {
                        binding.iHsMenu.tvBuyAiState.text = it
                    })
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
            val resultData = viewMode.deviceSuitTimeLiveData.value

            // A null or empty seconds value counts as 0 days.
            val seconds = if (resultData?.seconds.isNullOrEmpty()) {
                0
            } else {
                // Whole days from seconds, sign dropped: "-172800" / 86400 gives 2, and "100000"
                // gives 1.
                abs(resultData?.seconds!!.toInt()) / (24 * 60 * 60)
            }

            // Only states "-1", "-2" and "-4" store the dismissal time; any other state closes the
            // banner without storing anything.
            when (viewMode.deviceInfo.cstoSuitState) {
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did, "-1", System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did, "-1", seconds
                    )
                }
                "-2" -> {
                    DeviceInfoSp.setDeviceCloudOrderShow(
                        viewMode.deviceInfo.did, System.currentTimeMillis()
                    )
                }
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(
                        viewMode.deviceInfo.did, "-4", System.currentTimeMillis()
                    )
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(
                        viewMode.deviceInfo.did, "-4", seconds
                    )
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // Referrer per state: "-4" gives "L155", "-1" gives "L159", anything else gives
            // "L151".
            val refeffer =
                if (viewMode.deviceInfo.cstoSuitState.equals("-4")) "L155" else if (viewMode.deviceInfo.cstoSuitState.equals(
                        "-1"
                    )
                ) "L159" else "L151"


            // With no cached order in states "-4"/"-1", the order is fetched with "2" and the page
            // opens when it arrives. Otherwise the cached order is used, and nothing opens if it
            // is null.
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(), viewMode.deviceInfo, it.toJson(), false, refeffer
                        )
                    }
                };
            } else {
                val cloudOrderInfo: CloudOrderInfo? = viewMode.deviceOrderLiveData.value

                if (cloudOrderInfo != null) {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        viewMode.deviceInfo,
                        cloudOrderInfo.toJson(),
                        false,
                        refeffer
                    )
                }
            }

            // Logged on every click, even if no page opens, and before the async query above
            // returns.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", refeffer, "2")
        }

    }


    //套餐查询(续费购买)
    private fun queryDeviceSuitInfo() {
        // While the push ad is shown, neither the suit query nor the smart alarm hint runs.
        if (viewMode.getIsShowPushAd()) return
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {}
        } else {
            dealSmartAlarmOrderHint()
        }
    }

    /**
     * Turns AI off on all four views, both the no-animation flag and the useAi flag.
     */
    private fun disableUltraSuperResolution() {
        is960Or480 = false
        isAiServiceHint = false
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        binding.ipcVideoOne.setUseAiNoAnim(false)
        binding.ipcVideoTwo.setUseAiNoAnim(false)
        binding.ipcVideoThree.setUseAiNoAnim(false)
        binding.ipcVideoFour.setUseAiNoAnim(false)
        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        // Only SR (3) falls back to HD (1); lastVideoQuality is synced so both labels read HD.
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = nowVideoQuality
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)

        }
    }




    internal fun initAiServiceHint() {
        this@FourLiveFragment.runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            // One-shot: the flag is cleared before any dialog is shown, so later calls do nothing.
            if (fistAiHint) {
                fistAiHint = false
                val did = viewMode.deviceInfo.did
                val aiData: AiSr? = AiSrData(did)
                if (aiData != null) {
                    if (aiData.improveFree.equals("0") && aiData.ifOverTime.equals("1") &&
                        !viewMode.deviceInfo.isHaveSmartAlarm() && viewMode.deviceInfo.isSupportAiAlarm()) {
                        isAiServiceHint = true
                        // The first hint uses setMsgEnd(true) and sets a flag. After that the
                        // dialog shows only when the 7-day check passes, and the time is stored to
                        // restart that wait.
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiData.did)) {
                            val dialog = UpgradeAiDialog(requireContext())
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.setMsgEnd(true)
                            dialog.show()
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiData.did, true)
                        } else { //7天后提示。
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiData.did)) {
                                val dialog = UpgradeAiDialog(requireContext())
                                dialog.setDeviceInfo(viewMode.deviceInfo)
                                dialog.setMsgEnd(false)
                                dialog.show()
                                DeviceInfoSp.setDevice7DayAiServiceHint(
                                    aiData.did, System.currentTimeMillis()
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
    }

    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                // Countdown label shows 8 - t, so t = 3 shows "5s". The banner hides at t = 8.
                aiCountTime.call { t, _ ->
                    binding.iAiUpgrade.tvAiTime.text = (8 - t).toString() + "s"
                    if (t.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                binding.iAiUpgrade.let {
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            DpUtil.dp2px(context, 173),
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                    // The image starts one full width (173dp) to the left of its parent. The
                    // translationX of 423 is in pixels, not dp, and is reset to 0 when the 1000 ms
                    // sweep ends.
                    layoutParams.marginStart = DpUtil.dp2px(context, -173)
                    it.ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    it.ivAiAnim.layoutParams = layoutParams
                    it.ivAiAnim.animate()
                        .translationX((423).toFloat())
                        .setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                it.ivAiAnim.translationX = 0f
                            }
                        }).start()

                    it.ivAiClose.setOnClickListener {
                        binding.flAiUpgrade.visibility = View.GONE
                        // Storing the close time is what getDeviceTodayAiServiceHint checks before
                        // showing the banner again.
                        DeviceInfoSp.setDeviceTodayAiServiceHint(
                            viewMode.deviceInfo.did, System.currentTimeMillis()
                        )
                    }
                    binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                        PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                    }
                }
                // "CQ7" marks that the banner was shown; "CQ8" above marks the buy click.
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
            }
        }
    }

}

package com.ixroto.live.fragment

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.view.animation.LinearInterpolator
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.util.DpUtil
import kotlin.math.abs

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    private var nowVideoQuality = 1
    private var lastVideoQuality = 1
    private var is960Or480: Boolean = false
    private var isAiServiceHint: Boolean = false
    private var fistAiHint: Boolean = true

    /**
     * 云存储购买回调
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            // Events from the bus reach every open live page, so events for other devices are
            // dropped here.
            if (deviceInfo == null || deviceInfo.did != event.did) return@runOnUI
            // A cloud purchase moves the state to "0" (in use) before the status text is fetched
            // again, so the text reflects the new state.
            deviceInfo.cstoSuitState = "0"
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

    /**
     * aiAlarm购买回调
     */
    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            val deviceInfo = viewMode.deviceInfo
            if (deviceInfo == null || deviceInfo.did != event.did) return@runOnUI
            // Stored both in memory and in DeviceInfoSp so later reads of either source agree.
            deviceInfo.smartAlarmState = "1"
            isAiServiceHint = false
            DeviceInfoSp.setSmartAlarmState(event.did, "1")
            binding.flAlarmOrder.visibility = View.GONE
            binding.iTabBar.tvDefenses.visibility = View.VISIBLE

            binding.iSpMenu.tvAiSmart.visibility = View.GONE
            binding.iPushAlAlarm.root.visibility = View.GONE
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
            //(-2:未购买;-4:试用云存储(购买完毕后变-4);-1:试用到期(30天或券));0:正在使用云存储;(-3:试用不支持)
            //提示关闭的时候 记录当前时间、剩余多少天
            val suit = viewMode.deviceSuitTimeLiveData.value
            // Whole days left, taken from the absolute seconds value; for example "-259200" gives
            // 3. A null or empty value counts as 0 days.
            val mDay = if (suit?.seconds.isNullOrEmpty()) 0 else (abs(suit!!.seconds.toInt()) / 86400)
            when (viewMode.deviceInfo.cstoSuitState) {
                "-2" -> DeviceInfoSp.setDeviceCloudOrderShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                "-4" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-4", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-4", mDay)
                }
                "-1" -> {
                    DeviceInfoSp.setCloudDeviceSuitTimeShow(viewMode.deviceInfo.did, "-1", System.currentTimeMillis())
                    DeviceInfoSp.setCloudDeviceSuitTimeDay(viewMode.deviceInfo.did, "-1", mDay)
                }
            }
        }
        binding.flCloudOrder.setOnClickListener {
            // The page ref depends on the state: -4 is a trial, -1 is an expired trial, and
            // anything else gets the default ref.
            var ref = ""
            if (viewMode.deviceInfo?.cstoSuitState == "-4") {
                ref = "L155"
            } else if (viewMode.deviceInfo?.cstoSuitState == "-1") {
                ref = "L159"
            }else{
                ref = "L151"
            }
            // Only the trial states (-4, -1) fetch an order when none is cached. In every other
            // case a null cached order means no page opens.
            if (viewMode.deviceOrderLiveData.value == null && (viewMode.deviceInfo?.cstoSuitState == "-4" || viewMode.deviceInfo?.cstoSuitState == "-1")) {
                viewMode.queryDeviceOrder("2") {
                    if (it != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), false, ref)
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.let { it1 ->WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it1.toJson(), false, ref) }

            }
            // The click is recorded even when no renewal page was opened.
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A10", ref, "2")
        }
    }

    private fun queryDeviceSuitInfo() {
        // While the push ad is showing, neither the suit query nor the smart alarm hint runs.
        if (viewMode.isShowPushAd) {
            return
        }
        if (viewMode.deviceInfo?.cstoSuitState == "-4"|| viewMode.deviceInfo?.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo?.cstoSuitState == "-2") {
            viewMode.queryDeviceOrder("0") {
            }
        }else{
            // The smart alarm hint is only considered for states other than -4, -1 and -2.
            dealSmartAlarmOrderHint()
        }
    }

    /**
     * 禁用超清  恢复到高清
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
        binding.ipcVideoFive.setUseAiNoAnim(false)

        binding.ipcVideoOne.useAi(false)
        binding.ipcVideoTwo.useAi(false)
        binding.ipcVideoThree.useAi(false)
        binding.ipcVideoFour.useAi(false)
        binding.ipcVideoFive.useAi(false)

        // Only quality 3 is lowered. Both quality labels are reset to HD so the two menus stay
        // consistent.
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    internal fun initAiServiceHint() {
        runOnUI {
            if (!viewMode.canUseLiveSuperResolution) return@runOnUI
            // fistAiHint limits this check to once per fragment instance, even if it is called
            // again.
            if (fistAiHint) {
                fistAiHint = false
                val aiSrBean = AiSrData(viewMode.deviceInfo.did)
                if (aiSrBean != null) {
                    if (aiSrBean.improveFree == "0" && aiSrBean.ifOverTime == "1" && !viewMode.deviceInfo.isHaveSmartAlarm && viewMode.deviceInfo.isSupportAiAlarm) {
                        isAiServiceHint = true
                        // The expiry dialog shows once per device. After that, the 7-day check in
                        // DeviceInfoSp decides whether it shows again.
                        if (!DeviceInfoSp.getDeviceAiServiceHintShow(aiSrBean.did)) {//有没弹到期提示  弹一次
                            val upgradeAiDialog = UpgradeAiDialog(requireContext())
                            upgradeAiDialog.setDeviceInfo(viewMode.deviceInfo)
                            upgradeAiDialog.setMsgEnd(true)
                            upgradeAiDialog.show()
                            DeviceInfoSp.setDeviceAiServiceHintShow(aiSrBean.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(aiSrBean.did)) {
                                val upgradeAiDialog = UpgradeAiDialog(requireContext())
                                upgradeAiDialog.setDeviceInfo(viewMode.deviceInfo)
                                upgradeAiDialog.setMsgEnd(false)
                                upgradeAiDialog.show()
                                // Saving the show time restarts the interval read by
                                // getDevice7DayAiServiceHint.
                                DeviceInfoSp.setDevice7DayAiServiceHint(aiSrBean.did, System.currentTimeMillis())
                            }
                        }
                    } else {
                        // The service is not expired, or the device cannot use the AI alarm, so
                        // the support dialog is offered instead.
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
                aiCountTime.call { t, int ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - t}s"
                    if (t.toInt() == 8) {
                        binding.flAiUpgrade.visibility = View.GONE
                    }
                }
                aiCountTime.start()
                val iAiUpgrade: LiveUpgradeAiFragmentBinding = binding.iAiUpgrade
                val param: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), ViewGroup.LayoutParams.MATCH_PARENT)
                // The negative start margin places the sweep image fully left of the banner. The
                // animation then moves it 423 px to the right.
                param.marginStart = DpUtil.dp2px(context, -173)
                iAiUpgrade.ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                iAiUpgrade.ivAiAnim.layoutParams = param
                iAiUpgrade.ivAiAnim.animate()
                        .translationX(423f)
                        .setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // 扫光结束后回到起点
                            iAiUpgrade.ivAiAnim.translationX = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                        .start()
                binding.iAiUpgrade.ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    // Saving the close time per device feeds the getDeviceTodayAiServiceHint check
                    // used above.
                    DeviceInfoSp.setDeviceTodayAiServiceHint(viewMode.deviceInfo.did, System.currentTimeMillis())
                }
                binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "CQ8")
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ8", "2")
                }
                // This point is logged each time the banner is shown. The buy button logs its own
                // point on click.
                PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ7", "1")
              
            }
        }

    }

   
}

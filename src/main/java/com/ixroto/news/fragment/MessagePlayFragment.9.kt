package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil

/**
 * Renders the bottom promotion banners. Priority runs push alarm, then the alarm order banner,
 * then the AI alarm hook: each later method returns early while a higher one is visible.
 */
class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {

    /**
     * Shows the cloud renewal banner only when the device's cstoSuitState maps to a message and
     * the push alarm layout is hidden.
     */
    private fun dealBottomCloudOrderData() {
        val currentDeviceInfo = getCurrentDeviceInfo()
        var orderMsg = ""
        // L165 remains the point for state "-2"; only "-4" and "-1" replace it.
        var point = "L165"
        if (currentDeviceInfo != null) {
            if (currentDeviceInfo.cstoSuitState == "-4") {
                point = "L169"
                orderMsg = getString(R.string.you_have_one_cloud_continue_pay2)
            } else if (currentDeviceInfo.cstoSuitState == "-1") {
                point = "L173"
                orderMsg = getString(R.string.you_have_one_cloud_continue_pay3)
            } else if (currentDeviceInfo.cstoSuitState == "-2") {
                val deviceOrderLiveData = getViewMode().deviceOrderLiveData.value
                // For "-2" the banner appears only once an order is cached, so its buy button
                // opens that cached order.
                if (deviceOrderLiveData != null) {
                    orderMsg = getString(R.string.cloud_payment_order_hint)
                }
            }
        }
        // Hidden before any early return so a banner from an earlier call never lingers.
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        if (orderMsg.isEmpty()) {
            return
        }
        if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
            return
        }
        if (getCurrentDeviceInfo()!!.isSupportCloud) {//support
            binding.iBottomCloudOrderAdLayout.root.visibility = View.VISIBLE
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = orderMsg
            binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
                // With no cached order, only "-4" and "-1" fetch one. Otherwise the cached order
                // is used, and if it has since become null, nothing opens.
                getCurrentDeviceInfo()?.let { deviceInfo ->
                    if (getViewMode().deviceOrderLiveData.value == null &&
                        (deviceInfo.cstoSuitState == "-4" || deviceInfo.cstoSuitState == "-1")
                    ) {
                        getViewMode().queryDeviceOrder(deviceInfo, "2") {
                            if (it != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    deviceInfo,
                                    it.toJson(),
                                    DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                    point
                                )
                            }
                        }
                    } else {
                        getViewMode().deviceOrderLiveData.value?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                deviceInfo,
                                it.toJson(),
                                DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                point
                            )
                        }
                    }
                }
                // Logged on every click, even when no renewal page opens.
                PointUtil.appPoint(getCurrentDeviceInfo()!!, "a3", "A10", point, "2")
            }
            binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                // Stores the dismissal time for this device, presumably read back when deciding
                // whether to show the banner again.
                DeviceInfoSp.setMsgDeviceCloudOrderShow(
                    getCurrentDeviceInfo()!!.did,
                    System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Chooses the alarm order banner text from the stored smart alarm state: "2" expired, "3"
     * about to expire, "" not yet opened. Any other state leaves todayDesc empty and shows
     * nothing.
     */
    private fun dealBottomAlarmOrderData() {
        binding.iAlarmOrderLayout.root.visibility = View.GONE
        getCurrentDeviceInfo()?.let { deviceInfo ->
            var msg = ""
            var todayDesc = ""
            var openDesc = getString(R.string.go_renew)
            // Also used as the key when the banner is dismissed, so the 7-day check and the close
            // handler share the same state value.
            val smartAlarmState = DeviceInfoSp.getSmartAlarmState(deviceInfo.did)
            var point = "AI123"
            when (smartAlarmState) {
                "2" -> {
                    // 安防套餐到期
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "2", "news")) {
                        if (DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                            msg = getString(R.string.home_free_expire_alarm_hint)
                            todayDesc = getString(R.string.news_free_expire_alarm)
                            point = "AI151"
                            // The exposure event fires once the 7-day check passes, even if the
                            // banner is then withheld below.
                            PointUtil.appPoint(
                                deviceInfo,
                                "",
                                "A12",
                                "AI150",
                                "1"
                            )
                        } else {
                            msg = getString(R.string.security_be_expire_alarm_hind)
                            todayDesc = AlarmTextManager.getText(
                                requireContext(),
                                R.string.security_be_expire_alarm_day
                            )
                            point = "AI127"
                            PointUtil.appPoint(
                                deviceInfo,
                                "",
                                "A12",
                                "AI126",
                                "1"
                            )
                        }
                    }
                }
                "3" -> {
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "3", "news")) {
                        msg = getString(R.string.security_will_expire_alarm_hind)
                        todayDesc = AlarmTextManager.getText(
                            requireContext(),
                            R.string.security_will_expire_alarm_day
                        )
                        point = "AI125"
                        PointUtil.appPoint(
                            deviceInfo,
                            "",
                            "A12",
                            "AI124",
                            "1"
                        )
                    }
                }
                "" -> {
                    // This branch keeps the default point AI123 and swaps the button text to the
                    // pay wording.
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "", "news")) {
                        // 开通防范
                        todayDesc =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.security_will_activation_alarm
                            )
                        msg = getString(R.string.security_will_activation_alarm_hind)
                        openDesc = getString(R.string.now_pay)
                        PointUtil.appPoint(
                            deviceInfo,
                            "",
                            "A12",
                            "AI122",
                            "1"
                        )
                    }
                }
            }
            // todayDesc is non-empty only when a state branch passed its 7-day check.
            if (todayDesc.isNotEmpty()) {
                if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                    return
                }
                if (deviceInfo.isSupportAiAlarm()) {
                    binding.iAlarmOrderLayout.root.visibility = View.VISIBLE
                    // The order banner takes the slot of both AI alarm banners.
                    // dealBottomAiAlarmHook also returns early while this banner is visible.
                    binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                    // todayDesc may carry HTML markup, so it is rendered with Html.fromHtml.
                    binding.iAlarmOrderLayout.tvAlarmTitle.text = Html.fromHtml(todayDesc)
                    binding.iAlarmOrderLayout.tvAlarmHint.text = msg
                    binding.iAlarmOrderLayout.tvAlarmBuy.text = openDesc
                    binding.iAlarmOrderLayout.tvAlarmBuy.setOnClickListener {
                        // Prefers the cached alarm order and fetches reminders only when none is
                        // cached. A null result opens nothing.
                        val regularOrder = getViewMode().deviceAlarmOrder.value
                        if (regularOrder != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(), deviceInfo, regularOrder.toJson(), false, point, "2"
                            )
                        } else {
                            getViewMode().getOrderReminders(deviceInfo) {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(), deviceInfo, it.toJson(), false, point, "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(deviceInfo, "", "A12", point, "2")
                    }
                    binding.iAlarmOrderLayout.ivAlarmClose.setOnClickListener {
                        binding.iAlarmOrderLayout.root.visibility = View.GONE
                        // Saves the dismissal time under the same state used in the show check at
                        // the top.
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(
                            deviceInfo.did, smartAlarmState, "news",
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    /**
     * Must run after dealBottomAlarmOrderData, because it reads that banner's visibility to decide
     * whether to show.
     */
    private fun dealBottomAiAlarmHook() {
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        binding.iAiAlarmAdLayout.root.visibility = View.GONE
        if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
            return
        }
        if (binding.iAlarmOrderLayout.root.visibility == View.VISIBLE) {
            return
        }
        if (getCurrentDeviceInfo()!!.isSupportSecurityAlarm) {
            getCurrentDeviceInfo()?.let { deviceInfo ->
                if (getSupportNewHomePage()) {
                    binding.iAiAlarmAdLayout.root.visibility =
                        View.VISIBLE
                    binding.iAiAlarmAdLayout.tvGoBuyAlarm.text =
                        Html.fromHtml(getString(R.string.ai_alarm_open_desc))
                } else {
                    binding.iAiAlarmUpdateLayout.root.visibility =
                        View.VISIBLE
                }
                binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, "AI95")
                    PointUtil.appPoint(
                        getCurrentDeviceInfo(),
                        "",
                        "A20",
                        "AI95",
                        "2"
                    )
                }
                binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
                    binding.iAiAlarmUpdateLayout.root.visibility =
                        View.GONE
                    // Both close buttons write the same key, so dismissing either layout
                    // suppresses both.
                    DeviceInfoSp.setPublic7DayClickDisappears(
                        deviceInfo.did,
                        "布防升级"
                    )
                }
                binding.iAiAlarmAdLayout.tvGoBuyAlarm.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, "AI95")
                    PointUtil.appPoint(
                        getCurrentDeviceInfo(),
                        "",
                        "A20",
                        "AI95",
                        "2"
                    )
                }
                binding.iAiAlarmAdLayout.ivClose.setOnClickListener {
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                    DeviceInfoSp.setPublic7DayClickDisappears(
                        deviceInfo.did,
                        "布防升级"
                    )
                }
                // Exposure event logged each time a hook banner is shown.
                PointUtil.appPoint(
                    getCurrentDeviceInfo(),
                    "",
                    "A20",
                    "AI46",
                    "1"
                )
            }
        }
    }

}

package com.ixroto.news.fragment

import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var currentDeviceInfo: DeviceInfo? = null

    private var isAiAlarmHook = false

    private var tabType = 0
    /**
     * Does nothing without a current device. The close and pay listeners capture that device, not
     * whichever device is current later.
     */
    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        currentDeviceInfo?.let {
            binding.iAlarmOrderLayout.apply {
                this.tvAlarmState.text = getString(R.string.pending_payment)
                // A level "1" order changes the banner only on devices with senior AI alarm
                // support. Otherwise only the state and button texts are set, and visibility stays
                // as it was.
                if ("1" == order.level) {
                    if (it.isSupportSeniorAiAlarm) {
                        binding.frAlarmOrder.visibility = View.VISIBLE
                        binding.llGoToAiAlarmLayout.visibility = View.GONE
                        isAiAlarmHook = false
                        // Showing the hint logs its point with type "1". The matching click logs
                        // the paired id with type "2", the same pointType passed to WebViewUtil.
                        PointUtil.appPoint(it, "", "A12", "Gjbj104", "1")
                        this.tvAlarmTitle.text = getString(R.string.news_no_activation_sound_alarm_hint)
                    }
                } else {
                    binding.frAlarmOrder.visibility = View.VISIBLE
                    binding.llGoToAiAlarmLayout.visibility = View.GONE
                    isAiAlarmHook = false
                    PointUtil.appPoint(it, "", "A12", "Gjbj102", "1")
                    this.tvAlarmTitle.text = getString(R.string.news_no_activation_alarm_hint)
                }
                this.tvAlarmBuy.text = getString(R.string.now_pay)
                this.tvAlarmBuy.setOnClickListener { _ ->
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        it,
                        order.toJson(),
                        pointId = if ("1" == order.level) "Gjbj105" else "Gjbj103",
                        pointType = "2"
                    )

                    PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj105" else "Gjbj103", "2")
                }
                this.ivAlarmClose.setOnClickListener { _ ->
                    binding.frAlarmOrder.visibility = View.GONE
                    // Closing the banner records the current time for this device under "news".
                    // That is separate from hiding the view.
                    DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, "", "news", System.currentTimeMillis())
                }
            }
        }

    }

    private fun dealAllSmartAlarmOrderHint(level: Int) {
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm) {
                val alarmDay = DeviceInfoSp.getDeviceAlarmDaysRemaining(it.did)
                val registerState = DeviceInfoSp.getSmartAlarmState(it.did)
                if (registerState == "2") {
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.rlRefreshLayout.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    binding.iTagAlarmOrderLayout.apply {
                        // With zero whole days left, the title shows the remaining hours instead,
                        // so it never reads "0 days".
                        if (alarmDay == 0) {
                            val alarmHour = DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)
                            tvAlarmTitle.text = String.format(getString(R.string.news_be_expire_alarm_hour_hint), alarmHour)
                        } else {
                            tvAlarmTitle.text = String.format(getString(R.string.news_be_expire_alarm_hint), alarmDay)
                        }
                        tvBottomHint.text = getString(R.string.news_expire_alarm_video)
                        tvAlarmPay.text = getString(R.string.now_pay_last)
                        tvAlarmPay.setOnClickListener { _ ->
                            val orderInfo = viewMode.deviceAlarmOrder.value
                            orderInfo?.let { info ->
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    it,
                                    info.toJson(),
                                    pointId = "Gjbj115",
                                    pointType = "2"
                                )
                                PointUtil.appPoint(it, "", "A12", "Gjbj115", "2")
                            }
                        }
                    }
                    PointUtil.appPoint(it, "", "A12", "Gjbj114", "1")
                } else if (registerState == "") {
                    val orderInfo = viewMode.deviceAlarmOrder.value
                    orderInfo?.let { info ->
                        dealAllSmartAlarmPendingPayment(info, level)
                    }
                }
            }
        }
    }

    private fun dealAllSmartAlarmPendingPayment(order: AlarmOrderInfo, level: Int) {
        currentDeviceInfo?.let {
            // && binds tighter than ||, so this reads as (level "0" with level 0) or (level "1" on
            // a device with senior AI alarm support). Any other combination leaves the views
            // untouched.
            if ((order.level == "0" && level == 0) || order.level == "1" && it.isSupportSeniorAiAlarm) {
                // The level "0" case passes the outer check but is still skipped while tabType is
                // 2, so no hint is shown there.
                if (!(order.level == "0" && level == 0 && tabType == 2)) {
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.rlRefreshLayout.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    binding.iTagAlarmOrderLayout.apply {
                        tvAlarmDailyPrice.visibility = View.VISIBLE
                        tvAlarmTitle.text = getString(R.string.news_will_activation_alarm_hint)
                        tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
                        tvAlarmPay.text = getString(R.string.now_pay)
                        tvAlarmPay.setOnClickListener { _ ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                it,
                                order.toJson(),
                                pointId = if ("1" == order.level) "Gjbj113" else "Gjbj111",
                                pointType = "2"
                            )
                            PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj113" else "Gjbj111", "2")
                        }
                    }
                    PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj112" else "Gjbj110", "1")
                }
            }
        }
    }

    /**
     * Replaces every other content area with the detection hint. Unlike the order hints, it also
     * hides the AI alarm layout and the daily price.
     */
    private fun dealUniversalDetectionView() {
        currentDeviceInfo?.let {
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.rlRefreshLayout.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            binding.iTagAlarmOrderLayout.apply {
                this.tvAlarmDailyPrice.visibility = View.GONE
                tvAlarmTitle.text = AlarmTextManager.getText(requireContext(), R.string.activate_alarm_detection)
                this.tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
                tvAlarmPay.text = getString(R.string.buy_cloud)
                tvAlarmPay.setOnClickListener { _ ->
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, "Gjbj147")
                    PointUtil.appPoint(it, "", "", "Gjbj147", "2")
                }
            }
            PointUtil.appPoint(it, "", "", "Gjbj146", "1")
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) = runOnUI(this) {
        // Copying to a local lets the null check and did comparison apply to one value, even if
        // currentDeviceInfo changes later.
        val deviceInfo = currentDeviceInfo
        if (deviceInfo != null && event.did == deviceInfo.did) {
            if (deviceInfo.cstoSuitState == "-2") {
                // The cloud order banners are hidden only when the re-query finds no order. A
                // remaining order leaves them visible.
                viewMode.queryDeviceOrder(deviceInfo, "0") { orderInfo ->
                    if (orderInfo == null) {
                        binding.iCloudOrderAdLayout.root.visibility = View.GONE
                        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    }
                }
            }
        }

    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) = runOnUI(this) {
        val deviceInfo = currentDeviceInfo
        if (deviceInfo != null && event.did == deviceInfo.did) {
            // Only devices whose smart alarm state is still empty have a pending order that the
            // cancel can clear.
            if ("" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                // Both alarm order views are hidden only when no reminder order comes back.
                viewMode.getOrderReminders(deviceInfo) { orderInfo ->
                    if (orderInfo == null) {
                        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
                        binding.frAlarmOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun changeKeyEventUi(change: Boolean) {
        val rlParams = binding.rlKeyEventAi.layoutParams as FrameLayout.LayoutParams
        // The bottom margin is 120dp when changed and 92dp otherwise, converted to pixels for this
        // screen's density.
        rlParams.bottomMargin = Screen.dip2px(requireContext(), if (change) 120.0f else 92.0f)
        binding.rlKeyEventAi.layoutParams = rlParams
    }
}

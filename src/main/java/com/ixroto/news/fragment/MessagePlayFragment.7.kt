package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.advListData
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.currentTime
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {

    /**
     * ai告警提醒
     */
    private fun dealSmartAlarmOrderHint(needShow: Boolean) {
        // Hide first, so every early return below leaves the banner hidden. It is shown again only
        // when a state branch produces a title.
        binding.llAiAlarmOrder.visibility = View.GONE
        if (!needShow) return
        val deviceInfo = currentDeviceInfo ?: return
        if (deviceInfo.isSupportAiAlarm()) {
            val day = DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
            var order = ""
            // This default survives only for state "2" when no free alarm is active. State "3" and
            // the free case replace it.
            var alarmKey = "Gjbj123"
            var alarmHint = ""
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
                    val pointKey: String
                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                        alarmKey = "AI155"
                        alarmHint = AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_free_expire_alarm
                        )
                        order = getString(R.string.message_expire_alarm_hint)
                        pointKey = "AI154"
                    } else {
                        // Zero whole days left means less than a day, so the text switches to the
                        // remaining hour count.
                        if (day == 0) {
                            val hour = DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                            alarmHint = AlarmTextManager.getText(
                                requireContext(),
                                R.string.message__be_expire_alarm_hour,
                                hour
                            )
                            order = String.format(
                                getString(R.string.message_be_expire_alarm_hour),
                                hour
                            )
                        } else {
                            alarmHint = AlarmTextManager.getText(
                                requireContext(),
                                R.string.message__be_expire_alarm_day,
                                day
                            )
                            order = String.format(getString(R.string.message_be_expire_alarm_day), day)
                        }
                        pointKey = "Gjbj122"
                    }
                    // The trailing "1" is recorded when the banner is built. The matching "2" is
                    // recorded in the click listener with alarmKey.
                    PointUtil.appPoint(deviceInfo, "", "A12", pointKey, "1")
                }

                "3" -> {
                    //即将过期
                    alarmKey = "Gjbj121"
                    alarmHint = if (day == 0) {
                        val hour = DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_will_expire_alarm_hour,
                            hour
                        )
                    } else {
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_will_expire_alarm_day,
                            day
                        )
                    }
                    order = AlarmTextManager.getText(
                        requireContext(),
                        R.string.message_will_expire_alarm_hind
                    )
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj120", "1")
                }

                "" -> {
                    //待支付判断
                    viewMode.deviceAlarmOrder.value?.let {
                        dealSmartAlarmPendingPayment(it)
                    }
                }
            }

            // State "" never sets alarmHint, so this block is skipped. The banner and click
            // handler set by dealSmartAlarmPendingPayment are therefore not overwritten.
            if (alarmHint.isNotEmpty()) {
                binding.llAiAlarmOrder.visibility = View.VISIBLE
                // The title is rendered as HTML and the hint as plain text.
                binding.iNewsAlarmSecurityOrder.tvAlarmTitle.text = Html.fromHtml(alarmHint)
                binding.iNewsAlarmSecurityOrder.tvAlarmHint.text = order

                binding.iNewsAlarmSecurityOrder.tvAlarmBuy.text = getString(R.string.now_pay_last)
                binding.iNewsAlarmSecurityOrder.tvAlarmBuy.setOnClickListener {
                    // Prefer the cached order. Without one, fetch reminders and open the renew
                    // page only if an order comes back.
                    viewMode.deviceAlarmOrder.value?.let {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            it.toJson(),
                            payPre = "2",
                            eventId = alarmKey,
                        )
                    } ?: let {
                        viewMode.getOrderReminders(deviceInfo) {
                            if (it != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    deviceInfo,
                                    it.toJson(),
                                    payPre = "2",
                                    eventId = alarmKey,
                                )
                            }
                        }
                    }
                    // This runs as soon as the button is clicked, before getOrderReminders
                    // answers. The click is recorded even if that lookup returns null and no page
                    // opens.
                    PointUtil.appPoint(deviceInfo, "", "A12", alarmKey, "2")
                }
            }
        }
    }

    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        currentDeviceInfo?.let { deviceInfo ->
            binding.llAiAlarmOrder.visibility = View.VISIBLE
            binding.iNewsAlarmSecurityOrder.tvAlarmTitle.text =
                Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(),
                        R.string.message_will_activation_alarm
                    )
                )
            binding.iNewsAlarmSecurityOrder.tvAlarmHint.text =
                getString(R.string.message_will_activation_alarm_hind)

            binding.iNewsAlarmSecurityOrder.tvAlarmBuy.text =
                getString(R.string.now_pay)
            binding.iNewsAlarmSecurityOrder.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoCloudOrAlarmRenew(
                    requireContext(),
                    deviceInfo,
                    order.toJson(),
                    payPre = "2",
                    eventId = "Gjbj".run {
                        // Level "1" gives "Gjbj119" and any other level gives "Gjbj117". The
                        // display point at the end uses "Gjbj118" or "Gjbj116" instead.
                        if ("1" == order.level) this + "119"
                        else this + "117"
                    },
                )
                PointUtil.appPoint(
                    deviceInfo,
                    "",
                    "A12",
                    "Gjbj".run {
                        if ("1" == order.level) this + "119"
                        else this + "117"
                    },
                    "2"
                )
            }
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                "Gjbj".run {
                    if ("1" == order.level) this + "118"
                    else this + "116"
                },
                "1"
            )
        }
    }

    /**
     * 处理广告推送
     */
    private fun dealAdConfigList() {
        try {
            // If there is no current device, checkNotNull throws IllegalStateException, and the
            // catch below only prints it. Once a dialog is shown, this flag is set to false, so
            // later calls return here.
            if (!DeviceInfoSp.getAdPopupsPeriorShow(
                    checkNotNull(currentDeviceInfo).did,
                    "message"
                ) || isHidden
            ) return
            advListData?.forEach { info ->
                if (info.msgList.isNullOrEmpty().not()) {
                    for (data in info.msgList.orEmpty()) {
                        if (data.did == currentDeviceInfo?.did && !data.endTime.isNullOrEmpty()) {
                            // endTime is in seconds and is scaled to milliseconds before
                            // formatting. For example, 1700000000 becomes 1700000000000. A
                            // non-numeric value throws NumberFormatException, which ends the whole
                            // scan in the catch below.
                            val nowTime = data.endTime!!.toLong().run {
                                toYYYYMMDD_HHMMSS(this * 1000)
                            }
                            val isLt = compareTimesByTimestamp(
                                currentTime,
                                nowTime
                            )
                            // Popup total and interval counting is kept per ad and device pair,
                            // for example "12_abc".
                            val confKey = "${data.advId}_${data.did}"
                            // Ads that open the cloud-suit page are skipped for devices without
                            // cloud support. The next check does the same for intelligentAlarm
                            // pages and AI alarm support.
                            if (data.openType == 1 && data.goUrl.contains("/cloudstorge/birds/suit") && !checkNotNull(
                                    currentDeviceInfo
                                ).isSupportCloud()
                            ) {
                                continue
                            }
                            if (data.openType == 1 && data.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !checkNotNull(
                                    currentDeviceInfo
                                ).isSupportAiAlarm()
                            ) {
                                continue
                            }

                            if (data.marketType == 1 && isLt && DeviceInfoSp.getAdPopupsConditionShow(
                                    confKey,
                                    "message",
                                    data.popUpsTotal,
                                    data.popUpsInterval
                                )
                            ) {
                                val dialog = AdConfigDialog(requireContext()).also { dialog ->
                                    dialog.advData = data
                                    dialog.deviceInfo = checkNotNull(currentDeviceInfo)
                                    dialog.activity = requireActivity()
                                    dialog.fromType = 4
                                }
                                dialog.show()
                                // Record this show so that popUpsTotal and popUpsInterval are
                                // enforced on later checks.
                                DeviceInfoSp.setAdPopupsConditionShow(
                                    confKey,
                                    "message"
                                )
                                DeviceInfoSp.setAdPopupsPeriorShow(
                                    checkNotNull(currentDeviceInfo).did,
                                    "message",
                                    false
                                )
                                // This leaves only the msgList loop. The outer forEach continues
                                // with the next advListData entry, and the flag checked above is
                                // not read again inside the loop.
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 云订单取消支付
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // Guava EventBus calls subscribers on the posting thread, so view changes are moved to the
        // UI thread.
        runOnUI {
            currentDeviceInfo?.let {
                // This reacts only for the current device while its cloud suit state is "-2". The
                // layout is hidden only if the re-query finds no payable order.
                if (event.did == it.did && it.cstoSuitState == "-2") {
                    viewMode.queryDeviceOrder(it, "0") { pay ->
                        if (pay == null) {
                            binding.llCloudOrderLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * ai告警取消支付
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            currentDeviceInfo?.let {
                // State "" is the pending-payment case shown by dealSmartAlarmPendingPayment. The
                // banner is hidden only when no order reminder remains.
                if (event.did == it.did && "" == DeviceInfoSp.getSmartAlarmState(it.did)) {
                    viewMode.getOrderReminders(it) { order ->
                        if (order == null) {
                            binding.llAiAlarmOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}

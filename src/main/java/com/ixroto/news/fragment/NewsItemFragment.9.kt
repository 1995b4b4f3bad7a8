package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {

    private var fromType: Int = 0
    private var currentDeviceInfo: DeviceInfo? = null
    private var isAiAlarmHook = false

    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        // fromType 为 4 或 6 时不显示弹窗，改为发送 MessagePlayHookAd 事件
        if (fromType != 4 && fromType != 6) {
            // With no current device nothing is shown and no event is posted, unlike fromType 4 or
            // 6, which posts the event even without a device.
            currentDeviceInfo?.let {
                isAiAlarmHook = false
                // Raised above its siblings so the order dialog draws over the list content
                // beneath it.
                binding.frAlarmOrder.bringToFront()
                binding.frAlarmOrder.visibility = View.VISIBLE
                binding.llGoToAiAlarmLayout.visibility = View.GONE
                val layout = binding.iAlarmOrderLayout
                val currentDevice = it
                layout.tvAlarmTitle.text = Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(), R.string.security_will_activation_alarm
                    )
                )
                layout.tvAlarmHint.text = getString(R.string.security_will_activation_alarm_hind)
                layout.tvAlarmBuy.text = getString(R.string.go_pay)
                layout.tvAlarmBuy.setOnClickListener {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        currentDevice,
                        order.toJson(),
                        false,
                        "AI123",
                        "2"
                    )
                    PointUtil.appPoint(
                        currentDevice,
                        "",
                        "A12",
                        "AI123",
                        "2"
                    )
                }
                layout.ivAlarmClose.setOnClickListener {
                    binding.frAlarmOrder.visibility = View.GONE
                    // Closing only hides the dialog and stores the current time for this device
                    // under "news"; the order is left untouched.
                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                        currentDevice.did, "", "news", System.currentTimeMillis()
                    )
                }
                // Points follow one pattern here: "1" is logged when a prompt is shown and "2"
                // when its pay or buy button is tapped.
                PointUtil.appPoint(
                    currentDevice, "", "A12", "AI122", "1"
                )
            }
        } else {
            EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
        }
    }

    /**
     * 根据智能告警状态显示对应的告警订单提示："2" 为已过期，"" 为待支付
     */
    private fun dealAllSmartAlarmOrderHint(alarmLevel: Int) {
        currentDeviceInfo?.let {
            // Because let is inline, this return leaves dealAllSmartAlarmOrderHint itself, so
            // devices without AI alarm support get no hint and keep whatever layouts were visible
            // before.
            if (!it.isSupportAiAlarm()) return
            val currentDevice = it
            val days = DeviceInfoSp.getDeviceAlarmDaysRemaining(currentDevice.did)
            // Only "2" and "" are handled; any other state shows nothing and leaves the current
            // views as they are.
            when (DeviceInfoSp.getSmartAlarmState(currentDevice.did)) {
                "2" -> {
                    // 告警已过期，弹窗告知已经过期
                    // 只有免费告警过期，才显示有免费字眼的弹窗
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    val layout = binding.iTagAlarmOrderLayout
                    // The same code is passed to the web page and to the click point, so the
                    // free-plan branch must overwrite it before the listener runs; AI131 stays for
                    // paid plans.
                    var point: String = "AI131"
                    val showPoint: String
                    layout.tvAlarmHint.visibility = View.GONE
                    layout.tvAlarmEditHint.visibility = View.GONE
                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(currentDevice.did)) {
                        point = "AI153"
                        layout.tvAlarmNoticeHint.text = getString(R.string.news_alarm_event_hint)
                        layout.tvAlarmEventsHint.text = getString(R.string.news_alarm_notice_hint)
                        layout.tvAlarmTitle.text =
                            Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_free_be_expire_alarm))
                        showPoint = "AI152"
                    } else {
                        layout.tvAlarmNoticeHint.text = getString(R.string.alarm_alert_hint)
                        layout.tvAlarmEventsHint.text = getString(R.string.alarm_dynamics_hint)
                        // With 0 whole days left the title switches to hours remaining, so a plan
                        // ending within the day does not read as 0 days.
                        layout.tvAlarmTitle.text = if (days == 0) {
                            Html.fromHtml(
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_be_expire_alarm_hour,
                                    DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)
                                )
                            )
                        } else {
                            Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_be_expire_alarm_day, days))
                        }
                        showPoint = "AI130"
                    }
                    layout.tvAlarmPay.text = getString(R.string.now_pay_last)
                    layout.tvAlarmPay.setOnClickListener {
                        // The order is read when the button is tapped, not when the hint is shown;
                        // if it is null at that moment the tap does nothing and no point is
                        // logged.
                        viewMode.deviceAlarmOrder.value?.let { deviceAlarmOrder ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                currentDevice,
                                deviceAlarmOrder.toJson(),
                                false,
                                point,
                                "2"
                            )
                            PointUtil.appPoint(
                                currentDevice,
                                "",
                                "A12",
                                point,
                                "2"
                            )
                        }
                    }
                    PointUtil.appPoint(
                        currentDevice, "", "A12", showPoint, "1"
                    )
                }
                "" -> {
                    // 没有购买过的AI告警，显示购买弹窗
                    viewMode.deviceAlarmOrder.value?.let { order ->
                        dealAllSmartAlarmPendingPayment(order, alarmLevel)
                    }
                }
            }
        }

    }

    /**
     * 智能告警 没有购买过告警套餐的引导弹窗
     * @param alarmLevel 告警等级
     */
    private fun dealAllSmartAlarmPendingPayment(
        order: AlarmOrderInfo, alarmLevel: Int
    ) {
        // 弹窗提示用户，ai智能告警还没有激活，引导购买
        currentDeviceInfo?.let { deviceInfo ->
            val currentDevice = deviceInfo
            // Showing this hint hides the cloud ad and the empty-list message so only one prompt
            // occupies the area.
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            val layout = binding.iTagAlarmOrderLayout
            // The expired and pending-payment hints share iTagAlarmOrderLayout, so each path must
            // set these two views explicitly or it inherits the other path's visibility.
            layout.tvAlarmHint.visibility = View.VISIBLE
            layout.tvAlarmEditHint.visibility = View.VISIBLE
            layout.tvAlarmNoticeHint.text = getString(R.string.alarm_key_events_hint)
            layout.tvAlarmEventsHint.text = getString(R.string.alarm_emergency_hint)
            layout.tvAlarmTitle.text =
                Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_will_activation_alarm))

            layout.tvAlarmPay.text = getString(R.string.now_pay)
            layout.tvAlarmPay.setOnClickListener {
                WebViewUtil.gotoCloudOrAlarmRenew(
                    requireContext(),
                    currentDevice,
                    order.toJson(),
                    false,
                    "AI129",
                    "2"
                )
                PointUtil.appPoint(
                    currentDevice,
                    "",
                    "A12",
                    "AI129",
                    "2"
                )
            }
            PointUtil.appPoint(
                currentDevice, "", "A12", "AI128", "1"
            )
        }
    }

    /**
     * 万能检测，未激活告警弹窗
     */
    private fun dealUniversalDetectionView() {
        currentDeviceInfo?.let { deviceInfo ->
            val currentDevice = deviceInfo
            val point = "Gjbj147"
            binding.iTagAlarmLayout.root.visibility = View.VISIBLE
            // The AI alarm layout is hidden too, so this prompt never appears alongside it.
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE

            val layout = binding.iTagAlarmLayout
            layout.tvAlarmTitle.text = AlarmTextManager.getText(requireContext(), R.string.activate_alarm_detection)
            layout.tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
            layout.tvAlarmPay.text = getString(R.string.buy_cloud)
            layout.tvAlarmPay.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    currentDevice,
                    point
                )
                PointUtil.appPoint(
                    currentDevice,
                    "",
                    "",
                    point,
                    "2"
                )
            }
            PointUtil.appPoint(
                currentDevice,
                "",
                "",
                "Gjbj146",
                "1"
            )

        }
    }


    /**
     * 处理全量设备的安全AI广告位
     */
    private fun dealSecurityAiAdView() {
        // Called before the ad is made visible, so whatever it hides cannot hide this ad
        // afterwards.
        clearNewsAllAdHookUI()
        binding.iSecurityAiAdLayout.root.visibility = View.VISIBLE

        binding.iSecurityAiAdLayout.tvGoBuy.setOnClickListener {
            currentDeviceInfo?.let {
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    it,
                    "AI50"
                )
                PointUtil.appPoint(
                    currentDeviceInfo,
                    "",
                    "A20",
                    "AI50",
                    "2"
                )
            }

        }
        // Both points are logged on every call, before any tap.
        PointUtil.appPoint(
            currentDeviceInfo,
            "",
            "A20",
            "AI49",
            "1"
        )
        PointUtil.appPoint(
            currentDeviceInfo,
            "",
            "A20",
            "AI43",
            "2"
        )
    }
}

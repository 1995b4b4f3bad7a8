package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    private var currentDeviceInfo: DeviceInfo? = null
    private var playbackStartTime: Long = 0L //设备云录视频时间戳
    private var playbackEndTime: Long = 0L //设备云录视频时间戳
    private var nowSelectDay: String? = "" //切换时间戳 yyyy-MM-dd
    private var jumpAlarmSetting: Boolean = false //是否跳转设备报警设置
    private var jumpMyCare: Boolean = false //是否跳转我的视觉
    private var jumpPause: Boolean = false //是否需要刷新界面
    private var isDelectTag: Boolean = false //是否重新分析
    private var tabType: Int = 0 // 0 全部 1 我的关注
    private var allTagClick: Boolean = false //点击全部item
    private var allCareTagClick: Boolean = false //点击我的关注item
    private val concernTagList = ArrayList<Tag>()  //我的关注
    private var fromType: Int = 0

    /**
     * 展示智能报警待支付订单提示.
     */
    private fun dealAllSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        currentDeviceInfo?.let {
            // The order prompt hides the cloud ad and the empty view so they do not overlap it.
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            binding.iTagAlarmOrderLayout.apply {
                tvAlarmHint.visibility = View.VISIBLE
                tvAlarmEditHint.visibility = View.VISIBLE
                tvAlarmNoticeHint.text =
                    getString(com.belsato.cloudbirds.res.R.string.alarm_key_events_hint)
                tvAlarmEventsHint.text =
                    getString(com.belsato.cloudbirds.res.R.string.alarm_emergency_hint)
                tvAlarmTitle.text = Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(), com.belsato.cloudbirds.res.R.string.news_will_activation_alarm
                    )
                )
                tvAlarmPay.text = getString(com.belsato.cloudbirds.res.R.string.now_pay)
                // The click parameter is ignored so that it still refers to the device from the
                // enclosing let, not the clicked view.
                tvAlarmPay.setOnClickListener { _ ->
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        it,
                        order.toJson(),
                        false,
                        "AI129",
                        "2"
                    )
                    PointUtil.appPoint(
                        it,
                        "",
                        "A12",
                        "AI129",
                        "2"
                    )
                }
            }
            // One tracking point is sent when the prompt is shown and another when pay is tapped.
            PointUtil.appPoint(
                it,
                "",
                "A12",
                "AI128",
                "1"
            )
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // Bus subscribers run on the posting thread, so view changes are moved to the UI thread.
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did) {
                    if (it.cstoSuitState.equals("-2")) {
                        viewMode.queryDeviceOrder(it, "0") { result ->
                            if (null == result) { //返回空时隐藏云服务订单提示
                                binding.iCloudOrderAdLayout.root.visibility = View.GONE
                                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did) {
                    // The literal is the receiver, so a null stored state compares false instead
                    // of throwing.
                    if ("".equals(
                            DeviceInfoSp.getSmartAlarmState(it.did)
                        )
                    ) {
                        viewMode.getOrderReminders(it) { result ->
                            if (result == null) {
                                binding.iTagAlarmOrderLayout.root.visibility = View.GONE
                                binding.frAlarmOrder.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did) {
                    if ("".equals(
                            DeviceInfoSp.getSmartAlarmState(it.did)
                        ) && it.isSupportAiAlarm()
                        && pendingOrderAlarm.size > 0
                        ) {
                        viewMode.getDeviceAlarmOrder().postValue(pendingOrderAlarm[0])
                        val isHide = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                            it.did, "", "news"
                        )
                        // The order prompt replaces the upgrade prompt only when that prompt is
                        // showing and isHide is true.
                        if (binding.iAiAlarmUpdateLayout.root.visibility == View.VISIBLE && isHide) {
                            binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                            dealSmartAlarmPendingPayment(pendingOrderAlarm[0])
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        // Only flags are set here and no view is touched, so no UI thread switch is needed.
        currentDeviceInfo?.let {
            if (it.did == event.did) {
                jumpPause = true
                isDelectTag = event.isDelectTag
            }
        }
    }

    private fun clearNewsAllAdHookUI() {
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        binding.iAllAlarmNotOpenLayout.root.visibility = View.GONE
        binding.iMyCareEventLayout.root.visibility = View.GONE
        binding.iCustomCareEventLayout.root.visibility = View.GONE
        EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, false, false))
    }

    private fun dealNoNewsView(isShow: Boolean) {
        if (isShow) {
            binding.llNoMsg.visibility = View.VISIBLE
            // && binds before ||, so this reads as (all tab and all item clicked) or (my care tab
            // and care item clicked).
            if (tabType == 0 && allTagClick || tabType == 1 && allCareTagClick) {
                binding.tvNoMessageAd.visibility = View.GONE
                binding.iNoMessageAd.root.visibility = View.VISIBLE
            } else {
                binding.tvNoMessageAd.visibility = View.VISIBLE
                binding.iNoMessageAd.root.visibility = View.GONE
            }
            currentDeviceInfo?.let {
                binding.iNoMessageAd.apply {
                    tvNoMessage.text = getString(com.belsato.cloudbirds.res.R.string.no_any_message)
                    // Detection being off takes priority. The early return keeps the hint and
                    // button visible and skips the care-tag branch below.
                    if (!DeviceInfoSp.getDeviceDetectionSwitch(it.did)) {
                        tvDescHint.text = getString(com.belsato.cloudbirds.res.R.string.alert_detect_off_tip)
                        tvAdd.text = getString(com.belsato.cloudbirds.res.R.string.start_now)
                        tvDescHint.visibility = View.VISIBLE
                        tvAdd.visibility = View.VISIBLE

                        // The listener reads currentDeviceInfo at click time, so a device switched
                        // later is the one sent. Each call replaces the previous listener.
                        tvAdd.setOnClickListener {
                            jumpAlarmSetting = true
                            ARouter.getInstance()
                                .build("/setting/DeviceSettingActivity")
                                .withParcelable("deviceInfo", currentDeviceInfo)
                                .withInt("fromType", 3)
                                .navigation()
                        }
                        return
                    }
                    // The add prompt only appears while fewer than 3 care tags exist.
                    if (tabType == 1 && allCareTagClick && concernTagList.size < 3) {
                        tvNoMessage.text =
                            getString(com.belsato.cloudbirds.res.R.string.tip_no_my_care)
                        tvDescHint.text =
                            getString(com.belsato.cloudbirds.res.R.string.alert_dynamic_empty_tip)
                        tvAdd.text = getString(com.belsato.cloudbirds.res.R.string.btn_go_add)
                        tvDescHint.visibility = View.VISIBLE
                        tvAdd.visibility = View.VISIBLE

                        tvAdd.setOnClickListener {
                            jumpPause = true
                            // jumpMyCare is set only if the hint is still visible when the button
                            // is tapped.
                            if (binding.iNoMessageAd.tvDescHint.visibility == View.VISIBLE) {
                                jumpMyCare = true
                            }
                            ARouter.getInstance()
                                .build("/setting/DeviceSettingActivity")
                                .withParcelable("deviceInfo", currentDeviceInfo)
                                .withInt("fromType", 7)
                                .navigation()
                        }
                        return
                    }
                    // Reached only when neither prompt applies, so the hint and button left over
                    // from an earlier call are hidden.
                    tvDescHint.visibility = View.GONE
                    tvAdd.visibility = View.GONE
                }
            }
        } else {
            binding.llNoMsg.visibility = View.GONE
        }
    }

    fun resetRvCommon() {
        val rvTagList = binding.rvTagList
        // post runs after the current layout pass, so the relayout and the adapter refresh happen
        // together on a settled list.
        rvTagList.post {
            rvTagList.requestLayout()
            tagsAdapter.notifyDataSetChanged()
        }
    }

    private fun changDeviceData() {
        val deviceData = arguments?.getParcelable<DeviceInfo>("deviceInfo")
        val selectDay = arguments?.getString("nowSelectDay")
        // getLong already gives 0 for a missing key, so the 0L fallback only applies when there
        // are no arguments at all.
        playbackStartTime = arguments?.getLong("playbackStartTime") ?: 0L
        playbackEndTime = arguments?.getLong("playbackEndTime") ?: 0L
        // getInt gives 0 for a missing key, so type is null only when arguments is null, and
        // fromType then keeps its old value.
        val type = arguments?.getInt("fromType")

        // Only the text before the first space is kept, so a value carrying a time part becomes a
        // bare yyyy-MM-dd day; a value with no space is kept whole.
        selectDay?.let { nowSelectDay = it.substringBefore(" ") }
        type?.let { fromType = it }

        deviceData?.let { device ->
            if (currentDeviceInfo?.did != device.did) {
                currentDeviceInfo = device
                switchSelectDevInitView()
            }
        }
    }
}

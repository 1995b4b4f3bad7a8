package com.ixroto.live.fragment

import android.annotation.SuppressLint
import android.graphics.RectF
import android.text.Html
import android.util.Size
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reads isHidden rather than the parameter. Each time the fragment is shown it resets to
        // the first of the four video panes and channel 0.
        if (!isHidden) {
            binding.iTabBar.rbLive.isChecked = true
            binding.slVideoOneLayout.setSelect(true)
            binding.slVideoTwoLayout.setSelect(false)
            binding.slVideoThreeLayout.setSelect(false)
            binding.slVideoFourLayout.setSelect(false)
            viewMode.setNowChannel(0)
            // 智能分析界面显示时隐藏滚动区域和标题栏
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE) {
                binding.nsv.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    /**
     * Builds a rectangle whose bottom edge is the top of rbNews and which reaches upward. For
     * example, with rbNews at (200, 1500), 150 wide and 60 high, the result is left 200, top 1470,
     * right 400, bottom 1500. Values are only meaningful after layout, since width, height and
     * window position are read directly.
     */
    fun getShowBarViewLocal(): RectF {
        val location = intArrayOf(0, 0)
        binding.iTabBar.rbNews.getLocationInWindow(location)
        val rectF = RectF()
        rectF.left = location[0].toFloat()
        rectF.top = location[1].toFloat() - binding.iTabBar.rbNews.height + 30
        rectF.right = rectF.left + binding.iTabBar.rbNews.width * 2 - 100
        rectF.bottom = location[1].toFloat()
        return rectF
    }

    @SuppressLint("SetTextI18n")
    private fun initBuyView() {
        val binding = binding
        // An id of -1 hides the whole menu and returns before the carousel starts or any click
        // listener is set.
        if (-1L == viewMode.getDeviceInfo().id) {
            binding.iHsMenu.root.visibility = View.GONE
            return
        }
        viewMode.startCarousel(requireContext())
        viewMode.carouselAlarmHint.observe(this) { str: String? ->
            this@FourLiveFragment.binding.iHsMenu.tvAiHint.setText(str)
        }
        binding.iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext());

        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.getDeviceInfo().isSupportCloud) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuyAiMessage.visibility =
            if (viewMode.getDeviceInfo().isSupportAiAlarm) View.VISIBLE else View.GONE

        // The cloud and AI hint labels appear only when the app language is Chinese.
        if (!LanguageUtil.isLangChinese()) {
            binding.iHsMenu.tvCloudHint.visibility = (View.GONE)
            binding.iHsMenu.tvAiHint.visibility = (View.GONE)
        }

        if (viewMode.getDeviceInfo().isSupportCloud) {
            PointUtil.appPoint(
                viewMode.getDeviceInfo(),
                "a3",
                "A5",
                "L74",
                "1",
                cloudMonth = "020",
                ossMemberTcIsSubs = "1"
            )
        }
        if (DeviceUtil.isLTE(viewMode.getDeviceInfo().devType)) {
            PointUtil.appPoint(
                viewMode.getDeviceInfo(),
                "a3",
                "A5",
                "L76",
                "1",
            )
        }
        if (viewMode.getDeviceInfo().isAiVoice) {
            PointUtil.appPoint(
                viewMode.getDeviceInfo(),
                "a3",
                "A7",
                "bannerexp",
                "1",
                cloudMonth = "021",
                ossMemberTcIsSubs = "3",
            )
        }
        val lteLocalDisplay =
            DeviceInfoSp.getLteShowConfig(viewMode.getDeviceInfo().did)
        if (!lteLocalDisplay.isNullOrEmpty()) {
            binding.iHsMenu.tvBuy4gHead.text =
                DeviceInfoSp.getLteShowConfig(viewMode.getDeviceInfo().did)
        }
        binding.iHsMenu.flBuy4g.setOnClickListener {

            toBuy4G()
            PointUtil.appPoint(viewMode.getDeviceInfo(), "a3", "A5", "L77", "2",)
        }
        binding.iHsMenu.flBuyAi.setOnClickListener {
            WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.getDeviceInfo())
            PointUtil.appPoint(
                viewMode.getDeviceInfo(),
                "a3",
                "A7",
                "bannerclick",
                "2",
                cloudMonth = "021",
                ossMemberTcIsSubs = "3"
            )
        }
        binding.iHsMenu.flBuyAiMessage.setOnClickListener {
            //根据服务id打开对应页面
            val serverType =
                if (viewMode.getDeviceInfo().isSupportSecurityAlarm) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(
                requireContext(),
                viewMode.getDeviceInfo(),
                serverType
            )
            PointUtil.appPoint(viewMode.getDeviceInfo(), "", "A12", serverType, "2")

        }
        binding.iHsMenu.flBuyCloudStorage.visibility =
            if (viewMode.getDeviceInfo().isSupportCloud) View.VISIBLE else View.GONE
        binding.iHsMenu.flBuy4g.visibility =
            if (DeviceUtil.isLTE(viewMode.getDeviceInfo().devType)) View.VISIBLE else View.GONE
        // The menu container is visible when the cloud storage, 4G or AI entry is visible, and
        // hidden otherwise.
        binding.iHsMenu.root.visibility =
            if (binding.iHsMenu.flBuyCloudStorage.visibility == View.VISIBLE
                || binding.iHsMenu.flBuy4g.visibility == View.VISIBLE
                || binding.iHsMenu.flBuyAi.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE

        viewMode.getSmartAlarmStateContent(requireContext()) {
            // A null or empty state hides the label instead of showing blank text.
            if (it.isNullOrEmpty()) {
                binding.iHsMenu.tvBuyAiState.visibility = (View.GONE)
            } else {
                binding.iHsMenu.tvBuyAiState.text = it
                binding.iHsMenu.tvBuyAiState.visibility = (View.VISIBLE)
            }
        }
        val deviceLocalDisplayFlowRecharge =
            DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(viewMode.getDeviceInfo().did)
        // This assignment always runs last, so the flow-recharge value or the data_top_up string
        // is the text that stays.
        binding.iHsMenu.tvBuy4gHead.text =
            if (deviceLocalDisplayFlowRecharge.isNullOrEmpty()) getString(R.string.data_top_up)
            else deviceLocalDisplayFlowRecharge
    }

    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() && binding.flCloudOrder.visibility != View.VISIBLE && binding.iPushAlAlarm.root.visibility != View.VISIBLE) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.getDeviceInfo().did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                val layout = binding.iAlarmOrderLayout
                layout.tvAlarmTitle.text = Html.fromHtml(contentTitle)
                layout.tvAlarmHint.text = contentHint
                // An empty stored state shows "pay"; any other value shows "renew".
                if ("".equals(smartAlarmState)) {
                    layout.tvAlarmBuy.text = getString(R.string.go_pay)
                } else {
                    layout.tvAlarmBuy.text = getString(R.string.go_renew)
                }
                layout.tvAlarmBuy.setOnClickListener {
                    // Prefers the order already held in the view model. Otherwise it fetches
                    // reminders, and if that also returns null nothing opens. The click point is
                    // recorded in either case.
                    val alarmOrder = viewMode.getDeviceAlarmOrder().value
                    if (alarmOrder != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            viewMode.getDeviceInfo(),
                            alarmOrder.toJson(),
                            false,
                            markClike,
                            appAlmTy = "2"
                        )
                    } else {
                        viewMode.getOrderReminders {
                            it?.let {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    viewMode.getDeviceInfo(),
                                    it.toJson(),
                                    false,
                                    markClike,
                                    appAlmTy = "2"
                                )
                            }
                        }
                    }
                    PointUtil.appPoint(
                        viewMode.getDeviceInfo(),
                        "",
                        "A12",
                        markClike,
                        "2",
                    )
                }
                layout.ivAlarmClose.setOnClickListener {
                    binding.flAlarmOrder.visibility = View.GONE
                    // Stores the device, its current alarm state, the "live" page tag and the
                    // dismissal time.
                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                        viewMode.getDeviceInfo().did,
                        smartAlarmState,
                        "live",
                        System.currentTimeMillis()
                    )
                }
            }
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // Every event handler here touches views only inside runOnUI.
        runOnUI {
            // Applies only to the shown device with cstoSuitState "-2". The banner is hidden only
            // when the re-query finds no order left.
            if (event.did == viewMode.getDeviceInfo().did
                && viewMode.getDeviceInfo().cstoSuitState.equals("-2")
            ) {
                viewMode.queryDeviceOrder(oddNum = "0") {
                    if (it == null) {
                        binding.flCloudOrder.visibility = (
                                View.GONE
                                )
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            // Applies only while the device's stored alarm state is empty. The banner stays if
            // reminders still return an order.
            if (event.did == viewMode.getDeviceInfo().did
                && "".equals(
                    DeviceInfoSp.getSmartAlarmState(viewMode.getDeviceInfo().did)
                )
            ) {
                viewMode.getOrderReminders {
                    if (it == null) {
                        binding.flAlarmOrder.visibility = (
                                View.GONE
                                )
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.getDeviceInfo().did
                && "".equals(
                    DeviceInfoSp.getSmartAlarmState(viewMode.getDeviceInfo().did)
                )
            ) {
                // Guards against an empty list. The first pending order is posted, so a later
                // "pay" click can use it without another fetch. postValue delivers asynchronously.
                if (pendingOrderAlarm.size>0){
                    viewMode.getDeviceAlarmOrder().postValue(pendingOrderAlarm[0])
                }
            }
        }
    }
    /**
     * 获取ai智能视图位置
     */
     fun getShowAiSmartView(): Size {
        val location = IntArray(2) // 用于存储控件在窗口中的 X, Y 坐标
        binding.iSpMenu.tvAiSmart.getLocationInWindow(location);

        return Size(location[0] + binding.iSpMenu.tvAiSmart.width / 2,
            location[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50)
    }


}

package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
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

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {
    private var currentDeviceInfo:DeviceInfo?=null

    private var fromType = 0
    var isAiAlarmHook=false
    private fun dealSmartAlarmOrderHint() {
        val frAlarmOrder = binding.frAlarmOrder
        // Hidden first so that every early return or empty outcome below leaves the banner off.
        frAlarmOrder.visibility=View.GONE
        currentDeviceInfo?.let {
            val supportAiAlarm = it.isSupportAiAlarm()
            val smartAlarmState = DeviceInfoSp.getSmartAlarmState(it.did)
            var title = ""
            var content = ""
            // Kept for the empty-state case. Only states "2" and "3" replace it with their own
            // click point.
            var point = "AI123"
            var pointTwo = ""
            // For fromType 4 and 6 no banner is drawn here. An event is posted instead, and only
            // when there is something to promote.
            if (fromType!=4 && fromType!=6) {
                if (supportAiAlarm) {
                    if (binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE){
                        // Only one promotion at a time: while the cloud order ad is showing, the
                        // alarm banner stays hidden.
                        return
                    }
                    when (smartAlarmState) {
                        "2"->{
                            if (DeviceInfoSp.getDevice7DayAlarmOrderShow(it.did, "2","news")) {
                                if (DeviceInfoSp.getDeviceFreeAlarmStatus(it.did)) {
                                    //免费版本快过期
                                    point = "AI151"
                                    pointTwo = "AI150"
                                    title = getString(R.string.home_free_expire_alarm_hint)
                                    content = getString(R.string.news_free_expire_alarm)
                                }else{
                                    point = "AI127"
                                    pointTwo = "AI126"
                                    title = getString(R.string.security_be_expire_alarm_hind)
                                    content = AlarmTextManager.getText(requireContext(),R.string.security_be_expire_alarm_day)
                                }
                                // The last argument is "1" when the banner is shown and "2" when
                                // it is clicked.
                                PointUtil.appPoint(it, "", "A12", pointTwo, "1")
                            }
                        }
                        "3" -> {
                            if (DeviceInfoSp.getDevice7DayAlarmOrderShow(it.did, "3","news")) {
                                point = "AI125"
                                title = getString(R.string.security_will_expire_alarm_hind)
                                content = AlarmTextManager.getText(requireContext(),R.string.security_will_expire_alarm_day)
                                PointUtil.appPoint(it, "", "A12", "AI124", "1")
                            }
                        }
                        "" -> {
                            // An empty state with a loaded order is drawn by
                            // dealSmartAlarmPendingPayment. It leaves content empty, so the block
                            // below is skipped.
                            if (DeviceInfoSp.getDevice7DayAlarmOrderShow(it.did, "","news")) {
                                // The inner it is the order and shadows the device.
                                getViewMode().deviceAlarmOrder.value?.let {
                                    dealSmartAlarmPendingPayment(it)
                                }
                            }
                        }
                    }
                    // Content stays empty for unknown states, for an empty state, or when the
                    // display check returned false, so no banner is shown.
                    if (content.isNotEmpty()){
                        isAiAlarmHook=false
                        binding.frAlarmOrder.bringToFront()
                        binding.frAlarmOrder.visibility=View.VISIBLE
                        val dataBinding = binding.iAlarmOrderLayout
                        dataBinding.tvAlarmTitle.text = Html.fromHtml(content)
                        dataBinding.tvAlarmHint.text = title
                        dataBinding.tvAlarmBuy.text = getString(R.string.go_renew)
                        dataBinding.tvAlarmBuy.setOnClickListener { _ ->
                            getViewMode().deviceAlarmOrder.value?.let { it1 ->
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), it,it1.toJson(),false,point,"2")
                            }
                            PointUtil.appPoint(it, "", "A12", point, "2")
                        }
                        dataBinding.ivAlarmClose.setOnClickListener { _ ->
                            binding.frAlarmOrder.visibility=View.GONE
                            // Recorded under the same state and "news" key that
                            // getDevice7DayAlarmOrderShow is queried with, so that check can hold
                            // the banner back after a close.
                            DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, smartAlarmState,"news",System.currentTimeMillis())
                        }
                    }
                }
            }else{
                // A non-empty alarm state or a loaded order counts as something to promote.
                if (!smartAlarmState.equals("") || getViewMode().deviceAlarmOrder.value!=null){
                    EventBusUtil.eventBus.post(Event.MessagePlayHookAd(isShowPlay = false,isShowLive = true,isShowGoWeb = false))
                }
            }
        }
    }

    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        if (fromType==4 || fromType==6){
            EventBusUtil.eventBus.post(Event.MessagePlayHookAd(isShowPlay = false,isShowLive = true,isShowGoWeb = false))
            return
        }
        currentDeviceInfo?.let {
            isAiAlarmHook=false
            binding.frAlarmOrder.bringToFront()
            binding.frAlarmOrder.visibility=View.VISIBLE
            val dataBinding = binding.iAlarmOrderLayout
            dataBinding.tvAlarmTitle.text =Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.security_will_activation_alarm))
            dataBinding.tvAlarmHint.text = getString(R.string.security_will_activation_alarm_hind)
            dataBinding.tvAlarmBuy.text = getString(R.string.go_pay)
            dataBinding.tvAlarmBuy.setOnClickListener { _ ->
                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), it,order.toJson(),false,"AI123","2")
                PointUtil.appPoint(it, "", "A12", "AI123", "2")
            }
            dataBinding.ivAlarmClose.setOnClickListener { _ ->
                binding.frAlarmOrder.visibility=View.GONE
                // The empty state here matches the key checked in the empty-state branch of
                // dealSmartAlarmOrderHint.
                DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, "","news",System.currentTimeMillis())
            }
            // Impression point, logged each time this banner is built.
            PointUtil.appPoint(it, "", "A12", "AI122", "1")
        }
    }

    /**
     * 智能警报订单提示
     */
    private fun dealAllSmartAlarmOrderHint() {
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm()) {
                var tag = ""
                var point = ""
                val day = DeviceInfoSp.getDeviceAlarmDaysRemaining(it.did)
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(it.did)
                // State "2" takes over the list area. The cloud ad and the no-message view are
                // hidden in favour of the tag layout.
                if (smartAlarmState=="2"){
                    binding.iTagAlarmOrderLayout.root.visibility=View.VISIBLE
                    binding.iCloudAdLayout.root.visibility=View.GONE
                    binding.llNoMsg.visibility=View.GONE
                    val dataBinding=binding.iTagAlarmOrderLayout
                    point = "AI131"
                    tag = "AI130"
                    dataBinding.tvAlarmHint.visibility=View.GONE
                    dataBinding.tvAlarmEditHint.visibility=View.GONE
                    // The free version uses its own texts and point pair, AI153 and AI152, in
                    // place of AI131 and AI130.
                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(it.did)) {
                        point = "AI153"
                        tag = "AI152"
                        dataBinding.tvAlarmNoticeHint.text = getString(R.string.news_alarm_event_hint)
                        dataBinding.tvAlarmEventsHint.text = getString(R.string.news_alarm_notice_hint)
                        dataBinding.tvAlarmTitle.text = Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.news_free_be_expire_alarm))
                    }else{
                        //day=0 时标题显示剩余小时
                        dataBinding.tvAlarmNoticeHint.text = getString(R.string.alarm_alert_hint)
                        dataBinding.tvAlarmEventsHint.text = getString(R.string.alarm_dynamics_hint)
                        // With zero days left, the title shows the remaining hours instead. For
                        // example, day = 0 with 5 hours remaining formats the hour string with 5.
                        if (day==0){
                            dataBinding.tvAlarmTitle.text =Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.news_be_expire_alarm_hour,DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)))
                        }else{
                            dataBinding.tvAlarmTitle.text =Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.news_be_expire_alarm_day,day))
                        }

                    }
                    dataBinding.tvAlarmPay.text = getString(R.string.now_pay_last)
                    dataBinding.tvAlarmPay.setOnClickListener { _ ->
                        getViewMode().deviceAlarmOrder.value?.let { it1 ->
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), it,it1.toJson(),false,point,"2")
                            PointUtil.appPoint(it, "", "A12", point, "2")
                        }
                    }

                    // Impression point for the tag layout. The click point is sent with "2" only
                    // when an order is loaded.
                    PointUtil.appPoint(it, "", "A12", tag, "1")
                }else if (smartAlarmState=="") {
                    getViewMode().deviceAlarmOrder.value?.let {
                        dealAllSmartAlarmPendingPayment(it)
                    }
                }
            }
        }
    }

}

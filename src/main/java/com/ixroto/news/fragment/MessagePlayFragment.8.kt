package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R as Res
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {

    private fun dealPushAiAlarmAd() {
        val deviceInfo = getCurrentDeviceInfo()
        deviceInfo?.apply {
            if (isSupportSecurityAlarm && !isHaveSmartAlarm && DeviceInfoSp.getPublicThatDayClickDisappears(did, msgType = "message_push")) {
                //当期设备是新版的安防设备， 且没有购买安防，
                binding.iPushAlAlarm.root.visibility = View.VISIBLE
                binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.enable_ai_alarm),total)
                binding.iPushAlAlarm.tvContent.text = getString(Res.string.abnormal_alarm_notiice)
                binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, aiOrigin = "AI68")
                    // Impressions send status "1" and clicks send status "2"; the click label
                    // "AI68" matches the aiOrigin passed just above.
                    PointUtil.appPoint(deviceInfo, "", action = "A20", label = "AI68", status = "2")
                }
                PointUtil.appPoint(deviceInfo, "", action = "A20", label = "AI67", status = "1")
                binding.iPushAlAlarm.tvClose.setOnClickListener {
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    // Stored per did under "message_push"; the check at the top of this branch
                    // reads it back.
                    DeviceInfoSp.setPublicThatDayClickDisappears(did, msgType = "message_push")
                }
            } else if (isSupportAiAlarm && isNotActivateCloud && isNotActivateAlarm && !isSupportSecurityAlarm) {
                //设备既没有开通云录， 也没有购买智能算法， 则显示购买智能算法的广告
                val videoUrl = currentMessageDetail?.videoUrl
                // A null currentMessageDetail and an empty URL both count as no video; the picture
                // check works the same way.
                val isHaveVideo = !videoUrl.isNullOrEmpty()
                val path = currentMessageDetail?.imgPath
                val isHavePicture = !path.isNullOrEmpty()
                var origin = ""
                // Banner text, the impression report and setNewsPushAiAlarmCount only run when
                // this per-device check passes for "message_push".
                if (DeviceInfoSp.getNewsPushAiAlarmFiveShow("message_push", did)) {
                    if (!isHaveVideo && !isHavePicture) {
                        //如果当前的回放反馈没有视频和抓拍的图片， 则显示更新版本实时视频的广告
                        binding.iPushAlAlarm.root.visibility = View.VISIBLE
                        binding.iPushAlAlarm.tvTitle.text = AlarmTextManager.getText(requireContext(),Res.string.view_video_enable_ai_alarm)
                        binding.iPushAlAlarm.tvContent.text = getString(Res.string.view_abnormal_alarm_notiice)
                        origin = "AI9"
                        PointUtil.appPoint(getCurrentDeviceInfo(), "", "", label = "AI8", status = "1")
                    } else {
                        binding.iPushAlAlarm.root.visibility = View.VISIBLE
                        binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.emergency_risks),total)
                        binding.iPushAlAlarm.tvContent.text = getString(Res.string.emergency_risks_hint)
                        origin = "AI7"
                        PointUtil.appPoint(getCurrentDeviceInfo(), "", "", label = "AI6", status = "1")
                    }
                    binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                        // origin is read when the click happens; it is set before this listener
                        // and not changed later, so the click reports the same label the branch
                        // chose ("AI9" or "AI7").
                        WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, aiOrigin = origin)
                        PointUtil.appPoint(getCurrentDeviceInfo(), "", "", label = origin, status = "2")
                    }
                    DeviceInfoSp.setNewsPushAiAlarmCount("message_push", did)
                }
                // Attached even when the check above failed, so a tap still stores the close time
                // in milliseconds for this did.
                binding.iPushAlAlarm.tvClose.setOnClickListener {
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    DeviceInfoSp.setNewsPushAiAlarmTime("message_push", did, System.currentTimeMillis())
                }
            }
            // Checked after both branches, so a banner still visible from an earlier call also
            // hides these four layouts; only one promotion shows at a time.
            if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                binding.iAlarmOrderLayout.root.visibility = View.GONE
                binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                binding.iAiAlarmAdLayout.root.visibility = View.GONE
            }
        }
    }


    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        // Guava EventBus calls handlers on the posting thread, so binding and view model work is
        // moved to the UI thread.
        runOnUI {
            val deviceInfo = getCurrentDeviceInfo()
            // Events for any other device are ignored.
            if (deviceInfo != null && event.did == deviceInfo.did) {
                //是在购买智能算法的设备
                if (DeviceInfoSp.getSmartAlarmState(deviceInfo.did) == "") {
                    //暂未处理的弹窗
                    if (getPendingOrderAlarm().size > 0) {
                        // The first pending order goes to the view model on every device; only
                        // AI-alarm devices also get the payment handling.
                        getViewMode().deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                        if (deviceInfo.isSupportAiAlarm) {
                            dealSmartAlarmPendingPayment(getPendingOrderAlarm()[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理播放历史消息
     *
     * @param event  事件
     */
    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        if (isHidden) return
        runOnUI {
            searchMessageDetail = null
            dealPlayMessageDetail(event.messageDetail)
            if (event.messageDetail == null)
                currentMessageDetail = event.messageDetail
        }
    }

    //获取当前的一些变量
    @Subscribe
    fun onNewsCommonData(event: Event.NewsCommonData) {
        if (isHidden) return
        runOnUI {
            total = event.total
            // Re-formatted so a banner already showing picks up the new total; total stays 0 until
            // this event arrives.
            binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.enable_ai_alarm),total)
            if (total == 0) {
                dealNoMessage(true)
            }
        }
    }

    /**
     * 开启关闭删除模式
     */
    @Subscribe
    fun onMessageEvent(event: Event.NewsAction) {
        //当页面显示时  才进行操作
        if (!isHidden && isResumed) {
            when (event.action) {
                // Action 14 leaves delete mode before the delete handling runs.
                14 -> {
                    isDeleteState = false
                    dealDeleteMsg()
                }

                else -> {}
            }
        }
    }

    @Subscribe
    fun onMessagePlayCalendar(event: Event.MessagePlayCalendar) {
        if (!isHidden && isResumed) {
            runOnUI {
                nowSelectDay = event.selectTime
                showCalendar()
            }
        }
    }


    private var currentMessageDetail: MessageDetail? = null
    private var total = 0
    private var nowSelectDay:String? = null
    private var isDeleteState = false

    private var searchMessageDetail: String? = null


    //刷新按钮可以使用了
    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        runOnUI {
            if (event.state == 1) {
                //刷新按钮可以使用了
                binding.rlRefreshLayout.setCanRefreshable(true)
                // State 1 both re-enables pull-to-refresh and ends any refresh still spinning.
                binding.rlRefreshLayout.stopRefreshing()
            }
        }
    }


    private fun showHelpDialog() {
        if (getSupportNewHomePage()){


        }
    }

    @Subscribe
    fun onPlayBackSwitchDate(event:Event.PlayBackSwitchDate){
        if (!isHidden && isResumed) {
            runOnUI {
                nowSelectDay = event.selectTime
            }
        }
    }
}

package com.ixroto.news.fragment

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0
    private var nowSelectDay: String? = null
    private var fromType: Int = 0
    private var allTagClick: Boolean = false//是否是全部的标签被点击了
    private var currentDeviceInfo: DeviceInfo? = null
    private var jumpPause = false
    private var lastPlayIndex: Int = -1 //记录当前消息播放的位置

    private fun dealCustomizeEventAdView() {
        // All other ads are cleared first, so the customize-events ad is the only one shown.
        clearNewsAllAdHookUI()
        binding.iCustomizeCareEventsLayout.root.isVisible = true
        binding.iCustomizeCareEventsLayout.tvAlarmBuy.setOnClickListener {
            currentDeviceInfo?.let {
                WebViewUtil.gotoByAiAlarm(requireContext(), it, "AI145")
                PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI145", "2")
            }
        }
        PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI144", "1")
        PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI143", "2")
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // The handler changes views, and the event can be posted from any thread, so the work runs
        // on the UI thread.
        runOnUI {
            currentDeviceInfo?.let {
                // Only the shown device with cstoSuitState "-2" is rechecked. A null order result
                // means nothing is pending, so both cloud order banners are hidden.
                if (event.did == it.did && it.cstoSuitState.equals("-2")) {
                    getViewMode().queryDeviceOrder(it, "0") {
                        if (it == null) {
                            binding.iCloudOrderAdLayout.root.isGone = true
                            binding.iBottomCloudOrderAdLayout.root.isGone = true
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
                    if ("".equals(DeviceInfoSp.getSmartAlarmState(it.did))) {
                        getViewMode().getOrderReminders(it) {
                            if (it == null) {
                                binding.iTagAlarmOrderLayout.root.isGone = true
                                binding.frAlarmOrder.isGone = true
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
                //支付完成待处理的Ai警报
                if (event.did == it.did && "".equals(DeviceInfoSp.getSmartAlarmState(it.did)) && it.isSupportAiAlarm()) {
                    // Only the first pending order is used.
                    if (pendingOrderAlarm.size > 0) {
                        getViewMode().deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                        var isVideoAd = false
                        // The AI alarm ads are swapped for the pending-payment view only when one
                        // of them is already showing. The sound layout marks a video ad (1 instead
                        // of 0).
                        if (binding.iAiAlarmLayout.root.isVisible || binding.iAiAlarmAnalysisLayout.root.isVisible || binding.iSoundAiAlarmLayout.root.isVisible) {
                            if (binding.iSoundAiAlarmLayout.root.isVisible) {
                                isVideoAd = true
                                // The sound ad stays visible unless the order level is "1" and the
                                // device supports senior AI alarm.
                                if (pendingOrderAlarm[0].level.equals("1") && it.isSupportSeniorAiAlarm()) {
                                    binding.iSoundAiAlarmLayout.root.isGone = true
                                }
                            }
                            binding.iAiAlarmAnalysisLayout.root.isGone = true
                            binding.iAiAlarmLayout.root.isGone = true
                            dealAllSmartAlarmPendingPayment(pendingOrderAlarm[0], if (isVideoAd) 1 else 0)
                        }

                        //智能报警
                        val device7DayAlarmOrderShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(it.did, "", "news")
                        if (binding.llGoToAiAlarmLayout.isVisible) {
                            // The bottom entry is replaced only when the seven-day order flag is
                            // set for this device.
                            if (device7DayAlarmOrderShow) {
                                binding.llGoToAiAlarmLayout.isGone = true
                                dealSmartAlarmPendingPayment(pendingOrderAlarm[0])
                            }
                        }
                    }
                }
            }
        }
    }


    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        // Only a refresh for the shown device sets the pause flag.
        if (currentDeviceInfo?.did == event.did) {
            jumpPause = true
        }
    }

    /**
     * 隐藏所有广告
     */
    private fun clearNewsAllAdHookUI() {
        binding.llGoToAiAlarmLayout.isGone = true
        binding.iAiAlarmLayout.root.isGone = true
        binding.iCloudAdLayout.root.isGone = true
        binding.iCloudOrderAdLayout.root.isGone = true
        binding.iBottomCloudOrderAdLayout.root.isGone = true
        binding.iAiAlarmAnalysisLayout.root.isGone = true
        binding.iSoundAiAlarmLayout.root.isGone = true
        binding.frAlarmOrder.isGone = true
        binding.iTagAlarmOrderLayout.root.isGone = true
        binding.iSecurityAiAdLayout.root.isGone = true
        binding.iAiAlarmUpdateLayout.root.isGone = true
        binding.iCustomizeCareEventsLayout.root.isGone = true
        binding.iTagAlarmLayout.root.isGone = true
        //隐藏视频播放的广告
        EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, false, false))
    }

    private fun dealNoNewsView(show: Boolean) {
        if (show) {
            binding.llNoMsg.isVisible = true
            // The "all" tag shows the ad view when there are no messages; other tags show only the
            // text.
            if (allTagClick) {
                binding.tvNoMessageAd.isGone = true
                binding.iNoMessageAd.root.isVisible = true
            } else {
                binding.tvNoMessageAd.isVisible = true
                binding.iNoMessageAd.root.isGone = true
            }
        } else binding.llNoMsg.isGone = true
    }

    fun resetRvCommon() {
        binding.rvTagList.apply {
            // post defers the relayout and adapter refresh until after the current layout pass.
            post {
                requestLayout()
                getTagsAdapter().notifyDataSetChanged()
            }
        }
    }

    private fun changDeviceData() {
        val deviceInfo: DeviceInfo? = arguments?.getParcelable("deviceInfo")
        val nowSelectDayTemp = arguments?.getString("nowSelectDay")
        // A missing key or missing arguments both leave 0.
        playbackStartTime = arguments?.getLong("playbackStartTime") ?: 0
        playbackEndTime = arguments?.getLong("playbackEndTime") ?: 0
        // getInt gives 0 for a missing key, so this is null only when there are no arguments at
        // all.
        var formTypeTemp: Int? = arguments?.getInt("fromType")

        // nowSelectDay changes only when the date parses; otherwise the previous day stays.
        parseNewsItemDate(nowSelectDayTemp)?.also { nowSelectDay = it.toString() }
        formTypeTemp?.also { fromType = it }

        if (deviceInfo != null) {
            // Reopening the same device returns before the view is rebuilt. The playback times,
            // nowSelectDay and fromType above have still been refreshed from the arguments.
            if (this.currentDeviceInfo?.did == deviceInfo.did) {
                //当前设备没有改变
                return
            } else this.currentDeviceInfo = deviceInfo
            //刷新界面
            switchSelectDevInitView()
        }
    }

    private fun newsLivePlayState(messageDetail: MessageDetail) {
        // Nothing is marked until the list has loaded and the message has an id.
        getViewMode().messageListLiveData.value ?: return
        messageDetail.id ?: return
        if (getNewsAdapter().messageDetailList_2.size > 0) {
            // The previous row is switched off before the new one is marked, so at most one row
            // shows as playing. indexOfFirst gives -1 when no row has this id.
            if (lastPlayIndex != -1) {
                getNewsAdapter().messagePlayState(lastPlayIndex, false)
                val indexOf = getNewsAdapter().messageDetailList_2.indexOfFirst { it.id == messageDetail.id }
                lastPlayIndex = indexOf
                getNewsAdapter().messagePlayState(lastPlayIndex, true)
            } else {
                val findMessageDetails = getNewsAdapter().messageDetailList_2.filter {
                    it.id == messageDetail.id
                }
                if (findMessageDetails.isEmpty()) {
                    return
                }
                val findMessageDetail = findMessageDetails[0]
                val index = getNewsAdapter().messageDetailList_2.indexOf(findMessageDetail)
                lastPlayIndex = index
                getNewsAdapter().messagePlayState(index, true)
            }
        }
    }

}

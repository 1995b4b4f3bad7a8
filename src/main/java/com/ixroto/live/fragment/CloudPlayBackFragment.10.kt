package com.ixroto.live.fragment

import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Ts
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen

// This file shows part of the CloudPlayBackFragment class: the handling of playback
// events, the ad and prompt dialogs, the news and event list setup, and small helpers.
// Members used here but declared in other parts of the class:
//   private val viewMode: LiveViewModel
//   private fun getSupportNewHomePage(): Boolean
//   private fun get0000Time(): Long
//   private fun findPlayBackEvent(timeValue: Int): Ts
//   private fun findPlayBackEvent(timeValue: Int, isShow: Boolean)
//   private fun showAiAlarmAdDialog()
//   private fun showSoundAiAlarmAdDialog()
//   private fun showTagesAiAlarmDialog(tag: Tag)
//   private fun showAiAlarmPromptView(promptBoxType: Int)
class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {
    private var pageStartTime = 0L
    private var newItemFragment: Fragment? = null
    private var eventListFragment: Fragment? = null
    private var currentMessageDetail: MessageDetail? = null
    private var nowSelectDayTime: String? = ""
    private var aiPromptBoxType = 0
    private var nowPlayTs: Ts? = null
    private var firstShowDialog = false

    private var isSecurityAlarmAd = false
    private var fromAdType = 0

    private var playbackStartTime = 0L
    private var playbackEndTime = 0L

    private fun setTvPromptContent() {
        nowPlayTs?.let {
            if (it.type == 1 && aiPromptBoxType == 2) {
                val records = SystemClock.elapsedRealtime() - pageStartTime
                // Nothing changes in the first 30 seconds after pageStartTime. Past that, the
                // elapsed time is shown in whole minutes, or in seconds while under a minute. For
                // example, 45000 ms gives 45 seconds and 125000 ms gives 2 minutes.
                if (records > 30000L) {
                    if (getSupportNewHomePage()) {
                        binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                    } else if (viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                        binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                    } else {
                        val tim = records / (60 * 1000)
                        if (tim == 0L) {
                            binding.tvPromptContent.text =
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.important_emergency_second, records / 1000
                                )
                        } else {
                            binding.tvPromptContent.text =
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.important_emergency,
                                    tim
                                )
                        }
                    }
                    val param = binding.llAiPromptBox.layoutParams
                    // This cast holds only while llAiPromptBox sits in a RelativeLayout. Any other
                    // parent throws ClassCastException here.
                    val realParam = param as RelativeLayout.LayoutParams
                    realParam.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.layoutParams = realParam
                    // Returns after widening the box so the hide branch below is not reached for a
                    // type 1 segment.
                    return
                }
            } else if (it.type != 1 && aiPromptBoxType == 2) {
                binding.llAiPromptBox.visibility = View.GONE
            }
        }
    }


    override fun isRegisterEvent(): Boolean {
        return true
    }

    fun setFromAdType(type: Int) {
        fromAdType = type
    }

    private fun dealAdConfigList() {
        try {
            // Shows at most one dialog per device and "cloud" until the flag is set back to true,
            // since it is cleared right after a dialog opens.
            if (DeviceInfoSp.getAdPopupsPeriorShow(
                    viewMode.deviceInfo.did,
                    "cloud"
                ) && !firstShowDialog && !isHidden
            ) {
                val advList = getAdvListData()
                if (advList != null) {
                    for (item in advList) {
                        if (item.cloudReplayList != null && item.cloudReplayList.isNotEmpty()) {
                            for (adv in item.cloudReplayList) {
                                if (adv.did == viewMode.deviceInfo.did) {
                                        if (!adv.endTime.isNullOrEmpty()) {
                                            // endTime holds seconds and is scaled to milliseconds
                                            // before formatting. A non-numeric value throws, and
                                            // the catch below then skips the whole popup pass.
                                            val advEndTime = adv.endTime.toLong().times(1000).toYYYYMMDD_HHMMSS()
                                            val isAvailable = getCurrentTime().compareTimesByTimestamp(advEndTime)
                                            val advSp = "${adv.advId}_${adv.did}"
                                            // Skips suit links on devices without cloud support
                                            // and intelligent-alarm links on devices without AI
                                            // alarm support. It also requires marketType 1, an
                                            // unexpired end time and room left under popUpsTotal
                                            // and popUpsInterval for this advId_did key.
                                            if (!(adv.openType == 1 && adv.goUrl.contains("/cloudstorge/birds/suit") && !viewMode.deviceInfo.isSupportCloud()) && !(adv.openType == 1 && adv.goUrl.contains(
                                                    "/cloudstorge/birds/intelligentAlarm"
                                                ) && !viewMode.deviceInfo.isSupportAiAlarm()) && adv.marketType == 1 && isAvailable && DeviceInfoSp.getAdPopupsConditionShow(
                                                    advSp, "cloud", adv.popUpsTotal, adv.popUpsInterval
                                                )
                                            ) {
                                                val adConfigDialog = AdConfigDialog(requireContext())
                                                adConfigDialog.setAdvData(adv)
                                                adConfigDialog.setDeviceInfo(viewMode.deviceInfo)
                                                adConfigDialog.activity = requireActivity()
                                                adConfigDialog.setFromType(fromAdType)
                                                adConfigDialog.show()
                                                DeviceInfoSp.setAdPopupsConditionShow(advSp, "cloud")
                                                DeviceInfoSp.setAdPopupsPeriorShow(viewMode.deviceInfo.did, "cloud", false)
                                                // Leaves only the inner loop over cloudReplayList.
                                                break
                                            }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        runOnUI {
            // Acts only while the cloud suit state is "-2". The wait-pay bar is hidden once the
            // order query returns null.
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {
                    if (it == null) {
                        binding.iCloudWaitPay.root.visibility = View.GONE
                    }
                }
            }
        }
    }


    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(
                    viewMode.deviceInfo.did
                )
            ) {
                viewMode.getOrderReminders {

                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                // Only the first pending order is posted.
                if (getPendingOrderAlarm().size > 0) {
                    viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                }
            }
        }
    }

    private fun isCloudCard() = isCloudTfCard(viewMode.deviceInfo.did)


    private fun initNewsListDataView() {
        // An ad source type of 3 or more routes the news list with fromType 7 instead of 5.
        val fromType = if (fromAdType >= 3) {
            7
        } else {
            5
        }
        // The cast throws if the route yields no Fragment.
        newItemFragment = ARouter.getInstance()
            .build(if (getSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment")
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withLong("playbackStartTime", playbackStartTime)
            .withLong("playbackEndTime", playbackEndTime)
            .withInt("fromType", fromType)
            .navigation() as Fragment
        showFragment(newItemFragment!!, com.belsato.cloudbirds.live.R.id.fl_news_fragment)
    }

    private fun initEventListDataView() {
        // An ad source type of 3 or more routes the event list with fromType 4 instead of 3.
        val fromType = if (fromAdType >= 3) {
            4
        } else {
            3
        }
        eventListFragment = ARouter.getInstance()
            .build(if (getSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment")
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withInt("fromType", fromType)
            .navigation() as Fragment
        showFragment(eventListFragment!!, com.belsato.cloudbirds.live.R.id.fl_event_fragment)
    }

    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        if (!isHidden && isResumed) {
            runOnUI {
                // Checked again because the fragment can be hidden between posting and running
                // this block.
                if (isHidden) {
                    return@runOnUI
                }
                event.messageDetail?.let { messageDetail ->
                    currentMessageDetail = event.messageDetail
                    // Offset of the message from the start of the day, in seconds
                    val playbackTime =
                        (messageDetail.msgTime.toLong() - get0000Time()) / 1000
                    findPlayBackEvent(playbackTime.toInt(), false)
                    showAiAlarmPromptView(1)
                }
            }
        }
    }


    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagAd) {
        runOnUI {
            if (isHidden) {
                return@runOnUI
            }
            // Reset on every event so an earlier sound-lock choice does not carry over to a later
            // ad.
            isSecurityAlarmAd = false
            if (event.isLock) {
                if (event.isSoundLock) {
                    isSecurityAlarmAd = true
                }
                showAiAlarmAdDialog()
            } else if (event.isSoundLock) {
                showSoundAiAlarmAdDialog()
            }
        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagsAd) {
        runOnUI {
            if (isHidden) {
                return@runOnUI
            }
            showTagesAiAlarmDialog(event.tag)
        }
    }

    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        if (!isHidden && isResumed) {
            runOnUI {
                // Only state 1 ends the refresh; other states leave the layout as is.
                if (event.state == 1) {
                    binding.rlRefreshLayout.setCanRefreshable(true)
                    binding.rlRefreshLayout.stopRefreshing()
                }
            }
        }
    }

    /**
     * Returns null when currentIndex is outside 0 until lastIndex, so next never passes lastIndex.
     * It takes next when that segment starts at least 13 after playBackM3u8Params or is the last
     * one, and otherwise skips to the one after. With currentIndex 4, lastIndex 10, startTimeAt(5)
     * = 110 and playBackM3u8Params 100, the gap is 10, so it returns 6. With currentIndex 9,
     * nextNext 11 is past lastIndex, so it returns 10.
     */
    private fun nextM3u8Index(
        currentIndex: Int,
        lastIndex: Int,
        playBackM3u8Params: Int,
        startTimeAt: (Int) -> Int
    ): Int? {
        if (currentIndex < 0 || currentIndex >= lastIndex) return null
        val next = currentIndex + 1
        val nextNext = currentIndex + 2
        return if (startTimeAt(next) - playBackM3u8Params >= 13 || nextNext > lastIndex) {
            next
        } else {
            nextNext
        }
    }

    /**
     * Looks only at the first three items, so a match at index 3 or later gives false, as does an
     * empty list.
     */
    private fun <T> List<T>.matchesFirstThree(target: T): Boolean {
        return take(3).any { it == target }
    }

}

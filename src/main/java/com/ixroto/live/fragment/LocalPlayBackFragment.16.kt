package com.ixroto.live.fragment

import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.viewmode.LiveViewModel
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.SAvEvent2

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var nowSelectDayTime = ""
    private var pageStartTime = 0L
    private var firstShowDialog = false

    private var isNeedRedoPlayBackView = false
    private var isSecurityAlarmAd = false

    private var currentMessageDetail: MessageDetail? = null

    private var newItemFragment: Fragment? = null
    private var eventListFragment: Fragment? = null

    private var deviceInfo: DeviceInfo? = null
    private var pendingResumeAfterLTEStop = false
    private var isLTEStopIntercepted = false

    private var playbackStartTime = 0L
    private var playbackEndTime = 0L

    private var fromAdType = 0

    private var aiPromptBoxType = 0

    fun setFromAdType(type: Int) {
        fromAdType = type
    }

    @Subscribe
    fun onSwitchHomeFromTypeFragment(event: Event.AdSwitchHomeFromTypeFragment) {
        // Only type 4 marks the playback view for rebuilding.
        if (event.type == 4) {
            isNeedRedoPlayBackView = true
        }
    }

    private fun setTvPromptContent(event: SAvEvent2) {
        when {
            event.event.toInt() == 1 && aiPromptBoxType == 2 -> {
                val tempTime = SystemClock.elapsedRealtime() - pageStartTime
                // The prompt text only changes after 30 s on the page; before that it is left as
                // it is.
                if (tempTime > 30 * 1000) {

                    //_______________ 新首页 _______________
                    if (getSupportNewHomePage()) {
                        binding.tvPromptContent.text =
                            getString(com.belsato.cloudbirds.res.R.string.ai_event_identify_desc)
                        return
                    }

                    // 高级版
                    if (viewMode.deviceInfo.isSupportSeniorAiAlarm()) {
                        binding.tvPromptContent.text =
                            getString(com.belsato.cloudbirds.res.R.string.jump_emergency_video)
                    } else {
                        // Whole minutes, e.g. 45 s gives 0 and shows 45 seconds, 150 s gives 2
                        // minutes.
                        val time = (tempTime / 60000)
                        when {
                            time == 0L -> {
                                val showTime = tempTime / 1000
                                binding.tvPromptContent.text = AlarmTextManager.getText(
                                    requireContext(),
                                    com.belsato.cloudbirds.res.R.string.important_emergency_second,
                                    showTime
                                )
                            }

                            else -> {
                                binding.tvPromptContent.text = AlarmTextManager.getText(
                                    requireContext(),
                                    com.belsato.cloudbirds.res.R.string.important_emergency,
                                    time
                                )
                            }
                        }
                    }
                }
            }

            // Any other event type hides the AI prompt box, but only for prompt type 2.
            event.event.toInt() != 1 && aiPromptBoxType == 2 -> {
                binding.llAiPromptBox.visibility = View.GONE
            }
        }
    }

    private fun dealAdConfigList() {
        try {
            val key = "card"
            if (DeviceInfoSp.getAdPopupsPeriorShow(viewMode.deviceInfo.did, key) && !firstShowDialog && !isHidden) {
                val list = getAdvListData()
                list?.forEach {
                    val data = it.cardReplayList
                    if (data != null && data.isNotEmpty()) {
                        for (item in it.cardReplayList) {
                            if (item.did == viewMode.deviceInfo.did) {
                                val endTime = item?.endTime
                                if (endTime != null && endTime.isNotEmpty()) {
                                    val endYYYYMMDD_HHMMSS =
                                        endTime.toLong().times(1000).toYYYYMMDD_HHMMSS()
                                    val currentIsMax =
                                        compareTimesByTimestamp(getCurrentTime(), endYYYYMMDD_HHMMSS)
                                    val showPopupContent = "${item.advId}_${item.did}"
                                    var dealData = false
                                    // An ad that opens the cloud or AI-alarm purchase page is
                                    // skipped when the device does not support that feature.
                                    if (item.openType == 1 && item.goUrl.contains("/cloudstorge/birds/suit") && !viewMode.deviceInfo.isSupportCloud()) {
                                        dealData = true
                                    } else if (item.openType == 1 && item.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !viewMode.deviceInfo.isSupportAiAlarm()) {
                                        dealData = true
                                    }

                                    if (!dealData && item.marketType == 1 && currentIsMax &&
                                        DeviceInfoSp.getAdPopupsConditionShow(
                                            showPopupContent,
                                            key,
                                            item.popUpsTotal,
                                            item.popUpsInterval
                                        )
                                    ) {
                                        val dialog = AdConfigDialog(requireContext()).apply {
                                            advData = item
                                            deviceInfo = viewMode.deviceInfo
                                            activity = requireActivity()
                                            fromType = fromAdType
                                        }
                                        dialog.show()
                                        // Records this popup for the total and interval limits,
                                        // then clears the per-device flag checked at the top.
                                        DeviceInfoSp.setAdPopupsConditionShow(showPopupContent, key)
                                        DeviceInfoSp.setAdPopupsPeriorShow(
                                            viewMode.deviceInfo.did,
                                            key,
                                            false
                                        )
                                        // Stops scanning this entry's card list after one dialog.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any error here only skips the popup.
            e.printStackTrace()
        }

    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI(this) {
            if (event.did == viewMode.deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)) {
                viewMode.getOrderReminders {

                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI(this) {
            if (event.did == viewMode.deviceInfo.did &&
                "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
            ) {
                // Only the first pending order is posted.
                if (getPendingOrderAlarm().size > 0) {
                    viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                }
            }
        }
    }

    @Subscribe
    fun switchToRepairFragmentEvent(event: Event.CloudCardClearTf) {
        runOnUI(this) {
            if (event.did == viewMode.deviceInfo.did) {
                if (!isHidden) {
                    // The day list is reloaded only while visible; the error view is cleared
                    // either way.
                    getTodayPlayBack(true)
                }
                dealLocalErrorView(false)
            }
        }
    }

    private fun initNewsListDataView() {
        var fromType = 5
        // fromAdType 3 or more selects fromType 7 instead of 5.
        if (fromAdType >= 3) fromType = 7
        val startPath =
            if (getSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment"
        newItemFragment =
            ARouter.getInstance().build(startPath)
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withString("nowSelectDay", nowSelectDayTime)
                .withLong("playbackStartTime", playbackStartTime)
                .withLong("playbackEndTime", playbackEndTime)
                .withInt("fromType", fromType)
                .navigation() as Fragment
        showFragment(newItemFragment!!, R.id.fl_news_fragment)
    }

    private fun initEventListDataView() {
        var fromType = 3
        // fromAdType 3 or more selects fromType 4 instead of 3.
        if (fromAdType >= 3) fromType = 4
        val startPath =
            if (getSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment"
        eventListFragment =
            ARouter.getInstance().build(startPath)
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withString("nowSelectDay", nowSelectDayTime)
                .withInt("fromType", fromType)
                .navigation() as Fragment
        showFragment(eventListFragment!!, R.id.fl_event_fragment)
    }

    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        if (!isHidden && isResumed) {
            runOnUI(this) {
                // Checked again because the fragment can become hidden before the posted block
                // runs.
                if (!isHidden) {
                    val messageDetail = event.messageDetail
                    if (messageDetail != null) {
                        currentMessageDetail = event.messageDetail
                        val tempTime =
                            (messageDetail.msgTime.toLong().minus(get0000Time()).div(1000)).toInt()
                        val findEvent = findPlayBackEvent(tempTime)
                        if (findEvent != null) {
                            // The current stream is stopped before the new event is started on the
                            // main dispatcher.
                            stopPlayBack()
                            GlobalScope.launch(Dispatchers.Main) {
                                startPlayBack(findEvent, viewMode.getParams())
                            }
                        }
                        // Shown even when no matching playback event was found.
                        showAiAlarmPromptView(1)
                    }

                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagAd) {
        runOnUI(this) {
            if (!isHidden) {
                // Reset on each event; true only when both the lock and the sound lock are set.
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
    }

    //选中标签悬浮框
    @Subscribe
    fun onPlayBackSelectTagAd(event: Event.PlayBackSelectTagsAd) {
        runOnUI(this) {
            if (!isHidden) {
                showTagesAiAlarmDialog(event.tag)
            }
        }
    }

    //刷新停止
    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        if (!isHidden && isResumed) {
            runOnUI(this) {
                when (event.state) {
                    1 -> {
                        // Only state 1 re-enables pulling and stops the spinner; other states are
                        // ignored.
                        binding.rlRefreshLayout.setCanRefreshable(true)
                        binding.rlRefreshLayout.stopRefreshing()
                    }
                }
            }
        }
    }

    private fun showHelpDialog() {
        if (requireActivity() is LiveActivity) {
            return
        }
        getSupportNewHomePage()
    }

    private fun prepareStopMessageTimeRange() {
        if (nowSelectDayTime.isEmpty()) {
            // Only the first 10 characters are kept, matching the text shown in tvCalendar.
            nowSelectDayTime = getNowTime().substring(0, 10)
            binding.tvCalendar.text = nowSelectDayTime
        } else if (nowSelectDayTime.length > 10) {
            nowSelectDayTime = nowSelectDayTime.substring(0, 10)
            binding.tvCalendar.text = nowSelectDayTime
        }

        playbackStartTime = get0000Time()
        // Covers one whole day: start + 86,399,999 ms is the last millisecond before the next
        // midnight.
        playbackEndTime = playbackStartTime + (86400 * 1000 - 1)
    }

    private fun saveMonthFlag(ym: YearMonth, data: String) {
        val daysWithFlag = getFlagDataArrayHashMap().getOrPut(ym) { ArrayList() }
        // Cleared so saving a month again replaces its days instead of appending.
        daysWithFlag.clear()

        for (i in data.indices) {
            // Character i marks day i + 1, e.g. "0110" flags days 2 and 3.
            if (data[i].toString() == "1") {
                daysWithFlag.add(i + 1)
            }
        }

    }

    private fun isBeforeCoverageBoundary(current: LocalDate): Boolean {
        val currentFlagData = getFlagDataArrayHashMap()
        val result = ArrayList<LocalDate>()
        currentFlagData.forEach { (monthKey, days) ->
            val localDates = days.map {
                monthKey.atDay(it)
            }
            result.addAll(localDates)
        }

        val earliestDate = result.minOrNull()
        return if (earliestDate != null) {
            // 当前日期不晚于最早覆盖日期前 2 天
            !current.isAfter(earliestDate.minusDays(2))
        } else {
            // With no flagged days every date counts as before the boundary.
            true // 没有数据
        }
    }

    private fun clearMonthFlagCache() {
        getFlagDataArrayHashMap().clear()
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        if (deviceInfo != null && deviceInfo?.did == event.deviceInfo.did) {
            // Read before updateLTEStopState, which overwrites isLTEStopIntercepted with the new
            // state.
            val wasLTEStopIntercepted = isLTEStopIntercepted
            updateLTEStopState(event.deviceInfo)
            // Set only when the state flips from intercepted to not intercepted; a device that was
            // never intercepted does not queue a resume.
            pendingResumeAfterLTEStop = wasLTEStopIntercepted && !isLTEStopIntercepted
            restoreLTEStopUiIfNeeded()
        }
    }

    private fun tryResumeAfterLTEStopWhenVisible() {
        // The resume waits until the fragment is visible, no longer intercepted and local play is
        // possible; until then the pending flag is kept.
        if (!pendingResumeAfterLTEStop || isLTEStopIntercepted || isHidden || isNoLocalPlay()) {
            return
        }
        // Cleared before resuming so a second call cannot reopen the device again.
        pendingResumeAfterLTEStop = false

        setLocalPlaybackObserversIfNeeded()
        viewMode.setPlayMode(LiveViewModel.PlayMode.SDLiveMode)
        viewMode.preventPlayback = false
        viewMode.setDeviceConnectCallBack()
        deviceInfo?.let {
            viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(viewMode.deviceInfo.devType))
        }
        binding.llAiPromptBox.isVisible = false
        showTagAndMessage(false)
        // Resumes the last playing event if there is one, otherwise reloads the selected day's
        // list.
        if (viewMode.getNowPlayAvSent2() != null) {
            startPlayBack(viewMode.getNowPlayAvSent2()!!, viewMode.getParams())
        } else {
            getTodayPlayBack()
        }
    }

    private fun updateLTEStopState(newDeviceInfo: DeviceInfo) {
        // Both copies of simState are updated so the check below and later openDev use the same
        // state.
        deviceInfo?.simState = newDeviceInfo.simState
        viewMode.deviceInfo.simState = newDeviceInfo.simState
        isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(viewMode.deviceInfo)
    }

}

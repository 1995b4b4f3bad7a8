package com.ixroto.live.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.eventbus.Subscribe
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {


    // 最后播放的m3u8文件
    private var nowPlayTs: Ts? = null

    // 第一个播放的文件
    private var earliestPlayTs: Ts? = null


    private var eventListFragment: Fragment? = null


    /**
     * 播放的开始时间和结束时间
     */
    private var playbackStartTime: Long = 0L
    private var playbackEndTime: Long = 0L


    private var nowSelectDayTime: String = ""


    private var newItemFragment: Fragment? = null

    private var fromAdType: Int = 0

    private var currentMessageDetail:MessageDetail?=null

    private var isSecurityAlarmAd:Boolean = false

    private var online: Boolean = false


    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * 满足条件时显示升级云存储提示
     */
    private fun dealTimeRecordCloudAd() {
        var isTheLatestDayOfRecord: Boolean = false
        if (DeviceInfoSp.getDeviceCloudCardStateShow(viewMode.deviceInfo.did, "CloudUpgreade") && viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage) {
            if (viewMode.monthDayList.value === null) {
                // Assumes nowSelectDayTime has at least 10 characters, with the year in chars 0-3
                // and the month in 5-6. The initial empty string would throw here.
                val year: String = nowSelectDayTime.substring(0, 4)
                val month: String = nowSelectDayTime.substring(5, 7)
                viewMode.getCouldCardMonthFlg(year + month, { dayList ->
                    if (dayList.first() == nowSelectDayTime.substring(0, 10)) {
                        isTheLatestDayOfRecord = true
                    }
                }, { _, _ -> }, {})
            } else {
                // first() throws if the list is present but empty.
                val firstDay = viewMode.monthDayList.value?.first()
                if (firstDay != null && firstDay == nowSelectDayTime.substring(0, 10)) {
                    isTheLatestDayOfRecord = true
                }
            }
            // The prompt shows only while the earliest segment is playing and the selected day
            // equals the first day of the month list.
            if (nowPlayTs !== null && earliestPlayTs !== null && nowPlayTs!!.ts == earliestPlayTs!!.ts && isTheLatestDayOfRecord) {
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.visibility = View.VISIBLE
                binding.tvPromptTitle.text = getString(R.string.storage_7day)
                binding.tvPromptContent.text = getString(R.string.upgrade_7day_storage)
                binding.icCloseHint.setOnClickListener {
                    binding.llAiPromptBox.visibility = View.GONE
                    DeviceInfoSp.setDeviceCloudCardStateShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis(),
                        "CloudUpgreade"
                    )
                }
                binding.tvAiPromptBuy.setOnClickListener { WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, "") }

                val sdCardCapacitySp =
                    binding.iSdNormal.getRoot().visibility
                // The prompt sits 45dp down when the SD panel is visible, 4dp otherwise. The width
                // is 264dp either way.
                if (sdCardCapacitySp == View.VISIBLE) {
                    val params: RelativeLayout.LayoutParams =
                        binding.llAiPromptBox.getLayoutParams() as RelativeLayout.LayoutParams
                    params.topMargin = Screen.dip2px(requireContext(), 45f)
                    params.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.setLayoutParams(params)
                } else {
                    val params: RelativeLayout.LayoutParams =
                        binding.llAiPromptBox.getLayoutParams() as RelativeLayout.LayoutParams
                    params.topMargin = Screen.dip2px(requireContext(), 4f)
                    params.width = Screen.dip2px(requireContext(), 264f)
                    binding.llAiPromptBox.setLayoutParams(params)
                }
            }
        }
    }

    /**
     * 获取免费空间
     */
    private fun getCloudTfFree() {
        viewMode.getCloudCardCapacity(viewMode.deviceInfo.did) { remaining ->
            if (remaining < 20) {
                binding.vRedHint.visibility =
                    if (DeviceInfoSp.getDeviceCloudCardStateShow(
                            viewMode.deviceInfo.did,
                            "SdState"
                        )
                    ) View.VISIBLE else View.GONE
            } else {
                binding.vRedHint.visibility = View.GONE
            }
            binding.iSdNormal.tvFreePercent.text =
                getString(R.string.sd_care_free) + " " + remaining
            // online is read when the delay ends, not when it was scheduled.
            binding.vRedHint.postDelayed({
                if (online) {
                    showUpgradeRecordCloudAd()
                }
            }, 1000)
        }
    }

    @Subscribe
    fun switchToRepairFragmentEvent(event: Event.CloudCardClearTf) {
        runOnUI {
            // Events for other devices are ignored.
            if (event.did == viewMode.deviceInfo.did) {
                // Releases the player first, then resets the UI and zeroes the playback window so
                // later fragments get 0 for both times.
                binding.vvCloudPanel.release()
                deaLocalNoRecordHook(true)
                switchMenuBtnToEnable(false, true)
                dealSdStateView(false)
                showTagAndMessage(false)
                playbackStartTime = 0L
                playbackEndTime = 0L
                binding.tbPlaybackBar.clearRecordTime()
            }
        }

    }


    /**
     * 初始化新闻列表布局
     */
    private fun initNewsListDataView() {
        val path = if (getSupportNewHomePage()) "/news/NewsListFragment" else "/news/NewsItemFragment"
        newItemFragment = ARouter.getInstance().build(path)
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withLong("playbackStartTime", playbackStartTime)
            .withLong("playbackEndTime", playbackEndTime)
            .withInt("fromType", if (fromAdType >= 3) 7 else 5)
            .navigation() as Fragment
        showFragment(newItemFragment!!, com.belsato.cloudbirds.live.R.id.fl_news_fragment)
    }

    /**
     * 初始化事件列表布局
     */
    private fun initEventListDataView() {
        val eventPath = if (getSupportNewHomePage()) "/news/NewsEventsListFragment" else "/news/NewsEventListFragment"
        eventListFragment = ARouter.getInstance().build(eventPath)
            .withParcelable("deviceInfo", viewMode.deviceInfo)
            .withString("nowSelectDay", nowSelectDayTime)
            .withInt("fromType", if (fromAdType >= 3) 4 else 3)
            .navigation() as Fragment
        showFragment(eventListFragment!!, com.belsato.cloudbirds.live.R.id.fl_event_fragment)
    }


    @Subscribe
    fun onPlayBackMessageDetail( event: Event.PlayBackMessageDetail) {
        // Checked again inside runOnUI, because the block may run after the fragment has been
        // hidden.
        if (isHidden || !isResumed){
            return
        }
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            var messageDetail=event.messageDetail?:return@runOnUI
            currentMessageDetail=event.messageDetail
            // Integer division by 1000 truncates the difference from get0000Time(). A gap of 90500
            // gives 90.
            var timeInfo = (messageDetail.msgTime.toLong() - get0000Time()) / 1000
            findPlayBackEvent(timeInfo.toInt(), false)
            showAiAlarmPromptView(1)

        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd( event: Event.PlayBackSelectTagAd) {
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            // Reset on every event so a previous sound-lock result does not carry over.
            isSecurityAlarmAd=false
            if (event.isLock){
                if(event.isSoundLock){
                    isSecurityAlarmAd=true
                }
                showAiAlarmAdDialog()
            }else{
                if(event.isSoundLock){
                    showSoundAiAlarmAdDialog()
                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSelectTagAd( event: Event.PlayBackSelectTagsAd) {
        runOnUI {
            if (isHidden){
                return@runOnUI
            }
            showTagesAiAlarmDialog(event.tag)
        }
    }
    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        if (isHidden || !isResumed){
            return
        }
        runOnUI {
            // Only state 1 re-enables and stops the refresh. Other states leave it as is.
            if (event.state==1){
                binding.rlRefreshLayout.setCanRefreshable(true)
                binding.rlRefreshLayout.stopRefreshing()
            }
        }
    }

    /**
     * 前三个元素内是否出现过 target
     */
    private fun <T> matchesFirstThree(items: List<T>, target: T): Boolean {
        // Lists shorter than three are checked in full. An empty list gives false.
        for (v in items.take(3)) {
            if (v == target) return true
        }
        return false
    }

    private fun nextM3u8Index(
        currentIndex: Int,
        lastIndex: Int,
        playBackM3u8Params: Int,
        startTimeAt: (Int) -> Int,
    ): Int? {
        // Returns null when already at lastIndex or outside the list, negative indexes included,
        // so callers must handle the end of the playlist.
        if (currentIndex !in 0 until lastIndex) return null
        val candidateNext = currentIndex + 1
        val candidateAfter = currentIndex + 2
        // Skips one segment when the next one starts less than 13 after playBackM3u8Params and a
        // segment after it exists. With currentIndex 2, lastIndex 5, startTimeAt(3) = 100 and
        // playBackM3u8Params = 90, the gap is 10, so this returns 4.
        if (startTimeAt(candidateNext) - playBackM3u8Params < 13 && candidateAfter <= lastIndex) {
            return candidateAfter
        }
        return candidateNext
    }


}

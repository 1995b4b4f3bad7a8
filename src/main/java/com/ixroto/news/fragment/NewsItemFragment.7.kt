package com.ixroto.news.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.news.adapter.DetectionTagAdapter
import com.sdk.debug.LogUtils

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {
    
    private var currentDeviceInfo: DeviceInfo? = null
    private var isAiAlarmHook: Boolean = false
    private var newsTotal: Int = 0
    private var searchMessageList: Message? = null
    private var selectTagList: MutableList<Tag>? = null
    private var jumpPause: Boolean = true
    private var tabType: Int = 0
    private var page: Int = 1
    private var allMessageDetail = arrayListOf<MessageDetail>()
    private var allTagClick: Boolean = false
    private val allTagList = arrayListOf<Tag>()
    private val imageTagList = arrayListOf<Tag>()
    private val soundTagList = arrayListOf<Tag>()
    private var fromType: Int = 0

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // Event bus handlers run on the posting thread; views are touched only after switching to
        // the UI thread.
        runOnUI {
            currentDeviceInfo?.let {
                // Events for other devices are ignored.
                if (it.did == event.did) {
                    // Updated before setSwitchTimeViewUI so it reads the new value.
                    it.cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.iCloudOrderAdLayout.root.visibility = View.GONE
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                    // Page is reset and the adapter cleared before reloading, so old rows never
                    // mix with the first page of new results.
                    page = 1
                    newsAdapter.clear()
                    getMessageList()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            if (currentDeviceInfo?.did == event.did) {
                LogUtils.e("消息页面刷新")
                // jumpPause starts true, so only the first refresh on the image tab fills the
                // selection with image tags. Clearing it keeps later refreshes from overwriting
                // the user's selection.
                if (jumpPause && tabType == 1) {
                    jumpPause = false
                    selectTagList?.clear()
                    imageTagList.forEach {
                        // Same image-tag filter as tab 1 in switchNewsTabData; keep the two in
                        // step.
                        if (it.etype != -1 && (it.tagType == 2 || it.etype == 7)) {
                            selectTagList?.add(it)
                        }
                    }
                }
                // Tags are reloaded along with the messages, and the page restarts at 1.
                viewMode.getTagByDid(event.did)
                page = 1
                newsAdapter.clear()
                getMessageList()

                // 获取ai告警时，直接刷新页面
                isAiAlarmHook = false
                binding.llGoToAiAlarmLayout.visibility = View.GONE
                binding.iAiAlarmLayout.root.visibility = View.GONE
                binding.frAlarmOrder.visibility = View.GONE
                binding.rlKeyEventAi.visibility = View.GONE
                binding.iTagAlarmOrderLayout.root.visibility = View.GONE
                binding.iSoundAiAlarmLayout.root.visibility = View.GONE
                binding.iSecurityAiAdLayout.root.visibility = View.GONE
                binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                binding.iCustomizeCareEventsLayout.root.visibility = View.GONE
                binding.iTagAlarmLayout.root.visibility = View.GONE

                newsAdapter.refreshAdType()
                newsAdapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        // After a device is deleted the device list is fetched again.
        viewMode.getNowAllDeviceList()
    }

    private fun initDetectionTabView() {
        binding.rvDetectionTag.layoutManager = LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.HORIZONTAL }
        binding.rvDetectionTag.adapter = detectionTagAdapter
        val data = arrayListOf<DetectionTagAdapter.DetectionTag>()
        data.add(DetectionTagAdapter.DetectionTag(0, getString(R.string.all_updates), true, true))
        data.add(DetectionTagAdapter.DetectionTag(1, getString(R.string.image_detection), false, true))
        data.add(DetectionTagAdapter.DetectionTag(2, getString(R.string.sound_detection), false, false))
        detectionTagAdapter.addInsert(data)
        detectionTagAdapter.setOnItemClickListener(object : DetectionTagAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tab position doubles as tabType: 0 all updates, 1 image detection, 2 sound
                // detection, matching the ids added above.
                tabType = position
                switchNewsTabImageviewUI()
                switchNewsTabData()
            }
        })
    }

    /**
     * 切换检测标签时刷新数据
     */
    private fun switchNewsTabData() {
        // clear() does nothing while the list is null; the next line then creates it so the tab
        // filters below always have a list to add to.
        selectTagList?.clear()
        if (selectTagList == null) selectTagList = arrayListOf()
        when (tabType) {
            1 -> {
                imageTagList.forEach {
                    if (it.etype != -1 && (it.tagType == 2 || it.etype == 7)) {
                        selectTagList?.add(it)
                    }
                }
            }
            2 -> {
                soundTagList.forEach {
                    if (it.tagType == 2) {
                        selectTagList?.add(it)
                    }
                }
            }
        }

        // Devices that support security alarm re-render the already loaded allMessageDetail with
        // the new tag selection; all others reload from page 1. Throws if no current device is
        // set.
        if (currentDeviceInfo!!.isSupportSecurityAlarm()) {
            newsAdapter.addData(allMessageDetail, currentDeviceInfo!!)
            EventBusUtil.eventBus.post(Event.NewsCommonData(newsTotal))
            if (allMessageDetail.size > 0) {
                if (fromType == 4 || fromType == 6) {
                    // Only on the first page and with no active search does the newest message get
                    // posted for playback, so loading more pages or searching never switches the
                    // playing clip.
                    if (page == 1) {
                        if (searchMessageList == null) {
                            EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(allMessageDetail[0]))
                            newsLivePlayState(allMessageDetail[0])
                        }
                    }
                }
            }

            if (!(fromType == 5 || fromType == 7)) {
                dealCloudAd(false)
                dealCloudOrderHook(false)
                dealCloudOrderData()
            } else {
                dealNoNewsView(false)
            }
        } else {
            page = 1
            newsAdapter.clear()
            getMessageList()
        }
    }

    /**
     * 切换设备改变界面的UI
     */
    private fun setSwitchDeviceView() {
        // fromType 4 to 7 show the playback message list instead of the news list; only 4 and 6
        // also show the date layout.
        if (fromType == 4 || fromType == 5 || fromType == 6 || fromType == 7) {
            binding.rvMessagePlayList.visibility = View.VISIBLE
            binding.llNewsListLayout.visibility = View.GONE
        } else {
            binding.rvMessagePlayList.visibility = View.GONE
            binding.llNewsListLayout.visibility = View.VISIBLE
        }

        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.visibility = View.VISIBLE
        } else {
            binding.llDataLayout.visibility = View.GONE
        }
        currentDeviceInfo?.let {
            binding.rlKeyEventAi.visibility = View.GONE
            binding.viewLineTop.visibility = View.GONE
            if (it.isSupportSecurityAlarm()) {
                binding.llNavigationTag.visibility = View.GONE
                if (fromType == 3) {
                    binding.rvTagList.setBackgroundResource(R.drawable.shape_ffffff_16_16_0_0)
                } else if (fromType == 4 || fromType == 6) {
                    binding.rvTagList.setBackgroundResource(R.color.color_ffffff)
                    binding.viewLineTop.visibility = View.VISIBLE
                }
                // For security-alarm devices only the image tab visibility depends on the device;
                // the navigation tag bar stays hidden.
                detectionTagAdapter.setIsDisplay(1, it.isSupportAiAlarm())

            } else {
                binding.rvTagList.setBackgroundResource(R.color.color_ffffff)
                if (fromType == 3) {
                    binding.llNavigationTag.visibility = View.VISIBLE
                    detectionTagAdapter.setIsDisplay(0, true)
                    detectionTagAdapter.setIsDisplay(1, it.isSupportAiAlarm())
                    detectionTagAdapter.setIsDisplay(2, it.isSupportSeniorAiAlarm())

                    // 声音检测标签提示气泡：首次展示时记录展示时间
                    if (DeviceInfoSp.getSmartAlarmState(it.did) != "" && it.isHaveSoundSmartAlarm()) {
                        detectionTagAdapter.setDisplayHint(false)
                    } else if (currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                        if (DeviceInfoSp.getMsgSoundAiHintShow(it.did)) {
                            detectionTagAdapter.setDisplayHint(true)
                            // The time is written only while it is still 0, so the first display
                            // time is kept across later visits.
                            if (DeviceInfoSp.getMsgSoundAiHintTime(it.did) == 0L) {
                                DeviceInfoSp.setMsgSoundAiHintTime(it.did, System.currentTimeMillis())
                            }
                        } else {
                            detectionTagAdapter.setDisplayHint(false)
                        }
                    } else {
                        detectionTagAdapter.setDisplayHint(false)
                    }

                    allTagClick = true

                    switchNewsTabImageviewUI()
                } else {
                    binding.llNavigationTag.visibility = View.GONE
                }
            }
        }
    }

    private fun switchNewsTabImageviewUI() {
        when (tabType) {
            0 -> {
                detectionTagAdapter.setIsSelect(0)
                tagsAdapter.addData(allTagList)
            }
            1 -> {
                detectionTagAdapter.setIsSelect(1)
                tagsAdapter.addData(imageTagList)

                if (currentDeviceInfo!!.isNotActivateAlarm()) {
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj144", "1")
                }
            }
            2 -> {
                detectionTagAdapter.setIsSelect(2)
                tagsAdapter.addData(soundTagList)
                // Opening the sound tab hides the hint bubble at once.
                detectionTagAdapter.setDisplayHint(false)
                currentDeviceInfo?.let { DeviceInfoSp.setMsgSoundAiHintShow(it.did, true) }
            }
        }
    }
}

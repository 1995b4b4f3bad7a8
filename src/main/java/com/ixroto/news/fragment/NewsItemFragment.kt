package com.ixroto.news.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.NewsAdapter
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.news.adapter.DetectionTagAdapter
import com.ixroto.news.adapter.TagsAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import kotlinx.coroutines.Job

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {

    companion object {
        //  消息页面fragment
        const val FROM_NEWS_PAGE = 3

        //  消息播放页面fragment
        const val FROM_MESSAGE_PLAY_PAGE = 4

        //  播放页面消息 （影子、超级快门、录像）
        const val FROM_PLAYBACK_PAGE = 5

        //  直播消息播放页面
        const val FROM_LIVE_MESSAGE_PLAY_PAGE = 6

        //  直播消息页面fragment
        const val FROM_LIVE_PLAYBACK_PAGE = 7

        //  全部tab
        const val NEWS_ALL_TAB = 0

        //  录像tab
        const val NEWS_VIDEO_TAB = 1

        //  语音tab
        const val NEWS_SOUND_TAB = 2

        private const val KEY_CURRENT_DEVICE = "news_item_current_device"
    }

    private var currentDeviceInfo: DeviceInfo? = null

    private var tabType = NEWS_ALL_TAB                  //  当前接收tab
    private var willDeleteMessageList: List<MessageDetail>? = null
    private var isAiAlarmHook: Boolean = false

    private val viewMode: NewsViewMode by lazy { ViewModelProvider(this).get(NewsViewMode::class.java) }

    val newsAdapter: NewsAdapter by lazy { NewsAdapter() }

    internal val tagsAdapter: TagsAdapter by lazy { TagsAdapter() }

    private val detectionTagAdapter: DetectionTagAdapter by lazy { DetectionTagAdapter() }

    private var page: Int = 1                           //  当前请求第多少页
    private var nowSelectDay: String = getNowTime()           //  当前选中时间
    private var playbackStartTime: Long = 0             //  播放视频开始时间
    private var playbackEndTime: Long = 0               //  播放视频结束时间
    private var isCloseKeyEvent = false                 //  是否innit的复杂键盘事件
    private var isInitSearchTexts = false                //  是否innit了搜索文本
    private var allMessageDetail = arrayListOf<MessageDetail>()  //  保存一份去除tag筛选后的消息列表
    private var allTagClick = true                      //  当前是否点击了全部tag
    private val allTagList = arrayListOf<Tag>()  // 全部tag数据
    private val imageTagList = arrayListOf<Tag>() // 录像tag数据
    private val soundTagList = arrayListOf<Tag>() // 语音tag数据

    private var redTagId = arrayListOf<Int>()         //  接口返回的有消息的tag id集合

    private var isSwitchDevice = true

    private var isSwitchMessageDate = false       // 是否切换了消息日期

    private var selectTagList: List<Tag>? = null

    private var newsTotal: Int = 0                  //  消息总数


    private var lastPlayIndex = -1                      //  记录上一次播放的位置

    private var job: Job? = null

    var fromType = FROM_NEWS_PAGE


    private var jumpPause = false

    private var searchMessageList: Message? = null
    private var typingJob: Job? = null

    private var jumpMessagePlay = false

    override fun getViewBind(): NewsNewsItemFragmnetBinding {
        return NewsNewsItemFragmnetBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // The device written under KEY_CURRENT_DEVICE in onSaveInstanceState is read back here, so
        // a recreated fragment can recover its device before changDeviceData runs.
        currentDeviceInfo = resolveNewsItemDevice(
            savedDevice = savedInstanceState?.getParcelable(KEY_CURRENT_DEVICE),
            currentDevice = currentDeviceInfo
        )
        changDeviceData()
        viewMode.messageListLiveData.observe(viewLifecycleOwner) { its ->
            val deviceInfo = currentDeviceInfo ?: return@observe
            newsAdapter.setSupportSecurityAlarm(deviceInfo.isSupportSecurityAlarm, fromType == FROM_NEWS_PAGE)
            newsAdapter.setFromType(fromType)

            newsAdapter.addData(its.data, deviceInfo)

            // The unfiltered copy and newsTotal are refreshed only while the "all" tag is
            // selected, so a tag-filtered response never overwrites them.
            if (allTagClick) {
                allMessageDetail.clear()
                allMessageDetail.addAll(newsAdapter.messageDetailList_2)
                newsTotal = its.total
            }

            // The bottom ad is added once every message is loaded, e.g. total 25: after page one
            // holds 20 items nothing happens, and when page two brings it to 25 the ad is built.
            if (newsAdapter.itemCount >= its.total) {
                newsAdapter.buildBottomAd()
            }
            if (its.data.size > 0) {
                // Only the first page after a date switch, or on the live play page, pushes its
                // first message to the player; later pages never change what is playing.
                if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1) {
                    EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(its.data[0]))
                    newsLivePlayState(its.data[0])
                }
            } else {
                // An empty first page posts null so the player side can clear the message it was
                // showing.
                if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1) {
                    EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(null))
                }
            }

            // Reset after every response so only the first response after a date switch starts
            // playback.
            isSwitchMessageDate = false

            EventBusUtil.eventBus.post(Event.NewsCommonData(its.total))
            EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1))

            // Both lists are reset because either one may be the visible list, depending on
            // fromType.
            binding.rvMessageList.setLoadMore(false)
            binding.rvMessagePlayList.setLoadMore(false)
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()

            // The empty state needs both an empty response and an empty adapter; earlier pages
            // still on screen keep the list view.
            if (its.data.isEmpty() && newsAdapter.itemCount == 0) {
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {
                    dealNoNewsView(true)
                } else {
                    dealAiAlarmHook(false)
                    dealBottomCloudOrderHook(false)
                    dealCloudOrderData()
                }
            } else {
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {
                    dealNoNewsView(false)
                } else {
                    dealCloudAd(false)
                    dealCloudOrderHook(false)
                    dealCloudOrderData()
                }
            }
        }

        viewMode.deviceTagListLiveData.observe(viewLifecycleOwner) {
            val deviceInfo = currentDeviceInfo ?: return@observe
            if (deviceInfo.isSupportSecurityAlarm) {
                dealNewsAlarmTag(it)
            } else {
                dealMessageTag(it)
            }
        }

        viewMode.deleteMessageLiveData.observe(viewLifecycleOwner) {
            // A delete result is ignored unless a pending delete list was set.
            willDeleteMessageList?.let {
                newsAdapter.deleteMessageList(it)
                messageEditStateUI(false)
                // The list restarts from page one after deleting, since the page offsets have
                // shifted.
                page = 1
                getMessageList()
                newsAdapter.clear()

                postAction(this, 12)
                EventBusUtil.eventBus.post(Event.NewsAction(14))

                showSuccessMsg(getString(R.string.del_success))
            }
        }

        viewMode.deviceOrderLiveData.observe(viewLifecycleOwner) {
            // 设备云订单变化后刷新云订单信息
            dealCloudOrderData()
        }

        viewMode.deviceAlarmOrder.observe(viewLifecycleOwner) {// 获取设备安全报警订单
            if (it != null) {
                // Order hints are refreshed only in layouts that are currently visible.
                if (binding.llGoToAiAlarmLayout.visibility == View.VISIBLE) {
                    dealSmartAlarmOrderHint()
                }
                if (binding.llNoMsg.visibility == View.VISIBLE) {
                    dealAllAiAlarmAnalysisHook()
                }
            }
        }

        viewMode.deviceTagRed.observe(viewLifecycleOwner) { its ->

            currentDeviceInfo?.let { deviceInfo ->
                redTagId.clear()

                its.forEach {
                    redTagId.add(it.tagId)

                    // The red flag is stored per device, tag id and selected day.
                    DeviceInfoSp.setTagRedDisplay(deviceInfo.did, it.tagId, nowSelectDay, true)

                }

                // Playback pages pass false here; the news pages pass true.
                val isShowAll = !(fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE)
                // sorted() produces a new list, so the adapter never holds redTagId itself.
                tagsAdapter.setRedTagId(deviceInfo.did, ArrayList(redTagId.sorted()), nowSelectDay, isShowAll)

            }

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved when no device is set; restore then falls back to the current value.
        currentDeviceInfo?.let { outState.putParcelable(KEY_CURRENT_DEVICE, it) }
        super.onSaveInstanceState(outState)
    }


    override fun onViewBing() {
        initView()

        //  初始化显示时间
        initNowDateView()

        initDetectionTabView()

        initLoadNews()

        //  点击吞掉申请云订单布局事件
        binding.iBottomCloudOrderAdLayout.root.setOnClickListener {
        }

        //  点击吞掉报警布局事件
        binding.iAlarmOrderLayout.root.setOnClickListener {
        }

        //  点击吞掉ai报警升级布局事件
        binding.iAiAlarmUpdateLayout.root.setOnClickListener {
        }
    }


}

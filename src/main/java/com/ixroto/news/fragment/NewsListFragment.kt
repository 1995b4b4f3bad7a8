package com.ixroto.news.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.news.adapter.NewsListAdapter
import com.ixroto.news.adapter.NewsTagsAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import kotlinx.coroutines.Job

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    companion object {
        const val FROM_NEWS_PAGE = 3
        const val FROM_MESSAGE_PLAY_PAGE = 4
        const val FROM_PLAYBACK_PAGE = 5
        const val FROM_LIVE_MESSAGE_PLAY_PAGE = 6
        const val FROM_LIVE_PLAYBACK_PAGE = 7
        const val NEWS_ALL_ALARM_TAB = 0
        const val NEWS_CONCERN_TAB = 1
    }

    private var allCareTagClick = false
    private var currentDeviceInfo: DeviceInfo? = null
    private var currentMessageDetail: MessageDetail? = null
    private var isAiAlarmHook = false
    private var isDelectTag = false
    private var isInitSearchTexts = false
    private var isSwitchMessageDate = false
    private var job: Job? = null
    private var jumpAlarmSetting = false
    private var jumpMessagePlay = false
    private var jumpMyCare = false
    private var jumpPause = false
    private var newsTotal = 0
    private var playbackEndTime = 0L
    private var searchMessageList: Message? = null
    private var tagListDid: String? = null
    private var typingJob: Job? = null

    private val viewMode: NewsViewMode by lazy {
        ViewModelProvider(this).get(NewsViewMode::class.java)
    }

    private var willDeleteMessageList: MutableList<MessageDetail>? = null

    val newsAdapter: NewsListAdapter by lazy {
        NewsListAdapter()
    }

    private val tagsAdapter: NewsTagsAdapter by lazy {
        NewsTagsAdapter()
    }

    private var page = 1
    /**
     * Defaults to the current day from getNowTime.
     */
    private var nowSelectDay: String = getNowTime()
    private var selectTagList = ArrayList<Tag>()
    private var allMessageDetail = ArrayList<MessageDetail>()
    private var allTagClick = true
    private val allAlarmTagList = ArrayList<Tag>()
    private val concernTagList = ArrayList<Tag>()
    private var redTagId = ArrayList<Int>()

    private var playbackStartTime = 0L

    var fromType = FROM_NEWS_PAGE

    /**
     * -1 means no row is marked as playing.
     */
    private var lastPlayIndex = -1

    override fun getViewBind(): NewsListFragmentBinding {
        return NewsListFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        changDeviceData()

        // Results are used only once a device is selected. If no device is set, the refresh and
        // load-more state below is left untouched.
        viewMode.messageListLiveData.observe(this) {
            if (currentDeviceInfo == null) return@observe

            currentDeviceInfo?.let { deviceInfo ->
                newsAdapter.setSupportSecurityAlarm(deviceInfo.isSupportSecurityAlarm, fromType == FROM_NEWS_PAGE)
                newsAdapter.setFromType(fromType)
                newsAdapter.addData(it.data, deviceInfo)
                // Only an unfiltered ("all") load refreshes the cached full list and total, so a
                // tag-filtered result never overwrites them.
                if (allTagClick){
                    allMessageDetail.clear()
                    allMessageDetail.addAll(newsAdapter.getMessageDetailList())
                    newsTotal = it.total
                }

                // Once the adapter holds at least the reported total, every message is loaded and
                // the bottom ad is appended.
                if (newsAdapter.itemCount >= it.total){
                    newsAdapter.buildBottomAd()
                }

                if (it.data.isNotEmpty()){
                    // On the first page of a live-message view or a date switch, the newest
                    // message is sent out for playback. An empty first page posts null, so
                    // listeners clear their playback.
                    if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1){
                        EventBusUtil.getEventBus().post(Event.PlayBackMessageDetail(it.data[0]))
                        newsLivePlayState(it.data[0])
                    }
                } else {
                    if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1){
                        EventBusUtil.getEventBus().post(Event.PlayBackMessageDetail(null))
                    }
                }
                // The date-switch flag applies only to the first response after the switch.
                isSwitchMessageDate = false

                if (allTagClick){
                    EventBusUtil.getEventBus().post(Event.NewsCommonData(it.total))
                }
            }

            EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(1, 0, 2, null))
            binding.rvMessageList.loadMore = false
            binding.rvMessagePlayList.loadMore = false
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()
            // The no-news state needs both an empty response and an empty adapter. An empty later
            // page keeps the rows already shown.
            if (it.data.isNullOrEmpty() && newsAdapter.itemCount == 0) {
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
                }else{
                    dealCloudAd(false)
                    dealCloudOrderHook(false)
                    dealCloudOrderData()
                }
            }
            // After a later page is appended with no row marked as playing, the play state of the
            // current message is applied again.
            if (page>1 && lastPlayIndex==-1){
                currentMessageDetail?.let { it1 -> newsLivePlayState(it1) }
            }
        }
        // Tag handling needs both the tag list and the preview tag, and this observer and the next
        // one each check for the other. Whichever arrives second triggers dealAlarmTags. Tag lists
        // belonging to another device are dropped.
        viewMode.deviceTagListLiveData.observe(this) { tagsList ->
            if (!isTagsForCurrentDevice(tagsList)) return@observe
            val previewTag = viewMode.defaultPreviewTag.value
            previewTag?.let {
                dealAlarmTags(tagsList, previewTag)
            }
        }
        viewMode.defaultPreviewTag.observe(this) {
            val tagsList = viewMode.deviceTagListLiveData.value
            if (tagsList != null) {
                if (!isTagsForCurrentDevice(tagsList)) return@observe
                dealAlarmTags(tagsList, it)
            }
        }
        viewMode.deleteMessageLiveData.observe(this) {
            // Runs only when a delete list is pending. Paging restarts at 1, and the adapter is
            // emptied because the reload's rows are appended with addData.
            willDeleteMessageList?.let {
                newsAdapter.deleteMessageList(it)
                messageEditStateUI(false)
                page = 1
                getMessageList()
                newsAdapter.clear()
                postAction(12)
                EventBusUtil.getEventBus().post(Event.NewsAction(14))
                showSuccessMsg(getString(R.string.del_success))
            }
        }

        viewMode.deviceOrderLiveData.observe(this){
            dealCloudOrderData()
        }

        viewMode.deviceAlarmOrder.observe(this){
            // A null order is ignored.
            if (it!=null){
                if (newsAdapter.itemCount>0){
                    dealSmartAlarmOrderHint()
                }
                if (binding.llNoMsg.visibility ==View.VISIBLE) {
                    dealAllAiAlarmAnalysisHook()
                }

            }
        }

        viewMode.deviceTagRed.observe(this) {
            // The red tag ids are replaced, not merged. Each tag is also stored as red for this
            // device and the selected day.
            currentDeviceInfo?.let { dev ->
                redTagId.clear()
                for (tag in it) {
                    redTagId.add(tag.tagId)
                    DeviceInfoSp.setTagRedDisplay(dev.did, tag.tagId, nowSelectDay, true)
                }
                setEtypeRedTag()
                tagsAdapter.setRedTagId(tagsAdapter.getTagList(), redTagId)
            }
        }
    }

    private var tabType = NEWS_ALL_ALARM_TAB

    override fun onViewBing() {
        initView()
        initNowDateView()
        initLoadNews()
        initNewHomePageView()
        binding.iBottomCloudOrderAdLayout.root.setOnClickListener {

        }
        binding.iAlarmOrderLayout.root.setOnClickListener {

        }
        binding.iAiAlarmUpdateLayout.root.setOnClickListener {

        }
    }
}

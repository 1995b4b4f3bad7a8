/*
 * Shows one device's messages for one day and picks which order or promotion banner appears next
 * to them or in their place. The same view serves several screens, chosen by fromType 3 to 7. The
 * device, day and fromType come from the fragment arguments through changDeviceData, or from
 * setCurrentDeviceInfo. switchSelectDevInitView then resets paging and asks the view model for
 * tags, red-dot tags and the first page. The LiveData observers registered in onDate push each
 * result into newsAdapter, tagsAdapter and detectionTagAdapter, post EventBus events for any host
 * play screen, and pass control to dealCloudOrderData and the related deal methods. Several of
 * those deal methods first hide every banner through clearNewsAllAdHookUI. UI callbacks and
 * EventBus subscribers change the shared state page, selectTagList, allTagClick, nowSelectDay,
 * tabType and lastPlayIndex, then call getMessageList again.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import android.widget.RelativeLayout
import com.ixroto.base.bean.Tags
import com.ixroto.base.utils.Screen
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import com.google.gson.JsonArray
import java.time.LocalDate
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.news.dialog.AiVideoPlaybackDialog
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.toDD
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.runOnUI
import com.sdk.debug.LogUtils
import android.text.Html
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.news.dialog.MsgKeyEventDialog
import com.ixroto.base.data.entity.AlarmOrderInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixroto.base.bean.pendingOrderAlarm
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.safeToInt
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
        /**
         * Compared against tabType, which holds the detection tab position 0, 1 or 2 from
         * initDetectionTabView. TAG_DOORBELL_AI therefore matches the same position as
         * NEWS_SOUND_TAB.
         */
        private const val TAG_ALL = 0
        private const val TAG_DOORBELL_AI = 2
        /**
         * Compared against DeviceInfo.cstoSuitState in dealCloudOrderData and in the two buy
         * handlers. queryDeviceSuitInfo, cloudOrderMarket and bottomCloudOrderMarket compare the
         * same strings written as literals.
         */
        const val STATE_4 = "-4"
        const val STATE_1 = "-1"
        const val STATE_2 = "-2"

        //  全部tab
        const val NEWS_ALL_TAB = 0

        //  录像tab
        const val NEWS_VIDEO_TAB = 1

        //  语音tab
        const val NEWS_SOUND_TAB = 2

        /**
         * onSaveInstanceState writes currentDeviceInfo under this key and onDate reads it back. If
         * the arguments later carry a device with the same did, changDeviceData skips the reload.
         */
        private const val KEY_CURRENT_DEVICE = "news_item_current_device"
    }

    /**
     * Null until it is restored from saved state, read from the arguments or set through
     * setCurrentDeviceInfo. The observers and most banner methods return early while it is null.
     * Some paths dereference it with !!, so they must only run after a device is set.
     */
    private var currentDeviceInfo: DeviceInfo? = null

    private var tabType = NEWS_ALL_TAB                  //  当前接收tab
    /**
     * Filled by the adapter's onSelect callback while in edit mode. It is read when a NewsAction
     * with action 3 arrives and again when deleteMessageLiveData fires. It is never cleared here.
     */
    private var willDeleteMessageList: List<MessageDetail>? = null
    /**
     * Becomes true only when dealAiAlarmHook shows llGoToAiAlarmLayout. The two onHookDisplay
     * callbacks toggle that layout only while this is true. The close button, the order hints and
     * onAiAlarmRefresh reset it to false.
     */
    private var isAiAlarmHook: Boolean = false

    /**
     * Scoped to this fragment through ViewModelProvider(this). Every observer below and every
     * request call share this one instance.
     */
    private val viewMode: NewsViewMode by lazy { ViewModelProvider(this).get(NewsViewMode::class.java) }

    /**
     * The one adapter is attached to both rvMessageList and rvMessagePlayList. setSwitchDeviceView
     * makes only one of the two visible, depending on fromType.
     */
    val newsAdapter: NewsAdapter by lazy { NewsAdapter() }

    internal val tagsAdapter: TagsAdapter by lazy { TagsAdapter() }

    private val detectionTagAdapter: DetectionTagAdapter by lazy { DetectionTagAdapter() }

    /**
     * Every fresh load resets this to 1. Only the load-more paths increase it. getMessageList
     * shows the loading overlay only at 1, and the message observer fires first-item playback only
     * at 1.
     */
    private var page: Int = 1                           //  当前请求第多少页
    /**
     * Kept in ISO year-month-day form, as produced by LocalDate.toString. nextOrLastDay and
     * setCurrentSelectDay split it on '-' and expect three numeric parts.
     */
    private var nowSelectDay: String = getNowTime()           //  当前选中时间
    /**
     * These two values are sent with the message request only when fromType is 5 or 7. They come
     * from the arguments or from a PlayBackSwitchDate event.
     */
    private var playbackStartTime: Long = 0             //  播放视频开始时间
    private var playbackEndTime: Long = 0               //  播放视频结束时间
    /**
     * Set when entering edit mode hides a visible rlKeyEventAi. Leaving edit mode then shows
     * rlKeyEventAi again and clears this flag.
     */
    private var isCloseKeyEvent = false                 //  是否innit的复杂键盘事件
    /**
     * Makes startSearchTexts run once per device. switchSelectDevInitView resets it to false, so
     * the next dealNewsAlarmTag starts the hint animation again.
     */
    private var isInitSearchTexts = false                //  是否innit了搜索文本
    /**
     * Refreshed only while allTagClick is true, as a copy of the adapter's full list after a page
     * is added. switchNewsTabData replays it for security-alarm devices instead of fetching again.
     */
    private var allMessageDetail = arrayListOf<MessageDetail>()  //  保存一份去除tag筛选后的消息列表
    private var allTagClick = true                      //  当前是否点击了全部tag
    /**
     * dealMessageTag rebuilds all three lists for ordinary devices. dealNewsAlarmTag rebuilds only
     * allTagList. Each list starts with a locally built "all" tag whose etype is -1.
     */
    private val allTagList = arrayListOf<Tag>()  // 全部tag数据
    private val imageTagList = arrayListOf<Tag>() // 录像tag数据
    private val soundTagList = arrayListOf<Tag>() // 语音tag数据

    /**
     * Replaced on every deviceTagRed emission and passed to tagsAdapter as a sorted copy.
     * dealNewsAlarmTag reuses the last value when the tag list arrives later.
     */
    private var redTagId = arrayListOf<Int>()         //  接口返回的有消息的tag id集合

    private var isSwitchDevice = true

    /**
     * While true, the next message page at page 1 posts PlayBackMessageDetail with its first item,
     * or with null when the page is empty. The observer clears the flag after each page.
     */
    private var isSwitchMessageDate = false       // 是否切换了消息日期

    /**
     * The etypes of these tags form the JSON array sent with the request. A null or empty list
     * makes getMessageList treat the request as all tags by setting allTagClick.
     */
    private var selectTagList: MutableList<Tag>? = null

    /**
     * Holds the total of the last unfiltered page. switchNewsTabData posts it again as
     * NewsCommonData when it replays allMessageDetail.
     */
    private var newsTotal: Int = 0                  //  消息总数


    /**
     * Adapter position of the row drawn as playing, or -1 when there is none. newsLivePlayState
     * moves it, and reloads reset it to -1.
     */
    private var lastPlayIndex = -1                      //  记录上一次播放的位置

    /**
     * Runs the rotating search hints started by startSearchTexts. It is cancelled on device switch
     * and in onDestroy.
     */
    private var job: Job? = null

    /**
     * Public so a host can set it before attaching. changDeviceData overwrites it whenever the
     * arguments Bundle exists.
     */
    var fromType = FROM_NEWS_PAGE


    /**
     * Set before opening device settings and by AiTagChangeRefresh. onResume, or onHiddenChanged
     * when the fragment becomes visible, consumes it to clear tag filters and reload page 1 and
     * the tag list.
     */
    private var jumpPause = false

    /**
     * Search results wrapped as a Message. While it is set, switchSelectDevInitView posts it
     * straight to messageListLiveData instead of requesting the server. Date and tag changes set
     * it back to null.
     */
    private var searchMessageList: Message? = null
    /**
     * Types one hint character by character on a Main-dispatcher scope that is not tied to the
     * lifecycle, so onDestroy cancels it by hand.
     */
    private var typingJob: Job? = null

    /**
     * Set when an item opens MessagePlayActivity. onResume then reloads page 1 so the list
     * reflects anything changed there.
     */
    private var jumpMessagePlay = false

    override fun getViewBind(): NewsNewsItemFragmnetBinding {
        return NewsNewsItemFragmnetBinding.inflate(layoutInflater)
    }

    /**
     * A device from saved state wins over the current field, then changDeviceData may replace it
     * with the device from the arguments if the did differs.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        currentDeviceInfo = resolveNewsItemDevice(
            savedDevice = savedInstanceState?.getParcelable(KEY_CURRENT_DEVICE),
            currentDevice = currentDeviceInfo
        )
        // Runs before the observers below are attached. A value posted in between still reaches
        // them, because LiveData delivers its latest value to a new active observer.
        changDeviceData()
        viewMode.messageListLiveData.observe(viewLifecycleOwner) { its ->
            val deviceInfo = currentDeviceInfo ?: return@observe
            // The second argument is true only on the main news screen, fromType 3. The adapter
            // receives the security-alarm flag and fromType again on every page because the device
            // may have changed.
            newsAdapter.setSupportSecurityAlarm(deviceInfo.isSupportSecurityAlarm, fromType == FROM_NEWS_PAGE)
            newsAdapter.setFromType(fromType)

            newsAdapter.addData(its.data, deviceInfo)

            // The snapshot and total are refreshed only for unfiltered loads, so a filtered page
            // never overwrites the copy that switchNewsTabData replays.
            if (allTagClick) {
                allMessageDetail.clear()
                allMessageDetail.addAll(newsAdapter.getMessageDetailList())
                newsTotal = its.total
            }

            // When the adapter already holds at least total rows, no further page exists and the
            // bottom ad row is built. For example, with total 20 and itemCount 20 it is built,
            // while with total 30 and itemCount 20 it is not.
            if (newsAdapter.itemCount >= its.total) {
                newsAdapter.buildBottomAd()
            }
            if (its.data.size > 0) {
                // On the live message play screen, or right after a date or tag change, the first
                // item of page 1 is sent to the player and highlighted. Later pages never trigger
                // playback.
                if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1) {
                    EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(its.data[0]))
                    newsLivePlayState(its.data[0])
                }
            } else {
                if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1) {
                    EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(null))
                }
            }

            // Cleared after every page so only the first response after a switch drives playback.
            isSwitchMessageDate = false

            // Tells listeners the new total and ends any pull or load-more state on the play
            // screen. Both recyclers stop their load-more spinner and refresh is enabled again.
            EventBusUtil.eventBus.post(Event.NewsCommonData(its.total))
            EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1))

            binding.rvMessageList.setLoadMore(false)
            binding.rvMessagePlayList.setLoadMore(false)
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()

            // The empty state needs both an empty page and an empty adapter, so an empty later
            // page after earlier pages counts as not empty. Playback screens show only the no-news
            // view. Other screens hide the hooks and let dealCloudOrderData choose a banner.
            if (its.data.isEmpty() && newsAdapter.itemCount == 0) {
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {
                    dealNoNewsView(true)
                } else {
                    dealAiAlarmHook(false)
                    dealBottomCloudOrderHook(false)
                    dealCloudOrderData()
                }
            } else {
                // With messages present, the top cloud ad and top order hook are hidden first.
                // dealCloudOrderData then chooses between the bottom order hook and the AI alarm
                // hook.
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
            // Security-alarm devices get the single allTagList from dealNewsAlarmTag. Other
            // devices get the three tab lists from dealMessageTag.
            if (deviceInfo.isSupportSecurityAlarm) {
                dealNewsAlarmTag(it)
            } else {
                dealMessageTag(it)
            }
        }

        viewMode.deleteMessageLiveData.observe(viewLifecycleOwner) {
            // Runs on every emission while a selection list is held. It removes the rows locally,
            // leaves edit mode and requests page 1, then clears the adapter. postAction(12) is the
            // same code onSelect sends for an empty selection.
            willDeleteMessageList?.let {
                newsAdapter.deleteMessageList(it)
                messageEditStateUI(false)
                page = 1
                getMessageList()
                newsAdapter.clear()

                postAction(12)
                EventBusUtil.eventBus.post(Event.NewsAction(14))

                showSuccessMsg(getString(R.string.del_success))
            }
        }

        viewMode.deviceOrderLiveData.observe(viewLifecycleOwner) {
            // 设备云订单变化后刷新云订单信息
            dealCloudOrderData()
        }

        // A fresh alarm order refreshes whichever hint area is currently visible. The top hint is
        // rebuilt through dealSmartAlarmOrderHint and the empty-state entry through
        // dealAllAiAlarmAnalysisHook. A null order changes nothing.
        viewMode.deviceAlarmOrder.observe(viewLifecycleOwner) {// 获取设备安全报警订单
            if (it != null) {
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

                // Each red tag id is also stored per device, tag and day, so the red mark can be
                // read back for that date later.
                its.forEach {
                    redTagId.add(it.tagId)

                    DeviceInfoSp.setTagRedDisplay(deviceInfo.did, it.tagId, nowSelectDay, true)

                }

                // Playback screens, fromType 5 and 7, pass false so tagsAdapter applies its
                // reduced display there.
                val isShowAll = !(fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE)
                tagsAdapter.setRedTagId(deviceInfo.did, ArrayList(redTagId.sorted()), nowSelectDay, isShowAll)

            }

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null device is written. onDate falls back to the field when the key is
        // missing.
        currentDeviceInfo?.let { outState.putParcelable(KEY_CURRENT_DEVICE, it) }
        super.onSaveInstanceState(outState)
    }


    /**
     * Sets up the lists and listeners, then the date bar, the detection tabs and the reload link.
     * The three empty click listeners that follow consume taps on their overlays, so the list
     * underneath does not receive them.
     */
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


    private fun initView() {
        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = newsAdapter

        binding.rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onScrollState() {
            }

            // Requests the next page only while the last total exceeds the adapter's rows. For
            // example, total 30 with 20 rows increments page to 2, while total 20 with 20 rows
            // stops loading. Edit mode blocks paging so selections stay stable.
            override fun onLoadMore() {
                val list = viewMode.messageListLiveData.value
                if ((list?.total
                        ?: 0) > newsAdapter.itemCount) {
                    if(newsAdapter.getIsEdit()){
                        binding.rvMessageList.setLoadMore(false)
                        return
                    }
                    page++
                    getMessageList()
                    binding.rvMessageList.setLoadMore(true)
                } else {
                    binding.rvMessageList.setLoadMore(false)
                }

            }


            // If the reported position reaches the total and the adapter holds exactly two rows
            // beyond it, the hook is hidden. Otherwise the hook is shown while the adapter reports
            // ishow false. Both cases apply only while the adapter's hook display and
            // isAiAlarmHook are both on.
            override fun onHookDisplay(ishow: Boolean, position: Int) {
                val messageList= viewMode.messageListLiveData.value
                messageList?.apply {
                    if(total<=position&&total==newsAdapter.itemCount-2){
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook){
                            binding.llGoToAiAlarmLayout.visibility=View.GONE
                        }
                    }else{
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook) {
                            binding.llGoToAiAlarmLayout.visibility = if (!ishow) View.VISIBLE else View.GONE
                        }
                    }
                }


            }
        })


        // Same adapter and hook logic as rvMessageList. Its onLoadMore is empty because paging for
        // this list is driven by MessagePlayRefreshState events.
        binding.rvMessagePlayList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessagePlayList.adapter = newsAdapter
        binding.rvMessagePlayList.setOnLoadMoreListener(object :
            LoadMoreRecycler.OnLoadMoreListener {
            override fun onLoadMore() {
            }

            override fun onScrollState() {

            }

            override fun onHookDisplay(ishow: Boolean, position: Int) {
                val messageList= viewMode.messageListLiveData.value
                messageList?.apply {
                    if(total<=position&&total==newsAdapter.itemCount-2){
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook){
                            binding.llGoToAiAlarmLayout.visibility=View.GONE
                        }
                    }else{
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook) {
                            binding.llGoToAiAlarmLayout.visibility = if (!ishow) View.VISIBLE else View.GONE
                        }
                    }
                }
            }


        })

        newsAdapter.setOnItemClick(object : NewsAdapter.OnItemClick {
            override fun onItemClick(messageDetail: MessageDetail) {
                // NVR devices and messages without a did ignore taps.
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)) {
                    return
                }

                if (messageDetail.did.isNullOrEmpty()) {
                    return
                }
                when (fromType) {
                    // Screens with an inline player, fromType 4 to 7, play the message in place
                    // and move the highlight. Other screens open MessagePlayActivity and set
                    // jumpMessagePlay so onResume reloads.
                    5, 4, 6, 7 -> {
                        //触发一点播放
                        EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(messageDetail))
                        newsLivePlayState(messageDetail)
                    }
                    else -> {
                        MessagePlayActivity.startMessagePlayActivity(
                            requireActivity(),
                            currentDeviceInfo!!, messageDetail, nowSelectDay, 1
                        )
                        jumpMessagePlay = true
                        PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L60", "2")
                        PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L61", "1")
                    }
                }

            }

            override fun clickAd(adType: Int, markType: String) {
                // Each ad type routes to a purchase page, an upgrade dialog, search, another web
                // page or cloud purchase. Types 14 and the else branch both open cloud purchase,
                // but only type 14 passes markType as the market.
                when (adType) {
                    3, 7, 8, 9, 12, 13 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoByAiAlarm(requireContext(), it, markType)
                        }
                    }

                    6 -> {
                        currentDeviceInfo?.let {
                            NewsAiAnalysisUpgradeDialog(requireContext())
                                .setDeviceInfo(it)
                                .show()
                        }
                    }
                    10 -> {
                        currentDeviceInfo?.let {
                            SearchActivity.startSearchActivity(
                                requireActivity(),
                                it,
                                nowSelectDay
                            )
                        }
                    }

                    11 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoQianXunAi(requireContext(), it, nowSelectDay)
                        }
                    }
                    14 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(
                                requireContext(),
                                it,
                                DeviceUtil.isLowPowerDevice(it.devType),
                                market = markType
                            )
                        }
                    }
                    else -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(
                                requireContext(),
                                it,
                                DeviceUtil.isLowPowerDevice(it.devType)
                            )
                        }
                    }

                }

            }

            override fun onNewsEdit() {
                messageEditStateUI(true)
            }

        })

        newsAdapter.setEditStateListener(object : NewsAdapter.EditStateListener {
            // An empty selection sends code 12 and a non-empty one sends code 11. The latest
            // selection is kept for the delete confirmation.
            override fun onSelect(selectList: List<MessageDetail>) {
                if (selectList.isNullOrEmpty()) {
                    postAction(12)
                } else {
                    postAction(11)
                }
                willDeleteMessageList = selectList
            }

        })

        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                dealNewsPullToRefresh()
            }

        })

        binding.rvTagList.adapter = tagsAdapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvTagList.layoutManager = linearLayoutManager
        tagsAdapter.setOnSelectTagsListener(object : TagsAdapter.OnSelectTagsListener {
            override fun onSelectTags(tagList: MutableList<Tag>) {
                //声音智能告警
                val soundTag = if (!currentDeviceInfo!!.isHaveSmartAlarm()) {
                    tagList.filter {
                        it.tagType == 2
                    }.isNotEmpty()
                } else {
                    false
                }
                val soundCustomizeTag: MutableList<Tag> = tagList.filter {
                    it.tagType == 2 && it.trainType == 2 && !currentDeviceInfo!!.isHaveSoundSmartAlarm()
                }.toMutableList()
                val isCustomize: MutableList<Tag> =
                    tagList.filter { it.tagShowName == getString(R.string.customize) }
                        .toMutableList()

                // Paging, allTagClick and the adapter are reset before the checks below, so the
                // early-return branches leave the list empty while their promotion is shown.
                page = 1
                //触发一次清楚tag数据，当前点击是否点击全部，并且是否有自定义事件
                allTagClick = false
                when (fromType) {
                    // On message play screens the next page will auto-play its first item, so the
                    // old highlight is cleared first.
                    4, 6 -> {
                        isSwitchMessageDate = true
                        //清除播放的那个状态
                        newsAdapter.messagePlayState(lastPlayIndex, false)
                    }

                }
                //清理上一次的数据
                newsAdapter.clear()
                //声音智能告警
                if (soundCustomizeTag.isNotEmpty()) {
                    when (fromType) {
                        5, 7 -> {
                            //这里不需要去清除tag数据
                            EventBusUtil.eventBus.post(Event.PlayBackSelectTagAd(true, false))
                        }

                        else -> {
                            dealSoundAiAlarmAd(true, tagList[0].tagShowName, tagList[0].etype)
                        }
                    }
                    return
                }
                if (soundTag) {
                    when (fromType) {
                        5, 7 -> {
                            // The locally added tag with etype -3 also re-enables the
                            // "AudioVisual" public flag, so the tag bar returns to its ordinary
                            // state.
                            if (tagList[0].etype == -3) {
                                EventBusUtil.eventBus.post(Event.PlayBackSelectTagAd(true, true))
                                DeviceInfoSp.setPublicClickDisappears(currentDeviceInfo!!.did, "AudioVisual", false)
                                tagsAdapter.setCommonlyData(false)
                            } else {
                                EventBusUtil.eventBus.post(Event.PlayBackSelectTagAd(false, true))
                            }
                        }

                        else -> {
                            dealAiAlarmAd(true, tagList[0].tagShowName, tagList[0].etype)
                        }
                    }
                    return
                }

                if (isCustomize.isNotEmpty()) {
                    // Opening device settings sets jumpPause so the list and tags reload when this
                    // fragment resumes.
                    jumpPause=true
                    ARouter.getInstance().build("/setting/DeviceSettingActivity")
                        .withParcelable("deviceInfo", currentDeviceInfo)
                        .withInt("fromType", 2)
                        .navigation()
                    return
                }
                //无声智能告警界面
                dealAiAlarmAd(false)
                // The lone "all" tag or an empty selection restores the unfiltered view through
                // switchNewsTabData rather than a filtered request.
                if ((tagList.size == 1 && tagList[0].tagShowName.equals(getString(R.string.all))) || tagList.size == 0) {
                    allTagClick = true
                    searchMessageList = null
                    switchNewsTabData()
                    return
                }
                // tagList is not empty at this point, so this sets allTagClick to false before a
                // filtered request is made.
                allTagClick = tagList.size == 0
                selectTagList = tagList
                searchMessageList = null
                getMessageList()
            }

            override fun onGotoSearch() {
                currentDeviceInfo?.let {
                    if (it.isSupportSecurityAlarm() && (!it.isHaveSoundSmartAlarm())) {
                        PointUtil.appPoint(it, "", "A20", "AI48", "2")
                    } else {
                        PointUtil.appPoint(it, "", "A20", "Q152", "2")
                    }
                    // The local fromType shadows the field. Live screens 6 and 7 open search with
                    // mode 2, all others with mode 0.
                    val fromType = if (fromType == 6 || fromType == 7) 2 else 0
                    SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay, fromType)
                }
            }

        })
        binding.ivEdit.setOnClickListener {
            messageEditStateUI(true)
        }
    }



    /**
     * In edit mode a pull only stops the spinner and reports state 1, so the selection survives.
     * Otherwise the highlight is reset, the "all" tag is selected and page 1 is fetched. Red tags
     * are refreshed except on playback screens.
     */
    fun dealNewsPullToRefresh() {
        if (newsAdapter.getIsEdit()) {
            binding.rlRefreshLayout.stopRefreshing()
            EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1))
            return
        }
        page = 1
        lastPlayIndex = -1
        newsAdapter.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
        getMessageList()
        if (fromType != 5 && fromType != 7) {
            viewMode.getTagRed(currentDeviceInfo, nowSelectDay)
        }
        EventBusUtil.eventBus.post(Event.NewsPullToRefresh())
    }


    //标签编辑ui显示更改
    fun messageEditStateUI(isEdit: Boolean) {
        // Edit mode hides the edit button, the tag bar and, on play screens 4 and 6, the date bar.
        // Leaving edit mode shows them again.
        binding.ivEdit.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.rvTagList.visibility = if (isEdit) View.GONE else View.VISIBLE
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.visibility = if (isEdit) View.GONE else View.VISIBLE
        }
        if (binding.rlKeyEventAi.visibility == View.VISIBLE && isEdit) {
            isCloseKeyEvent = true
            binding.rlKeyEventAi.visibility = View.GONE
        }
        if (isCloseKeyEvent && !isEdit) {
            isCloseKeyEvent = false
            binding.rlKeyEventAi.visibility = View.VISIBLE
        }
        newsAdapter.setIsEditState(isEdit)
        currentDeviceInfo?.let {
            // The detection tab bar appears only on the news screen (3), only for non-security
            // devices, and only outside edit mode.
            binding.llNavigationTag.visibility = if (it.isSupportSecurityAlarm || fromType != 3) View.GONE else if (isEdit) View.GONE else View.VISIBLE
            // With no rows, the empty-state cloud ad is toggled. With rows, the AI alarm hook is
            // toggled instead. The bottom order banner is hidden in both cases.
            if (newsAdapter.itemCount == 0) { //如果当前没消息 需要显示这个
                dealCloudAd(!isEdit)
            } else {
                dealAiAlarmHook(!isEdit)
            }
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }
        // Play screens 4 and 6 keep their layout and do not send edit actions.
        if (fromType == 4 || fromType == 6) {
            return
        }
        if (isEdit) {
            // Entering edit mode leaves 65dp below the list and sends action 0 through both
            // channels. Leaving edit mode removes the margin and sends action 1.
            val layoutParams = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = Screen.dip2px(requireContext(), 65f)
            binding.rlRefreshLayout.layoutParams = layoutParams
            postAction(0)
            EventBusUtil.eventBus.post(Event.NewsAction(0))
        } else {
            val layoutParams = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = 0
            binding.rlRefreshLayout.layoutParams = layoutParams
            postAction(1)
            EventBusUtil.eventBus.post(Event.NewsAction(1))
        }
    }


    //常规消息的标签数据处理
    private fun dealMessageTag(tags: Tags) {
        // The synthetic "all" tag, etype -1 with the last flag true, heads each of the three tab
        // lists.
        val tag = Tag(
            1,
            "",
            "",
            1,
            1,
            -1,
            getString(R.string.all),
            "",
            1,
            false,
            "",
            "",
            "",
            true
        )
        allTagList.clear()
        imageTagList.clear()
        soundTagList.clear()
        allTagList.add(tag)
        imageTagList.add(tag)
        soundTagList.add(tag)
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm) {
                // Makes sure the universal-detection tag, etype -2, is inserted at most once,
                // however many type-2 tags arrive. It is only built while the device's alarm is
                // not activated.
                var hasUniversalDetection = true //防止有多个 会弹出多个 这里只插入一次
                for (tag1 in tags.tagsDeviceInfoList ?: emptyList()) {
                    if (tag1.tagType == 2) {
                        val universalTag = if (it.isNotActivateAlarm) Tag(1, "", "", 2, 1, -2, getString(R.string.universal_detection), "", 1, false, "", "", "") else null
                        if (universalTag != null && hasUniversalDetection) {
                            allTagList.add(universalTag)
                            imageTagList.add(universalTag)
                            hasUniversalDetection = false
                        }
                        // Type-2 tags are split by trainType: trainType 2 goes to the sound tab
                        // and every other trainType goes to the image tab.
                        if (tag1.trainType == 2) {
                            soundTagList.add(tag1)
                        } else {
                            imageTagList.add(tag1)
                        }
                    } else {
                        if (tag1.etype == 7) {
                            imageTagList.add(tag1)
                        }
                        // For devices without senior AI, only non-type-2 tags enter allTagList
                        // here. Devices with senior AI add every tag in the block below instead.
                        // For example, a type-2 tag appears in the all tab only on a senior
                        // device.
                        if (!it.isSupportSeniorAiAlarm) {
                            allTagList.add(tag1)
                        }
                    }
                    if (it.isSupportSeniorAiAlarm) {
                        allTagList.add(tag1)
                    }
                }
                // When the alarm is activated, a "customize" tag with etype -1 closes both the
                // image and the all lists.
                if (!it.isNotActivateAlarm) {
                    val tag2 = Tag(1, "", "", 2, 1, -1, getString(R.string.customize), "", 1, false, "", "", "")
                    imageTagList.add(tag2)
                    allTagList.add(tag2)
                }
            } else {
                // Devices without AI alarm show only tagType 1 tags, all in the single all tab.
                for (tag1 in tags.tagsDeviceInfoList) {
                    if (tag1.tagType == 1) {
                        allTagList.add(tag1)
                    }
                }
            }
        }
        // switchNewsTabImageviewUI then loads whichever list matches the current tabType into
        // tagsAdapter.
        tagsAdapter.setSupportSecurityAlarm(false)
        tagsAdapter.setOpenStatus(currentDeviceInfo!!.isHaveSmartAlarm, currentDeviceInfo!!.isHaveSoundSmartAlarm)
        switchNewsTabImageviewUI()
    }


    //安全报警标签处理
    private fun dealNewsAlarmTag(tags: Tags) {
        allTagList.clear()
        //添加全部
        val tag = Tag(1, "", "", 1, 1, -1, getString(R.string.all), "", 1, false, "", "", "", true)
        allTagList.add(tag)
        // isAudio compares the stored smart alarm state with "2". needOpenUI is the stored
        // free-alarm status for this device.
        val isAudio = DeviceInfoSp.getSmartAlarmState(currentDeviceInfo!!.did) == "2"
        val needOpenUI = DeviceInfoSp.getDeviceFreeAlarmStatus(currentDeviceInfo!!.did)
        // && binds tighter than ||, so this reads isHaveSmartAlarm || (isAudio && !needOpenUI).
        // When it holds, every server tag is shown. Otherwise type-2 tags are dropped and one
        // placeholder tag with etype -3 replaces them.
        if (currentDeviceInfo!!.isSupportAiAlarm && (currentDeviceInfo!!.isHaveSmartAlarm || isAudio && !needOpenUI)) {
            allTagList.addAll(tags.tagsDeviceInfoList)
        } else {
            for (tag1 in tags.tagsDeviceInfoList) {
                if (tag1.tagType != 2) {
                    allTagList.add(tag1)
                }
            }
            val tag1 = Tag(1, "", "", 2, 1, -3, getString(R.string.audio_visual_ai), "", 1, false, "", "", "", false)
            allTagList.add(tag1)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI42", "1")
        }
        // Devices whose alarm is not activated get the placeholder tag with etype -4. onSelectTags
        // routes it to dealCustomizeEventAdView through dealAiAlarmAd.
        if (currentDeviceInfo!!.isNotActivateAlarm) {
            val tag1 = Tag(1, "", "", 2, 1, -4, getString(R.string.customize_care_events), "", 1, false, "", "", "", false)
            allTagList.add(tag1)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI142", "1")
        }
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm || isAudio && !needOpenUI) {
            val tag1 = Tag(1, "", "", 2, 1, -1, getString(R.string.customize), "", 1, false, "", "", "")
            allTagList.add(tag1)
        }

        // find returns the first match, so only one tag with etype 4 is removed.
        var tag1 = allTagList.find {
            it.etype == 4
        }
        if (tag1 != null) {
            allTagList.remove(tag1)
        }

        tagsAdapter.setOpenStatus(currentDeviceInfo!!.isHaveSmartAlarm, currentDeviceInfo!!.isHaveSoundSmartAlarm)
        tagsAdapter.setSupportSecurityAlarm(true)
        //记录当前是否点击过 有声智能
        tagsAdapter.setCommonlyData(DeviceInfoSp.getPublicClickDisappears(currentDeviceInfo!!.did, "AudioVisual"))
        tagsAdapter.addData(allTagList)
        val check = fromType != 5 && fromType != 7
        tagsAdapter.setRedTagId(currentDeviceInfo!!.did, ArrayList(redTagId.sorted()), nowSelectDay, check)
        // The search hints are started only after the first tag list for this device.
        if (!isInitSearchTexts) {
            startSearchTexts()
            isInitSearchTexts = true
        }
    }



    fun getMessageList() {

        // At page 1 the overlay appears with its spinner. After 5 seconds the spinner gives way to
        // the reload link. The callbacks below hide the whole overlay when the request completes,
        // and the delayed swap is not cancelled.
        if (page == 1) {
            binding.llLoadingLayout.visibility = View.VISIBLE
            binding.ivLoading.visibility = View.VISIBLE
            binding.tvNewsReload.visibility = View.GONE
            binding.llLoadingLayout.postDelayed({
                binding.ivLoading.visibility = View.GONE
                binding.tvNewsReload.visibility = View.VISIBLE
            }, 1000 * 5)
        }

        val jaTag = JsonArray()
        // An empty or missing selection marks the load as unfiltered, so the observer refreshes
        // allMessageDetail and newsTotal.
        if (selectTagList.isNullOrEmpty() || selectTagList!!.size == 0) {
            allTagClick = true
        }
        selectTagList?.let {
            for (tag in it) {
                jaTag.add(tag.etype)
            }
        }


        // Playback screens, 5 and 7, also send the playback time window with the request.
        if (fromType == 5 || fromType == 7) {
            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                jaTag,
                page,
                playbackStartTime,
                playbackEndTime
            ) {
                binding.llLoadingLayout.visibility = View.GONE
            }
        } else {
            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                jaTag,
                page
            ) {
                binding.llLoadingLayout.visibility = View.GONE
            }
        }

    }


    private fun initLoadNews() {

        try {
            val loadFailRetry = getString(R.string.load_fail_retry)
            val ss = SpannableString(loadFailRetry)
            val subStr = getString(R.string.reload_loading)
            // The span runs from the start of the reload substring to the end of the message, and
            // tapping it fetches the current page again. If building the span throws, the catch
            // only prints the trace and the text is left unset.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getMessageList()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    // A transparent linkColor leaves the span's own color without the default link
                    // tint.
                    ds.linkColor = Color.TRANSPARENT
                }

            }, loadFailRetry.indexOf(subStr), loadFailRetry.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvNewsReload.text = ss
            binding.tvNewsReload.movementMethod = LinkMovementMethod.getInstance()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun getNowTime(): String {
         return LocalDate.now().toString()
    }


    private fun parseNewsItemDate(dateStr: String?): LocalDate? {
        // A null, empty or malformed date string gives null instead of throwing. Callers use null
        // to keep or replace the current day.
        return runCatching { LocalDate.parse(dateStr.orEmpty()) }.getOrNull()
    }


    private fun switchSelectDevInitView() {
        // Clears everything tied to the previous device, including the search hint, tag filters,
        // rows and paging. It then checks suit orders, resets the tab to 0 and refreshes the
        // device and date UI.
        tagsAdapter.setSearchText("")
        isInitSearchTexts=false
        job?.cancel()
        selectTagList?.clear()
        newsAdapter.clear()

        page = 1

        queryDeviceSuitInfo()

        tabType = 0
        setSwitchDeviceView()
        setSwitchTimeViewUI()


        // Tags are requested before the list. With pending search results, those results are
        // posted as the page and the method returns, so no server page and no red tags are
        // requested.
        viewMode.getTagByDid(currentDeviceInfo!!.did)
        searchMessageList?.let {
            viewMode.messageListLiveData.postValue(it)
            return
        }
        getMessageList()

        if(fromType!=5&&fromType!=7){
            viewMode.getTagRed(currentDeviceInfo,nowSelectDay)
        }
    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible it re-reads the arguments. A pending jumpPause reloads
        // page 1 and the tags without tag filters, matching the path in onResume.
        if (!hidden) {
            changDeviceData()
            val info = currentDeviceInfo
            if(info!=null&&jumpPause){
                jumpPause=false
                selectTagList?.clear()
                page = 1
                newsAdapter.clear()
                getMessageList()
                viewMode.getTagByDid(info.did)

            }

        }


    }


    private fun dealCloudAd(isShow: Boolean) {
        // Every banner is hidden first. With neither cloud storage nor smart alarm and no rows,
        // the cloud ad is shown only when isShow is true and the device supports cloud. Otherwise
        // the plain no-message view is shown.
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        if (currentDeviceInfo == null) {
            return
        }
        //没开云存，智能报警服务
        if (!currentDeviceInfo!!.isHaveCloudStorage() && !currentDeviceInfo!!.isHaveSmartAlarm()) {
            //当前没有消息
            if (newsAdapter.itemCount == 0) {
                //不支持云存储或不显示
                if (!currentDeviceInfo!!.isSupportCloud() || !isShow) {
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.llNoMsg.visibility = View.VISIBLE
                } else {//支持云存储
                    binding.iCloudAdLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.tvNowSubscribeCloud.setOnClickListener {
                        currentDeviceInfo?.let { info ->
                            WebViewUtil.gotoBuyCloud(
                                requireContext(),info,
                                DeviceUtil.isLowPowerDevice(info.devType),
                                false,
                                "L266"
                            )
                        }
                        PointUtil.appPoint(currentDeviceInfo,"a2","A3","L266","2")
                    }
                    PointUtil.appPoint(currentDeviceInfo,"a2","A3","L265","1")
                }
            }
        } else {//有云存储或智能报警服务，判断无消息时是否显示广告图
            // Subscribed devices get the no-message view only when isShow is true. The unfiltered
            // view shows the ad image, and a filtered view shows the text line.
            binding.iCloudAdLayout.root.visibility = View.GONE
            if (isShow) {
                binding.llNoMsg.visibility = View.VISIBLE
                if (allTagClick) {
                    binding.tvNoMessageAd.visibility = View.GONE
                    binding.iNoMessageAd.root.visibility = View.VISIBLE
                } else {
                    binding.tvNoMessageAd.visibility = View.VISIBLE
                    binding.iNoMessageAd.root.visibility = View.GONE
                }
            }
        }

        // When showing, the AI analysis entry may then replace the no-message view.
        if (isShow) {
            dealAllAiAlarmAnalysisHook()
        }
    }


    /**
     * AI告警推广视图的显示与隐藏
     */
    private fun dealAiAlarmAd(show: Boolean, tagShowName: String = "", etype: Int = 0) {
        currentDeviceInfo ?: return
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        // Each etype picks a pair of point ids. showId is logged when the card is shown and
        // pointId is used for the purchase click. Etypes other than 104, 102 and 103 use the
        // default pair.
        var pointId = "Gjbj38"
        var showId = "Gjbj37"
        when(etype){
            104-> {
                pointId = "Gjbj32"
                showId = "Gjbj31"
            }
            102->{
                pointId = "Gjbj34"
                showId = "Gjbj33"
            }
            103->{
                pointId = "Gjbj36"
                showId = "Gjbj35"
            }
            else->{
                pointId = "Gjbj38"
                showId = "Gjbj37"
            }
        }
        if (show){
            // The alarm order card is tried first. The cards below check whether it is already
            // visible, so it takes priority over them.
            dealAllSmartAlarmOrderHint(0)
            if (etype==-3){//如果是安防的AI，就公共会关闭掉，需要改成打开
                DeviceInfoSp.setPublicClickDisappears(currentDeviceInfo!!.did, "AudioVisual", false)
                tagsAdapter.setCommonlyData(false)
            }
            // Locally built tags pick their own card: etype -3 the security AI ad, -4 the
            // customize card and -2 universal detection. Other etypes fill the generic AI card
            // with the tag name.
            if (etype== -3 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealSecurityAiAdView()
            } else if (etype== -4 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealCustomizeEventAdView()
            } else if (etype== -2 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealUniversalDetectionView()
            } else if (binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                binding.iAiAlarmLayout.root.visibility = View.VISIBLE
                binding.iAiAlarmLayout.tvTitle.text = AlarmTextManager.getText(requireContext(), R.string.upgrade_versatile_ai,tagShowName)
                binding.iAiAlarmLayout.tvContentOne.text = String.format(getString(R.string.ai_describe), tagShowName)
                binding.iAiAlarmLayout.tvContentTwo.text = String.format(getString(R.string.ai_notice), tagShowName)
                binding.iAiAlarmLayout.tvContentThree.text = String.format(getString(R.string.ai_events), tagShowName)
                binding.iAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
                binding.iAiAlarmLayout.ivVoide.setOnClickListener {
                    val dialog = AiVideoPlaybackDialog(requireContext())
                    dialog.setEtype(etype)
                    dialog.show()
                }
                binding.iAiAlarmLayout.btnNowTryIt.setOnClickListener {
                    currentDeviceInfo?.run {
                        WebViewUtil.gotoByAiAlarm(requireContext() ,this, pointId)
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", pointId ,"2")
                    }
                }
                PointUtil.appPoint(currentDeviceInfo, "", "A12", showId ,"1")
            }
            // Universal detection also logs its click point here, even when the order card took
            // the slot.
            if (etype==-2){
                PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj145" ,"2")
            }
        }else{//隐藏所有的ai告警
            // Hiding clears only these two cards. The other banners were already hidden by
            // clearNewsAllAdHookUI above.
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        }

    }


    private fun dealAiAlarmHook(show:Boolean) {
        // The upgrade card is hidden on every call and shown again only if still allowed. The
        // click listeners at the end are rebound on every call, whether showing or hiding.
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        if (show){
            if (null != currentDeviceInfo){
                dealSmartAlarmOrderHint()
                // Any active smart alarm, bottom order banner or alarm order hint wins over the
                // hook.
                if (
                    currentDeviceInfo!!.isHaveSmartAlarm
                    || binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE
                    || binding.frAlarmOrder.visibility == View.VISIBLE
                ){
                    binding.llGoToAiAlarmLayout.visibility = View.GONE
                }else{
                    if (currentDeviceInfo!!.isSupportSecurityAlarm) {
                        // Shown only when the stored flag for this device and key returns true.
                        // The close button below writes the same key. Play screens 4 and 6 hand
                        // the hook to the host through MessagePlayHookAd.
                        if (DeviceInfoSp.getPublic7DayClickDisappears(currentDeviceInfo!!.did,"布防升级")) {
                            if (fromType == 4 || fromType == 6) {
                                EventBusUtil.getEventBus().post(Event.MessagePlayHookAd(false, false, true))
                                return
                            }
                            binding.iAiAlarmUpdateLayout.root.visibility = View.VISIBLE
                            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI46" ,"1")
                        }

                    } else {
                        // Non-security devices show the top purchase hook only on the news screen,
                        // only when AI alarm is supported and only when the stored 7-day check
                        // allows it. Closing the hook stores the current time for that check.
                        if (DeviceInfoSp.getNews7DayGoToBuyAiAlarmHook(currentDeviceInfo!!.did)
                            && currentDeviceInfo!!.isSupportAiAlarm && fromType == 3){
                            isAiAlarmHook = true
                            binding.llGoToAiAlarmLayout.visibility = View.VISIBLE
                            binding.tvAlarmAdTitle.text = AlarmTextManager.getText(requireContext(), R.string.buy_ai_detect_fitter_msg)
                            PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj27" ,"1")
                        }
                    }
                }
            }
        }else{
            binding.frAlarmOrder.visibility = View.GONE
            binding.llGoToAiAlarmLayout.visibility = View.GONE
        }
        binding.tvGoBuyAiAlarm.setOnClickListener {
            currentDeviceInfo?.run {
                WebViewUtil.gotoByAiAlarm(requireContext() ,this, "Gjbj28")
            }
            PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj28" ,"2")
        }
        binding.ivGoToAiAlarmClose.setOnClickListener {
            isAiAlarmHook = false
            binding.llGoToAiAlarmLayout.visibility = View.GONE
            currentDeviceInfo?.run {
                DeviceInfoSp.setNews7DayGoToBuyAiAlarmHook(did, System.currentTimeMillis())
            }
        }
        //去购买，
        binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext() ,currentDeviceInfo, "AI95",)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI95" ,"2")
        }
        binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
            binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
            DeviceInfoSp.setPublic7DayClickDisappears(currentDeviceInfo!!.did, "布防升级")
        }
    }


    override fun onResume() {
        super.onResume()
        // A pending jumpPause reloads page 1 and the tags without tag filters, and only while the
        // fragment is visible.
        if (jumpPause && !isHidden){
            jumpPause = false
            selectTagList?.clear()
            page = 1
            newsAdapter.clear()
            jumpMessagePlay = false
            getMessageList()
            viewMode.getTagByDid(currentDeviceInfo!!.did)
        }
        // If both flags are set, the reload above covers both, so the list is requested once.
        if (jumpMessagePlay){
            jumpMessagePlay = false
            page = 1
            newsAdapter.clear()
            getMessageList()
        }
    }

    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        if(!isHidden&&isResumed) {
            // Only the visible, resumed instance reacts, and only to action 3 with a non-empty
            // selection. Confirming joins ids and message times in the same order, so ids 5 and 9
            // become "5,9".
            if (event.action == 3) {
                if (!willDeleteMessageList.isNullOrEmpty()) {
                    NormalDialog(requireContext()).apply {
                        setSureListener {
                            showLoading()
                            willDeleteMessageList?.let {
                                // On play screens 4 and 6 the reload after deletion auto-plays the
                                // new first item.
                                if(fromType == 4 || fromType == 6){
                                    isSwitchMessageDate = true
                                }
                                viewMode.deleteMessage(
                                    it.map { message -> message.id }.joinToString(","),
                                    nowSelectDay,
                                    it.map { message -> message.msgTime }
                                        .joinToString(","),
                                    currentDeviceInfo!!.did
                                ){
                                    hindLoading()
                                }
                            }
                        }
                        showTitle(false)
                        setMsg(getString(R.string.del_selected_msg))
                        setMsgTextSize(16)
                        setMsgTextColor(requireContext().getColor(R.color.color_000000))
                        setCancelTextColor(requireContext().getColor(R.color.color_2275FF))
                        setSureTextColor(requireContext().getColor(R.color.color_f7554c))
                    }.show()
                }
            }
        }
    }


    private fun queryDeviceSuitInfo(){
        // Applies only to screens 3, 4 and 6. States "-4" and "-1" clear the cached order and
        // redraw at once, while "-2" queries the order. Reminders are fetched unless the stored
        // smart alarm state is "1".
        if(fromType == 3 || fromType == 4 || fromType == 6){
            currentDeviceInfo?.run {
                if(this.cstoSuitState == "-4" || this.cstoSuitState == "-1"){
                    viewMode.deviceOrderLiveData.value = null
                    dealCloudOrderData()
                }else if(this.cstoSuitState == "-2"){
                    viewMode.queryDeviceOrder(this, "0") {

                    }
                }
                //未开启智能报警时查询订单提醒
                if(!"1".equals(DeviceInfoSp.getSmartAlarmState(this.did))) {
                    viewMode.getOrderReminders(this) {

                    }
                }
            }
        }
    }


    private fun dealCloudOrderData(){
        var orderTips = ""
        var orderHint = ""
        // Picks the tip and hint texts by cstoSuitState. "-2" counts only when an order is cached,
        // and any other state leaves both texts empty.
        if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_4){
            orderTips = getString(R.string.you_have_one_cloud_continue_pay)
            orderHint = getString(R.string.you_have_one_cloud_continue_pay2)
        }else if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_1){
            orderTips = getString(R.string.you_have_one_cloud_pay2)
            orderHint = getString(R.string.you_have_one_cloud_continue_pay3)
        }else if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_2
            && viewMode.deviceOrderLiveData.value != null){
            orderTips = getString(R.string.you_have_one_cloud_pay)
            orderHint = getString(R.string.cloud_payment_order_hint)
        }

        // Without a tip, the choice goes by rows: an empty list gets the cloud ad and a non-empty
        // one gets the AI hook. With a tip, an empty list gets the top order card and a non-empty
        // one gets the bottom banner.
        if(orderTips.isEmpty()){
            if(newsAdapter.itemCount == 0){
                dealCloudAd(true)
            }else{
                dealAiAlarmHook(true)
            }
        }else{
            binding.iCloudOrderAdLayout.tvOrderMsg.text = orderTips
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = orderHint
            if(newsAdapter.itemCount == 0){
                dealCloudOrderHook(true)
            }else{
                dealBottomCloudOrderHook(true)
            }
        }
    }

    private fun dealCloudOrderHook(isShow:Boolean){
        val deviceInfo = currentDeviceInfo ?: return

        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE

        // first is the id logged when the card is shown and second is the id used for the click
        // and the renew page. For example, "-1" gives L170 and L171.
        val cloudOrderMarket = cloudOrderMarket(deviceInfo.cstoSuitState)
        if(isShow) {
            // The top card needs the unfiltered view on tab 0. Any other combination falls back to
            // the text-only no-message view.
            if (allTagClick && tabType == TAG_ALL) {
                binding.iCloudOrderAdLayout.root.visibility = View.VISIBLE
                PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.first, "1")
            } else {
                binding.llNoMsg.visibility = View.VISIBLE
                binding.tvNoMessageAd.visibility = View.VISIBLE
                binding.iNoMessageAd.root.visibility = View.GONE
            }
            dealAllAiAlarmAnalysisHook()
        }
        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            // With no cached order and state "-4" or "-1", the order is queried with "2" first and
            // the renew page opens only if one returns. Otherwise the cached order is used. The
            // click point is logged in every case.
            if(viewMode.deviceOrderLiveData.value == null
                && (deviceInfo.cstoSuitState ==  STATE_4 || deviceInfo.cstoSuitState ==  STATE_1)){
                viewMode.queryDeviceOrder(deviceInfo,"2"){
                    it?.let {orderInfo->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            orderInfo.toJson(),
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                            cloudOrderMarket.second
                        )
                    }
                }
            }else{
                viewMode.deviceOrderLiveData.value?.run {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        deviceInfo,
                        toJson(),
                        DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                        cloudOrderMarket.second
                    )
                }
            }
            PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.second, "2")
        }
    }


    private fun dealAllAiAlarmAnalysisHook(){
        // The order card is tried when the list is empty, the top order card is hidden and the
        // device lacks smart alarm. On the sound tab it is also tried when the device lacks sound
        // smart alarm.
        currentDeviceInfo?.let {deviceInfo->
            //如果支持智能报警，并且无消息（要么展示广告，要么展示没有消息）那要显示AI报警分析入口
            if(deviceInfo.isSupportAiAlarm() && newsAdapter.itemCount == 0
                && (binding.iCloudOrderAdLayout.root.visibility != View.VISIBLE)
                &&(!deviceInfo.isHaveSmartAlarm()
                    || (tabType == TAG_DOORBELL_AI && !deviceInfo.isHaveSoundSmartAlarm()))){
                dealAllSmartAlarmOrderHint(0)
            }
            //如果支持AI报警，那在无消息的时候也要显示入口
            if(tabType!= TAG_ALL && deviceInfo.isSupportAiAlarm()){
                if(binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE){
                    return
                }
                if(binding.llNoMsg.visibility == View.VISIBLE) {
                    if(allTagClick
                        &&(!deviceInfo.isHaveSmartAlarm()
                            || (tabType == TAG_DOORBELL_AI && !deviceInfo.isHaveSoundSmartAlarm()))
                        ) {
                        binding.iAiAlarmAnalysisLayout.root.visibility = View.VISIBLE
                        binding.llNoMsg.visibility = View.GONE
                        binding.iTagAlarmLayout.root.visibility = View.GONE
                        binding.iAiAlarmAnalysisLayout.tvAlarmDesc.text = AlarmTextManager.getText(requireContext(), R.string.ai_analysis_service)
                        binding.iAiAlarmAnalysisLayout.btnAiAlarmBuy.setOnClickListener {
                            currentDeviceInfo?.run {
                                WebViewUtil.gotoByAiAlarm(requireContext(), this, "Gjbj30")
                                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj30", "2")
                            }
                        }
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj29", "1")
                    }
                }
            }
        }

    }


    private fun dealBottomCloudOrderHook(isShow:Boolean){
        val deviceInfo = currentDeviceInfo ?: return

        clearNewsAllAdHookUI()
        val cloudOrderMarket =  bottomCloudOrderMarket(deviceInfo.cstoSuitState)

        // Once the stored flag reports the banner as dismissed, the AI hook is used instead. The
        // close button stores the current time under the same device key.
        if(!DeviceInfoSp.getMsgDeviceCloudOrderShow(deviceInfo.did)){ //已经点击了关闭
            dealAiAlarmHook(true)
        }else{
            binding.iCloudOrderAdLayout.root.visibility = View.GONE //禁用 顶部 云服务广告
            // Play screens 4 and 6 hand a shown banner to the host through MessagePlayHookAd.
            // Hiding always acts on the local view.
            if((fromType != 4 && fromType != 6) || !isShow){
                binding.iBottomCloudOrderAdLayout.root.visibility = if (isShow) View.VISIBLE else View.GONE
            }else{
                EventBusUtil.eventBus.post(Event.MessagePlayHookAd(true , false, false))
            }
            if(isShow){
                PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.first, "1")
            }
        }

        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            if (viewMode.deviceOrderLiveData.value == null
                && (deviceInfo.cstoSuitState == STATE_4 || deviceInfo.cstoSuitState == STATE_1)
            ) {
                viewMode.queryDeviceOrder(deviceInfo, "2") {
                    it?.let { orderInfo ->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            orderInfo.toJson(),
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                            cloudOrderMarket.second
                        )
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.run {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        deviceInfo,
                        toJson(),
                        DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                        cloudOrderMarket.second
                    )
                }
            }
            PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.second, "2")
        }
        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
            DeviceInfoSp.setMsgDeviceCloudOrderShow(deviceInfo.did, System.currentTimeMillis())
        }
    }


    fun setSwitchTimeViewUI() {
        // Clears tag filters and normalizes nowSelectDay. An unparsable value falls back to today,
        // so the day always ends in ISO form before it is displayed.
        selectTagList?.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
        var itemDate = parseNewsItemDate(nowSelectDay)
        if(itemDate == null){
            itemDate = LocalDate.now()
        }
        nowSelectDay = itemDate!!.toString()
        binding.tvCurrentDate.text = itemDate!!.toYYYYMMDD()
        if(getCurrentYYMMDD() == nowSelectDay){
            binding.tvCurrentDay.text = getString(R.string.today)
        }else{
            binding.tvCurrentDay.text = itemDate!!.toDD()
        }
    }


    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // For the paid device, the suit state becomes "0". All cloud banners are hidden and the
        // cache flag cleared before page 1 is fetched again.
        runOnUI {
            currentDeviceInfo?.let {
                if (it.did == event.did) {
                    it.cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.iCloudOrderAdLayout.root.visibility = View.GONE
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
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
                // Returning from settings to the image tab rebuilds the same image-tab filter that
                // switchNewsTabData uses, so the reload keeps that filter.
                if (jumpPause && tabType == 1) {
                    jumpPause = false
                    selectTagList?.clear()
                    imageTagList.forEach {
                        if (it.etype != -1 && (it.tagType == 2 || it.etype == 7)) {
                            selectTagList?.add(it)
                        }
                    }
                }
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
        // Only the device list is refreshed. The message list is left as it is.
        viewMode.getNowAllDeviceList()
    }


    private fun initDetectionTabView() {
        binding.rvDetectionTag.layoutManager = LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.HORIZONTAL }
        binding.rvDetectionTag.adapter = detectionTagAdapter
        // Position 0 is all, 1 image and 2 sound. These positions are stored directly as tabType
        // on click.
        val data = arrayListOf<DetectionTagAdapter.DetectionTag>()
        data.add(DetectionTagAdapter.DetectionTag(0, getString(R.string.all_updates), true, true))
        data.add(DetectionTagAdapter.DetectionTag(1, getString(R.string.image_detection), false, true))
        data.add(DetectionTagAdapter.DetectionTag(2, getString(R.string.sound_detection), false, false))
        detectionTagAdapter.addInsert(data)
        detectionTagAdapter.setOnItemClickListener(object : DetectionTagAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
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
        // An existing list is emptied in place and a missing one is created. The image tab keeps
        // tags with etype other than -1 whose tagType is 2 or whose etype is 7. For example, the
        // "all" tag is skipped and an etype 7 tag is kept.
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

        // Security-alarm devices replay the unfiltered snapshot and its total without a request.
        // Other devices reset to page 1 and fetch with the new filter.
        if (currentDeviceInfo!!.isSupportSecurityAlarm()) {
            newsAdapter.addData(allMessageDetail, currentDeviceInfo!!)
            EventBusUtil.eventBus.post(Event.NewsCommonData(newsTotal))
            if (allMessageDetail.size > 0) {
                // On play screens 4 and 6 the replayed first item is played, unless search results
                // are being shown.
                if (fromType == 4 || fromType == 6) {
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
        // Play-style screens, 4 to 7, use the compact list. Only 4 and 6 show the date bar.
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
                // Security devices keep only the image tab's display tied to AI support.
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
        // Selects the tab chip and loads its tag list into tagsAdapter. Opening the sound tab also
        // marks its hint as seen so the bubble stays off.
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
                detectionTagAdapter.setDisplayHint(false)
                currentDeviceInfo?.let { DeviceInfoSp.setMsgSoundAiHintShow(it.did, true) }
            }
        }
    }


    /**
     * 设置设备信息
     * 更新设备信息并初始化相关视图
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String, searchMessageDetail: String? = null) {
        // A null device ignores the call. Search results arrive as JSON and are wrapped into a map
        // with page 1, total equal to the list size and data, then re-parsed as Message. Three
        // results give total 3.
        deviceInfo?.let {
            this.nowSelectDay = nowSelectDay
            this.currentDeviceInfo = it
            this.searchMessageList = null
            //接收到新list说明是在搜索，根据最新list view
            if (searchMessageDetail != null) {
                val type = object : TypeToken<List<MessageDetail?>?>() {}.type
                val list = Gson().fromJson<List<*>>(searchMessageDetail, type)
                val params: MutableMap<String?, Any?> = LinkedHashMap()
                params["page"] = 1
                params["total"] = list.size
                params["data"] = list
                searchMessageList =
                    Gson().fromJson(params.toJson(), Message::class.java)
            }
            switchSelectDevInitView()
        }
    }


    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // 更新主设备的SIM状态
        currentDeviceInfo?.let {
            // Only the SIM state is copied from the event, and only for the same did.
            if (it.did == event.deviceInfo.did) {
                it.simState = event.deviceInfo.simState
            }
        }
    }


    private fun dealSoundAiAlarmAd(
        isShow: Boolean,
        tagShowName: String = "",
        etype: Int = 0
    ) {
        // Event types 114 and 115 pick their own point pair, and all others use the default. The
        // order card is tried first and takes priority over this card.
        clearNewsAllAdHookUI()
        with(binding) {
            llNoMsg.visibility = View.GONE
            var callBtnSrc = "Gjbj40"
            var sourceSrc = "Gjbj39"
            when (etype) {
                114 -> {
                    callBtnSrc = "Gjbj42"
                    sourceSrc = "Gjbj41"
                }

                115 -> {
                    callBtnSrc = "Gjbj44"
                    sourceSrc = "Gjbj43"
                }
            }
            if (isShow) {
                dealAllSmartAlarmOrderHint(1)
                if (iTagAlarmOrderLayout.root.visibility == View.VISIBLE) return  //优先显示标签未开启
                iSoundAiAlarmLayout.root.visibility = View.VISIBLE
                iSoundAiAlarmLayout.tvTitle.text =
                    String.format(getString(R.string.identify_no_open), tagShowName)
                iSoundAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
                iSoundAiAlarmLayout.ivVoide.setOnClickListener { _ ->
                    AiVideoPlaybackDialog(requireContext()).apply {
                        setEtype(etype)
                        show()
                    }
                }
                iSoundAiAlarmLayout.btnNowTryIt.setOnClickListener { _ ->
                    currentDeviceInfo?.let {
                        WebViewUtil.gotoByAiAlarm(requireContext(), it, callBtnSrc)
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", callBtnSrc, "2")
                    }
                }
                PointUtil.appPoint(currentDeviceInfo, "", "A12", sourceSrc, "1")
            } else {
                iSoundAiAlarmLayout.root.visibility = View.GONE
            }
        }
    }


    /**
     * 初始化重点事件AI视图
     * 展示或隐藏重点事件AI按钮，并处理点击事件
     */
    private fun initKeyEventAiView() {
        // Runs once per device switch and only on the news screen. Devices that fail any support
        // or activation check, or whose stored time check is not due, keep the button hidden.
        if (isSwitchDevice && fromType == 3) {
            isSwitchDevice = false // 重置标志位，防止重复执行
            currentDeviceInfo?.let {
                // 检查设备是否支持高级AI报警等条件
                if (!it.isSupportSeniorAiAlarm() || !it.isSupportAiAlarm() || it.isNotActivateAlarm() || it.isHaveSoundSmartAlarm() || !DeviceInfoSp.getMsgAiKeyEventTimeShow(it.did)) {
                    binding.rlKeyEventAi.visibility = View.GONE
                    return
                }
                // 显示重点事件AI按钮并调整底部边距
                binding.rlKeyEventAi.visibility = View.VISIBLE
                changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
                DeviceInfoSp.setMsgAiKeyEventCount(it.did)
                // 设置点击监听器，弹出每日要点对话框
                binding.rlKeyEventAi.setOnClickListener { view ->
                    MsgKeyEventDialog(requireContext()).apply {
                        setDeviceInfo(it)
                        show()
                    }.also { _ ->
                        binding.rlKeyEventAi.visibility = View.GONE
                        DeviceInfoSp.setMsgAiKeyEventTimeShow(
                            it.did,
                            System.currentTimeMillis()
                        )
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj81", "2")
                    }
                }
                // 记录重点事件按钮显示埋点
                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj80", "1")
            }
        }
    }


    /**
     * 修改重点事件AI按钮的边距
     * 根据警报订单显示状态调整按钮位置
     */
    private fun changeKeyEventUi(change: Boolean) {
        //修改移动 和 添加重点事件的按钮的位置
        (binding.rlKeyEventAi.layoutParams as FrameLayout.LayoutParams).apply {
            // The button sits 120dp above the bottom while the alarm order hint is visible and
            // 92dp otherwise.
            bottomMargin = Screen.dip2px(
                requireContext(), (if (change) 120 else 92).toFloat()
            )
        }.also {
            binding.rlKeyEventAi.layoutParams = it
        }
    }


    //处理智能警报 云套餐订购提示
    private fun dealSmartAlarmOrderHint() {
        // Hidden first, then rebuilt. Screens other than 4 and 6 draw the top hint only when AI
        // alarm is supported and the bottom order banner is not visible.
        with(binding) {
            frAlarmOrder.visibility = View.GONE
            currentDeviceInfo?.let {
                val alarmState = DeviceInfoSp.getSmartAlarmState(it.did)
                if (fromType != 4 && fromType != 6) {
                    if (it.isSupportAiAlarm()) {
                        if (iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE) return
                        var title = ""
                        var hint = ""
                        var isShowAlarmHint = false
                        var asource = "AI123"
                        var goRenewBtnSrc = "AI123"
                        // State "" shows the pending-payment hint through its own method. States
                        // "2" and "3" fill in the title, hint and point ids. Any other state
                        // leaves the title empty, so nothing is shown.
                        when (alarmState) {
                            "" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    viewMode.deviceAlarmOrder.value?.let { order ->
                                        dealSmartAlarmPendingPayment(
                                            order
                                        )
                                    }
                                }
                            }

                            "2" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    // Inside state "2" the free-alarm status chooses between the
                                    // free-trial texts (AI150 and AI151) and the paid texts (AI126
                                    // and AI127).
                                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(it.did)) {
                                        goRenewBtnSrc = "AI151"
                                        asource = "AI150"
                                        hint =
                                            getString(R.string.home_free_expire_alarm_hint)
                                        title =
                                            getString(R.string.news_free_expire_alarm)
                                    } else {
                                        goRenewBtnSrc = "AI127"
                                        asource = "AI126"
                                        hint =
                                            getString(R.string.security_be_expire_alarm_hind)
                                        title = AlarmTextManager.getText(
                                            requireContext(),
                                            R.string.security_be_expire_alarm_day
                                        )
                                    }
                                    PointUtil.appPoint(
                                        currentDeviceInfo, "", "A12", asource, "1"
                                    )
                                }
                            }

                            "3" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    goRenewBtnSrc = "AI125"
                                    asource = "AI124"
                                    hint =
                                        getString(R.string.security_will_expire_alarm_hind)
                                    title = AlarmTextManager.getText(
                                        requireContext(),
                                        R.string.security_will_expire_alarm_day
                                    )
                                    PointUtil.appPoint(
                                        currentDeviceInfo, "", "A12", asource, "1"
                                    )
                                }
                            }
                        }
                        // Only states "2" and "3" reach here with a title. Showing this hint turns
                        // off the top AI hook and brings the frame to the front.
                        if (isShowAlarmHint && title.isNotEmpty()) {
                            isAiAlarmHook = false
                            frAlarmOrder.bringToFront()
                            frAlarmOrder.visibility = View.VISIBLE
                            llGoToAiAlarmLayout.visibility = View.GONE
                            iAlarmOrderLayout.apply {
                                tvAlarmTitle.text = Html.fromHtml(title)
                                tvAlarmHint.text = hint
                                tvAlarmBuy.text = getString(R.string.go_renew)
                                tvAlarmBuy.setOnClickListener { view ->
                                    viewMode.deviceAlarmOrder.value?.let { order ->
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            it,
                                            order.toJson(),
                                            false,
                                            goRenewBtnSrc,
                                            "2"
                                        )
                                    }
                                    PointUtil.appPoint(it, "", "A12", goRenewBtnSrc, "2")
                                }
                                // Closing stores the current time under this state's key, which
                                // the 7-day check above reads.
                                ivAlarmClose.setOnClickListener { view ->
                                    frAlarmOrder.visibility = View.GONE
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        it.did, alarmState, "news", System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }
                } else if (alarmState != "" || viewMode.deviceAlarmOrder.value != null) {
                    EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
                }
            }
        }
    }


    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        // fromType 为 4 或 6 时不显示弹窗，改为发送 MessagePlayHookAd 事件
        if (fromType != 4 && fromType != 6) {
            currentDeviceInfo?.let {
                isAiAlarmHook = false
                binding.frAlarmOrder.bringToFront()
                binding.frAlarmOrder.visibility = View.VISIBLE
                binding.llGoToAiAlarmLayout.visibility = View.GONE
                val layout = binding.iAlarmOrderLayout
                val currentDevice = it
                layout.tvAlarmTitle.text = Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(), R.string.security_will_activation_alarm
                    )
                )
                layout.tvAlarmHint.text = getString(R.string.security_will_activation_alarm_hind)
                layout.tvAlarmBuy.text = getString(R.string.go_pay)
                layout.tvAlarmBuy.setOnClickListener {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        currentDevice,
                        order.toJson(),
                        false,
                        "AI123",
                        "2"
                    )
                    PointUtil.appPoint(
                        currentDevice,
                        "",
                        "A12",
                        "AI123",
                        "2"
                    )
                }
                layout.ivAlarmClose.setOnClickListener {
                    binding.frAlarmOrder.visibility = View.GONE
                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                        currentDevice.did, "", "news", System.currentTimeMillis()
                    )
                }
                PointUtil.appPoint(
                    currentDevice, "", "A12", "AI122", "1"
                )
            }
        } else {
            EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
        }
    }


    /**
     * 根据智能告警状态显示对应的告警订单提示："2" 为已过期，"" 为待支付
     */
    private fun dealAllSmartAlarmOrderHint(alarmLevel: Int) {
        currentDeviceInfo?.let {
            if (!it.isSupportAiAlarm()) return
            val currentDevice = it
            // Remaining days and hours are read from stored values. State "2" fills the order card
            // with expiry texts, and state "" defers to the pending-payment card when an order is
            // cached.
            val days = DeviceInfoSp.getDeviceAlarmDaysRemaining(currentDevice.did)
            when (DeviceInfoSp.getSmartAlarmState(currentDevice.did)) {
                "2" -> {
                    // 告警已过期，弹窗告知已经过期
                    // 只有免费告警过期，才显示有免费字眼的弹窗
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    val layout = binding.iTagAlarmOrderLayout
                    var point: String = "AI131"
                    val showPoint: String
                    layout.tvAlarmHint.visibility = View.GONE
                    layout.tvAlarmEditHint.visibility = View.GONE
                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(currentDevice.did)) {
                        point = "AI153"
                        layout.tvAlarmNoticeHint.text = getString(R.string.news_alarm_event_hint)
                        layout.tvAlarmEventsHint.text = getString(R.string.news_alarm_notice_hint)
                        layout.tvAlarmTitle.text =
                            Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_free_be_expire_alarm))
                        showPoint = "AI152"
                    } else {
                        layout.tvAlarmNoticeHint.text = getString(R.string.alarm_alert_hint)
                        layout.tvAlarmEventsHint.text = getString(R.string.alarm_dynamics_hint)
                        // When 0 days are left, the title shows the remaining hours instead of the
                        // day count.
                        layout.tvAlarmTitle.text = if (days == 0) {
                            Html.fromHtml(
                                AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_be_expire_alarm_hour,
                                    DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)
                                )
                            )
                        } else {
                            Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_be_expire_alarm_day, days))
                        }
                        showPoint = "AI130"
                    }
                    layout.tvAlarmPay.text = getString(R.string.now_pay_last)
                    // The pay button does nothing while no alarm order is cached.
                    layout.tvAlarmPay.setOnClickListener {
                        viewMode.deviceAlarmOrder.value?.let { deviceAlarmOrder ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                currentDevice,
                                deviceAlarmOrder.toJson(),
                                false,
                                point,
                                "2"
                            )
                            PointUtil.appPoint(
                                currentDevice,
                                "",
                                "A12",
                                point,
                                "2"
                            )
                        }
                    }
                    PointUtil.appPoint(
                        currentDevice, "", "A12", showPoint, "1"
                    )
                }
                "" -> {
                    // 没有购买过的AI告警，显示购买弹窗
                    viewMode.deviceAlarmOrder.value?.let { order ->
                        dealAllSmartAlarmPendingPayment(order, alarmLevel)
                    }
                }
            }
        }

    }


    /**
     * 智能告警 没有购买过告警套餐的引导弹窗
     * @param alarmLevel 告警等级
     */
    private fun dealAllSmartAlarmPendingPayment(
        order: AlarmOrderInfo, alarmLevel: Int
    ) {
        // 弹窗提示用户，ai智能告警还没有激活，引导购买
        currentDeviceInfo?.let { deviceInfo ->
            val currentDevice = deviceInfo
            // The order card replaces the cloud ad and the no-message view. The extra hint lines
            // are shown here, while the expired variant hides them.
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            val layout = binding.iTagAlarmOrderLayout
            layout.tvAlarmHint.visibility = View.VISIBLE
            layout.tvAlarmEditHint.visibility = View.VISIBLE
            layout.tvAlarmNoticeHint.text = getString(R.string.alarm_key_events_hint)
            layout.tvAlarmEventsHint.text = getString(R.string.alarm_emergency_hint)
            layout.tvAlarmTitle.text =
                Html.fromHtml(AlarmTextManager.getText(requireContext(), R.string.news_will_activation_alarm))

            layout.tvAlarmPay.text = getString(R.string.now_pay)
            layout.tvAlarmPay.setOnClickListener {
                WebViewUtil.gotoCloudOrAlarmRenew(
                    requireContext(),
                    currentDevice,
                    order.toJson(),
                    false,
                    "AI129",
                    "2"
                )
                PointUtil.appPoint(
                    currentDevice,
                    "",
                    "A12",
                    "AI129",
                    "2"
                )
            }
            PointUtil.appPoint(
                currentDevice, "", "A12", "AI128", "1"
            )
        }
    }


    /**
     * 万能检测，未激活告警弹窗
     */
    private fun dealUniversalDetectionView() {
        // The tag alarm card replaces the AI card, the cloud ad and the no-message view. The click
        // opens the AI purchase page and logs the same point id.
        currentDeviceInfo?.let { deviceInfo ->
            val currentDevice = deviceInfo
            val point = "Gjbj147"
            binding.iTagAlarmLayout.root.visibility = View.VISIBLE
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE

            val layout = binding.iTagAlarmLayout
            layout.tvAlarmTitle.text = AlarmTextManager.getText(requireContext(), R.string.activate_alarm_detection)
            layout.tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
            layout.tvAlarmPay.text = getString(R.string.buy_cloud)
            layout.tvAlarmPay.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    currentDevice,
                    point
                )
                PointUtil.appPoint(
                    currentDevice,
                    "",
                    "",
                    point,
                    "2"
                )
            }
            PointUtil.appPoint(
                currentDevice,
                "",
                "",
                "Gjbj146",
                "1"
            )

        }
    }



    /**
     * 处理全量设备的安全AI广告位
     */
    private fun dealSecurityAiAdView() {
        // Every banner is hidden first. Two points are logged as soon as the card appears, and one
        // more when the buy button is tapped.
        clearNewsAllAdHookUI()
        binding.iSecurityAiAdLayout.root.visibility = View.VISIBLE

        binding.iSecurityAiAdLayout.tvGoBuy.setOnClickListener {
            currentDeviceInfo?.let {
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    it,
                    "AI50"
                )
                PointUtil.appPoint(
                    currentDeviceInfo,
                    "",
                    "A20",
                    "AI50",
                    "2"
                )
            }

        }
        PointUtil.appPoint(
            currentDeviceInfo,
            "",
            "A20",
            "AI49",
            "1"
        )
        PointUtil.appPoint(
            currentDeviceInfo,
            "",
            "A20",
            "AI43",
            "2"
        )
    }


    private fun dealCustomizeEventAdView() {
        // Same pattern as dealSecurityAiAdView, using the customize-event card and its own point
        // ids.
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
        runOnUI {
            currentDeviceInfo?.let {
                // Only devices in state "-2" re-query the order. A null result hides both cloud
                // order banners. The inner it in the callback is the queried order, not the
                // device.
                if (event.did == it.did && it.cstoSuitState.equals("-2")) {
                    viewMode.queryDeviceOrder(it, "0") {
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
                    // The reminders are re-queried only while the stored state is "". A null
                    // result hides both alarm order areas.
                    if ("".equals(DeviceInfoSp.getSmartAlarmState(it.did))) {
                        viewMode.getOrderReminders(it) {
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
                    // The first pending order becomes the cached alarm order. Any visible AI card
                    // is then replaced by the pending-payment card, and the top hook is replaced
                    // only when the 7-day check allows.
                    if (pendingOrderAlarm.size > 0) {
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                        var isVideoAd = false
                        if (binding.iAiAlarmLayout.root.isVisible || binding.iAiAlarmAnalysisLayout.root.isVisible || binding.iSoundAiAlarmLayout.root.isVisible) {
                            if (binding.iSoundAiAlarmLayout.root.isVisible) {
                                isVideoAd = true
                                // The sound card is hidden only for a level "1" order on a senior
                                // device. The analysis and AI cards are hidden whenever any of the
                                // three is visible.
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
        // Only marks the reload. It happens on the next onResume, or when onHiddenChanged reports
        // the fragment visible.
        if (currentDeviceInfo?.did == event.did) {
            jumpPause = true
        }
    }


    /**
     * 隐藏所有广告
     */
    private fun clearNewsAllAdHookUI() {
        // Hides every banner and card this fragment draws, then tells the host to hide its own.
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
        // The unfiltered view shows the ad image and a filtered view shows the text line, the same
        // rule dealCloudAd uses.
        if (show) {
            binding.llNoMsg.isVisible = true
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
            // Posted so the relayout and rebind run after the current layout pass.
            post {
                requestLayout()
                tagsAdapter.notifyDataSetChanged()
            }
        }
    }


    private fun changDeviceData() {
        // Bundle.getInt and getLong return 0 for a missing key. So with arguments present but no
        // "fromType", fromType becomes 0. Only null arguments leave fromType unchanged.
        val deviceInfo: DeviceInfo? = arguments?.getParcelable("deviceInfo")
        val nowSelectDayTemp = arguments?.getString("nowSelectDay")
        playbackStartTime = arguments?.getLong("playbackStartTime") ?: 0
        playbackEndTime = arguments?.getLong("playbackEndTime") ?: 0
        var formTypeTemp: Int? = arguments?.getInt("fromType")

        // An unparsable day argument keeps the current nowSelectDay.
        parseNewsItemDate(nowSelectDayTemp)?.also { nowSelectDay = it.toString() }
        formTypeTemp?.also { fromType = it }

        if (deviceInfo != null) {
            // The same did keeps the current state. A different device replaces the field and
            // reloads through switchSelectDevInitView.
            if (this.currentDeviceInfo?.did == deviceInfo.did) {
                //当前设备没有改变
                return
            } else this.currentDeviceInfo = deviceInfo
            //刷新界面
            switchSelectDevInitView()
        }
    }


    private fun newsLivePlayState(messageDetail: MessageDetail) {
        // Nothing happens before the first page arrives or when the message has no id.
        viewMode.messageListLiveData.value ?: return
        messageDetail.id ?: return
        if (newsAdapter.getMessageDetailList().size > 0) {
            // With a previous highlight, that row is cleared and the matching id is highlighted.
            // For example, a move from 2 to 5 clears 2 and sets 5. If no row matches, indexOfFirst
            // gives -1 and lastPlayIndex becomes -1.
            if (lastPlayIndex != -1) {
                newsAdapter.messagePlayState(lastPlayIndex, false)
                val indexOf = newsAdapter.getMessageDetailList().indexOfFirst { it.id == messageDetail.id }
                lastPlayIndex = indexOf
                newsAdapter.messagePlayState(lastPlayIndex, true)
            } else {
                // Without a previous highlight, nothing changes unless a row with the same id
                // exists.
                val findMessageDetails = newsAdapter.getMessageDetailList().filter {
                    it.id == messageDetail.id
                }
                if (findMessageDetails.isEmpty()) {
                    return
                }
                val findMessageDetail = findMessageDetails[0]
                val index = newsAdapter.getMessageDetailList().indexOf(findMessageDetail)
                lastPlayIndex = index
                newsAdapter.messagePlayState(index, true)
            }
        }
    }


    override fun isRegisterEvent(): Boolean = true


    private fun initNowDateView() {
        // LocalDate.parse needs nowSelectDay in ISO form. The date text asks the host for a
        // calendar, and the arrows move one day back or forward.
        val nowDate = LocalDate.parse(nowSelectDay)
        binding.tvCurrentDate.text = nowDate.toYYYYMMDD()
        binding.tvCurrentDate.setOnClickListener {
            EventBusUtil.eventBus.post(Event.MessagePlayCalendar(nowSelectDay))
        }
        binding.ivLastDay.setOnClickListener {
            nextOrLastDay(-1)
            LogUtils.e("nowSelectDay:$nowSelectDay")
        }
        binding.ivNextDay.setOnClickListener {
            nextOrLastDay(1)
            LogUtils.e("nowSelectDay:$nowSelectDay")
        }
        if (getCurrentYYMMDD() == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = nowDate.toDD()
        }
    }


    fun setCurrentSelectDay(nowSelectDay: String) {
        this.nowSelectDay = nowSelectDay
        // The parts are converted with safeToInt before LocalDate.of builds the date. After the
        // labels are set, paging, highlight and search are reset and page 1 is fetched with
        // first-item playback.
        val nowDate = LocalDate.of(nowSelectDay.split("-")[0].safeToInt(), nowSelectDay.split("-")[1].safeToInt(), nowSelectDay.split("-")[2].safeToInt())
        binding.tvCurrentDate.text = nowDate.toYYYYMMDD()

        if (getCurrentYYMMDD() == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = nowDate.toDD()
        }
        page = 1
        lastPlayIndex = -1
        newsAdapter.clear()
        searchMessageList = null
        isSwitchMessageDate = true
        getMessageList()
        if (fromType != 5 && fromType != 7) {
            viewMode.getTagRed(currentDeviceInfo, this.nowSelectDay)
        }
    }


    //切换日期
    private fun nextOrLastDay(addDay: Long) {
        // Today is built from Calendar, whose months count from 0, hence month + 1. A move past
        // today is ignored. For example, when the selected day is today, addDay 1 does nothing.
        val currentDate = LocalDate.of(nowSelectDay.split("-")[0].safeToInt(), nowSelectDay.split("-")[1].safeToInt(), nowSelectDay.split("-")[2].safeToInt())
        val afterAddDate = currentDate.plusDays(addDay)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val today = LocalDate.of(year, month + 1, day)

        // 不能切换到今天之后的日期
        if (!afterAddDate.isAfter(today)) {
            if (afterAddDate == today) {
                binding.tvCurrentDay.text = getString(R.string.today)
            } else {
                binding.tvCurrentDay.text = afterAddDate.toDD()
            }

            // After a move, the filter resets to all, page 1 is fetched with first-item playback,
            // and the host is told the new date.
            searchMessageList = null
            nowSelectDay = afterAddDate.toString()
            binding.tvCurrentDate.text = afterAddDate.toYYYYMMDD()
            page = 1
            lastPlayIndex = -1
            allTagClick = true
            isSwitchMessageDate = true
            searchMessageList = null
            newsAdapter.clear()
            getMessageList()
            if (fromType != 5 && fromType != 7) {
                viewMode.getTagRed(currentDeviceInfo, nowSelectDay)
            }
            EventBusUtil.eventBus.post(Event.MessagePlaySwitchDate(nowSelectDay))
        }
    }


    //顶部开始模拟搜索
    private fun startSearchAnimation(searchText: String) {
        try {
            // Any running animation is cancelled first. The text then grows one character every
            // 100ms, so "abc" shows "a", then "ab", then "abc".
            typingJob?.cancel()
            binding.tvSearch.text = ""
            typingJob = CoroutineScope(Dispatchers.Main).launch {
                // 逐字显示搜索提示
                for (index in searchText.indices) {
                    binding.tvSearch.text = searchText.substring(0, index + 1)
                    delay(100)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 开始搜索
     */
    private fun startSearchTexts() {
        try {
            // Chinese locales cycle the four hints once, 3 seconds apart, and stop after the last.
            // Other locales show one fixed hint. Each new hint cancels the previous typing job.
            if (isChinese()) {
                val searchTexts = arrayOf(getString(R.string.ai_search_fall), getString(R.string.ai_search_baby), getString(R.string.ai_search_old_man), getString(R.string.ai_search_dog))
                job = lifecycleScope.launch {
                    // 依次显示搜索提示
                    for (text in searchTexts) {
                        startSearchAnimation(text)
                        delay(3000)
                    }
                }
            } else {
                tagsAdapter.setSearchText(getString(R.string.ai_search_dog))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // The typing job's scope is not tied to the lifecycle, so it is cancelled here along with
        // the hint loop.
        job?.cancel()
        typingJob?.cancel()
    }


    /**
     * 直播的视频回调状态
     */
    @Subscribe
    fun onPlayStateMessageDetail(event: Event.PlayStateMessageDetail) {
        // Only the visible, resumed instance moves the highlight, on the main thread.
        if (isHidden || !isResumed) return
        runOnUI { newsLivePlayState(event.messageDetail) }
    }


    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
        if (isHidden || !isResumed) return
        runOnUI {
            currentDeviceInfo?.let {
                // Search results replace the rows and hide both tag bars. Exiting search shows
                // only the tag list again, after a relayout.
                if (!event.isExitSearch) {
                    newsAdapter.clear()
                    newsAdapter.addData(event.listMessageDetail.toMutableList(), it)
                    binding.rvTagList.visibility = View.GONE
                    binding.rvDetectionTag.visibility = View.GONE
                } else {
                    resetRvCommon()
                    binding.rvTagList.visibility = View.VISIBLE
                }

            }
        }
    }


    @Subscribe
    fun onPlayBackSwitchDate(event: Event.PlayBackSwitchDate) {
        if (isHidden || !isResumed) return
        runOnUI {
            // Takes the new day and time window from the host and resets filters, tab, paging and
            // highlight. It then fetches and normalizes the date labels.
            nowSelectDay = event.selectTime
            playbackStartTime = event.playbackStartTime
            playbackEndTime = event.playbackEndTime
            searchMessageList = null
            selectTagList?.clear()
            newsAdapter.clear()
            tabType = 0
            page = 1
            lastPlayIndex = -1
            allTagClick = true
            getMessageList()
            setSwitchTimeViewUI()
        }
    }


    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        if (isHidden || !isResumed) return
        runOnUI {
            // Pages above 1 ask for more rows. It loads when rows exist and either the total is 0
            // or exceeds the rows, and never in edit mode. For example, 20 rows with total 45
            // loads. Any other page with state 0 refreshes.
            if (event.page > 1) {
                val total = viewMode.messageListLiveData.value?.total ?: 0
                val isEdit = newsAdapter.getIsEdit()
                val count = newsAdapter.itemCount
                if ((count > 0 && total == 0 || total > count) && !isEdit) {
                    if (newsAdapter.itemCount > 0) {
                        page++
                        getMessageList()
                        binding.rvMessagePlayList.setLoadMore(true)
                    }
                } else {
                    binding.rvMessagePlayList.setLoadMore(false)
                }
            } else {
                if (event.state == 0) {
                    dealNewsPullToRefresh()
                }
            }
        }
    }


    // 按状态返回对应的文案 key
    private fun cloudOrderMarket(state: String): Pair<String, String> {
        // first is the point id logged when the top order card is shown and second is the click
        // id. States other than "-4" and "-1" share the last pair.
        return when (state) {
            "-4" -> {
                Pair("L166", "L167")
            }
            "-1" -> {
                Pair("L170", "L171")
            }
            else -> {
                Pair("L162", "L163")
            }
        }
    }


    /**
     * Same scheme as cloudOrderMarket but with the ids for the bottom order banner.
     */
    private fun bottomCloudOrderMarket(state: String): Pair<String, String> {
        return when (state) {
            "-4" -> {
                Pair("L168", "L169")
            }
            "-1" -> {
                Pair("L172", "L173")
            }
            else -> {
                Pair("L164", "L165")
            }
        }
    }


    private fun selectNewsTypeTab(selectedTextView: TextView) {
        //初始所有标签为未选中状态
        binding.tvAllAlarm.setTextColor(requireContext() . getColor (R.color.color_666666))
        binding.tvMyCare.setTextColor(requireContext() . getColor (R.color.color_666666))

        // 将选中标签设置为选中状态
        selectedTextView.setTextColor(requireContext().getColor(R.color.color_3C85FF))
        //移动指示器
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clTabContent)
        // 清除原有约束
        constraintSet.clear(com.belsato.cloudbirds.news.R.id.view_selected_indicator, ConstraintSet.START)
        constraintSet.clear(com.belsato.cloudbirds.news.R.id.view_selected_indicator, ConstraintSet.END)
        // 设置新的约束
        constraintSet.connect(
            com.belsato.cloudbirds.news.R.id.view_selected_indicator,
            ConstraintSet.START,
            selectedTextView.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            com.belsato.cloudbirds.news.R.id.view_selected_indicator,
            ConstraintSet.END,
            selectedTextView.id,
            ConstraintSet.END
        )
        //约束变化生效
        constraintSet.applyTo(binding.clTabContent)
        // 滚动到选中项居中位置
        binding.hsTabScroll.post {
            // Scrolls so the tab sits centered, and never below 0. For example, left 300, scroll
            // width 400 and tab width 100 give 300 - 150 = 150.
            val targetScrollX =
                selectedTextView.left - (binding.hsTabScroll.width - selectedTextView.width) / 2
            binding.hsTabScroll.smoothScrollTo(targetScrollX.coerceAtLeast(0), 0,)
        }
    }


    /**
     * 选择设备
     */
    private fun resolveNewsItemDevice(savedDevice: DeviceInfo?, currentDevice: DeviceInfo?): DeviceInfo? {
        // The saved device wins over the current one. Both null gives null.
        return savedDevice ?: currentDevice
    }
}

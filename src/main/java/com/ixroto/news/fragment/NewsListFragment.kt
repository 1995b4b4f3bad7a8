/*
 * Shows one device's alarm messages for a single day as a paged list with tag filters, an All tab
 * and a My Care tab, and a set of empty-state, ad and order overlays. The same code serves a
 * standalone news page and embedded message-play and playback pages, chosen by fromType. A device
 * and day arrive through fragment arguments, setCurrentDeviceInfo or bus events;
 * switchSelectDevInitView resets state and asks NewsViewMode for preview tags, device tags, red
 * marks and the first page. Results come back through LiveData observers registered in onDate,
 * which append to NewsListAdapter, cache the unfiltered list and pick which overlay to show.
 * Paging relies on page, selectTagList, tabType and allTagClick being reset together before each
 * fresh getMessageList call.
 */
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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.http.PointUtil.appPoint
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import android.widget.RelativeLayout
import com.ixroto.base.bean.Tags
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen
import com.ixroto.news.dialog.AlarmTypeSelectDialog
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import com.google.gson.JsonArray
import java.time.LocalDate
import android.text.Html
import androidx.annotation.DrawableRes
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.extra.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toDD
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.bean.pendingOrderAlarm
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.safeToInt
import com.sdk.debug.LogUtils
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    companion object {
        /**
         * Values for fromType. Much of the code compares against the raw numbers: 3 is the
         * standalone news page, 4 and 6 are the two message-play pages, and 5 and 7 are the two
         * playback pages that also send a playback time window.
         */
        const val FROM_NEWS_PAGE = 3
        const val FROM_MESSAGE_PLAY_PAGE = 4
        const val FROM_PLAYBACK_PAGE = 5
        const val FROM_LIVE_MESSAGE_PLAY_PAGE = 6
        const val FROM_LIVE_PLAYBACK_PAGE = 7
        /**
         * Values for tabType. The code mostly uses the literals 0 for the All tab and 1 for the My
         * Care tab.
         */
        const val NEWS_ALL_ALARM_TAB = 0
        const val NEWS_CONCERN_TAB = 1
        const val TAG = "newsFragment"
    }

    /**
     * Set when the My Care tab is tapped. While it is set, getMessageList adds "9999" to the AI
     * tag array on that tab, and dealNoNewsView treats the tab as unfiltered.
     */
    private var allCareTagClick = false
    private var currentDeviceInfo: DeviceInfo? = null
    private var currentMessageDetail: MessageDetail? = null
    private var isAiAlarmHook = false
    /**
     * Copied from AiTagChangeRefresh. When it is true, the next dealAlarmTags call clears the tag
     * selection and the cached list, then reloads page 1.
     */
    private var isDelectTag = false
    /**
     * Keeps startSearchTexts to one start per device. switchSelectDevInitView resets it, and the
     * next tag delivery starts the hint rotation again.
     */
    private var isInitSearchTexts = false
    /**
     * While this is set, a page-1 result posts its first message (or null when the result is
     * empty) to the player. The messages observer clears it after each result.
     */
    private var isSwitchMessageDate = false
    /**
     * The hint-rotation coroutine started by startSearchTexts. It is cancelled when the device
     * changes and in onDestroy.
     */
    private var job: Job? = null
    /**
     * Set by the detection-off prompt before it opens device settings. onResume consumes it and
     * shows the no-message view again.
     */
    private var jumpAlarmSetting = false
    /**
     * Set before MessagePlayActivity is opened. onResume reloads page 1 when the fragment comes
     * back visible.
     */
    private var jumpMessagePlay = false
    /**
     * Set when the user leaves for settings from the care-empty prompt. dealAlarmTags uses it to
     * clear the selection and reload; onResume re-shows the no-message view while it is set.
     */
    private var jumpMyCare = false
    /**
     * Set before opening device settings. onResume or onHiddenChanged consumes it and reloads the
     * tag list with getTagByDid, because tags may have changed in the meantime.
     */
    private var jumpPause = false
    /**
     * Total from the last unfiltered result. switchNewsTabData posts it again when the cached list
     * is restored without a request.
     */
    private var newsTotal = 0
    /**
     * Together with playbackStartTime, this is sent to getMessageList only when fromType is 5 or
     * 7; other modes send 0 for both.
     */
    private var playbackEndTime = 0L
    /**
     * A preloaded result built from search data. While it is non-null, switchSelectDevInitView
     * posts it to the list LiveData instead of fetching. Day switches and tag changes set it back
     * to null.
     */
    private var searchMessageList: Message? = null
    /**
     * The device whose tag list was last handled by dealAlarmTags. It is null after a device
     * switch until tags arrive, and getMessageList uses it to hold back a pending repeat etype for
     * another device.
     */
    private var tagListDid: String? = null
    private var typingJob: Job? = null

    /**
     * Created against this fragment, so the ViewModel and its LiveData are scoped to this fragment
     * rather than to the activity.
     */
    private val viewMode: NewsViewMode by lazy {
        ViewModelProvider(this).get(NewsViewMode::class.java)
    }

    /**
     * Holds the adapter's current selection list as passed to onSelect. It is read when a delete
     * is confirmed and when the delete result arrives.
     */
    private var willDeleteMessageList: MutableList<MessageDetail>? = null

    /**
     * A single adapter shared by rvMessageList and rvMessagePlayList. setSwitchDeviceView shows
     * only one of the two, depending on fromType.
     */
    val newsAdapter: NewsListAdapter by lazy {
        NewsListAdapter()
    }

    private val tagsAdapter: NewsTagsAdapter by lazy {
        NewsTagsAdapter()
    }

    /**
     * A 1-based page index. Each reset sets it to 1 and clears the adapter; load-more increments
     * it before calling getMessageList.
     */
    private var page = 1
    /**
     * A date string in yyyy-MM-dd form, since LocalDate.toString uses ISO-8601. It is sent with
     * every request and parsed back by the date views.
     */
    private var nowSelectDay: String = getNowTime()
    private var selectTagList = ArrayList<Tag>()
    /**
     * The unfiltered list as last shown while allTagClick was true. The All-tag shortcut in
     * onSelectTags restores it without a network request.
     */
    private var allMessageDetail = ArrayList<MessageDetail>()
    /**
     * True when no tag filter is active on the All tab. Only then does a result refresh
     * allMessageDetail, newsTotal and the NewsCommonData event.
     */
    private var allTagClick = true
    /**
     * Tags shown on the All tab: the -100 "all" entry, device tags matched by the preview list
     * and, when the device has smart alarm, a trailing -102 edit entry.
     */
    private val allAlarmTagList = ArrayList<Tag>()
    /**
     * Tags shown on the My Care tab. It is built in dealAlarmTags either as add/all sentinels
     * followed by unmatched device tags, or as four placeholder entries from -103 to -106.
     */
    private val concernTagList = ArrayList<Tag>()
    /**
     * Tag ids that currently carry a red mark, filled by the deviceTagRed observer. A copy is
     * passed to tagsAdapter each time the tags are rebound.
     */
    private var redTagId = ArrayList<Int>()

    private var playbackStartTime = 0L

    var fromType = FROM_NEWS_PAGE

    /**
     * The adapter index of the item highlighted as playing, or -1 when nothing is highlighted. Day
     * switches and pull-to-refresh reset it to -1.
     */
    private var lastPlayIndex = -1

    override fun getViewBind(): NewsListFragmentBinding {
        return NewsListFragmentBinding.inflate(layoutInflater)
    }

    /**
     * changDeviceData runs before any observer is registered. The LiveData still hands its latest
     * value to each observer once the lifecycle is active, so results from the initial
     * switchSelectDevInitView are not lost.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        changDeviceData()

        viewMode.messageListLiveData.observe(this) {
            // Results that arrive before any device is set are dropped without touching the list
            // or the loading UI.
            if (currentDeviceInfo == null) return@observe

            currentDeviceInfo?.let { deviceInfo ->
                newsAdapter.setSupportSecurityAlarm(deviceInfo.isSupportSecurityAlarm, fromType == FROM_NEWS_PAGE)
                newsAdapter.setFromType(fromType)
                // addData appends the page. Its result is added to whatever is already in the
                // adapter, which is why every fresh load clears the adapter first.
                newsAdapter.addData(it.data, deviceInfo)
                // The cache only tracks unfiltered results. A filtered page never overwrites the
                // list that the All shortcut restores.
                if (allTagClick){
                    allMessageDetail.clear()
                    allMessageDetail.addAll(newsAdapter.getMessageDetailList())
                    newsTotal = it.total
                }

                // Once everything is loaded, a bottom ad row is appended. For example, with a
                // total of 45 and 45 rows the ad is built; with 20 rows it is not.
                if (newsAdapter.itemCount >= it.total){
                    newsAdapter.buildBottomAd()
                }

                // On the first page of a live message-play page, or right after a date, tag or
                // delete change, the first message is sent to the player and highlighted. An empty
                // page sends null so the player can clear itself.
                if (it.data.isNotEmpty()){
                    if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1){
                        EventBusUtil.getEventBus().post(Event.PlayBackMessageDetail(it.data[0]))
                        newsLivePlayState(it.data[0])
                    }
                } else {
                    if ((fromType == FROM_LIVE_MESSAGE_PLAY_PAGE || isSwitchMessageDate) && page == 1){
                        EventBusUtil.getEventBus().post(Event.PlayBackMessageDetail(null))
                    }
                }
                isSwitchMessageDate = false

                if (allTagClick){
                    EventBusUtil.getEventBus().post(Event.NewsCommonData(it.total))
                }
            }

            EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(1, 0))
            // Every result, empty or not, ends the load-more and pull-to-refresh states and turns
            // pull-to-refresh back on. dealMyCareAlarmTypeHook may have turned it off.
            binding.rvMessageList.loadMore = false
            binding.rvMessagePlayList.loadMore = false
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()
            // With nothing to show, playback pages only show the empty view. Other pages hide the
            // AI and bottom-order banners and let dealCloudOrderData decide between an order
            // prompt and a cloud ad.
            if (it.data.isNullOrEmpty() && newsAdapter.itemCount == 0) {
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {
                    dealNoNewsView(true)
                } else {
                    dealAiAlarmHook(false)
                    dealBottomCloudOrderHook(false)
                    dealCloudOrderData()
                }
            } else {
                // When rows exist, the full-page cloud ad and order overlays are hidden first.
                // dealCloudOrderData then picks the bottom banner or the AI banner.
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {
                    dealNoNewsView(false)
                }else{
                    dealCloudAd(false)
                    dealCloudOrderHook(false)
                    dealCloudOrderData()
                }
            }
            // After a later page loads and nothing is highlighted yet, the message the player last
            // reported is searched for again, because it may be on the newly appended rows.
            if (page>1 && lastPlayIndex==-1){
                currentMessageDetail?.let { messageDetail -> newsLivePlayState(messageDetail) }
            }
        }
        // Tags are classified only when both the device tag list and the preview tags are present.
        // Whichever of the two observers fires second triggers dealAlarmTags, and lists for
        // another device are ignored.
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
        // Runs after a delete succeeds. The rows are removed locally, edit mode is left, and page
        // 1 is requested again.
        viewMode.deleteMessageLiveData.observe(this) {
            willDeleteMessageList?.let {
                newsAdapter.deleteMessageList(it)
                messageEditStateUI(false)
                page = 1
                getMessageList()
                // The adapter is cleared after the request is issued. The fresh rows come back
                // through messageListLiveData and are appended by the observer above.
                newsAdapter.clear()
                postAction(12)
                EventBusUtil.getEventBus().post(Event.NewsAction(14))
                showSuccessMsg(getString(R.string.del_success))
            }
        }

        // A new order value only changes which cloud order prompt is shown, so the overlay choice
        // is simply recomputed.
        viewMode.deviceOrderLiveData.observe(this){
            dealCloudOrderData()
        }

        // A pending alarm order updates the in-list hint when rows exist, and the full-page hint
        // when the no-message view is showing.
        viewMode.deviceAlarmOrder.observe(this){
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
            currentDeviceInfo?.let { dev ->
                redTagId.clear()
                // Each red tag is also stored per device, tag id and selected day through
                // DeviceInfoSp before the tag adapter redraws with the new ids.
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

    /**
     * The views are wired in order: lists and tag callbacks, date controls, the reload link, then
     * the search box and tab buttons.
     */
    override fun onViewBing() {
        initView()
        initNowDateView()
        initLoadNews()
        initNewHomePageView()
        // These listeners have no body, but setting them makes each overlay root clickable, so
        // taps on an overlay are not passed to the list underneath.
        binding.iBottomCloudOrderAdLayout.root.setOnClickListener {

        }
        binding.iAlarmOrderLayout.root.setOnClickListener {

        }
        binding.iAiAlarmUpdateLayout.root.setOnClickListener {

        }
    }

    private val messageLiveData = MutableLiveData<Boolean>()


    private fun initView() {
        // Both recyclers get their own layout manager but share newsAdapter, so rows, edit state
        // and highlight state are the same in either one.
        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = newsAdapter
        //上拉加载更多
        binding.rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onLoadMore() {

                // Paging stops once the adapter holds the reported total. For example, with a
                // total of 30 and 30 rows, no request is made. A total of 0 always falls through
                // to a request unless edit mode is active.
                val messageList = viewMode.messageListLiveData.value
                val totalCount = messageList?.total ?: 0
                if (totalCount <= newsAdapter.itemCount && totalCount > 0) {
                    binding.rvMessageList.setLoadMore(false)
                } else {
                    // No pages are loaded while rows are being selected for deletion.
                    if (newsAdapter.getIsEdit()) {
                        binding.rvMessageList.setLoadMore(false)
                        return
                    }
                    // page is incremented before getMessageList, which reads it to build the
                    // request.
                    page++
                    getMessageList()
                    binding.rvMessageList.setLoadMore(true)
                }
            }

            override fun onHookDisplay(ishow: Boolean, position: Int) {

            }

            override fun onScrollState() {

            }
        })

        binding.rvMessagePlayList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessagePlayList.adapter = newsAdapter
        // The play list does not page from its own listener. Its paging runs through
        // onMessagePlayRefreshState.
        binding.rvMessagePlayList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onLoadMore() {
            }

            override fun onHookDisplay(ishow: Boolean, position: Int) {

            }

            override fun onScrollState() {
            }

        })

        newsAdapter.setOnItemClick(object : NewsListAdapter.OnItemClick {
            override fun onItemClick(messageDetail: MessageDetail) {
                // Items of NVR devices and items without a did do nothing on click.
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)) return
                if (messageDetail.did.isNullOrEmpty()) return
                if (tabType == 1) {
                    appPoint(currentDeviceInfo, "", "", "Q178", "2")
                } else {
                    appPoint(currentDeviceInfo, "", "", "Q184", "2")
                }
                // On playback and message-play pages, a click plays the message in place through a
                // bus event and moves the highlight. Elsewhere it opens MessagePlayActivity for
                // the selected day.
                if (fromType == 5 || fromType == 4 || fromType == 6 || fromType == 7) {
                    //去播放的是在回放页面的列表里
                    EventBusUtil.eventBus.post(
                        Event.PlayBackMessageDetail(
                            messageDetail
                        )
                    )

                    newsLivePlayState(messageDetail)
                } else {
                    MessagePlayActivity.startMessagePlayActivity(
                        requireActivity(),
                        currentDeviceInfo!!,
                        messageDetail,
                        nowSelectDay,
                        1
                    )
                    // Causes onResume to reload page 1 on return, so changes made on the play
                    // screen appear in the list.
                    jumpMessagePlay = true
                    appPoint(currentDeviceInfo, "a2", "A5", "L60", "2")
                    appPoint(currentDeviceInfo, "a2", "A5", "L61", "1")
                }

            }

            override fun clickAd(adType: Int, markType: String) {
                // adType chooses a destination. 7, 8, 9 and 13 open the AI alarm web page with
                // markType; 6 opens the upgrade dialog; 10 opens search; 11 opens another web page
                // for the selected day. 14 and all other values open the cloud purchase page, and
                // only 14 forwards markType.
                when (adType) {
                    7, 8, 9, 13 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoByAiAlarm(requireContext(), it, markType)
                        }
                    }
                    6 -> {
                        currentDeviceInfo?.let { device->
                            NewsAiAnalysisUpgradeDialog(requireContext()).setDeviceInfo(device).show()
                        }
                    }
                    10 -> {
                        currentDeviceInfo?.let { device ->
                            SearchActivity.startSearchActivity(
                                requireActivity(), device, nowSelectDay
                            )
                        }
                    }
                    11 -> {
                        currentDeviceInfo?.let {deviceInfo ->
                            WebViewUtil.gotoQianXunAi(requireContext(), deviceInfo, nowSelectDay)
                        }
                    }
                    14 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(
                                requireContext(),
                                it,
                                DeviceUtil.isLowPowerDevice(it.devType), market = markType
                            )
                        }
                    }
                    else ->{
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
        // An empty selection and a non-empty selection post different action codes, so a single
        // listener keeps the delete control's state in step with the selection.
        newsAdapter.setEditStateListener(object : NewsListAdapter.EditStateListener {
            override fun onSelect(selectList: MutableList<MessageDetail>) {
                if (selectList.isEmpty()) {
                    this@NewsListFragment.postAction(12)//禁用删除
                } else {
                    this@NewsListFragment.postAction(11)//启用删除
                }
                // Stores the adapter's list itself, so a later confirm reads the selection as it
                // is at that moment.
                willDeleteMessageList = selectList
            }
        })

        // Pull-to-refresh goes through dealNewsPullToRefresh, the same path that message-play
        // pages trigger through a bus event.
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                dealNewsPullToRefresh()
            }

        })
        binding.rvTagList.adapter = tagsAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvTagList.layoutManager = layoutManager
//        根据标签类型展示不同ui
        tagsAdapter.setOnSelectTagsListener(object : NewsTagsAdapter.OnSelectTagsListener {
            // Any tag change restarts from page 1 with a cleared adapter. On message-play pages,
            // the date-switch flag also makes the first new result auto-play.
            override fun onSelectTags(tagList: MutableList<Tag>) {
                page = 1
                allTagClick = false
                selectTagList.clear()
                selectTagList.addAll(tagList)
                if (fromType == 4 || fromType == 6) {
                    isSwitchMessageDate = true
                    newsAdapter.messagePlayState(lastPlayIndex, false)
                }
                newsAdapter.clear()
                var isShowAiAlarmAd = false
                // Without smart alarm, choosing any tag with tagType 2 shows the AI alarm ad in
                // place of results. The same happens for a tagType 2 and trainType 2 tag on a
                // device without sound smart alarm.
                if (!currentDeviceInfo!!.isHaveSmartAlarm()) {
                    //没有智能分类 选择了除普通标签以外肯定开通AI报警
                    val removeNormalTagList = tagList.filter { it.tagType == 2 }
                    if (removeNormalTagList.isNotEmpty()) {
                        isShowAiAlarmAd = true
                    }
                }
                if (tagList.filter { m ->
                        m.tagType == 2 && m.trainType == 2 &&
                                !currentDeviceInfo!!.isHaveSoundSmartAlarm()
                    }.isNotEmpty() || isShowAiAlarmAd) {
                    if (tagList.size > 0) {
                        // On playback pages the ad is handed to the player through
                        // PlayBackSelectTagsAd, and the inline ad is drawn only on the My Care
                        // tab. Other pages draw it inline for the first tag's etype.
                        if (fromType == 5 || fromType == 7) {
                            EventBusUtil.eventBus.post(
                                Event.PlayBackSelectTagsAd(
                                    tagList[0]
                                )
                            )
                            if (tabType == 1) {
                                dealAiAlarmAd(true, tagList[0].etype)
                            }
                        } else {
                            dealAiAlarmAd(true, tagList[0].etype)
                        }
                    }
                    // No request is made when an ad replaces the results.
                    return
                }
                dealAiAlarmAd(false)
                // Choosing only the All tag, or clearing the selection, on tab 0 with a cached
                // list restores the cache without a request. For example, with 30 cached rows and
                // [All] selected, switchNewsTabData re-adds those 30 rows.
                if (tagList.size == 1 && tagList[0].tagShowName == getString(R.string.all) && tabType == 0 && allMessageDetail.size > 0 || tagList.isEmpty() && tabType == 0 && allMessageDetail.size > 0) {
                    allTagClick = true
                    searchMessageList = null
                    switchNewsTabData()
                    return
                }
                // On tab 0 an empty selection counts as unfiltered. On tab 1 allTagClick stays
                // false.
                if (tabType == 0) {
                    allTagClick = tagList.isEmpty()
                }
                selectTagList.clear()
                selectTagList.addAll(tagList)
                searchMessageList = null
                getMessageList()
            }

            override fun onAddOrEditTags(etype: Int) {
                // The sentinel etypes from dealAlarmTags: -101 is the "+add" entry and opens
                // device settings, -102 is the edit entry and opens the type dialog for the
                // preview tags.
                when (etype) {
                    -101 -> {//跳转到设备设置 点设置
                        // Both flags make the tag list reload on return. jumpMyCare is only set
                        // when the care-empty hint is showing, so dealAlarmTags also resets the
                        // selection.
                        jumpPause = true
                        if (binding.iNoMessageAd.tvDescHint.isVisible) {
                            jumpMyCare = true
                        }
                        ARouter.getInstance()
                            .build("/setting/DeviceSettingActivity")
                            .withParcelable("deviceInfo", currentDeviceInfo)
                            .withInt("fromType", 7)
                            .navigation()
                        appPoint(currentDeviceInfo, "", "", "Q189", "2")//设置按钮点击
                    }
                    -102 -> {//打开属性类型设置框
                        viewMode.defaultPreviewTag.value?.let { showAlarmTypeSelectDialog(it) }
                    }
                }
            }

        })
    }


    private fun initNewHomePageView() {
        // Search opens with the selected day. searchFrom is 2 on the live message-play and live
        // playback pages (6 and 7) and 0 everywhere else.
        binding.llAiSearch.setOnClickListener {
            currentDeviceInfo?.let {
                //点击ai搜索按钮
                if (it.isSupportSecurityAlarm() && !it.isHaveSoundSmartAlarm()) {
                    appPoint(it, "", "A20", "AI48", "2")
                } else {
                    appPoint(it, "", "A20", "Q152", "2")//点击ai搜索按钮
                }
                val searchFrom = when (fromType) {
                    6, 7 -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
                SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay, searchFrom)
            }
        }
        // The All tab drops any tag filter and reloads page 1 with the All tag list and the
        // current red marks.
        binding.tvAllAlarm.setOnClickListener {
            tabType = 0
            allTagClick = true
            tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId))
            selectTabMessageTypes(binding.tvAllAlarm)
            selectTagList.clear()
            newsAdapter.clear()
            page = 1
            getMessageList()
            clearNewsAllAdHookUI()
        }
        binding.tvMyCare.setOnClickListener {
            tabType = 1
            allTagClick = false
            allCareTagClick = true
            tagsAdapter.addData(concernTagList, ArrayList(redTagId))
            selectTabMessageTypes(binding.tvMyCare)
            newsAdapter.clear()
            // With sound smart alarm, every concern entry is selected, including the -101 and -100
            // sentinels that getMessageList ignores on tab 1. For example, [-101, -100, 7] sends
            // ["7", "9999"]. Without it, no request is made and the -103 care ad is shown.
            if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                selectTagList.clear()
                for (i in concernTagList) {
                    selectTagList.add(i)
                }
                page = 1
                getMessageList()
                if (binding.tvDevelopments.isVisible) {
                    appPoint(currentDeviceInfo, "", "", "Q175", "2")
                }
                // The developments hint is hidden once the user opens My Care.
                binding.tvDevelopments.isGone = true
                appPoint(currentDeviceInfo, "", "", "Q188", "1")
                appPoint(currentDeviceInfo, "", "", "Q173", "2")
            } else {
                dealAiAlarmAd(true, -103)
            }
        }
    }


    /**
     * The dialog gets the preview list and the device's full tag list. Saving updates the tags in
     * one batch, posts AiTagChangeRefresh and reloads the tag list, which comes back through the
     * deviceTagListLiveData observer.
     */
    private fun showAlarmTypeSelectDialog(predefinedList: List<Tag>) {
        currentDeviceInfo?.let { deviceInfo ->
            val list = arrayListOf<Tag>()
            viewMode.deviceTagListLiveData.value?.let {
                list.addAll(it.tagsDeviceInfoList)
            }
            val dialog = AlarmTypeSelectDialog(requireContext())
            dialog.setDeviceInfo(deviceInfo)
            dialog.setAlarmTags(predefinedList, list)
            dialog.setOnSaveListener { listTag ->
                viewMode.setTagStatsBatch(deviceInfo.did, listTag) {
                    EventBusUtil.eventBus.post(Event.AiTagChangeRefresh(deviceInfo.did))
                    viewMode.getTagByDid(deviceInfo.did)
                }
            }
            dialog.show()
        }
    }


    /**
     * Pull-to-refresh is blocked in edit mode. Otherwise it resets to page 1, clears the highlight
     * and the adapter, and requests again.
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
        // If the selected tags are ones that onSelectTags answers with an AI ad, the refresh stops
        // without a request. The test differs by smart alarm: with it only tagType 2 and trainType
        // 2 tags block, without it any tagType 2 tag blocks.
        if (if (currentDeviceInfo!!.isHaveSmartAlarm()) selectTagList.any { it.tagType == 2 && it.trainType == 2 } else
                selectTagList.any { it.tagType == 2 }
        ) {
            binding.rlRefreshLayout.stopRefreshing()
            return
        } else {
            getMessageList()
        }
        // Red marks are refreshed for devices with both sound smart alarm and AI alarm support,
        // except on playback pages.
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm() && currentDeviceInfo!!.isSupportAiAlarm() && fromType != 5 && fromType != 7) {
            viewMode.getTagRed(currentDeviceInfo, nowSelectDay)
        }
        EventBusUtil.eventBus.post(Event.NewsPullToRefresh())
    }


    /**
     * Edit mode hides the tag row and tabs, and on message-play pages also the date bar. It then
     * redraws the cloud ad for an empty list, or the AI banner for a non-empty one, in the
     * opposite state to editing.
     */
    fun messageEditStateUI(isEdit: Boolean) {
        binding.rvTagList.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.hsTabScroll.visibility = if (isEdit) View.GONE else View.VISIBLE
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.isVisible = !isEdit
        }
        newsAdapter.setIsEditState(isEdit)
        currentDeviceInfo?.let {
            if (newsAdapter.itemCount == 0) dealCloudAd(!isEdit)
            else dealAiAlarmHook(!isEdit)
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }
        // Outside message-play pages, edit mode reserves a 65dp bottom margin under the refresh
        // layout and signals the change through postAction and a NewsAction event. Leaving edit
        // mode restores a margin of 0 with the paired codes.
        if (fromType != 4 && fromType != 6){
            val refreshLayoutParams = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            if (isEdit) {
                refreshLayoutParams.bottomMargin = Screen.dip2px(requireContext(), 65f)

                binding.rlRefreshLayout.layoutParams = refreshLayoutParams

                postAction(0)
                EventBusUtil.eventBus.post(Event.NewsAction(0))
            } else {
                refreshLayoutParams.bottomMargin = 0
                binding.rlRefreshLayout.layoutParams = refreshLayoutParams

                postAction(1)
                EventBusUtil.eventBus.post(Event.NewsAction(1))
            }
        }
    }


    /**
     * A tag list is accepted when any entry has the current did, or when it has no entries at all.
     * With no current device it is always rejected.
     */
    private fun isTagsForCurrentDevice(tagsList: Tags): Boolean {
        val currentDid = currentDeviceInfo?.did ?: return false
        val deviceInfoList = tagsList.tagsDeviceInfoList
        return if (deviceInfoList.isNotEmpty()) {
            deviceInfoList.any { it.did == currentDid }
        } else {
            true
        }
    }


    /**
     * Rebuilds both tab tag lists from the device tags and the preview tags, binds the list for
     * the active tab and may reload messages. It is entered from the two tag observers once both
     * values are present.
     */
    private fun dealAlarmTags(tagsList: Tags, previewTag: List<Tag>) {
        val did = tagsList.tagsDeviceInfoList.firstOrNull()?.did
        // A blank did in the tag list falls back to the current device. That keeps the
        // repeat-etype gate in getMessageList open for lists that carry no did.
        tagListDid = if (did.isNullOrBlank()) currentDeviceInfo?.did else did

        // Devices without AI alarm support get only tagType 1 tags and no My Care lists.
        if (!currentDeviceInfo!!.isSupportAiAlarm()) {
            dealNotSupportAlarmTags(tagsList, previewTag)
            return
        }
        allAlarmTagList.clear()
        concernTagList.clear()
        // Synthetic entries use negative etypes: -100 is "all", -101 is "+add" and -102 is "edit".
        // Only the "all" entry carries the true flag passed as the fourteenth argument.
        val allTag = Tag(1, "", "", 1, 1, -100, getString(R.string.all), "", 1, false, "", "", "", true)
        val addTag = Tag(1, "", "", 1, 1, -101, "+${getString(R.string.add)}", "", 1, false, "", "", "", false)
        val editTag = Tag(1, "", "", 1, 1, -102, "${getString(R.string.edit)} >", "", 1, false, "", "", "", false)
        allAlarmTagList.add(allTag)
        // With sound smart alarm, My Care starts with the add and all entries and receives device
        // tags below. Otherwise it gets four fixed entries, -103 to -106, whose clicks
        // dealAiAlarmAd turns into sample ads.
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
            concernTagList.add(addTag)
            concernTagList.add(allTag)
        } else {
            concernTagList.add(
                Tag(
                    1, "", "", 2, 1, -103, getString(R.string.title_add_care), "", 1, false, "", "", "", true, 2
                )
            )
            concernTagList.add(
                Tag(
                    1, "", "", 2, 1, -104, getString(R.string.case_car_stay_gate), "", 1, false, "", "", "", false, 2
                )
            )
            concernTagList.add(
                Tag(
                    1, "", "", 2, 1, -105, getString(R.string.case_smoke_fire), "", 1, false, "", "", "", false, 2
                )
            )
            concernTagList.add(
                Tag(
                    1, "", "", 2, 1, -106, getString(R.string.case_person_fall), "", 1, false, "", "", "", false, 2
                )
            )
        }
        // Only tags with status 1 are placed. A tag goes to the All tab if any preview tag has the
        // same etype or if the tag itself is tagType 1; otherwise it goes to My Care, and only
        // when sound smart alarm is present. An empty preview list matches nothing, so all tags
        // take the second path.
        tagsList.tagsDeviceInfoList.forEach { tag ->
            if (tag.status == 1) {
                //当前设备支持当前AI类型显示分类tab，否则显示为am
                previewTag.firstOrNull { prevTag ->
                    prevTag.etype == tag.etype || tag.tagType == 1
                }?.let {
                    allAlarmTagList.add(tag)
                } ?: run {
                    if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                        concernTagList.add(tag)
                    }
                }
            }
        }
        // etype 4 is not shown among the alarm tags
        allAlarmTagList.firstOrNull { it.etype == 4 }?.let { allAlarmTagList.remove(it) }
        // Only smart-alarm devices get the trailing edit entry on the All tab.
        if (currentDeviceInfo!!.isHaveSmartAlarm()) {
            allAlarmTagList.add(editTag)
        }
        // Returning from the care-empty prompt keeps the no-message view up until the reload below
        // produces rows.
        if (jumpMyCare) {
            dealNoNewsView(true)
        }
        tagsAdapter.setDeviceInfo(currentDeviceInfo!!)
        tagsAdapter.setCommonlyData(
            DeviceInfoSp.getPublicClickDisappears(
                currentDeviceInfo!!.did, "AudioVisual"
            )
        )
        setEtypeRedTag()

        // A pending repeat etype for this device reloads page 1 unfiltered. getMessageList then
        // selects the matching tab and tag, so the tag row is not rebound here.
        if (DeviceInfoSp.getAddRepeatNewsEtype() > 0 && tagListDid == currentDeviceInfo?.did) {
            page = 1
            newsAdapter.clear()
            allTagClick = false
            getMessageList()
        } else {
            // After a tag deletion, or a return from the care-empty prompt, the old selection may
            // point at tags that no longer exist, so the selection and the cache are dropped and
            // page 1 is reloaded.
            if (isDelectTag || jumpMyCare) {
                isDelectTag = false
                jumpMyCare = false
                selectTagList.clear()
                allMessageDetail.clear()
                newsAdapter.clear()
                page = 1
                getMessageList()
            }
            // Carries the selected etypes over, so the rebound tag row keeps the same chips
            // checked.
            val checkTagList = arrayListOf<Int>()
            selectTagList.forEach {
                checkTagList.add(it.etype)
            }
            if (tabType == 0) {
                tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId), checkTagList)
            } else {
                tagsAdapter.addData(concernTagList, ArrayList(redTagId), checkTagList)
            }
        }
        // The hint rotation starts after the first tag delivery per device, not on view creation.
        if (!isInitSearchTexts) {
            startSearchTexts()
            isInitSearchTexts = true
        }
    }


    // Without AI alarm support only tags of type 1 are shown
    private fun dealNotSupportAlarmTags(tagsList: Tags, previewTag: List<Tag>) {
        // Rebuilds the All tab from tagType 1 entries only and binds it with no red marks,
        // whichever tab is active.
        allAlarmTagList.clear()
        tagsList.tagsDeviceInfoList.forEach { tag ->
            if (tag.tagType == 1) {
                allAlarmTagList.add(tag)
            }
        }
        tagsAdapter.setDeviceInfo(currentDeviceInfo!!)
        tagsAdapter.addData(allAlarmTagList, arrayListOf())
    }


    // Shows the developments hint when a concern tag has a red mark
    private fun setEtypeRedTag() {
        // The developments hint appears only on tab 0 and only when a My Care tag has a red mark.
        // This method never hides it; setSwitchDeviceView and the My Care tap do.
        val isRedTag = concernTagList.any { redTagId.contains(it.etype) }
        if (tabType == 0 && isRedTag) {
            binding.tvDevelopments.visibility = View.VISIBLE
        }
        if (isRedTag) {
            PointUtil.appPoint(currentDeviceInfo, "", "", "Q174", "1")
        }
        // The last flag is false on playback pages (5 and 7) and true elsewhere.
        tagsAdapter.setOtherData(
            currentDeviceInfo!!.did,
            nowSelectDay,
            fromType != 5 && fromType != 7
        )
    }


    /**
     * 获取消息列表数据
     */
    fun getMessageList() {
        // While a repeat etype is pending for another device, or before this device's tags have
        // arrived (tagListDid is null after a switch), no request is made. The next dealAlarmTags
        // call retries.
        if (DeviceInfoSp.getAddRepeatNewsEtype() > 0 && tagListDid != currentDeviceInfo?.did) return
        // 加载 loading 开始...
        if (page == 1) {
            // Only the first page shows the full loading overlay; later pages rely on the list's
            // load-more footer.
            startLoadingView()
        }

        //根据消息复刻跳入，且当前的选择的设备与复刻的一致
        val repeatTagId = DeviceInfoSp.getAddRepeatNewsEtype()
        // A pending repeat etype replaces any selection. dealMyCareRepeatEtype may switch tabType,
        // and this happens before the arrays below are built, so the tab it picks decides which
        // array carries the etype.
        if (repeatTagId > 0) {
            selectTagList.clear()
            allTagClick = false
            dealMyCareRepeatEtype(repeatTagId)
        }
        // tab 0 sends selected etypes as numbers in allTagArray. tab 1 sends only positive etypes
        // as strings in aiTagArray, so the -100 to -106 sentinels never reach the request.
        val allTagArray = JsonArray()
        var aiTagArray = JsonArray()
        selectTagList.forEach {
            if (tabType == 0) {
                allTagArray.add(it.etype)
            } else {
                if (it.etype > 0) {
                    aiTagArray.add(it.etype.toString())
                }
            }
        }
        // When My Care has no selection, or only the -100 entry, every positive concern etype is
        // sent plus "9999". For example, concern etypes 7 and 12 give ["7", "12", "9999"].
        // allCareTagClick appends "9999" again, and a repeat etype replaces the whole array with
        // that one id.
        if (tabType == 1) {
            if (selectTagList.size == 0 || (selectTagList.size==1 && selectTagList[0].etype== -100)) {
                concernTagList.forEach {
                    if (it.etype > 0) {
                        aiTagArray.add(it.etype.toString())
                    }
                }
                aiTagArray.add("9999")
            }
            if (allCareTagClick) {
                aiTagArray.add("9999")
            }
            if (repeatTagId > 0) {
                aiTagArray = JsonArray()
                aiTagArray.add(repeatTagId)
            }
        } else {
            if (repeatTagId > 0) {
                allTagArray.add(repeatTagId)
            }
        }
        // Playback pages limit the request to the playback window from the arguments or from
        // PlayBackSwitchDate. Other pages send 0 for both bounds.
        if (fromType == 5 || fromType == 7) {
            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                allTagArray,
                page,
                playbackStartTime,
                playbackEndTime,
                aiTagArray,
            ) {
                // The callback only hides the loading overlay. The list itself is filled by the
                // messageListLiveData observer.
                binding.llLoadingLayout.visibility = View.GONE
            }
        } else {
            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                allTagArray,
                page,
                0,
                0,
                aiTagArray,
            ) {
                binding.llLoadingLayout.visibility = View.GONE
            }
        }
    }


    /**
     * Shows the spinner and starts a 5-second timer that swaps it for the reload link, so a
     * request that never answers still leaves a way to retry. Each call posts its own timer and
     * none are cancelled.
     */
    private fun startLoadingView() {
        binding.llLoadingLayout.visibility = View.VISIBLE
        binding.ivLoading.visibility = View.VISIBLE
        binding.tvNewsReload.visibility = View.GONE
        binding.llLoadingLayout.postDelayed({
            binding.ivLoading.visibility = View.GONE
            binding.tvNewsReload.visibility = View.VISIBLE
        }, 5000)
    }


    /**
     * Moves the UI to the tab that contains the repeat etype and checks that tag. My Care wins if
     * both tabs have it.
     */
    private fun dealMyCareRepeatEtype(repeatTagId: Int) {
        //复刻跳入 - 则默认选择该复刻跳入的Tag标签
        val eTypes = ArrayList<Int>()
        eTypes.add(repeatTagId)
        val isInMyCare = concernTagList.any { it.etype == repeatTagId}
        val isInAllAlarm = allAlarmTagList.any { it.etype == repeatTagId}
        // The stored etype is cleared once it is found, or once this device's tag lists are loaded
        // and lack it. Until then it stays stored, so the next tag delivery can try again.
        if (isInMyCare) {
            tabType = 1
            selectTabMessageTypes(binding.tvMyCare)
            tagsAdapter.addData(concernTagList, ArrayList(redTagId), eTypes)
            DeviceInfoSp.setAddRepeatNewsEtype(0)
            if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {//有智能告警的设备
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q188", "1")
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q173", "2")
            }
        } else if (isInAllAlarm) {
            tabType = 0
            selectTabMessageTypes(binding.tvAllAlarm)
            tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId), eTypes)
            DeviceInfoSp.setAddRepeatNewsEtype(0)
        } else if (tagListDid == currentDeviceInfo?.did && (concernTagList.isNotEmpty() || allAlarmTagList.isNotEmpty())) {
            // 未找到该Tag
            DeviceInfoSp.setAddRepeatNewsEtype(0)
        }
    }


    private fun initLoadNews() {
        // Makes the part of the failure text from the reload word to the end clickable, and a
        // click calls getMessageList again. If the word is missing, indexOf returns -1, setSpan
        // throws, and the catch leaves the text unset.
        try {
            val msgString = getString(R.string.load_fail_retry)
            val spannableString = SpannableString(msgString)
            val clickWordTable = getString(R.string.reload_loading)
            // 设置点击超链接的位置
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getMessageList()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    // A transparent link colour removes the highlight behind the pressed span,
                    // while the span text keeps the blue set just above.
                    ds.linkColor = Color.TRANSPARENT
                }
            }, msgString.indexOf(clickWordTable), msgString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvNewsReload.text = spannableString
            binding.tvNewsReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getNowTime(): String {
        // Gives today's date in ISO yyyy-MM-dd form, the same format that nowSelectDay is compared
        // against and parsed from.
        return LocalDate.now().toString()
    }


    /**
     * 切换选择设备初始化界面
     */
    private fun switchSelectDevInitView() {
        // Resets everything tied to the previous device in one pass: search hints, selection, both
        // adapters, the cache, the page and tagListDid. tabType goes back to 0 before any request
        // is built.
        isInitSearchTexts = false
        job?.cancel()
        selectTagList.clear()
        newsAdapter.clear()
        tagsAdapter.clear()
        allMessageDetail.clear()
        page = 1
        tagListDid = null
        // Only the news and message-play pages (3, 4 and 6) query order state.
        queryDeviceSuitInfo()
        //选中全部告警标签
        tabType = 0
        selectTabMessageTypes(binding.tvAllAlarm)
        //初始化界面
        setSwitchDeviceView()
        // 设置切换时间控件
        setSwitchTimeViewUI()
        // -- 每次跳入 加载该设备已加标签
        viewMode.getDefaultPreviewTag(currentDeviceInfo!!.did)
        //load数据
        viewMode.getTagByDid(currentDeviceInfo!!.did)
        // A preloaded search result is shown as if it were page 1, and the method returns, so no
        // request is sent and no red marks are requested.
        searchMessageList?.let {
            viewMode.messageListLiveData.postValue(it)
            return
        }
        //加载消息列表
        getMessageList()
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm() && currentDeviceInfo!!.isSupportAiAlarm() && fromType!=5 && fromType!=7) {
            viewMode.getTagRed(currentDeviceInfo, nowSelectDay)
        }
    }


    /**
     * When the fragment is shown again, the arguments are re-read (which switches the device if
     * its did changed), a pending repeat etype reloads page 1 unfiltered, and a pending return
     * from settings reloads tags.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 根据设备当前状态，切换提示页面
        if (!hidden) {
            changDeviceData()
            if (DeviceInfoSp.getAddRepeatNewsEtype() > 0) {
                allTagClick = false
                newsAdapter.clear()
                page = 1
                getMessageList()
            }
            // 跳转返回后重新获取标签
            if (currentDeviceInfo != null && jumpPause) {
                jumpPause = false
                viewMode.getTagByDid(currentDeviceInfo!!.did)
            }
        }
    }


    /**
     * Chooses the empty-list overlay when no order prompt applies. The cloud purchase ad is shown
     * only for a device with neither cloud storage nor smart alarm, with an empty list, cloud
     * support and showOrDiss true. Otherwise the no-message view is shown.
     */
    private fun dealCloudAd(showOrDiss: Boolean) {
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        if (currentDeviceInfo != null) {
            if (!currentDeviceInfo!!.isHaveCloudStorage() && !(currentDeviceInfo!!.isHaveSmartAlarm())) {
                if (newsAdapter.itemCount == 0) {
                    if (currentDeviceInfo!!.isSupportCloud() && showOrDiss) {
                        binding.iCloudAdLayout.root.visibility = View.VISIBLE
                        binding.iCloudAdLayout.tvNowSubscribeCloud.setOnClickListener {
                            currentDeviceInfo?.let {
                                WebViewUtil.gotoBuyCloud(
                                    requireContext(), it, DeviceUtil.isLowPowerDevice(it.devType), false, "L266"
                                )
                            }
                            PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L266", "2")
                        }
                        PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L265", "1")
                    } else {
                        binding.iCloudAdLayout.root.visibility = View.GONE
                        dealNoNewsView(true)
                    }
                }
            } else {
                binding.iCloudAdLayout.root.visibility = View.GONE
                if (showOrDiss) dealNoNewsView(true)
            }
            // With showOrDiss true, an AI alarm order hint may be placed over the empty list
            // afterwards.
            if (showOrDiss) dealAllAiAlarmAnalysisHook()
        }
    }


    /**
     * Replaces the results with an ad for eType. Any pending or expiring alarm-order card takes
     * precedence, and an eType with no branch falls back to the no-message view.
     */
    private fun dealAiAlarmAd(isShow: Boolean, eType: Int = 0) {
        if (currentDeviceInfo == null) {
            return
        }
        clearNewsAllAdHookUI()
        if (isShow) {
            dealAllSmartAlarmOrderHint()
            if (binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE) {
                return
            }
            // The positive etypes pick text and three images for the generic AI ad layout, each
            // with its own mark code for the button. The negative etypes are the My Care
            // placeholders built in dealAlarmTags.
            when (eType) {
                //动物事件
                103 -> {
                    val titleOne = getString(R.string.news_alarm_scene_pet_title)
                    val titleTwo = getString(R.string.news_alarm_scene_pet_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_pet_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_pet_button)
                    val titleFive = getString(R.string.news_alarm_scene_pet_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_pet_01, R.mipmap.ic_news_pet_02, R.mipmap.ic_news_pet_03, "AI241"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI240", "1")
                }
                //人形事件
                110 -> {
                    val titleOne = getString(R.string.tip_whether_someone_at_home)
                    val titleTwo = getString(R.string.label_elderly_appear)
                    val titleThree = getString(R.string.label_child_appear)
                    val titleFor = getString(R.string.open_human_reminder)
                    val titleFive = getString(R.string.desc_human_ai_reminder)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_person_01, R.mipmap.ic_news_person_03, R.mipmap.ic_news_person_02, "AI178"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI177", "1")
                }
                //宝宝啼哭事件
                113 -> {
                    val titleOne = getString(R.string.news_alarm_scene_cry_title)
                    val titleTwo = getString(R.string.news_alarm_scene_cry_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_cry_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_cry_button)
                    val titleFive = getString(R.string.news_alarm_scene_cry_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_baby_01, R.mipmap.ic_news_baby_02, R.mipmap.ic_news_baby_03, "AI190"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI189", "1")
                }
                //求助事件
                114 -> {
                    val titleOne = getString(R.string.news_alarm_scene_help_title)
                    val titleTwo = getString(R.string.news_alarm_scene_help_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_help_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_help_button)
                    val titleFive = getString(R.string.news_alarm_scene_help_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_mayday_01, R.mipmap.ic_news_mayday_02, R.mipmap.ic_news_mayday_03, "AI194"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI193", "1")
                }
                //争吵事件
                115 -> {
                    val titleOne = getString(R.string.news_alarm_scene_quarrel_title)
                    val titleTwo = getString(R.string.news_alarm_scene_quarrel_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_quarrel_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_quarrel_button)
                    val titleFive = getString(R.string.news_alarm_scene_quarrel_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_argue_01, R.mipmap.ic_news_argue_02, R.mipmap.ic_news_argue_03, "AI198"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI197", "1")
                }
                //老人跌倒、久卧不起、长时间上厕所
                104 -> {
                    val titleOne = getString(R.string.news_alarm_scene_fall_title)
                    val titleTwo = getString(R.string.news_alarm_scene_fall_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_fall_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_fall_button)
                    val titleFive = getString(R.string.news_alarm_scene_fall_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_oldman_01, R.mipmap.ic_news_oldman_02, R.mipmap.ic_news_oldman_03, "AI186"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI185", "1")
                }
                //烟火告警
                102 -> {
                    val titleOne = getString(R.string.news_alarm_scene_smoke_fire_title)
                    val titleTwo = getString(R.string.news_alarm_scene_smoke_fire_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_smoke_fire_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_smoke_fire_button)
                    val titleFive = getString(R.string.news_alarm_scene_smoke_fire_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_fire_1, R.mipmap.ic_news_fire_02, R.mipmap.ic_news_fire_03, "AI182"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI181", "1")
                }
                -100 -> {//我的关爱
                    // The -100 entry shows the custom-care ad only on the My Care tab. It passes
                    // no mark type and sets a third label that the generic layout does not fill.
                    if (tabType == 1) {
                        val titleOne = getString(R.string.news_alarm_scene_custom_care_title)
                        val titleTwo = getString(R.string.news_alarm_scene_custom_care_label_one)
                        val titleThree = getString(R.string.news_alarm_scene_custom_care_label_two)
                        val titleFor = getString(R.string.news_alarm_scene_custom_care_button)
                        val titleFive = getString(R.string.news_alarm_scene_custom_care_desc)
                        dealAllAlarmTypeHool(
                            titleOne, titleTwo, titleThree, titleFor, titleFive,
                            R.mipmap.ic_news_care_01, R.mipmap.ic_news_care_02, R.mipmap.ic_news_care_03
                        )
                        binding.iAllAlarmNotOpenLayout.tvLabelThree
                            .setText(getString(R.string.news_alarm_scene_custom_care_label_three))
                    }
                }
                -104 -> //我的关爱
                {
                    // The car placeholder fills the sample event layout with fixed times, titles
                    // and images, instead of the generic ad layout.
                    val titleOne = getString(R.string.alert_car_leave_yard)
                    val titleTwo = getString(R.string.alert_white_car_park)
                    val titleThree = getString(R.string.alert_grey_car_enter_yard)
                    dealMyCareAlarmTypeHook(
                        "12:00", R.mipmap.ic_etype_car, "12:00:59", "11:37:25", "11:19:06",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_car_0, R.mipmap.ic_news_car_1, R.mipmap.ic_news_car_2, "AI202"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI201", "1")
                }
                -106 -> //我的关爱
                {
                    val titleOne = getString(R.string.alert_elder_fall_long)
                    val titleTwo = getString(R.string.alert_elder_lean_door)
                    val titleThree = getString(R.string.alert_elder_unstable_walk)
                    dealMyCareAlarmTypeHook(
                        "11:00", R.mipmap.ic_etype_fall, "11:26:19", "11:25:33", "11:24:01",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_fall_0, R.mipmap.ic_news_fall_1, R.mipmap.ic_news_fall_2, "AI210"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI209", "1")
                }
                -103 -> {//我的关爱 之 离线的
                    // The -103 entry shows its own layout with a purchase button and skips the
                    // generic layouts.
                    binding.iCustomCareEventLayout.root.visibility = View.VISIBLE
                    binding.iCustomCareEventLayout.tvCustomCareBuy.setOnClickListener {
                    currentDeviceInfo?.let {
                        WebViewUtil.gotoByAiAlarm(requireContext(), it, "AI311")
                        PointUtil.appPoint(currentDeviceInfo, "", "", "AI311", "2")
                    }
                    }
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI310", "1")
                }
                -105 -> //明火告警
                {
                    val titleOne = getString(R.string.alert_ev_smoke_risk)
                    val titleTwo = getString(R.string.alert_ev_smoke_only)
                    val titleThree = getString(R.string.alert_ev_spark_fire)
                    dealMyCareAlarmTypeHook(
                        "13:00", R.mipmap.ic_etype_fire, "13:30:06", "13:29:11", "13:28:37",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_fire_0, R.mipmap.ic_news_fire_1, R.mipmap.ic_news_fire_2, "AI206"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI205", "1")
                }
                else -> dealNoNewsView(true)
            }
        } else {
            // Hiding only removes the alarm-order card; clearNewsAllAdHookUI above has already
            // hidden the rest.
            binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        }
    }


    /**
     * Fills the generic "not opened" ad layout and hides the no-message view. The button opens the
     * AI alarm page with marktype, which is empty for the -100 entry.
     */
    private fun dealAllAlarmTypeHool(adTitle: String, labelOne: String, labelTwo: String,
                                     btnConten: String, btnDesc: String, icCoverOne: Int, icCoverTwo: Int,
                                     icCoverThree: Int,
                                     marktype: String = ""
    ) {
        binding.iAllAlarmNotOpenLayout.root.visibility = View.VISIBLE
        binding.llNoMsg.visibility = View.GONE
        binding.iAllAlarmNotOpenLayout.apply {
            tvTitle.text = adTitle
            tvLabelOne.text = labelOne
            tvLabelTwo.text = labelTwo
            tvOpen.text = btnConten
            tvBottomDesc.text = btnDesc
            ivCoverOne.setImageResource(icCoverOne)
            ivCoverTwo.setImageResource(icCoverTwo)
            ivCoverThree.setImageResource(icCoverThree)
            tvOpen.setOnClickListener {
                if (currentDeviceInfo != null) {
                    WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, marktype)
                    PointUtil.appPoint(currentDeviceInfo, "", "", marktype, "2")
                }
            }
        }
    }



    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        // Only delete action 3 is handled, and only by a visible, resumed instance, so a hidden
        // copy of this fragment does not open a second dialog.
        if (isHidden || !isResumed || event.action != 3) {
            return
        }

        willDeleteMessageList?.let {
            if (it.isEmpty()) {
                return
            }

            // Deletion runs only after the dialog is confirmed, and it reads willDeleteMessageList
            // again at that moment.
            val noticeDialog = NormalDialog(requireContext())
            noticeDialog.setSureListener {
                showLoading()
                willDeleteMessageList?.let { willDeleteMessageList ->
                    if (fromType == 4 || fromType == 6) {
                        isSwitchMessageDate = true
                    }

                    // Ids and message times are joined in the same order. For example, rows with
                    // ids 11 and 12 send "11,12" together with their two times in matching order.
                    val deleteIds = willDeleteMessageList.map { deleteEntity -> deleteEntity.id }.joinToString(",")
                    val msgTimes = willDeleteMessageList.map { news -> news.msgTime }.joinToString(",")

                    viewMode.deleteMessage(deleteIds, nowSelectDay, msgTimes, currentDeviceInfo!!.did) {
                        hindLoading()
                    }
                }

            }
            noticeDialog.showTitle(false)
            val string = getString(R.string.del_selected_msg)
            noticeDialog.setMsg(string)
            noticeDialog.setMsgTextSize(16)
            noticeDialog.setMsgTextColor(requireContext().getColor(R.color.color_000000))
            noticeDialog.setCancelTextColor(requireContext().getColor(R.color.color_2275FF))
            noticeDialog.setSureTextColor(requireContext().getColor(R.color.color_f7554c))
            noticeDialog.show()
        }
    }



    /**
     * Order state is fetched only on the news and message-play pages. States "-4" and "-1" clear
     * the cached order and redraw at once; "-2" queries the order first; other states do nothing
     * here.
     */
    private fun queryDeviceSuitInfo() {
        if (fromType != 3 && fromType != 4 && fromType != 6) {
            return
        }
        currentDeviceInfo?.let { info ->
            when (info.cstoSuitState) {
                "-4", "-1" -> {
                    viewMode.deviceOrderLiveData.value = null
                    dealCloudOrderData()
                }
                "-2" -> {
                    viewMode.queryDeviceOrder(info, "0") {}
                }
                else -> {}
            }

            // Alarm order reminders are fetched for every smart alarm state except "1".
            if (DeviceInfoSp.getSmartAlarmState(info.did) != "1") {
                viewMode.getOrderReminders(info) {}
            }
        }
    }


    /**
     * Chooses the cloud order texts from cstoSuitState. "-4" and "-1" always produce a prompt,
     * while "-2" produces one only when an order is cached. Without a prompt, the cloud ad is
     * shown for an empty list and the AI banner otherwise.
     */
    private fun dealCloudOrderData() {
        var isHaveOrder = ""
        var msg = ""
        currentDeviceInfo?.let { info ->
            if (info.cstoSuitState == "-4") {
                isHaveOrder = getString(R.string.you_have_one_cloud_continue_pay)
                msg = getString(R.string.you_have_one_cloud_continue_pay2)
            } else if (info.cstoSuitState == "-1") {
                isHaveOrder = getString(R.string.you_have_one_cloud_pay2)
                msg = getString(R.string.you_have_one_cloud_continue_pay3)
            } else if (info.cstoSuitState == "-2" && viewMode.deviceOrderLiveData.value != null) {
                isHaveOrder = getString(R.string.you_have_one_cloud_pay)
                msg = getString(R.string.cloud_payment_order_hint)
            }


        }

        if (isHaveOrder.isEmpty()) {
            if (newsAdapter.itemCount == 0) {
                dealCloudAd(true) //处理卖云广告
            } else {
                dealAiAlarmHook(true)
            }
            return
        }
        binding.iCloudOrderAdLayout.tvOrderMsg.text = isHaveOrder
        binding.iBottomCloudOrderAdLayout.tvOrderHint.text = msg

        // An empty list gets the full-page order card, and a non-empty list gets the bottom
        // banner.
        if (newsAdapter.itemCount == 0) {
            dealCloudOrderHook(true)
        } else {
            dealBottomCloudOrderHook(true)
        }
    }


    /**
     * Draws the full-page cloud order card. Each cstoSuitState uses its own pair of mark codes,
     * which are captured before the click listener is set.
     */
    private fun dealCloudOrderHook(isShow: Boolean) {
        clearNewsAllAdHookUI()
        binding.llNoMsg.isVisible = false

        var pointCode = "L163"
        var code = "L162"
        if (currentDeviceInfo!!.cstoSuitState == "-4") {
            code = "L166"
            pointCode = "L167"

        } else if (currentDeviceInfo!!.cstoSuitState == "-1") {
            code = "L170"
            pointCode = "L171"
        }
        if (isShow) {
            // The card is shown only on the unfiltered All tab; with a filter active the
            // no-message view is shown instead.
            if (allTagClick && tabType == 0) {
                binding.iCloudOrderAdLayout.root.isVisible = true
                PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", code, "1")
            } else {
                dealNoNewsView(true)
            }

            dealAllAiAlarmAnalysisHook()

        }

        // When no order is cached and the state is "-4" or "-1", the order is queried first and
        // the renew page opens only if one comes back. Otherwise the cached order is used, and no
        // page opens if it is null.
        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let { currentDeviceInfo ->
                if (viewMode.deviceOrderLiveData.value == null
                        && (currentDeviceInfo.cstoSuitState == "-4" || currentDeviceInfo.cstoSuitState == "-1")) { //当前设备缓存没有
                    viewMode.queryDeviceOrder(currentDeviceInfo, "2") { cloudOrderInfo ->
                        cloudOrderInfo?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), currentDeviceInfo,
                                    cloudOrderInfo.toJson(), DeviceUtil.isLowPowerDevice(currentDeviceInfo.devType), pointCode)
                        }
                    }
                } else {
                    viewMode.deviceOrderLiveData.value?.let {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), currentDeviceInfo,
                                it.toJson(), DeviceUtil.isLowPowerDevice(currentDeviceInfo.devType), pointCode)
                    }
                }
            }
            PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", pointCode, "2")
        }
    }


    /**
     * Adds the alarm-order card to an empty list for an AI-capable device without smart alarm,
     * unless the full-page cloud order card is showing.
     */
    private fun dealAllAiAlarmAnalysisHook() {
        currentDeviceInfo?.let {deviceInfoInner ->
            if (deviceInfoInner.isSupportAiAlarm && newsAdapter.itemCount == 0 && !binding.iCloudOrderAdLayout.root.isVisible) {
                if (!deviceInfoInner.isHaveSmartAlarm) {
                    dealAllSmartAlarmOrderHint()
                }
            }
        }
    }


    private fun dealMyCareAlarmTypeHook(time: String, @DrawableRes ivIcon: Int, timeOne: String, timeTwo: String, timeThree: String,
                                        titleOne: String, titleTwo: String, titleThree: String, @DrawableRes ivImgOne: Int, @DrawableRes ivImgTwo: Int, @DrawableRes ivImgThree: Int, markType: String) {
        binding.iMyCareEventLayout.root.isVisible = true
        binding.llNoMsg.isVisible = false
        // The sample event layout turns off pull-to-refresh. The next list result turns it back
        // on.
        binding.rlRefreshLayout.setCanRefreshable(false)
        binding.iMyCareEventLayout.tvDate.text = time
        binding.iMyCareEventLayout.tvTime.text = timeOne
        binding.iMyCareEventLayout.tvTimeTwo.text = timeTwo
        binding.iMyCareEventLayout.tvTimeThree.text = timeThree
        binding.iMyCareEventLayout.tvTitle.text = titleOne
        binding.iMyCareEventLayout.tvTitleTwo.text = titleTwo
        binding.iMyCareEventLayout.tvTitleThree.text = titleThree
        binding.iMyCareEventLayout.ivEventType.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivEventTypeTwo.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivEventTypeThree.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivMessageImg.setImageResource(ivImgOne)
        binding.iMyCareEventLayout.ivMessageImgTwo.setImageResource(ivImgTwo)
        binding.iMyCareEventLayout.ivMessageImgThree.setImageResource(ivImgThree)
        binding.iMyCareEventLayout.tvAlarmBuy.setOnClickListener {
            if (currentDeviceInfo != null) {
                WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, markType)
                PointUtil.appPoint(currentDeviceInfo!!, "", "", markType, "2")
            }
        }
    }


    /**
     * Shows the AI upgrade banner above a non-empty list when the device supports security alarm,
     * has no smart alarm, no other banner is up and the stored dismissal check allows it. On
     * message-play pages the banner request goes to the player as an event.
     */
    private fun dealAiAlarmHook(isShow: Boolean) {
        binding.iAiAlarmUpdateLayout.root.isVisible = false
        if (isShow) {
            currentDeviceInfo?.let {
                dealSmartAlarmOrderHint()
                // dealSmartAlarmOrderHint runs first, so a visible alarm-order card blocks the
                // upgrade banner through the frAlarmOrder check.
                if (!it.isHaveSmartAlarm
                    && !binding.iBottomCloudOrderAdLayout.root.isVisible
                    && !binding.frAlarmOrder.isVisible && it.isSupportSecurityAlarm
                    && DeviceInfoSp.getPublic7DayClickDisappears(it.did, "布防升级")
                ) {
                    if (fromType == 4 || fromType == 6) {
                        EventBusUtil.getEventBus().post(Event.MessagePlayHookAd(false, false, true))
                        return
                    }
                    binding.iAiAlarmUpdateLayout.root.isVisible = true
                    binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.text = Html.fromHtml(getString(R.string.ai_alarm_open_desc))
                    PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI46", "1")
                }
            }
        } else {
            binding.frAlarmOrder.isVisible = false
        }

        // The listeners are set on every call, whether or not the banner was shown.
        binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, "AI95")
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI95", "2")
        }

        // Closing stores a dismissal for this device under a fixed key, which the
        // getPublic7DayClickDisappears check reads on later calls.
        binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
            binding.iAiAlarmUpdateLayout.root.isVisible = false
            DeviceInfoSp.setPublic7DayClickDisappears(currentDeviceInfo!!.did, "布防升级")
        }
    }


    /**
     * Consumes the flags set before navigating away, but only when this fragment is visible.
     * jumpMyCare is left set here and is cleared in dealAlarmTags once tags reload.
     */
    override fun onResume() {
        super.onResume()
        if (jumpPause && !isHidden) {
            jumpPause = false
            viewMode.getTagByDid(currentDeviceInfo!!.did)
        }

        if (jumpMessagePlay && !isHidden) {
            jumpMessagePlay = false
            page = 1
            newsAdapter.clear()
            getMessageList()
        }

        if (jumpAlarmSetting && !isHidden || jumpMyCare && !isHidden) {
            jumpAlarmSetting = false
            dealNoNewsView(true)
        }
    }


    /**
     * 处理底部云订单挂号广告框
     */
    private fun dealBottomCloudOrderHook(isShow: Boolean){
        // Draws the bottom cloud order banner for a non-empty list. The stored show check decides
        // between this banner and the AI banner, and message-play pages forward it to the player
        // as an event.
        clearNewsAllAdHookUI()
        var pointRefData = "L165"
        var pointId = "L164"
        if(currentDeviceInfo!!.cstoSuitState == "-4"){
            pointId = "L168"
            pointRefData = "L169"
        }else{
            if(currentDeviceInfo!!.cstoSuitState == "-1"){
                pointId = "L172"
                pointRefData = "L173"
            }
        }
        // The full-page card is always hidden here, because a non-empty list uses the bottom
        // banner.
        if(DeviceInfoSp.getMsgDeviceCloudOrderShow(currentDeviceInfo!!.did)){
            binding.iCloudOrderAdLayout.root.isVisible = false
            if((fromType == 4 || fromType == 6) && isShow){
                EventBusUtil.eventBus.post(Event.MessagePlayHookAd(true , false , false))
            }else{
                binding.iBottomCloudOrderAdLayout.root.isVisible = isShow
            }
            if(isShow){
                PointUtil.appPoint(currentDeviceInfo!! , "a3" , "A10" , pointId , "1")
            }
        }else{
            dealAiAlarmHook(true)
        }

        // Uses the same order lookup as the full-page card, with the mark codes for the bottom
        // banner.
        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let { deviceInfo ->
                if(viewMode.deviceOrderLiveData.value == null
                    && (deviceInfo.cstoSuitState == "-4" || deviceInfo.cstoSuitState == "-1")){
                    viewMode.queryDeviceOrder(deviceInfo , "2"){ deviceOrder ->
                        deviceOrder?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext() , deviceInfo , deviceOrder.toJson() , DeviceUtil.isLowPowerDevice(deviceInfo.devType) , pointRefData)
                        }
                    }
                }else{
                    viewMode.deviceOrderLiveData.value?.let { deviceOrder ->
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext() , deviceInfo , deviceOrder.toJson() , DeviceUtil.isLowPowerDevice(deviceInfo.devType) , pointRefData)
                    }
                }
            }
            PointUtil.appPoint(currentDeviceInfo!! , "a3" , "A10" , pointRefData , "2")
        }

        // Closing stores the current time per device, which getMsgDeviceCloudOrderShow reads on
        // later calls.
        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.isVisible = false
            DeviceInfoSp.setMsgDeviceCloudOrderShow(currentDeviceInfo!!.did , System.currentTimeMillis())
        }
    }



    //切换查看的日期UI
    fun setSwitchTimeViewUI() {
        // Resets the tag selection to the All icon and redraws the date labels from nowSelectDay,
        // showing the "today" label when it matches the current day.
        selectTagList.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
        tagsAdapter.notifyDataSetChanged()
        val localDate = LocalDate.parse(nowSelectDay)
        binding.tvCurrentDate.text = localDate.toYYYYMMDD()
        if (getCurrentYYMMDD() == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = localDate.toDD()
        }
    }


    //监听云存续更新
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh){
        event.run {
            runOnUI {
                if(currentDeviceInfo != null && currentDeviceInfo!!.did == did){
                    // Payment is assumed to have succeeded: the local cstoSuitState is set to "0",
                    // every cloud overlay is hidden, and page 1 is reloaded.
                    currentDeviceInfo!!.cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    binding.iCloudAdLayout.root.isVisible = false
                    binding.iCloudOrderAdLayout.root.isVisible = false
                    binding.iBottomCloudOrderAdLayout.root.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(did , false)
                    page = 1
                    newsAdapter.clear()
                    getMessageList()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    //监听AI报警功能页面更新
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh){
        event.run {
            runOnUI {
                // A change to AI alarm settings for this device resets to the All tab, reloads
                // tags and page 1, and hides every AI-related overlay.
                if(currentDeviceInfo?.did == did){
                    viewMode.getTagByDid(did)
                    page = 1
                    newsAdapter.clear()
                    selectTagList.clear()
                    tabType = 0
                    selectTabMessageTypes(binding.tvAllAlarm)
                    getMessageList()
                    isAiAlarmHook = false
                    binding.frAlarmOrder.isVisible = false
                    binding.iTagAlarmOrderLayout.root.isVisible = false
                    binding.iAiAlarmUpdateLayout.root.isVisible = false
                    binding.iAllAlarmNotOpenLayout.root.isVisible = false
                    binding.iMyCareEventLayout.root.isVisible = false
                    binding.iCustomCareEventLayout.root.isVisible = false
                    newsAdapter.refreshAdType()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    //删除设备成功通知
    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish){
        // Only asks the ViewModel to reload the device list; this fragment does not react to the
        // result itself.
        viewMode.getNowAllDeviceList()
    }


    /**
     * 刷新新闻消息列表-根据时间切换
     */
    private fun switchNewsTabData() {
        // Restores the cached unfiltered rows and their total without a request. On message-play
        // pages it also re-plays the first row, unless a search result is being shown.
        selectTagList.clear()
        newsAdapter.addData(allMessageDetail, currentDeviceInfo!!)
        EventBusUtil.eventBus.post(Event.NewsCommonData(newsTotal))
        if (allMessageDetail.size > 0 && (fromType == 4 || fromType == 6) && page == 1 && searchMessageList == null) {
            EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(allMessageDetail[0]))
            newsLivePlayState(allMessageDetail[0])
        }
        // Playback pages only toggle the no-message view; other pages recompute the cloud
        // overlays.
        if ((fromType == 5 || fromType == 7).not()) {
            dealCloudAd(false)
            dealCloudOrderHook(false)
            dealCloudOrderData()
        } else {
            dealNoNewsView(false)
        }
    }


    /**
     * 设置切换设备后视图信息
     */
    private fun setSwitchDeviceView() {
        // AI search and the My Care tab are visible only for AI-capable devices. Red marks from
        // the previous device are dropped.
        currentDeviceInfo?.let { deviceInfo ->
            redTagId.clear()
            binding.llAiSearch.visibility = if (deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            binding.tvMyCare.isVisible = deviceInfo.isSupportAiAlarm()
            if (!deviceInfo.isSupportAiAlarm()) {
                binding.tvDevelopments.isVisible = false
            } else {
                if(deviceInfo.isHaveSoundSmartAlarm()){
                    PointUtil.appPoint(currentDeviceInfo, "", "" , "Q172" , "1")
                }
            }
        }
        // The playback and message-play pages show the compact play list; the news page shows the
        // full list layout with the refresh container.
        if (fromType == 4 || fromType == 5 || fromType == 6 || fromType == 7) {
            binding.rvMessagePlayList.isVisible = true
            binding.llNewsListLayout.isVisible = false
        } else {
            binding.rvMessagePlayList.isVisible = false
            binding.llNewsListLayout.isVisible = true
        }
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.isVisible = true
        } else {
            binding.llDataLayout.isVisible = false
        }
        binding.viewLineTop.isVisible = fromType == 3
        binding.tvDevelopments.isVisible = false
    }


    /**
     * 设置当前页面状态
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String, searchMessageDetail: String? = null) {
        // A null device is ignored. Otherwise the device and day are replaced and the view state
        // is reset with switchSelectDevInitView.
        if (deviceInfo != null) {
            this.nowSelectDay = nowSelectDay
            this.currentDeviceInfo = deviceInfo
            searchMessageList = null
            if (searchMessageDetail != null) {
                // The search JSON is a list of MessageDetail. It is wrapped as a Message with page
                // 1 and total equal to the list size, for example 3 rows give a total of 3, by
                // serialising a map and parsing it again.
                val listType = object : TypeToken<List<MessageDetail>>() {}.type
                val messageList: List<MessageDetail> = Gson().fromJson(searchMessageDetail, listType)
                searchMessageList = Gson().fromJson(mapOf(Pair("page", 1), Pair("total", messageList.size), Pair("data", messageList)).toJson(), Message::class.java)
            }
            switchSelectDevInitView()
        }
    }


    /**
     * 更新设备信息
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated){
        event.run {
            // Only simState is copied from the updated device; every other field of
            // currentDeviceInfo stays as it was.
            if(currentDeviceInfo != null && currentDeviceInfo!!.did == deviceInfo.did){
                currentDeviceInfo!!.simState = deviceInfo.simState
            }
        }
    }

    /**
     * Shows the in-list alarm-order card for smart alarm states "2" and "3", or for a pending
     * order when the state is empty, each only if its stored 7-day check allows. A visible bottom
     * cloud banner takes precedence.
     */
    private fun dealSmartAlarmOrderHint() {
        val frAlarmOrder = binding.frAlarmOrder
        frAlarmOrder.visibility=View.GONE
        currentDeviceInfo?.let {
            val supportAiAlarm = it.isSupportAiAlarm()
            val smartAlarmState = DeviceInfoSp.getSmartAlarmState(it.did)
            var title = ""
            var content = ""
            var point = "AI123"
            var pointTwo = ""
            if (fromType!=4 && fromType!=6) {
                if (supportAiAlarm) {
                    if (binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE){
                        return
                    }
                    when (smartAlarmState) {
                        "2"->{
                            // State "2" has a free-plan variant and a paid variant with different
                            // texts and mark codes.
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
                            // With an empty state, the card is shown only when a pending order is
                            // cached, through dealSmartAlarmPendingPayment.
                            if (DeviceInfoSp.getDevice7DayAlarmOrderShow(it.did, "","news")) {
                                viewMode.deviceAlarmOrder.value?.let {
                                    dealSmartAlarmPendingPayment(it)
                                }
                            }
                        }
                    }
                    // The card is shown only when a branch above set content. bringToFront keeps
                    // it above the list.
                    if (content.isNotEmpty()){
                        isAiAlarmHook=false
                        binding.frAlarmOrder.bringToFront()
                        binding.frAlarmOrder.visibility=View.VISIBLE
                        val dataBinding = binding.iAlarmOrderLayout
                        dataBinding.tvAlarmTitle.text = Html.fromHtml(content)
                        dataBinding.tvAlarmHint.text = title
                        dataBinding.tvAlarmBuy.text = getString(R.string.go_renew)
                        dataBinding.tvAlarmBuy.setOnClickListener { _ ->
                            viewMode.deviceAlarmOrder.value?.let { alarmOrder ->
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), it,alarmOrder.toJson(),false,point,"2")
                            }
                            PointUtil.appPoint(it, "", "A12", point, "2")
                        }
                        // Closing stores the time under the current state, so each state has its
                        // own 7-day dismissal.
                        dataBinding.ivAlarmClose.setOnClickListener { _ ->
                            binding.frAlarmOrder.visibility=View.GONE
                            DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, smartAlarmState,"news",System.currentTimeMillis())
                        }
                    }
                }
            }else{
                // Message-play pages only tell the player that an alarm-order hint applies.
                if (!smartAlarmState.equals("") || viewMode.deviceAlarmOrder.value!=null){
                    EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
                }
            }
        }
    }


    /**
     * Shows the pay-now card for a pending alarm order; message-play pages forward it as an event
     * instead.
     */
    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        if (fromType==4 || fromType==6){
            EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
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
                DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, "","news",System.currentTimeMillis())
            }
            PointUtil.appPoint(it, "", "A12", "AI122", "1")
        }
    }


    /**
     * 智能警报订单提示
     */
    private fun dealAllSmartAlarmOrderHint() {
        // Shows the full-page alarm-order card for an AI-capable device: state "2" shows an expiry
        // notice, and an empty state with a cached pending order shows a pay card.
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm()) {
                var tag = ""
                var point = ""
                val day = DeviceInfoSp.getDeviceAlarmDaysRemaining(it.did)
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(it.did)
                if (smartAlarmState=="2"){
                    binding.iTagAlarmOrderLayout.root.visibility=View.VISIBLE
                    binding.iCloudAdLayout.root.visibility=View.GONE
                    binding.llNoMsg.visibility=View.GONE
                    val dataBinding=binding.iTagAlarmOrderLayout
                    point = "AI131"
                    tag = "AI130"
                    dataBinding.tvAlarmHint.visibility=View.GONE
                    dataBinding.tvAlarmEditHint.visibility=View.GONE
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
                        // When the paid plan has 0 days left, the title uses the remaining hours
                        // instead. For example, 0 days shows the hours, and 3 days shows 3.
                        if (day==0){
                            dataBinding.tvAlarmTitle.text =Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.news_be_expire_alarm_hour,DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)))
                        }else{
                            dataBinding.tvAlarmTitle.text =Html.fromHtml(AlarmTextManager.getText(requireContext(),R.string.news_be_expire_alarm_day,day))
                        }

                    }
                    dataBinding.tvAlarmPay.text = getString(R.string.now_pay_last)
                    // The pay button does nothing until a pending order has been cached in
                    // deviceAlarmOrder.
                    dataBinding.tvAlarmPay.setOnClickListener { _ ->
                        viewMode.deviceAlarmOrder.value?.let { alarmOrder ->
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), it,alarmOrder.toJson(),false,point,"2")
                            PointUtil.appPoint(it, "", "A12", point, "2")
                        }
                    }

                    PointUtil.appPoint(it, "", "A12", tag, "1")
                }else if (smartAlarmState=="") {
                    viewMode.deviceAlarmOrder.value?.let {
                        dealAllSmartAlarmPendingPayment(it)
                    }
                }
            }
        }
    }


    /**
     * 展示智能报警待支付订单提示.
     */
    private fun dealAllSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        // Fills the same card with the pending-payment texts and makes the two extra hints
        // visible, which the state "2" path hides.
        currentDeviceInfo?.let {
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            binding.iTagAlarmOrderLayout.apply {
                tvAlarmHint.visibility = View.VISIBLE
                tvAlarmEditHint.visibility = View.VISIBLE
                tvAlarmNoticeHint.text =
                    getString(com.belsato.cloudbirds.res.R.string.alarm_key_events_hint)
                tvAlarmEventsHint.text =
                    getString(com.belsato.cloudbirds.res.R.string.alarm_emergency_hint)
                tvAlarmTitle.text = Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(), com.belsato.cloudbirds.res.R.string.news_will_activation_alarm
                    )
                )
                tvAlarmPay.text = getString(com.belsato.cloudbirds.res.R.string.now_pay)
                tvAlarmPay.setOnClickListener { _ ->
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        it,
                        order.toJson(),
                        false,
                        "AI129",
                        "2"
                    )
                    PointUtil.appPoint(
                        it,
                        "",
                        "A12",
                        "AI129",
                        "2"
                    )
                }
            }
            PointUtil.appPoint(
                it,
                "",
                "A12",
                "AI128",
                "1"
            )
        }
    }


    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // A cancelled cloud order matters only in state "-2". The order is queried again, and both
        // order prompts are hidden if none is left.
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did) {
                    if (it.cstoSuitState.equals("-2")) {
                        viewMode.queryDeviceOrder(it, "0") { result ->
                            if (null == result) { //返回空时隐藏云服务订单提示
                                binding.iCloudOrderAdLayout.root.visibility = View.GONE
                                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }


    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        // A cancelled alarm order is checked again only when the smart alarm state is empty; the
        // alarm-order cards are hidden if no reminder comes back.
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did) {
                    if ("".equals(
                            DeviceInfoSp.getSmartAlarmState(it.did)
                        )
                    ) {
                        viewMode.getOrderReminders(it) { result ->
                            if (result == null) {
                                binding.iTagAlarmOrderLayout.root.visibility = View.GONE
                                binding.frAlarmOrder.visibility = View.GONE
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
                if (event.did == it.did) {
                    if ("".equals(
                            DeviceInfoSp.getSmartAlarmState(it.did)
                        ) && it.isSupportAiAlarm()
                        && pendingOrderAlarm.size > 0
                        ) {
                        // postValue updates the cached pending order later on the main thread, and
                        // the deviceAlarmOrder observer redraws from it then.
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                        val isHide = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                            it.did, "", "news"
                        )
                        // A visible upgrade banner is replaced at once by the pending-payment card
                        // when the stored check allows.
                        if (binding.iAiAlarmUpdateLayout.root.visibility == View.VISIBLE && isHide) {
                            binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                            dealSmartAlarmPendingPayment(pendingOrderAlarm[0])
                        }
                    }
                }
            }
        }
    }


    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        // Tag changes for this device only set flags; the reload happens in onResume or
        // onHiddenChanged through jumpPause.
        currentDeviceInfo?.let {
            if (it.did == event.did) {
                jumpPause = true
                isDelectTag = event.isDelectTag
            }
        }
    }


    /**
     * Hides all nine ad and hint overlays and tells the player to hide its own. Methods that show
     * one of these overlays mostly call this first.
     */
    private fun clearNewsAllAdHookUI() {
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        binding.iAllAlarmNotOpenLayout.root.visibility = View.GONE
        binding.iMyCareEventLayout.root.visibility = View.GONE
        binding.iCustomCareEventLayout.root.visibility = View.GONE
        EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, false, false))
    }


    /**
     * The no-message view shows a full prompt when the current tab is unfiltered and a short text
     * when it is filtered.
     */
    private fun dealNoNewsView(isShow: Boolean) {
        if (isShow) {
            binding.llNoMsg.visibility = View.VISIBLE
            if (tabType == 0 && allTagClick || tabType == 1 && allCareTagClick) {
                binding.tvNoMessageAd.visibility = View.GONE
                binding.iNoMessageAd.root.visibility = View.VISIBLE
            } else {
                binding.tvNoMessageAd.visibility = View.VISIBLE
                binding.iNoMessageAd.root.visibility = View.GONE
            }
            currentDeviceInfo?.let {
                binding.iNoMessageAd.apply {
                    tvNoMessage.text = getString(com.belsato.cloudbirds.res.R.string.no_any_message)
                    // Detection switched off wins: the prompt offers to turn detection on, and the
                    // method returns.
                    if (!DeviceInfoSp.getDeviceDetectionSwitch(it.did)) {
                        tvDescHint.text = getString(com.belsato.cloudbirds.res.R.string.alert_detect_off_tip)
                        tvAdd.text = getString(com.belsato.cloudbirds.res.R.string.start_now)
                        tvDescHint.visibility = View.VISIBLE
                        tvAdd.visibility = View.VISIBLE

                        tvAdd.setOnClickListener {
                            jumpAlarmSetting = true
                            ARouter.getInstance()
                                .build("/setting/DeviceSettingActivity")
                                .withParcelable("deviceInfo", currentDeviceInfo)
                                .withInt("fromType", 3)
                                .navigation()
                        }
                        return
                    }
                    // On My Care, fewer than 3 concern entries means only the add and all
                    // sentinels exist. For example, [-101, -100] has size 2, so the add-care
                    // prompt is shown.
                    if (tabType == 1 && allCareTagClick && concernTagList.size < 3) {
                        tvNoMessage.text =
                            getString(com.belsato.cloudbirds.res.R.string.tip_no_my_care)
                        tvDescHint.text =
                            getString(com.belsato.cloudbirds.res.R.string.alert_dynamic_empty_tip)
                        tvAdd.text = getString(com.belsato.cloudbirds.res.R.string.btn_go_add)
                        tvDescHint.visibility = View.VISIBLE
                        tvAdd.visibility = View.VISIBLE

                        tvAdd.setOnClickListener {
                            jumpPause = true
                            if (binding.iNoMessageAd.tvDescHint.visibility == View.VISIBLE) {
                                jumpMyCare = true
                            }
                            ARouter.getInstance()
                                .build("/setting/DeviceSettingActivity")
                                .withParcelable("deviceInfo", currentDeviceInfo)
                                .withInt("fromType", 7)
                                .navigation()
                        }
                        return
                    }
                    // With none of the special cases above, only the plain no-message text
                    // remains.
                    tvDescHint.visibility = View.GONE
                    tvAdd.visibility = View.GONE
                }
            }
        } else {
            binding.llNoMsg.visibility = View.GONE
        }
    }


    fun resetRvCommon() {
        // Posting waits for the current layout pass, so the tag row is measured again after
        // becoming visible before it redraws.
        val rvTagList = binding.rvTagList
        rvTagList.post {
            rvTagList.requestLayout()
            tagsAdapter.notifyDataSetChanged()
        }
    }


    private fun changDeviceData() {
        // Bundle.getLong returns 0 when a key is missing, so the ?: 0L only covers absent
        // arguments. getInt likewise yields 0 for a missing fromType when arguments exist.
        val deviceData = arguments?.getParcelable<DeviceInfo>("deviceInfo")
        val selectDay = arguments?.getString("nowSelectDay")
        playbackStartTime = arguments?.getLong("playbackStartTime") ?: 0L
        playbackEndTime = arguments?.getLong("playbackEndTime") ?: 0L
        val type = arguments?.getInt("fromType")

        // Anything after the first space is dropped, so a date followed by a time keeps only the
        // date part.
        selectDay?.let { nowSelectDay = it.substringBefore(" ") }
        type?.let { fromType = it }

        deviceData?.let { device ->
            if (currentDeviceInfo?.did != device.did) {
                // The view is reset only when the did changes, so showing the same device again
                // keeps its list and selection.
                currentDeviceInfo = device
                switchSelectDevInitView()
            }
        }
    }


    @Subscribe
    fun onPlayStateMessageDetail(event: Event.PlayStateMessageDetail) {
        // Play-state events are ignored while hidden or paused. Otherwise the highlight follows
        // the message the player reports.
        if (isHidden || !isResumed) {
            return
        } else {
            this.runOnUI {
                newsLivePlayState(event.messageDetail)
            }
        }
    }


    /**
     * Highlights the row whose id matches and un-highlights the previous one, storing the index in
     * lastPlayIndex. The message is remembered even when nothing is highlighted, so the messages
     * observer can retry after the next page.
     */
    private fun newsLivePlayState(messageDetail: MessageDetail) {
        this.currentMessageDetail = messageDetail
        var playIndex = -1
        when {
            // Nothing happens before the first result or for a message without an id.
            viewMode.messageListLiveData.value == null || (messageDetail.id == null) -> return
            newsAdapter.getMessageDetailList().size > 0 -> {
                // With a previous highlight, it is cleared first and the new index is searched. If
                // the id is not in the list, -1 is stored and passed to the adapter.
                if (lastPlayIndex != -1) {
                    newsAdapter.messagePlayState(lastPlayIndex, false)
                    for ((itemIndex, item) in newsAdapter.getMessageDetailList().withIndex()) {
                        if (item.id == messageDetail.id) {
                            playIndex = itemIndex
                            break
                        }
                    }
                    lastPlayIndex = playIndex
                    newsAdapter.messagePlayState(lastPlayIndex, true)
                } else {
                    // Without a previous highlight, lastPlayIndex changes only when a matching row
                    // exists.
                    val playDetailList =
                        newsAdapter.getMessageDetailList().filter { it.id == messageDetail?.id }
                    if (playDetailList.isNotEmpty()) {
                        lastPlayIndex = newsAdapter.getMessageDetailList().indexOf(playDetailList[0])
                        newsAdapter.messagePlayState(lastPlayIndex, true)
                    }
                }
            }
        }
    }

    private fun initNowDateView() {
        // nowSelectDay must already be ISO yyyy-MM-dd here, because LocalDate.parse throws on any
        // other form.
        val currentDate = LocalDate.parse(nowSelectDay)
        binding.tvCurrentDate.text = currentDate.toYYYYMMDD()
        binding.tvCurrentDate.setOnClickListener {
            // Tapping the date asks the player page to open its calendar for the current day; the
            // chosen day comes back through setCurrentSelectDay or PlayBackSwitchDate.
            EventBusUtil.eventBus.post(Event.MessagePlayCalendar(nowSelectDay))
        }
        binding.ivLastDay.setOnClickListener {
            this.nextOrLastDay(-1)
            LogUtils.e("nowSelectDay:${nowSelectDay}")
        }

        binding.ivNextDay.setOnClickListener {
            this.nextOrLastDay(1)
            LogUtils.e("nowSelectDay:${nowSelectDay}")
        }
        if (getCurrentYYMMDD() == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = currentDate.toDD()
        }
    }


    fun setCurrentSelectDay(nowSelectDay: String) {
        this.nowSelectDay = nowSelectDay
        // The date is rebuilt from its three parts split on "-". The request below then reloads
        // page 1 and treats the first result as a date switch.
        val currentDate = LocalDate.of(
            nowSelectDay.split("-")[0].safeToInt(),
            nowSelectDay.split("-")[1].safeToInt(),
            nowSelectDay.split("-")[2].safeToInt()
        )
        binding.tvCurrentDate.text = currentDate.toYYYYMMDD()
        if (getCurrentYYMMDD() == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = currentDate.toDD()
        }
        page = 1
        lastPlayIndex = -1
        newsAdapter.clear()
        searchMessageList = null
        isSwitchMessageDate = true
        getMessageList()
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()&&currentDeviceInfo!!.isSupportAiAlarm()) {
            if(fromType ==5 ||fromType ==7){}else{
                viewMode.getTagRed(currentDeviceInfo,nowSelectDay)
            }
        }
    }


    private fun nextOrLastDay(addDay: Long) {
        //根据当前时间来判断年/月 切换的天  （那个几号） 应该与当前天比较
        val currentDate = LocalDate.of(
            nowSelectDay.split("-")[0].safeToInt(),
            nowSelectDay.split("-")[1].safeToInt(),
            nowSelectDay.split("-")[2].safeToInt()
        ).plusDays(addDay)
        // Calendar.MONTH is zero-based, so 1 is added to build today's LocalDate.
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val today = now.get(Calendar.DAY_OF_MONTH)
        val todayDate = LocalDate.of(year, month + 1, today)

        // no switching to a day after today
        if (currentDate.isAfter(todayDate)) {
            return
        }
        if (currentDate == todayDate) {
            //当前时间
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = currentDate.toDD()
        }
        searchMessageList = null
        this.nowSelectDay = currentDate.toString()
        binding.tvCurrentDate.text = currentDate.toYYYYMMDD()
        page = 1
        lastPlayIndex = -1
        // A day change also resets to the All tab with no filter and rebinds its tag row, unlike
        // setCurrentSelectDay, which keeps the tab.
        this.tabType = 0
        selectTabMessageTypes(binding.tvAllAlarm)
        tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId))
        isSwitchMessageDate = true
        searchMessageList = null
        newsAdapter.clear()
        getMessageList()
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()&&currentDeviceInfo!!.isSupportAiAlarm()) {
            if(fromType ==5 ||fromType ==7){

            }else{
                viewMode.getTagRed(currentDeviceInfo,nowSelectDay)
            }
        }
        // Tells the player page about the new day after the list request has been issued.
        EventBusUtil.eventBus.post(Event.MessagePlaySwitchDate(this.nowSelectDay))
    }


    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
        // Search results replace the list and hide the tabs; leaving search only shows the tabs
        // again and relayouts the tag row, without reloading the list.
        if (isHidden || !isResumed) {
            return
        } else {
            this.runOnUI {
                currentDeviceInfo?.let {
                    if (event.isExitSearch) {
                        //结束搜索 显示tab
                        resetRvCommon()
                        binding.rvTagList.isVisible = true
                        binding.hsTabScroll.isVisible = true
                    } else {
                        newsAdapter.clear()
                        newsAdapter.addData(event.listMessageDetail.toMutableList(), it)
                        binding.rvTagList.isVisible = false
                        binding.hsTabScroll.isVisible = false
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSwitchDate(event: Event.PlayBackSwitchDate) {
        if (isHidden || !isResumed) {
            return
        } else {
            this.runOnUI {
                this.nowSelectDay = event.selectTime
                // These bounds are what getMessageList sends for playback pages.
                this.playbackStartTime = event.playbackStartTime
                this.playbackEndTime = event.playbackEndTime
                searchMessageList = null
                selectTagList?.clear()
                newsAdapter.clear()
                tabType = 0
                selectTabMessageTypes(binding.tvAllAlarm)
                tagsAdapter.addData(allAlarmTagList,  ArrayList(redTagId))
                page = 1
                lastPlayIndex = -1
                allTagClick = true
                getMessageList()
                setSwitchTimeViewUI()
            }
        }
    }


    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        if (isHidden || !isResumed) {
            return
        } else {
            this.runOnUI {
                // A page above 1 means the player asked for more rows. A next page is requested
                // when the total is larger than the row count, for example 50 against 20, or when
                // rows exist but the last total was 0.
                if (event.page > 1) {
                    val data =
                        viewMode.messageListLiveData.value
                    val total: Int = data?.total ?: 0
                    val isEdit = newsAdapter.getIsEdit()
                    val mCount = newsAdapter.itemCount
                    if ((mCount > 0 && total == 0) || total > mCount) {
                        if (!isEdit) {
                            if (newsAdapter.itemCount > 0) {
                                page++
                                getMessageList()
                                binding.rvMessagePlayList.setLoadMore(true)
                            }
                        } else {
                            binding.rvMessagePlayList.setLoadMore(false)
                        }
                    } else {
                        binding.rvMessagePlayList.setLoadMore(false)
                    }
                } else if (event.state == 0) {
                    // An event for page 1 with state 0 acts as a pull-to-refresh.
                    dealNewsPullToRefresh()
                }
            }
        }
    }


    private fun selectTabMessageTypes(targetView: TextView) {
        // The active tab is coloured blue and the other grey, then the indicator's start and end
        // constraints are re-anchored to the active tab.
        binding.tvAllAlarm.setTextColor(requireContext().getColor(R.color.color_666666))
        binding.tvMyCare.setTextColor(requireContext().getColor(R.color.color_666666))
        targetView.setTextColor(requireContext().getColor(R.color.color_3C85FF))

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clTabContent)

        constraintSet.clear(com.belsato.cloudbirds.news.R.id.view_selected_indicator, ConstraintSet.START)
        constraintSet.clear(com.belsato.cloudbirds.news.R.id.view_selected_indicator, ConstraintSet.END)
        constraintSet.connect(
            com.belsato.cloudbirds.news.R.id.view_selected_indicator,
            ConstraintSet.START,
            targetView.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            com.belsato.cloudbirds.news.R.id.view_selected_indicator,
            ConstraintSet.END,
            targetView.id,
            ConstraintSet.END
        )

        constraintSet.applyTo(binding.clTabContent)

        binding.hsTabScroll.post {
            // Centres the tab in the scroller. For example, left 300, scroller width 400 and tab
            // width 100 give 300 - 150 = 150; negative results are clamped to 0.
            val targetX = targetView.left - (binding.hsTabScroll.width - targetView.width) / 2
            binding.hsTabScroll.smoothScrollTo(targetX.coerceAtLeast(0), 0)
        }
    }


    fun startSearchAnimation(searchTexts: String) {
        try {
            // Any running animation is cancelled first, so two texts never type over each other.
            typingJob?.cancel()
            binding.tvSearch.text = ""
            typingJob = CoroutineScope(Dispatchers.Main).launch {
                // type the text in one character at a time
                for (index in searchTexts.indices) {
                    // The text is typed one character every 100 ms. For example, "abc" shows "a",
                    // "ab", then "abc" over about 300 ms.
                    binding.tvSearch.text = searchTexts.substring(0, index + 1)
                    delay(100)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun startSearchTexts() {
        try {
            // The hints rotate only when isChinese() returns true; otherwise the hint is left
            // unchanged.
            if (isChinese()) {
                val searchList = arrayOf(
                    getString(R.string.ai_search_fall),
                    getString(R.string.ai_search_baby),
                    getString(R.string.ai_search_old_man),
                    getString(R.string.ai_search_dog)
                )
                job = lifecycleScope.launch {
                    // cycle the search hints
                    var searchIndex = 0
                    // The loop never ends by itself; it stops only when job is cancelled or when
                    // lifecycleScope ends. With four hints and 3000 ms each, the sequence repeats
                    // every 12 seconds.
                    while (true) {
                        binding.tvSearch.hint = searchList[searchIndex]
                        delay(3000)
                        searchIndex++
                        if (searchIndex >= searchList.size) {
                            searchIndex = 0
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // typingJob runs on its own CoroutineScope, which is not tied to the lifecycle, so it has
        // to be cancelled here.
        job?.cancel()
        typingJob?.cancel()
    }


    override fun isRegisterEvent(): Boolean {
        return true
    }
}

package com.ixroto.news.fragment

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil.appPoint
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import com.ixroto.news.adapter.NewsListAdapter
import com.ixroto.news.adapter.NewsTagsAdapter
import com.ixroto.news.viewmodel.NewsViewMode

//消息列表
class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    private val viewMode by viewModels<NewsViewMode>()
    private var tabType: Int = 0//0-全部 1-我关注的,默认0
    val newsAdapter by lazy { NewsListAdapter() }
    private val tagsAdapter by lazy { NewsTagsAdapter() }
    private var currentDeviceInfo: DeviceInfo? = null
    private var willDeleteMessageList: List<MessageDetail>? = null    //是否需要删除
    private var page: Int = 0
    private var nowSelectDay: String? = null
    private var selectTagList = ArrayList<Tag>()
    private var isSwitchMessageDate = false
    private var searchMessageList: Message? = null
    private var allMessageDetail = ArrayList<MessageDetail>()//获取全部、未切换搜索结果
    private var allTagClick = false
    private var allCareTagClick = false
    private var jumpMessagePlay = false
    private var jumpPause = false
    private var jumpMyCare = false
    private val messageLiveData = MutableLiveData<Boolean>()
    private val allAlarmTagList = ArrayList<Tag>()
    private val concernTagList = ArrayList<Tag>()
    private var redTagId = ArrayList<Int>()
    var fromType = 0
    private var lastPlayIndex: Int = 0

    companion object {
        const val TAG = "newsFragment"
    }

    private fun initView() {
        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = newsAdapter
        //上拉加载更多
        binding.rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onLoadMore() {

                val messageList = viewMode.messageListLiveData.value
                val totalCount = messageList?.total ?: 0
                // A total of 0 is treated as unknown and paging goes on. Loading stops only once
                // the adapter holds at least total items, for example total 45 with 45 items
                // loaded.
                if (totalCount <= newsAdapter.itemCount && totalCount > 0) {
                    binding.rvMessageList.setLoadMore(false)
                } else {
                    // While the adapter is in edit mode, paging is refused and page is not
                    // advanced.
                    if (newsAdapter.getIsEdit()) {
                        binding.rvMessageList.setLoadMore(false)
                        return
                    }
                    // page is advanced before the request, so it names the page being fetched.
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
        // Both lists share one adapter, so clear() and play-state changes show in both.
        binding.rvMessagePlayList.adapter = newsAdapter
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
                // Taps are ignored for NVR devices and for items without a did.
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)) return
                if (messageDetail.did.isNullOrEmpty()) return
                if (tabType == 1) {
                    appPoint(currentDeviceInfo, "", "", "Q178", "2")
                } else {
                    appPoint(currentDeviceInfo, "", "", "Q184", "2")
                }
                // For fromType 4 to 7 the message plays in place through the event bus, and no
                // player screen is opened.
                if (fromType == 5 || fromType == 4 || fromType == 6 || fromType == 7) {
                    //去播放的是在回放页面的列表里
                    EventBusUtil.eventBus.post(
                        Event.PlayBackMessageDetail(
                            messageDetail
                        )
                    )

                    newsLivePlayState(messageDetail)
                } else {
                    // Throws if currentDeviceInfo is null.
                    MessagePlayActivity.startMessagePlayActivity(
                        requireActivity(),
                        currentDeviceInfo!!,
                        messageDetail,
                        nowSelectDay,
                        1
                    )
                    jumpMessagePlay = true
                    appPoint(currentDeviceInfo, "a2", "A5", "L60", "2")
                    appPoint(currentDeviceInfo, "a2", "A5", "L61", "1")
                }

            }

            override fun clickAd(adType: Int, markType: String) {
                when (adType) {
                    // Only type 14 passes markType to the cloud purchase page. Unlisted types open
                    // it without one.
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
                                DeviceUtil.isLowPowerDevice(it.devType), markType = markType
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
        newsAdapter.setEditStateListener(object : NewsListAdapter.EditStateListener {
            override fun onSelect(selectList: List<MessageDetail>) {
                if (selectList.isEmpty()) {
                    this@NewsListFragment.postAction(12)//禁用删除
                } else {
                    this@NewsListFragment.postAction(11)//启用删除
                }
                // An empty selection is kept too, so the stored list always matches the last
                // callback.
                willDeleteMessageList = selectList
            }
        })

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
            override fun onSelectTags(tagList: MutableList<Tag>) {
                // Tag and tab switches restart at page 1, while the field starts at 0.
                page = 1
                allTagClick = false
                selectTagList.clear()
                selectTagList.addAll(tagList)
                // For fromType 4 and 6, the item at lastPlayIndex is stopped before the list is
                // cleared.
                if (fromType == 4 || fromType == 6) {
                    isSwitchMessageDate = true
                    newsAdapter.messagePlayState(lastPlayIndex, false)
                }
                // The adapter is cleared before the ad check, so when the ad branch returns below,
                // the list stays empty and nothing is requested.
                newsAdapter.clear()
                var isShowAiAlarmAd = false
                // Throws if no device has been set.
                if (!currentDeviceInfo!!.isHaveSmartAlarm()) {
                    //没有智能分类 选择了除普通标签以外肯定开通AI报警
                    val removeNormalTagList = tagList.filter { it.tagType == 2 }
                    if (removeNormalTagList.isNotEmpty()) {
                        isShowAiAlarmAd = true
                    }
                }
                // The ad is shown if some AI tag (tagType 2, trainType 2) is selected without
                // sound smart alarm, or if any AI tag is selected without smart classification.
                // Only the first tag's etype reaches the ad.
                if (tagList.filter { m ->
                        m.tagType == 2 && m.trainType == 2 &&
                                !currentDeviceInfo!!.isHaveSoundSmartAlarm()
                    }.isNotEmpty() || isShowAiAlarmAd) {
                    if (tagList.size > 0) {
                        // For fromType 5 and 7, the playback page gets the tag by event. This
                        // fragment shows the ad itself only on the care tab.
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
                    return
                }
                dealAiAlarmAd(false)
                // && binds tighter than ||, so this takes the cached path when the tab is 0,
                // allMessageDetail is not empty, and the selection is either the single "All" tag
                // or empty. It redraws from cache instead of requesting again.
                if (tagList.size == 1 && tagList[0].tagShowName == getString(R.string.all) && tabType == 0 && allMessageDetail.size > 0 || tagList.isEmpty() && tabType == 0 && allMessageDetail.size > 0) {
                    allTagClick = true
                    searchMessageList = null
                    switchNewsTabData()
                    return
                }
                if (tabType == 0) {
                    // allTagClick changes only on tab 0. On tab 1 it keeps the false set above.
                    allTagClick = tagList.isEmpty()
                }
                selectTagList.clear()
                selectTagList.addAll(tagList)
                searchMessageList = null
                getMessageList()
            }

            override fun onAddOrEditTags(etype: Int) {
                when (etype) {
                    -101 -> {//跳转到设备设置 点设置
                        // jumpMyCare is set only when the no-message hint is visible at the moment
                        // of leaving.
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
                        // Nothing opens until defaultPreviewTag has a value.
                        viewMode.defaultPreviewTag.value?.let { showAlarmTypeSelectDialog(it) }
                    }
                }
            }

        })
    }

    private fun initNewHomePageView() {
        binding.llAiSearch.setOnClickListener {
            currentDeviceInfo?.let {
                //点击ai搜索按钮
                if (it.isSupportSecurityAlarm() && !it.isHaveSoundSmartAlarm()) {
                    appPoint(it, "", "A20", "AI48", "2")
                } else {
                    appPoint(it, "", "A20", "Q152", "2")//点击ai搜索按钮
                }
                // fromType 6 and 7 open search with source 2, and all others use 0.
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
        binding.tvAllAlarm.setOnClickListener {
            tabType = 0
            allTagClick = true
            // The adapter gets its own copy of redTagId.
            tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId))
            selectNewsTypeTab(binding.tvAllAlarm)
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
            selectNewsTypeTab(binding.tvMyCare)
            newsAdapter.clear()
            // Without sound smart alarm, the care tab shows the ad with -103 and loads nothing.
            // Otherwise every care tag is selected.
            if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                selectTagList.clear()
                for (i in concernTagList) {
                    selectTagList.add(i)
                }
                page = 1
                getMessageList()
                // Q175 is recorded only if the hint was visible before it is hidden here.
                if (binding.tvDevelopments.isVisible) {
                    appPoint(currentDeviceInfo, "", "", "Q175", "2")
                }
                binding.tvDevelopments.isGone = true
                appPoint(currentDeviceInfo, "", "", "Q188", "1")
                appPoint(currentDeviceInfo, "", "", "Q173", "2")
            } else {
                dealAiAlarmAd(true, -103)
            }
        }
    }
}

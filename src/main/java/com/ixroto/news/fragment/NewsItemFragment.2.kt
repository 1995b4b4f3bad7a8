package com.ixroto.news.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.NewsAdapter
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import com.ixroto.news.adapter.TagsAdapter

// This excerpt shows the part of NewsItemFragment that sets up the list, tag and
// edit views and wires their listeners. The members it uses, declared elsewhere in the class:
//   private val viewMode: NewsViewMode
//   val newsAdapter: NewsAdapter
//   val tagsAdapter: TagsAdapter
//   val fromType: Int
//   fun dealNewsPullToRefresh()
//   fun messageEditStateUI(isEdit: Boolean)
//   fun getMessageList()
//   private fun dealAiAlarmAd(isShow: Boolean, tagShowName: String?, etype: Int)
//   private fun switchNewsTabData()
//   private fun dealSoundAiAlarmAd(isShow: Boolean, tagShowName: String?, etype: Int)
//   private fun newsLivePlayState(messageDetail: MessageDetail)
class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {
    private var page = 1

    private var isSwitchMessageDate = false
    private var allTagClick = false
    private var willDeleteMessageList: List<MessageDetail>? = null
    private var jumpPause = false

    private var jumpMessagePlay = false
    private var currentDeviceInfo: DeviceInfo? = null//当前设备
    private var lastPlayIndex: Int = 0//上次播放索引
    private var nowSelectDay: String? = null
    private var searchMessageList: Message? = null
    private var selectTagList: MutableList<Tag>? = null
    private var isAiAlarmHook = false

    companion object

    private fun initView() {
        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = newsAdapter

        binding.rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onScrollState() {
            }

            override fun onLoadMore() {
                val list = viewMode.messageListLiveData.value
                // Pages only while the server total exceeds the rows already shown. A null list
                // counts as total 0, which stops paging. For example, total 45 with 20 rows loads
                // the next page.
                if ((list?.total
                        ?: 0) > newsAdapter.itemCount) {
                    // Paging is switched off in edit mode so new rows can't appear while messages
                    // are being selected.
                    if(newsAdapter.isEdit){
                        binding.rvMessageList.setLoadMore(false)
                        return
                    }
                    // The page number is raised before the request so getMessageList asks for the
                    // next page. A tag change resets it to 1.
                    page++
                    getMessageList()
                    binding.rvMessageList.setLoadMore(true)
                } else {
                    binding.rvMessageList.setLoadMore(false)
                }

            }


            override fun onHookDisplay(ishow: Boolean, position: Int) {
                val messageList= viewMode.messageListLiveData.value
                messageList?.apply {
                    // This branch is for when the adapter has exactly two rows beyond the message
                    // total and the hook position is at or past that total. For example, total 10,
                    // 12 rows and position 10 hide the banner.
                    if(total<=position&&total==newsAdapter.itemCount-2){
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook){
                            binding.llGoToAiAlarmLayout.visibility=View.GONE
                        }
                    }else{
                        if(newsAdapter.isAiAlarmHookDisplay()&&isAiAlarmHook) {
                            // The floating AI alarm banner is the reverse of the in-list hook: it
                            // shows when the hook is not displayed, and only when isAiAlarmHook is
                            // set.
                            binding.llGoToAiAlarmLayout.visibility = if (!ishow) View.VISIBLE else View.GONE
                        }
                    }
                }


            }
        })


        binding.rvMessagePlayList.layoutManager = LinearLayoutManager(requireContext())
        // Both lists share newsAdapter. This list's onLoadMore is empty, so it never pages.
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
                // Clicks are ignored for NVR devices and for messages without a did.
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)) {
                    return
                }

                if (messageDetail.did.isNullOrEmpty()) {
                    return
                }
                when (fromType) {
                    // Types 4 to 7 play the message in place through an event. Every other type
                    // opens MessagePlayActivity, where a null currentDeviceInfo throws.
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
                                markType = markType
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
            override fun onSelect(selectList: MutableList<MessageDetail>) {
                // selectList is non-null, so only emptiness is tested. 12 is posted when nothing
                // is selected and 11 otherwise.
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
                // Custom-trained sound tags are checked first, so they win over soundTag and over
                // the customize tag.
                val soundCustomizeTag: MutableList<Tag> = tagList.filter {
                    it.tagType == 2 && it.trainType == 2 && !currentDeviceInfo!!.isHaveSoundSmartAlarm()
                }.toMutableList()
                val isCustomize: MutableList<Tag> =
                    tagList.filter { it.tagShowName == getString(R.string.customize) }
                        .toMutableList()

                // The page reset and adapter clear run before every early return, so the ad and
                // settings branches also leave the list empty.
                page = 1
                //触发一次清楚tag数据，当前点击是否点击全部，并且是否有自定义事件
                allTagClick = false
                when (fromType) {
                    4, 6 -> {
                        // For types 4 and 6, the highlight on the last played row is dropped
                        // before the rows are cleared.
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
                            // tagList has at least one matching tag here, so tagList[0] exists.
                            // Its name and etype drive the ad.
                            dealSoundAiAlarmAd(true, tagList[0].tagShowName, tagList[0].etype)
                        }
                    }
                    return
                }
                if (soundTag) {
                    when (fromType) {
                        5, 7 -> {
                            // Only etype -3 stores the AudioVisual flag for this did and refreshes
                            // the tag adapter.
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
                    // jumpPause is set before leaving for device settings. This branch skips any
                    // message reload.
                    jumpPause=true
                    ARouter.getInstance().build("/setting/DeviceSettingActivity")
                        .withParcelable("deviceInfo", currentDeviceInfo)
                        .withInt("fromType", 2)
                        .navigation()
                    return
                }
                //无声智能告警界面
                dealAiAlarmAd(false)
                // An empty selection, or the single "all" tag, reloads the whole tab. Returning
                // here leaves selectTagList unchanged.
                if ((tagList.size == 1 && tagList[0].tagShowName.equals(getString(R.string.all))) || tagList.size == 0) {
                    allTagClick = true
                    searchMessageList = null
                    switchNewsTabData()
                    return
                }
                // tagList is never empty at this point, so this always sets false.
                allTagClick = tagList.size == 0
                selectTagList = tagList
                searchMessageList = null
                getMessageList()
            }

            override fun onGotoSearch() {
                currentDeviceInfo?.let {
                    if (it.isSupportSecurityAlarm() && (!it.isHaveSoundSmartAlarm())) {
                        // The point code depends on security alarm support without sound smart
                        // alarm.
                        PointUtil.appPoint(it, "", "A20", "AI48", "2")
                    } else {
                        PointUtil.appPoint(it, "", "A20", "Q152", "2")
                    }
                    // This local shadows the fragment's fromType: 6 and 7 map to 2, and every
                    // other type maps to 0.
                    val fromType = if (fromType == 6 || fromType == 7) 2 else 0
                    SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay, fromType)
                }
            }

        })
        binding.ivEdit.setOnClickListener {
            messageEditStateUI(true)
        }
    }
}

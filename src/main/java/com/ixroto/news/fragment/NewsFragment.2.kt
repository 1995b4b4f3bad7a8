package com.ixroto.news.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.NewsAdapter
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.extra.postAction
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import com.ixroto.news.adapter.TagsAdapter
import java.time.LocalDate

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var page = 1

    private var currentDeviceInfo: DeviceInfo? = null
    private var nowSelectDay: String? = null
    private var isAiAlarmHook = false
    private var jumpPause = false
    private var jumpMessagePlay = false
    private var willDeleteMessageList: List<MessageDetail>? = null
    private var selectTagList: List<Tag>? = null
    private var allTagClick = false

    companion object

    // Sets up the message list, ad clicks, edit selection, pull-to-refresh and the tag list.
    private fun initView(){
        getBinding().tvDate.text = LocalDate.now().toYYYYMMDD()
        getBinding().tvDeviceName.setOnClickListener { showSelectDevDialog() }
        getBinding().rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        getBinding().rvMessageList.adapter = newsAdapter
        getBinding().rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener{
            override fun onLoadMore() {
                val messageListBean = viewMode.messageListLiveData.value
                // A missing list counts as total 0. Load-more stops once the adapter holds at
                // least total rows.
                if (messageListBean?.total ?: 0 <= newsAdapter.itemCount){
                    getBinding().rvMessageList.setLoadMore(false)
                }else{
                    // While editing, paging is refused so the selection is not disturbed by new
                    // rows.
                    if (newsAdapter.isEdit) {
                        getBinding().rvMessageList.setLoadMore(false)
                    }else {
                        // The page is bumped before the fetch so getMessageList requests the next
                        // page.
                        page++
                        getMessageList()
                        getBinding().rvMessageList.setLoadMore(true)
                    }
                }
            }

            override fun onHookDisplay(ishow: Boolean, position: Int) {
                viewMode.messageListLiveData.value?.let {
                    // The hook is kept hidden when position has reached total and the adapter
                    // holds exactly two rows more than total.
                    if (it.total <= position && it.total == newsAdapter.itemCount - 2) {
                        if (newsAdapter.isAiAlarmHookDisplay && isAiAlarmHook) {
                            getBinding().llGoToAiAlarmLayout.visibility = View.GONE
                        }
                    } else {
                        if (newsAdapter.isAiAlarmHookDisplay && isAiAlarmHook) {
                            getBinding().llGoToAiAlarmLayout.visibility =
                                if (!ishow) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            override fun onScrollState() {
            }

        })
        newsAdapter.setOnItemClick(object : NewsAdapter.OnItemClick{
            override fun onItemClick(messageDetail: MessageDetail) {
                // Item clicks on NVR devices are ignored.
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)){
                    return
                }
                messageDetail.let {
                    // Messages without a did cannot be played, so they are skipped.
                    if (TextUtils.isEmpty(it.did)){
                        return
                    }
                    MessagePlayActivity.startMessagePlayActivity(
                        this@NewsFragment.requireActivity(),
                        currentDeviceInfo!!,
                        it,
                        nowSelectDay,
                        2
                    )
                    jumpMessagePlay = true
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L60", "2")
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L61", "1")
                }
            }

            override fun clickAd(adType: Int, markType: String) {
                when (adType) {
                    // These ad types open the AI alarm page and carry markType. Type 14 also
                    // passes markType, while the else branch does not.
                    3, 7, 8, 9, 12, 13 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoByAiAlarm(requireContext(),it,markType)
                        }
                    }
                    6 -> {
                        currentDeviceInfo?.let {
                            NewsAiAnalysisUpgradeDialog(requireContext())
                                .setDeviceInfo(it).show()
                        }
                    }
                    10 -> {//搜索广告点击事件
                        currentDeviceInfo?.let {
                            SearchActivity.startSearchActivity(requireActivity(), it,nowSelectDay)
                        }
                    }
                    11 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoQianXunAi(requireContext(),it,nowSelectDay)
                        }
                    }
                    14 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(requireContext(), it, DeviceUtil.isLowPowerDevice(it.devType), markType = markType)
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
                // Any ad click leaves edit mode if it is active.
                if (getBinding().tvCancel.visibility == View.VISIBLE) {
                    messageEditStateUI(false)
                }
            }

            override fun onNewsEdit() {

            }
        })
        newsAdapter.setEditStateListener(object :NewsAdapter.EditStateListener{
            override fun onSelect(selectList: MutableList<MessageDetail>) {
                // Posts one action code for an empty selection and another for a non-empty one.
                // The list is kept for a later delete.
                if (selectList.isNullOrEmpty()){
                    postAction(this@NewsFragment,12)
                }else{
                    postAction(this@NewsFragment,11)
                }
                willDeleteMessageList = selectList
            }
        })
        getBinding().rlRefreshLayout.mOnRefreshListener = object :RefreshLayout.IRefreshListener{
            override fun onRefresh() {
                // Refresh is refused while editing. The spinner must be stopped here because no
                // load follows.
                if (newsAdapter.isEdit) {
                    getBinding().rlRefreshLayout.stopRefreshing()
                    return
                }
                page = 1
                startLoadSummaryEvent()
                getMessageList()
                newsAdapter.clear()
            }
        }
        getBinding().rvTagList.adapter = tagsAdapter
        getBinding().rvTagList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        tagsAdapter.setOnSelectTagsListener(object : TagsAdapter.OnSelectTagsListener{
            override fun onSelectTags(tagList: MutableList<Tag>) {
                var haveTag = false
                // Requires currentDeviceInfo to be set before any tag selection.
                if (!currentDeviceInfo!!.isHaveSmartAlarm){
                    tagList.filter {
                        it.tagType == 2
                    }.let {
                        if (it.isNotEmpty()){
                            haveTag = true
                        }
                    }
                }

                // True when no selected tag has tagType 2 and trainType 2 on a device without
                // sound smart alarm.
                val haveCustomizeTag = tagList.filter {
                    it.tagType == 2 && it.trainType == 2 && !currentDeviceInfo!!.isHaveSoundSmartAlarm
                }.isEmpty()

                val customizeList =  tagList.filter {
                    it.tagShowName == getString(R.string.customize)
                }

                // Priority order is the sound AI ad, then the AI alarm ad, then the customize
                // jump, then filtering.
                if (!haveCustomizeTag){
                    // At least one tag matched the filter above, so tagList[0] exists.
                    dealSoundAiAlarmAd(true,tagList[0].tagShowName ,tagList[0].etype)
                }else if (haveTag) {
                    // haveTag is only set when a tag matched, so tagList[0] exists.
                    dealAiAlarmAd(true,tagList[0].tagShowName ,tagList[0].etype)
                } else{
                    if (customizeList.isNotEmpty()){
                        // Set before navigating to device settings with fromType 2.
                        jumpPause = true
                        ARouter.getInstance().build("/setting/DeviceSettingActivity")
                            .withParcelable("deviceInfo", currentDeviceInfo)
                            .withInt("fromType",2)
                            .navigation()
                    }else{
                        dealAiAlarmAd(false)
                        // && binds tighter than ||, so this reads as (only "all" selected) or
                        // (nothing selected).
                        if (tagList.size == 1 && tagList[0].tagShowName == getString(R.string.all) || tagList.size == 0){
                            allTagClick = true
                            switchNewsTabData()
                        }else{
                            // Empty lists are handled by the branch above, so this always sets
                            // allTagClick to false.
                            allTagClick = tagList.size == 0
                            dealAiAlarmAd(false)
                            selectTagList = tagList
                            // A new tag filter restarts paging at 1 and drops the old rows before
                            // fetching.
                            page = 1
                            newsAdapter.clear()
                            getMessageList()
                        }
                    }
                }
            }

            override fun onGotoSearch() {

            }
        })
        getBinding().tvDate.setOnClickListener { showCalendar() }
        getBinding().ivQianXun.setOnClickListener {
            WebViewUtil.gotoQianXunAi(requireContext(),currentDeviceInfo,nowSelectDay)
        }
        getBinding().llSearch.setOnClickListener {
            currentDeviceInfo?.let {
                SearchActivity.startSearchActivity(requireActivity(), it,nowSelectDay)
            }
        }
        getBinding().ivEdit.setOnClickListener {
            messageEditStateUI(true)
        }
    }
}

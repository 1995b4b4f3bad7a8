package com.ixroto.news.fragment

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toDD
import com.ixroto.base.extra.toYYYYMMDD
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    private var currentDeviceInfo: DeviceInfo? = null      //当前设备信息
    private var currentMessageDetail: MessageDetail? = null      //当前播放的消息
    private var isSwitchMessageDate = false               //是否切换消息日期
    private var typingJob: Job? = null
    private var playbackEndTime = 0L
    private var playbackStartTime = 0L
    private var searchMessageList: Message? = null
    private var tabType = 0
    private var page = 1
    private var nowSelectDay = ""
    private var selectTagList: ArrayList<Tag>? = null
    private var allTagClick = false
    private val allAlarmTagList = ArrayList<Tag>()
    private var redTagId = ArrayList<Int>()

    private var fromType = 0
    private var lastPlayIndex = -1                   //上次播放index

    @Subscribe
    fun onPlayStateMessageDetail(event: Event.PlayStateMessageDetail) {
        // Events are dropped while the fragment is hidden or not resumed, so only the visible list
        // reacts to playback and search changes.
        if (isHidden || !isResumed) {
            return
        } else {
            this.runOnUI {
                newsLivePlayState(event.messageDetail)
            }
        }
    }

    private fun newsLivePlayState(messageDetail: MessageDetail) {
        this.currentMessageDetail = messageDetail
        var playIndex = -1
        when {
            // Stop if no message list has loaded yet or the playing message has no id, because
            // rows are matched by id.
            getViewMode().messageListLiveData.value == null || (messageDetail.id == null) -> return
            getNewsAdapter().messageDetailList_2.size > 0 -> {
                // The previous row is un-highlighted before the new one is looked up. If no row
                // matches, lastPlayIndex becomes -1.
                if (lastPlayIndex != -1) {
                    getNewsAdapter().messagePlayState(lastPlayIndex, false)
                    for ((itemIndex, item) in getNewsAdapter().messageDetailList_2.withIndex()) {
                        if (item.id == messageDetail.id) {
                            playIndex = itemIndex
                            break
                        }
                    }
                    lastPlayIndex = playIndex
                    getNewsAdapter().messagePlayState(lastPlayIndex, true)
                } else {
                    val playDetailList =
                        getNewsAdapter().messageDetailList_2.filter { it.id == messageDetail?.id }
                    if (playDetailList.isNotEmpty()) {
                        // The first row whose id matches becomes the highlighted row.
                        lastPlayIndex = getNewsAdapter().messageDetailList_2.indexOf(playDetailList[0])
                        getNewsAdapter().messagePlayState(lastPlayIndex, true)
                    }
                }
            }
        }
    }
    private fun initNowDateView() {
        val currentDate = LocalDate.parse(nowSelectDay)
        binding.tvCurrentDate.text = currentDate.toYYYYMMDD()
        binding.tvCurrentDate.setOnClickListener {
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
        // nowSelectDay is read as year-month-day separated by "-". The same split is done in
        // nextOrLastDay.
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
        // Paging and the play highlight are reset before the list is cleared and reloaded for the
        // new day.
        page = 1
        lastPlayIndex = -1
        getNewsAdapter().clear()
        searchMessageList = null
        isSwitchMessageDate = true
        getMessageList()
        // This throws if no device has been set. The tag red-dot request is skipped when fromType
        // is 5 or 7.
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()&&currentDeviceInfo!!.isSupportAiAlarm()) {
            if(fromType ==5 ||fromType ==7){}else{
                getViewMode().getTagRed(currentDeviceInfo,nowSelectDay)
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
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val today = now.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based and LocalDate months start at 1, so January (0) becomes
        // month 1.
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
        // LocalDate.toString() gives ISO yyyy-MM-dd, which keeps the "-" split in
        // setCurrentSelectDay and nextOrLastDay working.
        this.nowSelectDay = currentDate.toString()
        binding.tvCurrentDate.text = currentDate.toYYYYMMDD()
        page = 1
        lastPlayIndex = -1
        this.tabType = 0
        selectTabMessageTypes(binding.tvAllAlarm)
        // The adapter receives a copy of redTagId, not the field's own list.
        getTagsAdapter().addData(allAlarmTagList, ArrayList(redTagId))
        isSwitchMessageDate = true
        searchMessageList = null
        getNewsAdapter().clear()
        getMessageList()
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()&&currentDeviceInfo!!.isSupportAiAlarm()) {
            if(fromType ==5 ||fromType ==7){

            }else{
                getViewMode().getTagRed(currentDeviceInfo,nowSelectDay)
            }
        }
        // This is posted after nowSelectDay is updated, so subscribers receive the new day.
        EventBusUtil.eventBus.post(Event.MessagePlaySwitchDate(this.nowSelectDay))
    }

    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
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
                        // Search results replace the whole list, not appended to it.
                        getNewsAdapter().clear()
                        getNewsAdapter().addData(event.listMessageDetail, it)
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
                this.playbackStartTime = event.playbackStartTime
                this.playbackEndTime = event.playbackEndTime
                searchMessageList = null
                selectTagList?.clear()
                getNewsAdapter().clear()
                tabType = 0
                selectTabMessageTypes(binding.tvAllAlarm)
                getTagsAdapter().addData(allAlarmTagList,  ArrayList(redTagId))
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
                // Any page above 1 is a load-more request. A first-page event with state 0 is a
                // pull-to-refresh.
                if (event.page > 1) {
                    val data =
                        getViewMode().messageListLiveData.value as Message?
                    val total: Int = data?.total ?: 0
                    val isEdit = getNewsAdapter().getIsEdit()
                    val mCount = getNewsAdapter().itemCount
                    // More data remains when the server total exceeds the loaded rows, or when
                    // total is 0 while rows already exist. For example, total 45 with 20 rows
                    // loaded fetches the next page.
                    if ((mCount > 0 && total == 0) || total > mCount) {
                        // Loading more is turned off while the adapter is in edit mode.
                        if (!isEdit) {
                            if (getNewsAdapter().itemCount > 0) {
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
                    dealNewsPullToRefresh()
                }
            }
        }
    }

    private fun selectTabMessageTypes(targetView: TextView) {
        binding.tvAllAlarm.setTextColor(requireContext().getColor(R.color.color_666666))
        binding.tvMyCare.setTextColor(requireContext().getColor(R.color.color_666666))
        targetView.setTextColor(requireContext().getColor(R.color.color_3C85FF))

        // The current constraints are cloned so only the indicator's start and end are moved. It
        // then spans exactly the selected tab.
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

        // This is posted so left and width are read after the new layout pass.
        binding.hsTabScroll.post {
            // This centres the tab in the scroll view. A tab at left 500 and width 100 in a
            // 400-wide view gives 500 - 150 = 350. Tabs near the start are clamped to 0.
            val targetX = targetView.left - (binding.hsTabScroll.width - targetView.width) / 2
            binding.hsTabScroll.smoothScrollTo(targetX.coerceAtLeast(0), 0)
        }
    }

    fun startSearchAnimation(searchTexts: String) {
        try {
            if (searchTexts.isEmpty()) {
                typingJob?.cancel()
            }
            binding.tvSearch.text = ""
            // This scope is not tied to the lifecycle, so typingJob is cancelled in onDestroy.
            typingJob = CoroutineScope(Dispatchers.Main).launch {
                // type the text in one character at a time
                for (index in searchTexts.indices) {
                    // Each step shows one more character, so a 5-character text finishes in about
                    // 500 ms.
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
            // Hints rotate only when isChinese() is true.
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
                    // This runs until the job is cancelled, in onDestroy or by lifecycleScope. The
                    // index wraps to 0 after the last hint.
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

    private var job: Job? = null
    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        typingJob?.cancel()
    }

    companion object

    override fun isRegisterEvent(): Boolean {
        return true
    }

}

package com.ixroto.news.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.currentYYMMDD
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

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {

    private lateinit var nowSelectDay: String //当前选择查看的日期

    private var playbackStartTime = 0L

    private var playbackEndTime = 0L

    private var lastPlayIndex = -1

    private var isSwitchMessageDate = false

    private var job: Job? = null

    private var typingJob: Job? = null

    private var allTagClick = false

    private var currentDeviceInfo: DeviceInfo? = null

    private var searchMessageList: Message? = null

    private var selectTagList: MutableList<Tag>? = null

    private var tabType = 0

    private var page = 1

    private var fromType = 0//从哪些页面切过来的

    override fun isRegisterEvent(): Boolean = true

    private fun initNowDateView() {
        // LocalDate.parse needs ISO yyyy-MM-dd, and nowSelectDay must already be set, or the
        // lateinit read throws.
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
        if (currentYYMMDD == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = nowDate.toDD()
        }
    }

    fun setCurrentSelectDay(nowSelectDay: String) {
        this.nowSelectDay = nowSelectDay
        // The day must be "year-month-day" split on "-"; LocalDate.of throws DateTimeException if
        // a part is out of range.
        val nowDate = LocalDate.of(nowSelectDay.split("-")[0].safeToInt(), nowSelectDay.split("-")[1].safeToInt(), nowSelectDay.split("-")[2].safeToInt())
        binding.tvCurrentDate.text = nowDate.toYYYYMMDD()

        if (currentYYMMDD == nowSelectDay) {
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
        // getTagRed is skipped when fromType is 5 or 7.
        if (fromType != 5 && fromType != 7) {
            viewMode.getTagRed(currentDeviceInfo, this.nowSelectDay)
        }
    }

    //切换日期
    private fun nextOrLastDay(addDay: Long) {
        val currentDate = LocalDate.of(nowSelectDay.split("-")[0].safeToInt(), nowSelectDay.split("-")[1].safeToInt(), nowSelectDay.split("-")[2].safeToInt())
        val afterAddDate = currentDate.plusDays(addDay)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from 0 (January is 0), so one is added before LocalDate.of, which
        // counts from 1.
        val today = LocalDate.of(year, month + 1, day)

        // 不能切换到今天之后的日期
        if (!afterAddDate.isAfter(today)) {
            if (afterAddDate == today) {
                binding.tvCurrentDay.text = getString(R.string.today)
            } else {
                binding.tvCurrentDay.text = afterAddDate.toDD()
            }

            searchMessageList = null
            // LocalDate.toString gives yyyy-MM-dd, the same form that is split on "-" and parsed
            // again.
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
            if (searchText.isEmpty()) {
                typingJob?.cancel()
            }
            binding.tvSearch.text = ""
            // This scope is not tied to the fragment lifecycle, so onDestroy must cancel
            // typingJob.
            typingJob = CoroutineScope(Dispatchers.Main).launch {
                // 逐字显示搜索提示
                for (index in searchText.indices) {
                    binding.tvSearch.text = searchText.substring(0, index + 1)
                    // Each character appears 100 ms after the last, so each hint takes 100 ms per
                    // character to type.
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
            if (isChinese()) {
                val searchTexts = arrayOf(getString(R.string.ai_search_fall), getString(R.string.ai_search_baby), getString(R.string.ai_search_old_man), getString(R.string.ai_search_dog))
                job = lifecycleScope.launch {
                    // 依次显示搜索提示
                    for (text in searchTexts) {
                        startSearchAnimation(text)
                        // Each hint gets 3000 ms before the next starts typing.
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

        job?.cancel()
        typingJob?.cancel()
    }

    /**
     * 直播的视频回调状态
     */
    @Subscribe
    fun onPlayStateMessageDetail(event: Event.PlayStateMessageDetail) {
        // Only the shown, resumed fragment reacts. runOnUI is needed because the event may arrive
        // off the main thread.
        if (isHidden || !isResumed) return
        runOnUI { newsLivePlayState(event.messageDetail) }
    }

    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
        if (isHidden || !isResumed) return
        runOnUI {
            // Nothing happens until currentDeviceInfo is set.
            currentDeviceInfo?.let {
                // Search results replace the list and hide both tag lists; leaving search restores
                // the common list and shows only rvTagList.
                if (!event.isExitSearch) {
                    newsAdapter.clear()
                    newsAdapter.addData(event.listMessageDetail, it)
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
            nowSelectDay = event.selectTime
            playbackStartTime = event.playbackStartTime
            playbackEndTime = event.playbackEndTime
            searchMessageList = null
            // A playback date switch also drops the tag selection and returns to tab 0.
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
            if (event.page > 1) {
                val total = viewMode.messageListLiveData.value?.total ?: 0
                val isEdit = newsAdapter.getIsEdit()
                val count = newsAdapter.itemCount
                // && binds tighter than ||, so this loads more when (items exist and total is 0)
                // or total exceeds the loaded count, and never in edit mode. With total 50 and 20
                // items, page goes up by one; with total 20 and 20 items, load-more is switched
                // off.
                if ((count > 0 && total == 0 || total > count) && !isEdit) {
                    // With total above count but an empty list, no page is requested and load-more
                    // is left unchanged.
                    if (newsAdapter.itemCount > 0) {
                        page++
                        getMessageList()
                        binding.rvMessagePlayList.setLoadMore(true)
                    }
                } else {
                    binding.rvMessagePlayList.setLoadMore(false)
                }
            } else {
                // A refresh on the first page runs pull-to-refresh only for state 0.
                if (event.state == 0) {
                    dealNewsPullToRefresh()
                }
            }
        }
    }

    // 按状态返回对应的文案 key
    private fun cloudOrderMarket(state: String): Pair<String, String> {
        // Only "-4" and "-1" have their own keys; any other state, including unknown ones, gets
        // the default pair.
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
            // This centers the tab. With left 400, scroll width 300 and tab width 100, the scroll
            // is 400 - 100 = 300. Tabs near the start give a negative value, which is clamped to
            // 0.
            val targetScrollX =
                selectedTextView.left - (binding.hsTabScroll.width - selectedTextView.width) / 2
            binding.hsTabScroll.smoothScrollTo(targetScrollX.coerceAtLeast(0), 0,)
        }
    }

    /**
     * 选择设备
     */
    private fun resolveNewsItemDevice(savedDevice: DeviceInfo?, currentDevice: DeviceInfo?): DeviceInfo? {
        // The saved device wins. The current device is only a fallback, and the result is null
        // when both are null.
        return savedDevice ?: currentDevice
    }

    companion object
}

package com.ixroto.news.fragment

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.SummaryListAdapter
import com.ixroto.base.app.App
import com.ixroto.base.bean.Summaries
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.SearchActivity
import com.ixroto.news.SummaryDetailActivity
import com.ixroto.news.adapter.DetectionTagAdapter

// This file holds one section of the NewsFragment class: the news summary list,
// the detection tab strip, the loading hint and the device-dependent view setup.
// Members declared in other sections that this section uses:
//   private val viewMode: NewsViewMode
//   private val newsAdapter: NewsAdapter
//   private val summaryListAdapter: SummaryListAdapter
//   private val detectionTagAdapter: DetectionTagAdapter
//   private fun getMessageList()
//   private fun getSummaryList()
//   private fun switchNewsTabImageviewUI()
class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var tabType = 0
    private var page = 1
    private var selectTagList: MutableList<Tag>? = null
    private var nowSelectDay: String? = null
    private val imageTagList: ArrayList<Tag> = ArrayList()
    private val soundTagList: ArrayList<Tag> = ArrayList()
    private var allTagClick = true
    private var currentDeviceInfo: DeviceInfo? = null
    private var jumpPauseSummary = false

    @SuppressLint("NotifyDataSetChanged")
    private fun initNewsSummaryList() {
        //事件摘要列表
        binding.rvSummaryList.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvSummaryList.adapter = summaryListAdapter
        binding.tvSearchEvent.setOnClickListener {
            //查询事件
            currentDeviceInfo?.let {
                SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay)
            }
        }
        binding.ivNoSummaryHint.setOnClickListener {
            //查看更多关键事件
            currentDeviceInfo?.let {
                WebViewUtil.gotoTodayKeyEvents(requireContext(), it)
                PointUtil.appPoint(it, "", "A12", "Gjbj12", "2")
            }
        }
        summaryListAdapter.setOnItemClick(object : SummaryListAdapter.OnItemClick {
            override fun detailsClick(summaries: Summaries) {
                currentDeviceInfo?.let {
                    // The detail screen gets the whole current summary list plus the clicked
                    // eventId.
                    SummaryDetailActivity.startSummaryDetailActivity(
                        requireActivity(),
                        it,
                        viewMode.summariesListData.value?.summaries,
                        summaries.eventId,
                        nowSelectDay, 1
                    )
                    jumpPauseSummary = true
                }
            }

            override fun searchClick() {
                currentDeviceInfo?.let {
                    SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay)
                }
            }
        })
        viewMode.summariesListData.observe(this) {
            binding.rvSummaryList.visibility =
                if (!it.summaries.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.llSummaryHint.visibility =
                if (it.summaries.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!it.summaries.isNullOrEmpty()) {
                // The !! requires currentDeviceInfo to be set before any summaries are posted, for
                // both the non-empty and empty branches.
                summaryListAdapter.setDeviceInfo(currentDeviceInfo!!)
                // addData appends. This observer never clears the adapter, so repeated posts add
                // to what is already shown.
                summaryListAdapter.addData(it.summaries)
                binding.llLoadingSummaryHint.visibility = View.GONE
                viewMode.cancelDotAnimation()
            } else if (currentDeviceInfo!!.isHaveSmartAlarm() && currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                binding.llNoSummaryHint.visibility = View.VISIBLE
                binding.ivNoSummaryHint.visibility = View.GONE
                binding.llLoadingSummaryHint.visibility = View.GONE
                viewMode.cancelDotAnimation()
            } else {
                binding.ivNoSummaryHint.setImageResource(R.mipmap.ic_key_event)
                binding.llLoadingSummaryHint.visibility = View.GONE
                binding.ivNoSummaryHint.visibility = View.VISIBLE
                binding.llNoSummaryHint.visibility = View.GONE
                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj11", "1")
            }
        }
    }

    private fun startLoadSummaryEvent() {
        // When the device lacks senior AI alarm, the whole section is hidden and nothing loads.
        // With no device selected, loading still proceeds.
        currentDeviceInfo?.let {
            binding.llSummaryList.visibility = if (it.isSupportSeniorAiAlarm()) View.VISIBLE else View.GONE
            if (!it.isSupportSeniorAiAlarm()) {
                return
            }
        }
        binding.llLoadingSummaryHint.visibility = View.VISIBLE
        binding.tvLocad.visibility = View.VISIBLE
        binding.tvReload.visibility = View.GONE
        binding.rvSummaryList.visibility = View.GONE
        binding.llSummaryHint.visibility = View.VISIBLE
        getSummaryList()
        // The dot callback calls the fragment's getString, which needs an attached fragment, so
        // the animation and timeout start only while attached.
        if (isAdded && activity != null && !isRemoving) {
            viewMode.startDotAnimation { dotCount ->
                binding.tvLocad.text =
                    getString(R.string.loading_in) + ".".repeat(dotCount)
            }
            startLoadingTime()
        }
    }

    private fun initLoadSetSpannable() {
        try {
            val text = getString(R.string.load_fail_retry)
            val spannable = SpannableString(text)
            val loadingFail = getString(R.string.reload_loading)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {

                @SuppressLint("SetTextI18n")
                override fun onClick(view: View) {
                    binding.tvLocad.visibility = View.VISIBLE
                    binding.tvReload.visibility = View.GONE
                    getSummaryList()
                    viewMode.startDotAnimation { dotCount ->
                        binding.tvLocad.text =
                            App.app.getString(R.string.loading_in) + ".".repeat(dotCount)
                    }
                    startLoadingTime()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link styling. The color set afterwards overrides
                    // it.
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    ds.linkColor = 0
                }
            }
            // If the reload text is not found inside the full retry string, indexOf gives -1 and
            // setSpan throws; the catch below then leaves tvReload without its clickable text. The
            // span runs from the reload text to the end of the string.
            val startIndex = text.indexOf(loadingFail)
            spannable.setSpan(
                clickableSpan,
                startIndex,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvReload.text = spannable
            binding.tvReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startLoadingTime() {
        // 加载超时后显示重新加载
        binding.llLoadingSummaryHint.postDelayed(
            {
                binding.tvLocad.visibility = View.GONE
                binding.tvReload.visibility = View.VISIBLE
                viewMode.cancelDotAnimation()
            }, 5 * 1000L
        )
    }

    private fun initDetectionTabView() {
        //智能检测tag
        binding.rvDetectionTag.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvDetectionTag.adapter = detectionTagAdapter
        val tabList = ArrayList<DetectionTagAdapter.DetectionTag>()
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                0,
                getString(R.string.all_updates),
                true,
                true
            )
        )
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                1,
                getString(R.string.image_detection),
                false,
                true
            )
        )
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                2,
                getString(R.string.sound_detection),
                false,
                false
            )
        )
        detectionTagAdapter.addInsert(tabList)
        detectionTagAdapter.setOnItemClickListener(object :
            DetectionTagAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The adapter position becomes tabType, so the tabs must stay in the order All,
                // Image, Sound to match the when branches in switchNewsTabData.
                tabType = position
                switchNewsTabImageviewUI()
                switchNewsTabData()
            }

        })
    }

    private fun switchNewsTabData() {
        // After these lines selectTagList is non-null and empty. Tab 0 leaves it empty, and the
        // other tabs fill it with their filtered tags.
        selectTagList?.clear()
        if (selectTagList == null) {
            selectTagList = ArrayList()
        }
        when (tabType) {
            1 -> {
                //图像检测
                imageTagList.forEachIndexed { _, tag ->
                    if (tag.etype != -1 && (tag.tagType == 2 || tag.etype == 7)){
                        selectTagList?.add(tag)
                    }
                }
            }

            2 -> {
                //声音检测
                soundTagList.forEachIndexed { _, tag ->
                    if (tag.tagType == 2) {
                        selectTagList?.add(tag)
                    }
                }
            }
        }
        // Paging restarts and old items are cleared, so results from the previous filter are not
        // mixed with the new ones.
        page = 1
        newsAdapter.clear()
        getMessageList()
    }

    private fun initSwitchDeviceView() {
        currentDeviceInfo?.let {
            detectionTagAdapter.setIsDisplay(0, true)
            detectionTagAdapter.setIsDisplay(1, it.isSupportAiAlarm())
            detectionTagAdapter.setIsDisplay(2, it.isSupportSeniorAiAlarm())
            // The sound AI hint shows only when no smart alarm state is stored or sound smart
            // alarm is absent, the device supports senior AI, and the stored flag allows it.
            if (DeviceInfoSp.getSmartAlarmState(it.did) == "" || !it.isHaveSoundSmartAlarm()) {
                if (it.isSupportSeniorAiAlarm() && DeviceInfoSp.getMsgSoundAiHintShow(it.did)) {
                    detectionTagAdapter.setDisplayHint(true)
                    //第一次提示，需要记录显示时间
                    val showTime = DeviceInfoSp.getMsgSoundAiHintTime(it.did)
                    // A zero time means the hint was never shown, so only the first display is
                    // recorded.
                    if (showTime == 0L) {
                        DeviceInfoSp.setMsgSoundAiHintTime(it.did, System.currentTimeMillis())
                    }
                } else {
                    detectionTagAdapter.setDisplayHint(false)
                }
            } else {
                detectionTagAdapter.setDisplayHint(false)
            }

            if (it.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
            binding.rlKeyEventAi.visibility = View.GONE

            // Switching device resets allTagClick to true before the tab images refresh.
            allTagClick = true
            switchNewsTabImageviewUI()
        }
    }

    companion object
}

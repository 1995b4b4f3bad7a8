package com.ixroto.news.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.viewmodel.NewsViewMode
import java.time.LocalDate
import kotlinx.coroutines.Job

// This section of the NewsListFragment class covers message list loading,
// the repeat-etype tab switching, loading and reload UI, and the cloud ad panel.
// Members used here and declared in other sections of the class:
//   private fun getViewMode(): NewsViewMode
//   fun getNewsAdapter(): NewsListAdapter
//   private fun getTagsAdapter(): NewsTagsAdapter
//   private fun dealAiAlarmAd(isShow: Boolean, etype: Int = 0)
//   private fun queryDeviceSuitInfo()
//   private fun dealAllAiAlarmAnalysisHook()
//   fun setSwitchTimeViewUI()
//   private fun setSwitchDeviceView()
//   private fun clearNewsAllAdHookUI()
//   private fun dealNoNewsView(isShow: Boolean)
//   private fun changDeviceData()
//   private fun selectNewsTypeTab(targetView: TextView)
class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    var isInitSearchTexts = false

    private var page: Int = 1
    private var job: Job? = null

    //获取选择的Tag标签
    private var selectTagList = ArrayList<Tag>()

    // 区分标签的选中，是属于特指还是属于他相
    private var tabType: Int = 0
    private var nowSelectDay = ""

    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0

    private var fromType: Int = 0

    private val allAlarmTagList = arrayListOf<Tag>()
    private val concernTagList = arrayListOf<Tag>()
    private lateinit var redTagId: ArrayList<Int>
    private var allMessageDetail = ArrayList<MessageDetail>()
    private var currentDeviceInfo: DeviceInfo? = null
    private var allTagClick: Boolean = false
    private var allCareTagClick: Boolean = false
    private var tagListDid: String? = null
    private var searchMessageList: Message? = null
    private var jumpPause = false

    /**
     * 获取消息列表数据
     */
    fun getMessageList() {
        // While a repeat etype is pending, loading waits until the tag list belongs to the current
        // device, so the repeat tag can be matched against loaded tags.
        if (DeviceInfoSp.addRepeatNewsEtype > 0 && tagListDid != currentDeviceInfo?.did) return
        // 加载 loading 开始...
        if (page == 1) {
            startLoadingView()
        }

        //根据消息复刻跳入，且当前的选择的设备与复刻的一致
        val repeatTagId = DeviceInfoSp.addRepeatNewsEtype
        if (repeatTagId > 0) {
            selectTagList.clear()
            allTagClick = false
            dealMyCareRepeatEtype(repeatTagId)
        }
        val allTagArray = JsonArray()
        var aiTagArray = JsonArray()
        selectTagList.forEach {
            // The all-alarm tab sends every selected etype as a number. The care tab sends only
            // positive etypes, as strings.
            if (tabType == 0) {
                allTagArray.add(it.etype)
            } else {
                if (it.etype > 0) {
                    aiTagArray.add(it.etype.toString())
                }
            }
        }
        if (tabType == 1) {
            // With nothing selected, or only the -100 entry selected, every positive concern etype
            // is sent, followed by "9999".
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
            // A repeat jump overrides any care-tab selection: only repeatTagId is sent, as a
            // number rather than a string. The value was read before dealMyCareRepeatEtype could
            // reset it to 0.
            if (repeatTagId > 0) {
                aiTagArray = JsonArray()
                aiTagArray.add(repeatTagId)
            }
        } else {
            if (repeatTagId > 0) {
                allTagArray.add(repeatTagId)
            }
        }
        // Only fromType 5 or 7 passes the playback window; other sources send 0 for both bounds.
        if (fromType == 5 || fromType == 7) {
            getViewMode().getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                allTagArray,
                page,
                playbackStartTime,
                playbackEndTime,
                aiTagArray,
            ) {
                binding.llLoadingLayout.visibility = View.GONE
            }
        } else {
            getViewMode().getMessageList(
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

    private fun startLoadingView() {
        binding.llLoadingLayout.visibility = View.VISIBLE
        binding.ivLoading.visibility = View.VISIBLE
        binding.tvNewsReload.visibility = View.GONE
        // After 5000 ms the spinner is swapped for the reload link. If the load finished first,
        // the parent layout is already GONE and the swap stays hidden.
        binding.llLoadingLayout.postDelayed({
            binding.ivLoading.visibility = View.GONE
            binding.tvNewsReload.visibility = View.VISIBLE
        }, 5000)
    }

    /**
     * The pending repeat etype is cleared only once it is matched, or once this device's tags are
     * loaded and non-empty without a match. Otherwise it stays pending for a later call.
     */
    private fun dealMyCareRepeatEtype(repeatTagId: Int) {
        //复刻跳入 - 则默认选择该复刻跳入的Tag标签
        val eTypes = ArrayList<Int>()
        eTypes.add(repeatTagId)
        val isInMyCare = concernTagList.any { it.etype == repeatTagId}
        val isInAllAlarm = allAlarmTagList.any { it.etype == repeatTagId}
        if (isInMyCare) {
            tabType = 1
            selectNewsTypeTab(binding.tvMyCare)
            getTagsAdapter().addData(concernTagList, ArrayList(redTagId), eTypes)
            DeviceInfoSp.addRepeatNewsEtype = 0
            if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {//有智能告警的设备
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q188", "1")
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q173", "2")
            }
        } else if (isInAllAlarm) {
            tabType = 0
            selectNewsTypeTab(binding.tvAllAlarm)
            getTagsAdapter().addData(allAlarmTagList, ArrayList(redTagId), eTypes)
            DeviceInfoSp.addRepeatNewsEtype = 0
        } else if (tagListDid == currentDeviceInfo?.did && (concernTagList.isNotEmpty() || allAlarmTagList.isNotEmpty())) {
            // 未找到该Tag
            DeviceInfoSp.addRepeatNewsEtype = 0
        }
    }

    private fun initLoadNews() {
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
                    ds.linkColor = Color.TRANSPARENT
                }
            }, msgString.indexOf(clickWordTable), msgString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvNewsReload.text = spannableString
            binding.tvNewsReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ISO-8601 local date, yyyy-MM-dd.
     */
    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    /**
     * 切换选择设备初始化界面
     */
    private fun switchSelectDevInitView() {
        isInitSearchTexts = false
        job?.cancel()
        selectTagList.clear()
        getNewsAdapter().clear()
        getTagsAdapter().clear()
        allMessageDetail.clear()
        page = 1
        // Resetting tagListDid makes getMessageList skip pending repeat loads until tags for the
        // new device arrive.
        tagListDid = null
        queryDeviceSuitInfo()
        //选中全部告警标签
        tabType = 0
        selectNewsTypeTab(binding.tvAllAlarm)
        //初始化界面
        setSwitchDeviceView()
        // 设置切换时间控件
        setSwitchTimeViewUI()
        // -- 每次跳入 加载该设备已加标签
        getViewMode().getDefaultPreviewTag(currentDeviceInfo!!.did)
        //load数据
        getViewMode().getTagByDid(currentDeviceInfo!!.did)
        // A stored search result is posted as the list instead of fetching. The return also skips
        // getMessageList and the red-tag query.
        searchMessageList?.let {
            getViewMode().messageListLiveData.postValue(it)
            return
        }
        //加载消息列表
        getMessageList()
        // Red tags are fetched only for devices with both sound smart alarm and AI alarm, and
        // never in the fromType 5 or 7 modes.
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm() && currentDeviceInfo!!.isSupportAiAlarm() && fromType!=5 && fromType!=7) {
            getViewMode().getTagRed(currentDeviceInfo, nowSelectDay)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 根据设备当前状态，切换提示页面
        if (!hidden) {
            changDeviceData()
            // Returning with a pending repeat etype restarts the list from page 1 so the repeat
            // tag's messages replace the old ones.
            if (DeviceInfoSp.addRepeatNewsEtype > 0) {
                allTagClick = false
                getNewsAdapter().clear()
                page = 1
                getMessageList()
            }
            // 跳转返回后重新获取标签
            if (currentDeviceInfo != null && jumpPause) {
                jumpPause = false
                getViewMode().getTagByDid(currentDeviceInfo!!.did)
            }
        }
    }

    private fun dealCloudAd(showOrDiss: Boolean) {
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        if (currentDeviceInfo != null) {
            // The cloud ad is considered only for devices with neither cloud storage nor smart
            // alarm. It shows only when the list is empty, the device supports cloud, and
            // showOrDiss is true.
            if (!currentDeviceInfo!!.isHaveCloudStorage() && !(currentDeviceInfo!!.isHaveSmartAlarm())) {
                if (getNewsAdapter().itemCount == 0) {
                    if (currentDeviceInfo!!.isSupportCloud() && showOrDiss) {
                        binding.iCloudAdLayout.root.visibility = View.VISIBLE
                        binding.iCloudAdLayout.tvNowSubscribeCloud.setOnClickListener {
                            currentDeviceInfo?.let {
                                WebViewUtil.gotoBuyCloud(
                                    requireContext(), it, DeviceUtil.isLowPowerDevice(it.devType), false, "L266"
                                )
                            }
                            // L265 records the ad being shown; L266 records the subscribe click.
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
            if (showOrDiss) dealAllAiAlarmAnalysisHook()
        }
    }

}

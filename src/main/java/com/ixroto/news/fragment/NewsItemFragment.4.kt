package com.ixroto.news.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import java.time.LocalDate
import kotlinx.coroutines.Job

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {

    private var page = 0

    private var fromType: Int = 0

    private var nowSelectDay: String? = null//当前选中的天数
    private var selectTagList: MutableList<Tag>? = null
    private var allTagClick = false

    private var currentDeviceInfo: DeviceInfo? = null

    private var tabType: Int = 0

    private var playbackStartTime = 0L
    private var playbackEndTime = 0L

    private var searchMessageList: Message? = null
    private var jumpPause = false


    fun getMessageList() {

        if (page == 1) {
            binding.llLoadingLayout.visibility = View.VISIBLE
            binding.ivLoading.visibility = View.VISIBLE
            binding.tvNewsReload.visibility = View.GONE
            // After 5000 ms the spinner is swapped for the reload prompt whether or not the
            // request has returned. llLoadingLayout stays visible until the request callback hides
            // it.
            binding.llLoadingLayout.postDelayed({
                binding.ivLoading.visibility = View.GONE
                binding.tvNewsReload.visibility = View.VISIBLE
            }, 1000 * 5)
        }

        val jaTag = JsonArray()
        // A null or empty tag selection marks allTagClick. dealCloudAd reads it to choose the ad
        // layout over the plain no-message text.
        if (selectTagList.isNullOrEmpty() || selectTagList!!.size == 0) {
            allTagClick = true
        }
        selectTagList?.let {
            for (tag in it) {
                jaTag.add(tag.etype)
            }
        }


        if (fromType == 5 || fromType == 7) {
            getViewMode().getMessageList(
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
            getViewMode().getMessageList(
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
            // If subStr is not found, indexOf returns -1 and setSpan throws. The catch below then
            // leaves tvNewsReload without its clickable prompt.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getMessageList()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    ds.linkColor = Color.TRANSPARENT
                }

            }, loadFailRetry.indexOf(subStr), loadFailRetry.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvNewsReload.text = ss
            // Without LinkMovementMethod the ClickableSpan never receives clicks.
            binding.tvNewsReload.movementMethod = LinkMovementMethod.getInstance()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getNowTime(): String {
         // ISO yyyy-MM-dd in the system default time zone.
         return LocalDate.now().toString()
    }

    private fun parseNewsItemDate(dateStr: String?): LocalDate? {
        // A null date string, or one not in yyyy-MM-dd form, yields null instead of throwing.
        return runCatching { LocalDate.parse(dateStr.orEmpty()) }.getOrNull()
    }

    private fun switchSelectDevInitView() {
        getTagsAdapter().setSearchText("")
        isInitSearchTexts=false
        job?.cancel()
        selectTagList?.clear()
        getNewsAdapter().clear()

        // Set before getMessageList so the first-page loading UI is shown.
        page = 1

        queryDeviceSuitInfo()

        tabType = 0
        setSwitchDeviceView()
        setSwitchTimeViewUI()


        getViewMode().getTagByDid(currentDeviceInfo!!.did)
        // A pending search result is pushed straight to the LiveData, and the method returns. That
        // skips the message fetch and the getTagRed call.
        searchMessageList?.let {
            getViewMode().messageListLiveData.postValue(it)
            return
        }
        getMessageList()

        // The tag red query is skipped for fromType 5 and 7, which use the playback-window
        // request.
        if(fromType!=5&&fromType!=7){
            getViewMode().getTagRed(currentDeviceInfo,nowSelectDay)
        }
    }

    private var isInitSearchTexts=false

    private var job: Job? = null


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            changDeviceData()
            val info = currentDeviceInfo
            // Refetch happens only when the fragment becomes visible with jumpPause set and a
            // device known. The flag is cleared first so this runs once per pause.
            if(info!=null&&jumpPause){
                jumpPause=false
                selectTagList?.clear()
                getMessageList()
                getViewMode().getTagByDid(info.did)

            }

        }


    }

    private fun dealCloudAd(isShow: Boolean) {
        // Start from a state with every ad and the no-message view hidden. A null device returns
        // with all of them hidden.
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        if (currentDeviceInfo == null) {
            return
        }
        //没开云存，智能报警服务
        if (!currentDeviceInfo!!.isHaveCloudStorage() && !currentDeviceInfo!!.isHaveSmartAlarm()) {
            //当前没有消息
            if (getNewsAdapter().itemCount == 0) {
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
                    // Logged each time the cloud ad is shown. The click handler above logs its own
                    // point.
                    PointUtil.appPoint(currentDeviceInfo,"a2","A3","L265","1")
                }
            }
        } else {//有云存储或智能报警服务，判断无消息时是否显示广告图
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

        if (isShow) {
            dealAllAiAlarmAnalysisHook()
        }
    }

    companion object

}

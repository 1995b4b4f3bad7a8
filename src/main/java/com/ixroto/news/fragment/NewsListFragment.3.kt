package com.ixroto.news.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen
import com.ixroto.news.dialog.AlarmTypeSelectDialog

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {
    private var currentDeviceInfo: DeviceInfo? = null
    private var isDelectTag: Boolean = false
    private var isInitSearchTexts: Boolean = false
    private var jumpMyCare: Boolean = false
    private var tabType = 0
    private var tagListDid: String? = null
    private var page = 0
    private var nowSelectDay: String? = null
    private var selectTagList = arrayListOf<Tag>()
    private var allMessageDetail = arrayListOf<MessageDetail>()
    private var allTagClick = false
    private val allAlarmTagList = arrayListOf<Tag>()
    private val concernTagList = arrayListOf<Tag>()
    private var redTagId = arrayListOf<Int>()
    private var fromType = 0
    private var lastPlayIndex = 0

    private fun showAlarmTypeSelectDialog(predefinedList: List<Tag>) {
        // Without a current device no dialog is shown.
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

    fun dealNewsPullToRefresh() {
        // In edit mode refresh ends at once without clearing or reloading the list.
        if (newsAdapter.getIsEdit()) {
            binding.rlRefreshLayout.stopRefreshing()
            EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1))
            return
        }
        page = 1
        // Reset before clearing so no earlier play position is kept after reload.
        lastPlayIndex = -1
        newsAdapter.clear()
        // A selected tag of type 2 (with smart alarm, also trainType 2) has no message list to
        // load. Refresh stops here, so neither getTagRed nor the NewsPullToRefresh event runs.
        if (if (currentDeviceInfo!!.isHaveSmartAlarm()) selectTagList.any { it.tagType == 2 && it.trainType == 2 } else
                selectTagList.any { it.tagType == 2 }
        ) {
            binding.rlRefreshLayout.stopRefreshing()
            return
        } else {
            getMessageList()
        }
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm() && currentDeviceInfo!!.isSupportAiAlarm() && fromType != 5 && fromType != 7) {
            viewMode.getTagRed(currentDeviceInfo, nowSelectDay)
        }
        EventBusUtil.eventBus.post(Event.NewsPullToRefresh())
    }

    fun messageEditStateUI(isEdit: Boolean) {
        binding.rvTagList.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.hsTabScroll.visibility = if (isEdit) View.GONE else View.VISIBLE
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.isVisible = !isEdit
        }
        newsAdapter.setIsEditState(isEdit)
        currentDeviceInfo?.let {
            // With no items the cloud ad is used, otherwise the AI alarm hook. Either is shown
            // only outside edit mode, while the bottom order ad is always hidden.
            if (newsAdapter.itemCount == 0) dealCloudAd(!isEdit)
            else dealAiAlarmHook(!isEdit)
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }
        // For fromType 4 and 6 the margin and action are left unchanged.
        if (fromType != 4 && fromType != 6){
            val _params = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            if (isEdit) {
                _params.bottomMargin = Screen.dip2px(requireContext(), 65f)

                binding.rlRefreshLayout.layoutParams = _params

                postAction(0)
                EventBusUtil.eventBus.post(Event.NewsAction(0))
            } else {
                _params.bottomMargin = 0
                binding.rlRefreshLayout.layoutParams = _params

                postAction(1)
                EventBusUtil.eventBus.post(Event.NewsAction(1))
            }
        }
    }

    private fun isTagsForCurrentDevice(tagsList: Tags): Boolean {
        val currentDid = currentDeviceInfo?.did ?: return false
        val deviceInfoList = tagsList.tagsDeviceInfoList
        // An empty tag list counts as belonging to the current device.
        return if (deviceInfoList.isNotEmpty()) {
            deviceInfoList.any { it.did == currentDid }
        } else {
            true
        }
    }

    private fun dealAlarmTags(tagsList: Tags, previewTag: List<Tag>) {
        val did = tagsList.tagsDeviceInfoList.firstOrNull()?.did
        // When the first tag has a blank did, the current device's did is used. This makes the
        // device check below succeed.
        tagListDid = if (did.isNullOrBlank()) currentDeviceInfo?.did else did

        if (!currentDeviceInfo!!.isSupportAiAlarm()) {
            dealNotSupportAlarmTags(tagsList, previewTag)
            return
        }
        allAlarmTagList.clear()
        concernTagList.clear()
        val allTag = Tag(1, "", "", 1, 1, -100, getString(R.string.all), "", 1, false, "", "", "", true)
        val addTag = Tag(1, "", "", 1, 1, -101, "+${getString(R.string.add)}", "", 1, false, "", "", "", false)
        val editTag = Tag(1, "", "", 1, 1, -102, "${getString(R.string.edit)} >", "", 1, false, "", "", "", false)
        allAlarmTagList.add(allTag)
        // With sound smart alarm the concern tab starts with Add then All. Otherwise it gets fixed
        // entries built locally, not from the server.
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
        // Only tags with status 1 are placed. With an empty previewTag no server tag reaches
        // allAlarmTagList, even one of tagType 1.
        tagsList.tagsDeviceInfoList.forEach { tag ->
            if (tag.status == 1) {
                //当前设备支持当前AI类型显示分类tab，否则显示为am
                previewTag.firstOrNull { prevTag ->
                    prevTag.etype == tag.etype || tag.tagType == 1
                }?.let {
                    allAlarmTagList.add(tag)
                } ?: run {
                    // Tags not matched go to the concern tab only with sound smart alarm.
                    // Otherwise they are dropped and the four fixed concern entries stay.
                    if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                        concernTagList.add(tag)
                    }
                }
            }
        }
        // etype 4 is not shown among the alarm tags
        allAlarmTagList.firstOrNull { it.etype == 4 }?.let { allAlarmTagList.remove(it) }
        // Edit is added after the etype 4 removal so it stays the last entry.
        if (currentDeviceInfo!!.isHaveSmartAlarm()) {
            allAlarmTagList.add(editTag)
        }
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

        // A pending repeat etype for this device's tags reloads from page 1 and skips refreshing
        // the tag adapter's data.
        if (DeviceInfoSp.addRepeatNewsEtype > 0 && tagListDid == currentDeviceInfo?.did) {
            page = 1
            newsAdapter.clear()
            allTagClick = false
            getMessageList()
        } else {
            // Both one-shot flags are reset before reloading, so the next tag update does not
            // reload again. The cleared selection also empties checkTagList below.
            if (isDelectTag || jumpMyCare) {
                isDelectTag = false
                jumpMyCare = false
                selectTagList.clear()
                allMessageDetail.clear()
                newsAdapter.clear()
                page = 1
                getMessageList()
            }
            val checkTagList = arrayListOf<Int>()
            selectTagList.forEach {
                checkTagList.add(it.etype)
            }
            if (tabType == 0) {
                // A copy of redTagId is passed, so later changes to the field do not reach the
                // adapter.
                tagsAdapter.addData(allAlarmTagList, ArrayList(redTagId), checkTagList)
            } else {
                tagsAdapter.addData(concernTagList, ArrayList(redTagId), checkTagList)
            }
        }
        // Search texts are started once per fragment instance.
        if (!isInitSearchTexts) {
            startSearchTexts()
            isInitSearchTexts = true
        }
    }

    // Without AI alarm support only tags of type 1 are shown
    private fun dealNotSupportAlarmTags(tagsList: Tags, previewTag: List<Tag>) {
        allAlarmTagList.clear()
        tagsList.tagsDeviceInfoList.forEach { tag ->
            if (tag.tagType == 1) {
                allAlarmTagList.add(tag)
            }
        }
        tagsAdapter.setDeviceInfo(currentDeviceInfo!!)
        // No red marks or checked tags are passed in this mode.
        tagsAdapter.addData(allAlarmTagList, arrayListOf())
    }

    // Shows the developments hint when a concern tag has a red mark
    private fun setEtypeRedTag() {
        val isRedTag = concernTagList.any { redTagId.contains(it.etype) }
        // This only shows the hint; it is never hidden here.
        if (tabType == 0 && isRedTag) {
            binding.tvDevelopments.visibility = View.VISIBLE
        }
        if (isRedTag) {
            PointUtil.appPoint(currentDeviceInfo, "", "", "Q174", "1")
        }
        tagsAdapter.setOtherData(
            currentDeviceInfo!!.did,
            nowSelectDay,
            fromType != 5 && fromType != 7
        )
    }
}

package com.ixroto.news.fragment

import android.view.View
import android.widget.RelativeLayout
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {

    // 页码
    private var page = 0
    private var currentDeviceInfo: DeviceInfo? = null
    private val allTagList = ArrayList<Tag>() //可展示的所有数据
    private val imageTagList = ArrayList<Tag>() //可展示的图像数据
    private val soundTagList = ArrayList<Tag>() //可展示的声音训练数据
    private var redTagId: ArrayList<Int> = ArrayList()//当前显示红点的标签类型
    private var nowSelectDay: String? = null
    private var isCloseKeyEvent = false
    private var lastPlayIndex = 0
    private var isInitSearchTexts = false


    private var fromType = 0


    fun dealNewsPullToRefresh() {
        // While editing, a refresh only stops the spinner and posts state 1, so the list and the
        // selected items are not cleared under the user.
        if (getNewsAdapter().getIsEdit()) {
            binding.rlRefreshLayout.stopRefreshing()
            EventBusUtil.eventBus.post(Event.MessagePlayRefreshState(1))
            return
        }
        // Paging restarts at 1 and the adapter is emptied before refetching, so old pages are not
        // appended again.
        page = 1
        lastPlayIndex = -1
        getNewsAdapter().clear()
        getTagsAdapter().setSelectAllMsgTagIcon()
        getMessageList()
        if (fromType != 5 && fromType != 7) {
            getViewMode().getTagRed(currentDeviceInfo, nowSelectDay)
        }
        EventBusUtil.eventBus.post(Event.NewsPullToRefresh())
    }

    //标签编辑ui显示更改
    fun messageEditStateUI(isEdit: Boolean) {
        binding.ivEdit.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.rvTagList.visibility = if (isEdit) View.GONE else View.VISIBLE
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.visibility = if (isEdit) View.GONE else View.VISIBLE
        }
        if (binding.rlKeyEventAi.visibility == View.VISIBLE && isEdit) {
            isCloseKeyEvent = true
            binding.rlKeyEventAi.visibility = View.GONE
        }
        // This restores the key-event panel only if entering edit mode hid it; a panel that was
        // already hidden stays hidden.
        if (isCloseKeyEvent && !isEdit) {
            isCloseKeyEvent = false
            binding.rlKeyEventAi.visibility = View.VISIBLE
        }
        getNewsAdapter().setIsEditState(isEdit)
        currentDeviceInfo?.let {
            binding.llNavigationTag.visibility = if (it.isSupportSecurityAlarm || fromType != 3) View.GONE else if (isEdit) View.GONE else View.VISIBLE
            // An empty message list shows the cloud ad; otherwise the AI alarm hook is toggled.
            if (getNewsAdapter().itemCount == 0) { //如果当前没消息 需要显示这个
                dealCloudAd(!isEdit)
            } else {
                dealAiAlarmHook(!isEdit)
            }
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }
        // fromType 4 and 6 keep the margin unchanged and post no NewsAction.
        if (fromType == 4 || fromType == 6) {
            return
        }
        if (isEdit) {
            val layoutParams = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            // Edit mode reserves 65dp below the refresh layout, and leaving edit resets it to 0.
            layoutParams.bottomMargin = Screen.dip2px(requireContext(), 65f)
            binding.rlRefreshLayout.layoutParams = layoutParams
            postAction(this, 0)
            EventBusUtil.eventBus.post(Event.NewsAction(0))
        } else {
            val layoutParams = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = 0
            binding.rlRefreshLayout.layoutParams = layoutParams
            postAction(this, 1)
            EventBusUtil.eventBus.post(Event.NewsAction(1))
        }
    }

    //常规消息的标签数据处理
    private fun dealMessageTag(tags: Tags) {
        // One "All" instance is shared by all three lists and is always their first entry.
        val tag = Tag(
            1,
            "",
            "",
            1,
            1,
            -1,
            getString(R.string.all),
            "",
            1,
            false,
            "",
            "",
            "",
            true
        )
        allTagList.clear()
        imageTagList.clear()
        soundTagList.clear()
        allTagList.add(tag)
        imageTagList.add(tag)
        soundTagList.add(tag)
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm) {
                // Several tagType 2 tags may arrive, so the universal-detection entry is inserted
                // at most once.
                var hasUniversalDetection = true //防止有多个 会弹出多个 这里只插入一次
                for (tag1 in tags.tagsDeviceInfoList ?: emptyList()) {
                    if (tag1.tagType == 2) {
                        val universalTag = if (it.isNotActivateAlarm) Tag(1, "", "", 2, 1, -2, getString(R.string.universal_detection), "", 1, false, "", "", "") else null
                        if (universalTag != null && hasUniversalDetection) {
                            allTagList.add(universalTag)
                            imageTagList.add(universalTag)
                            hasUniversalDetection = false
                        }
                        // tagType 2 tags with trainType 2 go to the sound list; every other
                        // tagType 2 tag goes to the image list.
                        if (tag1.trainType == 2) {
                            soundTagList.add(tag1)
                        } else {
                            imageTagList.add(tag1)
                        }
                    } else {
                        if (tag1.etype == 7) {
                            imageTagList.add(tag1)
                        }
                        if (!it.isSupportSeniorAiAlarm) {
                            allTagList.add(tag1)
                        }
                    }
                    // With senior AI alarm, every device tag goes into allTagList, including
                    // tagType 2. Without it, only tags that are not tagType 2 are added.
                    if (it.isSupportSeniorAiAlarm) {
                        allTagList.add(tag1)
                    }
                }
                if (!it.isNotActivateAlarm) {
                    val tag2 = Tag(1, "", "", 2, 1, -1, getString(R.string.customize), "", 1, false, "", "", "")
                    imageTagList.add(tag2)
                    allTagList.add(tag2)
                }
            } else {
                for (tag1 in tags.tagsDeviceInfoList) {
                    if (tag1.tagType == 1) {
                        allTagList.add(tag1)
                    }
                }
            }
        }
        getTagsAdapter().setSupportSecurityAlarm(false)
        // Requires currentDeviceInfo to be non-null and throws otherwise, even though the branch
        // above tolerates null.
        getTagsAdapter().setOpenStatus(currentDeviceInfo!!.isHaveSmartAlarm, currentDeviceInfo!!.isHaveSoundSmartAlarm)
        switchNewsTabImageviewUI()
    }

    //安全报警标签处理
    private fun dealNewsAlarmTag(tags: Tags) {
        allTagList.clear()
        //添加全部
        val tag = Tag(1, "", "", 1, 1, -1, getString(R.string.all), "", 1, false, "", "", "", true)
        allTagList.add(tag)
        val isAudio = DeviceInfoSp.getSmartAlarmState(currentDeviceInfo!!.did) == "2"
        val needOpenUI = DeviceInfoSp.getDeviceFreeAlarmStatus(currentDeviceInfo!!.did)
        // The device's own tags are all shown only when the AI alarm is supported and a smart
        // alarm is on (or the stored state is audio without a pending open prompt). Otherwise
        // tagType 2 tags are dropped and one audio-visual AI entry is appended.
        if (currentDeviceInfo!!.isSupportAiAlarm && (currentDeviceInfo!!.isHaveSmartAlarm || isAudio && !needOpenUI)) {
            allTagList.addAll(tags.tagsDeviceInfoList)
        } else {
            for (tag1 in tags.tagsDeviceInfoList) {
                if (tag1.tagType != 2) {
                    allTagList.add(tag1)
                }
            }
            val tag1 = Tag(1, "", "", 2, 1, -3, getString(R.string.audio_visual_ai), "", 1, false, "", "", "", false)
            allTagList.add(tag1)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI42", "1")
        }
        if (currentDeviceInfo!!.isNotActivateAlarm) {
            val tag1 = Tag(1, "", "", 2, 1, -4, getString(R.string.customize_care_events), "", 1, false, "", "", "", false)
            allTagList.add(tag1)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI142", "1")
        }
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm || isAudio && !needOpenUI) {
            val tag1 = Tag(1, "", "", 2, 1, -1, getString(R.string.customize), "", 1, false, "", "", "")
            allTagList.add(tag1)
        }

        // Only the first tag with etype 4 is removed; `find` returns a single match.
        var tag1 = allTagList.find {
            it.etype == 4
        }
        if (tag1 != null) {
            allTagList.remove(tag1)
        }

        getTagsAdapter().setOpenStatus(currentDeviceInfo!!.isHaveSmartAlarm, currentDeviceInfo!!.isHaveSoundSmartAlarm)
        getTagsAdapter().setSupportSecurityAlarm(true)
        //记录当前是否点击过 有声智能
        getTagsAdapter().setCommonlyData(DeviceInfoSp.getPublicClickDisappears(currentDeviceInfo!!.did, "AudioVisual"))
        getTagsAdapter().addData(allTagList)
        val check = fromType != 5 && fromType != 7
        // A sorted copy is passed, so the adapter never holds redTagId itself.
        getTagsAdapter().setRedTagId(currentDeviceInfo!!.did, ArrayList(redTagId.sorted()), nowSelectDay, check)
        // Search texts start only once for this fragment instance.
        if (!isInitSearchTexts) {
            startSearchTexts()
            isInitSearchTexts = true
        }
    }

}

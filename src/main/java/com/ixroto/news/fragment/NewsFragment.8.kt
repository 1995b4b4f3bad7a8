package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AppEvaluateDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.dialog.AiVideoPlaybackDialog
import com.ixroto.news.dialog.MsgKeyEventDialog
import com.ixroto.news.dialog.MsgPointHintDialog

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var currentDeviceInfo: DeviceInfo? = null
    private var tabType = 0
    private var isFirstPoint = false
    private var pointType = -1
    private val allTagList: ArrayList<Tag> = arrayListOf()
    private val imageTagList: ArrayList<Tag> = arrayListOf()
    private val soundTagList: ArrayList<Tag> = arrayListOf()

    /**
     * 切换当前news tabs
     */
    private fun switchNewsTabImageviewUI() {
        when (tabType) {
            0 -> {
                detectionTagAdapter.setIsSelect(0)
                tagsAdapter.addData(allTagList)
            }
            1 -> {
                detectionTagAdapter.setIsSelect(1)
                tagsAdapter.addData(imageTagList)
                // The !! throws if tab 1 is selected while no device is set.
                if (currentDeviceInfo!!.isNotActivateAlarm()) {
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj144", "1")
                }
            }
            2 -> {
                detectionTagAdapter.setIsSelect(2)
                tagsAdapter.addData(soundTagList)
                // Hides the hint and stores per device that the sound AI hint was shown.
                detectionTagAdapter.setDisplayHint(false)
                currentDeviceInfo?.also { device->
                    DeviceInfoSp.setMsgSoundAiHintShow(device.did, true)
                }
            }
        }
    }

    /**
     * 声音和AI广告显示隐藏
     */
    private fun dealSoundAiAlarmAd(isShow: Boolean, tagShowName: String = "", etype: Int = 0) {
        // Every ad and hint layout is reset to GONE first so only the one chosen below ends up
        // visible. The refresh list shows only when no ad is shown.
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        binding.rlRefreshLayout.visibility = if (!isShow) View.VISIBLE else View.GONE
        binding.iAiAlarmLayout.root.visibility = View.GONE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        if (isShow) {
            var saPoint1 = "Gjbj39"
            var saPoint2 = "Gjbj40"
            // etype 114 and 115 each have their own point codes; any other value keeps
            // Gjbj39/Gjbj40.
            when (etype) {
                114 -> {
                    saPoint1 = "Gjbj41"
                    saPoint2 = "Gjbj42"
                }
                115 -> {
                    saPoint1 = "Gjbj43"
                    saPoint2 = "Gjbj44"
                }
            }
            dealAllSmartAlarmOrderHint(1)
            // dealAllSmartAlarmOrderHint(1) runs first. If the order layout is visible afterwards,
            // it takes priority, and the sound/AI layout is left as it was with no point sent.
            if (binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE) return
            binding.iSoundAiAlarmLayout.root.visibility = View.VISIBLE
            binding.iSoundAiAlarmLayout.tvTitle.text = String.format(getString(R.string.identify_no_open), tagShowName)
            binding.iSoundAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
            binding.iSoundAiAlarmLayout.ivVoide.setOnClickListener {
                AiVideoPlaybackDialog(requireContext()).apply {
                    setEtype(etype)
                    show()
                }
            }
            binding.iSoundAiAlarmLayout.btnNowTryIt.setOnClickListener {
                currentDeviceInfo?.also {
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, saPoint2)
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", saPoint2, "2")
                }
            }
            // Sent with "1" each time the layout is shown, while the button sends saPoint2 with
            // "2" on click.
            PointUtil.appPoint(currentDeviceInfo, "", "A12", saPoint1, "1")
        } else {
            binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        }
    }

    /**
     * 图片指引框
     */
    private fun showMsgPointHintDialog(type: Int) {
        // Returns only when the device is known to lack AI alarm support; a null device gives null
        // == false, which is false, so the guide still proceeds. Type 0 is also skipped once the
        // guide has started.
        if ((currentDeviceInfo?.isSupportAiAlarm == false) || (type == 0 && isFirstPoint)) return
        // A guide already shown, or a hidden fragment, never opens the dialog; the ad config is
        // handled instead.
        if (DeviceInfoSp.getMsgPointShowDialog() || this.isHidden) {
            dealAdConfigList()
        } else {
            // Set before the first dialog so that a later call with type 0 returns early.
            isFirstPoint = true
            binding.flTitleLayout.visibility = View.GONE
            binding.flContentLayout.visibility = View.GONE
            binding.iPointBaseMapBg.root.visibility = View.VISIBLE
            // Fixed sample text for the guide mock-up, as are the times in setPointImageView().
            binding.iPointBaseMapBg.tvSummaryTimeOne.text = String.format(getString(R.string.deadline_time), "12:00")
            binding.iPointBaseMapBg.tvSummaryTimeTwo.text = String.format(getString(R.string.deadline_time), "12:00")
            val msgPointHintDialog = MsgPointHintDialog(requireContext(), type)
            msgPointHintDialog.setNextClickListener {
                msgPointHintDialog.dismiss()
                when (pointType) {
                    0 -> {
                        binding.iPointBaseMapBg.llMsgListOne.visibility = View.GONE
                        binding.iPointBaseMapBg.llMsgListTwo.visibility = View.VISIBLE
                        binding.iPointBaseMapBg.tvAllName.isSelected = false
                        binding.iPointBaseMapBg.tvImageName.isSelected = true
                        binding.iPointBaseMapBg.vAllLine.visibility = View.GONE
                        binding.iPointBaseMapBg.vImageLine.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.iPointBaseMapBg.llMsgListOne.visibility = View.VISIBLE
                        binding.iPointBaseMapBg.llMsgListTwo.visibility = View.GONE
                        setPointImageView()
                    }
                }
                // On the last step the guide is stored as shown, so later calls go to
                // dealAdConfigList() instead, and the title and content normally hidden behind the
                // mock-up come back.
                if (pointType >= 2) {
                    DeviceInfoSp.setMsgPointShowDialog(true)
                    binding.flTitleLayout.visibility = View.VISIBLE
                    binding.flContentLayout.visibility = View.VISIBLE
                    binding.iPointBaseMapBg.root.visibility = View.GONE
                } else {
                    // pointType starts at -1 and counts guide steps. Each Next press advances it
                    // and re-enters this method with the new step as the dialog type. At 2 or more
                    // the sequence ends.
                    pointType++
                    showMsgPointHintDialog(pointType)
                }
            }
            msgPointHintDialog.show()
        }
    }


    /**
     * 图片指引框
     */
    private fun setPointImageView() {
        binding.iPointBaseMapBg.ivIcon.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconTwo.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconThree.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconFour.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconFive.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.tvDetected.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedTwo.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedThree.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedFour.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedFive.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvData.text = "20:03:05"
        binding.iPointBaseMapBg.tvDataTwo.text = "20:02:22"
        binding.iPointBaseMapBg.tvDataThree.text = "20:01:05"
        binding.iPointBaseMapBg.tvDataFour.text = "20:00:09"
        binding.iPointBaseMapBg.tvDataFive.text = "20:00:00"
    }

    private fun showAppEvaluateDialog() {
        // The stored flag is set right after showing, so the dialog appears once while that flag
        // stays true.
        if (AppSettingSp.appMarketEvaluation) return
        AppEvaluateDialog(requireContext()).show()
        AppSettingSp.appMarketEvaluation = true
    }
    private var isSwitchDevice = false

    /**
     * 展示/隐藏关键事件
     */
    private fun initKeyEventAiView() {
        // The flag is cleared first, so this check runs once per device switch, not on every call.
        if (isSwitchDevice) {
            isSwitchDevice = false
            currentDeviceInfo?.also { device->
                if (device.isSupportSeniorAiAlarm
                    && device.isSupportAiAlarm
                    && !device.isNotActivateAlarm()
                    && !device.isHaveSoundSmartAlarm
                    && DeviceInfoSp.getMsgAiKeyEventTimeShow(device.did)) {
                    binding.rlKeyEventAi.visibility = View.VISIBLE
                    // The key-event entry adapts its UI to whether the alarm order frame is
                    // showing.
                    changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
                    DeviceInfoSp.setMsgAiKeyEventCount(device.did)
                    binding.rlKeyEventAi.setOnClickListener {
                        val dialog = MsgKeyEventDialog(requireContext())
                        dialog.setDeviceInfo(device)
                        dialog.show()
                        binding.rlKeyEventAi.visibility = View.GONE
                        // The click hides the entry and stores the click time for this did.
                        DeviceInfoSp.setMsgAiKeyEventTimeShow(device.did, System.currentTimeMillis())
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj81", "2")
                    }
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj80", "1")
                } else {
                    binding.rlKeyEventAi.visibility = View.GONE
                }
            }
        }
    }
}

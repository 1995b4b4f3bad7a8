package com.ixroto.live.fragment

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {

    // 0 = no prompt box, 1 = alarm reminder box, 2 = slide playback box
    private var aiPromptBoxType = 0
    private var deviceInfo: DeviceInfo? = null
    private var nowPlayTs: Ts? = null
    private var pageStartTime = 0L
    private var fromAdType = 0

    private fun showAiAlarmPromptView(promptBoxType: Int) {
        // Nothing shows unless the device supports AI alarm and the slide hint is hidden; the
        // nested check narrows this further by which smart alarms the device has.
        if (viewMode.deviceInfo.isSupportAiAlarm && !binding.rlAiAlarmSlideHint.isVisible) {
            if (!viewMode.deviceInfo.isHaveSmartAlarm || (!viewMode.deviceInfo.isHaveSoundSmartAlarm && viewMode.deviceInfo.isSupportSeniorAiAlarm)) {
                // The alarm reminder box shows only when DeviceInfoSp allows it for this device
                // and the slide box is not already up, so at most one box type is active.
                if ((promptBoxType == 1 && DeviceInfoSp.getAiAlarmPromptTimeShow(viewMode.deviceInfo.did)) && aiPromptBoxType != 2) {
                    binding.llAiPromptBox.bringToFront()
                    binding.llAiPromptBox.visibility = View.VISIBLE
                    aiPromptBoxType = 1
                    binding.tvPromptTitle.text = getString(R.string.alarm_reminder)
                    // url goes to the web page and to the click point, while pointDemand is logged
                    // when the box shows; the last branch keeps the default url.
                    var url = "Gjbj91"
                    var pointDemand = "AI89"
                    if (supportNewHomePage) {
                        url = "AI90"
                        pointDemand = "AI89"
                        binding.tvPromptTitle.text = getString(R.string.reminder_caring_events)
                        binding.tvPromptContent.text = getString(R.string.ai_monitor_tip_open_desc)
                    } else if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                        url = "AI90"
                        pointDemand = "AI89"
                        binding.tvPromptContent.text = AlarmTextManager.getText(requireContext(), R.string.activate_emergency_alarms)
                    } else {
                        pointDemand = "Gjbj90"
                        binding.tvPromptContent.text = AlarmTextManager.getText(requireContext(), R.string.mobile_alarm_event)
                    }
                    // The shown count is recorded per device id each time the box appears.
                    DeviceInfoSp.setAiAlarmPromptCount(viewMode.deviceInfo.did)
                    // Both listeners are reassigned each time a box shows, so the close and buy
                    // buttons act for whichever box type was set last.
                    binding.icCloseHint.setOnClickListener {
                        aiPromptBoxType = 0
                        binding.llAiPromptBox.visibility = View.GONE
                        // The close time is stored so getAiAlarmPromptTimeShow can hold the box
                        // back on later visits.
                        DeviceInfoSp.setAiAlarmPromptTimeShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                    }
                    binding.tvAiPromptBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, url)
                        PointUtil.appPoint(deviceInfo, "", "A12", url, "2")
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", pointDemand, "1")
                    // The box sits 45dp down while iSdNormal is visible so it clears that view,
                    // and 4dp down otherwise; this box is 240dp wide.
                    if (binding.iSdNormal.root.isVisible) {
                        // The cast requires the box's parent to be a RelativeLayout; any other
                        // parent throws ClassCastException here.
                        val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                        val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                        mLayoutParams.topMargin = Screen.dip2px(requireContext(), 45F)
                        mLayoutParams.width = Screen.dip2px(requireContext(), 240F)
                        binding.llAiPromptBox.layoutParams = mLayoutParams
                    } else {
                        val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                        val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                        mLayoutParams.topMargin = Screen.dip2px(requireContext(), 4F)
                        mLayoutParams.width = Screen.dip2px(requireContext(), 240F)
                        binding.llAiPromptBox.layoutParams = mLayoutParams
                    }
                    return
                }
                if ((promptBoxType == 2 && !binding.rlAiAlarmSlideHint.isVisible) && DeviceInfoSp.getSlidePlayBackAiTimeShow(viewMode.deviceInfo.did)) {
                    // pageStartTime must come from elapsedRealtime for this difference to hold;
                    // that clock is unaffected by wall-clock changes.
                    val diffTime = SystemClock.elapsedRealtime() - pageStartTime
                    // The slide box needs 30000 ms (30 s) on the page and never replaces an open
                    // alarm reminder box.
                    if (diffTime > 30000 && aiPromptBoxType != 1) {
                        binding.llAiPromptBox.bringToFront()
                        binding.llAiPromptBox.visibility = View.VISIBLE
                        aiPromptBoxType = 2
                        var url = "Gjbj93"
                        var pointDemand = "AI87"
                        if (supportNewHomePage) {
                            url = "AI88"
                            pointDemand = "AI87"
                            binding.tvPromptTitle.text = getString(R.string.ai_open_intro)
                            binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                        } else if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                            url = "AI88"
                            pointDemand = "AI87"
                            binding.tvPromptTitle.text = AlarmTextManager.getText(requireContext(), R.string.urgent_guarding)
                            binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                        } else {
                            // Whole minutes, truncated: 95000 ms gives 1 minute, while 45000 ms
                            // gives 0, so the text shows 45 seconds instead.
                            val diffMinute = diffTime / 60 / 1000
                            pointDemand = "Gjbj92"
                            binding.tvPromptTitle.text = AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                            if (diffMinute == 0L) {
                                binding.tvPromptContent.text =
                                    AlarmTextManager.getText(requireContext(), R.string.important_emergency_second, diffTime / 1000)
                            } else {
                                binding.tvPromptContent.text =
                                    AlarmTextManager.getText(requireContext(), R.string.important_emergency, diffMinute)
                            }
                        }
                        DeviceInfoSp.setSlidePlayBackAiCount(viewMode.deviceInfo.did)
                        binding.icCloseHint.setOnClickListener {
                            aiPromptBoxType = 0
                            binding.llAiPromptBox.visibility = View.GONE
                            // The slide box keeps its own close time, separate from the alarm box.
                            DeviceInfoSp.setSlidePlayBackAiTimeShow(viewMode.deviceInfo.did, System.currentTimeMillis())
                        }
                        binding.tvAiPromptBuy.setOnClickListener {
                            WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, url)
                            PointUtil.appPoint(deviceInfo, "", "A12", url, "2")
                        }
                        PointUtil.appPoint(deviceInfo, "", "A12", pointDemand, "1")
                        if (binding.iSdNormal.root.isVisible) {
                            val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                            val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.topMargin = Screen.dip2px(requireContext(), 45F)
                            // The slide box is 264dp wide, wider than the 240dp alarm box; the top
                            // margins match it.
                            mLayoutParams.width = Screen.dip2px(requireContext(), 264F)
                            binding.llAiPromptBox.layoutParams = mLayoutParams
                        } else {
                            val layoutParams: ViewGroup.LayoutParams = binding.llAiPromptBox.layoutParams
                            val mLayoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.topMargin = Screen.dip2px(requireContext(), 4F)
                            mLayoutParams.width = Screen.dip2px(requireContext(), 264F)
                            binding.llAiPromptBox.layoutParams = mLayoutParams
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the elapsed-time text of an open slide box; when the playing Ts is not type 1, the
     * box is hidden instead.
     */
    private fun setTvPromptContent() {
        // Does nothing while no Ts is playing.
        if (nowPlayTs == null) return
        if (nowPlayTs!!.type == 1 && aiPromptBoxType == 2) {
            // Applies the same 30 s threshold and minute/second wording as showAiAlarmPromptView.
            val diffTime = SystemClock.elapsedRealtime() - pageStartTime
            if (diffTime > 30_000) {
                if (supportNewHomePage) {
                    binding.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
                } else if (viewMode.deviceInfo.isSupportSeniorAiAlarm) {
                    binding.tvPromptContent.text = getString(R.string.jump_emergency_video)
                } else {
                    val diffMinute = diffTime / 60 / 1000
                    if (diffMinute == 0L) {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(requireContext(), R.string.important_emergency_second, diffTime / 1000)
                    } else {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(requireContext(), R.string.important_emergency, diffMinute)
                    }
                }
            }
        } else if (nowPlayTs!!.type != 1 && aiPromptBoxType == 2) {
            binding.llAiPromptBox.visibility = View.GONE
        }
    }

    fun setFromAdType(type: Int){
        this.fromAdType = type
    }

}

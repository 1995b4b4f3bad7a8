package com.ixroto.live.fragment

import android.os.SystemClock
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil

/**
 * Playback page that can show one of two AI alarm prompt boxes over the player; aiPromptBoxType
 * records which box, if any, is open.
 */
class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var pageStartTime = 0L
    /**
     * Box 1 is shown only while this is not 2, and box 2 only while it is not 1, so the two never
     * replace each other; closing either box resets this to 0.
     */
    private var aiPromptBoxType = 0  //0-ai消息盒子关闭  1-第一种消息盒子提示 2-第二种消息盒子提示
    private var deviceInfo: DeviceInfo? = null

    /**
     * Shows the AI alarm prompt box and sets its text, position and click handlers.
     */
    private fun showAiAlarmPromptView(type: Int) {
        val deviceInfo = getViewMode().deviceInfo
        if (!deviceInfo.isSupportAiAlarm || binding.rlAiAlarmSlideHint.isVisible) {
            return
        }
        // With a smart alarm already present, only continue when there is no sound alarm and senior AI is supported
        if (deviceInfo.isHaveSmartAlarm) {
            if (deviceInfo.isHaveSoundSmartAlarm) {
                return
            } else if (!deviceInfo.isSupportSeniorAiAlarm) {
                return
            }
        }
        if (type == 1) {
            val ifAiAlarmPromptTimeShow = DeviceInfoSp.getAiAlarmPromptTimeShow(
                getViewMode().deviceInfo.did
            )
            if (ifAiAlarmPromptTimeShow && aiPromptBoxType != 2) {
                // Raises the box above its siblings so the player views do not cover it.
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.isVisible = true
                aiPromptBoxType = 1
                if (binding.flSdStateLayout.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 60f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
                // Defaults for the branch that is neither the new home page nor security alarm;
                // the other branches overwrite gotoInfo.
                var gotoInfo = "Gjbj91"
                var gotoInfo2 = "AI89"
                if (this.getSupportNewHomePage()) {
                    gotoInfo = "AI90"
                    binding.tvPromptTitle.text =
                        getString(R.string.reminder_caring_events)
                    binding.tvPromptContent.text =
                        getString(R.string.ai_monitor_tip_open_desc)
                } else if (getViewMode().deviceInfo.isSupportSecurityAlarm) {
                    gotoInfo = "AI90"
                    binding.tvPromptTitle.text =
                        getString(R.string.reminder_caring_events)
                    binding.tvPromptContent.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.activate_emergency_alarms
                        )
                } else {
                    binding.tvPromptTitle.text =
                        getString(R.string.alarm_reminder)
                    binding.tvPromptContent.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.mobile_alarm_event
                        )
                    gotoInfo2 = "Gjbj90"
                }

                // Called on every showing of box 1; box 2 has its own counter.
                DeviceInfoSp.setAiAlarmPromptCount(getViewMode().deviceInfo.did)
                // Listeners are set again on each showing, replacing the other box's handlers on
                // the same views. Closing stores the current wall-clock time for this device.
                binding.icCloseHint.setOnClickListener {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.isVisible = false
                    DeviceInfoSp.setAiAlarmPromptTimeShow(
                        getViewMode().deviceInfo.did, System.currentTimeMillis()
                    )
                }
                // The lambda reads gotoInfo when clicked; gotoInfo is not reassigned after this
                // point, so it holds the branch's value.
                binding.tvAiPromptBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(
                        requireContext(),
                        getViewMode().deviceInfo,
                        gotoInfo
                    )
                    // The click is logged with "2" and gotoInfo, while the showing below is logged
                    // with "1" and gotoInfo2.
                    PointUtil.appPoint(
                        this.deviceInfo,
                        "",
                        "A12",
                        gotoInfo,
                        "2"
                    )
                }
                PointUtil.appPoint(
                    this.deviceInfo,
                    "",
                    "A12",
                    gotoInfo2,
                    "1"
                )
                // This block runs after the margin set above, so its top margin and the 240 dp
                // width are the values the box ends up with.
                if (binding.iSdNormal.root.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 45f)
                        it.width = Screen.dip2px(requireContext(), 240f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 240f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
            }
        } else if (type == 2) {
            if (binding.rlAiAlarmSlideHint.isVisible) {
                return
            }
            val ifSecondAiAlarmPromptTimeShow =
                DeviceInfoSp.getSlidePlayBackAiTimeShow(getViewMode().deviceInfo.did)
            // pageStartTime and this elapsed time use SystemClock.elapsedRealtime, so changing the
            // wall clock does not alter the 30 s threshold.
            val showTime = SystemClock.elapsedRealtime() - pageStartTime
            // The box needs the stored per-device check to pass, more than 30 s on this page, and
            // box 1 not open.
            if (ifSecondAiAlarmPromptTimeShow && showTime > 30000L
                && aiPromptBoxType != 1
            ) {
                // Whole minutes by integer division. For example, 45000 ms gives 0, so the seconds
                // text below shows 45; 130000 ms gives 2 and the minutes text shows 2.
                val time = showTime / 60000
                binding.llAiPromptBox.bringToFront()
                binding.llAiPromptBox.isVisible = true
                aiPromptBoxType = 2
                // Kept only by the branch without security alarm support; the other two branches
                // set "AI88".
                var gotoInfo = "Gjbj93"
                // val without an initial value; every branch below assigns it exactly once, which
                // the compiler checks.
                val gotoInfo2: String
                if (this.getSupportNewHomePage()) {
                    gotoInfo = "AI88"
                    gotoInfo2 = "AI87"

                    binding.tvPromptTitle.text =
                        getString(R.string.ai_open_intro)
                    binding.tvPromptContent.text =
                        getString(R.string.ai_event_identify_desc)
                } else if (!getViewMode().deviceInfo.isSupportSecurityAlarm) {
                    gotoInfo2 = "Gjbj92"
                    binding.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                    // Below one minute the minute count would read 0, so whole seconds are shown
                    // instead.
                    if (time == 0L) {
                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.important_emergency_second,
                                showTime / 1000
                            )
                    } else {

                        binding.tvPromptContent.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.important_emergency,
                                time
                            )
                    }
                } else {
                    gotoInfo = "AI88"
                    gotoInfo2 = "AI87"
                    binding.tvPromptTitle.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.activate_abnormal_alarm
                        )
                    binding.tvPromptContent.text =
                        getString(R.string.jump_emergency_video)
                }
                if (binding.flSdStateLayout.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 60f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
                DeviceInfoSp.setSlidePlayBackAiCount(getViewMode().deviceInfo.did)
                binding.icCloseHint.setOnClickListener {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.isVisible = false
                    DeviceInfoSp.setSlidePlayBackAiTimeShow(
                        getViewMode().deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }
                binding.tvAiPromptBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(
                        requireContext(),
                        getViewMode().deviceInfo,
                        gotoInfo
                    )
                    PointUtil.appPoint(
                        this.deviceInfo,
                        "",
                        "A12",
                        gotoInfo,
                        "2"
                    )
                }
                PointUtil.appPoint(
                    this.deviceInfo,
                    "",
                    "A12",
                    gotoInfo2,
                    "1"
                )
                // As with box 1, this block runs last and decides the final top margin; the width
                // is 264 dp in both branches.
                if (binding.iSdNormal.root.isVisible) {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 45f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                } else {
                    (binding.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin = Screen.dip2px(requireContext(), 4f)
                        it.width = Screen.dip2px(requireContext(), 264f)
                        binding.llAiPromptBox.layoutParams = it
                    }
                }
            }
        }

    }
}

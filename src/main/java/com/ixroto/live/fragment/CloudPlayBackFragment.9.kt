package com.ixroto.live.fragment

import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding?>() {
    /**
     * Must be set from SystemClock.elapsedRealtime(), because the slide prompt subtracts it from
     * that clock.
     */
    private var pageStartTime: Long = 0

    // 0: no prompt shown, 1: alarm reminder prompt, 2: playback slide prompt
    private var aiPromptBoxType = 0
    private var deviceInfo: DeviceInfo? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    /**
     * Shows the slide hint for AI-alarm devices that lack smart alarm, or that lack sound smart
     * alarm but support senior AI alarm.
     */
    private fun ifShowAiAlarmSlideHint() {
        if (viewMode!!.deviceInfo!!.isSupportAiAlarm && (!viewMode!!.deviceInfo!!.isHaveSmartAlarm || (!viewMode!!.deviceInfo!!.isHaveSoundSmartAlarm && viewMode!!.deviceInfo!!.isSupportSeniorAiAlarm))) {
            binding!!.rlAiAlarmSlideHint.visibility =
                if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did)) View.VISIBLE else View.GONE
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "Gjbj55"
                pageCode = "Gjbj56"
                binding!!.tvAlarmSlide.text = getString(R.string.ai_intro_playback_locate_key_event)
            } else if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                pointPage = "AI85"
                pageCode = "AI86"
                binding!!.tvAlarmSlide.text = getString(R.string.playback_emergency_video)
            } else {
                pointPage = "Gjbj55"
                pageCode = "Gjbj56"
                binding!!.tvAlarmSlide.text =
                    AlarmTextManager.getText(requireContext(), R.string.accurately_locate_key_events)
            }
            // The impression point ("1") is reported only when the hint is actually made visible.
            // Purchase clicks report "2".
            if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did)) PointUtil.appPoint(
                viewMode!!.deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
            binding!!.ivCloseHint.setOnClickListener {
                binding!!.rlAiAlarmSlideHint.visibility = View.GONE
                // The close time is stored per device id.
                DeviceInfoSp.setAiAlarmSlideHintShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    viewMode!!.deviceInfo,
                    "",
                    "A12",
                    pageCode,
                    "2"
                )
            }
        }
    }

    @Subscribe
    fun onSetPlayBackMessageDetail(event: Event.SetPlayBackMessageDetail) {
        // Events for other devices are ignored.
        if (event.did == viewMode!!.deviceInfo!!.did) {
            setCurrentMessageDetail(event.messageDetail, event.nowSelectDay)
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // runOnUI keeps the dialog dismissals and view changes on the UI thread.
        runOnUI {
            // Only a refresh for this fragment's device hides the prompts and dialogs.
            if (viewMode!!.deviceInfo!!.did == event.did) {
                if (localAiAlarmAdDialog != null) localAiAlarmAdDialog!!.dismiss()
                if (localSoundAiAlarmAdDialog != null) localSoundAiAlarmAdDialog!!.dismiss()
                if (tagsAiAlarmAdDialog != null) tagsAiAlarmAdDialog!!.dismiss()
                binding!!.rlAiAlarmSlideHint.visibility = View.GONE
                binding!!.llAiPromptBox.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the shared prompt box with either the alarm reminder (1) or the slide-playback prompt
     * (2). Nothing is shown when another prompt already occupies the box.
     */
    private fun showAiAlarmPromptView(promptBoxType: Int) {
        if (!viewMode!!.deviceInfo!!.isSupportAiAlarm) return
        // The prompt box is never stacked on a visible slide hint.
        if (binding!!.rlAiAlarmSlideHint.visibility == View.VISIBLE) return
        // This is the negation of the inner condition in ifShowAiAlarmSlideHint. The prompt box
        // and the slide hint are offered to the same devices.
        if (viewMode!!.deviceInfo!!.isHaveSmartAlarm && ((viewMode!!.deviceInfo!!.isHaveSoundSmartAlarm || !viewMode!!.deviceInfo!!.isSupportSeniorAiAlarm))) return
        if (promptBoxType == 1 && DeviceInfoSp.getAiAlarmPromptTimeShow(viewMode!!.deviceInfo!!.did)) {
            // 手机告警推送提示
            if (aiPromptBoxType == 2) return
            // Draws the box above its siblings in the parent layout.
            binding!!.llAiPromptBox.bringToFront()
            binding!!.llAiPromptBox.visibility = View.VISIBLE
            aiPromptBoxType = 1
            // The new-home-page branch below overwrites this title.
            binding!!.tvPromptTitle.text = getString(R.string.alarm_reminder)
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "AI89"
                pageCode = "AI90"
                binding!!.tvPromptTitle.text = getString(R.string.reminder_caring_events)
                binding!!.tvPromptContent.text = getString(R.string.ai_monitor_tip_open_desc)
            } else {
                if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                    pointPage = "AI89"
                    pageCode = "AI90"
                    binding!!.tvPromptContent.text = AlarmTextManager.getText(
                        requireContext(),
                        R.string.activate_emergency_alarms
                    )
                } else {
                    pointPage = "Gjbj90"
                    pageCode = "Gjbj91"
                    binding!!.tvPromptContent.text =
                        AlarmTextManager.getText(requireContext(), R.string.mobile_alarm_event)
                }
            }
            // Incremented on every showing of the alarm reminder.
            DeviceInfoSp.setAiAlarmPromptCount(viewMode!!.deviceInfo!!.did)
            // Listeners are reattached on each showing, so the buttons use this showing's
            // pageCode.
            binding!!.icCloseHint.setOnClickListener {
                aiPromptBoxType = 0
                binding!!.llAiPromptBox.visibility = View.GONE
                DeviceInfoSp.setAiAlarmPromptTimeShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiPromptBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    deviceInfo, "", "A12", pageCode, "2"
                )
            }
            // Width is fixed at 240 dp for the reminder. Reassigning layoutParams applies the
            // change.
            val layoutParams = binding!!.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = Screen.dip2px(requireContext(), 240f)
            binding!!.llAiPromptBox.layoutParams = layoutParams
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
        } else if (promptBoxType == 2 && binding!!.rlAiAlarmSlideHint.visibility != View.VISIBLE && DeviceInfoSp.getSlidePlayBackAiTimeShow(
                viewMode!!.deviceInfo!!.did
            )
        ) {
            // Both values come from SystemClock.elapsedRealtime(), so the gap is immune to
            // wall-clock changes. The slide prompt needs more than 30 000 ms on the page. For
            // example, 45 000 ms gives minutes = 0 and a seconds text of 45; 95 000 ms gives
            // minutes = 1.
            val duration = SystemClock.elapsedRealtime() - pageStartTime
            if (duration <= 30 * 1000) return
            // The two prompt kinds share llAiPromptBox, so an open alarm reminder blocks the slide
            // prompt. Closing the box resets aiPromptBoxType to 0.
            if (aiPromptBoxType == 1) return
            val minutes = duration / (60 * 1000)
            // 拖动回放 30s 后展示
            binding!!.llAiPromptBox.bringToFront()
            binding!!.llAiPromptBox.visibility = View.VISIBLE
            aiPromptBoxType = 2
            val pointPage: String
            val pageCode: String
            if (supportNewHomePage) {
                pointPage = "AI87"
                pageCode = "AI88"
                binding!!.tvPromptTitle.text = getString(R.string.ai_open_intro)
                binding!!.tvPromptContent.text = getString(R.string.ai_event_identify_desc)
            } else {
                if (viewMode!!.deviceInfo!!.isSupportSecurityAlarm) {
                    pointPage = "AI87"
                    pageCode = "AI88"
                    binding!!.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guarding)
                    binding!!.tvPromptContent.text = getString(R.string.jump_emergency_video)
                } else {
                    pointPage = "Gjbj92"
                    pageCode = "Gjbj93"
                    binding!!.tvPromptTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.urgent_guard)
                    if (minutes == 0L) {
                        binding!!.tvPromptContent.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.important_emergency_second, duration / 1000
                        )
                    } else {
                        binding!!.tvPromptContent.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.important_emergency, minutes
                        )
                    }
                }
            }
            // Incremented on every showing of the slide prompt.
            DeviceInfoSp.setSlidePlayBackAiCount(viewMode!!.deviceInfo!!.did)
            binding!!.icCloseHint.setOnClickListener {
                aiPromptBoxType = 0
                binding!!.llAiPromptBox.visibility = View.GONE
                // The close time is stored per device id under the slide-prompt key.
                DeviceInfoSp.setSlidePlayBackAiTimeShow(viewMode!!.deviceInfo!!.did, System.currentTimeMillis())
            }
            binding!!.tvAiPromptBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode!!.deviceInfo, pageCode)
                PointUtil.appPoint(
                    deviceInfo, "", "A12", pageCode, "2"
                )
            }
            val layoutParams =
                binding!!.llAiPromptBox.layoutParams as RelativeLayout.LayoutParams
            // The slide prompt uses a wider box (264 dp) than the alarm reminder.
            layoutParams.width = Screen.dip2px(requireContext(), 264f)
            binding!!.llAiPromptBox.layoutParams = layoutParams
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                pointPage,
                "1"
            )
        }
    }

}

package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var isDefVoiceSuc = false
    private var isPlaySound = false

    companion object

    override fun isRegisterEvent() = true

    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Guava subscribers run on the posting thread, so views are touched only inside runOnUI.
        runOnUI {
            // Events that arrive while this fragment is hidden are dropped, so its layout keeps
            // its current state.
            if (!isHidden) {
                if (event.isShow) {
                    binding.qnScrollView.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.qnScrollView.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun dealPushAiAlarmAd() {
        if (viewMode.isShowPushAd) {
            binding.flPushAlAlarm.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1");
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.flPushAlAlarm.visibility = View.GONE
                // Closing stores the current time for this device.
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push", viewMode.deviceInfo.did, System.currentTimeMillis());
            }
            // The count is recorded each time the ad is shown, whether or not it is clicked.
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1");
        }
    }

    private fun defOpenVoice() {
        val isPlayVoice = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        // The flag is cleared before applying, so the saved default voice setting is applied only
        // once each time isDefVoiceSuc becomes true.
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (isPlayVoice) startVoice() else stopVoice()
            isPlaySound = isPlayVoice
        }
    }
}

package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.live.databinding.LiveSnapshotAiSmartAnalysisBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.AiAnalysisCountEndDialog

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var freeDescCount: Int = 0
    private var isH5AiSmartAnalysis: Boolean = false

    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1")
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push",viewMode.deviceInfo.did, System.currentTimeMillis())

            }
            // Each time the ad is shown, the per-device display count is stored and AI10 is
            // logged; closing stores the time instead.
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push",viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1")
        }
    }

    /**
     * ai分析
     */
    private fun initAiSmartAnalysis() {
        var pointPI = "Gjbj148"
        var pointEnter = "Gjbj149"
        // Devices with security alarm support report under AI71/AI72 instead of the default codes.
        if (viewMode.deviceInfo.isSupportSecurityAlarm) {
            pointEnter = "AI72"
            pointPI = "AI71"
        }
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm &&
            viewMode.deviceInfo.isNotActivateAlarm &&
            !viewMode.deviceInfo.isHaveSoundSmartAlarm &&
            (DeviceInfoSp.getDeviceIsSupportAiAnalysis(didOrUid = viewMode.deviceInfo.did)
                    || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
        ) {
            binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "",
                "",
                pointPI,
                "1"
            )
        }
        binding.iTabBar.tvDefenses.visibility = if(DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE // ai智能分析需要手动打开防区提示
        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // Without a frame on the main video, the click does nothing.
            if (binding.ipcVideoOne.isHaveImage) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) { //H5逻辑
                            isH5AiSmartAnalysis = true
                            // The live view is cached under the device id before the web page
                            // opens.
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pointEnter)
                        } else {
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.nsv.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            // The snapshot panel is fed from the main player's media buffer, so it
                            // shows the same live frames without opening a second stream.
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                                String.format(getString(R.string.experience_remaining), freeDescCount)
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }
                // This point is logged on every click once the main video has an image, whatever
                // the free count turns out to be.
                PointUtil.appPoint(viewMode.deviceInfo, "", "", pointEnter, "2")
            }
        }
        val inSnapshotAiSmartAnalysis: LiveSnapshotAiSmartAnalysisBinding = binding.inSnapshotAiSmartAnalysis
        inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            if (inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage) {
                if (freeDescCount > 0) {
                    // Only this local copy is decremented, so the shown remaining count drops per
                    // snapshot and never goes below zero.
                    freeDescCount--
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                        String.format(getString(R.string.experience_remaining), freeDescCount)
                    (requireActivity() as LiveActivity).currentVisibleFragment.apply {
                        (this as LiveFragment).switchAiSmartAnalysisFragment(
                            inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap
                        )
                    }
                    PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                }
            }
        }
        inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.nsv.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }
        inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            // Reuses the close handler so both exits restore the scroll view and title bar the
            // same way.
            inSnapshotAiSmartAnalysis.ivClose.callOnClick() }
    }

    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        runOnUI {
            // Hidden instances ignore the event, so only the visible fragment toggles its overlay
            // and the activity title bar.
            if (!isHidden) {
                if (event.isShow) {
                    binding.nsv.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.nsv.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

}

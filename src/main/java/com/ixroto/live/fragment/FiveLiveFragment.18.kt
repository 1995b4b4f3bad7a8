package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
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

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    private var isDefVoiceSuc: Boolean = false
    private var isPlaySound: Boolean = false
    private var freeDescCount = 0
    private var isH5AiSmartAnalysis = false

    /**
     * Needed so onDisplayAiSmartAnalysis receives bus events.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    private fun initAiSmartAnalysis() {
        var pAiSmart = "Gjbj149"
        var pAiSmart0 = "Gjbj148"
        // Security-alarm devices report under different point codes.
        if (viewMode.deviceInfo.isSupportSecurityAlarm) {
            pAiSmart = "AI70"
            pAiSmart0 = "AI69"
        }
        // The menu entry is shown only when all these device and stored flags agree; otherwise it
        // keeps its layout visibility.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm && viewMode.deviceInfo.isNotActivateAlarm && !viewMode.deviceInfo.isHaveSoundSmartAlarm && (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))) {
            binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
            PointUtil.appPoint(
                viewMode.deviceInfo, "",
                "", pAiSmart0, "1"
            )
        }
        binding.iTabBar.tvDefenses.visibility = if (DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
        binding.iSpMenu.tvAiSmart.setOnClickListener {
            if (binding.ipcVideoOne.isHaveImage) {
                viewMode.getFreeImageDescCount {
                    // A count of zero or less shows the dialog instead of either analysis mode.
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5) {
                            isH5AiSmartAnalysis = true
                            // The video view is cached under this did before the web page opens.
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pAiSmart)
                        } else {
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.flAllVideoLayout.visibility = View.GONE
                            binding.iSpMenu.root.visibility = View.GONE
                            binding.nlBottomMenuLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            // Attaches the snapshot panel's video media to the main view's render
                            // before the overlay is shown, so the overlay panel shows the main
                            // view's frames.
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = getString(R.string.experience_remaining).format(freeDescCount)
                            PointUtil.appPoint(
                                viewMode.deviceInfo, "",
                                "", "Gjbj150", "1"
                            )
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).let { dialog->
                            dialog.setDeviceInfo(viewMode.deviceInfo)
                            dialog.show()
                        }
                    }
                }
                // Recorded on every tap that has an image, whatever the count turns out to be.
                PointUtil.appPoint(
                    viewMode.deviceInfo, "",
                    "", "Gjbj149", "2"
                )
            }
        }
        val inSnapshotAiSmartAnalysis = binding.inSnapshotAiSmartAnalysis
        inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            // Analysis needs a frame in the snapshot panel and a positive local count, so the
            // count never drops below zero; for example, 3 becomes 2 and the label updates.
            if (inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage && freeDescCount > 0) {
                // Only the local copy is decremented; the next menu tap fetches a fresh count and
                // overwrites it.
                freeDescCount = freeDescCount.minus(1)
                binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = getString(R.string.experience_remaining).format(freeDescCount)
                (requireActivity() as LiveActivity).run {
                    (currentVisibleFragment as LiveFragment).switchAiSmartAnalysisFragment(inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap)
                }
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
            }
        }
        // Restores the same four views and title bar that the overlay hid.
        inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.flAllVideoLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.nlBottomMenuLayout.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }
        inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            // Going back to live reuses the close handler so both paths restore identical state.
            inSnapshotAiSmartAnalysis.ivClose.callOnClick()
        }
    }

    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Views are changed on the UI thread whichever thread the event arrives on.
        runOnUI {
            // A hidden instance ignores the event, so it does not toggle the activity's title bar.
            if (!isHidden) {
                if (event.isShow) {
                    binding.flAllVideoLayout.visibility = View.GONE
                    binding.iSpMenu.root.visibility = View.GONE
                    binding.nlBottomMenuLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.flAllVideoLayout.visibility = View.VISIBLE
                    binding.iSpMenu.root.visibility = View.VISIBLE
                    binding.nlBottomMenuLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(
                    viewMode.deviceInfo, "",
                    "", "AI11", "1"
                )
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                // The close time is stored per did under the "live_push" key.
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push", viewMode.deviceInfo.did, System.currentTimeMillis())
            }
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(
                viewMode.deviceInfo, "",
                "", "AI10", "1"
            )
        }
    }

    private fun defOpenVoice() {
        val isOpen = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        // One-shot: the flag is cleared first, so the stored default voice setting is applied once
        // per time it is set.
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (isOpen) {
                startVoice()
            } else {
                stopVoice()
            }
            isPlaySound = isOpen
        }
    }

}

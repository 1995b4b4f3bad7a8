package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.AiAnalysisCountEndDialog

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    // 是否走H5 AI智能分析
    private var isH5AiSmartAnalysis = false

    private var isPlaySound = false
    private var isDefVoiceSuc = false

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            // Events carry a device id, and only the device shown in this fragment reacts.
            if (event.did == viewMode.deviceInfo.did) {
                // Only the first pending order is posted, and only when no smart alarm state is
                // stored for this device and the list is non-empty.
                if (DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did).isEmpty() && pendingOrderAlarm.size > 0) {
                    viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                }
            }
        }
    }

    private var freeDescCount = 0

    private fun initAiSmartAnalysis() {
        // 点击埋点编码
        var pointCode = "Gjbj149"
        // 展示埋点编码
        val showPointCode: String
        // Security-alarm devices report under the AI71/AI72 codes, and others under
        // Gjbj148/Gjbj149.
        if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
            pointCode = "AI72"
            showPointCode = "AI71"
        } else {
            showPointCode = "Gjbj148"
        }

        // The entry is shown only for devices with senior AI alarm support, an inactive alarm and
        // no sound smart alarm, and only if either stored AI flag is set.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && viewMode.deviceInfo.isNotActivateAlarm() && !viewMode.deviceInfo.isHaveSoundSmartAlarm()) {
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)) {
                binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
                PointUtil.appPoint(viewMode.deviceInfo, "", "", showPointCode, "1")
            }
        }
        binding.iTabBar.tvDefenses.visibility =
            if (DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE

        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // The click point below is sent as soon as the count request is issued, whatever the
            // count turns out to be.
            if (binding.videoPanelOne.isHaveImage()) {
                viewMode.getFreeImageDescCount {
                    // A count of zero or less opens the end dialog instead of the analysis view.
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()){
                            isH5AiSmartAnalysis=true
                            // The video view is cached by did before opening the H5 page.
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did,binding.videoPanelOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, pointCode)
                        }else{
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.iTabBar.root.visibility = View.GONE
                            binding.slLiveLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            // Adds the snapshot panel's media to the live panel's render buffer so
                            // the analysis overlay shows the same frames as the live view.
                            binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                                getString(R.string.experience_remaining),
                                freeDescCount
                            )
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            deviceInfo = viewMode.deviceInfo
                            show()
                        }
                    }
                }
                //点点埋点 --- 点击
                PointUtil.appPoint(viewMode.deviceInfo, "", "", pointCode, "2")
            }
        }
        binding.inSnapshotAiSmartAnalysis.apply {
            llSnapshotAnalysis.setOnClickListener {
                if (ipcOneVideoPanel.isHaveImage()) {
                    // This is a local copy of the fetched count. Once it reaches 0, taps do
                    // nothing until the entry button fetches the count again.
                    if (freeDescCount > 0) {
                        freeDescCount--
                        binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text =
                            String.format(getString(R.string.experience_remaining), freeDescCount)

                        ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment)
                            .switchAiSmartAnalysisFragment(ipcOneVideoPanel.bitmap)

                        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                    }
                }
            }
            // Restores the views that were hidden on entry. The back button reuses this handler.
            ivClose.setOnClickListener {
                binding.iTabBar.root.visibility = View.VISIBLE
                binding.slLiveLayout.visibility = View.VISIBLE
                binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }
            llBackLive.setOnClickListener {
                ivClose.callOnClick()
            }
        }
    }

    /**
     * 是否展示 AI智能分析
     */
    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        runOnUI {
            // Hidden fragments ignore the event, so only the visible page toggles its views.
            if (!isHidden) {
                if (event.isShow()) {
                    binding.iTabBar.root.visibility = View.GONE
                    binding.slLiveLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.iTabBar.root.visibility = View.VISIBLE
                    binding.slLiveLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }

            }
        }
    }

    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            // Each time the ad is shown, its display count for "live_push" is recorded.
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                //点点埋点 --- 点击
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "",
                    "",
                    "AI11",
                    "1"
                );
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                // Closing the ad stores the current time per "live_push" and device.
                DeviceInfoSp.setNewsPushAiAlarmTime(
                    "live_push",
                    viewMode.deviceInfo.did,
                    System.currentTimeMillis()
                )
            }

            //记录数量
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)

            //点点埋点 --- 弹窗展示
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "",
                "",
                "AI10",
                "1"
            )
        }

    }

    private fun defOpenVoice() {
        if (DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)) {
            // isDefVoiceSuc is consumed here, so the stored default-voice preference is applied
            // only once each time the flag is set; isPlaySound mirrors the resulting state.
            if (isDefVoiceSuc) {
                isDefVoiceSuc = false
                startVoice()
                isPlaySound = true
            }
        } else {
            if (isDefVoiceSuc) {
                isDefVoiceSuc = false
                stopVoice()
                isPlaySound = false
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

}

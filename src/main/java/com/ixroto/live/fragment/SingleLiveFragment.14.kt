package com.ixroto.live.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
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

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var isPlaySound = true//是否声音开启
    private var isH5AiSmartAnalysis = false//原网页ai识别
    private var isDefVoiceSuc = false

    override fun isRegisterEvent(): Boolean {
        return true
    }

    //ai智能识别
    private var freeDescCount = 0
    private fun initAiSmartAnalysis() {
        // The shown entries log trackId2 with "1"; clicks log trackId with "2". Both ids depend on
        // isSupportSecurityAlarm.
        val (trackId, trackId2) = if (viewMode.deviceInfo.isSupportSecurityAlarm) Pair("AI72", "AI71") else Pair("Gjbj149", "Gjbj148")
        updateAiSmartVisibility()
        // Logged only when one of the entries is visible, so the visibility update above must run
        // first.
        if (binding.ivAiSmart.isVisible || binding.iSpMenu.tvAiSmart.isVisible) {
            PointUtil.appPoint(viewMode.deviceInfo, "", "", trackId2, "1")
        }
        binding.iTabBar.tvDefenses.isVisible = DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)

        val listener = View.OnClickListener {
            // With no image in the live panel a click does nothing and logs nothing.
            if (binding.ipcVideoPanel.isHaveImage()) {
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) {//跳转h5
                            isH5AiSmartAnalysis = true//H5正在AI分析
                            //保存IPCVideoViewPanel 以便浏览和管理
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.ipcVideoPanel)
                            //跳转web
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, trackId)
                        } else {//跳转ai识别
                            // The count is copied once per entry; later reanalyses decrement this
                            // local copy only.
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                            binding.llLiveLayout.isVisible = false
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            // Feeds the live render's media into the snapshot panel so the overlay
                            // shows the current picture.
                            binding.ipcVideoPanel.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            val s = getString(R.string.experience_remaining)
                            // For example, a count of 3 fills 3 into the experience_remaining
                            // text.
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(s, freeDescCount)
                            //统计ai分析
                            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).also { dia ->
                            dia.deviceInfo = viewMode.deviceInfo
                        }.show()
                    }
                }
                //统计ai分析
                PointUtil.appPoint(viewMode.deviceInfo, "", "", trackId, "2")
            }
        }
        //画面
        binding.ivAiSmart.setOnClickListener(listener)
        //预置点
        binding.iSpMenu.tvAiSmart.setOnClickListener(listener)

        //抓拍的图片再次分析
        binding.inSnapshotAiSmartAnalysis.let { snView ->
            snView.llSnapshotAnalysis.setOnClickListener {
                if (snView.ipcOneVideoPanel.isHaveImage()) {//截图对象
                    // At 0 the click is ignored. With 3 left, three reanalyses run and the fourth
                    // does nothing.
                    if (freeDescCount > 0) {
                        // Decremented and shown before switching fragments, so the label never
                        // lags the count.
                        freeDescCount--
                        val s = getString(R.string.experience_remaining)
                        binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(s, freeDescCount)
                        (requireActivity() as LiveActivity).currentVisibleFragment.let { fra ->
                            (fra as LiveFragment).switchAiSmartAnalysisFragment(snView.ipcOneVideoPanel.bitmap)
                        }
                        //统计ai分析
                        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Gjbj151", "2")
                    }
                }
            }
            snView.ivClose.setOnClickListener {
                binding.llLiveLayout.isVisible = true
                binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }
            snView.llBackLive.setOnClickListener {
                // Reuses the close handler so both buttons restore the same live layout and title
                // bar.
                snView.ivClose.callOnClick()
            }
        }
    }

    //显示ai识别返回直播
    @Subscribe
    fun onDisplayAiSmartAnalysis(event: Event.DisplayAiSmartAnalysis) {
        // Guava EventBus delivers on the posting thread, so view changes are moved to the UI
        // thread.
        runOnUI {
            // A hidden fragment ignores the event, so only the visible one toggles its layout.
            if (!isHidden) {//显示隐藏
                if (event.isShow) {
                    binding.llLiveLayout.isVisible = false
                    binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                } else {
                    binding.llLiveLayout.isVisible = true
                    binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    //付费推送
    private fun dealPushAiAlarmAd() {
        if (viewMode.getIsShowPushAd()) {
            binding.iPushAlAlarm.root.isVisible = true
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI11")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI11", "1")//点击
            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.isVisible = false

                DeviceInfoSp.setNewsPushAiAlarmTime(
                    "live_push",
                    viewMode.deviceInfo.did, System.currentTimeMillis()
                )
            }
            // Counts every display, keyed by "live_push" and the device id; closing stores the
            // time under the same key.
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push", viewMode.deviceInfo.did)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI10", "1")//展示
        }
    }

    private fun defOpenVoice() {
        val defOPen = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)
        // Cleared before applying, so the stored default is applied once per isDefVoiceSuc set.
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false
            if (defOPen) startVoice() else stopVoice()
            isPlaySound = defOPen
        }
    }

}

package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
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

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    private var isH5AiSmartAnalysis = false

    private var freeDescCount = 0

    private var isDefVoiceSuc = false

    private var isPlaySound = false

    override fun isRegisterEvent(): Boolean = true

    @Subscribe
    fun onCancelCloudPayOrder(cloudPayOrder: Event.CancelCloudPayOrder) {
        // Bus handlers run on the posting thread, so view changes are moved to the UI thread.
        runOnUI {
            // Cancel events arrive for every device, so only those matching the device shown here
            // are handled.
            if (cloudPayOrder.did == getViewMode().deviceInfo.did) {
                // Orders are re-queried only while cstoSuitState is "-2"; in any other state the
                // cancel event changes nothing.
                if (getViewMode().deviceInfo.cstoSuitState == "-2") {
                    getViewMode().queryDeviceOrder("0") {
                        // The banner is hidden only when the order query returns null; a non-null
                        // result leaves it as it is.
                        it ?: let {
                            binding.flCloudOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(smartAlarmPayOrder: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (smartAlarmPayOrder.did == getViewMode().deviceInfo.did) {
                // The reminder query runs only while the stored smart alarm state for this device
                // is empty.
                if ("" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)) {
                    getViewMode().getOrderReminders {
                        it ?: let {
                            binding.flAlarmOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(paymentOrdersSmartAlarm: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (paymentOrdersSmartAlarm.did == getViewMode().deviceInfo.did) {
                // The size check guards the [0] read; only the first pending alarm order is
                // posted, and only while the stored smart alarm state is empty.
                if ("" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did) && pendingOrderAlarm.size > 0) {
                    getViewMode().deviceAlarmOrder.postValue(
                        pendingOrderAlarm[0]
                    )
                }
            }
        }
    }

    private fun initAiSmartAnalysis(){
        // These default point ids are replaced when the device supports security alarms; pageId is
        // also passed to the web page and used for the click point.
        var appPointId = "Gjbj148"
        var pageId = "Gjbj149"
        if(getViewMode().deviceInfo.isSupportSecurityAlarm){
            appPointId ="AI71"
            pageId ="AI72"
        }
        //如果没开智能告警，是否支持显示AI智能分析
        if (getViewMode().deviceInfo.isSupportSeniorAiAlarm && getViewMode().deviceInfo.isNotActivateAlarm && !getViewMode().deviceInfo.isHaveSoundSmartAlarm) {
            // The entry is shown only when the device passes the alarm checks above and supports
            // either AI analysis or an AI trial.
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(getViewMode().deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(getViewMode().deviceInfo.did)){
                binding.iSpMenu.tvAiSmart.visibility = View.VISIBLE
                PointUtil.appPoint(getViewMode().deviceInfo,"","",appPointId,"1")
            }
        }
        //成功显示
        binding.iTabBar.tvDefenses.visibility = if (DeviceInfoSp.getAiSmartSuccessHint(getViewMode().deviceInfo.did)) View.VISIBLE else View.GONE

        binding.iSpMenu.tvAiSmart.setOnClickListener {
            // Clicks do nothing until the live video has an image to analyse.
            if (binding.ipcVideoOne.isHaveImage()){
                //查询AI智能剩余的体验次数
                getViewMode().getFreeImageDescCount {
                    // A remaining count of zero or less shows the end dialog instead of opening
                    // analysis.
                    if (it > 0){
                        if(DeviceInfoSp.isLiveAiAnalysisH5()){
                            isH5AiSmartAnalysis = true
                            // The live video view is cached for this device before the web page
                            // opens.
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(getViewMode().deviceInfo.did,binding.ipcVideoOne)
                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), getViewMode().deviceInfo,pageId)
                        }else{
                            // The count is kept here so each snapshot analysis can lower it
                            // without a new query.
                            freeDescCount = it
                            binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                            binding.flAllVideoLayout.visibility = View.GONE
                            binding.iSpMenu.root.visibility = View.GONE
                            binding.iHsMenu.root.visibility = View.GONE
                            binding.rlBottomLayout.visibility = View.GONE
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)

                            // The snapshot panel is fed from the same render buffer, so it shows
                            // the live frames.
                            binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
                                binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia
                            )
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                                getString(R.string.experience_remaining), freeDescCount
                            )

                            PointUtil.appPoint(getViewMode().deviceInfo,"","","Gjbj150","1")
                        }
                    }else{
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            this.deviceInfo = getViewMode().deviceInfo
                        }.show()
                    }
                }

                // This point is recorded on every click with an image, whatever the remaining
                // count turns out to be.
                PointUtil.appPoint(getViewMode().deviceInfo,"","",pageId,"2")
            }
        }

        binding.inSnapshotAiSmartAnalysis.llSnapshotAnalysis.setOnClickListener {
            if (binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.isHaveImage()){
                // At zero, further taps are ignored until the count is queried again from the menu
                // entry.
                if (freeDescCount > 0){
                    freeDescCount--
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(
                        getString(R.string.experience_remaining), freeDescCount
                    )
                    (requireActivity() as LiveActivity).currentVisibleFragment.let{
                        (it as LiveFragment).switchAiSmartAnalysisFragment(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.bitmap)
                    }
                    PointUtil.appPoint(getViewMode().deviceInfo,"","","Gjbj151","2")
                }
            }
        }
        binding.inSnapshotAiSmartAnalysis.ivClose.setOnClickListener {
            binding.flAllVideoLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.iHsMenu.root.visibility = View.VISIBLE
            binding.rlBottomLayout.visibility = View.VISIBLE
            binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
            (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
        }

        binding.inSnapshotAiSmartAnalysis.llBackLive.setOnClickListener {
            // Back-to-live reuses the close handler so both restore the same views and title bar.
            binding.inSnapshotAiSmartAnalysis.ivClose.callOnClick()
        }
    }

    @Subscribe
    fun onDisplayAiSmartAnalysis(displayAiSmartAnalysis: Event.DisplayAiSmartAnalysis){
        runOnUI {
            // Hidden fragments ignore the event, so only the visible one toggles its layout.
            if(!isHidden){
                if(displayAiSmartAnalysis.isShow){
                    binding.flAllVideoLayout.visibility = View.GONE
                    binding.iSpMenu.root.visibility = View.GONE
                    binding.iHsMenu.root.visibility = View.GONE
                    binding.rlBottomLayout.visibility = View.GONE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.VISIBLE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }else{
                    binding.flAllVideoLayout.visibility = View.VISIBLE
                    binding.iSpMenu.root.visibility = View.VISIBLE
                    binding.iHsMenu.root.visibility = View.VISIBLE
                    binding.rlBottomLayout.visibility = View.VISIBLE
                    binding.inSnapshotAiSmartAnalysis.root.visibility = View.GONE
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun dealPushAiAlarmAd(){
        if(getViewMode().getIsShowPushAd()){
            binding.iPushAlAlarm.root.visibility = View.VISIBLE
            binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(this@SixLiveFragment.requireContext(),getViewMode().deviceInfo,"AI11")
                PointUtil.appPoint(getViewMode().deviceInfo,"","","AI11","1")

            }
            binding.iPushAlAlarm.tvClose.setOnClickListener {
                binding.iPushAlAlarm.root.visibility = View.GONE
                // Closing stores the current time for this device under the same key.
                DeviceInfoSp.setNewsPushAiAlarmTime("live_push",getViewMode().deviceInfo.did,System.currentTimeMillis())
            }
            // The show is recorded under the "live_push" key each time the ad is displayed.
            DeviceInfoSp.setNewsPushAiAlarmCount("live_push",getViewMode().deviceInfo.did)
            PointUtil.appPoint(getViewMode().deviceInfo,"","","AI10","1")

        }
    }

    private fun defOpenVoice(){
        val isDefVoice = DeviceInfoSp.getDeviceDefVoice(getViewMode().deviceInfo.did)
        // The flag makes this run once: it is cleared before the stored default is applied.
        if(isDefVoiceSuc){
            isDefVoiceSuc = false
            if(isDefVoice){
                startVoice()
            }else {
                stopVoice()
            }
            // isPlaySound follows the stored default that was just applied.
            isPlaySound = isDefVoice
        }
    }
}

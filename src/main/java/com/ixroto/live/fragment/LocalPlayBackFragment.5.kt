package com.ixroto.live.fragment

import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>(){

    private var isSearchState: Boolean = false
    private var searchKey: String? = null
    private var playbackStartTime: Long = 0L
    private var playbackEndTime: Long = 0L
    private var nowSelectDayTime: String? = null

    private var deviceInfo: DeviceInfo? = null

    private fun ifShowTimeBarHint() {
        // The hint shows only while the stored flag is unset; setting it right after means only
        // the first call for this device shows it.
        binding.tvTimeBarHint.isVisible = !DeviceInfoSp.getDeviceLocalPlayBackTimeBarHintShow(viewMode.deviceInfo.did)
        DeviceInfoSp.setDeviceLocalPlayBackTimeBarHintShow(viewMode.deviceInfo.did, true)
    }

    /**
     * 处理错误  视图逻辑
     */
    private fun dealLocalErrorView(isShow: Boolean) {
        // NVR devices never get this error panel, and its visibility is left exactly as it was.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }

        binding.llErrorLayout.isVisible = isShow
        if (isShow) {
            binding.iNoPlaybackRecord.root.isVisible = true
            deaLocalNoRecordHook(false)
            val value = viewMode.connectDevice?.status?.value
            LogUtils.e("设备${viewMode.deviceInfo.did}->>value:${value}")
            // Offline status is checked before any TF card state, so an offline device always gets
            // the offline message.
            if ( viewMode.connectDevice?.status?.value ==  DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value ||
                 viewMode.connectDevice?.status?.value ==  DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE.value) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_offline)
                binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                    // 没联网
                    WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 1, 0, 0, "L95")
                    PointUtil.appPoint(deviceInfo,"a4", "A6", "L95",enterApp = "2")
                }
                PointUtil.appPoint(deviceInfo,"a4", "A6", "L94", enterApp ="1")
            } else {
                // This branch is taken only when the response exists, reports no TF card, and is
                // not flagged as anomalous.
                if (viewMode.deviceInfoResp != null && !viewMode.deviceInfoResp!!.isHaveTF && !viewMode.deviceInfoResp!!.tfIsAnomaly)  {
                    if (viewMode.deviceInfo.isHaveCloudStorage() && viewMode.deviceInfo.isSupportCloud()) {
                        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.video_video_record)
                        binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.see_cloud_playback)
                        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                            // 查看云回放
                            binding.tvCloudPlayBack.callOnClick()
                        }
                        // With cloud storage active, the user is sent to cloud playback, and this
                        // return skips the L96 no-SD point.
                        return
                    }
                    binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_no_sd)
                    binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                    binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                        // 设备没录像
                        WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 2, 0, 0, if(isGoogleTag()) "Q89" else  "L97")
                        PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = if(isGoogleTag()) "Q89" else  "L97",enterApp = "1")
                    }
                    PointUtil.appPoint(deviceInfo,"a4", "A6", "L96",enterApp = "1")
                } else if(viewMode.deviceInfoResp != null && viewMode.deviceInfoResp!!.tfIsAnomaly) {
                    // This point is logged for every anomaly, before the result code is checked.
                    PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = if(isGoogleTag()) "Q92" else  "L100",enterApp = "1")
                    // A total of -2 or -4 gives the bad-card message; -1, -3 or -5 gives the
                    // format prompt.
                    when(viewMode.deviceInfoResp?.total) {
                        -2, -4 -> {
                            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_bad_sd)
                            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
                            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                                WebViewUtil.gotoLocalPlayBackOptimize(requireContext(), viewMode.deviceInfo, 3, 0, 0, if(isGoogleTag()) "Q93" else  "L101")
                                PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = if(isGoogleTag()) "Q93" else  "L101",enterApp = "1")
                            }
                        }
                        -1, -3, -5 -> {
                            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_need_format)
                            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.one_key_format)
                            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                                // 设备格式化操作
                                showTfFormatDialog()
                            }
                            PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = if(isGoogleTag()) "Q107" else  "L148",enterApp = "1")
                        }
                    }
                } else {
                    // With no response yet, or a card present and not anomalous, the panel stays
                    // hidden even though isShow was true.
                    binding.iNoPlaybackRecord.root.isVisible = false
                    binding.llErrorLayout.isVisible = false
                    deaLocalNoRecordHook(true)
                }
            }
        }
    }

    /**
     * 处理广告页面
     */

    private fun dealCloudAdView(isShow: Boolean) {
        // The ad appears only when the device supports cloud but has no cloud storage.
        val showAd = isShow && viewMode.deviceInfo.isSupportCloud() && !viewMode.deviceInfo.isHaveCloudStorage()
        binding.flCloudAdLayout.isVisible = showAd
        // Texts and the click handler are set whether or not the ad shows; the L92/Q84 point is
        // logged only when it shows.
        binding.iCloudAdLayout.tvWhyCloud.isVisible = false
        binding.iCloudAdLayout.tvTitle.text = getString(R.string.upgrage_cloud)
        binding.iCloudAdLayout.tvTitle2.text = getString(R.string.every_see_playback)
        binding.iCloudAdLayout.btnNowTryIt.text = getString(R.string.now_upgrage_try)
        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val eventId = if(isGoogleTag()) "Q85" else  "L93"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, eventId)
            PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = eventId,enterApp = "2", serviceType = "004", serviceStatus = "1")
        }
        if (showAd){
            PointUtil.appPoint(deviceInfo,"a4", "A6", eventRuleId = if(isGoogleTag()) "Q84" else  "L92",enterApp = "1", serviceType = "004", serviceStatus = "1")
        }
    }

    /**
     * 执行搜索
     */

    private fun searchMessage(searchKey: String) {
        // The key and search state are stored before the async search starts, so exiting can
        // restore the day view.
        this.searchKey = searchKey
        this.isSearchState = true

        showLoading()
        viewMode.searchMessageByText(viewMode.deviceInfo.did, nowSelectDayTime, searchKey, playbackStartTime, playbackEndTime) {
            hindLoading()
        }
    }

    /**
     * 退出搜索
     */
    private fun exitSearchMessage() {
        // When isNoLocalPlay is true, exit does nothing and the hints and search state stay as
        // they are.
        if(isNoLocalPlay()) {
            return
        }
        binding.tvAiResultHint.isVisible = false
        binding.tvNoResultHint.isVisible = false
        this.isSearchState = false
        // An empty list clears the search results, and the date event then reloads the stored day
        // and time range.
        EventBusUtil.eventBus.post(Event.SearchListMessageDetail(arrayListOf(),true))
        EventBusUtil.eventBus.post(Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime))
    }
    /**
     * 回放状态
     */

    private fun initPlayStatueView() {
        binding.ivPlayStatue.setOnClickListener {

            if(viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackStart) {
                stopPlayBack()
            } else {
                // Resuming needs the stored nowPlayAvSent2; while it is null, the tap does
                // nothing.
                viewMode.nowPlayAvSent2?.let { startPlayBack(it, viewMode.params) }
            }
        }
    }
}

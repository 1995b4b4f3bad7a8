package com.ixroto.live.fragment

import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.AiAnalysisCountEndDialog
import ppcs.sdk.cmd.CMD

class ThreeLiveFragment() : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var freeDescCount = 0

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    private var currentZoomNum = 0

    private fun startZoomCountTime() {
        if (zoomInfo != null) {
            var zoomFactor = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did)
            // A missing or non-positive cloud zoom factor falls back to 10, so zoom step 2 shows
            // "20x".
            if (zoomFactor <= 0) {
                zoomFactor = 10
            }
            // Step 0 is the unzoomed view, shown as "1x" rather than "0x".
            if (currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            } else {
                binding.tvZoomScale.text = "${currentZoomNum * zoomFactor}x"
            }
            // Cancelling first restarts the countdown on each zoom change, so the scale stays
            // visible until 3 seconds after the last change.
            zoomCountTime.cancel()
            binding.tvZoomScale.isVisible = true
            // hide the zoom scale after 3 seconds
            zoomCountTime.call { second, delay ->
                if (second.toInt() == 3) {
                    binding.tvZoomScale.isVisible = false
                }
            }
            zoomCountTime.start()
        }
    }

    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty()) {
                // Only one order banner is shown at a time, so the alarm hint yields to a visible
                // cloud-order banner or push-alarm layout.
                if (binding.flCloudOrder.isVisible) {
                    return@getSmartAlarmOrderHint
                }
                if (binding.iPushAlAlarm.root.isVisible) {
                    return@getSmartAlarmOrderHint
                }
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.isVisible = true

                with(binding.iAlarmOrderLayout) {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    // An empty smart-alarm state gets the pay label; any other state gets the
                    // renew label.
                    if ("".equals(smartAlarmState)) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener {
                        // The cached order is used when present. Otherwise it is fetched, and a
                        // null result opens nothing.
                        val value = viewMode.deviceAlarmOrder.value
                        if (value != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, str = value.toJson(), markClike = markClike, pointType = "2")
                        } else {
                            viewMode.getOrderReminders { orderAlarm ->
                                if (orderAlarm != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, str = orderAlarm.toJson(), markClike = markClike, pointType = "2")
                                }
                            }
                        }
                        // The click is logged even when no page opens.
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markClike, "2")
                    }

                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.isVisible = false
                        // Closing stores the device's alarm state and the time, keyed to the
                        // "live" screen.
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, smartAlarmState, "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // The binding is touched, so the handler is moved to the UI thread whatever thread posted
        // the event.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState.equals("-2")){
                // The banner is hidden only when the query returns no order; an existing order
                // keeps it visible.
                viewMode.queryDeviceOrder("0") {
                    if (it == null) {
                        binding.flCloudOrder.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * @desc 取消智能告警支付后处理7天智能告警租赁提示
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("".equals(DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did))) {
                    // The banner is hidden only if no reminder is returned.
                    viewMode.getOrderReminders { orderRemindersBean ->
                        if (orderRemindersBean == null) {
                            binding.flAlarmOrder.isVisible = false
                        }
                    }
                }
            }
        }
    }

    /**
     * @desc 支付完成后刷新7天告警租赁提示
     */
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                if ("".equals(DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did))) {
                    // Guards the index 0 read on an empty list.
                    if (pendingOrderAlarm.size > 0) {
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                    }
                }
            }
        }
    }

    private var isH5AiSmartAnalysis = false

    private fun initAiSmartAnalysis() {

        val saleHook: String
        val point: String
        // Devices with security alarm support log different point codes for showing and tapping
        // the AI entry.
        if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
            point = "AI71"
            saleHook = "AI72"
        } else {
            point = "Gjbj148"
            saleHook = "Gjbj149"
        }

        if (DeviceInfoSp.getLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did) && viewMode.deviceInfo.isSupportSeniorAiAlarm()
            && viewMode.deviceInfo.isNotActivateAlarm() && !viewMode.deviceInfo.isHaveSoundSmartAlarm()
        ) {
            if (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did)) {
                binding.ivSmartAi.isVisible = true
                PointUtil.appPoint(viewMode.deviceInfo,"", "", point, "1")
            }
        }

        binding.iTabBar.tvDefenses.isVisible = DeviceInfoSp.getAiSmartSuccessHint(viewMode.deviceInfo.did)

        binding.ivSmartAi.setOnClickListener {
            // Taps are ignored until the panel has a frame to analyse.
            if (binding.videoPanelOne.isHaveImage()) {

                binding.ivSmartAi.isVisible = false
                // The icon is hidden and the time recorded before the count is fetched, so a
                // second tap cannot start another request.
                DeviceInfoSp.setLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did, System.currentTimeMillis())
                viewMode.getFreeImageDescCount {
                    if (it > 0) {
                        if (DeviceInfoSp.isLiveAiAnalysisH5()) {
                            isH5AiSmartAnalysis = true
                            // The H5 page reads the live video view from this cache.
                            DeviceTempCache.setNowDeviceLiveIPCVideoView(viewMode.deviceInfo.did, binding.videoPanelOne)

                            WebViewUtil.gotoAiRecognitionExperience(requireContext(), viewMode.deviceInfo, saleHook)
                        } else {
                            freeDescCount = it.toInt()
                            binding.inSnapshotAiSmartAnalysis.root.isVisible = true
                            binding.qnScrollView.isVisible = false
                            (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                            // Feeds the live render buffer into the snapshot panel so it shows the
                            // same stream.
                            binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.videoRender.videoMedia)
                            binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(getString(R.string.experience_remaining), freeDescCount)

                            PointUtil.appPoint(viewMode.deviceInfo,"", "", "Gjbj150", "1")
                        }
                    } else {
                        AiAnalysisCountEndDialog(requireContext()).apply {
                            setDeviceInfo(viewMode.deviceInfo)
                        }.show()
                    }
                }

                // Logged on every tap that has an image, whatever the count turns out to be.
                PointUtil.appPoint(viewMode.deviceInfo,"", "", saleHook, "2")
            }
        }

        with(binding.inSnapshotAiSmartAnalysis) {
            llSnapshotAnalysis.setOnClickListener {
                // Only the local counter drops. It is reloaded from getFreeImageDescCount the next
                // time the icon is tapped.
                if (ipcOneVideoPanel.isHaveImage() && freeDescCount > 0) {
                    freeDescCount -= 1
                    binding.inSnapshotAiSmartAnalysis.tvExperienceCount.text = String.format(getString(R.string.experience_remaining), freeDescCount)
                    (requireActivity() as LiveActivity).let {
                        (it.currentVisibleFragment as LiveFragment).switchAiSmartAnalysisFragment(ipcOneVideoPanel.bitmap)
                        PointUtil.appPoint(viewMode.deviceInfo,"", "", "Gjbj151", "2")
                    }
                }
            }
            // Restores the scroll view and title bar hidden when the snapshot panel opened.
            ivClose.setOnClickListener {
                binding.qnScrollView.isVisible = true
                binding.inSnapshotAiSmartAnalysis.root.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.VISIBLE)
            }

            llBackLive.setOnClickListener { ivClose.callOnClick() }
        }
    }
}

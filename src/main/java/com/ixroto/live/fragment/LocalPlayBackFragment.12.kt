package com.ixroto.live.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialog.TfFormatAdDialog
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.LocalAiAlarmAdDialog

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var deviceInfo: DeviceInfo? = null
    private var isSecurityAlarmAd = false
    private var isShowAiAlarmAdDialog = false
    private var isShowSdState = true
    private var isShowSoundAiAlarmAdDialog = false
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null

    private fun dealSdStateView() {
        // NVR devices never show the SD strip. Returning here also skips setting every click
        // listener below.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            binding.flSdStateTextLayout.visibility = View.GONE
            return
        }
        binding.flSdStateTextLayout.setOnClickListener {
            val deviceInfoResp = viewMode.deviceInfoResp
            if (deviceInfoResp != null) {
                WebViewUtil.gotoLocalPlayBackOptimize(
                    requireContext(), viewMode.deviceInfo,
                    if (deviceInfoResp.tfIsAnomaly) 5 else 4,
                    deviceInfoResp.total, deviceInfoResp.free, if (isGoogleTag()) "Q98" else "L106"
                )
            }
            // The click is recorded even when deviceInfoResp is null and no page opens.
            PointUtil.appPoint(
                deviceInfo, "a4", "A6", if (isGoogleTag()) "Q98" else "L106", "2", coreEvent = "005", coreEventType = "1"
            )
        }
        val list = viewMode.playbackLiveData.value
        if (null != list) {
            val deviceInfoResp = viewMode.deviceInfoResp
            if (null != deviceInfoResp) {
                // The free-space banner needs a card with positive capacity, at least one playback
                // item, and a device that supports cloud but has no cloud storage. Otherwise both
                // the text strip and the normal banner are hidden.
                if (isShowSdState
                    && deviceInfoResp.total > 0 && list.size > 0
                    && viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage){
                    binding.flSdStateTextLayout.visibility = View.VISIBLE
                    val freeStr = String.format("%.1f", deviceInfoResp.free.toFloat() / deviceInfoResp.total * 100) + "%"
                    val sdFreePercentStr = getString(com.belsato.cloudbirds.res.R.string.sd_care_free) + freeStr
                    // The strip stays visible, but the banner itself is hidden until a week has
                    // passed since it was last closed.
                    binding.flSdStateLayout.visibility =
                        if (checkShowSdState()){ View.VISIBLE }else{ View.GONE }
                    binding.iSdBad.root.visibility = View.GONE
                    //内存不足不足20%改变颜色
                    binding.iSdNormal.root.visibility = View.VISIBLE
                    binding.iSdNormal.tvFreePercent.text = SpannableString(sdFreePercentStr).apply {
                        // Below 20% only the percentage text is tinted red, from where freeStr
                        // starts to the end of the string.
                        if (deviceInfoResp.free.toFloat()/deviceInfoResp.total*100 < 20f) {
                            setSpan(ForegroundColorSpan(requireContext().getColor(com.belsato.cloudbirds.res.R.color.color_ff2525)),
                                sdFreePercentStr.indexOf(freeStr), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q96" else "L104", "1")
                    PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q97" else "L105", "1")
                }else{
                    binding.flSdStateTextLayout.visibility = View.GONE
                    binding.iSdNormal.root.visibility = View.GONE
                }
            }
            if (list.isNotEmpty()){
                val deviceInfoResp = viewMode.deviceInfoResp
                if (null != deviceInfoResp){
                    // Negative totals -1, -2, -3 and -5 mark an unusable card. This block runs
                    // after the one above and overrides its visibility, showing the bad-card
                    // banner without checking the weekly dismissal time.
                    if (deviceInfoResp.total == -2 || deviceInfoResp.total == -3
                        ||deviceInfoResp.total == -1 || deviceInfoResp.total == -5){
                        binding.flSdStateLayout.visibility = View.VISIBLE
                        binding.iSdBad.root.visibility = View.VISIBLE
                        binding.iSdNormal.root.visibility = View.GONE
                        binding.flSdStateTextLayout.visibility = View.VISIBLE
                        PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q97" else "L105", "1")
                    }
                }
            }
        }
        binding.iSdNormal.ivClose.setOnClickListener {
            // Both close buttons store the same timestamp, which checkShowSdState compares
            // against.
            DeviceInfoSp.setDeviceSdStateShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            binding.flSdStateLayout.visibility = View.GONE
        }
        binding.iSdBad.ivClose.setOnClickListener {
            DeviceInfoSp.setDeviceSdStateShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            binding.flSdStateLayout.visibility = View.GONE
        }
        binding.iSdNormal.tvUpdateCloud.setOnClickListener {
            val code = if (isGoogleTag()) "Q99" else "L107"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, code)
            PointUtil.appPoint(deviceInfo, "a4", "A6", code, "2", coreEvent = "005", coreEventType = "1")
        }
        binding.iSdBad.tvFormatting.setOnClickListener {
            showTfFormatDialog()
        }
    }

    // The SD card state banner shows again once a week has passed since it was closed
    private fun checkShowSdState(): Boolean {
        val deviceSdStateShow = DeviceInfoSp.getDeviceSdStateShow(viewMode.deviceInfo.did)
        // 0 means the banner was never closed for this device.
        return if (0L == deviceSdStateShow) {
            true
        } else {
            System.currentTimeMillis() - deviceSdStateShow >= 604800000L // 7 days
        }
    }

    private fun showTfFormatDialog() {
        // A device that both supports and owns cloud storage gets a plain confirmation. All others
        // get the ad dialog.
        if (viewMode.deviceInfo.isHaveCloudStorage && viewMode.deviceInfo.isSupportCloud){
            NormalDialog(requireContext()).apply{
                setTitle(getString(com.belsato.cloudbirds.res.R.string.one_key_format))
                setMsg(getString(com.belsato.cloudbirds.res.R.string.format_sd_all_record_clear))
                showCancelBtn(false)
                setCancelListener {
                    dismiss()
                }
                setSureListener {
                    dismiss()
                    showLoading()
                    viewMode.deviceFormatTf()
                }
                show()
            }
        }else{
            // The buy button is offered only when cloud is supported but not yet owned.
            val isHaveBuy = viewMode.deviceInfo.isSupportCloud && !viewMode.deviceInfo.isHaveCloudStorage
            TfFormatAdDialog(requireContext()).apply {
                setBtnBuyState(isHaveBuy)
                setGoToFormatListener {
                    dismiss()
                    showLoading()
                    viewMode.deviceFormatTf()
                }
                setBuyListener {
                    dismiss()
                    val code = if (isGoogleTag()) "Q108" else "L149"
                    WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, code)
                    PointUtil.appPoint(this@LocalPlayBackFragment.deviceInfo, "a4", "A6", code, "2")
                }
                show()
            }
        }

    }

    private fun showErrorTfFormatDialog() {
        NormalDialog(requireContext()).apply {
            setTitle(getString(com.belsato.cloudbirds.res.R.string.tf_format_fail))
            setMsg(getString(com.belsato.cloudbirds.res.R.string.format_fail_tip))
            showCancelBtn(false)
            setCancelListener {
                dismiss()
            }
            setSureListener {
                dismiss()
            }
            show()
        }
    }

    private fun showSuccessTfFormatDialog() {
        NormalDialog(requireContext()).apply {
            setTitle(getString(com.belsato.cloudbirds.res.R.string.tf_format_success))
            setMsg("")
            showCancelBtn(false)
            setCancelListener {
                dismiss()
            }
            setSureListener {
                dismiss()
            }
            show()
        }
    }

    private fun showAiAlarmAdDialog() {
        // The flags are set before the asynchronous hint request, so they hold even if the
        // callback never shows a dialog.
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(),0) {
            // An empty hint shows the generic dialog without order content or a click handler.
            if (it.isEmpty()){
                localAiAlarmAdDialog = requireContext().let { it1 ->
                    LocalAiAlarmAdDialog(it1).apply {
                        setDeviceInfo(viewMode.deviceInfo)
                        setFromType(2)
                        setSecurityAlarmAd(this@LocalPlayBackFragment.isSecurityAlarmAd)
                    }
                }
                localAiAlarmAdDialog?.show()
            }else{
                localAiAlarmAdDialog = requireContext().let { it1 ->
                    LocalAiAlarmAdDialog(it1).apply {
                        setOrderContent(it)
                        setDeviceInfo(viewMode.deviceInfo)
                        setType(1)
                        setFromType(2)
                        setSecurityAlarmAd(this@LocalPlayBackFragment.isSecurityAlarmAd)
                    }
                }
                localAiAlarmAdDialog?.setClickListener {
                    val smartType = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                    // Smart alarm state "2" maps to Gjbj139, anything else to Gjbj135. An empty
                    // state with order level "1" maps to Gjbj133.
                    var coreEvent = if ("2" == smartType) "Gjbj139" else "Gjbj135"
                    viewMode.deviceAlarmOrder.value?.let { info ->
                        if ("" == smartType) {
                            if ("1" == info.level){
                                coreEvent = "Gjbj133"
                            }
                        }
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, info.toJson(), coreEvent = coreEvent, fromType = "2")
                    } ?: run {
                        // No cached order, so reminders are fetched. A null result opens nothing,
                        // and the level-based event choice above is not applied on this path.
                        viewMode.getOrderReminders { orderInfo ->
                            orderInfo?.let { info ->
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, info.toJson(), coreEvent = coreEvent, fromType = "2")
                            }
                        }
                    }
                    // Recorded at click time, before any asynchronous order fetch finishes.
                    PointUtil.appPoint(viewMode.deviceInfo, "", "A12", coreEvent, "2")
                }
                localAiAlarmAdDialog?.show()
            }
        }
    }


}

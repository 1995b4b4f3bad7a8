package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.news.dialog.MsgHintDialog

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {
    private var currentMessageDetail: MessageDetail? = null
    private var isLTEStopIntercepted = false


    private fun dealDownLoadMsg() {
        val deviceInfo = getCurrentDeviceInfo() ?: return
        // Devices with neither cloud storage nor smart alarm only get an explanatory hint and an
        // analytics point, and nothing is downloaded.
        if (!deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()) {
            val hintDialog = MsgHintDialog(requireContext()).apply {
                setMsg(getString(R.string.video_download_hint))
                setSureText(getString(R.string.i_know))
                setSureListener {
                    dismiss()
                }
                setCancelIsIsShow(false)
                setHotHintIsShow(false)
            }
            hintDialog.show()
            PointUtil.appPoint(getCurrentDeviceInfo(), "a2", "A1", "downloadpop-up", "1")

        } else {
            downloadMsg()
        }

    }

    private fun downloadMsg() {
        currentMessageDetail?.let {
            val normalDownloadDialog = NormalDownLoadDialog(requireContext()).apply {
                // The current device is read again here, so it must still be set when this runs.
                // Nothing happens when no message is selected.
                createDownLoadInfo(arrayListOf(it.videoUrl), getCurrentDeviceInfo()!!.did, getCurrentDeviceInfo()!!.devName) { isSuccess, savePath ->
                    dismiss()
                    if (isSuccess) {
                        NormalDownloadStateDialog(requireContext()).show()
                    } else {
                        val stateDialog = NormalDownloadStateDialog(requireContext()).apply {
                            setIcon(R.mipmap.ic_no_big)
                            setDes(getString(R.string.place_again_one))
                            setTitle(getString(R.string.video_download_fail))
                            setTitleTextColor(requireContext().getColor(R.color.color_ff2525))
                            setSureTextColor(requireContext().getColor(R.color.color_333333))
                        }
                        stateDialog.show()
                    }
                }
            }
            normalDownloadDialog.show()
        }
    }

    private fun dealShareMsg() {
        val deviceInfo = getCurrentDeviceInfo() ?: return
        if (!deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()) {
            val hintDialog = MsgHintDialog(requireContext()).apply {
                setMsg(getString(R.string.video_share_hint1))
                setSureText(getString(R.string.i_know))
                setSureListener {
                    dismiss()
                }
                setCancelIsIsShow(false)
                setHotHintIsShow(false)
            }
            hintDialog.show()
            PointUtil.appPoint(getCurrentDeviceInfo(), "a2", "A1", "Sharepopups", "1")
        } else {
            // The confirmation is skipped once "msg_hint_not_show" is stored as true.
            if (!SharedPreferencesUtil.getBoolean("msg_hint_not_show")) {
                val hintDialog = MsgHintDialog(requireContext()).apply {
                    setMsg(getString(R.string.video_share_hint2))
                    setCancelListener {
                        dismiss()
                    }
                    setSureListener {
                        dismiss()
                        shareMsg()
                    }
                }

                hintDialog.show()
            } else {
                shareMsg()
            }
            // This point is recorded whether or not the confirmation was shown.
            PointUtil.appPoint(getCurrentDeviceInfo(), "a2", "A1", "Cloudsharepopups", "1")

        }
    }

    private fun shareMsg() {
        currentMessageDetail?.let {
            val normalDownloadDialog = NormalDownLoadDialog(requireContext()).apply {
                // The video is downloaded first and the saved file is shared. On a failed download
                // the dialog just closes with no message.
                createDownLoadInfo(arrayListOf(it.videoUrl), getCurrentDeviceInfo()!!.did, getCurrentDeviceInfo()!!.devName) { isSuccess, savePath ->
                    dismiss()
                    if (isSuccess) {
                        ShareFileUtil.shareVideo(savePath, context) {
                            // Here `it` is the share error, not the message detail.
                            showErrorMsg(it)
                        }
                    }
                }
            }
            normalDownloadDialog.show()
        }
    }


    @Subscribe
    fun onCloudPayResult(cloudStorageRefresh: Event.CloudStorageRefresh) {
        runOnUI {
            getCurrentDeviceInfo()?.let {
                // Events for other devices are ignored. Setting cstoSuitState to "0" and hiding
                // the purchase and ad views keeps the offers from reappearing.
                if (it.did == cloudStorageRefresh.did) {
                    it.cstoSuitState = "0"
                    binding.llCloudBuyLayout.visibility = View.GONE
                    binding.llCloudOrderLayout.visibility = View.GONE
                    binding.tvBuyCloudState.visibility = View.GONE
                    binding.iImgMessageUpgrade.root.visibility = View.GONE
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(cloudStorageRefresh.did, false)
                }
            }
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(aiAlarmRefresh: Event.AiAlarmRefresh) {
        runOnUI {
            if (getCurrentDeviceInfo()?.did == aiAlarmRefresh.did) {
                dealAiAlarmHook()
                binding.llAiBuyLayout.visibility = View.GONE
                binding.llAlarmAiLayout.visibility = View.GONE
                binding.llAiAlarmOrder.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                binding.iAlarmOrderLayout.root.visibility = View.GONE
                binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                binding.iAiAlarmAdLayout.root.visibility = View.GONE
            }
        }
    }

    @Subscribe
    fun onDeviceInfoUpdated(e: Event.DeviceInfoUpdated) {
        // Views are not touched here, so no UI hop is needed. The flag is recomputed only when
        // getFromType() is 1 and otherwise keeps its previous value.
        getCurrentDeviceInfo()?.let { current ->
            if (current.did == e.deviceInfo.did) {
                current.simState = e.deviceInfo.simState
                if (getFromType() == 1) {
                    isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(current)
                }
            }
        }
    }

    // Hides the traffic-exhausted error once the 4G stop no longer applies
    private fun restoreLTEStopUiIfNeeded() {
        // The error layout is shared with other playback errors, so it is hidden only while it
        // shows the traffic-exhausted tip and the 4G stop no longer applies.
        if (!isLTEStopIntercepted && binding.tvNoAuthCheckPlayback.text == getString(R.string.traffic_exhausted_tip)) {
            binding.llErrorLayout.visibility = View.GONE
            binding.tvNoAuthCheckPlayback.visibility = View.GONE
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Runs before choosing what to show, so a cleared 4G stop does not leave the error
            // over the new content.
            restoreLTEStopUiIfNeeded()
            binding.iTabBar.rbNews.isChecked = true
            // A null videoUrl counts as empty. Video takes priority over an image, and with
            // neither the no-video ad is shown.
            if (currentMessageDetail?.videoUrl.orEmpty().isNotEmpty()) {
                startPlayVideo()
            } else if (currentMessageDetail != null && !currentMessageDetail!!.imgPath.isNullOrEmpty()) {
                dealImageMessage(currentMessageDetail!!)
            } else {
                dealNoVideAd(true)
            }
            dealAdConfigList()
        } else {
            // Playback stops whenever the fragment is hidden.
            stopPlayVideo()
        }

    }

    private fun queryDeviceSuitInfo() {
        getCurrentDeviceInfo()?.let {
            if (it.cstoSuitState == "-2") {
                // The order is queried only for suit state "-2".
                viewMode.queryDeviceOrder(it, "0") {

                }
            }
            // Reminders are fetched only when no smart-alarm state is stored and no order is
            // cached, so repeat calls make no extra request.
            if ("" == DeviceInfoSp.getSmartAlarmState(it.did) && viewMode.deviceAlarmOrder.value == null) {
                viewMode.getOrderReminders(getCurrentDeviceInfo()!!) {

                }
            }
        }
    }




}

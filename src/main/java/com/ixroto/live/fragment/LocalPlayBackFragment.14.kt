package com.ixroto.live.fragment

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog

class LocalPlayBackFragment :
    BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var isSelectMessage = false // 是否选择的消息
    private var currentMessageDetail: MessageDetail? = null
    private var deviceInfo: DeviceInfo? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null

    private fun dealLTEAnd4GStop() {
        binding.flLoadingLayout.isVisible = false
        hindLoading()
        binding.llErrorLayout.isVisible = true
        binding.iNoPlaybackRecord.root.isVisible = false
        // Reuses the SD no-record layout for the traffic-exhausted message, with its solve button
        // hidden.
        binding.iSdNoPlaybackRecord.root.isVisible = true
        binding.ivNoRecordBg.isVisible = false
        binding.iSdNoPlaybackRecord.tvMsg.text =
            getString(com.belsato.cloudbirds.res.R.string.traffic_exhausted_tip)
        binding.iSdNoPlaybackRecord.tvSolve.isVisible = false
        binding.flTimeBarLayout.isVisible = false
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // Guava EventBus calls subscribers on the posting thread, so view changes are moved to the
        // UI thread.
        runOnUI {
            // Events for other devices are ignored.
            if (viewMode.deviceInfo.did == event.did) {
                localAiAlarmAdDialog?.dismiss()
                localSoundAiAlarmAdDialog?.dismiss()
                tagsAiAlarmAdDialog?.dismiss()
                // 隐藏ai提示信息
                binding.rlAiAlarmSlideHint.isGone = true
                binding.llAiPromptBox.isGone = true
            }
        }
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let {
                if (it.did == event.did) {
                    // Updates the cached device record so later checks see the new cloud state
                    // without a refetch.
                    it.cstoSuitState = "0"
                    binding.iSdNormal.tvUpdateCloud.isVisible = false
                    binding.iSdNoPlaybackRecord.root.isVisible = false
                    binding.flCloudAdLayout.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                }
            }
        }
    }

    private var nowSelectDayTime: String? = null
    fun setCurrentMessageDetail(
        messageDetail: String?,
        nowSelectDay: String?,
    ) {
        // Returns early when the fragment is not attached, since the binding and the playback
        // reload below need a live view.
        if (!isAdded) {
            return
        }
        // A null detail keeps the previous selection and isSelectMessage as they were.
        if (messageDetail != null) {
            currentMessageDetail =
                Gson().fromJson(
                    messageDetail,
                    MessageDetail::class.java,
                )
            isSelectMessage = true
        }
        nowSelectDay?.let {
            // Reloads playback only when the selected day changes; the same day only refreshes the
            // label.
            if (nowSelectDayTime != it) {
                nowSelectDayTime = it
                getTodayPlayBack(false)
            }
            nowSelectDayTime = it
            binding.tvCalendar.text = it
        }
    }

    @Subscribe
    fun onSetPlayBackMessageDetail(event: Event.SetPlayBackMessageDetail) {
        if (event.did == viewMode.deviceInfo.did) {
            setCurrentMessageDetail(event.messageDetail, event.nowSelectDay)
        }
    }
}

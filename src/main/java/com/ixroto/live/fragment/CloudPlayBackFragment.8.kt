package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.CloudFirstShowDialog
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog
import com.sdk.debug.LogUtils

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {

    private var m3u8Record: M3u8Record? = null
    private var isCloudPay: Boolean = false
    private var deviceInfo: DeviceInfo? = null
    /**
     * 30 minutes in milliseconds (1800 s × 1000). A shown fragment that already has a record
     * refetches only after this much time has passed since lastShowTime.
     */
    private val showTimeInterval = 1800L * 1000
    private var lastShowTime: Long = 0L
    private var isSecurityAlarmAd: Boolean = false
    private var firstShowDialog: Boolean = false
    private var currentMessageDetail: MessageDetail? = null
    private var isSelectMessage: Boolean = false
    private var messageJump: Boolean = false
    private var nowSelectDayTime: String? = null
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null
    private var isShowAiAlarmAdDialog = false
    private var isShowSoundAiAlarmAdDialog = false
    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    private var lastShowTagAndMessageState: Boolean = false
    private var isLTEStopIntercepted: Boolean = false

    fun setCurrentMessageDetail(messageDetail: String?, nowSelectDay: String?) {
        if (isAdded) {
            // While LTE playback is stopped, only the calendar label is updated. The message
            // detail is dropped, no fetch runs and the stop screen is re-applied.
            if (isLTEStopIntercepted) {
                if (nowSelectDay != null) {
                    nowSelectDayTime = nowSelectDay
                    binding.tvCalendar.text = nowSelectDay
                }
                prepareStopCloudPlaybackRange()
                dealLTEAnd4GStop()
                showTagAndMessage(true)
                return
            }

            if (messageDetail != null) {
                currentMessageDetail = Gson().fromJson(messageDetail, MessageDetail::class.java)
                isSelectMessage = true
            }
            if (nowSelectDay != null) {
                // Refetches only when the day actually changes. The field holds the new day before
                // getM3u8Play runs.
                if (nowSelectDayTime != nowSelectDay) {
                    nowSelectDayTime = nowSelectDay
                    getM3u8Play(false)
                }
                nowSelectDayTime = nowSelectDay
                binding.tvCalendar.text = nowSelectDay
            }
            LogUtils.e("currentPlayState:" + binding.vvCloudPanel.playState)
            // Playback restarts only when the panel reports state 5. Any other state leaves the
            // player as it is.
            if (binding.vvCloudPanel.playState == 5) {
                playM3u8()
            }
        }
    }

    fun selectCloudPanel() {
        // One-shot flag, cleared first so a second call without a new message does not seek again.
        if (isSelectMessage) {
            isSelectMessage = false
            currentMessageDetail?.also {
                // Seconds into the selected day. For example, msgTime = get0000Time() + 3,723,000
                // ms gives 3723 s. msgTime must parse as a Long, or toLong() throws.
                findPlayBackEvent(
                    ((it.msgTime.toLong() - get0000Time()) / 1000).toInt(), false
                )
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(it))
            }
        }
    }

    private fun checkPayResult() {
        if (isCloudPay) {
            val nowTime = System.currentTimeMillis()
            deviceInfo?.also {
                // The first fetch happens whenever there is no record yet. After that, a refetch
                // needs showTimeInterval to have elapsed since lastShowTime.
                if (m3u8Record == null && it.isHaveCloudStorage) {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                } else if (deviceInfo?.isHaveCloudStorage == true &&
                    nowTime - lastShowTime >= showTimeInterval
                ) {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
            initAdView()
        }
    }

    private fun showCloudFirstShowDialog() {
        // The flag is stored per did and set right after showing, so the dialog appears once per
        // device.
        if (!DeviceInfoSp.getDeviceCloudFirstShow(viewMode.deviceInfo.did) &&
            viewMode.deviceInfo.isHaveCloudStorage && viewMode.deviceInfo.isSupportCloud
        ) {
            CloudFirstShowDialog(requireContext()).show()
            DeviceInfoSp.setDeviceCloudFirstShow(viewMode.deviceInfo.did, true)
            firstShowDialog = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) { //隐藏Fragment
            dismissPlaybackSpeedPopup()
        }
        // After super.onHiddenChanged, isHidden equals hidden, so the message jump is reset on
        // every hide.
        if (isHidden) {
            messageJump = false
        }
        // A null deviceInfo means the tab bar was never set up, so it is built here instead of
        // pausing or resuming.
        deviceInfo?.also {
            if (hidden) {
                binding.vvCloudPanel.pause()
            } else {
                // Runs before the intercept check. It clears the traffic-exhausted screen only
                // once the intercept is lifted.
                restoreLTEStopUiIfNeeded()
                if (isLTEStopIntercepted) {
                    prepareStopCloudPlaybackRange()
                    dealLTEAnd4GStop()
                    showTagAndMessage(true)
                    // Returning here skips resume, the fetch and the ad refresh while LTE is
                    // stopped.
                    return
                }
                showTagAndMessage(lastShowTagAndMessageState)
                queryDeviceSuitInfo()
                binding.vvCloudPanel.resume()
                val nowTime = System.currentTimeMillis()
                // A cstoSuitState of "-1" also triggers a fetch, even without cloud storage.
                if (m3u8Record == null && (deviceInfo?.isHaveCloudStorage == true ||
                            deviceInfo?.cstoSuitState == "-1")) {
                    getM3u8Play(false)
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                } else if (deviceInfo?.isHaveCloudStorage == true &&
                    nowTime - lastShowTime >= showTimeInterval
                ) {
                    getM3u8Play(false)
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                }
                initAdView()
                dealAdConfigList()
            }
        } ?: run {
            initPlayBackTabBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // Only simState is copied, and only for the device this fragment shows.
        deviceInfo?.takeIf {
            it.did == event.deviceInfo.did
        }?.also {
            it.simState = event.deviceInfo.simState
            restoreLTEStopUiIfNeeded()
        }
    }

    private fun restoreLTEStopUiIfNeeded() {
        // The LTE-stop screen is recognised by its message text matching traffic_exhausted_tip.
        if (!isLTEStopIntercepted &&
            binding.iNoPlaybackRecord.tvMsg.text == getString(R.string.traffic_exhausted_tip)
        ) {
            LogUtils.e("EventBusPost buy info restoreLTEStopUiIfNeeded")
            binding.llErrorLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.ivLiveBg.visibility = View.GONE
            binding.tbPlaybackBar.visibility = View.VISIBLE
            switchMenuBtnToEnable(true)
        }
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // Guava EventBus delivers on the posting thread, so view changes are moved to the UI
        // thread.
        runOnUI {
            viewMode.deviceInfo?.takeIf {
                it.did == event.did
            }?.also {
                // Marks the suit state as "0" so the pay and ad layers hidden below stay hidden.
                // Only type 6 also hides the upgrade view.
                it.cstoSuitState = "0"
                if (event.type == 6) {
                    binding.iUpdateCloudService.root.visibility = View.GONE
                }
                isCloudPay = true
                binding.iCloudWaitPay.root.visibility = View.GONE
                binding.iCloudAdLayout.root.visibility = View.GONE
                binding.llErrorLayout.visibility = View.GONE
                DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
            }
        }
    }

    private fun showAiAlarmAdDialog() {
        // The two ad flags are kept mutually exclusive: showing one clears the other.
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 0) {
            // With an empty hint, the local dialog gets no order content and no click listener.
            if (it.isEmpty()) {
                //使用本地文案
                localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    setFromType(3)
                    setSecurityAlarmAd(this@CloudPlayBackFragment.isSecurityAlarmAd)
                }
                localAiAlarmAdDialog?.show()
            } else {
                localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(1)
                    setFromType(3)
                    setSecurityAlarmAd(this@CloudPlayBackFragment.isSecurityAlarmAd)
                    setClickListener {
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        // Source id: "2" gives Gjbj139, otherwise Gjbj135. Gjbj133 replaces it
                        // only when an order is cached, the state is "" and the level is "1".
                        var sourId: String = if ("2" == smartAlarmState) {
                            "Gjbj139"
                        } else {
                            "Gjbj135"
                        }
                        val orderInfo = (viewMode.deviceAlarmOrder.value)
                        if (orderInfo != null) {
                            if (
                                "" == smartAlarmState
                                && "1" == orderInfo.level
                            ) {
                                sourId = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                toJson(orderInfo),
                                false,
                                sourId,
                                "2"
                            )
                        } else {
                            // No cached order, so one is requested. If the callback gets null,
                            // nothing is opened.
                            viewMode.getOrderReminders {
                                it?.also {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        toJson(it),
                                        false,
                                        sourId,
                                        "2"
                                    )
                                }
                            }
                        }
                        // Logged as soon as the click happens, before the order request above has
                        // returned.
                        PointUtil.appPoint(
                            viewMode.deviceInfo,
                            "",
                            "A12",
                            sourId,
                            "2"
                        )
                    }
                }
                localAiAlarmAdDialog?.show()
            }
        }
    }

    private fun showSoundAiAlarmAdDialog() {
        isShowSoundAiAlarmAdDialog = true
        isShowAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                }
                localSoundAiAlarmAdDialog?.show()
            } else {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(1)
                    setClickListener {
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        var sourId: String = if ("2" == smartAlarmState) {
                            "Gjbj139"
                        } else {
                            "Gjbj135"
                        }
                        // Same source-id rules as the non-sound dialog.
                        val orderInfo = viewMode.deviceAlarmOrder.value
                        if (orderInfo != null) {
                            if (
                                "" == smartAlarmState
                                        && "1" == orderInfo.level
                            ) {
                                sourId = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                toJson(orderInfo),
                                false,
                                sourId,
                                "2"
                            )
                        } else {
                            viewMode.getOrderReminders {
                                it?.also {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        toJson(it),
                                        false,
                                        sourId,
                                        "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", sourId, "2")
                    }
                }
                localSoundAiAlarmAdDialog?.show()
            }
        }
    }

    private fun showTagesAiAlarmDialog(tag: Tag?) {
        viewMode.getPlayBackSmartAlarmOrderHint(
            requireContext(),
            if (tag != null && tag.trainType == 2) {
                1
            } else {
                0
            }
        ) {
            tagsAiAlarmAdDialog = TagsAiAlarmAdDialog(requireContext()).apply {
                setDeviceInfo(viewMode.deviceInfo)
                // A null tag is shown with tag type 0.
                setTagType(tag?.etype ?: 0)
                setOrderContent(it)
            }
            tagsAiAlarmAdDialog?.show()
        }
    }

    private fun showCloudBackAiFirstShowDialog() {
        if (viewMode.deviceInfo.isSupportAiAlarm && viewMode.deviceInfo.isHaveCloudStorage
            && viewMode.deviceInfo.isHaveSmartAlarm
        ) {
            // Checked at show time so the dialog does not pop up over another screen. The
            // per-device flag is set only when it is actually shown.
            if (!DeviceInfoSp.getDeviceCloudPlayBackAiFirstShow(
                    viewMode.deviceInfo.did
                ) &&
                !isHidden //展示时处于显示状态才继续展示
            ) {
                PlayBackAiFirstShowDialog(requireContext()).apply {
                    setType(0)
                    setDeviceName(viewMode.deviceInfo.devName)
                    setDeviceInfo(viewMode.deviceInfo)
                }.show()
                DeviceInfoSp.setDeviceCloudPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            }
        }
    }

    @Subscribe
    fun onSearchMessage(event: Event.PlayBackSearchMessage) {
        // Only type 1 events are handled, and only while this fragment is visible.
        if (!isHidden && event.type == 1) {
            if (event.isSearch) {
                searchMessage(event.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }
}

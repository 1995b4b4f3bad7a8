package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.LocalAiAlarmAdDialog
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {

    private var isShowAiAlarmAdDialog = false
    private var localAiAlarmAdDialog: LocalAiAlarmAdDialog? = null
    private var isSecurityAlarmAd = false

    // 语音的AI告警弹窗
    private var isShowSoundAiAlarmAdDialog = false
    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? = null

    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null

    private var firstShowDialog = false

    private fun showAiAlarmAdDialog() {
        // The two flags are exclusive: opening one dialog kind clears the other's flag.
        isShowAiAlarmAdDialog = true
        isShowSoundAiAlarmAdDialog = false
        // Hint type 0 is the general AI alarm; showSoundAiAlarmAdDialog passes 1.
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 0) {
            // An empty hint gets a plain dialog with no order content and no purchase click; a
            // non-empty hint gets type 1 with a purchase flow.
            if (it.isEmpty()) {
                val dialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    setFromType(2)
                    setSecurityAlarmAd(this@CloudCardPlayBackFragment.isSecurityAlarmAd)
                }
                dialog.show()
                localAiAlarmAdDialog = dialog
            } else {
                val localAiAlarmAdDialog = LocalAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(1)
                    setFromType(2)
                    setSecurityAlarmAd(this@CloudCardPlayBackFragment.isSecurityAlarmAd)
                    setClickListener {
                        var point = "Gjbj135"
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        if ("2" == smartAlarmState) {
                            point = "Gjbj139"
                        }
                        val orderValue = viewMode.deviceAlarmOrder.value
                        if (orderValue != null) {
                            // Gjbj133 overrides Gjbj139 and Gjbj135 only when the order is already
                            // loaded; on the getOrderReminders path the point stays Gjbj135 or
                            // Gjbj139.
                            if ("" == smartAlarmState && "1" == orderValue.level) {
                                point = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, orderValue.toJson(), point = point, pointType = "2")
                        } else {
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), point = point, pointType = "2")
                                }
                            }
                        }
                        // Logged on every click, right away, even before getOrderReminders answers
                        // and even if it yields null.
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
                    }
                    show()
                }
                // Kept so onAiAlarmRefresh can dismiss it.
                this.localAiAlarmAdDialog = localAiAlarmAdDialog
            }
        }
    }

    private fun showSoundAiAlarmAdDialog() {
        isShowSoundAiAlarmAdDialog = true
        isShowAiAlarmAdDialog = false
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                val dialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setDeviceInfo(viewMode.deviceInfo)
                }
                dialog.show()
                localSoundAiAlarmAdDialog = dialog
            } else {
                val localSoundAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    setOrderContent(it)
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(1)
                    setClickListener {
                        var point = "Gjbj135"
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                        if ("2" == smartAlarmState) {
                            point = "Gjbj139"
                        }
                        val orderValue = viewMode.deviceAlarmOrder.value
                        if (orderValue != null) {
                            if ("" == smartAlarmState && "1" == orderValue.level) {
                                point = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, orderValue.toJson(), point = point, pointType = "2")
                        } else {
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), point = point, pointType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
                    }
                    show()
                }
                this.localSoundAiAlarmAdDialog = localSoundAlarmAdDialog
            }
        }
    }

    private fun showTagesAiAlarmDialog(play : Tag?) {
        // A tag with trainType 2 uses hint type 1, the same as the sound dialog; a null tag or any
        // other trainType uses 0.
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext() ,  if(play != null  && play.trainType == 2) 1 else 0 ){
            val dialog = TagsAiAlarmAdDialog(requireContext()).apply {
                setDeviceInfo(viewMode.deviceInfo)
                // A null tag falls back to tag type 0.
                setTagType(play?.etype ?: 0)
                setOrderContent(it)
            }
            dialog.show()
            this.tagsAiAlarmAdDialog = dialog
        }
    }

    private fun showPlayBackAiFirstShowDialog(){
        if (viewMode.deviceInfo.isSupportAiAlarm() && viewMode.deviceInfo.isHaveSmartAlarm()){
            // Shown at most once per did. The flag is saved right after show, so a dismissed
            // dialog never comes back. Not shown while the fragment is hidden.
            if (!DeviceInfoSp.getDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did) && !isHidden){
                val dialog = PlayBackAiFirstShowDialog(requireContext())
                dialog.setType(1)
                dialog.setDeviceName(viewMode.deviceInfo.devName)
                dialog.setDeviceInfo(viewMode.deviceInfo)
                dialog.show()
                DeviceInfoSp.setDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            }
        }
    }

    @Subscribe
    fun onSearchMessage(searchMessage: Event.PlayBackSearchMessage) {
        // Hidden fragments ignore search events, and only type 0 messages are handled here.
        if (isHidden){
            return
        }
        if (searchMessage.type == 0){
            if (searchMessage.isSearch()){
                searchMessage(searchMessage.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }

    private fun ifShowAiAlarmSlideHint() {
        // Kotlin's && binds tighter than ||, so this reads: supports AI alarm AND (no smart alarm
        // OR (no sound smart alarm AND supports senior AI alarm)).
        if (viewMode.deviceInfo.isSupportAiAlarm() && (!viewMode.deviceInfo.isHaveSmartAlarm() || !viewMode.deviceInfo.isHaveSoundSmartAlarm() && viewMode.deviceInfo.isSupportSeniorAiAlarm())) {

            binding.rlAiAlarmSlideHint.visibility = if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE

            // point 用于点击购买埋点，showPoint 用于提示展示埋点
            var point = "Gjbj56"
            val showPoint: String
            if (getSupportNewHomePage()){
                binding.tvAlarmSlide.text = getString(R.string.ai_intro_playback_locate_key_event)
                showPoint = "Gjbj55"
            } else {
                if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
                    point = "AI86"
                    binding.tvAlarmSlide.text = getString(R.string.playback_emergency_video)
                    showPoint = "AI85"
                } else {
                    binding.tvAlarmSlide.text = AlarmTextManager.getText(requireContext(), R.string.accurately_locate_key_events)
                    showPoint = "Gjbj55"
                }
            }
            // The show point is logged only when the hint is actually visible.
            if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) {
                PointUtil.appPoint(viewMode.deviceInfo, "", "A12", showPoint, "1")
            }
            binding.ivCloseHint.setOnClickListener {
                binding.rlAiAlarmSlideHint.visibility = View.GONE
                // Closing stores the current time for this did, not a plain boolean.
                DeviceInfoSp.setAiAlarmSlideHintShow(viewMode.deviceInfo.did, System.currentTimeMillis())
            }
            binding.tvAiBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo , point)
                PointUtil.appPoint(viewMode.deviceInfo, "", "A12", point, "2")
            }
        }
    }

    /**
     * AI告警刷新：关闭相关弹窗和提示
     */
    @Subscribe
    fun onAiAlarmRefresh(aiAlarmRefresh: Event.AiAlarmRefresh){
        // Guava EventBus calls handlers on the posting thread, so view and dialog work is moved to
        // the UI thread. Events for other devices are ignored.
        runOnUI {
            if (viewMode.deviceInfo.did == aiAlarmRefresh.did){
                // Any dialog of these kinds left open for this device is closed, whichever kind it
                // is.
                localAiAlarmAdDialog?.dismiss()
                localSoundAiAlarmAdDialog?.dismiss()
                tagsAiAlarmAdDialog?.dismiss()
                binding.rlAiAlarmSlideHint.visibility = View.GONE
                binding.llAiPromptBox.visibility = View.GONE
            }
        }

    }

    @Subscribe
    fun onSetPlayBackMessageDetail(setPlayBackMessageDetail: Event.SetPlayBackMessageDetail){
        // Details meant for another device are dropped.
        if (setPlayBackMessageDetail.did == viewMode.deviceInfo.did){
            setCurrentMessageDetail(setPlayBackMessageDetail.messageDetail, setPlayBackMessageDetail.nowSelectDay)
        }
    }
}

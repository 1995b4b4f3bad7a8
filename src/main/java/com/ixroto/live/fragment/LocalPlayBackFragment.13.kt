package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.LocalSoundAiAlarmAdDialog
import com.ixroto.live.dialog.PlayBackAiFirstShowDialog
import com.ixroto.live.dialog.TagsAiAlarmAdDialog
import com.sdk.debug.LogUtils
import java.time.LocalDate

// This file shows part of the LocalPlayBackFragment class: the dialog and hint
// handling for AI alarms and the no-record view of local playback. The other
// parts of the class declare the members listed below that this part uses.
//
// val viewMode: LiveViewModel
// private val flagDataArrayHashMap: HashMap<YearMonth, ArrayList<Int>>
// private val supportNewHomePage: Boolean
// private fun searchMessage(searchKey: String)
// private fun exitSearchMessage()
// private fun dealAdConfigList()
// private fun isBeforeCoverageBoundary(date: LocalDate): Boolean
// private fun localPlaybackDateOrFallback(s: String?, date: LocalDate): LocalDate
class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var deviceInfo: DeviceInfo? = null

    private var localSoundAiAlarmAdDialog: LocalSoundAiAlarmAdDialog? =
        null

    private var tagsAiAlarmAdDialog: TagsAiAlarmAdDialog? = null
    private var firstShowDialog = false
    private var isShowAiAlarmAdDialog = false
    private var isShowSoundAiAlarmAdDialog = false


    /**
     * 显示声音AI告警推广弹窗
     */
    private fun showSoundAiAlarmAdDialog() {
        // These flags mark which ad dialog is current, and only one is set at a time.
        isShowAiAlarmAdDialog = false
        isShowSoundAiAlarmAdDialog = true


        // An empty hint gives a plain dialog with no type or click handler. Otherwise the dialog
        // gets type 1 and the renew action.
        viewMode.getPlayBackSmartAlarmOrderHint(requireContext(), 1) {
            if (it.isEmpty()) {
                localSoundAiAlarmAdDialog =
                    LocalSoundAiAlarmAdDialog(requireContext()).apply {

                        setDeviceInfo(viewMode.deviceInfo)
                       show()
                    }
            } else {
                localSoundAiAlarmAdDialog = LocalSoundAiAlarmAdDialog(requireContext()).apply {
                    orderContent = it
                    setDeviceInfo(viewMode.deviceInfo)
                    setType(1)
                    setClickListener { type ->
                        // 根据智能告警状态和订单等级选择续费来源
                        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(
                            viewMode.deviceInfo.did
                        )
                        // The default source depends on the stored smart alarm state: "2" gives
                        // Gjbj139, anything else gives Gjbj135.
                        var ref =
                            if (smartAlarmState == "2") "Gjbj139" else "Gjbj135"
                        val alarmOrderInfo = viewMode.deviceAlarmOrder.value
                        if (alarmOrderInfo != null) {
                            // The Gjbj133 override needs a cached order, an empty state and order
                            // level "1". The fetch branch below always keeps the default.
                            if (smartAlarmState == "" && alarmOrderInfo?.level == "1") {
                                ref = "Gjbj133"
                            }
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                alarmOrderInfo.toJson(), false, ref, "2"
                            )
                        } else {
                            // With no cached order, one is fetched; a null result opens no page.
                            viewMode.getOrderReminders {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo, it.toJson(), false, ref, "2"
                                    )
                                }
                            }
                        }

                        // The click point is logged right away, before the fetch above returns and
                        // even if no page opens.
                        PointUtil.appPoint(viewMode.deviceInfo, "","A12", ref, "2")
                    }
                    show()
                }
            }
        }
    }


    private fun showTagesAiAlarmDialog(tag: Tag?) {
        viewMode.getPlayBackSmartAlarmOrderHint(
            requireContext(),
            if (tag == null) 0 else if (tag.trainType == 2) 1 else 0
        ) {
            tagsAiAlarmAdDialog = TagsAiAlarmAdDialog(requireContext())
                .apply {
                    setDeviceInfo(viewMode.deviceInfo)
                    tagType = tag?.etype ?: 0
                    // Inside run, it is still the hint text. It is assigned even when empty,
                    // unlike in the sound dialog.
                    it.run {
                        orderContent = it
                    }
                    show()
                }
        }
    }


    /**
     * 当前选择的回放日期
     */
    private var nowSelectDayTime: String? = null
    private fun deaLocalNoRecordHook(
        isShow: Boolean
    ) {
        val deviceInfoResp = viewMode.deviceInfoResp
        // If the device response is known and reports no TF card, nothing changes. If the response
        // is null, the next check skips everything too.
        if (null != deviceInfoResp && deviceInfoResp.isHaveTF.not()) return
        if (null != viewMode.deviceInfoResp) {
            // The playback list has not loaded yet, so the views are left untouched.
            val playbackList = viewMode.playbackLiveData.getValue() ?: return
            // Any recording for the day hides all three no-record views.
            if (playbackList.isNotEmpty()) {
                binding.llErrorLayout.visibility = View.GONE
                binding.iSdNoPlaybackRecord.root.visibility = View.GONE
                binding.ivNoRecordBg.visibility = View.GONE
                LogUtils.e( "noRecord:3")
                return
            }
            if (isShow && viewMode.deviceInfo.isHaveCloudStorage.not() && viewMode.deviceInfo.isSupportCloud) {
                LogUtils.e( "noRecord:1")
                binding.iSdNoPlaybackRecord.root.visibility = View.VISIBLE
                binding.llErrorLayout.visibility = View.VISIBLE
                val playbackDayDate =
                    localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
                val yearMonth = playbackDayDate.yearMonth
                //是否包含这个月份
                var haveHea = flagDataArrayHashMap!!.containsKey(
                    yearMonth
                )
                //是否存在比所选日期更早的录像日
                var isBe = false
                //判断是否存在比这个日期早的录像日
               for(entry in flagDataArrayHashMap){
                   val key = entry.key
                   val flag = entry.value
                   if (flag.isNullOrEmpty()) continue
                   for (flag in flag) {
                       // isBe stays true once set; the break ends only the scan of the current
                       // month, and the outer loop still visits the remaining months.
                       val time = key.atDay(flag)
                       if (time.isBefore(playbackDayDate)) {
                           isBe = true
                           break
                       }
                   }
               }
                // This is true when the selected day is later than three days before today. With
                // today the 10th, the 8th gives true and the 7th gives false.
                val isBeforeThreeDays = playbackDayDate.isAfter(LocalDate.now().minusDays(3))
               val isBeforeCoverageBoundary = isBeforeCoverageBoundary(playbackDayDate)

                // The branches are checked in order. The solve button, with its cloud offer text,
                // appears only when the month has flag data, no earlier record day exists, the day
                // is at least three days old and isBeforeCoverageBoundary agrees.
                if (!haveHea
                    ) {
                    //当前月份没有数据
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                } else if (isBe) {
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                } else if (isBeforeThreeDays.not()
                    &&
                    isBeforeCoverageBoundary
                ) {
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_video_be_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility =
                        View.VISIBLE
                } else {
                    binding.iSdNoPlaybackRecord.tvMsg.text =
                        getString(R.string.select_day_no_record)
                    binding.iSdNoPlaybackRecord.tvSolve.visibility = View.GONE
                }
                binding.iSdNoPlaybackRecord.tvSolve.setOnClickListener {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), viewMode.deviceInfo, false, false,
                        if (isGoogleTag())  "Q104" else "L115"
                    )
                    PointUtil.appPoint(
                        deviceInfo, "a4",
                        "A6", if (isGoogleTag())  "Q104" else "L115",
                        "2"
                    )
                }
                // An exposure point is logged each time the no-record panel is shown, whether or
                // not the solve button is visible.
                PointUtil.appPoint(
                    deviceInfo, "a4",
                    "A6", if (isGoogleTag())  "Q103" else "L114",
                    "1"
                )
            } else {
                binding.ivNoRecordBg.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

        private fun showPlayBackAiFirstShowDialog() {
        // This dialog appears once per device did, and only while the fragment is visible. When it
        // is shown, dealAdConfigList is not called.
        if (viewMode.deviceInfo.isSupportAiAlarm && viewMode.deviceInfo.isHaveSmartAlarm) {
            if (DeviceInfoSp.getDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did)
                    .not() && !isHidden
            ) {
                PlayBackAiFirstShowDialog(requireContext()).run {
                    setType(1)
                    setDeviceName(viewMode.deviceInfo.devName)
                    setDeviceInfo(viewMode.deviceInfo)
                    show()
                }
                // The flag is saved right after showing, so the dialog does not appear again even
                // if it is dismissed at once.
                DeviceInfoSp.setDeviceSdPlayBackAiFirstShow(viewMode.deviceInfo.did, true)
                firstShowDialog = true
            } else {
                dealAdConfigList()
            }
        } else {
            dealAdConfigList()
        }
    }

    @Subscribe
    fun onSearchMessage(event: Event.PlayBackSearchMessage) {
        // Hidden fragments ignore search events, so only the visible tab reacts.
        if(isHidden){
            return
        }
        if (event.type == 0) {
            if (event.isSearch) {
                searchMessage(event.searchKey)
            } else {
                exitSearchMessage()
            }
        }
    }


    private fun ifShowAiAlarmSlideHint() {
        if (viewMode.deviceInfo.isSupportAiAlarm) {
            // The hint applies when smart alarm is missing, or when sound smart alarm is missing
            // on a device that supports senior AI alarm.
            if (viewMode.deviceInfo.isHaveSmartAlarm.not() || (viewMode.deviceInfo.isHaveSoundSmartAlarm
                    .not() && viewMode.deviceInfo.isSupportSeniorAiAlarm)
            ) {
                var ref = "Gjbj56"
                binding.rlAiAlarmSlideHint!!.visibility =
                    if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)
                    ) View.VISIBLE else View.GONE
                //是否支持新首页
                var keyId = "";
                if (supportNewHomePage) {
                    binding.tvAlarmSlide.text =
                        getString(R.string.ai_intro_playback_locate_key_event)
                    keyId = "Gjbj55"

                } else {
                    if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                        binding.tvAlarmSlide.text =
                            getString(R.string.playback_emergency_video)
                        keyId = "AI85"
                        ref = "AI86"
                    } else {
                        binding.tvAlarmSlide.text =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.accurately_locate_key_events
                            )
                        keyId = "Gjbj55"
                    }
                }
                if (DeviceInfoSp.getAiAlarmSlideHintShow(viewMode.deviceInfo.did)) {
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "", "A12", keyId,
                        "1"
                    )
                }
                binding.ivCloseHint.setOnClickListener {
                    binding.rlAiAlarmSlideHint.visibility = View.GONE
                    // Closing saves the current time in milliseconds for this device did.
                    DeviceInfoSp.setAiAlarmSlideHintShow(
                        viewMode.deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }
                // This copy fixes the source: AI86 only on the old home page with security alarm
                // support, Gjbj56 otherwise.
                val finalRef = ref
                binding.tvAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, finalRef)
                    PointUtil.appPoint(
                        viewMode.deviceInfo, "", "A12", finalRef,
                        "2"
                    )
                }
            }
        }
    }
}

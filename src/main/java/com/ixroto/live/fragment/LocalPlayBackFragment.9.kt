package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.toHHMMSSSTR
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.ixroto.live.playback.LocalPlaybackSpeedState
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.ixroto.live.view.TimeBarView
import com.sdk.debug.LogUtils
import java.util.Calendar
import ppcs.sdk.cmd.SAvEvent2

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    private var isSeeking = false

    private var recordTimesPlayBack: MutableList<SAvEvent2>? = null

    private var seqPlayBack = 0
    /**
     * Seconds of day of the last known position, taken from progress updates or from the end of a
     * drag. It is read when restarting at a new speed.
     */
    private var lastChangeEndTime = 0
    private lateinit var playbackSpeedState: LocalPlaybackSpeedState
    private var aiPromptBoxType = 0

    private fun switchPlaybackSpeed(speed: LocalPlaybackSpeed) {
        // Picking the speed that is already confirmed does nothing, so no needless stop and
        // restart happens.
        if (playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed == speed) {
            return
        }
        val event = viewMode.nowPlayAvSent2 ?: return
        val currentSeconds =
            event.sTimeDay.hour * 3600 + event.sTimeDay.minute * 60 + event.sTimeDay.second
        // The restart offset is the last known position minus the event start, clamped to
        // 0..recTime. For example, an event starting at 10:00:00 (36000) with recTime 60 and
        // lastChangeEndTime 36090 resumes at 60, not 90.
        val seekOffset = (lastChangeEndTime - currentSeconds).coerceIn(0, event.recTime.coerceAtLeast(0))
        playbackSpeedState = playbackSpeedState.request(speed)
        stopPlayBack()
        // Playback restarts 500 ms after the stop, and only if the fragment is still added and
        // visible by then. Otherwise a hidden or detached fragment would start a stream.
        binding.root.postDelayed({
            if (isAdded && !isHidden) {
                startPlayBack(event, seekOffset, speed.toProtocolByte())
            }
        }, 500)
    }

    private fun updatePlaybackSpeedView() {
        val specEnabled = playbackSpeedState.supported && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)
        // This returns before touching the views, so they keep whatever visibility
        // resetPlaybackSpeed left (GONE) when speed is unsupported or the device is an NVR.
        if (!specEnabled) {
            return
        }
        val label = if (playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed != LocalPlaybackSpeed.X1) {
            playbackSpeedState.confirmed.label
        } else {
            getString(R.string.playback_speed)
        }
        binding.tvPlaybackSpeed.visibility =
            if (specEnabled && resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE
        binding.iHpMenu.tvPlaybackSpeedLandscape.visibility =
            if (specEnabled && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE
        binding.tvPlaybackSpeed.text = label
        binding.iHpMenu.tvPlaybackSpeedLandscape.text = label
        // Any speed other than 1x skips the render sleep and turns off decode threads. 1x restores
        // both, matching what resetPlaybackSpeed sets.
        val skipRenderSleep = playbackSpeedState.confirmed != LocalPlaybackSpeed.X1
        binding.ipcVideoPanel.videoRender.setSkipRenderSleep(skipRenderSleep)
        binding.ipcVideoPanel.videoRender.useDecodeVideoThreads(!skipRenderSleep)
    }

    private fun resetPlaybackSpeed() {
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = null
        playbackSpeedState = LocalPlaybackSpeedState()
        viewMode.playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
        // A reset can run before the binding exists. The state is still reset, but the views are
        // only touched once bound.
        if (viewBingIsInit()) {
            playbackSpeedView.visibility = View.GONE
            binding.tvPlaybackSpeed.visibility = View.GONE
            binding.iHpMenu.tvPlaybackSpeedLandscape.visibility = View.GONE
            val defaultText = getString(R.string.playback_speed)
            binding.tvPlaybackSpeed.text = defaultText
            binding.iHpMenu.tvPlaybackSpeedLandscape.text = defaultText
            binding.ipcVideoPanel.videoRender.setSkipRenderSleep(false)
            binding.ipcVideoPanel.videoRender.useDecodeVideoThreads(true)
        }
    }

    fun stopPlayBack() {
        if (!isAdded) return
        viewMode.nowPlayAvSent2?.let { item ->
            if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                viewMode.stopNvrPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    item.sTimeDay,
                    item.event,
                    false,
                    viewMode.nowChannel + 1
                )
                // NVR devices use their own stop call, and the return keeps the generic stop from
                // also being sent.
                return
            }
            viewMode.stopPlayBack(viewMode.nowChannel,
                viewMode.params,
                item.sTimeDay,
                seqPlayBack.toByte(),
                item.event)
        }
    }

    private fun nextPlayBack() {
        //连续播放
        recordTimesPlayBack?.let {
            // indexOf matches by equals. When the current event is missing or is the last one,
            // continuous playback ends there.
            val index = it.indexOf(viewMode.nowPlayAvSent2)
            if (index < 0) return
            if (index + 1 < it.size) {
                viewMode.nowPlayAvSent2 = it[index + 1]
                val sAvEvent2 = viewMode.nowPlayAvSent2 ?: return
                startPlayBack(sAvEvent2)
            }
        }
    }

    //设置选中时间段的回放时间值的数据回调监听
    private fun setPlayBackTimeLiveData() {
        viewMode.playBackTimeStampLiveData.observe(this) {
            LogUtils.e("playBackTimeValue:${it.time.toString()}")
            if (isSeeking) return@observe
            if (binding.flLoadingLayout.visibility == View.VISIBLE) {
                if (binding.ipcVideoPanel.isHaveImage()) {
                    binding.flLoadingLayout.visibility = View.GONE
                }
            }

            if (it.isUseLowPowerWay && !DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                val timeStrData:String = toHHMMSSSTR(it.time * 1000)
                LogUtils.e("playBackTimeValue:$timeStrData")
                val timeList = timeStrData.split(":")
                // it.time is scaled to milliseconds for toHHMMSSSTR, and the "HH:MM:SS" text is
                // folded back into seconds of day. For example, "10:01:05" becomes 36065.
                val playBackTimeValue:Int = timeList[0].toInt() *3600 + timeList[1].toInt() *60 + timeList[2].toInt()

                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)
                // Past the end of the current event, the update is dropped entirely when
                // continuation is unsupported. Otherwise the event covering that time becomes
                // current. If none is found, the old event stays.
                if (playBackTimeValue > nowEventEndTime) {
                    if (!viewMode.nowPlayBackIsSupportContinue) {
                        return@observe
                    }
                    findPlayBackEvent(playBackTimeValue)?.let { s ->
                        viewMode.nowPlayAvSent2 = s
                        //重置参数
                        viewMode.params = 0
                    }

                }

                lastChangeEndTime = playBackTimeValue

                //更新UI
                binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)

                binding.tvOsd.text = osdSwitch(it.time.toInt())

                //更新参数
                val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                } ?:0
                // params is the offset into the current event, so start 36000 and position 36065
                // give 65. This overwrites the 0 set when the event switched.
                viewMode.params = playBackTimeValue - startTimeSecond
                return@observe
            }

            //region 其余设备
            else if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
                //region 其他设备
                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)

                viewMode.nowPlayAvSent2?.run {
                    //秒数加到Hour
                    val playBackTimeValue = sTimeDay.hour * 3600 + sTimeDay.minute*60 + sTimeDay.second + (it.time / 1000).toInt()
                    if (playBackTimeValue > nowEventEndTime) {
                        if (!viewMode.nowPlayBackIsSupportContinue) {
                            return@observe
                        }
                        findPlayBackEvent(playBackTimeValue)?.let { s ->
                            viewMode.nowPlayAvSent2 = s
                            //重置参数
                            viewMode.params = 0
                        }
                    }

                    lastChangeEndTime = playBackTimeValue

                    binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                    binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)
                    val calendar = Calendar.getInstance()
                    // Calendar months are 0-based, hence the -1. The OSD shows the start epoch
                    // seconds plus the elapsed seconds.
                    calendar.set(sTimeDay.year, sTimeDay.month - 1, sTimeDay.day, sTimeDay.hour, sTimeDay.minute, sTimeDay.second)
                    binding.tvOsd.text = osdSwitch((it.time/1000).toInt()+(calendar.timeInMillis /1000).toInt())

                    //更新参数
                    val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                        sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                    } ?:0

                    viewMode.params = playBackTimeValue - startTimeSecond
                }
                //endregion
            }
            //endregion

            //region 低功耗设备、可添加通道的设备
            else {
                // Low-power and NVR devices use the same seconds-of-day conversion as the first
                // branch.
                val timeStrData:String = toHHMMSSSTR(it.time * 1000)
                val timeList = timeStrData.split(":")
                val playBackTimeValue:Int = timeList[0].toInt() *3600 + timeList[1].toInt() *60 + timeList[2].toInt()
                val nowEventEndTime = (viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second + recTime
                } ?:0)
                if (playBackTimeValue > nowEventEndTime) {
                    if (!viewMode.nowPlayBackIsSupportContinue) {
                        return@observe
                    }
                    findPlayBackEvent(playBackTimeValue)?.let { s ->
                        viewMode.nowPlayAvSent2 = s
                        //重置参数
                        viewMode.params = 0
                    }
                }
                lastChangeEndTime = playBackTimeValue
                binding.tbPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(playBackTimeValue)
                binding.tvOsd.text = osdSwitch(it.time.toInt())
                val startTimeSecond = viewMode.nowPlayAvSent2?.run {
                    sTimeDay.hour * 3600 + sTimeDay.minute * 60 + sTimeDay.second
                } ?:0

                viewMode.params = playBackTimeValue - startTimeSecond
            }
            //endregion
        }
    }

    //设置时间条拖动改变监听
    private fun setTimeBarOnChange() {
        val timeChangeListener = object : TimeBarView.OnTimeChangeListener{
            override fun onTimeChangedStart() {
                binding.tvTimeBarHint.visibility = View.GONE
                // Type 1 leaves the AI prompt box visible. Type 2 hides it and clears the type, so
                // it stays hidden on later drags.
                if (aiPromptBoxType ==1){

                }else if (aiPromptBoxType ==2){
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.visibility = View.GONE
                }else{
                    binding.llAiPromptBox.visibility = View.GONE
                }
                ifShowAiAlarmSlideHint()
            }
            override fun onTimeChangeEnd(timeValue: Int) {
                lastChangeEndTime = timeValue
                selectPlayBackEventByTime(timeValue)
            }
            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {
            }

        }
        // One listener serves both bars, so portrait and landscape seeks behave the same way.
        binding.tbPlaybackBar.setOnTimeChangeListener(timeChangeListener)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(timeChangeListener)
    }

}

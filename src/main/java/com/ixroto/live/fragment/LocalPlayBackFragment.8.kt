package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.playback.LocalPlaybackSpeedState
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.SAvEvent2

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    private var pageStartTime = 0L

    private var seqPlayBack = 0
    private var messageJump = false
    private var downLoadEnable = false
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0
    private var nowSelectDayTime = ""
    private var isShowSdState = false
    private var isShowNewsFragment = false
    private var isSearchState = false
    private var isPlayBackLineBusy = false
    private var lowPowerDeviceCount = 0
    private var isLTEStopIntercepted = false
    private var lastShowTagAndMessageState = false
    private var searchKey = ""
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    private var playbackSpeedState = LocalPlaybackSpeedState()

    private fun initTfView() {
        // NVR devices skip the TF card check.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }
        viewMode.getDeviceInfo_2()
        viewMode.deviceInfoLiveData.observe(this) {
            if (isNoLocalPlay()) {
                return@observe
            }
            LogUtils.e("TF卡状态 ${it.isHaveTF} ${it.total} $isShowSdState")
            if (!it.isHaveTF) { // 没有TF卡
                if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) { // 低功耗
                    // Low-power devices may report no TF card while waking. A report is re-queried
                    // up to twice, 3 s apart, before the no-card state is shown; the counter
                    // resets once the state is shown or a card is seen.
                    if (lowPowerDeviceCount >= 2) {
                        lowPowerDeviceCount = 0
                        dealLocalErrorView(true)
                        dealSdStateView()
                    } else {
                        GlobalScope.launch {
                            delay(3000)
                            // GlobalScope is not tied to the fragment, so attachment and
                            // visibility are rechecked after the delay.
                            if (!isAdded || isHidden) {
                                return@launch
                            }
                            activity?.runOnUiThread {
                                lowPowerDeviceCount++
                                viewMode.getDeviceInfo_2()
                            }
                        }
                    }
                } else {
                    dealLocalErrorView(true)
                    dealSdStateView()
                }
            } else {
                lowPowerDeviceCount = 0
                dealLocalErrorView(true)
                dealSdStateView()
            }
        }
    }

    /** 控制顶部功能组件可用状态 */
    private fun btnEnable(enable: Boolean, isEnableDate: Boolean = true) {
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        // On NVR devices the channel button stays enabled regardless of enable.
        binding.iSpMenu.tvChannel.isEnabled = if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            true
        } else {
            enable
        }
        binding.ivHp.isEnabled = enable

        if (isEnableDate) {
            binding.ivLastCalendar.isEnabled = enable
            binding.ivNextCalendar.isEnabled = enable
            binding.tvCalendar.isEnabled = enable
        } else {
            binding.ivLastCalendar.isEnabled = true
            binding.ivNextCalendar.isEnabled = true
            binding.tvCalendar.isEnabled = true
        }
    }

    /** 判断是否当天，初始化年月日时 */
    fun getTodayPlayBack(isToday: Boolean = true) {
        if (!isAdded) {
            return
        }
        // A message jump consumes exactly one call and skips the today-playback reload.
        if (messageJump) {
            messageJump = false
            return
        }
        // While LTE playback is intercepted, the stop state and the message list are shown instead
        // of loading playback.
        if (isLTEStopIntercepted) {
            prepareStopMessageTimeRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (isNoLocalPlay()) {
            return
        }
        binding.llAiPromptBox.isVisible = false
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()

        if (isToday && nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            initCalendarText()
        } else {
            // nowSelectDayTime is parsed by fixed offsets as "yyyy-MM-dd HH:mm:ss". When it falls
            // on today, the current time is used. A 10-character day-only value gets " 00:00:00"
            // appended so the hour, minute and second fields parse as zero.
            val time1 = getNowTime().substring(0, 10)
            if (time1 == nowSelectDayTime) {
                nowSelectDayTime = getNowTime()
            } else if (nowSelectDayTime.length <= 10) {
                nowSelectDayTime += " 00:00:00"
            }
        }
        initCalendarText(false)

        val year = nowSelectDayTime.substring(0, 4).toInt()
        val month = nowSelectDayTime.substring(5, 7).toInt()
        val day = nowSelectDayTime.substring(8, 10).toInt()
        val hour = nowSelectDayTime.substring(11, 13).toInt()
        val minute = nowSelectDayTime.substring(14, 16).toInt()
        val second = nowSelectDayTime.substring(17, 19).toInt()
        // Cut back to the day part so the next call compares it against today's date again.
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)

        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            viewMode.getNvrPlayBack(viewMode.nowChannel, year, month, day, viewMode.nowChannel + 1)
        } else {
            viewMode.getPlayBack(viewMode.nowChannel, year, month, day)
        }
        // Seconds since midnight. For example, 01:02:03 gives 3600 + 120 + 3 = 3723.
        binding.tbPlaybackBar.setCurrentTime(hour * 60 * 60 + minute * 60 + second)
        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(hour * 60 * 60 + minute * 60 + second)
        showTagAndMessage(false)
        showLoading(false, 30)
    }

    /** 重置月份标志缓存并获取当天回放 */
    private fun resetMonthFlagAndGetTodayPlayback() {
        clearMonthFlagCache()
        getTodayPlayBack(false)
    }

    private fun showTagAndMessage(isShow: Boolean) {
        // 排除nvr设备
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            return
        }
        // Kept so the last visibility choice can be read back; NVR devices return before this and
        // never update it.
        lastShowTagAndMessageState = isShow
        binding.flTimeBarLayout.isVisible = isShow
        binding.flNewsFragment.isVisible = isShow

        // 判断是否支持智能策略，如支持才会显示事件列表
        binding.flEventFragment.isVisible = viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow

        if (isShow) {
            // The news and event lists are set up only on the first show. Later shows refresh them
            // by search key or by date range.
            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()

                if (supportNewHomePage) {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                } else {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    binding.viewLineTop.isVisible = viewMode.deviceInfo.isSupportSecurityAlarm()
                }
            } else {
                if (isSearchState) {
                    // 日历搜索关键字
                    searchMessage(searchKey)
                } else {
                    // 调整消息拉取时间段
                    EventBusUtil.getEventBus().post(
                        Event.PlayBackSwitchDate(
                            nowSelectDayTime,
                            playbackStartTime,
                            playbackEndTime
                        )
                    )
                }
            }
        }
        EventBusUtil.getEventBus().post(Event.SwitchPlayBackSearchIsShow(isShow))
    }

    private fun isNoLocalPlay(): Boolean {
        return checkNotPlayBack(viewMode.deviceInfo)
    }

    private fun checkNotPlayBack(dev: DeviceInfo): Boolean {
        val isForbidRole = DeviceUtil.isNotPlayBack(viewMode.deviceInfo)
        // AP devices are never blocked. The role check reads viewMode.deviceInfo, not dev.
        if (DeviceUtil.isApDev(dev.id)) return false
        return isForbidRole
    }

    private fun setPlayBacKStateLiveData() {

        viewMode.apply {
            playBackLineBusyLiveData.observe(this@LocalPlayBackFragment) {
                // Cleared again only when a PlayBackStart status arrives.
                isPlayBackLineBusy = true
                hindLoading()
                showErrorMsg(getString(R.string.channel_busy_tip))
            }

            playBackStatusLiveData.observe(this@LocalPlayBackFragment) {
                LogUtils.e("playback:$it")
                // Download stays enabled for start and end and is disabled for every other status.
                downLoadEnable = true
                when (it) {
                    LiveViewModel.PlayBackStatus.PlayBackStart -> {
                        isPlayBackLineBusy = false
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                        // Only the first successful start sets the page start time.
                        if (pageStartTime == 0L) {
                            pageStartTime = SystemClock.elapsedRealtime()
                        }
                        selectCloudPanel()
                    }

                    LiveViewModel.PlayBackStatus.PlayBackEnd -> {
                        // A hidden fragment does not advance to the next clip.
                        if (isHidden) {
                            return@observe
                        }
                        nextPlayBack()
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    }

                    else -> {
                        downLoadEnable = false
                        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    }
                }
            }
            reConnectLiveData.observe(this@LocalPlayBackFragment) {
                if (it) {
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    // A reconnect shows the loading layer and stops any running download.
                    stopDownLoadFile(0)
                }
            }
        }
    }

    private fun startPlayBack(
        sAvEvent2: SAvEvent2,
        params: Int = 0,
        speed: Byte = viewMode.getPlaybackSpeed()
    ) {
        LogUtils.e("unsignedSpeed:$speed")
        // The sequence stays in 1..255 and never returns to 0 after the first call. toByte() turns
        // 128..255 into negative signed bytes.
        seqPlayBack += 1
        if (seqPlayBack > 255) {
            seqPlayBack = 1
        }
        viewMode.setParams(params)
        viewMode.setNowPlayAvSent2(sAvEvent2)

        // Params and the event are stored before this check, so they are kept even when the
        // request is intercepted.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.flLoadingLayout.visibility = View.VISIBLE
        setTvPromptContent(sAvEvent2)
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            viewMode.startNvrPlayBack(
                viewMode.nowChannel,
                params,
                sAvEvent2.sTimeDay,
                sAvEvent2.event,
                viewMode.nowChannel + 1
            )
        } else {
            viewMode.startPlayBack(
                viewMode.nowChannel,
                params,
                sAvEvent2.sTimeDay,
                seqPlayBack.toByte(),
                sAvEvent2.event,
                speed
            )
        }
    }

    private fun showPlaybackSpeedPopup() {
        // Nothing opens when speed control is unsupported or the line is busy. Any previous popup
        // is dismissed so two never stack.
        if (!playbackSpeedState.supported) return
        if (showPlayBackLineBusyHintIfNeeded()) return
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = LocalPlaybackSpeedPopup(
            requireContext(),
            playbackSpeedState.confirmed
        ) { speed ->
            switchPlaybackSpeed(speed)
        }.apply {
            // In landscape the popup sits 4 dp below the anchor, and in portrait 4 dp above it,
            // matching the gravity set below.
            setOffsetY(
                Screen.dip2px(
                    requireContext(),
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4f else -4f
                )
            )
            setBlurBackgroundEnable(false)
            setBackground(Color.TRANSPARENT)
            setPopupGravity(
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                else Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        }
        playbackSpeedPopup?.showPopupWindow(playbackSpeedView)
    }

}

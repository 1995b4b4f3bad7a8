package com.ixroto.live.fragment

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.view.TimeBarView
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.time.YearMonth

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {

    private var aiPromptBoxType = 0

    private var messageJump = false
    private var deviceInfo: DeviceInfo? = null
    private var isLTEStopIntercepted = false
    private var m3u8Record: M3u8Record? = null

    private var nowPlayTs: Ts? = null
    private var nowPlayUrl: String? = null

    private var nowSelectDayTime = ""

    private var nowM3u8Date = ""

    private var online: Boolean = false
    private var isRequestM3u8 = false
    private var playBackM3u8Params: Int = 0

    private var moveIndex = 0

    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.setTimeColor(Color.WHITE)
        binding.iHpMenu.tbvHpPlaybackBar.setTimeBarBgColor(
            binding.iHpMenu.tbvHpPlaybackBar.resources.getColor(
                R.color.color_333333
            )
        )
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back in the landscape menu returns to portrait instead of leaving the screen.
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpSound.setOnClickListener {
            // Sound is toggled through the portrait button, so both menus share one handler.
            binding.iSpMenu.tvSound.callOnClick()
        }
    }

    private fun initTimeBar() {
        val onTimeChange = object : TimeBarView.OnTimeChangeListener {
            override fun onTimeChangedStart() {
                ifShowAiAlarmSlideHint()
                // A drag dismisses the AI prompt box only when aiPromptBoxType is 2.
                if (aiPromptBoxType == 2) {
                    aiPromptBoxType = 0
                    binding.llAiPromptBox.visibility = View.GONE
                }

            }

            override fun onTimeChangeEnd(timeValue: Int) {
                findPlayBackEvent(timeValue, true)
            }

            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {

            }

        }
        // Both bars share one listener, so portrait and landscape seeks follow the same path.
        binding.tbPlaybackBar.setOnTimeChangeListener(onTimeChange)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(onTimeChange)
    }

    /**
     * Returns the first segment of m3u8AllTs whose range (startTime, startTime + recTime] holds
     * timeValue, or null if none does.
     */
    private fun findPlayBackEvent(timeValue: Int): Ts? {
        var targetTs: Ts? = null
        for (i in 0..<m3u8AllTs.size) {
            val ts: Ts = m3u8AllTs[i]
            if (timeValue > ts.startTime && timeValue <= ts.startTime + ts.recTime) {
                targetTs = ts
                break
            }
        }
        return targetTs
    }

    private fun findPlayBackEvent(timeValue: Int, isShow: Boolean) {
        var hasFind = false
        if ((m3u8Record?.records?.size ?: 0) >= 1) {
            m3u8Record!!.records!!.forEach { m3u8 ->
                m3u8?.list?.forEach { ts ->

                    if (timeValue > ts.startTime && timeValue <= ts.startTime + ts.recTime) {
                        nowPlayTs = ts
                        ts.moveIndex = 0
                        playBackM3u8Params = timeValue
                        // Offset into the matched segment, e.g. timeValue 130 in a segment
                        // starting at 100 gives 30.
                        moveIndex = timeValue - ts.startTime
                        // The same URL is already loaded, so only a seek is needed; a new URL is
                        // started first and then seeked.
                        if (nowPlayTs?.playUrl == nowPlayUrl) {
                            // timeValue is in seconds and seekTo takes milliseconds: 3600 becomes
                            // 3,600,000.
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        } else {
                            nowPlayUrl = nowPlayTs!!.playUrl
                            binding.vvCloudPanel.startPlay(nowPlayUrl)
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        }

                        if (isShow) {
                            if (ts.type == 1) {
                                showAiAlarmPromptView(2)
                            }
                        }
                        hasFind = true
                        dealTimeRecordCloudAd()
                    }
                }
                // No segment contains timeValue, so fall back to a segment starting after it.
                // Walking the list reversed means the last assignment wins, which is the earliest
                // such segment in list order.
                if (!hasFind) {
                    m3u8?.list?.reversed()?.run {
                        this.forEach { ts ->
                            if (timeValue < ts.startTime) {
                                nowPlayTs = ts
                                ts.moveIndex = 0
                                // Unlike the exact match, the stored position is the segment
                                // start, not timeValue, and moveIndex is 0.
                                playBackM3u8Params = ts.startTime
                                moveIndex = 0

                                if (nowPlayTs?.playUrl == nowPlayUrl) {
                                    binding.vvCloudPanel.seekTo(timeValue * 1000L)
                                } else {
                                    nowPlayUrl = nowPlayTs!!.playUrl
                                    binding.vvCloudPanel.startPlay(nowPlayUrl)
                                    binding.vvCloudPanel.seekTo(timeValue * 1000L)
                                }

                                if (isShow) {
                                    if (ts.type == 1) {
                                        showAiAlarmPromptView(2)
                                    }
                                }
                                dealTimeRecordCloudAd()
                                //播放最近合适的那段录像

                                hasFind = true
                            }
                        }
                    }
                }
                // Stops at the first record that produced a hit; later records are not examined.
                if (hasFind) return
            }
        }
    }

    fun getM3u8Play(isToday: Boolean = true) {
        if (!isAdded) return
        // A message jump consumes exactly one call: the flag is cleared and this load is skipped.
        if (messageJump) {
            messageJump = false
            return
        }
        // The guards run in this order, so an LTE stop wins over the permission and cloud-support
        // checks.
        if (isLTEStopIntercepted) {
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (checkNotPlayBack()) {
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            return
        }
        if (!viewMode.deviceInfo.isSupportCloud()) {
            binding.flLoadingLayout.visibility = View.GONE
            LogUtils.e(">>>>不支持云回放，则不请求>>>>>>>")
            return
        }
        if (online) {
            binding.llAiPromptBox.visibility = View.GONE
            // nowSelectDayTime is expected as "yyyy-MM-dd HH:mm:ss". A date-only value of 10
            // characters is padded to midnight so the substrings below stay in range.
            if (isToday && nowSelectDayTime.isEmpty()) {
                nowSelectDayTime = getNowTime()
                initCalendarText()
            } else {
                if (nowSelectDayTime.length <= 10) {
                    nowSelectDayTime += " 00:00:00"
                }
                initCalendarText(false)
            }

            LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
            val year= nowSelectDayTime.substring(0,4)
            val month= nowSelectDayTime.substring(5,7)
            val day= nowSelectDayTime.substring(8,10)
            val hour = nowSelectDayTime.substring(11, 13).toInt()
            val minute = nowSelectDayTime.substring(14, 16).toInt()
            val second = nowSelectDayTime.substring(17, 19).toInt()
            // Seconds since midnight for the time bars, e.g. 01:02:03 gives 3723.
            val allTime = hour * 3600 + minute * 60 + second
            binding.tbPlaybackBar.setCurrentTime(allTime)
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(allTime)
            // From here on nowSelectDayTime holds only the date part, and nowM3u8Date is the same
            // date as yyyyMMdd with no separators.
            nowSelectDayTime = nowSelectDayTime.substring(0, 10)
            nowM3u8Date = "$year${month}${day}"
            binding.ivLiveBg.visibility = View.VISIBLE
            showLoading()
            binding.tbPlaybackBar.clearRecordTime()
            viewMode.getCloudCardPlay(nowM3u8Date, { it ->
                if (!isAdded) return@getCloudCardPlay

                // Set on every successful response, including one with no records.
                isRequestM3u8 = true
                if (it.records.isEmpty()) {
                    binding.flLoadingLayout.visibility = View.GONE
                    switchMenuBtnToEnable(false, true)
                    showTagAndMessage(false)
                    deaLocalNoRecordHook(true)
                    dealSdStateView(false)
                } else {
                    switchMenuBtnToEnable(true, true)
                    setTimeBarRecord(it)
                    playM3u8()
                    binding.ivLiveBg.visibility = View.GONE
                    binding.llErrorLayout.visibility = View.GONE
                    showTagAndMessage(true)
                    deaLocalNoRecordHook(false)
                    dealSdStateView(true)
                }
            }, { _, msg ->
                showErrorMsg(msg)
            }) {
                hindLoading()
            }
            showTagAndMessage(false)
        }
    }

    private fun deaLocalNoRecordHook(isShow: Boolean) {
        binding.llErrorLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.iNoPlaybackRecord.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            val nowSelectDate = LocalDate.parse(nowSelectDayTime.substring(0, 10))
            val nowSelectMonth = nowSelectDate.yearMonth
            val hasMonthFlagDateList = monthFlagDateMap.containsKey(nowSelectMonth)
            val selectDateIsBeforeMonthFlag = hasBeforeMonthFlag(nowSelectDate)
            val isAfter = nowSelectDate.isAfter(LocalDate.now().minusDays(3))
            val isHistory = isBeforeCoverageBoundary(nowSelectDate)
            // The upgrade message needs all four conditions: the month has flag dates, the date is
            // not before the flag, it is at least three days old, and isBeforeCoverageBoundary
            // holds. Otherwise the plain no-record text is shown.
            if (hasMonthFlagDateList && !selectDateIsBeforeMonthFlag && !isAfter && isHistory) {
                binding.iNoPlaybackRecord.tvMsg.text =
                    getString(R.string.video_not_record_goto_upgrade)
                binding.iNoPlaybackRecord.tvSolve.visibility =
                    if (viewMode.deviceInfo.isSupportCloud() && !viewMode.deviceInfo.isHaveCloudStorage()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (binding.iNoPlaybackRecord.tvSolve.isVisible) {
                    binding.iNoPlaybackRecord.tvSolve.text =
                        getString(R.string.now_upgrage_try)
                    binding.iNoPlaybackRecord.tvSolve.setTextColor(
                        requireContext().getColor(
                            R.color.color_614001
                        )
                    )
                    binding.iNoPlaybackRecord.tvSolve.setBackgroundResource(R.drawable.shape_gradient_dfad6d_ffcf91_4)
                }
            } else {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.select_day_no_record)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
            }
        }
        // The click listener is set on every call, whether the view is shown or hidden.
        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
            val tag = if (isGoogleTag()) "Q104" else "L115"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, tag)
            PointUtil.appPoint(
                deviceInfo, "a4", "A6", if (isGoogleTag()) "Q104" else "L115", "2"
            )
        }
        // The exposure event is sent only when the no-record view is shown. The click above sends
        // its own event.
        if (isShow)
            PointUtil.appPoint(
                deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q103" else "L114",
                "1"
            )
    }

    /**
     * Replaces the stored flag dates for month. Unparsable text and dates from another month are
     * dropped. An empty list still leaves the key present, so containsKey reports the month as
     * having flags.
     */
    private fun saveMonthFlagDate(month: YearMonth, dates: List<String>) {
        val localDates = monthFlagDateMap.getOrPut(month) { mutableListOf() }
        localDates.clear()
        dates.forEach { dateText ->
            runCatching { LocalDate.parse(dateText) }
                .getOrNull()
                ?.takeIf { it.yearMonth == month }
                ?.let(localDates::add)
        }
    }
}

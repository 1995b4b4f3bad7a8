package com.ixroto.live.fragment

import android.view.Gravity
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.view.popup.PopupCalendar2
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.SAvEvent2

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var scrollMonth: CalendarMonth? = null
    private var nowSelectDayTime: String? = null
    private var recordTimesPlayBack: MutableList<SAvEvent2>? = null
    private var isSeeking = false
    /**
     * timeValue is seconds since midnight. Segment starts are computed the same way, so 01:02:03
     * becomes 1*3600 + 2*60 + 3 = 3723.
     */
    private fun selectPlayBackEventByTime(timeValue: Int) {
        isSeeking = true
        // 遍历所有可以点播的点
        if (recordTimesPlayBack != null) {
            for (recordTime in recordTimesPlayBack!!) {
                val timeStartInSecond =
                    recordTime.sTimeDay.hour * 3600 + recordTime.sTimeDay.minute * 60 + recordTime.sTimeDay.second

                // Both ends are inclusive here, unlike findPlayBackEvent. A segment starting at
                // 3723 with recTime 100 matches 3723 through 3823, and timeValue 3800 resumes at
                // offset pos = 77.
                if (timeValue >= timeStartInSecond && timeValue <= timeStartInSecond + recordTime.recTime) {
                    //停止点播
                    stopPlayBack()
                    //从新开始
                    viewMode.nowPlayAvSent2 = recordTime
                    val pos = timeValue - timeStartInSecond

                    if (recordTime.event == 1) {
                        showAiAlarmPromptView(2)
                    }
                    // Playback starts after one second and re-reads nowPlayAvSent2 at that point.
                    // If several seeks happen within that second, each one plays whichever segment
                    // was chosen last.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        viewMode.nowPlayAvSent2?.let {
                            isSeeking = false
                            startPlayBack(it, pos)
                        }
                    }

                    return
                }
            }
        }


        // 遍历所有可以点播的点
        if (recordTimesPlayBack != null) {
            // This pass is reached only when timeValue lies outside every segment. It pairs
            // neighbours in list order, so it picks the following segment correctly only when the
            // list is sorted by start time. A list of one element never matches here.
            for (index in recordTimesPlayBack!!.indices) {
                if (index + 1 < recordTimesPlayBack!!.size) {
                    val currentIndex = recordTimesPlayBack!![index]
                    val nextIndex = recordTimesPlayBack!![index + 1]

                    val currentStartTime = currentIndex.sTimeDay.hour * 3600 + currentIndex.sTimeDay.minute * 60 + currentIndex.sTimeDay.second
                    val nextStarTime = nextIndex.sTimeDay.hour * 3600 + nextIndex.sTimeDay.minute * 60 + nextIndex.sTimeDay.second

                    // A time in the gap after the current segment jumps to the start of the next
                    // segment.
                    if (timeValue >= currentStartTime + 1 && timeValue < nextStarTime) {
                        //停止点播
                        stopPlayBack()
                        //从新开始
                        viewMode.nowPlayAvSent2 = recordTimesPlayBack!![index + 1]
                        GlobalScope.launch(Dispatchers.Main){
                            delay(1000)
                            viewMode.nowPlayAvSent2?.let {
                                isSeeking = false
                                startPlayBack(it,0)
                            }
                        }
                        return
                    } else if (timeValue <= currentStartTime && index == 0) {
                        //停止点播
                        stopPlayBack()
                        //从新开始
                        viewMode.nowPlayAvSent2 = recordTimesPlayBack!![index]
                        GlobalScope.launch(Dispatchers.Main){
                            delay(1000)
                            viewMode.nowPlayAvSent2?.let {
                                isSeeking = false
                                startPlayBack(it,0)
                            }
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns the segment covering timeValue, or null. The start second itself is excluded: with
     * start 3723 and recTime 100, only 3724 through 3823 match.
     */
    private fun findPlayBackEvent(timeValue: Int): SAvEvent2? {
        LogUtils.e("timeValue:$timeValue")
        if (recordTimesPlayBack != null) {
            for (i in recordTimesPlayBack!!.indices) {
                val timeStartInSecond =
                    recordTimesPlayBack!![i].sTimeDay.hour * 3600 + recordTimesPlayBack!![i].sTimeDay.minute * 60 + recordTimesPlayBack!![i].sTimeDay.second

                if (timeValue in (timeStartInSecond+1)..(timeStartInSecond + recordTimesPlayBack!![i].recTime)){
                    return recordTimesPlayBack!![i]
                }
            }
        }

        return null
    }

    private var popupCalendar2: PopupCalendar2? = null

    private fun getNowTime():String{
        val time = Calendar.getInstance().timeInMillis
        return toYYYYMMDD_HHMMSS(time)
    }
    private fun showCalendar() {
        // Defaulting to the current time here also guarantees that getMonthFlag, at the end of
        // this method, finds a non-null value.
        if (nowSelectDayTime.isNullOrEmpty()){
            nowSelectDayTime = getNowTime()
        }

        val popup = PopupCalendar2(
            requireContext(),
            false,
            localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
        )
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener {
            // 请求当月录像列表
            override fun onMonthChange(month: CalendarMonth) {
                scrollMonth = month
                if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
                    // For NVR devices, the current channel and the next channel are passed as a
                    // pair.
                    viewMode.getNvrMonthFlag(
                        month.yearMonth.year,
                        month.yearMonth.monthValue,
                        viewMode.nowChannel,
                        viewMode.nowChannel + 1
                        )
                }else{
                     val  isHavaTF = viewMode.deviceInfoResp?.isHaveTF?:false
                    viewMode.getMonthFlag(month.yearMonth.year, month.yearMonth.monthValue, viewMode.nowChannel)
                }

            }
        })
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate, held: Boolean) {
                // LocalDate.toString gives yyyy-MM-dd. The label shows only the date, and the
                // stored value gains " 00:00:00", so the fixed substring offsets used in nextDay,
                // lastDay and getMonthFlag still apply.
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime += " 00:00:00"

                LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
                stopPlayBack()

                getTodayPlayBack(false)
                popup.dismiss()

            }

        })

        // Month flags already held by the view model are shown at once. getMonthFlag then requests
        // fresh flags.
        if (viewMode.deviceExitRecordPlayBackLiveData.value != null) {
            val date = localPlaybackDateOrFallback(nowSelectDayTime, LocalDate.now())
            val yearMonth = date.yearMonth
            val everyDay = viewMode.deviceExitRecordPlayBackLiveData.getValue()!!.everyDay!!
            saveMonthFlag(yearMonth, everyDay)
            popup.setMonthFlagList(yearMonth, everyDay)
        }

        popup
            .setBlurBackgroundEnable(false)
            .setBackground(0)
            .setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow()

        getMonthFlag()
    }

    private fun nextDay() {
        if (!nowSelectDayTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            // The offsets 0-4, 5-7 and 8-10 rely on the year-month-day layout of nowSelectDayTime.
            val year = nowSelectDayTime!!.substring(0, 4).toInt()
            val month = nowSelectDayTime!!.substring(5, 7).toInt()
            val day = nowSelectDayTime!!.substring(8, 10).toInt()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            // Calendar is lenient by default, so day + 1 past the month's end rolls over into the
            // next month.
            calendar.set(Calendar.DAY_OF_MONTH, day + 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val nextDayTime = calendar.timeInMillis
            val nowTime = Calendar.getInstance().timeInMillis;
            // The date only advances while the next midnight is not later than now, so a future
            // day is never selected.
            if (nextDayTime <= nowTime) {
                binding.tvCalendar.text = (toYYYYMMDD_(nextDayTime))
                nowSelectDayTime = (toYYYYMMDD_HHMMSS(nextDayTime))
                stopPlayBack()

                getTodayPlayBack(false)
            }
        }
    }

    private fun lastDay() {
        if (!nowSelectDayTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val year = nowSelectDayTime!!.substring(0, 4).toInt()
            val month = nowSelectDayTime!!.substring(5, 7).toInt()
            val day = nowSelectDayTime!!.substring(8, 10).toInt()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            // Day 1 minus 1 becomes 0, which Calendar rolls back to the last day of the previous
            // month. There is no lower bound on how far back this goes.
            calendar.set(Calendar.DAY_OF_MONTH, day - 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val nextDayTime = calendar.timeInMillis
            binding.tvCalendar.text =
                (toYYYYMMDD_(nextDayTime))
            nowSelectDayTime =  toYYYYMMDD_HHMMSS(nextDayTime)
            LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
            stopPlayBack()

            getTodayPlayBack(false)
        }
    }

    private fun getMonthFlag() {

        //获得当前日期 年月
        val year = nowSelectDayTime!!.substring(0, 4).toInt()
        val month = nowSelectDayTime!!.substring(5, 7).toInt()

        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)){
            viewMode.getNvrMonthFlag(year, month, viewMode.nowChannel, viewMode.nowChannel + 1)
        }else{
            viewMode.getMonthFlag(year, month, viewMode.nowChannel)
        }
    }
}

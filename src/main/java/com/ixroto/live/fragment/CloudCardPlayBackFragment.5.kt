package com.ixroto.live.fragment

import android.content.res.Configuration
import android.os.SystemClock
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.extra.start3SecondShowHind
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.view.TimeBarView
import com.sdk.debug.LogUtils
import java.time.LocalDate

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {
    private var m3u8Record: M3u8Record? = null
    private var nowPlayTs: Ts? =null
    private var playBackM3u8Params = 0

    // 记录时间开始、结束时间戳（毫秒级）
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0

    // 页面加载时间
    private var pageStartTime: Long = 0

    private var moveIndex = 0
    private var isLTEStopIntercepted = false

    /**
     * 判断是否存在早于 beginTime 的有标记日期
     */
    private fun hasBeforeMonthFlag(beginTime: LocalDate): Boolean {
        val map = getMonthFlagDateMap()
        if (map.isEmpty()) return false
        for ((_, days) in map) {
            if (days.isEmpty()) continue
            days.forEach {
                if (it.isBefore(beginTime)) return true
            }
        }
        return false
    }

    /**
     * 是否不晚于最早可用日期的前 2 天
     */
    private fun isBeforeCoverageBoundary(beginTime: LocalDate): Boolean {
        val minAvailable = getMonthFlagDateMap()
            .values
            .flatten()
            .minOrNull()
        return minAvailable?.let {
            // beginTime 不晚于（之前）X 天前，说明就是那条边界或更远
            !beginTime.isAfter(it.minusDays(2))
        } ?: true // 都没区域，就当作已到边界
    }

    private fun checkNotPlayBack(): Boolean = getViewMode().let {
        DeviceUtil.isNotPlayBack(it.deviceInfo)
    }

    private var isPlay = false
    private var nowSelectDayTime: String = ""
    private var nowM3u8Date: String = ""
    private var nowPlayUrl: String? = null

    /**
     * 切换菜单按钮是否可用
     */
    private fun switchMenuBtnToEnable(playBackEnable: Boolean, dateEnable: Boolean) {
        //  日期选择
        binding.ivLastCalendar.isEnabled = dateEnable
        binding.ivNextCalendar.isEnabled = dateEnable
        binding.tvCalendar.isEnabled = dateEnable
        binding.iSpMenu.tvFile.isEnabled = dateEnable

        // 播放菜单
        if (playBackEnable) {
            binding.iSpMenu.run {
                tvSnapshot.isEnabled = true // 快照
                tvSound.isEnabled = true // 声音
                tvChannel.isEnabled = true  // 码流
            }
            binding.ivHp.isEnabled = true // 横屏缩放
        } else {
            binding.iSpMenu.run {
                tvSnapshot.isEnabled = false // 快照
                tvSound.isEnabled = false // 声音
                tvChannel.isEnabled = false // 码流
            }
            binding.ivHp.isEnabled = false // 横屏缩放
        }
    }

    private fun prepareStopCloudPlaybackRange() {
        // 判断当前是否有值，有的话日期就用这个
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        } else {
            if (nowSelectDayTime.length > 10) {
                binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
            } else {
                binding.tvCalendar.text = nowSelectDayTime
                nowSelectDayTime = "$nowSelectDayTime 00:00:00"
            }
        }

        playbackStartTime = get0000Time()
        // 86400000 ms is 24 hours; subtracting 1 makes the end the last millisecond of the same
        // day.
        playbackEndTime = playbackStartTime + 86400000 - 1 // 23:59:59
        // Keeps only the first 10 characters, the date part, even when " 00:00:00" was just
        // appended.
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)

        // The dashed date becomes yyyyMMdd for the m3u8 lookup.
        nowM3u8Date = nowSelectDayTime.replace("-", "")
    }

    private fun dealLTEAnd4GStop() {
        binding.vvCloudPanel.pause()
        binding.vvCloudPanel.release()
        binding.flLoadingLayout.visibility = View.GONE
        hindLoading()
        isPlay = false
        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.GONE
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
        binding.ivLiveBg.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.traffic_exhausted_tip)
        binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
        // Date controls stay enabled so another day can still be chosen; playback controls are
        // disabled.
        switchMenuBtnToEnable(playBackEnable = false, dateEnable = true)
        dealSdStateView(isShow = false)
    }

    fun stopPlay() {
        // binding must not be touched when the fragment is not attached.
        if (!isAdded) {
            return
        }
        binding.vvCloudPanel.pause()
    }

    /**
     * 设置时间轴录像片段
     */
    private fun setTimeBarRecord(m3u8Record: M3u8Record) {
        val recordTimes = ArrayList<TimeBarView.RecordTime>()
        val filterRecord = ArrayList<Ts>()
        this.m3u8Record = m3u8Record
        m3u8AllTs.clear()
        var temp: Ts? = null
        for (item in m3u8Record.records) {
            for (ts in item.list) {
                recordTimes.add(
                    TimeBarView.RecordTime(
                        startTime = ts.startTime,
                        endTime = (ts.startTime + ts.recTime),
                        type = ts.type
                    )
                )
                // 判断 type & 时间间隔
                if (ts.type == 1) {
                    if (temp == null) {
                        filterRecord.add(ts)
                    } else {
                        // Segments are compared with the last type-1 segment kept, not the last
                        // one seen, because temp is only updated after a segment is kept. With
                        // starts 100, 130 and 170 (seconds), 130 is dropped and 100 and 170 are
                        // kept.
                        if (ts.startTime - temp.startTime < 60) {
                            continue
                        }
                        filterRecord.add(ts)
                    }
                    temp = ts
                }
            }
            m3u8AllTs.addAll(item.list)
        }
        // This throws if records, or the first record's list, is empty, so the caller must pass at
        // least one segment. startTime is in seconds from midnight, so 90 seconds gives
        // get0000Time() + 90000 ms.
        playbackStartTime = get0000Time() + m3u8Record.records.first().list.first().startTime * 1000L

        // The end is the start of the last segment, not start plus recTime. With a single record,
        // first() and last() name the same record, so both branches give the same value.
        if (m3u8Record.records.size == 1) {
            playbackEndTime = get0000Time() + m3u8Record.records.first().list.last().startTime * 1000L
        } else {
            playbackEndTime = get0000Time() + m3u8Record.records.last().list.last().startTime * 1000L
        }

        filterM3u8AllTs.clear()
        // The filtered list is stored newest first.
        filterM3u8AllTs.addAll(filterRecord.asReversed())

        binding.tbPlaybackBar.addRecordTimeList(list = recordTimes)
        binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(list = recordTimes)
    }

    private fun initM3u8Player() {
        binding.vvCloudPanel.setOnClickListener {
            if (binding.vvCloudPanel.playState != 5)
                binding.ivPlayStatue.start3SecondShowHind()

            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (binding.iHpMenu.root.visibility == View.VISIBLE) {
                    binding.iHpMenu.root.visibility = View.GONE
                } else {
                    binding.iHpMenu.root.visibility = View.VISIBLE
                }
            }
        }
        binding.ivPlayStatue.setOnClickListener {
            // Once traffic is exhausted, the button never resumes playback; it re-shows the
            // stopped state.
            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return@setOnClickListener
            }
            LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
            if (isPlay) {
                binding.vvCloudPanel.pause()
                binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
            } else {
                binding.vvCloudPanel.resume()
                binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
            }
            isPlay = !isPlay
        }
        binding.vvCloudPanel.setOnPlayStateInterface {
            when (it) {
                7 -> {
                    LogUtils.e("m3u8 准备中")
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    // Preparing seeks to the current segment's start; startTime is in seconds,
                    // seekTo takes milliseconds.
                    moveM3u8PreIndex()
                }
                8 -> {
                    LogUtils.e("m3u8 准备播放")
                    binding.flLoadingLayout.visibility = View.GONE
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                    isPlay = true
                }
                1 -> {
                    // Only the first playing event sets pageStartTime; later ones keep it.
                    if (pageStartTime == 0L) {
                        pageStartTime = SystemClock.elapsedRealtime()
                    }
                    selectCloudPanel()
                    LogUtils.e("m3u8 播放中")
                }
                9 -> {
                    LogUtils.e("m3u8 播放完成")
                    m3u8NextSwitch()
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    isPlay = false
                }
                2 -> {
                    LogUtils.e("暂停播放")
                }
                6 -> {
                    LogUtils.e("m3u8 播放出错")
                }
            }
        }

        binding.vvCloudPanel.setOnPlayTimeInterface {
            // Playback time arrives in milliseconds; the time bars use whole seconds.
            val currentTime = (it / 1000).toInt()
            binding.tbPlaybackBar.setCurrentTime(currentTime)
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
            findPlayBackEvent(currentTime)?.let { ts ->
                nowPlayTs = ts
            }
        }
    }

    private fun m3u8NextSwitch() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        // Switching only happens when there is more than one record; with one record, playback
        // just stops at its end.
        if ((m3u8Record?.records?.size ?: 0) > 1) {
            m3u8Record?.records?.forEachIndexed { index, _ ->
                if (m3u8Record?.records?.get(index)?.list?.last() == nowPlayTs) {
                    val url = m3u8Record!!.records[index].list[0].playUrl
                    if (nowPlayTs?.playUrl == url) {
                        val nextIndex = index + 1
                        if (nextIndex < m3u8Record?.records!!.size) {
                            val next = m3u8Record!!.records[nextIndex].list[0]
                            nowPlayTs = next
                            nowPlayTs?.apply {
                                binding.vvCloudPanel.startPlay(playUrl)
                                nowPlayUrl = playUrl
                            }
                            return
                        }
                    }
                } else if (m3u8Record?.records?.size!! > (index + 1) &&
                    matchesFirstThree(m3u8Record!!.records[(index + 1)].list, nowPlayTs)
                ) {
                    // nowPlayTs is moved to the last segment of this record, so the recursive call
                    // takes the branch above for this index and starts the next record.
                    nowPlayTs = m3u8Record?.records?.get(index)?.list?.last()
                    m3u8NextSwitch()
                }
            }
        }
    }

    private fun moveM3u8PreIndex() {
        nowPlayTs?.let {
            binding.vvCloudPanel.seekTo(it.startTime * 1000L)
            playBackM3u8Params =  it.startTime + moveIndex
        }
    }
}

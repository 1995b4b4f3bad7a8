package com.ixroto.live.fragment

import android.content.res.Configuration
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.start3SecondShowHind
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.view.TimeBarView
import com.sdk.debug.LogUtils

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {
    private var m3u8Record: M3u8Record? = null
    private var deviceInfo:DeviceInfo? = null

    private var nowPlayTs: Ts? = null
    private var nowSelectDayTime: String = ""

    private var playbackStartTime = 0L

    private var nowM3u8Date = ""
    private var playbackEndTime = 0L
    private var isPlay = false

    private var controlsHidden = false

    private var pageStartTime = 0L
    private var isLTEStopIntercepted = false

    private fun showNoRecordView() {
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.VISIBLE
        // Both strings must hold at least 10 characters, or substring throws.
        val nowDate = getNowTime().substring(0, 10)
        val selectDate = nowSelectDayTime.substring(0, 10)

        if (viewMode.getHaveUpdateCloudSevice(nowDate, selectDate)) {

            if (viewMode.deviceInfo.isNotActivateCloud()) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.activated_cloud_storage)
            } else {
                binding.iNoPlaybackRecord.tvMsg.text =
                    getString(R.string.sorry_selected_date_out)
            }
            binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE

            binding.iUpdateCloudService.root.visibility = View.VISIBLE
            binding.iCheckOtherRecord.root.visibility = View.GONE
        }

        else {

            if (viewMode.deviceInfo.isNotActivateCloud()) {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.activated_cloud_storage)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
            } else {
                binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.now_day_no_record_tip)
                binding.iNoPlaybackRecord.tvSolve.visibility = View.VISIBLE
            }

            binding.iUpdateCloudService.root.visibility = View.GONE
            binding.iCheckOtherRecord.root.visibility = View.VISIBLE
        }

        // Listeners are set again on every call and replace the earlier ones, so repeat calls do
        // not stack handlers.
        binding.iUpdateCloudService.tvUpdateCloud.setOnClickListener {
            WebViewUtil.gotoUpgradeCloud(requireContext(), viewMode.deviceInfo, "")
        }
        val msgGoHomepage = SpannableString(getString(R.string.check_other_record))
        msgGoHomepage.setSpan(UnderlineSpan(), 0, msgGoHomepage.length, 0)
        binding.iCheckOtherRecord.tvCheckOtherRecord.text = msgGoHomepage
        binding.iCheckOtherRecord.tvCheckOtherRecord.setOnClickListener {
            showCalendar()

            PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q65" else "L135","2")
        }



        binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
            WebViewUtil.gotoCloudPlayBackOptimize(requireContext(), viewMode.deviceInfo,2,if (isGoogleTag()) "Q64" else "L134")
            PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q64" else "L134","2")
        }



        PointUtil.appPoint(deviceInfo,"a5","A9",if (isGoogleTag()) "Q63" else "L133","1")
    }

    private fun checkNotPlayBack(): Boolean {
        return DeviceUtil.isNotPlayBack(viewMode.deviceInfo)
    }

    private fun switchMenuBtnToEnable(enable: Boolean) {

        binding.tvPlaybackSpeed.isEnabled = enable
        binding.iHpMenu.tvPlaybackSpeedLandscape.isEnabled = enable
        // Disabling also closes the speed popup, so no speed change can be made while controls are
        // off.
        if (!enable) {
            dismissPlaybackSpeedPopup()
        }
        if (enable) {
            binding.iSpMenu.tvSnapshot.isEnabled = true
            binding.iSpMenu.tvSound.isEnabled = true
            binding.iSpMenu.tvDownload.isEnabled = true
            binding.iSpMenu.tvDelete.isEnabled = true
            binding.ivHp.isEnabled = true
        } else {
            binding.iSpMenu.tvSnapshot.isEnabled = false
            binding.iSpMenu.tvSound.isEnabled = false
            binding.iSpMenu.tvDownload.isEnabled = false
            binding.iSpMenu.tvDelete.isEnabled = false
            binding.ivHp.isEnabled = false
        }

    }

    private fun prepareStopCloudPlaybackRange() {
        // Empty means no day is chosen yet, so today is used. A date-only value (10 chars or
        // fewer) is padded to a full timestamp before being cut back to yyyy-MM-dd.
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        } else if (nowSelectDayTime.length <= 10) {
            binding.tvCalendar.text = nowSelectDayTime
            nowSelectDayTime += " 00:00:00"
        } else {
            binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
        }
        playbackStartTime = get0000Time()
        // The range covers the whole selected day: 24 * 3600 * 1000 - 1 = 86,399,999 ms after
        // midnight, inclusive.
        playbackEndTime = playbackStartTime + (24 * 3600 * 1000) - 1
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)
        // yyyy-MM-dd becomes yyyyMMdd for nowM3u8Date.
        nowM3u8Date = nowSelectDayTime.replace("-", "")
    }


    /**
     * Shows the traffic-exhausted message in the no-record panel and hides every other error
     * option and the time bar. Both time bars are cleared, and the menu is disabled.
     */
    private fun dealLTEAnd4GStop() {
        binding.vvCloudPanel.pause()
        binding.flLoadingLayout.visibility = View.GONE
        hindLoading()
        isPlay = false
        binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
        binding.iCloudWaitPay.root.visibility = View.GONE
        binding.iUpdateCloudService.root.visibility = View.GONE
        binding.iCheckOtherRecord.root.visibility = View.GONE
        binding.flCloudAdLayout.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.GONE
        binding.tbPlaybackBar.clearRecordTime()
        binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
        binding.ivLiveBg.visibility = View.VISIBLE
        binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.traffic_exhausted_tip)
        binding.iNoPlaybackRecord.tvSolve.visibility = View.GONE
        switchMenuBtnToEnable(false)
    }

    fun stopPlay() {
        // Returns early when the fragment is not attached, so binding is not touched.
        if (!isAdded) return
        binding.vvCloudPanel.pause()
    }

    private fun setTimeBarRecord(m3u8Record: M3u8Record) {
        val recordTimeList = arrayListOf<TimeBarView.RecordTime>()
        val filterList: ArrayList<Ts> = arrayListOf()
        this.m3u8Record = m3u8Record
        // m3u8AllTs is rebuilt from scratch on each call, so earlier records never linger.
        m3u8AllTs.clear()
        var lastTs: Ts? = null
        m3u8Record.records.forEach { m3u8 ->
            m3u8.list.forEach {
                recordTimeList.add(TimeBarView.RecordTime(it.startTime, it.startTime + it.recTime, it.type))

                // Only type-1 segments go into the filtered list, at most one per 60 seconds. With
                // starts 0, 30, 65 and 100, it keeps 0 and 65, because each gap is measured from
                // the last kept segment.
                if (it.type == 1){
                    if(lastTs == null){
                        filterList.add(it)
                        lastTs = it
                    }else if((it.startTime - lastTs!!.startTime) >= 60){
                        filterList.add(it)
                        lastTs = it
                    }
                }

            }
            m3u8AllTs.addAll(m3u8.list)

        }

        // Ts startTime counts seconds from the selected day's 00:00, so 3600 becomes get0000Time()
        // + 3,600,000 ms. Throws if records or its first list is empty.
        playbackStartTime = get0000Time() + (m3u8Record.records.first().list.first().startTime * 1000L)
        //只有一个m3u8时，结束时间为其最后一条ts的开始时间
        if (m3u8Record.records.size == 1) {
            playbackEndTime = get0000Time() + (m3u8Record.records.first().list.last().startTime * 1000L)
        }
        //有多个m3u8时，结束时间为最后一个m3u8最后一条ts的开始时间
        else
            playbackEndTime =
                get0000Time() + (m3u8Record.records.last().list.last().startTime * 1000L)

        filterM3u8AllTs.clear()
        // Stored newest first, so filterM3u8AllTs runs in the reverse order of the records.
        filterM3u8AllTs.addAll(filterList.asReversed())


        binding.tbPlaybackBar.addRecordTimeList(recordTimeList)
        binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(recordTimeList)

    }

    private fun initM3u8Player() {
        binding.vvCloudPanel.setIsMute(true)


        binding.vvCloudPanel.setOnClickListener {
            // No play/pause hint is shown in state 5.
            if (binding.vvCloudPanel.playState != 5) {
                binding.ivPlayStatue.start3SecondShowHind()
            }

            // In landscape, a tap toggles the overlay menu. In portrait, it toggles
            // controlsHidden, which hides ivHp and refreshes the speed view.
            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (binding.iHpMenu.root.visibility == View.VISIBLE) {
                    binding.iHpMenu.root.visibility = View.GONE
                    dismissPlaybackSpeedPopup()
                } else {
                    binding.iHpMenu.root.visibility = View.VISIBLE
                }
            } else {
                controlsHidden = !controlsHidden
                binding.ivHp.isVisible = !controlsHidden
                updatePlaybackSpeedView()
                if (controlsHidden) {
                    dismissPlaybackSpeedPopup()
                }
            }
        }

        binding.ivPlayStatue.setOnClickListener {

            // While intercepted, the play button never resumes playback; it only shows the stop
            // state again.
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

            // isPlay flips after the call, so it matches the icon just set.
            isPlay = !isPlay


        }
        binding.vvCloudPanel.setOnPlayStateInterface {
            when (it) {
                1 -> {
                    // pageStartTime records only the first time playback starts; later plays keep
                    // it.
                    if (pageStartTime == 0L) {
                        pageStartTime = SystemClock.elapsedRealtime().toLong()
                    }

                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_pause)
                    selectCloudPanel()
                    LogUtils.e("m3u8 播放中")
                    isPlay = true
                }
                2 -> {
                    LogUtils.e("m3u8 暂停播放")
                    isPlay = false
                }
                7 -> {
                    LogUtils.e("m3u8 播放准备中")
                    binding.flLoadingLayout.visibility = View.VISIBLE
                    // Each prepare step shows the loading layer; it is hidden again in state 8.
                    moveM3u8PreIndex()
                }
                8 -> {
                    LogUtils.e("m3u8 准备播放")
                    // Speed is applied again each time a stream is prepared, so it carries over
                    // when segments switch.
                    applyPlaybackSpeed()
                    binding.flLoadingLayout.visibility = View.GONE
                    isPlay = true
                }
                9 -> {
                    LogUtils.e("m3u8 播放完成")
                    // On completion it moves to the next m3u8 and shows the play icon until state
                    // 1 arrives.
                    m3u8NextSwitch()
                    binding.ivPlayStatue.setImageResource(R.mipmap.ic_play)
                    isPlay = false
                }
                6 -> {
                    LogUtils.e("m3u8 播放出错")
                }
            }
            LogUtils.e("playState:$it")
        }

        binding.vvCloudPanel.setOnPlayTimeInterface {
            // Position arrives in milliseconds; both bars take whole seconds, so 61,500 ms becomes
            // 61.
            binding.tbPlaybackBar.setCurrentTime((it / 1000).toInt())
            binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime((it / 1000).toInt())

            val event = findPlayBackEvent((it / 1000).toInt())
            // When no event matches the position, nowPlayTs keeps its last value.
            if (event != null) {
                nowPlayTs = event
            }

        }
    }

}

package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.saveToFile
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toHHMMSS
import com.ixroto.live.view.TimeBarView

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {

    private var m3U8DownLoadDialog: NormalDownLoadDialog? = null
    private var m3u8Record: M3u8Record? = null
    private var nowSelectDayTime: String = ""
    private var startTimeRect: Int = 0
    private var endTimeRect: Int = 0
    private var aiPromptBoxType = 0
    private var nowM3u8Date = ""

    private fun screenShot() {
        val picPath =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did
            )
        // The timestamp is read again here, so the two names may differ by a millisecond.
        val finalPath =
            createPicPath(
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                viewMode.deviceInfo.did,
                false
            )
        // Nothing is saved or reported when no frame is returned. The image is written to the
        // first path, then copied to the second.
        binding.vvCloudPanel.doScreenShot()?.let {
            it.saveToFile(picPath)
            picPath.copyFileToAnyWhere(finalPath)
            showSuccessMsg(getString(R.string.shot_success))
        }
    }

    private fun initTimeRect() {
        binding.tvNowDay.text = getString(R.string.now_dates) + nowSelectDayTime
        var timeStr = binding.tbPlaybackBar.currentTime.toHHMMSS()
        startTimeRect = binding.tbPlaybackBar.currentTime
        // Until a length is picked, the window defaults to one minute after the bar's current
        // time.
        endTimeRect = startTimeRect + 60
        binding.tvStartTimeCount.text = timeStr
        binding.llStartTimeLayout.setOnClickListener {
            binding.llDownloadLayout.visibility = View.GONE
            binding.llDownloadStartTimeLayout.visibility = View.VISIBLE
        }
        binding.tvStartTimeCancel.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadStartTimeLayout.visibility = View.GONE
        }
        binding.llLongLayout.setOnClickListener {
            binding.llDownloadLayout.visibility = View.GONE
            binding.llDownloadLongLayout.visibility = View.VISIBLE
        }
        binding.tvTimeLongCancel.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
        }
        binding.tvStartTimeSure.setOnClickListener {
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadStartTimeLayout.visibility = View.GONE
            // Converts the wheel to seconds of the day, e.g. 01:02:05 gives 3725. The end is reset
            // to one minute so an earlier length choice cannot stretch past the new start.
            startTimeRect = binding.twlStartTimeSelect.selectedHour * 60 * 60 +
                    binding.twlStartTimeSelect.selectedMinute * 60 +
                    binding.twlStartTimeSelect.selectedSecond
            binding.tvStartTimeCount.text = startTimeRect.toHHMMSS()
            endTimeRect = startTimeRect + 60
        }
        // These offsets assume toHHMMSS gives "HH:MM:SS", e.g. 3725 gives "01:02:05", read back as
        // 1, 2 and 5.
        var hourInt = timeStr.substring(0, 2).safeToInt()
        var minutesInt = timeStr.substring(3, 5).safeToInt()
        var secondsInt = timeStr.substring(6, 8).safeToInt()
        binding.twlStartTimeSelect.setDefaultValue(
            TimeEntity.target(
                hourInt,
                minutesInt,
                secondsInt
            )
        )
    }

    private fun initDownLoadView() {
        // An empty listener makes the menu clickable, so taps on its blank area do not reach the
        // views behind it.
        binding.llCloudMenuLayout.setOnClickListener { }
        binding.tvOne.setOnClickListener {
            // Each preset adds 60, 180, 300 or 600 seconds to the start and stays within the
            // 600-second limit of downLoadTs.
            endTimeRect = startTimeRect + 60
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvOne.text
        }
        binding.tvThree.setOnClickListener {
            endTimeRect = startTimeRect + 180
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvThree.text
        }
        binding.tvFive.setOnClickListener {
            endTimeRect = startTimeRect + 300
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvFive.text
        }
        binding.tvTen.setOnClickListener {
            endTimeRect = startTimeRect + 600
            binding.llDownloadLayout.visibility = View.VISIBLE
            binding.llDownloadLongLayout.visibility = View.GONE
            binding.tvVideoTime.text = binding.tvTen.text
        }
        binding.tvCancel.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.GONE
        }
        binding.tvDownloadTs.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.GONE
            downLoadTs()
        }
    }

    private fun downLoadTs() {
        // Times are seconds of the day; the window must be non-empty and at most 600 s, which is
        // also the largest preset duration.
        if (endTimeRect <= startTimeRect) {
            showErrorMsg(getString(R.string.end_time_should_big_start_time))
            return
        }
        if (endTimeRect - startTimeRect > 600) {
            showErrorMsg(getString(R.string.download_time_can_not_more_ten_min))
            return
        }
        var findTs: Ts? = null
        m3u8Record?.records?.let {
            for (temp in it) {
                for (temp2 in temp.list) {
                    // A segment matches if the start falls strictly inside it, or if it lies
                    // wholly inside the window. A start exactly on a segment's first second
                    // matches only through the second test.
                    if ((startTimeRect > temp2.startTime
                                && startTimeRect < temp2.startTime + temp2.recTime)
                        || (temp2.startTime >= startTimeRect
                                && (temp2.startTime + temp2.recTime <= endTimeRect))
                    ) {
                        findTs = temp2
                        // This leaves only the inner loop, so a match in a later record replaces
                        // an earlier one.
                        break
                    }
                }
            }
        }

        if (findTs != null) {
            showLoading()
            // The length goes out as a string of seconds, e.g. 120 to 300 sends "180".
            viewMode.getDownTsUrl(
                nowM3u8Date, findTs!!.ts, (endTimeRect - startTimeRect).toString(),
                {
                    showDownLoadM3u8Dialog(it)
                },
                { _, it ->
                    showErrorMsg(it)
                },
                {
                    hindLoading()
                }
            )
        } else {
            showErrorMsg(getString(R.string.this_time_no_playback))
        }
    }

    private fun showDownLoadM3u8Dialog(
        downLoadUrls: MutableList<String>,
    ) {
        m3U8DownLoadDialog = NormalDownLoadDialog(requireContext())
        m3U8DownLoadDialog?.createDownLoadInfo(
            downLoadUrls,
            viewMode.deviceInfo.did,
            viewMode.deviceInfo.devName
        ) { b, s ->
            m3U8DownLoadDialog?.dismiss()
            // b is the download result. The failure dialog reuses the state dialog with a red
            // title and an error icon.
            if (b) {
                NormalDownloadStateDialog(requireContext()).show()
            } else {
                NormalDownloadStateDialog(requireContext()).apply {
                    setIcon(R.mipmap.ic_no_big)
                    setDes(getString(R.string.place_again_one))
                    setTitle(getString(R.string.video_download_fail))
                    setTitleTextColor(requireContext().getColor(R.color.color_ff2525))
                    setSureTextColor(requireContext().getColor(R.color.color_333333))
                }.show()
            }
        }
        m3U8DownLoadDialog?.show()
    }

    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.let {
            it.setTimeColor(Color.WHITE)
            it.setTimeBarBgColor(it.resources.getColor(R.color.color_333333))
        }
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back in landscape only returns to portrait; it does not leave the screen.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpSound.setOnClickListener {
            // Sound is toggled through the portrait button so both menus share one handler.
            binding.iSpMenu.tvSound.callOnClick()
        }
    }

    private fun initTimeBar() {
        // One listener serves both the portrait and the landscape bars.
        val listener = object : TimeBarView.OnTimeChangeListener {
            override fun onTimeChangedStart() {
                ifShowAiAlarmSlideHint()
                // Type 1 keeps the prompt box on screen while dragging. Type 2 is cleared to 0 and
                // hidden like any other.
                if (aiPromptBoxType != 1) {
                    if (aiPromptBoxType == 2) {
                        aiPromptBoxType = 0
                    }
                    binding.llAiPromptBox.visibility = View.GONE
                }
            }

            override fun onTimeChangeEnd(timeValue: Int) {
                findPlayBackEvent(timeValue, true)
            }

            override fun onCurrTime(timeValue: Int, isChangeMoving: Boolean) {
            }
        }
        binding.tbPlaybackBar.setOnTimeChangeListener(listener)
        binding.iHpMenu.tbvHpPlaybackBar.setOnTimeChangeListener(listener)
    }

    private fun findPlayBackEvent(timeValue: Int): Ts? {
        for (index in m3u8AllTs.indices) {
            val temp = m3u8AllTs[index]
            // The start is exclusive and the end inclusive, so a time on a boundary belongs to the
            // earlier segment.
            if (timeValue > temp.startTime && timeValue <= temp.startTime + temp.recTime) {
                return temp
            }
        }
        return null
    }
}

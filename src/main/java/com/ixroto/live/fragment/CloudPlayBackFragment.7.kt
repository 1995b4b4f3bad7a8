package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.sdk.debug.LogUtils
import java.util.Calendar
import java.util.Locale

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {
    private lateinit var nowPlayUrl: String
    private lateinit var nowM3u8Date: String

    private lateinit var playbackSpeed: LocalPlaybackSpeed
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    private var controlsHidden = false

    private fun showPlaybackSpeedPopup() {
        // A disabled speed button or a hidden fragment never opens the popup.
        if (!getPlaybackSpeedView().isEnabled || isHidden) {
            return
        }
        // Any open popup is closed first so only one exists at a time.
        dismissPlaybackSpeedPopup()
        playbackSpeedPopup = LocalPlaybackSpeedPopup(
            requireContext(),
            playbackSpeed,
            { speed ->
                playbackSpeed = speed
                // The new speed is applied to the player before the labels are refreshed.
                applyPlaybackSpeed()
                updatePlaybackSpeedView()
            }
        ).apply {
            // The offset sign follows the gravity chosen below: downward in landscape, upward in
            // portrait.
            offsetY = Screen.dip2px(
                requireContext(),
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    4f
                } else {
                    -4f
                }
            )
            setBlurBackgroundEnable(false)
            setBackground(0)
            popupGravity = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            showPopupWindow(getPlaybackSpeedView())
        }
    }

    private fun applyPlaybackSpeed() {
        // This is exhaustive over the enum, so adding a speed requires a case here.
        val speed = when (playbackSpeed) {
            LocalPlaybackSpeed.X1 -> 1f
            LocalPlaybackSpeed.X2 -> 2f
            LocalPlaybackSpeed.X4 -> 4f
            LocalPlaybackSpeed.X8 -> 8f
            LocalPlaybackSpeed.X16 -> 16f
        }
        binding.vvCloudPanel.quicklyPlay(speed)
    }

    private fun updatePlaybackSpeedView() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // At 1x, the generic speed text is shown instead of a "1x" label.
        val label = if (playbackSpeed == LocalPlaybackSpeed.X1) {
            getString(R.string.playback_speed)
        } else {
            playbackSpeed.label
        }
        binding.tvPlaybackSpeed.text = label
        binding.iHpMenu.tvPlaybackSpeedLandscape.text = label
        // The portrait label hides in landscape or when the controls are hidden; the landscape
        // label depends only on orientation.
        binding.tvPlaybackSpeed.visibility = if (!isLandscape && !controlsHidden) View.VISIBLE else View.GONE
        binding.iHpMenu.tvPlaybackSpeedLandscape.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }

    private fun dismissPlaybackSpeedPopup() {
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = null
    }

    private fun m3u8NextSwitch() {
        // Switching is blocked while mobile-data playback is stopped, so the LTE stop handling
        // runs instead of starting the next file.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        // This only runs with at least two day records; with one or none there is no next day to
        // switch to.
        val size = m3u8Record?.records?.size ?: 0
        if (size > 1) {
            val recordsSize = m3u8Record?.records?.size ?: 0
            for (m3u8Index in 0 until recordsSize) {
                val lastTs = m3u8Record?.records?.get(m3u8Index)?.list?.last()
                // Only the last file of a day can move playback on to the next day.
                if (lastTs == nowPlayTs) {
                    //当前一天
                    if (m3u8Record?.records?.get(m3u8Index)?.list?.get(0)?.playUrl == nowPlayTs?.playUrl) {
                        // The next day exists only if this is not the final record; otherwise
                        // playback stays on the current file.
                        if (m3u8Index + 1 < m3u8Record!!.records.size) {
                            //下一天
                            nowPlayTs = m3u8Record?.records?.get(m3u8Index + 1)?.list?.get(0)
                            nowPlayTs?.let {
                                binding.vvCloudPanel.startPlay(it.playUrl)
                                nowPlayUrl = it.playUrl
                            }
                            return
                        }
                    }
                } else {
                    if (m3u8Record?.records?.size!! > m3u8Index + 1) {
                        // If the current file matches the start of the next day's list, it is
                        // first moved to the end of this day. The recursive call then takes the
                        // branch above for the same record.
                        if (matchesFirstThree(m3u8Record?.records!![m3u8Index + 1].list, nowPlayTs)) {
                            //当前一天
                            nowPlayTs = m3u8Record?.records?.get(m3u8Index)?.list?.last()
                            m3u8NextSwitch()
                        }
                    }
                }
            }
        }
    }

    private var playBackM3u8Params = 0
    private fun moveM3u8PreIndex() {
        nowPlayTs?.let {
            // startTime is in seconds and seekTo takes milliseconds; for example, 3600 becomes
            // 3600000.
            binding.vvCloudPanel.seekTo(it.startTime * 1000L)
            // This stores the position plus the manual move offset; for example, startTime 3600
            // with moveIndex 5 gives 3605.
            playBackM3u8Params = it.startTime + moveIndex
        }
    }

    private var nowPlayTs: Ts? = null
    private var m3u8Record: M3u8Record? = null
    private var isLTEStopIntercepted = false

    private fun playM3u8() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        m3u8Record?.let {
            if (it.records.isNotEmpty()) {
                // Only the first ten characters, the date part, are compared. Both strings must be
                // at least that long. For today, playback starts from the newest file; for other
                // days it starts from the earliest.
                nowPlayTs = if (getNowTime().substring(0, 10) == nowSelectDayTime.substring(0, 10)) {
                    //播放今天时间
                    it.records.last().list.last()

                } else {
                    it.records.first().list.first()
                }
                val tsUrl = nowPlayTs?.playUrl
                LogUtils.e("startPlay:$tsUrl")
                binding.vvCloudPanel.startPlay(nowPlayTs?.playUrl)
                nowPlayUrl = nowPlayTs?.playUrl!!

                // Both the portrait and landscape timelines are moved to the file's start so they
                // agree.
                nowPlayTs?.let {
                    binding.tbPlaybackBar.setCurrentTime(it.startTime)
                    binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(it.startTime)
                }
            }
        }
    }

    private var pageStartTime = 0L
    private var playbackStartTime = 0L
    private var playbackEndTime = 0L
    private var moveIndex = 0

    private lateinit var nowSelectDayTime: String

    private fun countVideoView() {
        val size = Screen.getWindowSize(requireContext())
        val width = size.width
        // This is a 16:9 height with integer division; for example, width 1080 gives 607.
        val height: Int = width * 9 / 16
        val layoutParams = binding.vvCloudPanel.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        binding.vvCloudPanel.layoutParams = layoutParams
    }

    private fun getNowTime(): String {
        val calendar = Calendar.getInstance()
        return toYYYYMMDD_HHMMSS(calendar.timeInMillis)
    }

    private var aiPromptBoxType = 0

    private fun showSureDeleteDialog() {
        val delStringBuffer = StringBuffer(nowM3u8Date)
        val delTimeString: String = if (Locale.CHINA == Locale.getDefault()) {
            // This expects nowM3u8Date as yyyyMMdd. The second insert index counts the character
            // already inserted, giving yyyy年MM月dd日.
            delStringBuffer.insert(4, "年")
            delStringBuffer.insert(7, "月")
            delStringBuffer.append("日")
            delStringBuffer.toString()
        } else {
            // The same two insert positions give yyyy"MM"dd.
            delStringBuffer.insert(4, "\"")
            delStringBuffer.insert(7, "\"")
            delStringBuffer.toString()
        }
        LogUtils.e("willDeleteTime:$delTimeString")
        showConfirmDialog(
            String.format(
                Locale.ENGLISH,
                getString(R.string.sure_delete_date_ts),
                delTimeString,
            ),
            {
                deleteTs()
            }
        )
    }

    private fun deleteTs() {
        showLoading()
        getViewMode().deleteTs(
            nowM3u8Date,
            getM3u8AllTs().last().ts, //当前天需要删除的Ts文件
            {
                showSuccessMsg(getString(R.string.del_success))
                //无文件 清空数据
                binding.vvCloudPanel.release()
                binding.iHpMenu.tbvHpPlaybackBar.clearRecordTime()
                binding.tbPlaybackBar.clearRecordTime()
                // These are zeroed before the event is built so the calendar receives an empty
                // range for this day.
                playbackStartTime = 0L
                playbackEndTime = 0L

                //只单独过刷新当前天日历数据提示
                val postEvent =
                    Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime)
                EventBusUtil.eventBus.post(postEvent)
            },
            { code, msg ->
                if (code == "-10") {
                    showErrorMsg(getString(R.string.del_fail))
                } else {
                    //其他异常显示
                    showErrorMsg(msg)
                }
            },
            {
                hindLoading()
            }
        )
    }

    private fun landscapeView() {
        val layoutParams = binding.llPlayerLayout.layoutParams
        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams
        val size = Screen.getWindowSize(requireContext())
        val height = size.height
        val videoViewLayoutParams = binding.vvCloudPanel.layoutParams
        // 0.5625 is 9/16, so the width is the 16:9 width for the full height; for example, 1080
        // gives 1920.
        val divisor = 0.5625f
        videoViewLayoutParams.width = (height / divisor).toInt()
        videoViewLayoutParams.height = height
        binding.vvCloudPanel.layoutParams = videoViewLayoutParams

        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.llCloudBottomLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
        // controlsHidden is reset before updatePlaybackSpeedView so the label visibility is
        // computed from the new layout.
        controlsHidden = false
        updatePlaybackSpeedView()
    }

    private fun portraitView() {
        setStatusBarColor(R.color.color_ffffff, true)
        val size = Screen.getWindowSize(requireContext())
        val ratio = 16f / 9f
        // For example, width 1080 gives 607.5, which is stored as 607.
        val height: Float = size.width / ratio
        val videoViewLayoutParams = binding.vvCloudPanel.layoutParams
        videoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        videoViewLayoutParams.height = height.toInt()
        binding.vvCloudPanel.layoutParams = videoViewLayoutParams

        val layoutParams: LinearLayout.LayoutParams =
            binding.llPlayerLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = height.toInt()
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams

        binding.iHpMenu.root.visibility = View.GONE
        binding.llCloudBottomLayout.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
        controlsHidden = false
        updatePlaybackSpeedView()
    }

    /**
     * Other device types, or channels outside those listed, leave the render mode unchanged.
     */
    private fun switchRenderMode(channelNo: Int) {
        if (DeviceUtil.isXc00Double(getViewMode().deviceInfo.devType) ||
            DeviceUtil.isXc00FakeThree(getViewMode().deviceInfo.devType) ||
            DeviceUtil.isXc00FakeFour(getViewMode().deviceInfo.devType)
        ) {
            if (channelNo == 0) {
                binding.vvCloudPanel.setRenderMode(3)
            } else if (channelNo == 1) {
                binding.vvCloudPanel.setRenderMode(4)
            }
        } else if (DeviceUtil.isXc00RealThree(getViewMode().deviceInfo.devType) ||
            DeviceUtil.isXc00FakeFive(getViewMode().deviceInfo.devType) ||
            DeviceUtil.isXc003FakeFour(getViewMode().deviceInfo.devType) ||
            DeviceUtil.is3FakeFour(getViewMode().deviceInfo.devType)
        ) {
            if (channelNo == 0) {
                binding.vvCloudPanel.setRenderMode(7)
            } else if (channelNo == 1) {
                binding.vvCloudPanel.setRenderMode(8)
            } else if (channelNo == 2) {
                binding.vvCloudPanel.setRenderMode(9)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The popup is anchored to a view whose layout is about to change, so it is closed first.
        dismissPlaybackSpeedPopup()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onDestroyView() {
        dismissPlaybackSpeedPopup()
        controlsHidden = false
        super.onDestroyView()
        // The binding may never have been created, so release only runs when it exists.
        if (viewBingIsInit())
            binding.vvCloudPanel.release()
    }

    override fun onPause() {
        dismissPlaybackSpeedPopup()
        super.onPause()
        // A hidden fragment's player is left as is; onResume applies the same check.
        if (!isHidden) {
            binding.vvCloudPanel.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            restoreLTEStopUiIfNeeded()
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE
            // While mobile-data playback is stopped, the player is not resumed; the stop range and
            // message are shown instead.
            if (isLTEStopIntercepted) {
                prepareStopCloudPlaybackRange()
                dealLTEAnd4GStop()
                showTagAndMessage(true)
            } else {
                binding.vvCloudPanel.resume()
                checkPayResult()
            }
        }
    }
}

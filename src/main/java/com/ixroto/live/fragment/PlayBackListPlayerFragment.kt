/*
 * Plays one recorded event from the playback list. Start, stop, seek, speed and file-switch
 * requests go through the activity-shared PlayBackListViewModel, and its LiveData is reflected
 * back into the play buttons, seek bar and time labels. The position is kept in viewMode.params as
 * seconds into the current recording, and startPlayBack sets the seek bar's max to the recording
 * length. Seeks, speed changes and file switches all stop playback first and restart after a 500
 * ms post. isSeek, seekRequestAt and lockedSeekProgress make the timestamp observer ignore updates
 * until SEEK_SETTLE_MIN_MS has passed, so early timestamps cannot overwrite the chosen target.
 */
package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LivePlayBackListPlayerFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.extra.toHHMMSS
import com.ixroto.base.extra.toHHMMSSSTR
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.ixroto.live.playback.LocalPlaybackSpeedState
import com.ixroto.live.popup.LocalPlaybackSpeedPopup
import com.ixroto.live.viewmode.LiveViewModel
import com.ixroto.live.viewmode.PlayBackListViewModel
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.SAvEvent2
import kotlin.math.min
import kotlin.math.roundToInt

class PlayBackListPlayerFragment : PlayBackListPlayerBasePage<LivePlayBackListPlayerFragmentBinding>() {
    /**
     * Set when the user grabs the bar, releases it, or switches file. It is cleared only by the
     * first timestamp that arrives at least SEEK_SETTLE_MIN_MS after seekRequestAt. While it is
     * set, a PlayBackEnd status leaves params and the bar alone.
     */
    @Volatile
    private var isSeek: Boolean = false
    private var playbackSpeedPopup: LocalPlaybackSpeedPopup? = null
    /**
     * Wall-clock milliseconds of the last seek request or seek restart. Timestamps arriving within
     * SEEK_SETTLE_MIN_MS of it are dropped.
     */
    private var seekRequestAt = 0L
    /**
     * Last seek target in seconds, or -1 for none. It is reset to -1 when a timestamp ends the
     * settle window.
     */
    private var seekTargetParams = -1
    /**
     * True only while a finger is on the seek bar. The timestamp observer returns at once during
     * that time, so the bar does not move under the finger.
     */
    private var isTrackingSeek = false
    /**
     * Seek target that a non-NVR start uses in place of viewMode.params. -1 means no lock, and it
     * is cleared once a timestamp is accepted after the settle window, or when a start from zero
     * or another file is asked for.
     */
    private var lockedSeekProgress = -1
    /**
     * Reassigned with whatever confirmResponse or request returns. Redraws are triggered by
     * comparing the old and new value with !=.
     */
    private var playbackSpeedState = LocalPlaybackSpeedState()
    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so it is the same
     * instance that anything else gets from this activity.
     */
    private val viewMode: PlayBackListViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayBackListViewModel::class.java]
    }

    override fun getViewBind(): LivePlayBackListPlayerFragmentBinding {
        return LivePlayBackListPlayerFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Registers the observers with the fragment as lifecycle owner, so updates arrive only while
     * it is at least started.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.playbackControlRespLiveData.observe(this) { resp ->
            val state = playbackSpeedState.confirmResponse(resp.unsignedSpeed)
            // The button is redrawn only when the device response changes the state. An unchanged
            // state that is unsupported still hides the button, so it cannot stay visible.
            if (state != playbackSpeedState) {
                playbackSpeedState = state
                updatePlaybackSpeedView()
            } else if (!playbackSpeedState.supported) {
                binding.tvPlaybackSpeed.visibility = View.GONE
            }
        }
        viewMode.playBackStatusLiveData.observe(this) {
            // Every status hides the loading indicator that startPlayBack shows. The selected flag
            // on tvPlay and ivPlay switches their play/pause look.
            hindLoading()
            when (it) {
                LiveViewModel.PlayBackStatus.PlayBackStart -> {
                    binding.tvPlay.isSelected = true
                    binding.ivPlay.isSelected = true
                    binding.tvPlay.text = getString(R.string.pause)
                }

                LiveViewModel.PlayBackStatus.PlayBackStop -> {
                    binding.tvPlay.isSelected = false
                    binding.ivPlay.isSelected = false
                    binding.tvPlay.text = getString(R.string.play)
                }

                LiveViewModel.PlayBackStatus.PlayBackEnd -> {
                    binding.tvPlay.isSelected = false
                    binding.ivPlay.isSelected = false
                    // Unless a seek is pending, params and the bar jump to the recording length.
                    // Example: recTime 120 gives params 120 and a full bar, so a later tvPlay
                    // click sees params >= recTime and restarts from 0.
                    if (!isSeek) {
                        val end: Int = viewMode.nowPlayAvSent2?.recTime?.toInt() ?: 0
                        viewMode.params = end
                        binding.seekBarNormal.progress = end
                        // With no current event, end is 0 and the label is left unchanged.
                        if (end > 0) {
                            binding.tvCurrTimeNormal.text =
                                end.toLong().toHHMMSS()
                        }
                    }
                    binding.tvPlay.text = getString(R.string.play)
                }

                else -> {}
            }
        }
        // A busy line ends the loading state and shows a message, but does not change the play
        // status.
        viewMode.playBackLineBusyLiveData.observe(this) {
            hindLoading()
            showErrorMsg(getString(R.string.channel_busy_tip))
        }
        // Converts each device timestamp into a second offset inside the current recording, stores
        // it in params, and moves the bar and label to match.
        viewMode.playBackTimeStampLiveData.observe(this) {
            if (isTrackingSeek) return@observe
            // Settle window. Example: a seek at t=1000 ms drops a timestamp at t=1300, while one
            // at t=1450 is accepted and clears isSeek, the target and the lock.
            if (isSeek) {
                if (System.currentTimeMillis() - seekRequestAt < SEEK_SETTLE_MIN_MS) {
                    return@observe
                }
                isSeek = false
                seekTargetParams = -1
                lockedSeekProgress = -1
            }
            // For this case it.time is treated as seconds: it is scaled to milliseconds, formatted
            // as a time of day, and turned into seconds since midnight. The event's start time of
            // day is then subtracted. Example: 10:05:30 is 36330, the start 10:05:00 is 36000, so
            // params becomes 30, capped at recTime.
            if (it.isUseLowPowerWay && !DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                // Relies on toHHMMSSSTR giving at least three colon-separated integer fields.
                // Otherwise the indexing or toInt throws.
                val secStamp = (it.time * 1000L).toHHMMSSSTR().split(":").let {
                    it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt()
                }
                val start = viewMode.nowPlayAvSent2?.sTimeDay?.run {
                    hour * 3600 + minute * 60 + second
                } ?: 0
                // A time before the event start shows zero and returns without touching params or
                // the end-of-file clamp.
                if (secStamp < start) {
                    binding.tvCurrTimeNormal.text = "00:00:00"
                    binding.seekBarNormal.progress = 0
                    return@observe
                } else {
                    viewMode.params = min(secStamp - start, viewMode.nowPlayAvSent2?.recTime?.toInt() ?: 0)
                }
            } else {
                // Ordinary devices that are neither low-power nor NVR report milliseconds. These
                // are rounded to whole seconds: 12499 gives 12, and 12500 gives 13.
                if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) &&
                    !DeviceUtil.isNvr(viewMode.deviceInfo.devType)
                ) {
                    viewMode.params = (it.time / 1000.0).roundToInt()
                } else {
                    // Low-power and NVR devices use the same time-of-day subtraction as the branch
                    // above, capped at recTime.
                    val secStamp = (it.time * 1000L).toHHMMSSSTR().split(":").let {
                        it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt()
                    }
                    val start = viewMode.nowPlayAvSent2?.sTimeDay?.run {
                        hour * 3600 + minute * 60 + second
                    } ?: 0
                    if (secStamp < start) {
                        binding.tvCurrTimeNormal.text = "00:00:00"
                        binding.seekBarNormal.progress = 0
                        return@observe
                    } else {
                        viewMode.params = min(secStamp - start, viewMode.nowPlayAvSent2?.recTime?.toInt() ?: 0)
                    }
                }
            }
            // The label is only written inside the recording. A larger value gets the end label
            // from the clamp below.
            if (viewMode.params <= (viewMode.nowPlayAvSent2?.recTime?.toInt() ?: 0)) {
                binding.tvCurrTimeNormal.text = viewMode.params.toLong().toHHMMSS()
            }
            LogUtils.e("playback:params:${viewMode.params}")
            // Anything within one second of max snaps to the end. Example: max 120 with params 119
            // sets params to 120, fills the bar and shows the recording length. With max 0, every
            // value satisfies this test.
            if (viewMode.params >= binding.seekBarNormal.max - 1) {
                viewMode.params = binding.seekBarNormal.max
                binding.seekBarNormal.progress = binding.seekBarNormal.max
                binding.tvCurrTimeNormal.text = viewMode.nowPlayAvSent2?.recTime?.toLong()?.toHHMMSS() ?: "00:00:00"
            } else {
                binding.seekBarNormal.progress = viewMode.params
            }
        }
    }

    override fun onViewBing() {
        // The speed is reset to X1 both in the view model, as a protocol byte, and in the local
        // state, so each opened file starts at normal speed.
        viewMode.playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
        playbackSpeedState = LocalPlaybackSpeedState()
        binding.tvPlaybackSpeed.setOnClickListener {
            showPlaybackSpeedPopup()
        }
        // The render is registered before the first startPlayBack, which is issued immediately,
        // before any listener is wired.
        viewMode.addPlayBackMediaInterface(binding.ipcVideoPanel.videoRender)
        startPlayBack()
        binding.tvPlay.setOnClickListener {
            // From Stop or End, tvPlay restarts from 0 and clears the lock when params has reached
            // recTime. Otherwise it resumes at params.
            if (viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackStop || viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackEnd) {
                viewMode.nowPlayAvSent2?.let {
                    if (viewMode.params >= it.recTime) {
                        viewMode.params = 0
                        lockedSeekProgress = -1
                    }
                }
                startPlayBack()
            } else {
                stopPlayBack()
            }
        }
        binding.ivPlay.setOnClickListener {
            // Unlike tvPlay, this button does not reset params at the end of a recording, so it
            // restarts from the stored position.
            if (viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackStop || viewMode.playBackStatus == LiveViewModel.PlayBackStatus.PlayBackEnd) {
                startPlayBack()
            } else {
                stopPlayBack()
            }
        }
        binding.tvLast.setOnClickListener {
            last()
        }
        binding.ivLast.setOnClickListener {
            last()
        }
        binding.tvNext.setOnClickListener {
            next()
        }
        binding.ivNext.setOnClickListener {
            next()
        }
        binding.ipcVideoPanel.playSound()
        binding.ivHp.setOnClickListener {
            // This only requests an orientation. The layout is switched in onConfigurationChanged,
            // which Android calls only when the activity handles orientation changes itself.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.tvDeviceName.text = viewMode.playBackFileFileName
        binding.ipcVideoPanel.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                // Taps toggle the overlay only in landscape. The speed button follows the same
                // supported-and-not-NVR rule as updatePlaybackSpeedView.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (binding.llHpTitleLayout.visibility == View.VISIBLE) {
                        binding.llHpTitleLayout.visibility = View.GONE
                        binding.llSeekbarLayout.visibility = View.GONE
                        binding.ivSp.visibility = View.GONE
                        binding.rlPlayBottomNormalHp.visibility = View.GONE
                        binding.tvPlaybackSpeed.visibility = View.GONE
                    } else {
                        binding.llHpTitleLayout.visibility = View.VISIBLE
                        binding.llSeekbarLayout.visibility = View.VISIBLE
                        binding.ivSp.visibility = View.VISIBLE
                        binding.rlPlayBottomNormalHp.visibility = View.VISIBLE
                        binding.tvPlaybackSpeed.visibility = if (playbackSpeedState.supported && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
                    }
                }
            }

            override fun onDoubleClick() {

            }
        })
        binding.ivSp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.seekBarNormal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Programmatic progress changes from the observers are ignored here. While
                // dragging, only the label previews the time, and nothing is sent to the device.
                if (!fromUser) return
                val safeProgress = progress.coerceIn(0, seekBar.max)
                binding.tvCurrTimeNormal.text = safeProgress.toLong().toHHMMSS()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Both flags are set: isTrackingSeek blocks timestamps outright, and isSeek keeps
                // PlayBackEnd from resetting the bar.
                isTrackingSeek = true
                isSeek = true
            }

            // On release, the clamped target is written to params, the lock, the bar and the
            // label. Playback is stopped and then restarted after 500 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                LogUtils.e("seekBar:${seekBar.progress}")
                isTrackingSeek = false
                val targetParams = seekBar.progress.coerceIn(0, seekBar.max)
                viewMode.params = targetParams
                seekTargetParams = targetParams
                lockedSeekProgress = targetParams
                isSeek = true
                seekRequestAt = System.currentTimeMillis()
                binding.seekBarNormal.progress = targetParams
                binding.tvCurrTimeNormal.text = targetParams.toLong().toHHMMSS()
                stopPlayBack()
                setLastTime(-1)
                // By the time this runs, the 400 ms window from the release has passed, so a
                // timestamp may already have reset params and the lock. The block writes params
                // again and restarts the window before starting.
                binding.root.postDelayed({
                    viewMode.params = targetParams
                    seekTargetParams = targetParams
                    isSeek = true
                    seekRequestAt = System.currentTimeMillis()
                    startPlayBack()
                }, 500)
            }
        })
        initRenderMode()
    }

    /**
     * Sizes the video panel to 16:9 of the window width. For the listed device types, the height
     * is multiplied by 2 or 3, centring is removed, the panel ratio is set to height/width, and
     * some types also get a 60 dp top margin. Example: width 1080 gives height 607 by integer
     * division; doubled it is 1214, with a ratio near 1.124.
     */
    private fun initRenderMode() {
        val layoutParams = binding.ipcVideoPanel.layoutParams as RelativeLayout.LayoutParams
        val width = Screen.getWindowSize(requireActivity()).width
        var height = width * 9 / 16
        var topMargin = 0
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)) {
            height *= 2
            topMargin = Screen.dip2px(requireContext(), 60f)
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)) {
            height *= 3
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else if (DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)) {
            height *= 2
            topMargin = Screen.dip2px(requireContext(), 60f)
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            height *= 2
            topMargin = Screen.dip2px(requireContext(), 60f)
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            height *= 3
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(
                viewMode.deviceInfo.devType
            )
        ) {
            height *= 3
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            binding.ipcVideoPanel.ratio = 1f * height / width
        } else {
            // The default branch keeps the panel centred and leaves its ratio as it was.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        layoutParams.height = height
        layoutParams.topMargin = topMargin
        binding.ipcVideoPanel.layoutParams = layoutParams
    }

    /**
     * Does nothing when the fragment is detached or no event is selected. It passes the current
     * params and the event's fields, and NVRs also receive nowChannel + 1.
     */
    override fun stopPlayBack() {
        if (!isAdded) return
        viewMode.nowPlayAvSent2?.let { recEvent ->
            if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                viewMode.stopNvrPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    recEvent.sTimeDay,
                    recEvent.event,
                    false,
                    viewMode.nowChannel + 1
                )
            } else {

                viewMode.stopPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    recEvent.sTimeDay,
                    recEvent.event,
                    recEvent.event.toInt()
                )
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or no event is selected. The bar's max is set to
     * recTime first, so the restored progress and every later clamp use the new length.
     */
    override fun startPlayBack() {
        if (!isAdded) return
        viewMode.nowPlayAvSent2?.let { recEvent ->
            val oldProgress = binding.seekBarNormal.progress
            binding.seekBarNormal.max = recEvent.recTime.toInt()
            if (oldProgress > 0) {
                binding.seekBarNormal.progress = oldProgress.coerceIn(0, binding.seekBarNormal.max)
            }
            binding.tvCurrTimeEnd.text = recEvent.recTime.toLong().toHHMMSS()
            // NVR starts send params as they are, with no lock and no clamping.
            if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                if (isSeek) {
                    seekTargetParams = viewMode.params
                }
                viewMode.startNvrPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    recEvent.sTimeDay,
                    recEvent.event,
                    viewMode.nowChannel + 1
                )
            } else {
                LogUtils.e("startParams:${viewMode.params}")
                // The lock wins over params and is clamped to the bar. Example: lock 45, params 50
                // from a stray timestamp, max 120 starts at 45. With no lock, params 130 and max
                // 120 start at 120.
                val startParams = (if (lockedSeekProgress >= 0) lockedSeekProgress else viewMode.params)
                    .coerceIn(0, binding.seekBarNormal.max)
                viewMode.params = startParams
                binding.tvCurrTimeNormal.text = startParams.toLong().toHHMMSS()
                binding.seekBarNormal.progress = startParams
                viewMode.startPlayBack(
                    viewMode.nowChannel,
                    viewMode.params,
                    recEvent.sTimeDay,
                    recEvent.event
                )
                // Restarts the settle window from the actual start request, not from the earlier
                // release.
                if (isSeek) {
                    seekTargetParams = startParams
                    seekRequestAt = System.currentTimeMillis()
                }
            }
            // Stays visible until the status or busy observer hides it.
            showLoading()
        }
    }

    private fun showPlaybackSpeedPopup() {
        // The previous popup is dismissed before a new one is created, so only one is kept in
        // playbackSpeedPopup.
        if (!playbackSpeedState.supported) return
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = LocalPlaybackSpeedPopup(
            requireContext(),
            playbackSpeedState.confirmed,
            { speed -> switchPlaybackSpeed(speed) }
        ).apply {
            setOffsetY(-Screen.dip2px(requireContext(), 4f))
            setBlurBackgroundEnable(false)
            setBackground(0)
            setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            showPopupWindow(binding.tvPlaybackSpeed)
        }
    }

    private fun switchPlaybackSpeed(speed: LocalPlaybackSpeed) {
        // Picking the already-confirmed speed again does nothing. Before any user choice, even X1
        // goes through.
        if (playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed == speed) return
        // Captured before stopping, because timestamps during the 500 ms pause could change
        // params. The restart restores this value.
        val currentParams = viewMode.params
        playbackSpeedState = playbackSpeedState.request(speed)
        stopPlayBack()
        binding.root.postDelayed({
            // If the fragment was detached or hidden during the delay, playback is not restarted.
            if (!isAdded || isHidden) return@postDelayed
            viewMode.nowPlayAvSent2?.let { recEvent ->
                viewMode.params = currentParams
                startPlayBack(recEvent, currentParams, speed.toProtocolByte())
            }
        }, 500)
    }

    /**
     * Restarts with an explicit position and speed. It skips the lock, clamping and bar progress,
     * and sends the speed only to non-NVR devices. The confirmed speed arrives later through
     * playbackControlRespLiveData.
     */
    private fun startPlayBack(
        recEvent: SAvEvent2,
        params: Int,
        speed: Byte,
    ) {
        viewMode.nowPlayAvSent2 = recEvent
        viewMode.params = params
        binding.seekBarNormal.max = recEvent.recTime.toInt()
        binding.tvCurrTimeEnd.text = recEvent.recTime.toLong().toHHMMSS()
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            viewMode.startNvrPlayBack(
                viewMode.nowChannel,
                params,
                recEvent.sTimeDay,
                recEvent.event,
                viewMode.nowChannel + 1
            )
        } else {
            viewMode.startPlayBack(
                viewMode.nowChannel,
                params,
                recEvent.sTimeDay,
                recEvent.event,
                speed
            )
        }
        showLoading()
    }

    /**
     * Visible only when supported and not NVR. The label shows the speed name only when the user
     * chose something other than X1.
     */
    private fun updatePlaybackSpeedView() {
        binding.tvPlaybackSpeed.visibility = if (
            playbackSpeedState.supported && !DeviceUtil.isNvr(viewMode.deviceInfo.devType)
        ) View.VISIBLE else View.GONE
        if (binding.tvPlaybackSpeed.visibility == View.VISIBLE) {
            binding.tvPlaybackSpeed.text = if (
                playbackSpeedState.hasUserSelection && playbackSpeedState.confirmed != LocalPlaybackSpeed.X1
            ) {
                playbackSpeedState.confirmed.label
            } else {
                getString(R.string.playback_speed)
            }
            // Render settings change only while the button is visible. Any speed other than X1
            // turns on skipRenderSleep and turns off the decode threads, and X1 reverses both.
            val skipSleep = playbackSpeedState.confirmed != LocalPlaybackSpeed.X1
            binding.ipcVideoPanel.videoRender.setSkipRenderSleep(skipSleep)
            binding.ipcVideoPanel.videoRender.useDecodeVideoThreads(!skipSleep)
        }
    }

    private fun next() {
        // If the list is null, index stays 0 and nothing happens. If the current event is not in
        // the list, indexOf gives -1, so the next file is the first one.
        var index = viewMode.playbackLiveData.value?.indexOf(viewMode.nowPlayAvSent2) ?: 0
        index += 1
        viewMode.playbackLiveData.value?.let {
            if (it.size > index) {
                stopPlayBack()
                setLastTime(-1)
                isSeek = true
                viewMode.nowPlayAvSent2 = it[index]
                (requireActivity() as PlayBackListActivity).setTitleText()
                // After 500 ms, the new file starts from 0 with the lock cleared, so no earlier
                // seek target carries over.
                binding.tvNext.postDelayed({
                    viewMode.params = 0
                    lockedSeekProgress = -1
                    seekTargetParams = 0
                    startPlayBack()
                }, 500)
            } else {
                showErrorMsg(getString(R.string.last_one_file))
            }
        }
    }

    private fun last() {
        // Being at the first file, or not found at all (indexOf -1 gives -2), shows the same
        // last_one_file message.
        var index = viewMode.playbackLiveData.value?.indexOf(viewMode.nowPlayAvSent2) ?: 0
        index -= 1
        viewMode.playbackLiveData.value?.let {
            if (index >= 0) {
                stopPlayBack()
                setLastTime(-1)
                isSeek = true
                viewMode.nowPlayAvSent2 = it[index]
                (requireActivity() as PlayBackListActivity).setTitleText()
                // Same delayed restart from 0 as in next.
                binding.tvLast.postDelayed({
                    viewMode.params = 0
                    lockedSeekProgress = -1
                    seekTargetParams = 0
                    startPlayBack()
                }, 500)
            } else {
                showErrorMsg(getString(R.string.last_one_file))
            }
        }
    }

    /**
     * 切换为竖屏时
     */
    private fun portraitView() {
        // The video panel height is set to WRAP_CONTENT here, but initRenderMode at the end
        // replaces it with the computed height and margin. That call must stay last.
        binding.llHpTitleLayout.visibility = View.GONE
        binding.ivHp.visibility = View.VISIBLE
        val layoutParams = binding.ipcVideoPanel.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.ipcVideoPanel.layoutParams = layoutParams
        binding.rlPlayBottomNormal.setBackgroundResource(R.drawable.shape_26ffffff_35)
        binding.ivSp.visibility = View.GONE
        binding.rlPlayBottomNormal.visibility = View.VISIBLE
        binding.rlPlayBottomNormalHp.visibility = View.GONE

        val layoutParams1 = binding.llSeekbarLayout.layoutParams as RelativeLayout.LayoutParams
        // In portrait the seek bar sits 162 dp above the bottom, clear of the normal control bar.
        layoutParams1.bottomMargin = Screen.dip2px(requireContext(), 162f)
        binding.llSeekbarLayout.layoutParams = layoutParams1
        initRenderMode()
    }

    /**
     * 切换为横屏时
     */
    private fun landscapeView() {
        // The panel fills and centres in the parent with no top margin. Its ratio is left as
        // initRenderMode set it.
        binding.llHpTitleLayout.visibility = View.VISIBLE
        binding.ivHp.visibility = View.GONE
        val layoutParams = binding.ipcVideoPanel.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.topMargin = 0
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding.ipcVideoPanel.layoutParams = layoutParams
        binding.rlPlayBottomNormal.setBackgroundResource(R.drawable.shape_9c000000_35)
        binding.ivSp.visibility = View.VISIBLE
        binding.rlPlayBottomNormal.visibility = View.GONE
        binding.rlPlayBottomNormalHp.visibility = View.VISIBLE
        val layoutParams1 = binding.llSeekbarLayout.layoutParams as RelativeLayout.LayoutParams
        // In landscape the seek bar sits 63 dp above the bottom, over the landscape control bar.
        layoutParams1.bottomMargin = Screen.dip2px(requireContext(), 63f)
        binding.llSeekbarLayout.layoutParams = layoutParams1
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back to the list: the next file the list opens starts at zero, not at a seek target
        // that no timestamp cleared.
        if (hidden) lockedSeekProgress = -1
    }

    override fun onDestroy() {
        super.onDestroy()
        // The popup is dismissed and the reference dropped when the fragment is destroyed.
        playbackSpeedPopup?.dismiss()
        playbackSpeedPopup = null
        // The video panel is released only when viewBingIsInit reports true.
        if (viewBingIsInit()) {
            binding.ipcVideoPanel.release()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including undefined, uses the portrait layout.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                landscapeView()
            }

            else -> {
                portraitView()
            }
        }
    }

    companion object {
        /**
         * 400 ms, shorter than the 500 ms restart delays, which is why the delayed restarts open
         * the window again.
         */
        private const val SEEK_SETTLE_MIN_MS = 400L
    }
}

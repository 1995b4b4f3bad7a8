/*
 * Plays a list of album videos one at a time, with a seek bar, previous/next and play/pause
 * controls, sharing, deletion and a landscape full-screen mode. Callers pass the list and a start
 * index to playVideo. onViewBing wires the listeners once, then startCurrentVideo reads the
 * current item's path, resets the progress UI and starts the player view. The player reports its
 * state, elapsed time and frame size through callbacks; these feed renderProgress and
 * applyVideoInfo, which calls countVideoView to resize the view. enterFullScreen saves the host
 * activity's title visibility and content padding in fields that exitFullScreen restores and
 * clears, so the two calls must stay paired.
 */
package com.ixroto.media.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.belsato.cloudbirds.media.databinding.MediaAlbumPreviewVideoFragmentBinding
import com.belsato.cloudbirds.res.R
import com.m3u8.player.interfaces.OnVideoInfoInterface
import com.ixroto.base.BaseActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toMMSS
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.media.AlbumMainActivity
import com.ixroto.media.AlbumPreViewActivity
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.helper.deleteImgAndUpdateGallery
import com.ixroto.media.helper.getVideoDuration
import com.sdk.debug.LogUtils
import java.io.File

/**
 * Implements OnVideoInfoInterface so the player view can report the frame size through
 * onVideoInfo.
 */
class PreVideoFragment: BaseFragment<MediaAlbumPreviewVideoFragmentBinding>(), OnVideoInfoInterface {

    /**
     * True between enterFullScreen and exitFullScreen; the layout listener, sizing, control
     * visibility and back handling all branch on it.
     */
    private var isPlayFullScreen = false
    /**
     * Empty until playVideo supplies a non-empty list; onViewBing does nothing while it is empty.
     */
    private var resPath: List<AlbumItem> = listOf()
    /**
     * Index into resPath, kept inside its indices by the coerceIn in playVideo and the bounds
     * check in playRelative.
     */
    private var playPosition = 0
    /**
     * Set once the listeners are wired. The layout change listener is added rather than replaced,
     * so wiring a second time would stack a second listener.
     */
    private var isPlayerInitialized = false

    /**
     * These three hold the host activity's state saved by enterFullScreen; they are non-null only
     * while full screen is active.
     */
    private var activityTitleView: View? = null
    private var activityContentView: ViewGroup? = null
    private var activityContentPadding: IntArray? = null
    private var activityTitleVisibility = View.VISIBLE
    /**
     * Only read in full screen; both enterFullScreen and exitFullScreen reset it to true.
     */
    private var landscapeControlsVisible = true
    /**
     * Stays 0 until the player reports a frame size; 0 makes the sizing helpers fall back to a
     * 16:9 shape.
     */
    private var sourceVideoWidth = 0
    private var sourceVideoHeight = 0
    /**
     * Duration in milliseconds, read from the file; it converts between seek bar progress and
     * playback position.
     */
    private var videoDuration = 0L
    /**
     * True while the user drags the seek bar, so renderProgress ignores player ticks that would
     * move the thumb under the finger.
     */
    private var isSeekTracking = false
    /**
     * Set by onPause or onStop only when they pause active playback; onResume reads it and then
     * clears it.
     */
    private var isPausedByStop = false


    override fun getViewBind(): MediaAlbumPreviewVideoFragmentBinding {
        return MediaAlbumPreviewVideoFragmentBinding.inflate(layoutInflater)
    }

    /**
     * A null or empty list is ignored and the previous list is kept. The position is clamped: 5
     * with three items becomes 2, and -1 becomes 0. If the player is not wired yet or the fragment
     * is hidden, the list is only stored, and the next onViewBing plays it.
     */
    fun playVideo(paths: List<AlbumItem> ?= null, position :Int = 0){
        if (paths.isNullOrEmpty()) {
            return
        }
        resPath = paths
        playPosition = position.coerceIn(0, paths.lastIndex)
        if (shouldStartPreviewImmediately(isPlayerInitialized, isVisible)) {
            startCurrentVideo()
            (activity as? AlbumMainActivity)?.setTitleStr(paths[playPosition].timeStr)
        }
    }

    /**
     * Returns early until a list exists. Listeners are wired once, but every call reapplies the
     * control layout and restarts the current video from the beginning.
     */
    override fun onViewBing() {
        if (resPath.isEmpty()) {
            return
        }
        if (!isPlayerInitialized) {
            initM3u8Player()
            initPreviewLayoutListener()
            binding.ivFullScreen.setOnClickListener{
                fullScreenPlay()
            }
            binding.tvLast.setOnClickListener{
                playPre()
            }
            binding.tvNext.setOnClickListener{
                playNext()
            }
            binding.tvPlay.setOnClickListener{
                togglePlay()
            }

            binding.ivHpBack.setOnClickListener{
                exitFullScreen()
            }

            binding.ivExitFullScreen.setOnClickListener{
                exitFullScreen()
            }
            binding.ivHpShare.setOnClickListener{
                rightBtnListen()
            }
            binding.vVideoPreview.setOnClickListener {
                toggleLandscapeControls()
            }
            isPlayerInitialized = true
        }
        // Runs before playback so the controls match isPlayFullScreen, including after the
        // fragment is shown again.
        applyOrientationUi()
        startCurrentVideo()
    }

    /**
     * Keeps the preview's vertical anchor matched to its shape. It is skipped for zero width and
     * in full screen, where countVideoView sets centering itself. For example, 1080 by 1830 gives
     * a ratio of about 1.694, so the view is pinned to the top; 1080 by 608 gives 0.563, so it is
     * centered.
     */
    private fun initPreviewLayoutListener() {
        binding.vVideoPreview.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            val width = right - left
            val height = bottom - top
            if (width <= 0 || isPlayFullScreen) {
                return@addOnLayoutChangeListener
            }
            val layoutParams = binding.vVideoPreview.layoutParams as? RelativeLayout.LayoutParams
                ?: return@addOnLayoutChangeListener
            // Tall previews in this aspect range stick to the top, all others are centered
            val ratio = height.toFloat() / width.toFloat()
            if (ratio in 1.68f..1.7f) {
                // getRule returns 0 when a rule is unset. Reassigning layoutParams only when the
                // rule changes avoids requesting a new layout on every pass, which would fire this
                // listener again.
                if (layoutParams.getRule(RelativeLayout.ALIGN_PARENT_TOP) == 0) {
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    binding.vVideoPreview.layoutParams = layoutParams
                }
                return@addOnLayoutChangeListener
            }
            if (layoutParams.getRule(RelativeLayout.CENTER_IN_PARENT) == 0) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                binding.vVideoPreview.layoutParams = layoutParams
            }
        }
    }

    private fun initM3u8Player() {
        // The seek bar uses a fixed 0 to 10000 scale, independent of duration; the helpers below
        // map it to milliseconds.
        binding.seekBarNormal.apply {
            max = VIDEO_PROGRESS_MAX
            setOnSeekBarChangeListener(seekListener { binding.tvCurrTimeNormal })
        }
        binding.vVideoPreview.setOnPlayStateInterface {playState->
            val uiState = previewPlaybackUiState(playState)
            updatePlaySelection(uiState.first)
            if (uiState.second) {
                // Second flag set (state 9): the progress is forced to the full duration, so the
                // bar reads complete even if the last time tick fell short.
                renderProgress(videoDuration)
            }
            if (shouldRefreshPreviewVideoSize(playState)) {
                refreshVideoSizeFromPlayer()
            }
            LogUtils.e("m3u8 preview playState:${playState}")
        }
        // Each elapsed-time report from the player goes straight to renderProgress.
        binding.vVideoPreview.setOnPlayTimeInterface(::renderProgress)
        binding.vVideoPreview.setOnVideoInfoInterface(this)
    }

    /**
     * The label is fetched through a lambda at each event. While dragging, only the label changes;
     * the player seeks once, on release.
     */
    private fun seekListener(currentTime: () -> TextView?) =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    currentTime()?.text = formatPreviewVideoPosition(
                        previewVideoProgressToPosition(progress, videoDuration, VIDEO_PROGRESS_MAX)
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The flag is cleared before seekTo, so the next time tick can render again.
                isSeekTracking = false
                if (seekBar != null) {
                    binding.vVideoPreview.seekTo(
                        previewVideoProgressToPosition(
                            seekBar.progress,
                            videoDuration,
                            VIDEO_PROGRESS_MAX
                        )
                    )
                }
            }
        }

    private fun updatePlaySelection(selected: Boolean) {
        binding.tvPlay.isSelected = selected
        binding.tvPlay.setText(if (selected) R.string.pause else R.string.play)
    }

    /**
     * Example: 30000 ms of 120000 ms gives progress 2500, and 30 seconds passed to toMMSS for both
     * time labels. Skipped entirely while the user is dragging.
     */
    private fun renderProgress(positionMs: Long) {
        if (isSeekTracking) {
            return
        }
        val uiState = previewProgressUiState(positionMs, videoDuration)
        binding.seekBarNormal.progress = uiState.first
        val time = uiState.second
        binding.tvCurrTimeNormal.text = time
        binding.tvCurrTimeBar.text = time
    }

    /**
     * Does nothing when the index is out of range or the path is empty. The view is sized from
     * whatever source size is stored, until the player reports the new video's size.
     */
    private fun startCurrentVideo() {
        val videoPath = resPath.getOrNull(playPosition)?.path.orEmpty()
        if (videoPath.isEmpty()) {
            return
        }
        countVideoView()
        // The duration is read from the file before playback, so the end label and the seek
        // mapping are ready before the first tick.
        videoDuration = videoPath.getVideoDuration()
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = formatPreviewVideoPosition(0L)
        binding.tvCurrTimeEnd.text = formatPreviewVideoPosition(videoDuration)
        binding.tvCurrTimeBar.text = binding.tvCurrTimeNormal.text
        binding.vVideoPreview.startPlay(videoPath)
    }


    /**
     * Skipped when the window size is not yet positive. The fallback height is width times 9/16,
     * so 1080 gives 607. In full screen, the computed size also gets the centering rule.
     */
    private fun countVideoView(){
        val windowSize = Screen.getWindowSize(requireContext())
        if (windowSize.width <= 0 || windowSize.height <= 0) {
            return
        }
        val targetSize = previewVideoSize(
            windowWidth = windowSize.width,
            windowHeight = windowSize.height,
            isFullScreen = isPlayFullScreen,
            videoWidth = sourceVideoWidth,
            videoHeight = sourceVideoHeight,
            currentHeight = windowSize.width * 9 / 16
        )
        val layoutParams = binding.vVideoPreview.layoutParams
        layoutParams.width = targetSize.width
        layoutParams.height = targetSize.height
        if (isPlayFullScreen && layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        binding.vVideoPreview.layoutParams = layoutParams
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    /**
     * Posted to the view's queue so sizing runs with the view; nothing happens once the fragment's
     * view is gone.
     */
    override fun onVideoInfo(videoWidth: Int, videoHeight: Int) {
        view?.post {
            applyVideoInfo(videoWidth, videoHeight)
        }
    }

    /**
     * Reads the size the player view itself exposes, for state changes that arrive without an
     * onVideoInfo call.
     */
    private fun refreshVideoSizeFromPlayer() {
        binding.vVideoPreview.post {
            applyVideoInfo(binding.vVideoPreview.videoWidth, binding.vVideoPreview.videoHeight)
        }
    }

    /**
     * Zero sizes and repeats of the stored size are dropped, so repeated reports do not relayout
     * the view.
     */
    private fun applyVideoInfo(w: Int, h: Int) {
        if (!shouldApplyPreviewVideoInfo(sourceVideoWidth, sourceVideoHeight, w, h)) {
            return
        }
        sourceVideoWidth = w
        sourceVideoHeight = h
        countVideoView()
        LogUtils.e("m3u8 preview videoInfo:${w}x${h}")
    }

    private fun togglePlay() {
        // Player states: 1, 7 and 8 pause; 4, 5, 6 and 9 restart the current video; others resume
        when (binding.vVideoPreview.playState) {
            1, 7, 8 -> binding.vVideoPreview.pause()
            // Restarting goes through startCurrentVideo, so playback begins again from position 0
            // rather than resuming.
            4, 5, 6, 9 -> startCurrentVideo()
            else -> binding.vVideoPreview.resume()
        }
    }

    private fun fullScreenPlay(){
        if(isPlayFullScreen){
            exitFullScreen()
        }else{
            enterFullScreen()
        }

    }

    /**
     * Looks up the title by one id and falls back to a second; if neither exists, the saved
     * visibility defaults to VISIBLE. State is saved before the title is hidden, so exitFullScreen
     * can restore it. The orientation request triggers onConfigurationChanged, which finishes the
     * layout.
     */
    private fun enterFullScreen() {
        val activity = requireActivity()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val titleView = activity.findViewById<View>(com.belsato.cloudbirds.base.R.id.title_container)
            ?: activity.findViewById<View>(com.belsato.cloudbirds.media.R.id.title)
        activityTitleView = titleView
        activityTitleVisibility = titleView?.visibility ?: View.VISIBLE
        activityContentView = content
        activityContentPadding = intArrayOf(
            content.paddingLeft,
            content.paddingTop,
            content.paddingRight,
            content.paddingBottom
        )
        titleView?.visibility = View.GONE
        content.setPadding(0, 0, 0, 0)

        isPlayFullScreen = true
        landscapeControlsVisible = true
        applyOrientationUi()
        (activity as? BaseActivity<*>)?.setFullScreen(true)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // This uses the window size before rotation; onConfigurationChanged sizes the view again
        // once landscape applies.
        countVideoView()
    }

    /**
     * Shows the controls when the title bar is gone and hides them otherwise; it does nothing
     * outside full screen.
     */
    private fun toggleLandscapeControls() {
        if (!isPlayFullScreen) {
            return
        }
        landscapeControlsVisible = binding.rlHpTitleBar.visibility == View.GONE
        applyOrientationUi()
    }

    /**
     * The exit button is forced GONE outside full screen, whatever the visibility triple says.
     */
    private fun applyOrientationUi() {
        val visibility = previewControlVisibility(isPlayFullScreen, landscapeControlsVisible)
        binding.rlHpTitleBar.visibility = visibility.first
        binding.ivFullScreen.visibility = visibility.second
        binding.ivExitFullScreen.visibility =
            if (isPlayFullScreen) visibility.third else View.GONE
        binding.llSeekbarLayout.visibility = visibility.third
        binding.rlPlayBottomNormal.visibility = visibility.third
        updateControlPositions()
    }

    /**
     * In full screen, the seek bar is anchored to the bottom with a 64 dp end margin (192 px at
     * density 3) and the play controls are centered. Otherwise, the seek bar sits below the
     * preview and the controls sit below it. Reassigning layoutParams applies the rule changes.
     */
    private fun updateControlPositions() {
        val seekbarParams = binding.llSeekbarLayout.layoutParams as RelativeLayout.LayoutParams
        if (isPlayFullScreen) {
            seekbarParams.removeRule(RelativeLayout.BELOW)
            seekbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            seekbarParams.marginEnd = (64 * resources.displayMetrics.density).toInt()
        } else {
            seekbarParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            seekbarParams.addRule(RelativeLayout.BELOW, binding.vVideoPreview.id)
            seekbarParams.marginEnd = 0
        }
        binding.llSeekbarLayout.layoutParams = seekbarParams

        val playBottomParams =
            binding.rlPlayBottomNormal.layoutParams as RelativeLayout.LayoutParams
        if (isPlayFullScreen) {
            playBottomParams.removeRule(RelativeLayout.BELOW)
            playBottomParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        } else {
            playBottomParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            playBottomParams.addRule(RelativeLayout.BELOW, binding.llSeekbarLayout.id)
        }
        binding.rlPlayBottomNormal.layoutParams = playBottomParams
    }

    /**
     * Restores the saved title visibility and padding, then clears them, so a second call cannot
     * reapply stale values. Callers pass false when the device is already portrait or the view is
     * being torn down. The resize is posted so it runs after the layout pass with the new window
     * size.
     */
    private fun exitFullScreen(requestPortrait: Boolean = true) {
        activityTitleView?.visibility = activityTitleVisibility
        activityContentPadding?.let { padding ->
            activityContentView?.setPadding(padding[0], padding[1], padding[2], padding[3])
        }
        activityTitleView = null
        activityContentView = null
        activityContentPadding = null

        isPlayFullScreen = false
        landscapeControlsVisible = true
        applyOrientationUi()
        (requireActivity() as? BaseActivity<*>)?.setFullScreen(false)
        if (requestPortrait) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.vVideoPreview.post {
            countVideoView()
        }
    }

    /**
     * An empty path does nothing; failure messages from ShareFileUtil are shown through
     * showErrorMsg.
     */
    fun rightBtnListen(){
        val videoPath = resPath.getOrNull(playPosition)?.path.orEmpty()
        if(videoPath.isNotEmpty()){
            with(ShareFileUtil) { videoPath.shareVideo(requireActivity()){ msg->
                showErrorMsg(msg)
            } }
        }

    }

    fun rightBtn2Listen(){
        showDelDialog()

    }

    /**
     * Pauses first, and opens the dialog only when a current item exists. On success, it calls the
     * host's onViewBing and posts AlbumListChange(802) on the event bus.
     */
    private fun showDelDialog(){
        binding.vVideoPreview.pause()
        resPath.getOrNull(playPosition)?.path?.let { path ->
            showConfirmDialog(getString(R.string.del_video), sureListener = {
                val activity = requireActivity()
                val delStatus = deleteImgAndUpdateGallery(File(path))
                val tips = if (delStatus) getString(R.string.del_success) else getString(R.string.del_fail)
                showErrorMsg(tips)
                if (delStatus) {
                    (activity as? AlbumMainActivity)?.onViewBing()
                    EventBusUtil.getEventBus().post(Event.AlbumListChange(802))
                }
            })
        }
    }


    /**
     * Returns false after only leaving full screen. Otherwise it returns true after refreshing an
     * AlbumMainActivity host or finishing an AlbumPreViewActivity host.
     */
    fun backListen():Boolean{
        if (isPlayFullScreen) {
            exitFullScreen()
            return false
        }
        val activity = requireActivity()
        when (activity) {
            is AlbumMainActivity -> {
                activity.onViewBing()
            }
            is AlbumPreViewActivity -> {
                activity.finish()
            }
        }
        return true
    }

    /**
     * Hiding leaves full screen and stops the player, since previewPlayerLifecycleAction(false)
     * returns STOP. Showing calls onViewBing, which restarts the current video from the start.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            if (isPlayFullScreen) {
                exitFullScreen()
            }
            if (previewPlayerLifecycleAction(false) == PreviewPlayerLifecycleAction.STOP) {
                binding.vVideoPreview.stop()
            }
        } else {
            onViewBing()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a video paused by onPause or onStop is resumed; one the user paused stays paused.
        if (isPausedByStop && binding.vVideoPreview.playState == 2) {
            binding.vVideoPreview.resume()
        }
        isPausedByStop = false
    }

    /**
     * Only state 7 is marked as paused by the lifecycle; any other state is left alone.
     */
    override fun onPause() {
        super.onPause()
        if (binding.vVideoPreview.playState == 7) {
            isPausedByStop = true
            binding.vVideoPreview.pause()
        }
    }

    /**
     * States 1, 7 and 8 are marked for resuming, but pause is called in every state.
     */
    override fun onStop() {
        super.onStop()
        val playState = binding.vVideoPreview.playState
        if (playState == 1 || playState == 7 || playState == 8) isPausedByStop = true
        binding.vVideoPreview.pause()
    }

    /**
     * Leaves full screen before super so the binding and activity are still reachable; portrait is
     * not requested because the view is going away.
     */
    override fun onDestroyView() {
        if (isPlayFullScreen) {
            exitFullScreen(requestPortrait = false)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // previewPlayerLifecycleAction(true) returns RELEASE, so the player is released whenever
        // the fragment is destroyed.
        if (previewPlayerLifecycleAction(true) == PreviewPlayerLifecycleAction.RELEASE) {
            binding.vVideoPreview.release()
        }
        super.onDestroy()
    }


    fun playNext() {
        playRelative(1, R.string.no_play_next)
    }

    fun playPre() {
        playRelative(-1, R.string.no_play_pre)
    }

    /**
     * A single-item list or an out-of-range target shows the boundary toast and leaves the
     * position unchanged. For example, three items at index 2 with offset 1 give 3, which is
     * outside 0..2.
     */
    private fun playRelative(offset: Int, boundaryMsgRes: Int) {
        val nextPosition = playPosition + offset
        if (resPath.size <= 1 || nextPosition !in resPath.indices) {
            Toast.makeText(requireActivity(), getString(boundaryMsgRes), Toast.LENGTH_SHORT).show()
            return
        }
        playPosition = nextPosition
        startCurrentVideo()
        (activity as? AlbumMainActivity)?.setTitleStr(resPath[playPosition].timeStr)
    }


    /**
     * Rotating to portrait while in full screen exits without requesting portrait again. In
     * landscape, the hidden title and zero padding are applied again on every change. Resizing and
     * resuming state 2 are posted until after layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isPlayFullScreen) {
            exitFullScreen(requestPortrait = false)
            return
        }
        if (isPlayFullScreen) {
            activityTitleView?.visibility = View.GONE
            activityContentView?.setPadding(0, 0, 0, 0)
        }
        applyOrientationUi()
        binding.vVideoPreview.post {
            countVideoView()
            if (binding.vVideoPreview.playState == 2){
                binding.vVideoPreview.resume()
            }
        }
    }

    /**
     * Example: 45000 of 90000 ms on a 10000 scale gives 5000. The position is clamped first; a
     * zero duration or scale gives 0.
     */
    private fun previewVideoPositionToProgress(positionMs: Long, durationMs: Long, maxProgress: Int): Int {
        if (durationMs > 0L && maxProgress > 0) {
            return (positionMs.coerceIn(0L, durationMs) * maxProgress / durationMs).toInt()
        }
        return 0
    }

    /**
     * Example: progress 2500 of 10000 with 120000 ms gives 30000 ms. The multiplication happens in
     * Long before dividing.
     */
    private fun previewVideoProgressToPosition(progress: Int, durationMs: Long, maxProgress: Int): Long {
        if (durationMs > 0L && maxProgress > 0) {
            return durationMs * progress.coerceIn(0, maxProgress) / maxProgress
        }
        return 0L
    }

    /**
     * Negative values become 0, and milliseconds are truncated to whole seconds, so 59999 becomes
     * 59.
     */
    private fun formatPreviewVideoPosition(positionMs: Long): String {
        return (positionMs.coerceAtLeast(0L) / 1000L).toMMSS()
    }

    // first: show as playing, second: jump progress to the end
    private fun previewPlaybackUiState(playState: Int): Pair<Boolean, Boolean> {
        return Pair(
            playState == 1 || playState == 7 || playState == 8,
            shouldFinalizePreviewVideoProgress(playState)
        )
    }

    /**
     * With an unknown duration, the position is only clamped at zero and the progress stays 0.
     */
    private fun previewProgressUiState(positionMs: Long, durationMs: Long): Pair<Int, String> {
        val position = if (durationMs > 0L) {
            positionMs.coerceIn(0L, durationMs)
        } else {
            positionMs.coerceAtLeast(0L)
        }
        return Pair(
            previewVideoPositionToProgress(position, durationMs, VIDEO_PROGRESS_MAX),
            formatPreviewVideoPosition(position)
        )
    }

    // Visibility of the title bar, the full screen button and the playback controls
    private fun previewControlVisibility(isFullScreen: Boolean, controlsVisible: Boolean): Triple<Int, Int, Int> {
        if (!isFullScreen) {
            return Triple(View.GONE, View.VISIBLE, View.VISIBLE)
        }
        val controls = if (controlsVisible) View.VISIBLE else View.GONE
        return Triple(controls, View.GONE, controls)
    }

    /**
     * Example: width 1080 and a 1920 by 1080 video give 607. Long math avoids overflow, and the
     * result is capped at Int.MAX_VALUE.
     */
    private fun previewVideoHeight(maxWidth: Int, videoWidth: Int, videoHeight: Int, currentHeight: Int): Int {
        if (maxWidth > 0 && videoWidth > 0 && videoHeight > 0) {
            return (maxWidth.toLong() * videoHeight / videoWidth).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        }
        return currentHeight
    }

    /**
     * Full screen fills the window height and derives the width from the aspect ratio: height 1080
     * with a 1920 by 1080 video gives 1920. With no source size, the width is 16/9 of the height.
     * Otherwise the width fills the window.
     */
    private fun previewVideoSize(
        windowWidth: Int,
        windowHeight: Int,
        isFullScreen: Boolean,
        videoWidth: Int,
        videoHeight: Int,
        currentHeight: Int
    ): PreviewVideoSize {
        if (isFullScreen) {
            val width = if (videoWidth > 0 && videoHeight > 0) {
                (windowHeight.toLong() * videoWidth / videoHeight).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            } else {
                windowHeight * 16 / 9
            }
            return PreviewVideoSize(width, windowHeight)
        }
        return PreviewVideoSize(
            windowWidth,
            previewVideoHeight(windowWidth, videoWidth, videoHeight, currentHeight)
        )
    }

    private fun previewPlayerLifecycleAction(isActivityExiting: Boolean): PreviewPlayerLifecycleAction {
        if (isActivityExiting) {
            return PreviewPlayerLifecycleAction.RELEASE
        }
        return PreviewPlayerLifecycleAction.STOP
    }

    /**
     * Example: stored 0 by 0 and new 1280 by 720 give true; the same 1280 by 720 again gives
     * false.
     */
    private fun shouldApplyPreviewVideoInfo(currentWidth: Int, currentHeight: Int, newWidth: Int, newHeight: Int): Boolean {
        return newWidth > 0 && newHeight > 0 && (currentWidth != newWidth || currentHeight != newHeight)
    }

    private fun shouldFinalizePreviewVideoProgress(playState: Int): Boolean {
        return playState == 9
    }

    private fun shouldRefreshPreviewVideoSize(playState: Int): Boolean {
        return playState == 8 || playState == 1
    }

    private fun shouldStartPreviewImmediately(isInitialized: Boolean, isVisible: Boolean): Boolean {
        return isInitialized && isVisible
    }

    companion object {
        /**
         * Seek bar resolution: one step is a ten-thousandth of the duration, so 12 ms for a
         * two-minute video.
         */
        private const val VIDEO_PROGRESS_MAX = 10000
    }

    interface PreVideoDelCallBack{
        fun refreshVideo(res: String)

    }
}

/*
 * Plays one recorded file from a playlist held in the activity-scoped view model, rewriting the
 * file's m3u8 URL so it points at that file's own .ts segment, and keeps the seek bar, time labels
 * and play button in step with the player's state and time callbacks. onViewBing lays out the
 * controls for the current orientation, starts playback and wires the buttons. startPlayBack and
 * stopPlayBack both reset the UI first, while next and last move the view model's current item
 * before restarting. The player view is fitted to the video's aspect ratio inside its panel and
 * refitted whenever the panel or the reported video size changes; in landscape the control bar is
 * lifted above the video's bottom edge and hidden after three seconds. The current position in
 * whole seconds is copied into viewMode.params on every time tick, on every seek and at end of
 * playback.
 */
package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LivePlayBackListCloudTfPlayerFragmentBinding
import com.belsato.cloudbirds.res.R
import com.m3u8.player.interfaces.OnVideoInfoInterface
import com.ixroto.base.bean.Ts
import com.ixroto.base.utils.DelayTaskHelper
import com.ixroto.base.utils.Screen
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.viewmode.PlayBackListViewModel
import java.util.Locale
import kotlin.math.roundToInt

class PlayBackListCloudTfPlayerFragment :
    PlayBackListPlayerBasePage<LivePlayBackListCloudTfPlayerFragmentBinding>(),
    OnVideoInfoInterface {

    /**
     * Lazy, so it must not be touched before the binding is inflated; onDestroy and onPause check
     * viewBingIsInit for this reason.
     */
    private val videoPlayer by lazy { binding.videoPlayer }

    /**
     * Scoped to the activity, so the playlist, the current item and params are shared with
     * PlayBackListActivity rather than owned by this fragment.
     */
    private val viewMode by lazy {
        requireActivity().let { ViewModelProvider(it).get(PlayBackListViewModel::class.java) }
    }
    /**
     * True while the user drags the seek bar; time ticks then leave the bar and label alone so
     * they don't pull the thumb away from the finger.
     */
    private var isSeeking = false
    /**
     * Duration of the current file in ms, read from Ts.recTime in seconds; it is the upper clamp
     * for time ticks and stays zero until startPlayBack reads a Ts.
     */
    private var currentDurationMs = 0L
    /**
     * Last video size the player reported; zero means unknown, which makes calculatePlayerSize
     * fall back to 16:9. It is kept across file changes.
     */
    private var sourceVideoWidth = 0
    private var sourceVideoHeight = 0
    /**
     * Set only when onPause itself paused the player, so onResume never resumes a video the user
     * had paused.
     */
    private var pausedInOnPause = false

    override fun getViewBind() =
        LivePlayBackListCloudTfPlayerFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        videoPlayer.setOnVideoInfoInterface(this)
        videoPlayer.setOnPlayStateInterface { state ->
            // 1、7、8 视为播放中，9 为播放结束
            when (state) {
                1, 7, 8 -> {
                    updatePlayButton(true)
                    // Every playing state except 7 also re-reads the size from the player, so a
                    // size that onVideoInfo missed still reaches the layout.
                    if (state != 7) {
                        refreshVideoSizeFromPlayer()
                    }
                }
                2, 4, 6 -> updatePlayButton(false)
                9 -> {
                    updatePlayButton(false)
                    fillSeekBarToEnd()
                }
            }
        }
        videoPlayer.setOnPlayTimeInterface { timeMs ->
            val safeTimeMs = timeMs.coerceIn(0L, currentDurationMs)
            if (!isSeeking) {
                binding.seekBarNormal.progress = safeTimeMs.toInt()
                binding.tvCurrTimeNormal.text = formatPlaybackTime(safeTimeMs)
                // Whole seconds only: 61999 ms stores 61.
                viewMode.params = (safeTimeMs / 1000L).toInt()
            }
        }
    }

    /**
     * Posted to the seek bar's queue so it runs after the current callback; by then the fragment
     * may be detached, hence the isAdded check.
     */
    private fun fillSeekBarToEnd() {
        binding.seekBarNormal.post {
            if (!isAdded) return@post

            val max = binding.seekBarNormal.max
            if (max <= 0) return@post

            binding.seekBarNormal.progress = max
            // Without a known duration, the label and params keep the values from the last tick.
            if (currentDurationMs > 0) {
                binding.tvCurrTimeNormal.text = formatPlaybackTime(currentDurationMs)
                viewMode.params = (currentDurationMs / 1000L).toInt()
            }
        }
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        // The selected state and the label both follow isPlaying; the two orientation branches
        // pick the same strings.
        binding.tvPlay.isSelected = isPlaying
        binding.tvPlay.text = if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getString(if (isPlaying) R.string.pause else R.string.play)
        } else {
            getString(if (isPlaying) R.string.pause else R.string.play)
        }
    }

    private fun resetPlaybackUi() {
        // Zeroing the duration makes ticks clamp to 0 until startPlayBack sets the new file's
        // length; clearing isSeeking keeps an interrupted drag from freezing updates. The seek bar
        // max and the end label are left as they were.
        currentDurationMs = 0L
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        isSeeking = false
        updatePlayButton(false)
    }

    override fun onViewBing() {
        // The layout is applied before startPlayBack, whose updatePlayerLayoutSize may still fall
        // back to the window size because the panel is not measured yet.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> landscapeView()
            else -> portraitView()
        }

        startPlayBack()
        binding.tvPlay.setOnClickListener {
            play()
        }

        binding.tvLast.setOnClickListener {
            last()
        }

        binding.tvNext.setOnClickListener {
            next()
        }

        videoPlayer.setIsMute(false)

        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        binding.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.tvDeviceName.text = viewMode.playBackFileFileName

        // In landscape the title layout's visibility stands for all three control groups; showing
        // them restarts the hide timer and hiding them cancels it.
        binding.hpMenuView.setOnClickListener {
            when (requireContext().resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    val isVisible = binding.llHpTitleLayout.visibility == View.VISIBLE
                    setLandscapeControlsVisible(!isVisible)
                    if (!isVisible) {
                        start3SecondShowHind()
                    } else {
                        remove3SecondShowHind()
                    }
                }
                else -> {
                    // 竖屏时不需要处理点击事件
                }
            }
        }

        binding.ivSp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The observers are added after the first layout pass, so later panel or player resizes
        // refit the video and re-anchor the controls.
        addVideoPanelSizeObserver()
        addSeekBarTouchAction()
    }

    override fun stopPlayBack() {
        if (!isAdded) return
        videoPlayer.stop()
        resetPlaybackUi()
    }

    override fun startPlayBack() {
        if (!isAdded) return
        // Order: clear the UI, fit the player, keep it transparent until a size is known, then
        // load. If nowPlayAvSent2 is null nothing plays; if its tag is not a Ts, the cast throws
        // and is only printed, leaving the reset UI.
        resetPlaybackUi()
        updatePlayerLayoutSize()
        hideVideoPlayerIfSizeUnknown()
        viewMode.nowPlayAvSent2?.let {
            try {
                val ts = it.tag as Ts
                // A recTime of 90 gives 90000 ms, a seek bar max of 90000 and an end label of
                // "01:30"; coerceAtLeast(1) keeps the max above zero when recTime is 0.
                currentDurationMs = ts.recTime * 1000L
                binding.seekBarNormal.max = currentDurationMs.toInt().coerceAtLeast(1)
                binding.tvCurrTimeEnd.text = formatPlaybackTime(currentDurationMs)
                //开始播放
                videoPlayer.setIsMute(false)
                videoPlayer.startPlay(replaceM3u8(ts.playUrl, ts.ts))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun play() {
        // Playing states pause and state 2 resumes; any other state, including the end state 9,
        // restarts the file from the beginning through startPlayBack.
        when (videoPlayer.playState) {
            1, 7, 8 -> videoPlayer.pause()
            2 -> videoPlayer.resume()
            else -> startPlayBack()
        }
    }

    private fun next() {

        // If the current item is not in the list, indexOf gives -1 and the increment selects the
        // first file; if the list is null, the let below is skipped and nothing happens.
        var index = viewMode.playbackLiveData.value?.indexOf(viewMode.nowPlayAvSent2) ?: 0

        index++

        viewMode.playbackLiveData.value?.let {
            if (it.size > index) {
                //置0
                viewMode.params = 0

                setLastTime(-1)
                viewMode.nowPlayAvSent2 = it[index]
                (requireActivity() as PlayBackListActivity).setTitleText()
                startPlayBack()
            } else {
                showErrorMsg(
                    getString(R.string.last_one_file)
                )
            }
        }
    }

    /**
     * 上一个录像
     */
    private fun last() {

        // At the first file, or when the current item is not in the list (-1 becomes -2), the same
        // last_one_file message is shown as at the end of the list.
        var index = viewMode.playbackLiveData.value?.indexOf(viewMode.nowPlayAvSent2) ?: 0

        index--

        viewMode.playbackLiveData.value?.let {
            if (index >= 0) {
                //置0
                viewMode.params = 0

                setLastTime(-1)
                viewMode.nowPlayAvSent2 = it[index]
                (requireActivity() as PlayBackListActivity).setTitleText()
                startPlayBack()
            } else {
                showErrorMsg(
                    getString(R.string.last_one_file)
                )
            }
        }
    }

    /**
     * 竖屏布局设置
     */
    private fun portraitView() {
        updatePlayerLayoutSize()
        // 隐藏横屏的菜单
        binding.hpMenuView.visibility = View.GONE
        binding.llHpTitleLayout.visibility = View.GONE
        binding.llSeekbarLayout.visibility = View.VISIBLE
        binding.rlPlayBottomNormal.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
        binding.ivSp.visibility = View.GONE //竖屏隐藏
        // 使用RelativeLayout的LayoutParams
        val llSeekbarParams = binding.llSeekbarLayout.layoutParams as RelativeLayout.LayoutParams
        // Layout params carry over between orientation switches, so the old landscape rules are
        // removed before the portrait ones are added; otherwise ABOVE and ALIGN_PARENT_BOTTOM
        // would conflict.
        llSeekbarParams.removeRule(RelativeLayout.BELOW)
        llSeekbarParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        llSeekbarParams.removeRule(RelativeLayout.ABOVE)
        llSeekbarParams.addRule(RelativeLayout.ABOVE, com.belsato.cloudbirds.live.R.id.rl_play_bottom_normal)
        binding.llSeekbarLayout.layoutParams = llSeekbarParams

        // 使用RelativeLayout的LayoutParams
        val rlPlayBottomNormalParams = binding.rlPlayBottomNormal.layoutParams as RelativeLayout.LayoutParams
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ABOVE)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        rlPlayBottomNormalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rlPlayBottomNormalParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        // 设置底部间距为16dp
        rlPlayBottomNormalParams.setMargins(0, 0, 0, Screen.dip2px(requireContext(), 16f))

        binding.rlPlayBottomNormal.layoutParams = rlPlayBottomNormalParams
        binding.rlPlayBottomNormal.setBackgroundResource(R.drawable.shape_26ffffff_35)  //竖屏

        // No auto-hide in portrait, so the pending landscape hide is cancelled.
        remove3SecondShowHind()

        binding.rlPlayBottomNormal.visibility = View.VISIBLE

    }

    /**
     * 横屏布局设置
     */
    private fun landscapeView() {
        updatePlayerLayoutSize()
        // 显示横屏的菜单
        binding.hpMenuView.visibility = View.VISIBLE
        setLandscapeControlsVisible(true)
        binding.ivHp.visibility = View.GONE
        // 使用RelativeLayout的LayoutParams
        val llSeekbarParams = binding.llSeekbarLayout.layoutParams as RelativeLayout.LayoutParams
        llSeekbarParams.removeRule(RelativeLayout.BELOW)
        llSeekbarParams.removeRule(RelativeLayout.ABOVE)
        llSeekbarParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Both bars start pinned to the parent bottom; applyPlayControlsToVideoBottom then raises
        // the play controls to sit over the video.
        llSeekbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding.llSeekbarLayout.layoutParams = llSeekbarParams

        // 使用RelativeLayout的LayoutParams
        val rlPlayBottomNormalParams = binding.rlPlayBottomNormal.layoutParams as RelativeLayout.LayoutParams
        rlPlayBottomNormalParams.removeRule(RelativeLayout.BELOW)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ABOVE)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rlPlayBottomNormalParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        rlPlayBottomNormalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rlPlayBottomNormalParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.rlPlayBottomNormal.layoutParams = rlPlayBottomNormalParams

        binding.rlPlayBottomNormal.setBackgroundResource(R.drawable.shape_9c000000_35) //横屏
        binding.ivSp.visibility = View.VISIBLE //横屏显示
        // Run once with the current sizes and again after the panel's next layout, when the sizes
        // reflect the new orientation.
        applyPlayControlsToVideoBottom()
        binding.ipcVideoPanel.post {
            if (isAdded) {
                applyPlayControlsToVideoBottom()
            }
        }

        start3SecondShowHind()


    }

    override fun onDestroy() {
        remove3SecondShowHind()
        if (viewBingIsInit()) {
            // The player is released only if the binding exists, because videoPlayer reads it.
            videoPlayer.release()
        }
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This runs only when the activity handles orientation changes itself; the layout is
        // rebuilt in place without recreating the fragment.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> landscapeView()
            else -> portraitView()
        }
    }

    override fun onPause() {
        remove3SecondShowHind()
        if (viewBingIsInit()) {
            val playState = videoPlayer.playState
            // Only a playing state is paused. onResume resumes only what was paused here.
            pausedInOnPause = playState == 1 || playState == 7 || playState == 8
            if (pausedInOnPause) {
                videoPlayer.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only if the player is still in state 2; if it stopped or ended meanwhile, it is
        // left alone.
        if (pausedInOnPause && viewBingIsInit() && videoPlayer.playState == 2) {
            videoPlayer.resume()
        }
        pausedInOnPause = false
    }

    private fun start3SecondShowHind() {
        binding.hpMenuView.run {
            // hpMenuView is the key; cancelling first means a new tap restarts the countdown
            // instead of adding a second hide.
            DelayTaskHelper.cancel(this)
            DelayTaskHelper.postDelayed(this, 3000L) {
                // Orientation is checked when the task fires, because the user may have turned the
                // device to portrait in the meantime.
                if (isAdded && this@PlayBackListCloudTfPlayerFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setLandscapeControlsVisible(false)
                }
            }
        }
    }

    private fun remove3SecondShowHind() {
        binding.hpMenuView.run {
            DelayTaskHelper.cancel(this)
        }
    }

    private fun setLandscapeControlsVisible(visible: Boolean) {
        binding.llHpTitleLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.llSeekbarLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.rlPlayBottomNormal.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun applyPlayControlsToVideoBottom() {
        val offsetPx = Screen.dip2px(requireContext(), 40f)
        if (!isAdded) return
        val playControlsLayoutParams = binding.rlPlayBottomNormal.layoutParams as? RelativeLayout.LayoutParams
            ?: return
        val container = binding.rlPlayBottomNormal.parent as? View
        val videoHeight = videoPlayer.height

        // Before measurement, a plain 40 dp margin is used.
        if (container == null || container.height <= 0 || videoHeight <= 0) {
            playControlsLayoutParams.setMargins(0, 0, 0, offsetPx)
            binding.rlPlayBottomNormal.layoutParams = playControlsLayoutParams
            return
        }

        val videoLocation = IntArray(2)
        val containerLocation = IntArray(2)
        videoPlayer.getLocationInWindow(videoLocation)
        container.getLocationInWindow(containerLocation)

        val videoBottom = videoLocation[1] + videoHeight
        val containerBottom = containerLocation[1] + container.height
        // The margin is the gap from the video's bottom to the container's bottom plus 40 dp:
        // container bottom 1080, video bottom 1000 and a 40 dp offset of 105 px give 185. If the
        // video reaches past the container, the result is held at 40 dp.
        val bottomMargin = (containerBottom - videoBottom + offsetPx).coerceAtLeast(offsetPx)
        playControlsLayoutParams.setMargins(0, 0, 0, bottomMargin)
        binding.rlPlayBottomNormal.layoutParams = playControlsLayoutParams
    }

    private fun addVideoPanelSizeObserver() {
        binding.ipcVideoPanel.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val height = bottom - top
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop
            // Only real panel size changes trigger a refit; updatePlayerLayoutSize changes the
            // player and not the panel, so this does not loop.
            if (width > 0 && height > 0 && (width != oldWidth || height != oldHeight)) {
                updatePlayerLayoutSize()
            }
        }
        binding.videoPlayer.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val height = bottom - top
            val changed = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
            // Any move or resize of the player in landscape re-anchors the controls to its new
            // bottom edge.
            if (width > 0 && height > 0 && changed && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && isAdded) {
                applyPlayControlsToVideoBottom()
            }
        }
    }

    private fun updatePlayerLayoutSize() {
        val panelWidth = binding.ipcVideoPanel.width.takeIf { it > 0 }
        val panelHeight = binding.ipcVideoPanel.height.takeIf { it > 0 }
        // The window size is used only while the panel is unmeasured.
        val windowSize = if (panelWidth == null || panelHeight == null) Screen.getWindowSize(requireContext()) else null
        val availableWidth = panelWidth ?: windowSize?.width ?: return
        val availableHeight = panelHeight ?: windowSize?.height ?: return
        if (availableWidth <= 0 || availableHeight <= 0) return

        val (targetWidth, targetHeight) = calculatePlayerSize(availableWidth, availableHeight, sourceVideoWidth, sourceVideoHeight)
        if (targetWidth <= 0 || targetHeight <= 0) return

        // The cast requires the player's parent to be a FrameLayout.
        val playerLayoutParams = videoPlayer.layoutParams as FrameLayout.LayoutParams
        // Skipping unchanged params avoids a new layout pass and another round of layout-change
        // callbacks.
        if (playerLayoutParams.width == targetWidth &&
            playerLayoutParams.height == targetHeight &&
            playerLayoutParams.gravity == Gravity.CENTER
        ) {
            return
        }

        playerLayoutParams.width = targetWidth
        playerLayoutParams.height = targetHeight
        playerLayoutParams.gravity = Gravity.CENTER
        videoPlayer.layoutParams = playerLayoutParams
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Posted so the controls are placed after the player has been laid out at its new
            // size.
            videoPlayer.post {
                if (isAdded) {
                    applyPlayControlsToVideoBottom()
                }
            }
        }
    }

    private fun calculatePlayerSize(
        availableWidth: Int,
        availableHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Pair<Int, Int> {
        // Fits the video inside the available area: first at full width, and at full height if the
        // full-width height is too tall.
        if (availableWidth <= 0 || availableHeight <= 0) return 0 to 0

        val ratio = if (videoWidth > 0 && videoHeight > 0) {
            videoWidth.toFloat() / videoHeight
        } else {
            16f / 9f
        }
        if (ratio <= 0f) return 0 to 0

        // For a 1080x1920 panel and a 1280x720 video (ratio about 1.778), 1080 / 1.778 gives 608,
        // which fits, so the result is 1080x608.
        val heightByWidth = (availableWidth / ratio).roundToInt()
        if (heightByWidth <= availableHeight) {
            return availableWidth to heightByWidth
        }

        // For a 2340x1080 panel, 608 would become 1316, which is too tall, so the width is 1080 ×
        // 1.778 = 1920 and the result is 1920x1080.
        val widthByHeight = (availableHeight * ratio).roundToInt()
        return widthByHeight.coerceAtMost(availableWidth) to availableHeight
    }

    override fun onVideoInfo(videoWidth: Int, videoHeight: Int) {
        if (!isAdded || videoWidth <= 0 || videoHeight <= 0) return
        // The player is made visible on every valid report, but the layout is refitted only when
        // the size differs from the stored one.
        showVideoPlayer()
        if (sourceVideoWidth == videoWidth && sourceVideoHeight == videoHeight) return

        sourceVideoWidth = videoWidth
        sourceVideoHeight = videoHeight
        updatePlayerLayoutSize()
    }

    private fun hideVideoPlayerIfSizeUnknown() {
        if (sourceVideoWidth > 0 && sourceVideoHeight > 0) {
            showVideoPlayer()
        } else {
            // The player is made transparent rather than gone, so it keeps its layout size while
            // it waits for a real video size.
            binding.videoPlayer.alpha = 0f
        }
    }

    private fun showVideoPlayer() {
        binding.videoPlayer.alpha = 1f
        if (binding.videoPlayer.visibility != View.VISIBLE) {
            binding.videoPlayer.visibility = View.VISIBLE
        }
    }

    private fun refreshVideoSizeFromPlayer() {
        val w = videoPlayer.getVideoWidth()
        val h = videoPlayer.videoHeight
        if (w > 0 && h > 0) {
            onVideoInfo(w, h)
        }
    }

    /**
     * 替换成新链接
     */
    private fun replaceM3u8(oldUrl: String, newTs: String): String {

        val ts = if (!newTs.endsWith(".ts")) {
            "$newTs.ts"
        } else newTs

        // A '?' at index 0 counts as no query string.
        val playListIndex = oldUrl.indexOf('?', 0)

        // 视频链接
        val url = if (playListIndex > 0) oldUrl.substring(0, playListIndex) else oldUrl
        // 视频参数
        val params = if (playListIndex > 0) oldUrl.substring(playListIndex) else ""
        // 切割链接
        return if (url.endsWith(".m3u8")) {
            "${url.substringBeforeLast("/")}/$ts$params"
        } else {
            // URLs whose path does not end in .m3u8 are played unchanged.
            oldUrl
        }
    }

    private fun addSeekBarTouchAction() {
        binding.seekBarNormal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates made by code are ignored here; only dragging changes the label.
                if (!fromUser) return
                binding.tvCurrTimeNormal.text = formatPlaybackTime(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The progress is in ms because the max is the duration in ms. Without a known
                // duration no seek happens, but the label and params still take the dragged value.
                val safeProgress = seekBar.progress.coerceIn(0, seekBar.max).toLong()
                if (currentDurationMs > 0) {
                    videoPlayer.seekTo(safeProgress)
                }
                isSeeking = false
                binding.tvCurrTimeNormal.text = formatPlaybackTime(safeProgress)
                viewMode.params = (safeProgress / 1000L).toInt()
            }
        })
    }

    private fun formatPlaybackTime(timeMs: Long): String {
        // Negative times show as zero; 3725000 gives "1:02:05" and 65000 gives "01:05".
        val totalSeconds = timeMs.coerceAtLeast(0L) / 1000L
        val seconds = totalSeconds % 60L
        val minutes = (totalSeconds / 60L) % 60L
        val hours = totalSeconds / 3_600L
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }
}

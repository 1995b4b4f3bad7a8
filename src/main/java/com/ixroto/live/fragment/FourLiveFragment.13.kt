package com.ixroto.live.fragment

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.live.R as LiveR
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.slicing
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD.IOCTRL_LIVE.StreamResolution
import ppcs.sdk.cmd.CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP

class FourLiveFragment: BaseFragment<LiveFourLiveFragmentBinding>() {

    /** 当前是否为放大状态 */
    var nowVideoPanelIsBig = false
    /**
     * Index into pageAdapter of the panel that zoom steps act on while enlarged.
     */
    private var nowSelectIndex = 0
    var nowVideoQuality = 0
    private var zoomInfo: IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * While held, this steps the scale up on each timer callback.
     */
    private fun touchAddVideo(targetView: View, ipcVideoPanel: IPCVideoViewPanel? = null) {
        targetView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN-> {
                    // Any pending repeat is cancelled before a new callback is set, so a second
                    // press never leaves two callbacks running.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { l, i ->
                        if (nowVideoPanelIsBig) {
                            val addScale = pageAdapter.addScale(nowSelectIndex)
                            // Above 5× the numeric label is hidden and the reset icon is shown. At
                            // or below 5× the label shows the scale followed by "x".
                            if (addScale > 5f) {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.GONE
                            } else {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.GONE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<TextView>(LiveR.id.tv_zoom)
                                    .text =
                                    (addScale.slicing()) + "x"
                            }
                        } else {
                            // When the panel is not enlarged, the panel animates itself instead.
                            // With a null panel, nothing happens.
                            ipcVideoPanel?.addScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP -> {
                    // Release stops the repeated zoom step. Only ACTION_UP is handled here;
                    // ACTION_CANCEL is not.
                    touchZoomCountTime.cancel()
                }
            }
            // The listener consumes every event. Returning false on ACTION_DOWN would mean the
            // later ACTION_UP never reaches it.
            true
        }
    }

    /**
     * This mirrors touchAddVideo but steps the scale down.
     */
    private fun touchCutVideo(targetView: View, ipcVideoPanel: IPCVideoViewPanel? = null) {
        targetView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { l, i ->
                        if (nowVideoPanelIsBig) {
                            val cutScale = pageAdapter.cutScale(nowSelectIndex)
                            if (cutScale > 5f) {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.GONE
                            } else {
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<View>(LiveR.id.iv_zoom_reset).visibility =
                                    View.GONE
                                pageAdapter.getScaleView(nowSelectIndex).findViewById<View>(LiveR.id.tv_zoom).visibility =
                                    View.VISIBLE
                                pageAdapter.getScaleView(nowSelectIndex)
                                    .findViewById<TextView>(LiveR.id.tv_zoom)
                                    .text =
                                    (cutScale.slicing()) + "x"
                            }
                        } else {
                            ipcVideoPanel?.cutScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    private fun enablePtz(enable: Boolean) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        // All three PTZ pads (portrait, landscape menu and small) are switched together. Disabled
        // pads use the ..._enable images.
        val spBg = if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable
        binding.iSpPtz.root.setBackgroundResource(spBg)

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        val hpBg = if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(hpBg)

        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        val smBg = if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        binding.rlSpSmallPtzLayout.setBackgroundResource(smBg)
    }

    private var isTalk = false

    private fun talkEvent(targetView: View) {
        // A stored speak mode of 1 makes talk push-and-hold. Any other value makes it a tap that
        // toggles on isTalk.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            targetView.setOnTouchListener { v, event ->
                if (handleLiveLineBusyTouch(event)) {
                    true
                } else {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            showRecordAudioDialog()
                            // Returning true on ACTION_DOWN is what lets this listener receive the
                            // matching ACTION_UP.
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            endRecord()
                            false
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        } else {
            // Clears any hold listener set by an earlier call. Its true return on ACTION_DOWN
            // would otherwise stop the click from firing.
            targetView.setOnTouchListener(null)
            targetView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
        }
    }

    /** 控制是否播放声音 */
    private var isPlaySound = false

    private fun stopVoice() {
        binding.ipcVideoOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.ipcVideoOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    private fun voiceEvent(targetView: View) {
        targetView.setOnClickListener {
            // On a busy line the click returns before isPlaySound flips, so the sound state is
            // left unchanged.
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag flips only after start or stop has run, so it always matches the selected
            // state of both sound buttons.
            isPlaySound = !isPlaySound
        }
    }

    private fun ptzAction(
         targetView: ImageView,
         downPtz: Byte,
         downBgRes: Int,
         upBgRes: Int
    ) {
        targetView.setOnTouchListener { v, event ->
            if (handleLiveLineBusyTouch(event)) {
                true
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        viewMode.ptz(downPtz)
                        targetView.setImageResource(downBgRes)
                    }
                    // Both release and cancel send ptz(0) and restore the up image, so a gesture
                    // taken over by a parent view still resets the button.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        viewMode.ptz(0)
                        targetView.setImageResource(upBgRes)
                    }
                }

                true
            }
        }
    }

    private fun realStartLive(needSD:Boolean = false) {
        // Only devices that DeviceUtil.isRealFour accepts start live here. For other devices the
        // call does nothing.
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            if (needSD) {
                // needSD forces the middle stream whatever nowVideoQuality is.
                viewMode.streamResolution = StreamResolution.STREAM_MIDDLE
            } else {
                // Qualities 1 and 3 request the high stream. Every other value requests the middle
                // stream.
                if (nowVideoQuality == 1 || nowVideoQuality == 3) {
                    viewMode.streamResolution = StreamResolution.STREAM_HIGH
                } else {
                    viewMode.streamResolution = StreamResolution.STREAM_MIDDLE
                }
            }
            // The chosen quality is recorded even when needSD has forced the middle stream.
            viewMode.nowVideoResolution = nowVideoQuality
            viewMode.startLive()
            LogUtils.e("streamResolution:${viewMode.streamResolution}")
        }
    }

    private var isExpandScreen = false

    private fun expandScreen() {
        isExpandScreen = true

        binding.iHsMenu.root.visibility = View.GONE
        binding.iNormalMenu.root.visibility = View.GONE
        binding.iSpMenu.tvPtz.visibility = View.VISIBLE
        // Height is the 16:9 height for the window width, using integer division. For example, a
        // width of 1080 gives 1080 * 9 / 16 = 607.
        val videoHeight = Screen.getWindowSize(requireContext()).width * 9 / 16
        binding.slVideoOneLayout.layoutParams = (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).apply {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = videoHeight
            gravity = Gravity.NO_GRAVITY
        }
        if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {       //3+1通道布局
            binding.slVideoTwoLayout.layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                // In the 3+1 layout, panel two goes to the fourth row (topMargin 3 × height),
                // panel three to the second row and panel four to the third. The default branch
                // stacks them in order.
                topMargin = videoHeight * 3
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoThreeLayout.layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoFourLayout.layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 2
                gravity = Gravity.NO_GRAVITY
            }
        } else {
            binding.slVideoTwoLayout.layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoThreeLayout.layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 2
                gravity = Gravity.NO_GRAVITY
            }
            binding.slVideoFourLayout.layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = videoHeight
                topMargin = videoHeight * 3
                gravity = Gravity.NO_GRAVITY
            }
        }

        // The container holds four stacked rows, so it is four panel heights tall. With a height
        // of 607 that is 2428.
        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            height = videoHeight * 4
        }
        // Each of the four panels is handled after its new layout params are set.
        dealSwitchAnimation(0)
        dealSwitchAnimation(1)
        dealSwitchAnimation(2)
        dealSwitchAnimation(3)
        binding.nsv.canScroll(true)
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE

        zoomInfo?.let {
            // Any zoomChn entry other than -1 for the current channel swaps in the second zoom
            // control and hides the first scale bar.
            if (it.zoomChn[viewMode.nowChannel] != -1) {
                binding.iZoom.root.visibility = View.GONE
                binding.iZoom2.root.visibility = View.VISIBLE
                binding.iZoomClick.root.visibility = View.GONE
                binding.iScale.root.visibility = View.GONE
            }
        }

    }

}

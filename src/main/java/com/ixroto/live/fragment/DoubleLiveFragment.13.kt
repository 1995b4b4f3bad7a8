package com.ixroto.live.fragment

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.Circular.CustomPZTCircleView
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.ixroto.live.viewmode.LiveViewModel

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    private var nowIsAutoAdjust = false

    private var isTalk = false
    private var isVideoRecord = false
    private var isPlaySound = false
    private var liveOnline = false
    private var isFirstCome = false
    private var isVideoPhoneCall = false
    private var isH5AiSmartAnalysis = false

    fun stopLive() {
        // Guards against calls arriving after the fragment is detached.
        if (!isAdded) return
        viewMode.stopLive(false)
    }

    override fun onPause() {
        super.onPause()
        // Only a visible fragment in live mode tears down. Talk and recording end before the
        // snapshot is cached and the stream stops.
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                // During H5 AI smart analysis the stream is left running across the pause.
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) endRecord()
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Cleared on every visible resume, so the keep-alive exemption lasts for only one
            // pause.
            isH5AiSmartAnalysis = false
            // The first resume after isFirstCome is set returns without rebinding and only
            // consumes the flag.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                // Callbacks and the render target are re-attached on return because onPause may
                // have stopped the live stream.
                viewMode.setDeviceConnectCallBack()
                viewMode.setLiveMediaInterface(binding.videoPanelOne.videoRender)
                if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
                    viewMode.getPetTrackSwitch()
                }
            }
        }
    }



    private fun stopVoice() {
        binding.videoPanelOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false

    }

    private fun startVoice() {
        binding.videoPanelOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true

    }

    private fun voiceEvent(voiceView: View) {
        voiceView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // Flipped after start or stop so the flag matches the sound state just applied.
            isPlaySound = !isPlaySound
        }
    }



    private fun recordEvent(recordView: View) {
        recordView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // Starting a recording goes through the storage permission prompt first. Stopping is
            // immediate.
            if (!isVideoRecord) {
                showRecordVideoStoragePermission()
            } else {
                endVideoRecord()
            }
        }
    }

    private fun talkEvent(talkView: View) {
        //长按录音
        val did = viewMode.deviceInfo.did
        val deviceSpeakMod = DeviceInfoSp.getDeviceSpeakMod(did)
        // Speak mode 1 is hold-to-talk: pressing opens recording and releasing ends it. Any other
        // mode toggles talk on each click.
        if (deviceSpeakMod == 1) {
            talkView.setOnTouchListener { _, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        showRecordAudioDialog()
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        endRecord()
                        false
                    }
                    else -> false
                }
            }
        } else {
            // Clears a hold listener left from an earlier mode, so switching modes does not keep
            // both behaviours.
            talkView.setOnTouchListener(null)
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) endRecord()
                else showRecordAudioDialog()
            }
        }
    }

    private fun autoAdjust(adjustView: View) {
        adjustView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // Set together with the loading indicator before device info is requested, and set
            // again on every tap.
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    private fun getLightMode() {
        viewMode.getLightMode()
    }

    private fun leftDrawable(target: TextView, res: Int) {
        // setCompoundDrawables needs explicit bounds, so they are set from the drawable's minimum
        // size. A null drawable clears the left icon.
        val drawable = requireContext().getDrawable(res)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        target.setCompoundDrawables(drawable, null, null, null)
    }



    private fun ptzAction(
        targetView: ImageView,
        downPtz: Byte,
        downBgRes: Int,
        upBgRes: Int,
        carPtz: CustomPZTCircleView.CarViewDirection = CustomPZTCircleView.CarViewDirection.DirectionNone
    ) {
        // The listener always returns true, so every touch is consumed here. The busy check runs
        // first, so a busy line blocks the PTZ command.
        targetView.setOnTouchListener { view, motionEvent ->
            if (handleLiveLineBusyTouch(motionEvent)) {
                return@setOnTouchListener true
            }
            when (motionEvent!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Car devices send a car direction on press instead of the raw PTZ code.
                    if (carPtz != CustomPZTCircleView.CarViewDirection.DirectionNone) {
                        viewMode.carPtz(carPtz)
                    } else {
                        viewMode.ptz(downPtz)
                    }
                    targetView.setImageResource(downBgRes)
                }
                // Both release and cancel send ptz(0), which stops motion even when the press
                // started a car move. Without CANCEL, a gesture stolen by a parent would leave the
                // device moving.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    targetView.setImageResource(upBgRes)
                }
                else -> {}
            }
            true
        }
    }

    private fun spPtz() {
        //判断是否智能车
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            // Car devices use a 155dp square pad, 23dp below the top, centred horizontally.
            val layoutParams =
                binding.iSpPtz.root.layoutParams as FrameLayout.LayoutParams
            with(layoutParams) {
                topMargin = Screen.dip2px(requireContext(), 23f)
                width = Screen.dip2px(requireContext(), 155f)
                height = Screen.dip2px(requireContext(), 155f)
                gravity = Gravity.CENTER_HORIZONTAL
            }
            binding.iSpPtz.root.layoutParams = layoutParams
        }

        binding.iSpPtz.apply {

            ptzAction(ivPtzUp, 0x01, R.mipmap.ic_ptz_up_press, 0)
            ptzAction(ivPtzDown, 0x02, R.mipmap.ic_ptz_down_press, 0)
            ptzAction(
                ivPtzLeft, 0x03, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionLeft else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
            ptzAction(
                ivPtzRight, 0x06, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionRight else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
        }
    }

    private fun hpPtz() {
        binding.iHpMenu.apply {
            ptzAction(ivPtzUp, 0x01, R.mipmap.ic_ptz_up_press, 0)
            ptzAction(ivPtzDown, 0x02, R.mipmap.ic_ptz_down_press, 0)
            ptzAction(
                ivPtzLeft, 0x03, ptzRtlRes(R.mipmap.ic_ptz_left_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionLeft else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
            ptzAction(
                ivPtzRight, 0x06, ptzRtlRes(R.mipmap.ic_ptz_right_press), 0,
                carPtz = if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType))
                    CustomPZTCircleView.CarViewDirection.DirectionRight else CustomPZTCircleView.CarViewDirection.DirectionNone
            )
        }
    }

    /**
     * Called with no argument, it disables every PTZ control and car motion view.
     */
    private fun ptzEnable(enabled: Boolean = false) {
        binding.apply {
            iSpPtz.ivPtzUp.isEnabled = enabled
            iSpPtz.ivPtzDown.isEnabled = enabled
            iSpPtz.ivPtzLeft.isEnabled = enabled
            iSpPtz.ivPtzRight.isEnabled = enabled
            iHpMenu.ivPtzUp.isEnabled = enabled
            iHpMenu.ivPtzDown.isEnabled = enabled
            iHpMenu.ivPtzLeft.isEnabled = enabled
            iHpMenu.ivPtzRight.isEnabled = enabled
            viewCarMotionPet.enableTouch(enabled)
            iHpMenu.viewHpCarMotion.enableTouch(enabled)
        }
    }


    private fun showOfflineTip() {
        val lowPeriod = DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)
        showOfflineTipDialog(parentFragmentManager, lowPeriod, viewMode.deviceInfo.iS4g)

    }

    private fun showVideoCallMenuDialog() {

        val bottomDialogFragment = BottomDialogFragment.create(childFragmentManager)
        bottomDialogFragment.setViewListener { v ->
            val cancelView = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_cancel)
            cancelView.setOnClickListener {
                bottomDialogFragment.dismiss()
            }
            val btnVideoPhoneCall = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.ll_video_call_layout)
            btnVideoPhoneCall.setOnClickListener {
                showLoading()
                // Set before the call request, while loading shows, so the reply can be matched to
                // this action.
                isVideoPhoneCall = true
                viewMode.videoPhoneCall(false)
                bottomDialogFragment.dismiss()
            }

            val btnVoiceCall = v.findViewById<View>(com.belsato.cloudbirds.live.R.id.ll_voice_call_layout)
            btnVoiceCall.setOnClickListener {
                showRecordAudioDialog()
                bottomDialogFragment.dismiss()
            }
        }.setLayoutRes(com.belsato.cloudbirds.live.R.layout.live_video_call_layout)
            .setCancelOutside(true)
            .setWidthMatch(true)
            .show()
    }

    /**
     * 连接成功设置UI界面
     * @param isSuccess true 行驶设备在线，false 设备不在线
     */
    private fun settingLiveUI(isSuccess: Boolean) {
        if (liveOnline == isSuccess) return
        ptzEnable(isSuccess)
        // Going offline ends any talk and video recording so neither is left running without a
        // stream.
        if (!isSuccess) {
            endRecord()
            endVideoRecord(false)
        }
        switchMenuBtnToEnable(isSuccess)

        // In landscape the loading overlay is always hidden. In portrait it shows only while
        // offline.
        if (isLandscape(requireActivity())) {
            binding.flLoadingLayout.visibility = View.GONE
        } else {
            binding.flLoadingLayout.isVisible = isSuccess.not()
        }
        // Brought to front so the overlay covers both video panels when visible.
        binding.flLoadingLayout.bringToFront()
        binding.videoPanelOne.setEnableScale(isSuccess)
        binding.videoPanelTwo.setEnableScale(isSuccess)
        liveOnline = isSuccess
    }

    private fun switchMenuBtnToEnable(enable: Boolean) {
        binding.iSpMenu.tvRecordVideo.isEnabled = enable
        binding.iSpMenu.tvSnapshot.isEnabled = enable
        binding.iSpMenu.tvSound.isEnabled = enable
        binding.iSpMenu.tvCall.isEnabled = enable
        binding.iDevInfo.tvVideoQuality.isEnabled = enable
        binding.iDevInfo.ivHp.isEnabled = enable
    }

    /**
     * Rebinds both call buttons so a speak-mode change takes effect without recreating the view.
     */
    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        talkEvent(binding.iSpMenu.tvCall)
        talkEvent(binding.iHpMenu.tvHpCall)
    }

}

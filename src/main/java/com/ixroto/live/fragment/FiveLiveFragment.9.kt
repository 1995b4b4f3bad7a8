package com.ixroto.live.fragment

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen

// This file shows part of the class FiveLiveFragment: the PTZ controls, the voice,
// auto-adjust, record and talk buttons, and the portrait layout of the video panes.
// Members used here but declared in other parts:
//   fun getViewMode(): LiveViewModel
//   private fun showLiveLineBusyHintIfNeeded(): Boolean
//   private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean
//   private fun showRecordVideoStoragePermission()
//   private fun showRecordAudioDialog()
//   private fun endRecord()
//   fun endVideoRecord(z: Boolean)
class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    /** 控制摄像头的声音 */
    private var isPlaySound = false

    /** 是否正在自动调整 */
    private var nowIsAutoAdjust = false

    /** 是否在录制视频 */
    private var isVideoRecord = false

    /** 是否在录制语音 */
    private var isTalk = false

    private fun smallPtz() {
        binding.iSpPtz.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.iSpPtz.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        binding.iSpPtz.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press)
        binding.iSpPtz.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press)
        binding.ivSmallPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.ivSmallPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        binding.ivSmallPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press)
        binding.ivSmallPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press)
    }

    private fun hpPtz() {
        binding.iHpMenu.ivPtzUp.ptzAction(1, R.mipmap.ic_ptz_up_press)
        binding.iHpMenu.ivPtzDown.ptzAction(2, R.mipmap.ic_ptz_down_press)
        // Only this menu passes its left and right pressed images through ptzRtlRes. The small
        // controls use the plain images.
        binding.iHpMenu.ivPtzLeft.ptzAction(3, R.mipmap.ic_ptz_left_press.ptzRtlRes())
        binding.iHpMenu.ivPtzRight.ptzAction(6, R.mipmap.ic_ptz_right_press.ptzRtlRes())
    }

    /**
     * Action codes in use are 1 up, 2 down, 3 left and 6 right. Every release or cancel sends 0 so
     * the camera stops turning. Returning true consumes the gesture, which is what lets ACTION_UP
     * arrive here. With the default upBgRes of 0, releasing clears the pressed image.
     */
    private fun ImageView.ptzAction(downPtz: Byte, downBgRes: Int, upBgRes: Int = 0) {
        setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    setImageResource(downBgRes)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0)
                    setImageResource(upBgRes)
                }
            }
            true
        }
    }

    private fun stopVoice() {
        binding.ipcVideoOne.stopSound()
        viewMode.stopLiveAudio()
        // Both menus' sound buttons are kept in the same selected state.
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.ipcVideoOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    private fun voiceEvent(voiceEvent: View) {
        voiceEvent.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag flips only after start or stop has run, so it always describes the state
            // just applied.
            isPlaySound = !isPlaySound
        }
    }

    private fun autoAdjust(autoAdjust: View) {
        autoAdjust.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flag is set before the device info request is sent.
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    private fun recordEvent(recordEvent: View) {
        recordEvent.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            if (isVideoRecord) {
                endVideoRecord()
            } else {
                showRecordVideoStoragePermission()
            }
        }
    }

    private fun talkEvent(talkEvent: View) {
        // Speak mode 1 means hold to talk. Any other mode means tap to toggle.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            talkEvent.setOnTouchListener { _, event ->
                if (handleLiveLineBusyTouch(event)) return@setOnTouchListener true
                when (event.action) {
                    // Returning true on DOWN is needed to receive the later UP that ends the
                    // recording.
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
            // Clears a hold-to-talk listener set earlier, because its consumed DOWN would stop
            // clicks from firing.
            talkEvent.setOnTouchListener(null)
            talkEvent.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
        }
    }

    private fun portraitThreeCountView() {
        val width = Screen.getWindowSize(requireContext()).width
        // The panes are 16:9. For example, a width of 1080 gives a height of 1080 * 9 / 16 = 607,
        // since integer division drops the fraction.
        val height = width * 9 / 16
        binding.slVideoTwoLayout.updateLayoutParams<FrameLayout.LayoutParams> {
            this.width = width
            gravity = Gravity.START
            // Pane two starts one pane height down, so the first row above it is left free.
            topMargin = height
            marginStart = 0
            bottomMargin = 0
            this.height = height
        }
        // XC00 伪五目设备用第三个画面，其他用第五个
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.slVideoThreeLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                this.width = width
                gravity = Gravity.END
                topMargin = height * 2
                marginStart = 0
                bottomMargin = 0
                this.height = height
            }
        } else {
            binding.slVideoFiveLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                this.width = width
                gravity = Gravity.END
                topMargin = height * 2
                marginStart = 0
                bottomMargin = 0
                this.height = height
            }
        }
        // Three pane heights, for example 3 * 607 = 1821, hold the three stacked rows.
        binding.flAllVideoLayout.updateLayoutParams<LinearLayout.LayoutParams> {
            this.height = height * 3
        }
        binding.iHsMenu.root.visibility = View.GONE
        binding.iNormalMenu.root.visibility = View.GONE
    }

}

package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.dialog.LightSettingDialog
import ppcs.sdk.cmd.CMD.IOCTRL_LIVE.StreamResolution

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    /**当前分辨率*/
    var nowVideoQuality = 0
        private set
    /**上次的分辨率*/
    var lastVideoQuality = 0
        private set
    private var needFlip = false

    /**是否已展开画面*/
    private var isExpandScreen = false


    private fun initMenuPage() {
        nowVideoQuality =
            DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, StreamResolution.STREAM_MIDDLE.value)
        // Real-four devices always play at STREAM_MIDDLE, whatever quality was saved.
        // nowVideoQuality keeps the saved value for the labels and streamResolution.
        // lastVideoQuality takes the resolution actually applied.
        viewMode.nowVideoResolution = if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            StreamResolution.STREAM_MIDDLE.value
        } else nowVideoQuality
        lastVideoQuality = viewMode.nowVideoResolution
        viewMode.streamResolution =
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        // Codes map as 1 = HD, 2 = SD, 3 = AI HD, 4 = Ultra HD. Any other value, including the
        // default 0, shows SD.
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            2 -> getString(R.string.sd)
            1 -> getString(R.string.hd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        // This uses the same mapping as the landscape menu label, so change both together.
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            2 -> getString(R.string.sd)
            1 -> getString(R.string.hd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener { showVideoQualityPopup(it) }
        binding.iDevInfo.tvVideoQuality.setOnClickListener { showVideoQualityPopup(it) }
        binding.iDevInfo.ivHp.setOnClickListener {
            // This button forces landscape orientation.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
        binding.iSpMenu.tvSound.voiceEvent()
        binding.iSpMenu.tvCall.talkEvent()
        binding.iNormalMenu.tvFlip.setOnClickListener {
            // When the busy hint is shown the action is dropped.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flag is set before the request, so it is already in place whenever getVideoFlip
            // reports back.
            needFlip = true
            viewMode.getVideoFlip()
        }
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.flPtzLayout.isVisible = true
            // An empty click listener lets the PTZ overlay consume taps, so they do not fall
            // through to the views beneath it.
            binding.flPtzLayout.setOnClickListener { }
        }
        binding.ivClose.setOnClickListener {
            binding.flPtzLayout.isVisible = false
        }
        binding.iSpMenu.tvRecordVideo.recordEvent()
        binding.iNormalMenu.tvCalibration.autoAdjust()
        binding.iSpMenu.tvSnapshot.setOnClickListener { showStoragePermission() }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener { showStoragePermission() }

        binding.iHpMenu.tvHpRecordVideo.recordEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
        binding.iHpMenu.tvHpSound.voiceEvent()
        // Selected means the screen is retracted and the button offers to expand. It starts
        // selected because isExpandScreen starts false.
        binding.tvExpandRetract.isSelected = true
        binding.tvExpandRetract.setOnClickListener {
            if (isExpandScreen) {
                retractScreen()
                binding.tvExpandRetract.isSelected = true
                binding.tvExpandRetract.setText(R.string.expand_screen)
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    // After retracting, the toggle is shown only while the device info panel is
                    // visible.
                    binding.tvExpandRetract.visibility =
                        if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                        val params =
                            binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
                        // On retract, the zoom label goes back to bottom-centre with a 15dp bottom
                        // margin, and the top margin set by expand is cleared.
                        params.topMargin = 0
                        params.bottomMargin = Screen.dip2px(requireContext(), 15f)
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        binding.tvZoomScale.layoutParams = params
                    }
                }
            } else {
                expandScreen()
                binding.tvExpandRetract.isSelected = false
                binding.tvExpandRetract.setText(R.string.retract_screen)
                binding.iZoomClick.root.isVisible = false
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    val params =
                        binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
                    // This places the zoom label 35dp above the bottom of the expanded video. For
                    // example, a 600px video height at 2px per dp gives a top margin of 600 - 70 =
                    // 530.
                    params.topMargin =
                        (binding.slVideoOneLayout.layoutParams.height - Screen.dip2px(
                            requireContext(), 35f))
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvZoomScale.layoutParams = params
                }
            }
        }
        binding.iSpMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.rlSpSmallPtzLayout.isVisible = !binding.rlSpSmallPtzLayout.isVisible
            binding.iSpMenu.tvPtz.isSelected = binding.rlSpSmallPtzLayout.isVisible
        }
        // Only these two device types get the expand/retract toggle.
        if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType) || DeviceUtil.is3FakeFour(
                viewMode.deviceInfo.devType)
        ) {
            binding.tvExpandRetract.isVisible = true
        }
    }

    /**
     * 灯光设置二级页面
     */
    private fun showLightSettingDialog() {
        // The dialog opens only once lightModeType is known. Until then the tap does nothing.
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                setResultListener { type, isOpenDmLight, brightness ->
                    viewMode.setLightMode(
                        type,
                        if (isOpenDmLight) 1 else 0,
                        if (type < 20) 0 else brightness.toByte()
                    )
                }
                show()
            }
        }
    }


    private fun initPtzListener() {
        binding.apply {
            // Direction codes are 1 = up, 2 = down, 3 = left, 6 = right, and the same codes are
            // used by all three PTZ pads.
            iSpPtz.ivPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            iSpPtz.ivPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            iSpPtz.ivPtzLeft.ptzAction(
                3,
                R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0
            )
            iSpPtz.ivPtzRight.ptzAction(
                6,
                R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0
            )

            iHpMenu.ivPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            iHpMenu.ivPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            iHpMenu.ivPtzLeft.ptzAction(
                3,
                R.mipmap.ic_ptz_left_press.ptzRtlRes(), 0
            )
            iHpMenu.ivPtzRight.ptzAction(
                6, R.mipmap.ic_ptz_right_press.ptzRtlRes(), 0
            )

            ivSmallPtzUp.ptzAction(
                1, R.mipmap.ic_ptz_up_press, 0
            )
            ivSmallPtzDown.ptzAction(
                2, R.mipmap.ic_ptz_down_press, 0
            )
            // Unlike the other two pads, the small pad's left and right icons do not go through
            // ptzRtlRes.
            ivSmallPtzLeft.ptzAction(
                3,
                R.mipmap.ic_ptz_left_press, 0
            )
            ivSmallPtzRight.ptzAction(
                6,
                R.mipmap.ic_ptz_right_press, 0
            )

        }
    }

}

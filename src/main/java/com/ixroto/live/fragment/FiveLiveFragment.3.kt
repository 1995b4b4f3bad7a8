package com.ixroto.live.fragment

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.AutoCalibrationDialog
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    /**
     * 否是五分屏模式 true 五分屏  false 三分屏
     */
    private var isFiveMode = false


    /**
     * 自动矫正dialog
     */
    private var autoCalibrationDialog: AutoCalibrationDialog? = null


    override fun onViewBing() {
        initLiveView()
        initTitleBarView()
        portraitView()
        initPermission()
        initMenuView()
        initPtzListener()
        initVideoPanelListener()
        loadLastPicture()
        initLteLagging()
        initBatteryView()
        initLteView()
        initCloudOrderView()
        initZoomInfo()
        // The AI service hint is shown only while the per-device flag stored under this did is
        // set.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }
        initBottomBar()
        initBuyView()
        startOsdCountTime()
        initAiSmartAnalysis()
        dealPushAiAlarmAd()
    }

    /**
     * Shows the first render's OSD value on all four OSD labels. ref is never changed, so the
     * labels update on every tick once liveOsd is above 0; while it is 0 or below they keep their
     * previous text.
     */
    private fun startOsdCountTime() {
        var ref = 0
        osdCountTime.call { time, _ ->
            if (ref < binding.ipcVideoOne.videoRender.liveOsd) {
                binding.tvOneOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvTwoOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvThreeOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
                binding.tvFourOsd.text = osdSwitch(binding.ipcVideoOne.videoRender.liveOsd)
            }
        }
        osdCountTime.start()
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }


    /**
     * 切换三分屏
     */
    private fun switchToThreeMode() {
        isFiveMode = false
        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams
                as LinearLayout.LayoutParams).apply {
            // Reads measured heights, so this only takes effect after layout; before that both
            // heights are 0. Example: first row 600 px and second row 300 px give a container of
            // 900 px in three-pane mode.
            height = binding.slVideoTwoLayout.height + binding.slVideoOneLayout.height
        }
        binding.tvExpandRetract.isVisible = true
        // Devices for which isXc00FakeFive is true switch render modes on views two and three and
        // hide panes four and five. Other devices move pane five and hide panes three and four
        // instead.
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.renderMode = 8
            binding.ipcVideoThree.renderMode = 9
            // The small views in iHpMenu are given the same render modes as the main views, so
            // both stay in step.
            binding.iHpMenu.ipcSmall2.renderMode = 8
            binding.iHpMenu.ipcSmall3.renderMode = 9
            binding.slVideoFourLayout.isVisible = false
            binding.slVideoFiveLayout.isVisible = false
            binding.tvTwoOsd.isVisible = false
            binding.tvOneOsd.isVisible = false
        } else {
            binding.ipcVideoTwo.renderMode = 0
            binding.ipcVideoFive.renderMode = 0
            binding.iHpMenu.ipcSmall2.renderMode = 0
            binding.iHpMenu.ipcSmall5.renderMode = 0
            binding.slVideoFiveLayout.layoutParams = (binding.slVideoFiveLayout.layoutParams
                    as FrameLayout.LayoutParams).apply {
                // Puts pane five directly under the first row, in the space pane three takes in
                // five-pane mode.
                topMargin = binding.slVideoOneLayout.height
                marginStart = 0
                gravity = Gravity.END
                bottomMargin = 0
            }
            binding.slVideoThreeLayout.isVisible = false
            binding.slVideoFourLayout.isVisible = false
            binding.tvFourOsd.isVisible = false
            binding.tvOneOsd.isVisible = false
        }
    }

    /**
     * 切换五分屏
     */
    private fun switchToFiveMode() {
        isFiveMode = true
        binding.flAllVideoLayout.layoutParams = (binding.flAllVideoLayout.layoutParams
                as LinearLayout.LayoutParams).apply {
            // Adds a second row of the pane-two height. Example: 600 + 300 * 2 = 1200 px, compared
            // with 900 px in three-pane mode.
            height = binding.slVideoTwoLayout.height * 2 + binding.slVideoOneLayout.height
        }
        binding.tvExpandRetract.isVisible = false
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.renderMode = 12
            binding.ipcVideoThree.renderMode = 13
            binding.iHpMenu.ipcSmall2.renderMode = 12
            binding.iHpMenu.ipcSmall3.renderMode = 13
            binding.slVideoFourLayout.isVisible = true
            binding.slVideoFiveLayout.isVisible = true
            binding.tvTwoOsd.isVisible = true
            binding.tvOneOsd.isVisible = true
        } else {
            binding.ipcVideoTwo.renderMode = 1
            binding.ipcVideoFive.renderMode = 2
            binding.iHpMenu.ipcSmall2.renderMode = 1
            binding.iHpMenu.ipcSmall5.renderMode = 2
            binding.slVideoFiveLayout.layoutParams =
                (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams).apply {
                    // Pane five sits below both the first and second rows here.
                    topMargin =
                        binding.slVideoTwoLayout.height + binding.slVideoOneLayout.height
                    marginStart = 0
                    gravity = Gravity.END
                    bottomMargin = 0
                }
            binding.slVideoThreeLayout.isVisible = true
            binding.slVideoFourLayout.isVisible = true
            binding.tvFourOsd.isVisible = true
            binding.tvOneOsd.isVisible = true
        }
    }

    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            if ((requireActivity() as LiveActivity).currentVisibleFragment == null) {
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.rb_news -> {
                    (requireActivity() as LiveActivity).currentVisibleFragment
                        .let { it as LiveFragment }
                        .switchMessageFragment()
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.isVisible = false
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                }

                R.id.rb_playback -> {
                    // A shared device with sharedAuth 1 always opens local playback, even when
                    // cloud storage is available.
                    if (viewMode.deviceInfo.isSharedDev &&
                        viewMode.deviceInfo.sharedAuth.safeToInt() == 1
                    ) {
                        (requireActivity() as LiveActivity).currentVisibleFragment
                            .let { it as LiveFragment }
                            .switchLocalPlayBackFragment()
                    } else {
                        if (viewMode.deviceInfo.isSupportCloud()) {
                            // Cloud playback opens only for cloud-capable devices that either have
                            // storage or have cstoSuitState "-1"; every other case falls back to
                            // local playback.
                            if (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1") {
                                (requireActivity() as LiveActivity).currentVisibleFragment
                                    .let { it as LiveFragment }
                                    .switchCloudPlayBackFragment()
                            } else {
                                (requireActivity() as LiveActivity).currentVisibleFragment
                                    .let { it as LiveFragment }
                                    .switchLocalPlayBackFragment()
                            }
                        } else {
                            (requireActivity() as LiveActivity).currentVisibleFragment
                                .let { it as LiveFragment }
                                .switchLocalPlayBackFragment()
                        }
                    }
                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6",
                        if (isGoogleTag()) "Q80" else "L88",
                        "2"
                    )
                }
            }
        }
    }


    private fun showOfflineTip() {
        showOfflineTipDialog(
            parentFragmentManager,
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g,
            false
        )
    }

    private fun showAutoAdjustLoadingDialog() {
        AutoCalibrationDialog(requireContext()).apply {
            // The field holds only the newest dialog; a previous one is overwritten here without
            // being dismissed.
            autoCalibrationDialog = this
            show()
        }
    }

    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        val horizontal = 50
        val vertically = 0
        // Only models starting with 'P' get a vertical offset chosen from their second character.
        // Such a model needs at least two bytes, or indexing throws. The horizontal value is 50 in
        // every case.
        if (deviceInfo.model[0] == 'P'.code.toByte()) {
            viewMode.setAdJustPosition(
                horizontal = 50.toShort(),
                vertically = when (deviceInfo.model[1]) {
                    '4'.code.toByte() -> 50
                    '3'.code.toByte() -> 35
                    '2'.code.toByte() -> 100
                    '0'.code.toByte(), '1'.code.toByte() -> 0
                    else -> {
                        // Unknown second characters get the same vertical value of 0 as '0' and
                        // '1'.
                        0
                    }
                }.toShort()
            )
        } else {
            viewMode.setAdJustPosition(horizontal.toShort(), vertically.toShort())
        }
    }
}

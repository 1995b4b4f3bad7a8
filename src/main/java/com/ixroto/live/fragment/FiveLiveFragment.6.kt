package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.SupportAiDialog
import com.sdk.media.IPCVideoViewPanel
import com.sdk.media.MediaInterface
import kotlinx.coroutines.launch

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    /**
     * touchAddVideo and touchCutVideo share touchZoomCountTime, so pressing either one cancels a
     * pending callback from the other.
     */
    private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel) {
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancel before setting the new callback so that a timer left over from an
                    // earlier press cannot fire the wrong scale action.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            // Returning true consumes ACTION_DOWN. Without it the view would not get the ACTION_UP
            // that cancels the timer.
            true
        }
    }

    private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel) {
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.cutScaleAnimation()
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

    /**
     * All three PTZ pads are switched together so their enabled state always matches.
     */
    private fun enablePtz(enable: Boolean) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        binding.iSpPtz.root.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable
        )

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        )

        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        binding.rlSpSmallPtzLayout.setBackgroundResource(
            if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable
        )
    }

    private fun initPermission() {
        // When permission is granted, recording starts only if the device's speak mode is 0; any
        // other mode does nothing.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did).apply {
                    if (this == 0) {
                        startRecord()
                    }
                }
            } else {
                getString(R.string.no_record_permission_hint).apply {
                    showErrorMsg(this)
                }
            }
        }

        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else {
                    // Video recording and screenshots both show the storage permission hint when
                    // refused.
                    getString(R.string.no_sd_permission_hint).apply {
                        showErrorMsg(this)
                    }
                }
            }

        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else {
                    getString(R.string.no_sd_permission_hint).apply {
                        showErrorMsg(this)
                    }
                }
            }
    }

    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back in the landscape menu switches to portrait instead of leaving the screen.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initLiveView() {
        // Only the first layout starts out selected.
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoOneLayout.setHpCanSelect(true)

        binding.slVideoTwoLayout.setHpCanSelect(true)

        binding.slVideoThreeLayout.setHpCanSelect(true)

        binding.slVideoFourLayout.setHpCanSelect(true)

        binding.slVideoFiveLayout.setHpCanSelect(true)

        binding.ipcVideoOne.setDecodeDone { width, height, decodeType ->
            if (safeRequireActivity() == null) return@setDecodeDone
            // lifecycle.coroutineScope runs on the main dispatcher and is cancelled when the
            // lifecycle is destroyed, so the view updates below run on the UI thread.
            lifecycle.coroutineScope.launch {
                // 帧数回调
                fun setFps(fps: IntArray, size: Int) {
                    // NVR_NO4 and NVR_NO5 keep their device type. Every other device has its type
                    // replaced by showFakeFiveLayout(size, devType) on each decode callback, so
                    // the type can change while the stream is playing.
                    viewMode.deviceInfo.devType =
                        if (viewMode.deviceInfo.devType == BirdSdk.DEV_NVR_NO4 || viewMode.deviceInfo.devType == BirdSdk.DEV_NVR_NO5) viewMode.deviceInfo.devType else showFakeFiveLayout(
                            size,
                            viewMode.deviceInfo.devType
                        )
                    viewMode.handleFps(fps)
                }

                // 检测视频参数
                fun checkPlay(videoParams: Boolean) {
                    if (videoParams) {
                        if (viewMode.canUseLiveSuperResolution && viewMode.isSuperResolutionOpen(
                                viewMode.deviceInfo
                            ).not()
                        ) {
                            viewMode.setSuperResolution(viewMode.deviceInfo)
                        }
                    }
                }


                initLiveViewDecodeDone(
                    this@FiveLiveFragment,
                    width,
                    height,
                    decodeType,
                    DECODE_TYPE_SOFT_DECODE,
                    ::setFps,
                    ::checkPlay
                )
            }
        }

        // These casts throw if a panel's videoRender is not a MediaInterface.
        viewMode.liveMediaInterface =
            binding.ipcVideoOne.videoRender as MediaInterface
        viewMode.liveMediaInterfaceTwo =
            binding.ipcVideoTwo.videoRender as MediaInterface
        viewMode.liveMediaInterfaceThree =
            binding.ipcVideoThree.videoRender as MediaInterface
        viewMode.liveMediaInterfaceFour =
            binding.ipcVideoFour.videoRender as MediaInterface
        viewMode.liveMediaInterfaceFive =
            binding.ipcVideoFive.videoRender as MediaInterface

        // 特殊处理某些xc00
        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(12)
            binding.ipcVideoThree.setRenderMode(13)
            binding.ipcVideoFour.setRenderMode(14)
            binding.ipcVideoFive.setRenderMode(15)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(12)
            binding.iHpMenu.ipcSmall3.setRenderMode(13)
            binding.iHpMenu.ipcSmall4.setRenderMode(14)
            binding.iHpMenu.ipcSmall5.setRenderMode(15)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        } else {
            binding.ipcVideoTwo.setRenderMode(1)
            binding.ipcVideoThree.setRenderMode(2)
            binding.ipcVideoFour.setRenderMode(1)
            binding.ipcVideoFive.setRenderMode(2)

            binding.iHpMenu.ipcSmall2.setRenderMode(1)
            binding.iHpMenu.ipcSmall3.setRenderMode(2)
            binding.iHpMenu.ipcSmall4.setRenderMode(1)
            binding.iHpMenu.ipcSmall5.setRenderMode(2)
        }

        binding.iHpMenu.slSmall1Layout.isVisible = true
        binding.iHpMenu.slSmall2Layout.isVisible = true
        binding.iHpMenu.slSmall3Layout.isVisible = true
        binding.iHpMenu.slSmall4Layout.isVisible = true
        binding.iHpMenu.slSmall5Layout.isVisible = true
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall5Layout.setHpCanSelect(true)
        // Pairs each main panel's render with the matching small panel in the landscape menu,
        // panel one with small one through panel five with small five.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall1.videoRender.videoMedia
        )
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall2.videoRender.videoMedia
        )
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall3.videoRender.videoMedia
        )
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall4.videoRender.videoMedia
        )
        binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(
            binding.iHpMenu.ipcSmall5.videoRender.videoMedia
        )

        val params = binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        // 268 dp is turned into pixels for the current screen, for example 536 px at density 2.0.
        params.height = Screen.dip2px(requireContext(), 268f)
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = params
        binding.iNormalMenu.tvFiveThreeMode.isVisible = true
    }

    /**
     * Gives 1 for fake-five devices and 3 otherwise, following the same devType test as the
     * render-mode setup.
     */
    fun howChannel(): Int = if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) 1 else 3

    private fun showSupportAiDialog() {
        runOnUI {
            if (viewMode.canUseLiveSuperResolution.not()) return@runOnUI
            // Both "new" badges stay visible until the live-new state is saved for this device.
            binding.iDevInfo.tvQualityNew.isVisible =
                DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()
            binding.iHpMenu.tvHpQualityNew.isVisible =
                DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()

            // The flag is saved right after the dialog is shown, so the dialog and its point
            // report happen only once per device.
            if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did).not()) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }
}

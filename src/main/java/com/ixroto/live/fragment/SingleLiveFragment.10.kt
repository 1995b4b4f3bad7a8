package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import com.sdk.sp.DeviceConfig
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var isAutoCalibrationRunning = false
    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    private var isH5AiSmartAnalysis = false
    private var isTalk = false
    private var isVideoRecord = false
    private var nowIsAutoAdjust = false
    private var isFirstCome = true
    private var liveOnline = false

    private fun isAovDevice(): Boolean {
        return DeviceConfig.getDeviceHaveAov(viewMode.getDeviceInfo().did) == true
    }

    private fun updateCalibrationVisibility() {
        val hasPtzInfo = viewMode.getPtzInfoLiveData.value != null
        // Calibration shows only for an AOV device whose PTZ info has loaded, has PTZ, and is
        // neither a hidden-PTZ type nor a remote-control car.
        binding.iSpMenu.tvCalibration.isVisible = isAovDevice() && hasPtzInfo &&
                viewMode.isHavePtz() &&
                !DeviceUtil.shouldHindPtz(viewMode.getDeviceInfo().devType) &&
                !DeviceUtil.isTelecontrolCar(viewMode.getDeviceInfo().devType)
    }

    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {

        // The first model byte 'P' selects the preset by the second byte; any other model, or an
        // unlisted second byte, uses (50, 0), as 48 and 49 do.
        if (deviceInfo.model[0].toChar() == 'P') {
            when (deviceInfo.model[1].toInt()) {
                48, 49 -> {
                    viewMode.setAdJustPosition(50, 0)
                }
                50 -> {
                    viewMode.setAdJustPosition(50, 100)
                }
                51 -> {
                    viewMode.setAdJustPosition(50, 35)
                }
                52 -> {
                    viewMode.setAdJustPosition(50, 50)
                }

                else -> {
                    viewMode.setAdJustPosition(50, 0)
                }
            }
        } else {
            viewMode.setAdJustPosition(50, 0)
        }
    }

    private fun showAutoAdjustLoadingDialog() {
        // Any earlier dialog is closed first, so only the last one is kept for dismissal.
        autoCalibrationDialog?.dismiss()
        val dialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog = dialog
        dialog.show()
    }


    private fun View.autoAdjust() {
        setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // Both flags are set before the device-info request is sent.
            nowIsAutoAdjust = true
            isAutoCalibrationRunning = true
            viewMode.getDeviceInfo_2()
        }
    }

    /**
     * 竖屏布局
     */
    private fun portraitView() {
        settingLiveUI(liveOnline)
        updateAiSmartVisibility()
        val size = Screen.getWindowSize(requireContext())
        // 16:9 panel with integer division, e.g. width 1080 gives height 607.
        val height = size.width * 9 / 16
        val layoutParams = binding.ipcVideoPanel.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height
        binding.ipcVideoPanel.layoutParams = layoutParams
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }
        val linkParam = binding.iLteLaggingLayout.root
            .layoutParams as FrameLayout.LayoutParams

        linkParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        linkParam.marginEnd = 0
        linkParam.topMargin = 0
        linkParam.gravity = Gravity.NO_GRAVITY
        binding.iLteLaggingLayout.root.layoutParams = linkParam

        binding.mrHpScale.visibility = View.GONE
        val scaleParam = binding.iScale.root
            .layoutParams as FrameLayout.LayoutParams
        scaleParam.bottomMargin = Screen.dip2px(requireContext(), 10F)
        binding.iScale.root.layoutParams = scaleParam
        binding.iHpZoom.root.visibility = View.GONE
        val scaleTvParams = binding.tvZoomScale
            .layoutParams as FrameLayout.LayoutParams
        scaleTvParams.gravity = Gravity.CENTER or Gravity.BOTTOM
        scaleTvParams.bottomMargin = Screen.dip2px(requireContext(), 15F)
        binding.tvZoomScale.layoutParams = scaleTvParams
        binding.ipcVideoPanel.resetScale()
        if (DeviceUtil.isTelecontrolCar(viewMode.getDeviceInfo().devType)) {
            binding.iSpPtz.root.visibility = View.GONE
        }
    }

    /**
     * PTZ设置
     */
    private fun initPtz() {
        if (DeviceUtil.isXcOOSignal(viewMode.getDeviceInfo().devType)) {
            // The PTZ layouts stay hidden until the PTZ info arrives; the observer then shows them
            // only if the device has PTZ.
            viewMode.getPtzInfoLiveData.observe(this) {
                binding.iHpMenu.rlHpPtzLayout.isVisible = viewMode.isHavePtz()
                binding.iSpPtz.root.isVisible = viewMode.isHavePtz()
                updateCalibrationVisibility()
                updateAiSmartVisibility()
            }
            viewMode.getPtzInfo()
            binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
            binding.iSpPtz.root.visibility = View.GONE

        } else if (DeviceUtil.shouldHindPtz(viewMode.getDeviceInfo().devType)) {
            binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
            binding.iSpPtz.root.visibility = View.GONE
        }
        // This applies after the branches above, so it changes arrows even when the PTZ layouts
        // are hidden.
        if (DeviceUtil.isMagicCamera(viewMode.getDeviceInfo().devType)) {
            binding.iHpMenu.ivPtzUp.isEnabled = false
            binding.iHpMenu.ivPtzDown.isEnabled = false
            binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(R.mipmap.ic_margin_ptz_hp_bg)
            binding.iSpPtz.ivPtzUp.isEnabled = false
            binding.iSpPtz.ivPtzDown.isEnabled = false
            binding.iSpPtz.root.setBackgroundResource(R.mipmap.ic_margin_ptz_bg)
        }
        hpPtz()
        spPtz()
        ptzEnable()
        //长焦、
        if (DeviceUtil.isLongShorFocal(viewMode.getDeviceInfo().devType)) {
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iScale.root.visibility = View.GONE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.ipcVideoPanel.setEnableGestureScale(false)
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpZoom.root.visibility = View.VISIBLE
            }
        }
    }

    fun stopLive() {
        // Calls made before attach or after detach are ignored.
        if (!isAdded) {
            return
        }
        viewMode.stopLive()
    }

    fun startLive() {
        if (!isAdded) {
            return
        }
        binding.iTabBar.rbLive.isChecked = true
        viewMode.startLive()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()

        } else {
            portraitView()
        }
        // Zoom is reset after the layout change, as the panel size differs per orientation.
        binding.ipcVideoPanel.resetScale()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super so it does not outlive the fragment.
        autoCalibrationDialog?.dismiss()
        super.onDestroy()
        // Binding may never have been inflated, so the native panels are released only when it
        // exists.
        if (viewBingIsInit()) {
            binding.ipcVideoPanel.release()
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
            viewMode.removeCarousel()
        }
    }

    private fun savePictureCache() {
        if (binding.ipcVideoPanel.isHaveImage()) {
            // Non-null asserted only because isHaveImage() passed just above.
            val bitmap = binding.ipcVideoPanel.getBitmap()!!
            val path =
                bitmap.saveToCache(viewMode.getDeviceInfo().did)
            LogUtils.e("path:$path")
            SharedPreferencesUtil.putString(
                "did_picture_1_${viewMode.getDeviceInfo().did}",
                path
            )
        }
        // The event is posted even with no frame, so listeners should not assume a new cached
        // path.
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.getDeviceInfo().did))
    }

    override fun onPause() {
        super.onPause()
        // Talk and recording end and the frame is cached before live stops, while the stream is
        // still running.
        if (!isHidden) {
            if (viewMode.getPlayMode() == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the first-resume return, so the next pause stops the live
        // view unless H5 analysis sets it again.
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            // The first resume only clears this flag; callbacks and the render target are
            // re-attached only on later resumes.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.getPlayMode() == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                viewMode.setLiveMediaInterface(binding.ipcVideoPanel.videoRender)
                if (DeviceUtil.isPetFeeder(viewMode.getDeviceInfo().devType)) {
                    viewMode.getFeedPetPlan()
                }
            }
        }
    }

    /**
     * 获取灯光设置模式
     */
    private fun getLightMode() {
        viewMode.getLightMode()
    }


    /**
     * @param ptzCommand 云台指令
     * @param bgResIdDown 按下显示图片
     * @param bgResIdUp 放开显示图
     */
    private fun ImageView.ptzAction(
        ptzCommand: Byte,
        bgResIdDown: Int,
        bgResIdUp: Int
    ) {
        // Returning true consumes every event, so this view gets no click; PTZ_STOP is sent on
        // each release.
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(bgResIdDown)
                if (ptzCommand == CMD.IPC_PTZ_STOP) {
                    viewMode.ptzTurn(ptzCommand)
                } else {
                    // The step value comes from the view's tag: a null tag becomes "null" and,
                    // like any non-numeric tag, makes toInt() throw on press.
                    viewMode.ptzTurn(ptzCommand, tag.toString().toInt())
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Disabled arrows keep their static background after release, so it is not swapped
                // back.
                if (isEnabled) {
                    v.setBackgroundResource(bgResIdUp)
                }
                viewMode.ptzTurn(CMD.IPC_PTZ_STOP)
            }
            true
        }
    }
}

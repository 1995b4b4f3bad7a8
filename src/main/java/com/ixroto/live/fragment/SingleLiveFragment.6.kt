package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.slicing
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {
    /**
     * 1高清
     * 2标清
     * 3AI高清
     * 4超高清
     */
    internal var nowVideoQuality = 1
    internal var lastVideoQuality = 1

    /**
     * 是否在执行对话
     */
    private var isTalk: Boolean = false

    /**
     * 是否需要翻转
     */
    private var needFlip: Boolean = false

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**是否设备在线**/
    private var liveOnline = false

    private fun initMenuView() {
        binding.iNormalMenu.tvCalibration.visibility = View.GONE
        binding.iSpMenu.tvCalibration.visibility = View.GONE
        // Falls back to the middle stream value when no quality is stored for this device.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(
            viewMode.deviceInfo.did,
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        )
        viewMode.setNowVideoResolution(nowVideoQuality)
        viewMode.setStreamResolution(
            LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        )
        // Both qualities start equal to the stored one.
        lastVideoQuality = nowVideoQuality
        // Unknown quality values show the SD label. This mapping must match the landscape label
        // below.
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        //切换横屏
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        //设备名称
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
        //流畅清晰度选择
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        //声音
        binding.iSpMenu.tvSound.apply {
            voiceEvent(this)
        }
        //录屏
        binding.iSpMenu.tvRecordVideo.apply {
            recordEvent(this)
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        //对讲
        binding.iSpMenu.tvCall.apply {
            talkEvent(this)
        }
        //视频
        binding.iSpMenu.tvVideoCall.setOnClickListener {
            // While talking, this button ends the recording instead of opening the video call
            // menu.
            if (isTalk) {
                endRecord()
            } else {
                showVideoCallMenuDialog()
            }
        }
        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iSpMenu.tvCalibration.apply {
            autoAdjust(this)
        }
        binding.iNormalMenu.tvFlip.setOnClickListener {
            // Flip and light are blocked while the busy-line hint is shown.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // Set before the request is sent, so it is already true when the flip result arrives.
            needFlip = true
            viewMode.getVideoFlip()
        }
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        binding.iNormalMenu.tvLight.visibility =View.GONE
        binding.ipcVideoPanel.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                // Taps are ignored while the device is offline, so no menu changes visibility.
                if(!liveOnline){
                    return
                }
                if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏的情况
                    //画面点击
                    binding.iHpMenu.root.apply {
                        if (this.visibility == View.GONE) {
                            this.visibility = View.VISIBLE
                            //判断云台
                            if(DeviceUtil.isXcOOSignal(viewMode.deviceInfo.devType)){
                                if(viewMode.isHavePtz()) {
                                    binding.iHpMenu.rlHpPtzLayout.visibility =View.VISIBLE
                                }else{
                                    binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                                }
                            }else {
                                if(viewMode.getPtzInfoLiveData.value!=null){
                                    if(viewMode.isHavePtz()) {
                                        binding.iHpMenu.rlHpPtzLayout.visibility =View.VISIBLE
                                    }else{
                                        binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                                    }
                                }else {
                                    binding.iHpMenu.rlHpPtzLayout.apply {
                                        this.visibility =
                                            if (DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)) View.GONE else View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            this.visibility = View.GONE
                        }
                    }
                    // The device zoom panel toggles only when zoomInfo has arrived and its first
                    // zoom channel is not -1. In every other case the local scale bar below is
                    // toggled instead.
                    if (zoomInfo != null&&zoomInfo!!.zoomChn[0] != -1) {
                        binding.iHpZoom.root.visibility =
                            if (binding.iHpZoom.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    }
                    //判断是否为对应的小车
                    if(DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
                        binding.iHpMenu.rlHpPtzLayout.visibility =View.GONE
                        binding.iHpMenu.viewHpCarMotion.visibility = if (binding.iHpMenu.viewHpCarMotion.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }

                }
                // The device info bar toggles in both orientations.
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                // The scale bar toggles when there is no zoomInfo or its first channel is -1.
                // Otherwise only the zoom countdown restarts.
                if (zoomInfo != null) {
                        if(zoomInfo!!.zoomChn[0] == -1){
                            binding.iScale.root.visibility =
                                if (binding.iScale.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        }else{
                            startZoomCountTime()
                        }
                }else{
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                }

            }

            override fun onDoubleClick() {
            }
        })
        binding.ipcVideoPanel.setOnScaleListener {
            // Above 5x the zoom label gives way to the reset button. At or below 5x it shows the
            // sliced scale followed by "x".
            if (it > 5.0f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = it.slicing() + "x"
            }
        }
        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.ipcVideoPanel.addScaleAnimation()
        }
        binding.iScale.ivZoomCut.setOnClickListener {
            binding.ipcVideoPanel.cutScaleAnimation()
        }
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoPanel.resetScale()
        }
        binding.iScale.ivZoomAdd.touchAddVideo(binding.ipcVideoPanel)
        binding.iScale.ivZoomCut.touchCutVideo(binding.ipcVideoPanel)
    }

    /**
     * Holding the button repeats zoom in on each timer tick until release.
     */
    private fun View.touchAddVideo(ipcVideoPanel: IPCVideoViewPanel) {
        this.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                //触摸事件
                MotionEvent.ACTION_DOWN -> {
                    // The timer is shared by zoom in and zoom out, so it is cancelled before the
                    // new callback is set. This keeps a previous hold from continuing.
                    touchZoomCountTime.cancel()
                    //按住时持续放大
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                //松手
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            // Returning true consumes the whole gesture, so ACTION_UP reaches this listener and
            // stops the timer.
            true
        }
    }

    /**
     * Holding the button repeats zoom out on each timer tick until release.
     */
    private fun View.touchCutVideo(ipcVideoPanel: IPCVideoViewPanel) {
        this.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                //触摸事件
                MotionEvent.ACTION_DOWN -> {
                    // Same shared timer as zoom in; the old run is cancelled before rebinding.
                    touchZoomCountTime.cancel()
                    //按住时持续缩小
                    touchZoomCountTime.call { _, _ ->
                        ipcVideoPanel.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
                //松手
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

}

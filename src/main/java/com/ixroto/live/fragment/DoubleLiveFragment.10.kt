package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.dialog.SupportAiDialog
import com.sdk.debug.LogUtils
import com.sdk.media.audio.VoiceEffect
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    var nowVideoQuality = 0

    var lastVideoQuality = 0
    private var needFlip = false
    private var isPetTrackOpen = false

    /**
     * 初始化视频面板
     */
    private fun initLiveView() {
        portraitView()
        // Both checks run independently. If a type matched both, the Xc00 modes would win because
        // they are applied last.
        if (DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(10)
            binding.iHpMenu.ipcSmall1.setRenderMode(10)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(10)
        }
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.setRenderMode(3)
            binding.videoPanelTwo.setRenderMode(4)
            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(4)
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }
        binding.videoPanelOne.setDecodeDone { width, height, time ->
            LogUtils.e("videoWH:$width,$height")
            // Decode callbacks are dropped once the fragment has no activity. Otherwise,
            // decodeDone runs in the lifecycle scope and is cancelled with it.
            safeRequireActivity() ?: return@setDecodeDone
            lifecycle.coroutineScope.launch {
                decodeDone(width, height, time)
            }
        }
        viewMode.setLiveMediaInterface(binding.videoPanelOne.videoRender)
        viewMode.setLiveMediaInterfaceTwo(binding.videoPanelTwo.videoRender)

        binding.flVideoPanelOne.setHpCanSelect(true)
        binding.flVideoPanelTwo.setHpCanSelect(true)
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        // The small menu views reuse the large panels' buffers, so each decoded frame feeds both
        // views.
        binding.videoPanelOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.videoMedia)
        binding.videoPanelTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.videoMedia)
        binding.flVideoPanelOne.setSelect(true)
    }


    fun howChannel(): Int {
        // Fake-double and Xc00 double devices report 1 channel, and every other device reports 2.
        return if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) || DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            1
        } else {
            2
        }
    }

    private fun showSupportAiDialog() {
        runOnUI {
            // Nothing changes, not even the badges, when super resolution is unavailable.
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }
            // Both "new" badges come from the same stored flag and stay visible until that flag is
            // set.
            binding.iDevInfo.tvQualityNew.visibility =
                if (DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.GONE else View.VISIBLE
            binding.iHpMenu.tvHpQualityNew.visibility =
                if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
            // The shown state is saved right after show(), so the dialog appears only once per
            // device, even if it is dismissed at once.
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }


    /**
     *
     * 初始化菜单面板
     */
    private fun initMenuPage() {
        // The stored quality falls back to the middle stream. lastVideoQuality starts equal to it,
        // so the first comparison sees no change.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value)
        viewMode.setNowVideoResolution(nowVideoQuality)
        viewMode.setStreamResolution(LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality))
        lastVideoQuality = nowVideoQuality
        // 1=HD, 2=SD, 3=AI HD, 4=Ultra HD, and anything else shows SD. The landscape label below
        // must use the same mapping.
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
        //对讲
        talkEvent(binding.iSpMenu.tvCall)
        binding.iHpMenu.tvHpRecordVideo.setOnClickListener {
            showStoragePermission()
        }
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }


        binding.iDevInfo.tvVideoQuality.setOnClickListener { view ->
            showVideoQualityPopup(view as TextView)
        }

        binding.iHpMenu.tvHpVideoQuality.setOnClickListener { view ->
            showVideoQualityPopup(view as TextView)
        }

        //全屏
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        voiceEvent(binding.iSpMenu.tvSound)
        //录制
        recordEvent(binding.iSpMenu.tvRecordVideo)

        binding.iNormalMenu.tvFlip.setOnClickListener {
            // When the line is busy, a hint is shown and no loading indicator or request follows.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flag is raised before the flip request goes out, so it is already set by the
            // time any reply is processed.
            needFlip = true
            viewMode.getVideoFlip()
        }
        //画面校准
        autoAdjust(binding.iNormalMenu.tvCalibration)

        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            // Calibration is also hidden for fake-double devices and for door devices further
            // down.
            binding.iNormalMenu.tvCalibration.visibility = View.GONE

            binding.iHpMenu.tvHpPetLamp.visibility = View.VISIBLE
        }

        if (DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
        //云台
        binding.frSvPtzCarLayout.setOnClickListener {

        }
        binding.ivClose.setOnClickListener {
            binding.frSvPtzCarLayout.visibility = View.GONE
            binding.rlBottomLayout.visibility = View.VISIBLE
        }
        /**云台操作、开关云台菜单**/
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                binding.frSvPtzCarLayout.visibility = View.GONE
                binding.rlBottomLayout.visibility = View.VISIBLE

            } else {
                binding.frSvPtzCarLayout.visibility = View.VISIBLE
                binding.rlBottomLayout.visibility = View.INVISIBLE
                // The second zoom control is hidden only when zoom info has arrived and its first
                // channel entry is not -1. While zoomInfo is still null, it keeps whatever
                // visibility it already had.
                if (zoomInfo != null && zoomInfo!!.zoomChn[0] != -1) {
                    binding.iZoom2.root.visibility = View.GONE
                }
            }
            enablePtz(viewMode.isHavePtz)
        }
        //灯
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }

        binding.iNormalMenu.tvPetTrack.setOnClickListener {
            // The local flag flips as soon as the request is sent, not when a reply arrives. 0
            // turns tracking off and 1 turns it on, chosen from the state before this tap.
            if (isPetTrackOpen) {
                viewMode.setPetTrackSwitch(0)
            } else {
                viewMode.setPetTrackSwitch(1)
            }
            isPetTrackOpen = !isPetTrackOpen
            showLoading(loadingState = 7)
        }


        binding.tvSpPetTrack.setOnClickListener {
            // This delegates to the menu button so both entry points share one isPetTrackOpen
            // toggle.
            binding.iNormalMenu.tvPetTrack.callOnClick()
        }


        binding.iZoom2.ivZoomReset.setColorFilter(Color.WHITE)


        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            binding.rgLayout.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    com.belsato.cloudbirds.live.R.id.rb_original -> {
                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_funny -> {
                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.ALIEN)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_uncle -> {

                        viewMode.switchQnAudioVoiceEffect(VoiceEffect.MALE)
                    }
                }
            }
            binding.iNormalMenu.tvPtz.visibility = View.GONE
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
    }
}

package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.sdk.debug.LogUtils
import com.sdk.media.audio.VoiceEffect
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    private var isBeBig = false

    //视频录制
    private var isVideoRecord = false

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo?=null

    private var nowIsCarMotionPtz = false

    private var liveOnline = false

    private fun landscapeView(){
        binding.flAllVideoLayout.layoutParams= (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.height= ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.flVideoPanelOne.layoutParams =(binding.flVideoPanelOne.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.flVideoPanelTwo.layoutParams =(binding.flVideoPanelTwo.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            topMargin=0
        }

        binding.flVideoPanelTwo.visibility =View.GONE
        binding.iHpMenu.root.visibility= View.VISIBLE
        binding.iDevInfo.tvKbs.visibility =View.GONE

        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)){
            binding.iHpMenu.llHpPtzSwitch.visibility=View.VISIBLE
            // Cars show either the motion pad or the PTZ pad, never both, chosen by the last
            // switch state.
            if (nowIsCarMotionPtz){
                binding.iHpMenu.viewHpCarMotion.visibility=View.VISIBLE
                binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            }else{
                binding.iHpMenu.viewHpCarMotion.visibility=View.GONE
                binding.iHpMenu.rlHpPtzLayout.visibility=View.VISIBLE
            }

            binding.iHpMenu.tvHpManualFeeding.visibility=if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
        }else{
            binding.iHpMenu.rlHpPtzLayout.visibility=View.VISIBLE
        }

        // Runs after the car branch so doorbells hide the PTZ layout and voice controls even if a
        // branch above showed PTZ.
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)){
            binding.iHpMenu.rlHpPtzLayout.visibility=View.GONE
            binding.llVoiceLayout.visibility=View.GONE
        }


        binding.iSpMenu.root.visibility= View.GONE
        binding.iDevInfo.tvKbs.visibility=View.GONE
        binding.iDevInfo.ivHp.visibility=View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility=View.GONE
        settingLiveUI(liveOnline)

        //卡顿提示布局靠右
        binding.iLteLaggingLayout.root.layoutParams= (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = Screen.dip2px(requireContext(),375f)
            topMargin=Screen.dip2px(requireContext(),34f)
            marginEnd = Screen.dip2px(requireContext(),20f)
            this.gravity= Gravity.END
        }
        // Keeps the lag notice drawn above the full-screen video panels.
        binding.iLteLaggingLayout.root.bringToFront()

        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility= View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.VISIBLE
        }

        binding.iScale.root.layoutParams= (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            bottomMargin= Screen.dip2px(requireContext(),94f)
        }
        binding.iScale2.root.layoutParams= (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
            bottomMargin= Screen.dip2px(requireContext(),94f)
        }
        binding.flVideoPanelOne.visibility= View.VISIBLE
        binding.flVideoPanelTwo.visibility= View.GONE
        binding.flVideoPanelOne.isSelect = true
        binding.iHpMenu.slSmall1Layout.isSelect = true
        binding.iHpMenu.slSmall2Layout.isSelect = false
        zoomInfo?.let {
            // Zoom info with channel 0 other than -1 shows the hardware zoom control. Otherwise,
            // including before zoom info arrives, the pinch-scale indicator shows.
            if (it.zoomChn[0]!=-1) binding.iHpZoom.root.visibility =View.VISIBLE else binding.iScale.root.visibility = View.VISIBLE
        }?:run {
            binding.iScale.root.visibility = View.VISIBLE
        }

        //取消缩放适配
        (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
            gravity =Gravity.CENTER
            bottomMargin =0
        }.also { binding.tvZoomScale.layoutParams = it }

        // Reset to channel 0 only while visible, to match panel one being selected below.
        if (!isHidden) viewMode.nowChannel=0

        binding.iZoom2.root.visibility =View.GONE
        binding.rlBottomLayout.visibility =View.GONE
        binding.flBottomBannerContainer.visibility = View.GONE
        binding.frSvPtzCarLayout.visibility =View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iTabBar.root.visibility = View.GONE

        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
        // Landscape shows one full-size panel, so the outer layout must not scroll.
        binding.slLiveLayout.canScroll(false)
    }

    private var autoCalibrationDialog: AutoCalibrationDialog?=null

    private fun showAutoAdjustLoadingDialog(){
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
            isBeBig = true
        } else {
            portraitView()
        }
        // Panel sizes change with either layout, so any pinch zoom is cleared after both.
        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding may never have been inflated, so every view and the view model are released only
        // when it was.
        if (viewBingIsInit()){
            viewMode.switchQnAudioVoiceEffect(VoiceEffect.NORMAL)
            viewMode.release()
            binding.videoPanelOne.release()
            binding.videoPanelTwo.release()
            // ipcSmall1 and ipcSmall2 use release() only once the fragment has been in landscape
            // (isBeBig), otherwise directRelease(). Nothing shown resets isBeBig in portrait, so
            // one rotation selects release() for the rest of the fragment's life.
            if (isBeBig){
                binding.iHpMenu.ipcSmall1.release()
                binding.iHpMenu.ipcSmall2.release()
            }else{
                binding.iHpMenu.ipcSmall1.directRelease()
                binding.iHpMenu.ipcSmall2.directRelease()
            }
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
            viewMode.removeCarousel()
        }
    }

    //保存图片
    private fun savePictureCache() {
        // The check makes the getBitmap()!! below non-null. The refresh event is still posted when
        // neither panel had an image.
        if (binding.videoPanelOne.isHaveImage()){
            val p1Path = saveToCache(binding.videoPanelOne.getBitmap()!!,viewMode.deviceInfo.did)
            LogUtils.e("path1:$p1Path")
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did,p1Path)
        }

        if (binding.videoPanelTwo.isHaveImage()){
            // The second panel's cache name gets a "1" suffix so its file never overwrites panel
            // one's, e.g. did "A" saves as "A" and "A1".
            val p2Path = saveToCache(binding.videoPanelTwo.getBitmap()!!,viewMode.deviceInfo.did+"1")
            LogUtils.e("path2:$p2Path")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did,p2Path)
        }

        //通知刷新
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    fun startLive() {
        // Binding and the view model need an attached fragment, so calls before attachment are
        // ignored.
        if (!isAdded){
            return
        }
        binding.flLoadingLayout.visibility=View.VISIBLE
        viewMode.startLive()
    }


}

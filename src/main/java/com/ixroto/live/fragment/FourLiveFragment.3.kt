package com.ixroto.live.fragment

import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.osdSwitch
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.adapter.four.FourLivePageAdapter
import ppcs.sdk.cmd.CMD

// This file holds one part of the FourLiveFragment class: the live view setup, the
// OSD countdown, the video grid scrolling and the page change handling. The members
// below are declared in other parts of the class and are used here:
//   val viewMode: LiveViewModel
//   private val osdCountTime: CountTime
//   val pageAdapter: FourLivePageAdapter
//   private fun initBottomBar()
//   private fun showOfflineTip()
//   private fun initLteLagging()
//   private fun loadLastPicture()
//   private fun initLteView()
//   private fun initBatteryView()
//   private fun initTitleBarView()
//   private fun initPermission()
//   private fun initMenuPage()
//   private fun initPtzListener()
//   private fun initLiveView()
//   private fun portraitView()
//   private fun initVideoPanelListener()
//   private fun enablePtz(enable: Boolean)
//   fun realStartLive(z: Boolean)  (z has a default value)
//   private fun switchSmallVideo(index: Int)
//   private fun dealCloudHook()
//   private fun dealAiAlarmHook()
//   private fun initCloudOrderView()
//   fun initAiServiceHint()
//   private fun initBuyView()
//   private fun initAiSmartAnalysis()
//   private fun dealPushAiAlarmAd()
//   private fun initZoomInfo()
class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    private var nowSelectIndex = 0
    internal var nowVideoPanelIsBig = false

    override fun onViewBing() {
        initLiveView()
        initMenuPage()
        initPtzListener()
        portraitView()
        initPermission()
        initVideoPanelListener()
        initTitleBarView()
        initBatteryView()
        initLteView()
        loadLastPicture()
        initLteLagging()
        dealCloudHook()
        dealAiAlarmHook()
        initCloudOrderView()
        // The AI service hint is shown only when the flag stored for this device's did is set.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q83" else "L91", "2")
        }
        initBottomBar()
        initBuyView()
        initScrollView()
        // Started after initScrollView, which attaches pageAdapter to the pager that each tick
        // writes OSD text into.
        startOsdCountTime()
        //ai智能分析赋值
        initAiSmartAnalysis()
        //推送内容处理广告
        dealPushAiAlarmAd()
        //zoom参数信息拿取
        initZoomInfo()
    }

    private fun startOsdCountTime() {
        var start = 0
        // start is never changed, so a tick updates the labels only when getLiveOsd() is above 0.
        osdCountTime.call { _, _ ->
            if (start < binding.ipcVideoOne.getVideoRender().getLiveOsd()) {
                // All three OSD labels take their text from ipcVideoOne's render, not from their
                // own views.
                binding.tvOneOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                binding.tvTwoOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                binding.tvThreeOsd.text = osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd())
                // Pages 1 to 3 get the same OSD text only when the device is not a real
                // four-channel one.
                if (!DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    pageAdapter.setOsd(1, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                    pageAdapter.setOsd(2, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                    pageAdapter.setOsd(3, osdSwitch(binding.ipcVideoOne.getVideoRender().getLiveOsd()))
                }
            }
        }
        osdCountTime.start()
    }

    private fun stopOsdCountTime() {
        osdCountTime.cancel()
    }

    /** 视频切换协议 */
    private fun initScrollView() {
        binding.vpLiveFour.adapter = pageAdapter
        // With four pages, a limit of 4 keeps every page alive instead of recycled while swiping.
        binding.vpLiveFour.offscreenPageLimit = 4
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            // Only pages 1 to 3 get a render here, so page 0 keeps the one it already has.
            pageAdapter.getTextureCameraView(1).setVideoRender(10)
            pageAdapter.getTextureCameraView(2).setVideoRender(1)
            pageAdapter.getTextureCameraView(3).setVideoRender(2)
        }
        else if (DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(3)
            pageAdapter.getTextureCameraView(1).setVideoRender(11)
            pageAdapter.getTextureCameraView(2).setVideoRender(5)
            pageAdapter.getTextureCameraView(3).setVideoRender(6)
        }
        else if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(7)
            pageAdapter.getTextureCameraView(1).setVideoRender(17)
            pageAdapter.getTextureCameraView(2).setVideoRender(9)
            pageAdapter.getTextureCameraView(3).setVideoRender(16)
        }
        else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            pageAdapter.getTextureCameraView(0).setVideoRender(7)
            pageAdapter.getTextureCameraView(1).setVideoRender(18)
            pageAdapter.getTextureCameraView(2).setVideoRender(8)
            pageAdapter.getTextureCameraView(3).setVideoRender(9)
        }
        // These run after the setVideoRender calls, so each small view is fed from the render
        // chosen above for its page.
        binding.ipcVideoOne.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(0).getVideoRender().getVideoMedia())
        binding.ipcVideoTwo.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(1).getVideoRender().getVideoMedia())
        binding.ipcVideoThree.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(2).getVideoRender().getVideoMedia())
        binding.ipcVideoFour.getVideoRender()
            .onlyAddRenderBufferMedia(pageAdapter.getTextureCameraView(3).getVideoRender().getVideoMedia())
        binding.vpLiveFour.setPageTransformer { view, position ->
            val width = view.width
            // At position 0.5 the page gets alpha 0.5, translationX of minus half the width and
            // scale 0.875, so it sits under the current page.
            when {
                //左侧边界页面
                position < -1 -> {
                    // alpha 0
                    view.alpha = 0f
                }
                // [-1,0]
                position <= 0 -> {
                    // alpha 1
                    view.alpha = 1f
                    // Counteract the default slide transition
                    view.translationX = 0f
                    // 设置缩放
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
                // (0,1]
                position <= 1 -> {
                    // alpha 1 ~ 0
                    view.alpha = 1 - position
                    // 抵消默认的滑动位移，使页面叠在当前页下面
                    view.translationX = width * -position
                    // 缩放 0.75f ~ 1f
                    val scale = 0.75f + (1 - Math.abs(position)) * 0.25f
                    view.scaleX = scale
                    view.scaleY = scale
                }
                else -> {
                    view.alpha = 0f
                }
            }
        }
        pageAdapter.setOnClickItemListener(object : FourLivePageAdapter.OnClickItemListener {
            override fun onSingleTap(view: View, index: Int) {
                binding.iDevInfo.root.isVisible = !binding.iDevInfo.root.isVisible
                // The scale control follows the info bar's new visibility, except on 3FakeFour
                // devices, where the next line hides it.
                pageAdapter.setScaleIsVisible(binding.vpLiveFour.currentItem, binding.iDevInfo.root.isVisible)
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    pageAdapter.setScaleIsVisible(binding.vpLiveFour.currentItem, false)
                }
                // Pages 2 and 3 fall back to channel 1 unless the device is a real four-channel
                // one.
                when (binding.vpLiveFour.currentItem) {
                    0 -> {
                        viewMode.nowChannel = 0
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    1 -> {
                        viewMode.nowChannel = 1
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    2 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 2
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                    }
                    3 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 3
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                    }
                }
                // PTZ is re-enabled or disabled after the channel changes, based on isHavePtz.
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                }
                else {
                    enablePtz(false)
                }
            }

            override fun onDoubleTap(view: View, index: Int) {
                // A double tap switches using the pager's current item, not the index passed in.
                switchSmallVideo(binding.vpLiveFour.currentItem)
            }
        })
        binding.vpLiveFour.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //滑动时，将的zoom和onScaleVisible去掉
                if (position == 0) {
                    // When zoomInfo is null or zoomChn[0] is -1, page 0 leaves the zoom views as
                    // they were.
                    if (zoomInfo != null) {
                        if (zoomInfo!!.zoomChn[0] != -1) {
                            binding.iZoom.root.isVisible = true
                            binding.iZoomClick.root.isVisible = false
                        }
                    }
                }
                else {
                    binding.iZoom.root.isVisible = false
                    binding.iZoomClick.root.isVisible = false
                }
                // On 3FakeFour devices, the OSD shows only on page 1, and the scale control is
                // hidden on every selected page.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (position == 1) {
                        pageAdapter.setOsdIsVisible(1, true)
                    } else {
                        pageAdapter.setOsdIsVisible(position, false)
                    }
                    pageAdapter.setScaleIsVisible(position, false)
                }
                // Page-to-channel map. Real four: 0, 1, 2, 3. 3FakeFour: 0, 0, 1, 2.
                // Xc003FakeFour: 0, 1, 2, 1. Any other device: 0, 1, 1, 1.
                when (position) {
                    0 -> {
                        viewMode.nowChannel = 0
                    }
                    1 -> {
                        if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 0
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                    }
                    2 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 2
                        }
                        else {
                            viewMode.nowChannel = 1
                        }
                    }
                    3 -> {
                        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                            viewMode.nowChannel = 3
                        }
                        else {
                            if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                                viewMode.nowChannel = 2
                            }
                            else {
                                viewMode.nowChannel = 1
                            }
                        }
                    }
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                }
                else {
                    enablePtz(false)
                }
                // Live view is restarted on a page change only while the video panel is in its big
                // state.
                if (nowVideoPanelIsBig) {
                    realStartLive()
                }
                // This must stay after the PTZ toggle above so it overrides it for page 3 on
                // Xc003FakeFour devices.
                if (position == 3 && DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) enablePtz(false)
                // Stored last, so the previous page index is still held while the handler runs.
                nowSelectIndex = position
            }
        })
    }

}

package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.LightSettingDialog

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    /**
     * Set by portraitView to the window width and the 16:9 panel height.
     */
    private var realX = 0
    private var readY = 0

    private var isTalk = false
    private var liveOnline = false
    private var isVideoRecord = false

    private fun showLightSettingDialog() {
        // With no light mode info loaded, nothing is shown.
        viewMode.lightModeType?.let {
            val dialog = LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                // Brightness is forwarded only for modes of 20 or above; lower modes send 0, and
                // the checkbox becomes a 1 or 0 byte.
                setResultListener { mode, check, progress ->
                    viewMode.setLightMode(
                        mode,
                        (if (check) 1 else 0).toByte(),
                        (if (mode >= 20) progress else 0).toByte()
                    )
                }
            }
            dialog.show()
        }
    }

    /**
     * 竖屏布局
     */
    private fun portraitView() {

        // 竖屏区域的宽高固定
        val width = Screen.getWindowSize(requireContext()).width
        // Panel height keeps a 16:9 ratio with integer division, so a 1080 px window width gives 9
        // * 1080 / 16 = 607 (607.5 truncated).
        val rh = 9 * width / 16
        realX = width
        readY = rh

        val layoutParamsOne = binding.flVideoPanelOne.layoutParams as FrameLayout.LayoutParams
        layoutParamsOne.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParamsOne.height = readY
        layoutParamsOne.gravity = Gravity.NO_GRAVITY
        layoutParamsOne.rightMargin = 0
        layoutParamsOne.leftMargin = 0
        layoutParamsOne.topMargin = 0
        layoutParamsOne.bottomMargin = 0
        binding.flVideoPanelOne.layoutParams = layoutParamsOne

        val twoLP = binding.flVideoPanelTwo.layoutParams as FrameLayout.LayoutParams
        twoLP.width = FrameLayout.LayoutParams.MATCH_PARENT
        twoLP.height = readY
        // A top margin equal to one panel height stacks panel two directly under panel one inside
        // the same FrameLayout.
        twoLP.topMargin = readY
        twoLP.rightMargin = 0
        twoLP.leftMargin = 0
        twoLP.bottomMargin = 0
        binding.flVideoPanelTwo.setLayoutParams(twoLP)

        val flAllVideoLayout = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        // The container must hold both stacked panels, so it is twice one panel height.
        flAllVideoLayout.height = readY * 2
        binding.flAllVideoLayout.setLayoutParams(flAllVideoLayout)

        // 设备信息区域
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE

        binding.iSpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.flVideoPanelOne.visibility = View.VISIBLE
        binding.flVideoPanelTwo.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        // 视频内-专用网络
        val lteLayoutParams = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        lteLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        lteLayoutParams.marginEnd = 0
        lteLayoutParams.topMargin = 0
        lteLayoutParams.gravity = Gravity.NO_GRAVITY
        binding.iLteLaggingLayout.root.layoutParams = lteLayoutParams
        // FrameLayout draws later children on top, so this keeps the overlay above both video
        // panels.
        binding.iLteLaggingLayout.root.bringToFront()


        // When not recording, neither record indicator is touched here.
        if (isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        val scaleLP = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        scaleLP.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale.root.layoutParams = scaleLP

        val scaleLP2 = binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        scaleLP2.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale2.root.layoutParams = scaleLP2

        val scaleLP3 = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        scaleLP3.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        scaleLP3.bottomMargin = Screen.dip2px(requireContext(), 15f)
        binding.tvZoomScale.layoutParams = scaleLP3

        binding.iHpZoom.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.VISIBLE
        binding.flBottomBannerContainer.visibility = View.VISIBLE
        binding.frSvPtzCarLayout.visibility = View.GONE

        binding.iSpMenu.root.visibility = View.VISIBLE
        binding.iTabBar.root.visibility = View.VISIBLE

        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()

        binding.slLiveLayout.canScroll(true)

        // The door menu is rebuilt with the current talk state so it matches an ongoing talk
        // session.
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            switchDoorBeeMenu(isTalk)
        }
    }
}

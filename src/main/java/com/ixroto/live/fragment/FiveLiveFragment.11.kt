package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    private var isVideoRecord = false
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null
    private var isFiveMode = false

    // Lays out the five-video screen for landscape orientation
    private fun landscapeView() {
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iZoom2.root.visibility = View.GONE
        singleClickChangeHpMenuStatue()
        // This cast assumes flAllVideoLayout sits in a LinearLayout. Any other parent throws
        // ClassCastException.
        var lp = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // The params are assigned back so the view requests a new layout. Changing the fields
        // alone does not trigger a relayout.
        binding.flAllVideoLayout.layoutParams = lp


        // All five video slots are set to fill the parent and overlap each other. Only slot one
        // stays visible once the others are hidden below.
        var mp = binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.topMargin = 0
        mp.gravity=Gravity.NO_GRAVITY
        binding.slVideoOneLayout.layoutParams = mp

        mp = binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = mp

        mp = binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = mp


        mp = binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = mp


        mp = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
        mp.width = FrameLayout.LayoutParams.MATCH_PARENT
        mp.height = FrameLayout.LayoutParams.MATCH_PARENT
        mp.gravity=Gravity.NO_GRAVITY
        mp.topMargin = 0
        mp.marginStart = 0
        mp.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = mp
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        mp = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        mp.width = Screen.dip2px(requireContext(), 375f)
        mp.topMargin = Screen.dip2px(requireContext(), 34f)
        mp.marginEnd = Screen.dip2px(requireContext(), 20f)
        mp.gravity = Gravity.END
        binding.iLteLaggingLayout.root.layoutParams = mp
        // The record indicator is swapped only while a recording is running. Otherwise both
        // indicators keep their current visibility.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }

        mp = binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        mp.gravity = Gravity.CENTER
        mp.bottomMargin = 0
        binding.tvZoomScale.layoutParams = mp


        mp = binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale.root.layoutParams = mp

        mp = binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale2.root.layoutParams = mp

        mp = binding.iScale3.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale3.root.layoutParams = mp

        mp = binding.iScale4.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale4.root.layoutParams = mp

        mp = binding.iScale5.root.layoutParams as FrameLayout.LayoutParams
        mp.bottomMargin = Screen.dip2px(requireContext(), 94f)
        binding.iScale5.root.layoutParams = mp
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE
        binding.iScale5.root.visibility = View.VISIBLE
        // The selection is reset to the first channel in both the menu and the video slots. The
        // two sets must be changed together so they stay in sync.
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        binding.iHpMenu.slSmall5Layout.setSelect(false)
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        // Every player's zoom is cleared, so a slot shown later does not keep a scale from the
        // previous layout.
        binding.ipcVideoOne.resetScale()
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.ipcVideoFive.resetScale()
        // The current channel is reset to 0 only while the fragment is visible. A hidden fragment
        // keeps its channel state.
        if (!isHidden) {
            viewMode.setNowChannel(0)
        }
        // This must run after the five scale controls are made visible above. Otherwise the first
        // control would be shown again even when zoomInfo is set.
        if (zoomInfo != null) {
            //has sys zoom function
            binding.iScale.root.visibility = View.GONE
        }
        enablePtz(true)

        // Which thumbnail pair gets shown or hidden depends on the device type. For isXc00FakeFive
        // devices it is slots 4 and 5; for all others it is slots 3 and 4. The remaining
        // thumbnails are left as they were.
        if (isFiveMode) {
            if (DeviceUtil.isXc00FakeFive(viewMode.getDeviceInfo().devType)) {
                binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
                binding.iHpMenu.slSmall5Layout.visibility = View.VISIBLE
            } else {
                binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
                binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE
            }
        } else {
            if (DeviceUtil.isXc00FakeFive(viewMode.getDeviceInfo().devType)) {
                binding.iHpMenu.slSmall4Layout.visibility = View.GONE
                binding.iHpMenu.slSmall5Layout.visibility = View.GONE
            } else {

                binding.iHpMenu.slSmall3Layout.visibility = View.GONE
                binding.iHpMenu.slSmall4Layout.visibility = View.GONE
            }
        }
        binding.tvExpandRetract.visibility = View.GONE
    }

}

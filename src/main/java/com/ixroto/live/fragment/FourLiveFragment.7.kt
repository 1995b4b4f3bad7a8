package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.Screen
import ppcs.sdk.cmd.CMD

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var isVideoRecord = false

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    // Lays out the fragment for landscape: shows only the first video with the horizontal
    // menu and scale controls, and hides the portrait menus and bottom layout.
    private fun landscapeView() {
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.vpLiveFour.visibility = View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iHsMenu.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.GONE
        binding.tvExpandRetract.visibility = View.GONE
        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).run {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.flAllVideoLayout.layoutParams = this
        }
        (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            gravity = Gravity.NO_GRAVITY
            binding.slVideoOneLayout.layoutParams = this
        }
        (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoTwoLayout.layoutParams = this
        }
        (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoThreeLayout.layoutParams = this
        }
        (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            topMargin = 0
            gravity = Gravity.NO_GRAVITY
            binding.slVideoFourLayout.layoutParams = this
        }
        (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).let {
            it.width = Screen.dip2px(requireContext(), 375f)
            it.topMargin = Screen.dip2px(requireContext(), 34f)
            it.marginEnd = Screen.dip2px(requireContext(), 20f)
            it.gravity = Gravity.END
            binding.iLteLaggingLayout.root.layoutParams = it
        }
        // While recording, the record indicator moves from the portrait label to the landscape
        // one.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).run {
            // All four scale controls get the same 94 dp bottom margin.
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale.root.layoutParams = this
        }
        (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale2.root.layoutParams = this
        }
        (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale3.root.layoutParams = this
        }
        (binding.iScale4.root.layoutParams as FrameLayout.LayoutParams).run {
            bottomMargin = Screen.dip2px(requireContext(), 94f)
            binding.iScale4.root.layoutParams = this
        }
        binding.iScale.root.visibility = View.VISIBLE
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iScale4.root.visibility = View.VISIBLE
        // Only video one stays visible. Its selection state must match slSmall1Layout in the
        // landscape menu.
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        // With zoom info present, channel one keeps its current scale; the other three channels
        // are always reset below.
        if (zoomInfo == null) {
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        // Scrolling stays off in landscape.
        binding.nsv.canScroll(false)
        // The current channel switches to 0 only while this fragment is shown, so a hidden
        // fragment leaves the selected channel untouched.
        if (!isHidden) {
            viewMode.setNowChannel(0)
        }
        // Runs after the channel is set to 0, so the stream starts on the only video left visible.
        realStartLive()
        enablePtz(true)
        (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).run {
            gravity = Gravity.CENTER
            bottomMargin = 0
            binding.tvZoomScale.layoutParams = this
        }

        // Zoom channel 0 other than -1 enables the landscape zoom control. This must run after the
        // scale controls are made visible above, because it hides iScale again.
        if (zoomInfo != null && zoomInfo!!.zoomChn[0] != -1) {
            binding.iHpZoom.root.visibility = View.VISIBLE
            binding.iZoom2.root.visibility = View.GONE
            binding.iScale.root.visibility = View.GONE
        }
    }

}

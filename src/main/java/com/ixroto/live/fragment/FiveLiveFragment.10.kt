package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import android.widget.FrameLayout
import android.widget.LinearLayout

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {


    /** 录像状态  */
    private var isVideoRecord = false
    /** 是否为五画面模式  */
    private var isFiveMode = false

    /**
     * Portrait layout: a full-width 16:9 main pane on top, then half-width 16:9 panes two per row,
     * START on the left and END on the right.
     */
    private fun portraitView() {
        binding.iHpMenu.root.isVisible = false
        binding.iDevInfo.tvKbs.isVisible = true
        binding.iDevInfo.ivHp.isVisible = true
        binding.iDevInfo.frVideoQualityLayout.isVisible = true
        binding.iHpZoom.root.isVisible = false
        // 宽度
        // 第一行视频View高度 = 宽度 * 9 / 16
        val mWidth: Int = Screen.getWindowSize(requireContext()).width
        val mVideoOneHeight: Int = mWidth * 9 / 16
        // Margin and gravity are reset so the main pane fills the top row from the left edge.
        var layoutParams = binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = mVideoOneHeight
        layoutParams.leftMargin = 0
        layoutParams.gravity = Gravity.NO_GRAVITY
        binding.slVideoOneLayout.layoutParams = layoutParams
        val mVideoWidth: Int = mWidth / 2
        val mVideoHeight: Int = mVideoWidth * 9 / 16
        //第一行视频View高度 = mVideoOneHeight
        layoutParams = binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = mVideoOneHeight
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.START
        layoutParams.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = layoutParams
        // 第一行视频View固定高度 = mVideoOneHeight
        layoutParams = binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = mVideoOneHeight
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.END
        layoutParams.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = layoutParams
        // 第一行视频View固定高度 =  mVideoOneHeight
        // 第二/三行 视频View 高度 = mVideoHeight
        layoutParams = binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = (mVideoOneHeight + mVideoHeight)
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.START
        layoutParams.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = layoutParams
        layoutParams = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mVideoWidth
        layoutParams.height = mVideoHeight
        layoutParams.topMargin = (mVideoOneHeight + mVideoHeight)
        layoutParams.marginStart = 0
        layoutParams.gravity = Gravity.END
        layoutParams.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = layoutParams
        // flAllVideoLayout 的高度：五画面模式为第一行 + 两行小视频，否则为第一行 + 一行小视频
        var mContainerHeight = if (isFiveMode) mVideoOneHeight + 2 * mVideoHeight else mVideoOneHeight + mVideoHeight
        var params = binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        params.height = mContainerHeight
        binding.flAllVideoLayout.layoutParams = params
        // 底部
        layoutParams = binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.marginEnd = 0
        layoutParams.topMargin = 0
        layoutParams.gravity = Gravity.BOTTOM
        binding.iLteLaggingLayout.root.layoutParams = layoutParams
        // 让 LTE 卡顿提示显示在最上面
        binding.iLteLaggingLayout.root.bringToFront()
        binding.slVideoOneLayout.visibility = View.VISIBLE
        // 这里判断不同情况时控制View的显示 GONE VISIBILITY
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        if (isFiveMode) {
            binding.slVideoFourLayout.visibility = View.VISIBLE
            binding.slVideoFiveLayout.visibility = View.VISIBLE
        } else if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
            //假5
            binding.slVideoFourLayout.visibility = View.GONE
            binding.slVideoFiveLayout.visibility = View.GONE
        } else {
            // Neither five-pane nor fake-five: only two and five remain. Five moves up to the
            // first small row, where its END gravity puts it beside two.
            binding.slVideoThreeLayout.visibility = View.GONE
            binding.slVideoFourLayout.visibility = View.GONE
            binding.slVideoFiveLayout.visibility = View.VISIBLE

            layoutParams = binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = (mVideoOneHeight)
            binding.slVideoFiveLayout.layoutParams = layoutParams
        }
        // When not recording, both record labels keep their current visibility.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }
        // 还原缩放提示和缩放控件的位置
        layoutParams = (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 15f)
        binding.tvZoomScale.layoutParams = layoutParams
        layoutParams = (binding.iScale.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale.root.layoutParams = layoutParams

        layoutParams = (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale2.root.layoutParams = layoutParams

        layoutParams = (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale3.root.layoutParams = layoutParams

        layoutParams = (binding.iScale4.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale4.root.layoutParams = layoutParams

        layoutParams = (binding.iScale5.root.layoutParams as FrameLayout.LayoutParams)
        layoutParams.bottomMargin = Screen.dip2px(requireContext(), 10f)
        binding.iScale5.root.layoutParams = layoutParams

        // Only the first pane's scale control keeps its visibility; the others are hidden.
        binding.iScale2.root.visibility = View.GONE
        binding.iScale3.root.visibility = View.GONE
        binding.iScale4.root.visibility = View.GONE
        binding.iScale5.root.visibility = View.GONE


        // In five-pane mode the button keeps whatever visibility it already had.
        if (!isFiveMode) {
            // 跟随设备信息栏的显示状态
            binding.tvExpandRetract.isVisible = binding.iDevInfo.root.isVisible
        }

        // Every pane's zoom is reset after its size changes.
        binding.ipcVideoOne.resetScale()
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.ipcVideoFive.resetScale()
    }


}

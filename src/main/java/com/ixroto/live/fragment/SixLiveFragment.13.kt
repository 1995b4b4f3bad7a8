package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.Screen
import com.ixroto.live.viewmode.LiveViewModel

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {
    private var isBeBig = false
    private var isH5AiSmartAnalysis = false
    private var isVideoRecord = false
    var nowVideoPanelIsBig = false      //当前视图是否放大过了
    /**
     * Index of the selected panel, 0 to 5; landscapeView always sets it back to 0.
     */
    private var selectViewIndex = 0     //0-5
    private var isFirstCome = false

    /**
     * 横屏视图
     */
    private fun landscapeView() {
        nowVideoPanelIsBig = false
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE

        binding.vpLiveSix.visibility = View.GONE
        binding.iSpMenu.root.visibility = View.GONE
        binding.iHsMenu.root.visibility = View.GONE
        binding.rlBottomLayout.visibility = View.GONE

        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.run {
            binding.flAllVideoLayout.layoutParams = this
        }

        //本地多视图
        (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoOneLayout.layoutParams = this
        }
        (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoTwoLayout.layoutParams = this
        }
        (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoThreeLayout.layoutParams = this
        }
        (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoFourLayout.layoutParams = this
        }
        (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.leftMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoFiveLayout.layoutParams = this
        }
        (binding.slVideoSixLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.topMargin = 0
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.slVideoSixLayout.layoutParams = this
        }
        //LTE-Lagging
        (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
            // Values are given in dp and turned into pixels for the current screen density.
            this.width = Screen.dip2px(requireContext(), 375f)
            this.topMargin = Screen.dip2px(requireContext(), 34f)
            this.marginEnd = Screen.dip2px(requireContext(), 20f)
            this.gravity = Gravity.NO_GRAVITY
        }.run {
            binding.iLteLaggingLayout.root.layoutParams = this
        }
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }

        //缩放比例layout
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            // Landscape places the scale layout 94dp above the bottom; portraitView puts it back
            // to 10dp.
            this.bottomMargin = Screen.dip2px(requireContext(), 94f)
        }.run {
            binding.iScale.root.layoutParams = this
        }
        // Landscape shows panel one alone at full size, and both the panel selection and the small
        // menu selection point at index 0.
        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        binding.slVideoSixLayout.visibility = View.GONE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        binding.slVideoSixLayout.setSelect(false)
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.iHpMenu.slSmall4Layout.setSelect(false)
        binding.iHpMenu.slSmall5Layout.setSelect(false)
        binding.iHpMenu.slSmall6Layout.setSelect(false)
        // Every panel drops its zoom on each rotation, in both orientations, so no panel keeps a
        // scale from the previous layout.
        getVideoPanelList().forEach {
            it.resetScale()
        }
        selectViewIndex = 0
        // The view model channel is only set to 0 while this fragment is shown, but
        // selectViewIndex is reset to 0 either way.
        if (!isHidden) {
            getViewMode().setNowChannel(0)
        }
        realStartLive()
        enablePtz(true)
        binding.iScale.root.visibility = View.VISIBLE
    }

    /**
     * 竖屏视图
     */
    private fun portraitView() {
        binding.iHpMenu.root.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.iSpMenu.root.visibility = View.VISIBLE
        binding.iHsMenu.root.visibility = View.VISIBLE
        binding.rlBottomLayout.visibility = View.VISIBLE
        countPortraitView()
        // All six panels get scaling enabled again in portrait.
        binding.ipcVideoOne.setEnableScale(true)
        binding.ipcVideoTwo.setEnableScale(true)
        binding.ipcVideoThree.setEnableScale(true)
        binding.ipcVideoFour.setEnableScale(true)
        binding.ipcVideoFive.setEnableScale(true)
        binding.ipcVideoSix.setEnableScale(true)

        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        binding.slVideoFiveLayout.visibility = View.VISIBLE
        binding.slVideoSixLayout.visibility = View.VISIBLE
        binding.slVideoOneLayout.setSelect(true)
        binding.slVideoTwoLayout.setSelect(false)
        binding.slVideoThreeLayout.setSelect(false)
        binding.slVideoFourLayout.setSelect(false)
        binding.slVideoFiveLayout.setSelect(false)
        binding.slVideoSixLayout.setSelect(false)

        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        //缩放比例layout
        (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
            this.bottomMargin = Screen.dip2px(requireContext(), 10f)
        }.run {
            binding.iScale.root.layoutParams = this
        }

        getVideoPanelList().forEach {
            it.resetScale()
        }
        // Cleared in both orientations, so every rotation starts with no panel counted as
        // enlarged.
        nowVideoPanelIsBig = false
        realStartLive(true)
        initScaleView(0)
        // The scale layout is hidden in portrait and shown again only by landscapeView.
        binding.iScale.root.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // isBeBig is set on entering landscape and is not cleared when rotating back to
            // portrait.
            isBeBig = true
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment does nothing here, nor in onResume, so only the shown fragment starts
        // or stops the live stream.
        if (!isHidden) {
            if (getViewMode().playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                // While isH5AiSmartAnalysis is true the stream keeps running through the pause;
                // recording and talking are still ended and the picture cache is still saved.
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Cleared on every visible resume, so the next onPause stops the live stream unless
            // the flag is set again in between.
            isH5AiSmartAnalysis = false
            // Only the first visible resume after isFirstCome is set clears the flag and returns,
            // so on that pass startLive is skipped and the device connect callback is not set
            // again.
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (getViewMode().playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                getViewMode().setDeviceConnectCallBack()
                startLive()
            }
        }
    }
}

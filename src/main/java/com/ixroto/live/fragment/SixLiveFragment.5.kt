package com.ixroto.live.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.adapter.six.SixLivePageAdapter

/**
 * Six-camera live view with two modes: a grid of six small tiles (slVideo*Layout) or a ViewPager2
 * showing one tile full size. nowVideoPanelIsBig records which mode is on screen.
 */
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {
    /**
     * Pager page last selected; passed to initScaleView.
     */
    private var selectViewIndex = 0

    private var nowVideoPanelIsBig = false

    private fun initScrollView() {
        binding.vpLiveSix.adapter = pageAdapter

        // A limit of 6 covers all six pages, so no page is detached while swiping.
        binding.vpLiveSix.offscreenPageLimit = 6

        // For this device type, pages 2–3 use render 1 and pages 4–5 use render 2. Otherwise the
        // default render is kept.
        if (DeviceUtil.isXc004FakeSix(viewMode.getDeviceInfo().devType)) {
            pageAdapter.getTextureCameraView(2).setVideoRender(1)
            pageAdapter.getTextureCameraView(3).setVideoRender(1)

            pageAdapter.getTextureCameraView(4).setVideoRender(2)
            pageAdapter.getTextureCameraView(5).setVideoRender(2)
        }

        // Grid tile n adds page n's videoMedia as a render buffer, so the tile and the page show
        // the same media. The tile order must stay in step with pages 0 to 5.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(0).videoRender.videoMedia
        )
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(1).videoRender.videoMedia
        )
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(2).videoRender.videoMedia
        )
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(3).videoRender.videoMedia
        )
        binding.ipcVideoFive.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(4).videoRender.videoMedia
        )
        binding.ipcVideoSix.videoRender.onlyAddRenderBufferMedia(
            pageAdapter.getTextureCameraView(5).videoRender.videoMedia
        )

        pageAdapter.setOnClickItemListener(object : SixLivePageAdapter.OnClickItemListener {
            override fun onSingleTap(view: View, index: Int) {
                // This switches on the pager's current page, not the tapped index. Its cases must
                // stay identical to onPageSelected.
                when (binding.vpLiveSix.currentItem) {

                    0 -> {
                        viewMode.setNowChannel(0)
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    1 -> {
                        viewMode.setNowChannel(2)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    2 -> {
                        viewMode.setNowChannel(3)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    3 -> {
                        viewMode.setNowChannel(1)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    4 -> {
                        viewMode.setNowChannel(1)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(true)
                        binding.slVideoSixLayout.setSelect(false)
                    }

                    5 -> {
                        viewMode.setNowChannel(3)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(true)
                    }
                }

                // Runs after setNowChannel, so PTZ is enabled or disabled with the new channel
                // already set.
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // Updated before initScaleView, which receives this index.
                selectViewIndex = binding.vpLiveSix.currentItem

                initScaleView(selectViewIndex)

                // Toggle the device info panel; the scale panel follows its new visibility
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE){
                    View.GONE
                }else{
                    View.VISIBLE
                }
                binding.iScale.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }

            override fun onDoubleTap(view: View, index: Int) {
                switchSmallVideo()
            }
        })

        binding.vpLiveSix.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Page-to-channel mapping is not one-to-one: 0→0, 1→2, 2→3, 3→1, 4→1, 5→3. Pages 3
                // and 4 both select channel 1, and pages 2 and 5 both select channel 3. Each case
                // marks exactly one grid tile selected.
                when (position) {
                    0 -> {
                        viewMode.setNowChannel(0)
                        binding.slVideoOneLayout.setSelect(true)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    1 -> {
                        viewMode.setNowChannel(2)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(true)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    2 -> {
                        viewMode.setNowChannel(3)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(true)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)
                    }
                    3 -> {
                        viewMode.setNowChannel(1)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(true)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(false)

                    }
                    4 -> {
                        viewMode.setNowChannel(1)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(true)
                        binding.slVideoSixLayout.setSelect(false)
                    }

                    5 -> {
                        viewMode.setNowChannel(3)
                        binding.slVideoOneLayout.setSelect(false)
                        binding.slVideoTwoLayout.setSelect(false)
                        binding.slVideoThreeLayout.setSelect(false)
                        binding.slVideoFourLayout.setSelect(false)
                        binding.slVideoFiveLayout.setSelect(false)
                        binding.slVideoSixLayout.setSelect(true)
                    }
                }

                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // In grid mode, changing the page only updates the selection and does not restart
                // live.
                if (nowVideoPanelIsBig){
                    realStartLive()
                }

                // currentItem already equals position here.
                selectViewIndex = binding.vpLiveSix.currentItem

                initScaleView(selectViewIndex)
            }
        })

    }

    private fun switchBigVideo(index: Int) {
        // Set before setCurrentItem, so an onPageSelected fired by that call sees big mode and
        // restarts live.
        nowVideoPanelIsBig = true
        realStartLive()

        binding.vpLiveSix.visibility = View.VISIBLE
        // Without smooth scroll the pager jumps straight to the page. onPageSelected fires only if
        // the page actually changes.
        binding.vpLiveSix.setCurrentItem(index, false)

        binding.slVideoOneLayout.visibility = View.GONE
        binding.slVideoTwoLayout.visibility = View.GONE
        binding.slVideoThreeLayout.visibility = View.GONE
        binding.slVideoFourLayout.visibility = View.GONE
        binding.slVideoFiveLayout.visibility = View.GONE
        binding.slVideoSixLayout.visibility = View.GONE

        // The scale panel is visible only in big mode; switchSmallVideo hides it again.
        binding.iScale.root.visibility = View.VISIBLE
    }

    private fun switchSmallVideo() {
        // Cleared first, so later page changes no longer restart live until switchBigVideo runs.
        nowVideoPanelIsBig = false
        // Grid mode passes true, while big mode and page changes call realStartLive with no
        // argument.
        realStartLive(true)

        binding.vpLiveSix.visibility = View.GONE

        binding.slVideoOneLayout.visibility = View.VISIBLE
        binding.slVideoTwoLayout.visibility = View.VISIBLE
        binding.slVideoThreeLayout.visibility = View.VISIBLE
        binding.slVideoFourLayout.visibility = View.VISIBLE
        binding.slVideoFiveLayout.visibility = View.VISIBLE
        binding.slVideoSixLayout.visibility = View.VISIBLE

        binding.iScale.root.visibility = View.GONE
    }
}

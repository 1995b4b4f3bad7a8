package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.slicing
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

/**
 * Hosts five video panels and a landscape menu of small icons that mirror them. A pick is recorded
 * three ways: the isSelect flag on the sl*Layout wrappers, the small icon's flag, and
 * viewMode.nowChannel.
 */
class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    /**
     * 当前视频源的变焦信息，为了响应变焦按钮的显示和隐藏
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * When true, the third panel maps to channel 1 instead of 2, and portrait clicks leave
     * tvExpandRetract untouched.
     */
    private var isFiveMode = false

    /**
     * Wires click, scale and zoom-button handlers for all five large panels and their small-icon
     * twins. Each single click clears the other four selections before setting its own, so exactly
     * one layout is selected afterwards. Double clicks do nothing.
     */
    private fun initVideoPanelListener() {
        /**
         * 五个视频Panel的点击事件
         */
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 0

                // Orientation is read at click time, so after a rotation the same listener drives
                // the landscape or portrait controls without being re-registered.
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    // In landscape, panel one's scale bar toggles on its own rather than following
                    // iDevInfo. With zoom info present it is forced hidden instead.
                    if (zoomInfo == null) {
                        binding.iScale.root.visibility = if (binding.iScale.root.isVisible) View.GONE else View.VISIBLE
                    } else {
                        binding.iScale.root.visibility = View.GONE
                    }
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    // Device info is flipped first. Every portrait view below reads its new
                    // visibility, so moving this line after them would invert all of them.
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    } else {
                        binding.iScale.root.visibility = View.GONE

                        // This branch runs only with zoomInfo set. If zoomChn is null, the safe
                        // call yields null, which is not -1, so the zoom bars are shown then too.
                        // Only an explicit -1 in the first slot hides both.
                        if (zoomInfo?.zoomChn?.get(0) != -1) {
                            binding.iZoom.root.visibility = View.VISIBLE
                            // iZoom2 stays hidden whenever the PTZ menu is showing, even if device
                            // info has just become visible.
                            if (binding.rlPtzMenuLayout.isVisible) {
                                binding.iZoom2.root.visibility = View.GONE
                            } else {
                                binding.iZoom2.root.visibility =
                                    if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                                // The countdown starts only when iZoom2 ends up visible. A click
                                // that hides it starts nothing.
                                if (binding.iZoom2.root.isVisible) startZoomCountTime()
                            }
                        } else {
                            binding.iZoom.root.visibility = View.GONE
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }

                    // In five mode tvExpandRetract keeps whatever visibility it had. Otherwise it
                    // mirrors device info.
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                // Panel one enables PTZ unconditionally. The other panels ask viewMode.isHavePtz()
                // first.
                enablePtz(true)
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 1

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    // In landscape this panel's own scale bar toggles independently of iDevInfo,
                    // so the two flip together only if they started in the same state.
                    binding.iScale2.root.visibility = if (binding.iScale2.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    // In portrait, the bar that follows device info is panel one's iScale, not
                    // iScale2, and only while zoomInfo is null.
                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                // With zoom info present, both zoom bars are hidden when any panel other than the
                // first is picked, in either orientation.
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                // In five mode the third panel reports channel 1, the same as the second panel;
                // otherwise it reports 2. Panels four and five always report 2, so nowChannel
                // alone cannot tell panels three, four and five apart outside five mode, nor three
                // from two inside it.
                if (isFiveMode) viewMode.nowChannel = 1 else viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale3.root.visibility = if (binding.iScale3.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale4.root.visibility = if (binding.iScale4.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        binding.ipcVideoFive.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                viewMode.nowChannel = 2

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                    binding.iScale5.root.visibility = if (binding.iScale5.root.isVisible) View.GONE else View.VISIBLE
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    binding.iDevInfo.root.visibility =
                        if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                    if (zoomInfo == null) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (!isFiveMode) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (zoomInfo != null) {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (viewMode.isHavePtz()) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        /**
         * 小图标的Panel点击事件
         */
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                // Picking a small icon also selects the matching large panel and hides the other
                // four. Only one large panel stays visible until another icon is picked.
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 0

                enablePtz(true)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = true
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 1

                // As with the large panels, only the first small icon skips the isHavePtz() check.
                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall3.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = true
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                // This is the same five-mode mapping as the large third panel. Keep the two in
                // step.
                if (isFiveMode) viewMode.nowChannel = 1 else viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall4.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = true
                binding.iHpMenu.slSmall5Layout.isSelect = false

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                binding.slVideoFiveLayout.visibility = View.GONE
                viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.ipcSmall5.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = true

                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.VISIBLE
                viewMode.nowChannel = 2

                if (viewMode.isHavePtz()) enablePtz(true) else enablePtz(false)
            }

            override fun onDoubleClick() {
            }
        })

        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // isSelected serves as the collapsed flag. Selected means the small-panel strip is
            // hidden and the label offers to expand. Unselected shows the strip and offers to
            // retract.
            if (binding.iHpMenu.tvExpandRetractScreen.isSelected) {
                binding.iHpMenu.tvExpandRetractScreen.isSelected = false
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.VISIBLE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.retract_screen)
            } else {
                binding.iHpMenu.tvExpandRetractScreen.isSelected = true
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.GONE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.expand_screen)
            }
        }

        // Above 5x the numeric label gives way to a reset button. At exactly 5.0 or below, the
        // label stays and shows slicing's result followed by "x". For example, 6.0 shows reset and
        // 5.0 shows the label.
        binding.ipcVideoOne.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = "${slicing(newScale)}x"
            }
        }
        // Each scale bar drives only the panel at its own position: iScale with panel one, through
        // iScale5 with panel five.
        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.ipcVideoOne.addScaleAnimation()
        }
        binding.iScale.ivZoomCut.setOnClickListener {
            binding.ipcVideoOne.cutScaleAnimation()
        }
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoOne.resetScale()
        }

        binding.ipcVideoTwo.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.text = "${slicing(newScale)}x"
            }
        }
        binding.iScale2.ivZoomAdd.setOnClickListener {
            binding.ipcVideoTwo.addScaleAnimation()
        }
        binding.iScale2.ivZoomCut.setOnClickListener {
            binding.ipcVideoTwo.cutScaleAnimation()
        }
        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.ipcVideoTwo.resetScale()
        }

        binding.ipcVideoThree.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.text = "${slicing(newScale)}x"
            }
        }
        binding.iScale3.ivZoomAdd.setOnClickListener {
            binding.ipcVideoThree.addScaleAnimation()
        }
        binding.iScale3.ivZoomCut.setOnClickListener {
            binding.ipcVideoThree.cutScaleAnimation()
        }
        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.ipcVideoThree.resetScale()
        }

        binding.ipcVideoFour.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale4.ivZoomReset.visibility = View.VISIBLE
                binding.iScale4.tvZoom.visibility = View.GONE
            } else {
                binding.iScale4.ivZoomReset.visibility = View.GONE
                binding.iScale4.tvZoom.visibility = View.VISIBLE
                binding.iScale4.tvZoom.text = "${slicing(newScale)}x"
            }
        }
        binding.iScale4.ivZoomAdd.setOnClickListener {
            binding.ipcVideoFour.addScaleAnimation()
        }
        binding.iScale4.ivZoomCut.setOnClickListener {
            binding.ipcVideoFour.cutScaleAnimation()
        }
        binding.iScale4.ivZoomReset.setOnClickListener {
            binding.ipcVideoFour.resetScale()
        }

        binding.ipcVideoFive.setOnScaleListener { newScale ->
            if (newScale > 5.0f) {
                binding.iScale5.ivZoomReset.visibility = View.VISIBLE
                binding.iScale5.tvZoom.visibility = View.GONE
            } else {
                binding.iScale5.ivZoomReset.visibility = View.GONE
                binding.iScale5.tvZoom.visibility = View.VISIBLE
                binding.iScale5.tvZoom.text = "${slicing(newScale)}x"
            }
        }
        binding.iScale5.ivZoomAdd.setOnClickListener {
            binding.ipcVideoFive.addScaleAnimation()
        }
        binding.iScale5.ivZoomCut.setOnClickListener {
            binding.ipcVideoFive.cutScaleAnimation()
        }
        binding.iScale5.ivZoomReset.setOnClickListener {
            binding.ipcVideoFive.resetScale()
        }

        // Every zoom button is also passed to touchAddVideo or touchCutVideo, on top of its click
        // listener, always paired with the panel at the same position.
        touchAddVideo(binding.iScale.ivZoomAdd, binding.ipcVideoOne)
        touchCutVideo(binding.iScale.ivZoomCut, binding.ipcVideoOne)
        touchAddVideo(binding.iScale2.ivZoomAdd, binding.ipcVideoTwo)
        touchCutVideo(binding.iScale2.ivZoomCut, binding.ipcVideoTwo)
        touchAddVideo(binding.iScale3.ivZoomAdd, binding.ipcVideoThree)
        touchCutVideo(binding.iScale3.ivZoomCut, binding.ipcVideoThree)
        touchAddVideo(binding.iScale4.ivZoomAdd, binding.ipcVideoFour)
        touchCutVideo(binding.iScale4.ivZoomCut, binding.ipcVideoFour)
        touchAddVideo(binding.iScale5.ivZoomAdd, binding.ipcVideoFive)
        touchCutVideo(binding.iScale5.ivZoomCut, binding.ipcVideoFive)
    }

}

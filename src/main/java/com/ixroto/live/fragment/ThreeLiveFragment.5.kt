package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.slicing
import com.ixroto.base.utils.DeviceUtil
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

/**
 * Hosts three video panels. A tap on a panel selects it, sets the active channel and toggles the
 * overlay controls. The landscape menu holds a second set of panel selectors.
 */
class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    /**
     * When null, the generic scale controls are toggled. When set, zoomChn[0] decides whether
     * panel one shows the zoom controls instead.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    /**
     * The scale overlays for panels two and three follow the info bar only in mode 0, or in
     * landscape.
     */
    private var nowVideoPanelMode = 0
    /**
     * Panel taps are ignored while this is false. Selection, channel and overlays stay as they
     * were until the stream is online.
     */
    private var liveOnline = false

    private fun initVideoPanelListener() {
        binding.videoPanelOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                // The early return also skips the overlay toggles below, so no half-updated
                // control state is left behind.
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(true)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(false)
                viewMode.setNowChannel(0)
                // The later steps read this view's new visibility, so this toggle has to happen
                // first. Moving it after them would make iZoom2, iScale2 and iScale3 follow the
                // old state.
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // In landscape the menu is handled by singleClickChangeHpMenuStatue. In portrait
                // only the expand/retract label is toggled.
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    // Only panel one, channel 0, looks at the zoom info. Panels two and three
                    // always hide both zoom views.
                    if (zoomInfo!!.zoomChn[0] != -1) {
                        binding.iZoom.root.visibility = View.VISIBLE
                        // While the small PTZ layout is showing, iZoom2 stays hidden. In landscape
                        // with no PTZ layout, iZoom2 is left as it was.
                        if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                            binding.iZoom2.root.visibility = View.GONE
                        } else if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            // The count timer starts only when iZoom2 has just been made visible.
                            if (binding.iZoom2.root.visibility == View.VISIBLE) {
                                startZoomCountTime()
                            }
                        }
                    } else {
                        binding.iZoom.root.visibility = View.GONE
                        binding.iZoom2.root.visibility = View.GONE
                        binding.iScale.root.visibility =
                            if (binding.iScale.root.visibility == View.VISIBLE) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
                // iScale2 and iScale3 mirror the info bar rather than toggling on their own, so
                // all overlays appear and disappear together.
                if (nowVideoPanelMode == 0 || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                // Runs after setNowChannel, so the PTZ state is applied to the newly selected
                // channel.
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        binding.videoPanelTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(true)
                binding.slVideoPanelThree.setSelect(false)
                // Fake one-to-three devices use channel 0 for every panel
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                // Panels two and three never show iZoom, whether or not zoomInfo is known.
                binding.iZoom.root.visibility = View.GONE
                if (nowVideoPanelMode == 0 || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        binding.videoPanelThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                if (!liveOnline)
                    return
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(true)
                // Same channel rule as panel two: fake one-to-three devices stay on channel 0.
                // Otherwise panel three uses channel 2.
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                } else {
                    viewMode.setNowChannel(2)
                }
                binding.iDevInfo.root.apply {
                    visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    singleClickChangeHpMenuStatue()
                } else {
                    binding.tvExpandRetract.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
                // There is no zoomChn check here. Any non-null zoomInfo hides both zoom views for
                // this panel.
                if (zoomInfo == null) {
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                } else {
                    binding.iZoom.root.visibility = View.GONE
                    binding.iZoom2.root.visibility = View.GONE
                }
                if (nowVideoPanelMode == 0 || requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iScale2.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.iScale3.root.visibility =
                        if (binding.iDevInfo.root.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        // The landscape menu selectors have no liveOnline check. They keep the menu highlight and
        // the main panel highlight in step, and leave only the chosen panel visible.
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(true)
                binding.iHpMenu.slSmall2Layout.setSelect(false)
                binding.iHpMenu.slSmall3Layout.setSelect(false)
                binding.slVideoPanelOne.setSelect(true)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(false)
                viewMode.setNowChannel(0)
                binding.slVideoPanelOne.visibility = View.VISIBLE
                binding.slVideoPanelTwo.visibility = View.GONE
                binding.slVideoPanelThree.visibility = View.GONE
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(false)
                binding.iHpMenu.slSmall2Layout.setSelect(true)
                binding.iHpMenu.slSmall3Layout.setSelect(false)
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(true)
                binding.slVideoPanelThree.setSelect(false)
                // Same fake one-to-three rule as the main panel taps, so both entry points select
                // the same channel.
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.slVideoPanelOne.visibility = View.GONE
                binding.slVideoPanelTwo.visibility = View.VISIBLE
                binding.slVideoPanelThree.visibility = View.GONE
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.ipcSmall3.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.setSelect(false)
                binding.iHpMenu.slSmall2Layout.setSelect(false)
                binding.iHpMenu.slSmall3Layout.setSelect(true)
                binding.slVideoPanelOne.setSelect(false)
                binding.slVideoPanelTwo.setSelect(false)
                binding.slVideoPanelThree.setSelect(true)
                // Same channel choice as the videoPanelThree tap: 0 for fake one-to-three devices,
                // otherwise 2.
                if (DeviceUtil.isXc00FakeOneToThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                } else {
                    viewMode.setNowChannel(2)
                }
                binding.slVideoPanelOne.visibility = View.GONE
                binding.slVideoPanelTwo.visibility = View.GONE
                binding.slVideoPanelThree.visibility = View.VISIBLE
                enablePtz(viewMode.isHavePtz)
            }

            override fun onDoubleClick() {
            }

        })

        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // Selected means the panel list is collapsed. The label always names the action the
            // next tap will perform.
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

        binding.videoPanelOne.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.text = "${slicing(scale)}x"
                // The outer scroll view scrolls only while the displayed factor is 1. At any other
                // factor, drag gestures are left to the zoomed video. Example: a value that
                // slicing turns into 2 shows "2x" and locks scrolling.
                if (slicing(scale) == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale.ivZoomAdd.setOnClickListener {
            binding.videoPanelOne.addScaleAnimation()
        }

        binding.iScale.ivZoomCut.setOnClickListener {
            binding.videoPanelOne.cutScaleAnimation()
        }

        binding.iScale.ivZoomReset.setOnClickListener {
            binding.videoPanelOne.resetScale()
        }

        // All three panels share qnScrollView. Whichever panel reported a scale change last
        // decides whether it can scroll.
        binding.videoPanelTwo.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.text = "${slicing(scale)}x"
                if (slicing(scale) == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale2.ivZoomAdd.setOnClickListener {
            binding.videoPanelTwo.addScaleAnimation()
        }

        binding.iScale2.ivZoomCut.setOnClickListener {
            binding.videoPanelTwo.cutScaleAnimation()
        }

        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.videoPanelTwo.resetScale()
        }

        binding.videoPanelThree.setOnScaleListener { scale ->
            if (scale > 5) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.text = "${slicing(scale)}x"
                if (slicing(scale) == 1) {
                    binding.qnScrollView.canScroll(true)
                } else {
                    binding.qnScrollView.canScroll(false)
                }
            }
        }

        binding.iScale3.ivZoomAdd.setOnClickListener {
            binding.videoPanelThree.addScaleAnimation()
        }

        binding.iScale3.ivZoomCut.setOnClickListener {
            binding.videoPanelThree.cutScaleAnimation()
        }

        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.videoPanelThree.resetScale()
        }

        // These calls are in addition to the click listeners above. Each button is bound to the
        // same panel as its click handler.
        binding.iScale.ivZoomAdd.touchAddVideo(binding.videoPanelOne)
        binding.iScale.ivZoomCut.touchCutVideo(binding.videoPanelOne)
        binding.iScale2.ivZoomAdd.touchAddVideo(binding.videoPanelTwo)
        binding.iScale2.ivZoomCut.touchCutVideo(binding.videoPanelTwo)
        binding.iScale3.ivZoomAdd.touchAddVideo(binding.videoPanelThree)
        binding.iScale3.ivZoomCut.touchCutVideo(binding.videoPanelThree)

    }

}

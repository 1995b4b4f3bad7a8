package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.slicing
import com.ixroto.base.utils.DeviceUtil
import com.sdk.media.IPCVideoViewPanel

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {
    //竖屏时，视频面板是否大视窗
    private var nowVideoPanelIsBig = false
    /**
     * While true, double clicks on the four panels are ignored, and single clicks in portrait tie
     * all four scale bars to the info bar.
     */
    private var isExpandScreen = false

    /**
     * 视频面板监听
     */
    private fun initVideoPanelListener() {
        //实时1视频
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                viewMode.setNowChannel(0)
                // This flips the info bar first. Every portrait branch below reads iDevInfo's new
                // visibility, so this toggle must stay ahead of them. Otherwise the scale bars and
                // expand button would show when the info bar hides, and the reverse.
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility =
                        if (binding.iScale.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    // In portrait, a panel's scale bar is only tied to the info bar while a panel
                    // is enlarged. In the small layout it keeps whatever visibility it had.
                    if (nowVideoPanelIsBig) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    // Xc003FakeFour shows the expand/retract button only while the info bar is
                    // visible.
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                //是否是3代假四
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                        binding.iScale.root.visibility = View.GONE
                        binding.iHpZoom.root.visibility =
                            if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                }
                // Panel one always enables PTZ without checking isHavePtz, unlike the other three
                // panels.
                enablePtz(true)
            }

            // Double clicks are ignored in expand mode: no channel change, no resize and no
            // selection change.
            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                viewMode.setNowChannel(0)
                // Only portrait resizes panels. In landscape a double click just selects the
                // channel and highlights the panel. The scale bar is hidden both when enlarging
                // and when shrinking.
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(0)
                        binding.iScale.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(0)
                        binding.iScale.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
            }
        })
        //实时2视频
        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                viewMode.setNowChannel(1)
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale2.root.visibility =
                        if (binding.iScale2.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                //是否是3代假四
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                    // For 3FakeFour, panel two is still driven on channel 0. This overrides the
                    // setNowChannel(1) above because it runs later. The PTZ state below is chosen
                    // after this final channel is set.
                    viewMode.setNowChannel(0)
                }

                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                viewMode.setNowChannel(1)
                // As with the single click, panel two on 3FakeFour drives channel 0.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(1)
                        binding.iScale2.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(1)
                        binding.iScale2.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }
        })
        //实时3视频
        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                // Panel three maps to channel 2 on RealFour and Xc003FakeFour, and to channel 1
                // otherwise, including 3FakeFour.
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.setNowChannel(2)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale3.root.visibility =
                        if (binding.iScale3.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    // On Xc003FakeFour, panels three and four also tie iZoom2 to the info bar;
                    // panels one and two do not.
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iZoom2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }

                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                }

                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            // This double click never calls enablePtz, so PTZ keeps the state from the last
            // action.
            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.setNowChannel(2)
                } else {
                    viewMode.setNowChannel(1)
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(2)
                        binding.iScale3.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(2)
                        binding.iScale3.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
            }
        })
        //实时4视频
        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(3)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.iDevInfo.root.visibility =
                    if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility =
                        if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale4.root.visibility =
                        if (binding.iScale4.root.isVisible) View.GONE else View.VISIBLE
                } else {
                    if (nowVideoPanelIsBig) {
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iZoom2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                    if (isExpandScreen) {
                        binding.iScale.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale2.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale3.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.iScale4.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                    }
                }
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iZoomClick.root.visibility = View.GONE
                    } else {
                        binding.iZoomClick.root.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        binding.tvExpandRetract.visibility =
                            if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE

                        if (isExpandScreen) {
                            binding.iScale.root.visibility = View.GONE
                            binding.iZoomClick.root.visibility = View.GONE
                            binding.iZoom2.root.visibility =
                                if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                        }
                    }
                    // For 3FakeFour, panel four maps to channel 2, overriding the value set at the
                    // top of this method. Final mapping for panel four: RealFour gives 3,
                    // 3FakeFour gives 2, any other type gives 1.
                    viewMode.setNowChannel(2)
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // Runs after the isHavePtz check, so on Xc003FakeFour panel four always ends with
                // PTZ disabled, whatever isHavePtz says.
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
                if (isExpandScreen) {
                    return
                }
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(3)
                } else {
                    viewMode.setNowChannel(1)
                }
                // The 3FakeFour override comes after the RealFour/else choice, giving the same
                // mapping as the single click: 3, 2 or 1.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(2)
                }
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(3)
                        binding.iScale4.root.visibility = View.GONE
                    } else {
                        switchSmallVideo(3)
                        binding.iScale4.root.visibility = View.GONE
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true

            }
        })
        //横屏小视频切换
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false

                // In landscape only the chosen panel's layout stays visible. The other three are
                // GONE, not INVISIBLE, so they take no space.
                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                // iHpZoom is shown only for preview one on 3FakeFour. The other previews always
                // hide it.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    binding.iHpZoom.root.visibility = View.VISIBLE
                }
                // The channel is set before realStartLive is called, and PTZ is decided after the
                // stream is started.
                viewMode.setNowChannel(0)
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
            }

            // Double clicks on the landscape previews do nothing.
            override fun onDoubleClick() {
            }
        })
        binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = true
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                // Preview two maps to channel 0 on 3FakeFour and to 1 otherwise, the same as the
                // portrait panel two.
                if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(0)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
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
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)
                    || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
                ) {
                    viewMode.setNowChannel(2)
                } else {
                    viewMode.setNowChannel(1)
                }
                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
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
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                // Same mapping as portrait panel four: RealFour gives 3, 3FakeFour gives 2,
                // otherwise 1.
                if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(3)
                } else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
                    viewMode.setNowChannel(2)
                } else {
                    viewMode.setNowChannel(1)
                }

                binding.iHpZoom.root.visibility = View.GONE
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }

                // On Xc003FakeFour this forces PTZ off after the isHavePtz check, matching the
                // portrait panel four.
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
            }

            override fun onDoubleClick() {
            }
        })

        //展开收起
        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // Selected means the preview strip is collapsed. The button then offers "expand";
            // unselected shows the strip and offers "retract".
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

        binding.ipcVideoOne.setOnScaleListener {
            // Above 5x the reset icon replaces the zoom label. At 5x or below, the label shows
            // slicing(scale) followed by "x", and the reset icon is hidden.
            if (it > 5f) {
                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                binding.iScale.tvZoom.visibility = View.GONE
            } else {
                binding.iScale.ivZoomReset.visibility = View.GONE
                binding.iScale.tvZoom.visibility = View.VISIBLE
                binding.iScale.tvZoom.setText(slicing(it) + "x")
            }
        }
        // Only clears the panel's scale. The icon and label switch back through the scale listener
        // above, if resetScale reports the new scale to it.
        binding.iScale.ivZoomReset.setOnClickListener {
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.setOnScaleListener {
            if (it > 5f) {
                binding.iScale2.ivZoomReset.visibility = View.VISIBLE
                binding.iScale2.tvZoom.visibility = View.GONE
            } else {
                binding.iScale2.ivZoomReset.visibility = View.GONE
                binding.iScale2.tvZoom.visibility = View.VISIBLE
                binding.iScale2.tvZoom.setText(slicing(it) + "x")
            }
        }
        binding.iScale2.ivZoomReset.setOnClickListener {
            binding.ipcVideoTwo.resetScale()
        }
        binding.ipcVideoThree.setOnScaleListener {
            if (it > 5f) {
                binding.iScale3.ivZoomReset.visibility = View.VISIBLE
                binding.iScale3.tvZoom.visibility = View.GONE
            } else {
                binding.iScale3.ivZoomReset.visibility = View.GONE
                binding.iScale3.tvZoom.visibility = View.VISIBLE
                binding.iScale3.tvZoom.setText(slicing(it) + "x")
            }
        }
        binding.iScale3.ivZoomReset.setOnClickListener {
            binding.ipcVideoThree.resetScale()
        }
        binding.ipcVideoFour.setOnScaleListener {
            if (it > 5f) {
                binding.iScale4.ivZoomReset.visibility = View.VISIBLE
                binding.iScale4.tvZoom.visibility = View.GONE
            } else {
                binding.iScale4.ivZoomReset.visibility = View.GONE
                binding.iScale4.tvZoom.visibility = View.VISIBLE
                binding.iScale4.tvZoom.setText(slicing(it) + "x")
            }
        }
        binding.iScale4.ivZoomReset.setOnClickListener {
            binding.ipcVideoFour.resetScale()
        }

        // Runs once, 500 ms after setup, outside the click handlers. It assumes pageAdapter
        // returns a scale view for each index 0..3, and that each view contains iv_zoom_add,
        // iv_zoom_cut, iv_zoom_reset and tv_zoom. A view without one of these ids returns null,
        // and the call on it fails.
        binding.root.postDelayed({
            for (i in 0 until 4) {
                var zoomAdd = pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_add)
                zoomAdd.touchAddVideo()
                var zoomCut = pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_cut)
                zoomCut.touchCutVideo()
                pageAdapter.getScaleView(i)
                    .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_reset).setOnClickListener {
                        // Reset restores the adapter page's scale and puts the label back in its
                        // default state: reset icon hidden, "1x" shown.
                        pageAdapter.resetScale(i)
                        pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.iv_zoom_reset).visibility =
                            View.GONE
                        pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_zoom).visibility =
                            View.VISIBLE
                        (pageAdapter.getScaleView(i)
                            .findViewById<View>(com.belsato.cloudbirds.live.R.id.tv_zoom) as TextView).setText(
                            "1x"
                        )
                    }
            }
        }, 500)

        // Each portrait scale bar's add and cut buttons drive the panel with the same number:
        // iScale to ipcVideoOne, iScale2 to ipcVideoTwo, and so on.
        binding.iScale.ivZoomAdd.touchAddVideo(binding.ipcVideoOne)
        binding.iScale.ivZoomCut.touchCutVideo(binding.ipcVideoOne)
        binding.iScale2.ivZoomAdd.touchAddVideo(binding.ipcVideoTwo)
        binding.iScale2.ivZoomCut.touchCutVideo(binding.ipcVideoTwo)
        binding.iScale3.ivZoomAdd.touchAddVideo(binding.ipcVideoThree)
        binding.iScale3.ivZoomCut.touchCutVideo(binding.ipcVideoThree)
        binding.iScale4.ivZoomAdd.touchAddVideo(binding.ipcVideoFour)
        binding.iScale4.ivZoomCut.touchCutVideo(binding.ipcVideoFour)
    }

}

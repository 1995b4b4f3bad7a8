package com.ixroto.live.fragment

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.slicing
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.sdk.media.IPCVideoViewPanel

/**
 * Live page for one device shown as six video panels. A panel's position (0 to 5, kept in
 * selectViewIndex) is not its device channel: panels one to six set nowChannel to 0, 2, 3, 1, 1
 * and 3. So panels four and five share channel 1, and panels three and six share channel 3.
 */
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {
    /**
     * 当前视频面板是否已放大
     */
    private var nowVideoPanelIsBig = false
    /**
     * Position of the selected panel, 0 to 5, never the channel number. It indexes videoPanelList
     * and pageAdapter for zoom, so it must stay below the number of panels.
     */
    private var selectViewIndex: Int = 0   //当前视频面板选中视图

    override fun onViewBing() {
        initLiveView()

        countPortraitView()

        //初始化功能菜单
        initMenuPage()

        //云台点击监听
        initPtzListener()

        //初始化设备权限
        initPermission()

        //初始化视频面板监听
        initVideoPanelListener()

        //初始化标题栏
        initTitleBarView()

        //初始化电量信息
        initBatteryView()

        //初始化4G信息
        initLteView()

        //加载上次的图片
        loadLastPicture()

        //初始化4G卡顿提示
        initLteLagging()

        //处理云存储与AI告警相关监听
        dealCloudHook()
        dealAiAlarmHook()

        //初始化云存储订购提示
        initCloudOrderView()

        //初始化AI服务提示
        val did = viewMode.deviceInfo.did

        // The AI service hint is built only while the stored flag for this did is true.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(did)) {
            initAiServiceHint()
        }

        //初始化断网提示点击info
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            // Only the event code passed here depends on isGoogleTag; the other arguments are
            // fixed.
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }

        //底部按钮监听事件
        initBottomBar()

        //初始化设备商城
        initBuyView()

        //初始化布局滚动监听
        initScrollView()

        //初始化定时器
        startOsdCountTime()

        //初始化AI智能分析信息
        initAiSmartAnalysis()

        //处理AI推送告警广告位
        dealPushAiAlarmAd()
    }

    /**
     * 初始化视频面板监听
     */
    private fun initVideoPanelListener() {

        // Every panel's single and double click do the same work with a different index and
        // channel. When editing one, keep all six in step. The selection flags are written out by
        // hand, and exactly one of them should end up true.
        binding.ipcVideoOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 0
                // Each single click toggles the device info overlay, so a second tap on the same
                // panel hides what the first tap showed.
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                // In landscape the menu overlay is toggled first and the zoom bar then copies its
                // new state, so the two show and hide together. Swapping these two lines would
                // make the zoom bar follow the old state.
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    // In portrait the zoom bar copies the device info overlay's state as just set
                    // above.
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                enablePtz(true)
                selectViewIndex = 0
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 0
                // Double click enlarges or restores a panel only in portrait, and
                // nowVideoPanelIsBig decides which. In landscape a double click only moves the
                // selection.
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(0)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 0
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 2
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 2
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(1)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoThree.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 3
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 2
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 3
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(2)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 2
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoFour.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                viewMode.nowChannel = 1
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                // This runs after the isHavePtz branch, so for this device type PTZ always ends up
                // disabled whatever isHavePtz says. Moving it above the branch would let the
                // branch enable PTZ again.
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 3
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 1
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(3)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 3
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoFive.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false
                // Same channel as panel four; only selectViewIndex tells the two apart.
                viewMode.nowChannel = 1
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 4
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 1
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(4)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false
                selectViewIndex = 4
                initScaleView(selectViewIndex)
            }
        })
        binding.ipcVideoSix.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true
                // Same channel as panel three; only selectViewIndex tells the two apart.
                viewMode.nowChannel = 3
                binding.iDevInfo.root.visibility = if (binding.iDevInfo.root.isVisible) View.GONE else View.VISIBLE

                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.isVisible) View.GONE else View.VISIBLE
                    binding.iScale.root.visibility = if (binding.iHpMenu.root.isVisible) View.VISIBLE else View.GONE
                } else {
                    binding.iScale.root.visibility = if (binding.iDevInfo.root.isVisible) View.VISIBLE else View.GONE
                }
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                if (DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)) {
                    enablePtz(false)
                }
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {
                viewMode.nowChannel = 3
                if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                    if (!nowVideoPanelIsBig) {
                        switchBigVideo(5)
                    } else {
                        switchSmallVideo()
                    }
                }
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }
        })


        // Thumbnails in the landscape menu. A tap marks both the thumbnail and its matching big
        // panel as selected. It then leaves only that big panel visible, switches the channel and
        // restarts live.
        binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = true
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = true
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                // Only the chosen big panel stays visible; the other five stay GONE until
                // something else shows them again.
                binding.slVideoOneLayout.visibility = View.VISIBLE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                // nowChannel is set before realStartLive, so anything in that call that reads
                // nowChannel sees the new channel.
                viewMode.nowChannel = 0
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 0
                initScaleView(selectViewIndex)
            }

            // Double taps on thumbnails do nothing.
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = true
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.VISIBLE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 2
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 1
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = true
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.VISIBLE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 3
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 2
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = true
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.VISIBLE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 1
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 3
                initScaleView(selectViewIndex)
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
                binding.iHpMenu.slSmall6Layout.isSelect = false

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = true
                binding.slVideoSixLayout.isSelect = false

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.VISIBLE
                binding.slVideoSixLayout.visibility = View.GONE

                viewMode.nowChannel = 1
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)

                }
                selectViewIndex = 4
                initScaleView(selectViewIndex)

            }

            override fun onDoubleClick() {

            }
        })
        binding.iHpMenu.ipcSmall6.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                binding.iHpMenu.slSmall1Layout.isSelect = false
                binding.iHpMenu.slSmall2Layout.isSelect = false
                binding.iHpMenu.slSmall3Layout.isSelect = false
                binding.iHpMenu.slSmall4Layout.isSelect = false
                binding.iHpMenu.slSmall5Layout.isSelect = false
                binding.iHpMenu.slSmall6Layout.isSelect = true

                //在这里改变大视频 选择状态
                binding.slVideoOneLayout.isSelect = false
                binding.slVideoTwoLayout.isSelect = false
                binding.slVideoThreeLayout.isSelect = false
                binding.slVideoFourLayout.isSelect = false
                binding.slVideoFiveLayout.isSelect = false
                binding.slVideoSixLayout.isSelect = true

                binding.slVideoOneLayout.visibility = View.GONE
                binding.slVideoTwoLayout.visibility = View.GONE
                binding.slVideoThreeLayout.visibility = View.GONE
                binding.slVideoFourLayout.visibility = View.GONE
                binding.slVideoFiveLayout.visibility = View.GONE
                binding.slVideoSixLayout.visibility = View.VISIBLE

                viewMode.nowChannel = 3
                realStartLive()
                if (viewMode.isHavePtz) {
                    enablePtz(true)
                } else {
                    enablePtz(false)
                }
                selectViewIndex = 5
                initScaleView(selectViewIndex)
            }

            override fun onDoubleClick() {

            }
        })

        binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
            // isSelected true means the thumbnail row is hidden, so the label then offers to
            // expand it. Each tap flips the flag, the row and the label together.
            if (binding.iHpMenu.tvExpandRetractScreen.isSelected) {
                //需要伸出 已经伸缩
                binding.iHpMenu.tvExpandRetractScreen.isSelected = false
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.VISIBLE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.retract_screen)
            } else {
                //需要伸缩已经伸出
                binding.iHpMenu.tvExpandRetractScreen.isSelected = true
                binding.iHpMenu.llHpAllVideoLayout.visibility = View.GONE
                binding.iHpMenu.tvExpandRetractScreen.setText(R.string.expand_screen)
            }
        }

        binding.iScale.ivZoomReset.setOnClickListener {
            // Resets both the panel at selectViewIndex and the page adapter's entry at the same
            // index. A null entry is skipped, but an index past the end of the list would throw.
            videoPanelList[selectViewIndex]?.resetScale()
            pageAdapter.resetScale(selectViewIndex)
        }

        // Listeners attach only to panels already in videoPanelList at this point, so panels added
        // later get none. All panels report to the one shared zoom bar, which therefore shows the
        // scale of whichever panel changed last, not necessarily the selected one.
        for (item in videoPanelList) {
            item.setOnScaleListener {
                // Above 5 the numeric label is replaced by the reset button. At exactly 5 or
                // below, the label shows slicing(it) followed by "x".
                if (it > 5) {
                    binding.iScale.ivZoomReset.visibility = View.VISIBLE
                    binding.iScale.tvZoom.visibility = View.GONE
                } else {
                    binding.iScale.ivZoomReset.visibility = View.GONE
                    binding.iScale.tvZoom.visibility = View.VISIBLE
                    binding.iScale.tvZoom.text = slicing(it) + "x"
                }
            }
        }
        touchAddVideo(binding.iScale.ivZoomAdd)
        touchCutVideo(binding.iScale.ivZoomCut)
    }
}

package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.RectF
import android.util.Size
import android.view.View
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveActivity
import com.sdk.debug.LogUtils
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import ppcs.sdk.cmd.CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    // whether long/short focal zoom is supported
    private var isZoomFlexed = false
    // whether the maximum zoom multiple is reached
    private var iszoomMaxNum = false
    var maxZoomNum = 0
    private var zoomInfo: ZoomInfo? = null
    // current zoom step
    private var currentZoomNum: Int = 0
    private var isSwitchZoom = 0
    private val touchCountTime by lazy {
        CountTime({
        }, 1)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            // While the AI analysis panel is open, showing the fragment again keeps the tab bar,
            // layout and title bar hidden.
            if (binding.inSnapshotAiSmartAnalysis.root.visibility == View.VISIBLE){
                binding.iTabBar.root.visibility = View.GONE
                binding.slLiveLayout.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }

    }

    fun getShowViewLocal(): Size {
        val ints = intArrayOf(0, 0)
        binding.iSpMenu.tvVideoCall.getLocationInWindow(ints)
        // Size carries a window point, not a size: x is the button centre, and y is top - height /
        // 2 + 50. Top 800 and height 100 give y 800.
        return Size(
            ints[0] + binding.iSpMenu.tvVideoCall.width / 2,
            ints[1] - binding.iSpMenu.tvVideoCall.height / 2 + 50
        )
    }

    fun getShowAiSmartView(): Size {
        val ints = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(ints)
        return Size(
            ints[0] + binding.iSpMenu.tvAiSmart.width / 2,
            ints[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50
        )
    }

    fun getShowBarViewLocal(): RectF {
        val ints = intArrayOf(0, 0)
        binding.iTabBar.rbNews.getLocationInWindow(ints)
        // The rect starts one tab height above the tab top, plus 30, and spans two tab widths
        // minus 100.
        return RectF(
            ints[0].toFloat(),
            ints[1].toFloat() - binding.iTabBar.rbNews.height + 30,
            ints[0] + binding.iTabBar.rbNews.width * 2f - 100,
            ints[1].toFloat()
        )
    }


    private fun initZoomInfo() {
        // long/short zoom info
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) { zoomInfoResp ->
            val zoomInfo = zoomInfoResp.zoomInfoList[0]
            this.zoomInfo = zoomInfo
            if (zoomInfo != null) {
                // A zoomChn of -1 for the current channel leaves the zoom controls hidden.
                if (zoomInfo.zoomChn[viewMode.nowChannel] != (-1).toByte()) {
                    // zoom control UI
                    binding.iZoom.root.visibility = View.VISIBLE
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                    binding.iZoom2.root.visibility = View.VISIBLE
                    binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    // Pinch scaling is turned off while the zoom buttons drive the view.
                    binding.videoPanelOne.enableGestureScale = false

                    // In landscape the horizontal bar replaces iZoom2.
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iHpZoom.root.visibility = View.VISIBLE
                        binding.iZoom2.root.visibility = View.GONE
                    }
                    binding.iScale.root.visibility = View.GONE
                    // iZoom2 stays hidden while the PTZ layout is visible.
                    if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
                        binding.iZoom2.root.visibility = View.GONE
                    }
                }
                isZoomFlexed =
                    zoomInfo.zoomFlexed[viewMode.nowChannel] > 0
                if (isZoomFlexed) {
                    currentZoomNum = zoomInfo.zoomNum[viewMode.nowChannel].toInt()
                    // maxZoomNum counts steps, not multiples: zoomMaxNum 3 gives 3 * 2 - 1 = 5
                    // steps.
                    maxZoomNum = zoomInfo.zoomMaxNum[viewMode.nowChannel] * 2 - 1
                    // A reported zoomNum of 1 is treated the same as step 0.
                    if (currentZoomNum == 1) {
                        currentZoomNum = 0
                    }
                    startZoomCountTime()
                    setCurrentZoomNum()
                }
                if (!isZoomFlexed) {
                    startZoomCountTime(zoomInfo.zoomNum[viewMode.nowChannel])
                    // Without flexed zoom, the maximum counts as reached only when the current
                    // step equals zoomMaxNum.
                    iszoomMaxNum =
                        zoomInfo.zoomMaxNum[viewMode.nowChannel] == zoomInfo.zoomNum[viewMode.nowChannel]
                }
                LogUtils.e("\u83b7\u53d6\u957f\u77ed\u53d8\u7126" + " zoomFlexed\uff1a${zoomInfo.zoomFlexed[viewMode.nowChannel]}" + " videoChn\uff1a${zoomInfo.videoChn}" + " zoomChn\uff1a${zoomInfo.zoomChn[viewMode.nowChannel]}" + " zoomNum\uff1a${zoomInfo.zoomNum[viewMode.nowChannel]}" + " MaxNum\uff1a${zoomInfo.zoomMaxNum[viewMode.nowChannel]}" + " ")
            }
        }
        viewMode.setZoomInfoLiveData.observe(this) { setZoomInfoResp ->
            zoomInfo?.let {
                if (!isZoomFlexed) {
                    iszoomMaxNum =
                        it.zoomMaxNum[viewMode.nowChannel] == setZoomInfoResp.zoomNum
                    it.zoomNum[viewMode.nowChannel] = setZoomInfoResp.zoomChn
                    // The timer restarts only while the maximum is not yet reached.
                    if (!iszoomMaxNum) {
                        startZoomCountTime(setZoomInfoResp.zoomNum)
                    }
                }
            }
            LogUtils.e("\u8bbe\u7f6e\u957f\u77ed\u53d8\u7126" + " videoChn\uff1a${setZoomInfoResp.videoChn}" + " zoomChn\uff1a${setZoomInfoResp.zoomChn}" + " zoomNum\uff1a${setZoomInfoResp.zoomNum}" + " ")
        }
        binding.videoPanelOne.setShotCallBack {
            runOnUI {
                // isSwitchZoom 1 waits for lens 1 and resets the scale; 2 waits for lens 0 and
                // reapplies the step scale. Callbacks for the other lens are ignored.
                if (isZoomFlexed && ((isSwitchZoom == 1 && it == 1) || (isSwitchZoom == 2 && it == 0))) {
                    LogUtils.e("\u957f\u77ed\u53d8\u7126\u5f53\u524d\u955c\u5934 $it")
                    if (isSwitchZoom == 1) {
                        binding.videoPanelOne.resetScale()
                    } else {
                        // Each step adds a quarter of scale to the view: step 4 gives 1 + 4 * 0.25
                        // = 2.0.
                        binding.videoPanelOne.setScale(1 + currentZoomNum * 0.25f)
                    }
                    // Set to -1 so later shots do nothing until a new switch is requested.
                    isSwitchZoom = -1
                    // Fades the covering image over 1000 ms, then removes it from layout.
                    binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                        .withEndAction {
                            binding.ivVideoPanelOne.visibility = View.GONE
                        }.start()
                }
            }
        }
        // All three zoom bars get the same handlers, so the visible one behaves the same in any
        // orientation.
        binding.iZoom.ivZoomAdd.videoZoomAdd()
        binding.iZoom.ivZoomCut.videoZoomMinus()
        binding.iZoom.ivZoomReset.videoZoomReset()
        binding.iZoom2.ivZoomAdd.videoZoomAdd()
        binding.iZoom2.ivZoomCut.videoZoomMinus()
        binding.iZoom2.ivZoomReset.videoZoomReset()
        binding.iHpZoom.ivZoomAdd.videoZoomAdd()
        binding.iHpZoom.ivZoomCut.videoZoomMinus()
        binding.iHpZoom.ivZoomReset.videoZoomReset()
    }

    private fun zoomAdd(isTouch: Boolean = false, isCancel: Boolean = false) {
        // touch zoom
        if (isTouch) {
            zoomInfo?.let {
                // Touch zoom sends 1 on press and 2 on release, for the current channel and step.
                // Nothing is sent before zoomInfo arrives.
                if (isCancel) {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        2
                    )
                } else {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        1
                    )
                }
            }
        } else {
            // local click
            if (isZoomFlexed) {
                setAddLengthZoom()
            } else {
                zoomInfo?.let {
                    val zoomNum = it.zoomNum[viewMode.nowChannel]
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        1
                    )

                    // At the maximum step, the view is also scaled locally, seeded with zoomNum *
                    // 10 (step 3 gives 30).
                    if (iszoomMaxNum) {
                        // Only channels 0 and 1 have a panel, so other channels get no local
                        // scaling.
                        when (viewMode.nowChannel) {
                            0 -> {
                                binding.videoPanelOne.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10).toFloat(),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    addScale()
                                }
                            }

                            1 -> {
                                binding.videoPanelTwo.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10).toFloat(),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    addScale()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private fun zoomMinus(isTouch: Boolean = false, isCancel: Boolean = false) {
        // touch zoom
        if (isTouch) {
            // Release sends 2 as in zoomAdd. A press sends -1 to zoom out.
            if (isCancel) {
                zoomInfo?.let {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        2
                    )
                }
            } else {
                zoomInfo?.let {
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        -1
                    )
                }
            }
        } else {
            // local click
            if (isZoomFlexed) {
                setMinusLengthZoom()
            } else {
                zoomInfo?.let {
                    val zoomNum = it.zoomNum[viewMode.nowChannel]
                    viewMode.setZoomInfo(
                        it.videoChn,
                        viewMode.nowChannel.toByte(),
                        it.zoomNum[viewMode.nowChannel],
                        -1
                    )
                    // At the maximum step, local scaling is reduced with the same seed values as
                    // in zoomAdd.
                    if (iszoomMaxNum) {
                        when (viewMode.nowChannel) {
                            0 -> {
                                binding.videoPanelOne.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10).toFloat(),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    cutScale()
                                }
                            }

                            1 -> {
                                binding.videoPanelTwo.apply {
                                    setAddScaleXy(
                                        (zoomNum * 10).toFloat(),
                                        2,
                                        it.zoomMaxNum[viewMode.nowChannel].toFloat()
                                    )
                                    cutScale()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

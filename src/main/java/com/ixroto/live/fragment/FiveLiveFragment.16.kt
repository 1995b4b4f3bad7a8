package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    private var isZoomFlexed = false
    internal var maxZoomNum = 0
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    private var currentZoomNum = 0
    private var isSwitchZoom = 0

    private val touchCountTIme: CountTime by lazy(LazyThreadSafetyMode.PUBLICATION) {
        CountTime(lifecycleScope)
    }

    private fun initZoomInfo() {
        // Low-power devices are not asked for zoom info, but the observers below are still
        // registered.
        if (!DeviceUtil.isLowPowerDevice(getViewMode().deviceInfo.devType)) {
            getViewMode().getZoomInfo()
        }
        getViewMode().getZoomInfoLiveData.observe(this) {
            // Only the first entry of zoomInfoList is read.
            val zoomInfo = it.zoomInfoList[0]
            this.zoomInfo = zoomInfo
            zoomInfo?.let { info ->
                if (info.zoomChn[getViewMode().nowChannel].toInt() != -1) {
                    binding.iZoom.root.visibility = View.VISIBLE
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                    binding.iZoom2.root.visibility = View.VISIBLE
                    binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    binding.ipcVideoOne.enableGestureScale = false
                    // In landscape the iHpZoom bar is shown in place of iZoom2.
                    if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding.iHpZoom.root.visibility = View.VISIBLE
                        binding.iZoom2.root.visibility = View.GONE
                    }
                    binding.iScale.root.visibility = View.GONE
                    if (binding.rlPtzMenuLayout.visibility == View.VISIBLE) binding.iZoom2.root.visibility = View.GONE
                }
                isZoomFlexed = info.zoomFlexed[getViewMode().nowChannel] > 0
                if (isZoomFlexed) {
                    currentZoomNum = info.zoomNum[getViewMode().nowChannel].toInt()
                    // The device reports zoomMaxNum steps per lens; the combined range is
                    // 0..zoomMaxNum*2-1. For example, zoomMaxNum 4 gives maxZoomNum 7: steps 0..3
                    // are the long lens, step 4 switches lenses, and steps 5..7 scale the short
                    // lens.
                    maxZoomNum = info.zoomMaxNum[getViewMode().nowChannel] * 2 - 1
                    // A reported zoomNum of 1 is treated as step 0, the long-lens minimum.
                    if (currentZoomNum == 1) currentZoomNum = 0
                    startZoomCountTime()
                    setCurrentZoomNum()
                }
                LogUtils.e("获取长短变焦 isZoomFlexed：" + info.zoomFlexed[getViewMode().nowChannel] + " videoChn：" + info.videoChn + " zoomChn：" + info.zoomChn[getViewMode().nowChannel] + " zoomNum：" + info.zoomNum[getViewMode().nowChannel] + " MaxNum：" + info.zoomMaxNum[getViewMode().nowChannel])
            }
        }
        getViewMode().setZoomInfoLiveData.observe(this) {
            LogUtils.e("设置长短变焦 state：" + it.state + " videoChn：" + it.videoChn + " zoomChn：" + it.zoomChn + " zoomNum：" + it.zoomNum + " ")
        }
        binding.ipcVideoOne.setShotCallBack { currEnlargementLens ->
            runOnUI {
                if (isZoomFlexed) {
                    // Only the lens expected by the pending switch ends it. Any other callback
                    // leaves isSwitchZoom unchanged.
                    if ((isSwitchZoom == 1 && currEnlargementLens == 1) || (isSwitchZoom == 2 && currEnlargementLens == 0)) {
                        //更新当前镜头
                        LogUtils.e("长短变焦当前镜头 $currEnlargementLens")
                        if (isSwitchZoom == 1) {
                            binding.ipcVideoOne.resetScale()
                        } else {
                            // Back on the long lens, restore the digital scale for the current
                            // step, for example 3 gives 1.75.
                            binding.ipcVideoOne.setScale(1f + 0.25f * currentZoomNum)
                        }
                        // -1 ends the switch, so the guard isSwitchZoom > 0 no longer blocks
                        // presses.
                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                            .withEndAction { binding.ivVideoPanelOne.visibility = View.GONE }
                            .start()
                    }
                }
            }
        }
        videoZoomAdd(binding.iZoom.ivZoomAdd)
        videoZoomMinus(binding.iZoom.ivZoomCut)
        videoZoomReset(binding.iZoom.ivZoomReset)
        videoZoomAdd(binding.iZoom2.ivZoomAdd)
        videoZoomMinus(binding.iZoom2.ivZoomCut)
        videoZoomReset(binding.iZoom2.ivZoomReset)
        videoZoomAdd(binding.iHpZoom.ivZoomAdd)
        videoZoomMinus(binding.iHpZoom.ivZoomCut)
        videoZoomReset(binding.iHpZoom.ivZoomReset)
    }

    private fun zoomAdd() {
        if (isZoomFlexed) setAddLengthZoom()
    }

    private fun zoomMinus() {
        if (isZoomFlexed) setMinusLengthZoom()
    }

    //长短变焦加
    private fun videoZoomAdd(view: View) {
        // Holding the button repeats zoomAdd through touchCountTIme until ACTION_UP. Returning
        // true consumes the event, so no click fires.
        view.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // All nine zoom buttons share one timer. Cancelling first keeps only the latest
                // press repeating.
                MotionEvent.ACTION_DOWN -> touchCountTIme.let { time ->
                    time.cancel()
                    time.call { _, _ -> zoomAdd() }
                    time.start()
                }

                MotionEvent.ACTION_UP -> touchCountTIme.cancel()
            }
            true
        }
    }

    //长短变焦减
    private fun videoZoomMinus(view: View) {
        view.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> touchCountTIme.let { time ->
                    time.cancel()
                    time.call { _, _ -> zoomMinus() }
                    time.start()
                }

                MotionEvent.ACTION_UP -> touchCountTIme.cancel()
            }
            true
        }
    }

    //长短变焦重置
    private fun videoZoomReset(view: View) {
        view.setOnClickListener {
            if (isZoomFlexed) {
                zoomInfo?.let {
                    // Reset goes to the first step of whichever lens is active: zoomMaxNum on the
                    // short lens, 0 on the long lens.
                    if (currentZoomNum >= it.zoomMaxNum[getViewMode().nowChannel]) {
                        currentZoomNum = it.zoomMaxNum[getViewMode().nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    getViewMode().setZoomInfo(
                        it.videoChn,
                        getViewMode().nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0.toByte()
                    )
                    binding.ipcVideoOne.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    private fun setCurrentZoomNum() {
        zoomInfo?.let {
            when {
                //短镜头区域
                currentZoomNum > it.zoomMaxNum[getViewMode().nowChannel] -> {
                    val num =
                        currentZoomNum - it.zoomMaxNum[getViewMode().nowChannel]
                    binding.ipcVideoOne.setScale(1f + 0.25f * num)
                }

                //长镜头区域【1~maxZoomNum-1】
                currentZoomNum in 1..<it.zoomMaxNum[getViewMode().nowChannel] -> {
                    binding.ipcVideoOne.setScale(1f + 0.25f * currentZoomNum)
                }
                //长镜头最小区域
                else -> {
                    binding.ipcVideoOne.resetScale()
                }
            }
        }
    }

    /**
     * 长短变焦+
     */
    private fun setAddLengthZoom() {
        zoomInfo?.let {
            //处于正在切换过程中，不可在切换
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }
            //如果当前设备已经是长镜头最大了，取消长短变焦
            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }
            //先+一
            if (currentZoomNum < maxZoomNum) currentZoomNum += 1
            val currentMax = it.zoomMaxNum[getViewMode().nowChannel].toInt()
            //单机切换
            if (currentZoomNum == currentMax) {
                isSwitchZoom = 1
                getViewMode().setZoomInfo(
                    it.videoChn,
                    getViewMode().nowChannel.toByte(),
                    currentMax.toByte(),
                    0.toByte()
                )
                switchLengthZoomSecalXy(1f + 0.25f * (currentZoomNum - 1))
            } else {
                getViewMode().setZoomInfo(
                    it.videoChn,
                    getViewMode().nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0.toByte()
                )
                setLengthZoomSecalXy(true)
            }
        }
    }

    /**
     * 长短变焦-
     */
    private fun setMinusLengthZoom() {
        zoomInfo?.let {
            //处于正在切换过程中，不可在切换
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }
            //如果当前长短变焦已经是短镜头最小值，就取消长短变焦
            if (currentZoomNum == 0) {
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }
            //先-一
            if (currentZoomNum > 0) currentZoomNum -= 1
            val currentMax = it.zoomMaxNum[getViewMode().nowChannel].toInt() - 1
            //单机再次点击-
            if (currentZoomNum == currentMax) {
                isSwitchZoom = 2
                getViewMode().setZoomInfo(
                    it.videoChn,
                    getViewMode().nowChannel.toByte(),
                    1.toByte(),
                    0.toByte()
                )
                switchLengthZoomSecalXy(1f)
            } else {
                getViewMode().setZoomInfo(
                    it.videoChn,
                    getViewMode().nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0.toByte()
                )
                setLengthZoomSecalXy(false)
            }
        }
    }
}

package com.ixroto.live.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var isExpandScreen = false //是否全屏展开
    private var isPlaySound = false //是否处于播放声音状态

    /*镜头是否支持长短变焦*/
    private var isZoomFlexed = false

    /*最大放大倍数*/
    var maxZoomNum = 0

    /*长短焦信息*/
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /*当前缩放镜头数值*/
    private var currentZoomNum = 0

    /**
     * 0 before any switch, 1 while moving to the long lens, 2 while moving to the wide lens, and
     * -1 after a switch finishes.
     */
    private var isSwitchZoom = 0

    /*长按缩放*/
    private val touchCountTIme by lazy {
        // One timer is shared by every add and minus button, so a new press stops any repeat
        // already running.
        CountTime(50, 50)
    }

    private var isDefVoiceSuc = false //默认打开声音成功


    private fun initZoomInfo() {
        // Low-power devices never request zoom info, so zoomInfo stays null and every zoom action
        // does nothing.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }

        /*获取长短变焦*/
        viewMode.getZoomInfoLiveData.observe(this) {
            // Only the first entry of zoomInfoList is used.
            zoomInfo = it.zoomInfoList[0]
            zoomInfo?.let { zoom ->

                if (zoom.zoomChn[viewMode.nowChannel] != 0xFF.toByte()) {
                    if (isExpandScreen) {
                        //小窗全屏
                        binding.iZoom.root.isVisible = true
                    }
                    binding.iZoom.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                    binding.iZoom.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)
                    binding.ipcVideoOne.setEnableGestureScale(false)
                    binding.iScale.root.isVisible = false
                }

                isZoomFlexed = zoom.zoomFlexed[viewMode.nowChannel] > 0
                if (isZoomFlexed) {

                    currentZoomNum = zoom.zoomNum[viewMode.nowChannel].toInt()
                    // The step range is 0..maxZoomNum. With a zoomMaxNum of 4, maxZoomNum is 7.
                    // Steps 1–3 are wide-lens scales 1.25–1.75, step 4 switches to the long lens
                    // at scale 1, and steps 5–7 are digital scales 1.25–1.75 on that lens.
                    maxZoomNum = (zoom.zoomMaxNum[viewMode.nowChannel] * 2) - 1

                    /*当等倍率的时候，就是1，应该是0才表示那个倍率x*/
                    if (currentZoomNum == 1) {
                        currentZoomNum = 0
                    }

                    startZoomCountTime()
                    setCurrentZoomNum()
                }

                LogUtils.e("获取长短变焦 isZoomFlexed：${zoom.zoomFlexed[viewMode.nowChannel]} videoChn：${zoom.videoChn} zoomChn：${zoom.zoomChn[viewMode.nowChannel]} zoomNum：${zoom.zoomNum[viewMode.nowChannel]} MaxNum：${zoom.zoomMaxNum[viewMode.nowChannel]}")
            }
        }

        /*设置长短变焦*/
        viewMode.setZoomInfoLiveData.observe(this) {
            LogUtils.e("设置长短变焦 state：${it.state} videoChn：${it.videoChn} zoomChn：${it.zoomChn} zoomNum：${it.zoomNum} ")
        }

        binding.ipcVideoOne.setShotCallBack {
            runOnUI {
                if (isZoomFlexed) {
                    /*镜头=0为广角镜头，镜头=1为长焦镜头。
                    isSwitchZoom=1为正在切换到长焦镜头，isSwitchZoom=2为正在切换到广角镜头*/
                    if ((isSwitchZoom == 1 && it == 1) || ((isSwitchZoom == 2 && it == 0))) {
                        LogUtils.e("长短变焦当前镜头 $it")
                        if (isSwitchZoom == 1) {
                            binding.ipcVideoOne.resetScale()
                            pageAdapter.resetScale(0)
                        } else {
                            binding.ipcVideoOne.setScale(((currentZoomNum) * 0.25f) + 1f)
                            pageAdapter.setScale(0, ((currentZoomNum) * 0.25f) + 1f)
                        }

                        // Setting -1 ends the switch. While isSwitchZoom is above 0, add and minus
                        // only show the loading message.
                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000)
                            .withEndAction {
                                binding.ivVideoPanelOne.setVisibility(View.GONE)
                                pageAdapter.focusImageView.setVisibility(View.GONE)
                            }.start()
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
        if (isZoomFlexed) {
            setAddLengthZoom()
        }
    }

    private fun zoomMinus() {
        if (isZoomFlexed) {
            setMinusLengthZoom()
        }
    }

    private fun videoZoomAdd(videoZoomAdd: View) {
        videoZoomAdd.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The timer is cancelled before its callback is replaced, so an earlier press
                    // cannot keep repeating with the old action.
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomAdd()
                    }

                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP -> {
                    touchCountTIme.cancel()
                }
                else -> {}
            }
            // Consuming ACTION_DOWN keeps later events, including ACTION_UP, coming to this
            // listener.
            true
        }
    }

    private fun videoZoomMinus(videoZoomMinus: View) {
        videoZoomMinus.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ ->
                        zoomMinus()
                    }

                    touchCountTIme.start()
                }
                MotionEvent.ACTION_UP -> {
                    touchCountTIme.cancel()
                }
                else -> {}
            }
            true
        }
    }

    private fun videoZoomReset(videoZoomReset: View) {
        videoZoomReset.setOnClickListener {
            /*重置放大缩小*/
            if (isZoomFlexed) {
                zoomInfo?.let { info ->
                    if (currentZoomNum >= info.zoomMaxNum[viewMode.nowChannel]) {
                        // Reset keeps the current lens. At or beyond zoomMaxNum it lands on the
                        // first long-lens step, otherwise on 0, and the digital scale is cleared.
                        currentZoomNum = info.zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        info.videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0
                    )

                    binding.ipcVideoOne.resetScale()
                    pageAdapter.resetScale(0)
                    startZoomCountTime()
                }
            }
        }
    }

    /*设置当前缩放*/
    private fun setCurrentZoomNum() {
        zoomInfo?.let { info ->
            if (currentZoomNum > info.zoomMaxNum[viewMode.nowChannel]) {
                val i = currentZoomNum - info.zoomMaxNum[viewMode.nowChannel]
                /*设置数字焦*/
                binding.ipcVideoOne.setScale((i * 0.25f) + 1f)
                pageAdapter.setScale(0, (i * 0.25f) + 1f)
            } else {
                if (currentZoomNum >= 1 && currentZoomNum < info.zoomMaxNum[viewMode.nowChannel]) {
                    /*设置光学焦*/
                    binding.ipcVideoOne.setScale(((currentZoomNum) * 0.25f) + 1f)
                    pageAdapter.setScale(0, ((currentZoomNum) * 0.25f) + 1f)
                } else {
                    // Step 0 and step zoomMaxNum both show unscaled video.
                    binding.ipcVideoOne.resetScale()
                    pageAdapter.resetScale(0)
                }
            }
        }
    }

    /*长短变焦 放大*/
    private fun setAddLengthZoom() {
        zoomInfo?.let { info ->
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }

            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }

            if (currentZoomNum == info.zoomMaxNum[viewMode.nowChannel].toInt()) {

                isSwitchZoom = 1

                viewMode.setZoomInfo(
                    info.videoChn,
                    viewMode.nowChannel.toByte(),
                    info.zoomMaxNum[viewMode.nowChannel],
                    0
                )
                // The view keeps the previous step's scale while the lens switches. For example,
                // zoomMaxNum 4 gives (4-1)*0.25+1 = 1.75. The shot callback later resets it once
                // lens 1 reports.
                switchLengthZoomSecalXy(((currentZoomNum - 1) * 0.25f) + 1f)
                return
            }

            viewMode.setZoomInfo(
                info.videoChn,
                viewMode.nowChannel.toByte(),
                currentZoomNum.toByte(),
                0
            )

            setLengthZoomSecalXy(true)
        }
    }

    /*长短变焦 缩小*/
    private fun setMinusLengthZoom() {
        zoomInfo?.let { info ->

            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            if (currentZoomNum == 0) {
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }

            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }

            // Stepping down from zoomMaxNum returns to the wide lens. The device is sent 1 rather
            // than currentZoomNum, and the view shows scale 1 until the shot callback with lens 0
            // applies the optical scale.
            if (currentZoomNum == info.zoomMaxNum[viewMode.nowChannel] - 1) {

                isSwitchZoom = 2

                viewMode.setZoomInfo(
                    info.videoChn,
                    viewMode.nowChannel.toByte(),
                    1,
                    0
                )
                switchLengthZoomSecalXy(1f)
                return
            }

            viewMode.setZoomInfo(
                info.videoChn,
                viewMode.nowChannel.toByte(),
                currentZoomNum.toByte(),
                0
            )
            setLengthZoomSecalXy(false)
        }
    }

    /*长短焦单镜头的放大缩小*/
    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        startZoomCountTime()

        // Only channel 0 gets the scale animation.
        when (viewMode.nowChannel) {
            0 -> {
                setDeviceZoomScaleXy(binding.ipcVideoOne, binding.ivVideoPanelOne, isAdd)
            }
        }
    }

    /*切换镜头的放大缩小*/
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        startZoomCountTime()

        binding.ipcVideoOne.scaleX = secalXy
        binding.ipcVideoOne.scaleY = secalXy
        pageAdapter.setScale(0, secalXy)
        // The same 1280x720 snapshot covers both panels during the lens change. The shot callback
        // fades it out.
        val bitmap = binding.ipcVideoOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.setVisibility(View.VISIBLE)
        binding.ivVideoPanelOne.alpha = 1f
        pageAdapter.focusImageView.setImageBitmap(bitmap)
        pageAdapter.focusImageView.setVisibility(View.VISIBLE)
        pageAdapter.focusImageView.alpha = 1f
    }

    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        var time = 1000
        // This runs every 50 ms and changes the scale by 0.01 each time. time goes 950, 900, … 0,
        // so there are 20 snapshots, and on the 21st run (time -50) pinch scaling is turned back
        // on.
        videoPanel.postDelayed(object : Runnable {
            override fun run() {
                if (isAdd) {
                    videoPanel.setScale(videoPanel.getScale() + 0.01f)
                } else {
                    videoPanel.setScale(videoPanel.getScale() - 0.01f)
                }

                time -= 50

                // Pinch scaling is turned off from the third tick onward, so gestures cannot fight
                // the animation.
                if (time < 900) {
                    binding.ipcVideoOne.setEnableGestureScale(false)
                }

                if (time >= 0) {
                    val bitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(bitmap)
                    pageAdapter.focusImageView.setImageBitmap(bitmap)
                    videoPanel.postDelayed(this, 50)
                } else {
                    videoPanel.setEnableGestureScale(true)
                }
            }
        }, 50)
    }

    private fun startZoomCountTime() {
        if (zoomInfo != null) {
            var times = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did)
            // A cloud value of 0 or less falls back to 10. The label is step × times, so step 3
            // shows "30x". Step 0 always shows "1x".
            if (times <= 0) {
                times = 10
            }

            if (currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            } else {
                binding.tvZoomScale.text = (currentZoomNum * times).toString() + "x"
            }

            zoomCountTime.cancel()
            binding.tvZoomScale.setVisibility(View.VISIBLE)
            zoomCountTime.call { times1, _ ->
                if (times1.toInt() == 3) {
                    binding.tvZoomScale.setVisibility(View.GONE)
                }
            }
            zoomCountTime.start()
        }
    }

    //默认声音
    private fun defOpenVoice() {


        val devDefVoice = DeviceInfoSp.getDeviceDefVoice(viewMode.deviceInfo.did)


        // The saved default voice is applied once each time the flag is set, and the flag is
        // cleared first.
        if (isDefVoiceSuc) {
            isDefVoiceSuc = false

            if (devDefVoice) {
                startVoice()
            } else {
                stopVoice()
            }

            isPlaySound = devDefVoice
        }
    }



    override fun isRegisterEvent() = true



}

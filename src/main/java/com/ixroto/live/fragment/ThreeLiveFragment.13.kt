package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import kotlin.Lazy
import ppcs.sdk.cmd.CMD

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {
    /**
     * 是否支持长短变焦
     */
    private var isZoomFlexed = false

    /**
     * 长短变焦 支持最大倍数
     */
    var maxZoomNum = 0

    /**
     * 长短变焦的信息
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null

    /**
     * 当前 zoomNum
     */
    private var currentZoomNum = 0


    /**
     * 0 或 -1 不在切换中
     * 1 代表切换过程中 且 放大  切换完成前不响应
     * 2 代表切换过程中 且 缩小  切换完成前不响应
     */
    private var isSwitchZoom = 0

    /**
     * 长按放大/缩小时的计时
     */
    private lateinit var touchCountTIme:Lazy<CountTime>

    /**
     * touchCountTIme must be assigned before the first touch; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private fun getTouchCountTIme():CountTime = touchCountTIme.value

    private fun initZoomInfo() {
        // Low-power devices are not asked for zoom info, but the observers are still registered.
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) {
            it.run {
                // Only the first entry is used, and an empty list throws here.
                val info = zoomInfoList[0]
                zoomInfo = info
                info?.let {
                    // A zoomChn of -1 means the current channel has no zoom.
                    val isZoom = it.zoomChn[viewMode.nowChannel] != -1
                    if (isZoom) {
                        binding.iZoom.root.apply {
                            visibility = View.VISIBLE
                            setBackgroundResource(R.drawable.shape_d6e7fb_30)
                        }
                        binding.iZoom2.root.visibility = View.VISIBLE
                        binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
                        // Pinch scaling is turned off so that the scale follows the zoom steps
                        // only.
                        binding.videoPanelOne.setEnableGestureScale(false)
                        // In landscape, iHpZoom takes the place of iZoom2.
                        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.iHpZoom.root.visibility = View.VISIBLE
                            binding.iZoom2.root.visibility = View.GONE
                        }
                        binding.iScale.root.visibility = View.GONE
                        // iZoom2 is not shown while the small PTZ layout is visible.
                        if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }

                    isZoomFlexed = it.zoomFlexed[viewMode.nowChannel] > 0

                    if (isZoomFlexed) {
                        currentZoomNum = it.zoomNum[viewMode.nowChannel].toInt()
                        // The step range covers the short lens and then the long lens, so it is 0
                        // to zoomMaxNum * 2 - 1. For example, a zoomMaxNum of 3 gives steps 0 to
                        // 5, where 0–2 are the short lens and 3–5 are the long lens.
                        maxZoomNum = it.zoomMaxNum[viewMode.nowChannel] * 2 - 1

                        // A reported zoomNum of 1 counts as step 0, because switching back to the
                        // short lens sends 1 to the device.
                        if (currentZoomNum == 1) {
                            currentZoomNum = 0
                        }
                        startZoomCountTime()
                        setCurrentZoomNum()
                    }
                    LogUtils.e("获取长短变焦 isZoomFlexed："+it.zoomFlexed[viewMode.nowChannel]+" videoChn："+it.videoChn+" zoomChn："+it.zoomChn[viewMode.nowChannel]+" zoomNum："+it.zoomNum[viewMode.nowChannel]
                            +" MaxNum："+it.zoomMaxNum[viewMode.nowChannel])
                }
            }
        }

        viewMode.setZoomInfoLiveData.observe(this){
            it.run {
                LogUtils.e("设置长短变焦 state："+it.state+" videoChn："+it.videoChn+" zoomChn："+it.zoomChn+" zoomNum："+it.zoomNum+" ")
            }
        }

        binding.videoPanelOne.setShotCallBack {
            runOnUI {
                if (isZoomFlexed) {
                    // The lens callback ends a switch only when the reported lens matches its
                    // direction: 1 after zooming in, 0 after zooming out. Setting -1 unlocks the
                    // add and minus buttons.
                    if (isSwitchZoom == 1 && it == 1 || isSwitchZoom == 2 && it == 0){
                        LogUtils.e("长短变焦当前镜头 $it")
                        if (isSwitchZoom == 1){
                            binding.videoPanelOne.resetScale()
                        }else{
                            // Back on the short lens, the last digital scale is restored. For
                            // example, with zoomMaxNum 3, step 2 gives 2 * 0.25 + 1 = 1.5.
                            binding.videoPanelOne.setScale(currentZoomNum * 0.25f + 1)
                        }
                        isSwitchZoom = -1
                        binding.ivVideoPanelOne.run {
                            animate().alpha(0f).setDuration(1000).withEndAction { visibility = View.GONE }.start()
                        }
                    }
                }
            }
        }

        // The empty listener makes the layout clickable, so taps on it do not reach the views
        // underneath.
        binding.flSmallPtzLayout.setOnClickListener { }


        binding.iZoom.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }
        binding.iZoom2.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }

        binding.iHpZoom.run {
            videoZoomAdd(ivZoomAdd)
            videoZoomMinus(ivZoomCut)
            videoZoomReset(ivZoomReset)
        }
    }

    /**
     * 监听-放大
     */
    private fun zoomAdd() {
        if (isZoomFlexed) setAddLengthZoom()
    }

    /**
     * 监听-缩小
     */
    private fun zoomMinus() {
        if (isZoomFlexed) setMinusLengthZoom()
    }

    /**
     * 监听触屏事件
     */
    private fun videoZoomAdd(target:View){
        target.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN ->{
                    // The running timer is cancelled first, so a repeated press never leaves two
                    // callbacks firing.
                    getTouchCountTIme().cancel()
                    getTouchCountTIme().call { _, _ ->
                        zoomAdd()
                    }
                    getTouchCountTIme().start()
                }
                MotionEvent.ACTION_UP ->{
                    getTouchCountTIme().cancel()
                }
            }
            // Returning true consumes the whole gesture, so the ACTION_UP that stops the timer
            // reaches this listener.
            true
        }

    }
    /**
     * 监听触屏事件
     */
    private fun videoZoomMinus(target:View){
        target.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN ->{
                    getTouchCountTIme().cancel()
                    getTouchCountTIme().call { _, _ ->
                        zoomMinus()
                    }
                    getTouchCountTIme().start()
                }
                MotionEvent.ACTION_UP ->{
                    getTouchCountTIme().cancel()
                }
            }
            true
        }
    }

    /**
     * 监听-复位
     */
    private fun videoZoomReset(target:View) {
        target.setOnClickListener {
            if (isZoomFlexed) {
                zoomInfo?.run {
                    // Reset keeps the current lens: the long lens returns to its first step,
                    // zoomMaxNum, and the short lens returns to 0.
                    if (currentZoomNum >= zoomMaxNum[viewMode.nowChannel]) {
                        currentZoomNum = zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0.toByte()
                    )
                    binding.videoPanelOne.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    /**
     * 根据当前 zoomNum 恢复画面放大倍数
     */
    private fun setCurrentZoomNum(){

        zoomInfo?.run {
            // On the long lens, the scale counts from zoomMaxNum. For example, with zoomMaxNum 3,
            // step 5 gives (5 - 3) * 0.25 + 1 = 1.5. Step 0 and step zoomMaxNum both reset the
            // scale.
            if (currentZoomNum > zoomMaxNum[viewMode.nowChannel]) {
                val width = currentZoomNum - zoomMaxNum[viewMode.nowChannel]
                binding.videoPanelOne.setScale(width * 0.25f + 1)
            } else if (currentZoomNum >= 1 && currentZoomNum < zoomMaxNum[viewMode.nowChannel]) {
                binding.videoPanelOne.setScale(currentZoomNum * 0.25f + 1)
            } else {
                binding.videoPanelOne.resetScale()
            }
        }
    }

    /**
     * 放大
     */

    private fun setAddLengthZoom() {
        zoomInfo?.run {
            // Presses are refused while a lens switch is still waiting for the lens callback.
            if (isSwitchZoom > 0){
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            // maxZoomNum is the ceiling; pressing at it only shows the message.
            if (currentZoomNum == maxZoomNum){
                //已达到最大变焦范围
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum++
            }

            val zoomMax = zoomMaxNum[viewMode.nowChannel]
            // Reaching zoomMaxNum switches to the long lens. The snapshot keeps the previous
            // step's scale so the picture does not jump while the lens changes.
            if (currentZoomNum == zoomMax.toInt()) {
                //要变为长焦的时候
                isSwitchZoom = 1
                viewMode.setZoomInfo(videoChn, viewMode.nowChannel.toByte(), zoomMax, 0.toByte())
                switchLengthZoomSecalXy((currentZoomNum - 1) * 0.25f + 1)

            } else {
                viewMode.setZoomInfo(videoChn,viewMode.nowChannel.toByte(),currentZoomNum.toByte(), 0.toByte())
                //其他情况下
                setLengthZoomSecalXy(true)
            }
        }
    }

    /**
     * 缩小
     */
    private fun setMinusLengthZoom() {
        zoomInfo?.run {
            if (isSwitchZoom > 0){
                showSuccessMsg(getString(R.string.live_screen_loading))
                return
            }

            // Step 0 is the floor; pressing at it only shows the message.
            if (currentZoomNum == 0){
                //已无法变小
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return
            }
            if (currentZoomNum>0){
                currentZoomNum--
            }

            val zoomMax = zoomMaxNum[viewMode.nowChannel]
            // Dropping to zoomMaxNum - 1 switches back to the short lens, which the device
            // receives as zoomNum 1. The overlay is shown at 1x.
            if ( currentZoomNum == zoomMax - 1) {
                //变为短焦
                isSwitchZoom = 2
                viewMode.setZoomInfo(videoChn, viewMode.nowChannel.toByte(), 1.toByte(), 0.toByte())
                switchLengthZoomSecalXy(1f)

            }else{
                viewMode.setZoomInfo(videoChn,viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0.toByte())
                //其他情况下
                setLengthZoomSecalXy(false)
            }

        }
    }

    /**
     * 其他情况下 按当前通道更新画面缩放
     */
    private fun setLengthZoomSecalXy(isAdd:Boolean) {
        startZoomCountTime()
        when (viewMode.nowChannel) {
            0 -> setDeviceZoomScaleXy(binding.videoPanelOne,binding.ivVideoPanelOne,isAdd)
            1 -> setDeviceZoomScaleXy(binding.videoPanelTwo,binding.ivVideoPanelOne,isAdd)
            2 -> setDeviceZoomScaleXy(binding.videoPanelThree,binding.ivVideoPanelOne,isAdd)
        }
    }

    /**
     * 切换长变焦/短变焦的时候走这里 用截图覆盖画面
     */
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1.0f
    }

    private fun setDeviceZoomScaleXy(videoPanel:IPCVideoViewPanel,ivVideoPanel:ImageView,isAdd: Boolean){
        // 剩余重试次数，每 50ms 检查一次画面缩放
        var retry = 1000
        videoPanel.postDelayed(object : Runnable {
            private var scaleXY = 1f
            override fun run() {
                if (retry == 0) return
                retry--
                val scaleX = videoPanel.videoPlayheadScaleXy()
                val scaleY = videoPanel.videoPlayheadScaleXy()
                // Zooming in waits for the scale to change from the previous sample, where the
                // first sample is compared with 1. Zooming out waits for the scale to return to 1.
                val isAddScaleXY = scaleXY.compareTo(scaleX)!=0 || scaleXY.compareTo(scaleY)!=0
                val isMinusScaleXY = scaleX.compareTo(1f)==0 || scaleY.compareTo(1f)==0
                scaleXY = scaleX
                if (isAdd && isAddScaleXY || !isAdd && isMinusScaleXY){
                    videoPanel.getBitmap(1280, 720)?.let {
                        ivVideoPanel.setImageBitmap(it)
                        if (View.VISIBLE != ivVideoPanel.visibility) {
                            ivVideoPanel.visibility = View.VISIBLE
                        }
                        // Once the frame is captured into the overlay, the panel's own scale is
                        // reset.
                        videoPanel.resetScale()
                        videoPanel.setEnableOnlyHorizontalDrag(true)
                    }
                    return
                }

                if (View.INVISIBLE != ivVideoPanel.visibility) {
                    ivVideoPanel.visibility = View.INVISIBLE
                }
                videoPanel.postDelayed(this, 50)
            }
        }, 50)
    }

}

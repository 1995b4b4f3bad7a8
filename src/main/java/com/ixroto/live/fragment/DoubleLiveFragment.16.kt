package com.ixroto.live.fragment

import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import kotlin.jvm.internal.Ref
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    private var isZoomFlexed: Boolean = false
    private var maxZoomNum: Int = 0 //数码变焦最大倍数
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    private var currentZoomNum = 0 //当前倍数
    private var isSwitchZoom: Int = 0 // 1 = 放大切换中，2 = 缩小切换中，0 = 不切换

    private fun videoZoomAdd(target: View) {
        target.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // In flexed mode, holding the button repeats the zoom through the timer. It is
                    // cancelled first so repeated presses never stack callbacks.
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                        touchCountTime.call { l, time ->
                            //按住时持续放大
                            LogUtils.e("addView:增加陪数")
                            zoomAdd()
                        }
                        touchCountTime.start()
                    } else {
                        zoomAdd(true, false)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                    } else {
                        zoomAdd(true, true)
                    }
                }
            }
            // Consuming ACTION_DOWN is what makes this view receive ACTION_UP, which stops the
            // hold.
            true
        }
    }

    private fun videoZoomMinus(target: View) {
        target.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                        touchCountTime.call { l, time ->
                            //按住时持续缩小
                            zoomMinus()
                        }
                        touchCountTime.start()
                    } else {
                        zoomMinus(true, false)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isZoomFlexed) {
                        touchCountTime.cancel()
                    } else {
                        zoomMinus(true, true)
                    }
                }
            }
            true
        }
    }

    private fun videoZoomReset(target: View) {
        target.setOnClickListener {
            if (isZoomFlexed && zoomInfo != null) {
                // At or past the optical maximum, reset clamps to that maximum and drops only the
                // local digital scale. Below it, zoom returns to 0.
                if (currentZoomNum >= zoomInfo!!.zoomMaxNum[viewMode.nowChannel]) {
                    currentZoomNum = zoomInfo!!.zoomMaxNum[viewMode.nowChannel].toInt()
                } else {
                    currentZoomNum = 0
                }
                viewMode.setZoomInfo(zoomInfo!!.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                binding.videoPanelOne.resetScale()
                startZoomCountTime()
            }
        }
    }

    private fun setCurrentZoomNum() {
        zoomInfo?.let {
            // Above the optical maximum only the excess is digital. For example, max 4 and current
            // 6 give scale 1.5. Within 1 until max, current 2 gives 1.5. At 0 or exactly at max,
            // the panel is reset.
            if (currentZoomNum > it.zoomMaxNum[viewMode.nowChannel]) { //数码变焦需要放大
                val zoomNum = currentZoomNum - it.zoomMaxNum[viewMode.nowChannel]
                val secalXY = 1f + 0.25f * zoomNum
                binding.videoPanelOne.setScale(secalXY)
            } else if (currentZoomNum in 1 until it.zoomMaxNum[viewMode.nowChannel]) {//光学变焦
                val secalXY = 1f + 0.25f * currentZoomNum
                binding.videoPanelOne.setScale(secalXY)
            } else {
                binding.videoPanelOne.resetScale()
            }
        }
    }

    private fun setAddLengthZoom() {
        zoomInfo?.let {
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return@setAddLengthZoom
            }
            if (currentZoomNum == maxZoomNum) { //当前已经是最大倍数
                //最大倍数
                showSuccessMsg(getString(R.string.live_screen_maximum))
                return@setAddLengthZoom
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }
            // Reaching the optical maximum keeps the device at that maximum and scales a frozen
            // overlay locally. For example, zoomMaxNum 4 gives scale 1 + 0.25 * 3 = 1.75. Further
            // taps are refused while isSwitchZoom is set.
            if (currentZoomNum == it.zoomMaxNum[viewMode.nowChannel].toInt()) { //设置数码变焦, 本地来伪装
                isSwitchZoom = 1 //切换开始
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), it.zoomMaxNum[viewMode.nowChannel], 0)
                val secalXY = 1f + 0.25f * (currentZoomNum - 1)
                switchLengthZoomSecalXy(secalXY)
            } else {
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                setLengthZoomSecalXy(true)
            }
        }
    }

    private fun setMinusLengthZoom() {
        zoomInfo?.let {
            if (isSwitchZoom > 0) {
                showSuccessMsg(getString(R.string.live_screen_loading))
                return@setMinusLengthZoom
            }
            if (currentZoomNum == 0) {
                //最小倍数
                showSuccessMsg(getString(R.string.live_screen_minimum))
                return@setMinusLengthZoom
            }
            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }
            // Stepping down to one below the optical maximum sends zoom level 1 to the device and
            // shows the frozen overlay at scale 1 while the device switches back.
            if (currentZoomNum == it.zoomMaxNum[viewMode.nowChannel].toInt() - 1) { //切回光学变焦, 本地来伪装
                isSwitchZoom = 2 //切换开始
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), 1, 0)
                switchLengthZoomSecalXy(1f)
            } else {
                viewMode.setZoomInfo(it.videoChn, viewMode.nowChannel.toByte(), currentZoomNum.toByte(), 0)
                setLengthZoomSecalXy(false)
            }
        }
    }

    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        startZoomCountTime()
        when (viewMode.nowChannel) {
            0 -> {
                setDeviceZoomScaleXy(binding.videoPanelOne, binding.ivVideoPanelOne, isAdd)
            }
            1 -> {
                // Channel 1 animates videoPanelTwo but fades the channel-one overlay. Other
                // channels get no animation.
                setDeviceZoomScaleXy(binding.videoPanelTwo, binding.ivVideoPanelOne, isAdd)
            }
            else -> {

            }
        }
    }

    private fun switchLengthZoomSecalXy(secalXy: Float) {
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        // Freezes the current frame at 1280x720 so the overlay hides the device's own zoom switch.
        val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(bitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1F
    }

    private inner class DeviceZoomScaleRunnable(
        private val count: Ref.IntRef,
        private val videoPanel: IPCVideoViewPanel,
        private val doubleLiveFragment: DoubleLiveFragment,
        private val isAdd: Boolean,
        private val ivVideoPanelOne: ImageView
    ) : Runnable {
        override fun run() {
            if (count.element <= 0) {
                return
            }
            // Ticks run every 100 ms from 1000 down to 0, so a gesture is ten scaleEx steps of
            // about a second in all. The repost comes before the fade work, so the fade never
            // stops the loop.
            count.element = count.element - 100
            if (isAdd) {
                videoPanel.scaleEx(1f)
            } else {
                videoPanel.scaleEx(-1f)
            }
            videoPanel.postDelayed(this, 100)
            if (doubleLiveFragment.isSwitchZoom > 0) {
                if (count.element in 801..899) {
                    val bitmap = binding.videoPanelOne.getBitmap(1280, 720)
                    ivVideoPanelOne.setImageBitmap(bitmap)
                    ivVideoPanelOne.visibility = View.VISIBLE
                    ivVideoPanelOne.alpha = 1F
                }
                if (count.element <= 800 && count.element > 40) {
                    ivVideoPanelOne.visibility = View.VISIBLE
                    // Fade example: count 800 gives alpha 1.0, 400 gives 0.5 and 100 gives 0.125,
                    // so the frozen overlay dissolves as the live picture catches up.
                    val alpha = count.element / 800F
                    ivVideoPanelOne.alpha = alpha
                }
            }
        }
    }

    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        val count = Ref.IntRef()
        count.element = 1000
        videoPanel.postDelayed(DeviceZoomScaleRunnable(count, videoPanel, this, isAdd, ivVideoPanel), 50)
    }

    private fun startZoomCountTime() {
        if (zoomInfo != null) {
            // A cloud value of zero or below falls back to 10. The label is maxZoom *
            // currentZoomNum, so 10 * 3 shows "30x", and 0 shows "1x".
            val maxZoom = DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did).takeIf { it > 0 } ?: 10
            if (isZoomFlexed.not()) {
                startZoomCountTime(currentZoomNum.toByte())
            } else {
                if (currentZoomNum == 0) {
                    binding.tvZoomScale.text = "1x"
                } else {
                    binding.tvZoomScale.text = (maxZoom * currentZoomNum).toString() + "x"
                }
                zoomCountTime.cancel()
                binding.tvZoomScale.visibility = View.VISIBLE
                zoomCountTime.call { l, time ->
                    if (l.toInt() == 3) {
                        binding.tvZoomScale.visibility = View.GONE
                    }
                }
                zoomCountTime.start()
            }
        }
    }

    private fun startZoomCountTime(zoomNum: Byte) {
        // Sets currentZoomNum as well as the label, so the non-flexed path overwrites the local
        // count with the value shown.
        this.currentZoomNum = zoomNum.toInt()
        if (zoomInfo != null) {
            if (LanguageUtil.isLangChinese()) {
                binding.tvZoomScale.text = zoomNum.toString() + "倍"
            } else {
                binding.tvZoomScale.text = zoomNum.toString() + "x"
            }
            zoomCountTime.cancel()
            binding.tvZoomScale.visibility = View.VISIBLE
            zoomCountTime.call { l, time ->
                if (l.toInt() == 3) {
                    binding.tvZoomScale.visibility = View.GONE
                }
            }
            zoomCountTime.start()
        }
    }

    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() &&
                binding.flCloudOrder.visibility != View.VISIBLE &&
                binding.iPushAlAlarm.root.visibility != View.VISIBLE
            ) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    // An empty smart-alarm state offers buying, and any other state offers
                    // renewal.
                    if ("".equals(smartAlarmState)) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener {
                        //跳转H5
                        val deviceAlarmOrder = viewMode.deviceAlarmOrder.value
                        // The cached order is used if present, otherwise it is fetched. Nothing
                        // opens if the fetch returns null.
                        if (null != deviceAlarmOrder) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                deviceAlarmOrder.toJson(),
                                markClike = markClike,
                                type = "2"
                            )
                        } else {
                            viewMode.getOrderReminders { orderInfo ->
                                orderInfo?.let { alarm ->
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        alarm.toJson(),
                                        markClike = markClike,
                                        type = "2"
                                    )
                                }
                            }
                        }
                        // The click point is logged whether or not the page opens.
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", markClike, "2")
                    }
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.visibility = View.GONE
                        // The dismissal is stored with the state and time.
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(
                            viewMode.deviceInfo.did,
                            smartAlarmState,
                            "live",
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // Guava EventBus calls subscribers on the posting thread, so view changes go through
        // runOnUI.
        runOnUI {
            // Only the current device with cstoSuitState "-2" is handled. The banner hides only
            // when no other unpaid order remains.
            if (event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState.equals("-2")) {
                //云服务取消，再检查是否还有其他的支付订单，没有就直接隐藏
                viewMode.queryDeviceOrder("0") { info ->
                    if (info == null) {
                        binding.flCloudOrder.visibility = View.GONE
                    }
                }
            }
        }
    }


    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did) {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                // Only an empty smart-alarm state triggers the recheck. The banner hides when no
                // reminder is left.
                if ("".equals(smartAlarmState)) {
                    viewMode.getOrderReminders { orderInfo ->
                        if (orderInfo == null) {
                            binding.flAlarmOrder.visibility = View.GONE
                        }
                    }

                }
            }
        }
    }
}

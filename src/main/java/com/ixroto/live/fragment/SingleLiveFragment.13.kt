package com.ixroto.live.fragment

import android.content.res.Configuration
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.getPendingOrderAlarm
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.media.IPCVideoViewPanel
import kotlin.jvm.internal.Ref
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>(){

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    private var currentZoomNum = 0
    private var isSwitchZoom = 0
    private var isZoomFlexed = false
    var maxZoomNum = 0


    private fun videoZoomReset(targetView: View) {
        targetView.setOnClickListener {
            if(isZoomFlexed) {
                zoomInfo?.let { zi ->
                    if (currentZoomNum >= zi.zoomMaxNum[viewMode.nowChannel].toInt()) {
                        currentZoomNum =
                            zi.zoomMaxNum[viewMode.nowChannel].toInt()
                    } else {
                        currentZoomNum = 0
                    }
                    viewMode.setZoomInfo(
                        zi.videoChn,
                        viewMode.nowChannel.toByte(),
                        currentZoomNum.toByte(),
                        0
                    )
                    binding.ipcVideoPanel.resetScale()
                    startZoomCountTime()
                }
            }
        }
    }

    /**
     * 根据当前倍数设置画面缩放
     */
    private fun setCurrentZoomNum() {
        zoomInfo?.let { zi ->
            if(currentZoomNum > zi.zoomMaxNum[viewMode.nowChannel]) {
                val sNum = currentZoomNum - zi.zoomMaxNum[viewMode.nowChannel]
                binding.ipcVideoPanel.setScale(1f + sNum * 0.25f)

            }else if(currentZoomNum in 1 until zi.zoomMaxNum[viewMode.nowChannel]) {
                binding.ipcVideoPanel.setScale(1f + currentZoomNum * 0.25f)
            }else {
                binding.ipcVideoPanel.resetScale()
            }
        }
    }

    /**
     * 放大
     */
    private fun setAddLengthZoom() {
        zoomInfo?.let { zi ->
            if(isSwitchZoom > 0 ) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_loading))
                return
            }
            if (currentZoomNum == maxZoomNum) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_maximum))
                return
            }
            if (currentZoomNum < maxZoomNum) {
                currentZoomNum += 1
            }
            //监听操作后当前倍数是否转到长焦最小
            val changeLengthNum: Byte = zi.zoomMaxNum[viewMode.nowChannel]
            // Reaching the per-channel threshold in zoomMaxNum hands off to the other lens.
            // Further steps are refused until isSwitchZoom returns to 0.
            if (currentZoomNum == changeLengthNum.toInt()) {
                isSwitchZoom = 1
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    changeLengthNum,
                    0
                )
                // The frozen frame keeps the scale of the previous digital step, so the picture
                // does not jump. For example, with threshold 4 this is (4-1)*0.25+1 = 1.75.
                switchLengthZoomSecalXy((currentZoomNum - 1) * 0.25f + 1f)
            } else {
                //无需切换调用设备采集画面
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0
                )
                setLengthZoomSecalXy(true)
            }
        }
    }


    /**
     *  缩小
     */
    private fun setMinusLengthZoom() {
        zoomInfo?.let { zi ->

            if(isSwitchZoom > 0 ) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_loading))
                return
            }
            if (currentZoomNum == 0) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.live_screen_minimum))
                return
            }
            if (currentZoomNum > 0) {
                currentZoomNum -= 1
            }
            //监听操作后当前倍数是否从长焦切回广角
            val changeLengthNum = zi.zoomMaxNum[viewMode.nowChannel] - 1
            // Stepping down to threshold-1 switches back to the first lens. The device is sent 1
            // rather than currentZoomNum, and the frame shows unscaled.
            if (currentZoomNum == changeLengthNum.toInt()) {
                isSwitchZoom = 2
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    1,
                    0
                )
                switchLengthZoomSecalXy(1f)
            } else {
                //无需切换调用设备采集画面
                viewMode.setZoomInfo(
                    zi.videoChn,
                    viewMode.nowChannel.toByte(),
                    currentZoomNum.toByte(),
                    0
                )
                setLengthZoomSecalXy(false)
            }
        }
    }

    /**
     *  无需切换镜头倍数放大/缩小  isAdd true 为放大 ， false 缩小
     * @param isAdd Boolean
     */
    private fun setLengthZoomSecalXy(isAdd : Boolean) {
        startZoomCountTime()
        // The delayed scale animation runs only on channel 0.
        if (viewMode.nowChannel == 0) {
            setDeviceZoomScaleXy(binding.ipcVideoPanel, binding.ivVideoPanelOne, isAdd)
        }
    }

    /**
     *  切换镜头的倍数
     */
    private fun switchLengthZoomSecalXy(secalXy : Float) {
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy;
        binding.ivVideoPanelOne.scaleY = secalXy;
        // A 1280x720 snapshot is laid over the live view so the lens change is hidden behind a
        // still frame.
        val srcBitmap = binding.ipcVideoPanel.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(srcBitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1F

    }

    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel:ImageView,isAdd:Boolean) {
        // The counter starts at 1000 and is shared by reference with the runnable across its
        // reposts.
        val count = Ref.IntRef().apply { element = 1000 }
        //延迟50ms后处理画面缩放
        videoPanel.postDelayed(
            DeviceZoomScaleRunnable(
                count,
                videoPanel,
                this,
                isAdd,
                ivVideoPanel
            ), 50
        )
    }



    private fun startZoomCountTime() {
        //显示当前倍数，计时到3时隐藏
        zoomInfo?.let {
            val lengthIndex =
                DeviceInfoSp.getDeviceConfigOnCloud(viewMode.deviceInfo.did).let {
                    // A cloud value of zero or less falls back to 10. The label is then
                    // currentZoomNum*10, so step 3 reads "30x"; step 0 always reads "1x".
                    if (it <= 0) 10 else it
                }
            if(currentZoomNum == 0) {
                binding.tvZoomScale.text = "1x"
            }else {
                binding.tvZoomScale.text =  "${currentZoomNum * lengthIndex}x"
            }
            // The running countdown is cancelled first, so each tap restarts the three-tick hide.
            zoomCountTime.cancel()
            binding.tvZoomScale.isVisible = true
            zoomCountTime.call { time, _ ->
                if (time.toInt() == 3) {
                    binding.tvZoomScale.isVisible = false
                }

            }
            zoomCountTime.start()
        }
    }

    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle ,contentHint,markClike ->
            if(contentTitle.isNotEmpty() && binding.flCloudOrder.isVisible.not() && binding.iPushAlAlarm.root.isVisible.not()) {
                val id = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.isVisible = true
                binding.iAlarmOrderLayout.run {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    // With no stored smart-alarm state the button reads pay, otherwise renew.
                    if("" == id) {
                        tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_pay)
                    }else {
                        tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_renew)
                    }
                    tvAlarmBuy.setOnClickListener {
                        // The cached order is used when present; otherwise the order is fetched,
                        // and nothing opens if that returns null.
                        val order = viewMode.deviceAlarmOrder.value
                        if (order != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(),viewMode.deviceInfo, order.toJson(), false,markClike, "2")
                        } else {
                            viewMode.getOrderReminders { info ->
                                if (info != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(),
                                        viewMode.deviceInfo,
                                        info.toJson(),
                                        false,
                                        markClike,
                                        "2"
                                    )
                                }
                            }

                        }
                        // The click is logged at once, before or without the fetched order.
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12",markClike,"2")
                    }
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.isVisible = false
                        // The dismissal is stored with its time and the state id read when the
                        // banner was built.
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, id, "live" ,System.currentTimeMillis()  )
                    }
                }
            }
        }
    }



    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // These handlers can be called off the main thread, so view changes are posted to the UI
        // thread.
        runOnUI {
            if(event.did == viewMode.deviceInfo.did && viewMode.deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder("0") {
                    // The banner hides only when the query finds no remaining order.
                    it?:run {
                        binding.flCloudOrder.isVisible = false
                    }
                }
            }
        }

    }
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (event.did == viewMode.deviceInfo.did
                && "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did) ) {
                viewMode.getOrderReminders {
                    it?:run {
                        binding.flAlarmOrder.isVisible = false
                    }
                }
            }
        }

    }
    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if(event.did == viewMode.deviceInfo.did &&
                "" == DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did) &&
                (getPendingOrderAlarm().size) > 0) {
                viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
            }
        }
    }




    private fun updateAiSmartVisibility() {
        val showAiAnalysis  = viewMode.deviceInfo .isSupportSeniorAiAlarm()
                && viewMode.deviceInfo .isNotActivateAlarm() &&
                !viewMode.deviceInfo.isHaveSoundSmartAlarm() &&
                (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did)
                || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
        val ptzEnable = (isAovDevice() && viewMode.getPtzInfoLiveData.value != null && viewMode.isHavePtz()) &&!DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType)

        // With PTZ the entry is a floating icon shown only in portrait, and it is absent from the
        // menu. In landscape it appears in neither place.
        binding.ivAiSmart.isVisible = showAiAnalysis && ptzEnable && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        binding.iSpMenu.tvAiSmart.isVisible = showAiAnalysis && !ptzEnable

    }
}

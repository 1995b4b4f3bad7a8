package com.ixroto.live.fragment

import android.text.Html
import android.util.Size
import android.view.View
import android.widget.ImageView
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

// This file holds part of the FiveLiveFragment class: zoom scaling of the live panels,
// the smart alarm order hint and the handlers for payment events. The other parts of
// the class declare the members listed below.
//   fun getViewMode(): LiveViewModel
//   private fun getZoomCountTime(): CountTime
class FiveLiveFragment: BaseFragment<LiveFiveLiveFragmentBinding>() {
    /**
     * Multiplied by the cloud zoom step for the label; 0 always shows "1x".
     */
    private var currentZoomNum = 0
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    /**
     * Every panel's setScale gets this same pair.
     */
    private var centerXy = Pair(0.5f, 0.5f)

    /**
     * 设置 指定通道的 数字变比
     */
    private fun setLengthZoomSecalXy(isAdd: Boolean) {
        // The label is refreshed before the delayed scaling. A channel outside 0..4 only refreshes
        // the label.
        startZoomCountTime()
            when(getViewMode().nowChannel){
            0 -> setDeviceZoomScaleXy(binding.ipcVideoOne,binding.ivVideoPanelOne,isAdd)

            1 -> setDeviceZoomScaleXy(binding.ipcVideoTwo,binding.ivVideoPanelOne,isAdd)

            2 -> setDeviceZoomScaleXy(binding.ipcVideoThree,binding.ivVideoPanelOne,isAdd)

            3 -> setDeviceZoomScaleXy(binding.ipcVideoFour,binding.ivVideoPanelOne,isAdd)

            4 -> setDeviceZoomScaleXy(binding.ipcVideoFive,binding.ivVideoPanelOne,isAdd)
        }
    }

    /**
     * 按系数缩放截图面板 并显示 第一路画面的截图
     */
    private fun switchLengthZoomSecalXy(secalXy: Float) {
        // The scaled image always shows channel one's snapshot, whichever channel is current.
        startZoomCountTime()
        binding.ivVideoPanelOne.scaleX = secalXy
        binding.ivVideoPanelOne.scaleY = secalXy
        val ivBitmap = binding.ipcVideoOne.getBitmap(1280, 720)
        binding.ivVideoPanelOne.setImageBitmap(ivBitmap)
        binding.ivVideoPanelOne.visibility = View.VISIBLE
        binding.ivVideoPanelOne.alpha = 1f
    }

    /**
     * Runs 50 ms later on the panel's queue. All five panels get the same scale, so switching
     * channel keeps one zoom level, and the snapshot of the chosen panel is taken after scaling.
     */
    private fun setDeviceZoomScaleXy(videoPanel: IPCVideoViewPanel, ivVideoPanel: ImageView, isAdd: Boolean) {
        var timeUse = 1000
        videoPanel.postDelayed({
                // 缩放所有通道面板 并把当前画面同步到截图面板
                if (isAdd && timeUse <= 300) {
                    binding.ipcVideoOne.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(2f, centerXy.first, centerXy.second)
                    val bitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(bitmap)
                } else if (isAdd) {
                    binding.ipcVideoOne.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(0.9996f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(0.9996f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                } else if (timeUse <= 300) {
                    binding.ipcVideoOne.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(0.002f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(0.002f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                } else {
                    binding.ipcVideoOne.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoTwo.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoThree.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFour.setScale(2f, centerXy.first, centerXy.second)
                    binding.ipcVideoFive.setScale(2f, centerXy.first, centerXy.second)
                    val imageBitmap = videoPanel.getBitmap(1280, 720)
                    ivVideoPanel.setImageBitmap(imageBitmap)
                }
        }, 50L)
    }

    private fun startZoomCountTime() {
        // Until zoomInfo is set, nothing here runs and the zoom label stays hidden.
        zoomInfo?.apply {
            val offsetZoom = DeviceInfoSp.getDeviceConfigOnCloud(getViewMode().deviceInfo.did)
            // A cloud value of zero or less falls back to 10. For example, a currentZoomNum of 3
            // shows "30x" with that fallback, or "12x" with a cloud value of 4.
            val demoZoom = if(offsetZoom <= 0) 10 else offsetZoom
            if(currentZoomNum == 0){
                binding.tvZoomScale.text = "1x"
            }else{
                binding.tvZoomScale.text = "${currentZoomNum * demoZoom}x"
            }
            // Cancelling first means repeated zoom taps restart the timer, so the label stays up
            // until 3 ticks after the last tap.
            getZoomCountTime().cancel()
            binding.tvZoomScale.visibility = View.VISIBLE
            getZoomCountTime().call { time, _ ->
                if (time.toInt() == 3){
                    binding.tvZoomScale.visibility = View.GONE
                }
            }
            getZoomCountTime().start()
        }
    }



    /**
     * 处理 智能报警 7天订单提醒
     */
    private fun dealSmartAlarmOrderHint() {
        // The hint is skipped when the title is empty, or when the cloud order banner or push
        // alarm view is already showing, so the banners never stack.
        getViewMode().getSmartAlarmOrderHint(requireContext()){
                contentTitle, contentHint, markClike ->
            if (contentTitle.isNotEmpty() && binding.flCloudOrder.visibility != View.VISIBLE &&
                binding.iPushAlAlarm.root.visibility != View.VISIBLE){
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHint
                    // An empty smart alarm state offers payment; any other state offers renewal.
                    if ("" == smartAlarmState){
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    }else{
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }

                    tvAlarmBuy.setOnClickListener{
                        // The cached order is used when present; otherwise one is fetched, and a
                        // null result opens nothing. The tap is logged either way.
                        val deviceOrder: AlarmOrderInfo? = getViewMode().deviceAlarmOrder.value
                        if (deviceOrder != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), getViewMode().deviceInfo, deviceOrder.toJson(),
                                markClike = markClike, source = "2")
                        }else{
                            getViewMode().getOrderReminders {  alarmOrder ->
                                alarmOrder ?: return@getOrderReminders
                                WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), getViewMode().deviceInfo, alarmOrder.toJson(),
                                    markClike = markClike, source = "2")
                            }
                        }
                        PointUtil.appPoint(getViewMode().deviceInfo, "", "A12", markClike,"2")
                    }
                    // The state and time are stored with the device id so later checks can keep
                    // this hint hidden.
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.visibility = View.GONE
                        //标记不再显示
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(getViewMode().deviceInfo.did, smartAlarmState,
                            "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * EventBus may deliver on the poster's thread, so views are only touched inside runOnUI.
     * Events for other devices are ignored.
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder){
        runOnUI {
            // Only a device whose cstoSuitState is "-2" is rechecked, and the banner is hidden
            // only when no order comes back.
            if (event.did == getViewMode().deviceInfo.did && getViewMode().deviceInfo.cstoSuitState == "-2"){
                getViewMode().queryDeviceOrder("0") {
                    if (it == null){
                        binding.flCloudOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder){
        runOnUI {
            if (event.did == getViewMode().deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)){
                getViewMode().getOrderReminders {
                    if (it == null){
                        binding.flAlarmOrder.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm){
        runOnUI {
            if (event.did == getViewMode().deviceInfo.did && "" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)){
                // Only the first pending order is used. postValue lets the LiveData update from
                // any thread.
                if (pendingOrderAlarm.size > 0){
                    getViewMode().deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                }
            }
        }
    }

    /**
     * Returns a point in window pixels, not a size: x is the centre of tvAiSmart, y is its top
     * minus half its height plus 50. For example, a 80×40 view at (100, 400) gives (140, 430).
     */
    fun getShowAiSmartView(): Size {
        val point = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(point)
        return Size(point[0] + binding.iSpMenu.tvAiSmart.width / 2, point[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50)
    }


}

package com.ixroto.live.fragment

import android.animation.Animator
import android.content.res.Configuration
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiSrData
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.UpgradeAiDialog
import com.sdk.debug.LogUtils
import com.sdk.util.DpUtil
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var fistAiHint = true//第一次弹出

    private var is960Or480 = false
    private var nowVideoQuality = 0 //当前清晰度
    private var lastVideoQuality = 0 //上一次的清晰度

    //AI服务提示
    private var isAiServiceHint = false //是否AI服务提示弹窗 true：是，false：不是

    /**
     * Clears both super-resolution flags and hides every related view, so nothing stays shown from
     * an earlier enabled state.
     */
    private fun disableUltraSuperResolution() {
        is960Or480 = false
        isAiServiceHint = false
        // 隐藏超分清晰度相关的UI视图
        binding.iDevInfo.tvQualityNew.visibility = View.GONE
        binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
        binding.flAiUpgrade.visibility = View.GONE
        // 通知视频面板禁用超分处理
        binding.ipcVideoPanel.setUseAiNoAnim(false)
        binding.ipcVideoPanel.useAi(false)
        // Level 3 is not kept once this is disabled: current and last quality both drop to 1 and
        // the labels show HD, so a later restore of the last quality cannot return to 3.
        if (nowVideoQuality == 3) {
            nowVideoQuality = 1
            lastVideoQuality = 1
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
        }
    }

    /**
     * 显示AI服务到期提示弹窗
     */
    fun initAiServiceHint() {
        runOnUI {
            if (viewMode.canUseLiveSuperResolution.not()) return@runOnUI
            // The flag is cleared before AiSrData is read, so the hint runs at most once per
            // fragment instance, even when AiSrData is null and nothing is shown.
            if (fistAiHint) {
                fistAiHint = false
                AiSrData(viewMode.deviceInfo.did)?.let {
                    if (it.improveFree == "0" && it.ifOverTime == "1" && (viewMode.deviceInfo.isHaveSmartAlarm().not() && viewMode.deviceInfo.isSupportAiAlarm())) {
                        isAiServiceHint = true //AI服务提示弹窗
                        // The first time for a device shows the dialog with msgEnd = true and
                        // marks it shown. After that, the dialog appears only when the 7-day check
                        // passes, and the current time is then stored for that check.
                        if (DeviceInfoSp.getDeviceAiServiceHintShow(it.did).not()) {
                            UpgradeAiDialog(requireContext()).apply {
                                this.deviceInfo = viewMode.deviceInfo
                                msgEnd = true
                                show()
                            }
                            DeviceInfoSp.setDeviceAiServiceHintShow(it.did, true)
                        } else {
                            if (DeviceInfoSp.getDevice7DayAiServiceHint(it.did)) {
                                UpgradeAiDialog(requireContext()).apply {
                                    this.deviceInfo = viewMode.deviceInfo
                                    msgEnd = false
                                    show()
                                }
                                DeviceInfoSp.setDevice7DayAiServiceHint(
                                    it.did, System.currentTimeMillis()
                                )
                            }
                        }
                    } else {
                        // Any other AI state falls through to the support dialog instead.
                        isAiServiceHint = false
                        showSupportAiDialog()
                    }
                }
            }
        }
    }

    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution) {
            if (DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
                binding.flAiUpgrade.visibility = View.VISIBLE
                binding.flAiUpgrade.bringToFront()
                // Counts down from 8. At l = 3 the label reads "5s", and at l = 8 the banner hides
                // itself.
                aiCountTime.call { l, _ ->
                    binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                    if (l.toInt() == 8) binding.flAiUpgrade.visibility = View.GONE
                }
                aiCountTime.start()
                //动画效果
                binding.iAiUpgrade.apply {
                    // The 173 dp width with a -173 dp start margin places the image just off the
                    // left edge, so the translation sweeps it across.
                    val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), ViewGroup.LayoutParams.MATCH_PARENT)
                    params.marginStart = DpUtil.dp2px(context, -173)
                    ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                    ivAiAnim.layoutParams = params
                    //动画步骤 从左向右平移
                    ivAiAnim.animate().translationX(423f).setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                // Resets the offset after each sweep so a later run starts from
                                // the same off-screen spot.
                                ivAiAnim.translationX = 0f
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        }).start()
                }
                binding.iAiUpgrade.ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    // Stores the close time for this device in DeviceInfoSp alongside the other
                    // per-device hint records.
                    DeviceInfoSp.setDeviceTodayAiServiceHint(
                        viewMode.deviceInfo.did, System.currentTimeMillis()
                    )
                }
                binding.iAiUpgrade.btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "27")
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "bj1",
                        "A11",
                        "CQ8",
                        "2"
                    )
                }
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "bj1",
                    "A11",
                    "CQ7",
                    "1"
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.iTabBar.rbLive.isChecked = true
            val root = binding.inSnapshotAiSmartAnalysis.root
            // When the snapshot analysis overlay is still open on return, the live layout and
            // title bar stay hidden behind it.
            if (root.isVisible) {
                binding.llLiveLayout.visibility = View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    //获取视频通话所在位置
    fun getShowViewLocal(): Size {
        val iss = intArrayOf(0, 0)
        binding.iSpMenu.tvVideoCall.getLocationInWindow(iss)
        // The result is a point, not a size: the horizontal centre, and half the height above the
        // top plus 50 px. For example, location (100, 800) with width 60 and height 40 gives (130,
        // 830).
        return Size(
            iss[0] + binding.iSpMenu.tvVideoCall.width / 2,
            iss[1] - binding.iSpMenu.tvVideoCall.height / 2 + 50
        )
    }

    fun getShowAiSmartView(): Size {
        val iss = intArrayOf(0, 0)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(iss)
        return Size(
            iss[0] + binding.iSpMenu.tvAiSmart.width / 2,
            iss[1] - binding.iSpMenu.tvAiSmart.height / 2 + 50
        )
    }

    private val touchCountTIme by lazy { CountTime() }//触摸计时器

    // 当前变焦倍率
    private var currentZoomNum = 0
    // 最大变焦倍率
    var maxZoomNum = 0
    // 是否支持长短焦
    private var isZoomFlexed = false


    // 长短焦信息
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    private var isSwitchZoom = -1 //ZOOM_SWITCH_LONG 1;ZOOM_SWITCH_SHORT 2

    private fun initZoomInfo() {
        // Low-power devices are not queried, but the observers below are still registered.
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType).not()) {
            viewMode.getZoomInfo()
        }
        viewMode.getZoomInfoLiveData.observe(this) { bean ->
            bean.zoomInfoList[0].also { zoomInfo = it
                if (it != null) {
                    if (it.zoomChn[viewMode.nowChannel].toInt() != -1) {
                        //支持长短焦
                        binding.iZoom.root.visibility = View.VISIBLE
                        //进度条不显示
                        binding.iScale.root.visibility = View.GONE
                        //镜头调节按钮背景
                        binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
                        //关闭手势缩放
                        binding.ipcVideoPanel.setEnableGestureScale(false)
                        //显示横屏比例缩放按钮
                        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) binding.iHpZoom.root.visibility =
                            View.VISIBLE
                    }
                    //当前是否支持长短焦0:不支持 >0:支持
                    isZoomFlexed = it.zoomFlexed[viewMode.nowChannel].toInt() > 0
                    if (isZoomFlexed) {
                        currentZoomNum = it.zoomNum[viewMode.nowChannel].toInt()
                        // Scales the reported maximum, for example 3 becomes 5.
                        maxZoomNum = it.zoomMaxNum[viewMode.nowChannel].toInt() * 2 - 1
                        // A reported 1 is treated as 0.
                        if (currentZoomNum == 1) currentZoomNum = 0
                        startZoomCountTime()
                        setCurrentZoomNum()
                    }
                    LogUtils.e("获取长短变焦 isZoomFlexed：${it.zoomFlexed[viewMode.nowChannel].toInt()} videoChn：${it.videoChn} zoomChn：${it.zoomChn[viewMode.nowChannel].toInt()} zoomNum：${it.zoomNum[viewMode.nowChannel].toInt()} MaxNum：${it.zoomMaxNum[viewMode.nowChannel].toInt()}")
                }
            }
        }
        viewMode.setZoomInfoLiveData.observe(this) { bean ->
            LogUtils.e("设置长短变焦 state：${bean.state} videoChn：${bean.videoChn} zoomChn：${bean.zoomChn.toInt()} zoomNum：${bean.zoomNum.toInt()} ")
        }
        binding.ipcVideoPanel.setShotCallBack { int ->
            runOnUI {
                // Acts only while a switch is pending and the reported lens matches it: switch 1
                // waits for 1, switch 2 waits for 0.
                if (isZoomFlexed && ((isSwitchZoom == 1 && int == 1) || (isSwitchZoom == 2 && int == 0))) {
                    LogUtils.e("长短变焦当前镜头 $int")
                    // The scale comes from 1 + 0.25 × currentZoomNum, so 4 gives 2.0.
                    if (isSwitchZoom == 1) binding.ipcVideoPanel.resetScale() else binding.ipcVideoPanel.setScale(
                        1 + 0.25f * currentZoomNum
                    )
                    // Clearing the pending switch makes repeated callbacks for the same lens
                    // no-ops.
                    isSwitchZoom = -1
                    binding.ivVideoPanelOne.animate().alpha(0f).setDuration(1000).withEndAction {
                        binding.ivVideoPanelOne.visibility = View.GONE
                    }.start()
                }
            }
        }
        binding.iZoom.ivZoomAdd.videoZoomAdd()
        binding.iZoom.ivZoomCut.videoZoomMinus()
        binding.iZoom.ivZoomReset.videoZoomReset()
        //横屏
        binding.iHpZoom.ivZoomAdd.videoZoomAdd()
        binding.iHpZoom.ivZoomCut.videoZoomMinus()
        binding.iHpZoom.ivZoomReset.videoZoomReset()
    }

    private fun zoomAdd() {
        // 当前设备或者摄像头支持长短焦
        if (isZoomFlexed) setAddLengthZoom()
    }

    private fun zoomMinus() {
        // 当前设备或者摄像头支持长短焦
        if (isZoomFlexed) setMinusLengthZoom()
    }

    private fun View.videoZoomAdd() {
        setOnTouchListener { _, er ->
            when (er.action) {
                // The single timer is shared by add and minus, so it is cancelled before being
                // re-armed. This keeps only one repeating action running.
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ -> zoomAdd() }
                    touchCountTIme.start()
                }

                MotionEvent.ACTION_UP -> {
                    touchCountTIme.cancel()
                }
            }
            // Returning true consumes every touch, so click listeners on these views never fire.
            true
        }
    }

    private fun View.videoZoomMinus() {
        setOnTouchListener { _, er ->
            when (er.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCountTIme.cancel()
                    touchCountTIme.call { _, _ -> zoomMinus() }
                    touchCountTIme.start()
                }

                MotionEvent.ACTION_UP -> {
                    touchCountTIme.cancel()
                }
            }
            true
        }
    }

}

package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.Circular.CustomPZTCircleView
import com.ixroto.live.dialog.LightSettingDialog
import com.sdk.debug.LogUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

// This file shows part 3 of 14 of the SingleLiveFragment class. This part holds the
// live-view, car-view, pet lamp and track, light settings and lagging-LTE handling.
// Members declared in other parts that this code uses:
//   val viewMode: LiveViewModel
//   private fun initLiveUI()
//   private fun settingLiveUI(online: Boolean)
//   private fun initPermissionLaunch()
//   private fun portraitView()
//   private fun initAiSmartAnalysis()
//   private fun dealPushAiAlarmAd()
class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var isLiveLineBusy = false

    private var isOpenPetLed = false

    private var isPetTrackOpen = false

    private var needChange = false

    private var needFlip = false

    private var needScale = 0f

    /**
     * A true result tells the caller to abort its action.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * While the line is busy, this consumes every touch event. The hint is shown only on
     * ACTION_UP, so each gesture gives one hint.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) {
            return false
        }
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    override fun onViewBing() {

        //权限申请
        initPermissionLaunch()
        //初始化UI
        initLiveUI()
        settingLiveUI(false)
        //初始化LiveView
        initLiveView()
        //初始化LTE龟速
        initLteLagging()
        //初始化变焦滑动
        initScrollScale()
        //竖屏布局
        portraitView()

        initAiSmartAnalysis()

        //车载Ui处理
        dealCarViewUi()

        dealPushAiAlarmAd()

    }

    private fun dealCarViewUi() {
        // Everything below applies only to telecontrol car devices.
        if (!DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            return
        }
        //普通布局
        binding.iNormalMenu.tvCarMove.isVisible = true
        binding.iNormalMenu.tvPtz.isVisible = false
        binding.iNormalMenu.tvPetLamp.isVisible = true
        binding.iNormalMenu.tvPetTrack.isVisible = true
        //横屏布局
        binding.iSpMenu.tvCalibration.isVisible = false
        //全屏布局
        binding.iHpMenu.tvHpPetLamp.isVisible = true

        binding.iNormalMenu.llIndexLayout.isVisible = true
        //适配banner位
        binding.iNormalMenu.hsv.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
            if (oldScrollX > 230) {
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
            } else {
                binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
            }
        }
        // This empty listener consumes clicks so they do not reach views under the car layout.
        binding.flCarLayout.setOnClickListener { }
        binding.ivCarClose.setOnClickListener {
            binding.flCarLayout.isVisible = false
            binding.iNormalMenu.root.isVisible = true
        }
        binding.iNormalMenu.tvCarMove.setOnClickListener {
            binding.flCarLayout.isVisible = true
            binding.iNormalMenu.root.isVisible = false
        }
        binding.iNormalMenu.root.isVisible = true
        binding.iSpPtz.root.isVisible = false

        //宠物灯开关
        binding.tvSpPetLamp.setOnClickListener {
            isOpenPetLed = !isOpenPetLed
            viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
            initPetDrawable()
        }
        // All lamp buttons route through tvSpPetLamp, so the toggle and the selected state stay in
        // one place.
        binding.iHpMenu.tvHpPetLamp.setOnClickListener { binding.tvSpPetLamp.callOnClick() }
        binding.iNormalMenu.tvPetLamp.setOnClickListener { binding.tvSpPetLamp.callOnClick() }

        //智能跟踪开关
        binding.tvSpPetTrack.setOnClickListener {
            // The flag flips before the device answers. The loading indicator bounds the wait with
            // a timeout of 7.
            if (isPetTrackOpen) {
                viewMode.setPetTrackSwitch(0)
            } else {
                viewMode.setPetTrackSwitch(1)
            }
            isPetTrackOpen = !isPetTrackOpen
            showLoading(timeOut = 7)
        }
        binding.iNormalMenu.tvPetTrack.setOnClickListener { binding.tvSpPetTrack.callOnClick() }

        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // needFlip marks that the next flip reply comes from this tap.
            needFlip = true
            viewMode.getVideoFlip()
        }

        //车载摇杆圆盘
        binding.viewCarMotionPet.setBackgroundImage(BitmapFactory.decodeResource(
            binding.viewCarMotionPet.resources, R.mipmap.ic_ptz_bg_pet_tag))
        binding.viewCarMotionPet.setDelegate(object : CustomPZTCircleView.CarViewDirectionListener {
            override fun joystickType(type: CustomPZTCircleView.CarViewDirection?) {
                // A null direction sends no command.
                viewMode.carPtz(type ?: return)
            }
        })
        binding.iHpMenu.viewHpCarMotion.setBackgroundImage(BitmapFactory.decodeResource(binding.iHpMenu.viewHpCarMotion.resources,
            R.mipmap.ic_ptz_bg_pet_tag))
        binding.iHpMenu.viewHpCarMotion.setPtzBackgroundColor(requireContext().getColor(R.color.color_88000000))
        binding.iHpMenu.viewHpCarMotion.setOffsetDistance(30)
        binding.iHpMenu.viewHpCarMotion.setDelegate(object : CustomPZTCircleView.CarViewDirectionListener {
            override fun joystickType(type: CustomPZTCircleView.CarViewDirection?) {
                viewMode.carPtz(type ?: return)
            }
        })

        binding.iNormalMenu.tvLight.isVisible = false
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLightSettingDialog()
        }
    }

    private fun showLightSettingDialog() {
        // Nothing opens until the light mode has been loaded.
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                this.setLightMode(it.mode)
                this.setBrightness(it.brightness)
                this.setIsOpenDmLight(it.isOpenDimLight)
                this.setIsSupportDmLight(it.supportDimLight)
                // Brightness is sent as a byte only for modes 20 and above. Lower modes always
                // send 0.
                this.setResultListener { mode, dim, brightness ->
                    viewMode.setLightMode(mode, if (dim) 1 else 0, if (mode < 20) 0 else brightness.toByte())
                }
            }.show()
        }
    }

    private fun initPetDrawable() {
        if (isOpenPetLed) {
            binding.iNormalMenu.tvPetLamp.isSelected = true
            binding.tvSpPetLamp.isSelected = true
            binding.iHpMenu.tvHpPetLamp.isSelected = true
        } else {
            binding.iNormalMenu.tvPetLamp.isSelected = false
            binding.tvSpPetLamp.isSelected = false
            binding.iHpMenu.tvHpPetLamp.isSelected = false
        }
    }

    private fun osdSwitch(pts: Int): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)
        // pts is in seconds; multiplying by 1000L makes the product a Long, so large values do not
        // overflow Int. A pts of 0 formats to 1969 or 1970, depending on the time zone, so it hits
        // the fallback below.
        var startTime = format.format(pts * 1000L)
        // A timestamp that falls back to 19xx is invalid, show the current time instead
        if (startTime.startsWith("19")) {
            startTime = format.format(System.currentTimeMillis())
        }
        return startTime
    }

    private fun initScrollScale() {
        if (DeviceUtil.isHaveScrollScale(viewMode.deviceInfo.devType)) {
            // The panel's own pinch scale is switched off so that only the ruler drives zoom.
            binding.ipcVideoPanel.isEnableScale = false
            binding.mrScale.isVisible = true

            binding.mrScale.apply {
                min = 0
                max = 90
                interval = 10
                textOffset = 10
                direction = 0
            }
            binding.mrHpScale.apply {
                min = 0
                max = 90
                interval = 10
                textOffset = 20
                direction = 1
            }

            // Both rulers run in opposite directions, so keep them mirrored
            binding.mrScale.setRuleListener { _, any ->
                needScale = (110 - any) / 10.0f / 2
                // Ruler 0 gives needScale 5.5 and ruler 90 gives 1.0. needChange marks that this
                // scale is still waiting to be applied.
                needChange = true
                // needValue is 100, so ruler 0 sends optics 100 and ruler 90 sends 10.
                val needValue = 110 - 10
                viewMode.setCameraOptics(needValue - any)
                binding.mrScale.value = any
                // The other ruler shows the mirrored value, for example 30 here becomes 60 there.
                binding.mrHpScale.value = 90 - any
            }

            binding.mrHpScale.setRuleListener { _, any ->
                needScale = (110 - any) / 10.0f / 2
                needChange = true
                val needValue = 110 - 10
                viewMode.setCameraOptics(needValue - any)
                binding.mrScale.value = 90 - any
                binding.mrHpScale.value = any
            }

            viewMode.getCameraOptics()
        }
    }

    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            // The lagging banner is stopped and hidden after the purchase flow starts.
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.isVisible = false
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        // With no purchase link, a dialog is shown instead of opening the web page.
        if (viewMode.deviceInfo.simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
            return
        }
        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    private fun initLiveView() {

        binding.ipcVideoPanel.setDecodeDone { _, width, height ->
            LogUtils.e("width_height:${width}")
            // Frames that finish decoding after the fragment has left its activity are dropped.
            if (safeRequireActivity() == null) {
                return@setDecodeDone
            }
            // The decode callback is handed to the lifecycle scope, which runs on the main thread
            // and is cancelled when the lifecycle is destroyed.
            lifecycle.coroutineScope.launch {
                onDecodeDone(width, height)
            }
        }
        viewMode.setLiveMediaInterface(binding.ipcVideoPanel.videoRender)

        binding.iHpMenu.tvExpandRetractScreen.isVisible = false
    }

}

package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.dialog.LightSettingDialog
import ppcs.sdk.cmd.CMD

/**
 *
 * 6路视频界面
 */
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {


    //码流控制
    var nowVideoQuality = 0

    var lastVideoQuality = 0


    private var needFlip = false

    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>



    private fun initBatteryView() {
        //是否带电池
        val withBattery = DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)
        // Without a battery the observer is never attached, so battery updates are ignored.
        if (withBattery) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {
                // Only usbCharging == 1 shows the charging icon.
                binding.iDevInfo.ivBatteryRecharge.visibility = if (it.usbCharging == 1) View.VISIBLE else View.GONE
                val level = parseBatteryLevel(it.level)
                binding.iDevInfo.tvBatteryValue.text = level.toString()
                // Only these exact levels get their own icon; every other value falls back to
                // ic_battery_1.
                when (level) {
                    0 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                    25 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                    35 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                    45 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                    55 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                    65 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                    75 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_7)
                    85 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)
                    100 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                    else -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                }
            }
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back in the landscape menu returns to portrait instead of leaving the screen.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initMenuPage() {
        // Falls back to STREAM_MIDDLE when nothing is saved for this did.
        nowVideoQuality = DeviceInfoSp.getLiveHdType(viewMode.deviceInfo.did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value)
        // For XC004 fake-six devices the requested resolution is always STREAM_MIDDLE. The labels
        // and streamResolution still follow the saved nowVideoQuality, so they can differ from
        // what is requested.
        viewMode.nowVideoResolution = if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType))
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
        else
            nowVideoQuality
        // lastVideoQuality starts from the resolution actually requested, not from the saved
        // quality.
        lastVideoQuality = viewMode.nowVideoResolution
        viewMode.streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(nowVideoQuality)
        // Any value outside 1..4 shows the SD label, the same as 2. This mapping is repeated for
        // both labels and must stay in step.
        binding.iHpMenu.tvHpVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iDevInfo.tvVideoQuality.text = when (nowVideoQuality) {
            1 -> getString(R.string.hd)
            2 -> getString(R.string.sd)
            3 -> getString(R.string.ai_hd)
            4 -> getString(R.string.ultra_hd)
            else -> getString(R.string.sd)
        }
        binding.iHpMenu.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iDevInfo.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.iDevInfo.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        voiceEvent(binding.iSpMenu.tvSound)
        talkEvent(binding.iSpMenu.tvCall)
        //视频翻转
        binding.iNormalMenu.tvFlip.setOnClickListener {
            // While the live line is busy, a hint is shown and the action is skipped. The light
            // and PTZ buttons follow the same rule.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flag is raised before the flip request, while the loading indicator is showing.
            needFlip = true
            viewMode.videoFlip
        }
        //补光灯
        binding.iNormalMenu.tvLight.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        //云台
        binding.iNormalMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            binding.flPtzLayout.visibility = View.VISIBLE
            //拦截点击，避免穿透到下层
            binding.flPtzLayout.setOnClickListener {

            }
        }
        //关闭云台布局
        binding.ivClose.setOnClickListener {
            binding.flPtzLayout.visibility = View.GONE
        }
        //录像
        recordEvent(binding.iSpMenu.tvRecordVideo)
        //校准
        autoAdjust(binding.iNormalMenu.tvCalibration)
        //截图
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            checkPicturePermission()
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            checkPicturePermission()
        }
        //录制
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        //对讲
        talkEvent(binding.iHpMenu.tvHpCall)
        //语音
        voiceEvent(binding.iHpMenu.tvHpSound)
    }

    //打开补光灯弹窗
    private fun showLightSettingDialog() {
        // The dialog opens only once lightModeType is known; until then the tap does nothing.
        viewMode.lightModeType?.let {
            LightSettingDialog(requireContext()).apply {
                setLightMode(it.mode)
                setBrightness(it.brightness)
                setIsOpenDmLight(it.isOpenDimLight)
                setIsSupportDmLight(it.supportDimLight)
                // Brightness is sent as 0 for modes below 20. Otherwise it is cut to a Byte, so
                // values above 127 wrap negative. dimLight is sent as 1 or 0.
                setResultListener { mode, dimLight, brightness ->
                    viewMode.setLightMode(mode, if (dimLight) 1 else 0, if (mode < 20) 0 else brightness.toByte())
                }
                show()
            }
        }
    }

    private fun initPermission() {
        // These launchers must be registered while the fragment is being created; registering
        // after that throws.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // After the permission is granted, recording starts only when the saved speak mode
                // for this did is 0.
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }
        videoPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
    }


    //设置竖屏显示六分屏
    private fun countPortraitView() {
        // Each small tile is a third of the window width and 16:9. For a 1080 px width: 360 px
        // wide and 360*9/16 = 202 px tall, since integer division drops the .5.
        val width = Screen.getWindowSize(requireContext()).width / 3
        val height = (width * 9 / 16)
        // Tile one spans 2x2 small tiles at the top left (720x404 for a 1080 px width). Tiles two
        // and three stack to its right, and four to six form the bottom row.
        var layoutParams = (binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width * 2
        layoutParams.height = height * 2
        layoutParams.gravity = (Gravity.START)
        layoutParams.topMargin = (0)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoOneLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = (Gravity.END)
        layoutParams.topMargin = (0)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoTwoLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = (Gravity.END)
        // Tile three sits one row down, under tile two in the right column.
        layoutParams.topMargin = (height)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoThreeLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = (height * 2)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoFourLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoFiveLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = (height * 2)
        // Tile five is the middle of the bottom row. It is pushed one tile width from the start,
        // between four (START) and six (END).
        layoutParams.marginStart = (width)
        layoutParams.bottomMargin = 0
        binding.slVideoFiveLayout.layoutParams = layoutParams


        layoutParams = (binding.slVideoSixLayout.layoutParams as FrameLayout.LayoutParams)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.END
        layoutParams.topMargin = (height * 2)
        layoutParams.marginStart = (0)
        layoutParams.bottomMargin = 0
        binding.slVideoSixLayout.layoutParams = layoutParams

        (binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams).apply {
            // The container is exactly three tile rows tall (606 px for a 1080 px width), so the
            // grid fills it with no gap.
            this.height = 3 * height
            binding.flAllVideoLayout.layoutParams = this
        }
    }

}

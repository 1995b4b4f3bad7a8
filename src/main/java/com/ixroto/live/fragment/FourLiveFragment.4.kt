package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch:
            ActivityResultLauncher<String>

    private lateinit var permissionLaunch: ActivityResultLauncher<String>


    private fun initBottomBar() {
        // This only checks for null. The visible fragment is then cast to LiveFragment for each
        // tab.
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, i ->
            if ((requireActivity() as LiveActivity).getCurrentVisibleFragment() != null) {
                if (i == R.id.rb_news) {
                    ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment)
                        .switchMessageFragment()
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    // Clears this device's stored flag so it reads false from now on.
                    DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)

                } else if (i == R.id.rb_playback) {
                    // A shared device whose sharedAuth is 1 always opens local playback, even when
                    // it supports cloud.
                    if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                        ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment)
                            .switchLocalPlayBackFragment()
                    } else {
                        // Cloud playback needs cloud support plus either an active cloud storage
                        // or a cstoSuitState of "-1". Otherwise local playback is used.
                        if (viewMode.deviceInfo.isSupportCloud() &&
                            (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1")
                        ) {
                            ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment)
                                .switchCloudPlayBackFragment()
                        } else {
                            ((requireActivity() as LiveActivity).getCurrentVisibleFragment() as LiveFragment)
                                .switchLocalPlayBackFragment()
                        }
                    }
                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a4",
                        "A6",
                        if (isGoogleTag()) "Q80" else "L88",
                        "2"
                    )

                }
            }
        }
    }

    private fun showOfflineTip() {
        // The dialog is told whether the device is low-power and whether it uses 4G.
        showOfflineTipDialog(
            parentFragmentManager,
            DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
            viewMode.deviceInfo.iS4g
        )
    }

    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            // The purchase flow and report run first. Then the simulated lagging is stopped and
            // the banner is hidden, so the banner does not return after the click.
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        val url = viewMode.deviceInfo.simBuyUrl
        // With no purchase URL only a dialog is shown and no web page opens.
        if (url.isEmpty()) {
            showConfirmDialog(getString(ResR.string.no_out_lte_car))
            return
        }

        WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    private fun loadLastPicture(){
        // One exception here skips every picture after it. An empty stored path leaves that pane's
        // background unchanged.
        try {
            val Picture1 = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (Picture1.length>0) {
                // decodeFile returns null for a missing or unreadable file, which gives an empty
                // drawable.
                val bmpFactory = BitmapFactory.decodeFile(Picture1)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoOneLayout.background = bitmapDrawable
            }

            val Picture2 = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (Picture2.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture2)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoTwoLayout.background = bitmapDrawable
            }

            val Picture3 = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (Picture3.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture3)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoThreeLayout.background = bitmapDrawable
            }

            val Picture4 = DeviceInfoSp.getPicture4(viewMode.deviceInfo.did)
            if (Picture4.length>0) {
                val bmpFactory = BitmapFactory.decodeFile(Picture4)
                val bitmapDrawable: Drawable = BitmapDrawable(resources, bmpFactory)
                binding.slVideoFourLayout.background = bitmapDrawable
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                // A negative result ends the session: streaming is released and disconnected, the
                // dialog closes the activity, and the early return skips the signal UI and the
                // stored values. -1 and any unlisted negative code show the generic mismatch hint.
                if (it.result < 0) {
                    viewMode.release()
                    viewMode.disConnect()
                    var hintValue = getString(ResR.string.sim_not_mate_device)
                    if (it.result == -2) {
                        //imei
                        hintValue = getString(ResR.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        //区域
                        hintValue = getString(ResR.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        //did
                        hintValue = getString(ResR.string.did_error_hint)
                    }

                    showConfirmDialog(hintValue, {
                        requireActivity().finish()
                    })
                    return@observe
                }

                // A level of 0, a negative level or one above 100 shows ic_single_0. For example,
                // 26 gets ic_single_2 and 100 gets ic_single_4.
                val singleIcon = when (it.signalLevel) {
                    in 1..25 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_1)
                    }

                    in 26..50 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_2)
                    }

                    in 51..75 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_3)
                    }

                    in 76..100 -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_4)
                    }

                    else -> {
                        requireContext().getDrawable(ResR.mipmap.ic_single_0)
                    }
                }
                binding.iDevInfo.tvLte.text = lteType(it.simOperator)
                // setCompoundDrawables draws nothing without bounds, so the icon is given its own
                // minimum size first.
                singleIcon?.setBounds(
                    0,
                    0,
                    singleIcon.minimumWidth,
                    singleIcon.minimumHeight
                )
                binding.iDevInfo.tvLte.setCompoundDrawables(singleIcon, null, null, null)

                // Saves the operator and signal level under this device's did.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)

            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }


    private fun initBatteryView() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            viewMode.batteryInfoLiveData.observe(this) {

                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (it.usbCharging == 1) View.VISIBLE else View.GONE

                val level = parseBatteryLevel(it.level)
                binding.iDevInfo.tvBatteryValue.text = level.toString()
                // Only these exact levels get their own icon. Any other value, such as 30 or 90,
                // falls through to ic_battery_1, and 25 maps to ic_battery_2.
                when (level) {
                    0 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_0)
                    }

                    25 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_2)
                    }

                    35 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_3)
                    }

                    45 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_4)
                    }


                    55 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_5)
                    }

                    65 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_6)
                    }


                    75 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_7)
                    }

                    85 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_8)
                    }

                    100 -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_9)
                    }

                    else -> {
                        binding.iDevInfo.ivBattery.setImageResource(ResR.mipmap.ic_battery_1)
                    }
                }

            }
        } else {
            binding.iDevInfo.ivBattery.visibility = View.GONE
        }
    }

    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            // Back only forces portrait here. It does not leave the screen.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initPermission() {
        // registerForActivityResult must be called before the fragment is created, or it throws
        // IllegalStateException. This must run during setup, not from a click.
        permissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    // The permission grant only starts recording when this device's speak mode is
                    // 0. Other modes just keep the permission.
                    if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                        startRecord()
                    }

                } else
                    showErrorMsg(getString(ResR.string.no_record_permission_hint))
            }

        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else
                    showErrorMsg(getString(ResR.string.no_sd_permission_hint))
            }

        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else
                    showErrorMsg(getString(ResR.string.no_sd_permission_hint))
            }
    }


}

package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private var isLiveLineBusy = false

    /**
     * Returns true when the caller should stop because the hint was shown; returns false and shows
     * nothing when the line is free.
     */
    private fun showLiveLineBusyHintIfNeeded(): Boolean {
        if (!isLiveLineBusy) return false
        showErrorMsg(getString(R.string.channel_busy_retry_tip))
        return true
    }

    /**
     * Consumes every touch while the line is busy, so the control underneath never reacts, but
     * shows the hint only on ACTION_UP so one gesture gives one message instead of one per move
     * event.
     */
    private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean {
        if (!isLiveLineBusy) return false
        if (event.action == MotionEvent.ACTION_UP) {
            showErrorMsg(getString(R.string.channel_busy_retry_tip))
        }
        return true
    }

    override fun onViewBing() {
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
        // The launchers have to be registered here, before the fragment is started, because
        // registering later throws; launching one before onViewBing runs fails on the lateinit
        // property.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                // Recording starts only when the speak mode is 0; in any other mode a granted
                // permission does nothing further.
                if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 0) {
                    startRecord()
                }
            } else {
                showErrorMsg(getString(R.string.no_record_permission_hint))
            }
        }
        videoPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                startVideoRecord()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        picturePermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                screenShot()
            } else {
                showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
        }
        initLiveUI()
        initLteLagging()
        initZoomInfo()
        initAiSmartAnalysis()
        dealPushAiAlarmAd()
    }

    private fun initLteLagging() {
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            // The banner is dismissed and the fake lag stopped as soon as the purchase flow is
            // opened, whatever the purchase result.
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }


    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        // With no purchase URL a dialog is shown instead of opening the web page.
        if (viewMode.deviceInfo.simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.deviceInfo)
    }

    //初始化界面:设备离线界面，菜单数据，电量，信号，按钮
    private fun initLiveUI() {
        initPtzLayout()
        initLiveView()
        initMenuPage()
        initKBSView()
        initPtz()

        initBatteryView()
        initLteView()


        initHpMenuView()
        initPermissionFunctionView()
        initCarPtz()
        initBuyView()
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }
        settingLiveUI(false)
        loadLastPicture()
        initCloudOrderView()
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did))
            initAiServiceHint()
        initBottomBar()

    }

    /**
     * Shows the last saved pictures of both channels as the backgrounds of the video panels.
     */
    private fun loadLastPicture() {
        // If channel one throws, channel two is never loaded, because one catch covers both.
        try {
            var url = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            if (url.isNotEmpty()) {
                // decodeFile returns null for a missing or unreadable file rather than throwing.
                val bitmapOne = BitmapFactory.decodeFile(url)
                val bitmapOneBg = BitmapDrawable(resources, bitmapOne)
                binding.videoPanelOne.background = bitmapOneBg
            }
            url = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (url.isNotEmpty()) {
                val bitmapTwo = BitmapFactory.decodeFile(url)
                val bitmapTwoBg = BitmapDrawable(resources, bitmapTwo)
                binding.videoPanelTwo.background = bitmapTwoBg
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initPtzLayout() {
        if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
            binding.llPtzSwitch.visibility = View.VISIBLE
            binding.iNormalMenu.tvPetLamp.visibility = View.VISIBLE
            binding.iNormalMenu.tvPetTrack.visibility = View.VISIBLE
            binding.iNormalMenu.llIndexLayout.visibility = View.VISIBLE
            // Move the page indicator once the menu has been scrolled past its first page
            binding.iNormalMenu.hsv.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
                if (oldScrollX > 230) {
                    binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                    binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                } else {
                    binding.iNormalMenu.ivIndex1.setImageResource(R.drawable.shape_2275ff_10_size_13_5)
                    binding.iNormalMenu.ivIndex2.setImageResource(R.drawable.shape_d9d9d9_10_size_5_5)
                }
            }
            // Pet feeders are only checked inside the telecontrol car branch; for any other device
            // type all three shortcut views are hidden.
            if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
                binding.iNormalMenu.tvManualFeeding.visibility = View.VISIBLE
                binding.tvSpPetTrack.visibility = View.GONE
            } else {
                binding.tvSpManualFeeding.visibility = View.GONE
            }

        } else {
            binding.tvSpPetLamp.visibility = View.GONE
            binding.tvSpPetTrack.visibility = View.GONE
            binding.tvSpManualFeeding.visibility = View.GONE
        }
    }

}

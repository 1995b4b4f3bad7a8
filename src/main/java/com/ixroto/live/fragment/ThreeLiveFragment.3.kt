package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.CMD
import kotlin.math.abs

class ThreeLiveFragment :
    BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var isPlaySound = false

    private var isVideoRecord = false

    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    private var nowRecordVideoFileName: String ?= null
    private var nowRecordVideoFilePath: String ?= null

    private var nowRecordVideoFileName1: String ?= null
    private var nowRecordVideoFilePath1: String ?= null

    private var nowRecordVideoFileName2: String ?= null
    private var nowRecordVideoFilePath2: String ?= null

    private fun initLteLagging() {
        // The upgrade opens purchase, sends the event, ends the simulated lagging and then hides
        // the prompt, so the prompt is gone even if the page is not opened.
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()
            PointUtil.appPoint(viewMode.deviceInfo, "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }


    /**
     * 套餐升级
     */
    private fun laggingLteUpgrade() {
        toBuy4G()
        viewMode.reportLimitSpeedPaying()
    }

    /**
     * 普通跳转购买流量
     */
    private fun toBuy4G() {
        val url = viewMode.deviceInfo.simBuyUrl
        // With no purchase URL the user gets a notice instead of the web purchase page.
        if (url.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else {
            WebViewUtil.gotoBuyLteTraffic(
                requireActivity(),
                viewMode.deviceInfo
            )
        }
    }

    private fun loadLastPicture() {
        // A single catch covers all three panels, so a failure on one panel skips the previews of
        // the panels after it.
        try {
            var file = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            // An empty stored path means no saved picture, and that panel keeps its current
            // background.
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelOne.background = bitmapDrawable
            }
            file = DeviceInfoSp.getPicture2(viewMode.deviceInfo.did)
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelTwo.background = bitmapDrawable
            }
            file = DeviceInfoSp.getPicture3(viewMode.deviceInfo.did)
            if (file.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(file)
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                binding.videoPanelThree.background = bitmapDrawable
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    private fun initLiveUI() {

        initLiveView()
        countOriginSpView()

        initKBSView()

        initVideoQualityView()

        initBatteryView()

        initLteView()

        initMenuView()

        initTitleBarView()

        initVideoPanelListener()

        initPtzListener()

        initHpMenuView()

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

        initCloudOrderView()

        initZoomInfo()

        //显示ai服务的提示
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }

        initBottomBar()
    }



    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, id ->
            if ((requireActivity() as LiveActivity).currentVisibleFragment != null) {
                when (id) {
                    com.belsato.cloudbirds.live.R.id.rb_news -> {
                        ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment() // 消息
                        // Recording or talking is ended before the message page takes over.
                        dealRecordVideoingAndTalkingExit()
                        binding.iTabBar.tvDefenses.visibility = View.GONE
                        DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                    }
                    com.belsato.cloudbirds.live.R.id.rb_playback -> {
                        // A shared device with sharedAuth 1 always gets local playback. Other
                        // devices get cloud playback only when cloud is supported and there is
                        // storage or cstoSuitState is "-1".
                        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                            ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                        }else {
                            if (viewMode.deviceInfo.isSupportCloud() && (viewMode.deviceInfo.isHaveCloudStorage() || viewMode.deviceInfo.cstoSuitState == "-1")) {
                                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchCloudPlayBackFragment()
                            }else {
                                ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                            }
                        }
                        // The page is switched before the recording or talking exit runs.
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
    }


    private fun autoAdjust(model: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // The first byte of model picks the table, and the second byte picks the vertical value.
        // The first argument is always 50. Any unmatched byte falls back to (50, 0).
        when(model.model[0].toInt()) {
            80 -> {
                when(model.model[1].toInt()) {
                    48, 49 -> {
                        viewMode.setAdJustPosition(50, 0)
                    }
                    50 -> {
                        viewMode.setAdJustPosition(50, 100)
                    }
                    51 -> {
                        viewMode.setAdJustPosition(50, 35)
                    }
                    52 -> {
                        viewMode.setAdJustPosition(50, 50)
                    }
                    else -> {
                        viewMode.setAdJustPosition(50, 0)
                    }
                }
            }
            else -> {
                viewMode.setAdJustPosition(50, 0)
            }
        }
    }

    private fun showRecordVideoStoragePermission() {
        // Checked here and again in checkVideoPermission, because that method can also run later
        // from the dialog's confirm action.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // The permission checked depends on the API level: READ_MEDIA_VIDEO from TIRAMISU on,
        // WRITE_EXTERNAL_STORAGE below it. The explanation dialog appears only while that
        // permission is not granted.
        if (ActivityCompat.checkSelfPermission(requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_VIDEO
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }) != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                     "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                } else {
                     getString(R.string.request_storage_permission_content)
                },
                {
                    checkVideoPermission()
                },
                {},
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_666666,
                if (LanguageUtil.isLangChinese()) {
                     "开启存储权限"
                } else {
                     getString(R.string.request_storage_permission_title)
                },
                true
            )
        }else {
            checkVideoPermission()
        }
    }


    private fun checkVideoPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // Recording starts directly only when the permission is already held. Otherwise
                // nothing more happens here until the launcher returns its result.
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            }else {
                startVideoRecord()
            }
        }else {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }else {
                startVideoRecord()
            }
        }
    }

    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true

        // Only the timer label for the current orientation is made visible, but the tick updates
        // both labels.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        // Set before the panels start recording, so the flag is already true while they start.
        isVideoRecord = true


        // These device types record only panel one. The second and third path fields stay as they
        // were.
        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
            val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
            val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
            this.nowRecordVideoFileName = nowRecordVideoFileName
            this.nowRecordVideoFilePath = nowRecordVideoFilePath
            binding.videoPanelOne.startRecord(nowRecordVideoFilePath)
        }else {
            if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
                val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
                val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName = nowRecordVideoFileName
                this.nowRecordVideoFilePath = nowRecordVideoFilePath
                binding.videoPanelOne.startRecord(nowRecordVideoFilePath)

                // The +1 keeps this file name after the first panel's, even when both reads of the
                // clock fall in the same millisecond.
                val nowRecordVideoFileName1 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".mp4"
                val nowRecordVideoFilePath1 = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did)
                binding.videoPanelTwo.startRecord(nowRecordVideoFilePath1)
            }else {
                val nowRecordVideoFileName = viewMode.deviceInfo.devName+"_"+System.currentTimeMillis()+".mp4"
                val nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName = nowRecordVideoFileName
                this.nowRecordVideoFilePath = nowRecordVideoFilePath
                binding.videoPanelOne.startRecord(nowRecordVideoFilePath)

                val nowRecordVideoFileName1 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".mp4"
                val nowRecordVideoFilePath1 = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName1 = nowRecordVideoFileName1
                this.nowRecordVideoFilePath1 = nowRecordVideoFilePath1
                binding.videoPanelTwo.startRecord(nowRecordVideoFilePath1)

                val nowRecordVideoFileName2 = viewMode.deviceInfo.devName+"_"+(System.currentTimeMillis()+1)+".mp4"
                val nowRecordVideoFilePath2 = createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
                this.nowRecordVideoFileName2 = nowRecordVideoFileName2
                this.nowRecordVideoFilePath2 = nowRecordVideoFilePath2
                binding.videoPanelThree.startRecord(nowRecordVideoFilePath2)
            }
        }


        // Declared inside this method, so every recording start begins the elapsed-time check from
        // 0 again.
        var lastTime = 0L
        countTime.call { _, _ ->
            val recordTime = binding.videoPanelOne.recordTime
            // Only readings that neither go backwards nor jump ahead by more than 5 are shown.
            // With lastTime at 10, a reading of 12 is shown, but 30 or 8 is skipped. Since
            // lastTime starts at 0, the first shown value must be 0 to 5.
            if (recordTime >= lastTime && abs(recordTime-lastTime) <= 5) {
                lastTime = recordTime
                // The views are only touched from the main dispatcher. The lifecycle-bound scope
                // drops the update once the fragment's lifecycle is destroyed.
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    // 显示录像时长
                    val time = "%02d:%02d".format(recordTime / 60, recordTime % 60)
                    binding.iDevInfo.tvSpRecordVideo.text = time
                    binding.iDevInfo.tvHpRecordVideo.text = time
                }
            }
        }
        countTime.start()

        // isPlaySound keeps live audio from being started a second time when it is already
        // playing.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

}

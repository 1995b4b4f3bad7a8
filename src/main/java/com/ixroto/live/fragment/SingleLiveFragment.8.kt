package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.parseBatteryLevel
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import ppcs.sdk.cmd.CMD

// This file is an excerpt showing part 8 of the SingleLiveFragment class. It covers the battery
// display, the voice, record and intercom controls, and the snapshot and storage permission flow.
// Members used here but declared in other parts:
//   val viewMode: LiveViewModel
//   private fun showLiveLineBusyHintIfNeeded(): Boolean
//   private fun handleLiveLineBusyTouch(event: MotionEvent): Boolean
//   private fun checkPicturePermission()
//   private fun showRecordVideoStoragePermission()
//   fun endVideoRecord(z: Boolean), with a default value for z
class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    /**
     * 已经开始录制了视频
     */
    private var isVideoRecord = false

    /**
     * 已经开始监听了
     */
    private var isPlaySound = false

    /**
     * 对讲
     */
    private var isTalk = false

    /**
     * 录音相关的权限请求
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    /**
     * 是否调用了截图接口，
     */
    private var screenShoting = false

    /**
     * 电量显示
     */
    private fun initBatteryView() {
        // Battery views are set up only for device types that report a battery. Otherwise
        // ivBattery keeps its layout visibility.
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.ivBattery.visibility = View.VISIBLE
            // Observed with the fragment as lifecycle owner, so every battery update redraws the
            // charge icon, text and level icon.
            viewMode.batteryInfoLiveData.observe(this){
                //是否充电中
                val isUsbCharging =
                    it.usbCharging == 1
                binding.iDevInfo.ivBatteryRecharge.visibility =
                    if (isUsbCharging) View.VISIBLE else View.GONE

                val parseBatteryLevel = parseBatteryLevel(it.level)
                binding.iDevInfo.tvBatteryValue.text =
                    StringBuilder().append(parseBatteryLevel).toString()
                //设备类型63、135的电池图标
                if (viewMode.deviceInfo.devType == "63" || viewMode.deviceInfo.devType == "135") {
                    // For device types 63 and 135 the text is raised from the raw level, replacing
                    // the parsed value: 70..75 shows "75", 76..80 shows "85", above 80 shows
                    // "100". Below 70 the parsed value stays.
                    if (it.level in 70..75) {
                        binding.iDevInfo.tvBatteryValue.text = "75"
                    } else if (it.level in 76..80) {
                        binding.iDevInfo.tvBatteryValue.text = "85"
                    } else if (it.level > 80) {
                        binding.iDevInfo.tvBatteryValue.text = "100"
                    }

                    // The icon is still chosen from the parsed level, not from the raised text.
                    // Any value outside the listed steps falls to ic_battery_1.
                    when (parseBatteryLevel) {
                        0 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_0)
                        25 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_2)
                        35 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_3)
                        45 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_4)
                        55 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_5)
                        65 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_6)
                        // For these two types each step from 75 up uses one icon higher than other
                        // devices, and 85 and 100 share ic_battery_9.
                        75 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_8)

                        85 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                        100 -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_9)
                        else -> binding.iDevInfo.ivBattery.setImageResource(R.mipmap.ic_battery_1)
                    }
                } else {
                    when (parseBatteryLevel) {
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

            }
        }
    }

    /**
     * 横屏菜单
     */
    private fun initHpMenuView() {
        voiceEvent(binding.iHpMenu.tvHpSound)
        recordEvent(binding.iHpMenu.tvHpRecordVideo)
        //点击截图
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        talkEvent(binding.iHpMenu.tvHpCall)
    }


    /**
     * 停止播放声音
     */
    private fun stopVoice() {
        binding.ipcVideoPanel.stopSound()
        viewMode.stopLiveAudio()
        // Portrait and landscape sound buttons are set together so both menus agree.
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    /**
     * 开始播放声音
     */
    private fun startVoice() {
        binding.ipcVideoPanel.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    /**
     * 打开或者关闭监听
     */
    private fun voiceEvent(target: View) {
        target.setOnClickListener { _ ->
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // Flipped only after start or stop ran. A busy-line return leaves the flag unchanged.
            isPlaySound = !isPlaySound
        }
    }

    /**
     * 录像
     */
    private fun recordEvent(target: View) {
        target.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // Recording starts through the storage permission flow. isVideoRecord is not changed
            // in this listener.
            if (!isVideoRecord) {
                //开始录像
                showRecordVideoStoragePermission()
                return@setOnClickListener
            }
            //结束录像
            endVideoRecord()
        }
    }

    private fun talkEvent(target: View) {
        // With speak mode 1, talk runs only while the button is held: press starts it, release
        // ends it. Any other mode toggles talk on each click.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1
        ) {
            target.setOnTouchListener { _, event ->
                if (DeviceUtil.noTalk(viewMode.deviceInfo.devType)) {
                    showErrorMsg(getString(R.string.device_not_support_intercom))
                    return@setOnTouchListener true
                }
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Holding skips the explanation dialog and goes straight to the permission
                        // check.
                        checkRecordPermission()
                        // Returning true on ACTION_DOWN keeps this view receiving the later
                        // events, including ACTION_UP.
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP -> endRecord()
                    else -> {}
                }
                return@setOnTouchListener false
            }
        } else {
            target.setOnClickListener {
                if (DeviceUtil.noTalk(viewMode.deviceInfo.devType)) {
                    showErrorMsg(getString(R.string.device_not_support_intercom))
                    return@setOnClickListener
                }
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
        }
    }

    /**
     * 对讲、检查是否有录音权限
     */
    private fun showRecordAudioDialog() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // Without microphone permission, an explanation dialog comes first. Confirming runs
        // checkRecordPermission, which requests the permission. Cancel does nothing.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Chinese users get inline text, others the string resources.
            val messageContent = if (!LanguageUtil.isLangChinese())
                getString(R.string.request_record_audio_permission_content)
            else
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
           val titleContent =if (!LanguageUtil.isLangChinese())
               getString(R.string.request_record_audio_permission_title)
           else
               "开启麦克风权限"
            showConfirmDialog(
                messageContent,
                {
                    checkRecordPermission()
                }, {

                },
                getString(R.string.cancel),
                getString(R.string.start_now), R.color.color_424F5C,
               titleContent,
                true
            )
            return
        }
        checkRecordPermission()
    }

    /**
     * 对讲检查是否有录音权限
     */
    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Talk does not start here. Only a check that finds the permission granted reaches
            // startRecord.
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    /**
     * 开始对讲
     */
    private fun startRecord() {
        // All three talk buttons share one selected state.
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
        binding.iSpMenu.tvVideoCall.isSelected = true
        // Click mode reads this flag, so the next click ends talk.
        isTalk = true
        viewMode.startTalk()
    }

    /**
     * 结束对讲
     */
    private fun endRecord() {
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        binding.iSpMenu.tvVideoCall.isSelected = false
        isTalk = false
    }


    /**
     * 发起截图
     */
    private fun screenShot() {
        // Drops repeated taps until the callback clears the flag.
        if (screenShoting) return
        screenShoting = true
        // The name is built from device name and time, e.g. devName "Cam" at 1234 ms gives
        // "Cam_1234.jpeg".
        val prefix = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".jpeg"
        val picturePath =
            createPicPath(prefix, viewMode.deviceInfo.did)
        showLoading()
        binding.ipcVideoPanel.screenShot({
            // A null result means no picture. The file is not copied and no success message is
            // shown.
            it?.apply {
                copyFileToAnyWhere(
                    picturePath,
                    createPicPath(prefix, viewMode.deviceInfo.did,false)
                )
                // UI calls go through runOnUI so the callback can run on any thread.
                runOnUI {
                    showSuccessMsg(getString(R.string.shot_success))
                }
            }
            // Runs whether or not the shot succeeded, so loading is always hidden and the next
            // shot allowed.
            runOnUI {
                hindLoading()
                screenShoting = false
            }
        }, picturePath,
            //判断当前清晰度是否是高清
            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
            true
        )
    }

    /**
     * 截图、检查存储权限
     */
    private fun showStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // From API 33 the check uses READ_MEDIA_IMAGES, earlier versions WRITE_EXTERNAL_STORAGE.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val messageContent = if (!LanguageUtil.isLangChinese())
                getString(R.string.request_storage_permission_content)
            else
                """
使用场景与目的：
1.选取相册中保存的二维码图片，扫码识别二维码添加设备
2.保存视频和图片内容：将摄像机截图和录像保存至手机相册
下一步操作： 点击"立即开启"后，请在系统弹窗中选择"允许"
您可随时在手机系统设置中关闭或修改此权限。
                """.trimIndent()
            val titleContent =if (!LanguageUtil.isLangChinese())
                getString(R.string.request_storage_permission_title)
            else
                "开启存储权限"
            // Confirming hands off to checkPicturePermission. Cancel leaves no shot taken.
            showConfirmDialog(
                messageContent,
                { checkPicturePermission() }, {},
                getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                titleContent,
                true
            )
            return
        }
        checkPicturePermission()
    }

}

package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.lteType
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    private var isVideoRecord = false

    private var screenShoting = false

    private var nowRecordVideoFileName = ""

    private var nowRecordVideoFilePath = ""

    private var nowRecordVideoFileName2 = ""

    private var nowRecordVideoFilePath2 = ""

    private var isPlaySound = false

    private fun endVideoRecord(isShowTip: Boolean) {
        binding.iDevInfo.tvSpRecordVideo.isVisible = false
        binding.iDevInfo.tvHpRecordVideo.isVisible = false

        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"

        binding.videoPanelOne.stopRecord()

        // Xc00Double and FakeDouble device types never stop the second panel's recording here.
        if (!DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) && !DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)) {
            binding.videoPanelTwo.stopRecord()
        }

        recordTimeStringBuffer.setLength(0)

        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false

       countTime.cancel()

        // Copy the finished recordings into the album after a short delay
        binding.root.delayAction(500) {
            // The name is cleared after the copy, so a repeated call never copies the same
            // recording twice. Names already empty skip the copy.
            if (nowRecordVideoFileName.isNotEmpty()) {
                val destFilePath =
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath, destFilePath)
                nowRecordVideoFileName = ""
            }
        }

        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                val destFilePath2 =
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath2, destFilePath2)
                nowRecordVideoFileName2 = ""
            }
        }
        if (isShowTip)
            showSuccessMsg(getString(R.string.video_record_success))
        isVideoRecord = false
        // Live audio is stopped only when the user has not switched sound on separately, so
        // listening continues after recording ends.
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    /**
     * The explanatory dialog is shown only while the permission is missing. Confirming it leads to
     * checkVideoPermission, which asks the system for the permission.
     */
    private fun showRecordVideoStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                else getString(R.string.request_storage_permission_content),
                {
                    checkVideoPermission()
                }, {

                }, getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                if (LanguageUtil.isLangChinese()) "开启存储权限"
                else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkVideoPermission()
        }
    }

    /**
     * API 33 and above checks READ_MEDIA_VIDEO, older versions WRITE_EXTERNAL_STORAGE. Recording
     * starts at once when the permission is already granted.
     */
    private fun checkVideoPermission() {
        // The busy check is repeated here because this is also reached from the dialog callback,
        // after the line state may have changed.
        if (showLiveLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                startVideoRecord()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startVideoRecord()
            }
        }


    }

    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>

    private fun showStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                else getString(R.string.request_storage_permission_content),
                {
                    checkPicturePermission()
                }, {

                }, getString(R.string.cancel), getString(R.string.start_now), R.color.color_666666,
                if (LanguageUtil.isLangChinese()) "开启存储权限"
                else getString(R.string.request_storage_permission_title),
                true
            )
        } else {
            checkPicturePermission()
        }
    }

    /**
     * Mirrors checkVideoPermission, using READ_MEDIA_IMAGES on API 33 and above, and ends in
     * screenShot().
     */
    private fun checkPicturePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                screenShot()
            }
        }
    }

    /**
     * Takes one snapshot from each panel in turn: the second starts only from inside the first
     * panel's callback. The screenShoting flag drops taps until both callbacks have run.
     */
    private fun screenShot() {
        if (screenShoting)
            return
        screenShoting = true
        val fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        val filePath = createPicPath(fileName, viewMode.deviceInfo.did)
        showLoading()

        binding.videoPanelOne.screenShot({ photoPath ->
            if (photoPath != null) {
                // The copy reads from filePath, the path handed to the panel, rather than
                // photoPath. A non-null photoPath is only taken as the sign that the file was
                // written.
                val filePath1 = createPicPath(fileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(filePath, filePath1)
            }

            // One millisecond is added so that the second file name differs from the first, even
            // when both are built within the same millisecond.
            val fileName2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            val filePath2 = createPicPath(fileName2, viewMode.deviceInfo.did)
            binding.videoPanelTwo.screenShot({ photoPath2 ->
                if (photoPath2 != null) {
                    val filePath3 =
                        createPicPath(fileName2, viewMode.deviceInfo.did, false)
                    copyFileToAnyWhere(filePath2, filePath3)
                    runOnUI {
                        showSuccessMsg(getString(R.string.shot_success))
                    }
                }
                // Runs whether or not the second shot succeeded, so the flag and loading indicator
                // are always cleared. The success message appears only when the second panel's
                // shot succeeds.
                runOnUI {
                    screenShoting = false
                    hindLoading()
                }

            }, filePath2, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)

        }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }


    private fun initLteView() {
        if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
            binding.iDevInfo.tvLte.visibility = View.VISIBLE
            viewMode.simStateLiveData.observe(this) {
                // A negative result means the SIM was rejected. The connection is released, and
                // closing the dialog finishes the activity. Codes -2, -3 and -4 get specific
                // messages, and any other negative code gets the generic mismatch text.
                if (it.result < 0) {

                    viewMode.release()
                    viewMode.disConnect()

                    var errMsg = getString(R.string.sim_not_mate_device)

                    if (it.result == -2) {
                        errMsg = getString(R.string.imei_validation_failed_hint)
                    } else if (it.result == -3) {
                        errMsg = getString(R.string.region_not_supported_hint)
                    } else if (it.result == -4) {
                        errMsg = getString(R.string.did_error_hint)
                    }
                    showConfirmDialog(errMsg, {
                        requireActivity().finish()
                    })
                    return@observe
                }
                // Signal levels map in quarters: 1 to 25 gives one bar, and 76 to 100 gives four.
                // Zero, negatives and values above 100 show the no-signal icon.
                val singleRes = when (it.signalLevel) {
                    in 1..25 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_1)
                    }

                    in 26..50 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_2)
                    }

                    in 51..75 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_3)
                    }

                    in 76..100 -> {
                        requireContext().getDrawable(R.mipmap.ic_single_4)
                    }

                    else -> {
                        requireContext().getDrawable(R.mipmap.ic_single_0)
                    }

                }
                binding.iDevInfo.tvLte.text = lteType(it.simOperator)
                // setCompoundDrawables draws only drawables with bounds set, so the bounds come
                // from the drawable's minimum size.
                singleRes?.setBounds(0, 0, singleRes.minimumWidth, singleRes.minimumHeight)
                binding.iDevInfo.tvLte.setCompoundDrawables(singleRes, null, null, null)
                // Operator and signal level are saved per device id on every update.
                DeviceInfoSp.setLteType(viewMode.deviceInfo.did, it.simOperator)
                DeviceInfoSp.setLteSingle(viewMode.deviceInfo.did, it.signalLevel)
            }
        } else {
            binding.iDevInfo.tvLte.visibility = View.GONE
        }
    }
}

package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import ppcs.sdk.cmd.CMD

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var isPlaySound = false

    private var isVideoRecord = false
    private var isTalk = false
    private var nowRecordVideoFileName: String = ""
    private var nowRecordVideoFilePath: String = ""
    private var nowRecordVideoFileName1: String = ""
    private var nowRecordVideoFilePath1: String = ""
    private var nowRecordVideoFileName2: String = ""
    private var nowRecordVideoFilePath2: String = ""
    private var screenShoting = false
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null


    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>


    /**
     * showSuc is false when the recording ends without the user asking for it, so no success
     * message is shown.
     */
    private fun endVideoRecord(showSuc: Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        recordTimeStringBuffer.setLength(0)

        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false

        // The number of panels stopped follows the device type: one for these types, two for
        // isFakeThree, three otherwise.
        if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)
        ) {
            binding.videoPanelOne.stopRecord()
        } else if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)) {
            binding.videoPanelOne.stopRecord()
            binding.videoPanelTwo.stopRecord()
        } else {
            binding.videoPanelOne.stopRecord()
            binding.videoPanelTwo.stopRecord()
            binding.videoPanelThree.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        // Each copy runs 500 ms after the panels are stopped. An empty name means that slot was
        // not recording, so nothing is copied; clearing the name afterwards keeps a later call
        // from copying the same file again.
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath,
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName1.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath1,
                    createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName1 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2,
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        if (showSuc) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false

        // Live audio is left running when the user has sound turned on, so ending a recording does
        // not mute playback.
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    private fun showRecordAudioDialog() {
        // The busy hint is checked before the rationale dialog and again in checkRecordPermission,
        // since the confirm button can be pressed after the line state has changed.
        if (showLiveLineBusyHintIfNeeded()) return
        // The rationale dialog is only shown while the permission is missing; once granted,
        // talking starts straight away.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                    "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
                } else {
                    getString(R.string.request_record_audio_permission_content)
                },
                {
                    checkRecordPermission()
                },
                {},
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_424F5C,
                if (LanguageUtil.isLangChinese()) {
                    "开启麦克风权限"
                } else {
                    getString(R.string.request_record_audio_permission_title)
                },
                true
            )
        } else {
            checkRecordPermission()
        }
    }

    private fun checkRecordPermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        //麦克风
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The outcome of the request arrives through permissionLaunch, not here.
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    /**
     * Both menus' call buttons are kept in the same selected state as isTalk.
     */
    private fun startRecord() {
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    private fun endRecord() {
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    private fun showStoragePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        //存储
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_MEDIA_IMAGES.takeIf { Build.VERSION.SDK_INT >= 33 }
                    ?: Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                if (LanguageUtil.isLangChinese()) {
                    "使用场景与目的：\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                } else {
                    getString(R.string.request_storage_permission_content)
                },
                {
                    checkPicturePermission()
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
        } else {
            checkPicturePermission()
        }
    }

    private fun checkPicturePermission() {
        if (showLiveLineBusyHintIfNeeded()) return
        // The permission requested must match the one checked in showStoragePermission for the
        // same API level, or the dialog would reappear after a grant.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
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


    private fun screenShot() {
        // Guards against a second tap while a capture is running; the flag is only cleared in the
        // last panel's callback, so all panels must report back before another capture can start.
        if (screenShoting) {
            return
        }
        screenShoting = true
        showLoading()
        var fileName =
            viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".jpeg"
        var filePath = createPicPath(fileName, viewMode.deviceInfo.did)
        // The three panels are captured one after another, each starting in the previous one's callback
        binding.videoPanelOne.screenShot(
            {
                // A null result means this panel's shot failed; nothing is copied, but the chain
                // still moves on to the next panel.
                if (it != null) {
                    copyFileToAnyWhere(
                        filePath,
                        createPicPath(fileName, viewMode.deviceInfo.did, false)
                    )
                }

                // The +1 keeps this name distinct from the previous one when both are built within
                // the same millisecond, e.g. 1000 then 1001.
                fileName =
                    viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1)
                        .toString() + ".jpeg"
                filePath = createPicPath(fileName, viewMode.deviceInfo.did)
                binding.videoPanelTwo.screenShot(
                    {
                        if (it != null) {
                            copyFileToAnyWhere(
                                filePath,
                                createPicPath(fileName, viewMode.deviceInfo.did, false)
                            )
                        }

                        fileName =
                            viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1)
                                .toString() + ".jpeg"
                        filePath = createPicPath(fileName, viewMode.deviceInfo.did)
                        binding.videoPanelThree.screenShot(
                            {
                                // The success message depends only on the third panel's shot, even
                                // if an earlier panel failed.
                                if (it != null) {
                                    copyFileToAnyWhere(
                                        filePath,
                                        createPicPath(fileName, viewMode.deviceInfo.did, false)
                                    )
                                    runOnUI {
                                        showSuccessMsg(getString(R.string.shot_success))
                                    }

                                }
                                // Runs whether or not the last shot succeeded, so the loading
                                // state is always cleared once the chain completes.
                                runOnUI {
                                    screenShoting = false
                                    hindLoading()
                                }
                            },
                            filePath,
                            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                            true
                        )
                    }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false
                )
            }, filePath, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false
        )
    }

    private fun initHpMenuView() {
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iHpMenu.tvHpRecordVideo.recordEvent()
        binding.iHpMenu.tvHpCall.talkEvent()
        binding.iHpMenu.tvHpSound.voiceEvent()
    }


    private fun singleClickChangeHpMenuStatue() {
        binding.iHpMenu.root.visibility = if (binding.iHpMenu.root.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The zoom panel is only toggled once zoom info has arrived and its first channel is not
        // -1.
        zoomInfo?.let { info ->
            if (info.zoomChn[0] != -1) {
                binding.iHpZoom.root.visibility =
                    if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The countdown is started only when the zoom panel becomes visible, not when it
                // is hidden.
                if (binding.iHpZoom.root.visibility == View.VISIBLE) {
                    startZoomCountTime()
                }
            }
        }
    }
}

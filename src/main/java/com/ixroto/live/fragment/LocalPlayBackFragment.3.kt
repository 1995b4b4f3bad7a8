package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.delayAction
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveActivity

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {

    /**
     * 录像
     */
    private var isVideoRecord = false

    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>

    /**
     * 录像文件名称
     */
    private var nowRecordVideoFileName: String = ""

    /**
     * 录像文件路径
     */
    private var nowRecordVideoFilePath: String = ""


    private fun showNoAuthCheckPlayBack() {
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.visibility = View.VISIBLE
        binding.llSwitchPlaybackSwitchDateLayout.visibility = View.GONE
    }

    private fun showRecordVideoStoragePermission() {
        // A busy playback line stops the flow before any permission prompt.
        if (showPlayBackLineBusyHintIfNeeded()) {
            return
        }
        // From API 33 on, READ_MEDIA_VIDEO is checked instead of WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.WRITE_EXTERNAL_STORAGE

        val checkPermission =
            ActivityCompat.checkSelfPermission(requireContext(), permission)
        // A missing permission gets an explanation dialog first. "Open" continues to the request,
        // and "not open" does nothing.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            showConfirmDialog(
                getString(R.string.request_storage_permission_content),
                { checkVideoPermission() },
                {},
                getString(R.string.not_open),
                getString(R.string.open),
                R.color.color_666666,
                getString(R.string.request_storage_permission_title)
            )
        } else {
            checkVideoPermission()
        }
    }


    /**
     * If the permission is already granted, recording starts directly. Otherwise the system
     * request is launched.
     */
    private fun checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startVideoRecord()
            }
        }
    }

    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            binding.tvSpRecordVideos.visibility = View.VISIBLE
        } else {
            binding.tvHpRecordVideos.visibility = View.VISIBLE
        }
        //开始录像
        isVideoRecord = !isVideoRecord
        // The millisecond timestamp keeps file names from the same device distinct between
        // recordings.
        val videoName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        val videoPath = createVideoPath(videoName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = videoName
        nowRecordVideoFilePath = videoPath
        binding.ipcVideoPanel.startRecord(videoPath)
        countTime.call { _, _ ->
            val videoTotalTime = binding.ipcVideoPanel.getRecordTime()
            // The buffer is cleared on every tick so it only holds the current time text.
            recordTimeStringBuffer.setLength(0)
            // The count is shown as mm:ss, for example 125 gives "02:05".
            val formatMinVideoTime = videoTotalTime % 60
            val formatMinuteTime = videoTotalTime / 60
            if (formatMinuteTime < 10) {
                recordTimeStringBuffer.append("0$formatMinuteTime")
            } else {
                recordTimeStringBuffer.append(formatMinuteTime)
            }
            recordTimeStringBuffer.append(":")
            if (formatMinVideoTime < 10) {
                recordTimeStringBuffer.append("0$formatMinVideoTime")
            } else {
                recordTimeStringBuffer.append(formatMinVideoTime)
            }
            // Both labels get the text, so whichever one the orientation shows stays current.
            binding.tvSpRecordVideos.text = recordTimeStringBuffer
            binding.tvHpRecordVideos.text = recordTimeStringBuffer
            // Recording stops on the first tick where the count passes 600, so "10:00" is the last
            // time shown before it ends.
            if (videoTotalTime > 600) {
                endVideoRecord()
            }
        }
        countTime.start()
    }

    private fun endVideoRecord() {
        binding.tvSpRecordVideos.visibility = View.GONE
        binding.tvHpRecordVideos.visibility = View.GONE
        // The labels are reset so the next recording starts its display from "00:00".
        binding.tvSpRecordVideos.text = "00:00"
        binding.tvHpRecordVideos.text = "00:00"
        binding.ipcVideoPanel.stopRecord()
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        // The copy runs 100 ms after stopRecord. Clearing the name means each recording is copied
        // only once, but the success message is shown even when there is nothing to copy.
        binding.root.delayAction(100, {
            if (nowRecordVideoFileName.isNotEmpty()) {
                // The finished file is copied from the recording path to the path built with the
                // third argument set to false.
                val videoPath = createVideoPath(
                    nowRecordVideoFileName, viewMode.deviceInfo.did, false
                )
                copyFileToAnyWhere(nowRecordVideoFilePath, videoPath)
                nowRecordVideoFileName = ""
            }
            showSuccessMsg(getString(R.string.video_record_success))
        })
        isVideoRecord = false
    }

    private fun initPlayBackTabBar() {
        // The tab bar only appears when the host is LiveActivity and the device is not an NVR.
        if (requireActivity() is LiveActivity) {
            if (!DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                binding.iTabBar.root.visibility = View.VISIBLE
                binding.iTabBar.rbPlayback.isChecked = true
                binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
                    if (checkedId == com.belsato.cloudbirds.live.R.id.rb_live) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLiveFragment()
                        }
                        (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchMessageFragment()
                        }
                        (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                        (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                    }
                }
            }
        }
    }
}

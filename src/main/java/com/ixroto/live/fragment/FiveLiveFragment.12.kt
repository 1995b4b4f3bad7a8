package com.ixroto.live.fragment

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import java.io.File
import kotlin.math.abs
import ppcs.sdk.cmd.CMD

class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>(){

    private var isTalk = false
    /** 视频录制中 */
    private var isVideoRecord = false
    /** 是否正在截图 */
    private var screenShoting = false
    /** 当前是否是五分屏 */
    private var isFiveMode = false
    private var isPlaySound = false


    /** 截图 */
    private fun screenShot() {
        // A second tap while the five-tile capture chain is still running is dropped. The flag is
        // cleared only inside the last tile's callback, on the UI thread.
        if (screenShoting) {
            return
        }
        screenShoting = true

        // These hold the two capture paths that are deleted outside five-split mode. By default
        // they are tiles three and four. For isXc00FakeFive devices they are tiles four and five.
        var lastFileOnePath = ""
        var lastFileTwoPath = ""

        // Each tile's name adds 0 to 4 to the timestamp, so five names taken within one
        // millisecond still differ. For example, 1000 through 1004.
        val fileName3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        val filePath3 = createPicPath(fileName3, viewMode.deviceInfo.did)
        // Each tile is captured inside the previous tile's callback, so only one capture runs at a
        // time.
        binding.ipcVideoOne.screenShot({
            // The copy runs only when the tile returned a bitmap.
            if (it != null) {
                copyFileToAnyWhere(filePath3, createPicPath(fileName3, viewMode.deviceInfo.did, false))
            }
            val fileName4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            val filePath4 = createPicPath(fileName4, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({ bitmap ->
                if (bitmap != null) {
                    copyFileToAnyWhere(filePath4, createPicPath(fileName4, viewMode.deviceInfo.did, false))
                }
                val fileName1 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
                val filePath1 = createPicPath(fileName1, viewMode.deviceInfo.did)
                lastFileOnePath = filePath1
                binding.ipcVideoThree.screenShot({
                    if (it != null) {
                        copyFileToAnyWhere(filePath1, createPicPath(fileName1, viewMode.deviceInfo.did, false))
                    }

                    val fileName2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
                    val filePath2 = createPicPath(fileName2, viewMode.deviceInfo.did)
                    lastFileTwoPath = filePath2
                    // On isXc00FakeFive devices, the deletable pair moves to tiles four and five.
                    if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                        lastFileOnePath = filePath2
                    }
                    binding.ipcVideoFour.screenShot({
                        if (it != null) {
                            copyFileToAnyWhere(filePath2, createPicPath(fileName2, viewMode.deviceInfo.did, false))
                        }

                        val fileName5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.jpeg"
                        val filePath5 = createPicPath(fileName5, viewMode.deviceInfo.did)
                        if (DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)) {
                            lastFileTwoPath = filePath5
                        }
                        // 最后一路截图，完成后提示并清理多余的截图文件
                        binding.ipcVideoFive.screenShot({ bitmap ->
                            if (bitmap != null) {
                                copyFileToAnyWhere(filePath5, createPicPath(fileName5, viewMode.deviceInfo.did, false))
                                runOnUI {
                                    screenShoting = false
                                    showSuccessMsg(getString(R.string.shot_success))
                                }

                                // In five-split mode every tile's capture is kept.
                                if (isFiveMode) {
                                    return@screenShot
                                }

                                // 非五分屏模式下删除多余的截图
                                try {
                                    var temp = File(lastFileOnePath)
                                    if (temp.exists()) {
                                        temp.delete()
                                    }

                                    temp = File(lastFileTwoPath)
                                    if (temp.exists()) {
                                        temp.delete()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }, filePath5, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)
                    }, filePath2, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
                }, filePath1, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, DeviceUtil.isFakeFive(viewMode.deviceInfo.devType))
            }, filePath4, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
        }, filePath3, viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, false)
    }

    /** 开始通话 */
    private fun startRecord(){
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /** 结束通话 */
    private fun endRecord(){
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /** 开始录制视频 */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        // The second and third files add 1 and 2 to the timestamp, so their names differ from this
        // one.
        var fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        var filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = fileName
        nowRecordVideoFilePath = filePath
        binding.ipcVideoOne.startRecord(filePath)

        // Only fake-five devices record extra streams, and only tiles two and four. Otherwise the
        // second and third names stay empty and their copies are skipped.
        if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
            fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
            nowRecordVideoFileName1 = fileName
            nowRecordVideoFilePath1 = filePath
            binding.ipcVideoTwo.startRecord(filePath)

            fileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
            filePath = createVideoPath(fileName, viewMode.deviceInfo.did)
            nowRecordVideoFileName2 = fileName
            nowRecordVideoFilePath2 = filePath
            binding.ipcVideoFour.startRecord(filePath)
        }

        /** 录制时间小于上次或跳变超过五秒时忽略本次更新；超过十分钟自动结束录制 */
        var tempRecordTime: Long = 0
        // Only tile one's record time drives the display and the auto-stop.
        countTime.call { _, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            // A reading is accepted only if it is not below the last accepted one and within 5 of
            // it. With 12 accepted, 20 is ignored. Because tempRecordTime starts at 0, the first
            // reading must be 5 or less.
            if (recordTime < tempRecordTime || abs(recordTime - tempRecordTime) > 5) {
                return@call
            }
            tempRecordTime = recordTime

            recordTimeStringBuffer.setLength(0)
            // A value of 125 shows as "02:05". Minutes are not wrapped into hours, so 6000 shows
            // as "100:00".
            val second = recordTime % 60
            val minute = recordTime / 60
            if (minute < 10) {
                recordTimeStringBuffer.append("0$minute")
            } else {
                recordTimeStringBuffer.append(minute)
            }
            recordTimeStringBuffer.append(":")

            if (second < 10) {
                recordTimeStringBuffer.append("0$second")
            } else {
                recordTimeStringBuffer.append(second)
            }
            binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
            binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer

            // Recording ends on the first accepted reading above 600, for example 601.
            if (recordTime > 10 * 60L) {
                endVideoRecord()
            }
        }
        countTime.start()
        // Live audio is started for the recording only if sound is not already playing.
        // endVideoRecord stops it under the same condition.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /** 结束录制视频 */
    private fun endVideoRecord(toShowSuccessMsg : Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        binding.ipcVideoOne.stopRecord()
        if (DeviceUtil.isFakeFive(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
            binding.ipcVideoFour.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            // The name is cleared after copying, so a later call with an empty name copies nothing
            // again.
            if (nowRecordVideoFileName.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath, filePath)
                nowRecordVideoFileName = ""
            }
        }
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName1.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName1, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath1, filePath)
                nowRecordVideoFileName1 = ""
            }
        }
        // 此处增加复制文件的延迟
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                val filePath = createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath2, filePath)
                nowRecordVideoFileName2 = ""
            }
        }
        if (toShowSuccessMsg) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    /** 处理录制视频和录制语音，在退出时的逻辑 */
    private fun dealRecordVideoingAndTalkingExit() {
        // Talk is ended before recording so that both stop when the fragment exits.
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""
    private var nowRecordVideoFileName1 = ""
    private var nowRecordVideoFilePath1 = ""
    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""

    /** 开始直播 */
    fun startLive() {
        // These return early when the fragment is not attached, so binding and viewMode are not
        // touched.
        if (!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()
    }

    /** 结束直播 */
    fun stopLive() {
        if (!isAdded) return
        viewMode.stopLive(false)
    }
}

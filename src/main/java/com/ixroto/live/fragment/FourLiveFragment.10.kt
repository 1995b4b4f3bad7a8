package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.delayAction
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.viewmode.LiveViewModel
import ppcs.sdk.cmd.CMD
import kotlin.math.abs

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var isFirstCome = false

    private var isPlaySound = false

    private var isVideoRecord = false

    private var isTalk = false

    //截图中
    private var screenShoting = false

    //录制文件名称
    private var nowRecordVideoFileName = ""

    //录制文件路径
    private var nowRecordVideoFilePath = ""

    //录制文件名称2
    private var nowRecordVideoFileName2 = ""

    //录制文件路径2
    private var nowRecordVideoFilePath2 = ""

    //录制文件名称3
    private var nowRecordVideoFileName3 = ""

    //录制文件路径3
    private var nowRecordVideoFilePath3 = ""

    //录制文件名称4
    private var nowRecordVideoFileName4 = ""

    //录制文件路径4
    private var nowRecordVideoFilePath4 = ""

    //是否在h5中进行人工智能分析
    private var isH5AiSmartAnalysis = false

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            // When isFirstCome is set, the first resume only clears the flag and does not restart
            // live. Later resumes restart live in live mode.
            if (isFirstCome) {
                isFirstCome = false
            } else {
                //不是第一次
                if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                    viewMode.setDeviceConnectCallBack()
                    startLive()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                // Talk and recording are ended before the stream is stopped. When recording, this
                // also saves the files and shows the record-success tip.
                dealRecordVideoingAndTalkingExit()
                //保存图片
                savePictureCache()
                // While AI analysis runs in the H5 page, the stream is left running. onResume
                // clears this flag again.
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    //保存缓存界面图片
    private fun savePictureCache() {
        //保存缓存图片
        if (binding.ipcVideoOne.isHaveImage) {
            val picture =
                saveToCache(binding.ipcVideoOne.getBitmap()!!, viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            val picture =
                saveToCache(binding.ipcVideoTwo.getBitmap()!!, "${viewMode.deviceInfo.did}1")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val picture =
                saveToCache(binding.ipcVideoThree.getBitmap()!!, "${viewMode.deviceInfo.did}2")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, picture)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val picture =
                saveToCache(binding.ipcVideoFour.getBitmap()!!, "${viewMode.deviceInfo.did}3")
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, picture)
        }
        // Posted even when no channel had an image to save.
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    /**
     * 停止各种模式的播放
     */
    fun stopLive() {
        // Skipped when the fragment is not attached.
        if (isAdded) {
            //判断是否在显示
            viewMode.stopLive()
        }
    }

    /**
     * 摄像头播放视频
     */
    fun startLive() {
        // The loading layer is shown before the stream starts.
        if (isAdded) {
            //判断是否在显示
            binding.flLoadingLayout.visibility = View.VISIBLE
            viewMode.startLive()
        }
    }

    companion object {
        /**
         * Screenshots run as a chain in which each channel's callback starts the next channel. A
         * null result skips only the copy for that channel, and the chain still goes on.
         */
        private fun onTwoShot(
            sourcePath: String,
            fileName: String,
            it: FourLiveFragment,
            result: String?
        ) {
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, it.viewMode.deviceInfo.did, false)
                )
            }
            val fileNameTwo =
                "${it.viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
            val tempFilePathTwo = createPicPath(fileNameTwo, it.viewMode.deviceInfo.did)
            it.binding.ipcVideoThree.screenShot(
                { result -> onThreeShot(tempFilePathTwo, fileNameTwo, it, result) },
                tempFilePathTwo,
                it.viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                false
            )
        }

        private fun onThreeShot(
            sourcePath: String,
            fileName: String,
            it: FourLiveFragment,
            result: String?
        ) {
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, it.viewMode.deviceInfo.did, false)
                )
            }
            val fileNameTwo =
                "${it.viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
            val tempFilePathTwo = createPicPath(fileNameTwo, it.viewMode.deviceInfo.did)
            it.binding.ipcVideoFour.screenShot({ result ->
                onFourShot(
                    tempFilePathTwo,
                    fileNameTwo,
                    it,
                    result
                )
            }, tempFilePathTwo, it.viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true)
        }

        private fun onFourShot(
            sourcePath: String,
            fileName: String,
            it: FourLiveFragment,
            result: String?
        ) {
            if (result != null) {
                copyFileToAnyWhere(
                    sourcePath,
                    createPicPath(fileName, it.viewMode.deviceInfo.did, false)
                )
                it.runOnUI {
                    it.showSuccessMsg(it.getString(R.string.shot_success))
                }
            }
            // Loading is hidden and screenShoting cleared only at the end of the chain, whether or
            // not the last shot succeeded. The success message appears only when the fourth shot
            // succeeded.
            it.runOnUI {
                it.hindLoading()
                it.screenShoting = false
            }
        }
    }

    /**
     * 准备语音对讲任务
     */
    private fun startRecord() {
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /**
     * 结束语音对讲
     */
    private fun endRecord() {
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /**
     * 准备监控录制视频任务
     */
    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            //横屏
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        // The +1, +2 and +3 millisecond offsets on the other channels keep the four file names
        // distinct even when they are built in the same millisecond.
        nowRecordVideoFileName = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        nowRecordVideoFilePath =
            createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did)
        binding.ipcVideoOne.startRecord(nowRecordVideoFilePath)
        // A fake-four device records channels one and two, and a real-four device records all
        // four. Any other type records only channel one.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            nowRecordVideoFileName2 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            nowRecordVideoFilePath2 =
                createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.startRecord(nowRecordVideoFilePath2)
        }
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            nowRecordVideoFileName2 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
            nowRecordVideoFilePath2 =
                createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.startRecord(nowRecordVideoFilePath2)
            nowRecordVideoFileName3 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
            nowRecordVideoFilePath3 =
                createVideoPath(nowRecordVideoFileName3, viewMode.deviceInfo.did)
            binding.ipcVideoThree.startRecord(nowRecordVideoFilePath3)
            nowRecordVideoFileName4 =
                "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.mp4"
            nowRecordVideoFilePath4 =
                createVideoPath(nowRecordVideoFileName4, viewMode.deviceInfo.did)
            binding.ipcVideoFour.startRecord(nowRecordVideoFilePath4)
        }
        var oldTime = 0L
        countTime.call { nowTime, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            // Only readings that are not below and at most 5 above the last shown one are
            // accepted; others skip this tick and leave the label unchanged.
            if (recordTime < oldTime || abs(recordTime - oldTime) > 5) {
                return@call
            }
            oldTime = recordTime
            // The buffer is reused, so it is reset before each tick's text is built.
            recordTimeStringBuffer.setLength(0)
            // Minutes are not capped at 59. For example, 125 shows as "02:05" and 600 as "10:00".
            val secondTime = recordTime % 60
            val minuteTime = recordTime / 60
            if (minuteTime < 10) {
                recordTimeStringBuffer.append("0$minuteTime")
            } else {
                recordTimeStringBuffer.append("$minuteTime")
            }
            recordTimeStringBuffer.append(":")
            if (secondTime < 10) {
                recordTimeStringBuffer.append("0$secondTime")
            } else {
                recordTimeStringBuffer.append("$secondTime")
            }
            binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
            binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer
            // Stopping starts only above 600, so the 601st second is the first reading that ends
            // the recording.
            if (recordTime > 60 * 10) {
                //超过了10分钟别录了
                endVideoRecord()
            }
        }
        countTime.start()
        // Live audio is turned on only for the recording when the user had no sound on. The
        // matching check in endVideoRecord turns it off again, so the listening state is restored.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }

    /**
     * 结束监控录制视频任务
     */
    private fun endVideoRecord(showTip: Boolean = true) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"
        binding.ipcVideoOne.stopRecord()
        // Stops the same channels that startVideoRecord started for this device type.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
        }
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.stopRecord()
            binding.ipcVideoThree.stopRecord()
            binding.ipcVideoFour.stopRecord()
        }
        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        countTime.cancel()
        // Each copy runs 500 ms after stopRecord. An empty name means that channel recorded
        // nothing, and clearing the name after copying keeps a later call from copying the same
        // file twice.
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath,
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName2.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2,
                    createVideoPath(nowRecordVideoFileName2, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName3.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath3,
                    createVideoPath(nowRecordVideoFileName3, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName3 = ""
            }
        }
        binding.root.delayAction(500L) {
            if (nowRecordVideoFileName4.isNotEmpty()) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath4,
                    createVideoPath(nowRecordVideoFileName4, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName4 = ""
            }
        }
        if (showTip) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        if (!isPlaySound) {
            viewMode.stopLiveAudio()
        }
    }

    /**
     * Either task is ended only when its flag shows it is running.
     */
    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }

}

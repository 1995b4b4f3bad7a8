package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import ppcs.sdk.cmd.CMD
import kotlin.math.abs

// This file holds part of the class SixLiveFragment: the click handlers for voice,
// auto-adjust and recording, and the screenshot and video-recording routines.
// Used here, declared in other parts of the class:
//   val viewMode: LiveViewModel
//   private val recordTimeStringBuffer: StringBuffer
//   private val countTime: CountTime
//   private fun showLiveLineBusyHintIfNeeded(): Boolean
//   private fun checkVideoPermission()
//   private fun stopVoice()
//   private fun startVoice()
//   private fun endVideoRecord(showTip: Boolean)
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {


    /**
     * 是否播放了声音
     */
    private var isPlaySound = false


    /**
     * 是否在录像
     */
    private var isVideoRecord = false

    /**
     * 是否为自动调整
     */
    private var nowIsAutoAdjust = false

    private fun voiceEvent(view: View) {
        view.setOnClickListener {
            // While the line is busy the click does nothing and the voice state is left unchanged.
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag is flipped after the call, so it records the state that was just requested.
            isPlaySound = !isPlaySound
        }
    }

    private fun autoAdjust(view: View) {
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            showLoading()
            // Set before the request so the flag is already true when the device info reply is
            // handled.
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }


    private fun recordEvent(view: View) {
        view.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isVideoRecord) {

                // Recording starts only through the permission check. isVideoRecord becomes true
                // in startVideoRecord, not here.
                checkVideoPermission()
            } else {
                endVideoRecord(true)
            }
        }
    }

    private var screenShoting = false

    /**
     * Calls made while a capture chain is running are dropped.
     */
    private fun screenShot() {
        if (screenShoting) {
            return
        }
        screenShoting = true
        var name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.jpeg"
        var pathWrite = createPicPath(name, viewMode.deviceInfo.did)
        showLoading()
        // Each capture starts only from the previous one's callback, so the views are shot one at
        // a time in the order One, Two, Three, Six, Four, Five. The guard is cleared only in the
        // last callback.
        binding.ipcVideoOne.screenShot({
            if (it != null) {
                // A null result skips the copy, but the chain still goes on to the next view.
                copyFileToAnyWhere(pathWrite, createPicPath(name, viewMode.deviceInfo.did, false))
            }

            // Each later file adds 1 to 5 milliseconds to the timestamp so that names made within
            // the same millisecond stay distinct.
            var name2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.jpeg"
            var pathWrite2 = createPicPath(name2, viewMode.deviceInfo.did)
            binding.ipcVideoTwo.screenShot({
                if (it != null) {
                    copyFileToAnyWhere(
                        pathWrite2,
                        createPicPath(name2, viewMode.deviceInfo.did, false)
                    )
                }

                var name3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.jpeg"
                var pathWrite3 = createPicPath(name3, viewMode.deviceInfo.did)
                binding.ipcVideoThree.screenShot({
                    if (it != null) {
                        copyFileToAnyWhere(
                            pathWrite3,
                            createPicPath(name3, viewMode.deviceInfo.did, false)
                        )
                    }

                    var name4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.jpeg"
                    var pathWrite4 = createPicPath(name4, viewMode.deviceInfo.did)
                    binding.ipcVideoSix.screenShot({
                        if (it != null) {
                            copyFileToAnyWhere(
                                pathWrite4,
                                createPicPath(name4, viewMode.deviceInfo.did, false)
                            )
                        }

                        var name5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.jpeg"
                        var pathWrite5 = createPicPath(name5, viewMode.deviceInfo.did)
                        binding.ipcVideoFour.screenShot({
                            if (it != null) {
                                copyFileToAnyWhere(
                                    pathWrite5,
                                    createPicPath(name5, viewMode.deviceInfo.did, false)
                                )
                            }

                            var name6 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 5}.jpeg"
                            var pathWrite6 = createPicPath(name6, viewMode.deviceInfo.did)

                            binding.ipcVideoFive.screenShot({
                                if (it != null) {
                                    // The success message depends only on this last capture, so
                                    // earlier failures are not reported.
                                    copyFileToAnyWhere(
                                        pathWrite6,
                                        createPicPath(name6, viewMode.deviceInfo.did, false)
                                    )
                                    // Loading is hidden and the guard cleared whether or not this
                                    // last capture succeeded.
                                    runOnUI {
                                        showSuccessMsg(getString(R.string.shot_success))
                                    }
                                }

                                runOnUI {
                                    hindLoading()
                                    screenShoting = false
                                }


                            },
                                pathWrite6,
                                viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                                !DeviceUtil.isXc00RealSix(
                                    viewMode.deviceInfo.devType
                                )
                            )

                        },
                            pathWrite5,
                            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                            false
                        )

                    },
                        pathWrite4,
                        viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                        !DeviceUtil.isXc00RealSix(
                            viewMode.deviceInfo.devType
                        )
                    )


                },
                    pathWrite3,
                    viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                    false
                )


            },
                pathWrite2,
                viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
                false
            )

        },
            pathWrite,
            viewMode.streamResolution == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH,
            false
        )


    }

    /**
     * Name and path of the file each view is recording into, kept so the recording can be finished
     * later.
     */
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""
    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""
    private var nowRecordVideoFileName3 = ""
    private var nowRecordVideoFilePath3 = ""
    private var nowRecordVideoFileName4 = ""
    private var nowRecordVideoFilePath4 = ""
    private var nowRecordVideoFileName5 = ""
    private var nowRecordVideoFilePath5 = ""
    private var nowRecordVideoFileName6 = ""
    private var nowRecordVideoFilePath6 = ""

    private fun startVideoRecord() {


        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        // Only the time label for the current orientation is shown.
        if (requireContext().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        } else {
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }



        isVideoRecord = true
        // Offsets of 1 to 5 milliseconds keep the six file names distinct.
        var name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.mp4"
        var pathWrite = createVideoPath(name, viewMode.deviceInfo.did)
        nowRecordVideoFileName = name
        nowRecordVideoFilePath = pathWrite
        binding.ipcVideoOne.startRecord(pathWrite)


        var name2 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 1}.mp4"
        var pathWrite2 = createVideoPath(name2, viewMode.deviceInfo.did)
        nowRecordVideoFileName2 = name2
        nowRecordVideoFilePath2 = pathWrite2
        binding.ipcVideoTwo.startRecord(pathWrite2)


        var name3 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 2}.mp4"
        var pathWrite3 = createVideoPath(name3, viewMode.deviceInfo.did)
        nowRecordVideoFileName3 = name3
        nowRecordVideoFilePath3 = pathWrite3
        binding.ipcVideoThree.startRecord(pathWrite3)


        var name4 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 3}.mp4"
        var pathWrite4 = createVideoPath(name4, viewMode.deviceInfo.did)
        nowRecordVideoFileName4 = name4
        nowRecordVideoFilePath4 = pathWrite4
        binding.ipcVideoFour.startRecord(pathWrite4)


        // The fifth and sixth views are recorded only for this device type. Otherwise their name
        // and path fields keep whatever they held before.
        if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
            var name5 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 4}.mp4"
            var pathWrite5 = createVideoPath(name5, viewMode.deviceInfo.did)
            nowRecordVideoFileName5 = name5
            nowRecordVideoFilePath5 = pathWrite5
            binding.ipcVideoFive.startRecord(pathWrite5)


            var name6 = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis() + 5}.mp4"
            var pathWrite6 = createVideoPath(name6, viewMode.deviceInfo.did)
            nowRecordVideoFileName6 = name6
            nowRecordVideoFilePath6 = pathWrite6
            binding.ipcVideoSix.startRecord(pathWrite6)


        }


        /*
        监听视频时间显示
         */
        var ref = 0L
        countTime.call { _, _ ->
            val recordTime = binding.ipcVideoOne.recordTime
            // Readings that go backwards or jump by more than 5 from the last accepted one are
            // ignored, so the display only moves forward in small steps. The first accepted
            // reading must be within 5 of the starting value 0.
            if (recordTime < ref || abs(recordTime - ref) > 5) {
                return@call
            }
            ref = recordTime
            recordTimeStringBuffer.setLength(0)
            val space = 60L
            // 125 gives minute 2 and second 5, shown as "02:05". Minutes are not capped at two
            // digits.
            val second = recordTime % space
            val minute = recordTime / space

            if (minute < 10) {
                recordTimeStringBuffer.append("0${minute}")
            } else {
                recordTimeStringBuffer.append(minute)
            }
            recordTimeStringBuffer.append(":")
            if (second < 10) {
                recordTimeStringBuffer.append("0${second}")
            } else {
                recordTimeStringBuffer.append(second)
            }
            binding.iDevInfo.run {
                tvSpRecordVideo.text = recordTimeStringBuffer
                tvHpRecordVideo.text = recordTimeStringBuffer
            }
            // The limit is in seconds (one minute is 60 of them), so recording is ended at 601,
            // which shows as "10:01".
            if (recordTime > 60 * 10) {
                // 录制最大10分钟，超过时自动保存
                endVideoRecord(true)
            }
        }
        countTime.start()
        // Live audio is started unless voice is already on. isPlaySound is left unchanged, so the
        // voice button state stays as it was.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }

    }


}

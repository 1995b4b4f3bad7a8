package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD

/**
 * Description： 6分屏播放视图
 */
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    private var isPlaySound = false

    /**
     * 记录视频录像相关变量
     */
    private var isVideoRecord = false
    /**
     * Name/path pairs for panes one to six. An empty name means that pane has no recording waiting
     * to be copied out.
     */
    private var nowRecordVideoFileName: String = ""
    private var nowRecordVideoFilePath: String = ""
    private var nowRecordVideoFileName2: String = ""
    private var nowRecordVideoFilePath2: String = ""
    private var nowRecordVideoFileName3: String = ""
    private var nowRecordVideoFilePath3: String = ""
    private var nowRecordVideoFileName4: String = ""
    private var nowRecordVideoFilePath4: String = ""
    private var nowRecordVideoFileName5: String = ""
    private var nowRecordVideoFilePath5: String = ""
    private var nowRecordVideoFileName6: String = ""
    private var nowRecordVideoFilePath6: String = ""



    /**
     * 结束视频录像
     */
    private fun endVideoRecord(showTip: Boolean = false) {
        binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
        binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE

        binding.iDevInfo.tvSpRecordVideo.text = "00:00"
        binding.iDevInfo.tvHpRecordVideo.text = "00:00"

        binding.ipcVideoOne.stopRecord()
        binding.ipcVideoTwo.stopRecord()
        binding.ipcVideoThree.stopRecord()
        binding.ipcVideoFour.stopRecord()
        if (DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)) {
            binding.ipcVideoFive.stopRecord()
            binding.ipcVideoSix.stopRecord()
        }


        // Clears the elapsed-time text and stops the timer, so the next recording starts from
        // "00:00".
        recordTimeStringBuffer.setLength(0)
        binding.iSpMenu.tvRecordVideo.isSelected = false
        binding.iHpMenu.tvHpRecordVideo.isSelected = false
        countTime.cancel()

        // Each pane's file is copied 500 ms after the stopRecord() calls above, not right away. An
        // empty name means that pane has nothing to copy and is skipped. The name is cleared after
        // the copy, so a second stop won't copy the same file twice.
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath!!,
                    createVideoPath(nowRecordVideoFileName!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName2?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath2!!,
                    createVideoPath(nowRecordVideoFileName2!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName2 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName3?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath3!!,
                    createVideoPath(nowRecordVideoFileName3!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName3 = ""
            }
        }
        binding.root.delayAction(500) {
            if (nowRecordVideoFileName4?.isNotEmpty() == true) {
                copyFileToAnyWhere(
                    nowRecordVideoFilePath4!!,
                    createVideoPath(nowRecordVideoFileName4!!, viewMode.deviceInfo.did, false)
                )
                nowRecordVideoFileName4 = ""
            }
        }
        // Panes five and six are only stopped and copied for true six-view devices, the same check
        // used for stopRecord() above.
        if(DeviceUtil.isXc00RealSix(viewMode.deviceInfo.devType)){
            binding.root.delayAction(500) {
                if (nowRecordVideoFileName5?.isNotEmpty() == true) {
                    copyFileToAnyWhere(
                        nowRecordVideoFilePath5!!,
                        createVideoPath(nowRecordVideoFileName5!!, viewMode.deviceInfo.did, false)
                    )
                    nowRecordVideoFileName5 = ""
                }
            }
            binding.root.delayAction(500) {
                if (nowRecordVideoFileName6?.isNotEmpty() == true) {
                    copyFileToAnyWhere(
                        nowRecordVideoFilePath6!!,
                        createVideoPath(nowRecordVideoFileName6!!, viewMode.deviceInfo.did, false)
                    )
                    nowRecordVideoFileName6 = ""
                }
            }
        }

        //需要时给出录像成功提示
        if (showTip) {
            showSuccessMsg(getString(R.string.video_record_success))
        }
        isVideoRecord = false
        // Live audio stays on if the user has sound playing; otherwise it is stopped together with
        // the recording.
        if (!isPlaySound) {
            //进行停止
            viewMode.stopLiveAudio()
        }
    }

    private var isTalk = false

    /**
     * 开始说话
     */
    private fun startRecord() {
        isTalk = true
        viewMode.startTalk()
        binding.iSpMenu.tvCall.isSelected = true
        binding.iHpMenu.tvHpCall.isSelected = true
    }

    /**
     * 结束说话
     */
    private fun endRecord() {
        viewMode.stopTalk()
        binding.iSpMenu.tvCall.isSelected = false
        binding.iHpMenu.tvHpCall.isSelected = false
        isTalk = false
    }

    /**
     * 退出时结束正在进行的说话和视频录像
     */
    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            // On exit the recording is ended with no success tip.
            endVideoRecord()
        }
    }

    /**
     * 开始直播
     */
    fun startLive() {
        // Returns when the fragment isn't attached, so the binding isn't touched.
        if (!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()

    }


    /**
     * 停止直播
     */
    fun stopLive() {
        // Same attachment guard as startLive().
        if (!isAdded) return
        viewMode.stopLive()
    }

    private fun savePictureCache() {
        if (binding.ipcVideoOne.isHaveImage) {
            val path = saveToCache(binding.ipcVideoOne.bitmap!!, viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoTwo.isHaveImage) {
            // Pane one's cache key is the bare did. Panes two to six append "1" to "5", so for did
            // "X" the keys are "X", "X1" … "X5".
            val path = saveToCache(binding.ipcVideoTwo.bitmap!!, viewMode.deviceInfo.did + "1")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoThree.isHaveImage) {
            val path = saveToCache(binding.ipcVideoThree.bitmap!!, viewMode.deviceInfo.did + "2")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoFour.isHaveImage) {
            val path = saveToCache(binding.ipcVideoFour.bitmap!!, viewMode.deviceInfo.did + "3")
            DeviceInfoSp.setPicture4(viewMode.deviceInfo.did, path)
        }
        // Panes five and six are saved whenever they hold an image, whatever the device type.
        if (binding.ipcVideoFive.isHaveImage) {
            val path = saveToCache(binding.ipcVideoFive.bitmap!!, viewMode.deviceInfo.did + "4")
            DeviceInfoSp.setPicture5(viewMode.deviceInfo.did, path)
        }
        if (binding.ipcVideoSix.isHaveImage) {
            val path = saveToCache(binding.ipcVideoSix.bitmap!!, viewMode.deviceInfo.did + "5")
            DeviceInfoSp.setPicture6(viewMode.deviceInfo.did, path)
        }
        // Posted even when no pane had an image.
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }




    var nowVideoQuality = 0
    /**
     * Only acts for fake six-view devices; for any other type the call does nothing. With needSD
     * the middle stream is always used. Otherwise quality 1 or 3 picks the high stream and any
     * other value picks the middle one.
     */
    private fun realStartLive(needSD: Boolean = false) {
        if (DeviceUtil.isXc004FakeSix(viewMode.deviceInfo.devType)) {
            if (needSD) {
                viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE)
            } else {
                if (nowVideoQuality == 1 || nowVideoQuality == 3) {
                    viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH)
                } else {
                    viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE)
                }
            }
            // The chosen quality is stored even when needSD forced the middle stream.
            viewMode.setNowVideoResolution(nowVideoQuality)
            viewMode.startLive()
            LogUtils.e("streamResolution:${viewMode.streamResolution}")
        }

    }

    /**
     * 可用云台操作
     */
    private fun enablePtz(enable: Boolean) {
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        // Both the portrait and landscape PTZ controls are switched together, so they always show
        // the same state.
        binding.iSpPtz.root.setBackgroundResource(if (enable) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable)

        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(if (enable) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable)
    }

}

package com.ixroto.live.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.view.Circular.CustomPZTCircleView
import com.ixroto.live.playback.LocalPlaybackSpeed
import com.sdk.debug.LogUtils
import com.sdk.media.audio.VoiceEffect
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.STimeDay
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.FakeLaggingInterface
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack,
    LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack, LaggingReConnectCallBack,
    AovStateCallBack {

    private var isOpenVideoCall = false

    /** 当前通道号 */
    private var nowChannel = 0

    lateinit var streamResolution: CMD.IOCTRL_LIVE.StreamResolution

    /**
     * This is the quality saved by startLive. It starts at 2 until it is changed.
     */
    private var nowVideoResolution = 2
    /**
     * This is the last playback speed, kept in protocol byte form. It starts at 1x.
     */
    private var playbackSpeed = LocalPlaybackSpeed.X1.toProtocolByte()
    /**
     * -1 until a playback day has been searched.
     */
    private var localPlaySearchDay: Int = -1

    fun ptz(ptz: Byte) {
        val ptzLeftRightMirror = DeviceInfoSp.getPtzLeftRightMirror(deviceInfo.did)
        val ptzUpDownMirror = DeviceInfoSp.getPtzUpDownMirror(deviceInfo.did)
        // The default PTZ channel is 1 for telecontrol cars and 0 otherwise. It is replaced only
        // once PTZ info has arrived.
        var channel = if (DeviceUtil.isTelecontrolCar(deviceInfo.devType)) 1 else 0
        if (getPtzInfoLiveData.value != null) {
            if (DeviceUtil.isXc00Double(deviceInfo.devType)
                || DeviceUtil.isXc00FakeFour(deviceInfo.devType)
                || DeviceUtil.isXc00RealThree(deviceInfo.devType)
                || DeviceUtil.isXc00FakeFive(deviceInfo.devType)
                || DeviceUtil.isXc00FakeThree(deviceInfo.devType)
                || DeviceUtil.isXc003FakeFour(deviceInfo.devType)
                || DeviceUtil.is3FakeFour(deviceInfo.devType)
            ) {
                // For these types, nowChannel indexes the ptzChn table of the first PTZ entry. For
                // example, nowChannel 2 sends ptzChn[2] of entry 0.
                channel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel].toInt()
                LogUtils.e("ptzChannel:nowChannel:$nowChannel channel:$channel")
            } else if (nowChannel <= getPtzInfoLiveData.value!!.ptzInfoList.lastIndex) {
                channel =
                    getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0].toInt()
                LogUtils.e("ptzChannel:nowChannel:$nowChannel channel:$channel")
            }
        }
        // Directions are swapped before sending to match a mirrored image: with left-right mirror,
        // 3 and 6 trade places; with up-down mirror, 1 and 2 trade places. Any other code,
        // including 4, 5, 7 and 8, is sent unchanged, and each swap returns so only one is
        // applied.
        if (ptzLeftRightMirror) {
            if (ptz == 3.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 6.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            } else if (ptz == 6.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 3.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            }
        }
        if (ptzUpDownMirror) {
            if (ptz == 1.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 2.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            } else if (ptz == 2.toByte()) {
                p2pSDK.ptz(
                    deviceInfo.did, 1.toByte(), channel.toByte(), 3.toByte(), 0.toByte()
                )
                return
            }
        }
        // The third argument is 3 here, while carPtz sends 0.
        p2pSDK.ptz(
            deviceInfo.did, ptz, channel.toByte(), 3.toByte(), 0.toByte()
        )
    }

    /**
     * Used with a sub index, and always on channel 0.
     */
    fun ptz(ptz: Byte, sub: Int) {
        p2pSDK.ptz(
            deviceInfo.did, ptz, 0.toByte(), 3.toByte(), 0.toByte(), sub.toByte()
        )
    }

    /**
     * Car moves always go to channel 0. Each of the eight directions has its own code, and any
     * other direction sends 0.
     */
    fun carPtz(motion: CustomPZTCircleView.CarViewDirection) {
        when (motion) {
            CustomPZTCircleView.CarViewDirection.DirectionUp -> {
                p2pSDK.ptz(
                    deviceInfo.did, 1.toByte(), 0.toByte(), 0.toByte(), 0.toByte()
                )
            }

            CustomPZTCircleView.CarViewDirection.DirectionDown -> {
                p2pSDK.ptz(deviceInfo.did, 2.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionLeft -> {
                p2pSDK.ptz(deviceInfo.did, 3.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionRight -> {
                p2pSDK.ptz(deviceInfo.did, 6.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionUpLeft -> {
                p2pSDK.ptz(deviceInfo.did, 4.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionUpRight -> {
                p2pSDK.ptz(deviceInfo.did, 7.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionDownLeft -> {
                p2pSDK.ptz(deviceInfo.did, 5.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            CustomPZTCircleView.CarViewDirection.DirectionDownRight -> {
                p2pSDK.ptz(deviceInfo.did, 8.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }

            else -> {
                p2pSDK.ptz(deviceInfo.did, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }
        }
    }

    /**
     * Audio recording is started before talk audio, and stopTalk stops recording first as well.
     */
    fun startTalk() {
        p2pSDK.startAudioRecord(deviceInfo.did)
        p2pSDK.startTalkAudio(deviceInfo.did)
    }

    fun startTalk(sub: Int) {
        p2pSDK.startAudioRecord(deviceInfo.did)
        p2pSDK.startTalkAudio(deviceInfo.did, sub.toByte())
    }

    fun stopTalk() {
        p2pSDK.stopAudioRecord(deviceInfo.did)
        p2pSDK.stopTalkAudio(deviceInfo.did)
    }

    fun stopTalk(sub: Int) {
        p2pSDK.stopAudioRecord(deviceInfo.did)
        p2pSDK.stopTalkAudio(deviceInfo.did, sub.toByte())
    }

    fun startTalkRecord() {
        p2pSDK.startAudioRecord(deviceInfo.did)
    }

    fun stopTalkRecord() {
        p2pSDK.stopAudioRecord(deviceInfo.did)
    }

    fun startLive() {
        // streamResolution must be assigned before this call, because reading an uninitialized
        // lateinit property throws.
        LogUtils.e("开启码流:" + deviceInfo.did + ",streamResolution:" + streamResolution)
        // Any running stream is stopped before a new one is requested, so changing resolution or
        // channel replaces the stream instead of adding a second one.
        stopLive()
        // Low-power devices get the password as UTF-8 bytes; all other devices are sent null in
        // its place.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            // These multi-lens types with a stream resolution value of 1 also pass nowChannel, so
            // the stream is opened on the current lens; other cases omit the channel.
            if ((DeviceUtil.isRealFour(deviceInfo.devType) || DeviceUtil.isXc004FakeSix(
                    deviceInfo.devType
                ) || DeviceUtil.isXc00RealSix(
                    deviceInfo.devType
                )) && streamResolution.value.toInt() == 1
            ) {
                LogUtils.e("nowChannel:$nowChannel")
                LogUtils.e("streamResolution:$streamResolution")
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    nowChannel,
                    deviceInfo.pwd.encodeToByteArray()
                )
            } else {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    deviceInfo.pwd.encodeToByteArray()
                )
            }
        } else {
            if ((DeviceUtil.isRealFour(deviceInfo.devType) || DeviceUtil.isXc004FakeSix(
                    deviceInfo.devType
                ) || DeviceUtil.isXc00RealSix(
                    deviceInfo.devType
                )) && streamResolution.value.toInt() == 1
            ) {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    nowChannel,
                    null
                )
            } else {
                p2pSDK.startLive(
                    deviceInfo.did,
                    streamResolution,
                    CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
                    0,
                    null
                )
            }
        }
        p2pSDK.startLiveData(deviceInfo.did)
        // The chosen quality is only saved as the device's live HD type outside a video call, so a
        // call does not overwrite the saved setting.
        if (!isOpenVideoCall) {
            LogUtils.e("nowVideoQuality:$nowVideoResolution")
            DeviceInfoSp.setLiveHdType(deviceInfo.did, nowVideoResolution)
        }
    }

    /**
     * Unlike startLive(), this does not stop an existing stream first. It also requests both audio
     * and video, which is SIO_TYPE_ALL.
     */
    fun startLive(sub: Int, hdType: CMD.IOCTRL_LIVE.StreamResolution) {
        p2pSDK.startLive(
            deviceInfo.did, hdType, CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_ALL, 0, null, sub.toByte()
        )
        // Data delivery starts only after the stream request has been sent, the same order used in
        // startLive().
        p2pSDK.startLiveData(deviceInfo.did)
    }

    fun getBattery() {
        p2pSDK.getBattryValue(deviceInfo.did)
    }

    fun getSim() {
        p2pSDK.getSimState(deviceInfo.did)
    }

    /**
     * The query covers one whole day, from 00:00:00 to 23:59:59. The day is kept in
     * localPlaySearchDay. Month and day are narrowed to Byte and the year to Short.
     */
    fun getPlayBack(channel: Int, year: Int, month: Int, day: Int) {
        localPlaySearchDay = day
        val startTimeDay = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 0
            minute = 0
            second = 0
        }
        val endTimeDay = STimeDay().apply {
            this.year = startTimeDay.year
            this.month = startTimeDay.month
            this.day = startTimeDay.day
            hour = 23
            minute = 59
            second = 59
        }
        p2pSDK.getPlayBackListByDay(deviceInfo.did, channel, startTimeDay, endTimeDay)
    }

    fun getNvrPlayBack(channel: Int, year: Int, month: Int, day: Int, sub: Int) {
        localPlaySearchDay = day
        val startTimeDay = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 0
            minute = 0
            second = 0
        }
        val endTimeDay = STimeDay().apply {
            this.year = startTimeDay.year
            this.month = startTimeDay.month
            this.day = startTimeDay.day
            hour = 23
            minute = 59
            second = 59
        }
        p2pSDK.getPlayBackListByDay(deviceInfo.did, channel, startTimeDay, endTimeDay, sub.toByte())
    }

    fun getMonthFlag(
        year: Int, month: Int, channel: Int
    ) {
        // The second argument is always 1, for both the single-device and NVR month queries.
        p2pSDK.getMonthFlag(deviceInfo.did, 1, year, month, channel)
    }

    fun getNvrMonthFlag(year: Int, month: Int, channel: Int, sub: Int) {
        p2pSDK.getMonthFlag(deviceInfo.did, 1, year, month, channel, sub.toByte())
    }

    /**
     * The default speed is the last speed used, because the parameter is read when the call is
     * made and is then stored back.
     */
    fun startPlayBack(
        channel: Int, params: Int, sTimeDay: STimeDay, event: Byte, type: Int,
        speed: Byte = playbackSpeed
    ) {
        LogUtils.e("channel:$channel")
        // The speed is stored so the next call without a speed plays back at the same rate.
        playbackSpeed = speed
        p2pSDK.playVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, type, speed, true
        )
    }

    fun startNvrPlayBack(channel: Int, params: Int, sTimeDay: STimeDay, event: Byte, sub: Int) {
        LogUtils.e("channel:$channel")
        p2pSDK.playVideoRecord(deviceInfo.did, channel, params, sTimeDay, event, sub.toByte())
    }

    /**
     * stopData also stops the record data stream, not only the playback command.
     */
    fun stopPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        type: Int,
        stopData: Boolean = false
    ) {
        LogUtils.e("channel:$channel")
        p2pSDK.stopVideoRecord(deviceInfo.did, channel, params, sTimeDay, event, type)
        if (stopData) {
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    fun stopNvrPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        stopData: Boolean = false,
        sub: Int
    ) {
        LogUtils.e("channel:$channel")
        p2pSDK.stopVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, sub.toByte()
        )
        if (stopData) {
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    /**
     * The video-call action code is 1 here, 4 to open the camera, 3 to close it and 0 to hang up.
     */
    fun videoPhoneCall(isPush: Boolean) {
        // The third argument is 1 when isPush is false and 0 when isPush is true. The same mapping
        // is used by every video-call method.
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 1, if (!isPush) 1 else 0)
    }

    fun videoPhoneOpenCamera(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 4, if (!isPush) 1 else 0)
    }

    fun videoPhoneCloseCamera(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 3, if (!isPush) 1 else 0)
    }

    fun hangUpVideoPhone(isPush: Boolean) {
        p2pSDK.startOrEndVideoCall(deviceInfo.did, 0, if (!isPush) 1 else 0)
    }

    fun writeVideoDate(byteArray: ByteArray, type: Int, count: Int) {
        p2pSDK.writeVideoData(deviceInfo.did, byteArray, type, count)
    }

    fun getPetLedSwitch() {
        p2pSDK.getPetLedSwitch(deviceInfo.did)
    }

    fun setPetLedSwitch(state: Int) {
        p2pSDK.setPetLedSwitch(deviceInfo.did, state)
    }

    fun getPetTrackSwitch() {
        p2pSDK.getPetTrackSwitch(deviceInfo.did)
    }

    fun setPetTrackSwitch(state: Int) {
        p2pSDK.setPetTrackSwitch(deviceInfo.did, state)
    }


    fun setLightMode(mode: Int, enDmLight: Byte = 0, brightness: Byte = 0) {
        p2pSDK.setDoubleLight(deviceInfo.did, mode, enDmLight, brightness)
        // The light mode is read back right after it is set, so observers receive the state the
        // device reports.
        getLightMode()
    }

    fun getLightMode() {
        p2pSDK.getDoubleLight(deviceInfo.did)
    }

    fun notifyCloudStorage(open: Int) {
        p2pSDK.setRecordSwitch(deviceInfo.did, open)
    }

    fun deviceFormatTf() {
        p2pSDK.formatTf(deviceInfo.did)
    }

    fun getPtzInfo() {
        p2pSDK.getPtzChannel(deviceInfo.did)
    }

    private fun getFaceDetect() {
        p2pSDK.getFaceDetect(deviceInfo.did)
    }

    private fun getPersonDetect() {
        p2pSDK.getPersonDetect(deviceInfo.did, 0)
    }

    fun startFakeLaggingNetWork(
        delay: Int, interval: Int, sustain: Int, fakeLaggingInterface: FakeLaggingInterface
    ) {
        p2pSDK.startFakeLaggingNetWork(
            deviceInfo.did, delay, interval, sustain, fakeLaggingInterface
        )
    }

    fun stopFakeLaggingNetWork() {
        p2pSDK.stopFakeLaggingNetWork(deviceInfo.did)
    }

    fun setCameraOptics(focus: Int) {
        p2pSDK.setCameraOptics(deviceInfo.did, focus)
    }

    fun getCameraOptics() {
        p2pSDK.getCameraOptics(deviceInfo.did, 0)
    }

    fun updateDeviceFlash() {
        p2pSDK.updateDeviceFlash(deviceInfo.did)
    }

    fun handPetFood(foodCount: Int = 0) {
        p2pSDK.handPetFood(deviceInfo.did, foodCount)
    }

    fun getZoomInfo() {
        p2pSDK.getZoomInfo(deviceInfo.did)
    }

    fun setZoomInfo(videoChn: Int, zoomChn: Byte, zoomNum: Byte, addZoom: Byte) {
        p2pSDK.setZoomInfo(deviceInfo.did, videoChn, zoomChn, zoomNum, addZoom)
    }

    fun switchQnAudioVoiceEffect(effect: VoiceEffect) {
        p2pSDK.setVoiceType(effect)
    }
}

package com.ixroto.live.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.DeviceUtil
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoView
import com.sdk.media.MediaInterface
import kotlinx.coroutines.flow.MutableStateFlow
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.STimeDay
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DownLoadCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack,
    LiveInfoCallBack,
    PlayBackTimeStampCallBack,
    LogCallBack,
    LaggingReConnectCallBack,
    AovStateCallBack {


    private var nowChannel: Int = 0
    /**
     * Holds the saved resolution code, where 2 stands for the middle stream, 1 for high and other
     * values for ultra.
     */
    private var nowVideoResolution: Int = 2
    private var isOpenVideoCall = false
    private var isChangeDeviceTime: Boolean = false
    private var fromDeviceType: Int = -1
    private val liveUltraCapability = MutableStateFlow<Boolean?>(null)

    fun getCloudCardPlay(
        date: String,
        result: (m3u8Obj: M3u8Record) -> Unit,
        error: (msg: String, msgCode: String) -> Unit,
        compiler: () -> Unit
    ) {
        // compiler is handed to httpRequest as onFinish.
        httpRequest(
            api = {
                HttpClient.api.getCloudCardPlayUrl(
                    deviceInfo.did,
                    date,
                    deviceInfo.devType
                )
            },
            onSuccess = { result(it) },
            onError = { msg, msgCode -> error(msg, msgCode) },
            onFinish = { compiler() }
        )
    }

    fun openDev(deviceInfo: DeviceInfo, cameraMode: Device.CameraMode = Device.CameraMode.Single) {
        // Cleared on every open so a capability reported by a previously opened device is never
        // read for this one.
        liveUltraCapability.value = null
        this.deviceInfo = deviceInfo
        // During a video call the middle stream is always requested and the saved per-device
        // choice is neither read nor overwritten.
        if (isOpenVideoCall) {
            setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE)
        } else {
            // Real four-lens devices always start on the middle stream; others use the saved choice
            nowVideoResolution =
                if (DeviceUtil.isRealFour(deviceInfo.devType)) CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value else
                    DeviceInfoSp.getLiveHdType(
                        deviceInfo.did,
                        CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value
                    )
            // The stored value maps 2 to middle and 1 to high; any other value, including unknown
            // ones, selects ultra.
            setStreamResolution(
                when (nowVideoResolution) {
                    2 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                    1 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                    else -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
                }
            )
        }

        val device = Device()
        device.cameraMode = cameraMode
        device.iccid = deviceInfo.iccid
        device.did = deviceInfo.did
        device.pwd = deviceInfo.pwd
        device.type = deviceInfo.devType
        device.isShareDevice = deviceInfo.isSharedDev
        device.connectMode = DeviceUtil.getConnectMode(deviceInfo.did, deviceInfo.devType)
        device.userId = AppSettingSp.loginInfo.id
        device.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)
        // Callbacks are registered per did right after connect, so replies for this device reach
        // this instance.
        p2pSDK.connect(device)
        p2pSDK.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSDK.setCmdCallBack(deviceInfo.did, this)
        p2pSDK.setAovStateCallBack(deviceInfo.did, this)
        p2pSDK.setVideoDataComeCallBack(deviceInfo.did, this)
        p2pSDK.setLiveInfoCallBack(deviceInfo.did, this)
        p2pSDK.setPlayBackTimeStampCallBack(deviceInfo.did, this)
        p2pSDK.setLogCallBack(deviceInfo.did, this)
        p2pSDK.setLaggingReConnectCallBack(deviceInfo.did, this)
    }

    fun setDeviceConnectCallBack() {
        p2pSDK.setDeviceConnectCallBack(deviceInfo.did, this)
    }

    fun setLiveMediaInterface(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface(deviceInfo.did, mediaInterface)
        val connectDevice = getConnectDevice()
        // Live video and the flip query start here only when both the link and the login have
        // succeeded; otherwise nothing is started by this call.
        if (connectDevice.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS &&
            connectDevice.loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS
        ) {
            startLive()
            getVideoFlip()
        }
    }

    fun setLiveMediaInterfaceTwo(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_2(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceThree(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_3(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceFour(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_4(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceFive(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_5(deviceInfo.did, mediaInterface)
    }

    fun setLiveMediaInterfaceSix(mediaInterface: MediaInterface) {
        p2pSDK.setMediaInterface_6(deviceInfo.did, mediaInterface)
    }

    fun setNvrIpcVideoViewList(nvrIpcVideoViewList: List<IPCVideoView>) {
        p2pSDK.setNvrIpcVideoViewList(deviceInfo.did, nvrIpcVideoViewList)
    }

    fun resetDevice() {
        p2pSDK.resetDevice(deviceInfo.did, 1)
    }

    fun setPositionPtz(x: Short, y: Short) {
        p2pSDK.setPtzPosition(deviceInfo.did, x, y)
    }

    fun initAdJustPtz() {
        p2pSDK.autoAdjustInit(deviceInfo.did, 0)
    }

    fun setAdJustPosition(x: Short, y: Short) {
        p2pSDK.setAdJustPosition(deviceInfo.did, 1, x, y)
    }

    fun downLoadFile(channel: Int, sTimeDay: STimeDay) {
        p2pSDK.downLoadFile(deviceInfo.did, channel, sTimeDay)
    }

    fun startDownLoadFile(downLoadFilePath: String) {
        p2pSDK.startDownLoadFile(deviceInfo.did, downLoadFilePath)
    }

    fun setDownLoadCallBack(downLoadCallBack: DownLoadCallBack) {
        p2pSDK.setDownLoadCallBack(deviceInfo.did, downLoadCallBack)
    }

    fun stopDownLoadFile(channel: Int) {
        p2pSDK.stopDownLoadFile(deviceInfo.did, channel)
    }

    fun setPlayBackMediaInterface(mediaInterface: MediaInterface) {
        p2pSDK.setPlayBackMediaInterface(deviceInfo.did, mediaInterface)
    }

    fun getDeviceInfo_2() {
        p2pSDK.getDeviceInfo(deviceInfo.did, false)
    }

    fun getDeviceTimeZone() {
        // The flag is set before the request so the time-zone reply can be recognised as part of a
        // time change. Outside Google-tagged builds nothing is requested.
        if (isGoogleTag()) {
            isChangeDeviceTime = true
            p2pSDK.getDeviceTimeZone(deviceInfo.did)
        }
    }

    fun getConnectDevice(): Device {
        return p2pSDK.getDevice(deviceInfo.did)
    }

    fun release() {
        if (fromDeviceType != 4) {
            p2pSDK.setDeviceConnectCallBack(deviceInfo.did, null)
        }
        // The command and playback-timestamp listeners are removed by passing this instance rather
        // than cleared with null.
        p2pSDK.removeCallBack(deviceInfo.did, this)
        p2pSDK.setAovStateCallBack(deviceInfo.did, null)
        p2pSDK.setVideoDataComeCallBack(deviceInfo.did, null)
        p2pSDK.setLiveInfoCallBack(deviceInfo.did, null)
        p2pSDK.removePlayBackTimeStampCallBack(deviceInfo.did, this)
        p2pSDK.setLiveDataCallBack(deviceInfo.did, null)
        p2pSDK.setMediaInterface(deviceInfo.did, null)
        p2pSDK.setMediaInterface_2(deviceInfo.did, null)
        p2pSDK.setMediaInterface_3(deviceInfo.did, null)
        p2pSDK.setMediaInterface_4(deviceInfo.did, null)
        p2pSDK.setMediaInterface_5(deviceInfo.did, null)
        p2pSDK.setMediaInterface_6(deviceInfo.did, null)
        p2pSDK.stopFakeLaggingNetWork(deviceInfo.did)
        p2pSDK.setLogCallBack(deviceInfo.did, null)
        p2pSDK.setLaggingReConnectCallBack(deviceInfo.did, null)
        // Only low-power devices are dropped here: the keep-active loop is stopped before the link
        // is closed and the connection entry removed. When fromDeviceType is 4 the connection and
        // its connect callback are left in place.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType) && fromDeviceType != 4) {
            keepStopActive()
            p2pSDK.disConnect(deviceInfo.did)
            p2pSDK.removeConnect(deviceInfo.did)
        }
    }

    fun disConnect() {
        p2pSDK.disConnect(deviceInfo.did)
    }

    /**
     * Reconnects with the Device object the SDK already holds, keeping the settings applied in
     * openDev.
     */
    fun connect() {
        p2pSDK.connect(p2pSDK.getDevice(deviceInfo.did))
    }

    fun startLiveAudio() {
        p2pSDK.startLiveAudio(deviceInfo.did, 0)
    }

    fun stopLiveAudio() {
        p2pSDK.stopLiveAudio(deviceInfo.did, 0)
    }

    fun stopLive(stopData: Boolean = false) {
        LogUtils.e("开启码流_停止码流:${deviceInfo.did}")
        p2pSDK.stopLive(deviceInfo.did)
        // Live data is stopped only on request; by default just the stream command is sent.
        if (stopData) {
            p2pSDK.stopLiveData(deviceInfo.did)
        }
    }

    fun stopLive(sub: Int) {
        p2pSDK.stopLive(deviceInfo.did, sub.toByte())
    }

    fun setVideoFlip(flip: Int) {
        p2pSDK.switchFlip(deviceInfo.did, nowChannel, flip.toByte())
    }

    fun setVideoFlip(flip: Int, sub: Int) {
        // The channel is fixed at 0 and the sub-stream chooses the lens; flip and sub are
        // truncated to a byte.
        p2pSDK.switchFlip(deviceInfo.did, 0, flip.toByte(), sub.toByte())
    }

    fun getVideoFlip() {
        p2pSDK.getFlip(deviceInfo.did, nowChannel)
    }

    fun getVideoFlip(sub: Int) {
        p2pSDK.getFlip(deviceInfo.did, 0, sub.toByte())
    }

    fun isHavePtz(): Boolean {
        // Before any PTZ info has arrived, only channel 0 is treated as having PTZ.
        val isHavePtz = if (getPtzInfoLiveData.value == null) {
            LogUtils.e("ptzChannel:nowChannel:${nowChannel}")
            nowChannel == 0
        } else {
            // Multi-lens models list every lens channel in the first PTZ entry
            val channel = if (DeviceUtil.isXc00Double(deviceInfo.devType) || DeviceUtil.isXc00FakeFour(deviceInfo.devType) || DeviceUtil.isXc00RealThree(deviceInfo.devType) || DeviceUtil.isXc00FakeFive(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeThree(deviceInfo.devType)
                        || DeviceUtil.isXc003FakeFour(deviceInfo.devType) || DeviceUtil.is3FakeFour(deviceInfo.devType)
            ) {
                LogUtils.e(
                    "ptzChannel:nowChannel:${nowChannel} channel:${
                        getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel].toInt()
                    }"
                )
                getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[nowChannel]
            } else {
                // A lens index past the last PTZ entry has no PTZ info, so it is reported as
                // having none.
                if (nowChannel > getPtzInfoLiveData.value!!.ptzInfoList.lastIndex) {
                    return false
                }
                LogUtils.e(
                    "ptzChannel:nowChannel:${nowChannel} channel:${
                        getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0].toInt()
                    }"
                )
                getPtzInfoLiveData.value!!.ptzInfoList[nowChannel].ptzChn[0]
            }
            // A PTZ channel value of -1 means the selected lens has no PTZ.
            channel.toInt() != -1
        }

        return isHavePtz
    }

}

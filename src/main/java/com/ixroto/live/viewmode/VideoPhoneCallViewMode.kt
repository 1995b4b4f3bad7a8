/*
 * Drives a peer-to-peer video-phone session with one device through the shared P2pSDK singleton.
 * openDev stores deviceInfo, connects, and registers this object for commands, connection status
 * and live frames. Every later call is keyed on deviceInfo.did, so openDev must run first or the
 * lateinit field throws. SDK replies are passed on as LiveData posts (login result, PTZ info, call
 * response, reconnect flag) and two lambda hooks. A login reply triggers a PTZ info request, and
 * release undoes the callback setup.
 */
package com.ixroto.live.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.DeviceUtil
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface
import com.sdk.media.audio.VoiceEffect
import ppcs.sdk.P2pSDK
import ppcs.sdk.bean.LiveAVFrame
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LiveDataCallBack

class VideoPhoneCallViewMode: ViewModel(),CmdCallBack, DeviceConnectCallBack,
    LiveDataCallBack {

    private val p2pSdk: P2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * These are filled with postValue, so observers get them on the main thread whichever thread
     * the SDK reports from.
     */
    val videoCallLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP>() }
    val getPtzInfoLiveData by lazy { MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP>() }
    val reConnectLiveData by lazy { MutableLiveData<Boolean>() }
    val loginDevLiveData by lazy { MutableLiveData<Int>() }
    /**
     * The defaults do nothing, so frames can arrive before a screen assigns these hooks.
     */
    var deviceEndCallVideo: () -> Unit = {}
    var deviceLiveDataCome: () -> Unit = {}
    /**
     * Makes deviceEndCallVideo fire once per end signal, until a video frame marked as an ongoing
     * call clears it.
     */
    private var videoCallBeEnd = false
    lateinit var deviceInfo: DeviceInfo
    var pushFlag: Boolean = false  // 是否推送消息

    fun insertMsgConsumed(did: String){
        // All three result handlers are empty, so success or failure is not reported to the
        // caller.
        httpRequest(
            {
                HttpClient.api.insertMsgConsumed(did)
            },
            { },
            { _, _ -> },
            { }
        )
    }

    fun openDev(deviceInfo: DeviceInfo){
        this.deviceInfo = deviceInfo
        p2pSdk.connect(Device().apply {
            // Doorbell types use the dual-camera mode, and every other type uses a single camera.
            cameraMode =
                if (DeviceUtil.isDoorBee(deviceInfo.devType)) Device.CameraMode.Xc00Double
                else Device.CameraMode.Single
            did = deviceInfo.did
            pwd = deviceInfo.pwd
            type = deviceInfo.devType
            isShareDevice = deviceInfo.isSharedDev
            connectMode =
                DeviceUtil.getConnectMode(deviceInfo.did, deviceInfo.devType)
            userId = AppSettingSp.loginInfo.id
        })
        // The callbacks are registered under the same did that release later clears.
        p2pSdk.setCmdCallBack(deviceInfo.did, this)
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSdk.setLiveDataCallBack(deviceInfo.did, this)
    }

    /**
     * isStartLive defaults to true, so attaching a media interface also starts the stream unless
     * the caller opts out.
     */
    fun setLiveMediaInterface(mediaInterface: MediaInterface,isStartLive: Boolean = true) {
        p2pSdk.setMediaInterface(deviceInfo.did, mediaInterface)
        if (isStartLive) {
            startLive()
        }
    }
    fun setLiveMediaInterface2(mediaInterface: MediaInterface) {
        p2pSdk.setMediaInterface_2(deviceInfo.did, mediaInterface)
    }

    fun startLive() {
        // Requests the middle resolution with all stream types, then calls startLiveData for the
        // same did.
        p2pSdk.startLive(
            deviceInfo.did,
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE,
            CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_ALL,
            0,
            null
        )
        p2pSdk.startLiveData(deviceInfo.did)
    }

    fun stopLive() {
        p2pSdk.stopLive(deviceInfo.did)
    }

    /**
     * 云台控制，镜像时左右（3/6）或上下（1/2）方向互换
     */
    fun ptz(ptz: Byte) {
        // Example: with left-right mirroring on, code 3 is sent as 6 and 6 as 3. Up-down mirroring
        // swaps 1 and 2 in the same way. Any other code is sent unchanged.
        val isLeftRightMirror = DeviceInfoSp.getPtzLeftRightMirror(deviceInfo.did)
        val isUpDownMirror = DeviceInfoSp.getPtzUpDownMirror(deviceInfo.did)
        // Sent as the third argument: 1 for telecontrol car types, otherwise 0. The last two
        // arguments are always 3 and 0.
        val isTelecontrolCar = if (DeviceUtil.isTelecontrolCar(deviceInfo.devType)) 1 else 0
        if (isLeftRightMirror) {
            if (ptz == 3.toByte()) {
                p2pSdk.ptz(deviceInfo.did, 6, isTelecontrolCar.toByte(), 3, 0)
                return
            } else if (ptz == 6.toByte()) {
                p2pSdk.ptz(deviceInfo.did, 3, isTelecontrolCar.toByte(), 3, 0)
                return
            }
        }
        // The two mirror checks handle different codes, so at most one swap applies, and each
        // branch returns after sending.
        if (isUpDownMirror) {
            if (ptz == 1.toByte()) {
                p2pSdk.ptz(deviceInfo.did, 2, isTelecontrolCar.toByte(), 3, 0)
                return
            } else if (ptz == 2.toByte()) {
                p2pSdk.ptz(deviceInfo.did, 1, isTelecontrolCar.toByte(), 3, 0)
                return
            }
        }
        p2pSdk.ptz(deviceInfo.did, ptz, isTelecontrolCar.toByte(), 3, 0)
    }

    /**
     * 断开设备
     */
    private fun disConnect() {
        p2pSdk.disConnect(deviceInfo.did)
        p2pSdk.removeConnect(deviceInfo.did)
    }

    fun release() {
        stopLive()
        // The live-data and connection callbacks are set to null explicitly before removeCallBack.
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did, null)
        p2pSdk.setLiveDataCallBack(
            deviceInfo.did, null
        )
        p2pSdk.removeCallBack(deviceInfo.did, this)
        // 低功耗设备主动断开连接
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            // Only low-power devices are disconnected here. Other devices keep their connection
            // inside the SDK.
            disConnect()
        }
    }

    fun getConnectDevice(): Device {
        return p2pSdk.getDevice(deviceInfo.did)
    }

    /**
     * 开始视频通话
     * @param isPush 是否是推送
     */
    fun videoPhoneCall(isPush: Boolean) {
        // The second argument is the action: 1 starts the call, 2 is waiting hang-up, 4 opens the
        // camera, 3 closes it and 0 hangs up. The third argument is 1 when the call did not come
        // from a push and 0 when it did.
        p2pSdk.startOrEndVideoCall(
            deviceInfo.did,
            1, if (!isPush) 1 else 0
        )
    }


    /**
     * 挂断等待
     */
    fun waiteHangUpVideoPhone(isPush: Boolean) {
        p2pSdk.startOrEndVideoCall(
            deviceInfo.did,
            2, if (!isPush) 1 else 0
        )
    }

    /**
     * 开启摄像头
     */
    fun videoPhoneOpenCamera(isPush: Boolean) {
        p2pSdk.startOrEndVideoCall(
            deviceInfo.did,
            4, if (!isPush) 1 else 0
        )
    }

    /**
     * 关闭摄像头
     */
    fun videoPhoneCloseCamera(isPush: Boolean) {
        p2pSdk.startOrEndVideoCall(
            deviceInfo.did,
            3, if (!isPush) 1 else 0
        )
    }

    /**
     * 挂断视频通话
     */
    fun hangUpVideoPhone(isPush: Boolean) {
        p2pSdk.startOrEndVideoCall(
            deviceInfo.did,
            0, if (!isPush) 1 else 0
        )
    }

    fun startTalkRecord() {
        p2pSdk.startAudioRecord(deviceInfo.did)
    }

    fun stopTalkRecord() {
        p2pSdk.stopAudioRecord(deviceInfo.did)
    }

    fun writeVideoDate(byteArray: ByteArray, type: Int, count: Int) {
        p2pSdk.writeVideoData(deviceInfo.did, byteArray, type, count)
    }

    /**
     * Starts audio recording and the talk channel together. startTalkRecord starts only the
     * recording.
     */
    fun startTalk() {
        p2pSdk.startAudioRecord(deviceInfo.did)
        p2pSdk.startTalkAudio(deviceInfo.did)
    }

    fun stopTalk() {
        p2pSdk.stopAudioRecord(deviceInfo.did)
        p2pSdk.stopTalkAudio(deviceInfo.did)
    }

    fun switchQnAudioVoiceEffect(effect: VoiceEffect) {
        p2pSdk.setVoiceType(effect)
    }

    fun getPtzInfo(){
        p2pSdk.getPtzChannel(deviceInfo.did)
    }

    fun checkVideoSendBuffer(writeBuffer: IntArray) {
        p2pSdk.checkVideoSendBuffer(deviceInfo.did, writeBuffer)
    }

    override fun onCmdCall(did: String?, cmdType: Int, cmd: Any?) {
        // Each case casts cmd to its reply type, so a different object under a handled code
        // throws. Unlisted codes are ignored.
        when (cmdType) {
            16 -> {  // 设备登录返回数据
                cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                loginDevLiveData.postValue(cmd.ret.toInt())
                // Requesting PTZ info right after login means its reply arrives later as code
                // 4113.
                getPtzInfo()
            }
            4113 -> {  // 云台信息返回数据
                cmd as CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP
                getPtzInfoLiveData.postValue(cmd)
            }
            39234 -> {  // 设备视频通话返回数据
                cmd as CMD.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP
                videoCallLiveData.postValue(cmd)
            }
        }
    }

    override fun onConnectStatus(
        did: String?,
        connectStatus: DeviceConnectCallBack.ConnectStatus?,
        reConnect: Boolean
    ) {
        when(connectStatus){
            // Only doorbells start the stream again here. Other types depend on the startLive call
            // made when the media interface is attached.
            DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS-> {  // 设备连接成功
                // 门铃连接成功补充一次拉流
                if (DeviceUtil.isDoorBee(deviceInfo.devType)) {
                    startLive()  // 补充一次拉流
                }
            }
            DeviceConnectCallBack.ConnectStatus.CONNECTING-> {  // 设备连接中
                LogUtils.e("ConnectState:$reConnect")
                // The reconnect flag is posted only while connecting. All other statuses are
                // ignored.
                reConnectLiveData.postValue(reConnect)
            }
            else-> {}
        }
    }

    override fun onLiveData(liveAVFrame: LiveAVFrame) {
        // Example: the first frame with rev[0] == 2 calls deviceEndCallVideo and sets the flag, so
        // later end frames do not call it again. A video frame with rev[0] == 0 clears the flag,
        // so a new end signal fires again.
        if (liveAVFrame.rev[0] == 2.toByte() && !videoCallBeEnd) {  // 设备端结束了视频通话
            deviceEndCallVideo()
            videoCallBeEnd = true
        } else if (liveAVFrame.VFrameType != LiveAVFrame.P2PKIT_VFRAME_OTHER) {  // 收到视频帧
            if (liveAVFrame.rev[0] == 0.toByte()) {  // 通话未结束
                videoCallBeEnd = false
            }
        }
        // This runs for every frame, including frames that ended the call.
        deviceLiveDataCome()
    }
}

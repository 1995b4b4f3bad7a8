/*
 * Drives a live view of several devices at once. Device records are registered once per did and
 * connected through the shared P2pSDK instance, with this view model as every callback. Each
 * record is paired with one MediaInterface per did. Streaming starts from three places: when a
 * media interface is set and the device is already connected and logged in, when a low-power
 * device reports a connect, and when any other device gets a login response with ret 0.
 * Connection, bitrate, battery and SIM updates go to the optional liveDevStateLiveData observer.
 * Teardown stops sound, talk and streams, detaches callbacks and forgets the device.
 */
package com.ixroto.live.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixroto.base.bean.LiveDevList
import com.ixroto.base.bean.Login
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toObject
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.bean.LiveDevInfo
import com.ixroto.live.view.FourLiveView
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.CMD.IOCTRL_LIVE.StreamResolution
import ppcs.sdk.cmd.CMD.IOCTRL_LIVE.StreamType
import ppcs.sdk.cmd.CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
import ppcs.sdk.cmd.CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class FourLiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, LiveInfoCallBack,
    VideoDataComeCallBack {
    /**
     * Devices currently shown in the grid, set only through refreshLiveDevs, which readLocalData
     * and LocalLiveDevsObserver both call.
     */
    val mData: MutableLiveData<MutableList<LiveDevInfo>> by lazy { MutableLiveData() }

    /***
     * 我的全部在线设备
     */
    val mMyLiveDevData: MutableLiveData<MutableList<LiveDevInfo>> by lazy { MutableLiveData() }
    val mLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val mError: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * mPlaySound and mOpenTalk mirror the last start or stop made through this model; the stop
     * methods set false even if nothing was playing.
     */
    val mPlaySound: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val mOpenTalk: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val mHpPtz: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Registered devices, unique by did. addDevInfo is the only place that adds to it and
     * releaseAllDev clears it; startAllLive, stopAllLive and releaseAllDev iterate it.
     */
    private val mDevInfo = mutableListOf<DeviceInfo>()
    /**
     * Media interface per did, first one wins: addDevView ignores later interfaces for the same
     * did until releaseAllDev removes the entry.
     */
    private val mDevView = HashMap<String, MediaInterface>()
    var currentDeviceInfo: DeviceInfo? = null
    var currentFourLiveView: FourLiveView? = null

    /**
     * Logged-in user, read once from the "login" preference. When that preference is empty a
     * placeholder with id 0 is used, so the user id sent with each connect and the preference key
     * below fall back to 0.
     */
    private val loginInfo: Login by lazy {
        val loginString = SharedPreferencesUtil.getString("login")
        if (loginString.isEmpty()) {
            Login(0, "", "", "", "", "", "", "", "", "")
        } else {
            loginString.toObject(Login::class.java)
        }
    }

    /**
     * Parses a LiveDevList JSON string with Gson and publishes one LiveDevInfo per entry to
     * mMyLiveDevData; an empty string or a null parse result leaves the previous value.
     */
    fun getLiveDev(devList: String) {
        if (devList.isNotEmpty()) {
            Gson().fromJson(devList, LiveDevList::class.java)?.let { liveDevList ->
                mMyLiveDevData.value = liveDevList.devs.map { LiveDevInfo(it) }.toMutableList()
            }
        }
    }

    /**
     * 读取本地参数
     */
    fun readLocalData() {
        // The query result arrives in onSelect; a result of five or more devices is dropped
        // without touching mData, so the grid keeps its previous list.
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                val liveDevInfos = deviceList.map { LiveDevInfo(it) }.toMutableList()
                if (liveDevInfos.size <= 4) {
                    refreshLiveDevs(liveDevInfos)
                }
            }
        })
    }

    /**
     * Uses LiveData setValue, so callers must be on the main thread.
     */
    fun refreshLiveDevs(liveDevs: MutableList<LiveDevInfo>) {
        mData.value = liveDevs
    }

    /**
     * Preference key per user; for example, user id 42 gives liveDevs_uid_42.
     */
    private val saveLiveDevSpKey: String
        get() = "liveDevs_uid_${loginInfo.id}"

    /**
     * Runs action only when the did is non-empty and not yet registered, so calling connectDevice
     * twice with the same list connects each device once.
     */
    private fun addDevInfo(dev: DeviceInfo, action: (dev: DeviceInfo) -> Unit) {
        if (dev.did.isEmpty()) {
            return
        }
        val collect = mDevInfo.map { it.did }.filter { it == dev.did }
        if (collect.isEmpty()) {
            mDevInfo.add(dev)
            action(dev)
        }
    }

    /**
     * Same first-wins rule as addDevInfo, keyed on did in mDevView; action runs only for the first
     * interface stored.
     */
    private fun addDevView(
        did: String,
        mediaInterface: MediaInterface,
        action: () -> Unit
    ) {
        if (did.isEmpty()) {
            return
        }
        if (mDevView[did] == null) {
            mDevView[did] = mediaInterface
            action()
        }
    }

    /**
     * Returns the first registered record with this did, or null when the device was never added
     * through connectDevice.
     */
    private fun getDevInfoByDid(did: String): DeviceInfo? {
        val collect = mDevInfo.filter { it.did == did }
        return if (collect.isNotEmpty()) {
            collect[0]
        } else {
            null
        }
    }

    /**
     * For each new did, builds an SDK Device from the record and the login id, opens the
     * connection and registers this view model for command, connect, live-info and video
     * callbacks; results come back in onConnectStatus and onCmdCall.
     */
    fun connectDevice(deviceInfos: MutableList<DeviceInfo>) {
        for (dev in deviceInfos) {
            LogUtils.e(">>>dev pre connectDevice ${dev.did}")
            addDevInfo(dev) {
                LogUtils.e(">>>dev connectDevice ${dev.did}")
                val device = Device()
                device.did = dev.did
                device.pwd = dev.pwd
                device.type = dev.devType
                device.isShareDevice = dev.isSharedDev
                device.connectMode = DeviceUtil.getConnectMode(dev.did, dev.devType)
                device.userId = loginInfo.id
                device.isLowDevice = DeviceUtil.isLowPowerDevice(dev.devType)
                p2pSDK.connect(device)
                p2pSDK.setCmdCallBack(dev.did, this)
                p2pSDK.setDeviceConnectCallBack(dev.did, this)
                p2pSDK.setLiveInfoCallBack(dev.did, this)
                p2pSDK.setVideoDataComeCallBack(dev.did, this)
            }
        }
    }

    /**
     * A view attached before connectDevice is stored but not sent to the SDK, because
     * setLiveMediaInterface needs the device record; startLive(did) or startAllLive later reuse
     * the stored interface.
     */
    fun addLiveMediaInterface(did: String, mediaInterface: MediaInterface) {
        addDevView(did, mediaInterface) {
            LogUtils.e(">>>dev addLiveMediaInterface $did")
            setLiveMediaInterface(did, mediaInterface)
        }
    }

    /**
     * With a null interface only the start check runs; with one, the interface is handed to the
     * SDK and observers see CONNECTING first. Live starts only when the SDK device is both
     * connected and logged in.
     */
    private fun setLiveMediaInterface(did: String, mediaInterface: MediaInterface?) {
        getDevInfoByDid(did)?.let {
            if (mediaInterface != null) {
                LogUtils.e(">>>dev setLiveMediaInterface $did")
                p2pSDK.setMediaInterface(did, mediaInterface)
                updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECTING)
            }
            val device = p2pSDK.getDevice(did)
            if (device?.status == ConnectStatus.CONNECT_SUCCESS && device.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS) {
                startLive(device)
            }
        }
    }

    /**
     * Low-power devices send the password bytes with the start request and others pass null; both
     * use low resolution by default and all stream types, then start the data flow.
     */
    private fun startLive(
        device: Device,
        liveMode: StreamResolution = StreamResolution.STREAM_LOW
    ) {
        if (DeviceUtil.isLowPowerDevice(device.type)) {
            p2pSDK.startLive(
                device.did, liveMode,
                StreamType.SIO_TYPE_ALL, 0, device.pwd.encodeToByteArray()
            )
        } else {
            p2pSDK.startLive(device.did, liveMode, StreamType.SIO_TYPE_ALL, 0, null)
        }
        p2pSDK.startLiveData(device.did)
    }

    /**
     * stopData also ends the data flow begun by startLiveData; stopAllLiveAction always passes
     * true.
     */
    private fun stopLive(did: String, stopData: Boolean = false) {
        p2pSDK.stopLive(did)
        if (stopData) p2pSDK.stopLiveData(did)
    }

    /**
     * Reruns the start check for every registered device with its stored media interface, which
     * may be null if no view was attached.
     */
    fun startAllLive() {
        for (dev in mDevInfo) {
            val device = Device()
            device.did = dev.did
            device.pwd = dev.pwd
            device.type = dev.devType
            device.isShareDevice = dev.isSharedDev
            device.connectMode = DeviceUtil.getConnectMode(dev.did, dev.devType)
            setLiveMediaInterface(device.did, mDevView[device.did])
        }
    }

    fun startLive(did: String) {
        setLiveMediaInterface(did, mDevView[did])
    }

    /**
     * Defaults to the current device; stops sound and talk before the stream and its data.
     */
    fun stopAllLiveAction(did: String = currDevDid) {
        stopAllAction(did)
        stopLive(did, true)
    }

    fun stopAllLive() {
        for (dev in mDevInfo) {
            stopAllLiveAction(dev.did)
        }
    }

    /**
     * Per device: stop media, detach callbacks, then drop the view. The list is cleared only after
     * the loop, because removing entries while iterating would throw.
     */
    fun releaseAllDev() {
        mDevInfo.run {
            for (dev in this) {
                stopAllLiveAction(dev.did)
                releaseDev(dev.did, dev.devType)
                mDevView.remove(dev.did)
            }
            clear()
        }
    }

    /**
     * Callbacks are detached for every device, but the connection is closed and removed only for
     * low-power devices; other devices stay connected in the SDK.
     */
    private fun releaseDev(did: String, type: String) {
        p2pSDK.setDeviceConnectCallBack(did, null)
        p2pSDK.removeCallBack(did, this)
        p2pSDK.setLiveInfoCallBack(did, null)
        p2pSDK.setVideoDataComeCallBack(did, null)
        if (DeviceUtil.isLowPowerDevice(type)) {
            p2pSDK.disConnect(did)
            p2pSDK.removeConnect(did)
        }
    }

    fun saveCurrLiveDevs() {
    }

    /**
     * Empty when no device is selected, so methods that default to it then target an empty did.
     */
    val currDevDid: String
        get() = currentDeviceInfo?.did ?: ""

    fun isWithBattery(did: String) {
        p2pSDK.getDevice(did)
    }

    fun getDeviceInfo(did: String) {
        p2pSDK.getDeviceInfo(did, false)
    }

    /**
     * Requests battery only when the SDK knows the device and its type has a battery; the answer
     * arrives in onCmdCall and goes to onBatteryInfoLiveData.
     */
    fun getBattery(did: String) {
        val device = p2pSDK.getDevice(did)
        if (device != null && DeviceUtil.isWithBattery(device.type)) {
            p2pSDK.getBattryValue(did)
        }
    }

    /**
     * Requests SIM state only for LTE device types; the answer arrives in onCmdCall and goes to
     * onSimStateLiveData.
     */
    fun getSim(did: String) {
        val device = p2pSDK.getDevice(did)
        if (device != null && DeviceUtil.isLTE(device.type)) {
            p2pSDK.getSimState(did)
        }
    }

    /**
     * Skipped for devices the SDK does not know and for types where DeviceUtil hides PTZ.
     */
    fun ptz(did: String = currDevDid, ptz: Byte) {
        val device = p2pSDK.getDevice(did)
        if (device != null && !DeviceUtil.shouldHindPtz(device.type)) {
            p2pSDK.ptz(did, ptz, 0, 3, 0)
        }
    }

    fun stopAllAction(did: String = currDevDid) {
        stopPlayVoice(did)
        stopTalk(did)
    }

    fun openHpPtz(open: Boolean = false) {
        mHpPtz.value = open
    }

    /**
     * Sound and talk start only when the SDK reports CONNECT_SUCCESS; otherwise the LiveData flag
     * keeps its previous value.
     */
    fun startPlayVoice(did: String = currDevDid) {
        p2pSDK.getDevice(did)?.let {
            if (it.status == ConnectStatus.CONNECT_SUCCESS) {
                p2pSDK.playSound(did)
                mPlaySound.value = true
            }
        }
    }

    fun stopPlayVoice(did: String = currDevDid) {
        p2pSDK.stopSound(did)
        mPlaySound.value = false
    }

    fun startTalk(did: String = currDevDid) {
        p2pSDK.getDevice(did)?.let {
            if (it.status == ConnectStatus.CONNECT_SUCCESS) {
                p2pSDK.startAudioRecord(did)
                p2pSDK.startTalkAudio(did)
                mOpenTalk.value = true
            }
        }
    }

    /**
     * Exceptions are swallowed so mOpenTalk is still set to false; if stopAudioRecord throws,
     * stopTalkAudio is not reached.
     */
    fun stopTalk(did: String = currDevDid) {
        try {
            p2pSDK.stopAudioRecord(did)
            p2pSDK.stopTalkAudio(did)
        } catch (_: Exception) {
        }
        mOpenTalk.value = false
    }

    /**
     * Posts to the main dispatcher so observers can update views whatever thread the SDK callback
     * uses; with no observer set, the update is dropped.
     */
    private fun updateDeviceInfoConnectStatue(did: String, connectStatus: ConnectStatus) {
        GlobalScope.launch(Dispatchers.Main) {
            liveDevStateLiveData?.onConnectStatus(DeviceState(did, connectStatus))
        }
    }

    /**
     * Each response is cast by command type and any other type is ignored. On login, only
     * non-low-power devices with ret 0 start live, since low-power devices start from
     * onConnectStatus.
     */
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        when (cmdType) {
            // SIM / ICCID status
            33151 -> {
                val simState = cmd as CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
                LogUtils.e(">>>dev did:$did signalLevel:${simState.signalLevel} simOperator:${simState.simOperator}")
                liveDevStateLiveData?.onSimStateLiveData(did, simState)
            }

            // battery level
            913 -> {
                val battryRes =
                    cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
                LogUtils.e(">>>dev did:$did battryRes:${battryRes.level}")
                liveDevStateLiveData?.onBatteryInfoLiveData(did, battryRes)
            }

            // device login
            16 -> {
                val loginRes = cmd as IOCTRL_DEV_LOGIN
                LogUtils.e(">>>dev did:$did loginRes:${loginRes.ret}")
                if (!DeviceUtil.isLowPowerDevice(p2pSDK.getDevice(did).type) && loginRes.ret == 0) {
                    startLive(p2pSDK.getDevice(did))
                }
            }
        }
    }

    /**
     * Every status is forwarded after the low-power start, so observers see CONNECT_SUCCESS after
     * the start request has been sent.
     */
    override fun onConnectStatus(did: String, status: ConnectStatus, reConnect: Boolean) {
        LogUtils.e(">>>dev success:$did status:$status")
        when (status) {
            ConnectStatus.CONNECT_SUCCESS -> {
                val device = p2pSDK.getDevice(did)
                if (DeviceUtil.isLowPowerDevice(device.type)) {
                    startLive(device)
                }
            }

            else -> {
            }
        }
        updateDeviceInfoConnectStatue(did, status)
    }

    /**
     * Only the bitrate is forwarded; the frame rate, channel and online values are dropped.
     */
    override fun onLiveInfoCall(did: String, ch: Int, pfs: Int, kbs: Float, online: Int) {
        liveDevStateLiveData?.onKbsLiveData(did, kbs)
    }

    /**
     * Any incoming video or audio data reports CONNECT_SUCCESS, replacing the CONNECTING state set
     * when the view was attached.
     */
    override fun onVideoDataComeCall(did: String, ch: Int) {
        updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_SUCCESS)
    }

    override fun onShot(shot: Int, pts: Int) {

    }

    override fun onAudioDataComeCall(did: String, ch: Int) {
        updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_SUCCESS)
    }

    /**
     * A single SDK instance shared by every device, fetched on first use.
     */
    private val p2pSDK by lazy {
        P2pSDK.getInstance()
    }

    /**
     * Receives every device update and is set by the owner; while it is null, nothing is reported.
     */
    var liveDevStateLiveData: ConnectObserver? = null

    data class DeviceState(val did: String, val connectStatus: ConnectStatus)
    /**
     * Only onConnectStatus is posted to the main dispatcher; the other methods run on the thread
     * of the SDK callback.
     */
    interface ConnectObserver {
        fun onConnectStatus(deviceState: DeviceState)
        fun onBatteryInfoLiveData(did: String, batteryInfo: IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP)
        fun onSimStateLiveData(did: String, simState: IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP)
        fun onKbsLiveData(did: String, kbs: Float)
    }
}

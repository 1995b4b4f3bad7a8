/*
 * Holds the state of one device add. The screen fills the public fields, then calls
 * startAddDeviceFlow. Connection callbacks drive the server registration, and results reach the UI
 * through LiveData posted with postValue, since callbacks may come off the main thread. The
 * isAdding flag keeps repeated connect reports from registering twice, while a failed registration
 * clears it so the next report retries. release or disconnectAndRemove stops the callbacks
 * afterwards.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.add.AddDeviceActivity

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.httpRequest
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import ppcs.sdk.P2pSDK
import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * 添加设备：P2P 连接并登录设备，成功后把设备注册到服务器（[addDeviceRequest]），
 * 再由 [onDeviceAdded] 保存设备、注册推送（[requestPushMapping]）并上传设备时间（[uploadDeviceTimeRequest]）。
 */
class AddDeviceConnectViewMode : ViewModel(), DeviceConnectCallBack {

    var wifiSsid = ""
    var wifiPwd = ""
    /**
     * The did checked in startAddDeviceFlow and used as the key for every SDK call and request
     * here.
     */
    var did = ""
    var pwd = ""
    var type = ""
    var addType = AddDeviceActivity.ADD_LTE_DEVICE_TYPE
    var userId = ""

    var is4gSupportCloud = false
    var faceValue = 0
    var humanoidValue = 0
    var petValue = 0
    var carValue = 0

    var connectInfo = ""
    var addDeviceInfo: DeviceInfo? = null
    /**
     * Once true, later login reports start no new registration.
     */
    var isFinishAddFlow = false

    val p2pSDK: P2pSDK by lazy { P2pSDK.getInstance() }

    val deviceInfoMutableLiveData = MutableLiveData<DeviceInfo>()
    val loginDeviceErrorLiveData = MutableLiveData<Boolean>()
    val addDeviceToServerErrorLiveData = MutableLiveData<List<String>>()
    val invalidDidLiveData = MutableLiveData<Boolean>()
    val setWifiInfoLiveData = MutableLiveData<Boolean>()

    @Volatile
    private var isAdding = false

    fun getDeviceInfo(): DeviceInfo? = addDeviceInfo

    /**
     * 开始添加流程：连接设备，登录成功后注册到服务器
     */
    fun startAddDeviceFlow() {
        // An empty did only posts invalidDidLiveData and never connects.
        if (did.isEmpty()) {
            invalidDidLiveData.postValue(true)
            return
        }
        // Cleared so a fresh attempt can register even after an earlier one.
        isAdding = false
        val device = Device()
        device.did = did
        device.pwd = pwd
        device.type = type
        p2pSDK.setDeviceConnectCallBack(did, this)
        p2pSDK.connect(device)
    }

    override fun onConnectStatus(did: String, status: DeviceConnectCallBack.ConnectStatus, reConnect: Boolean) {
        // Reports for any other did are ignored.
        if (did != this.did) return
        LogUtils.e("add device connect:$did $status")
        when (status) {
            // the SDK reports a login the camera accepted as CONNECT_SUCCESS, with the device's loginStatus set
            DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS -> {
                if (p2pSDK.getDevice(did)?.loginStatus != DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS) return
                // Set before the request starts, so a second login report arriving during the
                // request returns here.
                if (isAdding || isFinishAddFlow) return
                isAdding = true
                // AP add: the phone is on the camera's hotspot; the camera is given the home Wi-Fi,
                // and the phone goes back to it (AddDeviceActivity.connectWifi)
                if (addType == AddDeviceActivity.ADD_AP_DEVICE_TYPE && wifiSsid.isNotEmpty()) {
                    p2pSDK.setDeviceWifi(did, wifiSsid, wifiPwd, 0, 4)
                    setWifiInfoLiveData.postValue(true)
                }
                addDeviceToServer()
            }
            // A wrong password leaves isAdding untouched, since registration never started.
            DeviceConnectCallBack.ConnectStatus.CONNECT_PASSWORD_ERROR -> loginDeviceErrorLiveData.postValue(true)
            else -> {}
        }
    }

    private fun addDeviceToServer() {
        val params = mapOf(
            "did" to did,
            "pwd" to pwd,
            "type" to type,
            "userId" to userId,
            "tk" to SharedPreferencesUtil.getString("token")
        )
        // On success the device is saved through onDeviceAdded, then the time is uploaded. On
        // failure isAdding is cleared and [code, msg] is posted, with a null msg as "".
        httpRequest({ addDeviceRequest(params) }, {
            onDeviceAdded(this, it, pwd, type, false, true, did)
            uploadDeviceTime()
        }, { code, msg ->
            isAdding = false
            addDeviceToServerErrorLiveData.postValue(listOf(code, msg ?: ""))
        }, {})
    }

    fun registerPush(deviceInfo: DeviceInfo) {
        val params = mapOf(
            "did" to deviceInfo.did,
            "tk" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID"
        )
        // The returned mid is stored under the returned did.
        httpRequest({ requestPushMapping(params) }, { DeviceInfoSp.setPushMid(it.did, it.mid) }, { _, _ -> }, { onRegisterPushDone() })
    }

    private fun uploadDeviceTime() {
        val params = mapOf(
            "did" to did,
            "time" to (System.currentTimeMillis() / 1000).toString(),
            "tk" to SharedPreferencesUtil.getString("token")
        )
        httpRequest({ uploadDeviceTimeRequest(params) }, {}, { _, _ -> }, { onUploadDeviceTimeDone() })
    }

    //开启云存储录像
    fun notifyCloudStorage() {
        p2pSDK.setRecordSwitch(did, 1)
    }

    fun release() {
        // Stops this object's callbacks but keeps the connection. disconnectAndRemove also
        // disconnects.
        p2pSDK.removeCallBack(did, this)
    }

    fun disconnectAndRemove() {
        isAdding = false
        p2pSDK.removeCallBack(did, this)
        p2pSDK.disConnect(did)
        p2pSDK.removeConnect(did)
    }
}

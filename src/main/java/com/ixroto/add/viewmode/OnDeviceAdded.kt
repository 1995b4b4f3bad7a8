/*
 * Completes the add-device flow after the server returns the new device: it converts that record
 * into device info, fills in password, type and cloud flags, and posts it to the view model's
 * LiveData. It then sets up the P2P device entry, writes a connection status into the temporary
 * cache, stores the info in Room, raises the saved device count, registers push and posts
 * list-update events. The view model supplies the inputs and receives connectInfo, addDeviceInfo
 * and finally isFinishAddFlow.
 */
package com.ixroto.add.viewmode

import com.ixroto.base.bean.AddDevice
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.convertDeviceInfo
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toMMDDHHSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ppcs.sdk.interfaces.DeviceConnectCallBack

fun onDeviceAdded(
    viewMode: AddDeviceConnectViewMode,
    device: AddDevice,
    pwd: String,
    devType: String,
    isAiVoice: Boolean,
    isCloud: Boolean,
    did: String
) {
    val deviceInfo = device.convertDeviceInfo()
    deviceInfo.pwd = pwd
    deviceInfo.devName = "IPCAMERA"
    deviceInfo.iS4g = DeviceUtil.isLTE(devType)
    deviceInfo.devType = devType
    deviceInfo.is4gSupportCloud = viewMode.is4gSupportCloud
    deviceInfo.isAiVoice = isAiVoice
    deviceInfo.cstoSuitState = device.suitState
    deviceInfo.simState = ""
    deviceInfo.bindtime = System.currentTimeMillis().toMMDDHHSS()
    // 4G设备按isCloud，其他设备默认为true
    deviceInfo.isCsto = if (DeviceUtil.isLTE(devType)) isCloud else true
    // postValue may be called off the main thread; observers receive the value later, on the main
    // thread.
    viewMode.deviceInfoMutableLiveData.postValue(deviceInfo)

    EventBusUtil.eventBus.post(Event.AddDeviceFinish(did))

    val p2pDevice = viewMode.p2pSDK.getDevice(did)
    p2pDevice.pwd = pwd
    p2pDevice.type = devType
    p2pDevice.cameraMode = DeviceUtil.checkDeviceCameraType(devType)

    // Branches on the view model's type, not on devType. Low-power devices get CONNECT_ONLINE
    // after 500 ms in GlobalScope, which is not bound to the view model's lifecycle; other devices
    // get CONNECT_SUCCESS at once.
    if (DeviceUtil.isLowPowerDevice(viewMode.type)) {// 低功耗设备
        viewMode.notifyCloudStorage()

        // 这里是处理连接状态。
        GlobalScope.launch {
            markDeviceOnlineAfterDelay(did)
        }
    } else {
        viewMode.notifyCloudStorage()

        DeviceTempCache.addConnectStatus(did, DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value)
    }
    viewMode.connectInfo = p2pDevice.toJson()
    LogUtils.e("connectInfo updated:$did")
    viewMode.addDeviceInfo = deviceInfo
    DeviceTempCache.addPasswordError(did, false)
    RoomDataBase.insertDeviceInfo(deviceInfo)
    val deviceCount: Int = SharedPreferencesUtil.getInt("device_all_count")
    SharedPreferencesUtil.putInt("device_all_count", deviceCount + 1)

    viewMode.registerPush(deviceInfo)

    if (DeviceUtil.isLTE(devType)) {
        DeviceTempCache.addSimCirClip(did, 0)
    }

    EventBusUtil.eventBus.post(Event.UpDataDeviceList())

    PointUtil.upDeviceFunctionPoint(
        did,
        devType,
        viewMode.faceValue,
        viewMode.humanoidValue,
        viewMode.petValue,
        viewMode.carValue,
    )
    // Set last, so it becomes true only if every earlier step returned without throwing.
    viewMode.isFinishAddFlow = true
}

package com.ixroto.setting.viewmode

import com.ixroto.base.utils.DeviceUtil

import kotlinx.coroutines.delay

suspend fun SettingViewMode.disconnectDeviceAfterDelay(){
    // Suspends the caller for one second before teardown.
    delay(1000L)
    p2pSdk.disConnect(deviceInfo.did)
    p2pSdk.removeConnect(deviceInfo.did)
    p2pSdk.removeCallBack(deviceInfo.did, this)
    p2pSdk.setDeviceConnectCallBack(deviceInfo.did,null)
    // Heartbeat removal is limited to low-power device types.
    if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)){
        p2pSdk.removeHeartBeatLowDevice(deviceInfo.did)
    }
}

package com.ixroto.main.fragment

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.shop.CloudStorage
import com.sdk.debug.LogUtils
import kotlinx.coroutines.delay
import ppcs.sdk.interfaces.DeviceConnectCallBack

suspend fun awaitCloudStorageRefresh(deviceInfo: DeviceInfo,fragment: AllDeviceListFragment,) {
    // Polls once a second while the did is flagged as just bought. Once connected, it refreshes
    // cloud storage and clears the flag, which ends the loop.
    while (CloudStorage.getNowBuyDid(deviceInfo.did)){
        val device = fragment.viewMode.getDevice(deviceInfo.did)
        if (device?.status ==DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS){
            LogUtils.e("did：${deviceInfo.did}连上了,并且刷新云存储")
            fragment.viewMode.notifyCloudStorage(deviceInfo.did,1)
            CloudStorage.setNowBuyDid(deviceInfo.did,false)
        }
        delay(1000)
    }
}

package com.ixroto.main.viewmode

import com.ixroto.base.bean.Order
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

/**
 * 获取设备的订单信息
 */
suspend fun queryDeviceOrder1(deviceInfo: DeviceInfo,state : String): BaseRepo<List<Order>> {
    val did = deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER")
    // Shared devices send "1" and own devices send "0". The did is sent encrypted.
    val queryCloudOrderList = if (deviceInfo.isSharedDev){"1"}else{"0"}
    return HttpClient.api.queryCloudOrderList(did,state,queryCloudOrderList, deviceInfo.devType)
}

/*
 * Encrypts the device's did, then queries its cloud orders with the given state, a shared flag and
 * the device type.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.Order
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

private suspend fun NewsViewMode.queryDeviceOrder1(
    deviceInfo: DeviceInfo,
    state: String
): BaseRepo<List<Order>> {
    val aesDid = deviceInfo.did.aesEncrypt("AES_KEY_16_BYTES")
    // The shared flag goes out as the string "1" for a shared device and "0" otherwise.
    val shareParams = if (deviceInfo.isSharedDev) {
        "1"
    } else {
        "0"
    }
    val devType = deviceInfo.devType
    return HttpClient.api.queryCloudOrderList(aesDid, state, shareParams, devType)
}

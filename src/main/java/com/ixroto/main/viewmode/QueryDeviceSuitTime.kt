package com.ixroto.main.viewmode

import com.ixroto.base.bean.Suit
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

/**
 * The device id is AES-encrypted before it goes into the request, so the server receives
 * ciphertext rather than the plain did.
 */
suspend fun queryDeviceSuitTime(deviceInfo: DeviceInfo): BaseRepo<Suit> =
    HttpClient.api.queryDeviceSuitTime(deviceInfo.did.aesEncrypt("YOUR_AES_KEY_16B"))

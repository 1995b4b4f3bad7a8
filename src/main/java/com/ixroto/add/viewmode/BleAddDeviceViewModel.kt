/*
 * Sends a QR-code share request by building a string map from the stored token, the share info
 * fields and the fixed platform tag "ANDROID". It passes that map to httpRequest and forwards the
 * result, error and complete callbacks.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.QrcodeShareInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient

class BleAddDeviceViewModel : ViewModel() {


    fun shareByQrcode(shareInfo: QrcodeShareInfo,result: () -> Unit, error: suspend (String, String) -> Unit, complete: suspend () -> Unit) {
        val request = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "masterId" to shareInfo.masterId,
            "did" to shareInfo.did,
            "deviceId" to shareInfo.deviceId,
            "access" to shareInfo.access.toString(),
            "time" to shareInfo.time,
            "sign" to shareInfo.sign,
            "platform" to "ANDROID"
        )
        httpRequest(
            block = { HttpClient.api.shareByQrcode(request) },
            result = { result() },
            error = { errorCode, msg -> error(errorCode, msg ?: "") },
            complete = { complete() }
        )
    }
}

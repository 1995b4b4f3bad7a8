/*
 * Runs the screen's server and database calls. Two requests go through httpRequest with caller
 * callbacks, and a null error message reaches callers as an empty string. The device list is never
 * returned directly: getNowAllDeviceList posts it to allDeviceListLiveData, so observers must
 * watch that field.
 */
package com.ixroto.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.QrcodeShareInfo
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient

class MineViewModel : ViewModel() {
    // 所有设备列表
    val allDeviceListLiveData by lazy {
        MutableLiveData<List<DeviceInfo>>()
    }

    fun shareByQrcode(
        shareInfo: QrcodeShareInfo,
        result: () -> Unit,
        error: suspend (String, String) -> Unit,
        complete: suspend () -> Unit
    ) {
        // QrcodeShareInfo fields are copied unchanged except access, which is stringified; the
        // token comes from preferences.
        val requestBody: MutableMap<String, String> = LinkedHashMap()
        requestBody["token"] = SharedPreferencesUtil.getString("token")
        requestBody["masterId"] = shareInfo.masterId
        requestBody["did"] = shareInfo.did
        requestBody["deviceId"] = shareInfo.deviceId
        requestBody["access"] = shareInfo.access.toString()
        requestBody["time"] = shareInfo.time
        requestBody["sign"] = shareInfo.sign
        requestBody["platform"] = "ANDROID"
        httpRequest(
            {
                HttpClient.api.shareByQrcode(requestBody)
            },
            result = { result() },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = { complete() }
        )
    }

    /**
     * 获取待付款数量
     */
    fun getPendingPaymentCount(
        result: suspend (Any?) -> Unit = {},
        error: suspend (String, String) -> Unit = { _, _ -> },
    ) {
        // Callers get no completion callback, so complete is an empty lambda.
        httpRequest(
            {
                HttpClient.api.getPendingPaymentCount()
            },
            result = { result(it) },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = {},
        )
    }

    /**
     * 获取所有设备列表
     */
    fun getNowAllDeviceList() {
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: List<DeviceInfo>) {
                // postValue works from any thread and delivers on the main thread; only the last
                // of several quick posts reaches observers.
                allDeviceListLiveData.postValue(deviceList)
            }
        })
    }

}

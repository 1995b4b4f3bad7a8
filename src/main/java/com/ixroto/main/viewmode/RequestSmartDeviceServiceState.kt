package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun requestSmartDeviceServiceState(jsonObject: JsonObject): BaseRepo<List<DeviceAlarmState>> {
    // The JsonObject is sent whole as a UTF-8 JSON body; each item in the response list is a
    // DeviceAlarmState.
    return HttpClient.api.getDeviceServiceList(
        jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    )
}

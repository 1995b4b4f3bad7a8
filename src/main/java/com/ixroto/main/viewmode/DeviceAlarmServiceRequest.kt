package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class DeviceAlarmServiceRequest(private val jsonObject: JsonObject) {
    suspend operator fun invoke(): BaseRepo<List<DeviceAlarmState>> {
        // The JSON object is sent unchanged as a UTF-8 JSON body, and no fields are added or
        // checked here.
        val request = HttpClient.api.getDeviceServiceList(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        return request
    }
}

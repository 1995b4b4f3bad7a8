package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceCloudServer
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class DeviceCloudServiceListRequest(
    private val jsonObject: JsonObject
) {
    suspend operator fun invoke(): BaseRepo<List<DeviceCloudServer>> {
        // The caller's JSON object is sent unchanged as a UTF-8 JSON body. The response wrapper is
        // returned without being checked.
        val request = HttpClient.api.getDeviceCloudServiceList(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        return request
    }
}

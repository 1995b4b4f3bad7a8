/*
 * Sends a JSON object as a UTF-8 JSON body to the device version check and returns the parsed
 * response.
 */
package com.ixroto.live.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal val checkDeviceVerRequest: suspend (jsonObject: JsonObject) -> BaseRepo<List<DeviceVer>> = {
    val body = it.toString()
        .toRequestBody("application/json; charset=utf-8".toMediaType())
    HttpClient.api.checkDeviceVer(body)
}

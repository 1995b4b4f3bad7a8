/*
 * Sends a custom tag deletion request to the server through the shared HTTP client and returns the
 * server's response.
 */
package com.ixroto.setting.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun SettingViewMode.requestDeleteCustomTag(params: JsonObject): BaseRepo<Any> {
    // Serializes the JSON parameters as text into a UTF-8 JSON request body.
    val requestBody =
        params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    return HttpClient.api.deleteCustomTag(requestBody)
}

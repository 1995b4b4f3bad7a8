/*
 * Sends a JsonObject as a JSON request body to setTagStatsBatch and returns the server's reply.
 */
package com.ixroto.news.viewmodel

import com.google.gson.JsonObject
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

private suspend fun NewsViewMode.setTagStatsBatch2(jsonObject: JsonObject): BaseRepo<Any> {
    // toString renders the object as JSON text, and the body declares it as UTF-8
    // application/json.
    val requestBody =
        jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    return HttpClient.api.setTagStatsBatch(requestBody)
}

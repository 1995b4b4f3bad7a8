/*
 * Serializes the Gson JsonObject to JSON text and posts it as a UTF-8 JSON body through the shared
 * client's updateCustomAlarmEvent call, returning the reply.
 */
package com.ixroto.setting.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

//告警事件设置保存
suspend fun updateCustomAlarmEventRequest(params: JsonObject): BaseRepo<Any> {
    // toString on a JsonObject gives compact JSON, so {a:1} is sent as {"a":1}.
    return HttpClient.api.updateCustomAlarmEvent(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
}

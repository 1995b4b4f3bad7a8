/*
 * Sends a JSON object to the message endpoint and returns the wrapped Message reply.
 */
package com.ixroto.live.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun getMessageList(jsonObject: JsonObject): BaseRepo<Message> {
    // The object's toString text becomes the body, with the media type declared as UTF-8 JSON.
    val body = jsonObject.toString()
        .toRequestBody("application/json; charset=utf-8".toMediaType())
    return HttpClient.api.getMessage(body)
}

package com.ixroto.news.viewmodel

import com.google.gson.JsonObject
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.SingleFlight
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun getMessageList(did:String,jsonObject:JsonObject): BaseRepo<Message> {
    // The call is submitted under a per-did-and-day SingleFlight key and suspends until its
    // result arrives.
    return SingleFlight.submit(
        SingleFlight.msgWithTagsKey("$did|${jsonObject["msgDate"]}")
    ) {
        // The JSON is serialized only when the block runs.
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        HttpClient.api.getMessage(requestBody)
    }.await()
}

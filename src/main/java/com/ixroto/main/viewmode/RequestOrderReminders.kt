package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun requestOrderReminders(jsonObject: JsonObject): BaseRepo<List<AlarmOrder>> {
    // The whole JsonObject is sent as a UTF-8 JSON body, so the caller builds every field.
    return HttpClient.api.getOrderReminders(
        jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    )
}

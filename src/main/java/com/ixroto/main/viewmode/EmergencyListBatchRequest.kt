package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.EmergencyListBatch
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

//报警列表
internal class EmergencyListBatchRequest(private val jsonObject: JsonObject){
    /**
     * Sends jsonObject serialized as a UTF-8 JSON request body and returns the server response as
     * is.
     */
    suspend operator fun invoke(): BaseRepo<EmergencyListBatch> {
        return HttpClient.api.getEmergencyListBatch(
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()
            )
        )
    }
}

package com.ixroto.main.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.bean.FlowShowConfig
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

private class LteDeviceFlowShowConfigRequest(private val params:JsonObject){
    /**
     * Sends params as a UTF-8 JSON request body and returns the list response as is.
     */
    suspend operator fun invoke(): BaseRepo<List<FlowShowConfig>>{
        return HttpClient.api.getFlowShowConfig(
            params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
    }
}

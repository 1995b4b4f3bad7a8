package com.ixroto.setting.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 添加情景请求函数
 */
internal suspend fun SettingViewMode.addScenesRequest(params:JsonObject) =
    HttpClient.api.addScene(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

package com.ixroto.setting.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 创建自定义标签
 */
internal suspend fun SettingViewMode.addCustomTagRequest(params:JsonObject) =
    HttpClient.api.addCustomTag(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

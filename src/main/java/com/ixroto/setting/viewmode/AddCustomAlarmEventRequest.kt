package com.ixroto.setting.viewmode

import com.google.gson.JsonObject
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 添加自定义告警事件请求函数
 */
internal suspend fun SettingViewMode.addCustomAlarmEventRequest(params:JsonObject) =
    HttpClient.api.addCustomAlarmEvent(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

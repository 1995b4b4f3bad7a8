/*
 * Sends wxMsg as a UTF-8 JSON body, along with the access token, through the shared client's
 * subscribeWxAccount call, and returns the BaseRepo reply.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

//推送到微信上
suspend fun subscribeWxAccountRequest(accessToken: String, wxMsg: String): BaseRepo<Any> {
    // The string is sent as given, because the media type only labels the body and does not
    // validate it.
    return HttpClient.api.subscribeWxAccount(accessToken, wxMsg.toRequestBody("application/json; charset=utf-8".toMediaType()))
}

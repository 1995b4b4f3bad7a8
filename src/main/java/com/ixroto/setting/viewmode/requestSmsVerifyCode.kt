/*
 * Sends the parameter map to the API's SMS code check and returns the server's response as it is.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun SettingViewMode.requestSmsVerifyCode(params: Map<String, String>): BaseRepo<String> {
    return HttpClient.api.checkSmsVerifyCode(params)
}

/*
 * Passes the params map through the json() extension and hands that result to
 * HttpClient.api.uploadDeviceTime, returning its BaseRepo reply unchanged.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun deviceTimeRequest(
    params: Map<String, String>
): BaseRepo<Any> {
    return HttpClient.api.uploadDeviceTime(params.json())
}

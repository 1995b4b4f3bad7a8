/*
 * Converts the parameter map with the json extension before the uploadDeviceTime call, returning
 * the wrapped response.
 */
package com.ixroto.add.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun uploadDeviceTimeRequest(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.uploadDeviceTime(params.json())
}

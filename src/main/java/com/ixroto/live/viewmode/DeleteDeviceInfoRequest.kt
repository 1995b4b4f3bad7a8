/*
 * Sends the parameter map to the device delete endpoint and returns its response.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

internal val deleteDeviceInfoRequest: suspend (params: MutableMap<String, String>) -> BaseRepo<Any> = {
    HttpClient.api.deleteDev(it)
}

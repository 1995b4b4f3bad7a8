package com.ixroto.main.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

/**
 * The whole map is turned into one JSON string for the call rather than sent as separate fields.
 */
suspend fun uploadDeviceTime(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.uploadDeviceTime(params.json())
}

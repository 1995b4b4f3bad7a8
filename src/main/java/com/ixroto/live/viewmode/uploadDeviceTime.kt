/*
 * Serialises the map to JSON for uploadDeviceTime and returns the response, whose payload type is
 * Any.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun LiveViewModel.uploadDeviceTime(map: Map<String,String>) : BaseRepo<Any>{
    return HttpClient.api.uploadDeviceTime(map.json())
    }

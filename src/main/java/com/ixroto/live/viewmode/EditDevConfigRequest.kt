/*
 * Posts the parameter map, turned into JSON by the json extension, to the device config edit
 * endpoint.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

internal val editDevConfigRequest: suspend (params: MutableMap<String, String>) -> BaseRepo<Any> = {
    HttpClient.api.editDevConfigXiaoDuAi(it.json())
}

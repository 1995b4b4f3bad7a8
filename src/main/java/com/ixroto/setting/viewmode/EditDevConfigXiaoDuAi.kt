/*
 * Converts the parameter map to JSON with json(), sends it through the HttpClient API and returns
 * the BaseRepo response.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun editDevConfigXiaoDuAi(param: Map<String, String>): BaseRepo<Any> =
    HttpClient.api.editDevConfigXiaoDuAi(param.json())

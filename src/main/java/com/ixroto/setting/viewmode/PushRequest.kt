/*
 * Hands the params map directly to HttpClient.api.updatePush; unlike deviceTimeRequest, it applies
 * no json() conversion first.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

private suspend fun pushRequest(
    params: Map<String, String>
): BaseRepo<Any> = HttpClient.api.updatePush(params)

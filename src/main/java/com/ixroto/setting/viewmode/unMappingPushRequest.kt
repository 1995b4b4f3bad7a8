/*
 * Suspends while passing params unchanged to the shared client's unMappingPush call, and returns
 * its reply.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun unMappingPushRequest(params: Map<String, String>): BaseRepo<Any> =
    HttpClient.api.unMappingPush(params)

/*
 * Passes the parameters straight to the client's mappingPush call and returns its wrapped PushInfo
 * response.
 */
package com.ixroto.add.viewmode

import com.ixroto.base.bean.PushInfo
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun requestPushMapping(params: Map<String, String>): BaseRepo<PushInfo> {
    return HttpClient.api.mappingPush(params)
}

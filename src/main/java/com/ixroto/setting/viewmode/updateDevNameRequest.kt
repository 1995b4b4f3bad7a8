/*
 * Suspends while passing params straight to the shared client's updateDevName call, and returns
 * its reply.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun updateDevNameRequest(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.updateDevName(params)
}

/*
 * Passes the parameter map directly to the shared API client's device deletion call and returns
 * its response.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun SettingViewMode.requestDeleteDevice(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.deleteDev(params)
}

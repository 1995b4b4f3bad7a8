/*
 * Calls the same getSignKeyCode endpoint as fetchSignKey and returns its wrapped String reply.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun fetchSmsCodeSignKey(keyParams: Map<String, String>): BaseRepo<String> {
    return HttpClient.api.getSignKeyCode(keyParams)
}

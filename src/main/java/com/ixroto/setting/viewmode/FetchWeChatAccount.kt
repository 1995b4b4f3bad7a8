/*
 * Fetches account data through onWeChatAccount and returns the reply untyped as BaseRepo<Any>.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun fetchWeChatAccount(keyParams: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.onWeChatAccount(keyParams)
}

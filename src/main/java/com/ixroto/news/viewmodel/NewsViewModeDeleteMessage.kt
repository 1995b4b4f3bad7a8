/*
 * Forwards the caller's parameter map unchanged to the API's delMessage request.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun deleteMessage(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.delMessage(params)
}

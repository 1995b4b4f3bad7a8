/*
 * Fetches month flags for messages from a map of string parameters.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun getMessageMonthFlag(params: Map<String, String>): BaseRepo<List<MonthFlg>> {
    // json() turns the whole map into the body that getMsgWithSign posts.
    val body = params.json()
    return HttpClient.api.getMsgWithSign(body)
}

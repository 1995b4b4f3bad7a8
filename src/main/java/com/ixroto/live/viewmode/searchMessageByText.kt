/*
 * Turns the query map into JSON with the json extension and passes it to searchMsgByText,
 * returning the Message response.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.Message
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun LiveViewModel.searchMessageByText(map: Map<String,String>) : BaseRepo<Message>{
    return HttpClient.api.searchMsgByText(map.json())
}

package com.ixroto.main.viewmode

import com.ixroto.base.bean.PushInfo
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

/**
 * The params map goes to the API call unchanged; nothing here adds or checks keys.
 */
suspend fun registerDevList(params: Map<String, String>): BaseRepo<List<PushInfo>> =
    HttpClient.api.registerDevList(params)

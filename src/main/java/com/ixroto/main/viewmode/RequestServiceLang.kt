package com.ixroto.main.viewmode

import com.ixroto.base.bean.ServiceInfo
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun requestServiceLang(params: Map<String, String>): BaseRepo<ServiceInfo> {
    // params go through unchanged and the response is returned without checking its code.
    return HttpClient.api.getServerLang(params)
}

/*
 * Posts the registration params to the register API and returns its BaseRepo<String> response as
 * is.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

//注册请求
suspend fun registerAccountRequest(params: MutableMap<String, String>): BaseRepo<String> {
    return HttpClient.api
        .register(
            params
        )
}

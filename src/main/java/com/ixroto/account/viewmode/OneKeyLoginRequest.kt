/*
 * Sends the one-key login params to the oneAuthLogin API and returns its BaseRepo<Login> response
 * unchanged.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

//一键登录请求
suspend fun oneKeyLoginRequest(params: MutableMap<String, String>): BaseRepo<Login> {
    return HttpClient.api
        .oneAuthLogin(params)
}

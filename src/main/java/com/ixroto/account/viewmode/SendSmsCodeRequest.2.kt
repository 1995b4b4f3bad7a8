package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

//发送短信验证码请求
suspend fun sendSmsCodeRequest(params: MutableMap<String, String>): BaseRepo<String> {
    return HttpClient.api
        .getSignKeyCode(
            params
        )
}

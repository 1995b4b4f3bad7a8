/*
 * Wraps one backend third-party login call, sending the constructor's params map as given.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.http.HttpClient

/**
 * LINE 登录请求：携带参数调用后端三方登录接口。
 */
internal class LineLoginRequest(private val params: Map<String, String>) {
    suspend operator fun invoke() = HttpClient.api.thirdLogin(params)
}

/*
 * Wraps one backend login call, passing the constructor's params map as given.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.http.HttpClient

/**
 * 登录请求（遵循单一职责原则）
 *
 * 该类单独封装登录 HTTP 请求逻辑。
 */
internal class LoginRequest(
    private val params: Map<String, String>
) {
    suspend operator fun invoke() = HttpClient.api.login(params)
}

/*
 * Wraps one backend thirdOff call, passing the constructor's params map as given.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.http.HttpClient

/**
 * 注销三方账号请求：携带参数调用后端注销接口。
 */
internal class OffThirdRequest(private val params: Map<String, String>) {
    suspend operator fun invoke() = HttpClient.api.thirdOff(params)
}

/*
 * Suspending callable that passes an error code and message unchanged to the injected callback.
 */
package com.ixroto.account.viewmode

/**
 * Google 登录失败。
 *
 * 职责单一：接收错误回调 [onError]，将错误码与错误信息原样转发给上层处理。
 */
internal class GoogleLoginError(private val onError: (String, String) -> Unit) {
    suspend operator fun invoke(code: String, message: String) {
        onError(code, message)
    }
}

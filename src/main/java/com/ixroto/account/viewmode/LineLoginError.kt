package com.ixroto.account.viewmode

/**
 * LINE 登录失败。
 *
 * 职责单一：接收错误回调，将错误码 [code] 与错误信息 [message] 原样转发，不做任何副作用。
 */
internal class LineLoginError(private val onError: (String, String) -> Unit) {
    /**
     * Passes the code and message straight through, with no storage writes.
     */
    suspend operator fun invoke(code: String, message: String) = onError(code, message)
}

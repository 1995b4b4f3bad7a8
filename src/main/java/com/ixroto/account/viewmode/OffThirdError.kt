package com.ixroto.account.viewmode

/**
 * 注销三方账号失败。
 *
 * 职责单一：接收注销接口的错误回调，将错误码 [code] 与错误信息 [message] 原样转发，不做任何副作用。
 */
internal class OffThirdError(private val onError: (String, String) -> Unit) {
    /**
     * Passes the code and message straight through, with no storage writes.
     */
    suspend operator fun invoke(code: String, message: String) = onError(code, message)
}

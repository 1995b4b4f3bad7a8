/*
 * Forwards a send-code failure's code and message to the given callback.
 */
package com.ixroto.account.viewmode

internal class SendSmsCodeErrorHandler(
    private val onError: (String, String) -> Unit
) {
    suspend operator fun invoke(code: String, msg: String) {
        onError.invoke(code, msg)
    }
}

/*
 * Suspending wrapper that runs the send-code completion callback when invoked.
 */
package com.ixroto.account.viewmode

internal class SendSmsCodeCompleteHandler(
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke() {
        onComplete.invoke()
    }
}

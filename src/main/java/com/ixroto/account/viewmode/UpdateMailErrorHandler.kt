/*
 * Forwards a mail-update failure's status and message to the callback.
 */
package com.ixroto.account.viewmode

internal class UpdateMailErrorHandler(private val onError: (String, String) -> Unit) {
    suspend operator fun invoke(status: String, msg: String) {
        onError.invoke(status, msg)
    }
}

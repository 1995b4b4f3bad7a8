/*
 * Runs action once on the caller's coroutine and returns when it finishes.
 */
package com.ixroto.account.viewmode

suspend fun AccountVerifyViewModel.updatePhone4(action: () -> Unit) {
    action.invoke()
}

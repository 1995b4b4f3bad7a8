/*
 * Suspend wrapper that only invokes the callback once and does nothing else.
 */
package com.ixroto.account.viewmode

suspend fun offThirdStep(callback: () -> Unit) {
    callback()
}

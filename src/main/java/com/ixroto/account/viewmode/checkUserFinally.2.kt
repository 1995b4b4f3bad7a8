package com.ixroto.account.viewmode

/**
 * Runs the callback once, passing no status or result.
 */
fun checkUserFinally(onFinally: () -> Unit) {
    onFinally()
}

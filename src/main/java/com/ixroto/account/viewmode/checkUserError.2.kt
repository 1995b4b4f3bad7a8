package com.ixroto.account.viewmode

/**
 * Forwards status and message unchanged, with no mapping to string resources.
 */
fun checkUserError(status: String, message: String, onError: (String, String) -> Unit) {
    onError(status, message)
}

/*
 * Forwards code and message, in that order and unchanged, to the error callback exactly once.
 */
package com.ixroto.setting.viewmode

private suspend fun pushFailure(error: (String, String) -> Unit, code: String, message: String) {
    error(code, message)
}

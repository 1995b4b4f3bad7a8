/*
 * Error callback for the device config edit; it ignores both code and message.
 */
package com.ixroto.live.viewmode

internal val editDevConfigError: suspend (code: String, message: String) -> Unit = { code, message ->
}

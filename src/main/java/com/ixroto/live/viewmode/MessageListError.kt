/*
 * Takes an error code and message for the message list and does nothing.
 */
package com.ixroto.live.viewmode

suspend fun messageListError(code: String, message: String) {
}

/*
 * Takes an error code and message, but its empty body ignores both.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onQuery4GLimitSpeedError(code: String, msg: String) {
}

/*
 * Accepts an error code and message, yet the empty body ignores both.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onTagByDidError(errorCode: String, errorMsg: String) {
}

/*
 * Receives a code and message, but its empty body discards both values.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onUploadDeviceTimeError(code: String, msg: String) {
}

/*
 * Suspending LiveViewModel extension with an empty body; a call changes nothing.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onUploadDeviceTimeComplete() {
}

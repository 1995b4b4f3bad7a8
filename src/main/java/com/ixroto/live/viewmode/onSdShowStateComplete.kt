/*
 * Suspending LiveViewModel extension with an empty body; calling it has no effect.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onSdShowStateComplete() {
}

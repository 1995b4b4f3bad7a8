/*
 * Suspending LiveViewModel extension whose body is empty, so calling it does nothing.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onQuery4GLimitSpeedComplete() {
}

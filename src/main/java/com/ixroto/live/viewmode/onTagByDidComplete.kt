/*
 * Empty suspending extension on LiveViewModel, so any call does nothing at all.
 */
package com.ixroto.live.viewmode

suspend fun LiveViewModel.onTagByDidComplete() {
}

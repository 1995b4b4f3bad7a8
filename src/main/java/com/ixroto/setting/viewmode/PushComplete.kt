/*
 * Calls the supplied onComplete callback exactly once on the calling coroutine, and does nothing
 * else.
 */
package com.ixroto.setting.viewmode

private suspend fun pushComplete(onComplete: () -> Unit) {
    onComplete()
}

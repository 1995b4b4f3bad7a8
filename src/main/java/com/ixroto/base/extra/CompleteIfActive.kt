/*
 * Invokes the callback only while the caller's coroutine context is still active.
 */
package com.ixroto.base.extra

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun completeIfActive(complete: suspend () -> Unit) {
    if (coroutineContext.isActive) {
        complete()
    }
}

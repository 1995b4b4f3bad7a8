/*
 * Forwards whatever element the reference holds at call time, null included, to the result
 * callback.
 */
package com.ixroto.base.extra

import kotlin.jvm.internal.Ref

internal suspend fun <T> deliverTryResult(
    result: suspend (T?) -> Unit,
    t: Ref.ObjectRef<T?>,
) {
    result(t.element)
}

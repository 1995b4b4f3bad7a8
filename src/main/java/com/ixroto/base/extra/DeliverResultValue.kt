/*
 * Passes the reference's current element, which may be null, to the suspend result callback.
 */
package com.ixroto.base.extra

import kotlin.jvm.internal.Ref

internal suspend fun <T> deliverResultValue(
    result: suspend (T?) -> Unit,
    t: Ref.ObjectRef<T?>,
) {
    result(t.element)
}

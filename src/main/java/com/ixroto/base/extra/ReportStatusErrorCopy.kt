/*
 * Forwards the response's status and its error field to the error callback without changing
 * either.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun reportStatusErrorCopy(
    error: suspend (String?, String?) -> Unit,
    data: Ref.ObjectRef<BaseRepo<*>>,
) {
    error(
        data.element.status,
        data.element.error,
    )
}

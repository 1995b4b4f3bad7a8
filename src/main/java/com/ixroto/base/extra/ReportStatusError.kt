/*
 * Passes the response's status and error fields to the error callback as they are, with no
 * fallback.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun reportStatusError(
    error: suspend (String?, String?) -> Unit,
    data: Ref.ObjectRef<BaseRepo<*>>,
) {
    error(
        data.element.status,
        data.element.error,
    )
}

/*
 * Passes the response's status and its message field to the error callback, not msg or error.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun reportStatusMessage(
    error: suspend (String?, String?) -> Unit,
    data: Ref.ObjectRef<BaseRepo<*>>,
) {
    error(
        data.element.status,
        data.element.message,
    )
}

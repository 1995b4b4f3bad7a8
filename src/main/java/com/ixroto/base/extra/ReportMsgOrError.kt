/*
 * Sends the response's status to the error callback together with msg, or with the error field
 * when msg is empty or only whitespace.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun reportMsgOrError(
    error: suspend (String?, CharSequence?) -> Unit,
    data: Ref.ObjectRef<BaseRepo<*>>,
) {
    error(
        data.element.status,
        data.element.msg.ifBlank { data.element.error },
    )
}

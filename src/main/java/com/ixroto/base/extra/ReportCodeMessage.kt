/*
 * Reports the response's code and msg to the error callback, using the error field instead when
 * msg is empty or only whitespace.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun reportCodeMessage(
    error: suspend (String?, CharSequence?) -> Unit,
    data: Ref.ObjectRef<BaseRepo<*>>,
) {
    error(
        data.element.code,
        data.element.msg.ifBlank { data.element.error },
    )
}

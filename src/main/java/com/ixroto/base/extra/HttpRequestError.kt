/*
 * Passes the code and error text of the BaseRepo held in this ObjectRef to the error callback.
 */
package com.ixroto.base.extra

import com.ixroto.base.bean.base.BaseRepo
import kotlin.jvm.internal.Ref

internal suspend fun Ref.ObjectRef<*>.HttpRequestError(error: suspend (code: String, msg: String) -> Unit) {
    // The element must be a non-null BaseRepo, or the cast throws.
    val code = (element as BaseRepo<*>).code
    val message = (element as BaseRepo<*>).error
    error.invoke(code, message)
}

/*
 * Hands the value straight to the suspend result callback and awaits it.
 */
package com.ixroto.base.extra

internal suspend fun <T> deliverRegisterPush(
    result: suspend (T) -> Unit,
    registerPush: T,
) {
    result(registerPush)
}

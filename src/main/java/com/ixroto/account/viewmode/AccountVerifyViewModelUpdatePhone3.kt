/*
 * Passes phone and code to the error callback, in that order, once per call.
 */
package com.ixroto.account.viewmode

suspend fun AccountVerifyViewModel.updatePhone3(
    phone: String,
    code: String,
    error: (String, String) -> Unit
) {
    error.invoke(phone, code)
}

/*
 * Forwards the error code and message unchanged to the caller's onError callback.
 */
package com.ixroto.account.viewmode

fun reportCheckUserError(error: String,message: String,onError: (String, String) -> Unit) {
  onError(error, message)
}

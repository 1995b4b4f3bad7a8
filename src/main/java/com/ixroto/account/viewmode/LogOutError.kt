/*
 * Logs the error code and message, then forwards both to onError unchanged.
 */
package com.ixroto.account.viewmode

import com.sdk.debug.LogUtils

fun reportLogOutError(error: String,message: String,onError: (String, String) -> Unit) {
  LogUtils.e("error:$error,$message")
  onError(error,message)
}

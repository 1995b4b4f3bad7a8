/*
 * Deletes stored user info before calling onResult, so the callback sees it cleared.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.extra.delUserInfo

fun onLogOutSuccess(onResult: () -> Unit) {
  delUserInfo()
  onResult()
}

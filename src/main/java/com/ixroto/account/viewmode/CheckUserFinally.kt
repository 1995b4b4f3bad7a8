/*
 * Invokes the supplied completion callback once and does no other work.
 */
package com.ixroto.account.viewmode

fun finishCheckUser(onFinally: () -> Unit) {
  onFinally()
}

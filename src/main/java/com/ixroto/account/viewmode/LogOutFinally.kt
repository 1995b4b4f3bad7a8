/*
 * Invokes the supplied completion callback once and does no other work.
 */
package com.ixroto.account.viewmode

fun finishLogOut(onFinally: () -> Unit) {
  onFinally()
}

/*
 * Takes no arguments and does nothing; calling it has no effect.
 */
package com.ixroto.add.viewmode

fun onRegisterPushDone() {
}

/*
 * Ignores both its result code and message; calling it has no effect.
 */
package com.ixroto.add.viewmode

fun onRegisterPushResult(appCode: String, msg: String) {
}

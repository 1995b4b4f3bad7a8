/*
 * Takes a connection flag string and a message, and returns without acting on either.
 */
package com.ixroto.setting.viewmode

suspend fun editDevConfigXiaoDuAiError(isConnect: String, msg: String) {
}

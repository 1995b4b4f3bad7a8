/*
 * Receives a connection flag string and an error message, then returns without using them.
 */
package com.ixroto.setting.viewmode

suspend fun getAiDeviceSuitError(isConnect: String, msg: String) {
}

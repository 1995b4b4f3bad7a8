/*
 * Takes no arguments and returns at once, since its body is empty.
 */
package com.ixroto.setting.viewmode

suspend fun getAiDeviceSuitFinally() {
}

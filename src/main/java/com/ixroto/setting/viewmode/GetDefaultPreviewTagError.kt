/*
 * Receives an error code and a message, then returns without acting on them.
 */
package com.ixroto.setting.viewmode

suspend fun getDefaultPreviewTagError(errorCode: String, msg: String) {
}

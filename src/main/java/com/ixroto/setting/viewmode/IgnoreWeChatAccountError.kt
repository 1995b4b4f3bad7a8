/*
 * Accepts an error code and message and discards both, because the body is empty.
 */
package com.ixroto.setting.viewmode

fun ignoreWeChatAccountError(code: String, message: String) {

}

/*
 * Takes a failure code and message and returns without using either.
 */
package com.ixroto.setting.viewmode

fun subscribeWxAccountError(code: String, message: String) {
}

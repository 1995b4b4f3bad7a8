/*
 * Discards the given result code and message; calling it changes nothing.
 */
package com.ixroto.add.viewmode

fun onUploadDeviceTimeResult(appCode: String, msg: String) {
}

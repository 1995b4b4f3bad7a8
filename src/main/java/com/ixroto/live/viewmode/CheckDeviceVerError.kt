/*
 * Error callback for the device version check; it ignores both code and message.
 */
package com.ixroto.live.viewmode

internal val checkDeviceVerError: suspend (code: String, message: String) -> Unit = { code, message -> }

/*
 * No-op completion callback for the device version check.
 */
package com.ixroto.live.viewmode

internal val checkDeviceVerDone: suspend () -> Unit = {}

/*
 * Does nothing when called; its body is empty, so no state changes.
 */
package com.ixroto.add.viewmode

fun onUploadDeviceTimeDone() {}

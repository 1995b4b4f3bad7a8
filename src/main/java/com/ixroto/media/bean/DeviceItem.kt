/*
 * Holds a device id, a display name that defaults to that id, and a selection flag.
 */
package com.ixroto.media.bean

data class DeviceItem(
    var did: String = "",
    var devName: String = did,
    var select: Boolean = false
)

/*
 * Immutable data class of five strings, with did identifying the device.
 */
package com.ixroto.base.bean

data class DeviceVer(
    val did: String,
    val version: String,
    val mode: String,
    val popupPosition: String,
    val details: String
)

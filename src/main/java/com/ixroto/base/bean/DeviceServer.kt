package com.ixroto.base.bean

/**
 * One service a device has bought.
 */
data class DeviceServer(
    val did: String,
    val serviceType: String,
    val status: Int
)

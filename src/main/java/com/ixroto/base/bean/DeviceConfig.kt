package com.ixroto.base.bean

/**
 * A device's setting kept on the cloud; fl is the flag the device list stores.
 */
data class DeviceConfig(
    val did: String,
    val fl: String
)

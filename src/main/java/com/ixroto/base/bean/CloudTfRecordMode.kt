package com.ixroto.base.bean

/**
 * How the cloud card records to the SD card.
 */
data class CloudTfRecordMode(
    val sdCardRecordType: Int
)

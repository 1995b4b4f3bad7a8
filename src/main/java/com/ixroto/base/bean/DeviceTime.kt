/*
 * Plain class rather than data class, so instances compare by reference.
 */
package com.ixroto.base.bean

class DeviceTime(
    val nGMTDiff: Int,
    val szTimeZoneString: String,
    val localUtcTime: Long,
    val dstOn: Int
)

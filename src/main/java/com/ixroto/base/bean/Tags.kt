package com.ixroto.base.bean

/**
 * A device's tags and whether its tag alarm is switched on (openStatus 1).
 */
data class Tags(
    val openStatus: Int,
    val tagsDeviceInfoList: List<Tag>
)

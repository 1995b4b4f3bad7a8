package com.ixroto.base.bean

import com.ixroto.base.data.entity.DeviceInfo

/**
 * A device whose cloud plan runs out (or ran out): days and hours left, and the reminder text.
 */
data class SuitOrder(
    val deviceInfo: DeviceInfo,
    val day: Int,
    val hour: Int,
    val content: String
)

/*
 * Wraps a list of DeviceInfo entities under a single devs field.
 */
package com.ixroto.base.bean

import com.ixroto.base.data.entity.DeviceInfo

data class LiveDevList(
    val devs: List<DeviceInfo>
)

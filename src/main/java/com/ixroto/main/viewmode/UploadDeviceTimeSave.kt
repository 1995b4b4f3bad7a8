package com.ixroto.main.viewmode

import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toObject
import com.sdk.debug.LogUtils

internal suspend fun uploadDeviceTimeSave(did: String, params: Map<String, String>) {
    // Round-trips the map through JSON so its keys fill DeviceTime fields by name, stored per did.
    DeviceInfoSp.setDeviceTimeData(did, toObject(toJson(params), DeviceTime::class.java))
    LogUtils.e("上报设备固件时间 $params")
}

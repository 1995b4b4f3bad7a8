package com.ixroto.live.viewmode

import com.ixroto.base.data.temp.DeviceTempCache
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * result runs first, before the device reset and cache update.
 */
internal val deleteDeviceInfoDone: suspend LiveViewModel.(result: () -> Unit, it: Any) -> Unit = { result, _ ->
    result.invoke()
    //不是分享的设备时重置设备
    if (!deviceInfo.isSharedDev) {
        resetDevice()
    }
    //次数归零
    DeviceTempCache.addPasswordError(deviceInfo.did, false)
    GlobalScope.launch {
        // GlobalScope keeps this running even if the view model's scope is cancelled.
        deleteDeviceInfoLaunch()
    }
}

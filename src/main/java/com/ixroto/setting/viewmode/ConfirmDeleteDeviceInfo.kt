package com.ixroto.setting.viewmode

import com.ixroto.base.data.temp.DeviceTempCache
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Calls result first, then resets, updates the cache, deletes and unmaps push.
 */
suspend fun SettingViewMode.confirmDeleteDeviceInfo(t: Any?, result: () -> Unit){
    result()
    // Shared devices skip the reset; every other step runs for all devices.
    if (!deviceInfo.isSharedDev){
        resetDevice()
    }
    DeviceTempCache.addPasswordError(deviceInfo.did,false)
    GlobalScope.launch { deleteDeviceInfoTask() }
    unMappingPush()
}

/*
 * Suspends without blocking a thread; if the coroutine is cancelled during the wait, no status is
 * written.
 */
package com.ixroto.add.viewmode

import com.ixroto.base.data.temp.DeviceTempCache
import kotlinx.coroutines.delay
import ppcs.sdk.interfaces.DeviceConnectCallBack

// 低功耗设备：停顿500毫秒后标记为在线
suspend fun markDeviceOnlineAfterDelay(did: String) {
    delay(500)
    DeviceTempCache.addConnectStatus(did, DeviceConnectCallBack.ConnectStatus.CONNECT_ONLINE.value)
}

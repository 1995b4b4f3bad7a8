package com.ixroto.setting.fragment

import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import kotlinx.coroutines.delay

suspend fun DeviceSettingFragment.finishDeleteAfterDelay() {
    // Waits 2.5 seconds before updating the count and closing the activity.
    delay(2500L)
    val allCount = SharedPreferencesUtil.getInt("device_all_count")
    // The stored device count drops by one for each finished deletion.
    SharedPreferencesUtil.putInt("device_all_count", allCount - 1)
    EventBusUtil.eventBus.post(
        Event.DeleteDeviceFinish(
            viewMode.deviceInfo.did
        )
    )
    requireActivity().finish()
}

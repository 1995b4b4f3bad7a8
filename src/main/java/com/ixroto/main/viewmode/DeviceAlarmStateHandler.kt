package com.ixroto.main.viewmode

import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.data.sp.device.DeviceInfoSp
import kotlin.math.abs

internal class DeviceAlarmStateHandler(
    private val result: (String) -> Unit
) {
    suspend operator fun invoke(list: List<DeviceAlarmState>) {
        for (it in list) {
            DeviceInfoSp.setSmartAlarmState(it.did, it.status.toString())
            DeviceInfoSp.setSmartSoundAlarmState(it.did, it.level == 1)
            DeviceInfoSp.setDeviceFreeAlarmStatus(it.did, "1" == it.freeClaim)
            result(it.status.toString())
            try {
                // The sign is dropped, so a negative remaining time stores the same counts as a
                // positive one.
                val totalSeconds = abs(it.remainSeconds)
                // For example, 90000 s is 1 day, so days are stored. 1800 s is 0 days and 0 hours,
                // so 1 hour is stored.
                val days = totalSeconds / (24 * 3600)
                val hours = (totalSeconds % (24 * 3600)) / 3600
                // Less than a day left: store whole hours, at least 1
                if (days != 0) {
                    DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did, days)
                } else {
                    DeviceInfoSp.setDeviceAlarmHourRemaining(it.did, if (hours == 0) 1 else hours)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

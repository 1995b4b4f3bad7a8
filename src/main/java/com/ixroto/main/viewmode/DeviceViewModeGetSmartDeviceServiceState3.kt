package com.ixroto.main.viewmode

import com.google.gson.JsonArray
import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.getCurrentYYMMDD
import kotlin.math.abs

/**
 * 处理设备智能服务状态的查询结果
 */
suspend fun DeviceViewMode.getSmartDeviceServiceState3(
    list: List<DeviceAlarmState>,
    deviceList: List<DeviceInfo>?
) {
    // Reset every known device first, so a device missing from list keeps no stale alarm state,
    // sound flag or day count.
    deviceList?.forEach {
        DeviceInfoSp.setSmartAlarmState(it.did, "")
        DeviceInfoSp.setSmartSoundAlarmState(it.did, false)
        DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did,0)
    }
    val jsonArray = JsonArray()
    list.forEach {
        RoomDataBase.updateDeviceSmartAlarmState(
            it.did,
            it.status.toString()
        )
        DeviceInfoSp.setSmartAlarmState(
            it.did,
            it.status.toString()
        )
        DeviceInfoSp.setSmartSoundAlarmState(
            it.did,
            it.level == 1
        )
        DeviceInfoSp.setDeviceFreeAlarmStatus(it.did,"1" == it.freeClaim)
        DeviceInfoSp.setDeviceGuardianLastBuyTime(it.did,it.lastBuyTime)
        DeviceInfoSp.setDeviceGuardianExpiresTime(it.did,it.expiresTime)
        // Only level 1 devices whose status is not 2 go into the emergency batch query, with their
        // did encrypted.
        if (it.level == 1 && it.status != 2) {
            jsonArray.add(it.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            // The emergency-event flag of these devices is cleared only on the first query.
            if (isFistQuery){
                DeviceInfoSp.setDeviceHasEmergencyEvent(it.did, false)
            }
        }
        //剩余不足一天时按小时保存，不足一小时按1小时计
        try {
            // Sign is dropped. For 90000 s, day 1 is saved as days. For 7300 s, hour 2 is saved.
            // For 1800 s, hour 0 is saved as 1.
            val temp = abs(it.remainSeconds)
            val day = temp / 24 / 3600
            val temp2 = temp - day * 24 * 3600
            val hour = temp2 / 3600
            if (day == 0) {
                val h = if (hour == 0) {
                    1
                } else {
                    hour
                }
                DeviceInfoSp.setDeviceAlarmHourRemaining(it.did,h)
            }else{
                DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did,day)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (jsonArray.size() > 0) {
        getEmergencyListBatch(jsonArray, getCurrentYYMMDD())
        emergencyEventStatus.postValue(true)
    } else {
        emergencyEventStatus.postValue(false)
    }
    deviceSmartServiceState.postValue(deviceList)
    // Cleared after the loop, so every device in this call sees the first-query value.
    isFistQuery = false
}

package com.ixroto.main.viewmode

import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo

/**
 * 查询设备失败时的处理
 */
suspend fun DeviceViewMode.queryDevice3(
    code: String,
    message: String,
    error: (String, String) -> Unit,
    result: (List<DeviceInfo>) -> Unit
) {
    // The error is always reported first.
    error(code, message)
    // Code "-2" wipes all stored devices and returns an empty list. Any other code falls back to
    // the database copy.
    if (code == "-2") {
        //清空所有设备数据
        RoomDataBase.deleteDeleteAll {
            result(arrayListOf())
        }
    } else {
        //从数据库获取设备列表
        RoomDataBase.getAllDeviceInfo(
            DeviceViewModeQueryDeviceObserver(
                result,
                this
            )
        )
    }
}

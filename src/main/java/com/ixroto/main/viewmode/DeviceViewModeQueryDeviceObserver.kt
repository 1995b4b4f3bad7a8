package com.ixroto.main.viewmode

import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.entity.DeviceInfo

/**
 * 查询设备数据库的回调
 */
class DeviceViewModeQueryDeviceObserver(
    private val result : (List<DeviceInfo>) -> Unit,
    private val mode : DeviceViewMode
) : ObserverSelect {
    override fun onSelect(deviceList: MutableList<DeviceInfo>) {
        // The caller's callback gets the list before it is posted to allDeviceListLiveData.
        result(deviceList)
        mode.allDeviceListLiveData.postValue(deviceList)
    }
}

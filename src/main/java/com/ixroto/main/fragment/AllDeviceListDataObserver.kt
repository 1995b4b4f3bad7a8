package com.ixroto.main.fragment

import com.ixroto.base.data.database.Interface.Observer
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils

class AllDeviceListDataObserver(private val fragment: AllDeviceListFragment) : Observer {

    /**
     * Every device is logged as JSON before the list is refreshed.
     */
    override fun onUpdate(deviceList: List<DeviceInfo>) {
        for (d in deviceList) {
            LogUtils.e("deviceList:${d.toJson()}")
        }
        fragment.updateDeviceList(deviceList)
    }

    override fun onDelete(deviceList: List<DeviceInfo>) {
        // Emergency state is cleared and fetched again before the rows are removed.
        if (fragment.supportNewHomePage) {
            fragment.deviceAdapter.clearEmergencyList()
            // 重新获取最新的紧急消息状态
            fragment.getEmergencyListBatch()
            fragment.deviceAdapter.deleteDevices(deviceList)
        }else {
            fragment.adapter.deleteDevices(deviceList)
        }
    }

    /**
     * New devices are shown and connected, and the list scrolls back to the top.
     */
    override fun onInsert(deviceList: List<DeviceInfo>) {
        fragment.updateDeviceList(deviceList)
        fragment.viewMode.connectDevice(deviceList)
        fragment.binding.lmrList.scrollToPosition(0)
    }

    override fun onSelect(deviceList: List<DeviceInfo>) {

    }
}

package com.ixroto.main.fragment

import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.entity.DeviceInfo

class DateSelectObserver(private val fragment: AllDeviceListFragment) : ObserverSelect {

    override fun onSelect(deviceList: List<DeviceInfo>) {
        // Passes the selected devices to queryDeviceSuitInfo with the argument 1.
        fragment.queryDeviceSuitInfo(deviceList,1)
    }
}

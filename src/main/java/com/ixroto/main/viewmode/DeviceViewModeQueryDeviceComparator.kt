package com.ixroto.main.viewmode

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.jsonToMap
import kotlin.comparisons.compareValues

class DeviceViewModeQueryDeviceComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val str1 = (o1 as DeviceInfo).extra
        val str2 = (o2 as DeviceInfo).extra
        // Devices whose extra has ifTop "1" get key 0 and sort first. All others tie, so a stable
        // sort keeps their order.
        return compareValues(
            if ("${str1.jsonToMap()["ifTop"]}" != "1") 1 else 0,
            if ("${str2.jsonToMap()["ifTop"]}" != "1") 1 else 0
        )
    }
}

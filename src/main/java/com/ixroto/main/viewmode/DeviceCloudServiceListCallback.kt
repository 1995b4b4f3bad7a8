package com.ixroto.main.viewmode

import com.ixroto.base.bean.DeviceCloudServer

/**
 * Forwards the list unchanged to result each time it is invoked.
 */
private class DeviceCloudServiceListCallback(private val result:(List<DeviceCloudServer>)->Unit){
    suspend operator fun invoke(list: List<DeviceCloudServer>) {
        result(list)
    }

}

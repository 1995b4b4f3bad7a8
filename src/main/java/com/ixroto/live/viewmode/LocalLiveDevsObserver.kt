/*
 * Narrows a saved set of live devices to those still present in a device query. onSelect keeps, in
 * saved order, each LiveDevInfo whose did appears in the result and pushes that list to the view
 * model's grid.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.toJson
import com.ixroto.live.bean.LiveDevInfo
import com.ixroto.live.bean.LiveDevs
import com.sdk.debug.LogUtils

class LocalLiveDevsObserver(
    private val liveDevs: LiveDevs,
    private val model: FourLiveViewModel,
    private val localSize: Int
) : ObserverSelect {
    override fun onSelect(deviceList: MutableList<DeviceInfo>) {
        LogUtils.e(">>>dev onSelect size:${deviceList.size} result:${deviceList.map { it.did }.toJson()}")
        val any: List<LiveDevInfo> = liveDevs.devs.filter { liveDevInfo ->
            deviceList.any { it.did == liveDevInfo.devInfo.did }
        }
        LogUtils.e(">>>dev any result: ${any.map { it.devInfo.did }.toJson()}")
        model.refreshLiveDevs(any.toMutableList())
        // For example, four saved devices with one no longer in the query leaves three, which is
        // below a localSize of four, so the model is asked to save its current devices.
        if (any.size < localSize) {
            model.saveCurrLiveDevs()
        }
    }
}

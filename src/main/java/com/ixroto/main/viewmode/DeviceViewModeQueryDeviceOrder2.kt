package com.ixroto.main.viewmode

import com.ixroto.base.bean.Order
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.convertCloudOrderInfo

/**
 * 将订单数据更新到数据库
 */
suspend fun DeviceViewMode.queryDeviceOrder2(
    list: List<Order>,
    deviceInfo: DeviceInfo,
    result : (CloudOrderInfo?) -> Unit
) {
    // With no orders, the pending-payment prompt is hidden and result gets null.
    if (list.isEmpty()) {
        DeviceInfoSp.setDevicePendingPaymentShow(
            deviceInfo.did,
            false
        )
    }
    // Only the first order is stored and passed to result.
    if (list.size > 0) {
        val info = list[0].convertCloudOrderInfo()
        OrderDataBase.insertCloudOrderInfo(info)
        val state = info.orderState
        // A state "-1" order is recorded, and the prompt shown, only when cstoSuitState is "-2".
        // Otherwise the flag stays unchanged.
        if (state == "-1") {
            if (deviceInfo.cstoSuitState == "-2") {
                //记录待支付订单
                cloudPaymentOrderData.add(info)
                DeviceInfoSp.setDevicePendingPaymentShow(
                    deviceInfo.did,
                    true
                )
            }
        }
        result(info)
    }else{
        result(null)
    }
}

/*
 * For each AlarmOrder, converts it to an AlarmOrderInfo, stores it in OrderDataBase, posts it to
 * deviceAlarmOrder, then reports it through result, once per order.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.extra.convertAlalrmOrderInfo

private suspend fun NewsViewMode.getOrderReminders2(
    list: MutableList<AlarmOrder>,
    result: (AlarmOrderInfo?) -> Unit
) {
    if (list.size > 0) {
        for (i in list) {
            val alarmOrderInfo =
                i.convertAlalrmOrderInfo()
            OrderDataBase.insertAlarmOrderInfo(alarmOrderInfo)
            deviceAlarmOrder.postValue(alarmOrderInfo)
            result(alarmOrderInfo)
        }
    } else {
        // An empty list still calls result once, with null, so the caller gets at least one
        // callback.
        result(null)
    }
}

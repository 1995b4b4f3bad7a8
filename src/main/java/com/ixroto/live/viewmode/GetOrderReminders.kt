/*
 * Saves each alarm order to the local database, posts it on the view model's deviceAlarmOrder, and
 * passes it to a callback.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.extra.convertAlalrmOrderInfo

suspend fun LiveViewModel.getOrderReminders(
    list: List<AlarmOrder>,
    resultOrderInfo: (order: AlarmOrderInfo?) -> Unit
) {
    if (list.size > 0) {
        // The insert runs before postValue and the callback, so the row is saved before anyone is
        // told; three orders mean three callbacks.
        list.forEach {
            val alarmOrderInfo = it.convertAlalrmOrderInfo()
            OrderDataBase.insertAlarmOrderInfo(alarmOrderInfo)
            deviceAlarmOrder.postValue(alarmOrderInfo)
            resultOrderInfo(alarmOrderInfo)
        }
    } else {
        // An empty list still calls back once, with null.
        resultOrderInfo(null)
    }
}

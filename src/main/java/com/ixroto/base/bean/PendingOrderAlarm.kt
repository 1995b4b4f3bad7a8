package com.ixroto.base.bean

import com.ixroto.base.data.entity.AlarmOrderInfo
import java.util.Vector

/**
 * The smart alarm orders waiting for payment (pendingOrderAlarm), for callers that ask for it as
 * a call.
 */
fun getPendingOrderAlarm(): Vector<AlarmOrderInfo> = pendingOrderAlarm

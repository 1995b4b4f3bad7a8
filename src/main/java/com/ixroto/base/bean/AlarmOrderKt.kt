/*
 * Lazily creates one shared, synchronized Vector of AlarmOrderInfo entries for cross-thread use.
 */
@file:JvmName("AlarmOrderKt")

package com.ixroto.base.bean

import com.ixroto.base.data.entity.AlarmOrderInfo

import java.util.Vector

val pendingOrderAlarm by lazy { Vector<AlarmOrderInfo>() }

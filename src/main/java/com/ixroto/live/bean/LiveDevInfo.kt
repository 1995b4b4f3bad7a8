/*
 * Maps battery percentage and signal strength to drawable resources and pushes device status into
 * a FourLiveView. initLiveView fills a view from a LiveDevInfo, calling initBatteryAndLte before
 * setLteAndBatteryByType and the name setters. Each init function applies its update only when the
 * view's tag under the tv_hp_battery id equals did, or when reset is true. Each setter is called
 * twice, once with its default flag and once with true.
 */
package com.ixroto.live.bean

import android.content.Context

import androidx.annotation.DrawableRes

import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.lteType
import com.ixroto.live.view.FourLiveView

/**
 * lteType turns this code into a string resource id, which is then resolved through the context.
 */
fun Int.toSimOperator(context: Context): String = context.getString(this.lteType())

/**
 * Levels in 1..100 fall into quarters, and usbCharging equal to 1 picks the c variant. For
 * example, 60 with usbCharging 1 gives ic_battry_c_3. Zero, negative values and values over 100
 * give ic_battry_default.
 */
@DrawableRes
fun Int.toBatterLevelRes(usbCharging: Int = 0):Int{
    if (this in 1..25) {
        return if (usbCharging == 1) R.mipmap.ic_battry_c_low else R.mipmap.ic_battry_low
    } else if (this in 26..50) {
        return  if (usbCharging == 1) R.mipmap.ic_battry_c_2 else R.mipmap.ic_battry_2
    } else if (this in 51..75) {
        return if (usbCharging == 1) R.mipmap.ic_battry_c_3 else R.mipmap.ic_battry_3
    } else if (this in 76..100) {
        return if (usbCharging == 1) R.mipmap.ic_battry_c_4 else R.mipmap.ic_battry_4
    }
    return R.mipmap.ic_battry_default
}

/**
 * For example, 30 gives ic_single_2. Values of 0 or below, and 101 to 127, give ic_single_0.
 */
@DrawableRes
fun Byte.toSignalLevelRes():Int {
    if (this in 1..25) {
        return R.mipmap.ic_single_1
    } else if (this in 26..50) {
        return R.mipmap.ic_single_2
    } else if (this in 51..75) {
        return R.mipmap.ic_single_3
    } else if (this in 76..100) {
        return R.mipmap.ic_single_4
    }
    return R.mipmap.ic_single_0
}

/** 分屏：view初始化数据*/
fun FourLiveView.initLiveView(data: LiveDevInfo) {
    initBatteryAndLte(data)
    setLteAndBatteryByType(dev = data.devInfo)
    setHpTitle(data.devInfo.devName)
    setSpDevName(data.devInfo.devName)
}

/** 初始化电量信息 和 信号量信息*/
fun FourLiveView.initBatteryAndLte(data: LiveDevInfo) {
    // Passing reset true skips the tag check, so did stays null.
    initBatteryLevel(level = data.batteryLevel, reset = true)
    initSignalLevel(level = data.signalLevel, reset = true)
    // The operator code is read from DeviceInfoSp for this device's did.
    initSimOperator(operator = DeviceInfoSp.getLteType(data.devInfo.did), reset = true)
}

/** 仅当 view 的 tag 与 did 一致或强制重置时更新 */
fun FourLiveView.initBatteryLevel(
    did: String? = null,
    level: Int,
    usbCharging: Int = 0,
    reset: Boolean = false
) {
        // If did is left null and reset is false, the update still runs when the view has no tag,
        // because null equals null.
        if (getTag(com.belsato.cloudbirds.live.R.id.tv_hp_battery) == did || reset) {
            @DrawableRes
            val icBattry = level.toBatterLevelRes(usbCharging)
            setBatteryIcon(icBattry)
            setBatteryIcon(icBattry, true)
            // A level of 80 shows "80%". A level of 0 shows an empty string next to the default
            // icon.
            val tvBattery= if (level in 1..100) {
                "$level%"
            } else {
                ""
            }
            setBatteryValue(tvBattery)
            setBatteryValue(tvBattery, true)
        }
}

fun FourLiveView.initSimOperator(
    did: String? = null,
    operator: Int,
    reset: Boolean = false
) {
    // Uses the same tag guard as initBatteryLevel, keyed on the tv_hp_battery id.
    if (getTag(com.belsato.cloudbirds.live.R.id.tv_hp_battery) == did || reset) {
        setPhoneMode(operator.toSimOperator(context))
        setPhoneMode(operator.toSimOperator(context),true)
    }
}

/**
 * @param level [0,100]
 */
fun FourLiveView.initSignalLevel(
    did: String? = null,
    level: Byte,
    reset: Boolean = false,
) {
    // Uses the same tag guard, so an update meant for another did is skipped.
    if (getTag(com.belsato.cloudbirds.live.R.id.tv_hp_battery) == did || reset) {
        @DrawableRes
        val icSlg = level.toSignalLevelRes()
        setSignalIcon(icSlg)
        setSignalIcon(icSlg, true)
    }
}

/** One device of the four-device live screen, with the battery and signal last reported. */
data class LiveDevInfo(
    val devInfo: DeviceInfo,
    var batteryLevel: Int = 0,
    var signalLevel: Byte = 0
)

/*
 * Runs the supplied callback once, and does nothing else.
 */
package com.ixroto.setting.viewmode

fun updateCustomAlarmEventFinish(updateCustomAlarmEventRequestFinish: () -> Unit) {
    updateCustomAlarmEventRequestFinish()
}

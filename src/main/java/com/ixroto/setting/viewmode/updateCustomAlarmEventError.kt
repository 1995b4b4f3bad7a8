/*
 * Forwards code and message to the supplied error callback, keeping that order.
 */
package com.ixroto.setting.viewmode

fun updateCustomAlarmEventError(updateCustomAlarmEventRequestError: (String, String) -> Unit, code: String, message: String) {
    updateCustomAlarmEventRequestError(code, message)
}

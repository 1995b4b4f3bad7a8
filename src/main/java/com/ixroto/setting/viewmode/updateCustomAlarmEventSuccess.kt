/*
 * Calls finish exactly once, whatever baseRepo holds, and the reply itself is never read.
 */
package com.ixroto.setting.viewmode

fun updateCustomAlarmEventSuccess(finish: () -> Unit, baseRepo: Any) {
    finish()
}

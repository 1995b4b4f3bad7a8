/*
 * Completion hook for the SMS code check that simply invokes the given action.
 */
package com.ixroto.setting.viewmode

suspend fun SettingViewMode.completeSmsVerifyCode(action: () -> Unit) {
    action()
}

/*
 * Hands the SMS check's error code and message unchanged to the caller's error callback.
 */
package com.ixroto.setting.viewmode

suspend fun SettingViewMode.failSmsVerifyCode(
    error: (errorCode: String, errorMsg: String) -> Unit,
    errorCode: String,
    errorMsg: String
) {
    error(errorCode, errorMsg)
}

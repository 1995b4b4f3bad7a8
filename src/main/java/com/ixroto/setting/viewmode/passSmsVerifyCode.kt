/*
 * Reports a passing SMS check through the callback with a fixed CheckSms, whatever the response
 * data holds.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.CheckSms

suspend fun SettingViewMode.passSmsVerifyCode(result: (CheckSms) -> Unit, data: String) {
    result(CheckSms("", "PASS"))
}

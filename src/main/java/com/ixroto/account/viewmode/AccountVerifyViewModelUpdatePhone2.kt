/*
 * Hands result a fixed CheckSms("", "PASS") in one synchronous call, without suspending.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.CheckSms

suspend fun AccountVerifyViewModel.updatePhone2(phone: String, result: (CheckSms) -> Unit) {

    result.invoke(CheckSms("", "PASS"))

}

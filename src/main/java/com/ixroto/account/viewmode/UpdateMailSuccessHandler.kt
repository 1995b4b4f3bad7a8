/*
 * Reports a mail-update success as CheckSms with an empty string and "PASS". The response data is
 * never read, so every call gives the same result.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.CheckSms

internal class UpdateMailSuccessHandler(private val onResult: (CheckSms) -> Unit){
    suspend operator fun invoke(data: String){
        onResult.invoke(CheckSms("", "PASS"))
    }
}

package com.ixroto.base.extra

import com.belsato.cloudbirds.res.R

// Reports a network failure with error code "-99".
internal suspend fun NetWorkErrorReport(error: suspend (code: String, msg: String) -> Unit) {
    val errMsg = getStringRes(R.string.net_work_err)
    // The "-99" code lets callers tell network failures from the "-100" HTTP failure.
    error.invoke("-99", errMsg)

}

package com.ixroto.base.extra

import com.belsato.cloudbirds.res.R

// Reports a failed HTTP request with error code "-100".
internal suspend fun HttpFailedReport(error: suspend (code: String, msg: String) -> Unit) {
    val errMsg = getStringRes(R.string.http_request_failed)
    // The "-100" code lets callers tell HTTP failures from the "-99" network failure.
    error.invoke("-100", errMsg)

}

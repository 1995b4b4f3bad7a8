/*
 * Turns a failed request's exception into a fixed code and a string resource for the error
 * callback. An unknown-host failure gets its own code and network-error text, and any other
 * exception gets the request-failed code and text.
 */
package com.ixroto.base.extra

import com.belsato.cloudbirds.res.R
import java.net.UnknownHostException

internal suspend fun reportRequestException(
    e: Exception,
    error: suspend (String, String) -> Unit,
) {
    if (e is UnknownHostException) {
        error(
            "-99",
            getStringRes(R.string.net_work_err),
        )
    } else {
        error(
            "-100",
            getStringRes(R.string.http_request_failed),
        )
    }
}

package com.ixroto.account.viewmode

import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.getStringRes

fun checkUserResult(repo: BaseRepo<Any>, onResult: (Boolean) -> Unit, onError: (String, String) -> Unit) {
    // Only -3 and -4 reach onResult (false and true); every other status goes to onError.
    when (repo.status) {
        "-1" -> {
            onError(repo.status, getStringRes(R.string.platform_error))
        }
        "-2" -> {
            onError(repo.status, getStringRes(R.string.email_or_phone_invalid))
        }
        "-3" -> {
            onResult(false)
        }
        "-4" -> {
            onResult(true)
        }
        "-5" -> {
            onError(repo.status, getStringRes(R.string.email_or_phone_invalid))
        }
        else -> {
            // Unknown statuses pass the raw status as the message too.
            onError(repo.status, repo.status)
        }

    }
}

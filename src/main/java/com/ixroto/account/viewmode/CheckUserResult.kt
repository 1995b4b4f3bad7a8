package com.ixroto.account.viewmode

import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.getStringRes

/**
 * Exactly one callback runs per call. Unknown statuses pass the status itself as the message, and
 * "-2" and "-5" share one message.
 */
fun handleCheckUserResult(repo: BaseRepo<Any>, onResult: (Boolean) -> Unit, onError: (String, String) -> Unit) {
  // "-3" and "-4" carry the check result; every other status is reported as an error
  when (repo.status) {
    "-1" -> onError(repo.status, getStringRes(R.string.platform_error))
    "-2" -> onError(repo.status, getStringRes(R.string.email_or_phone_invalid))
    "-3" -> onResult(false)
    "-4" -> onResult(true)
    "-5" -> onError(repo.status, getStringRes(R.string.email_or_phone_invalid))
    else -> onError(repo.status,repo.status)
  }
}

/*
 * Passes a password-change response to onResult or onError, depending on the message that
 * forgetPwdError returns.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.forgetPwdError

fun forgetChangePwdResult(repo: BaseRepo<String>, onResult: (String) -> Unit, onError: (String, String) -> Unit) {
    val msg = forgetPwdError(repo)
    // An empty message counts as success.
    if (msg.isEmpty()) {
        onResult(repo.data)
    } else {
        onError(repo.status, msg)
    }

}

/*
 * Maps the sign-key response to one callback: an empty smsError message means success, otherwise
 * error gets the status and that message.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.smsError

suspend fun sendSmsSignKeyResult(repo: BaseRepo<String>, result: () -> Unit, error: (String, String) -> Unit) {
    val errorMsg = smsError(repo)
    if (errorMsg.isEmpty()){
        result()
    }else{
        error(repo.status,errorMsg)
    }
}

/*
 * Turns a register response into one callback: an empty registerError message counts as success,
 * otherwise error gets the response status and that message.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.registerError

//注册结果回调
suspend fun registerAccountResult(
    repo: BaseRepo<String>,
    result: () -> Unit,
    error: (String, String) -> Unit
) {
    val errorMsg = registerError(repo)
    if (errorMsg.isEmpty()){
        result()
    }else{
        error(repo.status,errorMsg)
    }
}

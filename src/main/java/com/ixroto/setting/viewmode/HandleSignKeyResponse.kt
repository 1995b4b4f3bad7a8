/*
 * Sends a non-empty smsError message to error together with repo.status, and otherwise calls
 * result.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.smsError

/**
 * 数据处理
 */
fun handleSignKeyResponse(
    repo: BaseRepo<String>,
    result: () -> Unit,
    error: (code: String, message: String) -> Unit
) {
    val errorMsg = smsError(repo)
    if (errorMsg.isNotEmpty()) {
        error(repo.status, errorMsg)
    } else {
        result()
    }
}

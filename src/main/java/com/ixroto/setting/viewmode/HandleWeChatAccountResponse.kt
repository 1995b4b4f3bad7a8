package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.toJson

/**
 * Status is not checked; repo.data goes to toJson unchanged, even when null.
 */
fun handleWeChatAccountResponse(repo: BaseRepo<Any>, result: (data: String) -> Unit) {
    result(toJson(repo.data))
}

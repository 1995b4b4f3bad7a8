package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.toJson

/**
 * Status is not checked; a null repo.data gives an empty string.
 */
fun handleWeChatAccountResponse(repo: BaseRepo<Any>, result: (data: String) -> Unit) {
    result(repo.data?.toJson().orEmpty())
}

/*
 * Requests the free search count with two aesEncrypt-processed strings: did and
 * AppSettingSp.loginInfo.id, read at call time and stringified.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getFreeSearchCount(did: String): BaseRepo<Int> {
    return HttpClient.api.getFreeSearchCount(did.aesEncrypt("AES_KEY_PLACEHOLDER"),AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
}

/*
 * Fetches a device's tags by AES-encrypting both the device id and the logged-in user's id with
 * the same key before calling getTagsByDid.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.Tags
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

private suspend fun NewsViewMode.getTagByDid11(it: String): BaseRepo<Tags> {
    val did = it.aesEncrypt("AES_KEY_16_BYTES")
    val userId = AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_16_BYTES")
    return HttpClient.api.getTagsByDid(did, userId)
}

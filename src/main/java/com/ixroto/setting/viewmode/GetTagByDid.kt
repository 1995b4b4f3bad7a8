/*
 * Encrypts the device id and the stored login id, as a string, with the same key, then requests
 * that device's tags from the API using both values.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.Tags
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getTagByDid(did:String): BaseRepo<Tags> {
    val encryptDid = did.aesEncrypt("YOUR_AES_KEY_16B")
    val userId = AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
    return HttpClient.api.getTagsByDid(encryptDid,userId)
}

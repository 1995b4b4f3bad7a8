/*
 * Requests the Tags linked to a did from the shared HTTP API and returns the BaseRepo response as
 * received.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.Tags
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun LiveViewModel.getTagByDid(did: String) : BaseRepo<Tags>{
    // Both the did and the stored login id, turned into a string, are AES-encrypted with the same
    // key before sending.
    return HttpClient.api.getTagsByDid(
        did.aesEncrypt("YOUR_AES_KEY_16B"),
        AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
    )}

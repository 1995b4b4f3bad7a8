/*
 * Encrypts the device id with aesEncrypt and passes that ciphertext, not the raw id, to the API's
 * default preview tag call, returning its tag list response.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getDefaultPreviewTag(did:String): BaseRepo<List<Tag>> {
    val encryptDid = did.aesEncrypt("YOUR_AES_KEY_16B")
    return HttpClient.api.getDefaultPreviewTag(encryptDid)
}

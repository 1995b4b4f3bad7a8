/*
 * Returns the API's BaseRepo of Tag list unchanged; did is sent only in its aesEncrypt form.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getDefaultPreviewTag(did:String):BaseRepo<List<Tag>>{
    return  HttpClient.api.getDefaultPreviewTag(did.aesEncrypt("AES_KEY_PLACEHOLDER"))
}

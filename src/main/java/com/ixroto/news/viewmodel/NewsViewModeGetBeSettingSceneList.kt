/*
 * Requests the getBeSettingSceneList API, passing did through aesEncrypt with a fixed key string
 * rather than raw.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getBeSettingSceneList(did: String): BaseRepo<AiScenePreset> {
    return HttpClient.api.getBeSettingSceneList(did.aesEncrypt("AES_KEY_PLACEHOLDER"))
}

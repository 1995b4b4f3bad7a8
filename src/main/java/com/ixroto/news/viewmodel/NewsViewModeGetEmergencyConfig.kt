/*
 * Loads the EmergencyConfig wrapped in BaseRepo, passing did through aesEncrypt with the same
 * fixed key string.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.http.HttpClient

suspend fun getEmergencyConfig(did:String): BaseRepo<EmergencyConfig> {
    return HttpClient.api.getEmergencyConfig(did.aesEncrypt("AES_KEY_PLACEHOLDER"))
}

/*
 * Requests a sign key through getSignKeyCode with the given parameters and returns the wrapped
 * reply.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

/**
 * 获取秘钥
 */
suspend fun fetchSignKey(keyParams: Map<String, String>): BaseRepo<String> {
    return HttpClient.api.getSignKeyCode(keyParams)
}

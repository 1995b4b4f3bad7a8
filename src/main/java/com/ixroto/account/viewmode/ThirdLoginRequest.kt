/*
 * Sends a third-party login request through the shared API client and returns its response.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

internal suspend fun thirdLoginRequest(params: Map<String, String>): BaseRepo<Login> {
    return HttpClient.api.thirdLogin(params)
}

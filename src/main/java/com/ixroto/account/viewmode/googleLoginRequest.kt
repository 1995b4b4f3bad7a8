/*
 * Sends the login parameters to the API's thirdLogin call and returns the Login response
 * unchanged.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun googleLoginRequest(params: Map<String, String>): BaseRepo<Login> {
    return HttpClient.api.thirdLogin(params)
}

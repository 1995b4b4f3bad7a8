/*
 * Sends the password-change parameters to the API and returns the response unchanged.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun forgetChangePwdRequest(params: Map<String, String>): BaseRepo<String> {
    return HttpClient.api.changePwd(params)
}

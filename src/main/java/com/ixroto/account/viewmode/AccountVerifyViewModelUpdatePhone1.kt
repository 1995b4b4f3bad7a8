/*
 * Forwards the parameter map to HttpClient.api.updatePhone and returns its BaseRepo<String> reply
 * as is.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun AccountVerifyViewModel.updatePhone1(params: Map<String, String>): BaseRepo<String> {
    return HttpClient.api.updatePhone(params)
}

/*
 * Serialises the parameter map to JSON with json() and returns the untyped response from
 * getOpenCountryCode.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient

suspend fun getOpenCountryCodeRequest(params: Map<String, String>): BaseRepo<Any> {
    return HttpClient.api.getOpenCountryCode(params.json())
}

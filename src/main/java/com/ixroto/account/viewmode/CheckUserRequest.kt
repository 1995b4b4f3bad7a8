/*
 * Suspends on the account-check API call with params, returning its BaseRepo response.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun checkUserRequest(params: Map<String, String>): BaseRepo<Any> =
  HttpClient.api.checkaccount(params)

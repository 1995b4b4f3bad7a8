/*
 * Suspends on the logout API call and returns its BaseRepo response unchanged.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun logOutRequest(): BaseRepo<Any> = HttpClient.api.logOut()

/*
 * Calls the sign-key code API with params, returning its BaseRepo<String> response unchanged.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun sendSmsCodeRequest(params: Map<String, String>): BaseRepo<String> =
  HttpClient.api.getSignKeyCode(params)

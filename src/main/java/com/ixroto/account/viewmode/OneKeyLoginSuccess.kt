/*
 * Caches a successful login by storing the login as JSON under "login" and its token under
 * "token", then passes the same login to result.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson

//登录成功数据缓存
suspend fun oneKeyLoginSuccess(login: Login, result: (Login) -> Unit) {
    SharedPreferencesUtil.putString("login", login.toJson())
    SharedPreferencesUtil.putString("token", login.token)
    result(login)
}

/*
 * Persists a login as JSON and its token in shared preferences, then passes that login to the
 * callback.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson

/**
 * Both values are written before the callback runs, so the callback can already read the stored
 * login and token.
 */
internal fun saveLoginAndNotify(login: Login, result: (data: Login) -> Unit) {
    SharedPreferencesUtil.putString("login", login.toJson())
    SharedPreferencesUtil.putString("token", login.token)
    result(login)
}

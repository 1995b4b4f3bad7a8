/*
 * Saves a Login as JSON and its token to preferences, then notifies the caller.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson

/**
 * 登录成功回调（遵循职责分离原则）
 *
 * 该类封装登录成功后的业务逻辑：持久化存储 Login 与 token，并回调通知 UI
 */
internal class LoginSuccess(
    private val onResult: (Login) -> Unit
) {
    suspend operator fun invoke(login: Login) {
        SharedPreferencesUtil.putString("login", login.toJson())
        SharedPreferencesUtil.putString("token", login.token)
        // This is called after both writes, so the callback sees the saved state.
        onResult(login)
    }
}

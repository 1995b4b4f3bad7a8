/*
 * Writes a Login and its token to the same preference keys as the login steps, then notifies the
 * caller.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson

/**
 * 三方账号注销成功。
 *
 * 职责单一：持久化 Login 到 SP、更新 token、回调通知 UI。
 */
internal class OffThirdSuccess(private val onResult: (Login) -> Unit) {
    suspend operator fun invoke(login: Login) {
        // This overwrites any earlier "login" value.
        SharedPreferencesUtil.putString("login", login.toJson())
        SharedPreferencesUtil.putString("token", login.token)
        onResult(login)
    }
}

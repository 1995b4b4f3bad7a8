/*
 * Stamps the country onto a Login, saves it and its token to preferences, then notifies the
 * caller.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.CountryUtil

/**
 * LINE 登录成功。
 *
 * 职责单一：附加国家码、持久化 Login 到 SP、更新 token、回调通知 UI。
 */
internal class LineLoginSuccess(private val onResult: (Login) -> Unit) {
    suspend operator fun invoke(login: Login) {
        // This is set before toJson so the saved JSON carries the country.
        login.countryCode = CountryUtil.getCountry()
        SharedPreferencesUtil.putString("login", login.toJson())
        SharedPreferencesUtil.putString("token", login.token)
        onResult(login)
    }
}

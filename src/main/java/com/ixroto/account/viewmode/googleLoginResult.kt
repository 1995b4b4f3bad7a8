/*
 * Sets the login's country code to the current country, saves the login as JSON and its token to
 * shared preferences, then passes it on.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.CountryUtil

fun googleLoginResult(value: Login, onResult: (Login) -> Unit) {
    value.countryCode = CountryUtil.getCountry()
    //保存用户信息
    SharedPreferencesUtil.putString("login", value.toJson())
    SharedPreferencesUtil.putString("token", value.token)
    onResult(value)
}

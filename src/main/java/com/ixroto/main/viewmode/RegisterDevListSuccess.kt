package com.ixroto.main.viewmode

import com.ixroto.base.bean.PushInfo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.third.PushManager

/**
 * The caller gets the list before the push alias is set, so an exception thrown in result skips
 * the alias.
 */
fun registerDevListSuccess(list: List<PushInfo>, result: (List<PushInfo>) -> Unit) {
    result(list)
    // The alias is the logged-in account id as text, for example 42 becomes "42".
    PushManager.setAlias(AppSettingSp.loginInfo.id.toString())
}

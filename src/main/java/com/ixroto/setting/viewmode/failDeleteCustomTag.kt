/*
 * Forwards a tag deletion failure's code and message, in that order, to the caller's error
 * callback.
 */
package com.ixroto.setting.viewmode

suspend fun SettingViewMode.failDeleteCustomTag(error: (errorCode: String, errorMsg: String) -> Unit,errorCode : String,errorMsg: String){
    error(errorCode,errorMsg)
}

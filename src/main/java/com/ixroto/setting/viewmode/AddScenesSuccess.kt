/*
 * Signals a successful scene add by invoking the caller's argument-less success callback.
 */
package com.ixroto.setting.viewmode

/**
 * 添加情景成功
 */
internal suspend fun SettingViewMode.addScenesSuccess(repo:Any,success:()->Unit){
    success.invoke()
}

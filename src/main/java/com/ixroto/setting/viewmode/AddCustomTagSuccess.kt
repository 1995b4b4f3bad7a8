/*
 * Signals a successful custom tag creation by invoking the caller's argument-less success
 * callback.
 */
package com.ixroto.setting.viewmode

/**
 * 创建自定义标签成功
 */
internal suspend fun SettingViewMode.addCustomTagSuccess(result:Any,success:()->Unit){
    success.invoke()
}

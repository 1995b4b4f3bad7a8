/*
 * Ends the custom tag creation flow by invoking the caller's completion callback.
 */
package com.ixroto.setting.viewmode

/**
 * 创建自定义标签执行完毕
 */
internal suspend fun SettingViewMode.addCustomTagCompleted(completed:()->Unit){
    completed.invoke()
}

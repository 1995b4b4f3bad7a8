/*
 * Ends the scene add flow by invoking the caller's completion callback.
 */
package com.ixroto.setting.viewmode

/**
 * 添加情景执行完毕
 */
internal suspend fun SettingViewMode.addScenesCompleted(completed:()->Unit){
    completed.invoke()
}

/*
 * Finishes the custom alarm event flow by invoking the caller's completion callback.
 */
package com.ixroto.setting.viewmode

/**
 * 添加自定义告警事件执行完毕
 */
internal suspend fun SettingViewMode.addCustomAlarmEventCompleted(completed:()->Unit){
    completed.invoke()
}

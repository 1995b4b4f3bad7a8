/*
 * Passes a failed alarm event add's error code and message to the caller's fail callback.
 */
package com.ixroto.setting.viewmode

/**
 * 添加自定义告警事件失败
 */
internal suspend fun SettingViewMode.addCustomAlarmEventError(error:String,msg:String,fail:(error:String,msg:String)->Unit){
    fail.invoke(error,msg)
}

/*
 * Signals a successful custom alarm event add by invoking the caller's argument-less success
 * callback.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.CustomAlarmEvent

/**
 * 添加自定义告警事件成功
 */
internal suspend fun SettingViewMode.addCustomAlarmEventSuccess(result:CustomAlarmEvent,success:()->Unit){
    success.invoke()
}

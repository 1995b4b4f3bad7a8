package com.ixroto.setting.viewmode

/**
 * 检测设备版本失败
 */
internal suspend fun SettingViewMode.checkDeviceVerError(error:String,message:String){

}

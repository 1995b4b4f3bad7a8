package com.ixroto.setting.viewmode

/**
 * 添加情景失败
 */
internal suspend fun SettingViewMode.addScenesError(error:String,msg:String){

}

/*
 * Passes the error code and message of a failed tag creation to the fail callback.
 */
package com.ixroto.setting.viewmode

/**
 * 创建自定义标签失败
 */
internal suspend fun SettingViewMode.addCustomTagError(error:String,msg:String,fail:(error:String,msg:String)->Unit){
    fail.invoke(error,msg)
}

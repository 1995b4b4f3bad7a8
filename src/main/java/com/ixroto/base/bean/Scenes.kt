/*
 * Holds one scene's schedule, event and alarm-level fields; only imageId, des and isSelect can be
 * reassigned after construction.
 */
package com.ixroto.base.bean

/**
 * Generated equality includes isSelect, so toggling selection changes how instances compare.
 */
data class Scenes(
    val sceneId:Int,
    var imageId:Int,
    var des:String,
    val sceneName:String,
    val sceneDescription:String,
    val enabled:Boolean,
    val repeatRule:String,
    val repeatDays:List<Int>,
    val periods:List<PeriodsDesc>,
    val events:List<String>,
    var isSelect:Boolean=false,
    val source:String,
    val alarmLevel:String,
    val tempAlarmLevel:String,
    val tempAlarmLevelExpireAt:String
)

/*
 * Holds a changeable parsed flag, message text and Scenes value; as a data class, instances
 * compare by value.
 */
package com.ixroto.base.bean

data class CustomAlarmEvent(
    var parsed: Boolean,
    var message: String,
    var scenes: Scenes
)

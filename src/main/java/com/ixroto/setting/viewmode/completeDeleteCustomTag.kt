/*
 * Completion hook for custom tag deletion that simply invokes the caller's action.
 */
package com.ixroto.setting.viewmode

suspend fun SettingViewMode.completeDeleteCustomTag(action: () -> Unit){
    action()
}

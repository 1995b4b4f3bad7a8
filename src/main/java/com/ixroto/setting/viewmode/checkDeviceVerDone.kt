package com.ixroto.setting.viewmode

// Completion step of the device version check; nothing to do here.
suspend fun SettingViewMode.checkDeviceVerDone(){
}

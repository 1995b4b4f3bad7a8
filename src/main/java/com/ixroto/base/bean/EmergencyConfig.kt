package com.ixroto.base.bean

/**
 * The AI guardian setting of a device: switched on, which pushes it sends, the risk level it
 * reports ("high" or "medium"), the phone number for calls and its scenes.
 */
data class EmergencyConfig(
    var isOpen: Boolean,
    var appPush: Boolean,
    var videoPush: Boolean,
    var msgPush: Boolean,
    var riskLevel: String,
    var mobile: String?,
    val scenes: List<Scenes>
)

package com.ixroto.base.bean

/**
 * String equality is case-sensitive, so these lowercase spellings must be matched exactly.
 */
const val SOURCE_CHAT = "chat"
const val SOURCE_APP = "app"
const val SOURCE_FORM = "form"

/**
 * A device's preset scenes.
 */
data class AiScenePreset(
    val scenePreset: List<Scenes>
)

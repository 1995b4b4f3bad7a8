/*
 * Immutable record of a module name and eight further string values, with no defaults.
 */
package com.ixroto.base.bean

data class Scene(
    val module: String,
    val ifCsto: String,
    val ifAi: String,
    val ifWarn: String,
    val ifHl: String,
    val ifFreeAiDesc: String,
    val ifAiTry: String,
    val ifWarnAct: String,
    val ifWarnActUp: String
)

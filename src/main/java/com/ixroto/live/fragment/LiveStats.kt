package com.ixroto.live.fragment

/**
 * Remembers which picture quality the user picked last on the live screen.
 */
class LiveStats private constructor() {

    enum class ClickType { HD_TYPE, LD_TYPE, AI_HD_TYPE }

    var clickType: ClickType? = null
        private set

    fun setClickType(type: ClickType) {
        clickType = type
    }

    companion object {
        private val instance by lazy { LiveStats() }

        fun get(): LiveStats = instance
    }
}

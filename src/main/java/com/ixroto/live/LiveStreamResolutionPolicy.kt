/*
 * Maps stream quality values and device support flags to resolution requests and menu choices.
 */
package com.ixroto.live

import ppcs.sdk.cmd.CMD

internal object LiveStreamResolutionPolicy {

    const val QUALITY_ULTRA = 4

    fun streamResolutionForQuality(quality: Int): CMD.IOCTRL_LIVE.StreamResolution {
        // Quality 0 and 4 ask for ultra, 2 for middle, and any other value, such as 1 or 3, for
        // high.
        return when (quality) {
            0, QUALITY_ULTRA -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
            2 -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            else -> CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
        }
    }

    fun supportsUltra(supportStream: Int): Boolean {
        return supportStream == 7
    }

    fun qualityForMenu(quality: Int, supportsUltra: Boolean): Int {
        return if (supportsUltra && quality == 3) 1 else quality
    }

    fun legacyMenuPosition(position: Int, ultraMenuIndex: Int): Int {
        // With ultraMenuIndex 1, position 3 becomes 2 and position 1 stays 1; a negative index
        // leaves every position unchanged.
        return if (ultraMenuIndex < 0 || position <= ultraMenuIndex) position else position - 1
    }

    fun shouldShowAiHd(supportsUltra: Boolean, hasAiHd: Boolean): Boolean {
        return !supportsUltra && hasAiHd
    }

    fun canUseAiHd(supportsUltra: Boolean?): Boolean {
        // A null flag counts as not usable.
        return supportsUltra == false
    }
}

package com.ixroto.live

/**
 * Reading of the device's answers to live and playback start requests.
 */
object LiveControlState {

    // The device answers -2 when every stream line is taken (see LiveViewModel's playback reply).
    private const val LINE_BUSY_RESULT = -2

    fun isLineBusyResult(result: Int): Boolean = result == LINE_BUSY_RESULT
}

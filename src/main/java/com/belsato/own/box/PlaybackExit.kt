package com.belsato.own.box

import android.content.Context

/** Leaving a card playback: the phone's sound goes back to its own routing. */
object PlaybackExit {
    @JvmStatic
    fun onExit(context: Context) = CloudPlayUtil.release(context)
}

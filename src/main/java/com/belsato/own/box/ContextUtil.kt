package com.belsato.own.box

import android.content.Context

/** The application context the older playback page's cloud player runs with, kept before cloud playback starts. */
object ContextUtil {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun prepare(context: Context) {
        this.context = context.applicationContext
    }
}

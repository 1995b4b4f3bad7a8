/*
 * Each invoke() builds a new Handler on the calling thread's Looper.
 */
package com.belsato.cloudbirds.fm.other

import android.os.Handler

internal object SecondHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler()
}

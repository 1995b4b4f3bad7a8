/*
 * A singleton factory that makes a new Handler, bound to the calling thread's Looper, on every
 * call.
 */
package com.belsato.cloudbirds.fm.login

import android.os.Handler

internal object HandlerFactory : () -> Handler {

    override fun invoke(): Handler = Handler()
}

/*
 * Building the object is the whole request: its init block posts the form at once through
 * OldServer, and the answer reaches the callback on the main thread.
 */
package com.belsato.own.cloud

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.net.Base

/** Deletes the signed-in account on the server; [callback] gets the server's [Base] answer. */
class DeleteRequest(callback: ResponseCallback<Any?>?) {
    init {
        // The user id goes sealed by CryptoUtil; a token never stored is sent as the empty string.
        val fields = mapOf(
            "userId" to CryptoUtil.encrypt(OWN.own().userID.toString()),
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        )
        // Generics are erased at run time, so the callback simply receives the parsed Base as its
        // Any? value.
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.API_USER_DELETE_URL, fields, Base::class.java, callback as ResponseCallback<Base>?)
    }
}

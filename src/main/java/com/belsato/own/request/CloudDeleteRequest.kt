package com.belsato.own.request

import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.Base

/** Deletes the cloud recording [ts] of camera [did], lens [channel], on [day] ("yyyyMMdd"); [callback] gets the [Base] answer. */
class CloudDeleteRequest(did: String?, channel: String?, day: String?, ts: String?, callback: ResponseCallback<*>?) {
    init {
        val fields = mapOf(
            "did" to did,
            "date" to day,
            "ts" to ts,
            "dsIndex" to channel,
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        )
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.CLOUD_DELETE_TS, fields, Base::class.java, callback as ResponseCallback<Base>?)
    }
}

package com.belsato.own.api

import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.CloudDownloadBean

/**
 * Asks the server where to download [seconds] of camera [did]'s cloud recording, lens [channel], on
 * [day] ("yyyyMMdd") from segment [ts]; [callback] gets the [CloudDownloadBean] (the files' addresses).
 */
class CloudDownloadRequest(did: String?, channel: String?, day: String?, ts: String?, seconds: String?, callback: ResponseCallback<*>?) {
    init {
        val fields = mapOf(
            "did" to did,
            "date" to day,
            "ts" to ts,
            "tslt" to seconds,
            "dsIndex" to channel,
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        )
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.CLOUD_DOWNLOAD_TS, fields, CloudDownloadBean::class.java, callback as ResponseCallback<CloudDownloadBean>?)
    }
}

package com.belsato.own.request

import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.CloudMonthTsBean

/**
 * Asks the server for the cloud recordings of camera [did], lens [channel], on [day] ("yyyyMMdd"):
 * [callback] gets the [CloudMonthTsBean] (the day's play lists and their segments).
 */
class ConfigHelper(did: String?, channel: String?, day: String?, callback: ResponseCallback<*>?) {
    init {
        val fields = mapOf(
            "did" to did,
            "date" to day,
            "dsIndex" to channel,
            "timeZone" to java.util.TimeZone.getDefault().id,
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        )
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.CLOUD_DAY_TS, fields, CloudMonthTsBean::class.java, callback as ResponseCallback<CloudMonthTsBean>?)
    }
}

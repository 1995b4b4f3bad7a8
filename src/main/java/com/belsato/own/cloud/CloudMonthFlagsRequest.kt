package com.belsato.own.cloud

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.CloudMonthFlgBean

/**
 * Asks the server which days of the month [yearMonth] (year then month, e.g. "202403") hold cloud
 * recordings of camera [did], lens [channel]; [callback] gets the [CloudMonthFlgBean].
 */
class CloudMonthFlagsRequest(did: String?, channel: String?, yearMonth: String?, callback: ResponseCallback<*>?) {
    init {
        val fields = mapOf(
            "did" to did,
            "ym" to yearMonth,
            "dsIndex" to channel,
            "user_id" to OWN.own().userID.toString(),
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        )
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.CLOUD_MONTH_FLAGS, fields, CloudMonthFlgBean::class.java, callback as ResponseCallback<CloudMonthFlgBean>?)
    }
}

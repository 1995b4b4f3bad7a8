package com.belsato.own.net

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.net.BaseReceive

/**
 * Deletes the signed-in user's messages [ids] ("id1,id2,...") of the day [date] ("yyyy-MM-dd") on
 * the server; [callback] gets its [BaseReceive] answer.
 */
class DeleteNewsTask(ids: String, date: String, callback: ResponseCallback<*>?) {
    init {
        val fields = mapOf(
            "userId" to CryptoUtil.encryptDataweb(OWN.own().userID.toString()),
            "ids" to ids,
            "msgDate" to date,
        )
        @Suppress("UNCHECKED_CAST")
        OldServer.post(Power.Url.MESSAGE_DELETE, fields, BaseReceive::class.java, callback as ResponseCallback<BaseReceive>?)
    }
}

package com.belsato.own.cloud

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.Base

/**
 * Turns the push messages of [mate]'s mapping [mid] on (ispush 0) or off (1) on the push server
 * (MobPush cameras on its own path); [callback] gets the server's [Base] answer.
 */
class CameraMappingTask(mate: CameraMate?, mid: String?, ispush: Int, callback: ResponseCallback<*>?) {
    init {
        if (mate != null) {
            val fields = mapOf(
                "userId" to CryptoUtil.encrypt(OWN.own().userID.toString()),
                "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
                "did" to mate.did,
                "mid" to mid,
                "ispush" to ispush.toString(),
            )
            val url = if (mate.isMobPush) Power.Url.API_MOB_SWITCH_URL else Power.Url.API_PUSH_SWITCH_URL
            @Suppress("UNCHECKED_CAST")
            OldServer.post(url, fields, Base::class.java, callback as ResponseCallback<Base>?)
        }
    }
}

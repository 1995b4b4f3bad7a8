package com.belsato.own.cloud

import android.content.Context
import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.ToMap

/**
 * Binds [mate]'s push messages to this phone on the push server: a MobPush camera by account (the
 * server answers the alias to bind), another by the push service in use ("p_push_using") and its
 * token. [callback] gets the [ToMap] answer with the camera's mapping id.
 */
class DeviceBindTask(context: Context?, mate: CameraMate?, callback: ResponseCallback<*>?) {
    init {
        if (mate != null) {
            val fields = mutableMapOf(
                "userId" to CryptoUtil.encrypt(OWN.own().userID.toString()),
                "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
                "did" to mate.did,
                "platform" to "ANDROID",
            )
            if (!mate.isMobPush) {
                fields["pushType"] = Prefs.getInt("p_push_using", -1).toString()
                fields["pushToken"] = Prefs.getString("p_push_gcm", "")
            }
            val url = if (mate.isMobPush) Power.Url.API_MOB_MAPPING_URL else Power.Url.API_PUSH_MAPPING_URL
            @Suppress("UNCHECKED_CAST")
            OldServer.post(url, fields, ToMap::class.java, callback as ResponseCallback<ToMap>?)
        }
    }
}

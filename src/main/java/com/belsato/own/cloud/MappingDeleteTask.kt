package com.belsato.own.cloud

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.base.OldServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.md.db.Mapping
import com.belsato.own.md.net.Base

/**
 * Drops [mapping] on the push server (MobPush mappings on its own path): a camera's mapping, all
 * of a deleted camera's, or a share's. Once the server confirms ("200" for MobPush, "0" otherwise)
 * the row leaves the local table; a failed call leaves it marked for deletion, to be sent again.
 */
class MappingDeleteTask(private val mapping: Mapping) {
    init {
        val fields = mapOf(
            "userId" to CryptoUtil.encrypt(OWN.own().userID.toString()),
            "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
            "mode" to mapping.mode.toString(),
            "did" to mapping.device,
            "mid" to mapping.mapping,
            "friend" to mapping.friend,
        )
        val url = if (mapping.mob) Power.Url.API_MOB_UNMAPPING_URL else Power.Url.API_PUSH_UNMAPPING_URL
        OldServer.post(url, fields, Base::class.java, object : ResponseCallback<Base>() {
            override fun onResponse(base: Base) {
                if (base.status != (if (mapping.mob) "200" else "0")) return
                if (mapping.mode == Mapping.MODE.普通类型) Mapping.onDelete(mapping) else Mapping.onTaskDelete(mapping)
            }
        })
    }
}

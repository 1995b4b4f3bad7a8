package com.belsato.own.box

import android.content.Context
import android.content.Intent
import com.belsato.own.md.mate.Push
import com.google.gson.Gson
import com.ixroto.base.third.PushManager

/**
 * The push a tapped notification opened the app with: the fields of the push item that
 * [PushManager.parseData] reads from the intent (did, dev_type, dev_name, mesg_type, jump_type,
 * msgId, msg_date, msg_time...), under [Push]'s names. A launch without a push gives an empty
 * [Push] (did null).
 */
class PushParser {
    fun parse(context: Context, intent: Intent?): Push {
        val items = intent?.let { PushManager.parseData(it) } ?: return Push()
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            if (item.has("did")) return Gson().fromJson(item.toString(), Push::class.java)
        }
        return Push()
    }
}

/** The name the older live-from-push page gives [PushParser]. */
typealias PushIntentParser = PushParser

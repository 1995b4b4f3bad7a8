package com.belsato.own.box

import com.ixroto.base.third.PushManager

/**
 * The push alias the server gives with a device mapping (the account pushes are sent to): kept
 * in the preferences ("push_alias") and set on the push service.
 */
object AliasUtil {
    @JvmStatic
    fun save(alias: String?) {
        if (alias.isNullOrEmpty()) return
        Prefs.put("push_alias", alias)
        PushManager.setAlias(alias)
    }
}

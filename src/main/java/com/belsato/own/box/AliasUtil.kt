package com.belsato.own.box

import com.ixroto.base.third.PushManager

/**
 * The push alias the server gives with a device mapping (the account pushes are sent to): kept
 * in the preferences ("push_alias") and set on the push service. Callers name it save,
 * saveAlias, bindAlias or setAlias.
 */
object AliasUtil {
    @JvmStatic
    fun save(alias: String?) {
        if (alias.isNullOrEmpty()) return
        Prefs.put("push_alias", alias)
        PushManager.setAlias(alias)
    }

    @JvmStatic fun saveAlias(alias: String?) = save(alias)
    @JvmStatic fun bindAlias(alias: String?) = save(alias)
    @JvmStatic fun setAlias(alias: String?) = save(alias)
}

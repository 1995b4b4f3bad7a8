package com.belsato.own.box

import android.content.Context

/**
 * Whether this is the app's first start since it was installed: true once, on the first call
 * ("p_first_install" is then kept), false afterwards.
 */
object InstallUtil {
    @JvmStatic
    fun isFirstInstall(context: Context): Boolean {
        if (Prefs.contains("p_first_install")) return false
        Prefs.put("p_first_install", true)
        return true
    }
}

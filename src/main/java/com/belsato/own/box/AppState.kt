package com.belsato.own.box

import android.app.Activity
import com.belsato.own.app.OWN

/**
 * The older version's session state: the device a purchase page is open for, whether a web page
 * was opened from a setting, and the end of the session when the server refuses the token or the
 * account is deleted (the sign-in, the token and the device list are forgotten and the screen
 * closes).
 */
object AppState {
    @JvmField var currentDid: String? = null
    @JvmField var currentDevType: String? = null
    /** The device an order page was opened for (the order screen's name for currentDid / currentDevType). */
    @JvmField var did: String? = null
    @JvmField var devType: String? = null
    @JvmField var openingWebPage = false
    /** Whether a finished payment is told to the device (33178). */
    @JvmField var needPayNotify = false
    /** Set when a sign-in binding changed the account's data or its sign-in state. */
    @JvmField var userInfoChanged = false
    @JvmField var loginStateChanged = false

    @JvmStatic
    fun logout(activity: Activity) {
        for (key in listOf("token", "utoken", "user_id", "user_phone", "user_email")) Prefs.remove(activity, key)
        OWN.own().userID = 0
        OWN.own().cameras.clear()
        activity.finish()
    }

    @JvmStatic
    fun onTokenInvalid(activity: Activity) = logout(activity)

    @JvmStatic
    fun onTokenExpired(activity: Activity) = logout(activity)

    /** The account's local data (callers name it databaseInit): closed when the account is gone. */
    object DatabaseInit {
        @JvmStatic
        fun close(activity: Activity) = logout(activity)
    }

    @JvmStatic
    val databaseInit get() = DatabaseInit
}

package com.belsato.own.box

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId

/**
 * The older version's push service choice. "p_push_using" tells which service brings this phone
 * its camera alarms: -1 none yet, 1 Firebase (FCM), whose token is kept under "p_push_gcm" (see
 * gcm.FireBase).
 */
object ActivityNavigator {
    const val PUSH_FCM = 1

    /** The name of the push service [using] stands for; null for none or one this app lacks. */
    @JvmStatic
    fun getPushName(using: Int): String? = if (using == PUSH_FCM) "FCM" else null

    /**
     * Asks Firebase for this phone's push token and keeps it as the first token FireBase gets is
     * kept: the service in use becomes FCM. Without Firebase set up, no service is chosen.
     */
    @JvmStatic
    fun requestPush(activity: Activity) {
        if (FirebaseApp.getApps(activity).isEmpty()) return
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(activity) { result ->
            if (Prefs.getInt("p_push_using", -1) == -1) {
                Prefs.putInt("p_push_using", PUSH_FCM)
                Prefs.putString("p_push_gcm", result.token)
                Prefs.putBoolean("p_mapping_ok", false)
            }
        }
    }
}

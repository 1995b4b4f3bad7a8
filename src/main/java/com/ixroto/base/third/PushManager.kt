package com.ixroto.base.third

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.sdk.debug.LogUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's side of the push service: the account alias pushes are sent to, the notification
 * channel they are shown in, and reading a push back from the intent a tapped notification opens.
 */
@SuppressLint("StaticFieldLeak")
object PushManager {

    /**
     * The channel FcmService posts to.
     */
    const val CHANNEL_ID = "acebell001"

    private var context: Context? = null

    /**
     * Pushes are taken only once the user has agreed to the privacy policy.
     */
    var policyGranted = false
        private set

    /**
     * The account the pushes are sent to; empty when logged out.
     */
    var alias = ""
        private set

    /**
     * The device whose call screen is open: a call pushed for it is not shown again.
     */
    var nowOpenDid = ""
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun submitPolicyGrant(granted: Boolean) {
        policyGranted = granted
    }

    /**
     * Makes the channel pushes are shown in.
     */
    fun addPushReceiver(manager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    fun setAlias(alias: String) {
        LogUtils.e("push alias:$alias")
        this.alias = alias
    }

    fun deleteAlias() {
        alias = ""
    }

    fun setNowOpenDid(did: String) {
        nowOpenDid = did
    }

    fun checkNotificationsEnabled(result: (Boolean) -> Unit) {
        val ctx = context ?: return result(false)
        result(NotificationManagerCompat.from(ctx).areNotificationsEnabled())
    }

    /**
     * Takes the app's notifications off the status bar (and so the count off the icon).
     */
    fun clearBadge() {
        context?.let { NotificationManagerCompat.from(it).cancelAll() }
    }

    /**
     * The push a tapped notification carried: one item with the push's fields when the intent
     * has a did, and one item with its text under "msg" when it has one. Null when it has neither.
     */
    fun parseData(intent: Intent): JSONArray? {
        val extras = intent.extras ?: return null
        val array = JSONArray()
        if (extras.containsKey("did")) {
            val item = JSONObject()
            extras.keySet().filter { it != "msg" }.forEach { key ->
                extras.get(key)?.let { if (it is String || it is Number || it is Boolean) item.put(key, it) }
            }
            array.put(item)
        }
        extras.getString("msg")?.let { array.put(JSONObject().put("msg", it)) }
        return if (array.length() > 0) array else null
    }
}

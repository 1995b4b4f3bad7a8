/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is saved only when isGoogleTag()
 * holds. A message with a non-empty data map becomes a PushNotify, and
 * PushDistributeManager.disIntent hands back an Intent through its callback. The callback wraps
 * that Intent in a PendingIntent and posts it as a system notification. One random code is used as
 * both the notification id and the PendingIntent request code, so separate messages normally get
 * separate notifications instead of replacing each other.
 */
package com.ixroto.base.push.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.belsato.cloudbirds.res.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.sp.push.PushInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.push.PushDistributeManager
import com.sdk.debug.LogUtils

import java.util.Random
import kotlin.math.abs

class FcmService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtils.e("FCM:token:$token")
        // When isGoogleTag() is false the new token is only logged and not stored.
        if (isGoogleTag()) {
            PushInfoSp.pushToken = token
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        val body = message.notification?.body
        LogUtils.e("FCM:message:$data" + "_body:" + body)
        // A message whose data map is empty, such as a notification-only payload, is logged and
        // nothing is posted from here.
        if (data.isNotEmpty()) {

            // Each missing key becomes an empty string, and the last argument is always empty.
            val pushNotify: PushNotify = PushNotify(
                data["did"] ?: "",
                data["dsIndex"] ?: "",
                data["dev_name"] ?: "",
                data["dev_type"] ?: "",
                data["mesg_type"] ?: "",
                data["jump_type"] ?: "",
                data["msgId"] ?: "",
                data["msg_date"] ?: "",
                data["msg_time"] ?: "",
                data["event_id"] ?: "",
                ""
            )
            val code = getRoundCode()
            PushDistributeManager.disIntent(pushNotify, this) { pa ->
                val titles = getString(R.string.app_name)
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    code,
                    NotificationCompat.Builder(this, "acebell001")
                        .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(titles)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                code,
                                pa,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                        )
                        .build()
                )
            }
        }
    }

    /**
     * Takes the absolute value modulo 900000 and adds 100000. For example, 1234567 % 900000 =
     * 334567, plus 100000 gives 434567. Any non-negative abs value therefore lands in
     * 100000..999999.
     */
    private fun getRoundCode(): Int = abs(Random().nextInt()) % 900000 + 100000
}

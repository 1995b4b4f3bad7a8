/*
 * Receives Firebase Cloud Messaging tokens and data messages and turns device alerts into
 * tapped-to-open system notifications. onNewToken decides from the p_push_using preference whether
 * to store a new token, and saveGcmToken persists it under p_push_gcm, clears p_mapping_ok and
 * posts Opera.MainSync on the event bus. onMessageReceived handles only data payloads with a did
 * that hasDevice confirms against OWN's camera list. For those it builds a message text from
 * mesg_type, picks a target activity from jump_type and the camera's dev_type, posts the
 * notification, and then posts Opera.RealCall carrying a Push and the notification id.
 */
package com.belsato.cloudbirds.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.LiveOpener
import com.belsato.cloudbirds.ac.VideoCallActivity
import com.belsato.cloudbirds.fm.news.NewsPlayVideoActivity
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2 as EventBus
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.AppUtils
import com.belsato.own.box.BitmapUtils
import com.belsato.own.box.CameraTypes
import com.belsato.own.box.LogUtils
import com.belsato.own.box.PrefsHelper
import com.belsato.own.box.StringUtils
import com.belsato.own.md.mate.Push
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class FireBase : FirebaseMessagingService() {

    /**
     * Runs whenever FCM issues or rotates the token; a p_push_using of -1 means unset, so the
     * first token marks it 1 and is saved, 1 keeps saving, and any other stored value leaves the
     * token unsaved.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i("BelsaTo", "----FCM TOKEN - $token")
        LogUtils.log("----FCM TOKEN - $token")
        val c: Context = this
        val pushUsing = PrefsHelper.getInt(c, "comm", "p_push_using", -1)
        if (pushUsing == -1) {
            PrefsHelper.putInt(c, "comm", "p_push_using", 1)
            saveGcmToken(c, token)
        } else if (pushUsing == 1) {
            saveGcmToken(c, token)
        }
    }

    /**
     * Writes only when nothing is stored or the non-null token differs from the stored one, so a
     * repeated identical token causes no write, no p_mapping_ok reset and no MainSync event.
     */
    private fun saveGcmToken(context: Context, token: String?) {
        val localToken = PrefsHelper.getString(context, "comm", "p_push_gcm", PrefsHelper.DEFAULT_STRING)
        if (localToken == null || (token != null && localToken != token)) {
            token?.let {
                PrefsHelper.putString(context, "comm", "p_push_gcm", token)
                PrefsHelper.putBoolean("p_mapping_ok", false)

                EventBus.getDefault(null).post(Opera.MainSync())
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Messages with an empty data map, for example pure notification messages, fall through
        // and produce nothing here.
        val payload = remoteMessage.data

        if (payload.isNotEmpty()) {

            val did: String?
            val dev_type: String?
            try {
                // A failing cast of did or dev_type ends handling silently instead of throwing out
                // of the service.
                did = payload["did"] as String?
                dev_type = payload["dev_type"] as String?
            } catch (e: Exception) {
                return
            }
            if (StringUtils.isEmpty(did)) return

            LogUtils.log("----FCM推送 - $did")
            // Pushes for a did not found by hasDevice are only logged and never shown.
            if (hasDevice(did!!)) {
                LogUtils.log("----FCM推送,有当前设备")
                val dev_nick = payload["dev_name"] as String?
                val alert = payload["alert"] as String?
                val sound = payload["sound"] as String?
                val dsIndex = payload["dsIndex"] as String?
                val dev_name = if (StringUtils.isEmpty(dev_nick)) payload["devName"] as String? else dev_nick
                val MT = payload["mesg_type"] as String?
                val msgId = payload["msgId"] as String?
                val push_type = payload["jump_type"] as String?
                val decodedName: String? = try {
                    if (!StringUtils.isEmpty(dev_name)) {
                        URLDecoder.decode(dev_name, "UTF-8")
                    } else {
                        dev_name
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    dev_name
                }
                // A non-empty name gets a trailing space, so "Front Door" becomes "Front Door ",
                // while an absent name stays "".
                var devName = ""
                if (!StringUtils.isEmpty(decodedName)) {
                    devName = "$decodedName "
                }

                var typeTxt = ""
                // Both one- and two-digit spellings are accepted for 4 to 9, and a null or
                // unlisted mesg_type falls back to msg_move_hint.
                when (MT) {
                    "4", "04" -> typeTxt = getString(R.string.msg_move_hint)
                    "5", "05" -> typeTxt = getString(R.string.msg_battery_low)
                    "6", "06" -> typeTxt = getString(R.string.msg_battery_full)
                    "7", "07" -> typeTxt = getString(R.string.msg_type_person)
                    "8", "08" -> typeTxt = getString(R.string.msg_type_face)
                    "9", "09" -> typeTxt = getString(R.string.epd_ling_ling)
                    "11" -> typeTxt = getString(R.string.call_request)
                    "12" -> typeTxt = getString(R.string.smoke_alarm)
                    "13" -> typeTxt = getString(R.string.gas_alarm)
                    "14" -> typeTxt = getString(R.string.call_video)
                    "15" -> typeTxt = getString(R.string.msg_person)
                    "16" -> typeTxt = getString(R.string.msg_vehicle)
                    "17" -> typeTxt = getString(R.string.msg_pet)
                    else -> typeTxt = getString(R.string.msg_move_hint)
                }

                /*
                 * 推送处理
                 * */

                LogUtils.log("----推送，不展示广告，直接跳过H：$push_type")

                // There is no break, so if several cameras share this did the last one's dev_type
                // wins; null means no camera matched.
                var knownDevType: String? = null
                for (model in OWN.own().cameras) {
                    if (did == model.did) {
                        knownDevType = model.dev_type
                    }
                }
                val c: Context = this
                // Default target when jump_type is neither "3" nor "5" and no camera category
                // below matches: live view with did, MT, devName and pushflag.
                var intent = LiveOpener.intent(c, did)

                var bundle = Bundle()
                bundle.putString("did", did)
                bundle.putString("MT", MT)
                bundle.putString("devName", devName)
                bundle.putBoolean("pushflag", true)
                intent.putExtras(bundle)

                // jump_type "3" opens NewsPlayVideoActivity with msgId instead of MT and devName.
                if ("3" == push_type) {
                    intent = Intent(c, NewsPlayVideoActivity::class.java)
                    bundle = Bundle()
                    bundle.putString("did", did)
                    bundle.putString("msgId", msgId)
                    bundle.putBoolean("pushflag", true)
                    intent.putExtras(bundle)
                } else if ("5" == push_type) {
                    // jump_type "5" opens VideoCallActivity with the same extras as the default.
                    intent = Intent(c, VideoCallActivity::class.java)
                    bundle = Bundle()
                    bundle.putString("did", did)
                    bundle.putString("MT", MT)
                    bundle.putString("devName", devName)
                    bundle.putBoolean("pushflag", true)
                    intent.putExtras(bundle)
                } else if (knownDevType != null) {
                    if (CameraTypes.isBallCamera(knownDevType)) {
                        intent = LiveOpener.intent(c, did)
                        bundle = Bundle()
                        bundle.putString("did", did)
                        bundle.putString("MT", MT)
                        bundle.putString("devName", devName)
                        bundle.putBoolean("pushflag", true)
                        intent.putExtras(bundle)
                    } else if (CameraTypes.isThreeCameraType(knownDevType) || CameraTypes.isThreeCameraVariant(knownDevType)) {
                        intent = LiveOpener.intent(c, did)
                        bundle = Bundle()
                        bundle.putString("did", did)
                        intent.putExtras(bundle)
                    } else if (CameraTypes.isNvr(knownDevType)) { // NVR
                        intent = LiveOpener.intent(c, did)
                        bundle = Bundle()
                        bundle.putString("did", did)
                        intent.putExtras(bundle)
                    }
                }

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Needed on API 26+, where a notification posted to a channel id that has not been
                // created is not shown; the id must match the one given to the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel("acebell001", "acebell_Channel",
                        NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableVibration(true)
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                try {

                    var msgBody = "$devName $typeTxt"
                    var msgTitle = getString(R.string.app_name)

                    // For call requests the body comes from alert, and a missing alert throws
                    // here, so the catch below skips the notification; a missing title becomes the
                    // text "null".
                    if ("11" == MT) {
                        msgBody = alert!!
                        msgTitle = payload["title"].toString()
                    }

                    val push = Push()
                    push.did = did
                    push.devName = devName
                    push.mesg_type = MT
                    // The same fresh id serves as the notification id and the PendingIntent
                    // request code, so FLAG_UPDATE_CURRENT does not overwrite the extras of
                    // another still-shown notification.
                    val notificationId = AppUtils.instance.nextId()
                    val builder = NotificationCompat.Builder(this, "acebell001")
                        .setLargeIcon(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)))
                        .setSmallIcon(R.mipmap.default_push)
                        .setContentTitle(msgTitle)
                        .setContentText(msgBody)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(this, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
                    notificationManager.notify(notificationId, builder.build())

                    // Posted only after notify succeeds; its second argument is the notification
                    // id as a string.
                    EventBus.getDefault(null).post(Opera.RealCall(push, notificationId.toString()))

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                LogUtils.log("----FCM推送,无当前设备")
            }
        }
    }

    /**
     * ensureReady is called before the lookup, so checkCameraByID runs only after AppUtils has
     * done its setup.
     */
    private fun hasDevice(did: String): Boolean {
        AppUtils.instance.ensureReady()
        if (OWN.own().checkCameraByID(did)) return true
        return false
    }

}

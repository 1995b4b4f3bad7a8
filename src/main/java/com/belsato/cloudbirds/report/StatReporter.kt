package com.belsato.cloudbirds.report

import android.content.Context
import android.os.Handler
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.md.mate.CameraMate

/** The older version's other name for [EventTracker]'s device events. */
object StatReporter {
    @JvmStatic
    fun report(context: Context, camera: CameraMate?, label: String?, isShare: Boolean) =
        EventTracker.trackDevice(context, camera, label, isShare)

    @JvmStatic
    fun reportInfo(context: Context, vararg fields: String?) = EventTracker.trackDeviceInfo(context, *fields)

    /**
     * Tells the server whether the camera offers AI voice ("isAiVoice" 1 or 2, as the current settings
     * page's `editDevConfigXiaoDuAi` does); the answer comes to [handler] as message 21 (the settings
     * page's REQ_AIVOICE_FLG).
     */
    @JvmStatic
    fun reportAiVoice(did: String?, isAiVoice: Boolean, handler: Handler?) =
        HttpPostTask(handler, 21).execute(mapOf("url" to Power.Url.EDIT_DEV_CONFIG), fields(did, "isAiVoice", isAiVoice))

    /**
     * Tells the server whether the 4G camera records to the cloud ("isCloud" 1 or 2, as the current
     * live page's `editDeviceIsCloud` does).
     */
    @JvmStatic
    fun reportKCloud(did: String?, isCloud: Boolean) =
        HttpPostTask(null, 0).execute(mapOf("url" to Power.Url.EDIT_DEVICE_IS_CLOUD), fields(did, "isCloud", isCloud))

    private fun fields(did: String?, name: String, value: Boolean) = mapOf(
        "platform" to "ANDROID", "token" to Prefs.getString(Power.Prefer.TOKEN, ""),
        "did" to CryptoUtil.encrypt(did), name to if (value) "1" else "2"
    )
}

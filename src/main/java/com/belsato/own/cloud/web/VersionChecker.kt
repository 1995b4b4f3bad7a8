package com.belsato.own.cloud.web

import android.os.Handler
import com.belsato.own.app.Power
import com.belsato.own.box.Prefs
import com.belsato.own.md.mate.CameraMate
import com.ixroto.base.http.LocalServerSetting
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The firmware version check of the older version: [httpGet] reads the text the version server
 * answers for a device's url (the newest firmware name, such as "IPC-1.2.30.4"), with [params] as
 * query fields; null when the call fails. [check] asks the older server whether a device has a newer
 * firmware than [check]'s version.
 */
object VersionChecker {
    /** The message [check]'s answer comes as: its obj the answer's text (a VersionArray), null when the call fails. */
    const val MSG_CHECK_OK = 199
    private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }

    @JvmStatic
    fun httpGet(url: String?, params: Map<String, String>?): String? {
        val httpUrl = url?.toHttpUrlOrNull()?.newBuilder() ?: return null
        params?.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        return try {
            client.newCall(Request.Builder().url(httpUrl.build()).build()).execute()
                .use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: Exception) {
            null
        }
    }

    /** Sends the device's did and firmware version (with the page's [type] and [mode]); the answer comes to [handler]. */
    @JvmStatic
    fun check(mate: CameraMate, version: String?, handler: Handler?, type: String, mode: Int) {
        val fields = mapOf(
            "utoken" to Prefs.getString(Power.Prefer.TOKEN, ""),
            "did" to CryptoUtil.encode(mate.did),
            "version" to (version ?: ""),
            "type" to type,
            "mode" to mode.toString(),
        )
        HttpPostTask(handler, MSG_CHECK_OK).execute(mapOf("url" to Power.Url.API_DEV_VERSION_URL), fields)
    }
}

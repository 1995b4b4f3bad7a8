package com.belsato.own.cloud.web

import com.ixroto.base.http.LocalServerSetting
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The firmware version check of the older version: [httpGet] reads the text the version server
 * answers for a device's url (the newest firmware name, such as "IPC-1.2.30.4"), with [params] as
 * query fields; null when the call fails.
 */
object VersionChecker {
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
}

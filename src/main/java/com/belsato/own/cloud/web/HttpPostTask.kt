package com.belsato.own.cloud.web

import android.os.Handler
import com.belsato.own.box.TaskExecutor
import com.ixroto.base.http.LocalServerSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One form POST of the older version to its server, off the main thread. [execute] takes the
 * request's maps in order: the first holds "url", the second the form fields, an optional third
 * the session ("sid", sent as the JSESSIONID cookie). The answer's body (null when the call
 * fails) comes back to [handler] as the message [what]'s obj.
 */
class HttpPostTask(private val handler: Handler?, private val what: Int) {

    fun execute(vararg maps: Map<*, *>?) {
        TaskExecutor.get().execute {
            val body = try {
                post(maps)
            } catch (e: Exception) {
                null
            }
            handler?.obtainMessage(what, body)?.sendToTarget()
        }
    }

    private fun post(maps: Array<out Map<*, *>?>): String? {
        val url = maps.getOrNull(0)?.get("url")?.toString() ?: return null
        val form = FormBody.Builder()
        maps.getOrNull(1)?.forEach { (k, v) -> if (k != null && v != null) form.add(k.toString(), v.toString()) }
        val request = Request.Builder().url(url).post(form.build())
        maps.getOrNull(2)?.get("sid")?.let { request.header("Cookie", "JSESSIONID=$it") }
        client.newCall(request.build()).execute().use { response ->
            return if (response.isSuccessful) response.body?.string() else null
        }
    }

    companion object {
        private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }
    }
}

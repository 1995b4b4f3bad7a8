package com.belsato.own.cloud

import android.os.Handler
import com.belsato.own.box.TaskExecutor
import com.ixroto.base.http.LocalServerSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One JSON POST of the older version to its server, off the main thread: [execute] takes the url
 * and the JSON text. The answer's body (null when the call fails) comes back to [handler] as the
 * message [what]'s obj, with [type] as its arg1.
 */
class AsyncRequestTask(private val handler: Handler?, private val what: Int, private val type: Int) {

    fun execute(vararg args: String?) {
        val url = args.getOrNull(0) ?: return
        val json = args.getOrNull(1) ?: "{}"
        TaskExecutor.get().execute {
            val body = try {
                val request = Request.Builder().url(url).post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
                client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            } catch (e: Exception) {
                null
            }
            handler?.obtainMessage(what, type, 0, body)?.sendToTarget()
        }
    }

    companion object {
        private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }
    }
}

package com.belsato.own.cloud.base

import android.os.Handler
import android.os.Looper
import com.android.volley.VolleyError
import com.belsato.own.box.TaskExecutor
import com.google.gson.Gson
import com.ixroto.base.http.LocalServerSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type

/**
 * The form POST the older version's request classes share: sent off the main thread through the
 * app's OkHttp client, the reply parsed as [type] and handed to the callback on the main thread
 * (a failed call or an unreadable reply as onErrorResponse).
 */
object OldServer {
    private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun <T> post(url: String, fields: Map<String, String?>, type: Type, callback: ResponseCallback<T>?) {
        TaskExecutor.get().execute {
            try {
                val form = FormBody.Builder()
                fields.forEach { (k, v) -> if (v != null) form.add(k, v) }
                val body = client.newCall(Request.Builder().url(url).post(form.build()).build()).execute()
                    .use { if (it.isSuccessful) it.body?.string() else throw VolleyError("HTTP " + it.code) }
                val result: T = Gson().fromJson(body, type) ?: throw VolleyError("empty reply")
                main.post { callback?.onResponse(result) }
            } catch (e: Exception) {
                val error = e as? VolleyError ?: VolleyError(e)
                main.post { callback?.onErrorResponse(error) }
            }
        }
    }
}

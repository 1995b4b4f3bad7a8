package com.belsato.own.cloud.web

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import com.belsato.own.box.TaskExecutor
import com.ixroto.base.http.LocalServerSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the picture code (captcha) of the older version's server off the main thread.
 * [execute] takes the "url" map and the form fields; the picture is kept for [getBitmap] and
 * [handler] gets the message [what] with "success", or "fail" when no picture came (null when
 * the call failed).
 */
class ImgCodeTask(private val handler: Handler?, private val what: Int) {

    fun execute(vararg maps: Map<*, *>?) {
        TaskExecutor.get().execute {
            val result = try {
                val picture = fetch(maps)
                bitmap = picture
                if (picture != null) "success" else "fail"
            } catch (e: Exception) {
                null
            }
            handler?.obtainMessage(what, result)?.sendToTarget()
        }
    }

    private fun fetch(maps: Array<out Map<*, *>?>): Bitmap? {
        val url = maps.getOrNull(0)?.get("url")?.toString() ?: return null
        val form = FormBody.Builder()
        maps.getOrNull(1)?.forEach { (k, v) -> if (k != null && v != null) form.add(k.toString(), v.toString()) }
        val request = Request.Builder().url(url).post(form.build()).build()
        client.newCall(request).execute().use { response ->
            val bytes = if (response.isSuccessful) response.body?.bytes() else null
            return bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    }

    companion object {
        private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }

        @Volatile
        private var bitmap: Bitmap? = null

        /** The last picture code fetched; null when the last fetch brought none. */
        @JvmStatic
        fun getBitmap(): Bitmap? = bitmap
    }
}

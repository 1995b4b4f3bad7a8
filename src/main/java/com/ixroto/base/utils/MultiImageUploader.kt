/*
 * uploadMultipleImages builds the multipart body, enqueues it on the class's own OkHttp client and
 * returns at once. On the OkHttp callback thread, the answer is read, and one of the two callback
 * methods is posted to the main looper. Each call sends one request.
 */
package com.ixroto.base.utils

import android.os.Handler
import android.os.Looper
import com.ixroto.base.http.LocalServerSetting
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Sends several pictures in one multipart POST (one "files" part each) and hands the server's
 * answer, or the failure, to the callback on the main thread.
 */
class MultiImageUploader {

    interface UploadCallback {
        fun onSuccess(response: String)
        fun onFailure(e: Exception)
    }

    private val main = Handler(Looper.getMainLooper())
    /**
     * LocalServerSetting can redirect requests to the app's service hosts when its system property
     * is set.
     */
    private val client = OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build()

    fun uploadMultipleImages(files: List<File>, url: String, callback: UploadCallback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            files.forEach { addFormDataPart("files", it.name, it.asRequestBody("image/*".toMediaType())) }
        }.build()
        val request = Request.Builder().url(url).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the body fully and closes it.
                val text = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    main.post { callback.onSuccess(text) }
                } else {
                    // A non-2xx answer becomes an IOException naming the status, for example "HTTP
                    // 413". The body text is dropped.
                    main.post { callback.onFailure(IOException("HTTP ${response.code}")) }
                }
            }
        })
    }
}

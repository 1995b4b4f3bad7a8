package com.ixroto.base.utils

import com.ixroto.base.http.LocalServerSetting
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads pictures in one multipart POST (a "files" part each) and hands back the server's answer
 * as text, e.g. {"data":{"fileUrl":[...]}}. The callback runs on OkHttp's thread.
 */
class MultiImageUploader {

    interface UploadCallback {
        fun onSuccess(response: String)
        fun onFailure(e: Exception)
    }

    fun uploadMultipleImages(files: ArrayList<File>, url: String, callback: UploadCallback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (file in files) {
            body.addFormDataPart("files", file.name, file.asRequestBody("image/*".toMediaType()))
        }
        val request = Request.Builder().url(url).post(body.build()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        callback.onSuccess(it.body?.string() ?: "")
                    } else {
                        callback.onFailure(IOException("HTTP ${it.code}"))
                    }
                }
            }
        })
    }

    private companion object {
        val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }
    }
}

/*
 * Requests a verification image over HTTP and reports the outcome through callbacks. A
 * non-successful response or an undecodable body gives result(null), failures go to error, and
 * complete runs on every path through finally.
 */
package com.ixroto.setting.viewmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.ixroto.base.http.HttpClient

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * 获取验证码
 */
suspend fun fetchVdCode(
    keyParams: Map<String, String>,
    result: (bitmap: Bitmap?) -> Unit,
    error: (code: String, message: String) -> Unit,
    complete: () -> Unit
) {
    try {
        val response = HttpClient.api.getVdCode(keyParams)
        if (!response.isSuccessful) {
            // The error body is closed before result(null) so its connection is released.
            response.errorBody()?.close()
            result(null)
        } else {
            result(response.body()?.use { BitmapFactory.decodeStream(it.byteStream()) })
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, so the coroutine stops instead of reporting error -2.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Timeouts map to code -1 and all other exceptions to -2, both with an empty message.
        if (e is TimeoutException || e is SocketTimeoutException) {
            error("-1", "")
        } else {
            error("-2", "")
        }
    } finally {
        complete()
    }
}

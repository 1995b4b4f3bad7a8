/*
 * Requests an image from the API, decodes the response body into a Bitmap and reports it through
 * callbacks, calling onFinally after success or failure.
 */
package com.ixroto.account.viewmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixroto.base.http.HttpClient
import java.util.concurrent.TimeoutException

suspend fun fetchVdCode(
    params: Map<String, String>,
    onResult: (Bitmap?) -> Unit,
    onError: (String, String) -> Unit,
    onFinally: () -> Unit
) {
    try {
        val response = HttpClient.api.getVdCode(params)
        if (response.isSuccessful) {
            val source = response.body()?.byteStream()
            // onResult can receive null here if the body is missing or the bytes cannot be
            // decoded.
            onResult(source?.let { BitmapFactory.decodeStream(it) })
        } else {
            onResult(null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // TimeoutException reports "-1" and any other exception reports "-2", both with an empty
        // message.
        if (e is TimeoutException) {
            onError("-1", "")
        } else {
            onError("-2", "")
        }
    } finally {
        onFinally()
    }
}

/*
 * Fetches an image with the given parameters, decodes it into a Bitmap and reports the outcome
 * through callbacks; onFinally runs after both success and failure.
 */
package com.ixroto.account.viewmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixroto.base.http.HttpClient
import java.util.concurrent.TimeoutException

suspend fun fetchVdCode(
        params: Map<String, String>, onResult: (Bitmap?) -> Unit, onError: (String, String) -> Unit, onFinally: () -> Unit
) {
    try {
        onResult(HttpClient.api.getVdCode(params).run {
            (if (isSuccessful) body()?.byteStream() else null)?.let {
                BitmapFactory.decodeStream(it)
            }
        })
    } catch (e: Exception) {
        e.printStackTrace()
        // "-1" marks a timeout, "-2" any other failure
        onError(if (e is TimeoutException) "-1" else "-2", "")
    } finally {
        onFinally()
    }
}

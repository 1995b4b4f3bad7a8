package com.ixroto.web.viewmode

import com.ixroto.base.utils.MultiImageUploader
import org.json.JSONObject

/**
 * Reads the upload answer {"data":{"fileUrl":[...]}} and gives the page its picture URLs as a JSON
 * array text; any other answer, or a failed upload, calls error.
 */
class UploadImageCallback(
    private val result: (imageUrl: String) -> Unit,
    private val error: () -> Unit
) : MultiImageUploader.UploadCallback {
    override fun onSuccess(response: String) {
        val urls = runCatching { JSONObject(response).getJSONObject("data").getJSONArray("fileUrl") }.getOrNull()
        if (urls == null) error() else result(urls.toString())
    }

    override fun onFailure(e: Exception) {
        error()
    }
}

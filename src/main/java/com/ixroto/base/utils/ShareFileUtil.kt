/*
 * Shares local files through the system chooser using FileProvider content URIs. Each extension
 * only sets the MIME type and passes the call on to shareFileByType. That function accepts either
 * one file path or a JSON array of paths, keeps the entries whose files exist, and sends one
 * stream or several. errorCall runs only when no existing file is found.
 */
package com.ixroto.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.belsato.cloudbirds.res.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.base.app.App
import java.io.File

object ShareFileUtil {
    /**
     * Must match a FileProvider authority declared for the app, or getUriForFile throws.
     */
    private val authority = App.app.packageName + ".fileprovider"

    fun File.shareImg(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this.absolutePath, ctx, "image/*", errorCall = call)

    }

    fun File.shareVideo(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this.absolutePath, ctx, "video/*", errorCall = call)
    }

    fun String.shareImg(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this, ctx, "image/*", errorCall = call)
    }

    fun String.shareVideo(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this, ctx, "video/*", errorCall = call)
    }

    fun String.shareZip(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this, ctx, "application/zip", errorCall = call)
    }

    fun String.shareStream(ctx: Context, call: (String) -> Unit) {
        shareFileByType(this, ctx, "application/octet-stream", errorCall = call)
    }


    private fun <T> jsonToList(json: String): List<T> {
        val gson = Gson()
        val listType = object : TypeToken<List<T>>() {}.type
        return gson.fromJson<List<T>>(json, listType)

    }

    /**
     * 分享功能
     */
    private fun shareFileByType(
        path: String,
        ctx: Context,
        type: String,
        title: String = ctx.getString(R.string.share_file_title),
        errorCall: (String) -> Unit
    ) {

        // A path such as ["/a.jpg","/b.jpg"] is parsed as a list and missing files are dropped. If
        // parsing fails or none of the files exist, the whole string is tried below as one path.
        val uris = ArrayList<Uri>()
        try {
            val list = jsonToList<String>(path).mapNotNull { getUriByPath(it, ctx) }
                .map { uris.add(it) }
        } catch (e: Exception) {

        }
        if (uris.size < 1) {
            getUriByPath(path, ctx)?.let {
                uris.add(it)
            }
        }
        if (uris.size > 0) {
            val intent = Intent().apply {
                this.type = type
                // Lets the app chosen in the chooser read the content URIs without needing file
                // permissions of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // One URI is sent as a single EXTRA_STREAM with ACTION_SEND. Two or more are sent
                // as the ArrayList with ACTION_SEND_MULTIPLE.
                if (uris.size == 1) {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                } else {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putExtra(Intent.EXTRA_STREAM, uris)
                }
            }
            ctx.startActivity(Intent.createChooser(intent, title))
        } else {
            val error = ctx.getString(R.string.share_file_error)
            errorCall.invoke(error)
        }

    }

    private fun getUriByPath(path: String, ctx: Context): Uri? {
        val file = File(path)
        // Returns null for a missing file so callers can skip it.
        if (file.exists()) return FileProvider.getUriForFile(
            ctx,
            authority,
            file
        )
        return null
    }

}

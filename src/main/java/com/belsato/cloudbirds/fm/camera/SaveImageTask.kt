/*
 * A background job, run inside Anko's async context, that stores a bitmap as a JPEG in the shared
 * external image collection and reports the result with a toast. It first creates an empty
 * media-store entry and then writes the compressed bitmap into that entry's output stream. Finally
 * it posts a success or failure toast back to the UI thread.
 */
package com.belsato.cloudbirds.fm.camera

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.belsato.cloudbirds.R
import com.belsato.own.box.IoCtrl
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SaveImageTask(private val fm: CameraFM, private val bitmap: Bitmap) : (AnkoAsyncContext<CameraFM>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<CameraFM>) {
        val uri: Uri? = fm._mActivity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        if ("$uri".isBlank()) {
            context.uiThread {
                IoCtrl.showToast(fm._mActivity, fm.getString(R.string.save_fail))
            }
        }
        // Without an entry in the media store there is nothing to write to
        if (uri == null) {
            context.uiThread {
                IoCtrl.showToast(fm._mActivity, fm.getString(R.string.save_fail))
            }
            return
        }

        // Compresses at quality 90. The stream is closed by use whether compression succeeds or
        // throws, and compress's boolean result becomes saved.
        val saved = fm._mActivity.contentResolver.openOutputStream(uri).use { os ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
        }
        if (saved) {
            context.uiThread {
                IoCtrl.showToast(fm._mActivity, fm.getString(R.string.save_success))
            }
        } else {
            context.uiThread {
                IoCtrl.showToast(fm._mActivity, fm.getString(R.string.save_fail))
            }
        }
    }
}

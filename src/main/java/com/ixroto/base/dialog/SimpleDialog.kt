package com.ixroto.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * A plain dialog showing a given view, with no title and a clear background.
 */
class SimpleDialog private constructor(context: Context) : Dialog(context) {

    companion object {
        fun create(context: Context, view: View): SimpleDialog {
            return SimpleDialog(context).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(view)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
